/*
 * Dialog for an egg that grants a medal, working with EggDialogPresent in a view/presenter pair.
 * setEggData passes the egg id to the presenter and shows the medal's name and icon. Any of the
 * three buttons shows a loading indicator and asks the presenter to award the egg. The presenter
 * replies through onMedalAwarded, which hides the loading indicator, may open the medal screen,
 * posts an RxBus event and closes the dialog, or through toastErrorMessage on failure.
 */
package com.android.realme2.common.widget;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;

import com.android.realme.utils.ImageUtils;
import com.android.realme2.app.base.BaseDialog;
import com.android.realme2.app.mvp.BasePresent;
import com.android.realme2.common.contract.EggContract;
import com.android.realme2.common.entity.MedalEntity;
import com.android.realme2.common.present.EggDialogPresent;
import com.android.realme2.common.util.CommunityCoreManager;
import com.android.realme2.common.util.LoadingHelper;
import com.android.realme2.home.model.entity.EggEntity;
import com.android.realme2.mine.view.MedalParentActivity;
import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.ToastUtil;
import com.lanmenix.community.R;
import com.lanmenix.community.databinding.DialogEggBinding;

public class EggDialog extends BaseDialog<DialogEggBinding> implements EggContract.View {
    /**
     * Created in init; setPresent can swap it for another presenter.
     */
    private EggDialogPresent mPresent;

    public EggDialog(@NonNull Context context) {
        super(context, R.style.CustomDialogStyle);
    }

    @Override
    protected void init() {
        mPresent = new EggDialogPresent(this);
        if (getWindow() != null) {
            getWindow().setWindowAnimations(R.style.EggAnimStyle);
        }
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView() {
        // The medal icon and the get button award the egg and then open the medal screen; close
        // also awards it but skips the navigation.
        mBinding.ivMedal.setOnClickListener(v -> handleAwardEgg(true));

        mBinding.tvGetMedal.setOnClickListener(v -> handleAwardEgg(true));

        mBinding.ivClose.setOnClickListener(v -> handleAwardEgg(false));
    }

    private void handleAwardEgg(boolean dismiss) {
        // Without an owner activity nothing happens, and no loading indicator is shown.
        if (getOwnerActivity() == null) {
            return;
        }
        // The loading indicator stays up until onMedalAwarded or toastErrorMessage hides it.
        LoadingHelper.showMaterLoading(getOwnerActivity(), getString(R.string.str_loading));
        mPresent.awardEgg(dismiss);
    }

    @Override
    public void onMedalAwarded(boolean dismiss) {
        if (getOwnerActivity() == null) {
            return;
        }
        LoadingHelper.hideMaterLoading();
        if (dismiss) {
            // Already on the user's own medal screen: the dialog just closes, with no navigation
            // and no RxBus event.
            if (getOwnerActivity() instanceof MedalParentActivity
                    && ((MedalParentActivity) getOwnerActivity()).isMyMedalActivity()) {
                dismiss();
                return;
            }
            CommunityCoreManager.get().getActivityStartListener().startMedalActivity(getOwnerActivity());
        }
        // Notifies RxBus subscribers of the "rx_event_get_new_medal" key.
        RxBus.getInstance().postKey("rx_event_get_new_medal");
        dismiss();
    }

    public void setEggData(@NonNull EggEntity entity) {
        // The id is stored before the binding check, so it is set even if the views do not exist
        // yet.
        mPresent.setEggId(entity.id);
        MedalEntity medal = entity.medal;
        String medalName = "";
        String medalIcon = "";
        if (medal != null) {
            medalName = medal.name;
            medalIcon = medal.iconUrl;
        }
        // Before the binding exists, the name and icon are skipped, not saved for later.
        if (mBinding == null) {
            return;
        }
        mBinding.tvName.setText(medalName);
        // The same placeholder color is passed for both trailing arguments of the image load.
        int colorDefault = ImageUtils.getImgPlaceHolderColorRes(getOwnerActivity());
        ImageLoader2.getInstance().loadUrlSized(getOwnerActivity(), medalIcon, mBinding.ivMedal,
                colorDefault, colorDefault);
    }

    @Override
    public void setPresent(BasePresent wrap) {
        mPresent = (EggDialogPresent) wrap;
    }

    @Override
    public void toastErrorMessage(String msg) {
        // The loading indicator is hidden before the toast so it does not stay on screen after a
        // failure.
        LoadingHelper.hideMaterLoading();
        ToastUtil.showToast(msg);
    }

    @Override
    protected DialogEggBinding getViewBinding(LayoutInflater inflater) {
        return DialogEggBinding.inflate(inflater, null, false);
    }
}
