// Stand-in support for the user centre (com.elreno.user.*): the users, organisations and dictionary entries that the
// user-centre stand-ins answer from, read once from user-centre.json (stubs/resources).
package com.elreno.user;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public final class UserCentreData {

    private static final JSONObject DATA = load();

    private UserCentreData() {
    }

    /** The user's record, or null for an unknown id. */
    public static JSONObject user(Long userId) {
        for (Object user : DATA.getJSONArray("users")) {
            if (((JSONObject) user).getLong("userId").equals(userId)) {
                return (JSONObject) user;
            }
        }
        return null;
    }

    /** The organisation's record, or null for an unknown id. */
    public static JSONObject organisation(Long autoId) {
        for (Object organisation : DATA.getJSONArray("organisations")) {
            if (((JSONObject) organisation).getLong("autoId").equals(autoId)) {
                return (JSONObject) organisation;
            }
        }
        return null;
    }

    /** The entries of the dictionary named by pCode, or null for an unknown pCode. */
    public static JSONArray dictionary(String pCode) {
        return DATA.getJSONObject("dictionaries").getJSONArray(pCode);
    }

    private static JSONObject load() {
        try (InputStream in = UserCentreData.class.getResourceAsStream("/user-centre.json")) {
            return JSON.parseObject(in, StandardCharsets.UTF_8, JSONObject.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
