package app.identity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the device can reach the network: the state last seen, and the state now.
 */
public class NetworkState {

    private volatile boolean connected;

    NetworkState() {
        openConnection();
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isAvailable() {
        ConnectivityManager manager = (ConnectivityManager) AppConfig.getInstance().getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Looks at the network again and keeps what it sees.
     */
    public void openConnection() {
        connected = isAvailable();
    }
}
