/*
 * Supplies DriverRepositoryImpl objects by pulling a DriverApi, a DocumentReader and a
 * ProfileRepository from three providers and handing them to the repository's constructor. The
 * providers are only stored when the factory is built, and nothing is resolved until get() runs.
 */
package ru.syrelio.core.data.driver;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.syrelio.core.data.profile.ProfileRepository;
import ru.syrelio.core.network.api.DriverApi;

public final class DriverRepositoryImpl_Factory implements Factory<DriverRepositoryImpl> {
  private final Provider<DriverApi> apiProvider;

  private final Provider<DocumentReader> readerProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  private DriverRepositoryImpl_Factory(Provider<DriverApi> apiProvider,
      Provider<DocumentReader> readerProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    this.apiProvider = apiProvider;
    this.readerProvider = readerProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  @Override
  public DriverRepositoryImpl get() {
    // Resolves the three dependencies in argument order (api, then reader, then profile
    // repository) and returns a fresh repository on each call.
    return newInstance(apiProvider.get(), readerProvider.get(), profileRepositoryProvider.get());
  }

  public static DriverRepositoryImpl_Factory create(Provider<DriverApi> apiProvider,
      Provider<DocumentReader> readerProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    return new DriverRepositoryImpl_Factory(apiProvider, readerProvider, profileRepositoryProvider);
  }

  /**
   * Static entry point that skips the providers, so callers that already hold the dependencies can
   * build the repository directly.
   */
  public static DriverRepositoryImpl newInstance(DriverApi api, DocumentReader reader,
      ProfileRepository profileRepository) {
    return new DriverRepositoryImpl(api, reader, profileRepository);
  }
}
