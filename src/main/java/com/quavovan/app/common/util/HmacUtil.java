package com.quavovan.app.common.util;

import java.nio.charset.Charset;
import java.security.SignatureException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HMAC-SHA1 signing of request parameters (see SignUtils).
 */
public class HmacUtil {

    private static final String HMAC_SHA1_ALGORITHM = "HmacSHA1";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Signs data (UTF-8) with key and returns the digest as lower-case hex, 40 characters.
     *
     * @throws SignatureException when the MAC cannot be computed
     */
    public static String hmac(String data, String key) throws SignatureException {
        try {
            SecretKeySpec signingKey = new SecretKeySpec(key.getBytes(UTF_8), HMAC_SHA1_ALGORITHM);
            Mac mac = Mac.getInstance(HMAC_SHA1_ALGORITHM);
            mac.init(signingKey);
            byte[] rawHmac = mac.doFinal(data.getBytes(UTF_8));
            return toHex(rawHmac);
        } catch (Exception e) {
            throw new SignatureException("Failed to generate HMAC : " + e.getMessage());
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16));
            sb.append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
