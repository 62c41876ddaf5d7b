/*
 * Turns a parameter map into an encrypted body and back. getPostDataStringEncrypt builds a
 * url-encoded query string, encrypts its UTF-8 bytes with PKCS5 padding and Base64-encodes the
 * result. decrypt reverses the Base64 and cipher steps and returns the raw bytes of that query
 * string. Both go through cipher, which builds a new Cipher on every call.
 */
package com.appsflyer.adx.commons;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC with a fixed key and IV, Base64 on the wire. Plain JVM code: the stub server decrypts
 * with it too.
 */
public class EncryptionUtils {
    private static final String KEY = "b7Xq2LmW9pRt4VzE";
    private static final String IV = "N3cK8sYd1HfG6uJa";

    /**
     * A new Cipher per call means no instance and its internal state are shared between calls or
     * threads.
     */
    private static Cipher cipher(int mode) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The IV must be 16 bytes, the AES block size, and the key 16, 24 or 32 bytes after UTF-8
        // encoding, or init throws.
        cipher.init(mode, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }

    /**
     * Url-encodes the map as "k=v&k2=v2", encrypts it and returns it Base64-encoded.
     */
    public static String getPostDataStringEncrypt(Map<String, String> params) {
        try {
            StringBuilder data = new StringBuilder();
            // Entries follow the map's iteration order, which is unspecified for a HashMap such as
            // creatDeviceInfoParams returns.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // The separator goes before every entry but the first; an empty map gives an empty
                // string, which still encrypts to one 16-byte padded block.
                if (data.length() > 0) {
                    data.append('&');
                }
                // Keys and values are form-encoded, so "a b&c" becomes "a+b%26c" and an '&' or '='
                // inside them can't split a pair; a null value throws and ends in
                // IllegalStateException.
                data.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
            byte[] encrypted = cipher(Cipher.ENCRYPT_MODE).doFinal(data.toString().getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(encrypted);
        } catch (Exception e) {
            // Checked encoding and crypto errors are rethrown unchecked, so callers need no try
            // block.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The inverse of getPostDataStringEncrypt; throws on text that is not Base64 or not encrypted
     * with this key.
     */
    public byte[] decrypt(String data) throws Exception {
        // Returns bytes rather than text; decoding them as UTF-8 gives back the query string.
        return cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(data));
    }
}
