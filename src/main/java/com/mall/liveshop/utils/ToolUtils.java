package com.mall.liveshop.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ToolUtils {

    public static boolean isNumeric(String str) {
        return str != null && str.matches("\\d+");
    }

    // 11 位手机号
    public static boolean isPhoneNumber(String str) {
        return str != null && str.matches("1\\d{10}");
    }

    public static String MD5(String str) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
}
