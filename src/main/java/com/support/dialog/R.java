package com.support.dialog;

public final class R {
  private R() {}

  public static final class anim {
    public static int android_alert_dialog_enter=0x7f01000c;


    public static int android_alert_dialog_exit=0x7f01000d;


    public static int coui_bottom_dialog_enter=0x7f010037;


    public static int coui_bottom_dialog_enter_auto_show_keyboard=0x7f010038;


    public static int coui_bottom_dialog_enter_auto_show_keyboard_interpolator=0x7f010039;


    public static int coui_bottom_dialog_exit=0x7f01003a;


    public static int coui_bottom_dialog_exit_auto_show_keyboard=0x7f01003b;


    public static int coui_bottom_dialog_exit_auto_show_keyboard_interpolator=0x7f01003c;


    public static int coui_center_dialog_enter=0x7f01003d;


    public static int coui_center_dialog_exit=0x7f01003e;


    public static int coui_dialog_list_enter=0x7f010048;


    public static int coui_dialog_list_exit=0x7f010049;

    private anim() {}
  }

  public static final class attr {
    public static int buttonBarDividerSize=0x7f0400c2;


    public static int buttonBarShowDivider=0x7f0400c6;


    public static int buttonIconDimen=0x7f0400cc;


    public static int buttonPanelSideLayout=0x7f0400cf;


    public static int clip_radius=0x7f040125;


    public static int clip_radius_root=0x7f040126;


    public static int contentMaxHeight=0x7f04019a;


    public static int contentMaxWidth=0x7f04019b;


    public static int couiAlertDialogContentTextColor=0x7f0401bb;


    public static int couiAlertDialogStyle=0x7f0401bc;


    public static int couiAlertDialogTheme=0x7f0401bd;


    public static int couiBottomAlertDialogButtonTextColor=0x7f0401ca;


    public static int couiBottomAssignmentAlertDialogButtonTextColor=0x7f0401cb;


    public static int couiCenterAlertDialogButtonTextColor=0x7f0401ea;


    public static int couiScrollbarHandleVertical=0x7f04032e;


    public static int customContentLayout=0x7f0403e4;


    public static int forceVertical=0x7f0404c3;


    public static int hasLoading=0x7f0404d6;


    public static int isAssignMentLayout=0x7f040526;


    public static int isCustomStyle=0x7f04052a;


    public static int isForceCenterStyleInLargeScreen=0x7f04052d;


    public static int isNeedToAdaptMessageAndList=0x7f040535;


    public static int isTinyDialog=0x7f04053b;


    public static int layoutBackgroundTint=0x7f040569;


    public static int listItemLayout=0x7f0405d4;


    public static int listLayout=0x7f0405d5;


    public static int maxHeight=0x7f040633;


    public static int maxWidth=0x7f04063c;


    public static int multiChoiceItemLayout=0x7f040680;


    public static int selectSystemForceDarkType=0x7f04072f;


    public static int showTitle=0x7f040751;


    public static int singleChoiceItemLayout=0x7f04075a;


    public static int verNegButVerPaddingOffset=0x7f0408fb;


    public static int windowAnimStyle=0x7f040919;


    private attr() {}
  }

  public static final class color {
    public static int coui_alert_dialog_background_tint=0x7f0602f2;


    public static int coui_alert_dialog_background_tint_dark=0x7f0602f3;


    public static int coui_alert_dialog_button_color_pressed=0x7f0602f4;


    public static int coui_alert_dialog_button_color_tiny=0x7f0602f5;


    public static int coui_alert_dialog_button_text_color_tiny=0x7f0602f6;


    public static int coui_alert_dialog_content_text_color=0x7f0602f7;


    public static int coui_alert_dialog_content_text_color_dark=0x7f0602f8;


    public static int coui_alert_dialog_content_text_color_light=0x7f0602f9;


    public static int coui_alert_dialog_title_text_color=0x7f0602fa;


    public static int coui_alert_dialog_title_text_color_dark=0x7f0602fb;


    public static int coui_alert_dialog_title_text_color_light=0x7f0602fc;


    public static int coui_bottom_alert_dialog_button_text_color=0x7f060309;


    public static int coui_bottom_alert_dialog_button_text_color_dark=0x7f06030a;


    public static int coui_bottom_alert_dialog_button_text_color_selector=0x7f06030b;


    public static int coui_bottom_alert_dialog_button_warning_color=0x7f06030c;


    public static int coui_bottom_alert_dialog_message_text_color_dark=0x7f06030d;


    public static int coui_bottom_alert_dialog_summary_text_color=0x7f06030e;


    public static int coui_bottom_alert_dialog_summary_text_color_selector=0x7f06030f;


    public static int coui_bottom_assignment_alert_dialog_button_text_color=0x7f060310;


    public static int coui_bottom_assignment_alert_dialog_button_text_color_dark=0x7f060311;


    public static int coui_bottom_assignment_alert_dialog_button_text_color_light=0x7f060312;


