package com.drametix.sppprotocol.ssi;

import static com.drametix.sppprotocol.Example.bytes;
import static com.drametix.sppprotocol.Example.hex;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class SsiCommandTest {

    @Test
    public void buildsPackets() {
        assertEquals("04 C5 04 00 FF 33", hex(new SsiCommand(SsiOpcode.AIM_ON).byteArray));
        // PARAM_SEND puts the beep byte before its data and counts it
        assertEquals("07 C6 04 08 FF 8A 00 FD 9E",
                hex(new SsiCommand(SsiOpcode.PARAM_SEND, SsiStatus.PACKET_PERMANENT_TOTAL, bytes("8A 00")).byteArray));
        assertEquals("05 D0 00 00 01 FF 2A",
                hex(new SsiCommand(SsiOpcode.CMD_ACK, SsiMsgSrc.DECODER, SsiStatus.PACKET_TEMPORARY_TOTAL, bytes("01")).byteArray));
    }

    @Test
    public void parsesPackets() throws Exception {
        SsiCommand ack = new SsiCommand(bytes("05 D0 00 00 01 FF 2A"));
        assertEquals(SsiOpcode.CMD_ACK.get(), ack.commandOpcode);
        assertEquals(SsiMsgSrc.DECODER.get(), ack.msgSource);
        assertEquals(SsiStatus.PACKET_TEMPORARY_TOTAL.get(), ack.packetStatus);
        assertEquals("01", hex(ack.dataParameter));
        assertNull(new SsiCommand(bytes("04 C5 04 00 FF 33")).dataParameter);

        SsiCommand params = new SsiCommand(bytes("1C C6 00 00 FF 38 01 F0 00 01 F8 04 D0 07 F6 9C 02 AA BB F7 F1 99 03 00 00 01 02 03 F5 9F"));
        assertEquals(SsiOpcode.PARAM_SEND.get(), params.commandOpcode);
        assertEquals("38 01 F0 00 01 F8 04 D0 07 F6 9C 02 AA BB F7 F1 99 03 00 00 01 02 03", hex(params.dataParameter));
        assertEquals("56/0=1, 256/0=1, 1232/0=7, 156/6=AA BB, 665/7=01 02 03", settings(params));

        byte[] more = new SsiCommand(SsiOpcode.PARAM_SEND, SsiStatus.PACKET_TEMPORARY_TOTAL,
                bytes("F2 0A 03 F3 68 02 41 42 F4 F1 37 01 F4")).byteArray;
        assertEquals("778/0=3, 104/3=AB, 567/4=500", settings(new SsiCommand(more)));
    }

    @Test
    public void rejectsBadPackets() {
        assertSsiError(SsiError.NO_INPUT_COMMAND, null);
        assertSsiError(SsiError.NOT_CORRECT_LENGTH, bytes("04 C5 04 00 FF"));
        assertSsiError(SsiError.NOT_CORRECT_LENGTH, bytes("05 C5 04 00 FF 33"));
        assertSsiError(SsiError.CHECKSUM_ERROR, bytes("04 C5 04 00 FF 34"));
        // byte array setting of 5 bytes with only one left
        assertSsiError(SsiError.ANALYZE_PARAM_GOT_ERROR,
                new SsiCommand(SsiOpcode.PARAM_SEND, SsiStatus.PACKET_TEMPORARY_TOTAL, bytes("38 01 F6 9C 05 AA")).byteArray);
    }

    private static String settings(SsiCommand command) {
        StringBuilder sb = new StringBuilder();
        for (SsiSetting s : command.ssiSettings) {
            Object value = s.getObject();
            sb.append(sb.length() > 0 ? ", " : "").append(s.getParameter()).append('/').append(s.getType()).append('=')
                    .append(value instanceof byte[] ? hex((byte[]) value) : value);
        }
        return sb.toString();
    }

    private static void assertSsiError(SsiError error, byte[] packet) {
        assertEquals(error.name(), assertThrows(SsiCommandException.class, () -> new SsiCommand(packet)).getMessage());
    }
}
