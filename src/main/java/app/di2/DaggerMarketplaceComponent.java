package app.di2;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.work.ListenableWorker;

import app.analytics.Analytics2;
import app.di3.AdobeAnalyticsInitializerFactory;
import app.di3.AppConfigFactory;
import app.di3.CalligraphyModule;
import app.di3.DeviceDataStoreFactory;
import app.di3.DeviceModule;
import app.di3.DeviceRepositoryFactory;
import app.di3.DynatraceModule;
import app.di3.DynatraceServiceFactory;
import app.di3.HttpClientFactory;
import app.di3.MeltaTecDataStoreFactory;
import app.di3.MeltaTecModule;
import app.di3.MeltaTecSessionFactory;
import app.di3.SystemServiceModule;
import app.meltatec.MeltaTecSession;

import au.com.mivozo.marketplace.application.MarketplaceApplication;
import au.com.mivozo.marketplace.application.MarketplaceApplicationMembersInjector;
import au.com.mivozo.marketplace.base.application.WorkScheduler;
import au.com.mivozo.marketplace.base.data.device.DeviceDataStore;
import au.com.mivozo.marketplace.base.data.meltatec.MeltaTecDataStore;
import au.com.mivozo.marketplace.common.application.AdobeAnalyticsInitializer;
import au.com.mivozo.marketplace.common.application.AppConfig;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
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
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import device.DeviceRepository;

import io.github.inflationx.viewpump.ViewPump;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

/**
 * The app's components, in the shape of Dagger's generated Hilt components: the singleton component
 * (built by r_2), the activity-retained component under it, then the activity, fragment and view
 * components, the service component and the view-model component. Bindings come from the project's
 * modules through their factories; singletons are held in DoubleCheck.
 *
 * Not bound yet, because their implementations are in parts that are not in the build: the
 * application's TelematicsRepository (TelematicsRepositoryFactory, TelematicsModule: the telematics
 * part) and IprRepository (IprRepositoryFactory, IprModule: the auth part), and the workers'
 * assisted factories (CatalogueWorker needs chat.navigation.SessionRepository).
 */
public final class DaggerMarketplaceComponent {
  private DaggerMarketplaceComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  /** The singleton component, whose bindings live as long as the application. */
  public abstract static class SingletonC implements GeneratedComponent, MarketplaceApplicationInjector,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint {
  }

