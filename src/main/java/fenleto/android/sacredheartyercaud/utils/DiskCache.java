package fenleto.android.sacredheartyercaud.utils;

import android.content.Context;

/**
 * Has no members besides the constructor. AppSession only creates it.
 */
public class DiskCache {
	
	/**
	 * The context is not kept.
	 */
	public DiskCache(Context context){
	}
	
}
