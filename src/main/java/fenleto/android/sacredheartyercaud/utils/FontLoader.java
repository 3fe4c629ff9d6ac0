package fenleto.android.sacredheartyercaud.utils;

import android.content.Context;
import android.graphics.Typeface;

public class FontLoader {
	
	/**
	 * No caching: every call creates a new Typeface from a path relative to the assets root.
	 */
	public static Typeface loadTypeface(Context context, String path){
		
		return Typeface.createFromAsset(context.getAssets(), path);
	}
}
