/*
 * Encrypts a form body with EncryptionUtils and checks that Decrypter.decrypt2 restores the
 * URL-encoded text, returning null for plain text or a truncated body.
 */
package com.android.wallpaper.storage;

import com.appsflyer.adx.commons.EncryptionUtils;

import org.junit.Test;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class DecrypterTest {

    @Test
    public void decrypt2RoundTripsTheEncryptedReportAndRejectsOtherText() {
        String body = EncryptionUtils.getPostDataStringEncrypt(Collections.singletonMap("id", "7 8"));
        // The space in the value comes back as a plus, the way form encoding writes it.
        assertEquals("id=7+8", Decrypter.decrypt2(body));
        assertNull(Decrypter.decrypt2("not encrypted"));
        assertNull(Decrypter.decrypt2(body.substring(4)));
    }
}
