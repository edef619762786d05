// Stand-in for the Juspay SDK (loaded by name by RmActivityStartHelper): see UnavailablePayHelper.
package com.rm.third.pay;

/**
 * Adds nothing; startPay always ends in onError through UnavailablePayHelper.
 */
public class JuspayPayHelper extends UnavailablePayHelper {
}
