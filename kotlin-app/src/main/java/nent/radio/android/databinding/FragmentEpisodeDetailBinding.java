/*
 * Holds typed references to the episode-detail screen's list, error layout and progress bar,
 * together with the EpisodeDetailViewModel bound to it. The constructor only stores what a
 * subclass has already resolved, including a nested binding for the error layout, and the subclass
 * supplies setViewModel. The static factories inflate R.layout.fragment_episode_detail or attach
 * to a view already inflated from it, with the shorter overloads filling in the default binding
 * component.
 */
package nent.radio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import nent.radio.android.R;
import nent.radio.android.classes.ui.viewModels.EpisodeDetailViewModel;

public abstract class FragmentEpisodeDetailBinding extends ViewDataBinding {

  @NonNull
  public final RecyclerView episodeDetailRecyclerView;

  /**
   * A nested binding object rather than a plain view, so the error layout's own views are reached
   * through its fields.
   */
  @NonNull
  public final ErrorLayoutBinding errorLayout;

  @NonNull
  public final ProgressBar generalProgressBar;

  @Bindable
  protected EpisodeDetailViewModel mViewModel;

  /**
   * The fields are final, so the list, nested error binding and progress bar passed here stay
   * fixed for the binding's lifetime.
   */
  protected FragmentEpisodeDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView episodeDetailRecyclerView, ErrorLayoutBinding errorLayout,
      ProgressBar generalProgressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.episodeDetailRecyclerView = episodeDetailRecyclerView;
    this.errorLayout = errorLayout;
    this.generalProgressBar = generalProgressBar;
  }

  /**
   * The implementing class stores the value and schedules a rebind rather than updating views
   * immediately.
   */
  public abstract void setViewModel(@Nullable EpisodeDetailViewModel viewModel);

  @Nullable
  public EpisodeDetailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentEpisodeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEpisodeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The inflated view is added to root only when attachToRoot is true; otherwise root just
    // supplies layout parameters.
    return ViewDataBinding.<FragmentEpisodeDetailBinding>inflateInternal(inflater, R.layout.fragment_episode_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEpisodeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEpisodeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must attach the returned root view.
    return ViewDataBinding.<FragmentEpisodeDetailBinding>inflateInternal(inflater, R.layout.fragment_episode_detail, null, false, component);
  }

  public static FragmentEpisodeDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEpisodeDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the general result; the view must come from the episode-detail layout.
    return (FragmentEpisodeDetailBinding)bind(component, view, R.layout.fragment_episode_detail);
  }
}
