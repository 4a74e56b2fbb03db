package app.common.core.util;

import app.live.common.util.EncryptUtils;

/**
 * Same encryption as EncryptUtils, under the name the reset-password screen uses.
 */
public class CryptoUtils {

    public static String encrypt(String plain, String key, String iv) {
        return EncryptUtils.encrypt(plain, key, iv);
    }
}
