package app.identity;

import java.util.HashMap;
import java.util.Map;

/**
 * Where each name has already been written in a message, so that a later copy can
 * point back at it. Only offsets that a 14-bit pointer can reach are kept.
 */
public class CompressionTable {

    private static final int MAX_POINTER = 0x3FFF;

    private final Map<Name, Integer> offsets = new HashMap<>();

    public int findOffset(Name name) {
        Integer offset = offsets.get(name);
        return offset == null ? -1 : offset;
    }

    public void recordOffset(int offset, Name name) {
        if (offset > MAX_POINTER) {
            return;
        }
        offsets.put(name, offset);
    }
}
