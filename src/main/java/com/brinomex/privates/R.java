package com.brinomex.privates;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int jpush_btn_blue_bg = 2131165343;
        public static int jpush_btn_grey_bg = 2131165344;

        public static int jpush_cancel_btn_bg = 2131165345;

        public static int jpush_close = 2131165346;

        public static int jpush_interstitial_bg = 2131165347;

        private drawable() {
        }
    }

    public static final class id {
        public static int banner = 2131230838;

        public static int banner_content = 2131230839;

        public static int bg_view = 2131230844;

        public static int btn_countdown = 2131230856;

        public static int btn_one = 2131230857;

        public static int btn_parent_view = 2131230858;

        public static int btn_two = 2131230860;

        public static int container = 2131230885;

        public static int content_view = 2131230888;

        public static int countdown_container = 2131230892;

        public static int frame = 2131230956;

        public static int image = 2131230983;

        public static int image_close = 2131230984;

        public static int image_only = 2131230985;

        public static int image_small = 2131230986;

        public static int img_bottom_close = 2131230987;

        public static int img_top_close = 2131230989;

        public static int margeview = 2131231021;

        public static int parent = 2131231097;

        public static int text_content = 2131231292;

        public static int text_title = 2131231297;

        public static int view1 = 2131231337;

        public static int view2 = 2131231338;

        private id() {
        }
    }

    public static final class layout {
        public static int jpush_banner = 2131427393;

        public static int jpush_full = 2131427394;

        public static int jpush_interstitial = 2131427395;

        private layout() {
        }
    }

    public static final class string {
        public static int BRINOMEX_PRIVATES_CHANNEL_high = 2131755008;

        public static int BRINOMEX_PRIVATES_CHANNEL_low = 2131755009;

        public static int BRINOMEX_PRIVATES_CHANNEL_normal = 2131755010;

        public static int BRINOMEX_PRIVATES_CHANNEL_silence = 2131755011;

        private string() {
        }
    }
}
