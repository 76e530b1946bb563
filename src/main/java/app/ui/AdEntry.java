package app.ui;

import android.graphics.Bitmap;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;

public final class AdEntry {

	public int kind;
	public String title;
	public String subtitle;
	public ArrayList urls;
	public Bitmap image;

	public static boolean download(File target, String url) {
		boolean res = false;
		try {
			URL url2 = new URL(url);
			int contentLength = url2.openConnection().getContentLength();
			if (contentLength > 0 ) {
				DataInputStream stream = new DataInputStream(url2.openStream());
				byte fileData[] = new byte[contentLength];
				stream.readFully(fileData);
				stream.close();
				DataOutputStream fos = new DataOutputStream(new FileOutputStream(target));
				fos.write(fileData);
				fos.flush(); fos.close();
				res = true;
			}
		} catch (Exception e) {}
		return res;
	}

	public final void setContent(String title, ArrayList urls, int kind, Bitmap image, String subtitle) {
		this.kind = kind;
		this.title = title;
		this.urls = urls;
		this.image = image;
		this.subtitle = subtitle;
	}
}
