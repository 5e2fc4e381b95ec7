/*
 * Builds and rebinds Android row views for a social timeline: feed posts from artists or editorial
 * sources, artist info cards, and like/dislike sharing cards. The artist and editorial entry
 * points both go through createSocialItemView. It reuses or inflates a layout, then fills the
 * header (avatar, network icon, date), the footer counts through configureFooterTextViews, the
 * post text, the colours, the names and, for image posts, the post picture. The editorial
 * background colour and the artist-info fallback image both come from the application's
 * StreamModel, read at bind time. The class keeps no state of its own, so every call depends only
 * on its arguments and on that model.
 */
package com.ixsavel.radio.helpers;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsavel.radio.MtgRadioApplication;
import com.ixsavel.radio.R;
import com.ixsavel.radio.dto.ArtistContent;
import com.ixsavel.radio.dto.ArtistInfoContent;
import com.ixsavel.radio.dto.Editorial;
import com.ixsavel.radio.dto.PlayableItem;
import com.ixsavel.radio.dto.RadioStation;
import com.ixsavel.radio.dto.SocialFeedItem;
import com.ixsavel.radio.dto.SocialNetwork;
import com.ixsavel.radio.enums.SolidBackground;
import com.ixsavel.radio.model.StreamModel;

import java.util.Calendar;
import java.util.Date;

public final class SocialItemViewFactory {

    private static final String TAG = "SocialItemViewFactory";

    /**
     * Private so the factory is only reached through its static methods.
     */
    private SocialItemViewFactory() { /*  Empty Implementation  */ }

    /**
     * Selects the layout a feed row uses. createSocialItemView inflates separate layouts for
     * POST_IMAGE and POST_TEXT, and only POST_IMAGE triggers loading the post picture.
     */
    public enum PostViewType {POST_IMAGE, POST_TEXT, POST_ARTIST_INFO};
    /**
     * Decides the styling branch: artist rows get fixed colours and two-tone footer counts, while
     * editorial rows get a station-tinted background and single-style footer text.
     */
    private enum PostItemType {ITEM_ARTIST, ITEM_EDITORIAL}


    /**
     * Passes ITEM_ARTIST through. A null convertView makes a fresh layout; otherwise the given
     * view is rebound in place, so it must come from the same viewType's layout because its
     * children are found by id and cast without checks.
     */
    public static View createArtistItemView(final Context context, final SocialFeedItem socialItem, View convertView, final boolean withScaleAnimation, final PostViewType viewType) {
        return createSocialItemView(context, socialItem, convertView, viewType, PostItemType.ITEM_ARTIST, withScaleAnimation);
    }

    /**
     * Same path as the artist variant with ITEM_EDITORIAL, so the rows share layouts and differ
     * only in colours and footer styling.
     */
    public static View createEditorialItemView(final Context context, final SocialFeedItem socialItem, View convertView, final PostViewType viewType) {
        return createSocialItemView(context, socialItem, convertView, viewType, PostItemType.ITEM_EDITORIAL, true);
    }


