// Small replacement for the native JPEG compressor: writes the bitmap as JPEG at the given quality
// with Android's own Bitmap.compress.
package net.bither.util;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

public class NativeUtil {

    /** optimize asked the native encoder for Huffman optimisation; Bitmap.compress has no such switch. */
    public static void compressBitmap(Bitmap bitmap, int quality, String fileName, boolean optimize) {
        if (bitmap == null) {
            return;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(fileName);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
