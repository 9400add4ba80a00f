/*
 * Volley POST request that parses the response body as JSON into a given class with Gson and
 * passes the object to a listener. Its HashMap argument is used as the request headers, not as a
 * form body, and gains a Charset entry when Volley asks for headers. A static factory supplies an
 * error listener that only shows a toast.
 */
package com.lorvolia.gtlcp.net;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.utils.DialogUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class NormalPostResquest<T> extends Request<T> {
	private Response.Listener<T> mListener;

	/**
	 * context, callbackButton, url and map belong to each request, and getHeaders uses the map
	 * passed to this request.
	 */
	Context context;
    private CallbackButton callbackButton;
	private String url;
	private Class<T> clazz;
	Gson gson = new Gson();

	private HashMap<String, String> map;

	/**
	 * params must not be null, because getHeaders writes into it. The same map object is kept.
	 */
	public NormalPostResquest(Context context, String url,
			Response.Listener<T> listener, Response.ErrorListener errorListener,
			HashMap<String, String> params
            , Class<T> clazz) {
		super(Method.POST, url, errorListener);

		this.mListener = listener;
		this.map = params;
		this.context = context;
		this.clazz = clazz;
		this.url = url;
	}
    public NormalPostResquest(Context context, String url,
                              Response.Listener<T> listener, Response.ErrorListener errorListener,
                              HashMap<String, String> params
            , Class<T> clazz,CallbackButton callbackButton) {
        super(Method.POST, url, errorListener);

        this.mListener = listener;
        this.map = params;
        this.context = context;
        this.clazz = clazz;
        this.callbackButton = callbackButton;
        this.url = url;
    }

	@Override
	public Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
		// Stores the given policy through the superclass and returns this request, so calls can
		// chain.
		super.setRetryPolicy(retryPolicy);
		try {
			RetryPolicy policy = new DefaultRetryPolicy(10 * 60 * 1000, 0, 1);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return this;
	}

	public static Response.ErrorListener eL() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {

				try {
					// The toast uses the application instance as its context, not the context
					// passed to a request.
					DialogUtils.showToast(LatteApplication.instance, "网络不稳定");
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}

		};
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		String result = null;
		try {
			// The charset comes from the Content-Type header, and Volley's parser falls back to
			// ISO-8859-1 when the header names none.
			result = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
			Log.d("排队数据", result);
			// Only an unknown charset becomes a ParseError here; a Gson syntax error is unchecked
			// and is not caught in this method.
			return Response.success(gson.fromJson(result, clazz),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		}

	}

	@Override
	protected void deliverResponse(T response) {
		mListener.onResponse(response);
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// Writes into the caller's map itself, so the params object passed to the constructor now
		// holds this entry too. Asking for headers again only overwrites the same key.
		map.put("Charset", "UTF-8");
		return map;
	}

}
