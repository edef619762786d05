/*
 * Shows a dialog that slides in from the bottom and offers four time ranges plus a cancel row. The
 * constructor sets the window animation, builds the layout through initView and makes the dialog
 * cancelable. Tapping a range reports a flag to the listener, if one is set, and then cancels the
 * dialog. The flags are 4 for the years entry, 3 for three months, 2 for one month and 1 for seven
 * days.
 */
package app.store.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rm.store.R;
import com.rm.store.app.base.InsetsDialog;

public class PersonDetailTimeDialog extends InsetsDialog {
    /**
     * The listener is read at click time, so it can be set or replaced after construction. While
     * it is null, a tap only closes the dialog.
     */
    private PersonDetailTimeListener listener;
    private TextView yearsText, threeMonthsText, oneMonthText, sevenDaysText, cancelText;
    private LinearLayout cancelLayout;

    public PersonDetailTimeDialog(@NonNull Context context) {
        super(context);
        // getWindow can return null, so the animation is set only when a window exists.
        if (getWindow() != null) {
            getWindow().getAttributes().windowAnimations = R.style.StoreDialogAnimTranslateFromBottom;
        }
        View view = initView();
        setContentView(view);
        setCancelable(true);
    }

    public void setListener(PersonDetailTimeListener listener) {
        this.listener = listener;
    }

    @Override
    public View initView() {
        // The layout is inflated without a parent, so no root layout params are applied. The views
        // are looked up once and kept in fields.
        View inflate = LayoutInflater.from(getOwnerActivity())
                .inflate(R.layout.store_dialog_person_detail_time, null, false);
        yearsText = inflate.findViewById(R.id.tv_years);
        threeMonthsText = inflate.findViewById(R.id.tv_three_months);
        oneMonthText = inflate.findViewById(R.id.tv_one_months);
        sevenDaysText = inflate.findViewById(R.id.tv_seven_days);
        cancelText = inflate.findViewById(R.id.tv_cancel);
        cancelLayout = inflate.findViewById(R.id.ll_cancel);

        // Fake bold makes the paint draw the text thicker instead of switching to a bold typeface.
        yearsText.getPaint().setFakeBoldText(true);
        threeMonthsText.getPaint().setFakeBoldText(true);
        oneMonthText.getPaint().setFakeBoldText(true);
        sevenDaysText.getPaint().setFakeBoldText(true);
        cancelText.getPaint().setFakeBoldText(true);

        // The listener is called before cancel, so it gets the choice before the dialog closes.
        yearsText.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTimeSelected(4);
            }
            cancel();
        });

        threeMonthsText.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTimeSelected(3);
            }
            cancel();
        });

        oneMonthText.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTimeSelected(2);
            }
            cancel();
        });

        sevenDaysText.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTimeSelected(1);
            }
            cancel();
        });

        // The cancel row only closes the dialog, and no flag reaches the listener.
        cancelLayout.setOnClickListener(v -> cancel());
        return inflate;
    }

    /**
     * Receives a flag from 1 to 4, set by whichever of the four range views was tapped.
     */
    public interface PersonDetailTimeListener {
        void onTimeSelected(int flag);
    }
}
