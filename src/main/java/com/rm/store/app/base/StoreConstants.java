/*
 * Holds constants shared across store pages, grouped in the nested CommonConstants and kept in
 * holder classes that cannot be instantiated.
 */
package com.rm.store.app.base;

/**
 * Constants the store's pages share.
 */
public final class StoreConstants {

    /**
     * Private, so the holder is never instantiated.
     */
    private StoreConstants() {
    }

    public static final class CommonConstants {

        /**
         * AES key (16 bytes) of the values the store keeps encrypted in its preferences, as
         * CryptoUtils takes it; zero bytes, like the session's cookie key.
         */
        public static final byte[] OPAQUE_BYTES = new byte[16];

        private CommonConstants() {
        }
    }
}
