/*
 * Checks that both parcel types survive a write and read through their creators, and that a dialog
 * button starts an activity for a fixed support page.
 */
package ads.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Binder;
import android.os.Parcel;
import android.os.Parcelable;

import app.ui.DialogClickListener2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ParcelsTest {

    /**
     * The parcel must be rewound to 0 before reading, or the creator would start reading at the
     * end of the written data.
     */
    private static <T> T back(Parcelable sent, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    @Test
    public void parcelsComeBackThroughTheirCreators() {
        Binder binder = new Binder();
        Binder listener = new Binder();
        // Both flag values are run. For true, the BooleanBinderParcel carries the binder; for
        // false, it carries null. The AppEventListenerParcel swaps which of null and binder it
        // carries, so each field is checked both filled and empty.
        for (boolean on : new boolean[] {true, false}) {
            BooleanBinderParcel b = back(new BooleanBinderParcel(on, on ? binder : null), BooleanBinderParcel.CREATOR);
            assertEquals(on, b.enabled);
            assertSame(on ? binder : null, b.binder);
            AppEventListenerParcel a = back(new AppEventListenerParcel(on, listener, on ? null : binder), AppEventListenerParcel.CREATOR);
            assertEquals(on, a.enabled);
            assertSame(listener, a.listener.asBinder());
            assertSame(on ? null : binder, a.binder);
        }
    }

    @Test
    public void helpButtonOpensItsPage() {
        Application app = RuntimeEnvironment.getApplication();
        // Mode 3 of DialogClickListener2 is expected to start a view activity whose data is the
        // support page; a null dialog and index 0 are enough for it.
        new DialogClickListener2(app, 3).onClick(null, 0);
        assertEquals("https://support.google.com/dfp_premium/answer/7160685#push",
                shadowOf(app).getNextStartedActivity().getDataString());
    }
}
