/*
 * Builds and parses SSI frames: a header of length, opcode, message source and status bytes,
 * optional data, then a two-byte checksum. The sending constructors store their fields and call
 * command(), which lays the bytes out into byteArray. The byte[] constructor stores the frame and
 * calls parsing(), which validates it with checkSSI and then splits out the header and data. In
 * PARAM_SEND frames a beep byte comes before the data. When parsing, that data is decoded into
 * ssiSettings by analyzeAllParam, which calls analyzeParam once per setting and recurses for the
 * 0xF3, 0xF4, 0xF6 and 0xF7 prefixes.
 */
package com.drametix.sppprotocol.ssi;

import java.util.ArrayList;

/**
 * <br><b>註解</b>
 * <li>
 *      4byte Header=1byte Length(不含本身與checksum長) + 1byte opcode + 1byte Msg Source + 1byte Packet Status
 * 		+nbyte data
 * <li>2byte Checsum=(0xFFFF-(本身+opcode+Msg Source+Packet Status+data section))+1
 */
public class SsiCommand
{
    /**
     * Holds the opcode as a sign-extended byte, so PARAM_SEND (0xC6) is stored as -58 whether the
     * frame is built or parsed, which keeps comparisons with SsiOpcode.get() consistent.
     */
    public int commandOpcode;
    public int msgSource;
    public int packetStatus;
    public byte[] dataParameter;
    /**
     * The full frame including checksum: either the one built by command() or the array passed to
     * the parsing constructor.
     */
    public byte[] byteArray = null;
    /**
     * Filled only when a parsed PARAM_SEND frame carries at least one data byte; otherwise left
     * null.
     */
    public ArrayList<SsiSetting> ssiSettings;
    /**
     * Written at index 4 of a built PARAM_SEND frame that has data; replaced by the received byte
     * when parsing.
     */
    private byte beep = (byte) 0xFF;// 必須=-1

    /**
     * Command without data parameter
     *
     * @param commandOpcode - enum
     */
    public SsiCommand(SsiOpcode commandOpcode)
    {
        this.commandOpcode = commandOpcode.get();
        this.msgSource = SsiMsgSrc.HOST.get();
        this.packetStatus = SsiStatus.PACKET_TEMPORARY_TOTAL.get();
        this.dataParameter = null;
        // With PARAM_REQUEST this yields 04 C7 04 00 FF 31: the length 4, three header bytes,
        // status 0, then the checksum of those four bytes.
        command();
    }

    /**
     * Command with data parameter
     *
     * @param commandOpcode   - enum
     * @param packetStatus    - enum
     * @param dataParameterVal - byte[]
     */
    public SsiCommand(SsiOpcode commandOpcode, SsiStatus packetStatus, byte[] dataParameterVal)
    {
        this.commandOpcode = commandOpcode.get();
        this.msgSource = SsiMsgSrc.HOST.get();
        this.packetStatus = packetStatus.get();
        this.dataParameter = dataParameterVal;
        command();
    }

    /**
     * Command with data parameter and a custom message source
     *
     * @param commandOpcode   - enum
     * @param msgSource       - enum
     * @param packetStatus    - enum
     * @param dataParameterVal - byte[]
     */
    public SsiCommand(SsiOpcode commandOpcode, SsiMsgSrc msgSource, SsiStatus packetStatus, byte[] dataParameterVal)
    {
        this.commandOpcode = commandOpcode.get();
        this.msgSource = msgSource.get();
        this.packetStatus = packetStatus.get();
        this.dataParameter = dataParameterVal;
        command();
    }

    /**
     * Response bytes array and parse to this class. Auto checksum.
     *
     * @param commandArray - byte[]
     */
    public SsiCommand(byte[] commandArray) throws SsiCommandException
    {
        // The array is kept as given rather than copied; if it is malformed, parsing() throws
        // before any other field is set.
        this.byteArray = commandArray;
        parsing();
    }

