/*
 * Declares the typed view fields and the viewModel variable for the data-bound activity_main
 * layout. setViewModel is left abstract; ActivityMainBindingImpl supplies it together with the
 * binding logic. Every static inflate and bind method goes through ViewDataBinding with
 * R.layout.activity_main, so the data binding library builds the binding for that layout. The
 * overloads without a component argument fill in DataBindingUtil's default component. The view
 * fields are final and are set once in the constructor from views that the subclass finds.
 */
package nent.radio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import nent.radio.android.R;
import nent.radio.android.classes.ui.customViews.CustomToolbar;
import nent.radio.android.classes.ui.viewModels.MainViewModel;

public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final CoordinatorLayout adContainer;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final CoordinatorLayout bottomBarContainer;

  @NonNull
  public final BottomNavigationView bottomNavigationView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final CardView coverImageCardView;

  @NonNull
  public final ImageView miniPlayerImageView;

  @NonNull
  public final ToggleButton miniPlayerPlayPauseButton;

  @NonNull
  public final FragmentContainerView navigationHostFragment;

  @NonNull
  public final ProgressBar playButtonLoader;

  @NonNull
  public final LinearLayout playerContainer;

  @NonNull
  public final FragmentContainerView playerFragment;

  @NonNull
  public final FrameLayout playerFragmentContainer;

  @NonNull
  public final ViewPager2 playerViewPager;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FrameLayout slidingPanel;

  @NonNull
  public final CustomToolbar toolbar;

  @Bindable
  protected MainViewModel mViewModel;

  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CoordinatorLayout adContainer, BottomAppBar bottomAppBar,
      CoordinatorLayout bottomBarContainer, BottomNavigationView bottomNavigationView,
      CoordinatorLayout coordinatorLayout, CardView coverImageCardView,
      ImageView miniPlayerImageView, ToggleButton miniPlayerPlayPauseButton,
      FragmentContainerView navigationHostFragment, ProgressBar playButtonLoader,
      LinearLayout playerContainer, FragmentContainerView playerFragment,
      FrameLayout playerFragmentContainer, ViewPager2 playerViewPager,
      ConstraintLayout rootLayout, FrameLayout slidingPanel, CustomToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.bottomAppBar = bottomAppBar;
    this.bottomBarContainer = bottomBarContainer;
    this.bottomNavigationView = bottomNavigationView;
    this.coordinatorLayout = coordinatorLayout;
    this.coverImageCardView = coverImageCardView;
    this.miniPlayerImageView = miniPlayerImageView;
    this.miniPlayerPlayPauseButton = miniPlayerPlayPauseButton;
    this.navigationHostFragment = navigationHostFragment;
    this.playButtonLoader = playButtonLoader;
    this.playerContainer = playerContainer;
    this.playerFragment = playerFragment;
    this.playerFragmentContainer = playerFragmentContainer;
    this.playerViewPager = playerViewPager;
    this.rootLayout = rootLayout;
    this.slidingPanel = slidingPanel;
    this.toolbar = toolbar;
  }

  /**
   * Abstract so the implementation can record the change in its dirty flags and schedule a rebind,
   * not just store the field.
   */
  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which stays null unless one has been installed
    // with setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_main and builds its binding; the result is cast to this
    // type, so the layout ID must belong to this binding.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the returned root has no parent until the
    // caller adds it, for example through setContentView.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the parentless overload, but with an explicit component instead of the default one.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View view) {
    // Binds an already inflated activity_main view tree using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout ID tells the library which binding to create for the view; the cast relies on the
    // view coming from activity_main.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
