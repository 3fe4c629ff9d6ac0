/*
 * Reads, through a Context, whether the device has a usable network.
 */
package fenleto.android.sacredheartyercaud.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network, as the ConnectivityManager reports it.
 */
public class ConnectionChecker {

	private Context context;
	
	public ConnectionChecker(Context context){
		this.context=context;
	}

	public boolean isConnected() {
		// A null manager or no active network counts as offline; only an active network that
		// reports itself connected returns true.
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			if (info != null && info.isConnected()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Gives the same answer as isConnected.
	 */
	public boolean checkConnection() {
		return isConnected();
	}
	
}
