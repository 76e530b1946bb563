/*
 * Matches work specs that need a metered network, and counts a state as constrained unless it is
 * both connected and metered.
 */
package controllers;

import trackers.NetworkStateTracker;
import trackers.NetworkStateTracker.NetworkState;

import work.spec.WorkSpec;

public final class NetworkMeteredController extends ConstraintController {

    public NetworkMeteredController(NetworkStateTracker tracker) {
        super(tracker);
    }

    @Override
    public boolean hasConstraint(WorkSpec workSpec) {
        return workSpec.requiredNetworkType == WorkSpec.NetworkType.METERED;
    }

    @Override
    public boolean isConstrained(Object value) {
        // A disconnected network counts as constrained even if it is metered.
        return !((NetworkState) value).isConnected || !((NetworkState) value).isMetered;
    }
}