    public static int coui_bottom_sheet_bottom_btn_text_color=0x7f060313;


    public static int coui_center_alert_dialog_button_text_color=0x7f060364;


    public static int coui_center_alert_dialog_button_text_color_dark=0x7f060365;


    public static int coui_center_alert_dialog_button_text_color_light=0x7f060366;


    public static int coui_delete_alert_dialog_button_focused_color=0x7f060526;


    public static int coui_dialog_content_text_color_large=0x7f060528;


    public static int coui_dialog_content_text_color_small=0x7f060529;


    public static int coui_dialog_follow_hand_spot_shadow_color=0x7f06052a;


    public static int coui_dialog_list_background_color_above_blur=0x7f06052b;


    public static int coui_dialog_list_background_color_no_blur=0x7f06052c;


    public static int coui_dialog_list_blend_blur=0x7f06052d;


    public static int coui_dialog_list_blend_blur_dark=0x7f06052e;


    public static int coui_dialog_list_mix_blur=0x7f060530;


    public static int coui_dialog_list_mix_blur_dark=0x7f060531;


    public static int coui_dialog_title_text_color=0x7f060533;


    public static int coui_progress_spinner_background_color=0x7f0605ab;


    private color() {}
  }

  public static final class dimen {
    public static int alert_dialog_bottom_corner_radius=0x7f0700ac;


    public static int alert_dialog_center_corner_radius=0x7f0700ad;


    public static int alert_dialog_central_max_height=0x7f0700ae;


    public static int alert_dialog_central_max_height_big_screen=0x7f0700af;


    public static int alert_dialog_central_max_height_normal_screen=0x7f0700b0;


    public static int alert_dialog_first_item_padding_top_offset=0x7f0700b1;


    public static int alert_dialog_item_padding_offset=0x7f0700b2;


    public static int alert_dialog_list_item_min_height=0x7f0700b3;


    public static int alert_dialog_list_item_padding_bottom=0x7f0700b4;


    public static int alert_dialog_list_item_padding_left=0x7f0700b5;


    public static int alert_dialog_list_item_padding_right=0x7f0700b6;


    public static int alert_dialog_list_item_padding_top=0x7f0700b7;


    public static int alert_dialog_list_last_item_padding_offset=0x7f0700b8;


    public static int alert_dialog_padding_bottom=0x7f0700b9;


    public static int alert_dialog_single_list_icon_padding_vertical=0x7f0700ba;


    public static int alert_dialog_single_list_last_item_padding_bottom=0x7f0700bb;


    public static int alert_dialog_single_list_padding_left=0x7f0700bc;


    public static int alert_dialog_single_list_padding_right=0x7f0700bd;


    public static int alert_dialog_single_list_padding_vertical=0x7f0700be;


    public static int alert_dialog_single_list_text_margin_end=0x7f0700bf;


    public static int alert_dialog_summary_min_height=0x7f0700c0;


    public static int alert_dialog_title_min_height=0x7f0700c1;


    public static int bottom_choice_dialog_message_margin_end=0x7f0700c9;


    public static int bottom_choice_dialog_message_margin_start=0x7f0700ca;


    public static int bottom_dialog_scroll_fading_edge_length=0x7f0700cb;


    public static int bottom_dialog_scroll_padding_bottom=0x7f0700cc;


    public static int bottom_dialog_scroll_padding_top=0x7f0700cd;


    public static int bottom_dialog_scroll_padding_top_withtitle=0x7f0700ce;


    public static int center_dialog_scroll_fading_edge_length=0x7f0700d6;


    public static int center_dialog_scroll_margin_bottom=0x7f0700d7;


    public static int center_dialog_scroll_padding_bottom_withouttitle=0x7f0700d8;


    public static int center_dialog_scroll_padding_bottom_withtitle=0x7f0700d9;


    public static int center_dialog_scroll_padding_top=0x7f0700da;


    public static int coui_alert_dialog_bg_padding_left=0x7f07010f;


    public static int coui_alert_dialog_bg_radius=0x7f070110;


    public static int coui_alert_dialog_builder_content_max_height=0x7f070111;


    public static int coui_alert_dialog_builder_content_max_height_tiny_screen=0x7f070112;


    public static int coui_alert_dialog_builder_content_max_height_with_adapter=0x7f070113;


    public static int coui_alert_dialog_builder_content_min_height=0x7f070114;


    public static int coui_alert_dialog_builder_customstyle_padding_top_withouttitle=0x7f070115;


    public static int coui_alert_dialog_builder_message_min_height=0x7f070116;


    public static int coui_alert_dialog_builder_message_text_size=0x7f070117;


    public static int coui_alert_dialog_builder_parent_panel_min_height_normal=0x7f070118;


    public static int coui_alert_dialog_builder_parent_panel_min_height_reset_padding=0x7f070119;


    public static int coui_alert_dialog_builder_title_scroll_max_height=0x7f07011a;


    public static int coui_alert_dialog_builder_title_scroll_max_height_normal=0x7f07011b;


