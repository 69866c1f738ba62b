/*
 * Wires the application's dependency graph: a root singleton component builds a fixed set of
 * app-wide services once each, and nested components for retained activity state, activities,
 * fragments, views, view models and services hand those services to Android classes that ask to be
 * injected. Control goes down a chain of builders, each of which captures its parent components
 * and creates the next component. Injection methods call static factory methods and
 * member-injector helpers in a set order. The singleton services live in memoizing providers held
 * by the root component and shared by every child. Those providers dispatch through an integer id,
 * so each id must match the service it builds.
 */
package com.alravik.android.news;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.alravik.android.configuration.ILocalPropertiesConfiguration;
import com.alravik.android.configuration.IStoreData;
import com.alravik.android.content.IAnalyticsService;
import com.alravik.android.euclid_repository.IApiEnvironment;
import com.alravik.android.euclid_repository.IPreferencesRepository;
import com.alravik.android.euclid_repository.IReaderProfileRepository;
import com.alravik.android.news.comments.CommentActivity;
import com.alravik.android.news.comments.CommentActivity_MembersInjector;
import com.alravik.android.news.comments.CoralCommentingFragment;
import com.alravik.android.news.comments.CoralCommentingFragment_MembersInjector;
import com.alravik.android.news.di.ActivityScopedModule_ProvideDeeplinkingServiceFactory;
import com.alravik.android.news.di.ActivityScopedModule_ProvideHideAdViewFactory;
import com.alravik.android.news.di.ActivityScopedModule_ProvideNavModuleServiceFactory;
import com.alravik.android.news.di.ActivityScopedModule_ProvideReportingServiceFactory;
import com.alravik.android.news.di.ActivityScopedModule_ProvideSectionEnumServiceFactory;
import com.alravik.android.news.di.ActivityScopedModule_ProvideWeatherUrlProducerFactory;
import com.alravik.android.news.di.SingleInstanceServicesModule;
import com.alravik.android.news.di.SingleInstanceServicesModule_ProvideAnalyticsServiceFactory;
import com.alravik.android.news.di.SingleInstanceServicesModule_ProvideApiEvironmentManagerFactory;
import com.alravik.android.news.di.SingleInstanceServicesModule_ProvideAppConfigFactory;
import com.alravik.android.news.di.SingleInstanceServicesModule_ProvideLocalPropertiesConfigurationFactory;
import com.alravik.android.news.di.SingleInstanceServicesModule_ProvidePrefencesRepositoryFactory;
import com.alravik.android.news.di.SingleInstanceServicesModule_ProvideReaderProfileRepositoryFactory;
import com.alravik.android.news.di.SingleInstanceServicesModule_ProvideStoreDataFactory;
import com.alravik.android.news.features.base.BaseActivity;
import com.alravik.android.news.features.base.BaseActivity_MembersInjector;
import com.alravik.android.news.features.base.news.SectionNewsListFragment;
import com.alravik.android.news.features.base.news.SectionNewsListFragment_MembersInjector;
import com.alravik.android.news.features.front.ActivityNavigation;
import com.alravik.android.news.features.front.ActivityNavigation_MembersInjector;
import com.alravik.android.news.features.front.view.WeatherModuleCustomView;
import com.alravik.android.news.features.front.view.WeatherModuleCustomView_MembersInjector;
import com.alravik.android.news.features.settings.SettingsView;
import com.alravik.android.news.features.settings.SettingsView_MembersInjector;
import com.alravik.android.news.features.settings.test_options.ActivityRemoteConfigQA;
import com.alravik.android.news.features.settings.test_options.ActivityRemoteConfigQA_MembersInjector;
import com.alravik.android.news.features.settings.test_options.ActivityTargetingQA;
import com.alravik.android.news.features.settings.test_options.ActivityTargetingQA_MembersInjector;
import com.alravik.android.news.features.settings.test_options.SettingsFragment;
import com.alravik.android.news.features.splash.ActivityLoading;
import com.alravik.android.news.features.splash.ActivityLoading_MembersInjector;
import com.alravik.android.news.settings.ActivityDownloadAllArticles;
import com.alravik.android.news.settings.ActivityDownloadAllArticles_MembersInjector;
import com.alravik.android.news.settings.ActivitySubscriptionSupport;
import com.alravik.android.news.settings.ActivitySubscriptionSupport_MembersInjector;
import com.alravik.android.news.settings.FaqActivity;
import com.alravik.android.news.settings.FaqActivity_MembersInjector;
import com.alravik.android.news.settings.FeedbackActivity;
import com.alravik.android.news.settings.FeedbackActivity_MembersInjector;
import com.alravik.android.news.settings.SettingsActivity;
import com.alravik.android.news.settings.SettingsActivity_MembersInjector;
import com.alravik.android.news.settings.home_selection.ActivityHomeScreenSelection;
import com.alravik.android.news.settings.home_selection.ActivityHomeScreenSelection_MembersInjector;
import com.alravik.android.news.settings.test_options.ActivityAppStateSetter;
import com.alravik.android.news.settings.test_options.ActivityAppStateSetter_MembersInjector;
import com.alravik.android.news.settings.test_options.ActivityLocationPicker;
import com.alravik.android.news.settings.test_options.ActivityLocationPicker_MembersInjector;
import com.alravik.android.utils.INavModuleService;
import com.alravik.android.weather.ActivityWeather;
import com.alravik.android.weather.ActivityWeatherLocations;
import com.alravik.android.weather.ActivityWeatherLocations_MembersInjector;
import com.alravik.android.weather.ActivityWeatherSearch;
import com.alravik.android.weather.ActivityWeatherSearch_MembersInjector;
import com.alravik.android.weather.ActivityWeather_MembersInjector;
import com.alravik.android.weather.FragmentWeatherLocations;
import com.alravik.android.weather.FragmentWeatherLocations_MembersInjector;
import com.alravik.android.weather.views.WeatherMultiLocationView;
import com.alravik.android.weather.views.WeatherMultiLocationView_MembersInjector;
import com.alravik.android.weather.views.WeatherRadarView;
import com.alravik.android.weather.views.WeatherRadarView_MembersInjector;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * Root component for the whole application, and the only place that holds the six memoized
 * singleton providers. Every child component keeps a reference back to this instance so it can
 * read those providers. The unchecked and rawtypes warnings are suppressed because the switching
 * providers cast Object results to their generic type T.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerEuclidApp_HiltComponents_SingletonC extends EuclidApp_HiltComponents.SingletonC {
  // Supplies the application Context and Application that the preference, local-properties,
  // store-data and navigation factories need; it is set once in the constructor and never
  // replaced.
  private final ApplicationContextModule applicationContextModule;

  // Self-reference passed to nested builders and providers, so that each child component and
  // SwitchingProvider reaches the same root instance and its shared provider fields.
  private final DaggerEuclidApp_HiltComponents_SingletonC singletonC = this;

  // Each of these six provider fields is assigned exactly once in initialize() and wraps a
  // SwitchingProvider in DoubleCheck. The first get() builds the instance and later calls return
  // that same object, so all injected classes share one analytics service, one preferences
  // repository, and so on.
  private Provider<IAnalyticsService> provideAnalyticsServiceProvider;

  private Provider<IApiEnvironment> provideApiEvironmentManagerProvider;

  private Provider<IPreferencesRepository> providePrefencesRepositoryProvider;

  private Provider<ILocalPropertiesConfiguration> provideLocalPropertiesConfigurationProvider;

  private Provider<IReaderProfileRepository> provideReaderProfileRepositoryProvider;

  private Provider<IStoreData> provideStoreDataProvider;

  // Private, so a graph can only be made through Builder.build(), which has already checked that
  // the context module is present.
  private DaggerEuclidApp_HiltComponents_SingletonC(
      ApplicationContextModule applicationContextModuleParam) {
    this.applicationContextModule = applicationContextModuleParam;
    // Runs after the module field is assigned; the provider fields stay null until this call
    // finishes, so no provider may be read from inside the constructor before it.
    initialize(applicationContextModuleParam);

  }

  // Entry point for creating the root component; the caller must supply an
  // ApplicationContextModule before calling build().
  public static Builder builder() {
    return new Builder();
  }

  // Builds the preferences repository from the application context. Only SwitchingProvider id 0
  // calls it, so through the memoizing provider it runs at most once per component.
  private IPreferencesRepository iPreferencesRepository() {
    return SingleInstanceServicesModule_ProvidePrefencesRepositoryFactory.providePrefencesRepository(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  // Depends on the shared preferences provider, not on a fresh repository. For example, if
  // ActivityLoading is the first class injected, provider id 2 calls this method, which calls
  // providePrefencesRepositoryProvider.get(); that creates the repository first, so two singletons
  // are built in the order preferences, then API environment. The app config argument comes from a
  // static factory call made here, and this component does not cache it.
  private IApiEnvironment iApiEnvironment() {
    return SingleInstanceServicesModule_ProvideApiEvironmentManagerFactory.provideApiEvironmentManager(providePrefencesRepositoryProvider.get(), SingleInstanceServicesModule_ProvideAppConfigFactory.provideAppConfig());
  }

  // Reached only through SwitchingProvider id 3; builds the local-properties configuration from
  // the application context.
  private ILocalPropertiesConfiguration iLocalPropertiesConfiguration() {
    return SingleInstanceServicesModule_ProvideLocalPropertiesConfigurationFactory.provideLocalPropertiesConfiguration(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  // Like iApiEnvironment(), this reuses the single shared preferences repository, so the reader
  // profile repository and every injected class see the same preferences object.
  private IReaderProfileRepository iReaderProfileRepository() {
    return SingleInstanceServicesModule_ProvideReaderProfileRepositoryFactory.provideReaderProfileRepository(providePrefencesRepositoryProvider.get());
  }

  // Reached only through SwitchingProvider id 5; builds the store data object from the application
  // context.
  private IStoreData iStoreData() {
    return SingleInstanceServicesModule_ProvideStoreDataFactory.provideStoreData(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  // Creates all six singleton providers before any of them is used. iApiEnvironment() and
  // iReaderProfileRepository() read providePrefencesRepositoryProvider, so that field must be
  // non-null by the time either provider's get() runs. Assigning every field here, before the
  // constructor returns, ensures that.
  @SuppressWarnings("unchecked")
  private void initialize(final ApplicationContextModule applicationContextModuleParam) {
    // Each integer passed here is the case label that SwitchingProvider.get() uses to pick a
    // builder. Changing a number without changing the matching case would hand back an object of
    // the wrong type, which fails with a ClassCastException at the caller.
    this.providePrefencesRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<IPreferencesRepository>(singletonC, 0));
    this.provideAnalyticsServiceProvider = DoubleCheck.provider(new SwitchingProvider<IAnalyticsService>(singletonC, 1));
    this.provideApiEvironmentManagerProvider = DoubleCheck.provider(new SwitchingProvider<IApiEnvironment>(singletonC, 2));
    this.provideLocalPropertiesConfigurationProvider = DoubleCheck.provider(new SwitchingProvider<ILocalPropertiesConfiguration>(singletonC, 3));
    this.provideReaderProfileRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<IReaderProfileRepository>(singletonC, 4));
    this.provideStoreDataProvider = DoubleCheck.provider(new SwitchingProvider<IStoreData>(singletonC, 5));
  }

  // The application class has no injected members, so there is nothing to set here.
  @Override
  public void injectEuclidApp(EuclidApp euclidApp) {
  }

  // Each call returns a new builder, and each build() on it creates a separate
  // ActivityRetainedCImpl with its own lifecycle provider. Only the singleton providers are
  // shared.
  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedCBuilder(singletonC);
  }

  // Service components hang directly off the root and do not go through the retained-activity or
  // activity levels.
  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    return new ServiceCBuilder(singletonC);
  }

  // Collects the one required module for the root component. Calling build() without setting it
  // fails.
  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    /**
     * Rejects null right away with a NullPointerException, so build() can tell "never set" apart
     * from a bad argument.
     */
    public Builder applicationContextModule(
        ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder singleInstanceServicesModule(
        SingleInstanceServicesModule singleInstanceServicesModule) {
      Preconditions.checkNotNull(singleInstanceServicesModule);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException naming ApplicationContextModule if
     * applicationContextModule was never set. Each successful call creates a new, independent root
     * graph with its own singletons.
     */
    public EuclidApp_HiltComponents.SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new DaggerEuclidApp_HiltComponents_SingletonC(applicationContextModule);
    }
  }

  // Needs no input beyond the root, because a retained component holds nothing except its
  // lifecycle provider.
  private static final class ActivityRetainedCBuilder implements EuclidApp_HiltComponents.ActivityRetainedC.Builder {
    private final DaggerEuclidApp_HiltComponents_SingletonC singletonC;

    private ActivityRetainedCBuilder(DaggerEuclidApp_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public EuclidApp_HiltComponents.ActivityRetainedC build() {
      return new ActivityRetainedCImpl(singletonC);
    }
  }

  // Requires the Activity before build(). It keeps the retained component it was made from, so
  // every activity component built from it shares that retained component's lifecycle.
  private static final class ActivityCBuilder implements EuclidApp_HiltComponents.ActivityC.Builder {
    private final DaggerEuclidApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(DaggerEuclidApp_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      // A null activity fails here with NullPointerException, and an activity that was never set
      // fails in build() with IllegalStateException.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public EuclidApp_HiltComponents.ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonC, activityRetainedCImpl, activity);
    }
  }

  // Builder for views attached to a fragment. It carries the full chain of root, retained,
  // activity and fragment components so the new component can reach any of them.
  private static final class ViewWithFragmentCBuilder implements EuclidApp_HiltComponents.ViewWithFragmentC.Builder {
    private final DaggerEuclidApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(DaggerEuclidApp_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public EuclidApp_HiltComponents.ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonC, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  // Created by ActivityCImpl.fragmentComponentBuilder(); the fragment is required, and each
  // build() makes a new FragmentCImpl bound to the same activity component.
  private static final class FragmentCBuilder implements EuclidApp_HiltComponents.FragmentC.Builder {
    private final DaggerEuclidApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(DaggerEuclidApp_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public EuclidApp_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonC, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  // Builder for views attached directly to an activity, with no fragment level in between.
  private static final class ViewCBuilder implements EuclidApp_HiltComponents.ViewC.Builder {
    private final DaggerEuclidApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(DaggerEuclidApp_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public EuclidApp_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonC, activityRetainedCImpl, activityCImpl, view);
    }
  }

  // View-model components hang off the retained component, not the activity, so they share the
  // lifecycle that outlives a single activity instance.
  private static final class ViewModelCBuilder implements EuclidApp_HiltComponents.ViewModelC.Builder {
    private final DaggerEuclidApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelCBuilder(DaggerEuclidApp_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    /**
     * The SavedStateHandle is required; null fails here, and a handle that was never set fails in
     * build().
     */
    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public EuclidApp_HiltComponents.ViewModelC build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      return new ViewModelCImpl(singletonC, activityRetainedCImpl, savedStateHandle);
    }
  }

  // Builder for Android services; it links only to the root, so services can see only the
  // singleton bindings.
  private static final class ServiceCBuilder implements EuclidApp_HiltComponents.ServiceC.Builder {
    private final DaggerEuclidApp_HiltComponents_SingletonC singletonC;

    private Service service;

    private ServiceCBuilder(DaggerEuclidApp_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public EuclidApp_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonC, service);
    }
  }

  // Component for fragment-bound views. It defines no injection methods, so it only holds the
  // references to its parent chain.
  private static final class ViewWithFragmentCImpl extends EuclidApp_HiltComponents.ViewWithFragmentC {
    private final DaggerEuclidApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(DaggerEuclidApp_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  // Fragment-level component. Its inject methods fill fragment members from the root's singleton
  // providers and from static activity-scoped factory calls made at each injection.
  private static final class FragmentCImpl extends EuclidApp_HiltComponents.FragmentC {
    private final DaggerEuclidApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(DaggerEuclidApp_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    /**
     * SettingsFragment receives no members here, so the call is a no-op.
     */
    @Override
    public void injectSettingsFragment(SettingsFragment settingsFragment) {
    }

    /**
     * Each public inject method forwards to a private helper that returns the instance; the helper
     * holds the actual order of member assignments.
     */
    @Override
    public void injectCoralCommentingFragment(CoralCommentingFragment coralCommentingFragment) {
      injectCoralCommentingFragment2(coralCommentingFragment);
    }

    @Override
    public void injectSectionNewsListFragment(SectionNewsListFragment sectionNewsListFragment) {
      injectSectionNewsListFragment2(sectionNewsListFragment);
    }

    @Override
    public void injectFragmentWeatherLocations(
        FragmentWeatherLocations fragmentWeatherLocations) {
      injectFragmentWeatherLocations2(fragmentWeatherLocations);
    }

    /**
     * Fragments reuse their activity's view-model factory, so a fragment and its activity resolve
     * view models the same way.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    /**
     * Views created inside this fragment get a component chain that includes this fragment
     * component.
     */
    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder(singletonC, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    /**
     * Preferences and analytics come from the shared singletons. The app config comes from a
     * static factory call made for this injection alone.
     */
    private CoralCommentingFragment injectCoralCommentingFragment2(
        CoralCommentingFragment instance) {
      CoralCommentingFragment_MembersInjector.injectPrefences(instance, singletonC.providePrefencesRepositoryProvider.get());
      CoralCommentingFragment_MembersInjector.injectConfig(instance, SingleInstanceServicesModule_ProvideAppConfigFactory.provideAppConfig());
      CoralCommentingFragment_MembersInjector.injectAnalytics(instance, singletonC.provideAnalyticsServiceProvider.get());
      return instance;
    }

    /**
     * The weather URL producer comes from a static factory called for each injection, so two
     * fragments may not receive the same object. Only the preferences repository is certain to be
     * shared.
     */
    private SectionNewsListFragment injectSectionNewsListFragment2(
        SectionNewsListFragment instance) {
      SectionNewsListFragment_MembersInjector.injectWeatherUrlProducer(instance, ActivityScopedModule_ProvideWeatherUrlProducerFactory.provideWeatherUrlProducer());
      SectionNewsListFragment_MembersInjector.injectPreferencesRepository(instance, singletonC.providePrefencesRepositoryProvider.get());
      return instance;
    }

    /**
     * Same pattern as the other fragment helpers: two shared singletons, plus a weather URL
     * producer from a factory called anew for each fragment.
     */
    private FragmentWeatherLocations injectFragmentWeatherLocations2(
        FragmentWeatherLocations instance) {
      FragmentWeatherLocations_MembersInjector.injectAnalyticsService(instance, singletonC.provideAnalyticsServiceProvider.get());
      FragmentWeatherLocations_MembersInjector.injectPreferencesRepository(instance, singletonC.providePrefencesRepositoryProvider.get());
      FragmentWeatherLocations_MembersInjector.injectWeatherUrlProducer(instance, ActivityScopedModule_ProvideWeatherUrlProducerFactory.provideWeatherUrlProducer());
      return instance;
    }
  }

  // View-level component for views hosted directly by an activity. Each inject method fills view
  // members from the root singletons or from static factories.
  private static final class ViewCImpl extends EuclidApp_HiltComponents.ViewC {
    private final DaggerEuclidApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(DaggerEuclidApp_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl, View viewParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    @Override
    public void injectWeatherModuleCustomView(WeatherModuleCustomView weatherModuleCustomView) {
      injectWeatherModuleCustomView2(weatherModuleCustomView);
    }

    @Override
    public void injectSettingsView(SettingsView settingsView) {
      injectSettingsView2(settingsView);
    }

    @Override
    public void injectWeatherMultiLocationView(
        WeatherMultiLocationView weatherMultiLocationView) {
      injectWeatherMultiLocationView2(weatherMultiLocationView);
    }

    @Override
    public void injectWeatherRadarView(WeatherRadarView weatherRadarView) {
      injectWeatherRadarView2(weatherRadarView);
    }

    /**
     * Fills only the preferences repository, taken from the shared singleton.
     */
    private WeatherModuleCustomView injectWeatherModuleCustomView2(
        WeatherModuleCustomView instance) {
      WeatherModuleCustomView_MembersInjector.injectPreferencesRepo(instance, singletonC.providePrefencesRepositoryProvider.get());
      return instance;
    }

    /**
     * Members are assigned in a fixed order: analytics, app config, preferences, store data. Three
     * of them are shared singletons; the app config is fetched through the static factory at this
     * call.
     */
    private SettingsView injectSettingsView2(SettingsView instance) {
      SettingsView_MembersInjector.injectAnalytics(instance, singletonC.provideAnalyticsServiceProvider.get());
      SettingsView_MembersInjector.injectApplicationConfiguration(instance, SingleInstanceServicesModule_ProvideAppConfigFactory.provideAppConfig());
      SettingsView_MembersInjector.injectPreferencesRepository(instance, singletonC.providePrefencesRepositoryProvider.get());
      SettingsView_MembersInjector.injectStoreData(instance, singletonC.provideStoreDataProvider.get());
      return instance;
    }

    /**
     * The hide-ad dialog and reporting service come from static activity-scoped factories called
     * at this injection, so this view holds its own results of those calls. Analytics and
     * preferences are the shared singletons.
     */
    private WeatherMultiLocationView injectWeatherMultiLocationView2(
        WeatherMultiLocationView instance) {
      WeatherMultiLocationView_MembersInjector.injectAnalytics(instance, singletonC.provideAnalyticsServiceProvider.get());
      WeatherMultiLocationView_MembersInjector.injectApplicationConfiguration(instance, SingleInstanceServicesModule_ProvideAppConfigFactory.provideAppConfig());
      WeatherMultiLocationView_MembersInjector.injectPreferencesRepository(instance, singletonC.providePrefencesRepositoryProvider.get());
      WeatherMultiLocationView_MembersInjector.injectHideAdDialog(instance, ActivityScopedModule_ProvideHideAdViewFactory.provideHideAdView());
      WeatherMultiLocationView_MembersInjector.injectReportingService(instance, ActivityScopedModule_ProvideReportingServiceFactory.provideReportingService());
      return instance;
    }

    /**
     * Only the store data singleton is injected, through provider id 5.
     */
    private WeatherRadarView injectWeatherRadarView2(WeatherRadarView instance) {
      WeatherRadarView_MembersInjector.injectStoreData(instance, singletonC.provideStoreDataProvider.get());
      return instance;
    }
  }

  // Component for view models. It holds the retained component so view models share that
  // lifecycle, but it exposes no bindings of its own.
  private static final class ViewModelCImpl extends EuclidApp_HiltComponents.ViewModelC {
    private final DaggerEuclidApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    private ViewModelCImpl(DaggerEuclidApp_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    /**
     * The map is empty, so no view model is looked up through this component; any key lookup
     * against it finds nothing.
     */
    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      return ImmutableMap.<String, Provider<ViewModel>>of();
    }
  }

  // Activity-level component. It serves as the parent for fragment, view and view-model builders,
  // and provides one inject method per activity type. Despite the scope, it caches nothing itself:
  // activity-scoped values come from static factory calls made at each injection.
  private static final class ActivityCImpl extends EuclidApp_HiltComponents.ActivityC {
    private final DaggerEuclidApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(DaggerEuclidApp_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    @Override
    public void injectCommentActivity(CommentActivity commentActivity) {
      injectCommentActivity2(commentActivity);
    }

    @Override
    public void injectBaseActivity(BaseActivity baseActivity) {
      injectBaseActivity2(baseActivity);
    }

    @Override
    public void injectActivityNavigation(ActivityNavigation activityNavigation) {
      injectActivityNavigation2(activityNavigation);
    }

    @Override
    public void injectActivityRemoteConfigQA(
        ActivityRemoteConfigQA activityRemoteConfigQA) {
      injectActivityRemoteConfigQA2(activityRemoteConfigQA);
    }

    @Override
    public void injectActivityTargetingQA(ActivityTargetingQA activityTargetingQA) {
      injectActivityTargetingQA2(activityTargetingQA);
    }

    @Override
    public void injectActivityLoading(ActivityLoading activityLoading) {
      injectActivityLoading2(activityLoading);
    }

    @Override
    public void injectActivityDownloadAllArticles(
        ActivityDownloadAllArticles activityDownloadAllArticles) {
      injectActivityDownloadAllArticles2(activityDownloadAllArticles);
    }

    @Override
    public void injectActivitySubscriptionSupport(
        ActivitySubscriptionSupport activitySubscriptionSupport) {
      injectActivitySubscriptionSupport2(activitySubscriptionSupport);
    }

    @Override
    public void injectFaqActivity(FaqActivity faqActivity) {
      injectFaqActivity2(faqActivity);
    }

    @Override
    public void injectFeedbackActivity(FeedbackActivity feedbackActivity) {
      injectFeedbackActivity2(feedbackActivity);
    }

    @Override
    public void injectSettingsActivity(SettingsActivity settingsActivity) {
      injectSettingsActivity2(settingsActivity);
    }

    @Override
    public void injectActivityHomeScreenSelection(
        ActivityHomeScreenSelection activityHomeScreenSelection) {
      injectActivityHomeScreenSelection2(activityHomeScreenSelection);
    }

    @Override
    public void injectActivityAppStateSetter(
        ActivityAppStateSetter activityAppStateSetter) {
      injectActivityAppStateSetter2(activityAppStateSetter);
    }

    @Override
    public void injectActivityLocationPicker(
        ActivityLocationPicker activityLocationPicker) {
      injectActivityLocationPicker2(activityLocationPicker);
    }

    @Override
    public void injectActivityWeatherLocations(
        ActivityWeatherLocations activityWeatherLocations) {
      injectActivityWeatherLocations2(activityWeatherLocations);
    }

    @Override
    public void injectActivityWeatherSearch(ActivityWeatherSearch activityWeatherSearch) {
      injectActivityWeatherSearch2(activityWeatherSearch);
    }

    @Override
    public void injectActivityWeather(ActivityWeather activityWeather) {
      injectActivityWeather2(activityWeather);
    }

    /**
     * Builds a new view-model factory wrapper on every call, using the Application, an empty key
     * set and a new ViewModelCBuilder. Because the key set is empty, no view model is marked for
     * creation through the ViewModelC map.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonC.applicationContextModule), ImmutableSet.<String>of(), new ViewModelCBuilder(singletonC, activityRetainedCImpl));
    }

    /**
     * Same empty set as the one passed to the factory above; the two must agree for lookups to
     * behave consistently.
     */
    @Override
    public Set<String> getViewModelKeys() {
      return ImmutableSet.<String>of();
    }

    /**
     * Returns a new builder on each call. Any component built from it shares this activity's
     * retained component.
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonC, activityRetainedCImpl);
    }

    /**
     * Each fragment gets a builder that already holds this activity component and its retained
     * parent.
     */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonC, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonC, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Builds a navigation service from the application context on each call. Only ActivityWeather
     * uses it, so every ActivityWeather injection receives its own instance.
     */
    private INavModuleService iNavModuleService() {
      return ActivityScopedModule_ProvideNavModuleServiceFactory.provideNavModuleService(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule));
    }

    private CommentActivity injectCommentActivity2(CommentActivity instance) {
      CommentActivity_MembersInjector.injectPrefences(instance, singletonC.providePrefencesRepositoryProvider.get());
      return instance;
    }

    /**
     * The preferences repository is the shared singleton. The weather URL producer comes from a
     * static factory call, made again for each activity injected.
     */
    private BaseActivity injectBaseActivity2(BaseActivity instance) {
      BaseActivity_MembersInjector.injectPreferencesRepository(instance, singletonC.providePrefencesRepositoryProvider.get());
      BaseActivity_MembersInjector.injectWeatherUrlProducer(instance, ActivityScopedModule_ProvideWeatherUrlProducerFactory.provideWeatherUrlProducer());
      return instance;
    }

    private ActivityNavigation injectActivityNavigation2(ActivityNavigation instance) {
      ActivityNavigation_MembersInjector.injectPreferencesRepository(instance, singletonC.providePrefencesRepositoryProvider.get());
      ActivityNavigation_MembersInjector.injectWeatherUrlProducer(instance, ActivityScopedModule_ProvideWeatherUrlProducerFactory.provideWeatherUrlProducer());
      return instance;
    }

    private ActivityRemoteConfigQA injectActivityRemoteConfigQA2(ActivityRemoteConfigQA instance) {
      ActivityRemoteConfigQA_MembersInjector.injectAnalytics(instance, singletonC.provideAnalyticsServiceProvider.get());
      ActivityRemoteConfigQA_MembersInjector.injectPreferences(instance, singletonC.providePrefencesRepositoryProvider.get());
      ActivityRemoteConfigQA_MembersInjector.injectAppConfig(instance, SingleInstanceServicesModule_ProvideAppConfigFactory.provideAppConfig());
      return instance;
    }

    private ActivityTargetingQA injectActivityTargetingQA2(ActivityTargetingQA instance) {
      ActivityTargetingQA_MembersInjector.injectPreferences(instance, singletonC.providePrefencesRepositoryProvider.get());
      return instance;
    }

    /**
     * The only member is the API environment, whose first get() also forces the preferences
     * repository to be created, as described at iApiEnvironment().
     */
    private ActivityLoading injectActivityLoading2(ActivityLoading instance) {
      ActivityLoading_MembersInjector.injectApiEnvironment(instance, singletonC.provideApiEvironmentManagerProvider.get());
      return instance;
    }

    /**
     * The preferences member is set through SettingsActivity's members injector before this
     * class's own members, so the field declared on SettingsActivity is filled first. The
     * activities below that repeat this call follow the same order.
     */
    private ActivityDownloadAllArticles injectActivityDownloadAllArticles2(
        ActivityDownloadAllArticles instance) {
      SettingsActivity_MembersInjector.injectPreferences(instance, singletonC.providePrefencesRepositoryProvider.get());
      ActivityDownloadAllArticles_MembersInjector.injectAnalytics(instance, singletonC.provideAnalyticsServiceProvider.get());
      ActivityDownloadAllArticles_MembersInjector.injectApiEnvironment(instance, singletonC.provideApiEvironmentManagerProvider.get());
      return instance;
    }

    /**
     * Also uses SettingsActivity's preferences injection, then fills the app config from the
     * static factory and the local-properties configuration from singleton provider id 3.
     */
    private ActivitySubscriptionSupport injectActivitySubscriptionSupport2(
        ActivitySubscriptionSupport instance) {
      SettingsActivity_MembersInjector.injectPreferences(instance, singletonC.providePrefencesRepositoryProvider.get());
      ActivitySubscriptionSupport_MembersInjector.injectAppConfig(instance, SingleInstanceServicesModule_ProvideAppConfigFactory.provideAppConfig());
      ActivitySubscriptionSupport_MembersInjector.injectLocalPropertiesConfiguration(instance, singletonC.provideLocalPropertiesConfigurationProvider.get());
      return instance;
    }

    private FaqActivity injectFaqActivity2(FaqActivity instance) {
      SettingsActivity_MembersInjector.injectPreferences(instance, singletonC.providePrefencesRepositoryProvider.get());
      FaqActivity_MembersInjector.injectAppConfig(instance, SingleInstanceServicesModule_ProvideAppConfigFactory.provideAppConfig());
      return instance;
    }

    private FeedbackActivity injectFeedbackActivity2(FeedbackActivity instance) {
      SettingsActivity_MembersInjector.injectPreferences(instance, singletonC.providePrefencesRepositoryProvider.get());
      FeedbackActivity_MembersInjector.injectAnalytics(instance, singletonC.provideAnalyticsServiceProvider.get());
      return instance;
    }

    private SettingsActivity injectSettingsActivity2(SettingsActivity instance) {
      SettingsActivity_MembersInjector.injectPreferences(instance, singletonC.providePrefencesRepositoryProvider.get());
      return instance;
    }

    private ActivityHomeScreenSelection injectActivityHomeScreenSelection2(
        ActivityHomeScreenSelection instance) {
      SettingsActivity_MembersInjector.injectPreferences(instance, singletonC.providePrefencesRepositoryProvider.get());
      ActivityHomeScreenSelection_MembersInjector.injectConfigs(instance, SingleInstanceServicesModule_ProvideAppConfigFactory.provideAppConfig());
      ActivityHomeScreenSelection_MembersInjector.injectAnalytics(instance, singletonC.provideAnalyticsServiceProvider.get());
      return instance;
    }

    /**
     * Gets both the preferences repository and the reader profile repository. The reader profile
     * repository was itself built from that same preferences instance, so both fields refer to one
     * shared preferences object.
     */
    private ActivityAppStateSetter injectActivityAppStateSetter2(
        ActivityAppStateSetter instance) {
      ActivityAppStateSetter_MembersInjector.injectPreferences(instance, singletonC.providePrefencesRepositoryProvider.get());
      ActivityAppStateSetter_MembersInjector.injectReaderProfileRepository(instance, singletonC.provideReaderProfileRepositoryProvider.get());
      return instance;
    }

    private ActivityLocationPicker injectActivityLocationPicker2(ActivityLocationPicker instance) {
      ActivityLocationPicker_MembersInjector.injectPreferences(instance, singletonC.providePrefencesRepositoryProvider.get());
      return instance;
    }

    /**
     * The section enum service comes from a static factory call made at this injection. Analytics
     * and preferences are shared singletons.
     */
    private ActivityWeatherLocations injectActivityWeatherLocations2(
        ActivityWeatherLocations instance) {
      ActivityWeatherLocations_MembersInjector.injectAnalytics(instance, singletonC.provideAnalyticsServiceProvider.get());
      ActivityWeatherLocations_MembersInjector.injectSectionEnum(instance, ActivityScopedModule_ProvideSectionEnumServiceFactory.provideSectionEnumService());
      ActivityWeatherLocations_MembersInjector.injectPreferencesRepository(instance, singletonC.providePrefencesRepositoryProvider.get());
      return instance;
    }

    private ActivityWeatherSearch injectActivityWeatherSearch2(ActivityWeatherSearch instance) {
      ActivityWeatherSearch_MembersInjector.injectPreferencesRepository(instance, singletonC.providePrefencesRepositoryProvider.get());
      ActivityWeatherSearch_MembersInjector.injectWeatherUrlProducer(instance, ActivityScopedModule_ProvideWeatherUrlProducerFactory.provideWeatherUrlProducer());
      ActivityWeatherSearch_MembersInjector.injectAnalytics(instance, singletonC.provideAnalyticsServiceProvider.get());
      ActivityWeatherSearch_MembersInjector.injectSectionEnum(instance, ActivityScopedModule_ProvideSectionEnumServiceFactory.provideSectionEnumService());
      return instance;
    }

    /**
     * The widest injection in the graph: seven members in a fixed order. Analytics and preferences
     * are shared singletons. The app config, deep-linking, section enum and weather URL producer
     * come from static factories called here. The navigation service is built from the application
     * context through iNavModuleService().
     */
    private ActivityWeather injectActivityWeather2(ActivityWeather instance) {
      ActivityWeather_MembersInjector.injectAnalytics(instance, singletonC.provideAnalyticsServiceProvider.get());
      ActivityWeather_MembersInjector.injectPreferencesRepository(instance, singletonC.providePrefencesRepositoryProvider.get());
      ActivityWeather_MembersInjector.injectApplicationConfiguration(instance, SingleInstanceServicesModule_ProvideAppConfigFactory.provideAppConfig());
      ActivityWeather_MembersInjector.injectDeeplinking(instance, ActivityScopedModule_ProvideDeeplinkingServiceFactory.provideDeeplinkingService());
      ActivityWeather_MembersInjector.injectSectionEnum(instance, ActivityScopedModule_ProvideSectionEnumServiceFactory.provideSectionEnumService());
      ActivityWeather_MembersInjector.injectNavigationModuleService(instance, iNavModuleService());
      ActivityWeather_MembersInjector.injectWeatherUrlProducer(instance, ActivityScopedModule_ProvideWeatherUrlProducerFactory.provideWeatherUrlProducer());
      return instance;
    }
  }

  // Service component. It provides no injection methods, so it only keeps the link to the root.
  private static final class ServiceCImpl extends EuclidApp_HiltComponents.ServiceC {
    private final DaggerEuclidApp_HiltComponents_SingletonC singletonC;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(DaggerEuclidApp_HiltComponents_SingletonC singletonC,
        Service serviceParam) {
      this.singletonC = singletonC;


    }
  }

  // Component that outlives single activity instances, for example across configuration changes.
  // It holds one memoized lifecycle object that is shared by every activity and view-model
  // component built beneath it.
  private static final class ActivityRetainedCImpl extends EuclidApp_HiltComponents.ActivityRetainedC {
    private final DaggerEuclidApp_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * Assigned once in initialize() and wrapped in DoubleCheck, so every
     * getActivityRetainedLifecycle() call on this component returns the same lifecycle object.
     */
    private Provider<ActivityRetainedLifecycle> lifecycleProvider;

    private ActivityRetainedCImpl(DaggerEuclidApp_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;


      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // Id 0 is the only case the nested SwitchingProvider handles; any other id would throw
      // AssertionError on first get().
      this.lifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonC, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonC, activityRetainedCImpl);
    }

    /**
     * The first call creates the lifecycle through the memoizing provider. Later calls return that
     * cached object.
     */
    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return lifecycleProvider.get();
    }

    /**
     * Provider scoped to the retained component, separate from the root's SwitchingProvider, so
     * its ids start again from zero without clashing.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final DaggerEuclidApp_HiltComponents_SingletonC singletonC;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(DaggerEuclidApp_HiltComponents_SingletonC singletonC,
          ActivityRetainedCImpl activityRetainedCImpl, int id) {
        this.singletonC = singletonC;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Dispatches on the id fixed at construction. Because DoubleCheck wraps this provider, the
        // case runs at most once per retained component.
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          return (T) ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();

          // Reached only for an id with no case. It fails fast with the bad id in the message
          // instead of returning null.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Root-level provider that turns an integer id into a call to the matching builder method. It
  // keeps the component's provider fields uniform while each still builds a different type.
  private static final class SwitchingProvider<T> implements Provider<T> {
    private final DaggerEuclidApp_HiltComponents_SingletonC singletonC;

    /**
     * Fixed for the life of the provider. It selects one case in get() and never changes
     * afterwards.
     */
    private final int id;

    SwitchingProvider(DaggerEuclidApp_HiltComponents_SingletonC singletonC, int id) {
      this.singletonC = singletonC;
      this.id = id;
    }

    // Each id matches the order of the providers set up in initialize().
    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      // No case caches anything; repeat calls return the same object only because each provider is
      // wrapped in DoubleCheck in initialize(). Calling get() on a raw SwitchingProvider would
      // build a new object every time.
      switch (id) {
        case 0:
        return (T) singletonC.iPreferencesRepository();

        case 1:
        // The analytics service needs no context or other singleton, so the static factory is
        // called directly without a helper method on the component.
        return (T) SingleInstanceServicesModule_ProvideAnalyticsServiceFactory.provideAnalyticsService();

        case 2:
        // This case can trigger case 0 through the preferences provider. The order of creation
        // then follows from dependencies, not from the id numbers.
        return (T) singletonC.iApiEnvironment();

        case 3:
        return (T) singletonC.iLocalPropertiesConfiguration();

        case 4:
        // Like case 2, this reads the memoized preferences provider, so it reuses the repository
        // if it already exists and creates it otherwise.
        return (T) singletonC.iReaderProfileRepository();

        case 5:
        return (T) singletonC.iStoreData();

        // Any id outside 0 to 5 lands here and throws AssertionError carrying the id, which
        // exposes a mismatch between initialize() and these cases on first use.
        default: throw new AssertionError(id);
      }
    }
  }
}
