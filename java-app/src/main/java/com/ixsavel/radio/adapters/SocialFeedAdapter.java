/*
 * Feeds a list of social feed rows from a SocialModel and picks a row layout for each item from
 * its runtime class. getItemViewType maps an item to a ContentType ordinal, and getView turns that
 * ordinal back into a ContentType and hands off to a cell builder. Artist, editorial and benchmark
 * rows share one header layout whose holder sits in the view's tag, with a single
 * SocialFeedItemView child that is refreshed on reuse. The constructor registers the adapter as
 * the model's change listener, so model changes redraw the list. Benchmark headers also read the
 * playing item from the application's StreamModel.
 */
package com.ixsavel.radio.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixsavel.radio.MtgRadioApplication;
import com.ixsavel.radio.R;
import com.ixsavel.radio.dto.Ad;
import com.ixsavel.radio.dto.ArtistContent;
import com.ixsavel.radio.dto.Editorial;
import com.ixsavel.radio.dto.EditorialContent;
import com.ixsavel.radio.dto.RadioStation;
import com.ixsavel.radio.dto.SocialContent;
import com.ixsavel.radio.dto.SocialNetworkFeed;
import com.ixsavel.radio.interfaces.ShareClickListener;
import com.ixsavel.radio.model.SocialModel;
import com.ixsavel.radio.model.StreamModel;
import com.ixsavel.radio.views.SocialFeedItemView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class SocialFeedAdapter extends BaseAdapter implements SocialModel.OnSocialModelChangedListener {
    private static final String TAG = SocialFeedAdapter.class.getSimpleName();

    private final LayoutInflater mLayoutInflater;
    private final SocialModel mModel;
    private View.OnClickListener mOnClickListener;
    private ShareClickListener mOnSocialSharingListener;
    private Context mContext;
    private HashMap<Long, String> mStationMap;
    private StreamModel mStreamModel;
    private int adSiteIndex;

    public SocialFeedAdapter(
            final Context context,
            final SocialModel model,
            View.OnClickListener onClickListener,
            ShareClickListener onSocialSharingListener) {
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mModel = model;
        // From here on, model changes reach onSocialModelChanged on this adapter.
        mModel.setOnChangedListener(this);
        mOnClickListener = onClickListener;
        mOnSocialSharingListener = onSocialSharingListener;

        // Keep context
        this.mContext = context;

        this.adSiteIndex = 0;

        // Keep stream model
        this.mStreamModel = MtgRadioApplication.getApplication().getStreamModel();
    }

    @Override
    public int getCount() {
        return mModel == null ? 0 : mModel.getCount();
    }

    @Override
    public Object getItem(int position) {
        return mModel == null ? 0 : mModel.getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SocialContent item = mModel.getItemAt(position);

        // This works only because getItemViewType returns ordinals of this same enum. The switch
        // has no AD case, so an Ad item (type AD) falls to default and is drawn with the unknown
        // layout.
        SocialContent.ContentType type = SocialContent.ContentType.values()[getItemViewType(position)];

        switch (type) {
            case ARTIST:
                // These casts are safe because the view type came from the instanceof checks in
                // getItemViewType.
                convertView = makeSocialFeedCell(parent, (ArtistContent) item, convertView, position);
                break;
            case EDITORIAL:
                convertView = makeSocialFeedCell(parent, (EditorialContent) item, convertView, position);
                break;
            case EDITORIAL_BENCHMARK:
                convertView = makeEditorialFeedCell(parent, (Editorial) item, convertView, position);
                break;
            default:
                convertView = makeUnknownCell(item, convertView);
                break;
        }
        return convertView;
    }

    /**
     * Called only for ARTIST and EDITORIAL rows. The header is filled first, which also makes sure
     * convertView carries a SocialListItemHolder tag.
     */
    private View makeSocialFeedCell(ViewGroup parent, SocialNetworkFeed item, View convertView, int position) {

        if (item.getContentType() == SocialContent.ContentType.ARTIST) {
            convertView = configureHeaderViews(convertView, (ArtistContent) item, parent.getContext());
        } else if (item.getContentType() == SocialContent.ContentType.EDITORIAL) {
            convertView = configureHeaderViews(convertView, (EditorialContent) item, parent.getContext());
        }

        final SocialListItemHolder itemHolder = (SocialListItemHolder) convertView.getTag();

        // contentHolder's params are cast to LinearLayout.LayoutParams, so its parent in the row
        // layout must be a LinearLayout. The changed params are applied again after the child
        // swap.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemHolder.contentHolder.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // On a recycled row the first child is the SocialFeedItemView from its last bind. On a
        // fresh row it is null. Removing all children and adding one back keeps exactly one child.
        SocialFeedItemView socialFeedItem = ((SocialFeedItemView) itemHolder.contentHolder.getChildAt(0));
        itemHolder.contentHolder.removeAllViews();

        if (socialFeedItem != null) {
            // refresh rebinds the existing item view to the new item and position, so no new view
            // has to be built.
            socialFeedItem.refresh(item, position);
            itemHolder.contentHolder.addView(socialFeedItem);
        } else {
            SocialFeedItemView socialFeedItemView =
                    new SocialFeedItemView(item, parent.getContext(), mOnClickListener, mOnSocialSharingListener, position);
            itemHolder.contentHolder.addView(socialFeedItemView);
        }
        itemHolder.contentHolder.setLayoutParams(params);

        return convertView;
    }

    /**
     * Same as makeSocialFeedCell but for EDITORIAL_BENCHMARK rows, whose item is an Editorial.
     */
    private View makeEditorialFeedCell(ViewGroup parent, SocialNetworkFeed item, View convertView, int position) {
        // getView routes only Editorial items here, so the cast holds.
        convertView = configureHeaderViews(convertView, (Editorial) item, parent.getContext());

        final SocialListItemHolder itemHolder = (SocialListItemHolder) convertView.getTag();

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemHolder.contentHolder.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        SocialFeedItemView socialFeedItem = ((SocialFeedItemView) itemHolder.contentHolder.getChildAt(0));
        itemHolder.contentHolder.removeAllViews();

        if (socialFeedItem != null) {
            socialFeedItem.refresh(item, position);
            itemHolder.contentHolder.addView(socialFeedItem);
        } else {
            SocialFeedItemView socialFeedItemView =
                    new SocialFeedItemView(item, parent.getContext(), mOnClickListener, mOnSocialSharingListener, position);
            itemHolder.contentHolder.addView(socialFeedItemView);
        }
        itemHolder.contentHolder.setLayoutParams(params);

        return convertView;
    }

    /**
     * ListView passes back only views of the same view type, so a recycled view here was inflated
     * from unknown_content_layout. The AD and UNKNOWN types each keep their own pool of such
     * views.
     */
    private View makeUnknownCell(SocialContent item, View convertView) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.unknown_content_layout, null);
        }

        TextView textView = (TextView) convertView.findViewById(R.id.Text);
        // Shows the UNKNOWN constant's string form, then " : ", then the item's toString.
        textView.setText(SocialContent.ContentType.UNKNOWN + " : " + item.toString());
        return convertView;
    }

    /**
     * Fills the shared header: artist and song lines, cover icon, time, and bottom padding of
     * contentHolder. A row that arrives without a tag is inflated anew. The view returned always
     * carries a SocialListItemHolder tag.
     */
    public View configureHeaderViews(View convertView, SocialContent item, Context context) {
        SocialListItemHolder itemHolder;
        // An untagged view is never reused, so the holder cast in the else branch and in the
        // callers always sees a SocialListItemHolder.
        if (convertView == null || convertView.getTag() == null) {
            convertView = mLayoutInflater.inflate(R.layout.socialfeed_list_item, null);
            Log.e(TAG, "INFLATING List item");
            itemHolder = new SocialListItemHolder(convertView);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (SocialListItemHolder) convertView.getTag();
        }

        // Time shows as 24-hour hours and minutes, for example a timestamp at 14:05 prints
        // "14:05". date keeps the current time, and padding stays 0, unless a branch below
        // replaces them.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Date date = new Date();
        int padding = 0;

        if (item instanceof ArtistContent) {
            ArtistContent artistContent = (ArtistContent) item;

            itemHolder.artistText.setText(artistContent.getArtist());
            itemHolder.songText.setText(artistContent.getSong());
            // Must not be null, since it is formatted below.
            date = artistContent.getPlayedTimeStamp();

            // Only artist rows get bottom padding. Every other row gets 0 at the end of this
            // method.
            padding = context.getResources().getDimensionPixelSize(R.dimen.socialitem_margin_medium);
        } else if (item instanceof EditorialContent) {

            EditorialContent editorialContent = (EditorialContent) item;

            // Editorial rows clear the artist line and show the from-studio string as the second
            // line.
            itemHolder.artistText.setText("");
            String fromStudio = context.getResources().getString(R.string.timeline_header_from_studio);

            itemHolder.songText.setText(fromStudio);

            date = editorialContent.getEditorialPost().getDateTimePosted();
        } else if (item instanceof Editorial) {

            Editorial editorialContent = (Editorial) item;

            itemHolder.artistText.setText(editorialContent.getTitle());
            // The white title colour and the header background set below are only applied to
            // benchmark rows. Since ListView recycles views by view type, they reach only other
            // benchmark rows.
            itemHolder.artistText.setTextColor(mContext.getResources().getColor(android.R.color.white));

            String fromStudio = context.getResources().getString(R.string.timeline_header_from_studio);

            itemHolder.songText.setText(fromStudio);
            date = editorialContent.getBlockPublishDate();
        }

        // The icon is chosen by a second chain. Items that match none of the three classes get the
        // ad icon.
        if (item instanceof ArtistContent) {
            itemHolder.coverArtImage.setImageResource(R.drawable.ic_music);
        } else if (item instanceof EditorialContent) {
            itemHolder.coverArtImage.setImageResource(R.drawable.ic_editorial);
        } else if (item instanceof Editorial) {
            itemHolder.coverArtImage.setImageResource(R.drawable.ic_editorial);

            // The header takes the playing station's player bar color when the current playable
            // item is a RadioStation; its color must be hex digits without a leading '#'.
            Object playableItem = mStreamModel.getCurrentPlayableItem();
            if (playableItem instanceof RadioStation) {
                RadioStation currentPlayedItem = (RadioStation) playableItem;
                // For example, a player bar colour of "1E90FF" is parsed as "#1E90FF". When no
                // RadioStation is playing, the background is left as is, so a recycled benchmark
                // row keeps its last colour.
                itemHolder.headerLayout.setBackgroundColor(Color.parseColor("#" + currentPlayedItem.getStationSkin().getPlayerBarColor()));
            }
        } else {
            itemHolder.coverArtImage.setImageResource(R.drawable.ic_ad);
        }

        itemHolder.timeText.setText(sdf.format(date));
        // Padding is set on every bind, so a reused row never keeps spacing from its previous
        // item.
        itemHolder.contentHolder.setPadding(0, 0, 0, padding);

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // One view type per ContentType constant. getItemViewType returns only their ordinals, so
        // every type stays below this count.
        return SocialContent.ContentType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = 0;

        // Only the item's class decides the type. Anything that is not artist, editorial,
        // benchmark or ad becomes UNKNOWN.
        SocialContent content = mModel.getItemAt(position);

        if (content instanceof ArtistContent) {
            viewType = SocialContent.ContentType.ARTIST.ordinal();
        } else if (content instanceof EditorialContent) {
            viewType = SocialContent.ContentType.EDITORIAL.ordinal();
        } else if (content instanceof Editorial) {
            viewType = SocialContent.ContentType.EDITORIAL_BENCHMARK.ordinal();
        } else if (content instanceof Ad) {
            viewType = SocialContent.ContentType.AD.ordinal();
        } else {
            viewType = SocialContent.ContentType.UNKNOWN.ordinal();
        }

        return viewType;
    }

    @Override
    public void onSocialModelChanged(boolean addedFirst) {
        // addedFirst is ignored. Every change redraws all visible rows.
        notifyDataSetChanged();
    }

    /**
     * Kept in a header row's tag so recycled rows skip the view lookups. The fields are filled by
     * id when ButterKnife binds the holder in its constructor.
     */
    public static final class SocialListItemHolder {
        @BindView(R.id.socialfeed_item_content)
        public RelativeLayout contentHolder;

        @BindView(R.id.socialfeed_headeritem_layout)
        public RelativeLayout headerLayout;

        @BindView(R.id.socialfeed_header_coverart)
        public ImageView coverArtImage;

        @BindView(R.id.socialfeed_header_artist_text)
        public TextView artistText;

        @BindView(R.id.socialfeed_header_song_text)
        public TextView songText;

        @BindView(R.id.socialfeed_header_timestamp_text)
        public TextView timeText;

        public SocialListItemHolder(View view) {
            // Looks up every annotated id under view. A row layout missing one of them fails here,
            // at construction.
            ButterKnife.bind(this, view);
        }
    }
}
