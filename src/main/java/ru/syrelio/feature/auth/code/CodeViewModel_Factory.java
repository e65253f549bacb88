/*
 * Builds CodeViewModel instances for Dagger. The create method stores a SavedStateHandle provider
 * and an AuthRepository provider. Each get call takes one value from each and passes them to
 * newInstance, which calls the constructor with the handle first and the repository second.
 */
package ru.syrelio.feature.auth.code;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.syrelio.core.data.auth.AuthRepository;

public final class CodeViewModel_Factory implements Factory<CodeViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<AuthRepository> repositoryProvider;

  private CodeViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AuthRepository> repositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CodeViewModel get() {
    // The handle is fetched per call, so each view model receives the handle its provider supplies
    // for that request rather than one held by this factory.
    return newInstance(savedStateHandleProvider.get(), repositoryProvider.get());
  }

  public static CodeViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AuthRepository> repositoryProvider) {
    return new CodeViewModel_Factory(savedStateHandleProvider, repositoryProvider);
  }

  public static CodeViewModel newInstance(SavedStateHandle savedStateHandle,
      AuthRepository repository) {
    return new CodeViewModel(savedStateHandle, repository);
  }
}
