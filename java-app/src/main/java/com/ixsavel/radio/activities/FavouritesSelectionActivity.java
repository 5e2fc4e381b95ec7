/*
 * Lets the user choose favourite stations from a list and saves that choice. The station list is
 * read from DataHolder under the key "stations", so it must be stored there before this activity
 * starts, and the adapter begins with the saved favourite channels. Tapping Done in the custom
 * action bar writes the adapter's selection to preferences and finishes the activity with
 * RESULT_OK.
 */
package com.ixsavel.radio.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixsavel.radio.R;
import com.ixsavel.radio.adapters.FavouritesSelectionAdapter;
import com.ixsavel.radio.dto.RadioStation;
import com.ixsavel.radio.helpers.DataHolder;
import com.ixsavel.radio.helpers.SharedPreferenceHelper;

import java.util.ArrayList;

public class FavouritesSelectionActivity extends AppCompatActivity {

    @BindView(R.id.channel_selection_listView)
    ListView mListView;

    private SharedPreferenceHelper preferencesHelper;
    private ArrayList<RadioStation> mStations;
    private FavouritesSelectionAdapter favouritesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourites_selection);
        ButterKnife.bind(this);

        // Portrait is forced on every version except Android 8.0 (API 26), the same as in
        // BaseActivity.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        configureActionBar();
        // This cast is unchecked, so the object stored under "stations" must be an ArrayList of
        // RadioStation.
        mStations = (ArrayList<RadioStation>) DataHolder.getInstance().retrieve("stations");
        preferencesHelper = new SharedPreferenceHelper(this);
        favouritesAdapter = new FavouritesSelectionAdapter(mStations, preferencesHelper.getFavouritesChannels());
        mListView.setAdapter(favouritesAdapter);
    }

    private void configureActionBar() {
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        View customToolbar = getLayoutInflater().inflate(R.layout.favourites_action_bar, null);
        getSupportActionBar().setCustomView(customToolbar);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.backgroundMedium)));
        TextView doneTV = (TextView) customToolbar.findViewById(R.id.action_bar_done);
        doneTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Favourites are saved only here; leaving with Back keeps the old favourites and
                // returns the default RESULT_CANCELED.
                preferencesHelper.setFavouritesChannels(favouritesAdapter.getFavourites());
                setResult(Activity.RESULT_OK, new Intent());
                finish();
            }
        });
    }
}
