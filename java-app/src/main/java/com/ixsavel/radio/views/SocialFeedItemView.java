/*
 * Renders one timeline block as a vertical stack of child views, which refresh rebuilds from
 * scratch each time the row is bound. Posts come first: SocialItemViewFactory builds each as an
 * artist or editorial view, and each is tagged with a ViewTag holding its URL so the one shared
 * click listener can act on it. Next come extra cards chosen by the block's class. An
 * ArtistContent gets the info card, the vote card and possibly a share button; an Editorial gets
 * the like card. Clicks on vote, like and share go to the ShareClickListener along with the block,
 * the card view, the button id and the row position held in mPosition.
 */
package com.ixsavel.radio.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.ixsavel.radio.R;
import com.ixsavel.radio.dto.ArtistContent;
import com.ixsavel.radio.dto.Editorial;
import com.ixsavel.radio.dto.SocialContent;
import com.ixsavel.radio.dto.SocialFeedItem;
import com.ixsavel.radio.dto.SocialNetworkFeed;
import com.ixsavel.radio.helpers.SocialClickListener;
import com.ixsavel.radio.helpers.SocialItemViewFactory;
import com.ixsavel.radio.interfaces.ShareClickListener;

/**
 * The content of one timeline row, under its header: the block's social posts (a tap opens the
 * post's link), the artist's info card, and for a song the vote card and the share button, for a
 * studio benchmark the like card.
 */
public class SocialFeedItemView extends LinearLayout {

    /**
     * One listener is shared by every post view; it tells the posts apart by their tags.
     */
    private final View.OnClickListener mOnClickListener;
    private final ShareClickListener mShareClickListener;
    /**
     * Each button reads this field when clicked rather than capturing it, so clicks report the
     * row's current position.
     */
    private int mPosition;

    public SocialFeedItemView(SocialNetworkFeed feed, Context context, View.OnClickListener onClickListener,
                              ShareClickListener shareClickListener, int position) {
        super(context);
        setOrientation(VERTICAL);
        mOnClickListener = onClickListener;
        mShareClickListener = shareClickListener;
        refresh(feed, position);
    }

    /**
     * Shows another block, the one at this position of the feed (a recycled row).
     */
    public void refresh(SocialNetworkFeed feed, int position) {
        mPosition = position;
        // Clears the previous block's views, so a reused row never shows leftovers.
        removeAllViews();
        final Context context = getContext();

        if (feed.hasSocialItems()) {
            for (int i = 0; i < feed.getNbrFeedItems(); i++) {
                SocialFeedItem feedItem = feed.getFeedItem(i);
                // Null entries are skipped, so fewer posts may be shown than getNbrFeedItems
                // reports.
                if (feedItem == null) {
                    continue;
                }
                // Only IMAGE items get the image layout; every other item type is shown as a text
                // post.
                SocialItemViewFactory.PostViewType viewType = feedItem.getItemType() == SocialFeedItem.SocialItemType.IMAGE
                        ? SocialItemViewFactory.PostViewType.POST_IMAGE : SocialItemViewFactory.PostViewType.POST_TEXT;
                View postView;
                SocialClickListener.TagType tagType;
                // The block's content type, not its Java class, chooses between artist and
                // editorial post views and their tag types.
                if (feed.getContentType() == SocialContent.ContentType.ARTIST) {
                    postView = SocialItemViewFactory.createArtistItemView(context, feedItem, null, false, viewType);
                    tagType = SocialClickListener.TagType.ARTIST;
                } else {
                    postView = SocialItemViewFactory.createEditorialItemView(context, feedItem, null, viewType);
                    tagType = SocialClickListener.TagType.EDITORIAL;
                }
                // The tag carries the post's kind and link, so the shared listener knows what to
                // open.
                postView.setTag(new SocialClickListener.ViewTag(tagType, feedItem.getUrl()));
                postView.setOnClickListener(mOnClickListener);
                addView(postView);
            }
        }

        // ArtistContent is tested before Editorial. A block that is neither gets only its posts.
        if (feed instanceof ArtistContent) {
            final ArtistContent artistContent = (ArtistContent) feed;
            if (feed.hasArtistInfo()) {
                addView(SocialItemViewFactory.createArtistInfoView(context, artistContent, null));
            }

            // The vote card is always added for artist content, even when there are no posts and
            // no info card.
            final View voteView = SocialItemViewFactory.createSocialSharingPostView(context, artistContent);
            voteView.findViewById(R.id.socialsharing_like).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mShareClickListener.onVoteUpClick(artistContent, voteView, R.id.socialsharing_like, mPosition);
                }
            });
            voteView.findViewById(R.id.socialsharing_dislike).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mShareClickListener.onVoteDownClick(artistContent, voteView, R.id.socialsharing_dislike, mPosition);
                }
            });
            addView(voteView);

            // The share button appears when either the message or the URL is set; buildShareBody
            // copes with either one missing.
            if (!TextUtils.isEmpty(artistContent.getShareMessage()) || !TextUtils.isEmpty(artistContent.getShareUrl())) {
                // Inflated with no parent, so it takes default layout params when added.
                View shareButton = inflate(context, R.layout.socialfeed_item_share, null);
                shareButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mShareClickListener.onShareButtonClick(buildShareSubject(artistContent), buildShareBody(artistContent));
                    }
                });
                addView(shareButton);
            }
        } else if (feed instanceof Editorial) {
            final Editorial editorial = (Editorial) feed;
            final View likeView = SocialItemViewFactory.createEditorialPostView(context, editorial);
            likeView.findViewById(R.id.socialsharing_like).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mShareClickListener.onLikeClick(editorial, likeView, R.id.socialsharing_like, mPosition);
                }
            });
            likeView.findViewById(R.id.socialsharing_dislike).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mShareClickListener.onDislikeClick(editorial, likeView, R.id.socialsharing_dislike, mPosition);
                }
            });
            addView(likeView);
        }
    }

    /**
     * "Artist – Song".
     */
    private String buildShareSubject(ArtistContent artistContent) {
        return getContext().getString(R.string.socialfeed_share_subject, artistContent.getArtist(), artistContent.getSong());
    }

    /**
     * The share message followed by the share link, e.g. "Listen with me https://…".
     */
    private String buildShareBody(ArtistContent artistContent) {
        String message = artistContent.getShareMessage() != null ? artistContent.getShareMessage() : "";
        String url = artistContent.getShareUrl() != null ? artistContent.getShareUrl() : "";
        // For example, message "Listen" and URL "u" give "Listen u". An empty URL gives just the
        // message, an empty message just the URL, and both empty give "".
        return TextUtils.isEmpty(url) ? message : TextUtils.isEmpty(message) ? url : message + " " + url;
    }
}
