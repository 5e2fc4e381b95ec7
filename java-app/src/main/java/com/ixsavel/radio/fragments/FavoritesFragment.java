/*
 * Loads the saved episodes from the favourites table into an EpisodesListAdapter on every resume
 * and whenever editing ends. This fragment is handed to the adapter as the FavoritesDataChanged
 * listener, and its onEmpty and onData switch the feedback state between the empty message and the
 * list. Edit mode is passed to the adapter each time it changes or the fragment resumes.
 */
package com.ixsavel.radio.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixsavel.radio.R;
import com.ixsavel.radio.adapters.EpisodesListAdapter;
import com.ixsavel.radio.dto.ProgramItem;
import com.ixsavel.radio.helpers.FavoriteContentHelper;
import com.ixsavel.radio.interfaces.FavoritesDataChanged;

import java.util.ArrayList;
import java.util.List;

/**
 * My playlist: the episodes saved from the episode lists (DbAdapter through FavoriteContentHelper).
 * Each row's toggle takes its episode out of the playlist; Edit shows the button that empties the
 * whole playlist, and Done shows the playlist as it is now.
 */
public class FavoritesFragment extends MtgFragment implements FavoritesDataChanged {

    @BindView(R.id.favorites_listview)
    ListView mListView;
    @BindView(R.id.favorites_edit_button)
    TextView mEditButton;
    @BindView(R.id.favorites_delete_all)
    TextView mDeleteAllButton;

    private FavoriteContentHelper mFavoriteHelper;
    private EpisodesListAdapter mAdapter;
    /**
     * False on creation and not saved, so edit mode ends whenever the fragment is recreated.
     */
    private boolean mInEditMode = false;

    public static FavoritesFragment newInstance() {
        return new FavoritesFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFavoriteHelper = new FavoriteContentHelper(getActivity());
        // Favourite toggles are always shown here, unlike the episode list, where they follow the
        // settings.
        mAdapter = new EpisodesListAdapter(mFavoriteHelper, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorites, container, false);
        ButterKnife.bind(this, view);
        mListView.setAdapter(mAdapter);

        mEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEditMode(!mInEditMode);
            }
        });
        mDeleteAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdapter.deleteEntries();
                // Emptying the table closes the database; it is opened again for the rows' toggles.
                mFavoriteHelper.getDataBaseHelper().open();
                // Leaving edit mode reloads, so the now empty table brings up the empty state.
                setEditMode(false);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(getTitle());
        // Reloaded on every resume so that episodes saved elsewhere appear; edit mode is then
        // applied again to the new list.
        loadFavorites();
        mAdapter.enableEditMode(mInEditMode, this);
    }

    @Override
    public void onDestroy() {
        // Closes the database that the rows' toggles and loadFavorites use.
        mFavoriteHelper.getDataBaseHelper().close();
        super.onDestroy();
    }

    @Override
    public String getTitle() {
        return getString(R.string.drawer_my_playlist);
    }

    @Override
    public String getDrawerTag() {
        return "my_playlist_fragment";
    }

    @Override
    public void onEmpty() {
        setFeedbackState(FeedbackState.NO_DATA, R.string.favorites_empty);
    }

    @Override
    public void onData() {
        setFeedbackState(FeedbackState.NONE);
    }

    private void setEditMode(boolean editMode) {
        mInEditMode = editMode;
        mEditButton.setText(editMode ? R.string.done : R.string.favorites_action_edit);
        mDeleteAllButton.setVisibility(editMode ? View.VISIBLE : View.GONE);
        if (!editMode) {
            // Episodes taken out while editing leave the list now.
            loadFavorites();
        }
        // Always called, so the adapter receives the mode and the listener even right after a
        // reload.
        mAdapter.enableEditMode(editMode, this);
    }

    /**
     * Reads the saved episodes. The table keeps what a row shows: id, name, description,
     * publish date and views.
     */
    private void loadFavorites() {
        List<ProgramItem> favorites = new ArrayList<>();
        // The cursor is closed in finally, even when a value fails to parse.
        Cursor cursor = mFavoriteHelper.getDataBaseHelper().fetchAllEntries();
        try {
            while (cursor.moveToNext()) {
                ProgramItem item = new ProgramItem();
                // ID and views are read as strings and parsed; a non-numeric value throws
                // NumberFormatException and aborts the whole load.
                item.setId(Long.parseLong(cursor.getString(cursor.getColumnIndexOrThrow("ID"))));
                item.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                item.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("description")));
                item.setPublishDate(cursor.getString(cursor.getColumnIndexOrThrow("publishDate")));
                item.setViews(Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow("views"))));
                favorites.add(item);
            }
        } finally {
            cursor.close();
        }
        // Replaces the adapter's whole list, even when it is empty.
        mAdapter.onResponse(favorites);
    }
}
