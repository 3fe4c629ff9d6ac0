package fenleto.android.sacredheartyercaud.utils;

/**
 * Has no members besides the constructor. AppSession only creates it.
 */
public class MemoryCache {
	
	/**
	 * Takes nothing and keeps nothing.
	 */
	public MemoryCache(){
	}
	
}
