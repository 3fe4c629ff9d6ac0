/*
 * Builds a MemoryCache, a DiskCache from the given context, a synchronized WeakHashMap, a Handler
 * and a five-thread pool when constructed; new Handler() requires the calling thread to have a
 * Looper.
 */
package fenleto.android.sacredheartyercaud.utils;

import android.content.Context;
import android.os.Handler;

import java.util.Collections;
import java.util.WeakHashMap;
import java.util.concurrent.Executors;

public class AppSession {
    
    public AppSession(Context context){
        
        // The created objects are not kept.
        new MemoryCache();
        
        Collections.synchronizedMap(new WeakHashMap<>());
        
        new Handler();
        
        new DiskCache(context);
        
        Executors.newFixedThreadPool(5);
    }
    
    
    
}
