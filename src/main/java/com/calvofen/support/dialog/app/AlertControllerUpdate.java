/*
 * Builds the content of an AppDialog from builder-style parameters. AlertParams gathers titles,
 * messages, items, adapters and custom views; its apply() copies them into an
 * AlertControllerUpdate and, for lists, inflates a RecycleListView and chooses its adapter. show()
 * then sets the alert layout as the dialog's content, sizes and positions the window when
 * ColorUtil allows it, and calls setupView to fill the message, title and custom panels and bind
 * the list. apply() must run before show(), because setupView only reads the fields that apply()
 * has set; after show, setTitle and setMessage also update the views that setupView found.
 */
package com.calvofen.support.dialog.app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import color.support.v7.app.AppDialog;
import color.support.v7.appcompat.R;
import color.support.v7.internal.widget.StyledAttributes;
import com.calvofen.support.util.ColorUtil;
import marker.annotation.Modification;

public class AlertControllerUpdate {
    private final Context context;
    private final AppDialog dialog;
    private final Window window;
    /**
     * Title and message are kept so that setupView can apply them once the layout is inflated; the
     * matching TextView fields stay null until then, which is why the setters check them.
     */
    private CharSequence title;
    private CharSequence message;
    private ListView listView;
    private View customView;
    private int customLayoutId;
    private View customTitleView;
    private ListAdapter adapter;
    private ScrollView scrollView;
    private boolean forceInverseBackground;
    private TextView messageView;
    private TextView titleView;

    private ImageView iconView;

    /**
     * The three layout ids are fixed here; listLayout and listItemLayout are read directly by
     * AlertParams.createListView through the controller reference, and alertLayout becomes the
     * dialog content in show().
     */
    public AlertControllerUpdate(Context context, AppDialog dialog, Window window) {
        this.context = context;
        this.dialog = dialog;
        this.window = window;

        listItemLayout = R.layout.oppo_select_dialog_item_update;
        listLayout = R.layout.oppo_select_dialog_update;
        alertLayout = R.layout.oppo_alert_dialog_update;
    }

