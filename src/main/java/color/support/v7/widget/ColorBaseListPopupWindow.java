/*
 * Shows an adapter-backed drop-down list in a ColorBasePopupWindow anchored to a view, with an
 * optional prompt view above or below the list. Callers set size, offsets, gravity, modality and
 * listeners, then call show(), which measures the content (building the list on first use) and
 * either updates the visible popup or sizes and positions a new one. Adapter changes, scroll
 * gestures, presses inside the popup and key events feed back into show() or dismiss(). dismiss()
 * drops the list and content so the next show() rebuilds them. ForwardingListener lets a drag that
 * starts on a source view open the popup and steer the list's press and click state.
 */
package color.support.v7.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import color.support.v4.view.MotionEventCompat;
import color.support.v4.view.ViewPropertyAnimatorCompat;
import color.support.v4.widget.ListViewAutoScrollHelper;
import color.support.v7.appcompat.R;
import color.support.v7.internal.widget.ColorSpinner;
import color.support.v7.internal.widget.ListViewCompat;
import support.compat.text.util.LocaleLayoutUtils;

import java.lang.reflect.Method;

/**
 * The settings fields are read again on every show(), so setters take effect at the next show. The
 * list exists only from the first measureContentHeight call until dismiss.
 */
public class ColorBaseListPopupWindow {
    private static final String TAG = "ColorBaseListPopupWindow";
    private static final boolean DEBUG = false;
    private Context context;

    /** The maximum number of list items that can be visible. */
    int maxListCount = Integer.MAX_VALUE;

    /**
     * The position of the hint relative to the list.
     */
    private int hintPosition = HINT_ABOVE;

    /**
     * Created in the constructor through createPopupWindow, so a subclass can supply its own
     * window. Size, position, input mode and content are all applied to it.
     */
    protected ColorBasePopupWindow popup;

    private ListAdapter adapter;

    /**
     * Null until measureContentHeight builds it and null again after dismiss. Methods that read it
     * after an isShowing check rely on show having built it.
     */
    private DropDownListView dropDownList;

    /**
     * Only placed into the layout when the list is built, inside a vertical LinearLayout together
     * with the list.
     */
    private View promptView;

    /**
     * WRAP_CONTENT means the measured content height, MATCH_PARENT means the full available
     * height, and any other value is a height in pixels.
     */
    private int dropDownHeight = WRAP_CONTENT;
    /**
     * WRAP_CONTENT resolves to the anchor's width, MATCH_PARENT passes through to the window, and
     * any other value is a width in pixels.
     */
    private int dropDownWidth = WRAP_CONTENT;
    private int dropDownGravity = Gravity.NO_GRAVITY;

    /**
     * When true, measureContentHeight returns the full available height and show disables split
     * touch.
     */
    private boolean selectionPending = false;

    /**
     * Read only by show, where it takes part in the split-touch decision; it is not passed to the
     * popup.
     */
    private boolean focusable = false;
    /**
     * Marks verticalOffset as explicit. While it is false, measureContentHeight replaces
     * verticalOffset with the negated top padding of the background, and getVerticalOffset reports
     * 0.
     */
    private boolean verticalOffsetEnabled;
    private int horizontalOffset;
    private int verticalOffset;

    private DataSetObserver dataSetObserver;

    private AdapterView.OnItemClickListener itemClickListener;

    private AdapterView.OnItemSelectedListener itemSelectedListener;

    private Drawable listSelector;

    private View anchorView;

    /**
     * Posted by the touch interceptor 250 ms after a press inside the popup and cancelled on
     * release or dismiss. The scroll listener also runs it directly.
     */
    private final ForceShowRunnable forceShowRunnable
            = new ForceShowRunnable();

    private final PopupTouchListener touchListener
            = new PopupTouchListener();


    private final ScrollListener scrollListener
            = new ScrollListener();

    private final LayoutRunnable layoutRunnable
            = new LayoutRunnable();

    /**
     * The no-argument Handler binds to the looper of the thread that builds this object, so posted
     * runnables run on that thread.
     */
    private Handler handler = new Handler();

    /**
     * Built the first time measureContentHeight creates the list. When run, it shows the popup
     * only if the anchor exists and is attached to a window.
     */
    private Runnable showDropDownRunnable;

    /**
     * Scratch rectangle for background padding. After measureContentHeight it holds the padding,
     * or is empty when there is no background, and the width spec calculation reads it.
     */
    private Rect tempRect = new Rect();

    /**
     * Passed to the popup as its not-focusable input flag, and in inverted form to the list when
     * the list is built.
     */
    private boolean modal;

    /**
     * Holds the method found by reflection, or null if the lookup failed. In that case
     * applyClipToScreen does nothing.
     */
    private static Method setClipToScreenMethod;
    private int layoutDirection;

    static {
        try {
            // Looks up a declared method named c that takes a boolean. A missing method is only
            // logged, so construction never fails here.
            setClipToScreenMethod = ColorBasePopupWindow.class.getDeclaredMethod("c", boolean.class);
        } catch (NoSuchMethodException e) {
            Log.i(TAG, "Could not find method setClipToScreenEnabled() on PopupWindow. Oh well.");
        }
    }

    /** Value for {@link #setHintPosition(int)}: The hint is positioned above the anchor view. */
    public static final int HINT_ABOVE = 0;

    /** Value for {@link #setHintPosition(int)}: The hint is positioned below the anchor view. */
    public static final int HINT_BELOW = 1;

    /**
     * May be used to stretch the dropdown to
     * match the width of the parent view. This can be useful
     * when the contents of the dropdown align with the contents
     * of the parent view.
     *
     */
    public static final int MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT;

    /**
     * The maximum possible size of the dropdown based on the space
     * available to it as computed during layout.
     */
    public static final int WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT;


    public static final int MODE_NORMAL = 0;
    public static final int MODE_SHOW_ACTIVE = 1;
    public static final int MODE_ACTIVE_TOUCH = 2;


    /**
     * Construct a ListPopupWindow
     */
    public ColorBaseListPopupWindow(Context context) {
        // Uses the library's list popup style attribute as the default style.
        this(context, null, R.attr.supportListPopupWindowStyle);
    }

