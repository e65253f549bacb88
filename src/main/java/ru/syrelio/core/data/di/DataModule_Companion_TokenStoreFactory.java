/*
 * Supplies a TokenStore backed by a preferences DataStore. Each get() resolves the DataStore from
 * its provider and hands it to DataModule.Companion.tokenStore.
 */
package ru.syrelio.core.data.di;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.syrelio.core.network.auth.TokenStore;

public final class DataModule_Companion_TokenStoreFactory implements Factory<TokenStore> {
  private final Provider<DataStore<Preferences>> dataStoreProvider;

  private DataModule_Companion_TokenStoreFactory(
      Provider<DataStore<Preferences>> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public TokenStore get() {
    // The DataStore is resolved before the module method runs, and no TokenStore is kept between
    // calls.
    return tokenStore(dataStoreProvider.get());
  }

  public static DataModule_Companion_TokenStoreFactory create(
      Provider<DataStore<Preferences>> dataStoreProvider) {
    return new DataModule_Companion_TokenStoreFactory(dataStoreProvider);
  }

  public static TokenStore tokenStore(DataStore<Preferences> dataStore) {
    // A null result from the module method raises an exception here, so it never reaches code that
    // uses the TokenStore.
    return Preconditions.checkNotNullFromProvides(DataModule.Companion.tokenStore(dataStore));
  }
}
