package com.support.panel;

public final class R {
  private R() {}

  public static final class attr {
    /** <p>May be a reference to another resource, in the form "<code>@[+][package:]type:name</code>" or to a theme attribute in the form "<code>?[package:][type:]name</code>".
<p>May be a string value, using '\\;' to escape characters such as '\\n' or '\\uxxxx' for a unicode character.
<p>May be an integer value, such as "<code>100</code>".
<p>May be a boolean value, such as "<code>true</code>" or "<code>false</code>".
<p>May be a floating point value, such as "<code>1.2</code>".
<p>May be a color value, in the form of "<code>#<i>rgb</i></code>", "<code>#<i>argb</i></code>",
"<code>#<i>rrggbb</i></code>", or "<code>#<i>aarrggbb</i></code>".
     */
    public static int couiBottomSheetDialogStyle = 2130969036;

    /** attr for COUIDraggableVerticalLinearLayout

<p>May be a reference to another resource, in the form "<code>@[+][package:]type:name</code>" or to a theme attribute in the form "<code>?[package:][type:]name</code>".
<p>May be a string value, using '\\;' to escape characters such as '\\n' or '\\uxxxx' for a unicode character.
<p>May be an integer value, such as "<code>100</code>".
<p>May be a boolean value, such as "<code>true</code>" or "<code>false</code>".
<p>May be a floating point value, such as "<code>1.2</code>".
<p>May be a color value, in the form of "<code>#<i>rgb</i></code>", "<code>#<i>argb</i></code>",
"<code>#<i>rrggbb</i></code>", or "<code>#<i>aarrggbb</i></code>".
     */
    public static int couiDraggableVerticalLinearLayoutStyle = 2130969204;

    /** <p>May be a boolean value, such as "<code>true</code>" or "<code>false</code>".
     */
    public static int couiHandleViewHasPressAnim = 2130969235;

    /**
     * Set true if the handle RecyclerView within the PanelView dismiss after scrolled to bottom.
     * false not.
     *
<p>May be a boolean value, such as "<code>true</code>" or "<code>false</code>".
     */
    public static int couiIsHandlePanel = 2130969287;

    /** <p>May be a dimension value, which is a floating point number appended with a
        unit such as "<code>14.5sp</code>".
Available units are: px (pixels), dp (density-independent pixels),
        sp (scaled pixels based on preferred font size), in (inches), and
        mm (millimeters).
     */
    public static int couiShowMaxHeight = 2130969413;

    /** <p>May be a color value, in the form of "<code>#<i>rgb</i></code>", "<code>#<i>argb</i></code>",
"<code>#<i>rrggbb</i></code>", or "<code>#<i>aarrggbb</i></code>".
     */
    public static int couiPanelLayoutWithShadowTint = 2130969336;

    /** <p>May be a string value, using '\\;' to escape characters such as '\\n' or '\\uxxxx' for a unicode character.
     */
    public static int dragViewIcon = 2130969640;

    /** <p>May be a color value, in the form of "<code>#<i>rgb</i></code>", "<code>#<i>argb</i></code>",
"<code>#<i>rrggbb</i></code>", or "<code>#<i>aarrggbb</i></code>".
     */
    public static int dragViewTintColor = 2130969641;

    /** <p>May be a boolean value, such as "<code>true</code>" or "<code>false</code>".
     */
    public static int hasShadowNinePatchDrawable = 2130969815;

    /** Ensure the view can get WindowInsets.bottom when receive the WindowInsets.
<p>May be a boolean value, such as "<code>true</code>" or "<code>false</code>".
     */
    public static int ignoreWindowInsetsBottom = 2130969862;

    /** Ensure the view can get WindowInsets.left when receive the WindowInsets.
<p>May be a boolean value, such as "<code>true</code>" or "<code>false</code>".
     */
    public static int ignoreWindowInsetsLeft = 2130969863;

    /** Ensure the view can get WindowInsets.right when receive the WindowInsets.
<p>May be a boolean value, such as "<code>true</code>" or "<code>false</code>".
     */
    public static int ignoreWindowInsetsRight = 2130969864;

