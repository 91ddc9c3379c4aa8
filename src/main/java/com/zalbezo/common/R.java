package com.zalbezo.common;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int popup_push_in = 2130772016;
        public static final int popup_push_out = 2130772017;

        private anim() {
        }
    }

    public static final class attr {
        public static final int barColor = 2130968674;
        public static final int barSpinCycleTime = 2130968676;
        public static final int barWidth = 2130968677;
        public static final int circleRadius = 2130968777;
        public static final int civ_border_color = 2130968779;
        public static final int civ_border_overlay = 2130968780;
        public static final int civ_border_width = 2130968781;
        public static final int civ_fill_color = 2130968782;
        public static final int fillRadius = 2130969050;
        public static final int progressIndeterminate = 2130969460;
        public static final int rimColor = 2130969476;
        public static final int rimWidth = 2130969477;
        public static final int spinSpeed = 2130969534;

        private attr() {
        }
    }

    public static final class color {
        public static final int bg_common_color = 2131099686;
        public static final int bg_indicator_point_normal = 2131099687;
        public static final int bg_indicator_point_selected = 2131099688;
        public static final int colorAccent = 2131099716;
        public static final int colorPrimary = 2131099717;
        public static final int colorPrimaryDark = 2131099718;
        public static final int color_1618_style = 2131099719;
        public static final int color_black_common = 2131099720;
        public static final int color_blue_common = 2131099721;
        public static final int color_blue_dark = 2131099722;
        public static final int color_blue_dark_c2 = 2131099723;
        public static final int color_blue_light = 2131099724;
        public static final int color_btn_white = 2131099725;
        public static final int color_gray_common = 2131099726;
        public static final int color_gray_light = 2131099727;
        public static final int color_green_common = 2131099728;
        public static final int color_grey_999999 = 2131099729;
        public static final int color_gzone_style = 2131099730;
        public static final int color_line = 2131099731;
        public static final int color_red_common = 2131099732;
        public static final int color_terms = 2131099733;
        public static final int color_white = 2131099734;
        public static final int color_yellow_common = 2131099735;
        public static final int color_yellow_common_c2 = 2131099736;
        public static final int color_yellow_dark = 2131099737;
        public static final int color_yellow_light = 2131099738;
        public static final int create_account_color = 2131099767;
        public static final int dominanthue = 2131099810;
        public static final int fb_like_color = 2131099813;
        public static final int fb_unlike_color = 2131099814;
        public static final int float_text_Color = 2131099815;
        public static final int float_text_color = 2131099816;
        public static final int float_title_color = 2131099817;
        public static final int grey = 2131099823;
        public static final int im_title_color = 2131099842;
        public static final int shape_point_white = 2131100525;
        public static final int text_color_common = 2131100532;
        public static final int text_color_common_c2 = 2131100533;
        public static final int text_color_input = 2131100534;
        public static final int text_color_light = 2131100535;
        public static final int text_color_light_c2 = 2131100536;
        public static final int transparent = 2131100539;

        private color() {
        }
    }

    public static final class dimen {
        public static final int action_button_height = 2131165265;
        public static final int action_button_min_width = 2131165266;
        public static final int action_button_padding_horizontal = 2131165267;
        public static final int action_button_text_size = 2131165268;
        public static final int activity_horizontal_margin = 2131165269;
        public static final int activity_vertical_margin = 2131165270;
        public static final int common_radius = 2131165306;
        public static final int dimen_dp_0 = 2131165364;
        public static final int dimen_dp_1 = 2131165365;
        public static final int dimen_dp_10 = 2131165366;
        public static final int dimen_dp_100 = 2131165367;
        public static final int dimen_dp_102 = 2131165368;
        public static final int dimen_dp_11 = 2131165369;
        public static final int dimen_dp_112 = 2131165370;
        public static final int dimen_dp_12 = 2131165371;
        public static final int dimen_dp_13 = 2131165372;
        public static final int dimen_dp_130 = 2131165373;
        public static final int dimen_dp_134 = 2131165374;
        public static final int dimen_dp_14 = 2131165375;
        public static final int dimen_dp_15 = 2131165376;
        public static final int dimen_dp_150 = 2131165377;
        public static final int dimen_dp_16 = 2131165378;
        public static final int dimen_dp_17 = 2131165379;
        public static final int dimen_dp_18 = 2131165380;
        public static final int dimen_dp_180 = 2131165381;
        public static final int dimen_dp_19 = 2131165382;
        public static final int dimen_dp_2 = 2131165383;
        public static final int dimen_dp_20 = 2131165384;
        public static final int dimen_dp_200 = 2131165385;
        public static final int dimen_dp_21 = 2131165386;
        public static final int dimen_dp_22 = 2131165387;
        public static final int dimen_dp_23 = 2131165388;
        public static final int dimen_dp_24 = 2131165389;
        public static final int dimen_dp_25 = 2131165390;
        public static final int dimen_dp_26 = 2131165391;
        public static final int dimen_dp_260 = 2131165392;
        public static final int dimen_dp_27 = 2131165393;
        public static final int dimen_dp_28 = 2131165394;
        public static final int dimen_dp_280 = 2131165395;
        public static final int dimen_dp_29 = 2131165396;
        public static final int dimen_dp_3 = 2131165397;
        public static final int dimen_dp_30 = 2131165398;
        public static final int dimen_dp_300 = 2131165399;
        public static final int dimen_dp_31 = 2131165400;
        public static final int dimen_dp_32 = 2131165401;
        public static final int dimen_dp_330 = 2131165402;
        public static final int dimen_dp_35 = 2131165403;
        public static final int dimen_dp_350 = 2131165404;
        public static final int dimen_dp_36 = 2131165405;
        public static final int dimen_dp_38 = 2131165406;
        public static final int dimen_dp_380 = 2131165407;
        public static final int dimen_dp_39 = 2131165408;
        public static final int dimen_dp_4 = 2131165409;
        public static final int dimen_dp_40 = 2131165410;
        public static final int dimen_dp_400 = 2131165411;
        public static final int dimen_dp_410 = 2131165412;
        public static final int dimen_dp_42 = 2131165413;
        public static final int dimen_dp_43 = 2131165414;
        public static final int dimen_dp_44 = 2131165415;
        public static final int dimen_dp_45 = 2131165416;
        public static final int dimen_dp_46 = 2131165417;
        public static final int dimen_dp_48 = 2131165418;
        public static final int dimen_dp_5 = 2131165419;
        public static final int dimen_dp_50 = 2131165420;
        public static final int dimen_dp_52 = 2131165421;
        public static final int dimen_dp_54 = 2131165422;
        public static final int dimen_dp_55 = 2131165423;
        public static final int dimen_dp_56 = 2131165424;
        public static final int dimen_dp_59 = 2131165425;
        public static final int dimen_dp_6 = 2131165426;
        public static final int dimen_dp_60 = 2131165427;
        public static final int dimen_dp_62 = 2131165428;
        public static final int dimen_dp_64 = 2131165429;
        public static final int dimen_dp_67 = 2131165430;
        public static final int dimen_dp_69 = 2131165431;
        public static final int dimen_dp_7 = 2131165432;
        public static final int dimen_dp_70 = 2131165433;
        public static final int dimen_dp_72 = 2131165434;
        public static final int dimen_dp_74 = 2131165435;
        public static final int dimen_dp_76 = 2131165436;
        public static final int dimen_dp_79 = 2131165437;
        public static final int dimen_dp_8 = 2131165438;
        public static final int dimen_dp_80 = 2131165439;
        public static final int dimen_dp_84 = 2131165440;
        public static final int dimen_dp_86 = 2131165441;
        public static final int dimen_dp_89 = 2131165442;
        public static final int dimen_dp_9 = 2131165443;
        public static final int dimen_dp_92 = 2131165444;
        public static final int parallax_image_height = 2131166144;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int app_icon = 2131230855;
        public static final int app_icon_gzone = 2131230856;
        public static final int bg_alarm_screen = 2131230859;
        public static final int bg_code_able_nor_styles = 2131230866;
        public static final int bg_code_able_sel_styles = 2131230867;
        public static final int bg_code_able_styles = 2131230868;
        public static final int bg_code_unabled_styles = 2131230869;
        public static final int bg_common_base_dialog = 2131230870;
        public static final int bg_eyou_confirm_text_styles = 2131230872;
        public static final int bg_gzone_confirm_text_styles = 2131230905;
        public static final int bg_loading_dialog = 2131230910;
        public static final int bg_material_card = 2131230920;
        public static final int bg_material_dialog_styles = 2131230921;
        public static final int bg_material_dialog_styles_nor = 2131230922;
        public static final int bg_material_dialog_styles_sel = 2131230923;
        public static final int bg_material_dialog_window = 2131230924;
        public static final int bg_progress_more_pay_gzone = 2131230928;
        public static final int bg_progress_small = 2131230929;
        public static final int bg_progress_small_gzone = 2131230930;
        public static final int bg_progress_small_vi = 2131230931;
        public static final int ic_gzone_close = 2131231075;
        public static final int ic_push_logo_small = 2131231095;
        public static final int ic_push_logo_small_gzone = 2131231096;

        private drawable() {
        }
    }

    public static final class id {
        public static final int btn_n = 2131361907;
        public static final int btn_p = 2131361908;
        public static final int buttonLayout = 2131361911;
        public static final int contentView = 2131361956;
        public static final int iv_close = 2131362121;
        public static final int iv_game_icon = 2131362128;
        public static final int material_background = 2131362193;
        public static final int message = 2131362216;
        public static final int message_content_root = 2131362217;
        public static final int message_content_view = 2131362218;
        public static final int screen_layout = 2131362347;
        public static final int title = 2131362437;
        public static final int tv_dialog_message = 2131362465;
        public static final int tv_dialog_neg = 2131362466;
        public static final int tv_dialog_pos = 2131362467;
        public static final int tv_dialog_title = 2131362468;
        public static final int tv_game_app = 2131362473;
        public static final int tv_receive_message = 2131362503;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_alarm_screen = 2131558428;
        public static final int dialog_base_common = 2131558460;
        public static final int dialog_gzone_base_common = 2131558488;
        public static final int dialog_gzone_loading_layout = 2131558489;
        public static final int dialog_loading_layout = 2131558492;
        public static final int dialog_material = 2131558494;
        public static final int dialog_material_gzone = 2131558495;
        public static final int dialog_vi_loading_layout = 2131558505;

        private layout() {
        }
    }

    public static final class raw {
        public static final int notifyed = 2131820551;

        private raw() {
        }
    }

    public static final class string {
        public static final int app_name = 2131886133;
        public static final int zalbezo_type = 2131886251;
        public static final int json_parse_exception_text = 2131886355;
        public static final int line_connect_error = 2131886374;
        public static final int network_error_text = 2131886485;
        public static final int unkwown_exception_text = 2131886762;

        private string() {
        }
    }

    public static final class style {
        public static final int ActionButton = 2131951616;
        public static final int AppBaseTheme = 2131951628;
        public static final int BaseDialogStyle = 2131951906;
        public static final int CommonDialogStyle = 2131951910;
        public static final int DialogAnimation = 2131951911;
        public static final int LoadingDialog = 2131951913;
        public static final int MyAppTheme = 2131951948;
        public static final int NoDarkAppTheme = 2131951949;
        public static final int UnityThemeSelector = 2131952390;
        public static final int popupWindowLeftAnimation = 2131952799;
        public static final int popupWindowRightAnimation = 2131952800;

        private style() {
        }
    }

    public static final class styleable {
        public static final int CircleImageView_civ_border_color = 0;
        public static final int CircleImageView_civ_border_overlay = 1;
        public static final int CircleImageView_civ_border_width = 2;
        public static final int CircleImageView_civ_fill_color = 3;
        public static final int ProgressWheel_barColor = 0;
        public static final int ProgressWheel_barSpinCycleTime = 1;
        public static final int ProgressWheel_barWidth = 2;
        public static final int ProgressWheel_circleRadius = 3;
        public static final int ProgressWheel_fillRadius = 4;
        public static final int ProgressWheel_progressIndeterminate = 5;
        public static final int ProgressWheel_rimColor = 6;
        public static final int ProgressWheel_rimWidth = 7;
        public static final int ProgressWheel_spinSpeed = 8;
        public static final int[] CircleImageView = {2130968779, 2130968780, 2130968781, 2130968782};
        public static final int[] ProgressWheel = {2130968674, 2130968676, 2130968677, 2130968777, 2130969050, 2130969460,
                2130969476, 2130969477, 2130969534};

        private styleable() {
        }
    }

    public static final class xml {
        public static final int filepaths = 2132082691;
        public static final int remote_config_defaults = 2132082696;

        private xml() {
        }
    }
}
