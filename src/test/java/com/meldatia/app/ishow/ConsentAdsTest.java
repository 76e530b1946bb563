/*
 * Drives the main activity under Robolectric to check when the ad banner appears and how it
 * follows the activity's lifecycle, how consent strings in the default preferences change that,
 * and which house ads the loader picks from a local ads list. Tests seed preferences or an ads.txt
 * file before launching, then poll with await, which lets background threads run and flushes the
 * main looper. Ads-list tests serve PNGs from an in-process HTTP server whose URL path is the
 * image width, so a picture's width shows which entry it came from; stop shuts that server after
 * each test.
 */
package com.meldatia.app.ishow;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import app.ui.AdsLoader;
import app.ui.DialogClickListener;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;
import javax.imageio.ImageIO;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ConsentAdsTest {
    /**
     * Created only by launchWithAdsList and null otherwise, which stop checks.
     */
    HttpServer server;

    /**
     * Opens the same file as the default shared preferences (package name plus _preferences,
     * private mode), where the app reads its IABTCF_ consent keys and IS_PRO.
     */
    static SharedPreferences prefs() {
        Context app = RuntimeEnvironment.getApplication();
        return app.getSharedPreferences(app.getPackageName() + "_preferences", 0);
    }

    /**
     * Each round sleeps 10 ms and idles the main looper. It runs at least 20 rounds (about 200 ms)
     * even when done is already true, so late posts still run and negative checks such as an empty
     * layout are not read too early. It gives up after 500 rounds, about 5 s, and then fails on
     * the final check.
     */
    static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 500 && (i < 20 || !done.getAsBoolean()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * With purposes null no consent keys are written. Otherwise it marks GDPR as applying and sets
     * the purpose string, with a vendor string of all zeros except a 1 at position 755.
     */
    static ActivityController<MainActivity> launch(String purposes) {
        if (purposes != null) prefs().edit().putInt("IABTCF_gdprApplies", 1).putString("IABTCF_PurposeConsents", purposes)
                .putString("IABTCF_VendorConsents", "0".repeat(754) + "1").commit();
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void bannerAtScreenWidthFollowsActivity() throws Exception {
        ActivityController<MainActivity> c = launch(null);
        MainActivity a = c.get();
        // The banner is created asynchronously; waiting for its width to equal the screen width
        // also confirms that it was laid out full-width.
        await(() -> a.adView != null && a.adView.getWidth() == a.getResources().getDisplayMetrics().widthPixels);
        g1.h_2 banner = a.adView;
        assertSame(a.findViewById(R.id.adLayout), banner.getParent());
        assertEquals(View.VISIBLE, a.findViewById(R.id.adContainer).getVisibility());
        assertEquals(1, banner.loads);
        // Pause, resume and destroy on the controller must all reach the banner; on destroy it is
        // also detached from adLayout.
        c.pause();
        assertTrue(banner.paused);
        c.resume();
        assertFalse(banner.paused);
        c.pause().stop().destroy();
        assertTrue(banner.destroyed);
        assertNull(banner.getParent());
    }

    @Test
    public void proUserGetsNoBanner() throws Exception {
        prefs().edit().putBoolean("IS_PRO", true).commit();
        MainActivity a = launch(null).get();
        // Because await always runs its 20 minimum rounds, this checks that the layout is still
        // empty after about 200 ms, not just at start.
        await(() -> ((ViewGroup) a.findViewById(R.id.adLayout)).getChildCount() == 0);
    }

    @Test
    public void gdprConsentMissingAsksBuyOrReset() throws Exception {
        // The third purpose position is 0 here, where the granted case uses 1111, so consent
        // counts as missing.
        ActivityController<MainActivity> c = launch("1101");
        MainActivity a = c.get();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.eu_title), shadowOf(d).getTitle());
        assertEquals(View.GONE, a.findViewById(R.id.adContainer).getVisibility());
        // Reads the negative button's Message from AlertDialog's internal controller, so its
        // listener's action can be checked to be 1 without clicking the button.
        Message exit = ReflectionHelpers.getField(ReflectionHelpers.getField(d, "mAlert"), "mButtonNegativeMessage");
        assertEquals(1, ((DialogClickListener) exit.obj).action);
        // A purchase cannot complete under the test runner, so the positive button ends with the
        // purchase_failed toast.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> a.getString(R.string.purchase_failed).equals(ShadowToast.getTextOfLatestToast()));
        d.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // The neutral button clears every IABTCF_ key and recreates the activity, so the
        // controller now holds a different instance.
        await(() -> a != c.get() && prefs().getAll().keySet().stream().noneMatch(k -> k.startsWith("IABTCF_")));
    }

    @Test
    public void gdprConsentGrantedLoadsAdsOnce() throws Exception {
        // With all four purposes granted, ads load once and no consent dialog appears.
        MainActivity a = launch("1111").get();
        await(() -> a.adView != null);
        assertEquals(1, a.adView.loads);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * Each line holds a package, a letter and a URL token. URLn becomes the server address plus n,
     * so that entry's picture is n pixels wide and 3 high.
     */
    MainActivity launchWithAdsList(String... lines) throws Exception {
        // Port 0 lets the system choose a free port, which is read back below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", x -> {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            int width = Integer.parseInt(x.getRequestURI().getPath().substring(1));
            ImageIO.write(new BufferedImage(width, 3, BufferedImage.TYPE_INT_RGB), "png", png);
            x.sendResponseHeaders(200, png.size());
            x.getResponseBody().write(png.toByteArray());
            x.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        File list = new File(RuntimeEnvironment.getApplication().getFilesDir(), "ads.txt");
        Files.writeString(list.toPath(), String.join("\n", lines).replace("URL", url));
        MainActivity a = launch(null).get();
        // Waits for any loader threads that the launch started, so their results are in place
        // before the test inspects them.
        for (Thread t : Thread.getAllStackTraces().keySet()) if (t instanceof AdsLoader) t.join();
        return a;
    }

    @After
    public void stop() {
        if (server != null) server.stop(0);
    }

    /**
     * Runs the loader synchronously 80 times against the same placeholder, so that each title it
     * can pick shows up in the set; an empty title means a run picked nothing.
     */
    static Set<String> pickedTitles(MainActivity a) {
        Set<String> titles = new HashSet<>();
        for (int i = 0; i < 80; i++) {
            new AdsLoader(a.placeholderImage, a).run();
            titles.add(a.placeholderImage.title);
        }
        return titles;
    }

    @Test
    public void adsListRules() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
            // The R and X entries never come out. com.a.n is installed before picking and also
            // never comes out. com.a.i appears only under the Asia/Kolkata zone, so the choice
            // depends on the default time zone.
            MainActivity a = launchWithAdsList("com.a.r R URL1", "com.a.i I URL2", "com.a.x X URL3", "com.a.n G URL4",
                    "com.a.g G URL5", "com.a.a A URL6");
            PackageInfo installed = new PackageInfo();
            installed.packageName = "com.a.n";
            shadowOf(a.getPackageManager()).installPackage(installed);
            assertEquals(Set.of("", "com.a.g", "com.a.a"), pickedTitles(a));
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
            assertEquals(Set.of("", "com.a.g", "com.a.a", "com.a.i"), pickedTitles(a));
        } finally {
            // Restores the zone so later tests in the same JVM are not affected.
            TimeZone.setDefault(zone);
        }
    }

    /**
     * Opens the upgrade dialog and taps its ad image; the ad must start a view of url and finish
     * the activity.
     */
    static ImageView tapExitDialogAd(MainActivity a, String url) {
        a.showUpgradeDialog();
        ImageView ad = ShadowAlertDialog.getLatestAlertDialog().findViewById(2131230843);
        ad.performClick();
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(url, store.getDataString());
        assertTrue(a.isFinishing());
        return ad;
    }

    @Test
    public void exitDialogShowsHouseAdOpeningItsStorePage() throws Exception {
        MainActivity a = launchWithAdsList("com.a.g G URL7");
        // A pick can come out empty, so the loader is rerun up to 50 times until it sets an image.
        for (int i = 0; i < 50 && a.placeholderImage.image == null; i++) new AdsLoader(a.placeholderImage, a).run();
        ImageView ad = tapExitDialogAd(a, "https://play.google.com/store/apps/details?id=com.a.g");
        // A width of 7 proves the picture came from the URL7 entry's server response.
        assertEquals(7, ((BitmapDrawable) ad.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void exitDialogWithoutUsableAdOpensPublisherPage() throws Exception {
        // An R entry is never picked, so the dialog falls back to the ic_dot image and the
        // publisher's store search page.
        MainActivity a = launchWithAdsList("com.a.r R URL7");
        ImageView ad = tapExitDialogAd(a, "https://play.google.com/store/search?q=pub:Example+Apps");
        assertEquals(R.drawable.ic_dot, shadowOf(ad.getDrawable()).getCreatedFromResId());
    }
}