    /**
     * Binding order matters only in that the view must exist before any findViewById. Every field
     * that differs per post (visibility, text, colours) is set on each call, so a recycled row
     * does not show the previous post's values.
     */
    private static View createSocialItemView(final Context context, final SocialFeedItem socialItem, View convertView, final PostViewType viewType, PostItemType itemType, final boolean withScaleAnimation) {
        final Resources r = context.getResources();

        // Inflation happens only when the list has no recycled view to offer. The null root means
        // the view carries no parent layout params until the list attaches it.
        if (convertView == null) {
            if (itemType == PostItemType.ITEM_ARTIST || itemType == PostItemType.ITEM_EDITORIAL) {
                if (viewType == PostViewType.POST_IMAGE) {
                    convertView = View.inflate(context, R.layout.artistfeed_imagepost, null);
                    Log.e(TAG, "INFLATING artist image post");
                } else if (viewType == PostViewType.POST_TEXT) {
                    convertView = View.inflate(context, R.layout.artistfeed_textpost, null);
                    Log.e(TAG, "INFLATING artist text post");
                }
            } else if (itemType == PostItemType.ITEM_EDITORIAL) {
                convertView = View.inflate(context, R.layout.editorial_post, null);
                Log.e(TAG, "INFLATING editorial post");
            }
        }

        // Applied on every bind, for fresh and recycled views alike.
        convertView.setBackgroundResource(R.drawable.socialitem_post_background);

        final TextView artistName = (TextView) convertView.findViewById(R.id.socialitem_artistname_text);
        final TextView artistUserName = (TextView) convertView.findViewById(R.id.socialitem_artistusername_text);
        final TextView topViewDate = (TextView) convertView.findViewById(R.id.socialitem_topview_date_text);
        final SimpleDraweeView artistImage = (SimpleDraweeView) convertView.findViewById(R.id.socialitem_artist_thumbnail);
        final ImageView networkIcon = (ImageView) convertView.findViewById(R.id.socialitem_topview_network_icon);
        final TextView artistItemText = (TextView) convertView.findViewById(R.id.socialitem_artistcontent_text);
        final RelativeLayout timelinePostLayout = (RelativeLayout) convertView.findViewById(R.id.socialitem_timeline_post_layout);

        // SimpleDraweeView fetches the avatar itself from the URL string.
        artistImage.setImageURI(socialItem.getUserImageUrl());
        // The network's type string is mapped to a drawable id. A type matching none of the four
        // known networks yields 0.
        networkIcon.setImageResource(getSocialNetWorkIconFromString(socialItem.getNetwork().getType()));
        topViewDate.setText(getPostDateString(socialItem.getDateTimePosted(), r));
        configureFooterTextViews(context, convertView, socialItem, itemType);

        // Handle post content (image or text content)
        if (socialItem.getNetwork().equals(SocialNetwork.INSTAGRAM)) {
            artistItemText.setVisibility(View.GONE);
        } else {
            artistItemText.setVisibility(View.VISIBLE);
            artistItemText.setText(Html.fromHtml(socialItem.getContent()).toString());
        }

        //  Some conditionals for editorial items and artist items
        if (itemType == PostItemType.ITEM_ARTIST) {
            artistItemText.setTextColor(r.getColor(R.color.backgroundMedium));
            timelinePostLayout.setBackgroundResource(R.color.backgroundDark);
        } else if (itemType == PostItemType.ITEM_EDITORIAL) {
            artistItemText.setTextColor(r.getColor(R.color.lightSubtle));
            final StreamModel streamModel = MtgRadioApplication.getApplication().getStreamModel();
            if (streamModel.getCurrentPlayableItem() instanceof RadioStation) {
                timelinePostLayout.setBackgroundColor(Color.parseColor("#" + ((RadioStation) streamModel.getCurrentPlayableItem()).getStationSkin().getPlayerBarColor()));
            }
        }

        //  Handle names depending on if we have a real name attached to a post or not
        if (!TextUtils.isEmpty(socialItem.getRealName())) {
            artistName.setText(socialItem.getRealName());
            artistUserName.setText("@" + socialItem.getArtistUser());
            artistUserName.setVisibility(View.VISIBLE);
        } else {
            artistName.setText(socialItem.getArtistUser());
            artistUserName.setVisibility(View.GONE);
        }

        // Passing true makes configureForImagePost load the post's image URL rather than a solid
        // placeholder.
        if (viewType == PostViewType.POST_IMAGE) {
            configureForImagePost(convertView, socialItem, true);
        }

        return convertView;
    }


