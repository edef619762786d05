/*
 * Screen that hosts the picture-selection fragment and shows a progress dialog while work runs.
 * onCreate builds and injects a UserInfoCoreComponent before the base onCreate, then uses the
 * injected mFactory to get a SettingGuildViewModel. It watches the view model's progress LiveData
 * and puts a SelectPictureFragment, built from the "origin" extra, into fragment_container. Each
 * progress update shows or hides one RotatingFragment, which is found by tag or created.
 */
package com.platform.usercenter.dialog;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.platform.usercenter.UserInfoInject;
import com.platform.usercenter.ac.dialog.RotatingFragment;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.verify.data.ProgressBean;
import com.platform.usercenter.di.component.UserInfoCoreComponent;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.ui.BaseUserInfoInjectActivity;
import com.platform.usercenter.viewmodel.SettingGuildViewModel;

import javax.inject.Inject;

@VisitPage(ignore = true, pid = SelectPictureActivity.TAG)
@Route(name = "上传头像", path = "/user_info/picture")
public class SelectPictureActivity extends BaseUserInfoInjectActivity {
    public static final String TAG = "SelectPictureActivity";
    @Inject
    ViewModelProvider.Factory mFactory;
    public UserInfoCoreComponent mUserInfoCoreComponent;
    private SettingGuildViewModel mViewModel;

    private void initProgress() {
        // Observation is tied to this activity's lifecycle, so updates only arrive while it is
        // active.
        this.mViewModel.mProgressLiveData.observe(this, new Observer() {
            public final void onChanged(Object obj) {
                SelectPictureActivity.this.onProgressChanged((ProgressBean) obj);
            }
        });
    }

    // Shows or hides the rotating progress dialog according to the bean
    private void onProgressChanged(ProgressBean progressBean) {
        // Reuses a dialog already registered under the tag so updates do not stack dialogs; an
        // instance reused this way keeps the tip and cancel flag it was created with.
        RotatingFragment rotatingFragment = (RotatingFragment) supportFragment(RotatingFragment.TAG);
        if (rotatingFragment == null) {
            rotatingFragment = RotatingFragment.newInstance(progressBean.getTip(), progressBean.isCancel());
        }
        if (progressBean.isShow()) {
            // Dismisses a dialog that is already added before showing it again, so the same
            // fragment is not added twice.
            if (rotatingFragment.isAdded()) {
                rotatingFragment.dismissAllowingStateLoss();
            }
            rotatingFragment.show(getSupportFragmentManager(), RotatingFragment.TAG);
        } else if (rotatingFragment.isAdded()) {
            rotatingFragment.dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        // mFactory must be set by the time the view model is created below, so the component is
        // built and injected first.
        this.mUserInfoCoreComponent = UserInfoInject.getInstance().getUserInfoComponent().provideUserInfoCoreComponentFactory().create();
        this.mUserInfoCoreComponent.injectComponent(UserInfoInject.getInstance());
        super.onCreate(bundle);
        setContentView(R.layout.activity_select_picture);
        // May be null when the intent has no "origin" extra; it is passed on to the fragment as it
        // is.
        String stringExtra = getIntent().getStringExtra("origin");
        this.mViewModel = ViewModelProviders.of(this, this.mFactory).get(SettingGuildViewModel.class);
        initProgress();
        // This runs on every onCreate, including recreation, so a new fragment replaces whatever
        // the container held; commitAllowingStateLoss lets the commit go through even after state
        // has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, SelectPictureFragment.newInstance(stringExtra)).commitAllowingStateLoss();
    }
}