    public static int coui_alert_dialog_builder_title_scroll_min_height=0x7f07011c;


    public static int coui_alert_dialog_builder_title_scroll_min_height_no_message=0x7f07011d;


    public static int coui_alert_dialog_builder_title_scroll_min_height_no_message_recommend=0x7f07011e;


    public static int coui_alert_dialog_builder_with_button_min_height=0x7f07011f;


    public static int coui_alert_dialog_builder_with_button_min_height_hor=0x7f070120;


    public static int coui_alert_dialog_button_height=0x7f070121;


    public static int coui_alert_dialog_button_horizontal_padding=0x7f070122;


    public static int coui_alert_dialog_button_horizontal_padding_with_recommend=0x7f070123;


    public static int coui_alert_dialog_button_padding=0x7f070124;


    public static int coui_alert_dialog_button_padding_bottom=0x7f070125;


    public static int coui_alert_dialog_button_padding_top=0x7f070126;


    public static int coui_alert_dialog_button_vertical_padding=0x7f070127;


    public static int coui_alert_dialog_button_vertical_padding_with_recommend=0x7f070128;


    public static int coui_alert_dialog_checkbox_margin_left=0x7f070129;


    public static int coui_alert_dialog_content_panel_padding_top=0x7f07012a;


    public static int coui_alert_dialog_customer_layout_imageview_margin_bottom=0x7f07012b;


    public static int coui_alert_dialog_customer_layout_imageview_margin_end=0x7f07012c;


    public static int coui_alert_dialog_customer_layout_imageview_margin_start=0x7f07012d;


    public static int coui_alert_dialog_customer_layout_imageview_margin_top=0x7f07012e;


    public static int coui_alert_dialog_customer_layout_padding_bottom=0x7f07012f;


    public static int coui_alert_dialog_customer_layout_padding_top=0x7f070130;


    public static int coui_alert_dialog_customer_layout_textview1_margin_bottom=0x7f070131;


    public static int coui_alert_dialog_customer_layout_textview1_margin_top=0x7f070132;


    public static int coui_alert_dialog_divider_margin_top=0x7f070133;


    public static int coui_alert_dialog_editext_padding_bottom=0x7f070134;


    public static int coui_alert_dialog_horizontal_button_divider_vertical_margin=0x7f070135;


    public static int coui_alert_dialog_layout_anchor_view_padding_top=0x7f070136;


    public static int coui_alert_dialog_message_padding_left=0x7f070137;


    public static int coui_alert_dialog_neg_vertical_button_padding_vertical_bottom=0x7f070138;


    public static int coui_alert_dialog_neg_vertical_button_padding_vertical_top=0x7f070139;


    public static int coui_alert_dialog_scroll_padding_bottom_message=0x7f07013a;


    public static int coui_alert_dialog_scroll_padding_bottom_message_has_title_in_assignment=0x7f07013b;


    public static int coui_alert_dialog_scroll_padding_bottom_message_no_title=0x7f07013c;


    public static int coui_alert_dialog_scroll_padding_bottom_message_tallDialog=0x7f07013d;


    public static int coui_alert_dialog_scroll_padding_top_message=0x7f07013e;


    public static int coui_alert_dialog_scroll_padding_top_message_no_title=0x7f07013f;


    public static int coui_alert_dialog_scroll_padding_top_message_tallDialog=0x7f070140;


    public static int coui_alert_dialog_summary_text_size=0x7f070141;


    public static int coui_alert_dialog_title_margin_bottom=0x7f070142;


    public static int coui_alert_dialog_title_margin_top=0x7f070143;


    public static int coui_alert_dialog_vertical_button_divider_horizontal_margin=0x7f070144;


    public static int coui_alert_dialog_vertical_button_divider_vertical_margin=0x7f070145;


    public static int coui_alert_dialog_vertical_button_divider_vertical_margin_bottom=0x7f070146;


    public static int coui_alert_dialog_vertical_button_divider_vertical_margin_top=0x7f070147;


    public static int coui_alert_dialog_vertical_button_min_height=0x7f070148;


    public static int coui_bottom_alert_dialog_button_recommend_height=0x7f070169;


    public static int coui_bottom_alert_dialog_buttonbar_margintop=0x7f07016a;


    public static int coui_bottom_alert_dialog_horizontal_button_margin_default=0x7f07016b;


    public static int coui_bottom_alert_dialog_horizontal_button_margin_recommend=0x7f07016c;


    public static int coui_bottom_alert_dialog_horizontal_button_padding_bottom_extra_divider_new=0x7f07016d;


    public static int coui_bottom_alert_dialog_horizontal_button_padding_bottom_extra_new=0x7f07016e;


    public static int coui_bottom_alert_dialog_horizontal_button_padding_top_extra_divider_new=0x7f07016f;


    public static int coui_bottom_alert_dialog_horizontal_button_padding_top_extra_new=0x7f070170;


    public static int coui_bottom_alert_dialog_message_text_size=0x7f070171;


