/*
 * Lazily built, process-wide holder of one tracker per device state. All trackers share the
 * context and executor from the first getInstance call.
 */
package trackers;

import android.content.Context;

import executor.TaskExecutor;

public final class Trackers {

    private static Trackers instance;
    public final BatteryChargingTracker batteryChargingTracker;
    public final BatteryNotLowTracker batteryNotLowTracker;
    public final StorageNotLowTracker storageNotLowTracker;
    public final NetworkStateTracker networkStateTracker;

    private Trackers(Context context, TaskExecutor taskExecutor) {
        batteryChargingTracker = new BatteryChargingTracker(context, taskExecutor);
        batteryNotLowTracker = new BatteryNotLowTracker(context, taskExecutor);
        storageNotLowTracker = new StorageNotLowTracker(context, taskExecutor);
        networkStateTracker = new NetworkStateTracker(context, taskExecutor);
    }

    /**
     * Synchronized so that two first calls cannot build two sets. Once the instance exists,
     * arguments passed on later calls are ignored.
     */
    public static synchronized Trackers getInstance(Context context, TaskExecutor taskExecutor) {
        if (instance == null) {
            instance = new Trackers(context, taskExecutor);
        }
        return instance;
    }
}
