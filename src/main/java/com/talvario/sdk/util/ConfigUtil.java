/*
 * Checks that a config string parses as a JSON object, logs an error if not, and logs the config
 * either way.
 */
package com.talvario.sdk.util;

import com.talvario.sdk.CLog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class ConfigUtil {
    private static final String TAG = "ConfigUtil";

    public static boolean validateFeJsonConfigString(String config) {
        boolean isValidConfigJson = true;

        try {
            // Gson returns null without throwing for a null or empty string, so such input counts
            // as valid.
            JsonObject jsonObject = new Gson().fromJson(config, JsonObject.class);
        } catch (Exception e) {
            CLog.e(TAG, String.format("Invalid filterengine json %s. Still passing onto FE. error:", config), e);
            isValidConfigJson = false;
        }

        CLog.i(TAG, "Passing to filterengine the following filterengine config json: " + config);

        return isValidConfigJson;
    }

}
