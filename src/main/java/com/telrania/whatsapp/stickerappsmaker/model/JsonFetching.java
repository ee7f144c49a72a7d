package com.telrania.whatsapp.stickerappsmaker.model;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.telrania.whatsapp.stickerappsmaker.R;
import com.telrania.whatsapp.stickerappsmaker.utils.MyApplication;

import org.json.JSONObject;

/**
 * Fetches the backend's document for a request code and hands it to the listener; a failure is
 * only logged.
 */
public class JsonFetching {

    public JsonFetching(Context context, int code, Response.Listener<JSONObject> listener) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                context.getString(R.string.backend_url) + code, null, listener,
                error -> Log.e("JsonFetching", "request " + code + " failed", error));
        MyApplication.getInstance().addToRequestQueue(request, "json_" + code);
    }
}
