package com.callerio.PMMCOPPMERAK;

import android.util.Base64;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The Volley request that every screen sends. The answer is a JSONObject; params are the request's
 * params, and a non-null user sends HTTP Basic authorization with password.
 */
public class AdapterRequestData extends JsonObjectRequest {
	private final Map<String, String> params;
	private final String user;
	private final String password;

	public AdapterRequestData(int method, String url, Map<String, String> params,
			Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener, String user, String password) {
		super(method, url, null, listener, errorListener);
		this.params = params;
		this.user = user;
		this.password = password;
	}

	@Override
	protected Map<String, String> getParams() {
		return params;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		Map<String, String> headers = new HashMap<String, String>();
		if (user != null) {
			String login = user + ":" + password;
			headers.put("Authorization", "Basic "
					+ Base64.encodeToString(login.getBytes(), Base64.NO_WRAP));
		}
		return headers;
	}
}
