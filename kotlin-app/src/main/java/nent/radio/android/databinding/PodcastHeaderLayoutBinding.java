/*
 * Exposes the views of the podcast header layout as final fields and holds the header info object
 * that a subclass renders into them. Callers get an instance either by inflating
 * R.layout.podcast_header_layout through the static inflate overloads or by attaching to an
 * already inflated view with bind. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones, which then call into
 * ViewDataBinding. The concrete setInfo lives in a subclass, so getInfo only returns what that
 * subclass last stored.
 */
package nent.radio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import nent.radio.android.R;
import nent.radio.android.classes.adapters.PodcastDetailListAdapter;

/**
 * Every view field is assigned once in the constructor and marked non-null, so a caller can read
 * them right after inflate or bind without checks.
 */
public abstract class PodcastHeaderLayoutBinding extends ViewDataBinding {
    @NonNull
    public final TextView bodyTextView;

    @NonNull
    public final CardView coverImageCardView;

    @NonNull
    public final ImageView coverImageView;

    @NonNull
    public final TextView episodesListTextView;

    @NonNull
    public final TextView headlineTextView;

    @NonNull
    public final TextView overlineTextView;

    @NonNull
    public final ConstraintLayout programInfoContainer;

    @NonNull
    public final ConstraintLayout titleView;

    /**
     * Last header info passed to setInfo; it stays null until a value is set, and getInfo returns
     * it unchanged.
     */
    @Bindable
    protected PodcastDetailListAdapter.HeaderCellInfo mInfo;

    protected PodcastHeaderLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView bodyTextView, CardView coverImageCardView, ImageView coverImageView,
        TextView episodesListTextView, TextView headlineTextView, TextView overlineTextView,
        ConstraintLayout programInfoContainer, ConstraintLayout titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bodyTextView = bodyTextView;
        this.coverImageCardView = coverImageCardView;
        this.coverImageView = coverImageView;
        this.episodesListTextView = episodesListTextView;
        this.headlineTextView = headlineTextView;
        this.overlineTextView = overlineTextView;
        this.programInfoContainer = programInfoContainer;
        this.titleView = titleView;
    }

    /**
     * Implementations store the info and schedule a rebind; the annotation allows null.
     */
    public abstract void setInfo(@Nullable PodcastDetailListAdapter.HeaderCellInfo info);

    @Nullable
    public PodcastDetailListAdapter.HeaderCellInfo getInfo() {
        return mInfo;
    }

    @NonNull
    public static PodcastHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PodcastHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.podcast_header_layout, root, attachToRoot, component);
    }

    @NonNull
    public static PodcastHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PodcastHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view to a hierarchy itself.
        return ViewDataBinding.<PodcastHeaderLayoutBinding>inflateInternal(inflater, R.layout.podcast_header_layout, null, false, component);
    }

    @NonNull
    public static PodcastHeaderLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PodcastHeaderLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // Returns the binding for an existing view inflated from the podcast header layout; the
        // cast assumes the view came from that layout.
        return (PodcastHeaderLayoutBinding)bind(component, view, R.layout.podcast_header_layout);
    }
}
