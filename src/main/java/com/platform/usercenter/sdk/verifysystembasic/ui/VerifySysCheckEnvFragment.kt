/*
 * A non-cancellable dialog that plays an environment-check animation beside a tip, with updates
 * arriving through change as VerifySysProgressBean values. A safe or high-risk tip swaps in the
 * matching result animation. The swap happens when the running animation ends, or at once if
 * nothing is playing. The dialog is then scheduled to dismiss itself 2200 ms later on a
 * main-thread handler. The handler is created in onCreate and cleared in onDestroyView, so pending
 * dismissals do not run after the view is gone.
 */
package com.platform.usercenter.sdk.verifysystembasic.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.oplus.anim.EffectiveAnimationView
import com.platform.usercenter.sdk.verifysystembasic.R
import com.platform.usercenter.sdk.verifysystembasic.data.VerifySysProgressBean
import com.platform.usercenter.sdk.verifysystembasic.widget.VerifySysSuitableFontTextView
import com.platform.usercenter.tools.log.UCLogUtil

class VerifySysCheckEnvFragment : DialogFragment(), IRefreshStatus {

    private var check_animation_view: EffectiveAnimationView? = null
    private var verify_sys_tv_tip: VerifySysSuitableFontTextView? = null
    private lateinit var mHandler: Handler
    /**
     * dismissAllowingStateLoss still works after the host has saved its state. isAdded skips the
     * call once the fragment is detached.
     */
    private val mRunnable = Runnable {
        if (isAdded) {
            dismissAllowingStateLoss()
        }
    }

    /**
     * Must follow onCreate, since mHandler is lateinit. Before onViewCreated both views are null,
     * so only the handler post takes effect.
     */
    override fun change(status: VerifySysProgressBean) {
        if (isAdded) {
            verify_sys_tv_tip?.text = getString(status.tip)
            // Any tip other than these three changes only the text.
            when (status.tip) {
                R.string.verify_sys_check_env_str -> {
                    UCLogUtil.i(TAG, "VerifySysEnvCheck")
                }
                R.string.verify_sys_check_env_safe_str -> {
                    // Fires when the running animation ends. playResult removes every listener
                    // first, so the result plays once and its own end does not restart it.
                    check_animation_view?.addAnimatorListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            playResult("verify_sys_env_safe.json")
                        }
                    })
                    // When nothing is animating, the listener would not be called, so the result
                    // is played directly.
                    if (check_animation_view?.isAnimating == false) {
                        playResult("verify_sys_env_safe.json")
                    }
                    // Example: a safe update at time t dismisses the dialog at t + 2200 ms,
                    // whatever the length of the result animation.
                    mHandler.postDelayed(mRunnable, 2200)
                }
                R.string.verify_sys_check_env_high_risk_str -> {
                    check_animation_view?.addAnimatorListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            playResult("verify_sys_env_danger.json")
                        }
                    })
                    if (check_animation_view?.isAnimating == false) {
                        playResult("verify_sys_env_danger.json")
                    }
                    mHandler.postDelayed(mRunnable, 2200)
                }
            }
        }
    }

    private fun playResult(animation: String) {
        check_animation_view?.apply {
            removeAllAnimatorListeners()
            setAnimation(animation)
            loop(false)
            playAnimation()
        }
    }

    companion object {
        val TAG: String = VerifySysCheckEnvFragment::class.java.simpleName
        const val TITLE = "title"
        const val IS_CANCEL = "isCancel"

        /**
         * 获取实例
         *
         * @param title title
         * @return VerifySysCheckEnvFragment 实例
         */
        fun newInstance(title: Int): VerifySysCheckEnvFragment = VerifySysCheckEnvFragment().apply {
            val bundle = Bundle()
            bundle.putInt(TITLE, title)
            arguments = bundle
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.verify_sys_dialog)
        mHandler = Handler(Looper.getMainLooper())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.verify_sys_fragment_dialog_check_env, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside taps cannot close the dialog.
        isCancelable = false
        check_animation_view = view.findViewById(R.id.check_animation_view)
        verify_sys_tv_tip = view.findViewById(R.id.verify_sys_tv_tip)
        // Frame range 0–14 and then range 15–74 are set one after another, each with looping off
        // and followed by playAnimation.
        check_animation_view?.apply {
            setMinAndMaxFrame(0, 14)
            loop(false)
            playAnimation()
            setMinAndMaxFrame(15, 74)
            loop(false)
            playAnimation()
        }
    }
}
