/*
 * Awards one easter egg from a dialog. setEggId stores the id and awardEgg sends it through
 * EggDataSource; the view gets a toast on failure or onMedalAwarded on success.
 */
package com.android.realme2.common.present;

import com.android.realme2.app.data.CommonCallback;
import com.android.realme2.common.contract.EggContract;
import com.android.realme2.common.model.data.EggDataSource;

public class EggDialogPresent extends EggContract.Present {
    /**
     * Stays 0 until setEggId is called, and awardEgg sends whatever value is stored.
     */
    private int mEggId;

    public EggDialogPresent(EggContract.View view) {
        super(view);
        mDataSource = new EggDataSource();
    }

    @Override
    public void awardEgg(boolean needToMedalActivity) {
        if (mView == null) {
            return;
        }

        ((EggContract.DataSource) mDataSource).awardEgg(mEggId, new CommonCallback<String>() {
            @Override
            public void onError(String errorMsg, int errorCode) {
                if (mView == null) {
                    return;
                }
                mView.toastErrorMessage(errorMsg);
            }

            @Override
            public void onSuccess(String data) {
                if (mView == null) {
                    return;
                }
                // The flag given to awardEgg comes back unchanged.
                mView.onMedalAwarded(needToMedalActivity);
            }
        });
    }

    public void setEggId(int eggId) {
        this.mEggId = eggId;
    }
}
