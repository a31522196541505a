package com.drametix.sppprotocol.mcu;

import android.os.Bundle;

import com.drametix.sppprotocol.ssi.SsiCommand;
import com.drametix.sppprotocol.ssi.SsiCommandException;
import com.drametix.sppprotocol.ssi.SsiSetting;

import java.util.ArrayList;
import java.util.List;

/**
 * One MCU frame, either built from a command ID and optional data or parsed from received bytes.
 * Its layout is STX, length hi, length lo, command ID, data (n bytes), checksum hi, checksum lo,
 * ETX, which is 7 + n bytes in all.
 */
public class McuCommand {
    /**
     * MCU command id
     */
    private byte commandID;

    /**
     * Data parameter
     */
    private byte[] dataParameter = null;

    /**
     * Raw command bytes
     */
    private byte[] commandArray = null;

    /**
     * SSI settings parsed from a configuration response
     */
    private final List<SsiSetting> ssiSettings = new ArrayList<SsiSetting>();

    /**
     * Constructor - MCU command without data parameter
     */
    public McuCommand(McuCommandID commandID) {
        this.commandID = commandID.get();
        this.dataParameter = null;
        command();
    }

    /**
     * Constructor - MCU command object :-
     * Command with one byte data parameter
     *
     */
    public McuCommand(McuCommandID commandID, int status) {
        this.commandID = commandID.get();
        // Only the low 8 bits of status are kept, so 0x1FF is sent as 0xFF.
        this.dataParameter = new byte[]{(byte) status};
        command();
    }

    /**
     * Constructor - MCU command object :-
     * Command with data parameter
     *
     */
    public McuCommand(McuCommandID commandID, byte[] data) {
        this.commandID = commandID.get();
        // The caller's array is held, not copied. Later edits to it show in getDataParameter but
        // not in the already built commandArray. A null data gives the same frame as the no-data
        // constructor.
        this.dataParameter = data;
        command();
    }

    /**
     * Constructor - parses a raw MCU command array
     */
    public McuCommand(byte[] commandArray) throws McuCommandException, SsiCommandException {
        // The array is held as given. A malformed frame makes this constructor throw
        // McuCommandException.
        this.commandArray = commandArray;
        parsing();
    }

    /**
     * Get command ID byte
     */
    public byte getCommandID() {
        return this.commandID;
    }

    /**
     * Get data parameter
     */
    public byte[] getDataParameter() {
        return this.dataParameter;
    }

    /**
     * Get command array
     */
    public byte[] getCommandArray() {
        return this.commandArray;
    }

    /**
     * Get SSI settings as a bundle keyed by parameter number
     */
    public Bundle getSsiSettings(){
        // Keys are String.valueOf of the parameter number. Settings of types other than 0, 3, 4, 6
        // and 7 are left out. A repeated parameter number keeps the value put last.
        Bundle bundle = new Bundle();
        if(ssiSettings.size()>0){
            for (int i = 0; i < ssiSettings.size(); i++) {
                SsiSetting ssiSetting = ssiSettings.get(i);
                String parameter = String.valueOf(ssiSetting.getParameter());
                switch (ssiSetting.getType()){
                    case 0:
                    case 4:
                        bundle.putInt(parameter,(int)ssiSetting.getObject());
                        break;
                    case 3:
                        bundle.putString(parameter,String.valueOf(ssiSetting.getObject()));
                        break;
                    case 6:
                    case 7:
                        bundle.putByteArray(parameter,(byte[])ssiSetting.getObject());
                        break;
                }
            }
        }
        return bundle;
    }

