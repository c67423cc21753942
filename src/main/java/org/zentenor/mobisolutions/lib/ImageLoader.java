/*
 * Loads images off the main thread into an ImageView, keeping each downloaded file in a folder
 * under the app's cache directory. DisplayImage hands the work to a pool of three threads that
 * every loader shares. getBitmap reads the cached file, downloading it first if needed, and
 * decodes it. The bitmap is then posted to the main looper, since Android views may only be
 * changed on the main thread.
 */
package org.zentenor.mobisolutions.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.io.FileUtils;

/**
 * Charge les images en tache de fond, avec un cache fichier sous le dossier cache de l'application
 */
public class ImageLoader {

	File cacheDir;
	/**
	 * Static, so all loaders together never run more than three downloads at once.
	 */
	static ExecutorService executorService = Executors.newFixedThreadPool(3);
	Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context, String cacheFolderName) {
		cacheDir = new File(context.getCacheDir(), cacheFolderName);
		cacheDir.mkdirs();
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		// A null or empty URL loads nothing and leaves the view as it is.
		if (url == null || url.equals(""))
			return;
		executorService.submit(new Runnable() {
			public void run() {
				final Bitmap bitmap = getBitmap(url);
				// decodeFile gives null for a file it cannot decode; then nothing is posted and
				// the view keeps its current image.
				if (bitmap != null) {
					handler.post(new Runnable() {
						public void run() {
							imageView.setImageBitmap(bitmap);
						}
					});
				}
			}
		});
	}

	Bitmap getBitmap(String url) {
		// The file name is the URL's hashCode in decimal, so a negative hash gives a name starting
		// with '-'.
		File file = new File(cacheDir, String.valueOf(url.hashCode()));
		try {
			// A cached file is decoded without going to the network again.
			if (!file.exists())
				FileUtils.copyInputStreamToFile(new URL(url).openStream(), file);
			return BitmapFactory.decodeFile(file.getPath());
		} catch (IOException e) {
			// A failed download can leave a partial file behind; deleting it makes the next call
			// download again instead of decoding it.
			file.delete();
			return null;
		}
	}
}