    public static int coui_bottom_alert_dialog_nonrecommend_bottom_extra=0x7f070172;


    public static int coui_bottom_alert_dialog_recommend_bottom_extra=0x7f070173;


    public static int coui_bottom_alert_dialog_recommend_button_center_margin=0x7f070174;


    public static int coui_bottom_alert_dialog_recommend_button_edge_margin=0x7f070175;


    public static int coui_bottom_alert_dialog_recommend_button_padding_vertical=0x7f070176;


    public static int coui_bottom_alert_dialog_recommend_button_padding_vertical_multi_line=0x7f070177;


    public static int coui_bottom_alert_dialog_vertical_button_margin_nonrecommend=0x7f070178;


    public static int coui_bottom_alert_dialog_vertical_button_margin_recommend=0x7f070179;


    public static int coui_bottom_alert_dialog_vertical_button_padding_bottom_extra_new=0x7f07017a;


    public static int coui_bottom_alert_dialog_vertical_button_padding_top_extra_new=0x7f07017b;


    public static int coui_bottom_alert_dialog_vertical_button_padding_vertical=0x7f07017c;


    public static int coui_bottom_alert_dialog_vertical_button_padding_vertical_new=0x7f07017d;


    public static int coui_bottom_dialog_button_panel_text_size=0x7f07017e;


    public static int coui_bottom_sheet_dialog_follow_hand_margin_bottom=0x7f070183;


    public static int coui_bottom_sheet_dialog_follow_hand_margin_left=0x7f070184;


    public static int coui_bottom_sheet_dialog_follow_hand_margin_right=0x7f070185;


    public static int coui_button_alert_dialog_builder_message_text_size=0x7f0701a3;


    public static int coui_center_alert_dialog_vertical_button_padding_vertical=0x7f0701b0;


    public static int coui_center_alert_dialog_vertical_button_padding_vertical_offset=0x7f0701b1;


    public static int coui_center_alert_dialog_vertical_button_paddingbottom_vertical_extra=0x7f0701b2;


    public static int coui_center_dialog_button_panel_text_size=0x7f0701b3;


    public static int coui_center_tiny_max_height=0x7f0701b4;


    public static int coui_center_tiny_title_max_height=0x7f0701b5;


    public static int coui_delete_alert_dialog_button_height=0x7f070228;


    public static int coui_delete_alert_dialog_button_text_size=0x7f070229;


    public static int coui_delete_alert_dialog_divider_height=0x7f07022a;


    public static int coui_delete_alert_dialog_divider_height_horizontalbutton=0x7f07022b;


    public static int coui_delete_alert_dialog_divider_height_tiny=0x7f07022c;


    public static int coui_delete_alert_dialog_divider_height_verticalbutton=0x7f07022d;


    public static int coui_dialog_background_corner_radius=0x7f07022e;


    public static int coui_dialog_background_corner_radius_rotate=0x7f07022f;


    public static int coui_dialog_builder_button_content_divider_margin_bottom=0x7f070230;


    public static int coui_dialog_builder_button_content_divider_margin_horizontal=0x7f070231;


    public static int coui_dialog_builder_button_content_divider_margin_top=0x7f070232;


    public static int coui_dialog_builder_divider_margin_horizontal=0x7f070233;


    public static int coui_dialog_content_max_width=0x7f070237;


    public static int coui_dialog_content_text_size_large=0x7f070238;


    public static int coui_dialog_content_text_size_small=0x7f070239;


    public static int coui_dialog_layout_content_panel_layout_min_height=0x7f07023a;


    public static int coui_dialog_layout_customview_min_height=0x7f07023b;


    public static int coui_dialog_layout_margin_horizontal=0x7f07023c;


    public static int coui_dialog_layout_margin_vertical=0x7f07023d;


    public static int coui_dialog_layout_max_width_big_screen=0x7f07023e;


    public static int coui_dialog_max_height=0x7f07023f;


    public static int coui_dialog_max_height_landscape=0x7f070240;


    public static int coui_dialog_max_width=0x7f070241;


    public static int coui_dialog_max_width_in_bottom_free=0x7f070242;


    public static int coui_dialog_msg_text_size=0x7f070243;


    public static int coui_dialog_scrollview_height=0x7f070244;


    public static int coui_dialog_tiny_layout_margin_end_horizontal=0x7f070245;


    public static int coui_dialog_tiny_layout_margin_start_horizontal=0x7f070246;


    public static int coui_dialog_title_min_height=0x7f070247;


    public static int coui_dialog_title_text_size=0x7f070248;


    public static int coui_free_alert_dialog_single_btn_padding_bottom_offset=0x7f070280;


    public static int coui_free_alert_dialog_single_btn_padding_vertical=0x7f070281;


    public static int coui_full_page_dialog_scroll_fade_length=0x7f070282;


    public static int coui_list_dialog_list_margin_bottom=0x7f07030e;


    public static int coui_list_dialog_list_panel_margin_top=0x7f07030f;


    public static int coui_list_dialog_toolbar_height=0x7f070310;


