/*
 * Tracks whether the delete button is allowed (fastDeletable) and whether it is shown
 * (deleteVisible). It learns about focus through onFocusChanged and about edits through a
 * TextWatcher added in the constructor. updateDeleteOnFocus asks the field, via
 * setDeleteDrawableVisible, to change visibility when the computed state differs from
 * deleteVisible. Touch DOWN marks the icon pressed so getDeleteDrawable returns the pressed icon,
 * and UP deletes. Key and hover events pass straight to the field's super methods.
 */
package com.heytap.nearx.uikit.widget.edittext;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;

/**
 * A field's quick-delete button: an icon at the end of the field while it has text (and focus),
 * whose tap empties the field. A listener may take the request instead; another hears the
 * deletion.
 */
public class NearEditTextDeleteUtil {
    private final NearEditText editText;
    private boolean fastDeletable;
    private boolean deleteVisible;
    private Drawable deleteIconNormal;
    private Drawable deleteIconPressed;
    private Drawable quickDeleteDrawable;
    private NearEditText.OnTextDeletedListener onTextDeletedListener;
    private NearEditText.TextDeletedListener textDeletedListener;
    private boolean pressed;

    public NearEditTextDeleteUtil(NearEditText editText, boolean fastDeletable) {
        this.editText = editText;
        this.fastDeletable = fastDeletable;
        // The default icon comes from the kit's resources. The pressed icon and
        // quickDeleteDrawable stay null until set.
        deleteIconNormal = ContextCompat.getDrawable(editText.getContext(),
                com.heytap.nearx.uikit.R.drawable.nx_edit_text_delete_icon);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the clearing done in deleteText, so an emptied
                // field hides the button.
                updateDeleteOnFocus(NearEditTextDeleteUtil.this.editText.hasFocus());
            }
        });
    }

    public boolean isDeleteEnabled() {
        // The button counts as enabled only while it is both allowed and shown.
        return fastDeletable && deleteVisible;
    }

    public void setFastDeletable(boolean fastDeletable) {
        this.fastDeletable = fastDeletable;
        updateDeleteOnFocus(editText.hasFocus());
    }

    public Drawable getDeleteDrawable() {
        // quickDeleteDrawable takes the place of the normal icon, and while pressed the pressed
        // icon, if set, takes the place of either.
        Drawable drawable = quickDeleteDrawable != null ? quickDeleteDrawable : deleteIconNormal;
        if (pressed && deleteIconPressed != null) {
            drawable = deleteIconPressed;
        }
        // Bounds are set to the intrinsic size only while they are empty, so bounds set elsewhere
        // are kept.
        if (drawable != null && drawable.getBounds().isEmpty()) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return drawable;
    }

    public void setDeleteDrawableVisible(boolean visible) {
        deleteVisible = visible;
    }

    /** Shows the button while the field has text and focus. */
    public void updateDeleteOnFocus(boolean hasFocus) {
        // For example, an allowed, focused field holding "abc" gives true, and an empty or
        // unfocused field gives false.
        boolean show = fastDeletable && hasFocus && !TextUtils.isEmpty(editText.getText());
        // The field is only asked to change when the computed state differs from deleteVisible.
        if (show != deleteVisible) {
            editText.setDeleteDrawableVisible(show);
        }
    }

    public void onFocusChanged(boolean focused) {
        updateDeleteOnFocus(focused);
    }

    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        editText.setCompoundDrawablesRelative(left, top, right, bottom);
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Coordinates are not checked here, and every event passed in is consumed.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                return true;
            case MotionEvent.ACTION_UP:
                pressed = false;
                // Deletion happens on ACTION_UP, while ACTION_CANCEL only clears the pressed
                // state.
                deleteText();
                return true;
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                return true;
            default:
                return true;
        }
    }

    private void deleteText() {
        // A listener returning true has taken the request and the text stays. If it returns false,
        // or no listener is set, the field is cleared.
        if (onTextDeletedListener != null && onTextDeletedListener.onTextDeleteRequested()) {
            return;
        }
        // Clearing the text fires afterTextChanged, which hides the button.
        editText.setText("");
        if (textDeletedListener != null) {
            // Hears only deletions made here, not requests the other listener took.
            textDeletedListener.onTextDeleted();
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return editText.superOnKeyDown(keyCode, event);
    }

    public boolean dispatchHoverEvent(MotionEvent event) {
        return editText.superDispatchHoverEvent(event);
    }

    /**
     * Clears a pressed state left by an interrupted gesture, then rechecks visibility.
     */
    public void reset() {
        pressed = false;
        updateDeleteOnFocus(editText.hasFocus());
    }

    public void setDeleteIconNormal(Drawable drawable) {
        deleteIconNormal = drawable;
    }

    public void setDeleteIconPressed(Drawable drawable) {
        deleteIconPressed = drawable;
    }

    public void setQuickDeleteDrawable(Drawable drawable) {
        quickDeleteDrawable = drawable;
    }

    public void setOnTextDeletedListener(NearEditText.OnTextDeletedListener listener) {
        onTextDeletedListener = listener;
    }

    public void setTextDeletedListener(NearEditText.TextDeletedListener listener) {
        textDeletedListener = listener;
    }
}
