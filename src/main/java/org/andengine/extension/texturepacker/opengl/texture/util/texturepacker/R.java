package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

public final class R {

    public static final class id {
        public static final int menu_settings = 2131230767;
    }

    public static final class menu {
        public static final int activity_main = 2131427328;
    }

    public static final class string {
        public static final int app_name = 2131099680;
        public static final int hello_world = 2131099681;
        public static final int menu_settings = 2131099682;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131034117;
        public static final int AppTheme = 2131034118;
    }
}