    private void command()
    {
        // For PARAM_SEND the count includes the beep byte, so both the length byte and the array
        // size allow for it.
        int dataLength = dataParameter == null ? 0 : dataParameter.length;
        if (commandOpcode == SsiOpcode.PARAM_SEND.get())
            dataLength++;
        byte[] cmd = newSsiByteArray(dataLength);

        int x = 0;
        // Covers header and data but not the checksum, e.g. 3 data bytes give 7 in a 9-byte array;
        // only the low 8 bits are stored.
        int length = getSsiCommandLength(dataLength);
        cmd[x++] = (byte) (length & 0xFF);// length
        cmd[x++] = (byte) commandOpcode;// opcode
        cmd[x++] = (byte) msgSource;// source
        cmd[x++] = (byte) packetStatus;// status

        if (dataParameter != null)
        {
            if (commandOpcode == SsiOpcode.PARAM_SEND.get())
                cmd[x++] = beep;

            for (byte datum : dataParameter)
            {
                cmd[x++] = datum;
            }// for
        }   // if

        // Sums every byte written so far, header and data, and stores the result high byte first.
        long checksum = getCheckSum(cmd, 0, x);
        cmd[x++] = (byte) (checksum >> 8);
        cmd[x] = (byte) (checksum & 0xFF);
        byteArray = cmd;
    }

    private void parsing() throws SsiCommandException
    {
        byte[] command = byteArray;
        checkSSI(command);
        // Header bytes are read as signed values, the same form the constructors store.
        commandOpcode = byteArray[1];
        msgSource = byteArray[2];
        packetStatus = byteArray[3];
        // A 6-byte frame is header plus checksum only, so it carries no data.
        if (command.length > 6)
        {
            if (commandOpcode == SsiOpcode.PARAM_SEND.get())
            {
                // Data starts after the beep byte, so its size is the length minus 7 (4 header, 1
                // beep, 2 checksum); a 7-byte frame gives an empty array and no settings.
                beep = byteArray[4];// [4] beep

                // Data parameter
                dataParameter = new byte[byteArray.length - 7];
                System.arraycopy(byteArray, 5, dataParameter, 0, dataParameter.length);
                // 解析setting
                analyzeAllParam(dataParameter);
            }
            else
            {
                // Everything between the header and the checksum, i.e. the length minus 6.
                dataParameter = new byte[byteArray.length - 6];
                System.arraycopy(byteArray, 4, dataParameter, 0, dataParameter.length);
            }
        }
        else
            dataParameter = null;
    }

    /**
     * 解析setting類型：
     * <li>0xF0、0xF1、0xF2：後1byte為參數號(256/512/768+byte)，再1byte為值
     * <li>0xF8：後2byte為參數號(byte*256+byte)，再1byte為值
     * <li>其他：本身為參數號，後1byte為值
     * <li>0xF3：長度1byte，後續n byte為ASCII字串
     * <li>0xF4：2byte為值(byte*256+byte)
     * <li>0xF6：長度1byte，後續n byte為值
     * <li>0xF7：長度1byte+略過2byte，後續n byte為值
     *
     * @param parameters 需要解析的引數byte陣列
     */
    private void analyzeAllParam(byte[] parameters) throws SsiCommandException
    {
        // Settings are consumed from the front: each analyzeParam call returns the bytes it used,
        // and the rest is copied into a new array. E.g. 05 01 F0 20 03 gives parameter 5 = 1 (2
        // bytes), then parameter 288 = 3 (3 bytes), leaving 0.
        if (parameters == null) return;
        if (parameters.length < 1) return;
        ssiSettings = new ArrayList<>();
        byte[] param = parameters;
        int alreadyAnalyze;
        // One byte cannot hold both a number and a value, so the loop stops with one or zero bytes
        // left and a lone trailing byte is not read.
        while (param.length > 1)// to analyze all settings
        {
            alreadyAnalyze = analyzeParam(0, param);
            int remainingLength = param.length - alreadyAnalyze;
            if (remainingLength == 0) break;// 0表示當動作解析完成後直接跳出，0以下是拋出exception
            // On truncated input analyzeParam returns one more than the array length, which makes
            // the remainder -1 and raises ANALYZE_PARAM_GOT_ERROR.
            if (remainingLength <= 0)
                throw new SsiCommandException(SsiError.ANALYZE_PARAM_GOT_ERROR);
            param = removeHead(alreadyAnalyze, param);// 去掉頭
        }// while

    }

