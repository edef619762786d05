package com.support.grid;

public final class R {

    private R() {
    }

    public static final class attr {

        public static int childGridNumber = 2130968828;
        public static int childHeight = 2130968829;
        public static int childMinHeight = 2130968831;
        public static int childMinWidth = 2130968832;
        public static int childWidth = 2130968834;
        public static int couiHorizontalGap = 2130969256;
        public static int couiListGridNumber = 2130969300;

        public static int couiRecyclerGridNumber = 2130969362;
        public static int couiVerticalGap = 2130969544;
        public static int gridMarginType = 2130969805;
        public static int gridNumber = 2130969806;
        public static int isParentChildHierarchy = 2130969910;
        public static int layout_gridNumber = 2130970034;
        public static int layout_percentMode = 2130970044;
        public static int maxHorizontalGap = 2130970164;
        public static int minHorizontalGap = 2130970182;
        public static int paddingSize = 2130970282;
        public static int paddingType = 2130970286;
        public static int percentIndentEnabled = 2130970302;
        public static int percentMode = 2130970303;
        public static int specificType = 2130970469;
        public static int underParent = 2130970865;

        private attr() {
        }
    }

    public static final class dimen {
        public static int coui_fragment_gap_width = 2131165823;
        public static int coui_main_fragment_max_width = 2131166020;
        public static int coui_main_fragment_min_width = 2131166021;
        public static int grid_guide_column_card_margin_end = 2131167810;
        public static int grid_guide_column_card_margin_start = 2131167811;
        public static int grid_guide_column_default_margin_end = 2131167812;
        public static int grid_guide_column_default_margin_start = 2131167813;
        public static int grid_guide_column_gap = 2131167814;

        private dimen() {
        }
    }

    public static final class id {
        public static int cardListType = 2131296464;
        public static int defaultType = 2131296714;
        public static int grid = 2131296934;
        public static int large = 2131297524;
        public static int listType = 2131297584;
        public static int paddingMode = 2131298022;
        public static int reMeasureMode = 2131298109;
        public static int small = 2131298294;
        public static int specificGapMode = 2131298317;
        public static int specificSizeMode = 2131298318;

        private id() {
        }
    }

    public static final class integer {
        public static int grid_guide_column_bottom_sheet_dialog = 2131361825;
        public static int grid_guide_column_preference = 2131361826;
        public static int grid_percent_card_list_flag = 2131361827;
        public static int grid_percent_list_flag = 2131361828;

        private integer() {
        }
    }

    public static final class styleable {

        public static int[] COUIGridLayout = {
                R.attr.childGridNumber,
                R.attr.childHeight,
                R.attr.childMinHeight,
                R.attr.childMinWidth,
                R.attr.childWidth,
                R.attr.couiHorizontalGap,
                R.attr.couiVerticalGap,
                R.attr.gridMarginType,
                R.attr.maxHorizontalGap,
                R.attr.minHorizontalGap,
                R.attr.specificType
        };
        public static int COUIGridLayout_childGridNumber = 0;
        public static int COUIGridLayout_childHeight = 1;
        public static int COUIGridLayout_childMinHeight = 2;
        public static int COUIGridLayout_childMinWidth = 3;
        public static int COUIGridLayout_childWidth = 4;
        public static int COUIGridLayout_couiHorizontalGap = 5;
        public static int COUIGridLayout_couiVerticalGap = 6;
        public static int COUIGridLayout_gridMarginType = 7;
        public static int COUIGridLayout_maxHorizontalGap = 8;
        public static int COUIGridLayout_minHorizontalGap = 9;
        public static int COUIGridLayout_specificType = 10;

        public static int[] COUIGridRecyclerView = {
                R.attr.childGridNumber,
                R.attr.childHeight,
                R.attr.childMinHeight,
                R.attr.childMinWidth,
                R.attr.childWidth,
                R.attr.couiHorizontalGap,
                R.attr.couiVerticalGap,
                R.attr.gridMarginType,
                R.attr.maxHorizontalGap,
                R.attr.minHorizontalGap,
                R.attr.specificType
        };
        public static int COUIGridRecyclerView_childGridNumber = 0;
        public static int COUIGridRecyclerView_childHeight = 1;
        public static int COUIGridRecyclerView_childMinHeight = 2;
        public static int COUIGridRecyclerView_childMinWidth = 3;
        public static int COUIGridRecyclerView_childWidth = 4;
        public static int COUIGridRecyclerView_couiHorizontalGap = 5;
        public static int COUIGridRecyclerView_couiVerticalGap = 6;
        public static int COUIGridRecyclerView_gridMarginType = 7;
        public static int COUIGridRecyclerView_maxHorizontalGap = 8;
        public static int COUIGridRecyclerView_minHorizontalGap = 9;
        public static int COUIGridRecyclerView_specificType = 10;

