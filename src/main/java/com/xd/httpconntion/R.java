package com.xd.httpconntion;

public final class R {
    public static final class anim {
        public static final int slide_in_from_bottom=2130968586;
        public static final int slide_in_from_top=2130968587;
        public static final int slide_out_to_bottom=2130968588;
        public static final int slide_out_to_top=2130968589;
        public static final int whcd_base_dialog_loading=2130968594;
    }
    public static final class attr {
        public static final int border_color=2130771994;
        public static final int border_width=2130771993;
        public static final int ptrAdapterViewBackground=2130771990;
        public static final int ptrAnimationStyle=2130771986;
        public static final int ptrDrawable=2130771980;
        public static final int ptrDrawableBottom=2130771992;
        public static final int ptrDrawableEnd=2130771982;
        public static final int ptrDrawableStart=2130771981;
        public static final int ptrDrawableTop=2130771991;
        public static final int ptrHeaderBackground=2130771975;
        public static final int ptrHeaderSubTextColor=2130771977;
        public static final int ptrHeaderTextAppearance=2130771984;
        public static final int ptrHeaderTextColor=2130771976;
        public static final int ptrListViewExtrasEnabled=2130771988;
        public static final int ptrMode=2130771978;
        public static final int ptrOverScroll=2130771983;
        public static final int ptrRefreshableViewBackground=2130771974;
        public static final int ptrRotateDrawableWhilePulling=2130771989;
        public static final int ptrScrollingWhileRefreshingEnabled=2130771987;
        public static final int ptrShowIndicator=2130771979;
        public static final int ptrSubHeaderTextAppearance=2130771985;
    }
    public static final class color {
        public static final int all_line_color=2131099719;
        public static final int bg_all_layout=2131099698;
        public static final int black=2131099702;
        public static final int btn_color=2131099739;
        public static final int btn_deliver_normal=2131099743;
        public static final int btn_deliver_press=2131099742;
        public static final int btn_pay_normal=2131099735;
        public static final int btn_pay_normal_left=2131099736;
        public static final int btn_pay_press=2131099737;
        public static final int btn_pickup_normal=2131099745;
        public static final int btn_pickup_press=2131099744;
        public static final int btn_rectangle_normal=2131099769;
        public static final int btn_rectangle_press=2131099770;
        public static final int bule_item=2131099732;
        public static final int buy_bg_color=2131099764;
        public static final int buy_wave_color=2131099760;
        public static final int cell_divider=2131099716;
        public static final int choice_child_header_bg=2131099722;
        public static final int choice_child_item_bg=2131099721;
        public static final int circle_bg=2131099729;
        public static final int cur_main_color=2131099757;
        public static final int delivery_bg_color=2131099765;
        public static final int delivery_wave_color=2131099761;
        public static final int gray=2131099710;
        public static final int gray_25=2131099759;
        public static final int gray_33=2131099755;
        public static final int gray_44=2131099754;
        public static final int gray_55=2131099753;
        public static final int gray_66=2131099752;
        public static final int gray_77=2131099751;
        public static final int gray_88=2131099750;
        public static final int gray_99=2131099749;
        public static final int gray_aa=2131099748;
        public static final int gray_bb=2131099747;
        public static final int gray_bg=2131099730;
        public static final int gray_detial=2131099756;
        public static final int gray_ee=2131099746;
        public static final int gray_transparent=2131099711;
        public static final int gray_white=2131099699;
        public static final int green=2131099705;
        public static final int green_weixin_btn=2131099707;
        public static final int layout_select_bg=2131099741;
        public static final int main_color=2131099700;
        public static final int news_tabbar_select_color=2131099709;
        public static final int news_tabbar_unselect_color=2131099708;
        public static final int orange=2131099734;
        public static final int orange_btn_line_color=2131099758;
        public static final int other_bg_color=2131099767;
        public static final int other_wave_color=2131099763;
        public static final int pure_red=2131099731;
        public static final int queuing_bg_color=2131099766;
        public static final int queuing_wave_color=2131099762;
        public static final int red=2131099704;
        public static final int red_text=2131099703;
        public static final int send_verification=2131099738;
        public static final int sl_btn_color=2131099701;
        public static final int sl_tab_item=2131099733;
        public static final int splash_bg=2131099726;
        public static final int splash_frist_bg=2131099723;
        public static final int splash_second_bg=2131099724;
        public static final int splash_third_bg=2131099725;
        public static final int sub_title=2131099728;
        public static final int tab_bg=2131099706;
        public static final int tab_indicator_select_rect=2131099717;
        public static final int tab_indicator_unselect_rect=2131099718;
        public static final int text_blue=2131099715;
        public static final int text_color=2131099712;
        public static final int text_color_dark=2131099714;
        public static final int text_color_hint=2131099713;
        public static final int text_refund_color=2131099768;
        public static final int transfer_bus_bg=2131099720;
        public static final int translucent_background=2131099740;
        public static final int transparent=2131099696;
        public static final int view_item_hightligit_bg=2131099727;
        public static final int white=2131099697;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=2131361802;
        public static final int activity_vertical_margin=2131361803;
        public static final int header_footer_left_right_padding=2131361800;
        public static final int header_footer_top_bottom_padding=2131361801;
        public static final int indicator_corner_radius=2131361798;
        public static final int indicator_internal_padding=2131361799;
        public static final int indicator_right_padding=2131361797;
    }
    public static final class drawable {
        public static final int ai0=2130837521;
        public static final int default_ptr_flip=2130837622;
        public static final int default_ptr_rotate=2130837623;
        public static final int ic_default=2130837659;
        public static final int ic_launcher=2130837661;
        public static final int indicator_arrow=2130837700;
        public static final int indicator_bg_bottom=2130837701;
        public static final int indicator_bg_top=2130837702;
        public static final int loading_img_01=2130837716;
        public static final int loading_img_02=2130837717;
        public static final int loading_img_03=2130837718;
        public static final int loading_img_04=2130837719;
        public static final int loading_img_05=2130837720;
        public static final int loading_img_06=2130837721;
        public static final int loading_img_07=2130837722;
        public static final int loading_img_08=2130837723;
        public static final int loading_img_09=2130837724;
        public static final int loading_img_10=2130837725;
        public static final int loading_img_11=2130837726;
        public static final int loading_img_12=2130837727;
        public static final int whcd_base_progress_bg=2130838212;
    }
    public static final class id {
        public static final int action_settings=2131493710;
        public static final int both=2131492929;
        public static final int disabled=2131492930;
        public static final int fl_inner=2131493400;
        public static final int flip=2131492936;
        public static final int gridview=2131492919;
        public static final int imgview_arrow_left=2131493045;
        public static final int imgview_arrow_right=2131493046;
        public static final int layout=2131493048;
        public static final int ll_content=2131492942;
        public static final int manualOnly=2131492931;
        public static final int my_horizontal_scrollview=2131493047;
        public static final int progressbar=2131493163;
        public static final int pullDownFromTop=2131492932;
        public static final int pullFromEnd=2131492933;
        public static final int pullFromStart=2131492934;
        public static final int pullUpFromBottom=2131492935;
        public static final int pull_to_refresh_image=2131493401;
        public static final int pull_to_refresh_progress=2131493402;
        public static final int pull_to_refresh_sub_text=2131493404;
        public static final int pull_to_refresh_text=2131493403;
        public static final int rotate=2131492937;
        public static final int scrollview=2131492921;
        public static final int webview=2131492920;
        public static final int bt_404=2131493210;
        public static final int bt_nowifi=2131493212;
        public static final int content_404_layout=2131493209;
        public static final int content_layout=2131493297;
        public static final int content_nowifi_layout=2131493211;
        public static final int layoutLayerContextView=2131493208;
        public static final int message=2131493706;
        public static final int spinner=2131493705;
    }
    public static final class layout {
        public static final int activity_tab_itemview=2130903083;
        public static final int activity_tab_scrollview_indicator=2130903084;
        public static final int activity_tab_scrollview_plugin=2130903085;
        public static final int pull_to_refresh_header_horizontal=2130903234;
        public static final int pull_to_refresh_header_vertical=2130903235;
        public static final int whcd_base_view_progress_dialog=2130903389;
        public static final int main=2130903187;
        public static final int customprogressdialog_text=2130903125;
        public static final int fragment_base=2130903143;
    }
    public static final class menu {
        public static final int main=2131623936;
    }
    public static final class string {
        public static final int action_settings=2131296528;
        public static final int app_name=2131296527;
        public static final int base_loading=2131296538;
        public static final int base_nodata=2131296536;
        public static final int base_reload=2131296537;
        public static final int btn_cancel=2131296535;
        public static final int btn_ok=2131296534;
        public static final int dialog_cancel=2131296530;
        public static final int dialog_comfirm=2131296531;
        public static final int dialog_msg=2131296533;
        public static final int dialog_title=2131296532;
        public static final int hello_world=2131296529;
        public static final int pull_to_refresh_from_bottom_pull_label=2131296524;
        public static final int pull_to_refresh_from_bottom_refreshing_label=2131296526;
        public static final int pull_to_refresh_from_bottom_release_label=2131296525;
        public static final int pull_to_refresh_pull_label=2131296520;
        public static final int pull_to_refresh_push_label=2131296522;
        public static final int pull_to_refresh_refreshing_label=2131296523;
        public static final int pull_to_refresh_release_label=2131296521;
    }
    public static final class style {
        public static final int AppBaseTheme=2131558421;
        public static final int AppTheme=2131558422;
        public static final int MySimpleDialog=2131558423;
        public static final int custom_progress_dialog=2131558424;
    }
    public static final class styleable {
        public static final int[] CircleImageView = {
            2130771993, 2130771994
        };
        public static final int CircleImageView_border_color = 1;
        public static final int CircleImageView_border_width = 0;
        public static final int[] PullToRefresh = {
            2130771974, 2130771975, 2130771976, 2130771977,
            2130771978, 2130771979, 2130771980, 2130771981,
            2130771982, 2130771983, 2130771984, 2130771985,
            2130771986, 2130771987, 2130771988, 2130771989,
            2130771990, 2130771991, 2130771992
        };
        public static final int PullToRefresh_ptrAdapterViewBackground = 16;
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        public static final int PullToRefresh_ptrDrawable = 6;
        public static final int PullToRefresh_ptrDrawableBottom = 18;
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        public static final int PullToRefresh_ptrDrawableStart = 7;
        public static final int PullToRefresh_ptrDrawableTop = 17;
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;

        public static final int PullToRefresh_ptrMode = 4;
        public static final int PullToRefresh_ptrOverScroll = 9;
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        public static final int PullToRefresh_ptrShowIndicator = 5;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
    }
}
