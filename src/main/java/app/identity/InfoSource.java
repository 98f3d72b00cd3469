package app.identity;

import java.util.Map;

/**
 * A source of the device facts that go with a request.
 */
public interface InfoSource {

    Map collectInfo();
}
