package com.jalvatro.gpwbase;

public final class R {
    public static final class anim {
        public static final int reverse_anim=0x7f040002;
        public static final int rotating=0x7f040003;
    }
    public static final class color {
        public static final int black=0x7f09000c;
        public static final int btn_blue_color=0x7f09002e;
        public static final int button_select_color=0x7f090028;
        public static final int clean_color=0x7f09002b;
        public static final int green_color=0x7f09002c;
        public static final int green_light_color=0x7f09002d;
        public static final int light_red=0x7f09002a;
        public static final int like_gray=0x7f090031;
        public static final int like_red=0x7f09002f;
        public static final int main_color=0x7f090027;
        public static final int sb_green=0x7f090030;
        public static final int tabbar_color1=0x7f090032;
        public static final int tabbar_color2=0x7f090033;
        public static final int tabbar_color3=0x7f090034;
        public static final int tabbar_color4=0x7f090035;
        public static final int tabbar_color5=0x7f090036;
        public static final int tabbar_gray=0x7f090037;
        public static final int title_color=0x7f090029;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020063;
        public static final int load_failed=0x7f0200af;
        public static final int load_succeed=0x7f0200b0;
        public static final int loading=0x7f0200b1;
        public static final int pull_icon_big=0x7f0200dc;
        public static final int pullup_icon_big=0x7f0200dd;
        public static final int refresh_failed=0x7f0200e1;
        public static final int refresh_succeed=0x7f0200e2;
        public static final int refreshing=0x7f0200e3;
        public static final int tips_bg=0x7f020110;
        public static final int transparent_background=0x7f0201b6;
    }
    public static final class id {
        public static final int action_settings=0x7f0a0204;
        public static final int face_iv=0x7f0a00bd;
        public static final int head_view=0x7f0a01b3;
        public static final int loading_icon=0x7f0a010f;
        public static final int loadmore_view=0x7f0a010d;
        public static final int loadstate_iv=0x7f0a0111;
        public static final int loadstate_tv=0x7f0a0110;
        public static final int pull_icon=0x7f0a01b4;
        public static final int pullup_icon=0x7f0a010e;
        public static final int refreshing_icon=0x7f0a01b5;
        public static final int state_iv=0x7f0a01b7;
        public static final int state_tv=0x7f0a01b6;
        public static final int tips_loading_msg=0x7f0a0112;
    }
    public static final class layout {
        public static final int activity_main=0x7f030011;
        public static final int common_double_choose=0x7f030026;
        public static final int face_item=0x7f03003d;
        public static final int load_more=0x7f03006d;
        public static final int loading_dialog=0x7f03006e;
        public static final int refresh_head=0x7f0300c8;
        public static final int refresh_head2=0x7f0300c9;
    }
    public static final class menu {
        public static final int main=0x7f0d0001;
    }
    public static final class string {
        public static final int action_settings=0x7f070002;
        public static final int app_name=0x7f070000;
        public static final int hello_world=0x7f070001;
        public static final int load_fail=0x7f0700c8;
        public static final int load_succeed=0x7f0700c7;
        public static final int loading=0x7f0700c4;
        public static final int pull_to_refresh=0x7f0700c0;
        public static final int pullup_to_load=0x7f0700c1;
        public static final int refresh_fail=0x7f070017;
        public static final int refresh_succeed=0x7f0700c6;
        public static final int refreshing=0x7f0700c5;
        public static final int release_to_load=0x7f0700c3;
        public static final int release_to_refresh=0x7f0700c2;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
    }
}
