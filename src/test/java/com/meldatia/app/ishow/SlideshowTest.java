/*
 * Checks the main activity's slideshow: picking photos through a content provider, saving their
 * URIs in preferences, advancing on a timer, dropping photos that can't be read and restoring
 * after a restart. Each test picture is a PNG one pixel high whose width is its number, so shown
 * reads the displayed bitmap's width to tell which photo is on screen. Time moves only when idle
 * advances the paused main looper.
 */
package com.meldatia.app.ishow;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.*;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.widget.GridView;

import java.io.*;
import java.time.Duration;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SlideshowTest {

    /** A gallery app: serves the files of the cache dir, p1..p3 PNGs 1..3 px wide, bad not a picture. */
    public static class Photos extends ContentProvider {
        static File file(Uri uri) { return new File(RuntimeEnvironment.getApplication().getCacheDir(), uri.getLastPathSegment()); }
        public boolean onCreate() { return true; }
        /**
         * A missing file has no type, and openFile then throws FileNotFoundException.
         */
        public String getType(Uri uri) { return file(uri).exists() ? "image/png" : null; }
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY);
        }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    MainActivity activity;

    @Before
    public void setUp() throws IOException {
        // Registers the provider under the photos authority before the activity starts, so the
        // URIs built by uri resolve.
        Robolectric.setupContentProvider(Photos.class, "photos");
        for (int i = 1; i <= 3; i++) {
            try (OutputStream out = new FileOutputStream(Photos.file(uri("p" + i)))) {
                Bitmap.createBitmap(i, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // A single byte that is not a picture, used to reach the unreadable-photo path.
        try (OutputStream out = new FileOutputStream(Photos.file(uri("bad")))) { out.write(7); }
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static Uri uri(String name) { return Uri.parse("content://photos/" + name); }

    static Intent picked(String... names) {
        // The first URI seeds the ClipData and the rest are added as items, so at least one name
        // is required.
        ClipData clip = ClipData.newRawUri("", uri(names[0]));
        for (int i = 1; i < names.length; i++) clip.addItem(new ClipData.Item(uri(names[i])));
        Intent data = new Intent();
        data.setClipData(clip);
        return data;
    }

    int shown() { return ((BitmapDrawable) activity.photoView.getDrawable()).getBitmap().getWidth(); }

    String saved() { return activity.prefs.getString("IMAGE_URIS", null); }

    /**
     * Returns the picker request the activity started, after checking that it is a get-content
     * request for images.
     */
    Intent pick() {
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, intent.getAction());
        assertEquals("image/*", intent.getType());
        return intent;
    }

    void idle(int seconds) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds)); }

    void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle(0);
    }

    @Test
    public void pickedPhotosAreAddedSavedAndShown() {
        MainActivity.handleMenuAction(activity, R.drawable.selected_photo);
        // p1 is picked twice but counted once, so 2 photos are added and saved in pick order, the
        // first is shown, and CLOCK_POSITION must read 3.
        shadowOf(activity).receiveResult(pick(), Activity.RESULT_OK, picked("p1", "p2", "p1"));
        assertEquals("2 new photos added to Slideshow", ShadowToast.getTextOfLatestToast());
        assertEquals("content://photos/p1\ncontent://photos/p2", saved());
        assertEquals(3, activity.prefs.getInt("CLOCK_POSITION", 2));
        assertEquals(1, shown());
    }

    @Test
    public void nextPhotoAfterChosenIntervalAroundTheList() {
        activity.onActivityResult(100, Activity.RESULT_OK, picked("p1", "p2"));
        // Choosing grid position 2 in the interval dialog gives a 10 s interval: p1 still shows at
        // 9 s, p2 shows at 10 s, and at 20 s the list wraps back to p1.
        MainActivity.handleMenuAction(activity, R.drawable.selected_time);
        ((GridView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).performItemClick(null, 2, 2);
        idle(9);
        assertEquals(1, shown());
        idle(1);
        assertEquals(2, shown());
        idle(10);
        assertEquals(1, shown());
    }

    @Test
    public void unreadablePhotosAreDroppedAndTheNextShows() {
        // bad can't be decoded and p2 is deleted right afterward, so within 5 s the show skips
        // both to reach p3 and removes them from the list and from the saved string.
        activity.onActivityResult(100, Activity.RESULT_OK, picked("p1", "bad", "p2", "p3"));
        Photos.file(uri("p2")).delete();
        idle(5);
        assertEquals(3, shown());
        assertEquals("content://photos/p1\ncontent://photos/p3", saved());
        assertEquals(2, activity.photoUris.size());
    }

    @Test
    public void photoListDialogAddsAndClears() {
        activity.onActivityResult(100, Activity.RESULT_OK, picked("p1"));
        MainActivity.handleMenuAction(activity, R.drawable.selected_photo);
        click(AlertDialog.BUTTON_POSITIVE);
        // A single pick arrives as plain data with no ClipData and is still added.
        shadowOf(activity).receiveResult(pick(), Activity.RESULT_OK, new Intent().setData(uri("p2")));
        assertEquals("1 new photos added to Slideshow", ShadowToast.getTextOfLatestToast());
        MainActivity.handleMenuAction(activity, R.drawable.selected_photo);
        // Neutral, then positive on the latest dialog, empties the list, saves an empty string and
        // destroys the activity.
        click(AlertDialog.BUTTON_NEUTRAL);
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.photoUris.isEmpty());
        assertEquals("", saved());
        assertTrue(activity.isDestroyed());
    }

    @Test
    public void restartRestoresReachablePhotosAndIndex() {
        activity.onActivityResult(100, Activity.RESULT_OK, picked("p1", "p2", "p3"));
        Photos.file(uri("p3")).delete();
        // A new activity reads the saved URIs, drops the now-missing p3 and resumes at the second
        // photo.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(2, activity.photoUris.size());
        assertEquals(2, shown());
    }
}
