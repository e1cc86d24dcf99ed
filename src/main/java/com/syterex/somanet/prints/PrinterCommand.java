package com.syterex.somanet.prints;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

/**
 * Builds ESC/POS byte sequences for text, paper feed, cutting and reset.
 */
public class PrinterCommand {

    private static final byte ESC = 0x1B;
    private static final byte GS = 0x1D;

    /**
     * Text with its settings in front: ESC t (code page), GS ! (character size, 0 = normal up to
     * 7 = eight times, for width and height) and ESC M (font, 0 = A, 1 = B). The settings stay in
     * force for later text until changed or reset. The text is encoded in charset; an unknown
     * charset falls back to the platform default.
     */
    public static byte[] POS_Print_Text(String text, String charset, int codepage, int widthTimes,
                                        int heightTimes, int fontType) {
        if (text == null) {
            return new byte[0];
        }
        byte[] data;
        try {
            data = text.getBytes(charset);
        } catch (UnsupportedEncodingException | NullPointerException e) {
            data = text.getBytes();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length + 9);
        out.write(ESC);
        out.write('t');
        out.write(codepage & 0xFF);
        out.write(GS);
        out.write('!');
        out.write(((widthTimes & 0x07) << 4) | (heightTimes & 0x07));
        out.write(ESC);
        out.write('M');
        out.write(fontType & 0xFF);
        out.write(data, 0, data.length);
        return out.toByteArray();
    }

    /**
     * GS V 66 n: feeds the paper n dots past the cutter, then makes a partial cut.
     */
    public static byte[] POS_Set_Cut(int cut) {
        return new byte[]{GS, 'V', 66, (byte) clamp(cut)};
    }

    /**
     * ESC @: resets the printer to its power-on settings.
     */
    public static byte[] POS_Set_PrtInit() {
        return new byte[]{ESC, '@'};
    }

    /**
     * ESC J n: prints the buffer and feeds the paper n dots.
     */
    public static byte[] POS_Set_PrtAndFeedPaper(int feed) {
        return new byte[]{ESC, 'J', (byte) clamp(feed)};
    }

    private static int clamp(int n) {
        return Math.max(0, Math.min(255, n));
    }
}