    /** Ensure the view can get WindowInsets.top when receive the WindowInsets.
<p>May be a boolean value, such as "<code>true</code>" or "<code>false</code>".
     */
    public static int ignoreWindowInsetsTop = 2130969865;

    /** the max height of panel percentage, between 0.0 and 1.0
<p>May be a floating point value, such as "<code>1.2</code>".
     */
    public static int maxPanelHeight = 2130970169;

    /** the background of panel View
<p>May be a reference to another resource, in the form "<code>@[+][package:]type:name</code>" or to a theme attribute in the form "<code>?[package:][type:]name</code>".
     */
    public static int panelBackground = 2130970288;

    /** the background tint color of panel View
<p>May be a color value, in the form of "<code>#<i>rgb</i></code>", "<code>#<i>argb</i></code>",
"<code>#<i>rrggbb</i></code>", or "<code>#<i>aarrggbb</i></code>".
     */
    public static int panelBackgroundTintColor = 2130970289;

    /** the icon of panel's drag view
<p>May be a string value, using '\\;' to escape characters such as '\\n' or '\\uxxxx' for a unicode character.
     */
    public static int panelDragViewIcon = 2130970290;

    /** the drawable tint color of panel's drag view
<p>May be a color value, in the form of "<code>#<i>rgb</i></code>", "<code>#<i>argb</i></code>",
"<code>#<i>rrggbb</i></code>", or "<code>#<i>aarrggbb</i></code>".
     */
    public static int panelDragViewTintColor = 2130970291;

    private attr() {}
  }

  public static final class bool {
    /** determine whether the BottomSheetDialog will show in full screen or small window on large screen, true will use full screen. otherwise not.
     */
    public static int is_coui_bottom_sheet_dialog_in_big_screen = 2131034121;

    /** In coui_bottom_sheet_dialog , when panelBehavior = HALF_EXPANDED and the keyboard shows, if the dialog's mLayoutParams.height is based on the peeK height instead of the current height, we need to use this attribute, and when it's true, the bottomsheetdialog will be switched to use androidx.coordinationlayout instead of the original layout.
     */
    public static int is_coui_bottom_sheet_ime_adjust_in_constraint_layout = 2131034122;

    /** In coui_bottom_sheet_dialog , when panelBehavior = HALF_EXPANDED and the keyboard shows, if the dialog's mLayoutParams.height is based on the peeK height instead of the current height and the laoutParams.mTopInsetDelat is negative, we need to ignore the navHeight when showing up.
     */
    public static int is_ignore_nav_height_in_panel_ime_adjust = 2131034124;

    private bool() {}
  }

  public static final class color {
    public static int coui_panel_bar_view_color = 2131101044;

    /** panel drag view is combined with tv and img
     */
    public static int coui_panel_drag_view_color = 2131101045;

    /** panel drag view img and tv  color
     */
    public static int coui_panel_drag_view_color_dark = 2131101046;

    /** coui panel color
     */
    public static int coui_panel_drag_view_color_light = 2131101047;

    /** panel follow hand's spot shadow color
     */
    public static int coui_panel_follow_hand_spot_shadow_color = 2131101048;

    /** coui panel layout dim color of dark mode
     */
    public static int coui_panel_layout_tint_dark = 2131101049;

    /** coui panel layout dim color
     */
    public static int coui_panel_layout_with_shadow_tint = 2131101050;

    /** coui panel layout dim color of dark mode
     */
    public static int coui_panel_layout_with_shadow_tint_dark = 2131101051;

    /** coui panel layout dim color of light mode
     */
    public static int coui_panel_layout_with_shadow_tint_light = 2131101052;

    /** panel navigation color
     */
    public static int coui_panel_navigation_bar_color = 2131101053;

    /** panel navigation color
     */
    public static int coui_panel_navigation_bar_color_dark = 2131101054;

    private color() {}
  }

  public static final class dimen {
    /** COUIBottomSheetDialog is consistent with COUIPanelView */
    public static int coui_bottom_sheet_bg_bottom_corner_radius = 2131165567;

