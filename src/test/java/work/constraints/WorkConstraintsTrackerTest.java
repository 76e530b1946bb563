/*
 * Drives the constraints tracker with Robolectric's battery broadcasts, storage broadcasts and
 * connectivity shadow, and records each callback as a string in calls, in order. The first test
 * replaces the work specs, changes device state and checks which specs are reported met or
 * changed. It also checks that isConstrained follows the last report, and that receivers and
 * network callbacks go away when no spec needs them or after reset. The second test feeds network
 * states straight to the controllers.
 */
package work.constraints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Looper;

import controllers.ConstraintController;
import controllers.GenericConstraintController;
import controllers.NetworkMeteredController;
import controllers.NetworkNotRoamingController;
import executor.TaskExecutor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import trackers.NetworkStateTracker.NetworkState;
import work.spec.WorkSpec;
import work.spec.WorkSpec.NetworkType;

@RunWith(RobolectricTestRunner.class)
public class WorkConstraintsTrackerTest {

    /**
     * Shared by the callback and assertCalls, which clears it after each check.
     */
    private final ArrayList<String> calls = new ArrayList<>();
    private final Application context = RuntimeEnvironment.getApplication();
    private final ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);

    @Test
    public void reportsEachConstraintAsTheDeviceStateChanges() {
        // Sticky, so battery tracking reads a discharging state at 50 of 100 as soon as it
        // registers: neither charging nor low.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING)
            .putExtra(BatteryManager.EXTRA_LEVEL, 50).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // No callbacks are registered yet, so this only sets the initial Wi-Fi state.
        setNetwork(ConnectivityManager.TYPE_WIFI, false);
        WorkConstraintsTracker tracker = new WorkConstraintsTracker(context, new TaskExecutor(), new WorkConstraintsCallback() {
            public void onConstraintsChanged(List ids) {
                calls.add("changed " + ids);
            }

            public void onConstraintsMet(ArrayList ids) {
                calls.add("met " + ids);
            }
        });
        WorkSpec charging = new WorkSpec("charging", true, false, false, NetworkType.NOT_REQUIRED);
        // The three boolean flags are set, by position, only for the specs named charging, battery
        // and storage; the others differ only in network type.
        tracker.replaceWorkSpecs(Arrays.asList(charging, new WorkSpec("battery", false, true, false, NetworkType.NOT_REQUIRED),
            new WorkSpec("storage", false, false, true, NetworkType.NOT_REQUIRED), network("connected", NetworkType.CONNECTED),
            network("unmetered", NetworkType.UNMETERED), network("notRoaming", NetworkType.NOT_ROAMING), network("metered", NetworkType.METERED)));
        // On Wi-Fi without roaming, every network spec except metered is met, and charging is not
        // met while the battery discharges.
        assertCalls("changed [charging]", "met [battery]", "met [storage]", "met [connected]", "met [unmetered]", "met [notRoaming]", "changed [metered]");
        // isConstrained is false for a spec last reported as changed and true for one last
        // reported as met.
        assertFalse(tracker.isConstrained("charging"));
        assertTrue(tracker.isConstrained("unmetered"));

        send(Intent.ACTION_POWER_CONNECTED, Intent.ACTION_BATTERY_LOW, Intent.ACTION_DEVICE_STORAGE_LOW);
        assertCalls("met [charging]", "changed [battery]", "changed [storage]");
        // With a roaming mobile network, the connected and metered specs are met, while unmetered
        // and notRoaming change.
        setNetwork(ConnectivityManager.TYPE_MOBILE, true);
        // Runs whatever the network change posted to the main looper before the calls are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertCalls("met [connected]", "changed [unmetered]", "changed [notRoaming]", "met [metered]");
        assertTrue(tracker.isConstrained("charging"));
        assertFalse(tracker.isConstrained("unmetered"));

        // Only charging is left, so the tracker reports it again and unregisters its network
        // callbacks.
        tracker.replaceWorkSpecs(Arrays.asList(charging));
        assertCalls("met [charging]");
        assertTrue(shadowOf(manager).getNetworkCallbacks().isEmpty());
        // After reset no broadcast reaches the tracker, and all receivers are unregistered.
        tracker.reset();
        send(Intent.ACTION_POWER_DISCONNECTED);
        assertCalls();
        assertTrue(shadowOf(context).getRegisteredReceivers().isEmpty());
    }

    @Test
    public void networkControllersNeedAConnectedValidatedNetwork() {
        ConstraintController[] controllers = {new GenericConstraintController(null, 2), new GenericConstraintController(null, 3),
            new NetworkNotRoamingController(null), new NetworkMeteredController(null)};
        for (ConstraintController controller : controllers) {
            // With the first flag false, every controller reports constrained, whatever the third
            // flag is.
            assertTrue(controller.isConstrained(new NetworkState(false, true, true, true)));
            assertTrue(controller.isConstrained(new NetworkState(false, true, false, true)));
        }
        // The first controller is also constrained when the first flag is true but the second is
        // false.
        assertTrue(controllers[0].isConstrained(new NetworkState(true, false, false, true)));
    }

    private static WorkSpec network(String id, NetworkType type) {
        return new WorkSpec(id, false, false, false, type);
    }

    /**
     * Idles once after all the broadcasts, so their receivers run before the caller checks.
     */
    private void send(String... actions) {
        for (String action : actions) {
            context.sendBroadcast(new Intent(action));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets a connected, validated active network, then calls each registered callback by hand so
     * trackers see the new capabilities.
     */
    private void setNetwork(int type, boolean roaming) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
        info.setRoaming(roaming);
        shadowOf(manager).setActiveNetworkInfo(info);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
            callback.onCapabilitiesChanged(manager.getActiveNetwork(), capabilities);
        }
    }

    /**
     * Clearing the list means each check covers only the calls made since the previous one.
     */
    private void assertCalls(String... expected) {
        assertEquals(Arrays.asList(expected), calls);
        calls.clear();
    }
}
