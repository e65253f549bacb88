package ru.syrelio.core.network;

public final class R {
  private R() {}
}
