/*
 * Builds one page of the radio player pager, showing the top bar colour, the station logo, the
 * programme image and the title and info texts for one playable item. newInstance reads everything
 * it needs from either a RadioStation or a ProgramItem and flattens it into argument strings.
 * Later, onCreateView and onViewCreated read only those arguments, so the page can be recreated
 * without the original item. The visible side of the view switcher alternates between the player
 * face and the information face through toggleInfoView.
 */
package com.ixsavel.radio.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.livefront.bridge.Bridge;
import com.ixsavel.radio.MtgRadioApplication;
import com.ixsavel.radio.R;
import com.ixsavel.radio.dto.Category;
import com.ixsavel.radio.dto.LiveProgram;
import com.ixsavel.radio.dto.PlayableItem;
import com.ixsavel.radio.dto.ProgramItem;
import com.ixsavel.radio.dto.RadioStation;
import com.ixsavel.radio.helpers.DeviceHelper;
import com.ixsavel.radio.helpers.ImageUrlHelper;
import com.ixsavel.radio.helpers.MtgImageLoader;
import com.ixsavel.radio.widgets.SlidingUpPanelLayout;

import java.util.Calendar;

public class RadioPlayerViewPagerItem extends Fragment implements SlidingUpPanelLayout.PanelSlideListener {

    /**
     * Argument keys written by newInstance and read back when the view is built; a key that is
     * never written makes the reader fall back to its default, for example "" for texts or black
     * for the bar.
     */
    public static final String KEY_PROGRAMME_NAME = "programme_name";

    public static final String KEY_ARTIST_AND_SONG_NAME = "artist_and_song_name";

    public static final String KEY_CURRENT_PLAYING_IMAGE = "current_playing_image";

    public static final String KEY_STATION_IMAGE = "station_image";

    /**
     * Holds hex digits without a leading '#', which onCreateView prepends before parsing.
     */
    public static final String KEY_TOP_BAR_COLOR = "top_bar_bg_color";

    public static final String KEY_INFO_TITLE = "info_name";

    public static final String KEY_INFO_DESCRIPTION = "info_description";

    @BindView(R.id.radioplayer_viewswitcher)
    ViewSwitcher mViewSwitcher;

    @BindView(R.id.radioplayer_topbar_imageview_station)
    SimpleDraweeView mTopBarStationImageView;

    @BindView(R.id.radioplayer_imageview_programme)
    SimpleDraweeView mProgrammeImageView;

    @BindView(R.id.radioplayer_title)
    TextView radioPlayerTitle;

    @BindView(R.id.radioplayer_subtitle)
    TextView radioPlayerSubtitle;

    @BindView(R.id.radioplayer_information_title_textview)
    TextView informationTitle;

    @BindView(R.id.radioplayer_information_subtitle_textview)
    TextView informationSubtitle;

    @BindView(R.id.radioplayer_relativelayout_top_bar)
    View topBar;

    /**
     * Snapshots the item into arguments at creation time, so later changes to the station's song
     * or program do not reach an existing page; for any other PlayableItem type the bundle stays
     * empty and the page shows a black bar and empty texts.
     */
    public static RadioPlayerViewPagerItem newInstance(PlayableItem station) {
        Bundle args = new Bundle();

        if (station instanceof RadioStation) {
            RadioStation radioStation = (RadioStation) station;
            // The current program name serves as both the player title and the information title.
            String programmeTitle = radioStation.getCurrentProgram().getProgramName();
            String artistAndSongName = getCurrentArtistSongString(radioStation);
            String currentPlayingImageUrl = getCurrentPlayingImageName(radioStation);
            String topBarColor = radioStation.getStationSkin().getPlayerBarColor();
            String infoTitle = radioStation.getCurrentProgram().getProgramName();
            String infoDescription = radioStation.getCurrentProgram().getProgramDescription();

            args.putString(KEY_PROGRAMME_NAME, programmeTitle);
            args.putString(KEY_ARTIST_AND_SONG_NAME, artistAndSongName);
            args.putString(KEY_CURRENT_PLAYING_IMAGE, currentPlayingImageUrl);
            args.putString(KEY_STATION_IMAGE, radioStation.getStationLogo());
            args.putString(KEY_TOP_BAR_COLOR, topBarColor);
            args.putString(KEY_INFO_TITLE, infoTitle);
            args.putString(KEY_INFO_DESCRIPTION, infoDescription);
        } else if (station instanceof ProgramItem) {
            // Episodes take their title and station logo from the category currently held by the
            // application's stream model; with no category both keys stay unset, so the title
            // falls back to "".
            Category category = MtgRadioApplication.getApplication().getStreamModel().getCategory();

            if (category != null) {
                args.putString(KEY_PROGRAMME_NAME, category.getTitle());
                args.putString(KEY_STATION_IMAGE, category.getStationLogo());
            }

            args.putString(KEY_ARTIST_AND_SONG_NAME, station.getName());
            args.putLong("key_station_id", ((ProgramItem) station).getProgramId());
            // The episode's own image is preferred, falling back to its category logo.
            args.putString(KEY_CURRENT_PLAYING_IMAGE, getEpisodeImageName((ProgramItem) station));
            args.putString(KEY_TOP_BAR_COLOR, station.getStationSkin().getPlayerBarColor());
            args.putString(KEY_INFO_TITLE, station.getName());
            args.putString(KEY_INFO_DESCRIPTION, station.getDescription());
        }

        RadioPlayerViewPagerItem pagerItem = new RadioPlayerViewPagerItem();
        pagerItem.setArguments(args);

        return pagerItem;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_radioplayer_viewpager_item, container, false);
        ButterKnife.bind(this, view);