  public abstract static class ActivityRetainedC implements GeneratedComponent, ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
  }

  public abstract static class ActivityC implements GeneratedComponent, ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint {
  }

  public abstract static class FragmentC implements GeneratedComponent, FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint {
  }

  public abstract static class ViewC implements GeneratedComponent, ViewComponent {
  }

  public abstract static class ViewWithFragmentC implements GeneratedComponent, ViewWithFragmentComponent {
  }

  public abstract static class ServiceC implements GeneratedComponent, ServiceComponent {
  }

  public abstract static class ViewModelC implements GeneratedComponent, ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint {
  }

  private static final class SingletonCImpl extends SingletonC {
    private final ApplicationContextModule applicationContextModule;
    private final SystemServiceModule systemServiceModule = new SystemServiceModule();
    private final DynatraceModule dynatraceModule = new DynatraceModule();
    private final DeviceModule deviceModule = new DeviceModule();
    private final MeltaTecModule meltaTecModule = new MeltaTecModule();
    private final CalligraphyModule calligraphyModule = new CalligraphyModule();

    private final Provider<Context> contextProvider;
    private final Provider<AppConfig> appConfigProvider;
    private final Provider<Analytics2> analyticsProvider;
    private final Provider<DeviceDataStore> deviceDataStoreProvider;
    private final Provider<DeviceRepository> deviceRepositoryProvider;
    private final Provider<MeltaTecDataStore> meltaTecDataStoreProvider;
    private final Provider<MeltaTecSession> meltaTecSessionProvider;
    private final Provider<AdobeAnalyticsInitializer> adobeAnalyticsInitializerProvider;
    private final Provider<ViewPump> viewPumpProvider;
    private final Provider<HiltWorkerFactory> hiltWorkerFactoryProvider;
    private final Provider<WorkScheduler> workSchedulerProvider;

    private SingletonCImpl(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = applicationContextModule;
      this.contextProvider = ApplicationContextModule_ProvideContextFactory.create(applicationContextModule);
      this.appConfigProvider = DoubleCheck.provider(AppConfigFactory.create(systemServiceModule));
      this.analyticsProvider = DoubleCheck.provider(DynatraceServiceFactory.create(dynatraceModule));
      this.deviceDataStoreProvider = DoubleCheck.provider(DeviceDataStoreFactory.create(deviceModule));
      this.deviceRepositoryProvider = DoubleCheck.provider(
          DeviceRepositoryFactory.create(deviceModule, contextProvider, deviceDataStoreProvider));
      this.meltaTecDataStoreProvider = DoubleCheck.provider(MeltaTecDataStoreFactory.create(meltaTecModule));
      this.meltaTecSessionProvider = DoubleCheck.provider(MeltaTecSessionFactory.create(
          meltaTecModule, contextProvider, meltaTecDataStoreProvider, appConfigProvider, analyticsProvider));
      this.adobeAnalyticsInitializerProvider = DoubleCheck.provider(
          AdobeAnalyticsInitializerFactory.create(systemServiceModule, analyticsProvider, appConfigProvider));
      this.viewPumpProvider = DoubleCheck.provider(HttpClientFactory.create(calligraphyModule));
      this.hiltWorkerFactoryProvider = new Provider<HiltWorkerFactory>() {
        @Override
        public HiltWorkerFactory get() {
          return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(workerFactories());
        }
      };
      this.workSchedulerProvider = DoubleCheck.provider(new Provider<WorkScheduler>() {
        @Override
        public WorkScheduler get() {
          return new WorkScheduler(contextProvider.get(), hiltWorkerFactoryProvider.get());
        }
      });
    }

    /** The workers built through Hilt, by class name; the others get WorkManager's default factory. */
    private Map<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>> workerFactories() {
      return Collections.emptyMap();
    }

    @Override
    public void injectMarketplaceApplication(MarketplaceApplication application) {
      MarketplaceApplicationMembersInjector.injectViewPump(application, viewPumpProvider.get());
      MarketplaceApplicationMembersInjector.injectConfiguration(application, appConfigProvider.get());
      MarketplaceApplicationMembersInjector.injectMeltaTecRepository(application, meltaTecSessionProvider.get());
      MarketplaceApplicationMembersInjector.injectDeviceRepository(application, deviceRepositoryProvider.get());
      MarketplaceApplicationMembersInjector.injectSessionRepository(application, analyticsProvider.get());
      MarketplaceApplicationMembersInjector.injectApplicationStartupWorkManager(application, workSchedulerProvider.get());
      MarketplaceApplicationMembersInjector.injectAnalyticsComponent(application, adobeAnalyticsInitializerProvider.get());
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(this);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(this);
    }
  }

  private static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
    private final SingletonCImpl singletonC;
    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public ActivityRetainedC build() {
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonC, savedStateHandleHolder);
    }
  }

  private static final class ActivityRetainedCImpl extends ActivityRetainedC {
    private final SingletonCImpl singletonC;
    private final SavedStateHandleHolder savedStateHandleHolder;
    private final Provider<ActivityRetainedLifecycle> lifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonC, SavedStateHandleHolder savedStateHandleHolder) {
      this.singletonC = singletonC;
      this.savedStateHandleHolder = savedStateHandleHolder;
      this.lifecycleProvider = DoubleCheck.provider(
          ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.create());
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonC, this);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return lifecycleProvider.get();
    }
  }

  private static final class ActivityCBuilder implements ActivityComponentBuilder {
    private final SingletonCImpl singletonC;
    private final ActivityRetainedCImpl activityRetainedC;
    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonC, ActivityRetainedCImpl activityRetainedC) {
      this.singletonC = singletonC;
      this.activityRetainedC = activityRetainedC;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonC, activityRetainedC, activity);
    }
  }

  private static final class ActivityCImpl extends ActivityC {
    private final SingletonCImpl singletonC;
    private final ActivityRetainedCImpl activityRetainedC;
    private final Activity activity;

    private ActivityCImpl(SingletonCImpl singletonC, ActivityRetainedCImpl activityRetainedC, Activity activity) {
      this.singletonC = singletonC;
      this.activityRetainedC = activityRetainedC;
      this.activity = activity;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
          getViewModelKeys(), new ViewModelCBuilder(singletonC, activityRetainedC));
    }

    /** The view models that Hilt builds; with none bound, the default factory builds them. */
    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      return Collections.emptyMap();
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonC, activityRetainedC);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonC, activityRetainedC, this);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonC, activityRetainedC, this);
    }
  }

  private static final class FragmentCBuilder implements FragmentComponentBuilder {
    private final SingletonCImpl singletonC;
    private final ActivityRetainedCImpl activityRetainedC;
    private final ActivityCImpl activityC;
    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonC, ActivityRetainedCImpl activityRetainedC, ActivityCImpl activityC) {
      this.singletonC = singletonC;
      this.activityRetainedC = activityRetainedC;
      this.activityC = activityC;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonC, activityRetainedC, activityC, fragment);
    }
  }

  private static final class FragmentCImpl extends FragmentC {
    private final SingletonCImpl singletonC;
    private final ActivityRetainedCImpl activityRetainedC;
    private final ActivityCImpl activityC;
    private final Fragment fragment;

    private FragmentCImpl(SingletonCImpl singletonC, ActivityRetainedCImpl activityRetainedC, ActivityCImpl activityC,
        Fragment fragment) {
      this.singletonC = singletonC;
      this.activityRetainedC = activityRetainedC;
      this.activityC = activityC;
      this.fragment = fragment;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityC.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder(singletonC, activityRetainedC, activityC, this);
    }
  }

  private static final class ViewCBuilder implements ViewComponentBuilder {
    private final SingletonCImpl singletonC;
    private final ActivityRetainedCImpl activityRetainedC;
    private final ActivityCImpl activityC;
    private View view;

    private ViewCBuilder(SingletonCImpl singletonC, ActivityRetainedCImpl activityRetainedC, ActivityCImpl activityC) {
      this.singletonC = singletonC;
      this.activityRetainedC = activityRetainedC;
      this.activityC = activityC;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonC, activityRetainedC, activityC, view);
    }
  }

  private static final class ViewCImpl extends ViewC {
    private final SingletonCImpl singletonC;
    private final ActivityRetainedCImpl activityRetainedC;
    private final ActivityCImpl activityC;
    private final View view;

    private ViewCImpl(SingletonCImpl singletonC, ActivityRetainedCImpl activityRetainedC, ActivityCImpl activityC,
        View view) {
      this.singletonC = singletonC;
      this.activityRetainedC = activityRetainedC;
      this.activityC = activityC;
      this.view = view;
    }
  }

  private static final class ViewWithFragmentCBuilder implements ViewWithFragmentComponentBuilder {
    private final SingletonCImpl singletonC;
    private final ActivityRetainedCImpl activityRetainedC;
    private final ActivityCImpl activityC;
    private final FragmentCImpl fragmentC;
    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonC, ActivityRetainedCImpl activityRetainedC,
        ActivityCImpl activityC, FragmentCImpl fragmentC) {
      this.singletonC = singletonC;
      this.activityRetainedC = activityRetainedC;
      this.activityC = activityC;
      this.fragmentC = fragmentC;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonC, activityRetainedC, activityC, fragmentC, view);
    }
  }

  private static final class ViewWithFragmentCImpl extends ViewWithFragmentC {
    private final SingletonCImpl singletonC;
    private final ActivityRetainedCImpl activityRetainedC;
    private final ActivityCImpl activityC;
    private final FragmentCImpl fragmentC;
    private final View view;

    private ViewWithFragmentCImpl(SingletonCImpl singletonC, ActivityRetainedCImpl activityRetainedC,
        ActivityCImpl activityC, FragmentCImpl fragmentC, View view) {
      this.singletonC = singletonC;
      this.activityRetainedC = activityRetainedC;
      this.activityC = activityC;
      this.fragmentC = fragmentC;
      this.view = view;
    }
  }

  private static final class ServiceCBuilder implements ServiceComponentBuilder {
    private final SingletonCImpl singletonC;
    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonC, service);
    }
  }

  private static final class ServiceCImpl extends ServiceC {
    private final SingletonCImpl singletonC;
    private final Service service;

    private ServiceCImpl(SingletonCImpl singletonC, Service service) {
      this.singletonC = singletonC;
      this.service = service;
    }
  }

  private static final class ViewModelCBuilder implements ViewModelComponentBuilder {
    private final SingletonCImpl singletonC;
    private final ActivityRetainedCImpl activityRetainedC;
    private SavedStateHandle savedStateHandle;
    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonC, ActivityRetainedCImpl activityRetainedC) {
      this.singletonC = singletonC;
      this.activityRetainedC = activityRetainedC;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public ViewModelC build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonC, activityRetainedC, savedStateHandle, viewModelLifecycle);
    }
  }

  private static final class ViewModelCImpl extends ViewModelC {
    private final SingletonCImpl singletonC;
    private final ActivityRetainedCImpl activityRetainedC;
    private final SavedStateHandle savedStateHandle;
    private final ViewModelLifecycle viewModelLifecycle;

    private ViewModelCImpl(SingletonCImpl singletonC, ActivityRetainedCImpl activityRetainedC,
        SavedStateHandle savedStateHandle, ViewModelLifecycle viewModelLifecycle) {
      this.singletonC = singletonC;
      this.activityRetainedC = activityRetainedC;
      this.savedStateHandle = savedStateHandle;
      this.viewModelLifecycle = viewModelLifecycle;
    }

    /** The view models that Hilt builds, by class; none is bound yet. */
    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      return Collections.emptyMap();
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return Collections.emptyMap();
    }
  }
}