    public static int coui_list_tiny_dialog_scroll_padding_top=0x7f07031b;


    public static int coui_loading_alert_dialog_max_width=0x7f070321;


    public static int coui_loading_alert_dialog_max_width_cancelable=0x7f070322;


    public static int coui_loading_cancelable_dialog_padding_bottom=0x7f070325;


    public static int coui_loading_dialog_min_width=0x7f070326;


    public static int coui_loading_dialog_padding_bottom=0x7f070327;


    public static int coui_loading_dialog_padding_top=0x7f070328;


    public static int coui_loading_dialog_progress_height=0x7f070329;


    public static int coui_loading_dialog_progress_width=0x7f07032a;


    public static int coui_no_message_alert_dialog_title_margin_bottom=0x7f07034f;


    public static int coui_no_message_alert_dialog_title_margin_top=0x7f070350;


    public static int coui_option_dialog_listview_text2_padding_top=0x7f070351;


    public static int coui_progress_cancelable_dialog_padding_bottom=0x7f0703d1;


    public static int coui_progress_dialog_padding_bottom=0x7f0703d2;


    public static int coui_progress_dialog_padding_top=0x7f0703d3;


    public static int coui_security_alert_dialog_checkbox_margin_top=0x7f070433;


    public static int coui_security_alert_dialog_checkbox_text_size=0x7f070434;


    public static int coui_security_alert_dialog_content_panel_padding_bottom=0x7f070435;


    public static int coui_security_alert_dialog_statement_text_size=0x7f070436;


    public static int coui_spinner_layout_min_height=0x7f0704b0;


    public static int coui_spinner_layout_width=0x7f0704b1;


    public static int coui_spinner_loading_anim_height=0x7f0704b2;


    public static int coui_spinner_loading_anim_width=0x7f0704b3;


    public static int coui_spinner_loading_height=0x7f0704b4;


    public static int coui_spinner_loading_width=0x7f0704b5;


    public static int coui_spinner_margin_bottom=0x7f0704b6;


    public static int coui_spinner_margin_top=0x7f0704b7;


    public static int coui_spinner_text_margin_bottom=0x7f0704b8;


    public static int coui_spinner_text_margin_horizontal=0x7f0704b9;


    public static int coui_tiny_dialog_btn_bar_padding_vertical=0x7f0704e7;


    public static int coui_tiny_dialog_btn_margin_vertical=0x7f0704e8;


    public static int coui_tiny_dialog_layout_margin_horizontal=0x7f0704e9;


    public static int coui_tiny_dialog_layout_margin_vertical=0x7f0704ea;


    public static int coui_tiny_dialog_max_height=0x7f0704eb;


    public static int coui_tiny_dialog_message_padding_horizontal=0x7f0704ec;


    public static int coui_tiny_dialog_scroll_padding_bottom=0x7f0704ed;


    public static int coui_tiny_dialog_scroll_padding_top=0x7f0704ee;


    public static int coui_tiny_dialog_scroll_padding_top_without_title=0x7f0704ef;


    public static int coui_tiny_dialog_title_margin_bottom=0x7f0704f0;


    public static int coui_tiny_dialog_title_margin_top=0x7f0704f1;


    public static int dim_background=0x7f070595;


    public static int security_dialog_checkbox_text_size=0x7f070d16;


    public static int security_dialog_msg_text_size=0x7f070d17;


    public static int security_dialog_statement_text_size=0x7f070d18;


    public static int support_abc_dialog_padding_material=0x7f070d24;


    private dimen() {}
  }

  public static final class drawable {
    public static int coui_alert_bottom_dialog_corner_button_background=0x7f08042f;


    public static int coui_alert_dialog_background=0x7f080430;


    public static int coui_alert_dialog_background_rotate=0x7f080431;


    public static int coui_alert_dialog_builder_background=0x7f080432;


    public static int coui_alert_dialog_builder_bottom_background=0x7f080433;


    public static int coui_alert_dialog_builder_rotate_background=0x7f080434;


    public static int coui_alert_dialog_item_background=0x7f080435;


    public static int coui_alert_dialog_tiny_background=0x7f080436;


    public static int coui_alert_dialog_tiny_builder_background=0x7f080437;


    public static int coui_alertdialog_button_background=0x7f080438;


    public static int coui_alertdialog_content_background=0x7f080439;


    public static int coui_alertdialog_content_full_background=0x7f08043a;


    public static int coui_alertdialog_list_area=0x7f08043b;


    public static int coui_alertdialog_title_bar=0x7f08043c;


    public static int coui_bottom_alert_dialog_bg=0x7f080442;


    public static int coui_center_alert_dialog_bg=0x7f080464;


    public static int coui_free_bottom_alert_dialog_background=0x7f080483;


    private drawable() {}
  }

  public static final class id {
    public static int alertTitle=0x7f09005d;


    public static int alert_title_scroll_view=0x7f09005e;


    public static int alertdialog_choice_icon=0x7f09005f;


    public static int body=0x7f090099;


