/*
 * getCacheFile turns a URL into a file in the external cache directory. The existence check,
 * decoding and download all use it, so one URL always maps to one file. copy streams a URL into
 * any output and also reads the promotion list for SDKUtil.
 */
package com.teltetec.sdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Promo images cached on external storage, one file each, named from the image's URL.
 */
public class ImageCacheUtil {
	public static File getCacheFile(Context context, String imgUrl) {
		return new File(context.getExternalCacheDir(), imgUrl.replaceAll("[^A-Za-z0-9.]", "_"));
	}

	public static boolean existsCacheFileInSDCard(Context context, String imgUrl) {
		return getCacheFile(context, imgUrl).exists();
	}

	public static Bitmap getCacheBitmap(Context context, String imgUrl) {
		return BitmapFactory.decodeFile(getCacheFile(context, imgUrl).getPath());
	}

	/**
	 * Downloads into a temporary file first, so a broken download never counts as cached.
	 */
	public static void download(Context context, String imgUrl) throws IOException {
		File cacheFile = getCacheFile(context, imgUrl);
		File tmpFile = new File(cacheFile.getPath() + ".tmp");
		OutputStream out = new FileOutputStream(tmpFile);
		try {
			copy(imgUrl, out);
		} finally {
			out.close();
		}
		if (!tmpFile.renameTo(cacheFile)) {
			throw new IOException("Can't cache " + imgUrl);
		}
	}

	public static void copy(String url, OutputStream out) throws IOException {
		InputStream in = new URL(url).openStream();
		try {
			byte[] buffer = new byte[8192];
			// read returns -1 at the end of the stream; each pass writes just the n bytes read.
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
		} finally {
			in.close();
		}
	}
}