    /**
     * @param newArrayBegin 留下array newArrayBegin開始到最後
     * @param array        原始array
     * @return 新的array
     */
    private byte[] removeHead(int newArrayBegin, byte[] array)
    {
        // A newArrayBegin equal to the array length yields an empty array.
        byte[] param = new byte[array.length - newArrayBegin];
        System.arraycopy(array, newArrayBegin, param, 0, param.length);
        return param;
    }

    /**
     * @param type      Way for parsing parameters value. Ex: byte=0, ASCII=3, int=4, byte[]=6/7
     * @param remaining Parameters
     * @return 這個引數所移動的陣列數量=.Length
     */
    private int analyzeParam(int type, byte[] remaining)
    {
        // Reads one parameter number from the front, then its value in the form chosen by type,
        // adds an SsiSetting and returns the bytes consumed. Each prefix byte consumes itself and
        // recurses on the rest with its type, so the result is 1 plus the inner count.
        int index = 0;
        int param;
        boolean getValueFlag = false;
        // Because it exceeds the array length, the caller sees a negative remainder. An inner
        // overrun on L-1 bytes returns L, and 1 + L is again this call's overrun, so it propagates
        // unchanged.
        int overrun = remaining.length + 1;
        if (!hasBytes(remaining, index, 1)) return overrun;
        // The switch compares signed bytes, which is why each 0xFx label is cast to byte.
        switch (param = remaining[index++])
        {
            case (byte) 0xF1:// -15
                if (!hasBytes(remaining, index, 1)) return overrun;
                // 0xF1 selects parameters 512 to 767, e.g. F1 05 is parameter 517.
                param = 512 + toPositiveByte(remaining[index++]);// 轉正整數
                getValueFlag = true;
                break;

            case (byte) 0xF0:// -16
                if (!hasBytes(remaining, index, 1)) return overrun;
                param = 256 + toPositiveByte(remaining[index++]);// 轉正整數
                getValueFlag = true;
                break;

            case (byte) 0xF8:// -8
                if (!hasBytes(remaining, index, 2)) return overrun;
                // Big-endian 16-bit number, e.g. F8 01 2C is parameter 300.
                param = toPositiveByte(remaining[index++]) * 256 + toPositiveByte(remaining[index++]);// 轉正整數
                getValueFlag = true;
                break;
            case (byte) 0xF2:// -14
                if (!hasBytes(remaining, index, 1)) return overrun;
                param = 768 + toPositiveByte(remaining[index++]);// 轉正整數
                getValueFlag = true;
                break;
            case (byte) 0xF3:// -13
                // The recursive call records the setting itself; getValueFlag stays false here, so
                // no second setting is added.
                index += analyzeParam(3, removeHead(1, remaining));//string
                break;
            case (byte) 0xF4:// -12
                index += analyzeParam(4, removeHead(1, remaining));//int
                break;

            case (byte) 0xF7:// -9
                index += analyzeParam(7, removeHead(1, remaining));
                break;
            case (byte) 0xF6:// -10
                index += analyzeParam(6, removeHead(1, remaining));//byte[]
                break;

            default:
                // Any other byte is itself the parameter number, mapped to 0..255.
                param = toPositiveByte(param);
                getValueFlag = true;
                break;
        }// switch

        if (getValueFlag)
        {
            Object value = null;
            // Type 3 yields a String, type 4 an Integer, types 6 and 7 a byte[], and any other
            // type a single unsigned Integer.
            switch (type)
            {
                case 3:// ASCII
                    {
                        if (!hasBytes(remaining, index, 1)) return overrun;
                        int length = toPositiveByte(remaining[index++]);
                        if (!hasBytes(remaining, index, length)) return overrun;

                        byte[] tempArray = new byte[length];
                        System.arraycopy(remaining, index, tempArray, 0, length);
                        // Decoded with the platform default charset.
                        value = new String(tempArray);
                        index += length;
                        break;
                    }
                case 4: // int
                    {
                        if (!hasBytes(remaining, index, 2)) return overrun;
                        int highByte = toPositiveByte(remaining[index++]);
                        int lowByte = toPositiveByte(remaining[index++]);
                        // Big-endian, e.g. 01 F4 is 500.
                        value = (highByte * 256) + lowByte;
                        break;
                    }
                case 6:// byte[]
                case 7:// byte[]
                    {
                        if (!hasBytes(remaining, index, 1)) return overrun;
                        int length = toPositiveByte(remaining[index++]);// 轉正整數
                        byte[] tempArray = new byte[length];
                        // The two skipped bytes are not stored; the bounds check after the skip
                        // covers them.
                        if (type == 7)// 略過2byte
                            index += 2;
                        if (!hasBytes(remaining, index, length)) return overrun;
                        System.arraycopy(remaining, index, tempArray, 0, length);
                        value = tempArray;
                        index += length;
                        break;
                    }
                default: //byte
                    {
                        if (!hasBytes(remaining, index, 1)) return overrun;
                        value = toPositiveByte(remaining[index++]);
                        break;
                    }
            }// switch
            ssiSettings.add(new SsiSetting(param, value, type));
        }// if

        return index;
    }// analyzeParam