    /**
     * Build the MCU command array from command ID and data parameter
     */
    private void command() {
        // Worked example for GET_FW with no data: the length is 0x0003, the summed bytes 00 03 21
        // total 0x24, the checksum is 0x10000 - 0x24 = 0xFFDC, and the frame is 02 00 03 21 FF DC
        // 03.
        byte[] data = this.dataParameter;
        int dataLength = (data == null) ? 0 : data.length;
        byte[] cmd = newMcuByteArray(dataLength);
        int x = 0;
        cmd[x++] = McuCommandID.STX.get(); // STX
        // The length counts command ID, data and checksum (3 + n), i.e. the frame size minus STX,
        // the two length bytes and ETX. The field holds 16 bits, so data beyond 65532 bytes would
        // not fit in it.
        int length = getMcuCommandLength(dataLength);
        cmd[x++] = (byte) (length >> 8); // length hi byte
        cmd[x++] = (byte) (length & 0xFF); // length low byte
        cmd[x++] = this.commandID; // command ID
        // data parameter
        if (data != null) {
            for (byte datum : data) {
                cmd[x++] = datum;
            }
        }
        // This sums bytes 1 to 4 + n. The last of these is the checksum hi slot, still zero here,
        // so the sum covers the same bytes checkRAW sums: length, command ID and data.
        long checksum = getCheckSum(cmd, 1, x);
        cmd[x++] = (byte) (checksum >> 8); // check sum hi byte
        cmd[x++] = (byte) (checksum & 0xFF); // check sum low byte
        cmd[x] = McuCommandID.ETX.get(); // ETX
        this.commandArray = cmd; // command array

    }

