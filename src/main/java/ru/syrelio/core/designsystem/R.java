package ru.syrelio.core.designsystem;

public final class R {
  private R() {}
}
