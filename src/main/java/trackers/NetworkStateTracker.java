/*
 * Tracks the active network as a NetworkState of four flags, which the network controllers share.
 * On API 24 and later, a default network callback drives updates and the validated flag is read
 * from the network capabilities. Below that, the connectivity broadcast drives updates. Every
 * event rereads the whole state and hands it to setState, which drops it when nothing has changed.
 */
package trackers;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import executor.TaskExecutor;

import java.util.Objects;

public final class NetworkStateTracker extends ConstraintTracker {

    /**
     * Value type whose equals and hashCode compare all four flags. This is what lets setState
     * ignore a reread that matches the current state.
     */
    public static final class NetworkState {
        public final boolean isConnected;
        public final boolean isValidated;
        public final boolean isMetered;
        public final boolean isNotRoaming;

        public NetworkState(boolean isConnected, boolean isValidated, boolean isMetered, boolean isNotRoaming) {
            this.isConnected = isConnected;
            this.isValidated = isValidated;
            this.isMetered = isMetered;
            this.isNotRoaming = isNotRoaming;
        }

        @Override
        public boolean equals(Object other) {
            if (!(other instanceof NetworkState)) {
                return false;
            }
            NetworkState state = (NetworkState) other;
            return isConnected == state.isConnected && isValidated == state.isValidated && isMetered == state.isMetered && isNotRoaming == state.isNotRoaming;
        }

        @Override
        public int hashCode() {
            return Objects.hash(isConnected, isValidated, isMetered, isNotRoaming);
        }
    }

    public final ConnectivityManager connectivityManager;
    public final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
            // The capabilities passed in are not used; the state is reread from the manager, so
            // callbacks and broadcasts build it the same way.
            setState(readState());
        }

        @Override
        public void onLost(Network network) {
            setState(readState());
        }
    };

    public NetworkStateTracker(Context context, TaskExecutor taskExecutor) {
        super(context, taskExecutor);
        connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    public Object readState() {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // Starts as true, so below API 24 the validated check in the CONNECTED controller never
        // blocks on its own.
        boolean isValidated = true;
        if (Build.VERSION.SDK_INT >= 24) {
            // Below 24 the connectivity broadcast tells no validation.
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            isValidated = capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        }
        // A null info makes both isConnected and isNotRoaming false. isMetered is taken from the
        // manager in either case.
        return new NetworkState(info != null && info.isConnected(), isValidated, connectivityManager.isActiveNetworkMetered(), info != null && !info.isRoaming());
    }

    @Override
    public IntentFilter getIntentFilter() {
        return new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    @Override
    public void onBroadcastReceive(Intent intent) {
        setState(readState());
    }

    @Override
    public void startTracking() {
        // Start and stop branch on the same API check, so the callback or receiver that was
        // registered is the one that gets removed.
        if (Build.VERSION.SDK_INT >= 24) {
            connectivityManager.registerDefaultNetworkCallback(networkCallback);
        } else {
            super.startTracking();
        }
    }

    @Override
    public void stopTracking() {
        if (Build.VERSION.SDK_INT >= 24) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
        } else {
            super.stopTracking();
        }
    }
}
