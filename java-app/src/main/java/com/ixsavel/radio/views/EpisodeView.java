/*
 * Builds and fills one episode row. The constructor inflates the layout into this horizontal
 * LinearLayout and wires the save toggle, and setEpisode binds an episode each time the row is
 * used for a position. Clicks on the toggle go to saveFavourite, which writes through the
 * FavoriteContentHelper last passed to setEpisode. setEpisode must therefore run before the toggle
 * can be clicked; mEpisode and mFavoriteHelper are the state that joins the two. buildDateText
 * turns the server's publish date and the duration in seconds into the date line.
 */
package com.ixsavel.radio.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsavel.radio.R;
import com.ixsavel.radio.adapters.DbAdapter;
import com.ixsavel.radio.dto.ProgramItem;
import com.ixsavel.radio.helpers.FavoriteContentHelper;
import com.ixsavel.radio.helpers.ImageUrlHelper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * One row of an episode list: the episode's image (or its programme's), title, publish date and
 * length, description, how much of it was heard, and, when saving is enabled, the toggle that puts
 * it in My playlist or takes it out.
 */
public class EpisodeView extends LinearLayout {

    private final SimpleDraweeView mImage;
    private final TextView mTitle;
    private final TextView mDate;
    private final TextView mDescription;
    private final ProgressBar mProgress;
    private final CheckBox mFavourite;

    private ProgramItem mEpisode;
    private FavoriteContentHelper mFavoriteHelper;

    public EpisodeView(Context context, boolean favouriteEnabled) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.socialitem_margin_medium);
        setPadding(padding, padding, padding, padding);
        inflate(context, R.layout.episode_list_item, this);

        mImage = (SimpleDraweeView) findViewById(R.id.episode_image);
        mTitle = (TextView) findViewById(R.id.episode_title);
        mDate = (TextView) findViewById(R.id.episode_date);
        mDescription = (TextView) findViewById(R.id.episode_description);
        mProgress = (ProgressBar) findViewById(R.id.episode_progress);
        mFavourite = (CheckBox) findViewById(R.id.episode_favourite);

        // The visibility set here also acts as the flag setEpisode reads when deciding whether to
        // look up the saved state.
        mFavourite.setVisibility(favouriteEnabled ? VISIBLE : GONE);
        mFavourite.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time the click listener runs the box has already flipped, so the new
                // checked state is what gets saved.
                saveFavourite(mFavourite.isChecked());
            }
        });
    }

    public void setEpisode(int position, ProgramItem episode, FavoriteContentHelper favoriteHelper) {
        mEpisode = episode;
        mFavoriteHelper = favoriteHelper;

        // Backgrounds alternate by position: even rows get the dark selector and odd rows the
        // light one.
        setBackgroundResource(position % 2 == 0 ? R.drawable.dark_list_item_selector : R.drawable.light_list_item_selector);

        mTitle.setText(episode.getName());
        mDate.setText(buildDateText(episode));
        mDescription.setText(episode.getDescription());
        mDescription.setVisibility(TextUtils.isEmpty(episode.getDescription()) ? GONE : VISIBLE);

        // Episodes without an image of their own show their programme's.
        String imageName = !TextUtils.isEmpty(episode.getProgramImage()) ? episode.getProgramImage() : episode.getCategoryLogo();
        if (!TextUtils.isEmpty(imageName)) {
            // The image is requested square, at the view's layout width for both sides.
            int size = mImage.getLayoutParams().width;
            mImage.setImageURI(ImageUrlHelper.getCompleteImageUrl(imageName, size, size));
        } else {
            mImage.setImageResource(R.drawable.fallback_player);
        }

        // The played time is in milliseconds, the duration in seconds; -1 marks an episode heard to
        // the end.
        if (episode.getPlayedTime() == -1) {
            mProgress.setMax(1);
            mProgress.setProgress(1);
            mProgress.setVisibility(VISIBLE);
        } else if (episode.getPlayedTime() > 0 && episode.getDuration() > 0) {
            // The maximum is in milliseconds, so an 1800 s episode gives 1,800,000. The long
            // multiply avoids int overflow before the cast.
            mProgress.setMax((int) (episode.getDuration() * 1000L));
            // The played time is capped at the length, so a position past the end shows a full bar
            // rather than overflowing it.
            mProgress.setProgress((int) Math.min(episode.getPlayedTime(), episode.getDuration() * 1000L));
            mProgress.setVisibility(VISIBLE);
        } else {
            // An unplayed episode, or one with no known length (0), gets no bar.
            mProgress.setVisibility(GONE);
        }

        if (mFavourite.getVisibility() == VISIBLE) {
            // A reused row must reset the check mark; otherwise the box keeps the previous
            // episode's state.
            mFavourite.setChecked(favoriteHelper.getDataBaseHelper().contains(episode.getId()));
        }
    }

    private void saveFavourite(boolean favourite) {
        DbAdapter dataBase = mFavoriteHelper.getDataBaseHelper();
        if (favourite) {
            // Checking first means a repeated check does not insert the same episode twice.
            if (!dataBase.contains(mEpisode.getId())) {
                dataBase.insertEntry(mEpisode);
            }
        } else {
            // Unchecking deletes by id without first testing whether the entry is stored.
            dataBase.deleteEntry(mEpisode.getId());
        }
    }

    /**
     * The publish date ("yyyy-MM-dd HH:mm:ss", UTC) as a local date, then the length in whole
     * minutes, e.g. "1 Feb 2024 · 28 min".
     */
    private String buildDateText(ProgramItem episode) {
        // A null date becomes empty. The empty string then fails to parse and stays empty, so only
        // the length is shown.
        String date = episode.getPublishDate() != null ? episode.getPublishDate() : "";
        try {
            SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            serverFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            // The parsed UTC instant is formatted as a MEDIUM date in the device's default locale
            // and time zone.
            date = DateFormat.getDateInstance(DateFormat.MEDIUM).format(serverFormat.parse(date));
        } catch (ParseException e) {
            // Shown as the server wrote it.
        }
        if (episode.getDuration() > 0) {
            // Seconds are rounded up to whole minutes. For example, 61 s gives (61 + 59) / 60 = 2,
            // and 60 s gives 1.
            String length = getContext().getString(R.string.episode_duration, (episode.getDuration() + 59) / 60);
            // With no date, only the length is shown; otherwise both are joined by the combined
            // format string.
            date = TextUtils.isEmpty(date) ? length : getContext().getString(R.string.episode_date_and_duration, date, length);
        }
        return date;
    }
}
