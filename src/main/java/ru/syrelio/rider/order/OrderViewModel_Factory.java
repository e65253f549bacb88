/*
 * Builds OrderViewModel from three providers: a rider ride repository, a ride draft repository and
 * a RideSocket. create() captures the providers; get() takes one value from each and hands them to
 * newInstance, which calls the constructor. Nothing is cached, so each get() returns a new view
 * model.
 */
package ru.syrelio.rider.order;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.syrelio.core.data.ride.RideDraftRepository;
import ru.syrelio.core.data.ride.RiderRideRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class OrderViewModel_Factory implements Factory<OrderViewModel> {
  private final Provider<RiderRideRepository> ridesProvider;

  private final Provider<RideDraftRepository> draftProvider;

  // RideSocket comes from whichever binding the graph supplies for that type, not from a concrete
  // class named here.
  private final Provider<RideSocket> socketProvider;

  private OrderViewModel_Factory(Provider<RiderRideRepository> ridesProvider,
      Provider<RideDraftRepository> draftProvider, Provider<RideSocket> socketProvider) {
    this.ridesProvider = ridesProvider;
    this.draftProvider = draftProvider;
    this.socketProvider = socketProvider;
  }

  @Override
  public OrderViewModel get() {
    // Providers are asked in constructor order, once per call.
    return newInstance(ridesProvider.get(), draftProvider.get(), socketProvider.get());
  }

  public static OrderViewModel_Factory create(Provider<RiderRideRepository> ridesProvider,
      Provider<RideDraftRepository> draftProvider, Provider<RideSocket> socketProvider) {
    return new OrderViewModel_Factory(ridesProvider, draftProvider, socketProvider);
  }

  public static OrderViewModel newInstance(RiderRideRepository rides, RideDraftRepository draft,
      RideSocket socket) {
    // Parameter order must match the OrderViewModel constructor: rides, draft, socket.
    return new OrderViewModel(rides, draft, socket);
  }
}
