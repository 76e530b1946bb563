/*
 * Matches work specs that need a non-roaming network, and counts a state as constrained unless it
 * is both connected and not roaming.
 */
package controllers;

import trackers.NetworkStateTracker;
import trackers.NetworkStateTracker.NetworkState;

import work.spec.WorkSpec;

public final class NetworkNotRoamingController extends ConstraintController {

    public NetworkNotRoamingController(NetworkStateTracker tracker) {
        super(tracker);
    }

    @Override
    public boolean hasConstraint(WorkSpec workSpec) {
        return workSpec.requiredNetworkType == WorkSpec.NetworkType.NOT_ROAMING;
    }

    @Override
    public boolean isConstrained(Object value) {
        // As NetworkStateTracker builds the state, no active network makes both flags false
        // together.
        return !((NetworkState) value).isConnected || !((NetworkState) value).isNotRoaming;
    }
}
