package app.identity;

import java.util.concurrent.Executor;

/**
 * A request that runs on the SDK's executor and hands its result to its callback.
 */
public abstract class BaseRequest implements Runnable {

    private final ClientContext context;
    private final RequestCallback callback;

    protected BaseRequest(ClientContext context, RequestCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    protected ConfigManager getApi() {
        return context.getConfigManager();
    }

    protected Executor getExecutor() {
        return context.getExecutor();
    }

    protected Tracker getTracker() {
        return Tracker.getInstance();
    }

    /** The name under which the request's value is sent. */
    protected abstract String getKey();

    protected abstract ErrorCodes resolve();

    /** The priority of the thread that runs the request. */
    protected abstract int getPriority();

    @Override
    public void run() {
        Thread.currentThread().setPriority(getPriority());
        callback.onResult(resolve());
    }
}
