/*
 * A table of key parameters for two models, with one row for each parameter name in the left list
 * that also appears in the right list. It starts hidden. bindData clears old rows, then either
 * hides the view or shows it and inflates a row for each match, with both names, both values and
 * optional descriptions.
 */
package com.rm.store.compare.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rm.store.R;
import com.rm.store.compare.model.entity.CompareModelParameterEntity;

import java.util.List;

public class CompareVitalView extends FrameLayout {

    private TextView modelNameView;

    private LinearLayout contentLayout;

    public CompareVitalView(@NonNull Context context) {
        this(context, null);
    }

    public CompareVitalView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompareVitalView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFullWidthLayout();
        initContentView();
        // Stays hidden until bindData gets two usable lists.
        setVisibility(GONE);
    }

    private void initContentView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.store_view_compare_vital, this, false);
        modelNameView = contentView.findViewById(R.id.tv_model_name);
        modelNameView.getPaint().setFakeBoldText(true);
        contentLayout = contentView.findViewById(R.id.ll_content);
        addView(contentView);
    }

    private void setFullWidthLayout() {
        FrameLayout.LayoutParams params = (LayoutParams) getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        } else {
            params.width = LayoutParams.MATCH_PARENT;
            params.height = LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(params);
    }

    public void bindData(List<CompareModelParameterEntity> left, List<CompareModelParameterEntity> right) {
        // Rows are cleared before the checks, so a rejected bind also leaves no stale rows behind.
        contentLayout.removeAllViews();
        // Both lists must be non-empty and the same length. Equal length does not mean the names
        // match, since rows come only from matched names.
        if (left == null || left.size() == 0 || right == null || right.size() == 0 || left.size() != right.size()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Row order follows the left list. For each left entry, break stops at the first right
        // entry with the same name, so later duplicate right names are ignored. Example: left
        // A,B,C with right C,A,D gives rows A then C, and B gets no row. TextUtils.equals treats
        // two null names as equal.
        for (CompareModelParameterEntity entityLeft : left) {
            for (CompareModelParameterEntity entityRight : right) {

                if (TextUtils.equals(entityLeft.parameterName, entityRight.parameterName)) {
                    contentLayout.addView(createParamRow(contentLayout, entityLeft, entityRight));
                    break;
                }
            }
        }
    }

    /**
     * Inflated against contentLayout with attachToRoot false so the row keeps its XML params;
     * bindData adds it.
     */
    private View createParamRow(LinearLayout contentLayout, CompareModelParameterEntity entityLeft,
                                CompareModelParameterEntity entityRight) {
        View row = LayoutInflater.from(getContext()).inflate(R.layout.store_item_compare_params, contentLayout, false);
        TextView leftName = row.findViewById(R.id.tv_params_name_left);
        leftName.getPaint().setFakeBoldText(true);
        TextView rightName = row.findViewById(R.id.tv_params_name_right);
        rightName.getPaint().setFakeBoldText(true);
        TextView leftValue = row.findViewById(R.id.tv_params_value_left);
        TextView rightValue = row.findViewById(R.id.tv_params_value_right);
        TextView leftDesc = row.findViewById(R.id.tv_params_description_left);
        TextView rightDesc = row.findViewById(R.id.tv_params_description_right);

        // 项目名称
        leftName.setText(TextUtils.isEmpty(entityLeft.parameterName) ? "--/--" : entityLeft.parameterName);
        // An empty name or value is shown as "--/--".
        rightName.setText(TextUtils.isEmpty(entityRight.parameterName) ? "--/--" : entityRight.parameterName);
        // The right name is filled in but made INVISIBLE, so it keeps its space while the name
        // shows once on the left. Names are equal here anyway, because rows are matched by name.
        rightName.setVisibility(View.INVISIBLE);

        // 项目内容
        leftValue.setText(TextUtils.isEmpty(entityLeft.parameterValue) ? "--/--" : entityLeft.parameterValue);
        // Same "--/--" fallback as the names, applied to each side's value.
        rightValue.setText(TextUtils.isEmpty(entityRight.parameterValue) ? "--/--" : entityRight.parameterValue);

        // 项目注释 没有注释则隐藏
        leftDesc.setText(entityLeft.parameterComment);
        leftDesc.setVisibility(TextUtils.isEmpty(entityLeft.parameterComment) ? GONE : VISIBLE);

        rightDesc.setText(entityRight.parameterComment);
        rightDesc.setVisibility(TextUtils.isEmpty(entityRight.parameterComment) ? GONE : VISIBLE);
        return row;
    }
}
