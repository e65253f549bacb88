/*
 * Declares the call that fills a MainActivity's fields; ActivityC implements it, so this injection
 * runs from the activity component.
 */
package ru.syrelio.rider;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
