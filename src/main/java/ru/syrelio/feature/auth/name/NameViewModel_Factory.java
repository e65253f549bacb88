/*
 * Builds NameViewModel instances for Dagger. The create method wraps a ProfileRepository provider,
 * and each get call takes a repository from it and hands it to newInstance, which only calls the
 * constructor.
 */
package ru.syrelio.feature.auth.name;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.syrelio.core.data.profile.ProfileRepository;

public final class NameViewModel_Factory implements Factory<NameViewModel> {
  private final Provider<ProfileRepository> repositoryProvider;

  private NameViewModel_Factory(Provider<ProfileRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public NameViewModel get() {
    // The provider is read on every call, and this factory never caches a repository.
    return newInstance(repositoryProvider.get());
  }

  public static NameViewModel_Factory create(
      Provider<ProfileRepository> repositoryProvider) {
    return new NameViewModel_Factory(repositoryProvider);
  }

  public static NameViewModel newInstance(ProfileRepository repository) {
    return new NameViewModel(repository);
  }
}
