/*
 * Lazily created, process-wide wrapper around one private SharedPreferences file; getInstance is
 * synchronized so concurrent first calls create a single instance, and it keeps the application
 * context so no activity is held.
 */
package fenleto.android.sacredheartyercaud.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
	private static PreferenceStore instance;

	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	
	private PreferenceStore(Context context){
		preferences = context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
		editor = preferences.edit();
	}
	
	public synchronized static PreferenceStore getInstance(Context context) {
	    if (instance == null) {
	        instance = new PreferenceStore(context.getApplicationContext());
	    }
	    return instance;
	}
	
	public String getString(String fieldName, String defValue){
		
		return preferences.getString(fieldName, defValue);
	}
	
	public void putString(String fieldName, String fieldValue){
		
		editor.putString(fieldName, fieldValue);
		// Every put commits synchronously through the one shared editor.
		editor.commit();
	}
}
