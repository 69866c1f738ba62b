/*
 * Declares the app's Dagger/Hilt component tree. SingletonC is the root and owns ActivityRetainedC
 * and ServiceC; ActivityRetainedC owns ActivityC and ViewModelC; ActivityC owns FragmentC and
 * ViewC; and FragmentC owns ViewWithFragmentC. Each child is attached by a small module that names
 * it in subcomponents and binds its Builder to the matching Hilt builder interface. The Hilt
 * component managers then fetch that builder through the entry-point interfaces the parent
 * implements. The injector interfaces a component implements decide which activities, fragments
 * and views can be injected at that level.
 */
package com.alravik.android.news;

import com.alravik.android.news.comments.CommentActivity_GeneratedInjector;
import com.alravik.android.news.comments.CoralCommentingFragment_GeneratedInjector;
import com.alravik.android.news.di.ActivityScopedModule;
import com.alravik.android.news.di.SingleInstanceServicesModule;
import com.alravik.android.news.features.base.BaseActivity_GeneratedInjector;
import com.alravik.android.news.features.base.news.SectionNewsListFragment_GeneratedInjector;
import com.alravik.android.news.features.front.ActivityNavigation_GeneratedInjector;
import com.alravik.android.news.features.front.view.WeatherModuleCustomView_GeneratedInjector;
import com.alravik.android.news.features.settings.SettingsView_GeneratedInjector;
import com.alravik.android.news.features.settings.test_options.ActivityRemoteConfigQA_GeneratedInjector;
import com.alravik.android.news.features.settings.test_options.ActivityTargetingQA_GeneratedInjector;
import com.alravik.android.news.features.settings.test_options.SettingsFragment_GeneratedInjector;
import com.alravik.android.news.features.splash.ActivityLoading_GeneratedInjector;
import com.alravik.android.news.settings.ActivityDownloadAllArticles_GeneratedInjector;
import com.alravik.android.news.settings.ActivitySubscriptionSupport_GeneratedInjector;
import com.alravik.android.news.settings.FaqActivity_GeneratedInjector;
import com.alravik.android.news.settings.FeedbackActivity_GeneratedInjector;
import com.alravik.android.news.settings.SettingsActivity_GeneratedInjector;
import com.alravik.android.news.settings.home_selection.ActivityHomeScreenSelection_GeneratedInjector;
import com.alravik.android.news.settings.test_options.ActivityAppStateSetter_GeneratedInjector;
import com.alravik.android.news.settings.test_options.ActivityLocationPicker_GeneratedInjector;
import com.alravik.android.weather.ActivityWeatherLocations_GeneratedInjector;
import com.alravik.android.weather.ActivityWeatherSearch_GeneratedInjector;
import com.alravik.android.weather.ActivityWeather_GeneratedInjector;
import com.alravik.android.weather.FragmentWeatherLocations_GeneratedInjector;
import com.alravik.android.weather.views.WeatherMultiLocationView_GeneratedInjector;
import com.alravik.android.weather.views.WeatherRadarView_GeneratedInjector;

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
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

public final class EuclidApp_HiltComponents {
  /**
   * Private constructor: the class only holds the nested types and is never instantiated.
   */
  private EuclidApp_HiltComponents() {
  }

