/*
 * Turns messages handed over by the wakeful broadcast receiver into status-bar notifications,
 * handling one intent at a time on the IntentService worker thread. onHandleIntent classifies each
 * intent with GoogleCloudMessaging and, by message type and which extras keys are present, picks
 * one of three senders. Each sender builds an intent for a different activity that carries the
 * text as the "payload" extra, wraps it in a PendingIntent, and posts a big-text notification
 * whose sound or vibration follows the current ringer mode. All three post under id 1, so a newer
 * notification replaces one still shown. Every handled intent ends by releasing the wake lock the
 * receiver acquired.
 */
package fenleto.android.sacredheartyercaud.utils;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.legacy.content.WakefulBroadcastReceiver;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import fenleto.android.sacredheartyercaud.Attendance_Notification_Activity;
import fenleto.android.sacredheartyercaud.GCM_Notification_Received_Activity;
import fenleto.android.sacredheartyercaud.News_Announcements_Activity;
import fenleto.android.sacredheartyercaud.R;

public class GCM_Notification_Intent_Service extends IntentService {
	/**
	 * Shared by the three senders and fetched again from the system service on every send, so
	 * nothing depends on it being set beforehand.
	 */
	private NotificationManager notificationManager;

	public GCM_Notification_Intent_Service() {
		// The name given here labels the IntentService worker thread.
		super("GCM_Notification_Intent_Service");
	}

	/**
	 * Posts notificationText with News_Announcements_Activity as the tap target, passing the text
	 * in its "payload" extra; onHandleIntent calls it for messages carrying a "news" key.
	 */
	private void sendNewsNotification(String notificationText) {

		Log.d("GCM_Notification", "Preparing to send news notification...: "+ notificationText);
		notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

		Intent intent = new Intent(getApplicationContext(),
				News_Announcements_Activity.class);

		intent.putExtra("payload", notificationText);

		TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
		stackBuilder.addParentStack(News_Announcements_Activity.class);
		stackBuilder.addNextIntent(intent);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses an existing pending intent for the same
		// activity and replaces its extras, so tapping an older notification still delivers the
		// latest payload.
		PendingIntent resultPendingIntent =
				PendingIntent.getActivity(
						this,
						0,
						intent,
						PendingIntent.FLAG_UPDATE_CURRENT
				);


		NotificationCompat.Builder mBuilder = new  NotificationCompat.Builder(this);
		mBuilder.setSmallIcon(R.drawable.app_icon);
		mBuilder.setContentTitle("SHY Notification");
		NotificationCompat.BigTextStyle bigPictureStyle = new  NotificationCompat.BigTextStyle();
		bigPictureStyle.bigText(notificationText);
		mBuilder.setStyle(bigPictureStyle);
		mBuilder.setFullScreenIntent(resultPendingIntent, true);
		mBuilder.setDefaults(Notification.DEFAULT_LIGHTS);
		mBuilder.setContentText(notificationText);

		// Vibrate only in vibrate mode, otherwise play the default sound
		AudioManager audio = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
		// RINGER_MODE_SILENT also takes the default branch, alongside normal mode.
		switch( audio.getRingerMode() ){
			case AudioManager.RINGER_MODE_VIBRATE:
				mBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
				break;
			default:
				mBuilder.setDefaults(Notification.DEFAULT_SOUND);
				break;
		}
		mBuilder.setContentIntent(resultPendingIntent);

		// Id 1 is used by all three senders, so this replaces any notification from this service
		// still on screen.
		notificationManager.notify(1, mBuilder.build());

		Log.d("GCM_Notification", "Notification sent successfully.");
	}
	/**
	 * Builds a fixed sentence for parents from the attendance fields, then follows the same steps
	 * as sendNewsNotification with Attendance_Notification_Activity as the tap target.
	 */
	private void sendAttendanceNotification(String name, String cls, String roll, String date, String reason) {

		// Each field is inserted verbatim; for example, roll "12" yields "(Roll no: 12)", and a
		// null argument appears as the text "null".
		String notificationText = "Dear Parent,\n" +
				" Your daughter Ms. "+name+" of class "+cls+" (Roll no: "+roll+") is/was absent on "+date+" due to "+reason;
		Log.d("GCM_Notification", "Preparing to send attendance notification...: "+ name);

		notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

		Intent intent = new Intent(getApplicationContext(),
				Attendance_Notification_Activity.class);
		intent.putExtra("payload", notificationText);
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
		stackBuilder.addParentStack(Attendance_Notification_Activity.class);
		stackBuilder.addNextIntent(intent);
		PendingIntent resultPendingIntent =
				PendingIntent.getActivity(
						this,
						0,
						intent,
						PendingIntent.FLAG_UPDATE_CURRENT
				);
		NotificationCompat.Builder mBuilder = new  NotificationCompat.Builder(this);
		mBuilder.setSmallIcon(R.drawable.app_icon);
		mBuilder.setContentTitle("SHY Notification");
		NotificationCompat.BigTextStyle bigPictureStyle = new  NotificationCompat.BigTextStyle();
		bigPictureStyle.bigText(notificationText);
		mBuilder.setStyle(bigPictureStyle);
		mBuilder.setFullScreenIntent(resultPendingIntent, true);
		mBuilder.setDefaults(Notification.DEFAULT_LIGHTS);
		mBuilder.setContentText(notificationText);

		// Vibrate only in vibrate mode, otherwise play the default sound
		AudioManager audio = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
		switch( audio.getRingerMode() ){
			case AudioManager.RINGER_MODE_VIBRATE:
				mBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
				break;
			default:
				mBuilder.setDefaults(Notification.DEFAULT_SOUND);
				break;
		}
		mBuilder.setContentIntent(resultPendingIntent);

		notificationManager.notify(1, mBuilder.build());

		Log.d("GCM_Notification", "Notification sent successfully.");
	}
	/**
	 * Posts message with GCM_Notification_Received_Activity as the tap target; onHandleIntent uses
	 * it for send-error and deleted-message reports and for "price" payloads.
	 */
	private void sendReceivedNotification(String message) {

		Log.d("GCM_Notification", "Preparing to   send notification...: "
				+ message);
		notificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);

