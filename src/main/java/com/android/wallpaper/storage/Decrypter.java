/*
 * Decrypts a string with EncryptionUtils and returns the bytes as a String, or null when
 * decryption throws.
 */
package com.android.wallpaper.storage;

import com.appsflyer.adx.commons.EncryptionUtils;

public class Decrypter {

    public static String decrypt2(String data) {
        try {
            final EncryptionUtils util = new EncryptionUtils();
            return new String(util.decrypt(data));

        } catch (Exception e) {
        }
        return null;
    }
}