    public static int coui_bottom_sheet_bg_top_corner_radius = 2131165568;

    public static int coui_bottom_sheet_content_horizontal_padding_with_card = 2131165569;

    public static int coui_bottom_sheet_dialog_elevation = 2131165570;

    /** the threshold for ime adjust of bottomsheet when panelBehavior = HALF_EXPANDED.
     */
    public static int coui_bottom_sheet_ime_half_threshold = 2131165574;

    /** the margin of bottomSheet by bottom when at default state.
     */
    public static int coui_bottom_sheet_margin_bottom_default = 2131165575;

    public static int coui_bottom_sheet_margin_bottom_smallland_default = 2131165576;

    /** pad2 of bottomsheet has a margin under status without navigation bar at state half_expanded, otherwise has a margin above navigation bar except horizontal orientation.
     */
    public static int coui_bottom_sheet_margin_bottom_with_navigationbar = 2131165577;

    public static int coui_bottom_sheet_margin_top_default = 2131165578;

    public static int coui_bottom_sheet_margin_vertical_without_status_bar = 2131165579;

    /** bottomSheet margin top  when handle mode
     */
    public static int coui_handle_bottom_sheet_margin_top_default = 2131165864;

    public static int coui_panel_bar_height = 2131166039;

    public static int coui_panel_bar_margin_top = 2131166040;

    public static int coui_panel_bar_total_width = 2131166041;

    public static int coui_panel_bar_width = 2131166042;

    public static int coui_panel_bottom_bar_padding_bottom = 2131166043;

    public static int coui_panel_bottom_bar_padding_top = 2131166044;

    public static int coui_panel_bottom_button_vertical_padding = 2131166045;

    /** Panel view
     *Distance from top is infinity, which means is hidden.
     */
    public static int coui_panel_default_peek_height = 2131166046;

    /** Panel view
     *the peekHeight supports all-screen gesture the panelView's display width x4.5
     *Distance from top is infinity, which means is hidden.
     */
    public static int coui_panel_default_peek_height_in_gesture = 2131166047;

    /** Drag Bar fully displayed with the longest travel
     */
    public static int coui_panel_drag_bar_max_offset = 2131166048;

    public static int coui_panel_drag_view_height = 2131166049;

    /** panel the height from gone to visible
     */
    public static int coui_panel_drag_view_hide_height = 2131166050;

    /** panel drag view paddings
     */
    public static int coui_panel_drag_view_padding_horizontal = 2131166051;

    public static int coui_panel_drag_view_padding_vertical = 2131166052;

    public static int coui_panel_drag_view_shadow_height = 2131166053;

    public static int coui_panel_drag_view_shadow_margin_top = 2131166054;

    public static int coui_panel_drag_view_shadow_width = 2131166055;

    public static int coui_panel_drag_view_width = 2131166056;

    /** Panel Gap with the top of screen when FullScreen .
     */
    public static int coui_panel_full_screen_padding_top = 2131166057;

    /** The max height of COUIPanelLayout.
     */
    public static int coui_panel_max_height = 2131166058;

    public static int coui_panel_max_height_tiny_screen = 2131166059;

    public static int coui_panel_min_padding_top = 2131166060;

    /** The top gap of coui Panel dock mode under normal screen ,
     * Different value for smallest screen, see = 360dp
     */
    public static int coui_panel_min_padding_top_tiny_screen = 2131166061;

    /** Panel Gap with the top of screen when Normal
     */
    public static int coui_panel_normal_padding_top = 2131166062;

    public static int coui_panel_normal_padding_top_tiny_screen = 2131166063;

    public static int coui_panel_over_max_height_tiny_screen = 2131166064;

    /** Drag Bar add Shadow Bar Over Max travel
     */
    public static int coui_panel_pull_up_max_offset = 2131166065;

    private dimen() {}
  }

  public static final class drawable {
    public static int coui_panel_bg_with_shadow = 2131231917;

    public static int coui_panel_bg_without_shadow = 2131231918;

