package com.ericsson.ltt.client;

import java.nio.charset.StandardCharsets;

/**
 * Reads the fields of one CPP trace record: 8 bytes of time in milliseconds since the epoch,
 * big-endian, then the message text ended by one zero byte, then the binary data to the end of the
 * record. A record cut anywhere is read as far as it goes, without throwing.
 */
public final class Convert {

    private static final int LENGTH_TIME = 8;

    private Convert() {
        // Private constructor for utility class
    }

    /**
     * A record shorter than 8 bytes gives the value of the bytes it has.
     */
    public static long getMillisecondsSinceEpoch(final byte[] data) {
        long time = 0;
        // Big-endian: bytes 00 00 00 00 00 12 D6 87 give 1234567. A 2-byte record 01 02 gives 258.
        for (int i = 0; i < Math.min(LENGTH_TIME, data.length); i++) {
            // The mask keeps a byte of 0x80 or more from being sign-extended over the higher
            // bytes.
            time = (time << 8) | (data[i] & 0xFF);
        }
        return time;
    }

    /**
     * The text from byte 8 up to the zero byte, or to the end of the record when there is none.
     */
    public static String getMessage(final byte[] data) {
        // For a record shorter than 8 bytes both start and end are its length, giving an empty
        // message.
        final int start = Math.min(LENGTH_TIME, data.length);
        return new String(data, start, getMessageEnd(data) - start, StandardCharsets.ISO_8859_1);
    }

    /**
     * The index after the zero byte that ends the message, or the record's length when there is
     * none.
     */
    public static int getBinaryDataOffset(final byte[] data) {
        // Without a zero byte the offset stays at the record's length, so the binary data length
        // is 0.
        return Math.min(getMessageEnd(data) + 1, data.length);
    }

    public static int getBinaryDataLength(final byte[] data) {
        return data.length - getBinaryDataOffset(data);
    }

    private static int getMessageEnd(final byte[] data) {
        int index = LENGTH_TIME;
        while (index < data.length && data[index] != 0) {
            index++;
        }
        // A record shorter than 8 bytes starts past its end; a 3-byte record gives 3.
        return Math.min(index, data.length);
    }
}
