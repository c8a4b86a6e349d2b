package com.sydatro.weiboapi;

public final class R {
    public static final class color {
        public static final int no_back=0x7f060000;
    }
    public static final class drawable {
        public static final int close_weibo=0x7f02001f;
    }
    public static final class id {
        public static final int webView_closed=0x7f090225;
        public static final int webView_web=0x7f090224;
    }
    public static final class layout {
        public static final int webview=0x7f030087;
    }
    public static final class string {
        public static final int app_name=0x7f070000;
    }
    public static final class style {
        public static final int dialog=0x7f080000;
    }
}
