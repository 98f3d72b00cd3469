package app.identity;

import apkmanager.stringen.v1.Ha6d11575;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Represents a DNS name as a sequence of labels — a count plus the raw
 * length-prefixed wire bytes. The original case is kept in the wire bytes.
 * A trailing empty label (the root label) makes a name absolute.
 *
 * <p>The offsets of labels 1 to 8 are packed 8 bits apiece into a single
 * long (label 0 always starts at 0); offsets of later labels are found by
 * scanning the wireData array. Hashing and equality are case-insensitive
 * via {@link #LOWERCASE_MAP}.</p>
 */
public class Name implements Serializable, Comparable {

    private static final byte[] ROOT_WIRE = new byte[]{0};

    private static final byte[] WILDCARD_WIRE = new byte[]{1, (byte) '*'};

    // Lowercase lookup table used for case-insensitive hashing,
    // comparison and wire output.
    private static final byte[] LOWERCASE_MAP = new byte[256];

    static {
        for (int i = 0; i < LOWERCASE_MAP.length; ++i) {
            if (i >= 'A' && i <= 'Z') {
                LOWERCASE_MAP[i] = (byte) (i - 'A' + 'a');
            } else {
                LOWERCASE_MAP[i] = (byte) i;
            }
        }
    }

    /** The root name "." . */
    public static final Name ROOT;

    /** The empty name "". */
    public static final Name EMPTY;

    private static final Name WILDCARD;

    // Packed byte offsets for labels 1 to 8 (8 bits each); the rest
    // are computed by scanning wireData.
    private long labelOffsets;

    private int labelCount;

    private transient int hashCache;

    private byte[] wireData;

    static {
        ROOT = new Name();
        ROOT.wireData = ROOT_WIRE;
        ROOT.labelCount = 1;

        EMPTY = new Name();
        EMPTY.wireData = new byte[0];

        WILDCARD = new Name();
        WILDCARD.wireData = WILDCARD_WIRE;
        WILDCARD.labelCount = 1;
    }

    private Name() {
    }

    /**
     * Parses {@code s} into a Name. A trailing dot makes the result
     * absolute; otherwise it's resolved relative to {@code origin} (or
     * made relative when {@code origin} is null).
     *
     * @throws DeviceIdException when the string isn't a valid name.
     */
    public Name(String s, Name origin) throws DeviceIdException {
        if (s.equals("")) {
            throw new DeviceIdException(Ha6d11575._se_v1("").intern());
        }
        if (s.equals(Ha6d11575._se_v1("").intern())) {
            if (origin == null) {
                copyFrom(EMPTY, this);
            } else {
                copyFrom(origin, this);
            }
            return;
        }
        if (s.equals(Ha6d11575._se_v1("").intern())) {
            copyFrom(ROOT, this);
            return;
        }
        int labelLen = -1;
        char[] label = new char[63];
        int digits = 0;
        int bytet = 0;
        int offset = 0;
        boolean escaped = false;
        // Walk the string char by char, tracking escapes, the current
        // label's bytes, and where each label ends so appendTextLabel
        // knows how many bytes to copy in.
        for (int i = offset; i < s.length(); ++i) {
            int b = s.charAt(i);
            if (b > 255) {
                throw new DeviceIdException(s, Ha6d11575._se_v1("").intern());
            }
            if (escaped) {
                if (b >= '0' && b <= '9' && digits < 3) {
                    digits++;
                    bytet *= 10;
                    bytet += (b - '0');
                    if (bytet > 255) {
                        throw new DeviceIdException(s, Ha6d11575._se_v1("").intern());
                    }
                    if (digits < 3) {
                        continue;
                    }
                    b = bytet;
                } else if (digits > 0 && digits < 3) {
                    throw new DeviceIdException(s, Ha6d11575._se_v1("").intern());
                }
                if (offset >= 63) {
                    throw new DeviceIdException(s, Ha6d11575._se_v1("").intern());
                }
                escaped = false;
                labelLen = offset;
                label[offset++] = (char) b;
            } else {
                if (b == '\\') {
                    escaped = true;
                    digits = 0;
                    bytet = 0;
                    continue;
                }
                if (b == '.') {
                    if (labelLen == -1) {
                        throw new DeviceIdException(s, Ha6d11575._se_v1("").intern());
                    }
                    appendTextLabel(s, label, offset);
                    labelLen = -1;
                    offset = 0;
                    continue;
                }
                if (labelLen == -1) {
                    labelLen = i;
                }
                if (offset >= 63) {
                    throw new DeviceIdException(s, Ha6d11575._se_v1("").intern());
                }
                label[offset++] = (char) b;
            }
        }

        if ((digits > 0 && digits < 3) || escaped) {
            throw new DeviceIdException(s, Ha6d11575._se_v1("").intern());
        }

        boolean absolute = false;
        if (labelLen == -1) {
            appendWireLabels(s, ROOT_WIRE, 1);
            absolute = true;
        } else {
            appendTextLabel(s, label, offset);
        }
        if (origin != null && !absolute) {
            absolute = origin.isAbsolute();
            appendWireLabels(s, origin.wireData, origin.labelCount);
        }
        if (!absolute && wireLength() == 255) {
            throw new DeviceIdException(s, Ha6d11575._se_v1("").intern());
        }
    }

    /** Reads a name from {@code reader}, following any compression pointers. */
    public Name(ByteReader reader) throws ReadException {
        byte[] workbuf = new byte[64];
        boolean done = false;
        boolean foundCompression = false;
        // Each iteration reads one length octet. Type bits 11 mean it's a
        // compression pointer: join with the next byte, verify the offset
        // is strictly backward before `consumed`, and jump there without
        // loosing track of where the original reader was.
        while (!done) {
            int len = reader.readUnsignedByte();
            switch (len & 0xc0) {
                case 0:
                    if (len == 0) {
                        appendWire(ROOT_WIRE, 0, 1);
                        done = true;
                    } else {
                        workbuf[0] = (byte) len;
                        reader.readBytesInto(workbuf, 1, len);
                        appendWire(workbuf, 0, 1);
                    }
                    break;
                case 0xc0:
                    int nextposition = ((len & ~0xc0) << 8) + reader.readUnsignedByte();
                    if (nextposition >= reader.getConsumed() - 2) {
                        throw new ReadException(Ha6d11575._se_v1("").intern());
                    }
                    if (!foundCompression) {
                        reader.mark();
                        foundCompression = true;
                    }
                    reader.seek(nextposition);
                    break;
                default:
                    throw new ReadException(Ha6d11575._se_v1("").intern());
            }
        }
        if (foundCompression) {
            reader.reset();
        }
    }

    /**
     * Returns the {@code n}-th parent of {@code d}, e.g. for "a.b." and
     * n=1 it returns "b.".
     *
     * @throws IllegalArgumentException if {@code n} exceeds the label count.
     */
    public Name(Name d, int n) {
        int l = d.labelCount;
        if (n > l) {
            throw new IllegalArgumentException(Ha6d11575._se_v1("").intern());
        } else if (n == l) {
            copyFrom(EMPTY, this);
            return;
        }
        labelCount = l - n;
        wireData = Arrays.copyOfRange(d.wireData, d.labelOffset(n),
                d.wireData.length);

        // Shift each touched label offset down so offset 0 is zero.
        int offsetChange = d.labelOffset(n);
        for (int i = 1; i < 9 && i < labelCount; ++i) {
            setOffset(i, d.labelOffset(i + n) - offsetChange);
        }
    }

    private int labelOffset(int label) {
        if (label == 0) {
            return 0;
        }
        if (label < 1 || label >= labelCount) {
            throw new IllegalArgumentException(Ha6d11575._se_v1("").intern());
        }

        if (label < 9) {
            return (int) (labelOffsets >>> (8 * (label - 1))) & 0xFF;
        } else {
            int pos = (int) (labelOffsets >>> (8 * (8 - 1))) & 0xFF;
            for (int i = 8; i < label; i++) {
                pos += wireData[pos] + 1;
            }
            return pos;
        }
    }

    private String labelText(byte[] array, int pos) {
        StringBuilder sb = new StringBuilder();
        int len = array[pos++];
        for (int i = pos; i < pos + len; ++i) {
            int b = array[i] & 0xFF;
            if (b <= 0x20 || b >= 0x7f) {
                sb.append('\\');
                if (b < 10) {
                    sb.append(Ha6d11575._se_v1("").intern());
                } else if (b < 100) {
                    sb.append('0');
                }
                sb.append(b);
            } else {
                switch (b) {
                    case '"':
                    case '$':
                    case '(':
                    case ')':
                    case '.':
                    case ';':
                    case '\\':
                    case '@':
                        sb.append('\\');
            	}
                sb.append((char) b);
            }
        }
        return sb.toString();
    }

    public static Name fromString(String s) throws DeviceIdException {
        return fromStringOrigin(s, null);
    }

    public static Name fromStringOrigin(String s, Name origin)
            throws DeviceIdException {
        if (s.equals(Ha6d11575._se_v1("").intern())) {
            return (origin == null) ? EMPTY : origin;
        } else if (s.equals(Ha6d11575._se_v1("").intern())) {
            return ROOT;
        }
        return new Name(s, origin);
    }

    private void setOffset(int n, int offset) {
        if (n == 0) {
            return;
        }
        if (n < 9) {
            labelOffsets = labelOffsets
                    & ~(((long) 0xFF) << (8 * (n - 1)));
            labelOffsets = labelOffsets | ((long) offset << (8 * (n - 1)));
        }
    }

    private void appendWireLabels(String s, byte[] c, int n)
            throws DeviceIdException {
        try {
            appendWire(c, 0, n);
        } catch (NameTooLongException e) {
            throw new DeviceIdException(s, Ha6d11575._se_v1("").intern());
        }
    }

    private void appendTextLabel(String s, char[] c, int length)
            throws DeviceIdException {
        try {
            writeChars(c, length);
        } catch (NameTooLongException e) {
            throw new DeviceIdException(s,
                    Ha6d11575._se_v1("").intern(), e);
        }
     }

    private static void copyFrom(Name src, Name dst) {
        dst.wireData = src.wireData;
        dst.labelOffsets = src.labelOffsets;
        dst.labelCount = src.labelCount;
    }

    // Append k wire-format labels starting at `start` in `c`.
    private void appendWire(byte[] c, int start, int k)
            throws NameTooLongException {
        int oldLen = (wireData == null) ? 0 : wireData.length;

        int pos = start;
        // Skip k labels: each label is a length byte + payload, pos
        // advances past both and `newlen` accumulates the total growth.
        int newlen = 0;
        for (int i = 0; i < k; ++i) {
            byte b = c[pos];
            newlen += (b + 1);
            pos += (b + 1);
        }
        newlen += oldLen;
        if (newlen > 255) {
            throw new NameTooLongException();
        }

        // We need to reallocate the array if something is already here
        // (i.e. if 'this' is not a nice fresh Name)
        byte[] newwdata;
        if (wireData != null) {
            newwdata = Arrays.copyOf(wireData, newlen);
        } else {
            newwdata = new byte[newlen];
        }
        System.arraycopy(c, start, newwdata, oldLen, newlen - oldLen);
        wireData = newwdata;

        int position = oldLen;
        for (int i = 0; i < k && (labelCount + i) < 9; ++i) {
            setOffset(labelCount + i, position);
            position += (newwdata[position] + 1);
        }

        labelCount += k;
    }

    // Copies `length` chars from `oldcdata` into a newly allocated
    // label at the end of wireData[].
    private void writeChars(char[] oldcdata, int length)
            throws NameTooLongException {
        int where = allocateLabel(length);
        for (int i = 0; i < length; ++i) {
            wireData[where + i] = (byte) oldcdata[i];
        }
    }

    private int allocateLabel(int length)
            throws NameTooLongException {
        int oldLen = (wireData == null) ? 0 : wireData.length;
        int newlen = oldLen + 1 + length;
        if (newlen > 255) {
            throw new NameTooLongException();
        }
        byte[] newwdata;
        if (wireData != null) {
            newwdata = Arrays.copyOf(wireData, newlen);
        } else {
            newwdata = new byte[newlen];
        }
        newwdata[oldLen] = (byte) length;
        wireData = newwdata;

        setOffset(labelCount, oldLen);
        labelCount += 1;
        return oldLen + 1;
    }

    // Case-insensitive comparison of this name's wire labels against
    // `b2` starting at `offset2`.
    private boolean wireEquals(byte[] b2, int offset2) {
        int pos = 0;
        int pos2 = offset2;

        for (int i = 0; i < labelCount; ++i) {
            byte b1 = wireData[pos++];
            byte b1b = b2[pos2++];
            if (b1 != b1b) {
                return false;
            }
            for (int j = 0; j < b1; ++j) {
                if (LOWERCASE_MAP[wireData[pos++] & 0xFF] != LOWERCASE_MAP[b2[pos2++] & 0xFF]) {
                    return false;
                }
            }
        }
        return true;
    }

    public int compareName(Name other) {
        if (this == other) {
            return 0;
        }

        int n = other.labelCount;
        int min = Math.min(labelCount, n);
        for (int i = 1; i <= min; ++i) {
            int pos = labelOffset(labelCount - i);
            int otherpos = other.labelOffset(n - i);

            byte b1 = wireData[pos];
            byte b2 = other.wireData[otherpos];

            for (int j = 0; j < b1 && j < b2; ++j) {
                int label1_byte = LOWERCASE_MAP[wireData[j + pos + 1] & 0xFF] & 0xFF;
                int label2_byte = LOWERCASE_MAP[other.wireData[j + otherpos + 1] & 0xFF] & 0xFF;
                if (label1_byte != label2_byte) {
                    return (label1_byte - label2_byte);
                }
            }
            if (b1 != b2) {
                return (b1 - b2);
            }
        }
        return (labelCount - n);
    }

    public String toText(boolean omitFinalDot) {
        if (labelCount == 0) {
            return Ha6d11575._se_v1("").intern();
        } else if (labelCount == 1 && wireData[0] == 0) {
            return Ha6d11575._se_v1("").intern();
        }

        StringBuilder sb = new StringBuilder();
        int pos = 0;
        for (int i = 0; i < labelCount; ++i) {
            int len = wireData[pos];
            if (len == 0) {
                if (!omitFinalDot) {
                    sb.append('.');
                }
                break;
            } else {
                if (i > 0) {
                    sb.append('.');
                }
                sb.append(labelText(wireData, pos));
            }
            pos += len + 1;
        }
        return sb.toString();
    }

    @Override
    public int compareTo(Object o) {
        return compareName((Name) o);
    }

    /**
     * Two names are equal only if their wire (and hence text)
     * representations are equal, ignoring case.
     *
     */
    @Override
    public boolean equals(Object arg) {
       if (arg == this) {
            return true;
        }
        if (!(arg instanceof Name)) {
            return false;
        }
        Name d = (Name) arg;
        if (d.labelCount != labelCount) {
            return false;
        } else if (d.hashCode() != hashCode()) {
            return false;
        }
        return wireEquals(d.wireData, 0);
    }

    @Override
    public int hashCode() {
        if (hashCache != 0) {
            return hashCache;
        }
        int code = 0;
        for (int i = labelOffset(0); i < wireData.length; ++i) {
            code += (code << 3) + (LOWERCASE_MAP[wireData[i] & 0xFF] & 0xFF);
        }
        hashCache = code;
        return hashCache;
    }

    public void writeWire(ByteWriter out) {
        byte[] b = toWireBytes();
        out.writeBytes(b);
    }

    // Writes this name to `out` with DNS-style pointer compression:
    // for each suffix, either emits a pointer to an earlier occurrence
    // (found via the supplied CompressionTable) or writes the label
    // and registers its new offset for later reuse.
    public void writeCompressed(ByteWriter out, CompressionTable c) {
        if (!isAbsolute()) {
            throw new IllegalArgumentException(Ha6d11575._se_v1("").intern());
        }
        for (int i = 0; i < labelCount - 1; ++i) {
            Name tail;
            if (i == 0) {
                tail = this;
            } else {
                tail = new Name(this, i);
            }
            int pos = ((c!=null) ? c.findOffset(tail) : -1);
            if (pos >= 0) {
                pos |= 0xc000;
                out.writeShort(pos);
                return;
            } else {
                if (c!=null) {
                    c.recordOffset(out.getPosition(), tail);
                }
                int off = labelOffset(i);
                out.writeBytesRange(wireData, off, wireData[off] + 1);
            }
        }
        out.writeByte(0);
    }

    public void writeTo(ByteWriter out, CompressionTable compressionTable,
            boolean canonical) {
        if (canonical) {
            writeWire(out);
        } else {
            writeCompressed(out, compressionTable);
        }
    }

    public boolean isAbsolute() {
        if (labelCount == 0) {
            return false;
        }
        return (wireData[labelOffset(labelCount - 1)] == 0);
    }

    public short wireLength() {
        if (labelCount == 0) {
            return 0;
        }
        return (short) wireData.length;
    }

    public byte[] toWireBytes() {
        if (labelCount == 0) {
            return new byte[0];
        }
        byte[] b = new byte[wireData.length];
        int len;
        int pos = 0;
        int save = 0;

        for (int i = 0; i < labelCount; ++i) {
            len = wireData[pos++];
            b[save++] = (byte) len;
            for (int j = 0; j < len; ++j) {
                b[save++] = LOWERCASE_MAP[wireData[pos++] & 0xff];
            }
        }
        return b;
    }

    @Override
    public String toString() {
        return toText(false);
    }
}
