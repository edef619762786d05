package com.support.poplist;

public final class R {
  private R() {}

  public static final class anim {
    /* 展开 view
     */
    public static int android_decelerate_quint = 2130771982;

    /* farmeAnimation grow_fade_in
     */
    public static int android_grow_fade_in = 2130771983;

    /* FrameAnimation shrink_fade_out
     */
    public static int android_shrink_fade_out = 2130771984;

    public static int coui_curve_opacity_inout = 2130772038;

    /* 展开 pager 滚动
     */
    public static int coui_decelerate_cubic = 2130772039;

    /* animator_closed_to_open
     */
    public static int coui_grow_fade_in_from_bottom = 2130772048;

    /* ObjectAnimation
     */
    public static int coui_popup_list_enter = 2130772057;

    public static int coui_popup_list_exit = 2130772058;

    /* animator_open_to_closed
     */
    public static int coui_shrink_fade_out_from_bottom = 2130772064;

    private anim() {}
  }

  public static final class attr {
    public static int couiAutoCompleteWindowBackground = 2130969025;

    public static int couiClipType = 2130969097;

    public static int couiPopupListWindowTextColor = 2130969340;

    public static int couiPopupListWindowTextColorDisabled = 2130969341;

    public static int couiPopupListWindowTextColorNormal = 2130969342;

    public static int couiPopupWindowBackground = 2130969353;

    public static int couiRoundCornerRadius = 2130969374;

    public static int couirfRoundCornerWeight = 2130969559;

    /** Round corner type.
     * <ul>
     *     <li>RectF radius weight, [0, 1]</li>
     *     <li>corner radius, 2dp</li>
     * </ul>
<p>May be a reference to another resource, in the form "<code>@[+][package:]type:name</code>" or to a theme attribute in the form "<code>?[package:][type:]name</code>".
     */
    public static int rfRadius = 2130970384;

    public static int supportPopupElevation = 2130970622;

    private attr() {}
  }

  public static final class color {
    /* popup list window 背景颜色
     */
    public static int coui_popup_list_background_color = 2131101055;

    /* popup list window group divider color
     */
    public static int coui_popup_list_group_divider_color = 2131101058;

    /* popup list selected text color
     */
    public static int coui_popup_list_selected_text_color = 2131101061;

    /* popup list selector color when disable
     */
    public static int coui_popup_list_selector_color_disable = 2131101062;

    /* popup list selector color
     */
    public static int coui_popup_list_selector_color_normal = 2131101063;

    /* popup list selector color when pressed
     */
    public static int coui_popup_list_selector_color_pressed = 2131101064;

    public static int coui_popup_list_selector_color_pressed_dark = 2131101065;

    public static int coui_popup_list_selector_color_pressed_light = 2131101066;

    /* popup list window item status icon tint selector.
     */
    public static int coui_popup_list_window_item_status_icon_tint_selector = 2131101067;

    /* popup list window item tint selector.
     */
    public static int coui_popup_list_window_item_tint_selector = 2131101068;

    /* popup list window text color when disabled
     */
    public static int coui_popup_list_window_text_color_disabled = 2131101069;

    public static int coui_popup_list_window_text_color_disabled_dark = 2131101070;

    public static int coui_popup_list_window_text_color_disabled_light = 2131101071;

    public static int coui_popup_list_window_text_color_light = 2131101072;

    /* popup list window text color when normal
     */
    public static int coui_popup_list_window_text_color_normal = 2131101073;

    public static int coui_popup_list_window_text_color_normal_dark = 2131101074;

    public static int coui_popup_list_window_text_color_normal_light = 2131101075;

    /* popup list window text color selector
     */
    public static int coui_popup_list_window_text_color_selector = 2131101076;

    /* coui sub menu text color
     */
    public static int coui_popup_list_window_text_pressed_color = 2131101077;

    /* popup list spot shadow
     */
    public static int coui_popup_outline_spot_shadow_color = 2131101078;