    /**
     * setupMessage runs first because it may swap the scroll view out for the list view, and the
     * list-binding step at the end expects that list view to be in place already.
     */
    private void setupView() {
        final ViewGroup contentPanel = (ViewGroup) window.findViewById(R.id.contentPanel);
        setupMessage(contentPanel);

        final ViewGroup topPanel = (ViewGroup) window.findViewById(R.id.topPanel);
        final StyledAttributes styledAttributes = StyledAttributes.obtain(context, null,
                R.styleable.AlertDialog,
                R.attr.supportAlertDialogStyle, 0);

        setupTitle(topPanel);

        final FrameLayout customPanel = (FrameLayout) window.findViewById(R.id.customPanel);
        View customView;
        // An explicit view takes precedence over a layout id. Each setter clears the other, so
        // normally at most one of them is set.
        if (this.customView != null) {
            customView = this.customView;
        } else if (customLayoutId != 0) {
            final LayoutInflater inflater = LayoutInflater.from(context);
            View customPanelView = inflater.inflate(customLayoutId, customPanel, false);
            customView = customPanelView;
        } else {
            customView = null;
        }
        boolean hasCustomView = customView != null;
        // ALT_FOCUSABLE_IM is set unless the custom view holds a text editor, so a dialog with
        // nothing to type in does not call up the input method.
        if (!hasCustomView || !containsTextEditor(customView)) {
            window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }

        if (hasCustomView) {
            FrameLayout custom = (FrameLayout) window.findViewById(R.id.custom);
            custom.addView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (viewSpacingSpecified) {
                custom.setPadding(
                        viewSpacingLeft, viewSpacingTop, viewSpacingRight, viewSpacingBottom);
            }
            // When a list and a custom view appear together, weight 0 stops the custom panel from
            // taking a share of the spare height by weight.
            if (listView != null) {
                ((LinearLayout.LayoutParams) customPanel.getLayoutParams()).weight = 0;
            }
        } else {
            customPanel.setVisibility(View.GONE);
        }

        if (listView != null && adapter != null) {
            listView.setAdapter(adapter);
            // -1 means no checked row. For example, a checkedItem of 2 marks the third row as
            // checked and scrolls it into view.
            final int checkedItem = this.checkedItem;
            if (checkedItem > -1) {
                listView.setItemChecked(checkedItem, true);
                listView.setSelection(checkedItem);
            }
            listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        styledAttributes.recycle();
    }

    /**
     * Depth-first recursive search that stops at the first view reporting itself a text editor.
     * Children are visited from last to first; a view that is neither an editor nor a ViewGroup
     * ends that branch with false.
     */
    static boolean containsTextEditor(View v) {
        if (v.onCheckIsTextEditor()) {
            return true;
        }

        if (!(v instanceof ViewGroup)) {
            return false;
        }

        ViewGroup vg = (ViewGroup) v;
        int i = vg.getChildCount();
        while (i > 0) {
            i--;
            View child = vg.getChildAt(i);
            if (containsTextEditor(child)) {
                return true;
            }
        }

        return false;
    }

    @Modification(level = Modification.Level.CHANGE_CODE, note = "Alex.Doe@Dev.SDK : Modify for Change the display position of dialog; Sam.Roe@Dev.SDK, 2015-05-19 : Add for ColorOS 3.0 Dialog", property = Modification.Property.ROM)
    public void show() {
        // Window features have to be requested before the content view is set, so the no-title
        // request must come before setContentView.
        dialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(getAlertLayoutId());

        if (ColorUtil.shouldCustomizeDialog(context)) {
            boolean isPortrait =
                    context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

            WindowManager.LayoutParams params = window.getAttributes();
            TypedArray typedArray = context.obtainStyledAttributes(null,
                    R.styleable.ColorAlertDialog, android.R.attr.alertDialogStyle, 0);

            // The landscape case uses heightPixels, which is the short side there. On a 1080×2340
            // screen the width is 1080 in portrait (widthPixels) and also 1080 in landscape
            // (heightPixels of 2340×1080), so the dialog keeps one width in both orientations.
            int width = isPortrait ? displayMetrics.widthPixels : displayMetrics.heightPixels;
            // The height comes from the theme's ColorAlertDialog style and defaults to
            // WRAP_CONTENT when the attribute is absent.
            int height = typedArray.getLayoutDimension(R.styleable.ColorAlertDialog_colorWindowLayoutHeight, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (context != null) {
                // alpha animation
                params.windowAnimations = R.style.Animation_ColorSupport_Dialog_Alpha;
                window.setAttributes(params);

                int gravity = typedArray.getInt(R.styleable.ColorAlertDialog_colorWindowGravity, Gravity.CENTER);
                window.setGravity(gravity);
            }

            // setLayout runs after the animation and gravity changes so that the computed width
            // and height are the final window size.
            window.setLayout(width, height);
            typedArray.recycle();
        }

        // setupView comes last because it looks views up in the layout that setContentView has
        // just inflated.
        setupView();
    }

    /**
     * Sets a custom title.
     */
    public void setCustomTitleView(View customTitleView) {
        // Only setupTitle reads this, and setupTitle only runs inside show(), so it must be set
        // before show().
        this.customTitleView = customTitleView;
    }

    /**
     * Set the message text to display.
     */
    public void setMessage(CharSequence message) {
        this.message = message;

        if (messageView != null) {
            messageView.setText(message);
        }
    }

    private int alertLayout;

    private int getAlertLayoutId() {
        return alertLayout;
    }

    /**
     * Sets a layout resource to inflate as the custom view.
     */
    public void setCustomLayoutId(int resId) {
        // The view is cleared because setupView prefers customView over a layout id, and the
        // spacing flag is reset because spacing belongs to setCustomViewWithSpacing.
        customView = null;
        customLayoutId = resId;
        viewSpacingSpecified = false;
    }

    /**
     * Sets a custom view to be placed after the title.
     */
    public void setCustomView(View v) {
        customView = v;
        customLayoutId = 0;
        viewSpacingSpecified = false;
    }

    private boolean viewSpacingSpecified = false;
    private int viewSpacingLeft;
    private int viewSpacingTop;
    private int viewSpacingRight;
    private int viewSpacingBottom;

    /**
     * Set a custom view to be placed after the title.
     */
    public void setCustomViewWithSpacing(View v,
                                         int viewSpacingLeft, int viewSpacingTop, int viewSpacingRight, int viewSpacingBottom) {
        this.customView = v;
        customLayoutId = 0;
        // In setupView these four values become padding on the custom frame, and only when this
        // flag is true.
        viewSpacingSpecified = true;
        this.viewSpacingLeft = viewSpacingLeft;
        this.viewSpacingTop = viewSpacingTop;
        this.viewSpacingRight = viewSpacingRight;
        this.viewSpacingBottom = viewSpacingBottom;
    }

    /**
     * Set the title text to display.
     */
    public void setTitle(CharSequence title) {
        this.title = title;

        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Set forceInverseBackground.
     */
    public void setForceInverseBackground(boolean forceInverseBackground) {
        this.forceInverseBackground = forceInverseBackground;
    }

    public ListView getListView() {
        return listView;
    }

    /**
     * Sets up the title area.
     *
     * @return false if the title panel was hidden.
     */
    private boolean setupTitle(ViewGroup topPanel) {
        // A custom title goes in at index 0 of topPanel and hides the built-in template. Otherwise
        // a non-empty title fills alertTitle and the icon is chosen from a resource id first, then
        // a drawable. With neither, the icon's padding moves to the title and the icon is hidden.
        // A null or empty title hides the whole top panel and makes the method return false.
        boolean hasTitle = true;

        if (customTitleView != null) {
            // Add the custom title view directly to the topPanel layout
            final ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            topPanel.addView(customTitleView, 0, lp);

            // Hide the title template
            View titleTemplate = window.findViewById(R.id.title_template);
            titleTemplate.setVisibility(View.GONE);
        } else {
            iconView = (ImageView) window.findViewById(R.id.icon);

            if (!TextUtils.isEmpty(title)) {
                titleView = (TextView) window.findViewById(R.id.alertTitle);
                titleView.setText(title);

                if (iconId != 0) {
                    iconView.setImageResource(iconId);
                } else if (icon != null) {
                    iconView.setImageDrawable(icon);
                } else {
                    titleView.setPadding(iconView.getPaddingLeft(), iconView.getPaddingTop(),
                            iconView.getPaddingRight(), iconView.getPaddingBottom());
                    iconView.setVisibility(View.GONE);
                }
            } else {
                // Hide the title template
                View titleTemplate = window.findViewById(R.id.title_template);
                titleTemplate.setVisibility(View.GONE);
                iconView.setVisibility(View.GONE);
                topPanel.setVisibility(View.GONE);
                hasTitle = false;
            }
        }

        return hasTitle;
    }

    private int iconId = 0;
    private Drawable icon;

    private int checkedItem = -1;
    private int selectedItem = -1;

    private int listLayout;
    private int listItemLayout;

    /**
     * Array adapter that applies an optional text colour and fake bold style to each row and gives
     * list rows a top-to-bottom background sequence. Row ids equal positions, which lets
     * hasStableIds return true.
     */
    private static class ItemStyleAdapter extends ArrayAdapter<CharSequence> {

        private ListItems.Style[] itemStyles;
        private int textViewResourceId;
        private boolean stableIds;
        private int textStyle;

        public ItemStyleAdapter(Context context, int resource,
                                int textViewResourceId, CharSequence[] objects) {
            super(context, resource, textViewResourceId, objects);
        }

        public ItemStyleAdapter(Context context, int resource,
                                int textViewResourceId, CharSequence[] objects, ListItems.Style[] itemStyles) {
            super(context, resource, textViewResourceId, objects);
            this.itemStyles = itemStyles;
            this.textViewResourceId = textViewResourceId;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = super.getView(position, convertView, parent);
            TextView tv;
            if (v != null) {
                tv = (TextView) v.findViewById(textViewResourceId);
                // Entries are looked up by position, so itemStyles is meant to line up with the
                // item array; a null entry or a null property leaves the row as the layout defines
                // it.
                if (itemStyles != null && itemStyles[position] != null) {
                    if (itemStyles[position].getTextColor() != null) {
                        tv.setTextColor(itemStyles[position].getTextColor());
                    }
                    if (itemStyles[position].getBold() != null) {
                        // Fake bold thickens the glyphs through the paint rather than by switching
                        // to a bold typeface.
                        tv.getPaint().setFakeBoldText(itemStyles[position].getBold());
                    }
                }
            }
            // delete alert dialog, setting bg for list item
            int count = getCount();
            if (count > 1) {
                if (position == count - 1) {
                    v.setBackgroundResource(R.drawable.color_delete_alert_dialog_list_bottom);
                } else {
                    v.setBackgroundResource(R.drawable.color_delete_alert_dialog_list_middle);
                }
            }
            return v;
        }

    }

    /**
     * Holds values from the builder; nothing reaches the controller until apply() runs.
     */
    public static class AlertParams {
        public final Context context;
        public final LayoutInflater inflater;

        public CharSequence title;

        public CharSequence message;

        public View customTitleView;

        public View customView;

        public int layoutId;

        public OnPrepareListViewListener onPrepareListViewListener;

        public boolean viewSpacingSpecified = false;

        public int viewSpacingLeft;

        public int viewSpacingTop;

        public int viewSpacingRight;

        public int viewSpacingBottom;

        public boolean forceInverseBackground;

        public ListAdapter adapter;

        public AdapterView.OnItemSelectedListener itemSelectedListener;

        public CharSequence[] items;

        public DialogInterface.OnClickListener itemClickListener;

        public boolean[] checkedItems;

        public int checkedItem = -1;

        public boolean cancelable = true;
        public DialogInterface.OnCancelListener onCancelListener;

        public DialogInterface.OnDismissListener onDismissListener;

        public Cursor cursor;

        public String labelColumn;

        public String idColumn;

        public AlertParams(Context context) {
            this.context = context;
            // The default is true; createListView copies cancelable into the list, not this field.
            recycleOnMeasure = true;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public interface OnPrepareListViewListener {

            /**
             * Called before the ListView is bound to an adapter.
             * This can be used to prepare the ListView before it is attached
             * to its adapter.
             *
             * @param listView The ListView that will be shown in the dialog.
             */
            public void onPrepareListView(ListView listView);
        }

        public boolean recycleOnMeasure;

        /**
         * The adapter is chosen in this order: a cursor wins over a supplied adapter, and a
         * supplied adapter wins over the item array. A cursor is shown through a
         * SimpleCursorAdapter that maps labelColumn into text1. The adapter is only stored here;
         * setupView attaches it to the list later.
         */
        private void createListView(final AlertControllerUpdate dialog) {
            RecycleListView listView = (RecycleListView)
                    inflater.inflate(dialog.listLayout, null);
            // Pick the adapter that backs the list
            final ListAdapter adapter;
            final int layout = dialog.listItemLayout;
            if (cursor == null) {
                if (this.adapter != null) {
                    adapter = this.adapter;
                } else {
                    adapter = new ItemStyleAdapter(context, layout,
                            android.R.id.text1, items, itemStyles);
                }
            } else {
                adapter = new SimpleCursorAdapter(context, layout, cursor,
                        new String[]{labelColumn}, new int[]{android.R.id.text1});

            }

            // The listener sees the list before setupView gives it an adapter, matching the
            // contract stated on OnPrepareListViewListener.
            if (onPrepareListViewListener != null) {
                onPrepareListViewListener.onPrepareListView(listView);
            }

            dialog.adapter = adapter;
            dialog.checkedItem = checkedItem;

            if (itemClickListener != null) {
                // A click reports the row position to the client's listener first and then
                // dismisses the dialog, so each item click closes it.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                    	itemClickListener.onClick(dialog.dialog, position);
                        dialog.dialog.dismiss();
                    }
                });
            }

            if (itemSelectedListener != null) {
                listView.setOnItemSelectedListener(itemSelectedListener);
            }
            // Copies cancelable into the list's recycleOnMeasure flag, which is read back through
            // isRecycleOnMeasure.
            listView.recycleOnMeasure = cancelable;
            // A transparent selector means no highlight is drawn for pressed or selected rows,
            // leaving the row backgrounds visible.
            listView.setSelector(R.color.oppo_transparence);
            dialog.listView = listView;
        }

        public ListItems.Style[] itemStyles;

        /**
         * A custom title replaces the text title, and a custom view replaces a layout id. The list
         * is built whenever items, a cursor or an adapter are present, and it can sit alongside a
         * custom view.
         */
        public void apply(AlertControllerUpdate dialog) {
            if (customTitleView != null) {
                dialog.setCustomTitleView(customTitleView);
            } else {
                if (title != null) {
                    dialog.setTitle(title);
                }
            }
            if (message != null) {
                dialog.setMessage(message);
            }
            if (forceInverseBackground) {
                dialog.setForceInverseBackground(true);
            }

            // For a list, the client can either supply an array of items or an
            // adapter or a cursor
            if ((items != null) || (cursor != null) || (adapter != null)) {
                createListView(dialog);
            }
            if (customView != null) {
                if (viewSpacingSpecified) {
                    dialog.setCustomViewWithSpacing(customView,
                            viewSpacingLeft, viewSpacingTop, viewSpacingRight,
                            viewSpacingBottom);
                } else {
                    dialog.setCustomView(customView);
                }
            } else if (layoutId != 0) {
                dialog.setCustomLayoutId(layoutId);
            }
        }
    }

    /**
     * A ListView that carries a recycleOnMeasure flag, exposed through isRecycleOnMeasure.
     */
    public static class RecycleListView extends ListView {
        boolean recycleOnMeasure = true;

        public RecycleListView(Context context) {
            super(context);
        }

        public RecycleListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public RecycleListView(Context context, AttributeSet attrs,
                               int defStyle) {
            super(context, attrs, defStyle);
        }

        public RecycleListView(Context context, AttributeSet attrs,
                               int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        protected boolean isRecycleOnMeasure() {
            return recycleOnMeasure;
        }
    }

    /**
     * If the layout has no message view, nothing is changed. If a message is set, its text is
     * shown and the method returns there, so the list swap below happens only when there is no
     * message. In that case the message view is hidden and removed, and then the list takes the
     * scroll view's place at the same child index with MATCH_PARENT size, or, without a list, the
     * scroll view's parent is hidden.
     */
    private void setupMessage(final ViewGroup contentPanel) {
        scrollView = (ScrollView) window.findViewById(R.id.scrollView);
        scrollView.setFocusable(false);
        messageView = (TextView) window.findViewById(android.R.id.message);

        if (messageView == null) {
            return;
        }

        if (message != null) {
            messageView.setText(message);
            return;
        } else {
            messageView.setVisibility(View.GONE);
            scrollView.removeView(messageView);
        }

        if (listView != null) {
            ViewGroup scrollParent = (ViewGroup) scrollView.getParent();
            final int childIndex = scrollParent.indexOfChild(scrollView);
            scrollParent.removeViewAt(childIndex);
            scrollParent.addView(listView, childIndex, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            ((ViewGroup) scrollView.getParent()).setVisibility(View.GONE);
        }
    }
}
