/*
 * Unit tests for Name, a domain name converted between text and the DNS wire form, and for the
 * ByteReader and ByteWriter beneath it. They cover round trips, relative names, compression
 * pointers and long names. They also cover the text, wire and range inputs each must refuse.
 */
package app.identity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NameTest {

    @Test
    public void textToWireAndBack() throws Exception {
        Name name = Name.fromString("www.Example.com.");
        byte[] wire = name.toWireBytes();
        // Each label is written as its length and then its bytes, with a zero byte at the end; the
        // upper-case E comes out lower-case on the wire.
        assertArrayEquals(new byte[]{3, 'w', 'w', 'w', 7, 'e', 'x', 'a', 'm', 'p', 'l', 'e', 3, 'c', 'o', 'm', 0}, wire);

        Name read = new Name(new ByteReader(wire));
        assertEquals(name, read);
        assertEquals("www.example.com.", read.toString());
    }

    @Test
    public void relativeNameTakesTheOrigin() throws Exception {
        // www is relative, so the origin example.com. is appended, and the result is absolute.
        Name name = new Name("www", Name.fromString("example.com."));
        assertTrue(name.isAbsolute());
        assertEquals("www.example.com.", name.toString());
    }

    @Test
    public void compressedNamesAreWrittenAndRead() throws Exception {
        ByteWriter out = new ByteWriter();
        CompressionTable table = new CompressionTable();
        Name.fromString("example.com.").writeCompressed(out, table);
        Name.fromString("www.example.com.").writeCompressed(out, table);
        byte[] wire = out.toByteArray();
        // the second name is its own label and a pointer to offset 0
        assertEquals(13 + 4 + 2, wire.length);
        // A pointer has its top two bits set, so 0xc0 0x00 points to offset 0, where example.com.
        // begins.
        assertEquals((byte) 0xc0, wire[17]);
        assertEquals(0, wire[18]);

        ByteReader in = new ByteReader(wire);
        assertEquals("example.com.", new Name(in).toString());
        assertEquals("www.example.com.", new Name(in).toString());
        // Both names are read in sequence and the reader ends exactly at the end, so reading
        // resumed after the pointer, not at its target.
        assertEquals(0, in.remaining());
    }

    @Test
    public void nameWithMoreThanNineLabels() throws Exception {
        Name name = Name.fromString("a.b.c.d.e.f.g.h.i.j.");
        assertTrue(name.isAbsolute());
        ByteWriter out = new ByteWriter();
        name.writeCompressed(out, new CompressionTable());
        assertEquals(name, new Name(new ByteReader(out.toByteArray())));
        // new Name(name, 9) drops the first nine labels, leaving j. and the root.
        assertEquals(Name.fromString("j."), new Name(name, 9));
    }

    @Test
    public void badWireIsRefused() {
        // a pointer that does not point backwards
        assertThrows(ReadException.class, () -> new Name(new ByteReader(new byte[]{(byte) 0xc0, 0})));
        // the reserved label type 01
        assertThrows(ReadException.class, () -> new Name(new ByteReader(new byte[]{0x40, 0})));
        // a label longer than the data
        assertThrows(ReadException.class, () -> new Name(new ByteReader(new byte[]{5, 'a', 'b'})));
    }

    @Test
    public void badTextIsRefused() {
        // A 64-byte label is one over the 63-byte limit for a label.
        StringBuilder label64 = new StringBuilder();
        for (int i = 0; i < 64; i++) {
            label64.append('a');
        }
        // 26 labels of 9 letters take 26 × 10 = 260 wire bytes plus the final zero, past the
        // 255-byte limit for a name.
        StringBuilder longName = new StringBuilder();
        for (int i = 0; i < 26; i++) {
            longName.append("abcdefghi.");
        }
        assertThrows(DeviceIdException.class, () -> Name.fromString(label64.toString()));
        assertThrows(DeviceIdException.class, () -> Name.fromString("a..b"));
        // A backslash escape takes three decimal digits, so a\1b is malformed, and \256 is beyond
        // one byte.
        assertThrows(DeviceIdException.class, () -> Name.fromString("a\\1b"));
        assertThrows(DeviceIdException.class, () -> Name.fromString("a\\256"));
        // A character above 0xff cannot fit in one byte, so it is refused.
        assertThrows(DeviceIdException.class, () -> Name.fromString("a\u0100"));
        assertThrows(DeviceIdException.class, () -> Name.fromString(longName.toString()));
    }

    @Test
    public void readerAndWriterRefuseOutOfRange() {
        ByteReader reader = new ByteReader(new byte[]{1});
        // A short needs two bytes, and only one is there.
        assertThrows(ReadException.class, reader::readUnsignedShort);
        assertThrows(IllegalArgumentException.class, () -> reader.seek(1));
        assertThrows(IllegalArgumentException.class, () -> reader.limitTo(2));
        assertThrows(IllegalStateException.class, reader::reset);

        // Capacity 1 is only a starting size: the two-byte short below still fits, so the buffer
        // grows.
        ByteWriter writer = new ByteWriter(1);
        assertThrows(IllegalArgumentException.class, () -> writer.writeByte(256));
        assertThrows(IllegalArgumentException.class, () -> writer.writeShort(-1));
        writer.writeShort(0x1234);
        // After two bytes are written, a short at offset 1 would end past the written data.
        assertThrows(IllegalArgumentException.class, () -> writer.writeShortAt(1, 1));
        // Position 3 lies beyond the two bytes written.
        assertThrows(IllegalArgumentException.class, () -> writer.setPosition(3));
        // A 256-byte array cannot have its length stored in one byte, which holds at most 255.
        assertThrows(IllegalArgumentException.class, () -> writer.writeBytesWithLength(new byte[256]));
        assertArrayEquals(new byte[]{0x12, 0x34}, writer.toByteArray());
    }
}