    /**
     * Fills an artist biography card. Alpha and translations are reset to their defaults on every
     * bind, so a recycled card starts opaque and unshifted whatever was applied to it earlier.
     */
    public static View createArtistInfoView(final Context context, final ArtistContent artistContent, View convertView) {

        if (convertView == null) {
            Log.e(TAG, "INFLATING artistInfo post");
            convertView = View.inflate(context, R.layout.artistinfo_post, null);
        }

        convertView.setBackgroundResource(R.drawable.socialitem_post_background);

        final TextView artistInfoName = (TextView) convertView.findViewById(R.id.artistinfo_name);
        final TextView artistInfoExcerpt = (TextView) convertView.findViewById(R.id.artistinfo_excerpt);
        final SimpleDraweeView artistInfoImage = (SimpleDraweeView) convertView.findViewById(R.id.artistinfo_image);

        final TextView artistInfoLocationText = (TextView) convertView.findViewById(R.id.socialitem_artistinfo_location);
        final TextView artistInfoDateText = (TextView) convertView.findViewById(R.id.socialitem_artistinfo_date);
        final TextView artistInfoDivider = (TextView) convertView.findViewById(R.id.socialitem_artistinfo_dividertext);
        final LinearLayout artistInfoYearTerm = (LinearLayout) convertView.findViewById(R.id.artistinfo_yearterm);

        final ArtistInfoContent artistInfo = artistContent.getArtistInfoContent();

        artistInfoName.setText(artistContent.getArtist());
        artistInfoExcerpt.setText(artistInfo.getExcerpt());
        artistInfoImage.setAlpha(1.0f);
        artistInfoName.setTranslationY(0f);
        artistInfoExcerpt.setTranslationY(0f);
        artistInfoYearTerm.setTranslationY(0f);

        // Pixel sizes from dimension resources are passed to ImageUrlHelper so the requested image
        // matches the card's image slot.
        final int width  = context.getResources().getDimensionPixelSize(R.dimen.socialitem_artistinfo_image_width);
        final int height = context.getResources().getDimensionPixelSize(R.dimen.socialitem_artistinfo_image_height);

        // Image precedence is the artist's first image, then the current program logo, then the
        // bundled fallback drawable when both are empty. getImages() must hold at least one entry,
        // because element 0 is read without a size check.
        final String imageUrl;
        if (!TextUtils.isEmpty(artistInfo.getImages().get(0))) {
            imageUrl = artistInfo.getImages().get(0);
        } else {
            imageUrl = getSocialItemImage();
        }

        if (!TextUtils.isEmpty(imageUrl)) {
            artistInfoImage.setImageURI(ImageUrlHelper.getCompleteImageUrl(imageUrl, width, height));
        } else {
            artistInfoImage.setImageResource(R.drawable.fallback_player);
        }

        // Only the year is shown. A birthday wins over a start date; for example, a birthday in
        // 1985 gives "1985". With neither date set the text is empty.
        String locationValue = artistInfo.getLocation();
        String dateValue = "";
        final Calendar calendar = Calendar.getInstance();

        if (artistInfo.getBirthday() != null) {
            calendar.setTime(artistInfo.getBirthday());
            dateValue = String.valueOf(calendar.get(Calendar.YEAR));
        } else if (artistInfo.getStarted() != null) {
            calendar.setTime(artistInfo.getStarted());
            dateValue = String.valueOf(calendar.get(Calendar.YEAR));
        }

        artistInfoDateText.setText(dateValue);

        artistInfoLocationText.setText(locationValue);

        // The divider text separates location and year, so it shows only when both are non-empty.
        // Otherwise it is hidden so no lone separator remains.
        if (TextUtils.isEmpty(artistInfo.getLocation()) || TextUtils.isEmpty(dateValue)) {
            artistInfoDivider.setVisibility(View.GONE);
        } else {
            artistInfoDivider.setVisibility(View.VISIBLE);
        }

        return convertView;
    }


    /**
     * Always inflates a new view, with no recycling. A vote of "up" checks the like button, "down"
     * checks dislike, and any other value leaves both untouched. The vote must be non-null, since
     * equals is called on it.
     */
    public static View createSocialSharingPostView(final Context context, final ArtistContent artistContent) {

        Log.e(TAG, "INFLATING social sharing post");
        View convertView = View.inflate(context, R.layout.socialsharing_post, null);

        convertView.setBackgroundResource(R.drawable.socialitem_post_background);

        final SimpleDraweeView artistInfoImage = (SimpleDraweeView) convertView.findViewById(R.id.artistinfo_image);

        final String vote = artistContent.getVote();
        if (vote.equals("up")) {
            ((RadioButton) convertView.findViewById(R.id.socialsharing_like)).setChecked(true);
        } else if (vote.equals("down")) {
            ((RadioButton) convertView.findViewById(R.id.socialsharing_dislike)).setChecked(true);
        }

        artistInfoImage.setAlpha(1.0f);

        final int width  = context.getResources().getDimensionPixelSize(R.dimen.socialitem_artistinfo_image_width);
        final int height = context.getResources().getDimensionPixelSize(R.dimen.socialitem_artistinfo_image_height);

        final String imageUrl;
        final ArtistInfoContent artistInfo = artistContent.getArtistInfoContent();

        // Image precedence is the song image, then the first artist-info image when artist info
        // exists, then empty. An empty result falls through to the fallback drawable below.
        if (!TextUtils.isEmpty(artistContent.getSongImage())) {
            imageUrl = artistContent.getSongImage();
        } else if (artistInfo != null) {
            imageUrl = artistInfo.getImages().get(0);
        } else {
            imageUrl = "";
        }

        if (!TextUtils.isEmpty(imageUrl)) {
            artistInfoImage.setImageURI(ImageUrlHelper.getCompleteImageUrl(imageUrl, width, height));
        } else {
            artistInfoImage.setImageResource(R.drawable.fallback_player);
        }

        return convertView;
    }


