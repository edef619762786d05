/*
 * Renders one comparison module as rows that pair a left and a right parameter with the same name,
 * under an optional icon, name and divider. bindModel clears old rows and hides the view unless
 * both parameter lists are non-empty and equal in size. It then builds one row per name match
 * through createParamRow. When differences are requested, it hides rows with equal values and
 * hides the whole view if their count reaches the right list's size.
 */
package com.rm.store.compare.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmenix.base.image.ImageLoader2;
import com.rm.store.R;
import com.rm.store.compare.model.entity.CompareModelEntity;
import com.rm.store.compare.model.entity.CompareModelParameterEntity;

public class CompareDetailView extends FrameLayout {
    private View           lineView;
    private ImageView      iconView;
    private TextView       nameView;
    private LinearLayout   contentLayout;
    // 当前的机型
    private CompareModelEntity currentModel;

    public CompareDetailView(@NonNull Context context) {
        this(context, null);
    }

    public CompareDetailView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompareDetailView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        matchWidth();
        initViews();
        setVisibility(GONE);
    }

    private void initViews() {
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.store_view_compare_detail, this, false);
        iconView = view.findViewById(R.id.iv_cover);
        nameView = view.findViewById(R.id.tv_model_name);
        nameView.getPaint().setFakeBoldText(true);
        lineView = view.findViewById(R.id.view_line);
        contentLayout = view.findViewById(R.id.ll_content);
        addView(view);
    }

    private void matchWidth() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(layoutParams);
    }

    public void bindModel(CompareModelEntity model, boolean showDifferences) {
        // Rows are cleared before the checks, so a reused view never keeps rows from an earlier
        // model, even when this one ends up hidden.
        contentLayout.removeAllViews();
        // Equal list sizes are required, but rows are paired by name, not by index.
        if (model == null
                || model.paramsLeftList == null || model.paramsLeftList.size() == 0
                || model.paramsRightList == null || model.paramsRightList.size() == 0
                || model.paramsLeftList.size() != model.paramsRightList.size()) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            currentModel = model;
            //  显示分线
            lineView.setVisibility(model.isShowLine ? VISIBLE : GONE);
            // 图片
            if (TextUtils.isEmpty(model.modelIcon)) {
                iconView.setVisibility(GONE);
            } else {
                iconView.setVisibility(VISIBLE);
                ImageLoader2.getInstance().loadUrl(getContext(), model.modelIcon, iconView);
            }
            nameView.setText(model.moduleName);
            // Counts rows whose left and right values are equal, the ones hidden in differences
            // mode; it stays 0 when showDifferences is false, so the module then stays visible.
            int allDifferentCount = 0;
            for (CompareModelParameterEntity paramLeft : model.paramsLeftList) {
                for (CompareModelParameterEntity paramRight : model.paramsRightList) {
                    // Each left parameter pairs with the first right parameter of equal name, and
                    // two null names count as equal. A left name with no match adds no row, and
                    // duplicate left names all pair with that same right entry.
                    if (TextUtils.equals(paramLeft.parameterName, paramRight.parameterName)) {
                        View rowView = createParamRow(contentLayout, paramLeft, paramRight);
                        contentLayout.addView(rowView);
                        //是否显示不同的值
                        if (showDifferences) {
                            // Equal values, including both null, mean nothing differs, so the row
                            // is hidden and counted.
                            if (TextUtils.equals(paramLeft.parameterValue, paramRight.parameterValue)) {
                                allDifferentCount++;
                                rowView.setVisibility(GONE);
                            } else {
                                rowView.setVisibility(VISIBLE);
                            }
                        } else {
                            rowView.setVisibility(VISIBLE);
                        }
                        // Stops at the first match so each left parameter adds at most one row.
                        break;
                    }

                }
            }
            // The guard already made this size equal to the left's. With three rows and all three
            // values equal, the count is 3 and the module hides. With two equal values, one row
            // shows and the module stays visible.
            if (allDifferentCount == model.paramsRightList.size()) {
                setVisibility(GONE);
            } else {
                setVisibility(VISIBLE);
            }
        }
    }


    private View createParamRow(LinearLayout parent, CompareModelParameterEntity leftParam, CompareModelParameterEntity rightParam) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating against the parent without attaching lets the row take LinearLayout params
        // from its layout file.
        View view = inflater.inflate(R.layout.store_item_compare_params, parent, false);
        TextView tvNameLeft = view.findViewById(R.id.tv_params_name_left);
        tvNameLeft.getPaint().setFakeBoldText(true);
        TextView tvNameRight = view.findViewById(R.id.tv_params_name_right);
        tvNameRight.getPaint().setFakeBoldText(true);
        TextView tvValueLeft = view.findViewById(R.id.tv_params_value_left);
        TextView tvValueRight = view.findViewById(R.id.tv_params_value_right);
        TextView tvDescriptionLeft = view.findViewById(R.id.tv_params_description_left);
        TextView tvDescriptionRight = view.findViewById(R.id.tv_params_description_right);
        tvNameLeft.setText(TextUtils.isEmpty(leftParam.parameterName) ? "--/--" : leftParam.parameterName);
        tvNameRight.setText(TextUtils.isEmpty(rightParam.parameterName) ? "--/--" : rightParam.parameterName);
        // INVISIBLE rather than GONE keeps the right name's space, so the right column lines up
        // with the left while only the left name shows.
        tvNameRight.setVisibility(INVISIBLE);
        // Empty or null values show the placeholder --/--.
        tvValueLeft.setText(TextUtils.isEmpty(leftParam.parameterValue) ? "--/--" : leftParam.parameterValue);
        tvValueRight.setText(TextUtils.isEmpty(rightParam.parameterValue) ? "--/--" : rightParam.parameterValue);
        tvDescriptionLeft.setText(leftParam.parameterComment);
        // Comment lines collapse when empty, so rows without notes take no extra height.
        tvDescriptionLeft.setVisibility(TextUtils.isEmpty(leftParam.parameterComment) ? GONE : VISIBLE);
        tvDescriptionRight.setText(rightParam.parameterComment);
        tvDescriptionRight.setVisibility(TextUtils.isEmpty(rightParam.parameterComment) ? GONE : VISIBLE);
        return view;
    }
}
