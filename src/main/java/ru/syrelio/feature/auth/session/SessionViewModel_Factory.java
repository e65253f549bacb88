/*
 * Supplies SessionViewModel instances to the dependency graph: create wraps the two repository
 * providers, and each get() pulls one AuthRepository and one ProfileRepository from them and
 * passes both to newInstance, which calls the constructor.
 */
package ru.syrelio.feature.auth.session;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.syrelio.core.data.auth.AuthRepository;
import ru.syrelio.core.data.profile.ProfileRepository;

public final class SessionViewModel_Factory implements Factory<SessionViewModel> {
  private final Provider<AuthRepository> authProvider;

  private final Provider<ProfileRepository> profileProvider;

  private SessionViewModel_Factory(Provider<AuthRepository> authProvider,
      Provider<ProfileRepository> profileProvider) {
    this.authProvider = authProvider;
    this.profileProvider = profileProvider;
  }

  @Override
  public SessionViewModel get() {
    // The providers are read on every call, so each get() yields a new view model; whether the
    // repositories are shared depends on how the providers are scoped.
    return newInstance(authProvider.get(), profileProvider.get());
  }

  public static SessionViewModel_Factory create(Provider<AuthRepository> authProvider,
      Provider<ProfileRepository> profileProvider) {
    return new SessionViewModel_Factory(authProvider, profileProvider);
  }

  public static SessionViewModel newInstance(AuthRepository auth, ProfileRepository profile) {
    return new SessionViewModel(auth, profile);
  }
}