    /**
     * Construct a ListPopupWindow
     *
     * @param context the context in which the window is shown
     * @param attrs attribute of the context
     */
    public ColorBaseListPopupWindow(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.supportListPopupWindowStyle);
    }


    /**
     * Construct a ListPopupWindow
     *
     * @param context the context in which the window is shown
     * @param attrs attribute of the context
     * @param defStyleAttr Resource identifier of the style
     */
    public ColorBaseListPopupWindow(Context context, AttributeSet attrs,
                                    int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }


    /**
     * Construct a ListPopupWindow
     *
     * @param context the context in which the window is shown
     * @param attrs attribute of the context
     * @param defStyleAttr Resource identifier of the style
     * @param defStyleRes   A resource identifier of a style resource that
     *                      supplies default values for the popup window,
     *                      used only if {@code defStyleAttr} is 0 or can not be found
     *                      in the theme. Can be 0 to not look for defaults.
     */
    public ColorBaseListPopupWindow(Context context, AttributeSet attrs,
                                    int defStyleAttr, int defStyleRes) {
        this.context = context;
        // Only the two drop-down offsets are read from the ListPopupWindow styleable. The
        // TypedArray is recycled once both are read.
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.ListPopupWindow, defStyleAttr, defStyleRes);

        this.horizontalOffset =
                a.getDimensionPixelOffset(
                        R.styleable.ListPopupWindow_android_dropDownHorizontalOffset, 0);
        this.verticalOffset =
                a.getDimensionPixelOffset(
                        R.styleable.ListPopupWindow_android_dropDownVerticalOffset, 0);

        // A non-zero offset from the style counts as explicit. A zero offset stays derived from
        // the background padding at measure time.
        if (this.verticalOffset != 0) {
            verticalOffsetEnabled = true;
        }

        a.recycle();

        // The popup has to exist before any setter or show call, because most methods delegate to
        // it directly.
        this.popup = createPopupWindow(context, attrs, defStyleAttr, defStyleRes);
        // Starts with the input method needed. ForceShowRunnable and key navigation switch this to
        // not needed once the user works inside the list.
        this.popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        this.layoutDirection = LocaleLayoutUtils.getLayoutDirection(this.context.getResources()
                .getConfiguration().locale);
    }

    //////////////API////////////////

    /**
     * 只有在显示期间才有效。
     */
    public void setSelection2(int position) {
        // Has an effect only while showing with a built list. Clearing ignoreTouchMode stops a
        // focusable list from reporting touch mode, so the selection is drawn. On API 11 and above
        // the item is also checked when the list has a choice mode.
        DropDownListView list = dropDownList;
        if (isShowing() && list != null) {
            list.ignoreTouchMode = false;
            list.setSelection(position);
            if (Build.VERSION.SDK_INT >= 11) {
                if (list.getChoiceMode() != ListView.CHOICE_MODE_NONE) {
                    list.setItemChecked(position, true);
                }
            }
        }
    }

    public boolean isModal() {
        return modal;
    }

    public void setAnchorView(View anchor) {
        anchorView = anchor;
    }

    public void setAdapter(ListAdapter adapter) {
        // The observer is created once and reused. The previous adapter is unregistered before the
        // switch so that its changes no longer re-show or dismiss this popup. A null adapter
        // simply leaves nothing registered.
        if (dataSetObserver == null) {
            dataSetObserver = new PopupDataSetObserver();
        } else if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        // If the list already exists it gets the new adapter at once. Otherwise
        // measureContentHeight passes it on when it builds the list.
        ListView list = dropDownList;
        if (list != null) {
            list.setAdapter(this.adapter);
        }
    }

    /**
     * @param width     设置ListPopupWindow弹窗显示的宽度，若为屏幕宽度，可以使用 {@link #MATCH_PARENT}，若为内容大小，可以使用 {@link #WRAP_CONTENT}
     */
    public void setDropDownWidth(int width) {
        dropDownWidth = width;
    }

    /**
     * 设置弹窗的宽度为ListPopupWindow背景的视图大小 + padding size
     */
    public void setDropDownWidthWithPadding(int padding) {
        // The width is the background's left plus right padding plus the argument. For example,
        // padding of 8 and 8 with an argument of 200 gives 216. Without a background the argument
        // is used unchanged.
        Drawable d = popup.getBackground();
        if (d != null) {
            d.getPadding(tempRect);
            dropDownWidth = tempRect.left + tempRect.right + padding;
        } else {
            setDropDownWidth(padding);
        }
    }


    /**
     *
     * 设置ListPopupWindow的重力
     */
    public void setDropDownGravity(int gravity) {
        dropDownGravity = gravity;
    }

    /**
     * @param height    设置ListPopupWindow的高度，若为view大小，可以使用 {@link #MATCH_PARENT}，若为内容大小，可以使用 {@link #WRAP_CONTENT}
     */
    public void setDropDownHeight(int height) {
        dropDownHeight = height;
    }

    public void setPopupListener(ColorBasePopupWindow.OnDismissListener popupListener) {
        popup.setOnDismissListener(popupListener);
    }

    /**
     * The list reads the modal flag only when it is built, so a change made while a list exists
     * affects its focus reporting only after dismiss and a rebuild.
     */
    public void setModal(boolean modal) {
        this.modal = modal;
        this.popup.setInputNotFocusable(modal);
    }

    /**
     * 返回弹窗内列表当前选中的项，弹窗未显示时返回null。
     */
    public Object getSelectedItem() {
        // Delegates to the list while showing and returns null otherwise.
        if (isShowing()) {
            return dropDownList.getSelectedItem();
        }
        return null;
    }

    /**
     * 返回弹窗内列表选中项的位置，弹窗未显示时返回 {@link ListView#INVALID_POSITION}。
     */
    public int getSelectedItemPosition() {
        if (this.isShowing()) {
            return dropDownList.getSelectedItemPosition();
        }
        return ListView.INVALID_POSITION;
    }

    /**
     * 返回弹窗内列表选中项的行标识，弹窗未显示时返回 {@link Long#MIN_VALUE}。
     */
    public long getSelectedItemId() {
        if (this.isShowing()) {
            return dropDownList.getSelectedItemId();
        }
        return Long.MIN_VALUE;
    }

    /**
     * 返回视图列表中的当前选择。
     */
    public View getSelectedView() {
        if (this.isShowing()) {
            return dropDownList.getSelectedView();
        }
        return null;
    }

    /**
     * 返回弹窗内的列表视图，尚未创建时返回null。
     */
    public ListView getListView() {
        return dropDownList;
    }

    public void setSelectionPending(boolean selectionPending) {
        this.selectionPending = selectionPending;
    }

    /**
     * 设置弹窗是否获取焦点
     */
    public void setFocusable(boolean focusable) {
        this.focusable = focusable;
    }

    /**
     * 弹窗是否不需要输入法
     */
    public boolean isInputMethodNotNeeded() {
        return this.popup.getInputMethodMode() == PopupWindow.INPUT_METHOD_NOT_NEEDED;
    }

    /**
     * 设置弹窗是否需要输入法处理
     */
    public void setInputMethodMode(int mode) {
        popup.setInputMethodMode(mode);
    }

    /**
     * Posts the runnable created in measureContentHeight; the show only happens once the anchor is
     * attached to a window.
     */
    public void postShow() {
        handler.post(showDropDownRunnable);
    }

    /**
     * 计算宽度、高度和偏移量后显示弹窗，已显示时更新弹窗。
     */
    public void show() {
        // Read before measuring, because it decides how a MATCH_PARENT height is applied to a
        // popup that is already showing.
        boolean noInputMethod = isInputMethodNotNeeded();

        // Runs on both paths. On the first call it builds the list and content view, and it may
        // overwrite verticalOffset, so the offsets used below are only final after this call.
        int contentHeight = measureContentHeight();
        // A visible popup is resized and moved in place with update rather than shown again.
        if (popup.isShowing()) {
            int widthSpec;
            int heightSpec;

            // MATCH_PARENT passes through, WRAP_CONTENT takes the anchor's current width, and an
            // explicit width is used as is. For example, an anchor 320 px wide with WRAP_CONTENT
            // gives 320.
            if (dropDownWidth == MATCH_PARENT) {
                widthSpec = MATCH_PARENT;
            } else if (dropDownWidth == WRAP_CONTENT) {
                widthSpec = getAnchorView().getWidth();
            } else {
                widthSpec = dropDownWidth;
            }

            // The requested width is MATCH_PARENT only when the width setting is MATCH_PARENT,
            // otherwise 0. The requested height is 0 without an input method and MATCH_PARENT with
            // one. Without an input method the height passed to update is contentHeight, which for
            // this setting is the available height plus padding.
            if (dropDownHeight == MATCH_PARENT) {
                if (noInputMethod) {
                    popup.setRequestedSize(dropDownWidth == MATCH_PARENT ?
                            MATCH_PARENT : 0, 0);
                } else {
                    popup.setRequestedSize(dropDownWidth == MATCH_PARENT ?
                            MATCH_PARENT : 0,
                            MATCH_PARENT);
                }
                // without an input method the measured height is kept
                heightSpec = noInputMethod ? contentHeight : MATCH_PARENT;
            } else if (dropDownHeight == WRAP_CONTENT){
                heightSpec = contentHeight;
            } else {
                heightSpec = dropDownHeight;
            }

            // Split touch stays on only when neither focusable nor selectionPending is set.
            popup.setSplitTouchEnabled(!focusable && !selectionPending);

            popup.update(getAnchorView(), horizontalOffset, verticalOffset,
                    widthSpec, heightSpec);

        } else {
            // Both specs stay 0 unless the setting is MATCH_PARENT. Explicit and WRAP_CONTENT
            // sizes go to setWidth and setHeight instead, so setRequestedSize carries only the
            // MATCH_PARENT markers.
            int widthSpec = 0;
            int heightSpec = 0;

            if (dropDownWidth == MATCH_PARENT) {
                widthSpec = MATCH_PARENT;

            } else {
                if (dropDownWidth == WRAP_CONTENT) {
                    popup.setWidth(getAnchorView().getWidth());
                } else {
                    popup.setWidth(dropDownWidth);
                }
            }

            if (dropDownHeight == MATCH_PARENT) {
                heightSpec = MATCH_PARENT;
            } else {
                if (dropDownHeight == WRAP_CONTENT) {
                    popup.setHeight(contentHeight);
                } else {
                    popup.setHeight(dropDownHeight);
                }
            }
            popup.setRequestedSize(widthSpec, heightSpec);

            // 锚点为ColorSpinner时允许在屏幕外显示
            if (getAnchorView() instanceof ColorSpinner) {
                // A ColorSpinner anchor lets the popup extend past the screen edge; any other
                // anchor keeps it clipped. Both go through the reflective call.
                applyClipToScreen(false);
            } else {
                applyClipToScreen(true);
            }
            popup.setSplitTouchEnabled(!focusable && !selectionPending);
            // The interceptor schedules a forced re-show when the user presses inside the popup.
            popup.setTouchInterceptor(touchListener);
            // 增加显示位置计算，处理显示位置
            PopupPositioner.showAsDropDown(popup, getAnchorView(), horizontalOffset, verticalOffset, dropDownGravity);

            // Clears any selection so the list opens with no item selected.
            dropDownList.setSelection(ListView.INVALID_POSITION); // 不选择列表
            // In touch mode, and for any non-modal popup, forceListLayout sets ignoreTouchMode, so
            // a focusable list reports touch mode and lays out again.
            if (!modal || dropDownList.isInTouchMode()) {
                forceListLayout();
            }

            // A non-modal popup gets one more forced layout, posted so that it runs after the
            // window has been shown.
            if (!modal) {
                handler.post(layoutRunnable);
            }
        }
    }

    /**
     * 强制列表重新布局
     */
    public void forceListLayout() {
        // Does nothing before the list exists or after dismiss.
        DropDownListView list = dropDownList;
        if (list != null) {
            list.ignoreTouchMode = true;
            list.requestLayout();
        }
    }

    /**
     * 返回弹窗是否正在显示。
     */
    public boolean isShowing() {
        return popup.isShowing();
    }

    /**
     * 设置弹窗的软键盘模式
     */
    public void setAnimationStyle(int inputMethodMode) {
        popup.setSoftInputMode(inputMethodMode);
    }

    /**
     * 设置ListPopupWindow弹出窗口的动画样式
     *
     * @param popupFlags 动画样式
     * @see ColorBasePopupWindow
     */
    public void setPopupFlags(int popupFlags) {
        this.popup.setAnimationStyle(popupFlags);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener clickListener) {
        itemClickListener = clickListener;
    }

    void setMaxListCount(int count) {
        maxListCount = count;
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener selectedListener) {
        itemSelectedListener = selectedListener;
    }

    public void setBackgroundDrawable(Drawable defaultDrawable) {
        popup.setBackground(defaultDrawable);
    }

    public void setHorizontalOffset(int offset) {
        this.horizontalOffset = offset;
    }

    public void setVerticalOffset(int offset) {
        this.verticalOffset = offset;
        verticalOffsetEnabled = true;
    }

    /**
     * 传递提示在其垂直放置 {@link #HINT_ABOVE} or {@link #HINT_BELOW}
     *
     */
    public void setHintPosition(int position) {
        hintPosition = position;
    }

    /**
     * 返回放置提示的位置，传递提示返回的垂直放置{@link #HINT_ABOVE} or {@link #HINT_BELOW}
     */
    public int getHintPosition() {
        return hintPosition;
    }

    /**
     * <p>设置 ListPopupWindow 显示提示视图 提示视图可能会出现在顶部或底部列表，根据 hintPosition 设置的值为 {@link #setHintPosition(int)}</p>
     *
     */
    public void setPromptView(View view) {
        // While showing, the old prompt is detached from its container before the field changes,
        // and show runs again with the new value.
        boolean showing = isShowing();
        if (showing) {
            removePromptView();
        }
        promptView = view;
        if (showing) {
            show();
        }
    }

    /**
     * Detaching the prompt from its LinearLayout lets the same view be added to a new container
     * when the list is rebuilt. It does nothing when there is no prompt or no parent.
     */
    private void removePromptView() {
        if (promptView != null) {
            final ViewParent parent = promptView.getParent();
            if (parent instanceof ViewGroup) {
                final ViewGroup group = (ViewGroup) parent;
                group.removeView(promptView);
            }
        }
    }

    /**
     * Returns true whenever the popup is showing, even without a listener. The child index is
     * relative to the first visible row: with row 5 first on screen, position 7 uses child 2, and
     * a position that is off screen yields a null child.
     */
    public boolean performItemClick(int position) {
        if (isShowing()) {
            if (itemClickListener != null) {
                final ListView list = dropDownList;
                final View child = list.getChildAt(position - list.getFirstVisiblePosition());
                final ListAdapter listAdapter = list.getAdapter();
                itemClickListener.onItemClick(list, child, position, listAdapter.getItemId(position));
            }
            return true;
        }
        return false;
    }

    /**
     * 预先添加好布局，以测量尺寸的大小
     *
     */
    protected int measureContentHeight() {
        // Returns the popup height in pixels and, on the first call, builds the list and the
        // content view. With selectionPending or a MATCH_PARENT height it returns the available
        // height plus padding. Otherwise it returns the measured list height (capped so list and
        // prompt fit the available space) plus the prompt height, plus padding when the list has
        // content.
        int padding = 0;

        int otherHeights = 0;

        // Did we previously inflate the content?
        DropDownListView list = dropDownList;
        // A null list means this is the first call since construction or since the last dismiss,
        // so everything is built from the current settings.
        if (list == null) {
            final Context context = this.context;
            this.showDropDownRunnable = new Runnable() {
                @Override
                public void run() {
                    final View view = getAnchorView();  // 可能未添加到窗口中
                    // view有可能为空
                    if (view != null && view.getWindowToken() != null) {
                        show();
                    }
                }
            };

            // The list is focusable exactly when the popup is not modal.
            list = dropDownList = new DropDownListView(context, !modal);

            if (listSelector != null) {
                list.setSelector(listSelector);
            }

            list.setAdapter(adapter);
            list.setOnItemClickListener(itemClickListener);
            list.setFocusable(true);
            list.setFocusableInTouchMode(true);
            // Resets ignoreTouchMode once a real item is selected, so the selection is drawn.
            // setOnItemSelectedListener keeps a single listener, so a user listener set below
            // replaces this one and the reset no longer happens.
            list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view,
                                           int position, long id) {
                    if (position != ListView.INVALID_POSITION) {
                        DropDownListView dds = dropDownList;
                        if (dds != null) {
                            dds.ignoreTouchMode = false;
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    // No op
                }
            });

            // The scroll listener forces a re-show without the input method when the user starts
            // scrolling by touch.
            list.setOnScrollListener(scrollListener);

            if (itemSelectedListener != null) {  // 设置选中监听器
                list.setOnItemSelectedListener(itemSelectedListener);
            }

            View hintView = list;
            final View hintPromptView = promptView;
            // The list gets height 0 with weight 1, so it takes whatever vertical space the prompt
            // leaves.
            if (hintPromptView != null) { // 布局中的提示View,使用垂直的LinearLayout做头部

                final LinearLayout hintContainer = new LinearLayout(context);
                hintContainer.setOrientation(LinearLayout.VERTICAL);

                final LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f);

                // Any other hintPosition is logged, and neither view is added to the container.
                switch (hintPosition) {
                    case HINT_ABOVE:
                        hintContainer.addView(hintPromptView);
                        hintContainer.addView(list, hintParams);
                        break;

                    case HINT_BELOW:
                        hintContainer.addView(list, hintParams);
                        hintContainer.addView(hintPromptView);
                        break;

                    default:
                        Log.e(TAG, "Invalid hint position " + hintPosition);
                        break;
                }

                // Measure the hint's height to find how much more vertical space we need to add to the
                // list's height based on the layout parameters.
                final int widthSize;
                int widthMode;

                widthSize = dropDownWidth;
                widthMode = View.MeasureSpec.AT_MOST;

                // The width is limited to at most dropDownWidth. A height spec of 0 is
                // UNSPECIFIED, so the prompt reports its natural height.
                hintPromptView.measure(View.MeasureSpec.makeMeasureSpec(widthSize, widthMode), 0);

                final LinearLayout.LayoutParams lp =
                        (LinearLayout.LayoutParams) hintPromptView.getLayoutParams();
                // Adding the prompt to the LinearLayout gives it LinearLayout params, which makes
                // the cast hold. For example, a prompt 48 px high with 4 px top and bottom margins
                // adds 56.
                otherHeights += hintPromptView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

                hintView = hintContainer;
            }

            // Either the bare list or the container holding list and prompt becomes the popup
            // content.
            popup.setContentView2(hintView);
        } else {
            // On later calls the content is reused, and only the prompt height from its last
            // measurement and its margins are counted again.
            final ViewGroup contentView = (ViewGroup) popup.getContentView();

            if (promptView != null) {
                final LinearLayout.LayoutParams lp =
                        (LinearLayout.LayoutParams) promptView.getLayoutParams();
                otherHeights += promptView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            }
        }

        final int endPosition = -1;

        // Add background, padding and vertical offset
        final Drawable background = popup.getBackground();
        // padding is the background's top plus bottom. For example, 10 and 12 give 22, and with no
        // explicit offset verticalOffset becomes -10 so the content lines up with the anchor.
        if (background != null) {
            background.getPadding(tempRect);
            padding = tempRect.top + tempRect.bottom;

            // If we don't have an explicit vertical offset, determine one from the window
            // background so that content will line up.
            if (!verticalOffsetEnabled) {
                verticalOffset = -tempRect.top;
            }

        } else {
            // With no background the rectangle is emptied, so the width calculation below
            // subtracts nothing.
            tempRect.setEmpty();
        }

        popup.getInputMethodMode();
        // The available height depends on the vertical offset, which is why the offset is settled
        // first.
        final int positionerHeight =
                popup.getMaxAvailableHeight(getAnchorView(), verticalOffset);
        // These cases skip measuring the items and fill all the available height.
        if (selectionPending || dropDownHeight == MATCH_PARENT) {
            return positionerHeight + padding;
        }

        int listWidthSpec;
        // WRAP_CONTENT allows at most the screen width minus the horizontal background padding,
        // MATCH_PARENT uses exactly that width, and an explicit width is exact. For example, a
        // 1080 px screen with 16 px side padding gives 1048.
        if (dropDownWidth == WRAP_CONTENT) {  // 可变宽度
            final int widthPixels = this.context.getResources().getDisplayMetrics().widthPixels;
            listWidthSpec = View.MeasureSpec.makeMeasureSpec(
                    widthPixels -
                            (tempRect.left + tempRect.right), View.MeasureSpec.AT_MOST);
        } else if (dropDownWidth == MATCH_PARENT) {
            final int widthPixels = this.context.getResources().getDisplayMetrics().widthPixels;
            listWidthSpec = View.MeasureSpec.makeMeasureSpec(
                    widthPixels -
                            (tempRect.left + tempRect.right), View.MeasureSpec.EXACTLY);
        } else {
            listWidthSpec = View.MeasureSpec.makeMeasureSpec(dropDownWidth, View.MeasureSpec.EXACTLY);
        }

        // The limit is the available height minus the prompt. For example, with 900 available and
        // a 56 px prompt, the children may measure to at most 844.
        final int listContent = list.measureHeightOfChildrenCompat(listWidthSpec, 0, endPosition,
                positionerHeight - otherHeights, -1);
        // add padding only if the list has items in it
        if (listContent > 0) otherHeights += padding;

        // For example, 300 px of items, a 56 px prompt and 22 px padding give 378. An empty list
        // gives just the prompt height, 56.
        return listContent + otherHeights;
    }

    /**
     * Returns the popup's background drawable.
     * @return the background drawable, or {@code null} if the popup window
     *         does not have a background drawable
     */
    public Drawable getBackground() {
        return popup.getBackground();
    }

    public View getAnchorView() {
        return anchorView;
    }

    /**
     * Uses the current verticalOffset, which may still be the style value before the first
     * measure.
     */
    public int getMaxAvailableHeight() {
        return popup.getMaxAvailableHeight(getAnchorView(), verticalOffset);
    }

    public int getDropDownHeight() {
        return dropDownHeight;
    }

    public int getInputMethodMode() {
        return popup.getInputMethodMode();
    }

    public int getSoftInputMode() {
        return popup.getSoftInputMode();
    }

    /**
     * 返回弹窗的宽度设置，可能为 {@link #MATCH_PARENT} 或 {@link #WRAP_CONTENT}
     */
    public int getDropDownWidth() {
        return dropDownWidth;
    }

    public boolean isSelectionPending() {
        return selectionPending;
    }

    /**
     * 返回ListPopupWindow的水平偏移量
     */
    public int getHorizontalOffset() {
        return horizontalOffset;
    }

    /**
     * 返回ListPopupWindow的垂直偏移量。 遵循 {@link #setVerticalOffset(int)}
     */
    public int getVerticalOffset() {
        // Reports 0 until an explicit offset exists, even when measureContentHeight has derived
        // one from the background.
        if (!verticalOffsetEnabled) {
            return 0;
        }
        return verticalOffset;
    }

    /**
     * Called from the constructor, so an override runs before a subclass's own field initializers
     * and must not rely on them.
     */
    ColorBasePopupWindow createPopupWindow(Context context, AttributeSet attrs,
                                           int defStyleAttr, int defStyleRes) {
        return new ColorBasePopupWindow(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Attach the result to src as its touch listener to open this popup by dragging from src.
     */
    public View.OnTouchListener createDragToOpenListener(View src) {
        return new ForwardingListener(src) {
            @Override
            public ColorBaseListPopupWindow getPopup() {
                return ColorBaseListPopupWindow.this;
            }
        };
    }

    /**
     * 按下弹窗内区域时延迟强制显示，抬起时取消
     */
    public class PopupTouchListener implements View.OnTouchListener {

        protected PopupTouchListener() {
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // ACTION_DOWN inside the window's bounds (getWidth2 by getHeight2) posts the forced
            // re-show after PRESS_DELAY_MS. ACTION_UP cancels it. The result is always false, so
            // the touch still reaches the popup.
            int action = event.getAction();
            final int x = (int) event.getX();
            final int y = (int) event.getY();

            if ((action == MotionEvent.ACTION_DOWN)
                    && popup != null && popup.isShowing()
                    && (x >= 0) && (x < popup.getWidth2())
                    && (y >= 0) && (y < popup.getHeight2())) {
                handler.postDelayed(forceShowRunnable, PRESS_DELAY_MS);
            } else if (action == MotionEvent.ACTION_UP) {
                handler.removeCallbacks(forceShowRunnable);
            }
            return false;
        }
    }

    public void setListSelector(Drawable selector) {
        listSelector = selector;
    }

    /**
     * A list that can report focus and touch mode on demand, and that presses and clicks items in
     * response to touch events forwarded from another view.
     */
    private static class DropDownListView extends ListViewCompat {

        /**
         * Together with focusable, makes the list report touch mode.
         */
        private boolean ignoreTouchMode;

        /**
         * Receives the inverted modal flag. When true, the list claims window focus and focus
         * regardless of its real state.
         */
        private boolean focusable = false;

        private ListViewAutoScrollHelper dragHelper;
        private ViewPropertyAnimatorCompat pendingTap;
        private boolean pressed;

        public DropDownListView(Context context, boolean modal) {
            super(context, null, R.attr.supportDropDownListViewStyle);
            focusable = modal;
            // A cache color hint of 0 makes the scrolling cache transparent.
            setCacheColorHint(0); // transparent, mostly for scrolling quality
        }

        /**
         * Clears both the custom pressed flag and the view's pressed state, then cancels any
         * pending tap animation.
         */
        private void clearPressedState() {
            pressed = false;
            setPressed(false);
            drawableStateChanged();
            ViewPropertyAnimatorCompat pendingTap = this.pendingTap;
            if (pendingTap != null) {
                pendingTap.cancel();
                this.pendingTap = null;
            }

        }

        /**
         * The custom pressed flag keeps the selector drawn as pressed in touch mode while a
         * forwarded drag hovers over an item.
         */
        @Override
        protected boolean touchModeDrawsInPressedState() {
            return pressed || super.touchModeDrawsInPressedState();
        }


        /**
         * MOVE and other actions start as handled, UP and CANCEL as not handled. On MOVE or UP
         * with a known pointer, a hit on an item presses it (UP also clicks it) and marks the
         * event handled. A miss clears the press, and a missing pointer makes the event unhandled.
         * Auto-scroll runs only while events are handled, and the result tells the forwarder
         * whether to keep going.
         */
        public boolean handleDragEvent(MotionEvent event, int activePointerId) {
            boolean handled;
            boolean clearPressedItem = false;
            final int actionMasked = MotionEventCompat.getActionMasked(event);
            switch (actionMasked) {
                case MotionEvent.ACTION_MOVE:
                    handled = true;
                    break;
                case MotionEvent.ACTION_UP:
                    handled = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    handled = false;
                    break;
                default:
                    handled = true;
                    break;
            }

            // only move and up events press or click items
            if (actionMasked == MotionEvent.ACTION_MOVE || actionMasked == MotionEvent.ACTION_UP) {
                // The pointer id comes from the source view's stream; an index of -1 means that
                // pointer is not in this event.
                final int pointerIndex = event.findPointerIndex(activePointerId);
                if (pointerIndex >= 0) {
                    final int x = (int) event.getX(pointerIndex);
                    final int y = (int) event.getY(pointerIndex);
                    int position = pointToPosition(x, y);
                    if (position == INVALID_POSITION) {
                        clearPressedItem = true;
                    } else {
                        // pointToPosition gives an adapter position, so it is made relative to the
                        // first visible row to find the child.
                        final View childView = getChildAt(position - getFirstVisiblePosition());
                        pressItemAt(childView, position, x, y);
                        if (actionMasked == MotionEvent.ACTION_UP) {
                            clickItemAt(childView, position);
                        }
                        handled = true;
                    }
                } else {
                    handled = false;
                }
            }

            // Unhandled events and drags off every item both clear the press, so no item stays
            // highlighted.
            if (!handled || clearPressedItem) {
                clearPressedState();
            }

            // The auto-scroll helper is created on the first handled event and then switched on or
            // off to follow handling.
            if (handled) {
                if (dragHelper == null) {
                    dragHelper = new ListViewAutoScrollHelper(this);
                }
                dragHelper.setEnabled(true);
                dragHelper.onTouch(this, event);
            } else if (dragHelper != null) {
                dragHelper.setEnabled(false);
            }

            return handled;
        }

        private void clickItemAt(View view, final int position) {
            performItemClick(view, position, getItemIdAtPosition(position));
        }


        /**
         * Lays out the children before selecting, so the child and its bounds match the position.
         * The selector is then moved to the touch point and its own state handling is disabled
         * while the press is drawn.
         */
        private void pressItemAt(View child, int position, float x, float y) {
            pressed = true;
            setPressed(true);

            layoutChildren();

            setSelection(position);
            positionSelectorLikeTouch(position, child, x, y);
            setSelectorEnabled(false);
            refreshDrawableState();
        }

        /**
         * Reports touch mode when the list is focusable and forceListLayout has set
         * ignoreTouchMode.
         */
        @Override
        public boolean isInTouchMode() {
            return (focusable && ignoreTouchMode) || super.isInTouchMode();
        }

        @Override
        public boolean hasWindowFocus() {
            return focusable || super.hasWindowFocus();
        }

        @Override
        public boolean isFocused() {
            return focusable || super.isFocused();
        }

        @Override
        public boolean hasFocus() {
            return focusable || super.hasFocus();
        }
    }

    /**
     * Acts only on BACK while showing, and dereferences anchorView, so an anchor must be set. DOWN
     * with no repeat starts tracking with this object as the target and is consumed. On UP the
     * popup is dismissed only if the event was tracked and not cancelled.
     */
    public boolean handleBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isShowing()) {
            final View anchorView = this.anchorView;
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0) {
                final KeyEvent.DispatcherState state = anchorView.getKeyDispatcherState();
                if (state != null) {
                    state.startTracking(event, this);
                }
                return true;
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                final KeyEvent.DispatcherState state = anchorView.getKeyDispatcherState();
                if (state != null) {
                    state.handleUpEvent(event);
                }
                if (event.isTracking() && !event.isCanceled()) {
                    dismiss();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 预先处理发给弹窗内列表的按键事件。
     *
     * @return true if the event was handled, false if it was ignored.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // SPACE is never handled. Other keys go on when an item is selected, or when the key is
        // not a confirm key, so confirm with no selection falls through to false.
        if (isShowing() && keyCode != KeyEvent.KEYCODE_SPACE) {
            final int selectedPosition = dropDownList.getSelectedItemPosition();
            // Perform selection if we have a list item currently selected
            if (selectedPosition >= 0
                    || !isConfirmKey(keyCode)) {
                final int curIndex = selectedPosition;
                final boolean below = !popup.isAboveAnchor();
                final ListAdapter adapter = this.adapter;

                // Without an adapter these extremes make the edge test always pass. For example,
                // with the popup below the anchor, DPAD_UP satisfies curIndex <= MAX_VALUE and
                // control returns to the anchor.
                int firstItem = Integer.MAX_VALUE;
                int lastItem = Integer.MIN_VALUE;

                if (adapter != null) {
                    final boolean allEnabled = adapter.areAllItemsEnabled();

                    // When some items are disabled, the first and last selectable positions are
                    // searched forward from 0 and backward from the last index.
                    firstItem = allEnabled ? 0 :
                            dropDownList.lookForSelectablePosition(0, true);
                    lastItem = allEnabled ? adapter.getCount() - 1 :
                            dropDownList.lookForSelectablePosition(adapter.getCount() - 1, false);
                }

                // Moving past the edge nearest the anchor (up from the first item below the
                // anchor, or down from the last above it) hands control back: the input method is
                // needed again, the popup re-shows and the key is consumed. With no selection,
                // curIndex -1 passes the up test.
                if ((below && keyCode == KeyEvent.KEYCODE_DPAD_UP && curIndex <= firstItem) ||
                        (!below && keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                                && curIndex >= lastItem)) {
                    // prevent straying off the list.
                    forceListLayout();
                    popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                    show();
                    return true;
                } else {
                    // Clearing ignoreTouchMode lets the list show its key selection.
                    dropDownList.ignoreTouchMode = false;
                    if (dropDownList.onKeyDown(keyCode, event)) {
                        // Once the list takes a key, the input method is not needed and the list
                        // requests focus. Navigation and confirm keys are then reported as
                        // consumed, and any other key returns false.
                        popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
                        // 给列表框键事件焦点
                        dropDownList.requestFocusFromTouch();
                        show();

                        switch (keyCode) {
                            case KeyEvent.KEYCODE_DPAD_DOWN:
                            case KeyEvent.KEYCODE_DPAD_UP:
                            case KeyEvent.KEYCODE_DPAD_CENTER:
                            case KeyEvent.KEYCODE_ENTER:
                                return true;
                        }
                    } else {
                        // When the list ignores a key at its far edge from the anchor, the key is
                        // still consumed so it does not escape the popup.
                        if (below && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                            // 已在列表边缘时消费按键
                            if (curIndex == lastItem) {
                                return true;
                            }
                        } else if (!below && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                            if (curIndex == firstItem) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    private static boolean isConfirmKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                || keyCode == KeyEvent.KEYCODE_ENTER;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only used while an item is selected. A confirm key that the list consumes also dismisses
        // the popup.
        if (isShowing() && dropDownList.getSelectedItemPosition() >= 0) {
            boolean consumed = dropDownList.onKeyUp(keyCode, event);
            if (consumed && isConfirmKey(keyCode)) {
                // 确认键总是关闭弹出窗口
                dismiss();
            }
            return consumed;
        }
        return false;
    }

    /**
     * 关闭弹窗，移除提示视图并清除列表。
     */
    public void dismiss() {
        // Removing the prompt first lets it be re-parented later. Clearing the content and the
        // list makes the next show rebuild them with the current adapter, listeners and modal
        // flag, and cancelling the force-show stops a late re-show of a dismissed popup.
        popup.dismiss();
        removePromptView();
        popup.setContentView2(null);
        dropDownList = null;
        handler.removeCallbacks(forceShowRunnable);
    }

    private class ScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // When a touch scroll starts while the input method is still needed and content
            // exists, the pending force-show is cancelled and run at once, which switches the
            // input method mode and re-shows.
            if (scrollState == SCROLL_STATE_TOUCH_SCROLL &&
                    !isInputMethodNotNeeded() && popup.getContentView() != null) {
                handler.removeCallbacks(forceShowRunnable);
                forceShowRunnable.run(); // 确保能重新排列
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
        }

    }

    private class ForceShowRunnable implements Runnable {

        @Override
        public void run() {
            // Re-shows only when the list has more items than it shows (so it can scroll) and the
            // child count is within maxListCount. For example, 20 items with 8 visible children
            // qualifies under the default limit.
            if (dropDownList != null &&
                    dropDownList.getCount() > dropDownList.getChildCount() &&
                    dropDownList.getChildCount() <= maxListCount) {
                popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
                show();
            }
        }
    }


    /**
     * Calls the reflected method on the popup if it was found; any exception from the call is
     * logged and ignored.
     */
    private void applyClipToScreen(boolean clip) {
        if (setClipToScreenMethod != null) {
            try {
                setClipToScreenMethod.invoke(popup, clip);
            } catch (Exception e) {
                Log.i(TAG, "Could not call setClipToScreenEnabled() on PopupWindow. Oh well.");
            }
        }
    }

    private class LayoutRunnable implements Runnable {
        @Override
        public void run() {
            // Posted by show for non-modal popups so the list lays out again after the window
            // appears.
            forceListLayout();
        }
    }

    private class PopupDataSetObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            // Data changes re-show a visible popup so its size follows the new contents.
            // Invalidation always dismisses.
            if (isShowing()) {
                // 数据改变后重新显示
                show();
            }
        }

        @Override
        public void onInvalidated() {
            dismiss();
        }
    }

    /**
     * The delay between a press inside the popup and the forced re-show.
     */
    private static final int PRESS_DELAY_MS = 250;

    /**
     * Watches a source view's touch stream. A drag past the touch slop, or a long press, shows the
     * popup. From then on the events are translated into the popup list's coordinates and given to
     * its handleDragEvent until the stream ends.
     */
    public abstract static class ForwardingListener implements View.OnTouchListener {

        /**
         * Scaled for the source view's display; used to widen the source bounds in isPointInView.
         */
        private final float touchSlop;
        private final int tapTimeout;

        /** The source view this listener is attached to. */
        private final View srcView;

        private boolean forwarding; // 是否正在转发事件

        private Runnable longPressRunnable; // 处理长按

        /**
         * The midpoint of tap and long-press timeouts. For example, 100 and 500 ms give 300 ms.
         */
        private final int longPressTimeout;  // (ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout()) / 2

        /** The id of the first pointer down in the current event stream. */
        private int activePointerId;

        /** Whether this event stream likely long-pressed. */
        private boolean longPressed;

        /** Temporary array to avoid allocation. */
        private final int[] screenLocation = new int[2];

        /** Runnable used to prevent conflicts with scrolling parents. */
        private Runnable disallowRunnable;  // 禁止父视图拦截触摸事件

        public ForwardingListener(View src) {
            srcView = src;
            touchSlop = ViewConfiguration.get(src.getContext()).getScaledTouchSlop();
            tapTimeout = ViewConfiguration.getTapTimeout();

            // 介于点击和长按之间
            longPressTimeout = (tapTimeout + ViewConfiguration.getLongPressTimeout()) / 2;
        }

        /**
         * 返回要显示并接收转发触摸事件的弹窗。
         */
        public abstract ColorBaseListPopupWindow
        getPopup();

        /**
         * 调用显示弹出
         */
        protected boolean showPopupIfNeeded() {
            // Always returns true, including when getPopup gives null, so callers treat it as
            // success.
            ColorBaseListPopupWindow popup = getPopup();
            if (popup != null && !popup.isShowing()) {
                popup.show();
            }
            return true;
        }

        /**
         * 关闭正在显示的弹窗。
         */
        protected boolean dismissPopup() {
            // Always returns true, so in onTouch the expression forwardTouchToPopup(event) ||
            // !dismissPopup() becomes false after dismissing.
            ColorBaseListPopupWindow popup = getPopup();
            if (popup != null && popup.isShowing()) {
                popup.dismiss();
            }
            return true;
        }

        /**
         * 移除挂起的禁止拦截和长按操作。
         */
        private void removePendingCallbacks() {
            // Cancels both posted runnables; called when the stream ends, when a drag starts
            // forwarding and when a long press fires.
            if (longPressRunnable != null) {
                srcView.removeCallbacks(longPressRunnable);
            }

            if (disallowRunnable != null) {
                srcView.removeCallbacks(disallowRunnable);
            }
        }

        /**
         * Runs from LongPressRunnable. A disabled or long-clickable source keeps its own handling.
         * Otherwise the popup is shown, the parent stops intercepting, the source gets a synthetic
         * cancel, and forwarding begins in long-press mode.
         */
        private void triggerLongPress() {
            removePendingCallbacks();

            final View srcView = this.srcView;
            if (!srcView.isEnabled() || srcView.isLongClickable()) {
                // 不能发送长按或显示上下文菜单。
                return;
            }

            if (!showPopupIfNeeded()) {
                return;
            }

            // 确保父视图不再拦截后续事件。
            srcView.getParent().requestDisallowInterceptTouchEvent(true);

            // 给源视图发送取消事件。
            final long now = SystemClock.uptimeMillis();
            // The synthetic cancel at (0, 0) resets the source view's own press handling, and it
            // is recycled straight after use.
            final MotionEvent e = MotionEvent.obtain(now, now,
                    MotionEvent.ACTION_CANCEL, 0, 0, 0);
            srcView.onTouchEvent(e);
            e.recycle();

            forwarding = true;
            longPressed = true;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Forwarding decided in this call is stored in the field for the next event;
            // wasForwarding holds the previous decision.
            final boolean wasForwarding = forwarding;
            boolean forwarding;

            // After a long press, a failed forward just stops forwarding. After a drag start, a
            // failed forward also dismisses the popup.
            if (wasForwarding) {  // 本事件流前已经被转发
                if (longPressed) {
                    forwarding = forwardTouchToPopup(event);
                } else {
                    // 转发失败时关闭弹窗
                    forwarding = forwardTouchToPopup(event) || !dismissPopup();
                }

            } else { //这是一个新的事件流
                // A new stream forwards only once detectPressStart sees the pointer leave the slop
                // area and the popup is shown; the source then gets a cancel.
                forwarding = detectPressStart(event) && showPopupIfNeeded();

                if (forwarding) {
                    // 给源视图发送取消事件
                    final long now = SystemClock.uptimeMillis();
                    final MotionEvent e = MotionEvent.obtain(now, now,
                            MotionEvent.ACTION_CANCEL, 0, 0, 0);
                    srcView.onTouchEvent(e);
                    e.recycle();
                }
            }

            // 记录是否forwarding 事件时间的下一个事件
            this.forwarding = forwarding;

            // Returning true when forwarding was active before consumes the event that ends
            // forwarding, such as the final UP.
            return forwarding || wasForwarding;
        }

        /**
         * 判断事件是否开始一次按下拖动
         */
        private boolean detectPressStart(MotionEvent e) {
            // Only MOVE can start forwarding. DOWN arms the timers and records the pointer, UP and
            // CANCEL disarm them, and a disabled source never forwards.
            final boolean forwarding;
            final int id = activePointerId;
            final View srcView = this.srcView;

            if (!srcView.isEnabled()) {
                return false;
            }

            switch (MotionEventCompat.getActionMasked(e)) {
                case MotionEvent.ACTION_MOVE:
                    // Tracks only the pointer recorded at DOWN; a MOVE without it does not
                    // forward.
                    final int activeIndex = e.findPointerIndex(id);
                    if (activeIndex >= 0) {
                        final float x = e.getX(activeIndex);
                        final float y = e.getY(activeIndex);

                        // Has the pointer has moved outside of the expanded (touchable) bounds?
                        if (!isPointInView(srcView, x, y, touchSlop)) {
                            removePendingCallbacks();

                            // Don't let the parent intercept our events.
                            srcView.getParent().requestDisallowInterceptTouchEvent(true);
                            forwarding = true;

                        } else {
                            forwarding = false;
                        }
                    } else {
                        forwarding = false;
                    }
                    break;

                case MotionEvent.ACTION_DOWN:
                    // The parent's intercept is blocked after the tap timeout and the long press
                    // fires after longPressTimeout, unless UP, CANCEL or a drag start removes them
                    // first.
                    activePointerId = e.getPointerId(0);
                    longPressed = false;

                    if (disallowRunnable == null) {
                        disallowRunnable = new DisallowInterceptRunnable();
                    }
                    srcView.postDelayed(disallowRunnable, tapTimeout);
                    if (longPressRunnable == null) {
                        longPressRunnable = new LongPressRunnable();
                    }
                    srcView.postDelayed(longPressRunnable, longPressTimeout);
                    forwarding = false;
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Ending the stream cancels both timers so neither fires late.
                    removePendingCallbacks();
                    forwarding = false;
                    break;

                default:
                    forwarding = false;
                    break;
            }

            return forwarding;
        }

        /**
         * 把事件转发到弹窗列表
         */
        private boolean forwardTouchToPopup(MotionEvent e) {
            // Returns false when the popup is not showing or its list is missing or not shown,
            // which ends forwarding in onTouch.
            final View srcView = this.srcView;
            ColorBaseListPopupWindow popup = getPopup();
            if (popup == null || !popup.isShowing()) {
                return false;
            }

            final DropDownListView dst = popup.dropDownList;
            if (dst == null || !dst.isShown()) {
                return false;
            }

            // 把事件坐标换算到弹窗列表
            final MotionEvent dstEvent = MotionEvent.obtainNoHistory(e);
            // Moves the copy from source coordinates to screen coordinates, then into the list's.
            // For example, a source at (100, 500) and a list at (80, 560) turn (10, 20) into (110,
            // 520) and then (30, -40).
            offsetToScreen(srcView, dstEvent);
            offsetFromScreen(dst, dstEvent);

            // Dispatch the event.
            final boolean handled = dst.handleDragEvent(dstEvent, activePointerId);
            // Only the copy is recycled; the original event still belongs to the caller.
            dstEvent.recycle();

            // Always cancel forwarding when
            // the touch stream ends.
            final int action = MotionEventCompat.getActionMasked(e);
            // Forwarding continues only while the list handles the event and the stream has not
            // ended with UP or CANCEL.
            final boolean keepForwarding = action != MotionEvent.ACTION_UP &&
                    action != MotionEvent.ACTION_CANCEL;

            return handled && keepForwarding;
        }

        private boolean offsetToScreen(View view, MotionEvent motionEvent) {
            final int[] coords = screenLocation;
            view.getLocationOnScreen(coords);

            motionEvent.offsetLocation((float)coords[0], (float)coords[1]);
            return true;
        }

        private boolean offsetFromScreen(View view, MotionEvent motionEvent) {
            final int[] coords = screenLocation;
            view.getLocationOnScreen(coords);

            motionEvent.offsetLocation((float)(coords[0] * -1), (float)(coords[1] * -1));
            return true;
        }

        /**
         * 测试事件(x, y)在控制区域通过给定的容差。
         */
        private static boolean isPointInView(View v, float x, float y, float tolerance) {
            // Tests local coordinates against the view's size widened by the tolerance on every
            // side. For example, a width of 200 with a slop of 16 accepts x from -16 up to, but
            // not including, 216.
            return (x >= -tolerance && y >= -tolerance && x < ((v.getRight() -
                    v.getLeft()) + tolerance) && y < ((v.getBottom() - v.getTop()) +
                    tolerance));
        }

        private class DisallowInterceptRunnable implements Runnable {
            @Override
            public void run() {
                // Fires after the tap timeout so a scrolling parent cannot take over a press that
                // lasts that long.
                srcView.getParent().requestDisallowInterceptTouchEvent(true);
            }
        }

        private class LongPressRunnable implements Runnable {
            @Override
            public void run() {
                // Fires after longPressTimeout unless the stream ended or forwarding started
                // first.
                triggerLongPress();
            }
        }
    }
}
