package ru.syrelio.core.data;

public final class R {
    private R() {
    }
}
