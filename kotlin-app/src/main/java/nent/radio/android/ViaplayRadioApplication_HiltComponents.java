/*
 * Defines the Dagger component tree that Hilt builds for the app. SingletonC is the root, and
 * ServiceC and ActivityRetainedC are its children. ActivityRetainedC is the parent of ActivityC
 * and ViewModelC, ActivityC is the parent of FragmentC and ViewC, and FragmentC is the parent of
 * ViewWithFragmentC. Each parent-child link comes from a small builder module that names the child
 * in its subcomponents and binds the child's Builder to Hilt's generic builder type, so Hilt's
 * component managers can create children without knowing these classes. Each component also
 * extends the injector interfaces of the Android classes it injects, which is how a service,
 * activity, fragment or view reaches its injection method.
 */
package nent.radio.android;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

import nent.radio.android.classes.di.AppModule;
import nent.radio.android.classes.di.ServiceModule;
import nent.radio.android.classes.player.PlayerService_GeneratedInjector;
import nent.radio.android.classes.player.SleepModeService_GeneratedInjector;
import nent.radio.android.classes.ui.activities.MainActivity_GeneratedInjector;
import nent.radio.android.classes.ui.activities.OnboardingGuideActivity_GeneratedInjector;
import nent.radio.android.classes.ui.customViews.CustomToolbar_GeneratedInjector;
import nent.radio.android.classes.ui.customViews.FeedSectionView_GeneratedInjector;
import nent.radio.android.classes.ui.fragments.AccountFragment_GeneratedInjector;
import nent.radio.android.classes.ui.fragments.ChannelDetailFragment_GeneratedInjector;
import nent.radio.android.classes.ui.fragments.ChannelsGridFragment_GeneratedInjector;
import nent.radio.android.classes.ui.fragments.DeveloperOptionsFragment_GeneratedInjector;
import nent.radio.android.classes.ui.fragments.EpisodeDetailFragment_GeneratedInjector;
import nent.radio.android.classes.ui.fragments.HomeFragment_GeneratedInjector;
import nent.radio.android.classes.ui.fragments.PlayerFragment_GeneratedInjector;
import nent.radio.android.classes.ui.fragments.PodcastDetailFragment_GeneratedInjector;
import nent.radio.android.classes.ui.fragments.PodcastsGridFragment_GeneratedInjector;
import nent.radio.android.classes.ui.fragments.PodcastsListFragment_GeneratedInjector;
import nent.radio.android.classes.ui.fragments.SettingsFragment_GeneratedInjector;
import nent.radio.android.classes.ui.fragments.bottomSheets.ContentDetailBottomSheetFragment_GeneratedInjector;
import nent.radio.android.classes.ui.fragments.bottomSheets.SleepTimerBottomSheetFragment_GeneratedInjector;
import nent.radio.android.classes.ui.viewModels.AccountViewModel_HiltModules;
import nent.radio.android.classes.ui.viewModels.ChannelDetailViewModel_HiltModules;
import nent.radio.android.classes.ui.viewModels.ChannelsGridViewModel_HiltModules;
import nent.radio.android.classes.ui.viewModels.ContentDetailBottomSheetViewModel_HiltModules;
import nent.radio.android.classes.ui.viewModels.DeveloperOptionsViewModel_HiltModules;
import nent.radio.android.classes.ui.viewModels.EpisodeDetailViewModel_HiltModules;
import nent.radio.android.classes.ui.viewModels.HomeViewModel_HiltModules;
import nent.radio.android.classes.ui.viewModels.MainViewModel_HiltModules;
import nent.radio.android.classes.ui.viewModels.PlayerViewModel_HiltModules;
import nent.radio.android.classes.ui.viewModels.PodcastDetailViewModel_HiltModules;
import nent.radio.android.classes.ui.viewModels.PodcastsGridViewModel_HiltModules;
import nent.radio.android.classes.ui.viewModels.PodcastsListViewModel_HiltModules;
import nent.radio.android.classes.ui.viewModels.SettingsViewModel_HiltModules;

