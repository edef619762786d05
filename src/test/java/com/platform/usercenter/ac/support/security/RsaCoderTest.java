package com.platform.usercenter.ac.support.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import javax.crypto.Cipher;

/** The server's RSA key on the old protocols: request bodies it can open, answers it signed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RsaCoderTest {
    private KeyPair serverKeys;
    private String publicKey;

    @Before
    public void setUp() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        serverKeys = generator.generateKeyPair();
        publicKey = Base64.encodeToString(serverKeys.getPublic().getEncoded(), Base64.NO_WRAP);
    }

    private byte[] rsa(int mode, java.security.Key key, byte[] data, int block) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < data.length; i += block) {
            out.write(cipher.doFinal(data, i, Math.min(block, data.length - i)));
        }
        return out.toByteArray();
    }

    @Test
    public void requestBodyLongerThanOneBlockOpensWithServerKey() throws Exception {
        StringBuilder json = new StringBuilder("{\"userToken\":\"");
        for (int i = 0; i < 40; i++) {
            json.append("tok-").append(i);
        }
        json.append("\"}");
        String body = RsaCoder.encrypt(json.toString(), publicKey);
        byte[] opened = rsa(Cipher.DECRYPT_MODE, serverKeys.getPrivate(), Base64.decode(body, Base64.DEFAULT), 128);
        assertEquals(json.toString(), new String(opened, StandardCharsets.UTF_8));
        assertEquals("", RsaCoder.encrypt("{}", "not a key"));
    }

    @Test
    public void serverAnswersAreCheckedAndOpenedWithPublicKey() throws Exception {
        String response = Base64.encodeToString("{\"success\":true}".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        Signature signer = Signature.getInstance("SHA1WithRSA");
        signer.initSign(serverKeys.getPrivate());
        signer.update(response.getBytes(StandardCharsets.UTF_8));
        String sign = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);

        assertTrue(RsaCoder.doCheck(response, sign, publicKey));
        assertFalse(RsaCoder.doCheck(response + "x", sign, publicKey));
        assertFalse(RsaCoder.doCheck(response, "bad", publicKey));

        byte[] ticket = rsa(Cipher.ENCRYPT_MODE, serverKeys.getPrivate(), "ticket-42".getBytes(StandardCharsets.UTF_8), 117);
        assertEquals("ticket-42", RsaCoder.decryptByPublicKey(Base64.encodeToString(ticket, Base64.NO_WRAP), publicKey));
    }
}
