package org.obrotro.android;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}
        public static int ic_shortcut_new_session = 2131165298;
        public static int ic_shortcut_task_board = 2131165300;
        public static int ic_shortcut_remote_control = 2131165299;
    }

    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher = 2131492864;
        public static int ic_launcher_round = 2131492867;
        public static int ic_launcher_background = 2131492865;
        public static int ic_launcher_foreground = 2131492866;
    }

    public static final class string {
        private string() {}
        public static int app_name = 2131623966;
        public static int chat_assistant_name = 2131623974;
        public static int shortcut_new_session = 2131624077;
        public static int shortcut_task_board = 2131624079;
        public static int shortcut_remote_control = 2131624078;
    }

    public static final class xml {
        private xml() {}
        public static int attachment_paths = 2131820544;
        public static int shortcuts = 2131820545;
    }
}
