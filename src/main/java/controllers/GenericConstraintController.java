/*
 * One controller class covers five constraints, chosen by type. The switch in hasConstraint picks
 * the WorkSpec field to match, and the switch in isConstrained reads the tracker's value.
 */
package controllers;

import trackers.ConstraintTracker;
import trackers.NetworkStateTracker.NetworkState;

import work.spec.WorkSpec;

public final class GenericConstraintController extends ConstraintController {

    // 0 battery charging, 1 battery not low, 2 network connected, 3 network unmetered, 4 storage not low
    public final int type;

    public GenericConstraintController(ConstraintTracker tracker, int type) {
        super(tracker);
        this.type = type;
    }

    @Override
    public boolean hasConstraint(WorkSpec workSpec) {
        // Any type outside 0 to 3 falls through to the storage check.
        switch (type) {
            case 0:
                return workSpec.requiresCharging;
            case 1:
                return workSpec.requiresBatteryNotLow;
            case 2:
                return workSpec.requiredNetworkType == WorkSpec.NetworkType.CONNECTED;
            case 3:
                return workSpec.requiredNetworkType == WorkSpec.NetworkType.UNMETERED;
            default:
                return workSpec.requiresStorageNotLow;
        }
    }

    @Override
    public boolean isConstrained(Object value) {
        // Types 0, 1 and 4 receive a Boolean state, where false means constrained. The network
        // types cast the value to NetworkState; for example, type 3 with a connected metered
        // network is constrained.
        switch (type) {
            case 2:
                return !((NetworkState) value).isConnected || !((NetworkState) value).isValidated;
            case 3:
                return !((NetworkState) value).isConnected || ((NetworkState) value).isMetered;
            default:
                return !(Boolean) value;
        }
    }
}
