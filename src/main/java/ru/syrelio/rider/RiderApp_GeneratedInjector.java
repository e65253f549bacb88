/*
 * Declares the call that injects RiderApp; SingletonC implements it, so the app draws on singleton
 * bindings.
 */
package ru.syrelio.rider;

public interface RiderApp_GeneratedInjector {
  void injectRiderApp(RiderApp riderApp);
}
