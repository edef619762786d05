/*
 * Groups integer error codes, default timing values and fixed message strings as public constants;
 * the error codes fill the range 60000 to 60014, apart from the negative cache codes.
 */
package com.heytap.fennevex.preload.api;

/**
 * 异常
 *
 */
public class ErrorCodes {

    public static final int ERROR_UNKNOWN = 60000;
    public static final int ERROR_INVALID_PARAMS = 60001;
    public static final int ERROR_CREATE_FILE = 60002;
    public static final int ERROR_SAVE_FILE = 60003;
    public static final int ERROR_DOWNLOAD = 60004;
    public static final int ERROR_NETWORK = 60005;
    public static final int ERROR_IO = 60006;
    public static final int ERROR_TIMEOUT = 60007;
    /**
     * Declared out of numeric order: 60014 is the highest error code, one above ERROR_UNSUPPORTED.
     */
    public static final int ERROR_CANCELLED = 60014;
    public static final int ERROR_HTTP_STATUS = 60008;
    public static final int ERROR_MD5_MISMATCH = 60009;
    public static final int ERROR_EXPIRED = 60010;
    public static final int ERROR_NOT_FOUND = 60011;
    public static final int ERROR_DISK_FULL = 60012;
    public static final int ERROR_UNSUPPORTED = 60013;

    /**
     * Milliseconds; the same value as the read timeout HttpUrlConnectionFactory computes as 10 *
     * 1000.
     */
    public static final int DEFAULT_READ_TIMEOUT_MS = 10000;
    public static final int DEFAULT_RETRY_DELAY_MS = 2000;

    /**
     * Negative, so these cache codes can never equal any 600xx error code.
     */
    public static final int CODE_NO_CACHE = -1000;
    public static final int CODE_CACHE_EXPIRED = -1001;

    public static final String MSG_CREATE_FILE_FAILED = "create file failed";
    public static final String MSG_SAVE_FILE_FAILED = "save file failed";
    public static final String MSG_DOWNLOAD_FILE_FAILED = "download file failed";
}
