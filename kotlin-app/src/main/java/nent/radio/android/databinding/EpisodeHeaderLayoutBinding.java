/*
 * Declares the view handles and the info variable of the episode header layout. setInfo is left to
 * the implementing class, which writes the views. Every static inflate method ends in
 * inflateInternal with R.layout.episode_header_layout, while the bind methods attach to a view
 * that is already inflated. The forms without a component argument use DataBindingUtil's default
 * component. Callers set a HeaderCellInfo and can read it back through getInfo(); the
 * implementation applies it on the next binding pass.
 */
package nent.radio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import nent.radio.android.R;
import nent.radio.android.classes.adapters.EpisodeDetailListAdapter;
import nent.radio.android.classes.ui.customViews.CustomPlayButtonView;

/**
 * Binding for the episode header: cover, overline, headline, body and a play button whose label
 * and icon follow info.isPlaying.
 */
public abstract class EpisodeHeaderLayoutBinding extends ViewDataBinding {
    @NonNull
    public final TextView bodyTextView;

    @NonNull
    public final ImageView coverImageView;

    @NonNull
    public final TextView headlineTextView;

    @NonNull
    public final TextView overlineTextView;

    @NonNull
    public final CustomPlayButtonView playButton;

    /**
     * Stays null until setInfo is called; a null value shows empty texts and the play state.
     */
    @Bindable
    protected EpisodeDetailListAdapter.HeaderCellInfo mInfo;

    /**
     * The views arrive already looked up by the subclass. This base only stores them, so each
     * field is final and set exactly once.
     */
    protected EpisodeHeaderLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView bodyTextView, ImageView coverImageView, TextView headlineTextView,
        TextView overlineTextView, CustomPlayButtonView playButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bodyTextView = bodyTextView;
        this.coverImageView = coverImageView;
        this.headlineTextView = headlineTextView;
        this.overlineTextView = overlineTextView;
        this.playButton = playButton;
    }

    /**
     * Implementations store the value and request a rebind, so the views change on the next
     * binding pass rather than inside this call.
     */
    public abstract void setInfo(@Nullable EpisodeDetailListAdapter.HeaderCellInfo info);

    @Nullable
    public EpisodeDetailListAdapter.HeaderCellInfo getInfo() {
        // Returns whatever was last passed to setInfo, without reading any view.
        return mInfo;
    }

    @NonNull
    public static EpisodeHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, the parent only supplies layout parameters, and the caller adds
        // the view itself.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EpisodeHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<EpisodeHeaderLayoutBinding>inflateInternal(inflater, R.layout.episode_header_layout, root, attachToRoot, component);
    }

    @NonNull
    public static EpisodeHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root view gets no layout parameters from a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EpisodeHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<EpisodeHeaderLayoutBinding>inflateInternal(inflater, R.layout.episode_header_layout, null, false, component);
    }

    /**
     * Binds a view inflated from R.layout.episode_header_layout, as the adapter does.
     */
    @NonNull
    public static EpisodeHeaderLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EpisodeHeaderLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks the binding up by this layout id, so the view must have been inflated from
        // episode_header_layout.
        return (EpisodeHeaderLayoutBinding)bind(component, view, R.layout.episode_header_layout);
    }
}
