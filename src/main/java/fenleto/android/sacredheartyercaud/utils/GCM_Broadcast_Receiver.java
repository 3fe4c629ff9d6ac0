/*
 * Hands every received broadcast to GCM_Notification_Intent_Service with startWakefulService,
 * which keeps the device awake until that service calls completeWakefulIntent.
 */
package fenleto.android.sacredheartyercaud.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

public class GCM_Broadcast_Receiver extends WakefulBroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		ComponentName comp = new ComponentName(context.getPackageName(),
				GCM_Notification_Intent_Service.class.getName());
		// setComponent redirects the received intent itself, so its extras reach the service
		// unchanged.
		startWakefulService(context, (intent.setComponent(comp)));

		setResultCode(Activity.RESULT_OK);
	}
}
