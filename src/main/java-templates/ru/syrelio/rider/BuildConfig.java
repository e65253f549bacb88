package ru.syrelio.rider;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");

  public static final String APPLICATION_ID = "ru.syrelio.rider.staging";

  public static final String BUILD_TYPE = "debug";

  public static final String FLAVOR = "staging";

  public static final int VERSION_CODE = 1;

  public static final String VERSION_NAME = "0.1.0-staging";

  public static final String API_BASE_URL = "${rider.apiBaseUrl}";

  public static final String WS_URL = "${rider.wsUrl}";

  public static final double DEFAULT_LAT = 55.9508;

  public static final double DEFAULT_LON = 58.2689;
}