		Intent intent = new Intent(getApplicationContext(),
				GCM_Notification_Received_Activity.class);

		intent.putExtra("payload", message);
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
		stackBuilder.addParentStack(GCM_Notification_Received_Activity.class);
		stackBuilder.addNextIntent(intent);
		PendingIntent resultPendingIntent =
				PendingIntent.getActivity(
						this,
						0,
						intent,
						PendingIntent.FLAG_UPDATE_CURRENT
				);
		NotificationCompat.Builder mBuilder = new  NotificationCompat.Builder(this);
		mBuilder.setSmallIcon(R.drawable.app_icon);
		mBuilder.setContentTitle("SHY Notification");
		NotificationCompat.BigTextStyle bigPictureStyle = new  NotificationCompat.BigTextStyle();
		bigPictureStyle.bigText(message);
		mBuilder.setStyle(bigPictureStyle);
		mBuilder.setFullScreenIntent(resultPendingIntent, true);
		mBuilder.setDefaults(Notification.DEFAULT_LIGHTS);
		mBuilder.setContentText(message);

		// Vibrate only in vibrate mode, otherwise play the default sound
		AudioManager audio = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
		switch( audio.getRingerMode() ){
			case AudioManager.RINGER_MODE_VIBRATE:
				mBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
				break;
			default:
				mBuilder.setDefaults(Notification.DEFAULT_SOUND);
				break;
		}
		mBuilder.setContentIntent(resultPendingIntent);

		notificationManager.notify(1, mBuilder.build());

		Log.d("GCM_Notification", "Notification sent successfully.");
	}

	/**
	 * Runs on the worker thread for each intent the receiver started, routes it to a sender by
	 * message type and extras keys, then releases the wake lock.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {

		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		String messageType = gcm.getMessageType(intent);
		if (!extras.isEmpty()) { // has effect of unparcelling Bundle
			// Send-error and deleted-message reports show the whole bundle as rendered by
			// Bundle.toString.
			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
				sendReceivedNotification("Send error: " + extras.toString());
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
				sendReceivedNotification("Deleted messages on server: "
						+ extras.toString());
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
				// This loop represents the service doing some work.
				for (int i = 0; i < 5; i++) {
					// Five iterations of a 5000 ms sleep hold the thread for about 25 seconds
					// before any notification is posted; later intents wait in the service queue
					// meanwhile.
					Log.i("GCM_Notification", "Working... " + (i + 1)
							+ "/5 @ " + SystemClock.elapsedRealtime());
					// An interrupt is swallowed and the loop carries on with its next iteration.
					try {
						Thread.sleep(5000);
					} catch (InterruptedException e) {
					}
				}
				Log.i("GCM_Notification", "Completed work @ " + SystemClock.elapsedRealtime());


				Log.i("GCM_Notification", "Message received via GCM is " + messageType);
				Log.i("GCM_Notification", "Extras is " + extras.toString());
				Log.i("GCM_Notification", "Extras key is " + extras.getString("price"));


				// Key precedence is price, then student_name, then news; a message holding several
				// of these keys gets only the first matching notification.
				if (extras.containsKey("price")) {
					Log.i("GCM_Notification", "Extras key inside if loop is " +extras.getString("price"));
					sendReceivedNotification(extras.getString("price"));
				} else if(messageType.contains("price"))
				{
					sendReceivedNotification(extras.getString("price"));
				}
				else
				{
					// The remaining attendance fields are read without checks, so any absent key
					// appears as "null" in the sentence.
					if(extras.containsKey("student_name"))
					{
						Log.i("GCM_Notification", "extras  contains student name");
						sendAttendanceNotification(extras.getString("student_name"),
								extras.getString("class_name"),
								extras.getString("roll_no"),
								extras.getString("date"),
								extras.getString("reason")
								);
					}
					else if(extras.containsKey("news"))
					{
						Log.i("GCM_Notification", "extras contains NEws");
						sendNewsNotification(extras.getString("news"));

					}
					else
					{
						// Messages with none of the recognised keys are only logged; no
						// notification is posted.
						Log.i("GCM_Notification", "ELSE CONDITION");
					}
				}

				Log.i("GCM_Notification", "Received: " + extras.toString());
			}
		}

		// Sits outside every branch so it runs for each intent, including ones with empty extras;
		// without it the wake lock taken by startWakefulService in the receiver would stay held.
		WakefulBroadcastReceiver.completeWakefulIntent(intent);
	}
}
