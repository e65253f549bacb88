/*
 * Produces ProfileRepositoryImpl objects from a ProfileApi provider, resolving the API only when
 * get() is called and passing it straight to the constructor.
 */
package ru.syrelio.core.data.profile;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.syrelio.core.network.api.ProfileApi;

public final class ProfileRepositoryImpl_Factory implements Factory<ProfileRepositoryImpl> {
  private final Provider<ProfileApi> apiProvider;

  private ProfileRepositoryImpl_Factory(Provider<ProfileApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ProfileRepositoryImpl get() {
    return newInstance(apiProvider.get());
  }

  public static ProfileRepositoryImpl_Factory create(Provider<ProfileApi> apiProvider) {
    return new ProfileRepositoryImpl_Factory(apiProvider);
  }

  public static ProfileRepositoryImpl newInstance(ProfileApi api) {
    return new ProfileRepositoryImpl(api);
  }
}