    /* popup list spot shadow guide touch search
     */
    public static int coui_popup_outline_spot_shadow_color_touch_search = 2131101079;

    private color() {}
  }

  public static final class dimen {
    public static int coui_list_popupwindow_horizontal_off = 2131165977;

    public static int coui_list_popupwindow_vertical_off = 2131165978;

    /* popup list default divider margin horizontal
     */
    public static int coui_popup_list_default_divider_margin_horizontal = 2131166070;

    /* popup list default divider margin start when icon exist
     */
    public static int coui_popup_list_default_divider_margin_start_with_icon = 2131166071;

    /* popup list divider height
     */
    public static int coui_popup_list_divider_height = 2131166072;

    /* popup list fading edge length
     */
    public static int coui_popup_list_fading_edge_length = 2131166073;

    /* popup list window group divider height
     */
    public static int coui_popup_list_group_divider_height = 2131166074;

    /* popup list operateicon margin start
     */
    public static int coui_popup_list_operateicon_margin_start = 2131166075;

    /* popup list padding_vertical
     */
    public static int coui_popup_list_padding_vertical = 2131166076;

    /* 红点相关
     */
    public static int coui_popup_list_reddot_margin_start = 2131166077;

    /* popup list window arrow height
     */
    public static int coui_popup_list_window_arrow_height = 2131166078;

    /* popup list window arrow width
     */
    public static int coui_popup_list_window_arrow_width = 2131166079;

    public static int coui_popup_list_window_bottom_navigation_bar_margin = 2131166080;

    public static int coui_popup_list_window_checkbox_height = 2131166081;

    public static int coui_popup_list_window_checkbox_width = 2131166082;

    /* popup list window content_min_width_with_checkbox
     */
    public static int coui_popup_list_window_content_min_width_with_checkbox = 2131166083;

    /* popup list window content radius
     */
    public static int coui_popup_list_window_content_radius = 2131166084;

    /* popup list window default vertical gap to anchor
     */
    public static int coui_popup_list_window_default_vertical_gap_to_anchor = 2131166085;

    /* popup list window fade edge length
     */
    public static int coui_popup_list_window_fade_edge_length = 2131166086;

    /* popup list window header item min height
     */
    public static int coui_popup_list_window_header_item_min_height = 2131166087;

    /* popup list window horizontal_overlap_between_main_and_sub_menu
     */
    public static int coui_popup_list_window_horizontal_overlap_between_main_and_sub_menu = 2131166088;

    /* popup list window item checkbox margin end
     */
    public static int coui_popup_list_window_item_checkbox_margin_end = 2131166089;

    /* popup list window icon extra width
     */
    public static int coui_popup_list_window_item_icon_extra_width = 2131166090;

    public static int coui_popup_list_window_item_icon_margin_left = 2131166091;

    public static int coui_popup_list_window_item_icon_margin_right = 2131166092;

    /* popup list window item max width
     */
    public static int coui_popup_list_window_item_max_width = 2131166093;

    /* popup list window item min height
     */
    public static int coui_popup_list_window_item_min_height = 2131166094;

    /* popup list window item padding_vertical
     */
    public static int coui_popup_list_window_item_padding_top_and_bottom = 2131166095;

    public static int coui_popup_list_window_item_title_margin_left = 2131166096;

    public static int coui_popup_list_window_item_title_margin_right = 2131166097;

    /* popup list window item title margin with no icon
     */
    public static int coui_popup_list_window_item_title_margin_with_no_icon = 2131166098;

    /* popup list window item title text size
     */
    public static int coui_popup_list_window_item_title_text_size = 2131166099;

    /* popup list window main menu width shrink size
     */
    public static int coui_popup_list_window_main_menu_shrink_width = 2131166100;

    /* popup list window margin bottom
     */
    public static int coui_popup_list_window_margin_bottom = 2131166101;

    /* popup list window margin bottom
     */
    public static int coui_popup_list_window_margin_bottom_new = 2131166102;

    /* popup list window margin horizontal
     */
    public static int coui_popup_list_window_margin_horizontal = 2131166103;

