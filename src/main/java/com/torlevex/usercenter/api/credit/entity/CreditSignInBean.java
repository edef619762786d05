/*
 * A plain holder with public fields; signIn defaults to false and credit to 0 until they are set.
 */
package com.torlevex.usercenter.api.credit.entity;

/** Result of ICreditProvider.querySignIn: whether the user signed in today and the credits it gave. */
public class CreditSignInBean {
    public boolean signIn;
    public int credit;
}
