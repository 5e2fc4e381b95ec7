/*
 * Declares the binding for the podcast-detail layout: three view fields (an error-layout binding,
 * a progress bar, a recycler view) and a bindable PodcastDetailViewModel held in mViewModel. The
 * inflate and bind factories all end in the base class's inflateInternal or bind with
 * R.layout.fragment_podcast_detail, using the default component unless one is given.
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
import nent.radio.android.classes.ui.viewModels.PodcastDetailViewModel;

public abstract class FragmentPodcastDetailBinding extends ViewDataBinding {
  @NonNull
  public final ErrorLayoutBinding errorLayout;

  @NonNull
  public final ProgressBar generalProgressBar;

  @NonNull
  public final RecyclerView podcastDetailRecyclerView;

  /**
   * Stays null until setViewModel is called on the concrete subclass, so getViewModel can return
   * null.
   */
  @Bindable
  protected PodcastDetailViewModel mViewModel;

  protected FragmentPodcastDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ErrorLayoutBinding errorLayout, ProgressBar generalProgressBar,
      RecyclerView podcastDetailRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorLayout = errorLayout;
    this.generalProgressBar = generalProgressBar;
    this.podcastDetailRecyclerView = podcastDetailRecyclerView;
  }

  public abstract void setViewModel(@Nullable PodcastDetailViewModel viewModel);

  @Nullable
  public PodcastDetailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentPodcastDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so it behaves like the deprecated four-argument overload with
    // that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPodcastDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPodcastDetailBinding>inflateInternal(inflater, R.layout.fragment_podcast_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPodcastDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPodcastDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller must add the root view
    // itself.
    return ViewDataBinding.<FragmentPodcastDetailBinding>inflateInternal(inflater, R.layout.fragment_podcast_detail, null, false, component);
  }

  public static FragmentPodcastDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPodcastDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's layout is fragment_podcast_detail.
    return (FragmentPodcastDetailBinding)bind(component, view, R.layout.fragment_podcast_detail);
  }
}