    /** following is the bitmap of panel
     */
    public static int coui_panel_drag_view = 2131231919;

    /** panel bg
     */
    public static int coui_panel_nine_patch_bg_with_shadow = 2131231922;

    public static int coui_pannel_press_shadow_bg = 2131231923;

    private drawable() {}
  }

  public static final class id {
    public static int bottom_bar = 2131296413;

    public static int bottom_sheet_dialog = 2131296418;

    public static int bottom_sheet_toolbar = 2131296419;

    public static int container = 2131296641;

    public static int coordinator = 2131296649;

    public static int coui_dialog_button_divider_1 = 2131296655;

    public static int coui_dialog_button_divider_2 = 2131296656;

    public static int coui_draggable_vertical_linear_layout = 2131296657;

    /** the content of panel.
     */
    public static int coui_panel_content_layout = 2131296665;

    public static int divider_line = 2131296738;

    public static int drag_img = 2131296748;

    public static int drag_layout = 2131296749;

    public static int first_panel_container = 2131296827;

    public static int panel_container = 2131298026;

    public static int panel_content = 2131298027;

    public static int panel_content_wrapper = 2131298028;

    public static int panel_drag_bar = 2131298029;

    public static int panel_outside = 2131298031;

    public static int select_dialog_listview = 2131298263;

    public static int title_view_container = 2131298448;

    public static int toolbar = 2131298456;

    public static int touch_outside = 2131298467;

    public static int tv_drag_press_bg = 2131298908;

    private id() {}
  }

  public static final class layout {
    public static int coui_bottom_sheet_dialog = 2131492967;

    public static int coui_bottom_sheet_dialog_max_height = 2131492968;

    public static int coui_list_bottom_sheet_dialog_layout = 2131492998;

    public static int coui_panel_layout = 2131493009;

    public static int coui_panel_view_layout = 2131493010;

    public static int coui_panel_view_layout_tiny = 2131493011;

    public static int design_bottom_sheet_dialog = 2131493088;

    private layout() {}
  }

  public static final class string {
    public static int bottom_sheet_behavior = 2131951712;

    private string() {}
  }

  public static final class style {
    public static int COUIDraggableVerticalLinearLayout = 2132017572;

    public static int COUIDraggableVerticalLinearLayout_Dark = 2132017573;

    public static int COUIDraggableVerticalLinearLayout_Light = 2132017574;

    public static int COUIFitContentBottomSheetDialog = 2132017575;

    public static int COUIHandleBottomSheetDialog = 2132017576;

    /** Panel layout
     */
    public static int COUIPanelFragmentContainerStyle = 2132017634;

    public static int DarkBottomSheetDialog = 2132017686;

    public static int DefaultBottomSheetDialog = 2132017687;

    public static int DefaultBottomSheetDialog_Dark = 2132017688;

    public static int DefaultBottomSheetDialog_Light = 2132017689;

    public static int DefaultBottomSheetDialog_MaxHeight = 2132017690;

    private style() {}
  }

  public static final class styleable {
    /** Attributes that can be used with a COUIBottomSheetDialog.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #COUIBottomSheetDialog_couiHandleViewHasPressAnim com.support.panel:couiHandleViewHasPressAnim}</code></td><td></td></tr>
           <tr><td><code>{@link #COUIBottomSheetDialog_couiIsHandlePanel com.support.panel:couiIsHandlePanel}</code></td><td></td></tr>
           <tr><td><code>{@link #COUIBottomSheetDialog_couiShowMaxHeight com.support.panel:couiShowMaxHeight}</code></td><td></td></tr>
           <tr><td><code>{@link #COUIBottomSheetDialog_panelBackground com.support.panel:panelBackground}</code></td><td>the background of panel View</td></tr>
           <tr><td><code>{@link #COUIBottomSheetDialog_panelBackgroundTintColor com.support.panel:panelBackgroundTintColor}</code></td><td>the background tint color of panel View</td></tr>
           <tr><td><code>{@link #COUIBottomSheetDialog_panelDragViewIcon com.support.panel:panelDragViewIcon}</code></td><td>the icon of panel's drag view</td></tr>
           <tr><td><code>{@link #COUIBottomSheetDialog_panelDragViewTintColor com.support.panel:panelDragViewTintColor}</code></td><td>the drawable tint color of panel's drag view</td></tr>
           </table>
           @see #COUIBottomSheetDialog_couiHandleViewHasPressAnim
           @see #COUIBottomSheetDialog_couiIsHandlePanel
           @see #COUIBottomSheetDialog_couiShowMaxHeight
           @see #COUIBottomSheetDialog_panelBackground
           @see #COUIBottomSheetDialog_panelBackgroundTintColor
           @see #COUIBottomSheetDialog_panelDragViewIcon
           @see #COUIBottomSheetDialog_panelDragViewTintColor
         */
    public static int[] COUIBottomSheetDialog = {
      2130969235, 2130969287, 2130969413, 2130970288,
      2130970289, 2130970290, 2130970291
    };

