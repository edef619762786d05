/*
 * Acts as a pass-through screen. On creation it launches an external activity by action string and
 * forwards the incoming actionType extra, defaulting to 0. When that activity returns, it packs
 * the result code with the headicon and account_bg extras into a Message. That Message goes
 * through the Messenger the caller put in this activity's own intent, and the activity then
 * finishes.
 */
package com.platform.usercenter.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.os.Messenger
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.platform.usercenter.tools.log.UCLogUtil

class OmojiContainerActivity : BaseUserInfoInjectActivity() {
    /**
     * Created as a property initializer so registration happens before the activity is started,
     * which registerForActivityResult requires.
     */
    private val mLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        val resultCode = it.getResultCode()
        val headIcon = it.data?.getStringExtra("headicon")
        val avatarGif = it.data?.getStringExtra("account_bg")
        intent?.apply {
            val messenger: Messenger? =
                getParcelableExtra<Messenger>("key_omoji_weakhandler")
            val msg = Message.obtain()
            val bundle = Bundle()
            bundle.putInt("key_omoji_result", resultCode)
            bundle.putString("headicon", headIcon)
            bundle.putString("account_bg", avatarGif)
            msg.data = bundle
            // If the caller supplied no Messenger, the result is dropped without notice.
            messenger?.send(msg)
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            val intent = Intent("com.oplus.omoji.main")
            val actionType = getIntent().getIntExtra(
                "actionType",
                0
            )
            intent.putExtra("actionType", actionType)
            mLauncher.launch(intent)
        } catch (e: ActivityNotFoundException) {
            UCLogUtil.e("OmojiObserver", e.message)
        }
    }
}
