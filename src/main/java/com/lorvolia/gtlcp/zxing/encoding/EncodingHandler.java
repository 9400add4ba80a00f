/*
 * Turns a string into a square QR code bitmap. ZXing first encodes the text as UTF-8 into a bit
 * matrix, and each set module is then painted opaque black in an ARGB_8888 bitmap.
 */
package com.lorvolia.gtlcp.zxing.encoding;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

public final class EncodingHandler {
    
    /**
     * Opaque black in ARGB: alpha ff, and red, green and blue all zero.
     */
    private static final int BLACK = 0xff000000;
    
    public static Bitmap createQRCode(String str, int widthAndHeight) throws WriterException {
        Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        BitMatrix matrix = new MultiFormatWriter().encode(str, BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hints);
        // The bitmap's size is taken from the returned matrix rather than from widthAndHeight.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixels that are not set keep the array default of 0, which in ARGB_8888 is fully
                // transparent rather than white.
                if (matrix.get(x, y))
                    pixels[y * width + x] = BLACK;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
    
}
