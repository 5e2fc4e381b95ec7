/*
 * Shows radio stations as rows with a name and a logo, reusing row views through a holder kept as
 * each view's tag. Each row's item id is the station's id, and row backgrounds alternate between
 * dark and light by position.
 */
package com.ixsavel.radio.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsavel.radio.R;
import com.ixsavel.radio.dto.RadioStation;
import com.ixsavel.radio.helpers.ImageUrlHelper;

public class SimpleStationListAdapter extends MtgBaseAdapter<RadioStation> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.stationslist_simple_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final RadioStation station = getItem(position);
        holder.stationNameTextView.setText(station.getName());
        final String imageUrl = ImageUrlHelper.getImageUrl(station.getStationLogo(),
                ImageUrlHelper.getListIconSize());
        holder.stationImageView.setImageURI(imageUrl);
        // The background depends on position alone: even rows are dark and odd rows light, so row
        // 0 is dark and row 3 light. It is set on every bind because a recycled view still carries
        // the background of the row it showed before.
        convertView.setBackgroundResource(position % 2 == 0 ? R.drawable.dark_list_item_selector :
                R.drawable.light_list_item_selector);
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    /**
     * ButterKnife.bind fills the annotated fields from the row's views by their ids.
     */
    static class ViewHolder {
        @BindView(R.id.stationslist_simple_textview_station_name)
        public TextView stationNameTextView;
        @BindView(R.id.stationslist_simple_imageview_station)
        public SimpleDraweeView stationImageView;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