        // The default applies only when the key is missing or null; "1A2B3C" becomes "#1A2B3C", an
        // opaque colour, while text that is not valid hex makes Color.parseColor throw
        // IllegalArgumentException.
        String topBarColor = getArguments().getString(KEY_TOP_BAR_COLOR, "000000");
        topBar.setBackgroundColor(Color.parseColor("#" + topBarColor));

        radioPlayerTitle.setText(getArguments().getString(KEY_PROGRAMME_NAME, ""));
        radioPlayerSubtitle.setText(getArguments().getString(KEY_ARTIST_AND_SONG_NAME, ""));
        informationTitle.setText(getArguments().getString(KEY_INFO_TITLE, ""));
        informationSubtitle.setText(getArguments().getString(KEY_INFO_DESCRIPTION, ""));

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        int headerHeight = getResources().getDimensionPixelSize(R.dimen.fragment_radio_player_header_height);
        // The station logo is requested at the list icon size, since it is shown as a small
        // top-bar icon.
        String stationImageUrl = ImageUrlHelper.getImageUrl(getArguments().getString(KEY_STATION_IMAGE), ImageUrlHelper.getListIconSize());
        mTopBarStationImageView.setImageURI(stationImageUrl);

        String programmeImageUrl = "";
        // The programme image is requested as a square as wide as the device, for example 1080 by
        // 1080 on a 1080-pixel-wide screen; with no image name the view gets an empty URI string.
        if (!TextUtils.isEmpty(getArguments().getString(KEY_CURRENT_PLAYING_IMAGE))) {
            int size = DeviceHelper.getDeviceWidth(view.getContext());
            programmeImageUrl = MtgImageLoader.getCompleteImageUrl(getArguments().getString(KEY_CURRENT_PLAYING_IMAGE), size, size);
        }
        mProgrammeImageView.setImageURI(programmeImageUrl);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Flips the switcher to its other child, so calling it twice returns to the starting face.
     */
    public void toggleInfoView() {
        mViewSwitcher.showNext();
    }

    /**
     * Returns "Artist - Title" while the song is still within its run length and "" once it is
     * over, so an ended song is not shown as playing.
     */
    private static String getCurrentArtistSongString(RadioStation station) {
        // run length of the current song
        long currentRunningSeconds = station.getCurrentSong().getRunLength();

        Calendar current = Calendar.getInstance();
        Calendar endTime = Calendar.getInstance();

        // With no publish time, endTime is left at its own creation moment, which is not before
        // current, so the song counts as still playing.
        if (station.getCurrentSong().getPublishedAt() != null) {
            endTime.setTime(station.getCurrentSong().getPublishedAt());
            // Example: published at 12:00:00 with a run length of 240 seconds gives an end of
            // 12:04:00; at 12:05 the method returns "", at 12:03 it returns the artist and title.
            endTime.add(Calendar.SECOND, (int) currentRunningSeconds);
        }

        return current.after(endTime) ? ""
                : station.getCurrentSong().getArtist() + " - " + station.getCurrentSong().getTitle();
    }

    /**
     * Uses the same end-time test as getCurrentArtistSongString, so the image and the subtitle
     * agree on whether the song has ended.
     */
    private static String getCurrentPlayingImageName(RadioStation station) {
        // run length of the current song
        long currentRunningSeconds = station.getCurrentSong().getRunLength();

        Calendar current = Calendar.getInstance();
        Calendar endTime = Calendar.getInstance();

        if (station.getCurrentSong().getPublishedAt() != null) {
            endTime.setTime(station.getCurrentSong().getPublishedAt());
            endTime.add(Calendar.SECOND, (int) currentRunningSeconds);
        }

        boolean songEnded = current.after(endTime);
        LiveProgram program = station.getCurrentProgram();
        // An ended song shows the program's list logo, a running one shows the program logo.
        return songEnded ? program.getListProgramLogo() : program.getProgramLogo();
    }

    /**
     * TextUtils.isEmpty treats both null and "" as missing, so either falls through to the
     * category logo.
     */
    private static String getEpisodeImageName(ProgramItem item) {

        if (!TextUtils.isEmpty(item.getProgramImage())) {
            return item.getProgramImage();
        } else {
            return item.getCategoryLogo();
        }
    }


    @Override
    public void onPanelSlide(View panel, float slideOffset) {
    }

    @Override
    public void onPanelCollapsed(View panel) {
    }


    @Override
    public void onPanelExpanded(View panel) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases whatever state Bridge holds for this instance once the fragment is destroyed
        // for good.
        Bridge.clear(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Hands the fragment's state to Bridge after the framework has written its own part into
        // outState.
        Bridge.saveInstanceState(this, outState);
    }
}
