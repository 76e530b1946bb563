/*
 * Robolectric tests of the remove-ads purchase against the static fake store in BillingConnection:
 * owned holds purchases, and payNextFlow sets how the next purchase flow ends. Because that state
 * is static, clearStore resets it after every test.
 */
package com.meldatia.app.ishow;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.ui.DialogClickListener;
import billing.BillingConnection;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    @After
    public void clearStore() {
        BillingConnection.owned.clear();
        // Outcome 0 is what the tests that never call payNextFlow rely on, and it ends in the
        // purchase_failed toast.
        BillingConnection.payNextFlow(0);
    }

    static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void assertToast(MainActivity activity, int id) {
        assertEquals(activity.getString(id), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startCheckSetsProFromOwnedPurchases() {
        MainActivity activity = launch();
        // IS_PRO is set to true before a relaunch with nothing owned, so the start check must turn
        // both the field and the saved flag false. Owning premium_upgrade then turns both true.
        activity.prefs.edit().putBoolean("IS_PRO", true).commit();
        activity = launch();
        assertEquals("premium_upgrade", activity.skuDetails.b.optString("productId"));
        assertFalse(activity.isPro);
        assertFalse(activity.prefs.getBoolean("IS_PRO", true));

        BillingConnection.own("premium_upgrade", 1);
        activity = launch();
        assertTrue(activity.isPro);
        assertTrue(activity.prefs.getBoolean("IS_PRO", false));
    }

    @Test
    public void proceedBeforeDetailsAsksToWait() {
        // Only create runs, with no idling, so the product details have not arrived when proceed
        // is clicked.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        new DialogClickListener(activity, 2).onClick(null, 0);
        assertToast(activity, R.string.msg_wait);
    }

    @Test
    public void unpaidFlowFailsAndOwnedItemIsAlreadyPurchased() {
        MainActivity activity = launch();
        MainActivity.handleMenuAction(activity, R.drawable.selected_remove);
        idle();
        assertToast(activity, R.string.purchase_failed);
        assertFalse(activity.isPro);

        // Once the item is owned, proceeding again ends in already_purchased instead of a new
        // flow.
        BillingConnection.own("premium_upgrade", 1);
        new DialogClickListener(activity, 2).onClick(null, 0);
        idle();
        assertToast(activity, R.string.already_purchased);
    }

    @Test
    public void reportedPurchaseMakesUserPro() {
        MainActivity activity = launch();
        activity.imgMenuClicked(null);
        assertEquals(4, activity.menuList.getAdapter().getCount());
        // Outcome 1 reports a paid purchase: the thanks toast appears, pro is saved, the owned
        // purchase is acknowledged, the ad view is dropped, and the menu loses one row.
        BillingConnection.payNextFlow(1);
        MainActivity.handleMenuAction(activity, R.drawable.selected_remove);
        idle();
        assertToast(activity, R.string.thank_you);
        assertTrue(activity.isPro);
        assertTrue(activity.prefs.getBoolean("IS_PRO", false));
        assertTrue(BillingConnection.owned.get(0).c.optBoolean("acknowledged"));
        assertNull(activity.adView);
        activity.imgMenuClicked(null);
        assertEquals(3, activity.menuList.getAdapter().getCount());
    }

    @Test
    public void pendingPurchaseShowsPendingDialog() {
        MainActivity activity = launch();
        // Outcome 2 leaves the purchase pending, which shows a Purchase Pending dialog while the
        // user stays non-pro.
        BillingConnection.payNextFlow(2);
        new DialogClickListener(activity, 2).onClick(null, 0);
        idle();
        assertEquals("Purchase Pending", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertFalse(activity.isPro);
    }
}
