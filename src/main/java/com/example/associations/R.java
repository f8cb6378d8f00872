package com.example.associations;

public final class R {
    private R() {}

    public static final class anim {
        private anim() {}

        public static final int nav_default_enter_anim = 0x7f010020;
        public static final int nav_default_exit_anim = 0x7f010021;
        public static final int nav_default_pop_enter_anim = 0x7f010022;
        public static final int nav_default_pop_exit_anim = 0x7f010023;
        public static final int slide_in_from_bottom = 0x7f010034;
        public static final int slide_out_from_bottom = 0x7f010035;
    }

    public static final class animator {
        private animator() {}

        public static final int nav_default_enter_anim = 0x7f020020;
        public static final int nav_default_exit_anim = 0x7f020021;
        public static final int nav_default_pop_enter_anim = 0x7f020022;
        public static final int nav_default_pop_exit_anim = 0x7f020023;
    }

    public static final class attr {
        private attr() {}

        public static final int MoreTextViewStyle = 0x7f030000;
        public static final int color_checked = 0x7f03010a;
        public static final int color_tick = 0x7f03010b;
        public static final int color_unchecked = 0x7f03010c;
        public static final int color_unchecked_stroke = 0x7f03010d;
        public static final int duration = 0x7f030173;
        public static final int fullscreenBackgroundColor = 0x7f0301dd;
        public static final int fullscreenTextColor = 0x7f0301de;
        public static final int more_action_text = 0x7f0302dc;
        public static final int more_action_text_color = 0x7f0302dd;
        public static final int more_action_text_maxLines = 0x7f0302de;
        public static final int more_action_text_size = 0x7f0302df;
        public static final int more_can_click = 0x7f0302e0;
        public static final int stroke_width = 0x7f0303b4;
    }

    public static final class color {
        private color() {}

        public static final int black = 0x7f050021;
        public static final int black_overlay = 0x7f050022;
        public static final int color_242424 = 0x7f050030;
        public static final int color_33000000 = 0x7f050031;
        public static final int color_333333 = 0x7f050032;
        public static final int color_343434 = 0x7f050033;
        public static final int color_363636 = 0x7f050034;
        public static final int color_3A3A3A = 0x7f050035;
        public static final int color_3B3B3B = 0x7f050036;
        public static final int color_3C3C3C = 0x7f050037;
        public static final int color_48B970 = 0x7f050038;
        public static final int color_55000000 = 0x7f050039;
        public static final int color_5C5C5C = 0x7f05003a;
        public static final int color_666666 = 0x7f05003b;
        public static final int color_676767 = 0x7f05003c;
        public static final int color_69BA2D = 0x7f05003d;
        public static final int color_80000000 = 0x7f05003e;
        public static final int color_912A2C = 0x7f05003f;
        public static final int color_99000000 = 0x7f050040;
        public static final int color_999999 = 0x7f050041;
        public static final int color_AE3235 = 0x7f050042;
        public static final int color_B3865A = 0x7f050043;
        public static final int color_C2C2C2 = 0x7f050044;
        public static final int color_C99B6E = 0x7f050045;
        public static final int color_D3D3D3 = 0x7f050046;
        public static final int color_D7C8B2 = 0x7f050047;
        public static final int color_D8D8D8 = 0x7f050048;
        public static final int color_DAA35E = 0x7f050049;
        public static final int color_DB989A = 0x7f05004a;
        public static final int color_DCDCDC = 0x7f05004b;
        public static final int color_E3B8B9 = 0x7f05004c;
        public static final int color_EBEBEB = 0x7f05004d;
        public static final int color_F0F0F0 = 0x7f05004e;
        public static final int color_FF0584E9 = 0x7f05004f;
        public static final int color_transparent = 0x7f050050;
        public static final int light_blue_600 = 0x7f05008c;
        public static final int light_blue_900 = 0x7f05008d;
        public static final int light_blue_A200 = 0x7f05008e;
        public static final int light_blue_A400 = 0x7f05008f;
        public static final int purple_200 = 0x7f050298;
        public static final int purple_500 = 0x7f050299;
        public static final int purple_700 = 0x7f05029a;
        public static final int teal_200 = 0x7f0502a8;
        public static final int teal_700 = 0x7f0502a9;
        public static final int transparent = 0x7f0502af;
        public static final int white = 0x7f0502b0;
    }

