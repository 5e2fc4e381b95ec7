/*
 * Binds radio stations into a list whose rows are grouped under sticky headers. getView fills each
 * recycled row from its station: program name, current song text while the song is still running,
 * program image or fallback, logo, skin gradient and the animated live icon. getHeaderId and
 * getHeaderView group rows by each station's header id; group 0 gets the favourites title and a
 * button that calls the favourite listener. setPlayingStation and setHasFavourites store state
 * that later binds read; only setPlayingStation triggers a redraw itself, while setHasFavourites
 * only stores its flag.
 */
package com.ixsavel.radio.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsavel.radio.R;
import com.ixsavel.radio.dto.LiveProgram;
import com.ixsavel.radio.dto.RadioStation;
import com.ixsavel.radio.dto.Skin;
import com.ixsavel.radio.dto.SongItem;
import com.ixsavel.radio.fragments.StationListFragment;
import com.ixsavel.radio.helpers.DeviceHelper;
import com.ixsavel.radio.helpers.ImageUrlHelper;

import java.util.Calendar;

/**
 * Station list with sticky headers grouping favourites and all channels; the playing station shows
 * an animated live icon.
 */
public class StationsListAdapter extends MtgStickyHeadersBaseAdapter<RadioStation> {

    /**
     * Starts at 0, so until setPlayingStation is called, a station whose id is 0 would be drawn as
     * playing.
     */
    private long mPlayingStation;
    private StationListFragment.AddFavouriteListener mFavouriteListener;
    /**
     * Defaults to true, so until setHasFavourites runs the favourites header offers edit and the
     * all-channels header hides its add button.
     */
    private boolean hasFavourites = true;
    private int favouritesCount = 0;

