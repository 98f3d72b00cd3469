package listener;

import app.callback.IntentListener;
import model.WakeUpInfo;

/**
 * An {@link IntentListener} for callers that only want the data: on an error they get null.
 */
public abstract class WakeUpAdapter implements IntentListener {

    @Override
    public void onWakeUp(WakeUpInfo info, String error) {
        onWakeUp(info);
    }

    public abstract void onWakeUp(WakeUpInfo info);
}
