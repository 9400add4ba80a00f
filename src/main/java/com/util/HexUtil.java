package com.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Check value sent with a credit-load request (a_MAC).
 */
public class HexUtil {

    /**
     * First 4 bytes, as upper-case hex, of SHA-256 over trade number, MAC1, card id and amount
     * (hex) joined in that order.
     */
    public static String computeMac(String tradeNo, String mac1, String cardId, String amountHex) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] hash = digest.digest((tradeNo + mac1 + cardId + amountHex).getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            sb.append(String.format("%02X", hash[i] & 0xff));
        }
        return sb.toString();
    }
}