    /**
     * Check respond bytes array is correct or not.
     */
    public void checkSSI(byte[] respondArray) throws SsiCommandException
    {
        // Rejects, in this order: null, fewer than 6 bytes, a length byte not equal to the array
        // length minus 2, and a checksum mismatch over all bytes but the last two.
        if (respondArray == null) throw new SsiCommandException(SsiError.NO_INPUT_COMMAND);
        int length = respondArray.length;
        if (length < 6) throw new SsiCommandException(SsiError.NOT_CORRECT_LENGTH);
        int dataLength = toPositiveByte(respondArray[0]);
        if (dataLength != length - 2) throw new SsiCommandException(SsiError.NOT_CORRECT_LENGTH);
        long checksum = getCheckSum(respondArray, 0, length - 2);
        // Compares the high byte, then the low byte, the same order in which command() writes
        // them.
        if (((byte) (checksum >> 8)) != respondArray[length - 2] || ((byte) (checksum & 0xff) != respondArray[length - 1]))
            throw new SsiCommandException(SsiError.CHECKSUM_ERROR);
    }//checkSSI

    private byte[] newSsiByteArray(int dataLength)
    {
        // 4byte Header(包含本身)+nbyte data+ 2byte Checsum
        return new byte[4 + dataLength + 2];
    }

    private int getSsiCommandLength(int dataLength)
    {
        // 4byte Header(不包含本身)
        return 4 + dataLength;
    }

    /**
     * Two's complement of the 16-bit sum of unsigned bytes, e.g. a sum of 207 gives 0xFF31. A sum
     * whose low 16 bits are zero gives 0x10000, which is stored as 00 00.
     */
    private long getCheckSum(byte[] data, int start, int count)
    {
        long sum = 0;
        for (int x = start; x < start + count; x++)
        {
            sum += (data[x] & 0xFF);
        }// for

        return 0x10000 - (sum & 0xFFFF);
    }//getCheckSum

    private int toPositiveByte(int digit)
    {
        // Maps signed bytes -128..-1 to 128..255, e.g. -16 becomes 240; non-negative input passes
        // through.
        return digit < 0 ? digit + 256 : digit;
    }//toPositiveByte

    private boolean hasBytes(byte[] array, int index, int count)
    {
        // Bounds check that lets callers return the overrun value instead of hitting an index
        // exception.
        return index >= 0 && count >= 0 && index + count <= array.length;
    }//hasBytes
}