    /**
     * Uses the same sharing layout as createSocialSharingPostView, but reads the vote as the
     * strings "true" and "false". A like value other than those two leaves both buttons unchecked.
     */
    public static View createEditorialPostView(final Context context, final Editorial editorialitem) {

        Log.e(TAG, "INFLATING social sharing post");
        View convertView = View.inflate(context, R.layout.socialsharing_post, null);

        convertView.setBackgroundResource(R.drawable.socialitem_post_background);

        final SimpleDraweeView artistInfoImage = (SimpleDraweeView) convertView.findViewById(R.id.artistinfo_image);

        final String vote = editorialitem.getLike();
        if (vote.equals("true")) {
            ((RadioButton) convertView.findViewById(R.id.socialsharing_like)).setChecked(true);
        } else if (vote.equals("false")) {
            ((RadioButton) convertView.findViewById(R.id.socialsharing_dislike)).setChecked(true);
        }

        artistInfoImage.setAlpha(1.0f);

        final int width  = context.getResources().getDimensionPixelSize(R.dimen.socialitem_artistinfo_image_width);
        final int height = context.getResources().getDimensionPixelSize(R.dimen.socialitem_artistinfo_image_height);

        final String imageUrl;

        // An empty or missing editorial image leaves imageUrl empty, which selects the fallback
        // drawable below.
        if (!TextUtils.isEmpty(editorialitem.getImage())) {
            imageUrl = editorialitem.getImage();
        }  else {
            imageUrl = "";
        }

        if (!TextUtils.isEmpty(imageUrl)) {
            artistInfoImage.setImageURI(ImageUrlHelper.getCompleteImageUrl(imageUrl, width, height));
        } else {
            artistInfoImage.setImageResource(R.drawable.fallback_player);
        }

        return convertView;
    }


    /**
     * Returns the current program logo of the playing station. When a
     * station is not playing, it returns an empty string.
     */
    public static String getSocialItemImage() {
        final StreamModel streamModel = MtgRadioApplication.getApplication().getStreamModel();
        final PlayableItem playableItem = streamModel.getCurrentPlayableItem();
        String imageUrl = "";
        if (playableItem instanceof RadioStation) {
            // A current program must exist whenever a station is playing, because getProgramLogo
            // is called on it directly.
            imageUrl = ((RadioStation)playableItem).getCurrentProgram().getProgramLogo();
        }
        return imageUrl;
    }


    /**
     * With configure true the post's image URL is loaded. With false the view shows the solid
     * drawable that SolidBackground.getRandomBackground returns for the post's content.
     */
    public static void configureForImagePost(View convertView, SocialFeedItem socialItem, boolean configure) {

        final SimpleDraweeView postImage = (SimpleDraweeView) convertView.findViewById(R.id.socialitem_post_imageview);

        if (configure) {
            postImage.setImageURI(socialItem.getImageUrl());
        } else {
            postImage.setImageResource(SolidBackground.getRandomBackground(socialItem.getContent()).getSolidRes());
        }
    }


    /**
     * Writes the raw content, without the Html.fromHtml conversion that createSocialItemView
     * applies.
     */
    private static void configureForTextPost(final View convertView, final SocialFeedItem socialItem, final Context context) {
        final TextView tvContent = (TextView) convertView.findViewById(R.id.socialitem_artistcontent_text);
        tvContent.setText(socialItem.getContent());
    }


