/*
 * Maps named scanner parameters to their parameter numbers and turns each number into the byte
 * sequence used to address it. Each constant holds one number; fromValue goes from a number back
 * to the constant, and getBytes encodes the constant for sending. The encoding depends only on the
 * number's high byte, with one constant given an extra lead byte. Numbers are written in either
 * decimal or hex, so compare values rather than how they look.
 */
package com.drametix.sppprotocol.model;

import java.util.ArrayList;
import java.util.List;

public enum SE2707 {
    Parameter_Bar_Code_Scanning(0xEC),
    Lock_Parameter_Scanning(802),
    Unlock_Parameter_Scanning(803),
    User_Parameter_Pass_Through(625),
    Validate_Concatenated_Parameter_Bar_Codes(692),
    Beep_After_Good_Decode(56),
    Beeper_Value(140),
    Beeper_Tone(145),
    Beeper_Duration(628),
    Suppress_Power_Up_Beeps(721),
    LED_on_Good_Decode(744),
    Direct_Decode_Indicator(859),
    Low_Power_Mode(128),
    Time_Delay_to_Low_Power_Mode(146),
    Trigger_Mode(138),
    Picklist_Mode(402),
    Continuous_Bar_Code_Read(649),
    Unique_Bar_Code_Reporting(0x2D3),
    Mirrored_Image(624),
    Decode_Session_Timeout(0x88),
    Timeout_Between_Decodes_Same_Symbol(0x89),
    Timeout_Between_Decodes_Different_Symbols(0x90),
    Mobile_Phone_Display_Mode(716),
    PDF_Prioritization(719),
    PDF_Prioritization_Timeout(720),
    Low_Light_Scene_Detection(0x032A),
    Transmit_Code_ID_Character(45),
    Prefix(0x69),
    Suffix1(0x68),
    Suffix2(0x6A),
    Scan_Data_Transmission_Format(0xEB),
    FN1_Substitution_Values(109),
    Transmit_No_Read_Message(94),
    Aim_Brightness(668),
    Illumination_Brightness(669),
    Decoding_Autoexposure(0x0129),
    Decoding_Illumination(0x012A),
    Decode_Aiming_Pattern(0x0132),
    Image_Capture_Illumination(0x0169),
    Image_Capture_Autoexposure(0x0168),
    Exposure_Time(0x0237),
    Analog_Gain(0x04D0),
    Snapshot_Mode_Timeout(0x0143),
    Snapshot_Aiming_Pattern(0x012C),
    Image_Size(0x012E),
    Image_Brightness(0x0186),
    Image_File_Format_Selection(0x0130),
    Image_Rotation(0x0299),
    Decode_Event(0x0100),
    Boot_Up_Event(0x0102),
    Parameter_Event(0x0103),
    UPC_A(0x01),
    UPC_E(0x02),
    UPC_E1(0x0C),
    EAN_8_JAN_8(0x04),
    EAN_13_JAN_13(0x03),
    Bookland_EAN(0x53),
    Bookland_ISBN_Format(0x0240),
    ISSN_EAN(0x0269),
    Decode_UPC_EAN_JAN_Supplementals(0x10),
    User_Programmable_Supplementals1(0x0243),
    User_Programmable_Supplementals2(0x0244),
    Decode_UPC_EAN_Supplemental_Redundancy(0x50),
    Decode_UPC_EAN_Supplemental_AIM_ID_Format(0x02A0),
    Transmit_UPC_A_Check_Digit(0x28),
    Transmit_UPC_E_Check_Digit(0x29),
    Transmit_UPC_E1_Check_Digit(0x2A),
    UPC_A_Preamble(0x22),
    UPC_E_Preamble(0x23),
    UPC_E1_Preamble(0x24),
    Convert_UPC_E_to_A(0x25),
    Convert_UPC_E1_to_A(0x26),
    EAN_8_JAN_8_Extend(0x27),
    UCC_Coupon_Extended_Code(0x55),
    Coupon_Report(730),
    UPC_Reduced_Quiet_Zone(0x0509),
    Code128(0x08),
    Code128_Set_Length1(0xD1),
    Code128_Set_Length2(0xD2),
    GS1_128(0x0E),
    ISBT_128(0x54),
    ISBT_Concatenation(0x0241),
    Check_ISBT_Table(0x0242),
    ISBT_Concatenation_Redundancy(0xDF),
    Ignore_Code128(0x04E6),
    Code128_Security_Level(0x02EF),
    Code128_Reduced_Quiet_Zone(0x04B8),
    Code39(0x00),
    Trioptic_Code39(0x0D),
    Convert_Code39_to_Code32(0x56),
    Code32_Prefix(0xE7),
    Code39_Set_Length1(0x12),
    Code39_Set_Length2(0x13),
    Code39_Check_Digit_Verification(0x30),
    Transmit_Code39_Check_Digit(0x2B),
    Code39_Full_ASCII_Conversion(0x11),
    Code39_Security_Level(0x02EE),
    Code39_Reduced_Quiet_Zone(0x04B9),
    Code93(0x09),
    Code93_Set_Length1(0x1A),
    Code93_Set_Length2(0x1B),
    Code11(0x0A),
    Code11_Set_Length1(0x1C),
    Code11_Set_Length2(0x1D),
    Code11_Check_Digit_Verfication(0x34),
    Transmit_Code11_Check_Digit(0x2F),
    Interleaved_2_of_5(0x06),
    Interleaved_2_of_5_Set_Length1(0x16),
    Interleaved_2_of_5_Set_Length2(0x17),
    Interleaved_2_of_5_Check_Digit_Verification(0x31),
    Transmit_Interleaved_2_of_5_Check_Digit(0x2C),
    Convert_Interleaved_2_of_5_to_EAN_13(0x52),
    Interleaved_2_of_5_Security_Level(0x0461),
    Interleaved_2_of_5_Reduced_Quiet_Zone(0x04BA),
    Discrete_2_of_5(0x05),
    Discrete_2_of_5_Set_Length1(0x14),
    Discrete_2_of_5_Set_Length2(0x15),
    Codabar(0x07),
    Codabar_Set_Length1(0x18),
    Codabar_Set_Length2(0x19),
    CLSI_Editing(0x36),
    NOTIS_Editing(0x37),
    Codabar_Upper_Or_Lower_Case_Start_Stop_Characters_Detection(0x0357),
    MSI(0x0B),
    MSI_Set_Length1(0x1E),
    MSI_Set_Length2(0x1F),
    MSI_Check_Digits(0x32),
    Transmit_MSI_Check_Digit(0x2E),
    MSI_Check_Digit_Algorithm(0x33),
    MSI_Reduced_Quiet_Zone(0x0570),
    Chinese_2_of_5(0x0198),
    Matrix_2_of_5(0x026A),
    Matrix_2_of_5_Set_Length1(0x026B),
    Matrix_2_of_5_Set_Length2(0x026C),
    Matrix_2_of_5_Check_Digit(0x026E),
    Transmit_Matrix_2_of_5_Check_Digit(0x026F),
    Inverse_1D(0x024A),
    GS1_DataBar_14(0x0152),
    GS1_DataBar_Limited(0x0153),
    GS1_DataBar_Expanded(0x0154),
    Convert_GS1_DataBar_To_UPC_EAN_JAN(0x018D),
    GS1_DataBar_Security_Level(0x06AA),
    GS1_DataBar_Limited_Margin_Check(0x02D8),
    GS1_DataBar_Expanded_Security_Level(0x06AB),
    Redundancy_Level(0x4E),
    Security_Level(0x4D),
    OneD_Quiet_Zone_Level(0x0508),
    Intercharacter_Gap_Size(0x017D),
    Composite_CC_C(0x0155),
    Composite_CC_A_B(0x0156),
    Composite_TLC_39(0x0173),
    Composite_Inverse(0x0459),
    UPC_Composite_Mode(0x0158),
    Composite_Beep_Mode(0x018E),
    GS1_128_Emulation_Mode_For_UCC_EAN_Composite_Codes(0x01AB),
    PDF417(0x0F),
    MicroPDF417(0xE3),
    Code128_Emulation(0x7B),
    Data_Matrix(0x0124),
    Data_Matrix_Inverse(0x024C),
    Decode_Data_Matrix_Mirror_Images(0x0219),
    Maxicode(0x0126),
    QR_Code(0x0125),
    MicroQR(0x023D),
    Aztec(0x023E),
    Aztec_Inverse(0x024D),
    Han_Xin(0x048F),
    Han_Xin_Inverse(0x0490),
    US_Postnet(0x59),
    US_Planet(0x5A),
    Transmit_US_Postal_CheckDigit(0x5F),
    UK_Postal(0x5B),
    Transmit_UK_Postal_Check_Digit(0x60),
    Japan_Postal(0x0122),
    Australia_Post(0x0123),
    Australia_Post_Format(0x02CE),
    Netherlands_KIX_Code(0x0146),
    USPS_4CB_One_Code_Intelligent_Mail(0x0250),
    UPU_FICS_Postal(0x0263),
    Model_Number(0x0215),
    Serial_Number(0x0216);

