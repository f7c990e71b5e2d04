package com.zz.rxqxl.mi;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int btn_grey=0x7f020000;
        public static final int btn_light=0x7f020001;
        public static final int btn_selector=0x7f020002;
        public static final int icon=0x7f020003;
        public static final int logo=0x7f020004;

    }
    public static final class id {
        public static final int rl_container=0x7f060000;
        public static final int popup_anima=0x7f060001;
        public static final int tv_title=0x7f060002;
        public static final int tv_scri=0x7f060003;
        public static final int btn_nopass=0x7f060004;
        public static final int btn_pass=0x7f060005;
        public static final int btn_iknow=0x7f060006;
        public static final int btn_sure=0x7f060007;
        public static final int btn_go_sign=0x7f060008;
        public static final int btn_cancel_sign=0x7f060009;
        public static final int webview=0x7f06000a;

    }
    public static final class layout {
        public static final int fragment_alipay=0x7f030000;
        public static final int splash=0x7f030001;

    }
    public static final class string {
        public static final int app_name=0x7f040000;

    }
    public static final class style {
        public static final int Theme_billing_dialog=0x7f050000;

    }
}
