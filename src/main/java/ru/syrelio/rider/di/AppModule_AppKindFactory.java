/*
 * Supplies the AppKind from AppModule's single instance as a Dagger Factory; the factory keeps no
 * state, so one shared instance serves every caller.
 */
package ru.syrelio.rider.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.syrelio.core.model.AppKind;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppModule_AppKindFactory implements Factory<AppKind> {
  @Override
  public AppKind get() {
    return appKind();
  }

  public static AppModule_AppKindFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AppKind appKind() {
    // A null from AppModule.appKind() fails here with a NullPointerException, so get() never hands
    // null to an injection site.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.appKind());
  }

  private static final class InstanceHolder {
    static final AppModule_AppKindFactory INSTANCE = new AppModule_AppKindFactory();
  }
}
