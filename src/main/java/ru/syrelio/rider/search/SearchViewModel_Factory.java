/*
 * Builds SearchViewModel from a SavedStateHandle, a GeoRepository and a RideDraftRepository.
 * create() stores the three providers; each get() reads one value from each and passes them to
 * newInstance, which calls the constructor in the same order. No instance is cached, so every
 * get() yields a new view model.
 */
package ru.syrelio.rider.search;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.syrelio.core.data.geo.GeoRepository;
import ru.syrelio.core.data.ride.RideDraftRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  // The handle is read through a provider at each get(), not fixed when create() runs.
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<GeoRepository> geoProvider;

  private final Provider<RideDraftRepository> draftProvider;

  private SearchViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GeoRepository> geoProvider, Provider<RideDraftRepository> draftProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.geoProvider = geoProvider;
    this.draftProvider = draftProvider;
  }

  @Override
  public SearchViewModel get() {
    // Arguments follow the constructor order: saved state handle, geo, draft.
    return newInstance(savedStateHandleProvider.get(), geoProvider.get(), draftProvider.get());
  }

  public static SearchViewModel_Factory create(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GeoRepository> geoProvider, Provider<RideDraftRepository> draftProvider) {
    return new SearchViewModel_Factory(savedStateHandleProvider, geoProvider, draftProvider);
  }

  public static SearchViewModel newInstance(SavedStateHandle savedStateHandle, GeoRepository geo,
      RideDraftRepository draft) {
    return new SearchViewModel(savedStateHandle, geo, draft);
  }
}
