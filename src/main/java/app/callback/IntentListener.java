package app.callback;

import model.WakeUpInfo;

/**
 * Gets the data of the link that opened the app, or the error that kept it back.
 */
public interface IntentListener {

    void onWakeUp(WakeUpInfo info, String error);
}
