// Stand-in for Play services' GoogleCloudMessaging: registers the app for pushes and names the type of a received
// push intent. Nothing is sent anywhere: the registration id is derived from the app's package name and the sender ids.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class GoogleCloudMessaging {

    public static final String MESSAGE_TYPE_MESSAGE = "gcm";
    public static final String MESSAGE_TYPE_DELETED = "deleted_messages";
    public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";

    private final String packageName;

    private GoogleCloudMessaging(String packageName) {
        this.packageName = packageName;
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context.getPackageName());
    }

    /** The same package and senders always get the same id. */
    public String register(String... senderIds) throws IOException {
        if (senderIds == null || senderIds.length == 0) throw new IOException("INVALID_PARAMETERS");
        String key = packageName + "|" + String.join(",", senderIds);
        return "reg:" + UUID.nameUUIDFromBytes(key.getBytes(StandardCharsets.UTF_8));
    }

    /** A push intent names its type in the "message_type" extra; a plain message has none. */
    public String getMessageType(Intent intent) {
        // Any intent counts as a push here; Play services gives null for others.
        String type = intent.getStringExtra("message_type");
        return type != null ? type : MESSAGE_TYPE_MESSAGE;
    }
}