    public static int buttonPanel=0x7f0900bc;


    public static int checkbox=0x7f0900e0;


    public static int contentPanel=0x7f090183;


    public static int coui_dialog_button_divider_1=0x7f09018f;


    public static int coui_dialog_button_divider_2=0x7f090190;


    public static int coui_security_alert_dialog_checkbox=0x7f0901a0;


    public static int coui_security_alertdialog_statement=0x7f0901a1;


    public static int custom=0x7f0901b4;


    public static int customImageview=0x7f0901b5;


    public static int customMessage=0x7f0901b7;


    public static int customPanel=0x7f0901b8;


    public static int customTitle=0x7f0901b9;


    public static int input_first=0x7f0902f2;


    public static int item_divider=0x7f0902fb;


    public static int listPanel=0x7f09052f;


    public static int main_layout=0x7f09065e;


    public static int parentPanel=0x7f0906f2;


    public static int progress=0x7f09071f;


    public static int progress_tips=0x7f090723;


    public static int radio_button=0x7f090738;


    public static int radio_layout=0x7f090739;


    public static int rootView=0x7f090773;


    public static int scrollView=0x7f0907a9;


    public static int select_dialogx_listview=0x7f0907d8;


    public static int summary_text2=0x7f09083f;


    public static int text_layout=0x7f090879;


    public static int title_template=0x7f09088f;


    public static int topPanel=0x7f09089d;


    private id() {}
  }

  public static final class layout {
    public static int coui_alert_dialog_list_layout=0x7f0c005c;


    public static int coui_alert_dialog_summary_item=0x7f0c005d;


    public static int coui_bottom_alert_dialog_button_panel=0x7f0c0060;


    public static int coui_bottom_alert_dialog_button_panel_tiny=0x7f0c0061;


    public static int coui_bottom_alert_dialog_layout=0x7f0c0062;


    public static int coui_bottom_alert_dialog_layout_tiny=0x7f0c0063;


    public static int coui_bottom_assignment_alert_dialog_layout=0x7f0c0064;


    public static int coui_bottom_list_alert_dialog_layout=0x7f0c0065;


    public static int coui_bottom_list_alert_dialog_layout_tiny=0x7f0c0066;


    public static int coui_cancelable_progress_dialog_horizontal=0x7f0c0069;


    public static int coui_cancelable_progress_dialog_rotating=0x7f0c006a;


    public static int coui_center_alert_dialog_button_panel=0x7f0c006b;


    public static int coui_center_alert_dialog_button_panel_tiny=0x7f0c006c;


    public static int coui_center_alert_dialog_layout=0x7f0c006d;


    public static int coui_center_alert_dialog_layout_tiny=0x7f0c006e;


    public static int coui_center_list_alert_dialog_layout=0x7f0c006f;


    public static int coui_center_list_alert_dialog_layout_tiny=0x7f0c0070;


    public static int coui_custom_style_icon_with_two_text=0x7f0c007b;


    public static int coui_list_dialog_item=0x7f0c0087;


    public static int coui_list_dialog_item_recommend=0x7f0c0088;


    public static int coui_list_dialog_item_recommend_normal=0x7f0c0089;


    public static int coui_progress_dialog_horizontal=0x7f0c00c6;


    public static int coui_progress_dialog_rotating=0x7f0c00c7;


    public static int coui_rotate_alert_dialog_layout=0x7f0c00c9;


    public static int coui_security_alert_dialog_statement_or_checkbox=0x7f0c00cc;


    public static int coui_select_dialog_item=0x7f0c00cd;


    public static int coui_select_dialog_multichoice=0x7f0c00ce;


    public static int coui_select_dialog_singlechoice=0x7f0c00cf;


    public static int coui_single_edit_bottom_alert_dialog_layout=0x7f0c00d0;


    private layout() {}
  }

  public static final class string {
    public static int coui_allow_text=0x7f130113;


    public static int coui_panel_please_input_text=0x7f130126;


    public static int coui_reject_text=0x7f130128;


    public static int coui_security_alertdailog_privacy=0x7f13012f;


    public static int coui_security_alertdailog_statement=0x7f130130;


    public static int coui_security_alertdialog_checkbox_msg=0x7f130131;


    private string() {}
  }

  public static final class style {
    public static int AlertController=0x7f140005;


    public static int AlertDialog=0x7f140006;


    public static int AlertDialogBuildStyle=0x7f14000e;


    public static int AlertDialogBuildStyle_Bottom=0x7f14000f;


    public static int AlertDialogBuildStyle_BottomAssignment=0x7f140013;


    public static int AlertDialogBuildStyle_BottomAssignment_NoFlag=0x7f140014;


    public static int AlertDialogBuildStyle_BottomWarning=0x7f140015;


    public static int AlertDialogBuildStyle_BottomWarning_ListDialog=0x7f140016;


    public static int AlertDialogBuildStyle_Bottom_ListDialog=0x7f140010;


    public static int AlertDialogBuildStyle_Bottom_ListDialog_Tiny=0x7f140011;


