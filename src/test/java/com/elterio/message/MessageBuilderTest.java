/*
 * Checks MessageBuilder's framing both ways: buildFrames splits a service code and content into a
 * MessageGroup of frames, and parseMessage, fed the frames' wire strings one at a time, joins them
 * back into the message or drops a frame whose checksum fails.
 */
package com.elterio.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elterio.ble.ObuBleConnector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The OBU message framing, as the BLE link sends a command and takes the device's frames back. */
@RunWith(RobolectricTestRunner.class)
public class MessageBuilderTest {

    private static final String CONTENT = "00A4000002100100B095000000112233445566778899AABBCC";

    /**
     * MessageBuilder and ObuBleConnector keep static state between tests, so each test clears both
     * flags, the last id and the reassembly buffer; a frame left buffered would join the next
     * test's message.
     */
    @Before
    public void oldProtocolAndNoFrameSeen() {
        ObuBleConnector.selectFlag = false;
        ObuBleConnector.busyFlag = 0;
        MessageBuilder.lastId = "";
        MessageBuilder.clearBuffer();
    }

    @Test
    public void aLongCommandIsSplitIntoFramesThatParseBackIntoTheMessage() throws Exception {
        MessageGroup group = MessageBuilder.buildFrames("C1D0", CONTENT);

        // 2 service bytes, 1 length byte and 25 content bytes: frames of 13, 13 and 2 bytes.
        assertEquals("03", group.getFrame(0).getTotal());
        // Frame indices count from 0, so the third of three frames is "02".
        assertEquals("02", group.getFrame(2).getIndex());
        Object parsed = null;
        for (int i = 0; i < 3; i++) {
            assertTrue(group.getFrame(i).verifyChecksum());
            parsed = MessageBuilder.parseMessage(group.getFrame(i).toString());
        }
        assertTrue(parsed instanceof MessageGroup);
        // The joined payload is the service code, then the length byte 19 (hex for 25), then the
        // content.
        assertEquals("C1D019" + CONTENT, ((MessageGroup) parsed).joinPayloads());
    }

    @Test
    public void aFrameWithAWrongChecksumIsDropped() throws Exception {
        MessageBean frame = MessageBuilder.buildFrames("C1D0", "0102").getFrame(0);
        String wire = frame.toString();
        // Putting 01 in place of a final 00, and 00 in place of anything else, changes the last
        // byte whatever its value.
        String broken = wire.substring(0, wire.length() - 2) + (wire.endsWith("00") ? "01" : "00");

        assertEquals(0, MessageBuilder.parseMessage(broken));
        assertTrue(MessageBuilder.parseMessage(wire) instanceof MessageBean);
    }
}
