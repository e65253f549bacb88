/*
 * Builds AuthRepositoryImpl instances for dependency injection. The factory holds four providers,
 * and each get() asks every provider for its current value and passes the results to the
 * constructor through newInstance. The constructor is private, so create() is the only way to
 * obtain a factory.
 */
package ru.syrelio.core.data.auth;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.syrelio.core.data.profile.ProfileRepository;
import ru.syrelio.core.model.AppKind;
import ru.syrelio.core.network.api.AuthApi;
import ru.syrelio.core.network.auth.TokenStore;

public final class AuthRepositoryImpl_Factory implements Factory<AuthRepositoryImpl> {
  private final Provider<AuthApi> apiProvider;

  private final Provider<TokenStore> storeProvider;

  private final Provider<AppKind> appKindProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private AuthRepositoryImpl_Factory(Provider<AuthApi> apiProvider,
      Provider<TokenStore> storeProvider, Provider<AppKind> appKindProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    this.apiProvider = apiProvider;
    this.storeProvider = storeProvider;
    this.appKindProvider = appKindProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  @Override
  public AuthRepositoryImpl get() {
    // Values are fetched in constructor order (api, store, appKind, profileRepository), and every
    // call constructs a new repository because this class keeps no instance.
    return newInstance(apiProvider.get(), storeProvider.get(), appKindProvider.get(), profileRepositoryProvider.get());
  }

  public static AuthRepositoryImpl_Factory create(Provider<AuthApi> apiProvider,
      Provider<TokenStore> storeProvider, Provider<AppKind> appKindProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    return new AuthRepositoryImpl_Factory(apiProvider, storeProvider, appKindProvider, profileRepositoryProvider);
  }

  /**
   * Lets callers build the repository from values they already hold, without going through
   * providers.
   */
  public static AuthRepositoryImpl newInstance(AuthApi api, TokenStore store, AppKind appKind,
      ProfileRepository profileRepository) {
    return new AuthRepositoryImpl(api, store, appKind, profileRepository);
  }
}