    /**
      <p>This symbol is the offset where the {@link com.support.panel.R.attr#couiHandleViewHasPressAnim}
      attribute's value can be found in the {@link #COUIBottomSheetDialog} array.


<p>May be a boolean value, such as "<code>true</code>" or "<code>false</code>".
      @attr name com.support.panel:couiHandleViewHasPressAnim
    */
    public static int COUIBottomSheetDialog_couiHandleViewHasPressAnim = 0;

    /**
      <p>This symbol is the offset where the {@link com.support.panel.R.attr#couiIsHandlePanel}
      attribute's value can be found in the {@link #COUIBottomSheetDialog} array.


<p>May be a boolean value, such as "<code>true</code>" or "<code>false</code>".
      @attr name com.support.panel:couiIsHandlePanel
    */
    public static int COUIBottomSheetDialog_couiIsHandlePanel = 1;

    /**
      <p>This symbol is the offset where the {@link com.support.panel.R.attr#couiShowMaxHeight}
      attribute's value can be found in the {@link #COUIBottomSheetDialog} array.

<p>May be a dimension value, which is a floating point number appended with a
        unit such as "<code>14.5sp</code>".
Available units are: px (pixels), dp (density-independent pixels),
        sp (scaled pixels based on preferred font size), in (inches), and
        mm (millimeters).
      @attr name com.support.panel:couiShowMaxHeight
    */
    public static int COUIBottomSheetDialog_couiShowMaxHeight = 2;

    /**
      <p>This symbol is the offset where the {@link com.support.panel.R.attr#panelBackground}
      attribute's value can be found in the {@link #COUIBottomSheetDialog} array.


<p>May be a reference to another resource, in the form "<code>@[+][package:]type:name</code>" or to a theme attribute in the form "<code>?[package:][type:]name</code>".
      @attr description
      the background of panel View
      @attr name com.support.panel:panelBackground
    */
    public static int COUIBottomSheetDialog_panelBackground = 3;

    /**
      <p>This symbol is the offset where the {@link com.support.panel.R.attr#panelBackgroundTintColor}
      attribute's value can be found in the {@link #COUIBottomSheetDialog} array.

<p>May be a color value, in the form of "<code>#<i>rgb</i></code>", "<code>#<i>argb</i></code>",
"<code>#<i>rrggbb</i></code>", or "<code>#<i>aarrggbb</i></code>".
      @attr description
      the background tint color of panel View
      @attr name com.support.panel:panelBackgroundTintColor
    */
    public static int COUIBottomSheetDialog_panelBackgroundTintColor = 4;

    /**
      <p>This symbol is the offset where the {@link com.support.panel.R.attr#panelDragViewIcon}
      attribute's value can be found in the {@link #COUIBottomSheetDialog} array.


<p>May be a string value, using '\\;' to escape characters such as '\\n' or '\\uxxxx' for a unicode character.
      @attr description
      the icon of panel's drag view
      @attr name com.support.panel:panelDragViewIcon
    */
    public static int COUIBottomSheetDialog_panelDragViewIcon = 5;

