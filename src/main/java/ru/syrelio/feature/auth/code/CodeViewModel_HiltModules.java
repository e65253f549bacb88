/*
 * Registers CodeViewModel in two Dagger map multibindings keyed lazily by its class. KeyModule
 * adds a true marker entry under that key, and BindsModule maps the same key to the view model
 * typed as a ViewModel.
 */
package ru.syrelio.feature.auth.code;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CodeViewModel_HiltModules {
  private CodeViewModel_HiltModules() {}

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(CodeViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(CodeViewModel.class)
    public abstract ViewModel binds(CodeViewModel vm);
  }
}