    public static int AlertDialogBuildStyle_Bottom_Tiny=0x7f140012;


    public static int AlertDialogBuildStyle_Center=0x7f140017;


    public static int AlertDialogBuildStyle_Center_ListDialog=0x7f140018;


    public static int AlertDialogBuildStyle_Center_ListDialog_Tiny=0x7f140019;


    public static int AlertDialogBuildStyle_Center_Rotate=0x7f14001a;


    public static int AlertDialogBuildStyle_Center_Tiny=0x7f14001b;


    public static int AlertDialogBuildTheme=0x7f14001c;


    public static int AlertDialogCustomImageViewStyle=0x7f14001d;


    public static int AlertDialog_AppCompatSupport_Light=0x7f140009;


    public static int AlertDialog_COUI=0x7f14000a;


    public static int AlertDialog_Style=0x7f14000b;


    public static int AlertDialog_Style_Dark=0x7f14000c;


    public static int AlertDialog_Style_Light=0x7f14000d;


    public static int Animation_COUI_ActivityDialog=0x7f14002a;


    public static int Animation_COUI_Dialog=0x7f14002d;


    public static int Animation_COUI_DialogListWindow=0x7f140030;


    public static int Animation_COUI_Dialog_Alpha=0x7f14002e;


    public static int Animation_COUI_Dialog_AutoShowKeyboard=0x7f14002f;


    public static int BaseActivityDialog=0x7f14015d;


    public static int Base_AlertDialog_AppCompatSupport=0x7f140043;


    public static int COUIAlertDialog=0x7f140161;


    public static int COUIAlertDialogBottomButton=0x7f140177;


    public static int COUIAlertDialogBottomButtonDivider=0x7f14017b;


    public static int COUIAlertDialogBottomButtonDivider_Tiny=0x7f14017c;


    public static int COUIAlertDialogBottomButtonNewNormal=0x7f14017d;


    public static int COUIAlertDialogBottomButtonNewNormal_Last=0x7f14017e;


    public static int COUIAlertDialogBottomButtonNewNormal_Recommend=0x7f14017f;


    public static int COUIAlertDialogBottomButtonNewNormal_Recommend_Normal=0x7f140180;


    public static int COUIAlertDialogBottomButton_Bottom=0x7f140178;


    public static int COUIAlertDialogBottomButton_Bottom_Last=0x7f140179;


    public static int COUIAlertDialogBottomButton_Bottom_Tiny=0x7f14017a;


    public static int COUIAlertDialogClipCornerLayoutStyle=0x7f140181;


    public static int COUIAlertDialogContentPanelStyle=0x7f140182;


    public static int COUIAlertDialogCustomPanelStyle=0x7f140183;


    public static int COUIAlertDialogCustomStyle=0x7f140184;


    public static int COUIAlertDialogIconStyle=0x7f140185;


    public static int COUIAlertDialogLayoutStyle=0x7f140186;


    public static int COUIAlertDialogLayoutStyle_Bottom=0x7f140187;


    public static int COUIAlertDialogLayoutStyle_Rotate=0x7f140188;


    public static int COUIAlertDialogLayoutStyle_Tiny=0x7f140189;


    public static int COUIAlertDialogLinearLayoutStyle=0x7f14018a;


    public static int COUIAlertDialogListPanelStyle=0x7f14018b;


    public static int COUIAlertDialogMessageScrollViewStyle=0x7f14018c;


    public static int COUIAlertDialogMessageStyle=0x7f14018d;


    public static int COUIAlertDialogMessageStyle_Tiny=0x7f14018e;


    public static int COUIAlertDialogTinyButton=0x7f14018f;


    public static int COUIAlertDialogTinyButton_Last=0x7f140190;


    public static int COUIAlertDialogTinyButton_Normal=0x7f140191;


    public static int COUIAlertDialogTitleScrollViewStyle=0x7f140192;


    public static int COUIAlertDialogTitleStyle=0x7f140193;


    public static int COUIAlertDialogTitleStyle_Tiny=0x7f140194;


    public static int COUIAlertDialogTitleTemplateStyle=0x7f140195;


    public static int COUIAlertDialogTitleTemplateStyle_Tiny=0x7f140196;


    public static int COUIAlertDialogTopPanelStyle=0x7f140197;


    public static int COUIAlertDialog_Bottom=0x7f140162;


    public static int COUIAlertDialog_BottomAssignment=0x7f140164;


    public static int COUIAlertDialog_BottomAssignment_NoFlag=0x7f140165;


    public static int COUIAlertDialog_BottomWarning=0x7f140166;


    public static int COUIAlertDialog_Bottom_Tiny=0x7f140163;


    public static int COUIAlertDialog_Center=0x7f140167;


    public static int COUIAlertDialog_Center_Rotate=0x7f140168;


    public static int COUIAlertDialog_Center_Tiny=0x7f140169;


    public static int COUIAlertDialog_Custom=0x7f14016a;


    public static int COUIAlertDialog_List=0x7f14016b;


