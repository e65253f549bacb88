package ru.syrelio.core.map;

public final class R {
  private R() {}
}
