/*
 * Presenter for the complaint-submitted screen that only hands its view to the contract base.
 */
package com.android.realme2.post.present;

import com.android.realme2.post.contract.ComplaintSubmittedContract;

public class ComplaintSubmittedPresent extends ComplaintSubmittedContract.Present {

    public ComplaintSubmittedPresent(ComplaintSubmittedContract.View view) {
        super(view);
    }
}
