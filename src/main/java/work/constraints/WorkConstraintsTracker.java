/*
 * Combines seven constraint controllers built over four trackers behind one lock, so callers can
 * ask whether a work spec is free to run and can swap the tracked spec set. replaceWorkSpecs
 * detaches this object from every controller, replaces their specs and then reattaches it.
 * notifyCallback passes satisfied ids to the owner's callback. Each public method holds lock, so
 * controller state is used by one thread at a time through this class.
 */
package work.constraints;

import android.content.Context;

import controllers.ConstraintController;
import controllers.GenericConstraintController;
import controllers.NetworkMeteredController;
import controllers.NetworkNotRoamingController;

import executor.TaskExecutor;

import java.util.ArrayList;
import java.util.Collection;

import trackers.Trackers;

import util.Logger;

public final class WorkConstraintsTracker {

    public static final String TAG = Logger.tagWithPrefix("WorkConstraintsTracker");
    public final WorkConstraintsCallback callback;
    public final ConstraintController[] constraintTrackers;
    public final Object lock;

    public WorkConstraintsTracker(Context context, TaskExecutor taskExecutor, WorkConstraintsCallback callback) {
        Context applicationContext = context.getApplicationContext();
        this.callback = callback;
        // Four controllers share networkStateTracker and are told apart by the codes 2 and 3 or by
        // their class; the ordering here is the order isConstrained checks them.
        constraintTrackers = new ConstraintController[]{
            new GenericConstraintController(Trackers.getInstance(applicationContext, taskExecutor).batteryChargingTracker, 0),
            new GenericConstraintController(Trackers.getInstance(applicationContext, taskExecutor).batteryNotLowTracker, 1),
            new GenericConstraintController(Trackers.getInstance(applicationContext, taskExecutor).storageNotLowTracker, 4),
            new GenericConstraintController(Trackers.getInstance(applicationContext, taskExecutor).networkStateTracker, 2),
            new GenericConstraintController(Trackers.getInstance(applicationContext, taskExecutor).networkStateTracker, 3),
            new NetworkNotRoamingController(Trackers.getInstance(applicationContext, taskExecutor).networkStateTracker),
            new NetworkMeteredController(Trackers.getInstance(applicationContext, taskExecutor).networkStateTracker)
        };
        lock = new Object();
    }

    /**
     * A controller whose currentValue is null is skipped as unknown. The method returns false as
     * soon as a constraining controller lists the id, and true otherwise, so true means the work
     * may run.
     */
    public final boolean isConstrained(String workSpecId) {
        synchronized (lock) {
            for (ConstraintController tracker : constraintTrackers) {
                Object state = tracker.currentValue;
                if (state != null && tracker.isConstrained(state)) {
                    ArrayList constrained = tracker.matchingWorkSpecIds;
                    if (constrained.contains(workSpecId)) {
                        Logger.get().debug(TAG, "Work " + workSpecId + " constrained by " + tracker.getClass().getSimpleName());
                        return false;
                    }
                }
            }
            return true;
        }
    }

    /**
     * The callback runs while lock is held, so a call back into this tracker from another thread
     * waits until it returns.
     */
    public final void notifyCallback(ArrayList ids) {
        synchronized (lock) {
            WorkConstraintsCallback callback = this.callback;
            if (callback != null) {
                callback.onConstraintsMet(ids);
            }
        }
    }

    public final void replaceWorkSpecs(Collection workSpecs) {
        synchronized (lock) {
            // Callbacks are cleared on all controllers first, then specs are replaced in all of
            // them, then this object is attached again. Each callback change is followed by
            // updateCallback with that controller's current value.
            for (ConstraintController tracker : constraintTrackers) {
                if (tracker.callback != null) {
                    tracker.callback = null;
                    tracker.updateCallback(null, tracker.currentValue);
                }
            }
            for (ConstraintController tracker : constraintTrackers) {
                tracker.replace(workSpecs);
            }
            for (ConstraintController tracker : constraintTrackers) {
                // After the first loop every callback is null, so every controller is reattached
                // here.
                if (tracker.callback != this) {
                    tracker.callback = this;
                    tracker.updateCallback(this, tracker.currentValue);
                }
            }
        }
    }

    /**
     * Clears each non-empty spec list and removes that controller as a listener from its tracker.
     * Controllers with empty lists are left untouched.
     */
    public final void reset() {
        synchronized (lock) {
            for (ConstraintController tracker : constraintTrackers) {
                ArrayList constrained = tracker.matchingWorkSpecIds;
                if (!constrained.isEmpty()) {
                    constrained.clear();
                    tracker.constraintTracker.removeListener(tracker);
                }
            }
        }
    }
}
