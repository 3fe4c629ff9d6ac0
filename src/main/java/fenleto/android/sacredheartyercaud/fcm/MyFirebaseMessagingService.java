/*
 * Turns incoming Firebase Cloud Messaging data messages into system notifications.
 * onMessageReceived reads the "type" field of the data map and calls one private builder for each
 * recognised type, passing in the message text, title, identifier fields and push id from the same
 * map. Eight of the nine builders read a notification-restriction string from the default
 * SharedPreferences and attach a tap intent for Parent_Main_Notification_Activity that carries the
 * identifiers. These eight post only when that string is non-empty. The banner builder always
 * posts and opens News_Announcements_Activity. Each post uses a random id, so notifications
 * normally stack rather than replace one another.
 */
package fenleto.android.sacredheartyercaud.fcm;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import fenleto.android.sacredheartyercaud.News_Announcements_Activity;
import fenleto.android.sacredheartyercaud.Parent_Main_Notification_Activity;
import fenleto.android.sacredheartyercaud.R;
import fenleto.android.sacredheartyercaud.utils.AppConstants;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Tag used for this class's log lines. It is assigned at the start of every onMessageReceived
     * call rather than at construction, so it stays null until the first message arrives.
     */
    String logTag;

    /**
     * Handles "common_list" pushes. It puts the push id, student, class and parent ids and the
     * type onto an intent as extras, then picks the tap target from the stored restriction string.
     * It builds the notification with version-dependent icons, ORs in the default alerts and
     * flags, and posts it under a random id. A non-empty restriction string gives a tap that opens
     * the screen with the extras. An empty one selects a plain intent with no extras, but the
     * final check then skips posting, so that notification is never shown.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void showNotification(Context context, String message,
                                  String msg_title, String student_id, String class_id, String parent_id,String push_id, String msg_type) {
        Intent intent;
        PendingIntent pendingIntent;

        long when = System.currentTimeMillis();
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        new Notification(R.drawable.app_icon,
                message, when);

        String title = context
                .getString(R.string.app_name);

        intent = new Intent(context, Parent_Main_Notification_Activity.class);

        SharedPreferences settings = PreferenceManager
                .getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.commit();

        // The extras are copied as given from the push payload. The "type" value is the string
        // onMessageReceived matched on, in whatever case the server sent it.
        intent.putExtra("push_id", push_id);
        intent.putExtra("student_id", student_id);
        intent.putExtra("class_id", class_id);
        intent.putExtra("parent_id", parent_id);
        intent.putExtra("type", msg_type);
        // A different action on each call makes Intent.filterEquals treat every intent as
        // distinct. PendingIntent.getActivity with the shared request code 0 therefore creates a
        // new PendingIntent instead of rewriting the extras of one still attached to an older
        // notification. Without it, tapping an earlier notification would deliver the latest
        // push's ids.
        intent.setAction(Long.toString(System.currentTimeMillis()));


        /*NOTIFICATION BAR OPTION CHECKING */


        Intent mWallIntent = new Intent(this, Parent_Main_Notification_Activity.class);

        // The preference is read with a null default and dereferenced on the next line, so it must
        // already be set. If it is absent, the call below throws, and the catch in
        // onMessageReceived ends the message without a notification.
        final String str_restriction = settings.getString(AppConstants.NOTIFICATION_RESTRICTION, null);
        Notification.Builder builder;
        Notification notification_builder;

        // Any non-empty value, whatever its content, selects the branch with the extras-carrying
        // intent. Only the exact empty string selects the other branch.
        if(!str_restriction.equals("")) {
            pendingIntent = PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            // Below API 21, the colour app icon is the small icon and no large icon is set. From
            // API 21 on, the gray small logo is used and the colour icon becomes the large icon.
            // On those versions the status bar draws the small icon from its alpha channel only.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                builder = new Notification.Builder(context).setContentTitle(
                        msg_title).setContentText(message)
                        .setSmallIcon(R.drawable.app_icon);
            } else {
                builder = new Notification.Builder(context)
                        .setContentTitle(msg_title)
                        .setContentText(message)
                        .setLargeIcon(
                                BitmapFactory.decodeResource(
                                        context.getResources(),
                                        R.drawable.app_icon))
                        .setSmallIcon(R.drawable.app_logo_small_gray);
            }
        } else {
            // mWallIntent has neither an action nor extras. Every notification that takes this
            // branch therefore maps to the same PendingIntent for request code 0, and a tap opens
            // the screen with no ids.
            pendingIntent = PendingIntent.getActivity(context, 0,mWallIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);


            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                builder = new Notification.Builder(context).setContentTitle(
                        msg_title).setContentText(message)
                        .setSmallIcon(R.drawable.app_icon);
            } else {
                builder = new Notification.Builder(context)
                        .setContentTitle(msg_title)
                        .setContentText(message)
                        .setLargeIcon(
                                BitmapFactory.decodeResource(
                                        context.getResources(),
                                        R.drawable.app_icon))
                        .setSmallIcon(R.drawable.app_logo_small_gray);
            }

        }

        // build() needs API 16, which is why the method carries the JELLY_BEAN target annotation.
        // The defaults and flags below are ORed into fields of the built object, so they must
        // follow build() and keep any bits it already set.
        notification_builder = builder.setContentIntent(pendingIntent).build();
        // The three DEFAULT bits ask the system for its own sound, vibration and light pattern.
        // FLAG_AUTO_CANCEL removes the notification once it is tapped. FLAG_ONLY_ALERT_ONCE keeps
        // a repost under the same id from alerting again.
        notification_builder.defaults |= Notification.DEFAULT_VIBRATE;
        notification_builder.defaults |= Notification.DEFAULT_LIGHTS;
        notification_builder.defaults |= Notification.DEFAULT_SOUND;
        notification_builder.flags |= Notification.FLAG_AUTO_CANCEL;
        notification_builder.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
        // Only posted when the restriction preference has a value
        if(!str_restriction.isEmpty()) {
            // A random int id lets notifications pile up in the shade. Two posts replace each
            // other only if their random ids happen to collide.
            notificationManager.notify(new Random().nextInt(), notification_builder);
        }
    }

    /**
     * Handles "banner_image" pushes. Unlike the other builders, it never reads the restriction
     * value for its decision and always posts. Its body text comes from the payload's description
     * field, and a tap opens News_Announcements_Activity with an empty "payload" extra. The
     * student, class and parent ids are not part of the call, so they appear only as empty
     * strings.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void showBannerNotification(Context context,
                                        String msg_title,String push_id, String msg_type,String msg_desc) {
        Intent intent;
        PendingIntent pendingIntent;

        long when = System.currentTimeMillis();
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        new Notification(R.drawable.app_icon,
                "Banner Image Updated", when);

        String title = context
                .getString(R.string.app_name);

        intent = new Intent(context, Parent_Main_Notification_Activity.class);

        SharedPreferences settings = PreferenceManager
                .getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.commit();

        intent.putExtra("push_id", push_id);
        intent.putExtra("student_id", "");
        intent.putExtra("class_id", "");
        intent.putExtra("parent_id", "");
        intent.putExtra("type", msg_type);
        intent.setAction(Long.toString(System.currentTimeMillis()));

        // This intent is the one attached as the tap target. It is created from the application
        // context, while the PendingIntent below uses the context passed in.
        Intent mChatIntent = new Intent(getApplicationContext(),
                News_Announcements_Activity.class);
        mChatIntent.putExtra("payload", "");

        // mChatIntent has no action, so every banner notification shares a single PendingIntent
        // for request code 0. FLAG_UPDATE_CURRENT rewrites its "payload" extra, which is empty
        // every time, so a tap behaves the same for every banner.
        pendingIntent = PendingIntent.getActivity(context, 0, mChatIntent,
               PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification_builder;
        Notification.Builder builder;
        // The icon split matches the other builders: on API levels below 21 the colour icon is the
        // only icon, and from 21 on there is a gray small logo plus the colour icon as the large
        // icon.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            builder = new Notification.Builder(context).setContentTitle(
                    msg_title).setContentText(msg_desc)
                    .setSmallIcon(R.drawable.app_icon);
        } else {
            builder = new Notification.Builder(context)
                    .setContentTitle(msg_title)
                    .setContentText(msg_desc)
                    .setLargeIcon(
                            BitmapFactory.decodeResource(
                                    context.getResources(),
                                    R.drawable.app_icon))
                    .setSmallIcon(R.drawable.app_logo_small_gray);
        }

        // The flags and defaults are set after build() because they live on the Notification
        // object, not the builder.
        notification_builder = builder.setContentIntent(pendingIntent).build();
        notification_builder.defaults |= Notification.DEFAULT_VIBRATE;
        notification_builder.defaults |= Notification.DEFAULT_LIGHTS;
        notification_builder.defaults |= Notification.DEFAULT_SOUND;
        notification_builder.flags |= Notification.FLAG_AUTO_CANCEL;
        notification_builder.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
        // Posted with no precondition on stored preferences, under a random id, so successive
        // banner notices normally sit side by side.
        notificationManager.notify(new Random().nextInt(), notification_builder);
    }

    /**
     * Handles "exam_result" pushes with the same steps as showNotification. Identifiers become
     * extras on a Parent_Main_Notification_Activity intent, the restriction string picks the tap
     * target, and posting happens only when that string is non-empty. The message and title become
     * the notification's body and heading.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void showExamResultNotification(Context context,String message,
                                            String msg_title, String student_id, String class_id, String parent_id, String push_id , String msg_type) {
        Intent intent;
        PendingIntent pendingIntent;

        long when = System.currentTimeMillis();
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        new Notification(R.drawable.app_icon,
                message, when);

        String title = context
                .getString(R.string.app_name);

        intent = new Intent(context, Parent_Main_Notification_Activity.class);

        SharedPreferences settings = PreferenceManager
                .getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.commit();

        // The "type" extra holds the payload's own type string, so whatever receives this intent
        // sees the exam-result type exactly as sent.
        intent.putExtra("push_id", push_id);
        intent.putExtra("student_id", student_id);
        intent.putExtra("class_id", class_id);
        intent.putExtra("parent_id", parent_id);
        intent.putExtra("type", msg_type);
        // Distinct actions keep each exam-result tap tied to its own ids, even though all of them
        // use request code 0.
        intent.setAction(Long.toString(System.currentTimeMillis()));


        /*NOTIFICATION BAR OPTION CHECKING */


        Intent mWallIntent = new Intent(this, Parent_Main_Notification_Activity.class);

        // This value must exist before the method runs, because it is dereferenced on the next
        // line without a null check.
        final String str_restriction = settings.getString(AppConstants.NOTIFICATION_RESTRICTION, null);
        Notification.Builder builder;
        Notification notification_builder;

        if(!str_restriction.equals("")) {
            // Create PendingIntent using the intent created above and
            // FLAG_UPDATE_CURRENT flag which updates the current intent
            // if exists
            pendingIntent = PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            // Icons depend on the API level: the colour icon as the small icon below 21, and a
            // gray small logo plus colour large icon from 21.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                builder = new Notification.Builder(context).setContentTitle(
                        msg_title).setContentText(message)
                        .setSmallIcon(R.drawable.app_icon);
            } else {
                builder = new Notification.Builder(context)
                        .setContentTitle(msg_title)
                        .setContentText(message)
                        .setLargeIcon(
                                BitmapFactory.decodeResource(
                                        context.getResources(),
                                        R.drawable.app_icon))
                        .setSmallIcon(R.drawable.app_logo_small_gray);
            }
        } else {
            // The tap target carries no extras here. Since the restriction string is empty in this
            // branch, the notification built from it is not posted further down.
            pendingIntent = PendingIntent.getActivity(context, 0,mWallIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                builder = new Notification.Builder(context).setContentTitle(
                        msg_title).setContentText(message)
                        .setSmallIcon(R.drawable.app_icon);
            } else {
                builder = new Notification.Builder(context)
                        .setContentTitle(msg_title)
                        .setContentText(message)
                        .setLargeIcon(
                                BitmapFactory.decodeResource(
                                        context.getResources(),
                                        R.drawable.app_icon))
                        .setSmallIcon(R.drawable.app_logo_small_gray);
            }

        }

        // Whichever branch ran, pendingIntent and builder are both assigned, so this line always
        // has a builder to finish.
        notification_builder = builder.setContentIntent(pendingIntent).build();
        // The default sound, vibration and lights, plus auto-cancel and alert-once, are identical
        // for every notification type in this class.
        notification_builder.defaults |= Notification.DEFAULT_VIBRATE;
        notification_builder.defaults |= Notification.DEFAULT_LIGHTS;
        notification_builder.defaults |= Notification.DEFAULT_SOUND;
        notification_builder.flags |= Notification.FLAG_AUTO_CANCEL;
        notification_builder.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
        // An empty restriction string stops the post here, after the notification has been fully
        // built.
        if(!str_restriction.isEmpty()) {
            notificationManager.notify(new Random().nextInt(), notification_builder);
        }
    }
    /**
     * Handles "fees" pushes. Its body is line for line the same as showExamResultNotification:
     * identifiers as extras, a restriction-dependent tap target, version-dependent icons, and
     * posting only when the stored restriction string is non-empty.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void showFeesNotification(Context context,String message,
                                      String msg_title, String student_id, String class_id, String parent_id,String  push_id, String msg_type) {
        Intent intent;
        PendingIntent pendingIntent;

        long when = System.currentTimeMillis();
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        new Notification(R.drawable.app_icon,
                message, when);

        String title = context
                .getString(R.string.app_name);

        intent = new Intent(context, Parent_Main_Notification_Activity.class);

        SharedPreferences settings = PreferenceManager
                .getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.commit();

        // The five extras go onto the intent used only when the restriction string is non-empty.
        intent.putExtra("push_id", push_id);
        intent.putExtra("student_id", student_id);
        intent.putExtra("class_id", class_id);
        intent.putExtra("parent_id", parent_id);
        intent.putExtra("type", msg_type);
        // The current time in milliseconds as the action keeps fee notifications from overwriting
        // each other's pending extras. Two calls within the same millisecond would share an action
        // and therefore a PendingIntent.
        intent.setAction(Long.toString(System.currentTimeMillis()));


        /*NOTIFICATION BAR OPTION CHECKING */


        Intent mWallIntent = new Intent(this, Parent_Main_Notification_Activity.class);

        // It is read once and used twice, once to pick the tap target and once to decide whether
        // to post.
        final String str_restriction = settings.getString(AppConstants.NOTIFICATION_RESTRICTION, null);
        Notification.Builder builder;
        Notification notification_builder;

        if(!str_restriction.equals("")) {
            // Create PendingIntent using the intent created above and
            // FLAG_UPDATE_CURRENT flag which updates the current intent
            // if exists
            pendingIntent = PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            // Below API 21, only the colour app icon is set as the small icon.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                builder = new Notification.Builder(context).setContentTitle(
                        msg_title).setContentText(message)
                        .setSmallIcon(R.drawable.app_icon);
            } else {
                // From API 21 on, the colour icon is decoded into a Bitmap for the large icon on
                // every call, and the gray logo is the small icon.
                builder = new Notification.Builder(context)
                        .setContentTitle(msg_title)
                        .setContentText(message)
                        .setLargeIcon(
                                BitmapFactory.decodeResource(
                                        context.getResources(),
                                        R.drawable.app_icon))
                        .setSmallIcon(R.drawable.app_logo_small_gray);
            }
        } else {
            // This is the fallback target without ids, chosen only when the stored string is
            // exactly empty.
            pendingIntent = PendingIntent.getActivity(context, 0,mWallIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                builder = new Notification.Builder(context).setContentTitle(
                        msg_title).setContentText(message)
                        .setSmallIcon(R.drawable.app_icon);
            } else {
                builder = new Notification.Builder(context)
                        .setContentTitle(msg_title)
                        .setContentText(message)
                        .setLargeIcon(
                                BitmapFactory.decodeResource(
                                        context.getResources(),
                                        R.drawable.app_icon))
                        .setSmallIcon(R.drawable.app_logo_small_gray);
            }

        }

        // Notification details are finished here. The random id used for posting means a second
        // fee push adds a new entry instead of updating this one.
        notification_builder = builder.setContentIntent(pendingIntent).build();
        notification_builder.defaults |= Notification.DEFAULT_VIBRATE;
        notification_builder.defaults |= Notification.DEFAULT_LIGHTS;
        notification_builder.defaults |= Notification.DEFAULT_SOUND;
        notification_builder.flags |= Notification.FLAG_AUTO_CANCEL;
        notification_builder.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
        // The notification is posted only for a non-empty restriction string.
        if(!str_restriction.isEmpty()) {
            notificationManager.notify(new Random().nextInt(), notification_builder);
        }
    }
    /**
     * Handles "leave_request_status" pushes with the shared flow. The push ids go to
     * Parent_Main_Notification_Activity through a uniquely actioned intent, and the result is
     * posted under a random id only when the stored restriction string is non-empty.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void showLeaveRequestStatusNotification(Context context,String message,
                                                    String msg_title, String student_id, String class_id, String parent_id, String push_id,String msg_type) {
        Intent intent;
        PendingIntent pendingIntent;

        long when = System.currentTimeMillis();
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        new Notification(R.drawable.app_icon,
                message, when);

        String title = context
                .getString(R.string.app_name);

        intent = new Intent(context, Parent_Main_Notification_Activity.class);

        SharedPreferences settings = PreferenceManager
                .getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.commit();

        // Values arrive as plain strings from the payload and are stored without any parsing, so
        // an empty id stays empty.
        intent.putExtra("push_id", push_id);
        intent.putExtra("student_id", student_id);
        intent.putExtra("class_id", class_id);
        intent.putExtra("parent_id", parent_id);
        intent.putExtra("type", msg_type);
        intent.setAction(Long.toString(System.currentTimeMillis()));


        /*NOTIFICATION BAR OPTION CHECKING */


        Intent mWallIntent = new Intent(this, Parent_Main_Notification_Activity.class);

        // A missing value stops the method on the next line, before any notification is built.
        final String str_restriction = settings.getString(AppConstants.NOTIFICATION_RESTRICTION, null);
        Notification.Builder builder;
        Notification notification_builder;

        if(!str_restriction.equals("")) {
            // Create PendingIntent using the intent created above and
            // FLAG_UPDATE_CURRENT flag which updates the current intent
            // if exists
            pendingIntent = PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            // The API 21 boundary decides between the colour icon alone and the gray-small plus
            // colour-large pair.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                builder = new Notification.Builder(context).setContentTitle(
                        msg_title).setContentText(message)
                        .setSmallIcon(R.drawable.app_icon);
            } else {
                builder = new Notification.Builder(context)
                        .setContentTitle(msg_title)
                        .setContentText(message)
                        .setLargeIcon(
                                BitmapFactory.decodeResource(
                                        context.getResources(),
                                        R.drawable.app_icon))
                        .setSmallIcon(R.drawable.app_logo_small_gray);
            }
        } else {
            // This branch gets a target without extras. Its notification is built but not posted
            // by the check at the end.
            pendingIntent = PendingIntent.getActivity(context, 0,mWallIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                builder = new Notification.Builder(context).setContentTitle(
                        msg_title).setContentText(message)
                        .setSmallIcon(R.drawable.app_icon);
            } else {
                builder = new Notification.Builder(context)
                        .setContentTitle(msg_title)
                        .setContentText(message)
                        .setLargeIcon(
                                BitmapFactory.decodeResource(
                                        context.getResources(),
                                        R.drawable.app_icon))
                        .setSmallIcon(R.drawable.app_logo_small_gray);
            }

        }

        // The content intent is attached just before build(), so it is part of the built
        // notification.
        notification_builder = builder.setContentIntent(pendingIntent).build();


        // The alert defaults are added with |= so that no bits already present are cleared.
        notification_builder.defaults |= Notification.DEFAULT_VIBRATE;
        notification_builder.defaults |= Notification.DEFAULT_LIGHTS;
        notification_builder.defaults |= Notification.DEFAULT_SOUND;
        notification_builder.flags |= Notification.FLAG_AUTO_CANCEL;
        notification_builder.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
        // Posting depends only on whether the restriction string is non-empty, not on its content.
        if(!str_restriction.isEmpty()) {
            notificationManager.notify(new Random().nextInt(), notification_builder);
        }
    }
    /**
     * Handles "leave_status" pushes. It differs from showLeaveRequestStatusNotification only in
     * which payload type routes here. Both share the restriction check, the extras layout, the
     * icons and the random-id posting.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void showLeaveStatusNotification(Context context,String message,
                                             String msg_title, String student_id, String class_id, String parent_id, String push_id , String msg_type) {
        Intent intent;
        PendingIntent pendingIntent;

        long when = System.currentTimeMillis();
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        new Notification(R.drawable.app_icon,
                message, when);

        String title = context
                .getString(R.string.app_name);

        intent = new Intent(context, Parent_Main_Notification_Activity.class);

        SharedPreferences settings = PreferenceManager
                .getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.commit();

        // The extras use the keys push_id, student_id, class_id, parent_id and type, the same keys
        // every non-banner builder uses.
        intent.putExtra("push_id", push_id);
        intent.putExtra("student_id", student_id);
        intent.putExtra("class_id", class_id);
        intent.putExtra("parent_id", parent_id);
        intent.putExtra("type", msg_type);
        // The unique action gives each leave-status notification its own PendingIntent and extras.
        intent.setAction(Long.toString(System.currentTimeMillis()));


        /*NOTIFICATION BAR OPTION CHECKING */


        Intent mWallIntent = new Intent(this, Parent_Main_Notification_Activity.class);

        // The restriction string is read from default SharedPreferences at notification time, so a
        // change made elsewhere takes effect on the next push.
        final String str_restriction = settings.getString(AppConstants.NOTIFICATION_RESTRICTION, null);
        Notification.Builder builder;
        Notification notification_builder;

        if(!str_restriction.equals("")) {
            // Create PendingIntent using the intent created above and
            // FLAG_UPDATE_CURRENT flag which updates the current intent
            // if exists
            pendingIntent = PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            // Icon choice follows the same API 21 split as every other builder.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                builder = new Notification.Builder(context).setContentTitle(
                        msg_title).setContentText(message)
                        .setSmallIcon(R.drawable.app_icon);
            } else {
                builder = new Notification.Builder(context)
                        .setContentTitle(msg_title)
                        .setContentText(message)
                        .setLargeIcon(
                                BitmapFactory.decodeResource(
                                        context.getResources(),
                                        R.drawable.app_icon))
                        .setSmallIcon(R.drawable.app_logo_small_gray);
            }
        } else {
            // When the restriction string is empty, the tap would open the screen without ids, but
            // this notification is not posted.
            pendingIntent = PendingIntent.getActivity(context, 0,mWallIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                builder = new Notification.Builder(context).setContentTitle(
                        msg_title).setContentText(message)
                        .setSmallIcon(R.drawable.app_icon);
            } else {
                builder = new Notification.Builder(context)
                        .setContentTitle(msg_title)
                        .setContentText(message)
                        .setLargeIcon(
                                BitmapFactory.decodeResource(
                                        context.getResources(),
                                        R.drawable.app_icon))
                        .setSmallIcon(R.drawable.app_logo_small_gray);
            }

        }

        // Alert defaults and flags are applied after build() on the resulting object.
        notification_builder = builder.setContentIntent(pendingIntent).build();
        notification_builder.defaults |= Notification.DEFAULT_VIBRATE;
        notification_builder.defaults |= Notification.DEFAULT_LIGHTS;
        notification_builder.defaults |= Notification.DEFAULT_SOUND;
        notification_builder.flags |= Notification.FLAG_AUTO_CANCEL;
        notification_builder.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
        // Each posted notification gets a fresh random id, so it never deliberately updates an
        // earlier one.
        if(!str_restriction.isEmpty()) {
            notificationManager.notify(new Random().nextInt(), notification_builder);
        }
    }
    /**
     * Handles "parents_meeting" pushes through the shared flow. Push ids ride as extras to
     * Parent_Main_Notification_Activity, the restriction string selects the tap target, icons
     * depend on the API level, and the notification is posted under a random id only when that
     * string is non-empty.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void showParentsMeetingNotification(Context context,String message,
                                                String msg_title, String student_id, String class_id, String parent_id, String push_id , String msg_type) {
        Intent intent;
        PendingIntent pendingIntent;

        long when = System.currentTimeMillis();
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        new Notification(R.drawable.app_icon,
                message, when);

        String title = context
                .getString(R.string.app_name);

        intent = new Intent(context, Parent_Main_Notification_Activity.class);

        SharedPreferences settings = PreferenceManager
                .getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.commit();

        // All five extras are strings. Any that the payload sent as an empty value is stored empty
        // rather than left out.
        intent.putExtra("push_id", push_id);
        intent.putExtra("student_id", student_id);
        intent.putExtra("class_id", class_id);
        intent.putExtra("parent_id", parent_id);
        intent.putExtra("type", msg_type);
        // The per-call action separates meeting notifications from one another when the shared
        // request code 0 is resolved.
        intent.setAction(Long.toString(System.currentTimeMillis()));


        /*NOTIFICATION BAR OPTION CHECKING */


        Intent mWallIntent = new Intent(this, Parent_Main_Notification_Activity.class);

        // It must already be stored. Its emptiness decides both the tap target and whether
        // anything is posted.
        final String str_restriction = settings.getString(AppConstants.NOTIFICATION_RESTRICTION, null);
        Notification.Builder builder;
        Notification notification_builder;

        if(!str_restriction.equals("")) {
            // Create PendingIntent using the intent created above and
            // FLAG_UPDATE_CURRENT flag which updates the current intent
            // if exists
            pendingIntent = PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            // Below API 21 there is no large icon, and the colour icon is the small one.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                builder = new Notification.Builder(context).setContentTitle(
                        msg_title).setContentText(message)
                        .setSmallIcon(R.drawable.app_icon);
            } else {
                builder = new Notification.Builder(context)
                        .setContentTitle(msg_title)
                        .setContentText(message)
                        .setLargeIcon(
                                BitmapFactory.decodeResource(
                                        context.getResources(),
                                        R.drawable.app_icon))
                        .setSmallIcon(R.drawable.app_logo_small_gray);
            }
        } else {
            // This is the no-extras target for an empty restriction string. The resulting
            // notification stops at the final check.
            pendingIntent = PendingIntent.getActivity(context, 0,mWallIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                builder = new Notification.Builder(context).setContentTitle(
                        msg_title).setContentText(message)
                        .setSmallIcon(R.drawable.app_icon);
            } else {
                builder = new Notification.Builder(context)
                        .setContentTitle(msg_title)
                        .setContentText(message)
                        .setLargeIcon(
                                BitmapFactory.decodeResource(
                                        context.getResources(),
                                        R.drawable.app_icon))
                        .setSmallIcon(R.drawable.app_logo_small_gray);
            }

        }

        // The content intent is fixed now. The flags that follow only change alert and dismissal
        // behaviour.
        notification_builder = builder.setContentIntent(pendingIntent).build();
        notification_builder.defaults |= Notification.DEFAULT_VIBRATE;
        notification_builder.defaults |= Notification.DEFAULT_LIGHTS;
        notification_builder.defaults |= Notification.DEFAULT_SOUND;
        notification_builder.flags |= Notification.FLAG_AUTO_CANCEL;
        notification_builder.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
        // The post happens only when the restriction string is non-empty.
        if(!str_restriction.isEmpty()) {
            notificationManager.notify(new Random().nextInt(), notification_builder);
        }
    }
    /**
     * Builds and posts the notification for "time_table" pushes, in the same way as
     * showNotification; only its unposted no-restriction branch uses the colour app icon as the
     * small icon on every API level.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void showTimeTableNotification(Context context,String message,
                                           String msg_title, String student_id, String class_id, String parent_id, String push_id, String msg_type) {
        // In the branch where the restriction string is non-empty, the icons follow the usual API
        // 21 split. The other branch builds without an icon and adds one afterwards.
        Intent intent;
        PendingIntent pendingIntent;

        long when = System.currentTimeMillis();
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        new Notification(R.drawable.app_icon,
                message, when);

        String title = context
                .getString(R.string.app_name);

        intent = new Intent(context, Parent_Main_Notification_Activity.class);

        SharedPreferences settings = PreferenceManager
                .getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.commit();

        // These are the same five extra keys as the other non-banner builders, filled from the
        // time-table payload.
        intent.putExtra("push_id", push_id);
        intent.putExtra("student_id", student_id);
        intent.putExtra("class_id", class_id);
        intent.putExtra("parent_id", parent_id);
        intent.putExtra("type", msg_type);
        // The unique action keeps each time-table tap bound to its own push id.
        intent.setAction(Long.toString(System.currentTimeMillis()));


        /*NOTIFICATION BAR OPTION CHECKING */


        Intent mWallIntent = new Intent(this, Parent_Main_Notification_Activity.class);

        // It must be present, as in the other builders, because it is dereferenced directly.
        final String str_restriction = settings.getString(AppConstants.NOTIFICATION_RESTRICTION, null);
        Notification.Builder builder;
        Notification notification_builder;

        if(!str_restriction.equals("")) {
            // Create PendingIntent using the intent created above and
            // FLAG_UPDATE_CURRENT flag which updates the current intent
            // if exists
            pendingIntent = PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            // Below API 21, the colour icon is the small icon.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                builder = new Notification.Builder(context).setContentTitle(
                        msg_title).setContentText(message)
                        .setSmallIcon(R.drawable.app_icon);
            } else {
                // From API 21 on, the gray logo is the small icon and the colour icon is the large
                // icon.
                builder = new Notification.Builder(context)
                        .setContentTitle(
                                msg_title)
                        .setContentText(message)
                        .setLargeIcon(
                                BitmapFactory.decodeResource(
                                        context.getResources(),
                                        R.drawable.app_icon))
                        .setSmallIcon(R.drawable.app_logo_small_gray);
            }
        } else {
            pendingIntent = PendingIntent.getActivity(context, 0,mWallIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            // Neither version branch here sets a small icon. Both rely on the assignment after the
            // if-else.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                builder = new Notification.Builder(context).setContentTitle(
                        msg_title).setContentText(message)
                        ;
            } else {
                builder = new Notification.Builder(context)
                        .setContentTitle(msg_title)
                        .setContentText(message)
                        .setLargeIcon(
                                BitmapFactory.decodeResource(
                                        context.getResources(),
                                        R.drawable.app_icon));
            }
            // A single setSmallIcon call covers both branches above. It must run before build(),
            // which is why it follows the version split instead of the build call.
            builder = builder.setSmallIcon(R.drawable.app_icon);

        }

        // Whichever branch ran, the builder now has a small icon, a title, text and the chosen
        // content intent.
        notification_builder = builder.setContentIntent(pendingIntent).build();
        notification_builder.defaults |= Notification.DEFAULT_VIBRATE;
        notification_builder.defaults |= Notification.DEFAULT_LIGHTS;
        notification_builder.defaults |= Notification.DEFAULT_SOUND;
        notification_builder.flags |= Notification.FLAG_AUTO_CANCEL;
        notification_builder.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
        // The post still depends on a non-empty restriction string, as in the other builders.
        if(!str_restriction.isEmpty()) {
            notificationManager.notify(new Random().nextInt(), notification_builder);
        }
    }
    /**
     * Handles pushes whose type is "behevior", spelled exactly that way in the dispatch. It
     * repeats the shared flow: id extras on a uniquely actioned intent, a tap target chosen from
     * the restriction string, version-dependent icons, and posting under a random id only when
     * that string is non-empty.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void showBehaviorNotification(Context context,String message,
                                          String msg_title, String student_id, String class_id, String parent_id, String push_id, String msg_type) {
        Intent intent;
        PendingIntent pendingIntent;

        long when = System.currentTimeMillis();
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        new Notification(R.drawable.app_icon,
                message, when);

        String title = context
                .getString(R.string.app_name);

        intent = new Intent(context, Parent_Main_Notification_Activity.class);

        SharedPreferences settings = PreferenceManager
                .getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.commit();

        // The payload's ids are attached unchanged as string extras.
        intent.putExtra("push_id", push_id);
        intent.putExtra("student_id", student_id);
        intent.putExtra("class_id", class_id);
        intent.putExtra("parent_id", parent_id);
        intent.putExtra("type", msg_type);
        // The millisecond timestamp as the action keeps this PendingIntent separate from those of
        // earlier behaviour notifications.
        intent.setAction(Long.toString(System.currentTimeMillis()));


        /*NOTIFICATION BAR OPTION CHECKING */


        Intent mWallIntent = new Intent(this, Parent_Main_Notification_Activity.class);

        // A missing preference ends the method with an exception at the next check.
        // onMessageReceived catches it.
        final String str_restriction = settings.getString(AppConstants.NOTIFICATION_RESTRICTION, null);
        Notification.Builder builder;
        Notification notification_builder;

        if(!str_restriction.equals("")) {
            // Create PendingIntent using the intent created above and
            // FLAG_UPDATE_CURRENT flag which updates the current intent
            // if exists
            pendingIntent = PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            // The icon pair depends on whether the device runs API 21 or later.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                builder = new Notification.Builder(context).setContentTitle(
                        msg_title).setContentText(message)
                        .setSmallIcon(R.drawable.app_icon);
            } else {
                builder = new Notification.Builder(context)
                        .setContentTitle(msg_title)
                        .setContentText(message)
                        .setLargeIcon(
                                BitmapFactory.decodeResource(
                                        context.getResources(),
                                        R.drawable.app_icon))
                        .setSmallIcon(R.drawable.app_logo_small_gray);
            }
        } else {
            // This branch uses a plain intent without ids, and its notification is not posted.
            pendingIntent = PendingIntent.getActivity(context, 0,mWallIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                builder = new Notification.Builder(context).setContentTitle(
                        msg_title).setContentText(message)
                        .setSmallIcon(R.drawable.app_icon);
            } else {
                builder = new Notification.Builder(context)
                        .setContentTitle(msg_title)
                        .setContentText(message)
                        .setLargeIcon(
                                BitmapFactory.decodeResource(
                                        context.getResources(),
                                        R.drawable.app_icon))
                        .setSmallIcon(R.drawable.app_logo_small_gray);
            }

        }

        // The content intent is set on the builder before build(), and alert bits are added to the
        // result.
        notification_builder = builder.setContentIntent(pendingIntent).build();
        notification_builder.defaults |= Notification.DEFAULT_VIBRATE;
        notification_builder.defaults |= Notification.DEFAULT_LIGHTS;
        notification_builder.defaults |= Notification.DEFAULT_SOUND;
        notification_builder.flags |= Notification.FLAG_AUTO_CANCEL;
        notification_builder.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
        // As everywhere except the banner, an empty restriction string suppresses the post.
        if(!str_restriction.isEmpty()) {
            notificationManager.notify(new Random().nextInt(), notification_builder);
        }
    }

    /**
     * Entry point for each incoming message. It compares the "type" value case-insensitively
     * against nine literal strings, in order, and sends the payload fields to the matching
     * builder. Each branch reads its fields straight from the data map. A missing key makes
     * Map.get return null, and calling toString on that null throws, so the catch below logs it
     * and no notification is shown. A type that matches none of the nine literals is only logged.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // The tag is refreshed on every message, so the field is set before any log line below
        // uses it.
        logTag = MyFirebaseMessagingService.class.getName();
        // The whole data map is logged at error level before any check, so this runs even for an
        // empty payload.
        Log.e("OnMessage", "$$$$" + remoteMessage.getData().toString());

        // Only the logging depends on the map's size. The dispatch runs either way, and with an
        // empty map the type lookup returns null and ends in the catch.
        if (remoteMessage.getData().size() > 0) {
            Log.e(logTag, "Message data payload: " + remoteMessage.getData());
        }else{
            Log.e(logTag, "Message data payload: size less than 0");
        }

        try {
            // Each else-if looks up "type" again and converts it with toString. The first lookup
            // is the one that throws if the key is absent.
            if(remoteMessage.getData().get("type").toString().equalsIgnoreCase("common_list")){
                // Field order must match the builder's parameters: message, title, student_id,
                // class_id, parent_id, push_notification_id, then type.
                showNotification(this, remoteMessage.getData().get("message").toString(),
                        remoteMessage.getData().get("title").toString(), remoteMessage.getData().get("student_id").toString(),
                        remoteMessage.getData().get("class_id").toString(),remoteMessage.getData().get("parent_id").toString()
                        ,remoteMessage.getData().get("push_notification_id").toString(),remoteMessage.getData().get("type").toString());
            }else if(remoteMessage.getData().get("type").toString().equalsIgnoreCase("exam_result")){
                showExamResultNotification(this, remoteMessage.getData().get("message").toString(),
                        remoteMessage.getData().get("title").toString(), remoteMessage.getData().get("student_id").toString(),
                        remoteMessage.getData().get("class_id").toString(),remoteMessage.getData().get("parent_id").toString()
                        ,remoteMessage.getData().get("push_notification_id").toString(),remoteMessage.getData().get("type").toString());
            }else if(remoteMessage.getData().get("type").toString().equalsIgnoreCase("time_table")){
                // Time-table pushes need the same seven fields as the others. Any one missing
                // stops the whole message.
                showTimeTableNotification(this, remoteMessage.getData().get("message").toString(),
                        remoteMessage.getData().get("title").toString(), remoteMessage.getData().get("student_id").toString(),
                        remoteMessage.getData().get("class_id").toString(),remoteMessage.getData().get("parent_id").toString()
                        ,remoteMessage.getData().get("push_notification_id").toString(),remoteMessage.getData().get("type").toString());
            }else if(remoteMessage.getData().get("type").toString().equalsIgnoreCase("parents_meeting")){
                showParentsMeetingNotification(this, remoteMessage.getData().get("message").toString(),
                        remoteMessage.getData().get("title").toString(), remoteMessage.getData().get("student_id").toString(),
                        remoteMessage.getData().get("class_id").toString(),remoteMessage.getData().get("parent_id").toString()
                        ,remoteMessage.getData().get("push_notification_id").toString(),remoteMessage.getData().get("type").toString());
            }else if(remoteMessage.getData().get("type").toString().equalsIgnoreCase("fees")){
                showFeesNotification(this, remoteMessage.getData().get("message").toString(),
                        remoteMessage.getData().get("title").toString(), remoteMessage.getData().get("student_id").toString(),
                        remoteMessage.getData().get("class_id").toString(),remoteMessage.getData().get("parent_id").toString()
                        ,remoteMessage.getData().get("push_notification_id").toString(),remoteMessage.getData().get("type").toString());
            }else if(remoteMessage.getData().get("type").toString().equalsIgnoreCase("behevior")){
                // The literal "behevior" is matched as spelled. A payload using another spelling
                // reaches the final else and is only logged.
                showBehaviorNotification(this, remoteMessage.getData().get("message").toString(),
                        remoteMessage.getData().get("title").toString(), remoteMessage.getData().get("student_id").toString(),
                        remoteMessage.getData().get("class_id").toString(),remoteMessage.getData().get("parent_id").toString()
                        ,remoteMessage.getData().get("push_notification_id").toString(),remoteMessage.getData().get("type").toString());
            }else if(remoteMessage.getData().get("type").toString().equalsIgnoreCase("leave_request_status")){
                showLeaveRequestStatusNotification(this, remoteMessage.getData().get("message").toString(),
                        remoteMessage.getData().get("title").toString(), remoteMessage.getData().get("student_id").toString(),
                        remoteMessage.getData().get("class_id").toString(),remoteMessage.getData().get("parent_id").toString()
                        ,remoteMessage.getData().get("push_notification_id").toString(),remoteMessage.getData().get("type").toString());
            }else if(remoteMessage.getData().get("type").toString().equalsIgnoreCase("leave_status")){
                showLeaveStatusNotification(this, remoteMessage.getData().get("message").toString(),
                        remoteMessage.getData().get("title").toString(), remoteMessage.getData().get("student_id").toString(),
                        remoteMessage.getData().get("class_id").toString(),remoteMessage.getData().get("parent_id").toString()
                        ,remoteMessage.getData().get("push_notification_id").toString(),remoteMessage.getData().get("type").toString());
            }else if(remoteMessage.getData().get("type").toString().equalsIgnoreCase("banner_image")){
                // Banner pushes read "description" instead of "message" and need no student, class
                // or parent id fields. Only title, push_notification_id, type and description must
                // be present.
                showBannerNotification(this, remoteMessage.getData().get("title").toString(),
                        remoteMessage.getData().get("push_notification_id").toString()
                        ,remoteMessage.getData().get("type").toString(),remoteMessage.getData().get("description").toString());
            } else {
                // Unrecognised types are logged at info level and otherwise ignored.
                Log.i(logTag, "ELSE CONDITION");

            }
        } catch (Exception e) {
            // Exceptions from missing fields, a missing restriction preference, or building and
            // posting all end here. The stack trace is printed and the message is dropped.
            e.printStackTrace();
        }
    }
}
