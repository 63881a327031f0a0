/*
 * In-memory bitmap cache for Volley's ImageLoader, keyed by the string the loader passes and
 * bounded by a kilobyte budget of one eighth of the VM's maximum heap.
 */
package ir.belletro.shopapp.network;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

class BitmapLruCache implements ImageLoader.ImageCache {
    final VolleySinglton owner;
    private LruCache<String, Bitmap> cache;

    BitmapLruCache(VolleySinglton volleySinglton) {
        owner = volleySinglton;
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // Example: a 256 MB max heap gives 262144 KB, so the cache holds about 32768 KB of
        // bitmaps.
        int cacheSize = maxMemory / 8;
        cache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String url, Bitmap bitmap) {
                // Sizes are in KB to match cacheSize; once their sum exceeds it, the least
                // recently used entries are evicted.
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    @Override
    public Bitmap getBitmap(String url) {
        return cache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }
}
