package app.identity;

import android.content.Context;
import android.util.Pair;

import java.util.concurrent.BlockingQueue;

/**
 * Reads the device's advertising id and offers it, under the request's key, to the queue.
 */
public class IdResultTask implements Runnable {

    private final BaseRequest request;
    private final BlockingQueue<Pair<String, String>> queue;

    public IdResultTask(BaseRequest request, BlockingQueue<Pair<String, String>> queue) {
        this.request = request;
        this.queue = queue;
    }

    @Override
    public void run() {
        Context context = AppConfig.getInstance().getContext();
        String id = VendorHelperFactory.createFor(context).getOaid(context);
        queue.offer(Pair.create(request.getKey(), id));
    }
}