  @dagger.Module(subcomponents = ViewWithFragmentC.class)
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC, so FragmentC is a child of ActivityC and can use bindings from the
   * activity, activity-retained and singleton levels.
   */
  @dagger.Module(subcomponents = FragmentC.class)
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Also installed in ActivityC, so ViewC sits beside FragmentC rather than under it, and views
   * injected through ViewC cannot see fragment-level bindings.
   */
  @dagger.Module(subcomponents = ViewC.class)
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so ViewModelC is a sibling of ActivityC: view models get
   * retained-level and singleton bindings but none from ActivityC.
   */
  @dagger.Module(subcomponents = ViewModelC.class)
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC; ActivityComponentManager reaches this builder through the
   * ActivityComponentBuilderEntryPoint that ActivityRetainedC implements.
   */
  @dagger.Module(subcomponents = ActivityC.class)
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed in SingletonC; the retained builder is fetched through the
   * ActivityRetainedComponentBuilderEntryPoint wrapper that SingletonC implements.
   */
  @dagger.Module(subcomponents = ActivityRetainedC.class)
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in SingletonC, so services get only singleton-level bindings;
   * ServiceComponentManager obtains the builder through ServiceComponentBuilderEntryPoint.
   */
  @dagger.Module(subcomponents = ServiceC.class)
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  @Component(
      modules = {
          ApplicationContextModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          SingleInstanceServicesModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements EuclidApp_GeneratedInjector,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Activities named by the injector interfaces below get their members injected from this
   * component, and ActivityScopedModule adds the app's activity-level bindings. An activity type
   * missing from this list has no inject method here.
   */
  @Subcomponent(modules = {
      ActivityScopedModule.class,
      FragmentCBuilderModule.class,
      ViewCBuilderModule.class,
      HiltWrapper_ActivityModule.class,
      HiltWrapper_DefaultViewModelFactories_ActivityModule.class
  })
  public abstract static class ActivityC implements CommentActivity_GeneratedInjector,
      BaseActivity_GeneratedInjector,
      ActivityNavigation_GeneratedInjector,
      ActivityRemoteConfigQA_GeneratedInjector,
      ActivityTargetingQA_GeneratedInjector,
      ActivityLoading_GeneratedInjector,
      ActivityDownloadAllArticles_GeneratedInjector,
      ActivitySubscriptionSupport_GeneratedInjector,
      FaqActivity_GeneratedInjector,
      FeedbackActivity_GeneratedInjector,
      SettingsActivity_GeneratedInjector,
      ActivityHomeScreenSelection_GeneratedInjector,
      ActivityAppStateSetter_GeneratedInjector,
      ActivityLocationPicker_GeneratedInjector,
      ActivityWeatherLocations_GeneratedInjector,
      ActivityWeatherSearch_GeneratedInjector,
      ActivityWeather_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // The Builder that ActivityCBuilderModule binds; every subcomponent below declares a Builder
    // of the same kind so that its parent can create it.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Fragments named below are injected here. FragmentEntryPoint gives fragments the default
   * view-model factories, and ViewWithFragmentComponentBuilderEntryPoint lets views inside these
   * fragments obtain a ViewWithFragmentC.
   */
  @Subcomponent(modules = {
      ViewWithFragmentCBuilderModule.class
  })
  public abstract static class FragmentC implements CoralCommentingFragment_GeneratedInjector,
      SectionNewsListFragment_GeneratedInjector,
      SettingsFragment_GeneratedInjector,
      FragmentWeatherLocations_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Has no modules or injectors, so views attached to fragments get only the bindings of FragmentC
   * and its parents.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * The wrapped ViewModelModule is installed here, and ViewModelFactoriesEntryPoint lets
   * HiltViewModelFactory get its view-model factories from this component.
   */
  @Subcomponent(modules = HiltWrapper_HiltViewModelFactory_ViewModelModule.class)
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Has no app modules or injectors, so it provides services only what SingletonC provides.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Custom views named below are injected from this component, whose parent is ActivityC, so they
   * see activity-level bindings.
   */
  @Subcomponent
  public abstract static class ViewC implements WeatherModuleCustomView_GeneratedInjector,
      SettingsView_GeneratedInjector,
      WeatherMultiLocationView_GeneratedInjector,
      WeatherRadarView_GeneratedInjector,
      ViewComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Parent of ActivityC and ViewModelC; the LifecycleModule wrapper and
   * ActivityRetainedLifecycleEntryPoint give it the retained lifecycle that both children share.
   */
  @Subcomponent(modules = {
      ActivityCBuilderModule.class,
      ViewModelCBuilderModule.class,
      HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class
  })
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }
}
