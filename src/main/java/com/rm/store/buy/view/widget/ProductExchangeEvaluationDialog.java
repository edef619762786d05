/*
 * Bottom-sliding dialog that asks a list of yes/no evaluation questions. setConfirmData stores the
 * SKU, the exchange confirmation and the order data, then asks the presenter for questions. The
 * presenter answers through the View callbacks, and showEvaluationView builds one question view
 * per question, keyed by question type. The confirm button becomes selected once every mapped
 * question is answered. A tap then sends the answers to the presenter, whose detail result opens a
 * ProductExchangeDetailDialog.
 */
package com.rm.store.buy.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.util.ToastUtil;
import com.rm.base.widget.LoadBaseView;
import com.rm.base.widget.RmTitleDialog;
import com.lanmenix.rule.common.mvp.BasePresenter;
import com.rm.store.R;
import com.rm.store.app.base.InsetsDialog;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.contract.ProductExchangeEvaluationContract;
import com.rm.store.buy.model.entity.DetailsOrderPostEntity;
import com.rm.store.buy.model.entity.ProductExchangeDetailEntity;
import com.rm.store.buy.model.entity.ProductExchangeEvaluationQuestionEntity;
import com.rm.store.buy.model.entity.ProductPostExchangeConfirmEntity;
import com.rm.store.buy.model.entity.SkuEntity;
import com.rm.store.buy.present.ProductExchangeEvaluationPresent;
import com.rm.store.common.other.RmStoreActivityStartHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductExchangeEvaluationDialog extends InsetsDialog implements ProductExchangeEvaluationContract.View {

    private LinearLayout mContentLl;

    private LoadBaseView mBaseView;

    private DetailsOrderPostEntity mOrderPostEntity;

    private ProductExchangeEvaluationPresent mPresent;

    private SkuEntity mSkuEntity;

    private ProductPostExchangeConfirmEntity mConfirmEntity;

    /**
     * Question views keyed by question type, handed to the presenter on confirm. A duplicate type
     * leaves only the last view in the map, although every view stays on screen.
     */
    private HashMap<String, ProductExchangeEvaluationQuestionView> mContentViews = new HashMap<>();

    private TextView mConfirmTv;

    /**
     * Questions last delivered by the presenter; refreshConfirmState walks them to find the
     * matching views.
     */
    private ArrayList<ProductExchangeEvaluationQuestionEntity> mEntities;

    /**
     * At most one is held: a new one cancels and replaces the previous one, and cancelling this
     * dialog cancels it too.
     */
    private ProductExchangeDetailDialog mDetailDialog;

    public ProductExchangeEvaluationDialog(@NonNull Context context) {
        super(context);

        if (getWindow() != null) {
            getWindow().getAttributes().windowAnimations = R.style.StoreDialogAnimTranslateFromBottom;
        }
        setCancelable(true);

        mPresent = new ProductExchangeEvaluationPresent(this);

        setContentView(initView());
    }

    /**
     * Selects the confirm button only when no mapped question view reports -1. Entities with an
     * empty type, and types with no view, are skipped, so they never block confirm. Example:
     * answers yes, no and unanswered set isChooseNone to true and leave the button unselected.
     * With no questions or no views the button is left unchanged.
     */
    private void refreshConfirmState() {
        if (mEntities == null || mEntities.size() == 0 || mContentViews == null || mContentViews.size() == 0) {
            return;
        }

        boolean isChooseNone = false;
        for (ProductExchangeEvaluationQuestionEntity entity : mEntities) {
            if (entity == null || TextUtils.isEmpty(entity.type)) {
                continue;
            }

            ProductExchangeEvaluationQuestionView questionView = mContentViews.get(entity.type);
            if (questionView != null && questionView.getChoiceType() == -1) {
                isChooseNone = true;
                break;
            }
        }

        mConfirmTv.setSelected(!isChooseNone);
    }

    @Override
    public void cancel() {
        if (mDetailDialog != null) {
            mDetailDialog.cancel();
        }
        // The detail dialog closes along with this one, and the presenter is released only after
        // both are cancelled.
        super.cancel();
        mPresent.onDestroy(null);
    }

    @Override
    public View initView() {
        View contentView = LayoutInflater.from(getOwnerActivity()).
                inflate(R.layout.store_dialog_product_exchange_evaluation, null, false);

        TextView titleTv = contentView.findViewById(R.id.tv_title);
        titleTv.getPaint().setFakeBoldText(true);

        // The close icon does not dismiss this dialog itself; it posts the end-of-creation key on
        // RxBus for its subscribers. The back text only cancels this dialog.
        contentView.findViewById(R.id.iv_close).setOnClickListener(view -> {
            RxBus.getInstance().postKey("store_exchange_order_create_end");
        });

        contentView.findViewById(R.id.tv_back).setOnClickListener(view -> {
            cancel();
        });

        mContentLl = contentView.findViewById(R.id.ll_content);

        mBaseView = contentView.findViewById(R.id.view_base);
        mBaseView.getLoadingView().setBackgroundColor(Color.TRANSPARENT);
        mBaseView.setVisibility(View.GONE);

        mConfirmTv = contentView.findViewById(R.id.tv_confirm);
        // Login is checked before the selected state, so a logged-out user is sent to login even
        // while questions are unanswered. For a logged-in user, an unselected button ignores the
        // tap.
        mConfirmTv.setOnClickListener(view -> {
            if (!StoreUserSession.getInstance().isLoggedIn()) {
                RmStoreActivityStartHelper.get().startLogin(getOwnerActivity());
                return;
            }

            if (!mConfirmTv.isSelected()) {
                return;
            }

            mPresent.confirmExchangeData(mSkuEntity, mConfirmEntity, mContentViews);
        });
        return contentView;
    }

    public void setConfirmData(SkuEntity sku, ProductPostExchangeConfirmEntity confirmEntity,
                               DetailsOrderPostEntity orderPostEntity) {
        mSkuEntity = sku;
        mConfirmEntity = confirmEntity;
        mOrderPostEntity = orderPostEntity;
        // Questions are requested as soon as the data is set, whether or not show is called later.
        mPresent.getQuestions(getOwnerActivity(), mConfirmEntity);
    }

    @Override
    public void show() {
        // Without all three objects the dialog stays closed, because confirm and the detail dialog
        // both read them.
        if (mSkuEntity == null || mConfirmEntity == null || mOrderPostEntity == null) {
            return;
        }

        super.show();
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // the presenter is created in the constructor
    }

    @Override
    public void showErrorView(String errorMessage) {
        // Ends loading the same way showSuccessView and showNotSupportErrorDialog do, then shows
        // the message as a toast.
        mBaseView.setState(4);
        mBaseView.setVisibility(View.GONE);

        ToastUtil.show(errorMessage);
    }

    @Override
    public void showEvaluationView(ArrayList<ProductExchangeEvaluationQuestionEntity> entities) {
        mEntities = entities;

        // Old views and map entries are dropped together so the map never points at removed views.
        // The confirm button is not recomputed here; it changes on the first answer.
        mContentLl.removeAllViews();
        mContentViews.clear();

        if (entities == null || entities.size() == 0) {
            return;
        }

        for (ProductExchangeEvaluationQuestionEntity entity : entities) {
            ProductExchangeEvaluationQuestionView questionLayout = new ProductExchangeEvaluationQuestionView(mContentLl.getContext());
            questionLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            questionLayout.setQuestion(entity.question);
            questionLayout.setDesc(entity.desc);
            // Any answer change rechecks all questions, because confirm depends on every one of
            // them.
            questionLayout.setChangeListener((type) -> {
                refreshConfirmState();
            });

            mContentLl.addView(questionLayout);
            mContentViews.put(entity.type, questionLayout);
        }
    }

    @Override
    public void showExchangeDetailDialog(ProductExchangeDetailEntity detailEntity) {
        // Any earlier detail dialog is cancelled before a new one is built from this dialog's SKU
        // and order data plus the presenter's detail.
        if (mDetailDialog != null) {
            mDetailDialog.cancel();
        }

        mDetailDialog = new ProductExchangeDetailDialog(getOwnerActivity());
        mDetailDialog.setData(mSkuEntity, detailEntity, mOrderPostEntity);
        mDetailDialog.show();
    }

    @Override
    public void showLoadingView() {
        mBaseView.setVisibility(View.VISIBLE);
        mBaseView.setState(1);
    }

    @Override
    public void showNotSupportErrorDialog(String errorMessage) {
        mBaseView.setState(4);
        mBaseView.setVisibility(View.GONE);

        // An empty message only ends loading and shows no prompt.
        if (TextUtils.isEmpty(errorMessage)) {
            return;
        }

        String reviseText = getOwnerActivity().getResources().getString(R.string.store_evaluation);
        String backText = getOwnerActivity().getResources().getString(R.string.store_back);
        String cancelText = getOwnerActivity().getResources().getString(R.string.store_close);
        RmTitleDialog dialog = new RmTitleDialog(getOwnerActivity());
        dialog.setOnCancelClickListener(v -> {
            dialog.cancel();
        });
        // Confirming posts the same end-of-creation key as the close icon. Cancelling only closes
        // the prompt and leaves this dialog open.
        dialog.setOnConfirmClickListener(v -> {
            dialog.cancel();

            RxBus.getInstance().postKey("store_exchange_order_create_end");
        });
        dialog.refreshView(reviseText, errorMessage, backText, cancelText);
        dialog.show();
    }

    @Override
    public void showSuccessView() {
        mBaseView.setState(4);
        mBaseView.setVisibility(View.GONE);
    }
}
