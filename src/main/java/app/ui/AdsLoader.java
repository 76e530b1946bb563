/*
 * Background thread that picks one promoted app from a remote whitespace-separated list and puts
 * its title and first decodable image into a shared AdEntry. It resets that entry to a dot
 * placeholder and downloads the list to ads.txt in the files directory from one of two sources.
 * Lines are then filtered by prefix, flags, time zone and install state. One entry is then drawn
 * at random from the survivors plus one placeholder.
 */
package app.ui;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.meldatia.app.ishow.MainActivity;
import com.meldatia.app.ishow.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

public final class AdsLoader extends Thread {
	public final AdEntry ref;
	public final MainActivity activity;

	public AdsLoader(AdEntry ref, MainActivity activity) {
		super();
		this.ref = ref;
		this.activity = activity;
	}

	@Override
	public final void run() {
		super.run();

		// The placeholder is set before any network work, so ref shows a dot while loading and
		// stays that way if any later step fails.
		this.ref.setContent("", null, R.drawable.ic_dot, null, "");

		MainActivity context = this.activity;

		final String link1 = "https://ads-server.example/ads/?id=list";
		final String link2 = "https://drive.google.com/uc?id=YOUR_FILE_ID";

		File local = new File(context.getFilesDir(), "ads.txt");

		// Fall back to the second source when the first one fails
		if ( ! AdEntry.download(local, link1))
			AdEntry.download(local, link2);

		// If both downloads fail but an older ads.txt is present, that older copy is parsed.
		if ( ! local.exists())
			return;

		List<String> lines = new ArrayList<>();
		try {
			BufferedReader br = new BufferedReader(new FileReader(local));
			String line; while ((line = br.readLine()) != null) {
				if ( ! line.trim().isEmpty())
					lines.add(line);
			}
			br.close();
		} catch (IOException e) {}

		if (lines.isEmpty()) {
			return;
		}

		try {

			ArrayList selected = new ArrayList();
			String appId = context.getPackageName();

			for (String line : lines) {

				if ( ! line.startsWith("com.")) continue;

				String cols[] = line.replaceAll("\\s+", "\t").split("\\t");

				if (cols.length < 3) continue;

				String pckg = cols[0].trim();
				String meta = cols[1].trim();

				if (meta.contains("R")) continue;
				if (meta.contains("I") && TimeZone.getDefault().getRawOffset() != 19800000) continue;
				if ( ! meta.contains("I") && ! meta.contains("G") && ! meta.contains("A")) continue;

				ArrayList links = new ArrayList();
				// Only columns from index 2 on that start with http are kept as image URLs.
				for (int i = 2; i < cols.length; i++) {
					if (cols[i].trim().startsWith("http"))
						links.add(cols[i]);
				}

				if (pckg.equals(appId)) continue;

				PackageManager pm = context.getPackageManager();

				// Only apps that are not installed yet are offered
				try {
					// getPackageInfo succeeds for installed packages, so only the
					// NameNotFoundException path adds an entry.
					pm.getPackageInfo(pckg, PackageManager.GET_ACTIVITIES);
				} catch (PackageManager.NameNotFoundException e) {
					AdEntry entry = new AdEntry();
					entry.image = null;
					entry.setContent(pckg, links, 0, null, "");
					selected.add(entry);
				}
			}

			// The placeholder is always a candidate, so with n matching apps there is a 1 in n+1
			// chance that ref keeps the dot.
			AdEntry defAd = new AdEntry();
			defAd.image = null;
			defAd.setContent("", null, R.drawable.ic_dot, null, "");
			selected.add(defAd);

			// A size of 1 means only the placeholder survived the filters.
			if (selected.size() == 1)
				return;

			int index = new Random().nextInt(selected.size());
			AdEntry ad = (AdEntry) selected.get(index);

			// URLs are tried in order, and a failing one moves on to the next. The first URL that
			// decodes to a bitmap fills ref with that bitmap, null urls and drawable 0.
			if (ad.urls != null && ! ad.urls.isEmpty())
			for (Object obj : ad.urls) {
				String url = (String) obj;

				Bitmap bmp;
				try (InputStream in = new URL(url).openConnection().getInputStream()) {
					bmp = BitmapFactory.decodeStream(in);
				} catch (Exception e) {
					continue;
				}

				if (bmp != null) {
					this.ref.setContent(ad.title, null, 0, bmp, ad.subtitle);
					break;
				}
			}

		} catch (Exception e) {}
	}
}
