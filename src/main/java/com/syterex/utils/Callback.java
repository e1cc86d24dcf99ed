/*
 * Listener receiving an HTTP result: parsed JSON, status code and message.
 */
package com.syterex.utils;

import org.json.JSONObject;

public interface Callback {
    public void HttpCallback(JSONObject json, int responseCode, String message);
}
