package biz.syriro.restaurant;

import java.nio.charset.StandardCharsets;

/**
 * The checksum that closes a QR payment text (tag 63): CRC-16/CCITT-FALSE (polynomial 0x1021, start
 * 0xFFFF) over the text's bytes, as four upper-case hex digits.
 */
public class CRC16 {

    public static String checksum(String text) {
        int crc = 0xFFFF;
        for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return String.format("%04X", crc & 0xFFFF);
    }
}
