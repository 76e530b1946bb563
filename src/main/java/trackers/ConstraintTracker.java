/*
 * Base for trackers that watch one device state and fan it out to ConstraintController listeners.
 * Tracking starts when the first listener joins and stops when the last one leaves. Subclasses
 * supply the initial read, the broadcast filter, and how a broadcast maps to a new state. Every
 * change to listeners or state happens under lock.
 */
package trackers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import controllers.ConstraintController;

import executor.TaskExecutor;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Objects;

public abstract class ConstraintTracker {

    public final Context appContext;
    public final TaskExecutor taskExecutor;
    public final Object lock = new Object();
    public final LinkedHashSet<ConstraintController> listeners = new LinkedHashSet<>();
    public Object currentState;
    public final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onBroadcastReceive(intent);
        }
    };

    public ConstraintTracker(Context context, TaskExecutor taskExecutor) {
        appContext = context.getApplicationContext();
        this.taskExecutor = taskExecutor;
    }

    public abstract Object readState();

    public abstract IntentFilter getIntentFilter();

    public abstract void onBroadcastReceive(Intent intent);

    public void startTracking() {
        appContext.registerReceiver(broadcastReceiver, getIntentFilter());
    }

    public void stopTracking() {
        appContext.unregisterReceiver(broadcastReceiver);
    }

    public final void addListener(ConstraintController listener) {
        synchronized (lock) {
            if (listeners.add(listener)) {
                // Only the first listener triggers a fresh read and registration; later listeners
                // get the cached state.
                if (listeners.size() == 1) {
                    currentState = readState();
                    startTracking();
                }
                // The new listener receives the current state at once, on the calling thread and
                // while lock is held.
                listener.onConstraintChanged(currentState);
            }
        }
    }

    public final void removeListener(ConstraintController listener) {
        synchronized (lock) {
            if (listeners.remove(listener) && listeners.isEmpty()) {
                stopTracking();
            }
        }
    }

    public final void setState(Object state) {
        synchronized (lock) {
            // A state equal to the current one is dropped, so repeated broadcasts that change
            // nothing notify no one.
            if (Objects.equals(currentState, state)) {
                return;
            }
            currentState = state;
            // A copy of the listeners is posted to the main thread, so add or remove calls made
            // after this point do not change who receives this update.
            ArrayList<ConstraintController> targets = new ArrayList<>(listeners);
            taskExecutor.mainThreadExecutor.execute(() -> {
                for (ConstraintController listener : targets) {
                    listener.onConstraintChanged(state);
                }
            });
        }
    }
}
