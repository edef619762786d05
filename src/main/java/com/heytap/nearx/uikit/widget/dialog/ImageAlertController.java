/*
 * Builds the image dialog on top of AppCompat's panels: setupImage inserts a new ImageView at
 * index 0 of the parentPanel, and in image-only mode setupButtons and setupMessage hide the three
 * buttons, the title panel and the message panel. The three state fields are written only by
 * ImageAlertBinder.bind, so bind has to run before the setup methods. Otherwise they see the
 * defaults (no image, not image-only) and do nothing. The setup methods look views up on the
 * dialog, so they only take effect once its content views exist.
 */
package com.heytap.nearx.uikit.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * The image dialog's controller: an image above the title and message, and, in image-only mode,
 * nothing but the image.
 */
public class ImageAlertController extends AlertController {
    private int imageResId;
    private boolean imageVisible;
    private boolean onlyImage;

    public ImageAlertController(Context context, AlertDialog dialog, Window window) {
        super(context, dialog, window);
    }

    /** Puts the image at the top of the dialog's panel (once the dialog has laid out its content). */
    public void setupImage() {
        // With the defaults (false and 0) this returns at once, and a zero resource id means no
        // image even when imageVisible is true.
        if (!imageVisible || imageResId == 0) {
            return;
        }
        View panel = getDialog().findViewById(androidx.appcompat.R.id.parentPanel);
        // A missing parentPanel (null) or one that is not a ViewGroup leaves the dialog unchanged.
        if (!(panel instanceof ViewGroup)) {
            return;
        }
        // Each call makes a new ImageView, so calling setupImage twice adds two images.
        ImageView image = new ImageView(getContext());
        image.setImageResource(imageResId);
        // Keeps the image's aspect ratio while the width fills the panel and the height wraps to
        // it.
        image.setAdjustViewBounds(true);
        ((ViewGroup) panel).addView(image, 0, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** An image-only dialog has no buttons. */
    public void setupButtons() {
        if (!onlyImage) {
            return;
        }
        // A button that is GONE takes no space and cannot be tapped, and a button the dialog lacks
        // (null) is skipped.
        for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE,
                DialogInterface.BUTTON_NEUTRAL}) {
            Button button = getButton(which);
            if (button != null) {
                button.setVisibility(View.GONE);
            }
        }
    }

    /** An image-only dialog has no title or message. */
    public void setupMessage() {
        if (!onlyImage) {
            return;
        }
        // In AppCompat's layout topPanel holds the title and contentPanel holds the message.
        hide(androidx.appcompat.R.id.topPanel);
        hide(androidx.appcompat.R.id.contentPanel);
    }

    /**
     * An id that is not in the dialog is ignored.
     */
    private void hide(int id) {
        View view = getDialog().findViewById(id);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /** What the image builder gathers, put on the controller when the dialog is made. */
    public static class ImageAlertBinder {
        private int imageResId;
        private boolean imageVisible;
        private boolean onlyImage;

        public void setImageResId(int resId) {
            imageResId = resId;
        }

        public void setImageVisible(boolean visible) {
            imageVisible = visible;
        }

        public void setOnlyImage(boolean onlyImage) {
            this.onlyImage = onlyImage;
        }

        /**
         * Copies all three values at once, so the controller's earlier values are overwritten,
         * even by defaults the builder never set.
         */
        public void bind(ImageAlertController controller) {
            controller.imageResId = imageResId;
            controller.imageVisible = imageVisible;
            controller.onlyImage = onlyImage;
        }
    }
}
