/*
 * Adds TariffsViewModel to two Dagger map multibindings, both keyed lazily by its class: one maps
 * to the ViewModel itself, the other maps to a constant true.
 */
package ru.syrelio.rider.tariffs;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TariffsViewModel_HiltModules {
  private TariffsViewModel_HiltModules() {
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(TariffsViewModel.class)
    public abstract ViewModel binds(TariffsViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(TariffsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
