/*
 * Writes log messages to Logcat and splits long ones into numbered segments of about 4000 bytes,
 * so each println stays under a fixed byte budget.
 */
package com.platform.usercenter.account.sdk.open.utils;

import android.util.Log;

import androidx.annotation.NonNull;

import com.platform.usercenter.common.util.IAcLogImpl;

import java.util.Arrays;

class LogLongPrintImpl implements IAcLogImpl {

    private void print(int level, String tag, String msg) {
        // Messages under 1000 chars go out whole; longer ones are measured in default-charset
        // bytes, and anything up to 4000 bytes still prints in one call.
        if (msg.length() < 1000) {
            Log.println(level, tag, msg);
        } else {
            String messageOriginal = msg;
            byte[] messageBytes = msg.getBytes();
            //单段打印的最大字节数
            int bufferMaxSize = 4000;

            if (bufferMaxSize >= messageBytes.length) {
                Log.println(level, tag, messageOriginal);
                return;
            }
            String strPrintTemp;
            // i numbers the segments from 1. The loop stops after nine cut segments, and whatever
            // is left prints whole as segment ten. Example: 9000 ASCII bytes print as 3999, 3999
            // and then 1002 bytes.
            int i = 1, maxPrintSize = 10;
            while (bufferMaxSize < messageBytes.length) {
                //ps:截取之后是字节数组,不能直接用索引去除字符串.
                strPrintTemp = cutStr(messageBytes, bufferMaxSize);
                //现在虽然是长度到了,但字节数组截取的字符串可能有问题.
                Log.println(level, tag, String.format("分段打印(%s):%s", i++, strPrintTemp));
                //获取索引位置新生成数组
                int copyLength = strPrintTemp.getBytes().length;
                // The consumed length is re-measured from the decoded text, because cutStr drops
                // its last character and may return fewer bytes than asked.
                messageBytes = Arrays.copyOfRange(messageBytes, copyLength, messageBytes.length);
                //闸门熔断
                if (i == maxPrintSize) {
                    break;
                }

            }

            Log.println(level, tag, String.format("分段打印(%s):%s", i++, new String(messageBytes)));

        }
    }

    /**
     * 分隔字符串
     */
    private String cutStr(byte[] tempData, int intSplitLen) {
        // Returns null for null data or a length below 1. Otherwise it decodes the first
        // intSplitLen bytes and drops the last character, because a byte cut can fall inside a
        // multi-byte character.
        if (tempData == null || intSplitLen < 1) {
            return null;
        }

        if (intSplitLen >= tempData.length) {
            return new String(tempData);
        } else {
            byte[] N_temp = Arrays.copyOf(tempData, intSplitLen);
            String RetStr = new String(N_temp);
            return RetStr.substring(0, RetStr.length() - 1);
        }
    }

    @Override
    public void d(@NonNull String tag, @NonNull String message) {
        print(Log.DEBUG, tag, message);

    }

    @Override
    public void e(@NonNull String tag, @NonNull String message) {
        print(Log.ERROR, tag, message);
    }

    @Override
    public void i(@NonNull String tag, @NonNull String message) {
        print(Log.INFO, tag, message);
    }

    @Override
    public void w(@NonNull String tag, @NonNull String message) {
        print(Log.WARN, tag, message);
    }
}
