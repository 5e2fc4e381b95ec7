/*
 * Shows every radio station as a row with a name and a checkbox, and keeps a list of favourite
 * station ids in step with clicks on those checkboxes. The id list passed to the constructor is
 * changed in place, so getFavourites returns that same list to the caller. Rows are recycled
 * through a ViewHolder stored in the view's tag.
 */
package com.ixsavel.radio.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixsavel.radio.R;
import com.ixsavel.radio.dto.RadioStation;

import java.util.ArrayList;

public class FavouritesSelectionAdapter extends BaseAdapter {
    private ArrayList<RadioStation> mStations;
    private ArrayList<Long> mFavourites;

    public FavouritesSelectionAdapter(ArrayList<RadioStation> stations, ArrayList<Long> favourites) {
        mStations = stations;
        mFavourites = favourites;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.favourites_simple_list_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The listener is attached again on every bind, so a recycled checkbox acts on the station
        // now at this position.
        final RadioStation station = mStations.get(position);
        viewHolder.tvName.setText(station.getName());
        viewHolder.cbFavourite.setChecked(station.isFavourite());

        viewHolder.cbFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // findViewById on a view that carries this id returns the view itself, so this is
                // the clicked checkbox.
                final CheckBox cbFavourite = (CheckBox) v.findViewById(R.id.cb_radio_station);
                station.markAsFavorite(cbFavourite.isChecked());
                if (cbFavourite.isChecked()) {
                    // Inserts near the row's position, limited to the end of the list: with 2 ids
                    // and position 5, the id goes at index 2.
                    mFavourites.add(Math.min(position, mFavourites.size()), Long.valueOf(station.getId()));
                    station.markAsFavorite(true);
                } else {
                    if (mFavourites.contains(station.getId())) {
                        // Long.valueOf forces remove(Object), so the id is removed by value
                        // instead of being read as an index.
                        mFavourites.remove(Long.valueOf(station.getId()));
                        station.markAsFavorite(false);
                    }
                }
                // Redraws so that every row shows the station flags just changed.
                notifyDataSetChanged();
            }
        });


        return convertView;
    }

    @Override
    public int getCount() {
        return mStations.size();
    }

    @Override
    public Object getItem(int position) {
        return mStations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public ArrayList<Long> getFavourites() {
        return mFavourites;
    }

    static class ViewHolder {
        @BindView(R.id.cb_radio_station) public CheckBox cbFavourite;
        @BindView(R.id.tv_radio_station) public TextView tvName;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
