/*
 * Passes an encrypted value and an integer key to the security bridge and returns whatever object
 * that call yields.
 */
package e539cdd98aa07e75af82836c5e1e4c55.com.dx.mobile.resen;

import com.security.inner.core.SecurityBridge;

import e539cdd98aa07e75af82836c5e1e4c55.com.dx.mobile.annotation.JXCStub;

import java.io.UnsupportedEncodingException;

public class StringEncryptUtils {
    /**
     * Both arguments pass through unchanged, and the result is typed as Object, so callers must
     * cast it.
     */
    @JXCStub
    public static Object _dx_data_decrypt(Object encryStr, int key) throws UnsupportedEncodingException {
        // Operation 20 of the protection runtime handles the decryption
        return SecurityBridge.dispatch(20, encryStr, key);
    }
}
