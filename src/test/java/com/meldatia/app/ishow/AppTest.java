/*
 * Robolectric tests that drive MainActivity through its calendar clock screen, menu, dialogs and
 * back-press handling. Each test builds a fresh activity with start and moves time forward with
 * idle so the clock can tick or delayed tasks can fire. Dialogs are read back as the latest
 * AlertDialog shown, and saved choices are checked in activity.prefs.
 */
package com.meldatia.app.ishow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import app.ui.CalendarAdapter;
import app.ui.DayCell;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private static MainActivity start() {
        // setup runs the lifecycle through resume; idling for zero then runs whatever was posted,
        // without advancing the clock.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(0);
        return activity;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String label(ListAdapter adapter, int position) {
        return ((TextView) adapter.getView(position, null, null)).getText().toString();
    }

    @Test
    public void startShowsTheMonthWithTodayCircledOnceAndTheClockTicks() {
        MainActivity activity = start();
        assertEquals(View.VISIBLE, activity.modeGrid.getVisibility());
        assertEquals(View.VISIBLE, activity.clockPanel.getVisibility());
        assertEquals(View.GONE, activity.photoView.getVisibility());
        // Counts the cells flagged as today. Exactly one is expected, and its label must equal the
        // current day of the month, for example 7 on the seventh.
        int circled = 0;
        for (Object cell : ((CalendarAdapter) activity.modeGrid.getAdapter()).days) {
            if (((DayCell) cell).today) {
                circled++;
                assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)), ((DayCell) cell).label);
            }
        }
        assertEquals(1, circled);
        // Clearing the text first means the check after 600 ms only passes if a clock tick rewrote
        // it within that span.
        activity.detailText.setText("");
        idle(600);
        assertTrue(activity.detailText.getText().length() > 0);
    }

    /**
     * The Portuguese locale is used because its AM/PM marker contains a space, which the first
     * assert confirms. The minute field is then expected to hold the upper-cased short weekday,
     * and the detail text the full weekday.
     */
    @Test
    @Config(qualifiers = "pt-rPT")
    public void clockReadsItsFieldsWhereTheAmPmMarkerHoldsASpace() {
        MainActivity activity = start();
        Date now = new Date();
        assertTrue(new SimpleDateFormat("a").format(now).contains(" "));
        assertEquals(new SimpleDateFormat("EEE").format(now).toUpperCase(), activity.minuteText.getText().toString());
        assertTrue(activity.detailText.getText().toString().contains(new SimpleDateFormat("EEEE").format(now).toUpperCase()));
    }

    @Test
    public void menuButtonOpensTheMenuAndATapOutsideClosesIt() {
        MainActivity activity = start();
        activity.findViewById(R.id.menuButton).performClick();
        assertEquals(View.VISIBLE, activity.menuView.getVisibility());
        // Position 3 of the menu list is the Remove Ads row, read from its themeLabel view. The
        // menu list and the option grid both hold four entries.
        View removeAds = activity.menuList.getAdapter().getView(3, null, null);
        assertEquals("Remove Ads", ((TextView) removeAds.findViewById(R.id.themeLabel)).getText().toString());
        assertEquals(4, activity.menuList.getAdapter().getCount());
        assertEquals(4, activity.optionGrid.getAdapter().getCount());
        ((View) activity.menuView.getParent()).performClick();
        // The click on the menu's parent stands for a tap outside, and it must hide the menu.
        assertEquals(View.GONE, activity.menuView.getVisibility());
    }

    @Test
    public void displayModeAndTheClockBoxChangeTheScreenAndAreSaved() {
        MainActivity activity = start();
        // handleMenuAction is keyed by the menu entry's drawable; selected_setting opens the
        // display mode dialog with six modes.
        MainActivity.handleMenuAction(activity, R.drawable.selected_setting);
        AlertDialog dialog = dialog();
        GridView modes = dialog.findViewById(R.id.itemsGrid);
        assertEquals(6, modes.getAdapter().getCount());
        ((CheckBox) dialog.findViewById(R.id.clock24Box)).performClick();
        // Ticking the box and then picking mode 1 closes the dialog with both choices applied: the
        // detail text is shown and the grid is hidden.
        modes.performItemClick(null, 1, 0);
        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, activity.detailText.getVisibility());
        assertEquals(View.GONE, activity.modeGrid.getVisibility());
        // The defaults in these reads differ from the expected values, so a missing key fails the
        // test.
        assertEquals(1, activity.prefs.getInt("CLOCK_POSITION", 2));
        assertTrue(activity.prefs.getBoolean("IS_24HR", false));
        idle(600);
        assertEquals(new SimpleDateFormat("HH:mm").format(new Date()), activity.timeText.getText().toString());
    }

    @Test
    public void slideshowTimeListsThreeSecondsToADayAndSavesTheChoice() {
        MainActivity activity = start();
        MainActivity.handleMenuAction(activity, R.drawable.selected_time);
        AlertDialog dialog = dialog();
        GridView times = (GridView) shadowOf(dialog).getView();
        // Twenty choices run from 3 secs at index 0 to 1 day at index 19. Index 8 is expected to
        // mean 300 seconds, stored both on the activity and under SLIDE_DELAY.
        assertEquals(20, times.getAdapter().getCount());
        assertEquals("3 secs", label(times.getAdapter(), 0));
        assertEquals("2 mins", label(times.getAdapter(), 6));
        assertEquals("2 hrs", label(times.getAdapter(), 13));
        assertEquals("1 day", label(times.getAdapter(), 19));
        times.performItemClick(null, 8, 0);
        assertEquals(300, activity.slideDelaySeconds);
        assertEquals(300, activity.prefs.getInt("SLIDE_DELAY", 5));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void howToUseShareAndMoreAppsWork() {
        MainActivity activity = start();
        MainActivity.handleMenuAction(activity, R.drawable.selected_about);
        // selected_about shows the How to Use dialog, and selected_share starts a chooser wrapping
        // a send intent whose text is share_body.
        assertEquals("How to Use", shadowOf(dialog()).getTitle());
        MainActivity.handleMenuAction(activity, R.drawable.selected_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.share_body), share.getStringExtra(Intent.EXTRA_TEXT));
        MainActivity.handleMenuAction(activity, R.drawable.selected_apps);
        // The looper is idled after the positive button so that anything it posted runs before the
        // started intent is read. That intent views market_link within the store package.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getString(R.string.market_link), store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
        // With activity checking on, starting an intent that no activity resolves throws, so
        // moreClicked is expected to fall back to the market_link_error2 toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.moreClicked(null);
        assertEquals(activity.getString(R.string.market_link_error2), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backClosesTheMenuThenAsksForASecondPress() {
        MainActivity activity = start();
        // The first back press only closes the open menu; the second shows the exit toast without
        // finishing.
        activity.imgMenuClicked(null);
        activity.onBackPressed();
        assertEquals(View.GONE, activity.menuView.getVisibility());
        activity.onBackPressed();
        assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        idle(2000);
        assertFalse(activity.exitPending);
    }

    @Test
    public void afterTwoLaunchesBackAndExitShowTheExitDialog() {
        // A play count of 2 is written to the default preferences before launch, so back leads to
        // the exit dialog instead of the toast.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.meldatia.app.ishow_preferences", 0)
                .edit().putInt("PLAYED_COUNT", 2).commit();
        MainActivity activity = start();
        activity.onBackPressed();
        AlertDialog dialog = dialog();
        // The dialog's views are found by raw resource ids: one holds an image with a drawable,
        // and a second closes the dialog without finishing.
        assertNotNull(((ImageView) dialog.findViewById(2131230843)).getDrawable());
        dialog.findViewById(2131230842).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        // selected_edit opens the exit dialog too, and the view with a third id finishes the
        // activity.
        MainActivity.handleMenuAction(activity, R.drawable.selected_edit);
        dialog().findViewById(2131230841).performClick();
        assertTrue(activity.isFinishing());
    }
}
