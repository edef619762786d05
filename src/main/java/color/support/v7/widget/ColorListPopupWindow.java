package color.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowManager;

import color.support.v7.appcompat.R;

/**
 * A list popup window that shows its list in a {@link ColorPopupWindow}.
 */
public class ColorListPopupWindow extends ColorBaseListPopupWindow implements ColorPopupWindow.LayoutListener,
        ColorPopupWindow.DismissListener {

    private static final String TAG = "ColorListPopupWindow";
    private static final boolean DEBUG = true;

    /**
     * Construct a new list popup window which can display
     * a list of choices within the specified bounds.
     *
     * @param context Context used for contained views.
     */
    public ColorListPopupWindow(Context context) {
        this(context, null, R.attr.supportListPopupWindowStyle, 0);
    }

    /**
     * Construct a list popup window which can display
     * a list of choices within the specified bounds.
     *
     * @param context Context used for contained views.
     * @param attrs   Attribute set which may contain style values defining
     *                default popup window properties.
     */
    public ColorListPopupWindow(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.supportListPopupWindowStyle, 0);
    }

    /**
     * Construct a list popup window which can display
     * a list of choices within the specified bounds.
     *
     * @param context      Context used for contained views.
     * @param attrs        Attribute set which may contain style values defining
     *                     default popup window properties.
     * @param defStyleAttr Style resource ID within theme for popup window defaults.
     */
    public ColorListPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Construct a list popup window which can display
     * a list of choices within the specified bounds.
     *
     * @param context      Context used for contained views.
     * @param attrs        Attribute set which may contain style values defining
     *                     default popup window properties.
     * @param defStyleAttr Style resource ID within theme for popup window defaults.
     * @param defStyleRes  A resource identifier of a style resource that supplies default
     *                     values for the popup window, used only if defStyleAttr is 0 or can not
     *                     be found in the theme. Can be 0 to not look for defaults.
     */
    public ColorListPopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    ColorBasePopupWindow createPopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Registering this list popup as both listeners means every layout pass and every dismiss
        // of the window comes back through the callbacks below.
        ColorPopupWindow window = new ColorPopupWindow(context, attrs, defStyleAttr, defStyleRes);
        window.setLayoutListener(this);
        window.setDismissListener(this);
        return window;
    }

    /**
     * Leaves the layout params unchanged; the base popup still applies its own update after this
     * returns.
     */
    @Override
    public void onPrepareLayout(WindowManager.LayoutParams layoutParams) {
    }

    /**
     * Called after the window has finished dismissing; nothing more is needed here.
     */
    @Override
    public void onDismiss(ColorPopupWindow colorPopupWindow) {
    }

    /**
     * Calling finishDismiss straight away keeps dismiss synchronous, so the popup closes at once
     * and its dismissing flag is cleared.
     */
    @Override
    public void onDismissRequest(ColorPopupWindow colorPopupWindow) {
        // Dismiss right away when a dismiss is requested.
        colorPopupWindow.finishDismiss();
    }
}
