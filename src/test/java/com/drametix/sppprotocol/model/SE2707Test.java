package com.drametix.sppprotocol.model;

import static com.drametix.sppprotocol.Example.hex;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class SE2707Test {

    @Test
    public void encodesParameterByHighByte() {
        assertEquals("8A", hex(SE2707.Trigger_Mode.getBytes()));
        assertEquals("F0 00", hex(SE2707.Decode_Event.getBytes()));
        assertEquals("F1 9C", hex(SE2707.Aim_Brightness.getBytes()));
        assertEquals("F2 22", hex(SE2707.Lock_Parameter_Scanning.getBytes()));
        assertEquals("F8 04 D0", hex(SE2707.Analog_Gain.getBytes()));
        assertEquals("F4 F1 37", hex(SE2707.Exposure_Time.getBytes()));
    }

    @Test
    public void findsParameterByValue() {
        assertEquals(SE2707.Trigger_Mode, SE2707.fromValue(138));
        assertThrows(IllegalArgumentException.class, () -> SE2707.fromValue(0x9999));
    }
}
