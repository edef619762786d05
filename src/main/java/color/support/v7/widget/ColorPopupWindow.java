package color.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import color.support.v7.appcompat.R;

/**
 * {@link ColorPopupWindow} is a popup window that lets a listener adjust
 * its layout params and take over the dismissal.
 */
public class ColorPopupWindow extends ColorBasePopupWindow {

    private static final String TAG = "ColorPopupWindow";
    private static final boolean DEBUG = true;
    private LayoutListener layoutListener = null;
    private DismissListener dismissListener = null;
    private boolean dismissing = false;

    /**
     * Construct an empty popup window.
     *
     * @param context Context used for contained views.
     */
    public ColorPopupWindow(Context context) {
        this(context, null);
    }

    /**
     * Use the default popup window style attribute.
     *
     * @param context Context used for contained views.
     * @param attrs   Attribute set which may contain style values defining
     *                default popup window properties.
     */
    public ColorPopupWindow(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.supportPopupWindowStyle);
    }

    /**
     * Use no default style resource.
     *
     * @param context      Context used for contained views.
     * @param attrs        Attribute set which may contain style values defining
     *                     default popup window properties.
     * @param defStyleAttr Style resource ID within theme for popup window defaults.
     */
    public ColorPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Construct a popup window with the given style.
     *
     * @param context      Context used for contained views.
     * @param attrs        Attribute set which may contain style values defining
     *                     default popup window properties.
     * @param defStyleAttr Style resource ID within theme for popup window defaults.
     * @param defStyleRes  A resource identifier of a style resource that supplies default
     *                     values for the popup window, used only if defStyleAttr is 0 or can not
     *                     be found in the theme. Can be 0 to not look for defaults.
     */
    public ColorPopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The listener runs before the base update, so it sees the params first and the base class
     * applies them after any change it makes.
     */
    @Override
    void updateLayoutParams(WindowManager.LayoutParams layoutParams) {
        if (null != layoutListener) {
            layoutListener.onPrepareLayout(layoutParams);
        }
        super.updateLayoutParams(layoutParams);
    }

    /**
     * Performs the real dismiss. It clears the dismissing flag before notifying, so a listener
     * that calls dismiss again from onDismiss starts a fresh request instead of being ignored.
     */
    public void finishDismiss() {
        super.dismiss();
        dismissing = false;
        if (null != dismissListener) {
            dismissListener.onDismiss(ColorPopupWindow.this);
        }
    }

    /**
     * While a request is pending, further dismiss calls are dropped, so a listener that delays the
     * dismiss gets at most one onDismissRequest until it calls finishDismiss.
     */
    @Override
    public void dismiss() {
        if (!dismissing) {
            dismissing = true;
            // A listener decides when the dismiss is finished.
            if (null != dismissListener) {
                // The window stays open until the listener calls finishDismiss; if it never does,
                // the dismissing flag stays set and every later dismiss call is ignored.
                dismissListener.onDismissRequest(ColorPopupWindow.this);
            } else {
                finishDismiss();
            }
        }
    }

    public ColorPopupWindow() {
        this(null, 0, 0);
    }

    public ColorPopupWindow(View contentView) {
        this(contentView, 0, 0);
    }

    public void setLayoutListener(LayoutListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    public ColorPopupWindow(int width, int height) {
        this(null, width, height);
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public ColorPopupWindow(View contentView, int width, int height) {
        this(contentView, width, height, false);
    }

    /**
     * Create a new popup window which can display the contentView.
     * The dimension of the window must be passed to this constructor.
     *
     * @param contentView the popup's content
     * @param width       the popup's width
     * @param height      the popup's height
     * @param focusable   true if the popup can be focused, false otherwise
     */
    public ColorPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    /**
     * Receives the window layout params just before the base popup applies them, so the listener
     * can change them in place.
     */
    public interface LayoutListener {
        public void onPrepareLayout(WindowManager.LayoutParams layoutParams);
    }

    /**
     * onDismissRequest lets the listener delay the dismiss, and onDismiss reports that the dismiss
     * has finished.
     */
    public interface DismissListener {
        public void onDismiss(ColorPopupWindow colorPopupWindow);

        public void onDismissRequest(ColorPopupWindow colorPopupWindow);
    }
}
