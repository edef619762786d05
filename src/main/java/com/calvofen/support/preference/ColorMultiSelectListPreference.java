/*
 * A multi-select list preference that builds its own appcompat AlertDialog and adds a jump mark
 * drawable and up to three status lines to its row. Tapping the row runs showDialog, which first
 * marks the dialog as not confirmed and then builds the buttons and content. prepareDialog then
 * fills the checkbox list from the saved values and copies them into pendingValues. Each checkbox
 * tap edits pendingValues and records in selectionChanged whether anything changed. On dismissal
 * the DialogPreference listener calls onDialogClosed, which saves pendingValues only for a
 * positive close after a change.
 */
package com.calvofen.support.preference;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.MultiSelectListPreference;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import color.support.v7.appcompat.R;

import java.util.HashSet;
import java.util.Set;

/**
 * The list preference style, jump mark by right, status after title.
 * 
 */
public class ColorMultiSelectListPreference extends MultiSelectListPreference {

    Drawable jumpMark;

    CharSequence status1;
    CharSequence status2;
    CharSequence status3;

    TextView statusView;

    Context context;
    
    /**
     * The dialog last shown. onClick checks it so that a second tap while the dialog is open does
     * not stack another one.
     */
    private Dialog dialog;
    private AlertDialog.Builder dialogBuilder;

    /**
     * Set once a checkbox tap really adds or removes a value in pendingValues. It is not cleared
     * when a tap is undone, so checking and then unchecking an item still counts as a change.
     */
    private boolean selectionChanged;

    /**
     * Working copy of the selection while the dialog is open. prepareDialog refills it from
     * getValues(), and onDialogClosed passes it to setValues on a confirmed change.
     */
    private Set<String> pendingValues = new HashSet<String>();

    public ColorMultiSelectListPreference(Context context) {
        this(context, null);
    }