    /**
     * Decode MCU command and SSI command
     *
     */
    private void parsing() throws McuCommandException, SsiCommandException {
        byte[] cmd = this.commandArray;
        // All structural checks run before any field is read, so the index reads below can rely on
        // at least 7 bytes and a consistent length.
        checkRAW(cmd);
        this.commandID = this.commandArray[3];

        // A 7-byte frame carries no data and leaves dataParameter null rather than empty.
        if (cmd.length > 7) {

            // Command ID = 0x80,since first byte is try count
            if(this.commandID == McuCommandID.RESPOND_DATA.get()){
                //get data
                this.dataParameter = new byte[this.commandArray.length - 8];
                // The first data byte is skipped, so n data bytes yield n - 1. A single data byte
                // gives an empty array.
                System.arraycopy(this.commandArray, 5, this.dataParameter, 0, this.dataParameter.length);
            }else{
                // Other commands keep all n data bytes, starting at index 4.
                this.dataParameter = new byte[this.commandArray.length - 7];
                System.arraycopy(this.commandArray, 4, this.dataParameter, 0, this.dataParameter.length);

                if (this.commandID == McuCommandID.GET_SSI_CONFIG.get()) {
                    // A failure inside SsiCommand is only printed. ssiSettings then stays empty
                    // and parsing still succeeds.
                    try {
                        this.ssiSettings.addAll(new SsiCommand(this.dataParameter).ssiSettings);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (this.commandID == McuCommandID.GET_CONFIG.get()) {

                    // the first block holds scanner settings and is skipped
                    boolean scanner_settings = true;
                    int current_pos = 0;
                    // Data is a run of blocks, each a length byte L followed by L + 1 more bytes,
                    // so L + 2 bytes in all. For example, 03 followed by four bytes is one 5-byte
                    // block. Every block is at least 2 bytes, so the loop always advances.
                    while (current_pos < this.dataParameter.length) {
                        int current_setting_length = (this.dataParameter[current_pos] & 0xFF) + 2;
                        // A block running past the end of the data fails the whole parse.
                        if (current_setting_length > this.dataParameter.length - current_pos)
                            throw new McuCommandException(McuError.NOT_CORRECT_LENGTH);
                        final byte[] current_setting = new byte[current_setting_length];
                        System.arraycopy(this.dataParameter, current_pos, current_setting, 0, current_setting_length);
                        if (scanner_settings) {
                            scanner_settings = false;
                        } else {
                            // The block is passed whole, including its length byte. Exceptions
                            // here propagate, unlike in the GET_SSI_CONFIG branch.
                            SsiCommand ssiCommand = new SsiCommand(current_setting);
                            this.ssiSettings.addAll(ssiCommand.ssiSettings);
                        }
                        current_pos += current_setting_length;
                    }
                }
            }

        } else {
            this.dataParameter = null;
        }
    }

    /**
     * MCU command check
     */
    public void checkRAW(byte[] respondArray) throws McuCommandException {
        // Checks stop at the first failure, in this order: null, size under 7, declared length not
        // equal to size - 4, STX, ETX, checksum. A truncated frame therefore reports
        // NOT_CORRECT_LENGTH even if its prefix is also wrong.
        if (respondArray == null)
            throw new McuCommandException(McuError.NO_INPUT_COMMAND);
        int respondArrayLength = respondArray.length;
        // minimum respond should be
        // STX(1)+LENGTH(2)+CMD(1)+CHECKSUM(2)+ETX(1)=7 bytes
        if (respondArrayLength < 7)
            throw new McuCommandException(McuError.NOT_CORRECT_LENGTH);
        // compare command length
        // 1.length hibyte+length lowbyte=command length(2)
        // 2.command id(1)+program data(n)
        // 3.check sum hibyte+check sum lowbyte=check sum(2)
        if (getMcuCommandLength(respondArray) != respondArrayLength - 4)
            throw new McuCommandException(McuError.NOT_CORRECT_LENGTH);
        // check first byte, should be STX;
        if (respondArray[0] != McuCommandID.STX.get())
            throw new McuCommandException(McuError.NOT_CORRECT_PREFIX);
        // check last byte, should be ETX;
        if (respondArray[respondArrayLength - 1] != McuCommandID.ETX.get())
            throw new McuCommandException(McuError.NOT_CORRECT_SUFFIX);
        // check check sum;
        long checksum = getCheckSum(respondArray, 1, respondArrayLength - 4);

        // The checksum is recomputed over bytes 1 to size - 4 (length, command ID and data). Its
        // hi and lo bytes are compared separately with the received ones.
        if ((byte) (checksum >> 8) != respondArray[respondArrayLength - 3]
                || (byte) (checksum & 0xFF) != respondArray[respondArrayLength - 2])
            throw new McuCommandException(McuError.CHECKSUM_ERROR);

    }

    /**
     * Creates a byte[] sized for a command with the given data length
     */
    private byte[] newMcuByteArray(int dataLength) {
        // STX, two length bytes, command ID, two checksum bytes and ETX make 7 fixed bytes, plus
        // the data.
        return new byte[1 + 3 + 2 + dataLength + 1];
    }

    /**
     * Get MCU command length get the length of the command. The length
     * calculation is End of MCU command - 4. After the received command the
     * then need to be check if the length is correct as well.
     *
     */
    private int getMcuCommandLength(int dataLength) {
        return 3 + dataLength;
    }

    /**
     * Check MCU command length get the length of the command. The length
     * calculation is End of MCU command - 4. After the received command the
     * then need to be check if the length is correct as well. and check MCU due
     * to MCU always used positive byte for transmit
     *
     */
    private int getMcuCommandLength(byte[] byteArray) {
        // Length bytes are read unsigned, so 0x01 0x80 gives 384 rather than a negative value.
        return toPositiveByte(byteArray[1]) * 256 + toPositiveByte(byteArray[2]);
    }

    /**
     * Change byte to positive byte
     */
    private int toPositiveByte(int digit) {
        // For byte input this equals digit & 0xFF, so -1 becomes 255.
        return ((digit < 0) ? (256 + digit) : digit);
    }

    /**
     * Check sum get the word check sum.
     *
     */
    private long getCheckSum(byte[] data, int start, int count) {
        long sum = 0;
        for (int x = start; x < start + count; x++) {
            sum += (data[x] & 0xFF);
        }
        // This is the 16-bit two's complement of the sum, so sum + checksum is 0 modulo 0x10000.
        // If the sum's low 16 bits are zero the result is 0x10000, and the callers' byte casts
        // turn it into 00 00.
        return 0x10000L - (sum & 0xFFFFL);
    }

}
