/*
 * Supplies the preferences DataStore for auth data by passing the Context from its provider to
 * DataModule.Companion.authDataStore on each get() call.
 */
package ru.syrelio.core.data.di;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DataModule_Companion_AuthDataStoreFactory implements Factory<DataStore<Preferences>> {
  private final Provider<Context> contextProvider;

  private DataModule_Companion_AuthDataStoreFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStore<Preferences> get() {
    // No instance is kept here, so each get() resolves the Context and calls the module method
    // again.
    return authDataStore(contextProvider.get());
  }

  public static DataModule_Companion_AuthDataStoreFactory create(Provider<Context> contextProvider) {
    return new DataModule_Companion_AuthDataStoreFactory(contextProvider);
  }

  public static DataStore<Preferences> authDataStore(Context context) {
    // checkNotNullFromProvides throws if the module method returns null, so callers never receive
    // a null DataStore.
    return Preconditions.checkNotNullFromProvides(DataModule.Companion.authDataStore(context));
  }
}
