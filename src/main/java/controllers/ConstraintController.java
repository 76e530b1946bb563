/*
 * Holds, for one kind of constraint, the ids of the work specs that need it, and passes the
 * tracker's state on to a WorkConstraintsTracker. replace picks the matching specs and joins or
 * leaves the tracker. The tracker then calls onConstraintChanged, which stores the value and
 * forwards it through updateCallback. Subclasses decide which specs match and which values count
 * as constrained.
 */
package controllers;

import java.util.ArrayList;
import java.util.Collection;

import trackers.ConstraintTracker;

import work.constraints.WorkConstraintsTracker;
import work.spec.WorkSpec;

public abstract class ConstraintController {

    public Object currentValue;
    public final ArrayList<String> matchingWorkSpecIds = new ArrayList<>();
    public WorkConstraintsTracker callback;
    public final ConstraintTracker constraintTracker;

    public ConstraintController(ConstraintTracker constraintTracker) {
        this.constraintTracker = constraintTracker;
    }

    public abstract boolean hasConstraint(WorkSpec workSpec);

    public abstract boolean isConstrained(Object value);

    /**
     * The id list is rebuilt from scratch, so specs missing from the new collection lose their
     * ids. An empty result unsubscribes this controller, which lets the tracker stop once no
     * controller listens.
     */
    public final void replace(Collection workSpecs) {
        matchingWorkSpecIds.clear();
        for (Object item : workSpecs) {
            WorkSpec workSpec = (WorkSpec) item;
            if (hasConstraint(workSpec)) {
                matchingWorkSpecIds.add(workSpec.id);
            }
        }
        if (matchingWorkSpecIds.isEmpty()) {
            constraintTracker.removeListener(this);
        } else {
            constraintTracker.addListener(this);
        }
    }

    public final void updateCallback(WorkConstraintsTracker callback, Object value) {
        if (callback == null || matchingWorkSpecIds.isEmpty()) {
            return;
        }
        if (value != null && !isConstrained(value)) {
            callback.notifyCallback(matchingWorkSpecIds);
            return;
        }
        synchronized (callback.lock) {
            if (callback.callback != null) {
                callback.callback.onConstraintsChanged(matchingWorkSpecIds);
            }
        }
    }

    public final void onConstraintChanged(Object value) {
        currentValue = value;
        updateCallback(callback, value);
    }
}
