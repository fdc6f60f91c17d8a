package com.ab.artbud;

public final class R {
    public static final class anim {
        public static final int activity_translate_in = 0x7f040000;
        public static final int activity_translate_out = 0x7f040001;
        public static final int reverse_anim = 0x7f040002;
        public static final int rotating = 0x7f040003;
        public static final int slide_in_bottom = 0x7f040004;
        public static final int slide_out_bottom = 0x7f040005;
        public static final int umeng_socialize_fade_in = 0x7f040006;
        public static final int umeng_socialize_fade_out = 0x7f040007;
        public static final int umeng_socialize_shareboard_animation_in = 0x7f040008;
        public static final int umeng_socialize_shareboard_animation_out = 0x7f040009;
        public static final int umeng_socialize_slide_in_from_bottom = 0x7f04000a;
        public static final int umeng_socialize_slide_out_from_bottom = 0x7f04000b;
    }
    public static final class attr {
        /**  Border size. 
         */
        public static final int border_size = 0x7f01001b;
        /**  The auxiliary view position of the button 
         */
        public static final int com_facebook_auxiliary_view_position = 0x7f010014;
        /**  Whether the logout button will prompt with a confirmation
                          dialog before logging out 
         */
        public static final int com_facebook_confirm_logout = 0x7f01000a;
        /**  The foreground color of the button text 
         */
        public static final int com_facebook_foreground_color = 0x7f010010;
        /**  The horizontal alignment of the button 
         */
        public static final int com_facebook_horizontal_alignment = 0x7f010015;
        /**  Whether the profile picture should be cropped to a circle 
         */
        public static final int com_facebook_is_cropped = 0x7f01000f;
        /**  The text to display for the login button when not logged in. 
         */
        public static final int com_facebook_login_text = 0x7f01000b;
        /**  The text to display for the logout button when logged in. 
         */
        public static final int com_facebook_logout_text = 0x7f01000c;
        /**  The ID of the object to like 
         */
        public static final int com_facebook_object_id = 0x7f010011;
        /**  The type of the object to like 
         */
        public static final int com_facebook_object_type = 0x7f010012;
        /**  The visual style of the button 
         */
        public static final int com_facebook_style = 0x7f010013;
        /**  The initial profile picture size to load and display 
         */
        public static final int com_facebook_preset_size = 0x7f01000e;
        /**  Specify whether to show the tooltip, and whether to show it above or below the control 
         */
        public static final int com_facebook_tooltip_mode = 0x7f01000d;
        /**  The divider color. 
         */
        public static final int dividerColor = 0x7f01001a;
        public static final int gravity = 0x7f010016;
        public static final int textSize = 0x7f010017;
        /**  The text color for the center. 
         */
        public static final int textColorCenter = 0x7f010019;
        /**  The text color for the off center. 
         */
        public static final int textColorOut = 0x7f010018;
        /**  Inner border color. 
         */
        public static final int in_border_color = 0x7f01001c;
        /**  Outer border color. 
         */
        public static final int out_border_color = 0x7f01001d;
        public static final int shape_type = 0x7f01001e;
        public static final int shape = 0x7f01001f;
        public static final int svg_raw_resource = 0x7f010020;
        public static final int roundWidth = 0x7f010021;
        public static final int roundHeight = 0x7f010022;
        /**  Whether the spinner should rotate, or should be an indeterminate progress bar. 
         */
        public static final int matProg_progressIndeterminate = 0x7f010000;
        /**  The color of the progress spinner. 
         */
        public static final int matProg_barColor = 0x7f010001;
        /**  The color of the background circle. 
         */
        public static final int matProg_rimColor = 0x7f010002;
        /**  The width of the spinning wheel's outer circle. 
         */
        public static final int matProg_rimWidth = 0x7f010003;
        /**  The speed at which the wheel rotates while spinning. 
         */
        public static final int matProg_spinSpeed = 0x7f010004;
        /**  The time it takes the progress wheel to complete one revolution. 
         */
        public static final int matProg_barSpinCycleTime = 0x7f010005;
        /**  The radius of the spinning wheel's circle. 
         */
        public static final int matProg_circleRadius = 0x7f010006;
        public static final int matProg_fillRadius = 0x7f010007;
        /**  The width of the bar that rotates around the progress circle. 
         */
        public static final int matProg_barWidth = 0x7f010008;
        /**  Whether the wheel is being used as a horizontal linear progress indicator. 
         */
        public static final int matProg_linearProgress = 0x7f010009;
    }
    public static final class bool {
        public static final int pickerview_customTextSize = 0x7f0b0000;
    }
    public static final class color {
        /** 灰色
         */
        public static final int action_mult_live_shape = 0x7f090007;
        public static final int albumback = 0x7f090065;
        public static final int bgColor_overlay = 0x7f09003f;
        public static final int bg_color = 0x7f090046;
        public static final int black = 0x7f09000c;
        /** 普通蓝色
         */
        public static final int blue = 0x7f090009;
        public static final int blue_tran = 0x7f09000a;
        public static final int btn_blue_color = 0x7f09002e;
        public static final int button_select_color = 0x7f090028;
        public static final int clean_color = 0x7f09002b;
        public static final int clear_color = 0x7f09005f;
        /** 黑色
         */
        public static final int color_black = 0x7f090042;
        public static final int com_facebook_blue = 0x7f09000d;
        public static final int com_facebook_button_background_color = 0x7f090012;
        public static final int com_facebook_button_background_color_disabled = 0x7f090013;
        public static final int com_facebook_button_background_color_pressed = 0x7f090014;
        public static final int com_facebook_button_like_background_color_selected = 0x7f090015;
        public static final int com_facebook_button_login_silver_background_color = 0x7f090016;
        public static final int com_facebook_button_login_silver_background_color_pressed = 0x7f090017;
        public static final int com_facebook_button_send_background_color = 0x7f090018;
        public static final int com_facebook_button_send_background_color_pressed = 0x7f090019;
        public static final int com_facebook_likeboxcountview_border_color = 0x7f09000f;
        public static final int com_facebook_likeboxcountview_text_color = 0x7f090010;
        public static final int com_facebook_likeview_text_color = 0x7f09000e;
        public static final int com_facebook_share_button_text_color = 0x7f090011;
        public static final int contents_text = 0x7f090047;
        public static final int download_btn_enable = 0x7f090006;
        public static final int download_btn_normal = 0x7f090004;
        public static final int download_btn_pressed = 0x7f090005;
        public static final int encode_view = 0x7f090048;
        public static final int feed_tag_color = 0x7f090069;
        public static final int green_color = 0x7f09002c;
        public static final int green_light_color = 0x7f09002d;
        public static final int grgray = 0x7f090061;
        public static final int header = 0x7f090060;
        public static final int help_button_view = 0x7f090049;
        public static final int help_view = 0x7f09004a;
        public static final int letv_color_b3000000 = 0x7f090000;
        public static final int letv_color_ff00a0e9 = 0x7f090003;
        public static final int letv_color_fff6f6f6 = 0x7f090002;
        public static final int letv_color_ffffffff = 0x7f090001;
        public static final int letv_skin_vnew_controller_background = 0x7f090008;
        public static final int light_red = 0x7f09002a;
        public static final int like_gray = 0x7f090031;
        public static final int like_red = 0x7f09002f;
        public static final int main_color = 0x7f090027;
        public static final int maincolor = 0x7f090068;
        public static final int none_color = 0x7f090063;
        public static final int pickerview_bg_topbar = 0x7f09003a;
        public static final int pickerview_timebtn_nor = 0x7f090038;
        public static final int pickerview_timebtn_pre = 0x7f090039;
        public static final int pickerview_topbar_title = 0x7f09003b;
        public static final int pickerview_wheelview_textcolor_center = 0x7f09003d;
        /**  分割线
         */
        public static final int pickerview_wheelview_textcolor_divider = 0x7f09003e;
        /**  滚轮显示的text的颜色
         */
        public static final int pickerview_wheelview_textcolor_out = 0x7f09003c;
        public static final int plugin_camera_black = 0x7f090064;
        public static final int possible_result_points = 0x7f09004b;
        public static final int province_line_border = 0x7f090045;
        public static final int result_image_border = 0x7f09004c;
        public static final int result_minor_text = 0x7f09004d;
        public static final int result_points = 0x7f09004e;
        public static final int result_text = 0x7f09004f;
        public static final int result_view = 0x7f090050;
        public static final int sbc_header_text = 0x7f090051;
        public static final int sbc_header_view = 0x7f090052;
        public static final int sbc_layout_view = 0x7f090054;
        public static final int sbc_list_item = 0x7f090053;
        public static final int sbc_page_number_text = 0x7f090055;
        public static final int sbc_snippet_text = 0x7f090056;
        public static final int sb_green = 0x7f090030;
        public static final int sel_3 = 0x7f090044;
        public static final int share_text = 0x7f090057;
        public static final int share_view = 0x7f090058;
        public static final int status_text = 0x7f09005a;
        public static final int status_view = 0x7f090059;
        public static final int style_divider_color = 0x7f090067;
        public static final int style_red = 0x7f090066;
        public static final int tabbar_color = 0x7f090040;
        public static final int tabbar_color1 = 0x7f090032;
        public static final int tabbar_color2 = 0x7f090033;
        public static final int tabbar_color3 = 0x7f090034;
        public static final int tabbar_color4 = 0x7f090035;
        public static final int tabbar_color5 = 0x7f090036;
        public static final int tabbar_color_s = 0x7f090041;
        public static final int tabbar_gray = 0x7f090037;
        public static final int title_color = 0x7f090029;
        public static final int transparent = 0x7f09005b;
        public static final int txt_gray = 0x7f090062;
        /**  红色
         */
        public static final int txt_red = 0x7f090043;
        public static final int umeng_socialize_color_group = 0x7f09001b;
        public static final int umeng_socialize_comments_bg = 0x7f09001a;
        public static final int umeng_socialize_divider = 0x7f09001e;
        public static final int umeng_socialize_edit_bg = 0x7f090025;
        public static final int umeng_socialize_grid_divider_line = 0x7f090026;
        public static final int umeng_socialize_list_item_bgcolor = 0x7f09001d;
        public static final int umeng_socialize_list_item_textcolor = 0x7f09001c;
        public static final int umeng_socialize_text_friends_list = 0x7f090021;
        public static final int umeng_socialize_text_share_content = 0x7f090022;
        public static final int umeng_socialize_text_time = 0x7f09001f;
        public static final int umeng_socialize_text_title = 0x7f090020;
        public static final int umeng_socialize_text_ucenter = 0x7f090024;
        public static final int umeng_socialize_ucenter_bg = 0x7f090023;
        public static final int viewfinder_frame = 0x7f09005c;
        public static final int viewfinder_laser = 0x7f09005d;
        public static final int viewfinder_mask = 0x7f09005e;
        public static final int white = 0x7f09000b;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f060000;
        public static final int activity_vertical_margin = 0x7f060001;
        /**  字母表的尺寸
         */
        public static final int alphabet_size = 0x7f060019;
        public static final int com_facebook_likeboxcountview_border_radius = 0x7f06000b;
        public static final int com_facebook_likeboxcountview_border_width = 0x7f06000c;
        public static final int com_facebook_likeboxcountview_caret_height = 0x7f06000a;
        public static final int com_facebook_likeboxcountview_caret_width = 0x7f060009;
        public static final int com_facebook_likeboxcountview_text_padding = 0x7f06000e;
        public static final int com_facebook_likeboxcountview_text_size = 0x7f06000d;
        public static final int com_facebook_likeview_edge_padding = 0x7f060007;
        public static final int com_facebook_likeview_internal_padding = 0x7f060008;
        public static final int com_facebook_likeview_text_size = 0x7f060006;
        public static final int com_facebook_profilepictureview_preset_size_large = 0x7f060011;
        public static final int com_facebook_profilepictureview_preset_size_normal = 0x7f060010;
        public static final int com_facebook_profilepictureview_preset_size_small = 0x7f06000f;
        public static final int com_facebook_share_button_compound_drawable_padding = 0x7f060012;
        public static final int com_facebook_share_button_padding_bottom = 0x7f060013;
        public static final int com_facebook_share_button_padding_left = 0x7f060014;
        public static final int com_facebook_share_button_padding_right = 0x7f060015;
        public static final int com_facebook_share_button_padding_top = 0x7f060016;
        public static final int com_facebook_share_button_text_size = 0x7f060017;
        public static final int com_facebook_tooltip_horizontal_padding = 0x7f060018;
        public static final int letv_skin_v4_ratetype_item_height = 0x7f060003;
        public static final int letv_skin_v4_ratetype_item_width = 0x7f060002;
        public static final int letv_skin_v4_volume_seekbar_height = 0x7f060005;
        public static final int letv_skin_v4_volume_seekbar_width = 0x7f060004;
        public static final int pickerview_textsize = 0x7f060021;
        public static final int pickerview_topbar_btn_textsize = 0x7f06001f;
        /**  title_bar高度
         */
        public static final int pickerview_topbar_height = 0x7f06001c;
        /**  text到左边的距离
         */
        public static final int pickerview_topbar_paddingleft = 0x7f06001d;
        public static final int pickerview_topbar_paddingright = 0x7f06001e;
        /**  title_bar中间文字大小
         */
        public static final int pickerview_topbar_title_textsize = 0x7f060020;
        public static final int ui_10_dip = 0x7f060022;
        public static final int umeng_socialize_pad_window_height = 0x7f06001a;
        public static final int umeng_socialize_pad_window_width = 0x7f06001b;
    }
    public static final class drawable {
        /**  活动：官方 
         */
        public static final int act_act = 0x7f020000;
        /**  活动：状态  报名中 
         */
        public static final int act_state_1 = 0x7f020001;
        /**  活动：状态  进行中 
         */
        public static final int act_state_2 = 0x7f020002;
        /**  活动：状态  结束  
         */
        public static final int act_state_3 = 0x7f020003;
        /**  活动：团 
         */
        public static final int act_team = 0x7f020004;
        /**  活动提醒 
         */
        public static final int act_worning = 0x7f020005;
        /**  动态 
         */
        public static final int active = 0x7f020006;
        public static final int active1 = 0x7f020007;
        public static final int back = 0x7f020008;
        public static final int back_2x = 0x7f020009;
        public static final int back_3x = 0x7f02000a;
        public static final int back_bai = 0x7f02000b;
        public static final int bg_transparent = 0x7f02000c;
        public static final int bj = 0x7f02000d;
        public static final int bj2 = 0x7f02000e;
        public static final int border_bg = 0x7f02000f;
        /**  我的作品，我的关注 底部 
         */
        public static final int bottom_bg = 0x7f020010;
        public static final int bt_nobgd = 0x7f020011;
        /**  按钮圆角背景 
         */
        public static final int btn_corner_bg = 0x7f020012;
        public static final int btn_login_bg = 0x7f020013;
        public static final int btn_login_bg_red = 0x7f020014;
        public static final int btn_login_bg_send = 0x7f020015;
        public static final int btn_login_bg_send_nomal = 0x7f020016;
        public static final int btn_order_bg = 0x7f020017;
        public static final int btn_yzm_bg = 0x7f020018;
        /**  动态相关  筛选 对号 
         */
        public static final int check_red = 0x7f020019;
        public static final int circle_add = 0x7f02001a;
        public static final int circle_jb = 0x7f02001b;
        /**  动态  互动 - 礼物 
         */
        public static final int circle_liwu = 0x7f02001c;
        public static final int circle_search = 0x7f02001d;
        public static final int circle_showtime = 0x7f02001e;
        public static final int circle_tg = 0x7f02001f;
        public static final int circle_type_temp = 0x7f020020;
        public static final int circle_xing = 0x7f020021;
        public static final int circle_xing_s = 0x7f020022;
        public static final int circle_zan_red = 0x7f020023;
        public static final int collection_normal = 0x7f020024;
        public static final int com_facebook_button_background = 0x7f020025;
        public static final int com_facebook_button_icon = 0x7f020026;
        public static final int com_facebook_button_like_background = 0x7f020027;
        public static final int com_facebook_button_like_icon_selected = 0x7f020028;
        public static final int com_facebook_button_login_silver_background = 0x7f020029;
        public static final int com_facebook_button_send_background = 0x7f02002a;
        public static final int com_facebook_button_send_icon = 0x7f02002b;
        public static final int com_facebook_close = 0x7f02002c;
        public static final int com_facebook_profile_picture_blank_portrait = 0x7f02002d;
        public static final int com_facebook_profile_picture_blank_square = 0x7f02002e;
        /**  Tooltip bubble 
         */
        public static final int com_facebook_tooltip_black_background = 0x7f02002f;
        public static final int com_facebook_tooltip_black_bottomnub = 0x7f020030;
        public static final int com_facebook_tooltip_black_topnub = 0x7f020031;
        public static final int com_facebook_tooltip_black_xout = 0x7f020032;
        public static final int com_facebook_tooltip_blue_background = 0x7f020033;
        public static final int com_facebook_tooltip_blue_bottomnub = 0x7f020034;
        public static final int com_facebook_tooltip_blue_topnub = 0x7f020035;
        public static final int com_facebook_tooltip_blue_xout = 0x7f020036;
        public static final int comment_hf = 0x7f020037;
        public static final int comment_reply = 0x7f020038;
        public static final int comment_zan = 0x7f020039;
        public static final int comment_zan_s = 0x7f02003a;
        public static final int common_double_corner_bg = 0x7f02003b;
        public static final int common_double_corner_bg2_normal = 0x7f02003c;
        public static final int common_double_corner_bg2_select = 0x7f02003d;
        public static final int common_double_corner_bg3_normal = 0x7f02003e;
        public static final int common_double_corner_bg3_select = 0x7f02003f;
        public static final int common_three_clear = 0x7f020040;
        public static final int common_three_corner_bg2_normal = 0x7f020041;
        public static final int common_three_corner_bg2_select = 0x7f020042;
        public static final int conncern = 0x7f020043;
        public static final int content_discard = 0x7f020044;
        /**  外圆线 
         */
        public static final int corner_border = 0x7f020045;
        /**  简单矩形 
         */
        public static final int corners_bg = 0x7f020046;
        public static final int cz_bg = 0x7f020047;
        public static final int default_logo = 0x7f020048;
        public static final int default_logo1 = 0x7f020049;
        /**  默认头像 
         */
        public static final int defaulthead = 0x7f02004a;
        /**  点赞  灰色 
         */
        public static final int di_zan = 0x7f02004b;
        /**  任务 空心的小点点 
         */
        public static final int dian_kong = 0x7f02004c;
        /**  任务 实心的小点点 
         */
        public static final int dian_zhong = 0x7f02004d;
        public static final int dot_focused = 0x7f02004e;
        public static final int dot_normal = 0x7f02004f;
        public static final int dot_red = 0x7f020050;
        public static final int dream = 0x7f020051;
        public static final int drip = 0x7f020052;
        public static final int drip_small = 0x7f020053;
        public static final int edit_corner_bg = 0x7f020054;
        public static final int eee_temp = 0x7f020055;
        public static final int feed_back_title_back_drawable = 0x7f020056;
        public static final int feed_tag_drawable = 0x7f020057;
        public static final int genghuan = 0x7f020058;
        /**  礼物最底层 
         */
        public static final int gift_bg = 0x7f020059;
        /**  礼物圆圈 被选中的 背景是红颜色的 
         */
        public static final int gift_bg_s = 0x7f02005a;
        public static final int girdview_bg = 0x7f02005b;
        public static final int gp_bg = 0x7f02005c;
        public static final int gradient = 0x7f02005d;
        public static final int guanzhu = 0x7f02005e;
        public static final int home_collection = 0x7f02005f;
        public static final int home_search = 0x7f020060;
        public static final int home_title_logo = 0x7f020061;
        public static final int homeinfo_collection = 0x7f020062;
        public static final int ic_launcher = 0x7f020063;
        public static final int ic_logo = 0x7f020064;
        public static final int ic_richpush_actionbar_back = 0x7f020065;
        public static final int ic_richpush_actionbar_divider = 0x7f020066;
        public static final int icon1 = 0x7f020067;
        /**  圆圈暂时使用的背景色 
         */
        public static final int image_temp = 0x7f020068;
        /**  举报  小对号 
         */
        public static final int jb_choose = 0x7f020069;
        public static final int jia_bai = 0x7f02006a;
        /**  加号  有颜色的 
         */
        public static final int jia_hong = 0x7f02006b;
        public static final int jia_hong1 = 0x7f02006c;
        public static final int jia_hui = 0x7f02006d;
        public static final int jia_hui1 = 0x7f02006e;
        public static final int jpush_notification_icon = 0x7f02006f;
        /**  箭头  灰色 
         */
        public static final int jt_hui = 0x7f020070;
        public static final int label_logo = 0x7f020071;
        /**  顶部返回键 
         */
        public static final int letv_skin_v4_back_btn_selecter = 0x7f020072;
        public static final int letv_skin_v4_back_to_live = 0x7f020073;
        public static final int letv_skin_v4_battery1 = 0x7f020074;
        public static final int letv_skin_v4_battery2 = 0x7f020075;
        public static final int letv_skin_v4_battery3 = 0x7f020076;
        public static final int letv_skin_v4_battery4 = 0x7f020077;
        public static final int letv_skin_v4_battery5 = 0x7f020078;
        public static final int letv_skin_v4_battery_charge = 0x7f020079;
        public static final int letv_skin_v4_battery_selecter = 0x7f02007a;
        public static final int letv_skin_v4_btn_back_default_white = 0x7f02007b;
        public static final int letv_skin_v4_btn_back_focus = 0x7f02007c;
        public static final int letv_skin_v4_btn_chgscreen_large = 0x7f02007d;
        public static final int letv_skin_v4_btn_chgscreen_small = 0x7f02007e;
        public static final int letv_skin_v4_btn_download = 0x7f02007f;
        public static final int letv_skin_v4_btn_move = 0x7f020080;
        public static final int letv_skin_v4_btn_pause = 0x7f020081;
        public static final int letv_skin_v4_btn_play = 0x7f020082;
        public static final int letv_skin_v4_btn_stop = 0x7f020083;
        public static final int letv_skin_v4_btn_touch = 0x7f020084;
        public static final int letv_skin_v4_btn_vr_normal = 0x7f020085;
        public static final int letv_skin_v4_btn_vr_pressed = 0x7f020086;
        public static final int letv_skin_v4_download_btn_selector = 0x7f020087;
        public static final int letv_skin_v4_forward = 0x7f020088;
        public static final int letv_skin_v4_large_controller_ratetype_bg = 0x7f020089;
        public static final int letv_skin_v4_large_gesture_brightness_icon = 0x7f02008a;
        public static final int letv_skin_v4_large_gesture_progress_vertical_style = 0x7f02008b;
        public static final int letv_skin_v4_large_gesture_seek_bg = 0x7f02008c;
        public static final int letv_skin_v4_large_gesture_volume_icon = 0x7f02008d;
        /**  举报  弹出窗 按钮 笑脸 
         */
        public static final int letv_skin_v4_large_mult_live_action_jubao_3 = 0x7f02008e;
        /**  返回 
         */
        public static final int letv_skin_v4_large_mult_live_action_jubao_back = 0x7f02008f;
        public static final int letv_skin_v4_large_mult_live_action_jubaosuccess_3 = 0x7f020090;
        public static final int letv_skin_v4_large_mult_live_action_list_onclick_style = 0x7f020091;
        public static final int letv_skin_v4_large_mult_live_action_lock = 0x7f020092;
        public static final int letv_skin_v4_large_mult_live_action_off = 0x7f020093;
        public static final int letv_skin_v4_large_mult_live_action_on = 0x7f020094;
        /**  顶部右边在线人数的图标 
         */
        public static final int letv_skin_v4_large_mult_live_action_people = 0x7f020095;
        public static final int letv_skin_v4_large_mult_live_action_querenjubao_3 = 0x7f020096;
        public static final int letv_skin_v4_large_mult_live_action_replay = 0x7f020097;
        public static final int letv_skin_v4_large_mult_live_action_unlock = 0x7f020098;
        public static final int letv_skin_v4_large_mult_live_action_v_1 = 0x7f020099;
        public static final int letv_skin_v4_large_mult_live_action_v_2 = 0x7f02009a;
        /**  竖屏下视频上方显示的logo图 
         */
        public static final int letv_skin_v4_large_mult_live_logo_2 = 0x7f02009b;
        /**  LoadingView 
         */
        public static final int letv_skin_v4_letv_iv_loading_image = 0x7f02009c;
        public static final int letv_skin_v4_line01 = 0x7f02009d;
        public static final int letv_skin_v4_line02 = 0x7f02009e;
        public static final int letv_skin_v4_line03 = 0x7f02009f;
        public static final int letv_skin_v4_line04 = 0x7f0200a0;
        public static final int letv_skin_v4_line05 = 0x7f0200a1;
        public static final int letv_skin_v4_line06 = 0x7f0200a2;
        public static final int letv_skin_v4_line07 = 0x7f0200a3;
        public static final int letv_skin_v4_loading = 0x7f0200a4;
        public static final int letv_skin_v4_logo = 0x7f0200a5;
        /**  网络状态显示 
         */
        public static final int letv_skin_v4_net_no = 0x7f0200a6;
        public static final int letv_skin_v4_net_wifi = 0x7f0200a7;
        public static final int letv_skin_v4_new_seek_bar_thumb = 0x7f0200a8;
        public static final int letv_skin_v4_rewind = 0x7f0200a9;
        public static final int letv_skin_v4_small_seek_bar_2_style = 0x7f0200aa;
        public static final int letv_skin_v4_top_floatin_bg = 0x7f0200ab;
        public static final int letv_skin_v4_wifi_selecter = 0x7f0200ac;
        public static final int linearlayout_border = 0x7f0200ad;
        public static final int linearlayout_bottom = 0x7f0200ae;
        public static final int load_failed = 0x7f0200af;
        public static final int load_succeed = 0x7f0200b0;
        public static final int loading = 0x7f0200b1;
        /**  密码  灰色 
         */
        public static final int login_pwd = 0x7f0200b2;
        /**  用户名 灰色 
         */
        public static final int login_user = 0x7f0200b3;
        public static final int menu_1 = 0x7f0200b4;
        public static final int menu_10 = 0x7f0200b5;
        /**  官方 菜单 
         */
        public static final int menu_2 = 0x7f0200b6;
        public static final int menu_3 = 0x7f0200b7;
        /**  视频  菜单 
         */
        public static final int menu_4 = 0x7f0200b8;
        public static final int menu_5 = 0x7f0200b9;
        /**  转发 
         */
        public static final int menu_6 = 0x7f0200ba;
        public static final int menu_7 = 0x7f0200bb;
        public static final int menu_8 = 0x7f0200bc;
        public static final int menu_9 = 0x7f0200bd;
        public static final int menu_temp = 0x7f0200be;
        public static final int messenger_bubble_large_blue = 0x7f0200bf;
        public static final int messenger_bubble_large_white = 0x7f0200c0;
        public static final int messenger_bubble_small_blue = 0x7f0200c1;
        public static final int messenger_bubble_small_white = 0x7f0200c2;
        public static final int messenger_button_blue_bg_round = 0x7f0200c3;
        public static final int messenger_button_blue_bg_selector = 0x7f0200c4;
        public static final int messenger_button_send_round_shadow = 0x7f0200c5;
        public static final int messenger_button_white_bg_round = 0x7f0200c6;
        public static final int messenger_button_white_bg_selector = 0x7f0200c7;
        public static final int more = 0x7f0200c8;
        public static final int more2 = 0x7f0200c9;
        public static final int newloginbtn_corner_bg = 0x7f0200ca;
        /**  四个角的  圆角 
         */
        public static final int newloginbtn_corner_bg2 = 0x7f0200cb;
        /**  右  灰色 
         */
        public static final int next = 0x7f0200cc;
        public static final int photo_update = 0x7f0200cd;
        public static final int plubin_camera_del_focused = 0x7f0200ce;
        public static final int plugin_camera_album_back = 0x7f0200cf;
        public static final int plugin_camera_back_btn = 0x7f0200d0;
        public static final int plugin_camera_back_btn_pressed = 0x7f0200d1;
        public static final int plugin_camera_bottom_bar = 0x7f0200d2;
        public static final int plugin_camera_cancel = 0x7f0200d3;
        public static final int plugin_camera_cancel_pressed = 0x7f0200d4;
        public static final int plugin_camera_choose_back = 0x7f0200d5;
        public static final int plugin_camera_choosed = 0x7f0200d6;
        public static final int plugin_camera_pic_choose_selector = 0x7f0200d7;
        public static final int pop_corner_bg = 0x7f0200d8;
        public static final int prograss_corner_bg = 0x7f0200d9;
        /**  选中的  第一个原型 被选中的颜色。是亮红色的 
         */
        public static final int prograss_corner_select = 0x7f0200da;
        /**  lunbo  点 
         */
        public static final int prograss_point = 0x7f0200db;
        public static final int pull_icon_big = 0x7f0200dc;
        public static final int pullup_icon_big = 0x7f0200dd;
        public static final int qqicon = 0x7f0200de;
        public static final int qz_bai = 0x7f0200df;
        /**  reating5顆  星 
         */
        public static final int rating_good = 0x7f0200e0;
        public static final int refresh_failed = 0x7f0200e1;
        public static final int refresh_succeed = 0x7f0200e2;
        public static final int refreshing = 0x7f0200e3;
        public static final int richpush_btn_selector = 0x7f0200e4;
        public static final int sc_bai = 0x7f0200e5;
        /**  点击 中才有的 五角星 - 红 
         */
        public static final int sc_hong = 0x7f0200e6;
        public static final int sc_hui = 0x7f0200e7;
        /**  动态 搜索 框 
         */
        public static final int search_corner_bg = 0x7f0200e8;
        /**  选中 
         */
        public static final int select_corner_bg = 0x7f0200e9;
        /**  讨论 选中的边 
         */
        public static final int select_corner_bg_xz = 0x7f0200ea;
        /**  选择器圆点 
         */
        public static final int selector_pickerview_btn = 0x7f0200eb;
        public static final int service_text_input_bg = 0x7f0200ec;
        public static final int setting_next = 0x7f0200ed;
        public static final int shang_chuang = 0x7f0200ee;
        public static final int shouli_bg = 0x7f0200ef;
        public static final int show_more = 0x7f0200f0;
        public static final int show_more_up = 0x7f0200f1;
        public static final int shuaxin = 0x7f0200f2;
        public static final int sina_web_default = 0x7f0200f3;
        /**  私信 
         */
        public static final int sixin = 0x7f0200f4;
        /**  赛事  背景 
         */
        public static final int sl_bg = 0x7f0200f5;
        /**  圆圈 暂时使用的背颜色 
         */
        public static final int sp_bg = 0x7f0200f6;
        public static final int stripes = 0x7f0200f7;
        public static final int submit = 0x7f0200f8;
        public static final int suo_corner_bg = 0x7f0200f9;
        /**  小锁红色 
         */
        public static final int suo_hong = 0x7f0200fa;
        /**  私信 
         */
        public static final int sx = 0x7f0200fb;
        /**  私语 
         */
        public static final int sy = 0x7f0200fc;
        public static final int tabbar_bg = 0x7f0200fd;
        public static final int tabbar_circle = 0x7f0200fe;
        public static final int tabbar_circle_s = 0x7f0200ff;
        public static final int tabbar_dream = 0x7f020100;
        public static final int tabbar_dream_s = 0x7f020101;
        public static final int tabbar_home = 0x7f020102;
        public static final int tabbar_home_s = 0x7f020103;
        public static final int tabbar_mycenter = 0x7f020104;
        public static final int tabbar_mycenter_s = 0x7f020105;
        public static final int tabbar_video = 0x7f020106;
        public static final int tabbar_video_s = 0x7f020107;
        /**  展开  收起 
         */
        public static final int tan = 0x7f020108;
        /**  团队 
         */
        public static final int team_auto = 0x7f020109;
        public static final int team_auto_s = 0x7f02010a;
        /**  团队  头像 
         */
        public static final int team_logo = 0x7f02010b;
        public static final int teams = 0x7f02010c;
        /**  选中的 
         */
        public static final int teams_s = 0x7f02010d;
        public static final int tian_hei = 0x7f02010e;
        public static final int tiledstripes = 0x7f02010f;
        public static final int tips_bg = 0x7f020110;
        /**  灰色  右箭头 
         */
        public static final int title_back_drawable = 0x7f020111;
        public static final int title_function_bg = 0x7f020112;
        public static final int title_logo = 0x7f020113;
        /**  顶部导航 
         */
        public static final int top1 = 0x7f020114;
        public static final int top2 = 0x7f020115;
        public static final int top3 = 0x7f020116;
        public static final int top_bg = 0x7f020117;
        public static final int transparent_background = 0x7f0201b6;
        public static final int tx = 0x7f020118;
        public static final int tx1 = 0x7f020119;
        public static final int tx_bg = 0x7f02011a;
        public static final int tx_corner_bg = 0x7f02011b;
        public static final int umeng_socialize_action_back = 0x7f02011c;
        public static final int umeng_socialize_action_back_normal = 0x7f02011d;
        public static final int umeng_socialize_action_back_selected = 0x7f02011e;
        public static final int umeng_socialize_alipay = 0x7f02011f;
        public static final int umeng_socialize_at_button = 0x7f020120;
        public static final int umeng_socialize_at_normal = 0x7f020121;
        public static final int umeng_socialize_at_selected = 0x7f020122;
        public static final int umeng_socialize_bind_bg = 0x7f020123;
        public static final int umeng_socialize_button_blue = 0x7f020124;
        public static final int umeng_socialize_button_grey = 0x7f020125;
        public static final int umeng_socialize_button_grey_blue = 0x7f020126;
        public static final int umeng_socialize_button_login = 0x7f020127;
        public static final int umeng_socialize_button_login_normal = 0x7f020128;
        public static final int umeng_socialize_button_login_pressed = 0x7f020129;
        public static final int umeng_socialize_button_red = 0x7f02012a;
        public static final int umeng_socialize_button_red_blue = 0x7f02012b;
        public static final int umeng_socialize_button_white = 0x7f02012c;
        public static final int umeng_socialize_button_white_blue = 0x7f02012d;
        public static final int umeng_socialize_default_avatar = 0x7f02012e;
        public static final int umeng_socialize_douban_off = 0x7f02012f;
        public static final int umeng_socialize_douban_on = 0x7f020130;
        public static final int umeng_socialize_evernote = 0x7f020131;
        public static final int umeng_socialize_evernote_gray = 0x7f020132;
        public static final int umeng_socialize_facebook = 0x7f020133;
        public static final int umeng_socialize_facebook_close = 0x7f020134;
        public static final int umeng_socialize_facebook_off = 0x7f020135;
        public static final int umeng_socialize_fetch_image = 0x7f020136;
        public static final int umeng_socialize_flickr = 0x7f020137;
        public static final int umeng_socialize_flickr_gray = 0x7f020138;
        public static final int umeng_socialize_follow_check = 0x7f020139;
        public static final int umeng_socialize_follow_off = 0x7f02013a;
        public static final int umeng_socialize_follow_on = 0x7f02013b;
        public static final int umeng_socialize_foursquare = 0x7f02013c;
        public static final int umeng_socialize_foursquare_gray = 0x7f02013d;
        public static final int umeng_socialize_gmail_off = 0x7f02013e;
        public static final int umeng_socialize_gmail_on = 0x7f02013f;
        public static final int umeng_socialize_google = 0x7f020140;
        public static final int umeng_socialize_instagram_off = 0x7f020141;
        public static final int umeng_socialize_instagram_on = 0x7f020142;
        public static final int umeng_socialize_kakao = 0x7f020143;
        public static final int umeng_socialize_kakao_gray = 0x7f020144;
        public static final int umeng_socialize_laiwang = 0x7f020145;
        public static final int umeng_socialize_laiwang_dynamic = 0x7f020146;
        public static final int umeng_socialize_laiwang_dynamic_gray = 0x7f020147;
        public static final int umeng_socialize_laiwang_gray = 0x7f020148;
        public static final int umeng_socialize_light_bar_bg = 0x7f020149;
        public static final int umeng_socialize_light_bar_bg_pad = 0x7f02014a;
        public static final int umeng_socialize_line = 0x7f02014b;
        public static final int umeng_socialize_line_gray = 0x7f02014c;
        public static final int umeng_socialize_linkedin = 0x7f02014d;
        public static final int umeng_socialize_linkedin_gray = 0x7f02014e;
        public static final int umeng_socialize_location_ic = 0x7f02014f;
        public static final int umeng_socialize_location_off = 0x7f020150;
        public static final int umeng_socialize_location_on = 0x7f020151;
        public static final int umeng_socialize_nav_bar_bg = 0x7f020152;
        public static final int umeng_socialize_nav_bar_bg_pad = 0x7f020153;
        public static final int umeng_socialize_oauth_check = 0x7f020154;
        public static final int umeng_socialize_oauth_check_off = 0x7f020155;
        public static final int umeng_socialize_oauth_check_on = 0x7f020156;
        public static final int umeng_socialize_pinterest = 0x7f020157;
        public static final int umeng_socialize_pinterest_gray = 0x7f020158;
        public static final int umeng_socialize_pocket = 0x7f020159;
        public static final int umeng_socialize_pocket_gray = 0x7f02015a;
        public static final int umeng_socialize_qq_off = 0x7f02015b;
        public static final int umeng_socialize_qq_on = 0x7f02015c;
        public static final int umeng_socialize_qzone_off = 0x7f02015d;
        public static final int umeng_socialize_qzone_on = 0x7f02015e;
        public static final int umeng_socialize_refersh = 0x7f02015f;
        public static final int umeng_socialize_renren_off = 0x7f020160;
        public static final int umeng_socialize_renren_on = 0x7f020161;
        public static final int umeng_socialize_search_icon = 0x7f020162;
        public static final int umeng_socialize_shape_solid_black = 0x7f020163;
        public static final int umeng_socialize_shape_solid_grey = 0x7f020164;
        public static final int umeng_socialize_share_music = 0x7f020165;
        public static final int umeng_socialize_share_pic = 0x7f020166;
        public static final int umeng_socialize_share_to_button = 0x7f020167;
        public static final int umeng_socialize_share_transparent_corner = 0x7f020168;
        public static final int umeng_socialize_share_video = 0x7f020169;
        public static final int umeng_socialize_shareboard_item_background = 0x7f02016a;
        public static final int umeng_socialize_sidebar_normal = 0x7f02016b;
        public static final int umeng_socialize_sidebar_selected = 0x7f02016c;
        public static final int umeng_socialize_sidebar_selector = 0x7f02016d;
        public static final int umeng_socialize_sina_off = 0x7f02016e;
        public static final int umeng_socialize_sina_on = 0x7f02016f;
        public static final int umeng_socialize_sms_off = 0x7f020170;
        public static final int umeng_socialize_sms_on = 0x7f020171;
        public static final int umeng_socialize_title_back_bt = 0x7f020172;
        public static final int umeng_socialize_title_back_bt_normal = 0x7f020173;
        public static final int umeng_socialize_title_back_bt_selected = 0x7f020174;
        public static final int umeng_socialize_title_right_bt = 0x7f020175;
        public static final int umeng_socialize_title_right_bt_normal = 0x7f020176;
        public static final int umeng_socialize_title_right_bt_selected = 0x7f020177;
        public static final int umeng_socialize_title_tab_button_left = 0x7f020178;
        public static final int umeng_socialize_title_tab_button_right = 0x7f020179;
        public static final int umeng_socialize_title_tab_left_normal = 0x7f02017a;
        public static final int umeng_socialize_title_tab_left_pressed = 0x7f02017b;
        public static final int umeng_socialize_title_tab_right_normal = 0x7f02017c;
        public static final int umeng_socialize_title_tab_right_pressed = 0x7f02017d;
        public static final int umeng_socialize_tumblr = 0x7f02017e;
        public static final int umeng_socialize_tumblr_gray = 0x7f02017f;
        public static final int umeng_socialize_twitter = 0x7f020180;
        public static final int umeng_socialize_tx_off = 0x7f020181;
        public static final int umeng_socialize_tx_on = 0x7f020182;
        public static final int umeng_socialize_wechat = 0x7f020183;
        public static final int umeng_socialize_wechat_gray = 0x7f020184;
        public static final int umeng_socialize_whatsapp = 0x7f020185;
        public static final int umeng_socialize_whatsapp_gray = 0x7f020186;
        public static final int umeng_socialize_window_shadow_pad = 0x7f020187;
        public static final int umeng_socialize_wxcircle = 0x7f020188;
        public static final int umeng_socialize_wxcircle_gray = 0x7f020189;
        public static final int umeng_socialize_x_button = 0x7f02018a;
        public static final int umeng_socialize_yixin = 0x7f02018b;
        public static final int umeng_socialize_yixin_circle = 0x7f02018c;
        public static final int umeng_socialize_yixin_circle_gray = 0x7f02018d;
        public static final int umeng_socialize_yixin_gray = 0x7f02018e;
        public static final int umeng_socialize_ynote = 0x7f02018f;
        public static final int umeng_socialize_ynote_gray = 0x7f020190;
        public static final int update_add = 0x7f020191;
        public static final int update_send = 0x7f020192;
        public static final int update_video1 = 0x7f020193;
        public static final int update_video2 = 0x7f020194;
        public static final int update_video3 = 0x7f020195;
        public static final int user = 0x7f020196;
        /**  选中状态，未选中为user 
         */
        public static final int user_s = 0x7f020197;
        /**  动态相关 赛事相关 讨论列表问题 简单矩形 
         */
        public static final int video_corner_bg = 0x7f020198;
        public static final int video_play = 0x7f020199;
        public static final int video_select = 0x7f02019a;
        public static final int wallte_bg = 0x7f02019b;
        /**  认证资料相关 钱包 简单矩形 
         */
        public static final int wallte_corner_bg = 0x7f02019c;
        public static final int wechat_fav = 0x7f02019d;
        public static final int weixinicon = 0x7f02019e;
        /**  - 未选中  灰色 
         */
        public static final int works = 0x7f02019f;
        /**  选中颜色 红色  底部  - 作品 
         */
        public static final int works_s = 0x7f0201a0;
        public static final int x = 0x7f0201a1;
        public static final int xin_lang = 0x7f0201a2;
        /**  小箭头 
         */
        public static final int xj = 0x7f0201a3;
        public static final int xuankaung_2x = 0x7f0201a4;
        public static final int xuankaung_3x = 0x7f0201a5;
        public static final int xuanze_2x = 0x7f0201a6;
        public static final int xuanze_3x = 0x7f0201a7;
        public static final int xx1 = 0x7f0201a8;
        /**  赛事 - 选中图标 
         */
        public static final int xx2 = 0x7f0201a9;
        public static final int xx3 = 0x7f0201aa;
        public static final int yan = 0x7f0201ab;
        public static final int yan_bai = 0x7f0201ac;
        public static final int zan = 0x7f0201ad;
        /**  点赞 
         */
        public static final int zan_bai = 0x7f0201ae;
        public static final int zan_hong = 0x7f0201af;
        public static final int zan_hui = 0x7f0201b0;
        public static final int zf_type = 0x7f0201b1;
        /**  中箭头颜色变化 
         */
        public static final int zf_type_s = 0x7f0201b2;
        public static final int zhao_pian = 0x7f0201b3;
        public static final int zhao_xiang = 0x7f0201b4;
        public static final int zpinfo_jt = 0x7f0201b5;
    }
    public static final class id {
        public static final int Img = 0x7f0a00af;
        public static final int ListView1 = 0x7f0a0156;
        public static final int actTitleRl = 0x7f0a004b;
        public static final int action_settings = 0x7f0a0204;
        public static final int actionbarLayoutId = 0x7f0a00c9;
        public static final int activity = 0x7f0a01f8;
        public static final int add = 0x7f0a0169;
        public static final int addBtn = 0x7f0a01a7;
        public static final int addTeam = 0x7f0a0159;
        public static final int address = 0x7f0a0129;
        public static final int age = 0x7f0a012b;
        public static final int all = 0x7f0a019c;
        public static final int attenBtn = 0x7f0a0046;
        public static final int attention = 0x7f0a012e;
        public static final int attention_no = 0x7f0a0033;
        public static final int attention_yes = 0x7f0a0034;
        public static final int autoRl = 0x7f0a0060;
        public static final int automatic = 0x7f0a0000;
        public static final int back = 0x7f0a0067;
        public static final int bdtp = 0x7f0a0184;
        public static final int bf = 0x7f0a0157;
        public static final int bgRl = 0x7f0a00bf;
        public static final int bmBtn = 0x7f0a0049;
        public static final int bottom = 0x7f0a000c;
        public static final int bottomRl = 0x7f0a002c;
        public static final int bottom_line = 0x7f0a0189;
        public static final int box_count = 0x7f0a000b;
        public static final int bt = 0x7f0a0075;
        public static final int bt1 = 0x7f0a0160;
        public static final int bt_alias = 0x7f0a01af;
        public static final int bt_tag = 0x7f0a01ad;
        public static final int btn1 = 0x7f0a005b;
        public static final int btn2 = 0x7f0a0091;
        public static final int btn3 = 0x7f0a0092;
        public static final int btn4 = 0x7f0a0093;
        public static final int btn5 = 0x7f0a0094;
        public static final int btnCancel = 0x7f0a00c3;
        public static final int btnSubmit = 0x7f0a00c5;
        public static final int btn_back = 0x7f0a00d1;
        public static final int btn_cancel_inform = 0x7f0a00ef;
        public static final int btn_confirm_inform = 0x7f0a00ee;
        public static final int btn_error_replay = 0x7f0a00f7;
        public static final int btn_error_report = 0x7f0a00f8;
        public static final int btn_submit = 0x7f0a00d5;
        public static final int bu_setTime = 0x7f0a01b2;
        public static final int button = 0x7f0a000a;
        public static final int button1 = 0x7f0a0028;
        public static final int button2 = 0x7f0a0045;
        public static final int button3 = 0x7f0a00a8;
        public static final int cancle = 0x7f0a01c5;
        public static final int cancleBtn = 0x7f0a01a1;
        public static final int cancleRl = 0x7f0a01a8;
        public static final int cb_friday = 0x7f0a01c0;
        public static final int cb_monday = 0x7f0a01bc;
        public static final int cb_saturday = 0x7f0a01c1;
        public static final int cb_sunday = 0x7f0a01c2;
        public static final int cb_thursday = 0x7f0a01bf;
        public static final int cb_tuesday = 0x7f0a01bd;
        public static final int cb_wednesday = 0x7f0a01be;
        public static final int cellRl = 0x7f0a0083;
        public static final int center = 0x7f0a000f;
        public static final int centerlv = 0x7f0a0148;
        public static final int changeRl = 0x7f0a0063;
        public static final int check_group = 0x7f0a00d2;
        public static final int choosedbt = 0x7f0a019a;
        public static final int circle = 0x7f0a0012;
        public static final int circleRl = 0x7f0a007c;
        public static final int cjzlv = 0x7f0a016a;
        public static final int collectionTV = 0x7f0a0166;
        public static final int com_facebook_body_frame = 0x7f0a0089;
        public static final int com_facebook_button_xout = 0x7f0a008b;
        public static final int com_facebook_fragment_container = 0x7f0a0087;
        public static final int com_facebook_login_activity_progress_bar = 0x7f0a0088;
        public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 0x7f0a008d;
        public static final int com_facebook_tooltip_bubble_view_text_body = 0x7f0a008c;
        public static final int com_facebook_tooltip_bubble_view_top_pointer = 0x7f0a008a;
        public static final int content_container = 0x7f0a00d0;
        public static final int count = 0x7f0a01f2;
        public static final int createrRl = 0x7f0a016d;
        public static final int cxBtn = 0x7f0a0047;
        public static final int cy = 0x7f0a015e;
        public static final int cz = 0x7f0a0170;
        public static final int day = 0x7f0a0191;
        public static final int descTV = 0x7f0a0165;
        public static final int dian = 0x7f0a0079;
        public static final int display_always = 0x7f0a0001;
        public static final int dots = 0x7f0a00bb;
        public static final int download_btn = 0x7f0a00df;
        public static final int editText1 = 0x7f0a002f;
        public static final int editText2 = 0x7f0a006a;
        public static final int editText3 = 0x7f0a006b;
        public static final int editText4 = 0x7f0a006c;
        public static final int editText5 = 0x7f0a006e;
        public static final int edit_feed_content = 0x7f0a00d3;
        public static final int edit_phone = 0x7f0a00d4;
        public static final int end = 0x7f0a0158;
        public static final int end_time = 0x7f0a01c4;
        public static final int et_alias = 0x7f0a01ae;
        public static final int et_tag = 0x7f0a01ac;
        public static final int exit_layout = 0x7f0a01a0;
        public static final int face_iv = 0x7f0a00bd;
        public static final int fg = 0x7f0a0193;
        public static final int fg1 = 0x7f0a0125;
        public static final int fg2 = 0x7f0a0161;
        public static final int floating_right_mutl_live_lay = 0x7f0a00f4;
        public static final int fs = 0x7f0a0132;
        public static final int fsBtn = 0x7f0a0141;
        public static final int fss = 0x7f0a0142;
        public static final int fullWebView = 0x7f0a00ce;
        public static final int full_back = 0x7f0a0101;
        public static final int full_battery = 0x7f0a0105;
        public static final int full_net = 0x7f0a0104;
        public static final int full_time = 0x7f0a0106;
        public static final int full_title = 0x7f0a0102;
        public static final int fx = 0x7f0a01a3;
        public static final int getRegistrationId = 0x7f0a011c;
        public static final int gift_tx = 0x7f0a0084;
        public static final int glylv = 0x7f0a016b;
        public static final int gridView1 = 0x7f0a0048;
        public static final int gridView2 = 0x7f0a0044;
        public static final int groupImg = 0x7f0a015b;
        public static final int gs = 0x7f0a01f6;
        public static final int gv = 0x7f0a00bc;
        public static final int gzs = 0x7f0a0130;
        public static final int hdBtn = 0x7f0a0146;
        public static final int hdlv = 0x7f0a0138;
        public static final int hds = 0x7f0a0147;
        public static final int head = 0x7f0a00a9;
        public static final int head_view = 0x7f0a01b3;
        public static final int headerRl = 0x7f0a00b8;
        public static final int headview = 0x7f0a0192;
        public static final int horizontalScrollView1 = 0x7f0a0080;
        public static final int icon = 0x7f0a00aa;
        public static final int imageView1 = 0x7f0a0017;
        public static final int imageView10 = 0x7f0a0043;
        public static final int imageView11 = 0x7f0a007e;
        public static final int imageView2 = 0x7f0a0023;
        public static final int imageView23 = 0x7f0a012f;
        public static final int imageView3 = 0x7f0a0026;
        public static final int imageView31 = 0x7f0a0066;
        public static final int imageView4 = 0x7f0a0035;
        public static final int imageView5 = 0x7f0a0038;
        public static final int imageView51 = 0x7f0a0051;
        public static final int imageView52 = 0x7f0a0054;
        public static final int imageView6 = 0x7f0a003d;
        public static final int imageView7 = 0x7f0a003f;
        public static final int imageView8 = 0x7f0a0040;
        public static final int imageView9 = 0x7f0a0042;
        public static final int image_loading = 0x7f0a010b;
        public static final int image_view = 0x7f0a0197;
        public static final int img = 0x7f0a00b1;
        public static final int img2 = 0x7f0a015a;
        public static final int imgRichpushBtnBack = 0x7f0a00cb;
        public static final int imgRl = 0x7f0a005f;
        public static final int imgView = 0x7f0a00cc;
        public static final int imgv = 0x7f0a0175;
        public static final int init = 0x7f0a0119;
        public static final int inline = 0x7f0a000d;
        public static final int iv = 0x7f0a00b2;
        public static final int iv16 = 0x7f0a0139;
        public static final int iv17 = 0x7f0a013b;
        public static final int iv4 = 0x7f0a0133;
        public static final int iv5 = 0x7f0a0134;
        public static final int iv6 = 0x7f0a0136;
        public static final int iv7 = 0x7f0a0137;
        public static final int iv_backgroud = 0x7f0a00e8;
        public static final int iv_video_inform = 0x7f0a0107;
        public static final int iv_video_lock = 0x7f0a0103;
        public static final int jiwei = 0x7f0a00f0;
        public static final int jiwei_lay = 0x7f0a00f1;
        public static final int jj = 0x7f0a0077;
        public static final int l1 = 0x7f0a0074;
        public static final int l2 = 0x7f0a0076;
        public static final int large = 0x7f0a0005;
        public static final int layout_root = 0x7f0a01ab;
        public static final int lb = 0x7f0a00b9;
        public static final int left = 0x7f0a0010;
        public static final int letv_skin_loading = 0x7f0a00de;
        public static final int letv_skin_v4_letv_iv_loading = 0x7f0a00d9;
        public static final int letv_skin_v4_letv_iv_loading_line = 0x7f0a00da;
        public static final int letv_skin_v4_letv_ll_loading = 0x7f0a00d8;
        public static final int letv_skin_v4_letv_rl_loading = 0x7f0a00d7;
        public static final int line = 0x7f0a007b;
        public static final int line_loading = 0x7f0a010c;
        public static final int linearLayout1 = 0x7f0a0015;
        public static final int linearLayout2 = 0x7f0a0016;
        public static final int linearLayout3 = 0x7f0a0018;
        public static final int linearLayout4 = 0x7f0a001b;
        public static final int linearLayout5 = 0x7f0a0150;
        public static final int linearLayout6 = 0x7f0a0152;
        public static final int linearLayout7 = 0x7f0a0154;
        public static final int listView1 = 0x7f0a002e;
        public static final int list_display_view_container = 0x7f0a011f;
        public static final int listview = 0x7f0a0057;
        public static final int live_seek_bar = 0x7f0a00ff;
        public static final int ll = 0x7f0a015d;
        public static final int ll_pinglun_root = 0x7f0a014a;
        public static final int ll_popup = 0x7f0a0182;
        public static final int ll_popupsc = 0x7f0a0183;
        public static final int loading_icon = 0x7f0a010f;
        public static final int loadmore_view = 0x7f0a010d;
        public static final int loadstate_iv = 0x7f0a0111;
        public static final int loadstate_tv = 0x7f0a0110;
        public static final int localBtn = 0x7f0a0061;
        public static final int login = 0x7f0a00a7;
        public static final int logoRl = 0x7f0a004d;
        public static final int logoimg = 0x7f0a004e;
        public static final int lv = 0x7f0a00b7;
        public static final int lv_myGift = 0x7f0a0140;
        public static final int lv_myactivity = 0x7f0a0122;
        public static final int lv_myconcern = 0x7f0a0149;
        public static final int lv_myfans = 0x7f0a014b;
        public static final int lw = 0x7f0a019f;
        public static final int ly = 0x7f0a00c6;
        public static final int m_icon = 0x7f0a00ac;
        public static final int m_text = 0x7f0a00ae;
        public static final int m_title = 0x7f0a00ad;
        public static final int main_dialog_layout = 0x7f0a019b;
        public static final int makeBtn = 0x7f0a005c;
        public static final int managerRl = 0x7f0a016e;
        public static final int messenger_send_button = 0x7f0a0120;
        public static final int money = 0x7f0a0172;
        public static final int moneyBtn1 = 0x7f0a0095;
        public static final int moneyBtn2 = 0x7f0a0097;
        public static final int moneyBtn3 = 0x7f0a0099;
        public static final int moneyBtn4 = 0x7f0a009b;
        public static final int moneyBtn5 = 0x7f0a009d;
        public static final int moneyBtn6 = 0x7f0a009f;
        public static final int moneyBtn7 = 0x7f0a00a1;
        public static final int moneyBtn8 = 0x7f0a00a3;
        public static final int moneyBtn9 = 0x7f0a00a5;
        public static final int month = 0x7f0a0190;
        public static final int more = 0x7f0a00b3;
        public static final int moreImgView = 0x7f0a0201;
        public static final int morepl = 0x7f0a0202;
        public static final int msg_rec = 0x7f0a011d;
        public static final int multiAutoCompleteTextView1 = 0x7f0a005e;
        public static final int mutl_live_btn = 0x7f0a00f5;
        public static final int mutl_live_lay = 0x7f0a00f3;
        public static final int myGrid = 0x7f0a0195;
        public static final int myText = 0x7f0a0196;
        public static final int mz = 0x7f0a0121;
        public static final int name = 0x7f0a0127;
        public static final int netBtn = 0x7f0a0062;
        public static final int never_display = 0x7f0a0002;
        public static final int next = 0x7f0a017d;
        public static final int normal = 0x7f0a0004;
        public static final int ok_button = 0x7f0a0194;
        public static final int open_graph = 0x7f0a0007;
        public static final int options1 = 0x7f0a018b;
        public static final int options2 = 0x7f0a018c;
        public static final int options3 = 0x7f0a018d;
        public static final int optionspicker = 0x7f0a018a;
        public static final int outmost_container = 0x7f0a00cf;
        public static final int page = 0x7f0a0008;
        public static final int pager = 0x7f0a0082;
        public static final int parent = 0x7f0a0181;
        public static final int pb_loading = 0x7f0a00f2;
        public static final int people_count = 0x7f0a0108;
        public static final int pl = 0x7f0a0203;
        public static final int playTotal = 0x7f0a01f5;
        public static final int popLayoutId = 0x7f0a00c7;
        public static final int popup_moment_more_comment = 0x7f0a01a5;
        public static final int popup_moment_more_comment2 = 0x7f0a01a9;
        public static final int popup_moment_more_parent = 0x7f0a01a4;
        public static final int praise = 0x7f0a012c;
        public static final int progressBar = 0x7f0a00e9;
        public static final int progress_bar_parent = 0x7f0a01d7;
        public static final int progress_loading = 0x7f0a0109;
        public static final int progress_time = 0x7f0a00eb;
        public static final int progress_time_duration = 0x7f0a00ed;
        public static final int progress_time_split = 0x7f0a00ec;
        public static final int progress_wheel = 0x7f0a00d6;
        public static final int psd1 = 0x7f0a017f;
        public static final int psd2 = 0x7f0a0180;
        public static final int pull_icon = 0x7f0a01b4;
        public static final int pullup_icon = 0x7f0a010e;
        public static final int pz = 0x7f0a0187;
        public static final int pzsc = 0x7f0a0186;
        public static final int qbBtn = 0x7f0a003a;
        public static final int qcylv = 0x7f0a016c;
        public static final int r1 = 0x7f0a0070;
        public static final int r2 = 0x7f0a0128;
        public static final int r3 = 0x7f0a0167;
        public static final int r4 = 0x7f0a015f;
        public static final int r5 = 0x7f0a0162;
        public static final int rectangle = 0x7f0a0013;
        public static final int refresh_view = 0x7f0a002d;
        public static final int refreshing_icon = 0x7f0a01b5;
        public static final int relativeLayout1 = 0x7f0a0030;
        public static final int relativeLayout11 = 0x7f0a004f;
        public static final int relativeLayout2 = 0x7f0a0032;
        public static final int relativeLayout3 = 0x7f0a0031;
        public static final int relativeLayout4 = 0x7f0a0037;
        public static final int relativeLayout41 = 0x7f0a0050;
        public static final int relativeLayout4111 = 0x7f0a01a6;
        public static final int relativeLayout42 = 0x7f0a0053;
        public static final int relativeLayout5 = 0x7f0a006d;
        public static final int relativeLayout6 = 0x7f0a006f;
        public static final int relativeLayout7 = 0x7f0a017a;
        public static final int relativeLayout8 = 0x7f0a017b;
        public static final int replyRl = 0x7f0a008f;
        public static final int replyView = 0x7f0a0090;
        public static final int resumePush = 0x7f0a011b;
        public static final int right = 0x7f0a0011;
        public static final int rlRichpushTitleBar = 0x7f0a00ca;
        public static final int rwBtn = 0x7f0a003e;
        public static final int save = 0x7f0a01f1;
        public static final int sc = 0x7f0a00b5;
        public static final int scr = 0x7f0a00b4;
        public static final int scrollView1 = 0x7f0a001f;
        public static final int sds = 0x7f0a0171;
        public static final int search = 0x7f0a00b6;
        public static final int searchcontent = 0x7f0a01b9;
        public static final int section = 0x7f0a013e;
        public static final int seek_imageView = 0x7f0a00ea;
        public static final int select = 0x7f0a016f;
        public static final int select1 = 0x7f0a01f3;
        public static final int selectRl = 0x7f0a0174;
        public static final int setStyle1 = 0x7f0a01b0;
        public static final int setStyle2 = 0x7f0a01b1;
        public static final int setting = 0x7f0a011e;
        public static final int sex = 0x7f0a012a;
        public static final int showBtn = 0x7f0a003c;
        public static final int showBtn2 = 0x7f0a01ff;
        public static final int showImgView = 0x7f0a01fd;
        public static final int showMoreBtn = 0x7f0a0188;
        public static final int showbig = 0x7f0a00c2;
        public static final int showmore = 0x7f0a01fc;
        public static final int showmoreinfo = 0x7f0a0200;
        public static final int skin_text_duration = 0x7f0a00db;
        public static final int skin_txt_duration = 0x7f0a00dd;
        public static final int skin_txt_position = 0x7f0a00dc;
        public static final int small = 0x7f0a0003;
        public static final int sqjr = 0x7f0a0163;
        public static final int sr = 0x7f0a019d;
        public static final int standard = 0x7f0a0009;
        public static final int start_time = 0x7f0a01c3;
        public static final int state_iv = 0x7f0a01b7;
        public static final int state_tv = 0x7f0a01b6;
        public static final int stopPush = 0x7f0a011a;
        public static final int sureBtn = 0x7f0a01a2;
        public static final int sv = 0x7f0a0164;
        public static final int svg = 0x7f0a0014;
        public static final int sx = 0x7f0a0073;
        public static final int t1 = 0x7f0a014c;
        public static final int t2 = 0x7f0a0173;
        public static final int tabbar_img = 0x7f0a01ba;
        public static final int tabbar_txt = 0x7f0a01bb;
        public static final int team = 0x7f0a01f7;
        public static final int teaminfo = 0x7f0a01fe;
        public static final int teamname = 0x7f0a01f9;
        public static final int temp = 0x7f0a0065;
        public static final int tempRl = 0x7f0a0039;
        public static final int text = 0x7f0a00ab;
        public static final int textView1 = 0x7f0a0020;
        public static final int textView10 = 0x7f0a0025;
        public static final int textView11 = 0x7f0a0027;
        public static final int textView111 = 0x7f0a0056;
        public static final int textView12 = 0x7f0a0029;
        public static final int textView13 = 0x7f0a002a;
        public static final int textView14 = 0x7f0a003b;
        public static final int textView15 = 0x7f0a017c;
        public static final int textView2 = 0x7f0a0019;
        public static final int textView3 = 0x7f0a001a;
        public static final int textView4 = 0x7f0a001c;
        public static final int textView41 = 0x7f0a007f;
        public static final int textView5 = 0x7f0a001d;
        public static final int textView6 = 0x7f0a001e;
        public static final int textView7 = 0x7f0a0021;
        public static final int textView71 = 0x7f0a0052;
        public static final int textView72 = 0x7f0a0055;
        public static final int textView8 = 0x7f0a0022;
        public static final int textView9 = 0x7f0a0024;
        public static final int tgRl = 0x7f0a007d;
        public static final int time = 0x7f0a0059;
        public static final int timepicker = 0x7f0a018e;
        public static final int tips_loading_msg = 0x7f0a0112;
        public static final int title = 0x7f0a0068;
        public static final int titleRl = 0x7f0a002b;
        public static final int titleTV = 0x7f0a0179;
        public static final int title_bg = 0x7f0a005d;
        public static final int title_rl = 0x7f0a0178;
        public static final int tj = 0x7f0a0071;
        public static final int toggle = 0x7f0a0198;
        public static final int toggle_button = 0x7f0a0199;
        public static final int top = 0x7f0a000e;
        public static final int ts = 0x7f0a01aa;
        public static final int tv = 0x7f0a015c;
        public static final int tv1 = 0x7f0a0096;
        public static final int tv16 = 0x7f0a013a;
        public static final int tv17 = 0x7f0a013c;
        public static final int tv2 = 0x7f0a0098;
        public static final int tv3 = 0x7f0a009a;
        public static final int tv4 = 0x7f0a009c;
        public static final int tv5 = 0x7f0a009e;
        public static final int tv6 = 0x7f0a00a0;
        public static final int tv7 = 0x7f0a00a2;
        public static final int tv8 = 0x7f0a00a4;
        public static final int tv9 = 0x7f0a00a6;
        public static final int tvOptions = 0x7f0a0058;
        public static final int tvRichpushTitle = 0x7f0a00cd;
        public static final int tvTitle = 0x7f0a00c4;
        public static final int tv_appkey = 0x7f0a0114;
        public static final int tv_device_id = 0x7f0a0117;
        public static final int tv_error_code = 0x7f0a00fa;
        public static final int tv_error_feedback = 0x7f0a00f9;
        public static final int tv_error_message = 0x7f0a00f6;
        public static final int tv_error_msg = 0x7f0a00fb;
        public static final int tv_gift_creattime = 0x7f0a0124;
        public static final int tv_gift_drip = 0x7f0a0123;
        public static final int tv_gift_time = 0x7f0a0086;
        public static final int tv_gift_title = 0x7f0a0085;
        public static final int tv_imei = 0x7f0a0116;
        public static final int tv_package = 0x7f0a0115;
        public static final int tv_regId = 0x7f0a0113;
        public static final int tv_version = 0x7f0a0118;
        public static final int tx = 0x7f0a0126;
        public static final int typeLL = 0x7f0a0081;
        public static final int umeng_socialize_alert_body = 0x7f0a01c7;
        public static final int umeng_socialize_alert_button = 0x7f0a01c9;
        public static final int umeng_socialize_alert_footer = 0x7f0a01c8;
        public static final int umeng_socialize_first_area = 0x7f0a01cd;
        public static final int umeng_socialize_first_area_title = 0x7f0a01cc;
        public static final int umeng_socialize_follow = 0x7f0a01d5;
        public static final int umeng_socialize_follow_check = 0x7f0a01d6;
        public static final int umeng_socialize_follow_layout = 0x7f0a01db;
        public static final int umeng_socialize_full_alert_dialog_divider = 0x7f0a01d3;
        public static final int umeng_socialize_full_alert_dialog_item_icon = 0x7f0a01d0;
        public static final int umeng_socialize_full_alert_dialog_item_status = 0x7f0a01d2;
        public static final int umeng_socialize_full_alert_dialog_item_text = 0x7f0a01d1;
        public static final int umeng_socialize_location_ic = 0x7f0a01dd;
        public static final int umeng_socialize_location_progressbar = 0x7f0a01de;
        public static final int umeng_socialize_second_area = 0x7f0a01cf;
        public static final int umeng_socialize_second_area_title = 0x7f0a01ce;
        public static final int umeng_socialize_share_at = 0x7f0a01df;
        public static final int umeng_socialize_share_bottom_area = 0x7f0a01da;
        public static final int umeng_socialize_share_edittext = 0x7f0a01e3;
        public static final int umeng_socialize_share_image = 0x7f0a01e5;
        public static final int umeng_socialize_share_location = 0x7f0a01dc;
        public static final int umeng_socialize_share_previewImg = 0x7f0a01e0;
        public static final int umeng_socialize_share_previewImg_progressbar = 0x7f0a01e2;
        public static final int umeng_socialize_share_previewImg_remove = 0x7f0a01e1;
        public static final int umeng_socialize_share_root = 0x7f0a01d8;
        public static final int umeng_socialize_share_titlebar = 0x7f0a01d9;
        public static final int umeng_socialize_share_word_num = 0x7f0a01e4;
        public static final int umeng_socialize_shareboard_image = 0x7f0a01e6;
        public static final int umeng_socialize_shareboard_pltform_name = 0x7f0a01e7;
        public static final int umeng_socialize_spinner_img = 0x7f0a01e8;
        public static final int umeng_socialize_spinner_txt = 0x7f0a01e9;
        public static final int umeng_socialize_tipinfo = 0x7f0a01c6;
        public static final int umeng_socialize_title = 0x7f0a01ca;
        public static final int umeng_socialize_title_bar_leftBt = 0x7f0a01ea;
        public static final int umeng_socialize_title_bar_middleTv = 0x7f0a01eb;
        public static final int umeng_socialize_title_bar_middle_tab = 0x7f0a01ec;
        public static final int umeng_socialize_title_bar_rightBt = 0x7f0a01ef;
        public static final int umeng_socialize_title_bar_rightBt_progress = 0x7f0a01f0;
        public static final int umeng_socialize_title_middle_left = 0x7f0a01ed;
        public static final int umeng_socialize_title_middle_right = 0x7f0a01ee;
        public static final int umeng_socialize_titlebar = 0x7f0a01d4;
        public static final int umeng_xp_ScrollView = 0x7f0a01cb;
        public static final int unknown = 0x7f0a0006;
        public static final int user_birthday = 0x7f0a0151;
        public static final int user_city = 0x7f0a0155;
        public static final int user_img = 0x7f0a0072;
        public static final int user_nick = 0x7f0a014e;
        public static final int user_sex = 0x7f0a0153;
        public static final int user_smrz = 0x7f0a014f;
        public static final int user_url = 0x7f0a014d;
        public static final int v4_large_media_controller = 0x7f0a00fd;
        public static final int v4_letv_skin_v4_top_layout = 0x7f0a00fc;
        public static final int v4_small_media_controller = 0x7f0a00fe;
        public static final int vMasker = 0x7f0a005a;
        public static final int v_dot = 0x7f0a00b0;
        public static final int v_dot1 = 0x7f0a007a;
        public static final int videoContainer = 0x7f0a004a;
        public static final int videoRl = 0x7f0a0064;
        public static final int video_size = 0x7f0a0176;
        public static final int video_start_loading = 0x7f0a010a;
        public static final int video_time_long = 0x7f0a0177;
        public static final int videobody = 0x7f0a004c;
        public static final int videotitle = 0x7f0a01f4;
        public static final int vnew_back_to_live = 0x7f0a00e7;
        public static final int vnew_change_mode = 0x7f0a00e3;
        public static final int vnew_change_vr_mode = 0x7f0a00e4;
        public static final int vnew_chg_btn = 0x7f0a00e1;
        public static final int vnew_play_btn = 0x7f0a00e0;
        public static final int vnew_rate_btn = 0x7f0a00e2;
        public static final int vnew_seekbar = 0x7f0a00e6;
        public static final int vnew_text_duration_ref = 0x7f0a00e5;
        public static final int vnew_time_text = 0x7f0a0100;
        public static final int vp = 0x7f0a00ba;
        public static final int webView = 0x7f0a0069;
        public static final int webView1 = 0x7f0a0036;
        public static final int writemsg = 0x7f0a0131;
        public static final int wvPopwin = 0x7f0a00c8;
        public static final int xc = 0x7f0a0185;
        public static final int xj1 = 0x7f0a01fa;
        public static final int xj2 = 0x7f0a01fb;
        public static final int xxs = 0x7f0a013f;
        public static final int xy = 0x7f0a01b8;
        public static final int xz = 0x7f0a0078;
        public static final int xzBtn = 0x7f0a0144;
        public static final int xzcy = 0x7f0a0168;
        public static final int xzlv = 0x7f0a013d;
        public static final int xzs = 0x7f0a0145;
        public static final int year = 0x7f0a018f;
        public static final int ym = 0x7f0a017e;
        public static final int zan = 0x7f0a008e;
        public static final int zanRl = 0x7f0a00c1;
        public static final int zc = 0x7f0a019e;
        public static final int zfBtn = 0x7f0a00be;
        public static final int zpBtn = 0x7f0a0041;
        public static final int zplv = 0x7f0a0135;
        public static final int zps = 0x7f0a0143;
        public static final int zs = 0x7f0a012d;
        public static final int zt = 0x7f0a00c0;
    }
    public static final class integer {
        public static final int animation_default_duration = 0x7f0c0000;
    }
    public static final class layout {
        public static final int about_activity = 0x7f030000;
        public static final int act_order_pay = 0x7f030001;
        public static final int activity_abmain_tabbar = 0x7f030002;
        public static final int activity_commentlist = 0x7f030003;
        public static final int activity_dsjs = 0x7f030004;
        public static final int activity_dsjxz = 0x7f030005;
        public static final int activity_dsyr = 0x7f030006;
        public static final int activity_home = 0x7f030007;
        public static final int activity_hxcxrlist = 0x7f030008;
        public static final int activity_hxgxlist = 0x7f030009;
        public static final int activity_hxjs = 0x7f03000a;
        public static final int activity_hxjxz = 0x7f03000b;
        public static final int activity_hxres = 0x7f03000c;
        public static final int activity_hxyr = 0x7f03000d;
        public static final int activity_hxzpinfo = 0x7f03000e;
        public static final int activity_hxzplist = 0x7f03000f;
        public static final int activity_localvideolist = 0x7f030010;
        public static final int activity_main = 0x7f030011;
        public static final int activity_netvideolist = 0x7f030012;
        public static final int activity_updatephoto = 0x7f030013;
        public static final int activity_updatevideo = 0x7f030014;
        public static final int activity_updating = 0x7f030015;
        public static final int ad_activity = 0x7f030016;
        public static final int addcard_activity = 0x7f030017;
        public static final int addteam_activity = 0x7f030018;
        public static final int advertinfo_activity = 0x7f030019;
        public static final int certification_activity = 0x7f03001a;
        public static final int circle_home_item = 0x7f03001b;
        public static final int circlecl_activity = 0x7f03001c;
        public static final int circlemain_activity = 0x7f03001d;
        public static final int circlemain_activity_header = 0x7f03001e;
        public static final int circleteam_activity = 0x7f03001f;
        public static final int circleteam_item = 0x7f030020;
        public static final int com_facebook_activity_layout = 0x7f030021;
        public static final int com_facebook_login_fragment = 0x7f030022;
        public static final int com_facebook_tooltip_bubble = 0x7f030023;
        public static final int comment_item = 0x7f030024;
        public static final int comment_item_reply = 0x7f030025;
        public static final int common_double_choose = 0x7f030026;
        public static final int common_jb_activity = 0x7f030027;
        public static final int common_jbres_activity = 0x7f030028;
        public static final int common_sdcz_activity = 0x7f030029;
        public static final int common_three_btn_title = 0x7f03002a;
        public static final int common_three_choose = 0x7f03002b;
        public static final int common_three_title = 0x7f03002c;
        public static final int common_three_title2 = 0x7f03002d;
        public static final int common_title = 0x7f03002e;
        public static final int common_title2 = 0x7f03002f;
        public static final int common_title_image_btn = 0x7f030030;
        public static final int customer_notitfication_layout = 0x7f030031;
        public static final int customer_notitfication_layout_one = 0x7f030032;
        public static final int cxartist_item = 0x7f030033;
        public static final int czother_activity = 0x7f030034;
        public static final int dot = 0x7f030035;
        public static final int dot2 = 0x7f030036;
        public static final int dream_item = 0x7f030037;
        public static final int dream_order_pay = 0x7f030038;
        public static final int dreaminfo_activity = 0x7f030039;
        public static final int dreamlv_item = 0x7f03003a;
        public static final int dreammain_activity = 0x7f03003b;
        public static final int dreammain_header = 0x7f03003c;
        public static final int face_item = 0x7f03003d;
        public static final int forgetpsd_activity = 0x7f03003e;
        public static final int fs_item = 0x7f03003f;
        public static final int gift_item = 0x7f030040;
        public static final int hdlv_item = 0x7f030041;
        public static final int homemain_item = 0x7f030042;
        public static final int hotsea_item = 0x7f030043;
        public static final int hotteam_item = 0x7f030044;
        public static final int hxcomment_item = 0x7f030045;
        public static final int hxcxr_item = 0x7f030046;
        public static final int hxgx_item = 0x7f030047;
        public static final int hxjg_item = 0x7f030048;
        public static final int imageshower = 0x7f030049;
        public static final int include_pickerview_topbar = 0x7f03004a;
        public static final int joingroup_activity = 0x7f03004b;
        public static final int jpush_popwin_layout = 0x7f03004c;
        public static final int jpush_webview_layout = 0x7f03004d;
        public static final int layout_basepickerview = 0x7f03004e;
        public static final int letv_feed_back_activity_layout = 0x7f03004f;
        public static final int letv_skin_bonus_loading_layout = 0x7f030050;
        public static final int letv_skin_controller_text_timer = 0x7f030051;
        public static final int letv_skin_loading_layout = 0x7f030052;
        public static final int letv_skin_v4_back_to_live = 0x7f030053;
        public static final int letv_skin_v4_btn_chgscreen_layout = 0x7f030054;
        public static final int letv_skin_v4_btn_play_layout = 0x7f030055;
        public static final int letv_skin_v4_change_mode_button_layout = 0x7f030056;
        public static final int letv_skin_v4_controller_large_layout = 0x7f030057;
        public static final int letv_skin_v4_controller_large_live_layout = 0x7f030058;
        public static final int letv_skin_v4_controller_layout = 0x7f030059;
        public static final int letv_skin_v4_controller_live_layout = 0x7f03005a;
        public static final int letv_skin_v4_download_button_layout = 0x7f03005b;
        public static final int letv_skin_v4_large_gesture_brightness_layout = 0x7f03005c;
        public static final int letv_skin_v4_large_gesture_seek_layout = 0x7f03005d;
        public static final int letv_skin_v4_large_gesture_volume_layout = 0x7f03005e;
        public static final int letv_skin_v4_large_mult_live_action_layout_inform_dialog = 0x7f03005f;
        public static final int letv_skin_v4_large_mult_live_action_no_video_layout = 0x7f030060;
        public static final int letv_skin_v4_large_mult_live_action_sub_live_lay = 0x7f030061;
        public static final int letv_skin_v4_large_mult_live_layout = 0x7f030062;
        public static final int letv_skin_v4_notice_layout = 0x7f030063;
        public static final int letv_skin_v4_ratetype_button_layout = 0x7f030064;
        public static final int letv_skin_v4_ratetype_item = 0x7f030065;
        public static final int letv_skin_v4_ratetype_layout = 0x7f030066;
        public static final int letv_skin_v4_skin = 0x7f030067;
        public static final int letv_skin_v4_skin_live = 0x7f030068;
        public static final int letv_skin_v4_small_seekbar_layout = 0x7f030069;
        public static final int letv_skin_v4_top_layout = 0x7f03006a;
        public static final int letv_skin_v4_top_mult_live_layout = 0x7f03006b;
        public static final int letv_skin_v4_video_loading = 0x7f03006c;
        public static final int load_more = 0x7f03006d;
        public static final int loading_dialog = 0x7f03006e;
        public static final int login_activity = 0x7f03006f;
        public static final int main = 0x7f030070;
        public static final int manager_group_list_item_parent = 0x7f030071;
        public static final int messenger_button_send_blue_large = 0x7f030072;
        public static final int messenger_button_send_blue_round = 0x7f030073;
        public static final int messenger_button_send_blue_small = 0x7f030074;
        public static final int messenger_button_send_white_large = 0x7f030075;
        public static final int messenger_button_send_white_round = 0x7f030076;
        public static final int messenger_button_send_white_small = 0x7f030077;
        public static final int mianze_activity = 0x7f030078;
        public static final int moresea_activity = 0x7f030079;
        public static final int moreteam_activity = 0x7f03007a;
        public static final int myactivities_activity = 0x7f03007b;
        public static final int myactivities_item = 0x7f03007c;
        public static final int mycard_activity = 0x7f03007d;
        public static final int mycard_item = 0x7f03007e;
        public static final int mycenter_activity = 0x7f03007f;
        public static final int mycenter_item = 0x7f030080;
        public static final int mycenter_mygift_activity = 0x7f030081;
        public static final int mycentermain_activity = 0x7f030082;
        public static final int mycollect_activity = 0x7f030083;
        public static final int mycollectgood_item = 0x7f030084;
        public static final int mycollectmain_activity = 0x7f030085;
        public static final int mycollectwork_item = 0x7f030086;
        public static final int myconceractivity_item = 0x7f030087;
        public static final int myconcern_item = 0x7f030088;
        public static final int myconcernedactivity_activity = 0x7f030089;
        public static final int myconcernedpeople_activity = 0x7f03008a;
        public static final int myconcernmain_activity = 0x7f03008b;
        public static final int myentry_activity = 0x7f03008c;
        public static final int myfans_activity = 0x7f03008d;
        public static final int myfans_item = 0x7f03008e;
        public static final int mygift_item = 0x7f03008f;
        public static final int myinfo_activity = 0x7f030090;
        public static final int myjointeam_activity = 0x7f030091;
        public static final int mymessage_item = 0x7f030092;
        public static final int mynewnotify_item = 0x7f030093;
        public static final int mynewsmain_activity = 0x7f030094;
        public static final int mynewsnotify_activity = 0x7f030095;
        public static final int myorder_activity = 0x7f030096;
        public static final int myorderclose_item = 0x7f030097;
        public static final int myordermain_activity = 0x7f030098;
        public static final int myorderpaid_item = 0x7f030099;
        public static final int myorderunpaid_item = 0x7f03009a;
        public static final int myteam_activity = 0x7f03009b;
        public static final int myteam_item = 0x7f03009c;
        public static final int myteamdetail_activity = 0x7f03009d;
        public static final int myteamdetail_item = 0x7f03009e;
        public static final int myteammain_activity = 0x7f03009f;
        public static final int myteammanage_activity = 0x7f0300a0;
        public static final int myteammanage_item = 0x7f0300a1;
        public static final int myteampeople_activity = 0x7f0300a2;
        public static final int myteampeople_item = 0x7f0300a3;
        public static final int myteamsq_activity = 0x7f0300a4;
        public static final int mywallte_activity = 0x7f0300a5;
        public static final int mywallte_item = 0x7f0300a6;
        public static final int mywork_activity = 0x7f0300a7;
        public static final int mywork_item = 0x7f0300a8;
        public static final int myworkmain_activity = 0x7f0300a9;
        public static final int netvideo_item = 0x7f0300aa;
        public static final int newcluedetail_listview = 0x7f0300ab;
        public static final int pay_result = 0x7f0300ac;
        public static final int paymentdetails_activity = 0x7f0300ad;
        public static final int perfectuserinfo_activity = 0x7f0300ae;
        public static final int phonebinding_activity = 0x7f0300af;
        public static final int photo_popupwindows = 0x7f0300b0;
        public static final int photoinfo_activity = 0x7f0300b1;
        public static final int pickerview_options = 0x7f0300b2;
        public static final int pickerview_sex = 0x7f0300b3;
        public static final int pickerview_time = 0x7f0300b4;
        public static final int plugin_camera_album = 0x7f0300b5;
        public static final int plugin_camera_select_imageview = 0x7f0300b6;
        public static final int pop_select = 0x7f0300b7;
        public static final int pop_success = 0x7f0300b8;
        public static final int pop_video = 0x7f0300b9;
        public static final int popup_act_gift = 0x7f0300ba;
        public static final int popup_act_qp = 0x7f0300bb;
        public static final int popup_circlehome = 0x7f0300bc;
        public static final int popup_circleteam = 0x7f0300bd;
        public static final int popup_collection_itmelongenvet = 0x7f0300be;
        public static final int popup_peopleismanager = 0x7f0300bf;
        public static final int popup_peopleisnotmanager = 0x7f0300c0;
        public static final int popup_qb = 0x7f0300c1;
        public static final int popup_qxgz = 0x7f0300c2;
        public static final int popup_qxsc = 0x7f0300c3;
        public static final int popup_teampeosq = 0x7f0300c4;
        public static final int popup_zpinfo = 0x7f0300c5;
        public static final int psdbinding_activity = 0x7f0300c6;
        public static final int push_set_dialog = 0x7f0300c7;
        public static final int refresh_head = 0x7f0300c8;
        public static final int refresh_head2 = 0x7f0300c9;
        public static final int register_activity = 0x7f0300ca;
        public static final int sdczpay_activity = 0x7f0300cb;
        public static final int search_activity = 0x7f0300cc;
        public static final int search_item = 0x7f0300cd;
        public static final int selectlist_item = 0x7f0300ce;
        public static final int set_push_time = 0x7f0300cf;
        public static final int sqtk_activity = 0x7f0300d0;
        public static final int taactivities_activity = 0x7f0300d1;
        public static final int tabbar_circle = 0x7f0300d2;
        public static final int tabbar_dream = 0x7f0300d3;
        public static final int tabbar_home = 0x7f0300d4;
        public static final int tabbar_mycenter = 0x7f0300d5;
        public static final int tabbar_video = 0x7f0300d6;
        public static final int tafans_activity = 0x7f0300d7;
        public static final int tvflash_activity = 0x7f0300d8;
        public static final int udpate_finish_activity = 0x7f0300d9;
        public static final int umeng_socialize_base_alert_dialog = 0x7f0300da;
        public static final int umeng_socialize_base_alert_dialog_button = 0x7f0300db;
        public static final int umeng_socialize_facebook_login_activity_layout = 0x7f0300dc;
        public static final int umeng_socialize_failed_load_page = 0x7f0300dd;
        public static final int umeng_socialize_full_alert_dialog = 0x7f0300de;
        public static final int umeng_socialize_full_alert_dialog_item = 0x7f0300df;
        public static final int umeng_socialize_full_curtain = 0x7f0300e0;
        public static final int umeng_socialize_oauth_dialog = 0x7f0300e1;
        public static final int umeng_socialize_post_share = 0x7f0300e2;
        public static final int umeng_socialize_shareboard_item = 0x7f0300e3;
        public static final int umeng_socialize_simple_spinner_item = 0x7f0300e4;
        public static final int umeng_socialize_titile_bar = 0x7f0300e5;
        public static final int updatenickname_activity = 0x7f0300e6;
        public static final int videoinfo_activity = 0x7f0300e7;
        public static final int videomain_activity = 0x7f0300e8;
        public static final int videopl_item = 0x7f0300e9;
        public static final int videoxq_activity = 0x7f0300ea;
        public static final int withdrawals_activity = 0x7f0300eb;
        public static final int writemsg_activity = 0x7f0300ec;
        public static final int zplv_item = 0x7f0300ed;
        public static final int zzwork_item = 0x7f0300ee;
    }
    public static final class menu {
        public static final int abmain_tabbar = 0x7f0d0000;
        public static final int main = 0x7f0d0001;
    }
    public static final class raw {
        public static final int shape_5 = 0x7f050000;
        public static final int shape_circle_2 = 0x7f050001;
        public static final int shape_flower = 0x7f050002;
        public static final int shape_heart = 0x7f050003;
        public static final int shape_star = 0x7f050004;
        public static final int shape_star_2 = 0x7f050005;
        public static final int shape_star_3 = 0x7f050006;
    }
    public static final class string {
        public static final int ChooseEnough = 0x7f0700e2;
        public static final int ChooseHint = 0x7f0700e3;
        public static final int ChooseOne = 0x7f0700de;
        public static final int ChooseThree = 0x7f0700e0;
        public static final int ChooseTow = 0x7f0700df;
        public static final int NoChoose = 0x7f0700dd;
        public static final int action_live_used_time = 0x7f070003;
        public static final int action_settings = 0x7f070002;
        public static final int ad = 0x7f070031;
        public static final int album = 0x7f0700d6;
        public static final int alias_hint = 0x7f0700eb;
        public static final int app_name = 0x7f070000;
        public static final int back_to_live = 0x7f070032;
        public static final int basic_action_1 = 0x7f0700db;
        public static final int basic_action_2 = 0x7f0700dc;
        public static final int basic_del = 0x7f0700e4;
        public static final int camera_cancel = 0x7f0700d9;
        public static final int cancel = 0x7f070014;
        public static final int com_facebook_choose_friends = 0x7f0700fc;
        public static final int com_facebook_dialogloginactivity_ok_button = 0x7f070045;
        public static final int com_facebook_image_download_unknown_error = 0x7f070041;
        public static final int com_facebook_internet_permission_error_message = 0x7f07003f;
        public static final int com_facebook_internet_permission_error_title = 0x7f07003e;
        public static final int com_facebook_like_button_liked = 0x7f070035;
        public static final int com_facebook_like_button_not_liked = 0x7f070034;
        public static final int com_facebook_loading = 0x7f07003d;
        public static final int com_facebook_loginview_cancel_action = 0x7f07003c;
        public static final int com_facebook_loginview_log_in_button = 0x7f070037;
        public static final int com_facebook_loginview_log_in_button_long = 0x7f070038;
        public static final int com_facebook_loginview_log_out_action = 0x7f07003b;
        public static final int com_facebook_loginview_log_out_button = 0x7f070036;
        public static final int com_facebook_loginview_logged_in_as = 0x7f070039;
        public static final int com_facebook_loginview_logged_in_using_facebook = 0x7f07003a;
        public static final int com_facebook_logo_content_description = 0x7f0700f4;
        public static final int com_facebook_nearby = 0x7f0700fd;
        public static final int com_facebook_picker_done_button_text = 0x7f0700fb;
        public static final int com_facebook_placepicker_subtitle_catetory_only_format = 0x7f0700f9;
        public static final int com_facebook_placepicker_subtitle_format = 0x7f0700f8;
        public static final int com_facebook_placepicker_subtitle_were_here_only_format = 0x7f0700fa;
        public static final int com_facebook_requesterror_password_changed = 0x7f070046;
        public static final int com_facebook_requesterror_permissions = 0x7f070048;
        public static final int com_facebook_requesterror_reconnect = 0x7f070047;
        public static final int com_facebook_requesterror_relogin = 0x7f0700ff;
        public static final int com_facebook_requesterror_web_login = 0x7f0700fe;
        public static final int com_facebook_send_button_text = 0x7f070043;
        public static final int com_facebook_share_button_text = 0x7f070042;
        public static final int com_facebook_tooltip_default = 0x7f070040;
        public static final int com_facebook_usersettingsfragment_log_in_button = 0x7f0700f5;
        public static final int com_facebook_usersettingsfragment_logged_in = 0x7f0700f6;
        public static final int com_facebook_usersettingsfragment_not_logged_in = 0x7f0700f7;
        public static final int confirm_report = 0x7f070012;
        public static final int error_alias_empty = 0x7f0700ee;
        public static final int error_code = 0x7f070027;
        public static final int error_network = 0x7f0700f1;
        public static final int error_style_empty = 0x7f0700ed;
        public static final int error_tag_empty = 0x7f0700ef;
        public static final int error_tag_gs_empty = 0x7f0700f0;
        public static final int exitHint = 0x7f0700e1;
        public static final int feedback_submit_failed = 0x7f07002e;
        public static final int feedback_submit_success = 0x7f07002d;
        public static final int finish = 0x7f0700d3;
        public static final int flickr_content = 0x7f07004b;
        public static final int flickr_no_client = 0x7f07004a;
        public static final int flickr_no_content = 0x7f07004c;
        public static final int flickr_showword = 0x7f070049;
        public static final int foursquare_content = 0x7f07004f;
        public static final int foursquare_no_client = 0x7f07004e;
        public static final int foursquare_showword = 0x7f07004d;
        public static final int hello_world = 0x7f070001;
        public static final int invalidSD = 0x7f0700d4;
        public static final int is_playing = 0x7f070029;
        public static final int kakao_content = 0x7f070052;
        public static final int kakao_no_client = 0x7f070051;
        public static final int kakao_no_content = 0x7f070053;
        public static final int kakao_showword = 0x7f070050;
        public static final int leave_contact_hint = 0x7f07002a;
        public static final int letv_network_message = 0x7f070004;
        public static final int letv_notice_message = 0x7f070005;
        public static final int line_content = 0x7f070059;
        public static final int line_no_client = 0x7f070058;
        public static final int line_no_content = 0x7f07005a;
        public static final int line_showword = 0x7f070057;
        public static final int linkedin_content = 0x7f07005d;
        public static final int linkedin_no_client = 0x7f07005c;
        public static final int linkedin_showword = 0x7f07005b;
        public static final int linkshell_fail = 0x7f070024;
        public static final int live_end = 0x7f070022;
        public static final int live_no_sig = 0x7f070020;
        public static final int live_no_start = 0x7f070021;
        public static final int live_sig_recovery = 0x7f07001f;
        public static final int load_fail = 0x7f0700c8;
        public static final int load_succeed = 0x7f0700c7;
        public static final int loading = 0x7f0700c4;
        public static final int logining = 0x7f0700f2;
        public static final int messenger_send_button_text = 0x7f070044;
        public static final int net_error = 0x7f07001c;
        public static final int net_fail = 0x7f07001b;
        public static final int network_none = 0x7f070018;
        public static final int no_live_plan = 0x7f070025;
        public static final int no_network_hint = 0x7f07002b;
        public static final int no_photo = 0x7f0700da;
        public static final int no_play = 0x7f07000b;
        public static final int no_signal = 0x7f070015;
        public static final int no_video = 0x7f070028;
        public static final int number_qq = 0x7f070011;
        public static final int online_feedback = 0x7f070008;
        public static final int only_choose_num = 0x7f0700d2;
        public static final int other = 0x7f07000e;
        public static final int people_more = 0x7f07001e;
        public static final int phone = 0x7f070010;
        public static final int photo = 0x7f0700d5;
        public static final int pic_sound_problem = 0x7f07000d;
        public static final int pickerview_cancel = 0x7f0700c9;
        public static final int pickerview_submit = 0x7f0700ca;
        public static final int play_error = 0x7f07001a;
        public static final int play_fail = 0x7f07001d;
        public static final int play_slow = 0x7f07000c;
        public static final int pocket_content = 0x7f070060;
        public static final int pocket_no_client = 0x7f07005f;
        public static final int pocket_showword = 0x7f07005e;
        public static final int preview = 0x7f0700d7;
        public static final int problem = 0x7f070009;
        public static final int proxy_black_list = 0x7f070023;
        public static final int pull_to_refresh = 0x7f0700c0;
        public static final int pull_to_refresh_pull_label = 0x7f070061;
        public static final int pull_to_refresh_refreshing_label = 0x7f070063;
        public static final int pull_to_refresh_release_label = 0x7f070062;
        public static final int pull_to_refresh_tap_label = 0x7f070064;
        public static final int pullup_to_load = 0x7f0700c1;
        public static final int refresh_fail = 0x7f070017;
        public static final int refresh_succeed = 0x7f0700c6;
        public static final int refreshing = 0x7f0700c5;
        public static final int release_to_load = 0x7f0700c3;
        public static final int release_to_refresh = 0x7f0700c2;
        public static final int replay = 0x7f070006;
        public static final int request_fail = 0x7f070019;
        public static final int returned_to_live_time = 0x7f070030;
        public static final int seat_one = 0x7f070016;
        public static final int select = 0x7f07000a;
        public static final int setting_su = 0x7f0700f3;
        public static final int str_green = 0x7f0700e6;
        public static final int str_orange = 0x7f0700e5;
        public static final int str_red = 0x7f0700e7;
        public static final int str_sky_blue = 0x7f0700e9;
        public static final int str_yellow = 0x7f0700e8;
        public static final int style_hint = 0x7f0700ec;
        public static final int submit = 0x7f070033;
        public static final int submit_error_info = 0x7f070007;
        public static final int submitting = 0x7f07002c;
        public static final int sure = 0x7f070013;
        public static final int tag_hint = 0x7f0700ea;
        public static final int title_activity_my_activities = 0x7f0700d1;
        public static final int title_activity_my_center_my_gift = 0x7f0700cb;
        public static final int title_activity_my_concern = 0x7f0700cc;
        public static final int title_activity_my_concerned_activity = 0x7f0700cd;
        public static final int title_activity_my_entry = 0x7f0700cf;
        public static final int title_activity_my_work = 0x7f0700d0;
        public static final int title_activity_my_work_main = 0x7f0700ce;
        public static final int tumblr_content = 0x7f0700b6;
        public static final int tumblr_no_client = 0x7f0700b5;
        public static final int tumblr_no_content = 0x7f0700b7;
        public static final int tumblr_showword = 0x7f0700b4;
        public static final int umeng_example_home_btn_plus = 0x7f070097;
        public static final int umeng_socialize_back = 0x7f070068;
        public static final int umeng_socialize_cancel_btn_str = 0x7f07009a;
        public static final int umeng_socialize_comment = 0x7f070066;
        public static final int umeng_socialize_comment_detail = 0x7f070067;
        public static final int umeng_socialize_content_hint = 0x7f070099;
        public static final int umeng_socialize_friends = 0x7f07006a;
        public static final int umeng_socialize_img_des = 0x7f07009c;
        public static final int umeng_socialize_laiwang_default_content = 0x7f070056;
        public static final int umeng_socialize_login = 0x7f070075;
        public static final int umeng_socialize_login_qq = 0x7f070074;
        public static final int umeng_socialize_mail = 0x7f07009e;
        public static final int umeng_socialize_msg_hor = 0x7f070070;
        public static final int umeng_socialize_msg_min = 0x7f07006f;
        public static final int umeng_socialize_msg_sec = 0x7f07006e;
        public static final int umeng_socialize_near_At = 0x7f070069;
        public static final int umeng_socialize_network_break_alert = 0x7f070065;
        public static final int umeng_socialize_send = 0x7f07006b;
        public static final int umeng_socialize_send_btn_str = 0x7f07009b;
        public static final int umeng_socialize_share = 0x7f07009d;
        public static final int umeng_socialize_share_content = 0x7f070073;
        public static final int umeng_socialize_sina = 0x7f0700a0;
        public static final int umeng_socialize_sms = 0x7f07009f;
        public static final int umeng_socialize_text_add_custom_platform = 0x7f070096;
        public static final int umeng_socialize_text_alipay_key = 0x7f0700b1;
        public static final int umeng_socialize_text_authorize = 0x7f070077;
        public static final int umeng_socialize_text_choose_account = 0x7f070076;
        public static final int umeng_socialize_text_comment_hint = 0x7f07007b;
        public static final int umeng_socialize_text_douban_key = 0x7f070092;
        public static final int umeng_socialize_text_evernote_key = 0x7f0700a4;
        public static final int umeng_socialize_text_facebook_key = 0x7f0700a6;
        public static final int umeng_socialize_text_flickr_key = 0x7f0700af;
        public static final int umeng_socialize_text_foursquare_key = 0x7f0700ac;
        public static final int umeng_socialize_text_friend_list = 0x7f07007c;
        public static final int umeng_socialize_text_googleplus_key = 0x7f0700b3;
        public static final int umeng_socialize_text_instagram_key = 0x7f0700a8;
        public static final int umeng_socialize_text_kakao_key = 0x7f0700b2;
        public static final int umeng_socialize_text_laiwang_dynamic_key = 0x7f070055;
        public static final int umeng_socialize_text_laiwang_key = 0x7f070054;
        public static final int umeng_socialize_text_laiwangdynamic_key = 0x7f0700a3;
        public static final int umeng_socialize_text_line_key = 0x7f0700ae;
        public static final int umeng_socialize_text_linkedin_key = 0x7f0700ab;
        public static final int umeng_socialize_text_loading_message = 0x7f07008b;
        public static final int umeng_socialize_text_login_fail = 0x7f07007a;
        public static final int umeng_socialize_text_pinterest_key = 0x7f0700a9;
        public static final int umeng_socialize_text_pocket_key = 0x7f0700aa;
        public static final int umeng_socialize_text_qq_key = 0x7f07008f;
        public static final int umeng_socialize_text_qq_zone_key = 0x7f070090;
        public static final int umeng_socialize_text_renren_key = 0x7f070091;
        public static final int umeng_socialize_text_sina_key = 0x7f07008e;
        public static final int umeng_socialize_text_tencent_key = 0x7f07008c;
        public static final int umeng_socialize_text_tencent_no_connection = 0x7f07007e;
        public static final int umeng_socialize_text_tencent_no_install = 0x7f070081;
        public static final int umeng_socialize_text_tencent_oauth_login_fail = 0x7f07007f;
        public static final int umeng_socialize_text_tencent_version_no_match = 0x7f070080;
        public static final int umeng_socialize_text_tumblr_key = 0x7f0700b0;
        public static final int umeng_socialize_text_twitter_key = 0x7f0700a7;
        public static final int umeng_socialize_text_ucenter = 0x7f070079;
        public static final int umeng_socialize_text_unauthorize = 0x7f070078;
        public static final int umeng_socialize_text_visitor = 0x7f07007d;
        public static final int umeng_socialize_text_waitting = 0x7f070082;
        public static final int umeng_socialize_text_waitting_message = 0x7f07008a;
        public static final int umeng_socialize_text_waitting_qq = 0x7f070087;
        public static final int umeng_socialize_text_waitting_qzone = 0x7f070088;
        public static final int umeng_socialize_text_waitting_redirect = 0x7f070089;
        public static final int umeng_socialize_text_waitting_share = 0x7f070098;
        public static final int umeng_socialize_text_waitting_weixin = 0x7f070083;
        public static final int umeng_socialize_text_waitting_weixin_circle = 0x7f070084;
        public static final int umeng_socialize_text_waitting_yixin = 0x7f070085;
        public static final int umeng_socialize_text_waitting_yixin_circle = 0x7f070086;
        public static final int umeng_socialize_text_weixin_circle_key = 0x7f070094;
        public static final int umeng_socialize_text_weixin_fav_key = 0x7f070095;
        public static final int umeng_socialize_text_weixin_key = 0x7f070093;
        public static final int umeng_socialize_text_wenxin_fav = 0x7f07008d;
        public static final int umeng_socialize_text_whatsapp_key = 0x7f0700ad;
        public static final int umeng_socialize_text_ydnote_key = 0x7f0700a5;
        public static final int umeng_socialize_text_yixin_key = 0x7f0700a1;
        public static final int umeng_socialize_text_yixincircle_key = 0x7f0700a2;
        public static final int umeng_socialize_tip_blacklist = 0x7f07006c;
        public static final int umeng_socialize_tip_loginfailed = 0x7f07006d;
        public static final int umeng_socialize_ucenter_login_title_guide = 0x7f070071;
        public static final int umeng_socialize_ucenter_login_title_platform = 0x7f070072;
        public static final int unfinished = 0x7f0700d8;
        public static final int video_camera = 0x7f070026;
        public static final int whatsapp_content = 0x7f0700ba;
        public static final int whatsapp_no_client = 0x7f0700b9;
        public static final int whatsapp_no_content = 0x7f0700bb;
        public static final int whatsapp_showword = 0x7f0700b8;
        public static final int write_proposal = 0x7f07000f;
        public static final int ynote_content = 0x7f0700be;
        public static final int ynote_no_client = 0x7f0700bd;
        public static final int ynote_no_content = 0x7f0700bf;
        public static final int ynote_showword = 0x7f0700bc;
        public static final int your_phone_not_support = 0x7f07002f;
    }
    public static final class style {
        public static final int ACPLDialog = 0x7f080017;
        public static final int AppBaseTheme = 0x7f080000;
        /**  Application theme. 
         */
        public static final int AppTheme = 0x7f080001;
        public static final int ImageScale = 0x7f08002d;
        /**  Base button. 
         */
        public static final int MessengerButton = 0x7f080009;
        /**  Inner text label for base button. 
         */
        public static final int MessengerButtonText = 0x7f080010;
        public static final int MessengerButtonText_Blue = 0x7f080011;
        public static final int MessengerButtonText_Blue_Large = 0x7f080012;
        public static final int MessengerButtonText_Blue_Small = 0x7f080013;
        public static final int MessengerButtonText_White = 0x7f080014;
        public static final int MessengerButtonText_White_Large = 0x7f080015;
        public static final int MessengerButtonText_White_Small = 0x7f080016;
        /**  Button theme styles 
         */
        public static final int MessengerButton_Blue = 0x7f08000a;
        public static final int MessengerButton_Blue_Large = 0x7f08000b;
        public static final int MessengerButton_Blue_Small = 0x7f08000c;
        public static final int MessengerButton_White = 0x7f08000d;
        public static final int MessengerButton_White_Large = 0x7f08000e;
        public static final int MessengerButton_White_Small = 0x7f08000f;
        public static final int MyDialogStyle = 0x7f080025;
        /**  ************友盟一键分享********************* 
         */
        public static final int Theme_UMDefault = 0x7f080021;
        public static final int Theme_UMDialog = 0x7f080020;
        /**  Parent theme for Facebook button. 
         */
        public static final int com_facebook_button = 0x7f080003;
        /**  Parent theme for Facebook "like" button. 
         */
        public static final int com_facebook_button_like = 0x7f080004;
        /**  Base button style. 
         */
        public static final int com_facebook_loginview_default_style = 0x7f080005;
        /**  Silver login button style. 
         */
        public static final int com_facebook_loginview_silver_style = 0x7f080006;
        /**  Base send/share button theme. 
         */
        public static final int com_facebook_button_send = 0x7f080007;
        /**  Send/share button theme. 
         */
        public static final int com_facebook_button_share = 0x7f080008;
        public static final int dot_style = 0x7f080026;
        public static final int lbdot_style = 0x7f080027;
        public static final int lbdot_style2 = 0x7f080028;
        public static final int push_alias = 0x7f08002a;
        public static final int push_style = 0x7f080029;
        public static final int push_tag = 0x7f08002b;
        /**  Theme used for content displayed in the tooltip bubble 
         */
        public static final int tooltip_bubble_text = 0x7f080002;
        /**  ---------------------------------------Action bar-------------------------------------- 
         */
        public static final int umeng_socialize_action_bar_item_im = 0x7f080019;
        public static final int umeng_socialize_action_bar_item_tv = 0x7f08001a;
        public static final int umeng_socialize_action_bar_itemlayout = 0x7f080018;
        /**  ---------------------------------------Dialogs-------------------------------------- 
         */
        public static final int umeng_socialize_dialog_anim_fade = 0x7f08001e;
        public static final int umeng_socialize_dialog_animations = 0x7f08001d;
        /**  Divider in the listview 
         */
        public static final int umeng_socialize_divider = 0x7f080022;
        public static final int umeng_socialize_edit_padding = 0x7f080024;
        /**  -----------------Listview related styles------------------------------------------- 
         */
        public static final int umeng_socialize_list_item = 0x7f080023;
        /**  ---------------------------------------Popup Windows-------------------------------------- 
         */
        public static final int umeng_socialize_popup_dialog = 0x7f08001c;
        public static final int umeng_socialize_popup_dialog_anim = 0x7f08001b;
        public static final int umeng_socialize_shareboard_animation = 0x7f08001f;
        public static final int webviewTheme = 0x7f08002c;
    }
    public static final class styleable {
        /**  Attributes that can be used with a wheelview.
             @see #wheelview_gravity
             @see #wheelview_textColorCenter
             @see #wheelview_textColorOut
             @see #wheelview_textSize
             @see #wheelview_dividerColor
         */
        public static final int[] wheelview = {
            0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019,
            0x7f01001a
        };
        /**
          <p>This symbol is the offset where the {@link com.ab.artbud.R.attr#dividerColor}
          attribute's value can be found in the {@link #wheelview} array.
          @attr name com.ab.artbud:dividerColor
        */
        public static final int wheelview_dividerColor = 4;
        /**
          <p>This symbol is the offset where the {@link com.ab.artbud.R.attr#gravity}
          attribute's value can be found in the {@link #wheelview} array.
          @attr name com.ab.artbud:gravity
        */
        public static final int wheelview_gravity = 0;
        /**
          <p>This symbol is the offset where the {@link com.ab.artbud.R.attr#textColorCenter}
          attribute's value can be found in the {@link #wheelview} array.
          @attr name com.ab.artbud:textColorCenter
        */
        public static final int wheelview_textColorCenter = 3;
        /**
          <p>This symbol is the offset where the {@link com.ab.artbud.R.attr#textColorOut}
          attribute's value can be found in the {@link #wheelview} array.
          @attr name com.ab.artbud:textColorOut
        */
        public static final int wheelview_textColorOut = 2;
        /**
          <p>This symbol is the offset where the {@link com.ab.artbud.R.attr#textSize}
          attribute's value can be found in the {@link #wheelview} array.
          @attr name com.ab.artbud:textSize
        */
        public static final int wheelview_textSize = 1;
        /**  圆角图片属性 
         */
        public static final int[] RoundAngleImageView = {
            0x7f010021, 0x7f010022
        };
        /**
          <p>This symbol is the offset where the {@link com.ab.artbud.R.attr#roundHeight}
          attribute's value can be found in the {@link #RoundAngleImageView} array.
          @attr name com.ab.artbud:roundHeight
        */
        public static final int RoundAngleImageView_roundHeight = 1;
        /**
          <p>This symbol is the offset where the {@link com.ab.artbud.R.attr#roundWidth}
          attribute's value can be found in the {@link #RoundAngleImageView} array.
          @attr name com.ab.artbud:roundWidth
        */
        public static final int RoundAngleImageView_roundWidth = 0;
        /**  选择图片格式的圆角图片 
         */
        public static final int[] CustomShapeImageView = {
            0x7f01001f, 0x7f010020
        };
        /**
          <p>This symbol is the offset where the {@link com.ab.artbud.R.attr#shape}
          attribute's value can be found in the {@link #CustomShapeImageView} array.
          @attr name com.ab.artbud:shape
        */
        public static final int CustomShapeImageView_shape = 0;
        /**
          <p>This symbol is the offset where the {@link com.ab.artbud.R.attr#svg_raw_resource}
          attribute's value can be found in the {@link #CustomShapeImageView} array.
          @attr name com.ab.artbud:svg_raw_resource
        */
        public static final int CustomShapeImageView_svg_raw_resource = 1;
        public static final int[] shapeimageview = {
            0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e
        };
        /**
          <p>This symbol is the offset where the {@link com.ab.artbud.R.attr#border_size}
          attribute's value can be found in the {@link #shapeimageview} array.
          @attr name com.ab.artbud:border_size
        */
        public static final int shapeimageview_border_size = 0;
        /**
          <p>This symbol is the offset where the {@link com.ab.artbud.R.attr#in_border_color}
          attribute's value can be found in the {@link #shapeimageview} array.
          @attr name com.ab.artbud:in_border_color
        */
        public static final int shapeimageview_in_border_color = 1;
        /**
          <p>This symbol is the offset where the {@link com.ab.artbud.R.attr#out_border_color}
          attribute's value can be found in the {@link #shapeimageview} array.
          @attr name com.ab.artbud:out_border_color
        */
        public static final int shapeimageview_out_border_color = 2;
        /**
          <p>This symbol is the offset where the {@link com.ab.artbud.R.attr#shape_type}
          attribute's value can be found in the {@link #shapeimageview} array.
          @attr name com.ab.artbud:shape_type
        */
        public static final int shapeimageview_shape_type = 3;
        /**  环形进度条 
         */
        public static final int[] ProgressWheel = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009
        };
        /**
          <p>This symbol is the offset where the {@link com.ab.artbud.R.attr#matProg_barColor}
          attribute's value can be found in the {@link #ProgressWheel} array.
          @attr name com.ab.artbud:matProg_barColor
        */
        public static final int ProgressWheel_matProg_barColor = 1;
        /**
          <p>This symbol is the offset where the {@link com.ab.artbud.R.attr#matProg_barSpinCycleTime}
          attribute's value can be found in the {@link #ProgressWheel} array.
          @attr name com.ab.artbud:matProg_barSpinCycleTime
        */
        public static final int ProgressWheel_matProg_barSpinCycleTime = 5;
        /**
          <p>This symbol is the offset where the {@link com.ab.artbud.R.attr#matProg_barWidth}
          attribute's value can be found in the {@link #ProgressWheel} array.
          @attr name com.ab.artbud:matProg_barWidth
        */
        public static final int ProgressWheel_matProg_barWidth = 8;
        /**
          <p>This symbol is the offset where the {@link com.ab.artbud.R.attr#matProg_circleRadius}
          attribute's value can be found in the {@link #ProgressWheel} array.
          @attr name com.ab.artbud:matProg_circleRadius
        */
        public static final int ProgressWheel_matProg_circleRadius = 6;
        /**
          <p>This symbol is the offset where the {@link com.ab.artbud.R.attr#matProg_fillRadius}
          attribute's value can be found in the {@link #ProgressWheel} array.
          @attr name com.ab.artbud:matProg_fillRadius
        */
        public static final int ProgressWheel_matProg_fillRadius = 7;
        /**
          <p>This symbol is the offset where the {@link com.ab.artbud.R.attr#matProg_linearProgress}
          attribute's value can be found in the {@link #ProgressWheel} array.
          @attr name com.ab.artbud:matProg_linearProgress
        */
        public static final int ProgressWheel_matProg_linearProgress = 9;
        /**
          <p>This symbol is the offset where the {@link com.ab.artbud.R.attr#matProg_progressIndeterminate}
          attribute's value can be found in the {@link #ProgressWheel} array.
          @attr name com.ab.artbud:matProg_progressIndeterminate
        */
        public static final int ProgressWheel_matProg_progressIndeterminate = 0;
        /**
          <p>This symbol is the offset where the {@link com.ab.artbud.R.attr#matProg_rimColor}
          attribute's value can be found in the {@link #ProgressWheel} array.
          @attr name com.ab.artbud:matProg_rimColor
        */
        public static final int ProgressWheel_matProg_rimColor = 2;
        /**
          <p>This symbol is the offset where the {@link com.ab.artbud.R.attr#matProg_rimWidth}
          attribute's value can be found in the {@link #ProgressWheel} array.
          @attr name com.ab.artbud:matProg_rimWidth
        */
        public static final int ProgressWheel_matProg_rimWidth = 3;
        /**
          <p>This symbol is the offset where the {@link com.ab.artbud.R.attr#matProg_spinSpeed}
          attribute's value can be found in the {@link #ProgressWheel} array.
          @attr name com.ab.artbud:matProg_spinSpeed
        */
        public static final int ProgressWheel_matProg_spinSpeed = 4;
        public static final int[] com_facebook_like_view = {
            0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013,
            0x7f010014, 0x7f010015
        };
        /**
          <p>This symbol is the offset where the {@link com.ab.artbud.R.attr#com_facebook_auxiliary_view_position}
          attribute's value can be found in the {@link #com_facebook_like_view} array.
          @attr name com.ab.artbud:com_facebook_auxiliary_view_position
        */
        public static final int com_facebook_like_view_com_facebook_auxiliary_view_position = 4;
        /**
          <p>This symbol is the offset where the {@link com.ab.artbud.R.attr#com_facebook_foreground_color}
          attribute's value can be found in the {@link #com_facebook_like_view} array.
          @attr name com.ab.artbud:com_facebook_foreground_color
        */
        public static final int com_facebook_like_view_com_facebook_foreground_color = 0;
        /**
          <p>This symbol is the offset where the {@link com.ab.artbud.R.attr#com_facebook_horizontal_alignment}
          attribute's value can be found in the {@link #com_facebook_like_view} array.
          @attr name com.ab.artbud:com_facebook_horizontal_alignment
        */
        public static final int com_facebook_like_view_com_facebook_horizontal_alignment = 5;
        /**
          <p>This symbol is the offset where the {@link com.ab.artbud.R.attr#com_facebook_object_id}
          attribute's value can be found in the {@link #com_facebook_like_view} array.
          @attr name com.ab.artbud:com_facebook_object_id
        */
        public static final int com_facebook_like_view_com_facebook_object_id = 1;
        /**
          <p>This symbol is the offset where the {@link com.ab.artbud.R.attr#com_facebook_object_type}
          attribute's value can be found in the {@link #com_facebook_like_view} array.
          @attr name com.ab.artbud:com_facebook_object_type
        */
        public static final int com_facebook_like_view_com_facebook_object_type = 2;
        /**
          <p>This symbol is the offset where the {@link com.ab.artbud.R.attr#com_facebook_style}
          attribute's value can be found in the {@link #com_facebook_like_view} array.
          @attr name com.ab.artbud:com_facebook_style
        */
        public static final int com_facebook_like_view_com_facebook_style = 3;
        /**  fb登录view中登录按钮的属性
         */
        public static final int[] com_facebook_login_view = {
            0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d
        };
        /**
          <p>This symbol is the offset where the {@link com.ab.artbud.R.attr#com_facebook_confirm_logout}
          attribute's value can be found in the {@link #com_facebook_login_view} array.
          @attr name com.ab.artbud:com_facebook_confirm_logout
        */
        public static final int com_facebook_login_view_com_facebook_confirm_logout = 0;
        /**
          <p>This symbol is the offset where the {@link com.ab.artbud.R.attr#com_facebook_login_text}
          attribute's value can be found in the {@link #com_facebook_login_view} array.
          @attr name com.ab.artbud:com_facebook_login_text
        */
        public static final int com_facebook_login_view_com_facebook_login_text = 1;
        /**
          <p>This symbol is the offset where the {@link com.ab.artbud.R.attr#com_facebook_logout_text}
          attribute's value can be found in the {@link #com_facebook_login_view} array.
          @attr name com.ab.artbud:com_facebook_logout_text
        */
        public static final int com_facebook_login_view_com_facebook_logout_text = 2;
        /**
          <p>This symbol is the offset where the {@link com.ab.artbud.R.attr#com_facebook_tooltip_mode}
          attribute's value can be found in the {@link #com_facebook_login_view} array.
          @attr name com.ab.artbud:com_facebook_tooltip_mode
        */
        public static final int com_facebook_login_view_com_facebook_tooltip_mode = 3;
        /**  fb登录分享端图片属性
         */
        public static final int[] com_facebook_profile_picture_view = {
            0x7f01000e, 0x7f01000f
        };
        /**
          <p>This symbol is the offset where the {@link com.ab.artbud.R.attr#com_facebook_is_cropped}
          attribute's value can be found in the {@link #com_facebook_profile_picture_view} array.
          @attr name com.ab.artbud:com_facebook_is_cropped
        */
        public static final int com_facebook_profile_picture_view_com_facebook_is_cropped = 1;
        /**
          <p>This symbol is the offset where the {@link com.ab.artbud.R.attr#com_facebook_preset_size}
          attribute's value can be found in the {@link #com_facebook_profile_picture_view} array.
          @attr name com.ab.artbud:com_facebook_preset_size
        */
        public static final int com_facebook_profile_picture_view_com_facebook_preset_size = 0;
    }
}
