/*
 * Reads unsigned values and byte runs from a window of a ByteBuffer, in the buffer's byte order.
 * The window starts at the buffer's position and ends at its limit as seen at construction. seek
 * and getConsumed count offsets from that start. limitTo narrows the readable range, and seek or
 * resetLimit widen it back to the original end. mark and reset save and restore position and limit
 * together.
 */
package app.identity;

import apkmanager.stringen.v1.Ha6d11575;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ByteReader {
    private final ByteBuffer buffer;
    private final int start;
    private int mark;
    private int markLimit;
    private final int end;

    public ByteReader(ByteBuffer buffer) {
        this.buffer = buffer;
        this.start = buffer.position();
        this.end = buffer.limit();
        this.mark = -1;
        this.markLimit = -1;
    }

    public ByteReader(byte[] buffer) {
        this(ByteBuffer.wrap(buffer));
    }

    /**
     * The check runs before any bytes are taken, so a ReadException leaves the position where it
     * was.
     */
    private void ensureAvailable(int bytes) throws ReadException {
        if (bytes > this.remaining()) {
            throw new ReadException(Ha6d11575._se_v1("").intern());
        }
    }

    public int getConsumed() {
        return this.buffer.position() - this.start;
    }

    /**
     * The length is checked against the original end rather than the current limit, so this can
     * also widen an earlier, narrower limit.
     */
    public void limitTo(int length) {
        if (length > this.end - this.buffer.position()) {
            throw new IllegalArgumentException(Ha6d11575._se_v1("").intern());
        }
        ((Buffer) this.buffer).limit(this.buffer.position() + length);
    }

    public void readBytesInto(byte[] buffer, int offset, int count) throws ReadException {
        this.ensureAvailable(count);
        this.buffer.get(buffer, offset, count);
    }

    public int remaining() {
        return this.buffer.remaining();
    }

    /**
     * An offset that reaches the original end is rejected, so the target needs at least one byte
     * after it. The limit is restored as well.
     */
    public void seek(int offset) {
        if (offset + this.start >= this.end) {
            throw new IllegalArgumentException(Ha6d11575._se_v1("").intern());
        }
        ((Buffer) this.buffer).position(this.start + offset);
        ((Buffer) this.buffer).limit(this.end);
    }

    public void resetLimit() {
        ((Buffer) this.buffer).limit(this.end);
    }

    public byte[] readByteArray(int length) throws ReadException {
        this.ensureAvailable(length);
        byte[] result = new byte[length];
        this.buffer.get(result, 0, length);
        return result;
    }

    public void mark() {
        this.mark = this.buffer.position();
        this.markLimit = this.buffer.limit();
    }

    /**
     * A mark serves for only one reset: it is cleared after restoring, so a second reset with no
     * new mark throws.
     */
    public void reset() {
        if (this.mark < 0) {
            throw new IllegalStateException(Ha6d11575._se_v1("").intern());
        }
        ((Buffer) this.buffer).position(this.mark);
        ((Buffer) this.buffer).limit(this.markLimit);
        this.mark = -1;
        this.markLimit = -1;
    }

    public int readUnsignedByte() throws ReadException {
        this.ensureAvailable(1);
        return this.buffer.get() & 0xFF;
    }

    public int readUnsignedShort() throws ReadException {
        this.ensureAvailable(2);
        return this.buffer.getShort() & 0xFFFF;
    }

    /**
     * Masking with a long keeps large values positive: the bytes FF FF FF FF give 4294967295, not
     * -1.
     */
    public long readUnsignedInt() throws ReadException {
        this.ensureAvailable(4);
        return this.buffer.getInt() & 0xFFFFFFFFL;
    }

    public byte[] readRemaining() {
        int count = this.remaining();
        byte[] result = new byte[count];
        this.buffer.get(result, 0, count);
        return result;
    }

    /**
     * The one-byte length prefix caps the result at 255 bytes. This is the layout that
     * ByteWriter.writeBytesWithLength produces.
     */
    public byte[] readPrefixedBytes() throws ReadException {
        int length = this.readUnsignedByte();
        return this.readByteArray(length);
    }
}
