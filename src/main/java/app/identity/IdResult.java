package app.identity;

import java.util.Map;

/**
 * One record for the server: its kind, its value, when it happened and its parameters.
 */
public class IdResult {

    /** Kinds: 0 needs the app key, 1 and 2 a started session. */
    public static final int CODE_EVENT = 2;

    private final int code;
    private final boolean limited;
    private final String value;
    private final Long startTime;
    private final Long endTime;
    private final Map extras;

    /**
     * @param limited the record is sent at once, not with the next batch
     */
    public IdResult(int code, boolean limited, String value, Long startTime, Long endTime, Map extras) {
        this.code = code;
        this.limited = limited;
        this.value = value;
        this.startTime = startTime;
        this.endTime = endTime;
        this.extras = extras;
    }

    public int getCode() {
        return code;
    }

    public boolean isLimited() {
        return limited;
    }

    public String getValue() {
        return value;
    }

    public Long getStartTime() {
        return startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public Map getExtras() {
        return extras;
    }
}
