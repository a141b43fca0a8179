/*
 * Round-trips packets through Packet.encode and PacketReader.readPacket. It also feeds the reader
 * hand-made byte blocks and checks the messages it refuses them with. The read helper wraps each
 * array in a stream and reads one packet from its start.
 */
package net.renvatec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class PacketTest {

    private static Packet read(byte[] data) throws IOException {
        return new PacketReader(new ByteArrayInputStream(data)).readPacket();
    }

    @Test
    public void pingIsTheHeaderAlone() throws IOException {
        Packet ping = new Packet((short) 6);
        ping.setParam("op", "0");
        byte[] data = ping.encode();
        // Op 0 with no items encodes to the shorts 6 and 0 alone, and the reader still gives op
        // "0" back from those four bytes.
        assertArrayEquals(new byte[] {0, 6, 0, 0}, data);
        assertEquals("0", read(data).getParam("op"));
    }

    @Test
    public void paramsAndItemsComeBackAsWritten() throws IOException {
        Packet message = new Packet((short) 6);
        message.setParam("op", "3");
        message.setParam("id", "7");
        // A multi-byte UTF-8 payload and an empty one cover both the text path and a zero-length
        // item.
        message.addItem(new PacketEntry(7, 1450000000, "你好".getBytes("UTF-8")));
        message.addItem(new PacketEntry(8, 1450000001, new byte[0]));
        Packet back = read(message.encode());
        assertEquals("3", back.getParam("op"));
        assertEquals("7", back.getParam("id"));
        assertEquals(2, back.getItems().size());
        assertEquals("你好", back.getItems().get(0).getPayloadText());
        assertArrayEquals(new PacketEntry(8, 1450000001, new byte[0]).encode(), back.getItems().get(1).encode());
    }

    /**
     * 10 header bytes: three shorts (6, 3, 0) and the int length of the item block, followed by
     * the block itself.
     */
    private static byte[] withItemBlock(byte[] items) {
        return ByteBuffer.allocate(10 + items.length).putShort((short) 6).putShort((short) 3).putShort((short) 0)
                .putInt(items.length).put(items).array();
    }

    @Test
    public void truncatedAndOversizedItemsAreRefused() {
        try {
            // A 10-byte block is too short to hold even one item header, so the read fails as
            // truncated.
            read(withItemBlock(new byte[10]));
            fail();
        } catch (IOException e) {
            assertEquals("Truncated packet item", e.getMessage());
        }
        try {
            // A 16-byte item header (a long, an int, then length 5) leaves only 4 bytes of the
            // 20-byte block, so the reader refuses the length.
            read(withItemBlock(ByteBuffer.allocate(20).putLong(1).putInt(0).putInt(5).array()));
            fail();
        } catch (IOException e) {
            assertEquals("Invalid packet item length", e.getMessage());
        }
    }
}
