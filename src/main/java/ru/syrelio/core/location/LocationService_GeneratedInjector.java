/*
 * Interface with one method, injectLocationService, which accepts the LocationService instance
 * whose members are to be injected.
 */
package ru.syrelio.core.location;

public interface LocationService_GeneratedInjector {
  void injectLocationService(LocationService locationService);
}
