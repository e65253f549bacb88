/*
 * Registers OrderViewModel in two Dagger maps keyed by its class name: BindsModule puts the
 * injected instance into a ViewModel map and KeyModule puts a Boolean under the same key, so the
 * key can be checked without building the view model.
 */
package ru.syrelio.rider.order;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class OrderViewModel_HiltModules {
  private OrderViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(OrderViewModel.class)
    public abstract ViewModel binds(OrderViewModel orderViewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(OrderViewModel.class)
    public static boolean provide() {
      // The entry always holds true; only its key carries information.
      return true;
    }
  }
}
