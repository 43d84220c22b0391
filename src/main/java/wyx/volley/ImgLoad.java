package wyx.volley;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;

/**
 * Loads network images into ImageViews through the shared {@link Queue}, with a memory cache of
 * decoded bitmaps.
 */
public class ImgLoad {
	private static ImgLoad instance;
	private final Context context;
	private final ImageLoader imageLoader;

	private ImgLoad(Context context, Queue queue) {
		this.context = context;
		// an eighth of the app's memory, counted in kilobytes
		final int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
		final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Counted in kilobytes like cacheSize, so the limit compares like with like. For
				// example, with 256 MB max memory the cache holds 32768 KB, and a 1000x1000
				// ARGB_8888 bitmap costs 3906 of them.
				return bitmap.getByteCount() / 1024;
			}
		};
		imageLoader = new ImageLoader(queue.getRequestQueue(), new ImageLoader.ImageCache() {
			@Override
			public Bitmap getBitmap(String url) {
				return cache.get(url);
			}

			@Override
			public void putBitmap(String url, Bitmap bitmap) {
				cache.put(url, bitmap);
			}
		});
	}

	/**
	 * Makes the request queue, its disk cache in a folder named cacheName, and the image loader on
	 * the first call; later calls of the same application return the same instance.
	 */
	public static synchronized ImgLoad getInstance(Context context, String cacheName) {
		Context application = context.getApplicationContext();
		// A different application context, such as a new test's, gets a new loader with an empty
		// memory cache. Queue.init still returns its first queue, so a later cacheName has no
		// effect.
		if (instance == null || instance.context != application) {
			instance = new ImgLoad(application, Queue.init(application, cacheName));
		}
		return instance;
	}

	/**
	 * Shows defaultImageResId while loading and errorImageResId if the load fails; call on the main
	 * thread.
	 */
	public static void loadImg(ImageView imageView, String url, int defaultImageResId, int errorImageResId) {
		// instance is null until getInstance has run once.
		instance.imageLoader.get(url, ImageLoader.getImageListener(imageView, defaultImageResId, errorImageResId));
	}
}
