package fenleto.android.sacredheartyercaud.utils;

/**
 * Has no members besides the constructor. The profile screen only creates it.
 */
public class ProfileHelper {
	
	/**
	 * Takes nothing and keeps nothing.
	 */
	public ProfileHelper(){
	}
	
}
