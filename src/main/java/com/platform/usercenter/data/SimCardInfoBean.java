/*
 * Public fields describing one supported SIM; mSrcSubscriber keeps the subscriber that was asked
 * about next to mSubscriber from the answer.
 */
package com.platform.usercenter.data;

/** A SIM the one-key login server supports: its slot index in the answer, number and rand code. */
public class SimCardInfoBean {
    /** Index of the card in the server's supported list. */
    public int mUsefulCardIndex;
    public String mCountryCallingCode;
    public String mNumber;
    public String mSubscriber;
    public String mRandCode;
    /** The subscriber the query was made for. */
    public String mSrcSubscriber;
}