    public ColorMultiSelectListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ColorJumpPreference, 0, 0);
        jumpMark = a.getDrawable(R.styleable.ColorJumpPreference_color_jump_mark);
        status1 = a.getText(R.styleable.ColorJumpPreference_color_jump_status1);
        status2 = a.getText(R.styleable.ColorJumpPreference_color_jump_status2);
        status3 = a.getText(R.styleable.ColorJumpPreference_color_jump_status3);
        a.recycle();
    }

    /**
     * Maps each entry value to whether it is in the saved set. For example, entry values [a, b, c]
     * with saved {b} give [false, true, false]. Saved values with no matching entry get no
     * checkbox. getEntryValues() must be non-null, which prepareDialog checks before calling this.
     */
    private boolean[] getCheckedItems() {
        CharSequence[] allChoices = getEntryValues();
        int itemCount = allChoices.length;
        Set<String> values = getValues();
        boolean[] result = new boolean[itemCount];
        for (int i = 0; i < itemCount; i++) {
            result[i] = values.contains(allChoices[i].toString());
        }
        return result;
    }

    /**
     * Gets the first line of the status.
     * 
     * @return Status to be shown
     */
    public CharSequence getStatus1() {
        return status1;
    }

    /**
     * Gets the second line of the status.
     * 
     * @return Status to be shown
     */
    public CharSequence getStatus2() {
        return status2;
    }

    /**
     * Gets the third line of the status.
     * 
     * @return Status to be shown
     */
    public CharSequence getStatus3() {
        return status3;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        View jumpMarkView = view.findViewById(R.id.color_preference_widget_jump);
        if (jumpMarkView != null) {
            if (jumpMark != null) {
                jumpMarkView.setBackgroundDrawable(jumpMark);
                jumpMarkView.setVisibility(View.VISIBLE);
            } else {
                jumpMarkView.setVisibility(View.GONE);
            }
        }

        TextView statusText1 = (TextView) view.findViewById(R.id.color_statusText1);
        if (statusText1 != null) {
            CharSequence s1 = status1;
            if (!TextUtils.isEmpty(s1)) {
                statusText1.setText(s1);
                statusText1.setVisibility(View.VISIBLE);
            } else {
                statusText1.setVisibility(View.GONE);
            }
        }

        TextView statusText2 = (TextView) view.findViewById(R.id.color_statusText2);
        if (statusText2 != null) {
            CharSequence s2 = status2;
            if (!TextUtils.isEmpty(s2)) {
                statusText2.setText(s2);
                statusText2.setVisibility(View.VISIBLE);
            } else {
                statusText2.setVisibility(View.GONE);
            }
        }

        TextView statusText3 = (TextView) view.findViewById(R.id.color_statusText3);
        if (statusText3 != null) {
            CharSequence s3 = status3;
            if (!TextUtils.isEmpty(s3)) {
                statusText3.setText(s3);
                statusText3.setVisibility(View.VISIBLE);
            } else {
                statusText3.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onClick() {
        if (dialog == null || !dialog.isShowing()) {
            showDialog(null);
        }
    }

    @Override
    protected View onCreateDialogView() {
        if (getDialogLayoutResource() == 0) {
            return null;
        }

        // Uses the builder's context, so this must run only after showDialog has assigned
        // dialogBuilder.
        LayoutInflater inflater = LayoutInflater.from(dialogBuilder.getContext());
        return (View) inflater.inflate(getDialogLayoutResource(), null);
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);

        // A negative close, or a positive one with no checkbox toggled, leaves the saved values
        // alone. The change listener can still veto the new set.
        if (positiveResult && selectionChanged) {
            Set<String> values = pendingValues;
            if (callChangeListener(values)) {
                setValues(values);
            }
        }
        // Reset on every close so the next dialog starts with no recorded change.
        selectionChanged = false;
    }

    @Override
    protected void showDialog(Bundle state) {
        // Treat the dialog as cancelled until its positive button is clicked.
        onClick(null, DialogInterface.BUTTON_NEGATIVE);
        Context context = getContext();

        // Both buttons report to this preference's onClick(DialogInterface, int), which records
        // which button was pressed. The later dismissal uses that to decide whether the result is
        // positive.
        dialogBuilder = new AlertDialog.Builder(context).setTitle(getDialogTitle()).setIcon(getDialogIcon())
                .setPositiveButton(getPositiveButtonText(), this).setNegativeButton(getNegativeButtonText(), this);

        View contentView = onCreateDialogView();
        if (contentView != null) {
            onBindDialogView(contentView);
            dialogBuilder.setView(contentView);
        } else {
            dialogBuilder.setMessage(getDialogMessage());
        }

        // Must run before create(), because it adds the checkbox items and resets pendingValues.
        // It throws IllegalStateException if entries or entry values are missing.
        prepareDialog(dialogBuilder);

        dialog = dialogBuilder.create();
        // A saved dialog state, when given, is applied to the freshly created dialog before it is
        // shown.
        if (state != null) {
            dialog.onRestoreInstanceState(state);
        }

        // Routing dismissal to this preference is what leads to onDialogClosed. Without it, no
        // selection would ever be saved.
        dialog.setOnDismissListener(this);
        dialog.show();
    }

    /**
     * Init dialogBuilder, Set the items and click listener.
     * 
     * @param builder builder to be updated
     */
    protected void prepareDialog(AlertDialog.Builder builder) {
        if (getEntries() == null || getEntryValues() == null) {
            throw new IllegalStateException(
                    "MultiSelectListPreference requires an entries array and an entryValues array.");
        }

        boolean[] checkedItems = getCheckedItems();
        builder.setMultiChoiceItems(getEntries(), checkedItems, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean val) {
                // add and remove return false when the set already has, or already lacks, the
                // value, so only real edits set selectionChanged.
                if (val) {
                    selectionChanged |= pendingValues.add(getEntryValues()[which].toString());
                } else {
                    selectionChanged |= pendingValues.remove(getEntryValues()[which].toString());
                }
            }
        });

        // The listener only runs on later taps, so filling pendingValues after registering it
        // still gives each dialog a copy of the saved values before any edit.
        pendingValues.clear();
        pendingValues.addAll(getValues());
    }

    /**
     * Sets the first state to be shown.
     * 
     * @param status A sequence of characters to be displayed
     */
    public void setStatus1(CharSequence status) {
        // Only a real change stores the text and calls notifyChanged to rebind the row. Null to
        // null, or equal text, does nothing. The other two status setters follow the same rule.
        if ((status == null && status1 != null) || (status != null && !status.equals(status1))) {
            this.status1 = status;
            notifyChanged();
        }
    }

    /**
     * Sets the second state to be shown.
     * 
     * @param status A sequence of characters to be displayed
     */
    public void setStatus2(CharSequence status) {
        if ((status == null && status2 != null) || (status != null && !status.equals(status2))) {
            this.status2 = status;
            notifyChanged();
        }
    }

    /**
     * Sets the third state to be shown.
     * 
     * @param status A sequence of characters to be displayed
     */
    public void setStatus3(CharSequence status) {
        if ((status == null && status3 != null) || (status != null && !status.equals(status3))) {
            this.status3 = status;
            notifyChanged();
        }
    }

    /**
     * Sets the drawable to be jump mark.
     * 
     * @param drawable the jump mark
     */
    public void setJumpMark(Drawable drawable) {
        if (jumpMark != drawable) {
            this.jumpMark = drawable;
            notifyChanged();
        }
    }

    /**
     * @see #setJumpMark(Drawable)
     */
    public void setJumpMark(int resId) {
        setJumpMark(context.getResources().getDrawable(resId));
    }

    /**
     * Get the jump mark associated with this Preference.
     * 
     * @return The jump mark, null if it has not been set.
     */
    public Drawable getJumpMark() {
        return jumpMark;
    }
}
