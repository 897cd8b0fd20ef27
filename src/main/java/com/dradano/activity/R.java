package com.dradano.activity;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int close=0x7f020000;
        public static final int facebook_icon=0x7f020001;
    }
    public static final class id {
        public static final int webview=0x7f040000;
    }
    public static final class layout {
        public static final int facebooklike=0x7f030000;
    }
}