    public static final class dimen {
        private dimen() {}

        public static final int activity_horizontal_margin = 0x7f060052;
        public static final int activity_vertical_margin = 0x7f060053;
        public static final int title_bar_height = 0x7f060246;
    }

    public static final class drawable {
        private drawable() {}

        public static final int arrow_down = 0x7f070056;
        public static final int bg_ad_pop_view = 0x7f070059;
        public static final int bg_church_list = 0x7f07005b;
        public static final int bg_church_name_giving = 0x7f07005c;
        public static final int bg_circle_avatar = 0x7f07005d;
        public static final int bg_classification = 0x7f07005e;
        public static final int bg_disable_red_btn = 0x7f07005f;
        public static final int bg_enable_red_btn = 0x7f070060;
        public static final int bg_gathering_hint = 0x7f070061;
        public static final int bg_giving_dialog = 0x7f070062;
        public static final int bg_gray_btn = 0x7f070063;
        public static final int bg_live_hint = 0x7f070064;
        public static final int bg_name_item_church_list = 0x7f070065;
        public static final int bg_progress_bar = 0x7f070066;
        public static final int bg_release_send = 0x7f070067;
        public static final int bg_save_qr_code_giving = 0x7f070068;
        public static final int bg_search_discovery = 0x7f070069;
        public static final int bg_splash = 0x7f07006a;
        public static final int bg_subscribe_normal_church_logo = 0x7f07006b;
        public static final int bg_subscribe_selected_church_logo = 0x7f07006c;
        public static final int bg_white_radius_12 = 0x7f07006d;
        public static final int bg_white_radius_4 = 0x7f07006e;
        public static final int ic_dashboard_black_24dp = 0x7f070093;
        public static final int ic_home_black_24dp = 0x7f070097;
        public static final int ic_launcher_background = 0x7f070099;
        public static final int ic_launcher_foreground = 0x7f07009a;
        public static final int ic_notifications_black_24dp = 0x7f0700a2;
        public static final int icon_arrow_down = 0x7f0700a3;
        public static final int icon_arrow_down_white = 0x7f0700a4;
        public static final int icon_arrow_selector = 0x7f0700a5;
        public static final int icon_back = 0x7f0700a6;
        public static final int icon_back_black = 0x7f0700a7;
        public static final int icon_bible = 0x7f0700a8;
        public static final int icon_camera = 0x7f0700a9;
        public static final int icon_close = 0x7f0700aa;
        public static final int icon_delete = 0x7f0700ab;
        public static final int icon_delete_mobile = 0x7f0700ac;
        public static final int icon_discovery = 0x7f0700ad;
        public static final int icon_discovery_red = 0x7f0700ae;
        public static final int icon_down = 0x7f0700af;
        public static final int icon_empty = 0x7f0700b0;
        public static final int icon_gatherings = 0x7f0700b1;
        public static final int icon_heart_shaped = 0x7f0700b2;
        public static final int icon_kudos_no = 0x7f0700b3;
        public static final int icon_live = 0x7f0700b4;
        public static final int icon_live_to_large = 0x7f0700b5;
        public static final int icon_live_to_small = 0x7f0700b6;
        public static final int rhombus = 0x7f070126;
        public static final int rv_divider = 0x7f070127;
    }

    public static final class id {
        private id() {}

        public static final int ad_pop_container = 0x7f080048;
        public static final int agent_web_container = 0x7f08004c;
        public static final int agentweb_webview_id = 0x7f08004d;
        public static final int fl_root_view = 0x7f0800d9;
        public static final int fl_video_container = 0x7f0800da;
        public static final int fl_web_root = 0x7f0800db;
        public static final int gecko_view_splash = 0x7f0800e3;
        public static final int geckoview = 0x7f0800e4;
        public static final int mainframe_error_container_id = 0x7f08012b;
        public static final int mainframe_error_viewsub_id = 0x7f08012c;
        public static final int splash_ad_container = 0x7f080202;
        public static final int tv_app_update_content_hint = 0x7f080254;
        public static final int tv_camera = 0x7f080256;
        public static final int tv_cancel = 0x7f080257;
        public static final int tv_confirm_app_update = 0x7f080258;
        public static final int tv_next_remind = 0x7f080261;
        public static final int tv_photo = 0x7f080262;
        public static final int tv_title_app_update = 0x7f080266;
        public static final int video_web_container = 0x7f080271;
        public static final int web_parent_layout_id = 0x7f08027b;
        public static final int web_view_container = 0x7f08027c;
    }