    /* popup list window margin top
     */
    public static int coui_popup_list_window_margin_top = 2131166104;

    /* popup list window max_width
     */
    public static int coui_popup_list_window_max_width = 2131166105;

    public static int coui_popup_list_window_min_gap_to_top = 2131166106;

    /* popup list window min_width
     */
    public static int coui_popup_list_window_min_width = 2131166107;

    /* popup list window min window height to apply vertical barrier
     */
    public static int coui_popup_list_window_min_window_height_to_apply_vertical_barrier = 2131166108;

    /* popup list window red dot margin end
     */
    public static int coui_popup_list_window_red_dot_margin_end = 2131166109;

    /* popup list window red dot margin start
     */
    public static int coui_popup_list_window_red_dot_margin_start = 2131166110;

    public static int coui_popup_list_window_scrollbar_vertical_padding = 2131166111;

    /* popup list window top status bar margin
     */
    public static int coui_popup_list_window_top_status_bar_margin = 2131166112;

    /* popup list window vertical overlap between main and sub_menu
     */
    public static int coui_popup_list_window_vertical_overlap_between_main_and_sub_menu = 2131166113;

    /* popup list window width with icon
     */
    public static int coui_popup_list_window_width_with_icon = 2131166114;

    public static int coui_poup_list_margin_type_navigation = 2131166115;

    /**
     * popupWindow margin type
     */
    public static int coui_poup_list_margin_type_toolbar = 2131166116;

    /* 二级菜单弹窗显示在一级菜单top，偏移距离为-coui_sub_action_menu_offset_top
     */
    public static int coui_sub_action_menu_offset_top = 2131166394;

    public static int coui_sub_action_menu_overlay_offset_x = 2131166395;

    public static int coui_sub_action_menu_overlay_offset_y = 2131166396;

    /* drawable 的最左部距离view最左端距离
     */
    public static int coui_sub_action_menu_rtl_offset = 2131166397;

    private dimen() {}
  }

  public static final class drawable {
    public static int coui_auto_complete_popup_window_background = 2131231805;

    public static int coui_divider_popuplist = 2131231861;

    /**
     * 自由底部弹窗菜单背景
     */
    public static int coui_free_bottom_alert_poplist_background = 2131231876;

    public static int coui_menu_dropdown_panel = 2131231910;

    /* 复选框
     */
    public static int coui_menu_ic_checkbox = 2131231911;

    public static int coui_menu_ic_checkbox_selected = 2131231912;

    public static int coui_popup_list_selector = 2131231928;

    public static int coui_popup_window_background = 2131231929;

    public static int coui_popup_window_bg = 2131231930;

    private drawable() {}
  }

  public static final class id {
    public static int canvasClip = 2131296462;

    public static int coui_popup_list_view = 2131296666;

    public static int coui_popup_wrapper = 2131296667;

    public static int outlineClip = 2131298016;

    /**
     * popup list window header item title
     */
    public static int popup_list_window_header_item_title = 2131298061;

    public static int popup_list_window_item_description = 2131298062;

    /**
     * 底部补位,或者badge与最右侧的间距
     */
    public static int popup_list_window_item_hint_end_gap = 2131298063;

    /**
     * RedDot-Badge
     */
    public static int popup_list_window_item_hint_layout = 2131298064;

    /**
     * popup list window item icon
     */
    public static int popup_list_window_item_icon = 2131298065;

    /**
     * popup list window item state icon
     */
    public static int popup_list_window_item_state_icon = 2131298066;

    /**
     * popup list window item title
     */
    public static int popup_list_window_item_title = 2131298067;

    /**
     * 底部补位,或者标题与最右侧的间距
     */
    public static int popup_list_window_item_title_end_gap = 2131298068;

    public static int selected = 2131298265;

    private id() {}
  }

  public static final class integer {
    public static int coui_animation_time_flashing = 2131361806;

    /* 动画周期常量-循环动画，闪屏类动画
     */
    public static int coui_animation_time_loop = 2131361807;

