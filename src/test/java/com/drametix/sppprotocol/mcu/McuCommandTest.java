package com.drametix.sppprotocol.mcu;

import static com.drametix.sppprotocol.Example.bytes;
import static com.drametix.sppprotocol.Example.hex;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.os.Bundle;

import com.drametix.sppprotocol.ssi.SsiCommand;
import com.drametix.sppprotocol.ssi.SsiMsgSrc;
import com.drametix.sppprotocol.ssi.SsiOpcode;
import com.drametix.sppprotocol.ssi.SsiStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class McuCommandTest {

    /** PARAM_SEND from the decoder: 56=1, 256=1, 1232=7, 156=[AA BB], 665=[01 02 03] */
    private static final String PARAM_PACKET = "1C C6 00 00 FF 38 01 F0 00 01 F8 04 D0 07 F6 9C 02 AA BB F7 F1 99 03 00 00 01 02 03 F5 9F";

    @Test
    public void buildsRequestFrames() {
        assertEquals("02 00 03 82 FF 7B 03", hex(new McuCommand(McuCommandID.GET_BATTERY).getCommandArray()));
        assertEquals("02 00 04 91 01 FF 6A 03", hex(new McuCommand(McuCommandID.SET_TRIGGER, 1).getCommandArray()));
        assertEquals("02 00 0C 95 07 C6 04 00 FF 8A 00 FD A6 FB 62 03",
                hex(new McuCommand(McuCommandID.SET_SSI_CONFIG, bytes("07 C6 04 00 FF 8A 00 FD A6")).getCommandArray()));
    }

    @Test
    public void parsesReplyFrames() throws Exception {
        McuCommand respond = new McuCommand(bytes("02 00 06 80 01 41 42 FE F6 03"));
        assertEquals(McuCommandID.RESPOND_DATA, McuCommandID.fromValue(respond.getCommandID()));
        assertEquals("41 42", hex(respond.getDataParameter())); // try count dropped

        McuCommand battery = new McuCommand(bytes("02 00 04 82 64 FF 16 03"));
        assertEquals(McuCommandID.GET_BATTERY, McuCommandID.fromValue(battery.getCommandID()));
        assertEquals("64", hex(battery.getDataParameter()));

        assertNull(new McuCommand(bytes("02 00 03 82 FF 7B 03")).getDataParameter());
    }

    @Test
    public void rejectsBadFrames() {
        assertMcuError(McuError.NO_INPUT_COMMAND, null);
        assertMcuError(McuError.NOT_CORRECT_LENGTH, bytes("02 00 03 82 FF 7B"));
        assertMcuError(McuError.NOT_CORRECT_LENGTH, bytes("02 00 04 82 FF 7B 03"));
        assertMcuError(McuError.NOT_CORRECT_PREFIX, bytes("01 00 03 82 FF 7B 03"));
        assertMcuError(McuError.NOT_CORRECT_SUFFIX, bytes("02 00 03 82 FF 7B 04"));
        assertMcuError(McuError.CHECKSUM_ERROR, bytes("02 00 03 82 FF 7C 03"));
        assertThrows(IllegalArgumentException.class, () -> McuCommandID.fromValue((byte) 0x00));
    }

    @Test
    public void readsGetConfigSettings() throws Exception {
        byte[] strings = new SsiCommand(SsiOpcode.PARAM_SEND, SsiMsgSrc.DECODER, SsiStatus.PACKET_TEMPORARY_TOTAL,
                bytes("F3 68 02 41 42 F4 F1 37 01 F4")).byteArray;
        // the first block (scanner settings) is no SSI packet and must be skipped
        byte[] data = bytes("02 11 22 33 " + PARAM_PACKET + " " + hex(strings));
        byte[] frame = new McuCommand(McuCommandID.GET_CONFIG, data).getCommandArray();
        Bundle settings = new McuCommand(frame).getSsiSettings();

        assertEquals(7, settings.size());
        assertParamPacketSettings(settings);
        assertEquals("AB", settings.getString("104"));
        assertEquals(500, settings.getInt("567"));

        McuCommand tooLong = new McuCommand(McuCommandID.GET_CONFIG, bytes("05 00 00"));
        assertMcuError(McuError.NOT_CORRECT_LENGTH, tooLong.getCommandArray());
    }

    @Test
    public void readsGetSsiConfigSettings() throws Exception {
        Bundle settings = new McuCommand(bytes("02 00 21 94 " + PARAM_PACKET + " F3 56 03")).getSsiSettings();

        assertEquals(5, settings.size());
        assertParamPacketSettings(settings);
    }

    private static void assertParamPacketSettings(Bundle settings) {
        assertEquals(1, settings.getInt("56"));
        assertEquals(1, settings.getInt("256"));
        assertEquals(7, settings.getInt("1232"));
        assertArrayEquals(bytes("AA BB"), settings.getByteArray("156"));
        assertArrayEquals(bytes("01 02 03"), settings.getByteArray("665"));
    }

    private static void assertMcuError(McuError error, byte[] frame) {
        assertEquals(error.name(), assertThrows(McuCommandException.class, () -> new McuCommand(frame)).getMessage());
    }
}
