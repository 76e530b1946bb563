/*
 * Describes one offered entry: title, subtitle, candidate image URLs, a drawable id and a bitmap.
 * It also has a helper that downloads a URL into a file.
 */
package app.ui;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public final class AdEntry {

	public int imageRes;
	public String title;
	public String subtitle;
	public ArrayList urls;
	public Bitmap image;

	/**
	 * Buffers the whole response in memory before it opens the target, so a failed read or a short
	 * body never touches an existing file. Returns true only when a non-empty body was written,
	 * and any exception is swallowed and gives false.
	 */
	public static boolean download(File target, String url) {
		boolean res = false;
		try {
			URLConnection connection = new URL(url).openConnection();
			int contentLength = connection.getContentLength();
			try (InputStream stream = connection.getInputStream()) {
				ByteArrayOutputStream fileData = new ByteArrayOutputStream();
				byte buffer[] = new byte[8192];
				for (int n; (n = stream.read(buffer)) != -1; ) fileData.write(buffer, 0, n);
				// An unknown length (-1) is read to the end; a known one must be met in full
				if (fileData.size() > 0 && (contentLength < 0 || fileData.size() == contentLength)) {
					try (FileOutputStream fos = new FileOutputStream(target)) {
						fileData.writeTo(fos);
					}
					res = true;
				}
			}
		} catch (Exception e) {}
		return res;
	}

	/**
	 * Sets every field in one call; the placeholder entry passes null for urls and image.
	 */
	public final void setContent(String title, ArrayList urls, int imageRes, Bitmap image, String subtitle) {
		this.imageRes = imageRes;
		this.title = title;
		this.urls = urls;
		this.image = image;
		this.subtitle = subtitle;
	}
}
