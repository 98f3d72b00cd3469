package listener;

import app.callback.Callback;
import model.WakeUpInfo;

/**
 * A {@link Callback} for callers that only want the data: on an error they get null.
 */
public abstract class InstallCallback implements Callback {

    @Override
    public void onResult(WakeUpInfo info, String error) {
        onResult(info);
    }

    public abstract void onResult(WakeUpInfo info);
}