/**
 * A class containing access to all the components and builders of those components that are
 * installed.
 */
public final class ViaplayRadioApplication_HiltComponents {
  /**
   * The private constructor keeps the class as a namespace for the nested types, so it is never
   * instantiated.
   */
  private ViaplayRadioApplication_HiltComponents() {
  }

  /**
   * Any component that installs this module becomes the parent of ServiceC. SingletonC installs
   * it, so ServiceC can use every binding in the singleton graph.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * Binds exposes the concrete Builder as Hilt's ServiceComponentBuilder without a hand-written
     * implementation. ServiceComponentBuilderEntryPoint on SingletonC hands out that type.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * SingletonC installs this module, which places ActivityRetainedC directly below the singleton
   * scope.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * Lets Hilt request ActivityRetainedComponentBuilder through the builder entry point that
     * SingletonC implements, and receive ActivityRetainedC.Builder.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * ActivityRetainedC installs this module, so ActivityC is its child and activity bindings can
   * draw on retained bindings.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * ActivityRetainedC also installs this module, so ViewModelC is a sibling of ActivityC rather
   * than its child. View model bindings therefore cannot see bindings that exist only in
   * ActivityC, FragmentC or the view components.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * ActivityC installs this module, so ViewC sees activity bindings but none from FragmentC.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * ActivityC installs this module, making FragmentC a child of the activity component with access
   * to its bindings.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * FragmentC installs this module, so ViewWithFragmentC sits below a fragment and can use
   * fragment bindings that ViewC cannot reach.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Root component. ApplicationContextModule is built with the application instance and supplies
   * it as the application Context. AppModule adds the app-wide bindings, and the two builder
   * modules attach ActivityRetainedC and ServiceC. The Singleton scope keeps one instance of each
   * singleton-scoped binding for each instance of this component. The extended entry points let
   * Hilt code that only holds the root obtain the child builders and the fragment context flag.
   */
  @Component(
      modules = {
          AppModule.class,
          ApplicationContextModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements ViaplayRadioApplication_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Installs ServiceModule, so its bindings are visible only here and not to activities, fragments
   * or view models. Injection works through this component for the three service types whose
   * injector interfaces it extends. Unlike SingletonC and ActivityRetainedC, it carries no scope
   * annotation.
   */
  @Subcomponent(
      modules = ServiceModule.class
  )
  public abstract static class ServiceC implements ServiceComponent,
      PlayerService_GeneratedInjector,
      SleepModeService_GeneratedInjector,
      ViaplayMessagingService_GeneratedInjector,
      GeneratedComponent {
    /**
     * Extends ServiceComponentBuilder so that the Binds method in ServiceCBuilderModule can expose
     * this builder under Hilt's type.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Holds the KeyModule of each of the thirteen view models and the retained lifecycle module. The
   * BindsModule of the same thirteen view models is installed one level down, in ViewModelC. The
   * ActivityRetainedScoped annotation keeps one instance of each binding with that scope for each
   * instance of this component. The two builder modules make ActivityC and ViewModelC its
   * children.
   */
  @Subcomponent(
      modules = {
          AccountViewModel_HiltModules.KeyModule.class,
          ChannelDetailViewModel_HiltModules.KeyModule.class,
          ChannelsGridViewModel_HiltModules.KeyModule.class,
          ContentDetailBottomSheetViewModel_HiltModules.KeyModule.class,
          DeveloperOptionsViewModel_HiltModules.KeyModule.class,
          EpisodeDetailViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HomeViewModel_HiltModules.KeyModule.class,
          MainViewModel_HiltModules.KeyModule.class,
          PlayerViewModel_HiltModules.KeyModule.class,
          PodcastDetailViewModel_HiltModules.KeyModule.class,
          PodcastsGridViewModel_HiltModules.KeyModule.class,
          PodcastsListViewModel_HiltModules.KeyModule.class,
          SettingsViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Extends ActivityRetainedComponentBuilder so the Binds method in
    // ActivityRetainedCBuilderModule can hand this builder to Hilt's manager through the
    // SingletonC entry point.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Holds the BindsModule of each view model together with the view model factory module.
   * HiltViewModelFactory reaches this component through ViewModelFactoriesEntryPoint to obtain
   * view model instances. It has no scope annotation and installs no builder modules, so it has no
   * children.
   */
  @Subcomponent(
      modules = {
          AccountViewModel_HiltModules.BindsModule.class,
          ChannelDetailViewModel_HiltModules.BindsModule.class,
          ChannelsGridViewModel_HiltModules.BindsModule.class,
          ContentDetailBottomSheetViewModel_HiltModules.BindsModule.class,
          DeveloperOptionsViewModel_HiltModules.BindsModule.class,
          EpisodeDetailViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HomeViewModel_HiltModules.BindsModule.class,
          MainViewModel_HiltModules.BindsModule.class,
          PlayerViewModel_HiltModules.BindsModule.class,
          PodcastDetailViewModel_HiltModules.BindsModule.class,
          PodcastsGridViewModel_HiltModules.BindsModule.class,
          PodcastsListViewModel_HiltModules.BindsModule.class,
          SettingsViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // Extends ViewModelComponentBuilder so the Binds method in ViewModelCBuilderModule can expose
    // this builder to Hilt.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Activity-level component. The DefaultViewModelFactories and HiltViewModelFactory entry points
   * give activities the view model factory that ViewModelC backs. MainActivity and
   * OnboardingGuideActivity are the activities injected through it. Its builder modules attach
   * FragmentC and ViewC, and the entry points for those builders are how fragments and views
   * inside an activity get their components.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          ViewCBuilderModule.class
      }
  )
  public abstract static class ActivityC implements ActivityComponent,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      DefaultViewModelFactories.ActivityEntryPoint,
      MainActivity_GeneratedInjector,
      OnboardingGuideActivity_GeneratedInjector,
      GeneratedComponent {
    // Extends ActivityComponentBuilder so the Binds method in ActivityCBuilderModule can expose
    // this builder under Hilt's type.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Fragment-level component that extends the injectors of thirteen fragments, including two
   * bottom sheets. DefaultViewModelFactories.FragmentEntryPoint supplies fragments with the view
   * model factory. The ViewWithFragmentComponentBuilderEntryPoint lets views created inside a
   * fragment obtain ViewWithFragmentC.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements FragmentComponent, AccountFragment_GeneratedInjector,
      ChannelDetailFragment_GeneratedInjector,
      ChannelsGridFragment_GeneratedInjector,
      DeveloperOptionsFragment_GeneratedInjector,
      EpisodeDetailFragment_GeneratedInjector,
      HomeFragment_GeneratedInjector,
      PlayerFragment_GeneratedInjector,
      PodcastDetailFragment_GeneratedInjector,
      PodcastsGridFragment_GeneratedInjector,
      PodcastsListFragment_GeneratedInjector,
      SettingsFragment_GeneratedInjector,
      ContentDetailBottomSheetFragment_GeneratedInjector,
      SleepTimerBottomSheetFragment_GeneratedInjector,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      DefaultViewModelFactories.FragmentEntryPoint,
      GeneratedComponent {
    /**
     * Extends FragmentComponentBuilder so the Binds method in FragmentCBuilderModule can expose
     * this builder to Hilt.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Adds no modules or injector interfaces of its own, so it offers only the bindings it inherits
   * from FragmentC and the components above it.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Extends ViewWithFragmentComponentBuilder so the Binds method in
     * ViewWithFragmentCBuilderModule can expose this builder.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Injects CustomToolbar and FeedSectionView. As a child of ActivityC, these views get activity
   * and retained bindings but no fragment bindings, and this component adds no modules of its own.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, CustomToolbar_GeneratedInjector,
      FeedSectionView_GeneratedInjector,
      GeneratedComponent {
    /**
     * Extends ViewComponentBuilder so the Binds method in ViewCBuilderModule can expose this
     * builder to Hilt.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }
}
