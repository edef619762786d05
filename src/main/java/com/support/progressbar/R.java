package com.support.progressbar;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int brightness = 2130968764;
        public static int couiAutoPlay = 2130969027;
        public static int couiCircleMax = 2130969073;
        public static int couiCircleProgress = 2130969074;
        public static int couiCircleProgressBarBgCircleColor = 2130969075;
        public static int couiCircleProgressBarColor = 2130969076;
        public static int couiCircleProgressBarHeight = 2130969077;
        public static int couiCircleProgressBarLargeStyle = 2130969078;
        public static int couiCircleProgressBarMediumStyle = 2130969079;
        public static int couiCircleProgressBarStyle = 2130969080;
        public static int couiCircleProgressBarType = 2130969081;
        public static int couiCircleProgressBarWidth = 2130969082;
        public static int couiCircularErrorDrawableTint = 2130969083;
        public static int couiCircularMax = 2130969084;
        public static int couiCircularPauseDrawableTint = 2130969085;
        public static int couiCircularProgress = 2130969086;
        public static int couiCircularProgressBarColor = 2130969087;
        public static int couiCircularProgressBarHeight = 2130969088;
        public static int couiCircularProgressBarLargeStyle = 2130969089;
        public static int couiCircularProgressBarMediumStyle = 2130969090;
        public static int couiCircularProgressBarSize = 2130969091;
        public static int couiCircularProgressBarStyle = 2130969092;
        public static int couiCircularProgressBarTrackColor = 2130969093;
        public static int couiCircularProgressBarType = 2130969094;
        public static int couiCircularProgressBarWidth = 2130969095;
        public static int couiDefaultDrawable = 2130969197;
        public static int couiHorizontalProgressBarBackgroundColor = 2130969257;
        public static int couiHorizontalProgressBarProgressColor = 2130969258;
        public static int couiHorizontalProgressBarStyle = 2130969259;
        public static int couiHorizontalProgressNeedRadius = 2130969260;
        public static int couiInstallDefaultColor = 2130969275;
        public static int couiInstallGiftBg = 2130969276;
        public static int couiInstallLoadProgressCircleStyle = 2130969277;
        public static int couiInstallLoadProgressLargeStyle = 2130969278;
        public static int couiInstallLoadProgressSmallStyle = 2130969279;
        public static int couiInstallLoadProgressStyle = 2130969280;
        public static int couiInstallPadding = 2130969281;
        public static int couiInstallTextsize = 2130969282;
        public static int couiInstallTextview = 2130969283;
        public static int couiInstallViewHeight = 2130969284;
        public static int couiInstallViewWidth = 2130969285;
        public static int couiLoadProgressColor = 2130969302;
        public static int couiLoadProgressStyle = 2130969303;
        public static int couiLoadingType = 2130969304;
        public static int couiLoadingViewBgCircleColor = 2130969305;
        public static int couiLoadingViewColor = 2130969306;
        public static int couiLoadingViewHeight = 2130969307;
        public static int couiLoadingViewLargeStyle = 2130969308;
        public static int couiLoadingViewMediumStyle = 2130969309;
        public static int couiLoadingViewStyle = 2130969310;
        public static int couiLoadingViewType = 2130969311;
        public static int couiLoadingViewWidth = 2130969312;
        public static int couiLottieLoadingJsonName = 2130969314;
        public static int couiLottieLoadingRawRes = 2130969315;
        public static int couiLottieLoadingViewHeight = 2130969316;
        public static int couiLottieLoadingViewStyle = 2130969317;
        public static int couiLottieLoadingViewWidth = 2130969318;
        public static int couiMax = 2130969325;
        public static int couiProgress = 2130969356;
        public static int couiProgressbarBackgroundColorDisabled = 2130969357;
        public static int couiProgressbarBackgroundColorNormal = 2130969358;
        public static int couiProgressbarProgressColorDisabled = 2130969359;
        public static int couiRepeatCount = 2130969364;
        public static int couiSeekBarProgressColorDisabled = 2130969405;
        public static int couiSmallLottieLoadingViewHeight = 2130969416;
        public static int couiSmallLottieLoadingViewWidth = 2130969417;
        public static int couiState = 2130969421;
        public static int couiStyle = 2130969430;
        public static int couiTextFix = 2130969517;
        public static int couiThemeColor = 2130969523;
        public static int couiThemeColorSecondary = 2130969524;
        public static int couiThemeTextColor = 2130969526;
        public static int couiTransferProgressStyle = 2130969539;
        public static int couiUploadProgressStyle = 2130969543;
        public static int coui_state_default = 2130969554;
        public static int coui_state_fail = 2130969555;
        public static int coui_state_ing = 2130969556;
        public static int coui_state_wait = 2130969558;
        public static int disabledColor = 2130969609;
        public static int loadingButtonNeedVibrate = 2130970079;
        public static int loadingTips = 2130970082;

        private attr() {
        }
    }

    public static final class color {
        public static int couiLoadingViewMediumColor = 2131100129;
        public static int coui_circular_progress_shadow_color = 2131100519;
        public static int coui_circular_progressbar_default_track_primary_tint = 2131100520;
        public static int coui_circular_progressbar_default_track_secondary_tint = 2131100521;
        public static int coui_install_load_progress_circle_color_pause = 2131101009;
        public static int coui_install_load_progress_circle_color_reload = 2131101010;
        public static int coui_install_load_progress_text_color_in_progress = 2131101011;
        public static int coui_loading_view_backgroud_circle__default_color = 2131101031;
        public static int coui_loading_view_default_color = 2131101032;
        public static int coui_progressbar_background_color_disabled = 2131101100;
        public static int coui_progressbar_background_color_normal = 2131101101;
        public static int coui_progressbar_background_dark_color_disabled = 2131101102;
        public static int coui_progressbar_background_dark_color_normal = 2131101103;
        public static int coui_progressbar_background_light_color_disabled = 2131101104;
        public static int coui_progressbar_background_light_color_normal = 2131101105;
        public static int coui_progressbar_background_selector = 2131101106;
        public static int coui_progressbar_color_disabled = 2131101107;
        public static int coui_progressbar_dark_color_disabled = 2131101108;
        public static int coui_progressbar_light_color_disabled = 2131101109;
        public static int coui_progressbar_progress_color_disabled = 2131101110;
        public static int coui_progressbar_progress_dark_color_disabled = 2131101111;
        public static int coui_progressbar_progress_light_color_disabled = 2131101112;
        public static int coui_progressbar_progress_selector = 2131101113;
        public static int coui_tint_selector = 2131101184;
        public static int coui_upload_or_download_paintcolor = 2131101195;

        private color() {
        }
    }

    public static final class dimen {
        public static int coui_circle_loading_large_strokewidth = 2131165624;
        public static int coui_circle_loading_medium_strokewidth = 2131165625;
        public static int coui_circle_loading_strokewidth = 2131165626;
        public static int coui_circular_progress_default_length = 2131165627;
        public static int coui_circular_progress_default_padding = 2131165628;
        public static int coui_circular_progress_error_diameter = 2131165629;
        public static int coui_circular_progress_error_icon_circle_bias = 2131165630;
        public static int coui_circular_progress_error_icon_circle_radius = 2131165631;
        public static int coui_circular_progress_error_icon_rect_bias = 2131165632;
        public static int coui_circular_progress_error_icon_rect_height = 2131165633;
        public static int coui_circular_progress_error_icon_rect_width = 2131165634;
        public static int coui_circular_progress_error_stroke_width = 2131165635;
        public static int coui_circular_progress_large_length = 2131165636;
        public static int coui_circular_progress_large_stroke_width = 2131165637;
        public static int coui_circular_progress_medium_length = 2131165638;
        public static int coui_circular_progress_medium_stroke_width = 2131165639;
        public static int coui_circular_progress_pause_icon_rect_gap = 2131165640;
        public static int coui_circular_progress_pause_icon_rect_height = 2131165641;
        public static int coui_circular_progress_pause_icon_rect_radius = 2131165642;
        public static int coui_circular_progress_pause_icon_rect_width = 2131165643;
        public static int coui_circular_progress_shadow_radius = 2131165644;
        public static int coui_circular_progress_shadow_x_bias = 2131165645;
        public static int coui_circular_progress_shadow_y_bias = 2131165646;
        public static int coui_install_download_progress_circle_height = 2131165944;
        public static int coui_install_download_progress_circle_round_border_radius = 2131165945;
        public static int coui_install_download_progress_circle_width = 2131165946;
        public static int coui_install_download_progress_default_circle_radius = 2131165947;
        public static int coui_install_download_progress_height = 2131165948;
        public static int coui_install_download_progress_height_large = 2131165949;
        public static int coui_install_download_progress_round_border_radius = 2131165950;
        public static int coui_install_download_progress_round_border_radius_offset = 2131165951;
        public static int coui_install_download_progress_round_border_radius_small = 2131165952;
        public static int coui_install_download_progress_textsize = 2131165953;
        public static int coui_install_download_progress_textsize_large = 2131165954;
        public static int coui_install_download_progress_width = 2131165955;
        public static int coui_install_download_progress_width_in_foreign_language = 2131165956;
        public static int coui_install_download_progress_width_large = 2131165957;
        public static int coui_loading_large_height = 2131165995;
        public static int coui_loading_large_width = 2131165996;
        public static int coui_loading_max_large_height = 2131165997;
        public static int coui_loading_max_large_width = 2131165998;
        public static int coui_loading_menu_icon_margin_horizontal = 2131165999;
        public static int coui_loading_small_height = 2131166000;
        public static int coui_loading_small_width = 2131166001;
        public static int coui_loading_small_width_in_menu = 2131166002;
        public static int coui_loading_textview_bottom_margin = 2131166003;
        public static int coui_loading_textview_left_margin = 2131166004;
        public static int coui_loading_textview_top_margin = 2131166005;
        public static int coui_loading_textview_top_margin_small = 2131166006;
        public static int coui_loading_view_default_height = 2131166007;
        public static int coui_loading_view_default_length = 2131166008;
        public static int coui_loading_view_default_width = 2131166009;
        public static int coui_loading_view_large_height = 2131166010;
        public static int coui_loading_view_large_width = 2131166011;
        public static int coui_loading_view_medium_height = 2131166012;
        public static int coui_loading_view_medium_width = 2131166013;
        public static int coui_loading_view_refresh_height = 2131166014;
        public static int coui_loading_view_refresh_width = 2131166015;
        public static int coui_lottie_loading_view_large_height = 2131166016;
        public static int coui_lottie_loading_view_large_width = 2131166017;
        public static int coui_lottie_loading_view_small_height = 2131166018;
        public static int coui_lottie_loading_view_small_width = 2131166019;
        public static int coui_upload_or_download_strokewidth = 2131166510;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int coui_install_load_progress_circle_load = 2131231898;
        public static int coui_install_load_progress_circle_pause = 2131231899;
        public static int coui_install_load_progress_circle_reload = 2131231900;
        public static int coui_progress_indeterminate_horizontal = 2131231933;
        public static int coui_progressbar_indeterminate1 = 2131231934;
        public static int coui_progressbar_indeterminate2 = 2131231935;
        public static int coui_progressbar_indeterminate3 = 2131231936;
        public static int coui_rate_star_big_half = 2131231937;
        public static int coui_rate_star_big_off = 2131231938;
        public static int coui_rate_star_big_on = 2131231939;
        public static int coui_rate_star_small_half = 2131231940;
        public static int coui_rate_star_small_off = 2131231941;
        public static int coui_rate_star_small_on = 2131231942;
        public static int coui_ratingbar_drawable_big = 2131231943;
        public static int coui_ratingbar_drawable_small = 2131231944;

        private drawable() {
        }
    }

    public static final class id {
        public static int bigRoundButton = 2131296406;
        public static int defaultSmallRoundButton = 2131296713;
        public static int default_type = 2131296716;
        public static int defualtUpOrDown = 2131296717;
        public static int failUpOrDown = 2131296818;
        public static int follow_theme = 2131296912;
        public static int installGift = 2131297012;
        public static int large = 2131297524;
        public static int large_animation = 2131297527;
        public static int large_animation_with_text_vertical = 2131297528;
        public static int large_size = 2131297529;
        public static int medium = 2131297913;
        public static int medium_size = 2131297914;
        public static int menu_loading_end = 2131297919;
        public static int menu_loading_start = 2131297920;
        public static int on_image = 2131298006;
        public static int small = 2131298294;
        public static int smallCircleButton = 2131298296;
        public static int small_animation = 2131298298;
        public static int small_animation_with_text_horizontal = 2131298299;
        public static int small_animation_with_text_vertical = 2131298300;
        public static int upingOrDowning = 2131299789;
        public static int waitUpOrDown = 2131300117;

        private id() {
        }
    }

    public static final class layout {
        public static int menu_loading_end = 2131493203;
        public static int menu_loading_start = 2131493204;

        private layout() {
        }
    }

    public static final class string {
        public static int coui_install_download_progress_textview = 2131951894;
        public static int coui_install_load_progress_apostrophe = 2131951895;
        public static int coui_loading_view_access_string = 2131951900;
        public static int coui_lottie_loading_large_dark_json = 2131951902;
        public static int coui_lottie_loading_large_json = 2131951903;
        public static int coui_lottie_loading_large_light_json = 2131951904;
        public static int coui_lottie_loading_small_dark_json = 2131951905;
        public static int coui_lottie_loading_small_json = 2131951906;
        public static int coui_lottie_loading_small_light_json = 2131951907;

        private string() {
        }
    }

    public static final class style {
        public static int COUIProgressHorizontal = 2132017642;
        public static int COUIRatingBarSmall = 2132017643;
        public static int Widget_COUI_COUICircleProgressBar = 2132018451;
        public static int Widget_COUI_COUICircleProgressBar_Large = 2132018452;
        public static int Widget_COUI_COUICircleProgressBar_Medium = 2132018453;
        public static int Widget_COUI_COUICircularProgressBar = 2132018454;
        public static int Widget_COUI_COUICircularProgressBar_Large = 2132018455;
        public static int Widget_COUI_COUICircularProgressBar_Large_FollowTheme = 2132018456;
        public static int Widget_COUI_COUICircularProgressBar_Large_OnImage = 2132018457;
        public static int Widget_COUI_COUICircularProgressBar_Medium = 2132018458;
        public static int Widget_COUI_COUICircularProgressBar_Medium_FollowTheme = 2132018459;
        public static int Widget_COUI_COUICircularProgressBar_Medium_OnImage = 2132018460;
        public static int Widget_COUI_COUICompProgressIndicator_SmallLottieViewStyleInMenu = 2132018461;
        public static int Widget_COUI_COUICompProgressIndicator_TipsTextView = 2132018462;
        public static int Widget_COUI_COUICompProgressIndicator_TipsTextView_Vertical = 2132018463;
        public static int Widget_COUI_COUILoadProgress = 2132018470;
        public static int Widget_COUI_COUILoadProgress_InstallDownload = 2132018471;
        public static int Widget_COUI_COUILoadProgress_InstallDownloadCircle = 2132018472;
        public static int Widget_COUI_COUILoadProgress_InstallDownloadLarge = 2132018473;
        public static int Widget_COUI_COUILoadProgress_InstallDownloadSmall = 2132018474;
        public static int Widget_COUI_COUILoadProgress_Transfer = 2132018475;
        public static int Widget_COUI_COUILoadingView = 2132018476;
        public static int Widget_COUI_COUILoadingView_Large = 2132018477;
        public static int Widget_COUI_COUILoadingView_Medium = 2132018478;
        public static int Widget_COUI_COUILottieLoadingView = 2132018479;
        public static int Widget_COUI_COUILottieLoadingView_Dark = 2132018480;
        public static int Widget_COUI_COUILottieLoadingView_Large = 2132018481;
        public static int Widget_COUI_COUILottieLoadingView_Large_Dark = 2132018482;
        public static int Widget_COUI_COUILottieLoadingView_Large_Light = 2132018483;
        public static int Widget_COUI_COUILottieLoadingView_Light = 2132018484;
        public static int Widget_COUI_ProgressBar = 2132018533;
        public static int Widget_COUI_ProgressBar_Horizontal = 2132018534;
        public static int Widget_COUI_ProgressBar_Inverse = 2132018535;
        public static int Widget_COUI_ProgressBar_Large = 2132018536;
        public static int Widget_COUI_ProgressBar_Large_Inverse = 2132018537;
        public static int Widget_COUI_ProgressBar_Small = 2132018538;
        public static int Widget_COUI_ProgressBar_Small_Inverse = 2132018539;
        public static int Widget_COUI_ProgressBar_Small_Title = 2132018540;

        private style() {
        }
    }

    public static final class styleable {
        public static int[] COUICircleProgressBar = {2130969073, 2130969074, 2130969075, 2130969076, 2130969077, 2130969081, 2130969082};
        public static int COUICircleProgressBar_couiCircleMax = 0;
        public static int COUICircleProgressBar_couiCircleProgress = 1;
        public static int COUICircleProgressBar_couiCircleProgressBarBgCircleColor = 2;
        public static int COUICircleProgressBar_couiCircleProgressBarColor = 3;
        public static int COUICircleProgressBar_couiCircleProgressBarHeight = 4;
        public static int COUICircleProgressBar_couiCircleProgressBarType = 5;
        public static int COUICircleProgressBar_couiCircleProgressBarWidth = 6;
        public static int[] COUICircularProgressBar = {2130969083, 2130969084, 2130969085, 2130969086, 2130969087, 2130969088, 2130969091, 2130969093, 2130969094, 2130969095};
        public static int COUICircularProgressBar_couiCircularErrorDrawableTint = 0;
        public static int COUICircularProgressBar_couiCircularMax = 1;
        public static int COUICircularProgressBar_couiCircularPauseDrawableTint = 2;
        public static int COUICircularProgressBar_couiCircularProgress = 3;
        public static int COUICircularProgressBar_couiCircularProgressBarColor = 4;
        public static int COUICircularProgressBar_couiCircularProgressBarHeight = 5;
        public static int COUICircularProgressBar_couiCircularProgressBarSize = 6;
        public static int COUICircularProgressBar_couiCircularProgressBarTrackColor = 7;
        public static int COUICircularProgressBar_couiCircularProgressBarType = 8;
        public static int COUICircularProgressBar_couiCircularProgressBarWidth = 9;
        public static int[] COUICompProgressIndicator = {2130969027, 2130969304, 2130969314, 2130969315, 2130969316, 2130969318, 2130969364, 2130969416, 2130969417, 2130969517, 2130970082};
        public static int COUICompProgressIndicator_couiAutoPlay = 0;
        public static int COUICompProgressIndicator_couiLoadingType = 1;
        public static int COUICompProgressIndicator_couiLottieLoadingJsonName = 2;
        public static int COUICompProgressIndicator_couiLottieLoadingRawRes = 3;
        public static int COUICompProgressIndicator_couiLottieLoadingViewHeight = 4;
        public static int COUICompProgressIndicator_couiLottieLoadingViewWidth = 5;
        public static int COUICompProgressIndicator_couiRepeatCount = 6;
        public static int COUICompProgressIndicator_couiSmallLottieLoadingViewHeight = 7;
        public static int COUICompProgressIndicator_couiSmallLottieLoadingViewWidth = 8;
        public static int COUICompProgressIndicator_couiTextFix = 9;
        public static int COUICompProgressIndicator_loadingTips = 10;
        public static int[] COUIHorizontalProgressBar = {2130969257, 2130969258, 2130969260};
        public static int COUIHorizontalProgressBar_couiHorizontalProgressBarBackgroundColor = 0;
        public static int COUIHorizontalProgressBar_couiHorizontalProgressBarProgressColor = 1;
        public static int COUIHorizontalProgressBar_couiHorizontalProgressNeedRadius = 2;
        public static int[] COUIInstallLoadProgress = {2130968764, 2130969275, 2130969276, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969430, 2130969523, 2130969524, 2130969526, 2130969609};
        public static int COUIInstallLoadProgress_brightness = 0;
        public static int COUIInstallLoadProgress_couiInstallDefaultColor = 1;
        public static int COUIInstallLoadProgress_couiInstallGiftBg = 2;
        public static int COUIInstallLoadProgress_couiInstallPadding = 3;
        public static int COUIInstallLoadProgress_couiInstallTextsize = 4;
        public static int COUIInstallLoadProgress_couiInstallTextview = 5;
        public static int COUIInstallLoadProgress_couiInstallViewHeight = 6;
        public static int COUIInstallLoadProgress_couiInstallViewWidth = 7;
        public static int COUIInstallLoadProgress_couiStyle = 8;
        public static int COUIInstallLoadProgress_couiThemeColor = 9;
        public static int COUIInstallLoadProgress_couiThemeColorSecondary = 10;
        public static int COUIInstallLoadProgress_couiThemeTextColor = 11;
        public static int COUIInstallLoadProgress_disabledColor = 12;
        public static int[] COUILoadProgress = {2130969197, 2130969302, 2130969325, 2130969356, 2130969421, 2130969554, 2130969555, 2130969556, 2130969558, 2130970079};
        public static int COUILoadProgress_couiDefaultDrawable = 0;
        public static int COUILoadProgress_couiLoadProgressColor = 1;
        public static int COUILoadProgress_couiMax = 2;
        public static int COUILoadProgress_couiProgress = 3;
        public static int COUILoadProgress_couiState = 4;
        public static int COUILoadProgress_coui_state_default = 5;
        public static int COUILoadProgress_coui_state_fail = 6;
        public static int COUILoadProgress_coui_state_ing = 7;
        public static int COUILoadProgress_coui_state_wait = 8;
        public static int COUILoadProgress_loadingButtonNeedVibrate = 9;
        public static int[] COUILoadingView = {2130969305, 2130969306, 2130969307, 2130969311, 2130969312};
        public static int COUILoadingView_couiLoadingViewBgCircleColor = 0;
        public static int COUILoadingView_couiLoadingViewColor = 1;
        public static int COUILoadingView_couiLoadingViewHeight = 2;
        public static int COUILoadingView_couiLoadingViewType = 3;
        public static int COUILoadingView_couiLoadingViewWidth = 4;
        public static int[] COUILottieLoadingView = {2130969314, 2130969316, 2130969318};
        public static int COUILottieLoadingView_couiLottieLoadingJsonName = 0;
        public static int COUILottieLoadingView_couiLottieLoadingViewHeight = 1;
        public static int COUILottieLoadingView_couiLottieLoadingViewWidth = 2;

        private styleable() {
        }
    }
}
