/*
 * Defines the component tree for the app's dependency graph. SingletonC is the root and holds the
 * app-wide modules; through builder modules it owns ActivityRetainedC and ServiceC,
 * ActivityRetainedC owns ActivityC and ViewModelC, ActivityC owns FragmentC and ViewC, and
 * FragmentC owns ViewWithFragmentC. Each child sees its ancestors' bindings but not those of its
 * siblings or descendants. Every builder module binds a subcomponent's own Builder to the
 * library's generic builder type, so the entry points that expose those builders can create a
 * child on demand.
 */
package ru.syrelio.rider;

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
import dagger.hilt.android.internal.managers.HiltWrapper_ActivitySavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import jakarta.inject.Singleton;

import ru.syrelio.core.data.di.DataModule;
import ru.syrelio.core.location.LocationModule;
import ru.syrelio.core.location.LocationService_GeneratedInjector;
import ru.syrelio.core.location.LocationUpdatesModule;
import ru.syrelio.core.network.di.NetworkModule;
import ru.syrelio.core.network.di.RiderRideApiModule;
import ru.syrelio.core.network.di.WsModule;
import ru.syrelio.feature.auth.account.AccountViewModel_HiltModules;
import ru.syrelio.feature.auth.code.CodeViewModel_HiltModules;
import ru.syrelio.feature.auth.name.NameViewModel_HiltModules;
import ru.syrelio.feature.auth.phone.PhoneViewModel_HiltModules;
import ru.syrelio.feature.auth.session.SessionViewModel_HiltModules;
import ru.syrelio.rider.di.AppModule;
import ru.syrelio.rider.di.RideSocketModule;
import ru.syrelio.rider.home.HomeViewModel_HiltModules;
import ru.syrelio.rider.order.OrderViewModel_HiltModules;
import ru.syrelio.rider.search.SearchViewModel_HiltModules;
import ru.syrelio.rider.tariffs.TariffsViewModel_HiltModules;

public final class RiderApp_HiltComponents {
  private RiderApp_HiltComponents() {
  }

