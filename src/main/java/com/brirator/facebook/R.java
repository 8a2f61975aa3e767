package com.brirator.facebook;

public final class R {
    private R() {
    }


    public static final class color {
        public static final int colorAccent = 0x7f05002e;
        public static final int colorPrimary = 0x7f050030;
        public static final int colorPrimaryDark = 0x7f050031;

        private color() {
        }
    }


    public static final class string {
        public static final int facebook_app_id = 0x7f0d0068;
        public static final int facebook_authorities = 0x7f0d0069;
        public static final int fb_login_protocol_scheme = 0x7f0d006d;
        public static final int tips_fb_share_needfbclient = 0x7f0d0097;

        private string() {
        }
    }
}
