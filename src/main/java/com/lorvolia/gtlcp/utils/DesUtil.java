package com.lorvolia.gtlcp.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES encoding of the goods-order requests: DES/ECB/PKCS5Padding over the UTF-8 text with KEY,
 * sent as Base64 text (no line breaks). The goods service decodes with the same key.
 */
public class DesUtil {

    /** 8-byte DES key shared with the goods service. */
    public static final String KEY = "gtlcpdes";

    public static String encode(String data) throws Exception {
        SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, factory.generateSecret(new DESKeySpec(KEY.getBytes(StandardCharsets.UTF_8))));
        byte[] out = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }
}
