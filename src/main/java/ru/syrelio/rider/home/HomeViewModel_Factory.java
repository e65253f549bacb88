/*
 * Builds HomeViewModel from five providers: create() stores a map camera, map styles, geo
 * repository, ride draft repository and location client provider, and each get() pulls one value
 * from every provider and passes them to newInstance. newInstance calls the constructor directly,
 * so code that already holds the five dependencies can build the view model without providers.
 * Nothing is cached here, so every get() returns a new HomeViewModel.
 */
package ru.syrelio.rider.home;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.syrelio.core.data.geo.GeoRepository;
import ru.syrelio.core.data.ride.RideDraftRepository;
import ru.syrelio.core.location.LocationClient;
import ru.syrelio.core.map.MapCamera;
import ru.syrelio.core.map.MapStyles;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  // The provider fields are fixed at construction and read by every get() call; they are never
  // replaced.
  private final Provider<MapCamera> defaultCameraProvider;

  private final Provider<MapStyles> stylesProvider;

  private final Provider<GeoRepository> geoProvider;

  private final Provider<RideDraftRepository> draftProvider;

  private final Provider<LocationClient> locationProvider;

  private HomeViewModel_Factory(Provider<MapCamera> defaultCameraProvider,
      Provider<MapStyles> stylesProvider, Provider<GeoRepository> geoProvider,
      Provider<RideDraftRepository> draftProvider, Provider<LocationClient> locationProvider) {
    this.defaultCameraProvider = defaultCameraProvider;
    this.stylesProvider = stylesProvider;
    this.geoProvider = geoProvider;
    this.draftProvider = draftProvider;
    this.locationProvider = locationProvider;
  }

  @Override
  public HomeViewModel get() {
    // Each provider is asked once per call, in the constructor's parameter order; a scoped
    // provider may return a shared object while an unscoped one builds a new one.
    return newInstance(defaultCameraProvider.get(), stylesProvider.get(), geoProvider.get(), draftProvider.get(), locationProvider.get());
  }

  public static HomeViewModel_Factory create(Provider<MapCamera> defaultCameraProvider,
      Provider<MapStyles> stylesProvider, Provider<GeoRepository> geoProvider,
      Provider<RideDraftRepository> draftProvider, Provider<LocationClient> locationProvider) {
    return new HomeViewModel_Factory(defaultCameraProvider, stylesProvider, geoProvider, draftProvider, locationProvider);
  }

  public static HomeViewModel newInstance(MapCamera defaultCamera, MapStyles styles,
      GeoRepository geo, RideDraftRepository draft, LocationClient location) {
    // The argument order here must match the HomeViewModel constructor exactly.
    return new HomeViewModel(defaultCamera, styles, geo, draft, location);
  }
}
