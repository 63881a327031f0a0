/*
 * Lazily builds one shared holder of a Volley request queue, an image loader backed by the
 * in-memory bitmap cache, and a font cache preloaded from the app's assets. The constructor calls
 * MyApplication.getAppContext, so getInstance must not run before the application's onCreate. A
 * static helper also converts a millisecond span into whole minutes.
 */
package ir.belletro.shopapp.network;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import ir.belletro.shopapp.R;

public class VolleySinglton {
    private static VolleySinglton instance;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    private TypefaceLoader typefaceLoader;

    private VolleySinglton() {
        requestQueue = Volley.newRequestQueue(MyApplication.getAppContext());
        imageLoader = new ImageLoader(requestQueue, new BitmapLruCache(this));
        typefaceLoader = new TypefaceLoader(MyApplication.getAppContext());
    }

    public static VolleySinglton getInstance() {
        if (instance == null){
            instance = new VolleySinglton();
        }
        return instance;
    }

    public static long getMinutesDifference(long startMillis, long endMillis) {
        // Integer division truncates toward zero: 150000 ms gives 2, and -150000 ms gives -2.
        return (endMillis - startMillis) / (60 * 1000);
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public TypefaceLoader getTypefaceLoader() {
        return typefaceLoader;
    }

    /**
     * Non-static inner class, so each instance keeps a reference to its VolleySinglton.
     */
    public class TypefaceLoader {
        public String DEFAULT_Nazanin;
        public String DEFAULT_Koodak;
        public String DEFAULT_Traffic;
        public String DEFAULT_Yekan;
        /**
         * Counts entries, so it holds five: the four fonts preloaded below plus one more before
         * the least recently used key is evicted.
         */
        private LruCache<String, Typeface> typefaceCache = new LruCache<>(5);

        public TypefaceLoader(Context context) {
            DEFAULT_Nazanin = context.getString(R.string.nazaninFont);
            DEFAULT_Koodak = context.getString(R.string.koodakFont);
            DEFAULT_Traffic = context.getString(R.string.trafficFont);
            DEFAULT_Yekan = context.getString(R.string.yekanFont);

            AssetManager assetManager = context.getAssets();
            // Each font is read once here, then served from the cache under its string-resource
            // key.
            Typeface nazaninTypeface = Typeface.createFromAsset(assetManager, "fonts/nazanin.ttf");
            Typeface koodakTypeface = Typeface.createFromAsset(assetManager, "fonts/koodak.ttf");
            Typeface trafficTypeface = Typeface.createFromAsset(assetManager, "fonts/traffic.ttf");
            Typeface yekanTypeface = Typeface.createFromAsset(assetManager, "fonts/yekan.ttf");
            putTypeface(DEFAULT_Nazanin, nazaninTypeface);
            putTypeface(DEFAULT_Koodak, koodakTypeface);
            putTypeface(DEFAULT_Traffic, trafficTypeface);
            putTypeface(DEFAULT_Yekan, yekanTypeface);
        }

        /**
         * Returns null for a key that was never put or has since been evicted.
         */
        public Typeface getTypeface(String key) {
            return typefaceCache.get(key);
        }

        public void putTypeface(String key, Typeface typeface) {
            this.typefaceCache.put(key, typeface);
        }
    }
}
