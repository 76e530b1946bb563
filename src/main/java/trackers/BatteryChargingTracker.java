/*
 * Tracks whether the device is plugged in, as a Boolean. readState reads the sticky battery intent
 * once, and after that the power connected and disconnected broadcasts set the state.
 */
package trackers;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import executor.TaskExecutor;

public final class BatteryChargingTracker extends ConstraintTracker {

    public BatteryChargingTracker(Context context, TaskExecutor taskExecutor) {
        super(context, taskExecutor);
    }

    @Override
    public Object readState() {
        // Registering a null receiver only returns the last sticky battery intent. A null intent
        // or a plugged value of 0 reads as not charging.
        Intent intent = appContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return intent != null && intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
    }

    @Override
    public IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        return filter;
    }

    @Override
    public void onBroadcastReceive(Intent intent) {
        setState(Intent.ACTION_POWER_CONNECTED.equals(intent.getAction()));
    }
}
