/*
 * Builds PhoneViewModel instances for Dagger. The create method wraps an AuthRepository provider,
 * and each get call takes a repository from it and hands it to newInstance, which only calls the
 * constructor.
 */
package ru.syrelio.feature.auth.phone;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.syrelio.core.data.auth.AuthRepository;

public final class PhoneViewModel_Factory implements Factory<PhoneViewModel> {
  private final Provider<AuthRepository> repositoryProvider;

  private PhoneViewModel_Factory(Provider<AuthRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PhoneViewModel get() {
    // The provider is read on every call, and this factory never caches a repository.
    return newInstance(repositoryProvider.get());
  }

  public static PhoneViewModel_Factory create(
      Provider<AuthRepository> repositoryProvider) {
    return new PhoneViewModel_Factory(repositoryProvider);
  }

  public static PhoneViewModel newInstance(AuthRepository repository) {
    return new PhoneViewModel(repository);
  }
}
