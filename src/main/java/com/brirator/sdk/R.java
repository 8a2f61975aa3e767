package com.brirator.sdk;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int dl_btn_exit_cancel = 2131558492;
        public static final int dl_btn_exit_ok = 2131558493;
        public static final int dl_btn_rateus_cancel = 2131558494;
        public static final int dl_btn_rateus_ok = 2131558495;
        public static final int tips_exit = 2131558550;
        public static final int tips_init_failed = 2131558552;
        public static final int tips_init_failed_nonetwork = 2131558553;
        public static final int tips_init_towifi = 2131558554;
        public static final int tips_init_try = 2131558555;
        public static final int tips_login_failed = 2131558556;
        public static final int tips_rateus = 2131558560;
        public static final int url_privacypolicy = 2131558565;
        public static final int url_termsofservice = 2131558566;

        private string() {
        }
    }
}
