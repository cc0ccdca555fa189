package org.obrotro.android.shared;

public final class R {
    private R() {}

    public static final class color {
        private color() {}
        public static int widget_accent = 2131034214;
        public static int widget_background = 2131034215;
        public static int widget_ink = 2131034216;
        public static int widget_secondary = 2131034217;
    }

    public static final class drawable {
        private drawable() {}
        public static int widget_background = 2131165318;
        public static int ic_stat_obrotro = 2131165301;
    }

    public static final class id {
        private id() {}
        public static int widget_root = 2131230957;
        public static int widget_headline = 2131230956;
        public static int widget_detail = 2131230955;
    }

    public static final class layout {
        private layout() {}
        public static int widget_sessions = 2131427369;
    }

    public static final class plurals {
        private plurals() {}
        public static int widget_working = 2131558401;
        public static int widget_waiting = 2131558400;
    }

    public static final class string {
        private string() {}
        public static int widget_title = 2131624093;
        public static int widget_description = 2131624091;
        public static int widget_unpaired = 2131624094;
        public static int widget_unpaired_hint = 2131624095;
        public static int widget_all_clear = 2131624090;
        public static int widget_offline = 2131624092;
        public static int widget_updated = 2131624096;
    }

    public static final class xml {
        private xml() {}
        public static int widget_sessions_info = 2131820546;
    }
}
