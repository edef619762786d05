/*
 * Presenter for the emoji list that adds nothing beyond handing its view to the base.
 */
package com.android.realme2.post.present;

import com.android.realme2.post.contract.EmojiListContract;

/**
 * @desc 表情列表present
 */
public class EmojiListPresent extends EmojiListContract.Present {

    public EmojiListPresent(EmojiListContract.View view) {
        super(view);
    }
}
