/*
 * Obtains a Google Cloud Messaging registration id and keeps it in the default SharedPreferences
 * together with the app's version code. register returns the stored id when one exists for the
 * current version. Otherwise it starts registerInBackground and returns at once, usually before
 * the background call fills regId, so the caller may get the empty string on that run. The
 * background task registers with GCM, saves the new id and version through storeRegistrationId,
 * then hands a non-null id to RegistrationTask. The gcm and regId fields are shared between
 * register and that background thread.
 */
package fenleto.android.sacredheartyercaud.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;

import fenleto.android.sacredheartyercaud.tasks.RegistrationTask;
import com.google.android.gms.gcm.GoogleCloudMessaging;

public class GcmRegistrar {
	
	private static final String PROPERTY_REG_ID = "regId";
	private static final String PROPERTY_APP_VERSION = "appVersion";
	
	private Context context;
	GoogleCloudMessaging gcm;
	String regId;
	//constructor
	 public GcmRegistrar(Context con){
		context=con; 
	}
	 //get app version
	 private static int getAppVersion(Context context) {
	        try {
	            // versionCode identifies the installed build; a missing package is wrapped in
	            // RuntimeException rather than returned.
	            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
	            return packageInfo.versionCode;
	        } catch (PackageManager.NameNotFoundException e) {
	            Log.d("RegisterActivity", "I never expected this! Going down, going down!" + e);
	            throw new RuntimeException(e);
	        }
	    }
	 //store registration id
	 private void storeRegistrationId(final Context context, String reg) {
	        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
	        int appVersion = getAppVersion(context);
	        Log.i("GCM Faculty_Register_Fragment", "Saving regId on app version " + appVersion);
	        SharedPreferences.Editor editor = prefs.edit();
	        editor.putString(PROPERTY_REG_ID, reg);
	        editor.putInt(PROPERTY_APP_VERSION, appVersion);
	        
	        // commit writes synchronously, so the id and version are saved before RegistrationTask
	        // starts.
	        editor.commit();
	        if(reg!=null){
	        new RegistrationTask(reg).execute();
	        }
	        
	    }
	 
	 private String getStoredRegistrationId(final Context context) {
	        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
	        String registrationId = prefs.getString(PROPERTY_REG_ID, "");
	        // Both a missing key and a saved empty string count as not registered.
	        if (registrationId.length() <= 0) {
	            Log.i("GCM Faculty_Register_Fragment", "Registration not found.");
	            return "";
	        }
	        // A stored ID from another app version is treated as missing.
	        int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
	        // Integer.MIN_VALUE is the default when no version was saved, so such an id does not
	        // match an ordinary version code and is treated as missing.
	        int currentVersion = getAppVersion(context);
	        if (registeredVersion != currentVersion) {
	            Log.i("GCM Faculty_Register_Fragment", "App version changed.");
	            return "";
	        }
	        return registrationId;
	    }
	
private void registerInBackground() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String msg = "";
                try {
                    if (gcm == null) {
                        gcm = GoogleCloudMessaging.getInstance(context);
                    }
                    // register blocks until GCM answers, which is why it runs in doInBackground;
                    // an IOException skips storing and is only logged.
                    regId = gcm.register("YOUR_GCM_SENDER_ID");
                    Log.d("RegisterActivity", "registerInBackground - regId: " + regId);
                    msg = "Device registered, registration ID=" + regId;
                    storeRegistrationId(context, regId);
                } catch (IOException ex) {
                    msg = "Error :" + ex.getMessage();
                    Log.d("RegisterActivity", "Error: " + msg);
                }
                Log.d("RegisterActivity", "AsyncTask completed: " + msg);
                return msg;
            }
            
            @Override
            protected void onPostExecute(String msg) {
            }
        }.execute(null, null, null);
    }
public String register(){
	gcm = GoogleCloudMessaging.getInstance(context);
	
	regId=getStoredRegistrationId(context);
	// TextUtils.isEmpty is true for the empty string that getStoredRegistrationId returns when no
	// id for the current version is stored.
	if (TextUtils.isEmpty(regId)) {
        registerInBackground();
        Log.d("RegisterActivity",
                "registerGCM - successfully registered with GCM server - regId: "
                        + regId);
    }
 return regId; 
	
	
}
}