    public static final class layout {
        private layout() {}

        public static final int activity_agent_web = 0x7f0b001c;
        public static final int activity_gecko = 0x7f0b001d;
        public static final int activity_main = 0x7f0b001e;
        public static final int activity_splash = 0x7f0b001f;
        public static final int activity_web = 0x7f0b0020;
        public static final int ad_pop_view = 0x7f0b0021;
        public static final int layout_progress_bar = 0x7f0b0036;
        public static final int pop_layout_app_update = 0x7f0b0074;
        public static final int widget_dialog_select = 0x7f0b00a2;
    }

    public static final class mipmap {
        private mipmap() {}

        public static final int ic_launcher = 0x7f0c0000;
        public static final int ic_launcher_round = 0x7f0c0001;
        public static final int icon_logo = 0x7f0c0002;
    }

    public static final class string {
        private string() {}

        public static final int about_us = 0x7f0f001b;
        public static final int add_subscribe = 0x7f0f001c;
        public static final int affiliation_church = 0x7f0f001d;
        public static final int agentweb_camera = 0x7f0f001e;
        public static final int agentweb_cancel = 0x7f0f001f;
        public static final int agentweb_click_open = 0x7f0f0020;
        public static final int agentweb_coming_soon_download = 0x7f0f0021;
        public static final int agentweb_continue = 0x7f0f0022;
        public static final int agentweb_current_downloaded_length = 0x7f0f0023;
        public static final int agentweb_current_downloading_progress = 0x7f0f0024;
        public static final int agentweb_default_page_error = 0x7f0f0025;
        public static final int agentweb_download = 0x7f0f0026;
        public static final int agentweb_download_fail = 0x7f0f0027;
        public static final int agentweb_download_task_has_been_exist = 0x7f0f0028;
        public static final int agentweb_file_chooser = 0x7f0f0029;
        public static final int agentweb_file_download = 0x7f0f002a;
        public static final int agentweb_honeycomblow = 0x7f0f002b;
        public static final int agentweb_leave = 0x7f0f002c;
        public static final int agentweb_leave_app_and_go_other_page = 0x7f0f002d;
        public static final int agentweb_loading = 0x7f0f002e;
        public static final int agentweb_max_file_length_limit = 0x7f0f002f;
        public static final int agentweb_message_show_continue = 0x7f0f0030;
        public static final int agentweb_message_show_ssl_error = 0x7f0f0031;
        public static final int agentweb_message_show_ssl_expired = 0x7f0f0032;
        public static final int agentweb_message_show_ssl_hostname_mismatch = 0x7f0f0033;
        public static final int agentweb_message_show_ssl_not_yet_valid = 0x7f0f0034;
        public static final int agentweb_message_show_ssl_untrusted = 0x7f0f0035;
        public static final int agentweb_tips = 0x7f0f0036;
        public static final int agentweb_title_ssl_error = 0x7f0f0037;
        public static final int agentweb_trickter = 0x7f0f0038;
        public static final int app_name = 0x7f0f003a;
        public static final int app_name_ra = 0x7f0f003b;
        public static final int association = 0x7f0f003d;
        public static final int basic_info = 0x7f0f0049;
        public static final int change_mobile = 0x7f0f004c;
        public static final int church_name = 0x7f0f0051;
        public static final int click_change_avatar = 0x7f0f0053;
        public static final int comment = 0x7f0f0055;
        public static final int complete = 0x7f0f0068;
        public static final int complete_to_main = 0x7f0f0069;
        public static final int compliments = 0x7f0f006a;
        public static final int country_code_China = 0x7f0f006c;
        public static final int dummy_button = 0x7f0f007a;
        public static final int dummy_content = 0x7f0f007b;
        public static final int edit = 0x7f0f007c;
        public static final int gatherings_booking = 0x7f0f0081;
        public static final int gender = 0x7f0f0082;
        public static final int get_verification_code = 0x7f0f0083;
        public static final int hint_msg_verification_login = 0x7f0f0085;
        public static final int holy_bible = 0x7f0f0086;
        public static final int input_user_info = 0x7f0f0088;
        public static final int is_living = 0x7f0f0089;
        public static final int live_ended = 0x7f0f0090;
        public static final int live_hint = 0x7f0f0091;
        public static final int live_not_start = 0x7f0f0092;
        public static final int live_room = 0x7f0f0093;
        public static final int login = 0x7f0f0094;
        public static final int login_out = 0x7f0f0095;
        public static final int logout_hint = 0x7f0f0096;
        public static final int mine_center = 0x7f0f00c4;
        public static final int mobile = 0x7f0f00c5;
        public static final int my_message = 0x7f0f00ea;
        public static final int my_release = 0x7f0f00eb;
        public static final int name = 0x7f0f00ec;
        public static final int offline_gatherings_content_hint = 0x7f0f00ef;
        public static final int offline_gatherings_title_hint = 0x7f0f00f0;
        public static final int past_live = 0x7f0f00f2;
        public static final int past_live_room = 0x7f0f00f3;
        public static final int personal_profile = 0x7f0f00f8;
        public static final int poem = 0x7f0f00f9;
        public static final int save = 0x7f0f0146;
        public static final int search = 0x7f0f0147;
        public static final int send = 0x7f0f0149;
        public static final int setting = 0x7f0f014a;
        public static final int share_content_img = 0x7f0f014b;
        public static final int share_spirituality = 0x7f0f014c;
        public static final int subscribe_church = 0x7f0f0151;
        public static final int subscribed_church = 0x7f0f0152;
        public static final int subscribed_church_list = 0x7f0f0153;
        public static final int subscribed_list = 0x7f0f0154;
        public static final int support_box = 0x7f0f0155;
        public static final int time = 0x7f0f0156;
        public static final int title_activity_fullscreen = 0x7f0f0157;
        public static final int title_discovery = 0x7f0f0158;
        public static final int title_gatherings = 0x7f0f0159;
        public static final int title_live = 0x7f0f015a;
        public static final int title_mine = 0x7f0f015b;
        public static final int title_msg_verification_login = 0x7f0f015c;
        public static final int title_news = 0x7f0f015d;
        public static final int verification_code = 0x7f0f015f;
    }

