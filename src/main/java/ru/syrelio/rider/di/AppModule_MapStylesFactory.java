/*
 * Provides AppModule's MapStyles through a stateless Dagger Factory, with get() delegating to the
 * static mapStyles() so both paths run the same null check.
 */
package ru.syrelio.rider.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.syrelio.core.map.MapStyles;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppModule_MapStylesFactory implements Factory<MapStyles> {
  @Override
  public MapStyles get() {
    return mapStyles();
  }

  public static AppModule_MapStylesFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MapStyles mapStyles() {
    // Rejects a null result from AppModule.mapStyles() at once with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.mapStyles());
  }

  private static final class InstanceHolder {
    /**
     * The holder class creates the one shared factory only when create() first touches it.
     */
    static final AppModule_MapStylesFactory INSTANCE = new AppModule_MapStylesFactory();
  }
}