    /**
      <p>This symbol is the offset where the {@link com.support.panel.R.attr#panelDragViewTintColor}
      attribute's value can be found in the {@link #COUIBottomSheetDialog} array.

<p>May be a color value, in the form of "<code>#<i>rgb</i></code>", "<code>#<i>argb</i></code>",
"<code>#<i>rrggbb</i></code>", or "<code>#<i>aarrggbb</i></code>".
      @attr description
      the drawable tint color of panel's drag view
      @attr name com.support.panel:panelDragViewTintColor
    */
    public static int COUIBottomSheetDialog_panelDragViewTintColor = 6;

    /** Attributes that can be used with a COUIDraggableVerticalLinearLayout.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #COUIDraggableVerticalLinearLayout_dragViewIcon com.support.panel:dragViewIcon}</code></td><td>attr for COUIDraggableVerticalLinearLayout</td></tr>
           <tr><td><code>{@link #COUIDraggableVerticalLinearLayout_dragViewTintColor com.support.panel:dragViewTintColor}</code></td><td></td></tr>
           <tr><td><code>{@link #COUIDraggableVerticalLinearLayout_hasShadowNinePatchDrawable com.support.panel:hasShadowNinePatchDrawable}</code></td><td></td></tr>
           </table>
           @see #COUIDraggableVerticalLinearLayout_dragViewIcon
           @see #COUIDraggableVerticalLinearLayout_dragViewTintColor
           @see #COUIDraggableVerticalLinearLayout_hasShadowNinePatchDrawable
         */
    public static int[] COUIDraggableVerticalLinearLayout = {
      2130969640, 2130969641, 2130969815
    };

    /**
      <p>This symbol is the offset where the {@link com.support.panel.R.attr#dragViewIcon}
      attribute's value can be found in the {@link #COUIDraggableVerticalLinearLayout} array.


<p>May be a string value, using '\\;' to escape characters such as '\\n' or '\\uxxxx' for a unicode character.
      @attr description
      attr for COUIDraggableVerticalLinearLayout

      @attr name com.support.panel:dragViewIcon
    */
    public static int COUIDraggableVerticalLinearLayout_dragViewIcon = 0;

    /**
      <p>This symbol is the offset where the {@link com.support.panel.R.attr#dragViewTintColor}
      attribute's value can be found in the {@link #COUIDraggableVerticalLinearLayout} array.

<p>May be a color value, in the form of "<code>#<i>rgb</i></code>", "<code>#<i>argb</i></code>",
"<code>#<i>rrggbb</i></code>", or "<code>#<i>aarrggbb</i></code>".
      @attr name com.support.panel:dragViewTintColor
    */
    public static int COUIDraggableVerticalLinearLayout_dragViewTintColor = 1;

    /**
      <p>This symbol is the offset where the {@link com.support.panel.R.attr#hasShadowNinePatchDrawable}
      attribute's value can be found in the {@link #COUIDraggableVerticalLinearLayout} array.


<p>May be a boolean value, such as "<code>true</code>" or "<code>false</code>".
      @attr name com.support.panel:hasShadowNinePatchDrawable
    */
    public static int COUIDraggableVerticalLinearLayout_hasShadowNinePatchDrawable = 2;

    /**
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #COUIPanelPercentFrameLayout_maxPanelHeight com.support.panel:maxPanelHeight}</code></td><td>the max height of panel percentage, between 0.0 and 1.0</td></tr>
           </table>
           @see #COUIPanelPercentFrameLayout_maxPanelHeight
         */
    public static int[] COUIPanelPercentFrameLayout = {
      2130970169
    };

    /**
      <p>This symbol is the offset where the {@link com.support.panel.R.attr#maxPanelHeight}
      attribute's value can be found in the {@link #COUIPanelPercentFrameLayout} array.

<p>May be a floating point value, such as "<code>1.2</code>".
      @attr description
      the max height of panel percentage, between 0.0 and 1.0
      @attr name com.support.panel:maxPanelHeight
    */
    public static int COUIPanelPercentFrameLayout_maxPanelHeight = 0;