    public static final class style {
        private style() {}

        public static final int AppTheme = 0x7f100008;
        public static final int GeckoViewStyle = 0x7f100118;
        public static final int SplashStyle = 0x7f100174;
        public static final int ThemeOverlay_Associations_FullscreenContainer = 0x7f10025b;
        public static final int Theme_Associations = 0x7f100201;
        public static final int Theme_Associations_Fullscreen = 0x7f100202;
        public static final int Widget_Theme_Associations_ActionBar_Fullscreen = 0x7f100411;
        public static final int Widget_Theme_Associations_ButtonBar_Fullscreen = 0x7f100412;
        public static final int dialog_animations = 0x7f100413;
        public static final int popup_dialog = 0x7f100414;
        public static final int popup_dialog_anim = 0x7f100415;
    }

    public static final class styleable {
        private styleable() {}

        public static final int FullscreenAttrs_fullscreenBackgroundColor = 0;
        public static final int FullscreenAttrs_fullscreenTextColor = 1;
        public static final int MoreTextView_more_action_text = 0;
        public static final int MoreTextView_more_action_text_color = 1;
        public static final int MoreTextView_more_action_text_maxLines = 2;
        public static final int MoreTextView_more_action_text_size = 3;
        public static final int MoreTextView_more_can_click = 4;
        public static final int SmoothCheckBox_color_checked = 0;
        public static final int SmoothCheckBox_color_tick = 1;
        public static final int SmoothCheckBox_color_unchecked = 2;
        public static final int SmoothCheckBox_color_unchecked_stroke = 3;
        public static final int SmoothCheckBox_duration = 4;
        public static final int SmoothCheckBox_stroke_width = 5;

        public static final int[] FullscreenAttrs = {
            0x7f0301dd, 0x7f0301de
        };
        public static final int[] MoreTextView = {
            0x7f0302dc, 0x7f0302dd, 0x7f0302de, 0x7f0302df,
            0x7f0302e0
        };
        public static final int[] SmoothCheckBox = {
            0x7f03010a, 0x7f03010b, 0x7f03010c, 0x7f03010d,
            0x7f030173, 0x7f0303b4
        };
    }

    public static final class xml {
        private xml() {}

        public static final int file_paths = 0x7f120002;
        public static final int network_security_config = 0x7f120004;
        public static final int sample_download_files_public = 0x7f120006;
    }
}
