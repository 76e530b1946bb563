/*
 * Tracks, as a Boolean, whether the battery is not low. readState judges the sticky battery
 * intent, and the battery okay and battery low broadcasts then flip the state.
 */
package trackers;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import executor.TaskExecutor;

public final class BatteryNotLowTracker extends ConstraintTracker {

    public static final float LOW_LEVEL = 0.15f;

    public BatteryNotLowTracker(Context context, TaskExecutor taskExecutor) {
        super(context, taskExecutor);
    }

    @Override
    public Object readState() {
        Intent intent = appContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent == null) {
            return false;
        }
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        // The level is a fraction of the scale: for example, 12 of 100 gives 0.12, which is below
        // LOW_LEVEL.
        float level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) / (float) intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Unknown status, being plugged in, or a level above 15 percent each count as not low, so
        // 0.12 while on a charger is still not low.
        return status == BatteryManager.BATTERY_STATUS_UNKNOWN || intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0 || level > LOW_LEVEL;
    }

    @Override
    public IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_OKAY);
        filter.addAction(Intent.ACTION_BATTERY_LOW);
        return filter;
    }

    @Override
    public void onBroadcastReceive(Intent intent) {
        setState(Intent.ACTION_BATTERY_OKAY.equals(intent.getAction()));
    }
}
