/*
 * Shows the list of episode stations and opens a programme list for the station that is tapped.
 * The view is inflated and bound in onCreateView, while onViewCreated creates the adapter, shows a
 * loading state and asks the application's station service for stations. When the stations arrive
 * they go to the adapter and the loading state is cleared. A tap adds a ProgramsListFragment on
 * top of this one in the back stack.
 */
package com.ixsavel.radio.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.ixsavel.radio.MtgRadioApplication;
import com.ixsavel.radio.R;
import com.ixsavel.radio.adapters.SimpleStationListAdapter;
import com.ixsavel.radio.dto.RadioStation;
import com.ixsavel.radio.dto.StationListType;
import com.ixsavel.radio.exceptions.ServiceException;
import com.ixsavel.radio.services.StreamControlStationsServiceImpl;

import java.util.List;

public class SimpleStationListFragment extends MtgFragment {

    private static final String TAG = SimpleStationListFragment.class.getSimpleName();

    @BindView(R.id.listView)
    ListView mListView;

    private SimpleStationListAdapter mAdapter;

    public static SimpleStationListFragment newInstance() {
        return new SimpleStationListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout parameters from the layout's root are not applied
        // against a container.
        View v = inflater.inflate(R.layout.fragment_list_dark, null);
        ButterKnife.bind(this, v);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The adapter is only assigned in onViewCreated, which runs before any tap can
                // arrive.
                RadioStation station = mAdapter.getItem(position);
                // The row id from the adapter, not the position, is passed as the identifier for
                // the programme list.
                ProgramsListFragment fragment = ProgramsListFragment.newInstance(id, station.getName(), station.getStationType());
                FragmentTransaction ft = getFragmentManager().beginTransaction();

                // add rather than replace keeps this list under the new fragment, and the back
                // stack entry lets Back remove the programme list again.
                ft.add(R.id.main_main_fragment, fragment, "program_fragment");
                ft.addToBackStack(null);
                ft.commit();

            }
        });
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public String getTitle() {
        return getResources().getString(R.string.title_listen);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new adapter is made each time the view is created, so the stations are requested again
        // whenever the view is rebuilt.
        mAdapter = new SimpleStationListAdapter();

        mListView.setAdapter(mAdapter);
        mListView.setDividerHeight(0);

        StreamControlStationsServiceImpl mStationsService = MtgRadioApplication.getApplication().getStationService();
        // The loading feedback is shown only when the adapter has no rows yet.
        if (mAdapter.isEmpty()) {
            setFeedbackState(FeedbackState.PROGRESS, getString(R.string.loading_dot_dot_dot));
        }

        try {
            // Requests the EPISODE station list under this fragment's TAG; on success the adapter
            // receives the list and the loading feedback is removed.
            mStationsService.getStations(new Response.Listener<List<RadioStation>>() {
                @Override
                public void onResponse(List<RadioStation> radioStations) {
                    mAdapter.onResponse(radioStations);
                    setFeedbackState(FeedbackState.NONE);

                }
            }, this, TAG, StationListType.EPISODE);
        } catch (ServiceException e) {
            // If the request cannot be made, the exception is only printed and the loading
            // feedback stays on screen.
            e.printStackTrace();
        }


    }
}
