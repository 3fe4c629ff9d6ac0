/*
 * Receives Firebase token refresh callbacks, logs the new token and saves it under the
 * "FCM_DEVICE_ID" key in PreferenceStore for other code to read.
 */
package fenleto.android.sacredheartyercaud.fcm;

import android.util.Log;

import fenleto.android.sacredheartyercaud.utils.PreferenceStore;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private void saveToken(String token) {
        PreferenceStore preferenceStore = PreferenceStore.getInstance(this);
        preferenceStore.putString("FCM_DEVICE_ID", token);

    }

    @Override
    public void onTokenRefresh() {
        // The callback takes no token argument, so the current token is fetched from the instance
        // ID singleton.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.e("MyFirebaseIIDService", "Refreshed token: " + refreshedToken);
        Log.e("TOKEN--->>>>",refreshedToken);
        saveToken(refreshedToken);
    }
}