    public static int COUIAlertDialog_List_Bottom=0x7f14016c;


    public static int COUIAlertDialog_List_Bottom_Tiny=0x7f14016d;


    public static int COUIAlertDialog_List_Tiny=0x7f14016e;


    public static int COUIAlertDialog_Progress=0x7f14016f;


    public static int COUIAlertDialog_Progress_Cancelable=0x7f140170;


    public static int COUIAlertDialog_Rotate=0x7f140171;


    public static int COUIAlertDialog_Rotating=0x7f140172;


    public static int COUIAlertDialog_Rotating_Cancelable=0x7f140173;


    public static int COUIAlertDialog_Security=0x7f140174;


    public static int COUIAlertDialog_Security_Bottom=0x7f140175;


    public static int COUIAlertDialog_SingleEdit=0x7f140176;


    public static int COUIDialogAnimation=0x7f1401a0;


    public static int COUIDialogTextAppearance=0x7f1401a1;


    public static int COUIDialogTextAppearance_Title=0x7f1401a2;


    public static int COUIDialogTextAppearance_Title_Tiny=0x7f1401a3;


    public static int DefaultDialogItemTextStyle=0x7f14021b;


    public static int DialogWindowTitle=0x7f14021e;


    public static int DialogWindowTitle_COUI=0x7f14021f;


    public static int TextAppearance_COUI_DialogWindowTitle=0x7f140340;


    public static int Theme_COUI_ActivityDialog=0x7f1403b9;


    public static int Theme_COUI_Dialog=0x7f1403c5;


    public static int Theme_COUI_Dialog_Alert=0x7f1403c6;


    public static int Theme_COUI_Dialog_Alert_Share=0x7f1403c7;


    public static int Theme_COUI_Green_Alert=0x7f1403c9;


    public static int Theme_COUI_Green_COUIBottomSheetDialog=0x7f1403ca;


    private style() {}
  }

  public static final class styleable {
    public static int[] COUIAlertDialog={
      0x010100f2, 0x7f0400cc, 0x7f0400cf, 0x7f040569,
      0x7f0405d4, 0x7f0405d5, 0x7f040680, 0x7f040751,
      0x7f04075a
    };


    public static int COUIAlertDialog_android_layout=0;


    public static int COUIAlertDialog_buttonIconDimen=1;


    public static int COUIAlertDialog_buttonPanelSideLayout=2;


    public static int COUIAlertDialog_layoutBackgroundTint=3;


    public static int COUIAlertDialog_listItemLayout=4;


    public static int COUIAlertDialog_listLayout=5;


    public static int COUIAlertDialog_multiChoiceItemLayout=6;


    public static int COUIAlertDialog_showTitle=7;


    public static int COUIAlertDialog_singleChoiceItemLayout=8;


    public static int[] COUIAlertDialogBuilder={
      0x010100af, 0x7f04019a, 0x7f04019b, 0x7f0403e4,
      0x7f0404d6, 0x7f040526, 0x7f04052a, 0x7f04052d,
      0x7f040535, 0x7f04053b, 0x7f040919
    };


    public static int COUIAlertDialogBuilder_android_gravity=0;


    public static int COUIAlertDialogBuilder_contentMaxHeight=1;


    public static int COUIAlertDialogBuilder_contentMaxWidth=2;


    public static int COUIAlertDialogBuilder_customContentLayout=3;


    public static int COUIAlertDialogBuilder_hasLoading=4;


    public static int COUIAlertDialogBuilder_isAssignMentLayout=5;


    public static int COUIAlertDialogBuilder_isCustomStyle=6;


    public static int COUIAlertDialogBuilder_isForceCenterStyleInLargeScreen=7;


    public static int COUIAlertDialogBuilder_isNeedToAdaptMessageAndList=8;


    public static int COUIAlertDialogBuilder_isTinyDialog=9;


    public static int COUIAlertDialogBuilder_windowAnimStyle=10;


    public static int[] COUIAlertDialogClipCornerLinearLayout={
      0x7f040125
    };


    public static int COUIAlertDialogClipCornerLinearLayout_clip_radius=0;


    public static int[] COUIAlertDialogMaxLinearLayout={
      0x7f040126, 0x7f040633, 0x7f04063c
    };


    public static int COUIAlertDialogMaxLinearLayout_clip_radius_root=0;


    public static int COUIAlertDialogMaxLinearLayout_maxHeight=1;


    public static int COUIAlertDialogMaxLinearLayout_maxWidth=2;


    public static int[] COUIButtonBarLayout={
      0x7f0400c2, 0x7f0400c6, 0x7f0404c3, 0x7f0408fb
    };


    public static int COUIButtonBarLayout_buttonBarDividerSize=0;


    public static int COUIButtonBarLayout_buttonBarShowDivider=1;


    public static int COUIButtonBarLayout_forceVertical=2;


    public static int COUIButtonBarLayout_verNegButVerPaddingOffset=3;


    private styleable() {}
  }
}