    /**
     * For artist rows each count becomes two spans. For a retweet count of 12 the text is "12 "
     * plus the retweets string, indexOf(" ") returns 2, and so [0,2) gets the bright head style
     * while the rest gets the dark body style. This split relies on the number containing no
     * space. Twitter rows show only retweets and clear the second line; other networks show likes
     * and comments.
     */
    private static void configureFooterTextViews(final Context context, final View convertView, final SocialFeedItem socialItem, final PostItemType postItemType) {
        final TextView tweetLike = (TextView) convertView.findViewById(R.id.socialitem_tweet_like_text);
        final TextView commentFavorite = (TextView) convertView.findViewById(R.id.socialitem_comment_favorite_text);
        final Resources r = context.getResources();

        if (postItemType == PostItemType.ITEM_ARTIST) {
            SpannableString like = null;
            SpannableString comment = null;

            if (socialItem.getNetwork().equals(SocialNetwork.TWITTER)) {
                final String retweetText = socialItem.getRetweetCount() + " " + r.getString(R.string.retweets);
                final int likeNumberEndingIndex = retweetText.indexOf(" ");

                like = new SpannableString(retweetText);
                like.setSpan(new TextAppearanceSpan(context, R.style.timeline_texthead_bright), 0, likeNumberEndingIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                like.setSpan(new TextAppearanceSpan(context, R.style.timeline_textbody_dark), likeNumberEndingIndex, retweetText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tweetLike.setText(like, TextView.BufferType.SPANNABLE);

                commentFavorite.setText("");
            } else {
                final String likeText = socialItem.getLikeCount() + " " + r.getString(R.string.likes);
                final String commentText = socialItem.getCommentsCount() + " " + r.getString(R.string.comments);
                final int likeNumberEndingIndex = likeText.indexOf(" ");
                final int commentNumberEndingIndex = commentText.indexOf(" ");

                like = new SpannableString(likeText);
                like.setSpan(new TextAppearanceSpan(context, R.style.timeline_texthead_bright), 0, likeNumberEndingIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                like.setSpan(new TextAppearanceSpan(context, R.style.timeline_textbody_dark), likeNumberEndingIndex, likeText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tweetLike.setText(like, TextView.BufferType.SPANNABLE);

                comment = new SpannableString(commentText);
                comment.setSpan(new TextAppearanceSpan(context, R.style.timeline_texthead_bright), 0, commentNumberEndingIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                comment.setSpan(new TextAppearanceSpan(context, R.style.timeline_textbody_dark), commentNumberEndingIndex, commentText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                commentFavorite.setText(comment, TextView.BufferType.SPANNABLE);
            }
        } else if (postItemType == PostItemType.ITEM_EDITORIAL) {
            // Editorial rows style each whole TextView once and set plain strings, so no
            // span-based two-tone styling is used.
            tweetLike.setTextAppearance(context, R.style.timeline_textbody_bright);
            commentFavorite.setTextAppearance(context, R.style.timeline_textbody_bright);

            if (socialItem.getNetwork().equals(SocialNetwork.TWITTER)) {
                tweetLike.setText(socialItem.getRetweetCount() + " " + r.getString(R.string.retweets));
                commentFavorite.setText("");
            } else {
                tweetLike.setText(socialItem.getLikeCount() + " " + r.getString(R.string.likes));
                commentFavorite.setText(socialItem.getCommentsCount() + " " + r.getString(R.string.comments));
            }
        }
    }


    /**
     * Formats the date as day, month name and year, separated by spaces. Calendar.MONTH is
     * zero-based, so a month value of 2 picks the third entry of timeline_months, and the array
     * needs twelve entries for every month to resolve.
     */
    private static String getPostDateString (final Date date, final Resources r) {
        final Calendar calendarReference = Calendar.getInstance();
        calendarReference.setTime(date);
        final String monthNames[] = r.getStringArray(R.array.timeline_months);

        final int postYear = calendarReference.get(Calendar.YEAR);
        final int postMonth = calendarReference.get(Calendar.MONTH);
        final int postDay = calendarReference.get(Calendar.DAY_OF_MONTH);

        return postDay + " " + monthNames[postMonth] + " " + postYear;
    }


    /**
     * Compares the string against each SocialNetwork constant's type in turn and returns the first
     * match's drawable. A string matching none returns 0, and a null string throws on the first
     * equals call.
     */
    private static int getSocialNetWorkIconFromString (final String socialNetwork) {
        int iconId = 0;

        if (socialNetwork.equals(SocialNetwork.FACEBOOK.getType())) {
            iconId = R.drawable.logo_timeline_facebook;
        } else if (socialNetwork.equals(SocialNetwork.TWITTER.getType())) {
            iconId = R.drawable.logo_timeline_twitter;
        } else if (socialNetwork.equals(SocialNetwork.INSTAGRAM.getType())) {
            iconId = R.drawable.logo_timeline_instagram;
        } else if (socialNetwork.equals(SocialNetwork.YOUTUBE.getType())) {
            iconId = R.drawable.logo_timeline_youtube;
        }
        return iconId;
    }
}
