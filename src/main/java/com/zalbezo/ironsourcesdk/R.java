package com.zalbezo.ironsourcesdk;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int black_de = 2131099689;
        public static final int card_background = 2131099705;
        public static final int card_shadow = 2131099706;
        public static final int lite_blue = 2131099843;
        public static final int window_background = 2131100595;

        private color() {
        }
    }

    public static final class drawable {
        public static final int bg_button_normal = 2131230862;
        public static final int bg_button_pressed = 2131230863;
        public static final int button = 2131230943;
        public static final int material_card = 2131231118;
        public static final int material_dialog_window = 2131231120;
        public static final int mute_to_unmute = 2131231179;
        public static final int unmute_to_mute = 2131231422;

        private drawable() {
        }
    }

    public static final class dimen {
        public static final int action_button_height = 2131165265;
        public static final int action_button_min_width = 2131165266;
        public static final int action_button_padding_horizontal = 2131165267;
        public static final int action_button_text_size = 2131165268;

        private dimen() {
        }
    }

    public static final class id {
        public static final int btn_n = 2131361907;
        public static final int btn_p = 2131361908;
        public static final int buttonLayout = 2131361911;
        public static final int contentView = 2131361956;
        public static final int material_background = 2131362193;
        public static final int message = 2131362216;
        public static final int message_content_root = 2131362217;
        public static final int message_content_view = 2131362218;
        public static final int title = 2131362437;

        private id() {
        }
    }

    public static final class layout {
        public static final int layout_material_dialog = 2131558526;

        private layout() {
        }
    }

    public static final class string {
        public static final int ad_not;
        public static final int zalbezo_id;
        public static final int google_admob_id = 2131886323;
        public static final int im_ok = 2131886344;

        static {
            ad_not = 2131886116;
            zalbezo_id = 2131886250;
        }

        private string() {
        }
    }

    public static final class style {
        public static final int ActionButton = 2131951616;

        private style() {
        }
    }

    public static final class xml {
        public static final int network_security_config = 2132082695;

        private xml() {
        }
    }
}
