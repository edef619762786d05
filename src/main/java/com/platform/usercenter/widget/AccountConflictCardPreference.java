/*
 * A settings preference row drawn with a dedicated account-conflict card layout. Each of the three
 * constructors applies that layout right after the parent constructor, and binding defers entirely
 * to the parent class.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.PreferenceViewHolder;

import com.heytap.nearx.uikit.widget.preference.NearPreference;
import com.platform.usercenter.account.userinfo.R;

import androidx.annotation.NonNull;
public class AccountConflictCardPreference extends NearPreference {

    public AccountConflictCardPreference(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public AccountConflictCardPreference(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AccountConflictCardPreference(@NonNull Context context) {
        super(context);
        init();
    }

    /**
     * The layout resource has to be in place before the preference is bound to a view holder,
     * which is why every constructor calls this.
     */
    private void init() {
        setLayoutResource(R.layout.layout_preference_account_conflict);
    }

    @Override
    public void onBindViewHolder(@NonNull PreferenceViewHolder holder) {
        // Only the parent's binding runs, so the card's content comes from the layout and the
        // parent class alone.
        super.onBindViewHolder(holder);
    }
}
