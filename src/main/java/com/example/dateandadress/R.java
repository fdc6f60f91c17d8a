package com.example.dateandadress;

public final class R {
    public static final class anim {
        public static final int slide_in_bottom = 2130968580;
        public static final int slide_out_bottom = 2130968581;
    }
    public static final class attr {
        public static final int dividerColor = 2130771994;
        public static final int gravity = 2130771990;
        public static final int textColorCenter = 2130771993;
        public static final int textColorOut = 2130771992;
        public static final int textSize = 2130771991;
    }
    public static final class bool {
        public static final int pickerview_customTextSize = 2131427328;
    }
    public static final class color {
        public static final int bgColor_overlay = 2131296319;
        public static final int pickerview_bg_topbar = 2131296314;
        public static final int pickerview_timebtn_nor = 2131296312;
        public static final int pickerview_timebtn_pre = 2131296313;
        public static final int pickerview_topbar_title = 2131296315;
        public static final int pickerview_wheelview_textcolor_center = 2131296317;
        public static final int pickerview_wheelview_textcolor_divider = 2131296318;
        public static final int pickerview_wheelview_textcolor_out = 2131296316;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 2131099648;
        public static final int pickerview_textsize = 2131099681;
        public static final int pickerview_topbar_btn_textsize = 2131099679;
        public static final int pickerview_topbar_height = 2131099676;
        public static final int pickerview_topbar_paddingleft = 2131099677;
        public static final int pickerview_topbar_paddingright = 2131099678;
        public static final int pickerview_topbar_title_textsize = 2131099680;
    }
    public static final class drawable {
        public static final int ic_launcher = 2130837603;
        public static final int selector_pickerview_btn = 2130837739;
    }
    public static final class id {
        public static final int action_settings = 2131362308;
        public static final int btnCancel = 2131361987;
        public static final int btnSubmit = 2131361989;
        public static final int center = 2131361807;
        public static final int content_container = 2131362000;
        public static final int day = 2131362193;
        public static final int left = 2131361808;
        public static final int month = 2131362192;
        public static final int options1 = 2131362187;
        public static final int options2 = 2131362188;
        public static final int options3 = 2131362189;
        public static final int optionspicker = 2131362186;
        public static final int outmost_container = 2131361999;
        public static final int right = 2131361809;
        public static final int time = 2131361881;
        public static final int timepicker = 2131362190;
        public static final int tvOptions = 2131361880;
        public static final int tvTitle = 2131361988;
        public static final int vMasker = 2131361882;
        public static final int year = 2131362191;
    }
    public static final class integer {
        public static final int animation_default_duration = 2131492864;
    }
    public static final class layout {
        public static final int activity_main = 2130903057;
        public static final int include_pickerview_topbar = 2130903114;
        public static final int layout_basepickerview = 2130903118;
        public static final int pickerview_options = 2130903218;
        public static final int pickerview_sex = 2130903219;
        public static final int pickerview_time = 2130903220;
    }
    public static final class menu {
        public static final int main = 2131558401;
    }
    public static final class string {
        public static final int pickerview_cancel = 2131165385;
        public static final int pickerview_submit = 2131165386;
    }
    public static final class style {
        public static final int AppBaseTheme = 2131230720;
        public static final int AppTheme = 2131230721;
    }
    public static final class styleable {
        public static final int wheelview_dividerColor = 4;
        public static final int wheelview_gravity = 0;
        public static final int[] wheelview = { 2130771990, 2130771991, 2130771992, 2130771993, 2130771994 };
        public static final int wheelview_textColorCenter = 3;
        public static final int wheelview_textColorOut = 2;
        public static final int wheelview_textSize = 1;
    }
}
