/*
 * Shows biometric login inside a panel that cannot be dragged or closed by touching outside it,
 * with a BiometricLoginFragment as its content. Injection in onAttach sets mFactory before
 * onCreate uses it to get the OneKeyViewModel, which is scoped to the host activity and so shared
 * with its other fragments. Each time the panel is shown, the child fragment receives the view
 * model's selectRecentLogin. When the view is destroyed, that value is reset to 0 and mClose is
 * set to true so observers of the shared view model learn the panel closed.
 */
package com.platform.usercenter.ui.biometric

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.annotation.RequiresApi
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.heytap.nearx.uikit.widget.panel.NearPanelFragment
import com.platform.usercenter.core.di.component.AccountUiInject
import com.platform.usercenter.tech_support.visit.annotation.VisitPage
import com.platform.usercenter.viewmodel.OneKeyViewModel
import javax.inject.Inject

/**
 * 生物识别登录（面板底座）
 */

private const val TAG = "BiometricLoginFragment"
private const val FACE_LOGIN_CHECK = "face_login_check"
private const val CAPTCHA_RESULT = "captcha_result"

@VisitPage(pageType = "native_dialog", pid = "BiometricMainPanelFragment")
@RequiresApi(Build.VERSION_CODES.O)
class BiometricMainPanelFragment : NearPanelFragment() {

    @Inject
    lateinit var mFactory: ViewModelProvider.Factory
    private lateinit var mFragment: BiometricLoginFragment
    private lateinit var mOneKeyViewModel: OneKeyViewModel

    /**
     * 关闭拖拽
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun initView(panelView: View) {
        super.initView(panelView)
        // INVISIBLE hides the drag handle but keeps its layout space, unlike GONE.
        dragView.visibility = View.INVISIBLE
        mFragment = BiometricLoginFragment()
        childFragmentManager.beginTransaction()
            .replace(contentResId, mFragment, "BiometricMainPanelFragment")
            .commit()
        // Returning true consumes every touch outside the panel, so outside taps do not close it.
        setOutSideViewOnTouchListener { view, motionEvent -> true }
        setPanelDragListener {
            false
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AccountUiInject.getInstance().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //获取一键登录数据
        mOneKeyViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(OneKeyViewModel::class.java)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mOneKeyViewModel.selectRecentLogin = 0
        mOneKeyViewModel.mClose.value = true
    }

    override fun onShow(isShowOnFirstPanel: Boolean?) {
        // Relies on initView having already created mFragment; reading the lateinit field earlier
        // would throw.
        mFragment.updateAc(mOneKeyViewModel.selectRecentLogin)
    }

}