        public static int[] COUIPercentWidthConstraintLayout = {
                R.attr.gridNumber,
                R.attr.isParentChildHierarchy,
                R.attr.paddingSize,
                R.attr.paddingType,
                R.attr.percentIndentEnabled,
                R.attr.percentMode
        };
        public static int[] COUIPercentWidthConstraintLayout_Layout = {
                R.attr.layout_gridNumber,
                R.attr.layout_percentMode
        };
        public static int COUIPercentWidthConstraintLayout_Layout_layout_gridNumber = 0;
        public static int COUIPercentWidthConstraintLayout_Layout_layout_percentMode = 1;
        public static int COUIPercentWidthConstraintLayout_gridNumber = 0;
        public static int COUIPercentWidthConstraintLayout_isParentChildHierarchy = 1;
        public static int COUIPercentWidthConstraintLayout_paddingSize = 2;
        public static int COUIPercentWidthConstraintLayout_paddingType = 3;
        public static int COUIPercentWidthConstraintLayout_percentIndentEnabled = 4;
        public static int COUIPercentWidthConstraintLayout_percentMode = 5;

        public static int[] COUIPercentWidthFrameLayout = {
                R.attr.gridNumber,
                R.attr.isParentChildHierarchy,
                R.attr.paddingSize,
                R.attr.paddingType,
                R.attr.percentIndentEnabled,
                R.attr.percentMode
        };
        public static int[] COUIPercentWidthFrameLayout_Layout = {
                R.attr.layout_gridNumber,
                R.attr.layout_percentMode
        };
        public static int COUIPercentWidthFrameLayout_Layout_layout_gridNumber = 0;
        public static int COUIPercentWidthFrameLayout_Layout_layout_percentMode = 1;
        public static int COUIPercentWidthFrameLayout_gridNumber = 0;
        public static int COUIPercentWidthFrameLayout_isParentChildHierarchy = 1;
        public static int COUIPercentWidthFrameLayout_paddingSize = 2;
        public static int COUIPercentWidthFrameLayout_paddingType = 3;
        public static int COUIPercentWidthFrameLayout_percentIndentEnabled = 4;
        public static int COUIPercentWidthFrameLayout_percentMode = 5;

        public static int[] COUIPercentWidthLinearLayout = {
                R.attr.gridNumber,
                R.attr.isParentChildHierarchy,
                R.attr.paddingSize,
                R.attr.paddingType,
                R.attr.percentIndentEnabled,
                R.attr.percentMode
        };
        public static int[] COUIPercentWidthLinearLayout_Layout = {
                R.attr.layout_gridNumber,
                R.attr.layout_percentMode
        };
        public static int COUIPercentWidthLinearLayout_Layout_layout_gridNumber = 0;
        public static int COUIPercentWidthLinearLayout_Layout_layout_percentMode = 1;
        public static int COUIPercentWidthLinearLayout_gridNumber = 0;
        public static int COUIPercentWidthLinearLayout_isParentChildHierarchy = 1;
        public static int COUIPercentWidthLinearLayout_paddingSize = 2;
        public static int COUIPercentWidthLinearLayout_paddingType = 3;
        public static int COUIPercentWidthLinearLayout_percentIndentEnabled = 4;
        public static int COUIPercentWidthLinearLayout_percentMode = 5;

        public static int[] COUIPercentWidthListView = {
                R.attr.couiListGridNumber,
                R.attr.isParentChildHierarchy,
                R.attr.paddingSize,
                R.attr.paddingType,
                R.attr.percentIndentEnabled,
                R.attr.percentMode
        };
        public static int COUIPercentWidthListView_couiListGridNumber = 0;
        public static int COUIPercentWidthListView_isParentChildHierarchy = 1;
        public static int COUIPercentWidthListView_paddingSize = 2;
        public static int COUIPercentWidthListView_paddingType = 3;
        public static int COUIPercentWidthListView_percentIndentEnabled = 4;
        public static int COUIPercentWidthListView_percentMode = 5;

        public static int[] COUIPercentWidthRecyclerView = {
                R.attr.couiRecyclerGridNumber,
                R.attr.isParentChildHierarchy,
                R.attr.paddingSize,
                R.attr.paddingType
        };
        public static int COUIPercentWidthRecyclerView_couiRecyclerGridNumber = 0;
        public static int COUIPercentWidthRecyclerView_isParentChildHierarchy = 1;
        public static int COUIPercentWidthRecyclerView_paddingSize = 2;
        public static int COUIPercentWidthRecyclerView_paddingType = 3;

        public static int[] COUIPercentWidthRelativeLayout = {
                R.attr.gridNumber,
                R.attr.isParentChildHierarchy,
                R.attr.paddingSize,
                R.attr.paddingType,
                R.attr.percentIndentEnabled,
                R.attr.percentMode
        };
        public static int[] COUIPercentWidthRelativeLayout_Layout = {
                R.attr.layout_gridNumber,
                R.attr.layout_percentMode
        };
        public static int COUIPercentWidthRelativeLayout_Layout_layout_gridNumber = 0;
        public static int COUIPercentWidthRelativeLayout_Layout_layout_percentMode = 1;
        public static int COUIPercentWidthRelativeLayout_gridNumber = 0;
        public static int COUIPercentWidthRelativeLayout_isParentChildHierarchy = 1;
        public static int COUIPercentWidthRelativeLayout_paddingSize = 2;
        public static int COUIPercentWidthRelativeLayout_paddingType = 3;
        public static int COUIPercentWidthRelativeLayout_percentIndentEnabled = 4;
        public static int COUIPercentWidthRelativeLayout_percentMode = 5;

        private styleable() {
        }
    }
}
