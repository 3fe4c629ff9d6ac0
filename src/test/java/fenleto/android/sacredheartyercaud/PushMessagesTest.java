/*
 * Covers push delivery. A signed-in parent receives each Firebase message type and gets one
 * notification with its own title and text, which opens the screen for that type. A message
 * without a title posts nothing. A refreshed token is written to the preference store. The GCM
 * path registers the device, hands a received broadcast to the intent service and waits for the
 * notification that service posts.
 */
package fenleto.android.sacredheartyercaud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import fenleto.android.sacredheartyercaud.fcm.MyFirebaseInstanceIDService;
import fenleto.android.sacredheartyercaud.fcm.MyFirebaseMessagingService;
import fenleto.android.sacredheartyercaud.utils.GCM_Notification_Intent_Service;
import fenleto.android.sacredheartyercaud.utils.GcmRegistrar;
import fenleto.android.sacredheartyercaud.utils.PreferenceStore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PushMessagesTest extends StandInTest {

	private static NotificationManager notifications() {
		return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Returns the notification posted last, or null when none has been posted.
	 */
	private static Notification latest() {
		List<Notification> all = shadowOf(notifications()).getAllNotifications();
		return all.isEmpty() ? null : all.get(all.size() - 1);
	}

	/**
	 * Builds the data of one message; its title and text carry the type, so each notification can
	 * be matched to its message.
	 */
	private static Map<String, String> message(String type, String id) {
		Map<String, String> data = new HashMap<String, String>();
		data.put("type", type);
		data.put("title", "Title " + type);
		data.put("message", "Text " + type);
		data.put("description", "Text " + type);
		data.put("student_id", "101");
		data.put("class_id", "1");
		data.put("parent_id", "1");
		data.put("push_notification_id", id);
		return data;
	}

	/** After a parent signs in, each message type posts its notification, opening its screen with the push id. */
	@Test
	public void eachMessageTypePostsItsNotificationForASignedInParent() {
		Parents_Signin_Signup_Tab_Activity signIn = Robolectric.buildActivity(Parents_Signin_Signup_Tab_Activity.class).setup().get();
		((ViewPager) signIn.findViewById(R.id.pager)).setCurrentItem(1);
		// The login page's views exist only once the pager has created that page.
		idleUntil(() -> signIn.findViewById(R.id.parent_login_button) != null);
		((EditText) signIn.findViewById(R.id.parent_login_email)).setText("thomas.mathew@example.com");
		((EditText) signIn.findViewById(R.id.parent_login_password)).setText("secret1");
		signIn.findViewById(R.id.parent_login_button).performClick();
		// Reaching the parents menu shows the login succeeded and the parent is stored.
		idleUntil(() -> ".Parents_Menu_Activity".equals(nextStarted(signIn)));

		MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
		String[] types = {"common_list", "exam_result", "time_table", "parents_meeting", "fees", "behevior",
				"leave_request_status", "leave_status", "banner_image"};
		for (int i = 0; i < types.length; i++) {
			service.onMessageReceived(new RemoteMessage(message(types[i], "p" + i)));
			// cancelAll after each message keeps the count at exactly one, which proves each
			// message posts a single notification.
			assertEquals(1, shadowOf(notifications()).getAllNotifications().size());
			Notification posted = latest();
			notifications().cancelAll();
			assertEquals("Title " + types[i], posted.extras.getString(Notification.EXTRA_TITLE));
			assertEquals("Text " + types[i], posted.extras.getString(Notification.EXTRA_TEXT));
			Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
			// Banner images open the news screen with no push id; every other type opens the
			// notification screen carrying the message's push id.
			if (types[i].equals("banner_image")) {
				assertEquals(".News_Announcements_Activity", opens.getComponent().getShortClassName());
			} else {
				assertEquals(".Parent_Main_Notification_Activity", opens.getComponent().getShortClassName());
				assertEquals("p" + i, opens.getStringExtra("push_id"));
			}
		}
		Map<String, String> noTitle = message("fees", "p9");
		noTitle.remove("title");
		// A fees message that is otherwise complete but has no title posts no notification.
		service.onMessageReceived(new RemoteMessage(noTitle));
		assertEquals(0, shadowOf(notifications()).getAllNotifications().size());
	}

	@Test
	public void aRefreshedTokenIsStored() {
		// The token is reset in finally so later tests do not see it.
		FirebaseInstanceId.setToken("token-42");
		try {
			Robolectric.setupService(MyFirebaseInstanceIDService.class).onTokenRefresh();
			assertEquals("token-42", PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).getString("FCM_DEVICE_ID", null));
		} finally {
			FirebaseInstanceId.setToken(null);
		}
	}

	/** The device registers with the server; a GCM news message reaches the intent service, which posts it. */
	@Test
	public void gcmRegistersTheDeviceAndPostsAReceivedMessage() throws Exception {
		new GcmRegistrar(RuntimeEnvironment.getApplication()).register();
		// Waits until the server has recorded the device.
		idleUntil(() -> !server.devices().isEmpty());

		Intent received = new Intent("com.google.android.c2dm.intent.RECEIVE");
		received.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		received.putExtra("message_type", GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE);
		received.putExtra("news", "Sports day on Friday");
		RuntimeEnvironment.getApplication().sendBroadcast(received);
		// Runs the main looper so the receiver gets the broadcast and starts the intent service.
		shadowOf(Looper.getMainLooper()).idle();
		Intent toService = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(GCM_Notification_Intent_Service.class.getName(), toService.getComponent().getClassName());
		// The service is built from the intent the receiver started, so the message's extras reach
		// it.
		Robolectric.buildService(GCM_Notification_Intent_Service.class, toService).create().startCommand(0, 1);
		// The service works for 25 seconds on a message before it posts.
		for (long deadline = System.currentTimeMillis() + 60000; latest() == null && System.currentTimeMillis() < deadline; ) {
			// Polls every 100 ms for up to 60 seconds, which covers the service's 25-second wait.
			Thread.sleep(100);
		}
		Notification posted = latest();
		assertTrue(posted.extras.getString(Notification.EXTRA_TEXT).contains("Sports day"));
		assertEquals(".News_Announcements_Activity", shadowOf(posted.contentIntent).getSavedIntent().getComponent().getShortClassName());
	}
}
