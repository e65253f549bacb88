/*
 * Exposes AppModule's default MapCamera as a stateless Dagger Factory; get() and the static
 * defaultCamera() both ask AppModule.INSTANCE afresh on each call, so this factory adds no caching
 * of its own.
 */
package ru.syrelio.rider.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.syrelio.core.map.MapCamera;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppModule_DefaultCameraFactory implements Factory<MapCamera> {
  @Override
  public MapCamera get() {
    return defaultCamera();
  }

  public static AppModule_DefaultCameraFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MapCamera defaultCamera() {
    // A null from AppModule.defaultCamera() fails here with a NullPointerException instead of
    // reaching an injected field.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.defaultCamera());
  }

  private static final class InstanceHolder {
    static final AppModule_DefaultCameraFactory INSTANCE = new AppModule_DefaultCameraFactory();
  }
}
