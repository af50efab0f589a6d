package com.zenvomex.almaaref.fcm;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

	private static final String TAG = "MyFirebaseIIDService";

	/**
	 * Called when the instance ID token is created or replaced. The new token is passed on
	 * straight away.
	 */
	@Override
	public void onTokenRefresh() {

		// Get updated InstanceID token.
		String refreshedToken = FirebaseInstanceId.getInstance().getToken();

		sendRegistrationToServer(refreshedToken);
	}

	private void sendRegistrationToServer(String token) {
	}
}
