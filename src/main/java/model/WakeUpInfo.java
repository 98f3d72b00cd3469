package model;

/**
 * The channel and the parameters that a link or an install carries.
 */
public class WakeUpInfo {

    private final String channel;
    private final String param;

    public WakeUpInfo(String channel, String param) {
        this.channel = channel == null ? "" : channel;
        this.param = param == null ? "" : param;
    }

    public String getChannel() {
        return channel;
    }

    public String getParam() {
        return param;
    }

    public boolean isValid() {
        return !channel.isEmpty() || !param.isEmpty();
    }
}
