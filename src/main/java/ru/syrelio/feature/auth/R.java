package ru.syrelio.feature.auth;

public final class R {
  private R() {}

  public static final class string {
    public static int account_back = 2131427328;
    public static int account_sign_out = 2131427329;
    public static int auth_code_change_phone = 2131427334;
    public static int auth_code_label = 2131427335;
    public static int auth_code_resend = 2131427336;
    public static int auth_code_resend_in = 2131427337;
    public static int auth_code_subtitle = 2131427338;
    public static int auth_code_title = 2131427339;
    public static int auth_error_attempts = 2131427340;
    public static int auth_error_blocked = 2131427341;
    public static int auth_error_code_invalid = 2131427342;
    public static int auth_error_invalid_phone = 2131427343;
    public static int auth_error_network = 2131427344;
    public static int auth_error_too_many = 2131427345;
    public static int auth_error_unknown = 2131427346;
    public static int auth_error_wrong_app = 2131427347;
    public static int auth_name_label = 2131427348;
    public static int auth_name_submit = 2131427349;
    public static int auth_name_subtitle = 2131427350;
    public static int auth_name_title = 2131427351;
    public static int auth_phone_label = 2131427352;
    public static int auth_phone_submit = 2131427353;
    public static int auth_phone_subtitle = 2131427354;
    public static int auth_phone_title = 2131427355;
    public static int session_retry = 2131427496;

    private string() {}
  }
}
