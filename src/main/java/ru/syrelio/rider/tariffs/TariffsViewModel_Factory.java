/*
 * Builds TariffsViewModel instances for Dagger by taking a RideDraftRepository from the held
 * provider and passing it to the constructor through newInstance.
 */
package ru.syrelio.rider.tariffs;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.syrelio.core.data.ride.RideDraftRepository;

public final class TariffsViewModel_Factory implements Factory<TariffsViewModel> {
  private final Provider<RideDraftRepository> draftProvider;

  private TariffsViewModel_Factory(Provider<RideDraftRepository> draftProvider) {
    this.draftProvider = draftProvider;
  }

  @Override
  public TariffsViewModel get() {
    // Calls draftProvider.get() on every request, so each ViewModel gets whatever instance that
    // provider's scope yields.
    return newInstance(draftProvider.get());
  }

  public static TariffsViewModel_Factory create(Provider<RideDraftRepository> draftProvider) {
    return new TariffsViewModel_Factory(draftProvider);
  }

  public static TariffsViewModel newInstance(RideDraftRepository draft) {
    return new TariffsViewModel(draft);
  }
}
