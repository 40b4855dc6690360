package com.calsanex.unity.app;

public final class R {
    private R() {};

    public static final class string {
        public static final int game_view_content_description = 2131886217;

        private string() {};
    }

    public static final class bool {
        public static final int isPanel = 2131034118;

        private bool() {};
    }

    public static final class id {
        public static final int unitySurfaceView = 2131362377;

        private id() {};
    }

    public static final class style {
        public static final int BaseUnityTheme = 2131951780;
        public static final int UnityThemeSelector = 2131951957;
        public static final int UnityThemeSelector_Translucent = 2131951958;

        private style() {};
    }
}
