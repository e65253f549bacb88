package ru.syrelio.rider;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int launcher_background = 0x7f040004;

    public static int window_background = 0x7f04000e;
  }

  public static final class drawable {
    private drawable() {}

    public static int ic_launcher_foreground = 0x7f060006;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 0x7f0a0000;
  }

  public static final class string {
    private string() {}

    public static int app_name = 0x7f0b0005;

    public static int back = 0x7f0b001c;

    public static int car_class_comfort = 0x7f0b0024;

    public static int car_class_economy = 0x7f0b0025;

    public static int error_network = 0x7f0b002e;

    public static int error_unknown = 0x7f0b002f;

    public static int history_empty = 0x7f0b0030;

    public static int history_more = 0x7f0b0031;

    public static int history_title = 0x7f0b0032;

    public static int history_track_title = 0x7f0b0033;

    public static int home_account = 0x7f0b0034;

    public static int home_from = 0x7f0b0035;

    public static int home_my_location = 0x7f0b0036;

    public static int home_point_on_map = 0x7f0b0037;

    public static int home_recenter = 0x7f0b0038;

    public static int home_resolving = 0x7f0b0039;

    public static int home_where_to = 0x7f0b003a;

    public static int order_acknowledge = 0x7f0b0088;

    public static int order_cancel = 0x7f0b0089;

    public static int order_cancel_confirm = 0x7f0b008a;

    public static int order_cancel_keep = 0x7f0b008b;

    public static int order_cancel_reason_changed = 0x7f0b008c;

    public static int order_cancel_reason_mistake = 0x7f0b008d;

    public static int order_cancel_reason_waiting = 0x7f0b008e;

    public static int order_cancel_title = 0x7f0b008f;

    public static int order_cancelled = 0x7f0b0090;

    public static int order_completed = 0x7f0b0091;

    public static int order_done = 0x7f0b0092;

    public static int order_driver_arrived = 0x7f0b0093;

    public static int order_driver_coming = 0x7f0b0094;

    public static int order_driver_label = 0x7f0b0095;

    public static int order_final_price = 0x7f0b0096;

    public static int order_in_progress = 0x7f0b0097;

    public static int order_no_drivers = 0x7f0b0098;

    public static int order_pay_cash = 0x7f0b0099;

    public static int order_rate_comment = 0x7f0b009a;

    public static int order_rate_submit = 0x7f0b009b;

    public static int order_rate_title = 0x7f0b009c;

    public static int order_rated_thanks = 0x7f0b009d;

    public static int order_searching = 0x7f0b009e;

    public static int order_title = 0x7f0b009f;

    public static int order_try_again = 0x7f0b00a0;

    public static int order_vehicle_label = 0x7f0b00a1;

    public static int retry = 0x7f0b00a4;

    public static int search_destination = 0x7f0b00a5;

    public static int search_pickup = 0x7f0b00a6;

    public static int tariffs_error_dropoff_zone = 0x7f0b00b0;

    public static int tariffs_error_no_route = 0x7f0b00b1;

    public static int tariffs_error_pickup_zone = 0x7f0b00b2;

    public static int tariffs_error_too_short = 0x7f0b00b3;

    public static int tariffs_order = 0x7f0b00b4;
  }

  public static final class style {
    private style() {}

    public static int Theme_Taxi = 0x7f0c0009;
  }

  public static final class xml {
    private xml() {}

    public static int network_security_config = 0x7f0e0000;
  }
}
