/*
 * Builds one yes/no question row in code: a bold question line, an optional description and two
 * equal-width answer buttons. The answer is held in choiceType and shown by swapping the two
 * buttons' backgrounds. Each real change is reported through the change listener, and
 * getChoiceType lets the owner read the answer at any time. Unqualified R here is the base
 * library's resource class, and store resources are named by their full package.
 */
package com.rm.store.buy.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmenix.base.R;
import com.lanmenix.base.util.TextSizeConfig;
import com.lanmenix.rule.common.other.CommonSingleListener;

public class ProductExchangeEvaluationQuestionView extends LinearLayout {

    private TextView questionView;

    private TextView descView;

    private TextView yesView;

    private TextView noView;

    // -1 until answered, 1 for yes, 0 for no
    private byte choiceType = -1;

    /**
     * Receives the new choiceType on each change; a repeat tap on the answer already chosen does
     * not call it.
     */
    private CommonSingleListener<Byte> changeListener;

    public ProductExchangeEvaluationQuestionView(@NonNull Context context) {
        this(context, null);
    }

    public ProductExchangeEvaluationQuestionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Children are added in the order question, description, answer row, which is also their
     * top-to-bottom order on screen.
     */
    public ProductExchangeEvaluationQuestionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initLayout();

        initQuestionView();

        initDescView();

        initChoiceViews();
    }

    private void initLayout() {
        // Padding is 16dp on each side, 18dp at the top and 6dp at the bottom.
        setPadding(getResources().getDimensionPixelOffset(R.dimen.dp_16),
                getResources().getDimensionPixelOffset(R.dimen.dp_18),
                getResources().getDimensionPixelOffset(R.dimen.dp_16),
                getResources().getDimensionPixelOffset(R.dimen.dp_6));
        setOrientation(VERTICAL);
    }

    private void initQuestionView() {
        questionView = new TextView(getContext());
        questionView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        questionView.setTextColor(getResources().getColor(R.color.black));
        questionView.setTextSize(TextSizeConfig.TEXT_SIZE_TITLE);
        questionView.getPaint().setFakeBoldText(true);

        addView(questionView);
    }

    private void initDescView() {
        descView = new TextView(getContext());
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp_8);
        descView.setLayoutParams(layoutParams);
        descView.setTextColor(getResources().getColor(com.rm.store.R.color.store_color_666666));
        descView.setTextSize(TextSizeConfig.TEXT_SIZE_BODY);

        addView(descView);
    }

    private void initChoiceViews() {
        // The row keeps LinearLayout's default horizontal orientation, so the two buttons sit side
        // by side.
        LinearLayout layout = new LinearLayout(getContext());
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp_16);
        layout.setLayoutParams(layoutParams);

        addView(layout);

        yesView = new TextView(getContext());
        // Zero width with weight 1 on both buttons splits the row evenly. Each button has a 6dp
        // margin toward the other, which gives a 12dp gap, and both are 32dp tall.
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.dp_0),
                getResources().getDimensionPixelOffset(R.dimen.dp_32));
        layoutParams1.weight = 1;
        layoutParams1.rightMargin = getResources().getDimensionPixelOffset(R.dimen.dp_6);
        yesView.setLayoutParams(layoutParams1);
        yesView.setBackgroundResource(com.rm.store.R.drawable.store_common_radius8_stroke_e2e2e2);
        yesView.setTextColor(getResources().getColor(R.color.black));
        yesView.setTextSize(TextSizeConfig.TEXT_SIZE_BODY);
        yesView.setGravity(Gravity.CENTER);
        yesView.setText(getResources().getText(com.rm.store.R.string.store_yes));
        yesView.setOnClickListener(this::onYesClick);

        layout.addView(yesView);

        noView = new TextView(getContext());
        layoutParams1 = new LinearLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.dp_0),
                getResources().getDimensionPixelOffset(R.dimen.dp_32));
        layoutParams1.weight = 1;
        layoutParams1.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_6);
        noView.setLayoutParams(layoutParams1);
        noView.setBackgroundResource(com.rm.store.R.drawable.store_common_radius8_stroke_e2e2e2);
        noView.setTextColor(getResources().getColor(R.color.black));
        noView.setTextSize(TextSizeConfig.TEXT_SIZE_BODY);
        noView.setGravity(Gravity.CENTER);
        noView.setText(getResources().getText(com.rm.store.R.string.store_no));
        noView.setOnClickListener(this::onNoClick);

        layout.addView(noView);
    }

    /**
     * Ignores a tap on the answer already chosen; otherwise it records 1, highlights yes, resets
     * no and notifies the listener. Example: going from -1 to 1 notifies once, a second yes tap
     * does nothing, and a later no tap moves the value to 0 and notifies again.
     */
    private void onYesClick(View view) {
        if (choiceType == 1) {
            return;
        }

        choiceType = 1;
        yesView.setBackgroundResource(com.rm.store.R.drawable.store_common_radius8_fff9e7_stroke_ffc915);
        noView.setBackgroundResource(com.rm.store.R.drawable.store_common_radius8_stroke_e2e2e2);

        if (changeListener != null) {
            changeListener.change(choiceType);
        }
    }

    /**
     * Mirror of onYesClick for the answer 0, with the highlight on the no button.
     */
    private void onNoClick(View view) {
        if (choiceType == 0) {
            return;
        }

        choiceType = 0;
        yesView.setBackgroundResource(com.rm.store.R.drawable.store_common_radius8_stroke_e2e2e2);
        noView.setBackgroundResource(com.rm.store.R.drawable.store_common_radius8_fff9e7_stroke_ffc915);

        if (changeListener != null) {
            changeListener.change(choiceType);
        }
    }

    /**
     * Returns -1 until an answer is tapped; nothing in this class resets it afterwards.
     */
    public byte getChoiceType() {
        return choiceType;
    }

    public void setChangeListener(CommonSingleListener<Byte> changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * An empty description removes its text view from the layout. The removal is never undone, so
     * a later non-empty call only sets text on the removed view.
     */
    public void setDesc(String desc) {
        if (TextUtils.isEmpty(desc)) {
            removeView(descView);
        } else {
            descView.setText(desc);
        }
    }

    /**
     * An empty question keeps the current text, which is empty on a new view.
     */
    public void setQuestion(String question) {
        if (TextUtils.isEmpty(question)) {
            return;
        }

        questionView.setText(question);
    }
}
