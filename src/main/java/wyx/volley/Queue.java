package wyx.volley;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * The app's one Volley request queue, made by {@link ImgLoad#getInstance} when the application
 * starts; requests answer on the network threads and are delivered on the main thread.
 */
public class Queue {
	private static Queue instance;
	private final RequestQueue requestQueue;

	private Queue(Context context, String cacheName) {
		// cacheName names a folder under the app's cache directory.
		File cacheDir = new File(context.getCacheDir(), cacheName);
		requestQueue = new RequestQueue(new DiskBasedCache(cacheDir), new BasicNetwork(new HurlStack()));
		// Started here, so requests run as soon as they are added. This class never stops it.
		requestQueue.start();
	}

	static synchronized Queue init(Context context, String cacheName) {
		if (instance == null) {
			// Only the first call's cacheName counts; later calls return this queue unchanged.
			instance = new Queue(context.getApplicationContext(), cacheName);
		}
		return instance;
	}

	/**
	 * Null until init has run.
	 */
	public static Queue getInstance() {
		return instance;
	}

	public <T> Request<T> add(Request<T> request) {
		return requestQueue.add(request);
	}

	RequestQueue getRequestQueue() {
		return requestQueue;
	}
}
