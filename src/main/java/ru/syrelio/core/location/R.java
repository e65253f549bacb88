package ru.syrelio.core.location;

public final class R {
  private R() {}

  public static final class drawable {
    public static int ic_stat_tracking = 2131099655;

    private drawable() {}
  }

  public static final class string {
    public static int core_location_channel_name = 2131427368;

    public static int core_location_notification_text = 2131427369;

    public static int core_location_notification_title = 2131427370;

    private string() {}
  }
}
