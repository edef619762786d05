/*
 * Declares an ARouter provider that attaches to a fragment and loads the content at a path into a
 * TextureView, returning a Boolean.
 */
package com.dormefen.usercenter.account.userinfo.api

import android.view.TextureView

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.template.IProvider

interface IOmojiProvider: IProvider {
    fun attachToFragment(targetFragment: Fragment)
    fun loadOmojiToTexture(omojiPath: String, mTextureView: TextureView): Boolean
}