    /**
     * The listener is only called from the header button's click handler in getHeaderView.
     */
    public StationsListAdapter(StationListFragment.AddFavouriteListener favouriteListener) {
        mFavouriteListener = favouriteListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        RadioStation radioStation = getItem(position);

        ViewHolder holder;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // A recycled row is assumed to carry the ViewHolder set here; rows come only from this
        // method, so the tag cast below holds.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.stationslist_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        LiveProgram liveProgram = radioStation.getCurrentProgram();
        SongItem song = radioStation.getCurrentSong();
        Skin skin = radioStation.getStationSkin();
        // A new holder's stationId is 0, so the first bind of any station with a nonzero id counts
        // as a change and fades in.
        long oldStation = holder.stationId;
        holder.stationId = radioStation.getId();
        boolean stationChanged = !(radioStation.getId() == oldStation);

        holder.currentProgramTextView.setText(liveProgram.getProgramName());

        // Song end is publish time plus run length in seconds; e.g. published 10:00:00 with 215 s
        // ends 10:03:35. With no publish time the end stays at now.
        long songDuration = radioStation.getCurrentSong().getRunLength();
        // currentTime is taken before songEndTime, so with no publish time the end is not before
        // now and the song text stays shown.
        Calendar currentTime = Calendar.getInstance();
        Calendar songEndTime = Calendar.getInstance();

        if (radioStation.getCurrentSong().getPublishedAt() != null) {
            songEndTime.setTime(radioStation.getCurrentSong().getPublishedAt());
            songEndTime.add(Calendar.SECOND, (int) songDuration);
        }

        String currentSongString = "";

        // The song text is shown only while the song end has not passed.
        if (currentTime.after(songEndTime) == false) {
            currentSongString = makeSongString(song);
        }

        holder.currentSongTextView.setText(currentSongString);

        // Both go to the logo URL as width then height.
        int imageWidth = context.getResources().getDimensionPixelSize(R.dimen.stationslist_imageview_station_width);
        int imageHeight = context.getResources().getDimensionPixelSize(R.dimen.stationslist_imageview_station_height);

        int deviceWidth = DeviceHelper.getDeviceWidth(context);
        int programImageHeight = context.getResources().getDimensionPixelSize(R.dimen.program_image_height);

        String stationPaddingImageUrl = ImageUrlHelper.getCompleteImageUrl(radioStation.getLogoPadding(), imageWidth, imageHeight);
        String programImageUrl = ImageUrlHelper.getCompleteImageUrl(liveProgram.getListProgramLogo(), deviceWidth, programImageHeight);

        // Both branches set an image so a recycled row never keeps the previous station's program
        // picture; an empty URL from the helper selects the fallback drawable.
        if (programImageUrl.isEmpty()) {
            holder.currentlyPlayingImageView.setImageResource(R.drawable.img_fallback_live_overview_cell);
        } else {
            holder.currentlyPlayingImageView.setImageURI(programImageUrl);
        }

        holder.stationImageView.setImageURI(stationPaddingImageUrl);

        // Starting or stopping in both branches matters because a recycled row may still run the
        // animation from the station it showed before; the icon's drawable must be an
        // AnimationDrawable for the cast.
        if (radioStation.getId() == mPlayingStation) {
            ((AnimationDrawable) holder.liveIcon.getDrawable()).start();
            holder.liveIconContainer.setVisibility(View.VISIBLE);
        } else {
            ((AnimationDrawable) holder.liveIcon.getDrawable()).stop();
            holder.liveIconContainer.setVisibility(View.GONE);
        }

        // Skin gradient colors are hex digits without '#'; a bad value makes parseColor throw.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{
                Color.parseColor("#" + skin.getGradientTopColor()),
                Color.parseColor("#" + skin.getGradientBottomColor())});

        holder.gradientOverlayImageView.setImageDrawable(gradientDrawable);

        // The fade runs only when the row now shows a different station, so a redraw from
        // setPlayingStation does not flash rows that keep their station.
        if (stationChanged) {
            Animation fadeAnim = AnimationUtils.loadAnimation(parent.getContext(), android.R.anim.fade_in);
            convertView.startAnimation(fadeAnim);
        }

        return convertView;
    }

    /**
     * favouritesCount is the number of listed favourites; the headers take their group from each
     * station's header id.
     */
    public void setHasFavourites(boolean isFavourites,int favouritesCount) {
        hasFavourites = isFavourites;
        this.favouritesCount = favouritesCount;
    }

    /**
     * Gives "artist - title", just the artist when there is no title, and an empty string when the
     * artist is missing.
     */
    private String makeSongString(SongItem song) {
        // Starts empty and is only appended to when the artist is present, which gives the
        // empty-string case.
        StringBuffer result = new StringBuffer("");

        if (song != null && !TextUtils.isEmpty(song.getArtist())) {
            result.append(song.getArtist());
            if (!TextUtils.isEmpty(song.getTitle())) {
                result.append(" - ");
                result.append(song.getTitle());
            }
        }
        return result.toString();
    }


    /**
     * Redraws the list so only the row with this id shows the live icon.
     */
    public void setPlayingStation(long playingStation) {
        // notifyDataSetChanged makes the list rebind its rows, so the old playing row stops its
        // icon and the new one starts it.
        mPlayingStation = playingStation;
        notifyDataSetChanged();
    }

    public long getPlayingStation() {
        return mPlayingStation;
    }

    /**
     * A new header view is inflated each time; convertView is never reused.
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // No parent is passed to inflate, so the header layout's own root layout parameters are
        // not applied from a parent.
        View newConvertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_picker_favourite_header, null);
        HeaderViewHolder viewHolder = new HeaderViewHolder(newConvertView);
        newConvertView.setTag(viewHolder);
        // Hidden by default and shown again only by the branches below, since the view is always
        // fresh.
        viewHolder.addFavourites.setVisibility(View.GONE);
        // Header id 0 marks the favourites group; any other position in the list uses the
        // all-channels title.
        if (getItem(position).getHeaderId() == 0) {
            viewHolder.headerTitle.setText(R.string.favourites_header_title);
            viewHolder.addFavourites.setVisibility(View.VISIBLE);
            // With favourites the button offers editing; without any it offers adding them.
            int stringId = hasFavourites ? R.string.favorites_action_edit : R.string.favourites_add_favourites_button;
            viewHolder.addFavourites.setText(stringId);
        } else {
            viewHolder.headerTitle.setText(R.string.favourites_all_channels);
            // The all-channels header shows the add button only when there are no favourites, so
            // the two headers never both prompt for adding.
            int favouriteVisibility = hasFavourites ? View.GONE : View.VISIBLE;
            viewHolder.addFavourites.setVisibility(favouriteVisibility);
        }
        // The listener is attached even when the button is hidden; a gone view receives no clicks.
        viewHolder.addFavourites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFavouriteListener.onAddFavoritesButtonClicked();
            }
        });
        return newConvertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Consecutive rows with the same header id share one sticky header, and getHeaderView uses
        // the same id to choose its title.
        return getItem(position).getHeaderId();
    }

    /**
     * Views of one station row, bound by ButterKnife.
     */
    static class ViewHolder {
        @BindView(R.id.station_current_song)
        public TextView currentSongTextView;
        @BindView(R.id.station_program_name)
        public TextView currentProgramTextView;
        @BindView(R.id.stationlist_imageview_logo)
        public SimpleDraweeView stationImageView;
        @BindView(R.id.stationlist_now_playing)
        public SimpleDraweeView currentlyPlayingImageView;
        @BindView(R.id.stationlist_gradient_overlay)
        public ImageView gradientOverlayImageView;
        @BindView(R.id.live_icon_container)
        public View liveIconContainer;
        @BindView(R.id.live_icon)
        public ImageView liveIcon;
        /**
         * Not bound by ButterKnife; getView uses it to tell whether a recycled row switched
         * stations.
         */
        public long stationId;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class HeaderViewHolder {
        @BindView(R.id.tv_favourites_channels_header_title)
        public TextView headerTitle;
        @BindView(R.id.tv_add_favourites)
        public TextView addFavourites;

        public HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
