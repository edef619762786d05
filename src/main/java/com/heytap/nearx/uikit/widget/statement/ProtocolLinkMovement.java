/*
 * LinkMovementMethod with nothing added, kept as one shared instance.
 */
package com.heytap.nearx.uikit.widget.statement;

import android.text.method.LinkMovementMethod;

/** Link taps for statement texts: the links in a statement open, other taps pass on. */
public class ProtocolLinkMovement extends LinkMovementMethod {
    /**
     * One instance serves all statement texts.
     */
    public static final ProtocolLinkMovement INSTANCE = new ProtocolLinkMovement();
}