    /**
     * Full parameter number; getBytes splits it into a high byte (parameter / 256) and a low byte
     * (parameter % 256).
     */
    private final int parameter;

    private SE2707(int parameter) {
        this.parameter = parameter;
    }

    public int getParameter() {
        return this.parameter;
    }

    /**
     * Linear scan over values(). It returns the first constant in declaration order whose number
     * matches, and throws IllegalArgumentException if none does. It takes the full number, not the
     * bytes from getBytes.
     */
    public static SE2707 fromValue(int value) throws IllegalArgumentException {
        for (SE2707 e : SE2707.values()) {
            if (e.parameter == value) {
                return e;
            }
        }
        throw new IllegalArgumentException("Unknown enum value :" + value);
    }

    /**
     * Builds the encoding in a list because its length varies from one to three bytes, then copies
     * the list into a byte array.
     */
    public byte[] getBytes() {
        // Parameters are non-negative, so / and % act like a shift and a mask; for example, 0x0237
        // = 567 gives high 2 and low 55 (0x37).
        byte high = (byte)(this.parameter /256);
        byte low = (byte)(this.parameter %256);
        List<Byte> list = new ArrayList<Byte>();
        // Only Exposure_Time gets 0xF4 ahead of its high-byte prefix. With high 2, its encoding is
        // F4 F1 37.
        if (this.parameter == Exposure_Time.getParameter()) {
            list.add((byte) 0xF4);
        }
        // prefix byte selected by the parameter's high byte
        switch (high) {
        // High byte 0 adds no prefix, so the result is the single low byte. For example,
        // Beeper_Tone 145 gives {0x91}; the cast makes the byte -111, but its bits are 0x91.
        case 0:
            break;
        // High bytes 1 to 3 are each replaced by one fixed prefix (0xF0, 0xF1, 0xF2). For example,
        // Decode_Event 0x0100 encodes as F0 00.
        case 1:
            list.add((byte) 0xF0);
            break;
        case 2:
            list.add((byte) 0xF1);
            break;
        case 3:
            list.add((byte) 0xF2);
            break;
        // Any larger high byte is sent after 0xF8 as its own byte. For example, Analog_Gain 0x04D0
        // encodes as F8 04 D0.
        default:
            list.add((byte) 0xF8);
            list.add(high);
        }
        // The low byte always comes last, whichever prefix came before it.
        list.add(low);
        byte[] respond = new byte[list.size()];
        for (int i=0,len = list.size();i<len;i++) {
            respond[i] = list.get(i).byteValue();
        }
        return respond;
    }

}
