package app.callback;

import model.WakeUpInfo;

/**
 * Gets the install's data, or the error that kept it back.
 */
public interface Callback {

    void onResult(WakeUpInfo info, String error);
}
