package com.calnenix.imagechooser;

public final class R {
    public static final class anim {
        /** 从下往上的小动画
         */
        public static final int slide_in_from_bottom=0x7f04000a;
        /** 从上往下的小动画
         */
        public static final int slide_in_from_top=0x7f04000b;
        /** 从上往下的小动画
         */
        public static final int slide_out_to_bottom=0x7f04000c;
        /** 从下往上的小动画
         */
        public static final int slide_out_to_top=0x7f04000d;
        /** loading
         */
        public static final int whcd_base_dialog_loading=0x7f040012;
    }
    public static final class attr {
        public static final int SwipeBackLayoutStyle=0x7f01001b;
        /** 圆形图片描边颜色
         */
        public static final int border_color=0x7f01001a;
        /** 圆形图片描边宽度
         */
        public static final int border_width=0x7f010019;
        /** 滑动边缘的边界
         */
        public static final int edge_flag=0x7f01001d;
        public static final int edge_size=0x7f01001c;
        /** 左侧阴影图片的引用名称
         */
        public static final int shadow_left=0x7f01001e;
        /** 右侧阴影图片的引用名称
         */
        public static final int shadow_right=0x7f01001f;
        /** 底部阴影图片的引用名称
         */
        public static final int shadow_bottom=0x7f010020;
        /** A drawable to use as the background of the Refreshable View
         */
        public static final int ptrRefreshableViewBackground=0x7f010006;
        /** A drawable to use as the background of the Header and Footer Loading Views
         */
        public static final int ptrHeaderBackground=0x7f010007;
        /** Text Color of the Header and Footer Loading Views
         */
        public static final int ptrHeaderTextColor=0x7f010008;
        /** Text Color of the Header and Footer Loading Views Sub Header
         */
        public static final int ptrHeaderSubTextColor=0x7f010009;
        /** The Mode that the Pull-to-Refresh View will operate in
         */
        public static final int ptrMode=0x7f01000a;
        /** Whether the Indicator overlay(s) should be used
         */
        public static final int ptrShowIndicator=0x7f01000b;
        /** Drawable to use as Loading Indicator. Changes both Header and Footer.
         */
        public static final int ptrDrawable=0x7f01000c;
        /** Drawable to use as Loading Indicator in the Header View. Overrides value set in ptrDrawable.
         */
        public static final int ptrDrawableStart=0x7f01000d;
        /** Drawable to use as Loading Indicator in the Footer View. Overrides value set in ptrDrawable.
         */
        public static final int ptrDrawableEnd=0x7f01000e;
        /** Whether Android's built-in Over Scroll should be utilised for Pull-to-Refresh.
         */
        public static final int ptrOverScroll=0x7f01000f;
        /** Style of Text to use for the Loading View Header.
         */
        public static final int ptrHeaderTextAppearance=0x7f010010;
        /** Style of Text to use for the Loading View Sub Header.
         */
        public static final int ptrSubHeaderTextAppearance=0x7f010011;
        /** Style of Animation should be used displayed when pulling.
         */
        public static final int ptrAnimationStyle=0x7f010012;
        /** Whether the user can scroll while the View is Refreshing
         */
        public static final int ptrScrollingWhileRefreshingEnabled=0x7f010013;
        /** Whether extras are enabled for the ListView.
         */
        public static final int ptrListViewExtrasEnabled=0x7f010014;
        /** Whether the drawable should be continually rotated as you pull.
         */
        public static final int ptrRotateDrawableWhilePulling=0x7f010015;
        /** BackGround of the AdapterView.
         */
        public static final int ptrAdapterViewBackground=0x7f010016;
        /** Drawable to use as Loading Indicator. Is not present by default.
         */
        public static final int ptrDrawableTop=0x7f010017;
        public static final int ptrDrawableBottom=0x7f010018;
    }
    public static final class color {
        public static final int all_line_color=0x7f060047;
        public static final int bg_all_layout=0x7f060032;
        public static final int black=0x7f060036;
        public static final int btn_color=0x7f06005b;
        public static final int btn_deliver_normal=0x7f06005f;
        public static final int btn_deliver_press=0x7f06005e;
        public static final int btn_pay_normal=0x7f060057;
        public static final int btn_pay_normal_left=0x7f060058;
        public static final int btn_pay_press=0x7f060059;
        public static final int btn_pickup_normal=0x7f060061;
        public static final int btn_pickup_press=0x7f060060;
        public static final int btn_rectangle_normal=0x7f060079;
        public static final int btn_rectangle_press=0x7f06007a;
        public static final int bule_item=0x7f060054;
        public static final int buy_bg_color=0x7f060074;
        public static final int buy_wave_color=0x7f060070;
        public static final int cell_divider=0x7f060044;
        public static final int choice_child_header_bg=0x7f06004a;
        public static final int choice_child_item_bg=0x7f060049;
        public static final int circle_bg=0x7f060051;
        public static final int cur_main_color=0x7f06006d;
        public static final int delivery_bg_color=0x7f060075;
        public static final int delivery_wave_color=0x7f060071;
        public static final int gray=0x7f06003e;
        public static final int gray_25=0x7f06006f;
        public static final int gray_33=0x7f06006b;
        public static final int gray_44=0x7f06006a;
        public static final int gray_55=0x7f060069;
        public static final int gray_66=0x7f060068;
        public static final int gray_77=0x7f060067;
        public static final int gray_88=0x7f060066;
        public static final int gray_99=0x7f060065;
        public static final int gray_aa=0x7f060064;
        public static final int gray_bb=0x7f060063;
        public static final int gray_bg=0x7f060052;
        public static final int gray_detial=0x7f06006c;
        public static final int gray_ee=0x7f060062;
        public static final int gray_transparent=0x7f06003f;
        public static final int gray_white=0x7f060033;
        public static final int green=0x7f060039;
        public static final int green_weixin_btn=0x7f06003b;
        public static final int layout_select_bg=0x7f06005d;
        /** 主色调
         */
        public static final int main_color=0x7f060034;
        public static final int news_tabbar_select_color=0x7f06003d;
        public static final int news_tabbar_unselect_color=0x7f06003c;
        public static final int orange=0x7f060056;
        public static final int orange_btn_line_color=0x7f06006e;
        public static final int other_bg_color=0x7f060077;
        public static final int other_wave_color=0x7f060073;
        public static final int pure_red=0x7f060053;
        public static final int queuing_bg_color=0x7f060076;
        public static final int queuing_wave_color=0x7f060072;
        public static final int red=0x7f060038;
        public static final int red_text=0x7f060037;
        public static final int send_verification=0x7f06005a;
        public static final int sl_btn_color=0x7f060035;
        public static final int sl_tab_item=0x7f060055;
        public static final int splash_bg=0x7f06004e;
        public static final int splash_frist_bg=0x7f06004b;
        public static final int splash_second_bg=0x7f06004c;
        public static final int splash_third_bg=0x7f06004d;
        public static final int sub_title=0x7f060050;
        public static final int tab_bg=0x7f06003a;
        public static final int tab_indicator_select_rect=0x7f060045;
        public static final int tab_indicator_unselect_rect=0x7f060046;
        public static final int text_blue=0x7f060043;
        public static final int text_color=0x7f060040;
        public static final int text_color_dark=0x7f060042;
        public static final int text_color_hint=0x7f060041;
        public static final int text_refund_color=0x7f060078;
        public static final int transfer_bus_bg=0x7f060048;
        public static final int translucent_background=0x7f06005c;
        public static final int translucent_black=0x7f06007b;
        public static final int transparent=0x7f060030;
        public static final int transparent_background=0x7f06007c;
        public static final int view_item_hightligit_bg=0x7f06004f;
        public static final int white=0x7f060031;
    }
    public static final class dimen {
        /** Default screen margins.
         */
        public static final int activity_horizontal_margin=0x7f0a000a;
        public static final int activity_vertical_margin=0x7f0a000b;
        public static final int group_item_image_heght=0x7f0a0013;
        public static final int group_item_tips_heght=0x7f0a0015;
        public static final int group_list_item_image_heght=0x7f0a0014;
        public static final int header_footer_left_right_padding=0x7f0a0008;
        public static final int header_footer_top_bottom_padding=0x7f0a0009;
        public static final int indicator_corner_radius=0x7f0a0006;
        public static final int indicator_internal_padding=0x7f0a0007;
        public static final int indicator_right_padding=0x7f0a0005;
        public static final int padding_large=0x7f0a000e;
        public static final int padding_medium=0x7f0a000d;
        public static final int padding_small=0x7f0a000c;
        public static final int padding_xlarger=0x7f0a000f;
        public static final int spacing_large=0x7f0a0012;
        public static final int spacing_medium=0x7f0a0011;
        public static final int spacing_small=0x7f0a0010;
    }
    public static final class drawable {
        public static final int ai0=0x7f020011;
        public static final int back_arrow=0x7f020013;
        /** 选择器
         */
        public static final int check_box_selector=0x7f020072;
        public static final int default_ptr_flip=0x7f020076;
        public static final int default_ptr_rotate=0x7f020077;
        public static final int head=0x7f020093;
        /** 未选中
         */
        public static final int ic_check_box_disselected=0x7f020099;
        /** 选中
         */
        public static final int ic_check_box_selected=0x7f02009a;
        /** 默认条目图标
         */
        public static final int ic_default=0x7f02009b;
        /** 默认应用图标
         */
        public static final int ic_launcher=0x7f02009d;
        public static final int indicator_arrow=0x7f0200c4;
        public static final int indicator_bg_bottom=0x7f0200c5;
        public static final int indicator_bg_top=0x7f0200c6;
        public static final int loading_img_01=0x7f0200d4;
        public static final int loading_img_02=0x7f0200d5;
        public static final int loading_img_03=0x7f0200d6;
        public static final int loading_img_04=0x7f0200d7;
        public static final int loading_img_05=0x7f0200d8;
        public static final int loading_img_06=0x7f0200d9;
        public static final int loading_img_07=0x7f0200da;
        public static final int loading_img_08=0x7f0200db;
        public static final int loading_img_09=0x7f0200dc;
        public static final int loading_img_10=0x7f0200dd;
        public static final int loading_img_11=0x7f0200de;
        public static final int loading_img_12=0x7f0200df;
        public static final int pic_thumb=0x7f0200ed;
        public static final int setting_down_nor=0x7f02021c;
        public static final int setting_down_pressed=0x7f02021d;
        public static final int setting_down_selector=0x7f02021e;
        public static final int setting_one_nor=0x7f02021f;
        public static final int setting_one_pressed=0x7f020220;
        public static final int setting_one_selector=0x7f020221;
        public static final int setting_up_nor=0x7f020222;
        public static final int setting_up_pressed=0x7f020223;
        public static final int setting_up_selector=0x7f020224;
        public static final int shadow_bottom=0x7f020225;
        public static final int shadow_left=0x7f020226;
        public static final int shadow_right=0x7f020227;
        /** loading
         */
        public static final int whcd_base_progress_bg=0x7f0202c4;
    }
    public static final class id {
        public static final int action_settings=0x7f0c034e;
        public static final int all=0x7f0c004a;
        public static final int bottom=0x7f0c004b;
        /** 404
         */
        public static final int bt_404=0x7f0c015a;
        public static final int bt_nowifi=0x7f0c015c;
        public static final int both=0x7f0c0041;
        public static final int content_404_layout=0x7f0c0159;
        public static final int content_layout=0x7f0c01b1;
        public static final int content_nowifi_layout=0x7f0c015b;
        public static final int disabled=0x7f0c0042;
        public static final int fl_inner=0x7f0c0218;
        public static final int flip=0x7f0c0048;
        public static final int group_item_count_tv=0x7f0c0171;
        public static final int group_item_image_iv=0x7f0c016f;
        public static final int group_item_title_tv=0x7f0c0170;
        public static final int gridview=0x7f0c0037;
        public static final int id_action_clip=0x7f0c0063;
        public static final int id_clipImageLayout=0x7f0c0061;
        public static final int image_vp=0x7f0c008b;
        public static final int images_gv=0x7f0c008c;
        public static final int imgview_arrow_left=0x7f0c00b5;
        public static final int imgview_arrow_right=0x7f0c00b6;
        public static final int layout=0x7f0c00b8;
        public static final int layoutCancel=0x7f0c005e;
        public static final int layoutLayerContextView=0x7f0c0158;
        public static final int left=0x7f0c004c;
        public static final int list_item_cb_click_area=0x7f0c0173;
        public static final int list_item_iv=0x7f0c0172;
        public static final int ll_content=0x7f0c004e;
        public static final int loading_fail_layout=0x7f0c01a0;
        public static final int loading_fail_tv=0x7f0c01a1;
        public static final int loading_layout=0x7f0c019e;
        public static final int loading_pb=0x7f0c019f;
        public static final int manualOnly=0x7f0c0043;
        public static final int message=0x7f0c034a;
        public static final int my_horizontal_scrollview=0x7f0c00b7;
        public static final int progressbar=0x7f0c012b;
        public static final int pullDownFromTop=0x7f0c0044;
        public static final int pullFromEnd=0x7f0c0045;
        public static final int pullFromStart=0x7f0c0046;
        public static final int pullUpFromBottom=0x7f0c0047;
        public static final int pull_to_refresh_image=0x7f0c0219;
        public static final int pull_to_refresh_progress=0x7f0c021a;
        public static final int pull_to_refresh_sub_text=0x7f0c021c;
        public static final int pull_to_refresh_text=0x7f0c021b;
        public static final int right=0x7f0c004d;
        public static final int rl_botom=0x7f0c0062;
        public static final int rotate=0x7f0c0049;
        public static final int scrollview=0x7f0c0039;
        public static final int spinner=0x7f0c0349;
        public static final int swipe=0x7f0c032c;
        public static final int title_bar=0x7f0c005f;
        public static final int tvAlbums=0x7f0c005d;
        public static final int tvLine=0x7f0c005c;
        public static final int tvPhotograph=0x7f0c005b;
        public static final int tv_title=0x7f0c0060;
        public static final int webview=0x7f0c0038;
    }
    public static final class layout {
        public static final int activity_choose_dialog=0x7f03000a;
        public static final int activity_clipimage=0x7f03000c;
        /** 图片预览
         */
        public static final int activity_image_browse=0x7f030018;
        public static final int activity_image_list=0x7f030019;
        public static final int activity_main=0x7f03001a;
        public static final int activity_tab_itemview=0x7f03002b;
        public static final int activity_tab_scrollview_indicator=0x7f03002c;
        public static final int activity_tab_scrollview_plugin=0x7f03002d;
        public static final int activity_ui_main=0x7f03002e;
        public static final int customprogressdialog_text=0x7f030055;
        public static final int fragment_base=0x7f030067;
        public static final int image_group_item=0x7f030071;
        public static final int image_list_item=0x7f030072;
        public static final int loading_layout=0x7f03008d;
        public static final int main=0x7f030093;
        public static final int pull_to_refresh_header_horizontal=0x7f0300c2;
        public static final int pull_to_refresh_header_vertical=0x7f0300c3;
        public static final int swipeback_layout=0x7f030149;
        /** loading
         */
        public static final int whcd_base_view_progress_dialog=0x7f03015d;
    }
    public static final class menu {
        public static final int main=0x7f0e0000;
    }
    public static final class string {
        public static final int action_settings=0x7f090110;
        public static final int app_name=0x7f09010f;
        /** loading
         */
        public static final int base_loading=0x7f09011a;
        /** 没有数据
         */
        public static final int base_nodata=0x7f090118;
        public static final int base_reload=0x7f090119;
        /** 按钮
         */
        public static final int btn_cancel=0x7f090117;
        public static final int btn_ok=0x7f090116;
        public static final int dialog_cancel=0x7f090112;
        public static final int dialog_comfirm=0x7f090113;
        public static final int dialog_msg=0x7f090115;
        public static final int dialog_title=0x7f090114;
        public static final int donot_has_sdcard=0x7f09011c;
        public static final int hello_world=0x7f090111;
        public static final int image_count=0x7f09011d;
        public static final int loaded_fail=0x7f09011b;
        public static final int no_images=0x7f09011e;
        public static final int pull_to_refresh_from_bottom_pull_label=0x7f09010c;
        public static final int pull_to_refresh_from_bottom_refreshing_label=0x7f09010e;
        public static final int pull_to_refresh_from_bottom_release_label=0x7f09010d;
        public static final int pull_to_refresh_pull_label=0x7f090108;
        public static final int pull_to_refresh_push_label=0x7f09010a;
        public static final int pull_to_refresh_refreshing_label=0x7f09010b;
        public static final int pull_to_refresh_release_label=0x7f090109;
    }
    public static final class style {
        public static final int ActivityTransparent=0x7f0d001a;
        public static final int AppBaseTheme=0x7f0d0015;
        /** 应用程序的主要主题。更改此主题将更新整个应用程序
         */
        public static final int AppTheme=0x7f0d0016;
        public static final int MySimpleDialog=0x7f0d0017;
        public static final int SwipeBackLayout=0x7f0d0019;
        public static final int custom_progress_dialog=0x7f0d0018;
    }
    public static final class styleable {
        /** Attributes that can be used with a CircleImageView.
         */
        public static final int[] CircleImageView={
            0x7f010019, 0x7f01001a
        };
        /** 圆形图片描边颜色
         */
        public static final int CircleImageView_border_color=1;
        /** 圆形图片描边宽度
         */
        public static final int CircleImageView_border_width=0;
        /** Base attributes that are available to all PullToRefresh Views
         */
        public static final int[] PullToRefresh={
            0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 
            0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 
            0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014, 
            0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018
        };
        /** BackGround of the AdapterView.
         */
        public static final int PullToRefresh_ptrAdapterViewBackground=16;
        /** ID for a Custom Anmation Style to show whilst the View is refreshing.
         */
        public static final int PullToRefresh_ptrAnimationStyle=12;
        /** Drawable to use as Loading Indicator. Is not present by default.
         */
        public static final int PullToRefresh_ptrDrawableBottom=18;
        /** The drawable used for the 'end' of the Pull-to-Refresh View.
         */
        public static final int PullToRefresh_ptrDrawableEnd=8;
        /** The drawable used for the 'start' of the Pull-to-Refresh View.
         */
        public static final int PullToRefresh_ptrDrawableStart=7;
        /** Drawable to use as Loading Indicator. Is not present by default.
         */
        public static final int PullToRefresh_ptrDrawableTop=17;
        /** A drawable to use as the background of the Header and Footer Loading Views
         */
        public static final int PullToRefresh_ptrHeaderBackground=1;
        /** Text Color of the Header and Footer Loading Views Sub Header
         */
        public static final int PullToRefresh_ptrHeaderSubTextColor=3;
        /** Style of Text to use for the Loading View Header.
         */
        public static final int PullToRefresh_ptrHeaderTextAppearance=10;
        /** Text Color of the Header and Footer Loading Views
         */
        public static final int PullToRefresh_ptrHeaderTextColor=2;
        /** Whether extras are enabled for the ListView.
         */
        public static final int PullToRefresh_ptrListViewExtrasEnabled=14;
        /** The Mode that the Pull-to-Refresh View will operate in
         */
        public static final int PullToRefresh_ptrMode=4;
        /** Whether Android's built-in Over Scroll should be utilised for Pull-to-Refresh.
         */
        public static final int PullToRefresh_ptrOverScroll=9;
        /** A drawable to use as the background of the Refreshable View
         */
        public static final int PullToRefresh_ptrRefreshableViewBackground=0;
        /** Whether the drawable should be continually rotated as you pull.
         */
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling=15;
        /** Whether the user can scroll while the View is Refreshing
         */
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled=13;
        /** Whether the Indicator overlay(s) should be used
         */
        public static final int PullToRefresh_ptrShowIndicator=5;
        /** Style of Text to use for the Loading View Sub Header.
         */
        public static final int PullToRefresh_ptrSubHeaderTextAppearance=11;
        /** Drawable to use as Loading Indicator. Changes both Header and Footer.
         */
        public static final int PullToRefresh_ptrDrawable=6;
        /** Attributes that can be used with a SwipeBackLayout.
         */
        public static final int[] SwipeBackLayout={
            0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020
        };
        /** 默认边缘边界的宽度
         */
        public static final int SwipeBackLayout_edge_size=0;
        /** 底部阴影图片的引用名称
         */
        public static final int SwipeBackLayout_shadow_bottom=4;
        /** 滑动边缘的边界
         */
        public static final int SwipeBackLayout_edge_flag=1;
        /** 左侧阴影图片的引用名称
         */
        public static final int SwipeBackLayout_shadow_left=2;
        /** 右侧阴影图片的引用名称
         */
        public static final int SwipeBackLayout_shadow_right=3;
    }
}
