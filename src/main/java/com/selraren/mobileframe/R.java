package com.selraren.mobileframe;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static final int isEnable = 2130968952;
        public static final int itemNumber = 2130968962;
        public static final int lineColor = 2130969063;
        public static final int lineHeight = 2130969064;
        public static final int maskHight = 2130969094;
        public static final int noEmpty = 2130969133;
        public static final int normalTextColor = 2130969134;
        public static final int normalTextSize = 2130969135;
        public static final int riv_border_color = 2130969220;
        public static final int riv_border_width = 2130969221;
        public static final int riv_corner_radius = 2130969222;
        public static final int riv_mutate_background = 2130969223;
        public static final int riv_oval = 2130969224;
        public static final int riv_tile_mode = 2130969225;
        public static final int riv_tile_mode_x = 2130969226;
        public static final int riv_tile_mode_y = 2130969227;
        public static final int selectedTextColor = 2130969363;
        public static final int selectedTextSize = 2130969364;
        public static final int unitHight = 2130969642;
    }

    public static final class color {
        private color() {}

        public static final int listitem_bg = 2131099784;
        public static final int listitem_press_bg = 2131099785;
    }

    public static final class dimen {
        private dimen() {}

        public static final int activity_horizontal_margin = 2131165263;
        public static final int activity_vertical_margin = 2131165264;
        public static final int text_size_large = 2131166278;
        public static final int text_size_medium = 2131166279;
        public static final int text_size_micro = 2131166280;
        public static final int text_size_small = 2131166282;
    }

    public static final class drawable {
        private drawable() {}

        public static final int adv_point = 2131230810;
        public static final int adv_point_on = 2131230811;
        public static final int adv_point_selector = 2131230812;
        public static final int listitem_selector = 2131231032;
        public static final int litterlistview_overlay_bg = 2131231033;
        public static final int xlistview_arrow = 2131231220;
    }

    public static final class id {
        private id() {}

        public static final int btnGet = 2131361875;
        public static final int clamp = 2131361937;
        public static final int flContainer_activity_test_slide_view = 2131362056;
        public static final int ivIcon_notification_update_version = 2131362150;
        public static final int ivImg_adv_item_layout = 2131362164;
        public static final int ivRoundView2_activity_test_roundimageview = 2131362172;
        public static final int ivRoundView_activity_test_roundimageview = 2131362173;
        public static final int letterListView_activity_test_letter_listview = 2131362262;
        public static final int listView_activity_test_slide_view = 2131362271;
        public static final int mirror = 2131362363;
        public static final int pb_notification_update_version = 2131362387;
        public static final int radioGroup_activity_activity_test_advshow = 2131362408;
        public static final int repeat = 2131362433;
        public static final int tvInfo_activity_test_letter_listview = 2131362727;
        public static final int tvItem_teset_itemview_layout = 2131362731;
        public static final int tvProgress_notification_update_version = 2131362776;
        public static final int view_compat_slide_view_merge = 2131363112;
        public static final int view_content_slide_view_merge = 2131363113;
        public static final int viewpager_activity_activity_test_advshow = 2131363129;
        public static final int xlistview_footer_content = 2131363158;
        public static final int xlistview_footer_hint_textview = 2131363159;
        public static final int xlistview_footer_progressbar = 2131363160;
        public static final int xlistview_header_arrow = 2131363161;
        public static final int xlistview_header_content = 2131363162;
        public static final int xlistview_header_hint_textview = 2131363163;
        public static final int xlistview_header_progressbar = 2131363164;
        public static final int xlistview_header_text = 2131363165;
        public static final int xlistview_header_time = 2131363166;
    }

    public static final class layout {
        private layout() {}

        public static final int activity_activity_test_advshow = 2131558428;
        public static final int activity_test_letter_listview = 2131558470;
        public static final int activity_test_okhttp = 2131558471;
        public static final int activity_test_roundimageview = 2131558472;
        public static final int activity_test_slide_view = 2131558473;
        public static final int adv_item_layout = 2131558504;
        public static final int adv_point_layout = 2131558505;
        public static final int letterlistview_overlay = 2131558640;
        public static final int notification_update_version = 2131558652;
        public static final int slide_view_merge = 2131558734;
        public static final int test_compatview_layout = 2131558743;
        public static final int test_itemview_layout = 2131558744;
        public static final int xlistview_footer = 2131558758;
        public static final int xlistview_header = 2131558759;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 2131820609;
        public static final int duxl_mobileframe_double_click_exit = 2131820660;
        public static final int xlistview_footer_hint_normal = 2131821100;
        public static final int xlistview_footer_hint_ready = 2131821101;
        public static final int xlistview_header_hint_loading = 2131821102;
        public static final int xlistview_header_hint_normal = 2131821103;
        public static final int xlistview_header_hint_ready = 2131821104;
        public static final int xlistview_header_last_time = 2131821105;
    }

    public static final class style {
        private style() {}

        public static final int mobileframe_dialog = 2131886682;
        public static final int mobileframe_tab_style = 2131886683;
    }

    public static final class styleable {
        private styleable() {}

        public static final int[] RoundedImageView = { 16843037, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226, 2130969227 };

        public static final int RoundedImageView_android_scaleType = 0;
        public static final int RoundedImageView_riv_border_color = 1;
        public static final int RoundedImageView_riv_border_width = 2;
        public static final int RoundedImageView_riv_corner_radius = 3;
        public static final int RoundedImageView_riv_mutate_background = 4;
        public static final int RoundedImageView_riv_oval = 5;
        public static final int RoundedImageView_riv_tile_mode = 6;
        public static final int RoundedImageView_riv_tile_mode_x = 7;
        public static final int RoundedImageView_riv_tile_mode_y = 8;

        public static final int[] WheelView = { 2130968952, 2130968962, 2130969063, 2130969064, 2130969094, 2130969133, 2130969134, 2130969135, 2130969363, 2130969364, 2130969642 };

        public static final int WheelView_isEnable = 0;
        public static final int WheelView_itemNumber = 1;
        public static final int WheelView_lineColor = 2;
        public static final int WheelView_lineHeight = 3;
        public static final int WheelView_maskHight = 4;
        public static final int WheelView_noEmpty = 5;
        public static final int WheelView_normalTextColor = 6;
        public static final int WheelView_normalTextSize = 7;
        public static final int WheelView_selectedTextColor = 8;
        public static final int WheelView_selectedTextSize = 9;
        public static final int WheelView_unitHight = 10;
    }
}
