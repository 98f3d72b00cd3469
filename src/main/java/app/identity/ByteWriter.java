/*
 * Builds a byte array in big-endian order inside a growable buffer, checking that each value fits
 * its unsigned width. position marks the end of the written data. setPosition may only move it
 * back, which truncates. writeShortAt patches a value inside bytes already written, such as a
 * length filled in after its body. toByteArray copies out exactly the bytes up to position.
 */
package app.identity;

import apkmanager.stringen.v1.Ha6d11575;

public class ByteWriter {
    private byte[] buffer;
    private int position;
    private int mark;

    public ByteWriter() {
        this(32);
    }

    public ByteWriter(int size) {
        this.buffer = new byte[size];
        this.position = 0;
        this.mark = -1;
    }

    /**
     * Accepts 0 through 2^bits - 1. For 16 bits that is 0 to 65535, so 65536 or any negative value
     * throws.
     */
    private void checkRange(long value, int bits) {
        if (value < 0L || value >= 1L << bits) {
            throw new IllegalArgumentException(value + Ha6d11575._se_v1("").intern() + bits + Ha6d11575._se_v1("").intern());
        }
    }

    /**
     * Grows to twice the current length, or to exactly what is needed if doubling is too small.
     * For example, with a 32-byte buffer, position 30 and 40 bytes needed, doubling gives 64,
     * which is below 70, so the new size is 70. Only the written bytes are copied over.
     */
    private void ensureCapacity(int needed) {
        if (this.buffer.length - this.position >= needed) {
            return;
        }
        int newSize = this.buffer.length * 2;
        if (newSize < this.position + needed) {
            newSize = this.position + needed;
        }
        byte[] newBuffer = new byte[newSize];
        System.arraycopy(this.buffer, 0, newBuffer, 0, this.position);
        this.buffer = newBuffer;
    }

    public int getPosition() {
        return this.position;
    }

    public void setPosition(int position) {
        if (position > this.position) {
            throw new IllegalArgumentException(Ha6d11575._se_v1("").intern());
        }
        this.position = position;
    }

    public void writeShortAt(int value, int index) {
        this.checkRange(value, 16);
        // The index must leave two already written bytes, so position - 2 is the last slot that
        // can be patched.
        if (index > this.position - 2) {
            throw new IllegalArgumentException("");
        }
        this.buffer[index] = (byte) (value >>> 8 & 0xFF);
        this.buffer[index + 1] = (byte) (value & 0xFF);
    }

    public void writeInt(long value) {
        this.checkRange(value, 32);
        this.ensureCapacity(4);
        this.buffer[this.position++] = (byte) (value >>> 24 & 0xFFL);
        this.buffer[this.position++] = (byte) (value >>> 16 & 0xFFL);
        this.buffer[this.position++] = (byte) (value >>> 8 & 0xFFL);
        this.buffer[this.position++] = (byte) (value & 0xFFL);
    }

    public void writeBytes(byte[] data) {
        this.writeBytesRange(data, 0, data.length);
    }

    public void writeBytesRange(byte[] data, int offset, int length) {
        this.ensureCapacity(length);
        System.arraycopy(data, offset, this.buffer, this.position, length);
        this.position += length;
    }

    public void writeByte(int value) {
        this.checkRange(value, 8);
        this.ensureCapacity(1);
        this.buffer[this.position++] = (byte) (value & 0xFF);
    }

    /**
     * The length prefix is a single byte, so data longer than 255 bytes is rejected. Room is
     * reserved for the prefix and the body together before either is written.
     */
    public void writeBytesWithLength(byte[] data) {
        if (data.length > 255) {
            throw new IllegalArgumentException(Ha6d11575._se_v1("").intern());
        }
        this.ensureCapacity(data.length + 1);
        this.buffer[this.position++] = (byte) (data.length & 0xFF);
        this.writeBytesRange(data, 0, data.length);
    }

    public byte[] toByteArray() {
        byte[] result = new byte[this.position];
        System.arraycopy(this.buffer, 0, result, 0, this.position);
        return result;
    }

    public void writeShort(int value) {
        this.checkRange(value, 16);
        this.ensureCapacity(2);
        this.buffer[this.position++] = (byte) (value >>> 8 & 0xFF);
        this.buffer[this.position++] = (byte) (value & 0xFF);
    }
}