    /* 动画长度常量-无，立即完成
     */
    public static int coui_animation_time_moment = 2131361808;

    /* 动画长度常量-平铺直述类动画
     */
    public static int coui_animation_time_move = 2131361809;

    /* 动画长度常量-快入慢出
     */
    public static int coui_animation_time_move_fast = 2131361810;

    public static int coui_animation_time_move_slow = 2131361811;

    public static int coui_animation_time_move_veryfast = 2131361812;

    public static int coui_animation_time_move_veryslow = 2131361813;

    public static int support_abc_config_activityDefaultDur = 2131361904;

    public static int support_abc_config_activityShortDur = 2131361905;

    public static int support_menu_click_select_time = 2131361906;

    private integer() {}
  }

  public static final class layout {
    public static int coui_popup_list_window_header_item = 2131493013;

    /* popup list window content item
     */
    public static int coui_popup_list_window_item = 2131493014;

    /* popup list window content
     */
    public static int coui_popup_list_window_layout = 2131493015;

    public static int coui_popup_list_window_layout_compat = 2131493016;

    public static int coui_popup_list_window_layout_with_divider = 2131493017;

    private layout() {}
  }

  public static final class style {
    /* Animation
     */
    public static int Animation_COUI_DropDownDown = 2132017201;

    public static int Animation_COUI_DropDownUp = 2132017202;

    public static int Animation_COUI_PopupListWindow = 2132017203;

    public static int Animation_COUI_PopupWindow = 2132017204;

    public static int Widget_AppCompatSupport_ListPopupWindow = 2132018419;

    public static int Widget_COUI_ListPopupWindow = 2132018522;

    /* 窗口样式伪装
     */
    public static int Widget_COUI_PopupMenu = 2132018531;

    /* PopupWindow style.
     */
    public static int Widget_COUI_PopupWindow = 2132018532;

    private style() {}
  }

  public static final class styleable {
    public static int[] PopupWindowCompat = {
      16843465, 2130970622
    };

    /**
      <p>This symbol is the offset where the {@link android.R.attr#popupAnimationStyle}
      attribute's value can be found in the {@link #PopupWindowCompat} array.

      @attr name android:popupAnimationStyle
    */
    public static int PopupWindowCompat_android_popupAnimationStyle = 0;

    /**
      <p>This symbol is the offset where the {@link com.support.poplist.R.attr#supportPopupElevation}
      attribute's value can be found in the {@link #PopupWindowCompat} array.

      @attr name com.support.poplist:supportPopupElevation
    */
    public static int PopupWindowCompat_supportPopupElevation = 1;

    public static int[] RoundFrameLayout = {
      2130969097, 2130969374, 2130969559, 2130970384
    };

    /**
      <p>This symbol is the offset where the {@link com.support.poplist.R.attr#couiClipType}
      attribute's value can be found in the {@link #RoundFrameLayout} array.
      @attr name com.support.poplist:couiClipType
    */
    public static int RoundFrameLayout_couiClipType = 0;

    /**
      <p>This symbol is the offset where the {@link com.support.poplist.R.attr#couiRoundCornerRadius}
      attribute's value can be found in the {@link #RoundFrameLayout} array.

      @attr name com.support.poplist:couiRoundCornerRadius
    */
    public static int RoundFrameLayout_couiRoundCornerRadius = 1;

    /**
      <p>This symbol is the offset where the {@link com.support.poplist.R.attr#couirfRoundCornerWeight}
      attribute's value can be found in the {@link #RoundFrameLayout} array.

      @attr name com.support.poplist:couirfRoundCornerWeight
    */
    public static int RoundFrameLayout_couirfRoundCornerWeight = 2;

    /**
      <p>This symbol is the offset where the {@link com.support.poplist.R.attr#rfRadius}
      attribute's value can be found in the {@link #RoundFrameLayout} array.
      @attr name com.support.poplist:rfRadius
    */
    public static int RoundFrameLayout_rfRadius = 3;

    private styleable() {}
  }
}