  /**
   * Declares ViewWithFragmentC as a child of whichever component installs this module, which is
   * FragmentC, and binds its Builder to ViewWithFragmentComponentBuilder.
   */
  @dagger.Module(
      subcomponents = RiderApp_HiltComponents.ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC, this makes FragmentC an activity child and exposes its Builder as
   * FragmentComponentBuilder, which ActivityC hands out through
   * FragmentComponentBuilderEntryPoint.
   */
  @dagger.Module(
      subcomponents = RiderApp_HiltComponents.FragmentC.class
  )
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Lists no modules, so a view attached to a fragment resolves only bindings inherited from
   * FragmentC, ActivityC, ActivityRetainedC and SingletonC.
   */
  @Subcomponent
  public static abstract class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Child of ActivityC; it installs only the ViewWithFragmentC builder module and, through its
   * entry points, hands out both that builder and the fragment's default view-model factories.
   */
  @Subcomponent(
      modules = RiderApp_HiltComponents.ViewWithFragmentCBuilderModule.class
  )
  public static abstract class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Child of ActivityC with no modules of its own, so view injection sees activity-level and
   * higher bindings but nothing from FragmentC.
   */
  @Subcomponent
  public static abstract class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Installed in ActivityC, so ViewC hangs under the activity rather than under a fragment.
   */
  @dagger.Module(
      subcomponents = RiderApp_HiltComponents.ViewC.class
  )
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, not ActivityC, so view models resolve against retained and
   * singleton bindings but cannot reach anything bound only in ActivityC.
   */
  @dagger.Module(
      subcomponents = RiderApp_HiltComponents.ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Gathers every view model's BindsModule into one class-keyed ViewModel map that this component
   * offers through ViewModelFactoriesEntryPoint; a view model left off this list is absent from
   * the map, and the list must name the same classes as the KeyModule list in ActivityRetainedC.
   */
  @Subcomponent(
      modules = {
          AccountViewModel_HiltModules.BindsModule.class,
          CodeViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HomeViewModel_HiltModules.BindsModule.class,
          NameViewModel_HiltModules.BindsModule.class,
          OrderViewModel_HiltModules.BindsModule.class,
          PhoneViewModel_HiltModules.BindsModule.class,
          SearchViewModel_HiltModules.BindsModule.class,
          SessionViewModel_HiltModules.BindsModule.class,
          TariffsViewModel_HiltModules.BindsModule.class
      }
  )
  public static abstract class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Installed in ActivityRetainedC, making ActivityC its child and exposing the Builder to
   * ActivityComponentManager through ActivityComponentBuilderEntryPoint.
   */
  @dagger.Module(
      subcomponents = RiderApp_HiltComponents.ActivityC.class
  )
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Also implements MainActivity_GeneratedInjector, so MainActivity's fields come from this
   * component; the modules add activity bindings, default view-model factories and the builders
   * for FragmentC and ViewC.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          RiderApp_HiltComponents.FragmentCBuilderModule.class,
          RiderApp_HiltComponents.ViewCBuilderModule.class
      }
  )
  public static abstract class ActivityC implements ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent, MainActivity_GeneratedInjector {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Holds the KeyModule of each view model, forming the boolean map keyed by the same classes as
   * ViewModelC's map. It also owns ActivityC and ViewModelC and adds the lifecycle and saved-state
   * bindings that both inherit.
   */
  @Subcomponent(
      modules = {
          AccountViewModel_HiltModules.KeyModule.class,
          CodeViewModel_HiltModules.KeyModule.class,
          HomeViewModel_HiltModules.KeyModule.class,
          NameViewModel_HiltModules.KeyModule.class,
          OrderViewModel_HiltModules.KeyModule.class,
          PhoneViewModel_HiltModules.KeyModule.class,
          SearchViewModel_HiltModules.KeyModule.class,
          SessionViewModel_HiltModules.KeyModule.class,
          TariffsViewModel_HiltModules.KeyModule.class,
          RiderApp_HiltComponents.ActivityCBuilderModule.class,
          RiderApp_HiltComponents.ViewModelCBuilderModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_ActivitySavedStateHandleModule.class
      }
  )
  @ActivityRetainedScoped
  public static abstract class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Installed in SingletonC, so each ActivityRetainedC is built from the singleton graph through
   * the builder that SingletonC exposes.
   */
  @dagger.Module(
      subcomponents = RiderApp_HiltComponents.ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Child of SingletonC only, with no modules, so LocationService, injected through the
   * implemented LocationService_GeneratedInjector, sees just singleton bindings.
   */
  @Subcomponent
  public static abstract class ServiceC implements ServiceComponent, GeneratedComponent,
      LocationService_GeneratedInjector {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Installed in SingletonC and reached through ServiceComponentBuilderEntryPoint to build
   * ServiceC instances.
   */
  @dagger.Module(
      subcomponents = RiderApp_HiltComponents.ServiceC.class
  )
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Root of the tree: it holds the app-wide modules and the two top builder modules, and
   * implements RiderApp_GeneratedInjector so RiderApp is injected here. Carrying both the jakarta
   * and the javax Singleton annotation lets bindings scoped with either one live in this
   * component.
   */
  @Component(
      modules = {
          AppModule.class,
          ApplicationContextModule.class,
          DataModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          LocationModule.class,
          LocationUpdatesModule.class,
          NetworkModule.class,
          RideSocketModule.class,
          RiderApp_HiltComponents.ActivityRetainedCBuilderModule.class,
          RiderApp_HiltComponents.ServiceCBuilderModule.class,
          RiderRideApiModule.class,
          WsModule.class
      }
  )
  @Singleton
  @javax.inject.Singleton
  public static abstract class SingletonC implements FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent,
      GeneratedComponent, RiderApp_GeneratedInjector {
  }
}
