/*
 * Supplies category rows to a sticky-header list and draws each one as a programme row or a
 * podcast row, according to the scope fixed at construction. Outside podcast scope, each response
 * is sorted by title with case ignored, and a background palette is then built from the sorted
 * order; getView reads that palette by position. In radio-station scope a header shows the title's
 * first character, and other scopes return a blank view. Row views are recycled through holders
 * stored as each view's tag.
 */
package com.ixsavel.radio.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsavel.radio.R;
import com.ixsavel.radio.dto.Category;
import com.ixsavel.radio.fragments.ProgramsListFragment;
import com.ixsavel.radio.helpers.ImageUrlHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ProgrammesListAdapter extends MtgStickyHeadersBaseAdapter<Category> {
    /**
     * The palette builder reassigns both colours at every new initial letter, and the first item
     * always starts a group, so these starting values are replaced before any use.
     */
    private int firstColor = R.drawable.dark_list_item_selector;
    private int secondColor = R.drawable.light_list_item_selector;
    /**
     * Holds one drawable resource per list position. generateItemBackgroundColorPalette builds it
     * and getView reads it in non-podcast scope, so it has to be rebuilt after any change to the
     * list's order or size.
     */
    private ArrayList<Integer> itemColorPalette;
    private ProgramsListFragment.Scope mScope;

    public ProgrammesListAdapter(ProgramsListFragment.Scope scope) {
        super();
        mScope = scope;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (mScope == ProgramsListFragment.Scope.RADIOSTATION) {
            HeaderViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.stickyheaderslistview_header,
                        null);
                holder = new HeaderViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (HeaderViewHolder) convertView.getTag();
            }

            String title = getItem(position).getTitle();
            final String headerText = (title != null && title.length() > 0) ? title.substring(0, 1) : "";
            holder.headerTextView.setText(headerText);
            return convertView;
        } else {
            return new View(parent.getContext());
        }
    }

    @Override
    public long getHeaderId(int position) {
        String title = getItem(position).getTitle();
        // Titles with the same first character share a header id equal to that character's code.
        // For example, "Rock" and "Rap" both give 82 and fall under one header. A null or empty
        // title gives 0.
        return (title != null && title.length() > 0) ? title.charAt(0) : 0L;
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Context context = parent.getContext();
        final Category item = getItem(position);

        // The scope never changes after construction, so a recycled view always carries the holder
        // type that this branch casts to.
        if (mScope == ProgramsListFragment.Scope.PODCAST) {

            PodcastHolder holder;

            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.podcastlist_list_item, null);
                holder = new PodcastHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (PodcastHolder) convertView.getTag();
            }

            holder.programNameTextView.setText(item.getTitle());

            if (!TextUtils.isEmpty(item.getProgramLogo())) {
                int imageHeight = context.getResources().getDimensionPixelSize(R.dimen.program_image_height);
                int imageWidth = context.getResources().getDimensionPixelSize(R.dimen.program_image_height);
                String completeImageUrl = ImageUrlHelper.getCompleteImageUrl(item.getProgramLogo(), imageWidth,
                        imageHeight);
                holder.stationImageView.setImageURI(completeImageUrl);
            } else {
                // Clearing the image keeps a recycled row from showing the previous item's logo
                // when this item has none.
                holder.stationImageView.setImageURI((String) null);
            }
        } else {

            ProgrammeHolder holder;

            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.programmelist_list_item, null);
                holder = new ProgrammeHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ProgrammeHolder) convertView.getTag();
            }

            String episodeCountText = parent.getContext().getResources().getString(R.string.episode_count_text);

            holder.programNameTextView.setText(item.getTitle());
            holder.programDescriptionTextView.setText(item.getDescription());
            holder.episodeCountTextView.setText(item.getNbrOfEpisodes() + " " + episodeCountText);

            if (!TextUtils.isEmpty(item.getStationLogo())) {
                String imageUrl = ImageUrlHelper.getImageUrl(item.getStationLogo(),
                        ImageUrlHelper.getListIconSize());
                holder.stationImageView.setImageURI(imageUrl);
            }

            // The palette is indexed by position, so this throws if the palette was never built or
            // is shorter than the list.
            convertView.setBackgroundResource(itemColorPalette.get(position));
        }
        return convertView;
    }

    public void sortAlphabetically() {
        // Reorders the adapter's list in place, so getItem returns different items for the same
        // positions afterwards. The notify call then redraws the rows.
        Collections.sort(mObjectList, alphabeticCategoryComparator);
        notifyDataSetChanged();
    }

    public static Comparator<Category> alphabeticCategoryComparator = new Comparator<Category>() {

        @Override
        public int compare(Category lhs, Category rhs) {
            // Case is ignored, so "apple" sorts before "Banana" even though 'B' comes before 'a'
            // in char order.
            return lhs.getTitle().compareToIgnoreCase(rhs.getTitle());
        }
    };

    /**
     * Each letter group gets a run that starts dark and then alternates, because the parity of the
     * group's start index decides which colour counts as first. For titles A1, A2, A3, B1, index 0
     * starts group A at even parity and gives dark, light, dark. Index 3 starts group B at odd
     * parity, so second becomes dark and index 3 takes it. Every title must be non-null and
     * non-empty, since its first character is taken.
     */
    public void generateItemBackgroundColorPalette() {
        itemColorPalette = new ArrayList<>();
        String previousLetter = "";

        for (int i = 0; i < mObjectList.size(); i++) {
            if (!previousLetter.equals(mObjectList.get(i).getTitle().substring(0, 1))) {
                previousLetter = mObjectList.get(i).getTitle().substring(0, 1);

                if (i % 2 == 0) {
                    firstColor = R.drawable.dark_list_item_selector;
                    secondColor = R.drawable.light_list_item_selector;
                } else {
                    firstColor = R.drawable.light_list_item_selector;
                    secondColor = R.drawable.dark_list_item_selector;
                }
            }

            itemColorPalette.add(i % 2 == 0 ? firstColor : secondColor);
        }
    }

    @Override
    public void onResponse(List<Category> response) {
        // The base class handles the response first, so the sort and the palette work on the new
        // list. Podcast scope keeps the order as received and builds no palette, because its rows
        // never read one.
        super.onResponse(response);
        if (mScope != ProgramsListFragment.Scope.PODCAST) {
            sortAlphabetically();
            generateItemBackgroundColorPalette();
        }
    }

    public static class HeaderViewHolder {
        @BindView(R.id.stickyheaderslistview_header_textview)
        TextView headerTextView;

        HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public static class ProgrammeHolder {
        @BindView(R.id.programmelist_textview_program_name)
        public TextView programNameTextView;
        @BindView(R.id.programmelist_textview_episodecount)
        public TextView episodeCountTextView;
        @BindView(R.id.programmelist_textview_program_description)
        public TextView programDescriptionTextView;
        @BindView(R.id.programmelist_imageview_station)
        public SimpleDraweeView stationImageView;

        ProgrammeHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public static class PodcastHolder {
        @BindView(R.id.programmelist_textview_program_name)
        public TextView programNameTextView;
        @BindView(R.id.programmelist_imageview_station)
        public SimpleDraweeView stationImageView;

        PodcastHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
