/*
 * Reacts to each refresh of this device's Firebase Instance ID token by reading the new token and
 * posting it to the API server's register-token endpoint through the shared Volley request queue.
 */
package com.zenvomex.almaaref.fcm;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.zenvomex.almaaref.AppController;
import com.zenvomex.almaaref.Constant;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import java.util.HashMap;
import java.util.Map;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

	private static final String TAG = "MyFirebaseIIDService";

	@Override
	public void onTokenRefresh() {

		// Get updated InstanceID token.
		String refreshedToken = FirebaseInstanceId.getInstance().getToken();

		sendRegistrationToServer(refreshedToken);
	}

	/**
	 * Posts the token to the API server (form field "token") through the app's request queue.
	 */
	private void sendRegistrationToServer(final String token) {
		// No response or error listener is given, so nothing here reacts to the server's reply;
		// getParams is overridden because Volley sends the returned map as the form body of this
		// POST.
		StringRequest request = new StringRequest(Request.Method.POST, Constant.URL + "register-token", null, null) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<>();
				params.put("token", token);
				return params;
			}
		};
		AppController.getInstance().addToRequestQueue(request);
	}
}
