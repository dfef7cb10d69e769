package com.symetia.zly.api;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands a reply to onData as JSON on the main thread. onFailure(int) gets a reply that is not
 * JSON, the four-argument onFailure a request that got no reply or an HTTP error.
 */
public class ApiResponHandler extends TextHttpResponseHandler {

    public void onData(JSONObject data) throws JSONException {
    }

    public void onFailure(int statusCode) {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        try {
            onData(new JSONObject(responseString));
        } catch (JSONException e) {
            onFailure(statusCode);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
    }
}
