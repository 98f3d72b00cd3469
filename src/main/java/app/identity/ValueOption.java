package app.identity;

import apkmanager.stringen.v1.Ha6d11575;

import java.util.HashMap;
import java.util.Map;

/**
 * Payload whose body is a single string value.
 */
public class ValueOption extends ParameterPayload {

    private String value;

    public ValueOption(boolean below, String targetUrl) {
        super(below, targetUrl);
    }

	/**
	 * Returns two headers describing the body, the second holding its
	 * length, or the parent's headers when there is no body.
     */
    @Override
    public Map getHeaders() {
        if (getBody() != null && getBody().length != 0) {
            Map headers = new HashMap();
            headers.put(Ha6d11575._se_v1("").intern(), Ha6d11575._se_v1("").intern());
            headers.put(Ha6d11575._se_v1("").intern(), String.valueOf(getBody().length));
            return headers;
        }
        return super.getHeaders();
    }

    /**
     * Returns the value encoded as bytes, or null when it is empty.
     */
    @Override
    public byte[] getBody() {
        byte[] body = null;

        if (value != null && value.length() > 0) {
            body = value.getBytes(Charsets.UTF_8);
        }
        return body;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
