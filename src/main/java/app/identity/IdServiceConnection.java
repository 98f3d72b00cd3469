/*
 * Bridges a bound service's asynchronous callback to a blocking caller. onServiceConnected puts
 * the binder into a one-slot queue on the main thread, and takeBinder, called once on a worker
 * thread, waits up to three seconds for it.
 */
package app.identity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Hands the binder of a bound service to the thread that waits for it, for up to 3 seconds.
 */
final class IdServiceConnection implements ServiceConnection {

    boolean connected;
    private final LinkedBlockingQueue binderQueue;

    public IBinder takeBinder() throws InterruptedException {
        // Single use: a second call throws IllegalStateException.
        if (connected) throw new IllegalStateException();
        connected = true;
        // Returns null on a timeout. Calling this on the main thread would block the very callback
        // it waits for, so it would always time out there.
        return (IBinder) binderQueue.poll(3L, TimeUnit.SECONDS);
    }

    @Override // android.content.ServiceConnection
    public void onServiceConnected(final ComponentName name, final IBinder service) {
        try {
            binderQueue.put(service);
        } catch (final InterruptedException ignored) {}
    }

    @Override // android.content.ServiceConnection
    public void onServiceDisconnected(final ComponentName name) {

    }

    IdServiceConnection() {
        connected = false;
        binderQueue = new LinkedBlockingQueue(1);
    }
}
