// Stand-in for Firebase's FirebaseInstanceId: the app's push token. Nothing is fetched: the token is the one handed
// in with setToken, else one generated on first use and kept for the process.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private static String token;

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        synchronized (FirebaseInstanceId.class) {
            // Never null, unlike Firebase before a token exists.
            if (token == null) token = UUID.randomUUID().toString().replace("-", "");
            return token;
        }
    }

    /** Sets the token getToken returns (null: generate a new one on next use). */
    public static void setToken(String newToken) {
        synchronized (FirebaseInstanceId.class) {
            token = newToken;
        }
    }
}