    /** Attributes that can be used with a IgnoreWindowInsetsFrameLayout.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #IgnoreWindowInsetsFrameLayout_ignoreWindowInsetsBottom com.support.panel:ignoreWindowInsetsBottom}</code></td><td>Ensure the view can get WindowInsets.bottom when receive the WindowInsets.</td></tr>
           <tr><td><code>{@link #IgnoreWindowInsetsFrameLayout_ignoreWindowInsetsLeft com.support.panel:ignoreWindowInsetsLeft}</code></td><td>Ensure the view can get WindowInsets.left when receive the WindowInsets.</td></tr>
           <tr><td><code>{@link #IgnoreWindowInsetsFrameLayout_ignoreWindowInsetsRight com.support.panel:ignoreWindowInsetsRight}</code></td><td>Ensure the view can get WindowInsets.right when receive the WindowInsets.</td></tr>
           <tr><td><code>{@link #IgnoreWindowInsetsFrameLayout_ignoreWindowInsetsTop com.support.panel:ignoreWindowInsetsTop}</code></td><td>Ensure the view can get WindowInsets.top when receive the WindowInsets.</td></tr>
           </table>
           @see #IgnoreWindowInsetsFrameLayout_ignoreWindowInsetsBottom
           @see #IgnoreWindowInsetsFrameLayout_ignoreWindowInsetsLeft
           @see #IgnoreWindowInsetsFrameLayout_ignoreWindowInsetsRight
           @see #IgnoreWindowInsetsFrameLayout_ignoreWindowInsetsTop
         */
    public static int[] IgnoreWindowInsetsFrameLayout = {
      2130969862, 2130969863, 2130969864, 2130969865
    };

    /**
      <p>This symbol is the offset where the {@link com.support.panel.R.attr#ignoreWindowInsetsBottom}
      attribute's value can be found in the {@link #IgnoreWindowInsetsFrameLayout} array.


<p>May be a boolean value, such as "<code>true</code>" or "<code>false</code>".
      @attr description
      Ensure the view can get WindowInsets.bottom when receive the WindowInsets.
      @attr name com.support.panel:ignoreWindowInsetsBottom
    */
    public static int IgnoreWindowInsetsFrameLayout_ignoreWindowInsetsBottom = 0;

    /**
      <p>This symbol is the offset where the {@link com.support.panel.R.attr#ignoreWindowInsetsLeft}
      attribute's value can be found in the {@link #IgnoreWindowInsetsFrameLayout} array.


<p>May be a boolean value, such as "<code>true</code>" or "<code>false</code>".
      @attr description
      Ensure the view can get WindowInsets.left when receive the WindowInsets.
      @attr name com.support.panel:ignoreWindowInsetsLeft
    */
    public static int IgnoreWindowInsetsFrameLayout_ignoreWindowInsetsLeft = 1;

    /**
      <p>This symbol is the offset where the {@link com.support.panel.R.attr#ignoreWindowInsetsRight}
      attribute's value can be found in the {@link #IgnoreWindowInsetsFrameLayout} array.


<p>May be a boolean value, such as "<code>true</code>" or "<code>false</code>".
      @attr description
      Ensure the view can get WindowInsets.right when receive the WindowInsets.
      @attr name com.support.panel:ignoreWindowInsetsRight
    */
    public static int IgnoreWindowInsetsFrameLayout_ignoreWindowInsetsRight = 2;

    /**
      <p>This symbol is the offset where the {@link com.support.panel.R.attr#ignoreWindowInsetsTop}
      attribute's value can be found in the {@link #IgnoreWindowInsetsFrameLayout} array.


<p>May be a boolean value, such as "<code>true</code>" or "<code>false</code>".
      @attr description
      Ensure the view can get WindowInsets.top when receive the WindowInsets.
      @attr name com.support.panel:ignoreWindowInsetsTop
    */
    public static int IgnoreWindowInsetsFrameLayout_ignoreWindowInsetsTop = 3;

    private styleable() {}
  }
}
