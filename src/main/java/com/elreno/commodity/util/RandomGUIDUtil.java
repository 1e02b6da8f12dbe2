/*
 * Produces a random UUID as a 36-character upper-case string, hyphens included.
 */
package com.elreno.commodity.util;

import java.util.UUID;

/**
 * 随机GUID生成工具，用于消息去重标识
 */
public class RandomGUIDUtil {

    /**
     * 生成随机GUID（32位大写十六进制，形如 8-4-4-4-12）
     */
    public static String getRandomGUID() {
        return UUID.randomUUID().toString().toUpperCase();
    }
}
