package com.zalnevan.permission;

public final class R {

    public static final class anim {
        public static int permission_tips_enter = 2130903123;
        public static int permission_tips_exit = 2130903124;

        private anim(){}
    }

    public static final class id {
        public static int jb_permission_cancel_view = 2131231513;
        public static int jb_permission_confirm_view = 2131231514;
        public static int jb_permission_content_view = 2131231515;
        public static int jb_permission_holder_view = 2131231516;
        public static int jb_permission_title_view = 2131231517;
        public static int jb_permission_top_image_view = 2131231518;
        public static int permission_dialog_recycler_view = 2131231942;
        public static int permission_item_desc_view = 2131231943;
        public static int permission_item_title_view = 2131231944;

        private id(){}
    }

    public static final class layout {
        public static int permission_dialog_commonshow = 2131427593;
        public static int permission_dialog_permission = 2131427594;
        public static int permission_item_permtip_view = 2131427595;
        private layout(){}
    }

    public static final class mipmap {
        public static int permission_icon_permission = 2131558710;
        private mipmap(){}
    }

    public static final class style {
        public static int PermissionTipsAnim = 2131820799;
        public static int PermissionTipsShow = 2131820800;
        private style(){}
    }

}
