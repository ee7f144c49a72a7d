/*
 * Application subclass that stores itself as a static instance, initializes Parse and Fresco once
 * at process start, and lazily builds a single Volley request queue that the addToRequestQueue
 * methods share.
 */
package com.telrania.whatsapp.stickerappsmaker.utils;

import android.app.Application;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.parse.Parse;

public class MyApplication extends Application
{
	public static final String TAG = "MyApplication";

	private RequestQueue mRequestQueue;

	private static MyApplication mInstance;

	@Override
	public void onCreate()
	{
		super.onCreate();
		// Set first in onCreate, so getInstance returns this object afterwards and null before
		// onCreate has run.
		mInstance = this;

		Parse.initialize(new Parse.Configuration.Builder(this)
				.applicationId("YOUR_PARSE_APP_ID")
				.server("http://parse.example:1337/parse")
				.build()
		);

        Fresco.initialize(this);
    }

	public static synchronized MyApplication getInstance()
	{
		return mInstance;
	}

	public <T> void addToRequestQueue(Request<T> req)
	{
		// Each request gets a tag so that cancelPendingRequests can later cancel it by that tag.
		req.setTag(TAG);
		getRequestQueue().add(req);
	}

	public <T> void addToRequestQueue(Request<T> req, String tag)
	{
		// set the default tag if tag is empty
		req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
		getRequestQueue().add(req);
	}

	public void cancelPendingRequests(Object tag)
	{
		// Does nothing when no request was ever added, because the queue is only created on first
		// use.
		if (mRequestQueue != null)
		{
			mRequestQueue.cancelAll(tag);
		}
	}

	public RequestQueue getRequestQueue()
	{
		if (mRequestQueue == null)
		{
			// Built with the application context, so the queue holds no activity.
			mRequestQueue =  Volley.newRequestQueue(getApplicationContext());
		}
		return mRequestQueue;
	}
}
