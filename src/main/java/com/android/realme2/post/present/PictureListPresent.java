/*
 * Presenter for the picture-only list; it just hands its view to the contract base class.
 */
package com.android.realme2.post.present;

import com.android.realme2.post.contract.PictureListContract;

/**
 * @desc 图片列表显示（只有图片）
 */
public class PictureListPresent extends PictureListContract.Present {

    public PictureListPresent(PictureListContract.View view) {
        super(view);
    }
}
