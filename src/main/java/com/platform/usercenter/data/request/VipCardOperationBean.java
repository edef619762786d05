/*
 * Builds a signed request body. The constructor fills in the user token, a fixed app key, a
 * ten-character random nonce and a millisecond timestamp. It then sets sign to the MD5 hex of the
 * annotation-based signature string of this object followed by a second constant code.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.basic.annotation.NoSign;
import com.platform.usercenter.tools.algorithm.MD5Util;
import com.platform.usercenter.tools.algorithm.UCSignHelper;
import com.platform.usercenter.tools.algorithm.XORUtils;

import java.security.SecureRandom;

@Keep
public class VipCardOperationBean {
    /**
     * Both codes are computed once at class load through XORUtils. This one is only appended to
     * the signature input and is never stored in a field.
     */
    @NoSign
    private static final String VIP_PROGRAM_SCODE = XORUtils.encrypt("", 8);

    @NoSign
    private static final String VIP_PROGRAM_CODE = XORUtils.encrypt("", 8);

    @NoSign
    private static final int RANDOM_COUNT = 10;
    @NoSign
    private static final int RANDOM_BOUND = 26;
    /**
     * 请求token
     */
    public String userToken;
    /**
     * 请求appKey
     */
    private String appKey;
    /**
     * 时间戳
     */
    private String timestamp;
    /**
     * 随机数
     */
    private String nonce;
    /**
     * 签名
     */
    @NoSign
    public String sign;

    public VipCardOperationBean(String userToken) {
        this.appKey = VIP_PROGRAM_CODE;
        this.userToken = userToken;
        this.nonce = getNumLargeSmallLetter();
        this.timestamp = System.currentTimeMillis() + "";
        // The sign is computed last, after every field it may cover has been assigned; the sign
        // field itself is marked @NoSign.
        this.sign = MD5Util.md5Hex(UCSignHelper.signWithAnnotation(this)
                + "" + VIP_PROGRAM_SCODE);
    }

    /**
     * 产生数字大小写字母的随机字符串
     */
    public static String getNumLargeSmallLetter() {
        // Each of the ten rounds picks a digit with chance one half, and otherwise an uppercase or
        // lowercase letter with one quarter each. For example, nextInt(2)=0, then nextInt(2)=1,
        // then nextInt(26)=3 appends 'd' (97+3). A digit appends as one character, so the result
        // is always ten characters long.
        StringBuilder builder = new StringBuilder();

        SecureRandom secureRandom = new SecureRandom();

        for (int i = 0; i < RANDOM_COUNT; ++i) {
            if (0 == (secureRandom.nextInt(2) % 2)) {
                if (0 == (secureRandom.nextInt(2) % 2)) {
                    builder.append((char) (secureRandom.nextInt(RANDOM_BOUND) + 65));
                } else {
                    builder.append((char) (secureRandom.nextInt(RANDOM_BOUND) + 97));
                }
            } else {
                builder.append(secureRandom.nextInt(10));
            }
        }

        return builder.toString();
    }
}
