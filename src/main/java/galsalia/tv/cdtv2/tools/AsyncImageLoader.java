/*
 * loadImage answers from the in-memory map or the cache-dir file on the caller's thread, and
 * queues a download only when both miss. The worker writes the file, decodes it scaled to width,
 * stores the bitmap in the map and posts the result to the single CallBack on the main thread. The
 * map is shared by callers and pool threads, so every access locks on it. After stopThread, later
 * misses just return null.
 */
package galsalia.tv.cdtv2.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 图片异步加载：内存缓存 -> 磁盘缓存(cache 目录, 文件名为 url 的 MD5) -> 网络下载
 */
public class AsyncImageLoader {

	public interface CallBack {
		void loaded(String url, Bitmap bm);
	}

	private Context					 context;
	private int						 width;
	private CallBack				 callback;
	/**
	 * Keyed by the full url. Nothing in this class removes an entry.
	 */
	private HashMap<String, Bitmap>	 cache	 = new HashMap<String, Bitmap>();
	/**
	 * Bound to the main looper, so callbacks run on the UI thread no matter which thread built the
	 * loader.
	 */
	private Handler					 handler = new Handler(Looper.getMainLooper());
	private ThreadPoolExecutor		 executor;

	public AsyncImageLoader(Context context, int width, int threads, CallBack callback) {
		this.context = context;
		this.width = width;
		this.callback = callback;
		// 空闲的下载线程会自行退出
		executor = new ThreadPoolExecutor(threads, threads, 10, TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>());
		// Core and maximum size are both threads, so extra jobs wait in the unbounded queue
		// instead of adding threads. Without this call, core threads would never time out.
		executor.allowCoreThreadTimeOut(true);
	}

	/**
	 * 有缓存立即返回图片，否则返回 null 并在后台下载，完成后回调 loaded
	 */
	public Bitmap loadImage(final String url) {
		if (url == null || url.length() == 0) {
			return null;
		}
		synchronized (cache) {
			// Only non-null bitmaps are ever put into the map, so a hit always returns an image.
			if (cache.containsKey(url)) {
				return cache.get(url);
			}
		}
		// The disk name is the MD5 hex of the url, which gives every url a fixed 32-character file
		// name.
		final File file = new File(context.getCacheDir(), Utils.MD5(url));
		if (file.exists()) {
			Bitmap bm = decode(file);
			// If the cached file fails to decode, execution falls through and downloads the image
			// again over the same file.
			if (bm != null) {
				synchronized (cache) {
					cache.put(url, bm);
				}
				return bm;
			}
		}
		// After shutdown, execute would reject the job, so a miss returns null and no callback
		// fires.
		if (executor.isShutdown()) {
			return null;
		}
		executor.execute(new Runnable() {

			@Override
			public void run() {
				final Bitmap bm = download(url, file) ? decode(file) : null;
				if (bm != null) {
					synchronized (cache) {
						cache.put(url, bm);
					}
				}
				// The callback also fires with a null bitmap when the download or the decode
				// fails, so receivers must handle null.
				if (callback != null) {
					handler.post(new Runnable() {

						@Override
						public void run() {
							callback.loaded(url, bm);
						}
					});
				}
			}
		});
		return null;
	}

	public void stopThread() {
		executor.shutdown();
	}

	private boolean download(String url, File file) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				conn.disconnect();
				return false;
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			out.close();
			in.close();
			conn.disconnect();
			return true;
		} catch (Exception e) {
			SDLog.i("info", "图片下载失败 " + url + " : " + e);
			file.delete();
			return false;
		}
	}

	// 按宽度缩放解码
	private Bitmap decode(File file) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), opts);
		int sample = 1;
		// Doubles the sample size while the decoded width would stay at least width. For example,
		// a 1600-px image with width 300 goes 800 ≥ 300 → 2, then 400 ≥ 300 → 4, then 200 < 300
		// stops, so it decodes at 400 px. A width of 0 or less decodes at full size.
		while (width > 0 && opts.outWidth / (sample * 2) >= width) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(file.getPath(), opts);
	}
}
