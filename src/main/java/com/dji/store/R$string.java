/*
 * Static int IDs for string resources. They cover the app name, service configuration values,
 * permission prompts with their settings guides, push-notification dialog text and scan-screen
 * labels.
 */
package com.dji.store;

public final class R$string {
    public static int app_name = 0x7f10002d;
    /**
     * Only resource IDs are held here; the configuration values themselves stay in the string
     * resources.
     */
    public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f10003e;
    public static int com_google_firebase_crashlytics_version_control_info = 0x7f10003f;
    public static int default_web_client_id = 0x7f100057;
    public static int enable_notification_tips = 0x7f100058;
    public static int facebook_client_token = 0x7f100067;
    public static int firebase_database_url = 0x7f10006c;
    public static int game_view_content_description = 0x7f10006d;
    public static int gcm_defaultSenderId = 0x7f10006e;
    public static int google_api_key = 0x7f10006f;
    public static int google_app_id = 0x7f100070;
    public static int google_crash_reporting_api_key = 0x7f100071;
    public static int google_storage_bucket = 0x7f100072;
    /**
     * Permission prompts come in pairs: one string for the request and one "_setting_guide" string
     * for directing the user to settings.
     */
    public static int permission_camera = 0x7f1000bb;
    public static int permission_camera_setting_guide = 0x7f1000bc;
    public static int permission_contract = 0x7f1000bd;
    public static int permission_contract_setting_guide = 0x7f1000be;
    public static int permission_location = 0x7f1000bf;
    public static int permission_location_for_fly_map = 0x7f1000c0;
    public static int permission_location_for_fly_map_setting_guide = 0x7f1000c1;
    public static int permission_location_setting_guide = 0x7f1000c2;
    public static int permission_phone = 0x7f1000c3;
    public static int permission_request_title = 0x7f1000c4;
    public static int permission_storage = 0x7f1000c5;
    public static int permission_storage_and_phone = 0x7f1000c6;
    public static int permission_tips = 0x7f1000c7;
    public static int project_id = 0x7f1000d1;
    /**
     * Push dialog buttons have plain and alternate variants, "_later" for the negative button and
     * "_setting" for the positive one.
     */
    public static int push_dialog_negative_button = 0x7f1000d4;
    public static int push_dialog_negative_button_later = 0x7f1000d5;
    public static int push_dialog_positive_button = 0x7f1000d6;
    public static int push_dialog_positive_button_setting = 0x7f1000d7;
    public static int push_dialog_title = 0x7f1000d8;
    public static int push_notification_guide_title = 0x7f1000d9;
    public static int push_notification_setting_guide = 0x7f1000da;
    /**
     * Labels for the scan screen's manual entry, album, serial-number help and flashlight toggle.
     */
    public static int scan_add_manully = 0x7f1000db;
    public static int scan_album_selection = 0x7f1000dc;
    public static int scan_find_sn = 0x7f1000dd;
    public static int scan_flashlight_off = 0x7f1000de;
    public static int scan_flashlight_on = 0x7f1000df;
    public static int scan_sn = 0x7f1000e0;
}
