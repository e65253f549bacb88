/*
 * Registers SessionViewModel in two class-keyed maps: BindsModule puts the instance into a
 * ViewModel map, and KeyModule puts true into a boolean map under the same key.
 */
package ru.syrelio.feature.auth.session;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SessionViewModel_HiltModules {
  private SessionViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(SessionViewModel.class)
    public abstract ViewModel binds(SessionViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(SessionViewModel.class)
    public static boolean provide() {
      // The value is a constant marker; only the presence of the key carries meaning.
      return true;
    }
  }
}
