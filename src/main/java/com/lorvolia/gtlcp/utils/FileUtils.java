package com.lorvolia.gtlcp.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.lorvolia.gtlcp.LatteApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Download folder, picture compression and Base64 of files.
 */
public class FileUtils {

    /** Longest side a compressed picture keeps. */
    private static final int MAX_SIDE = 1280;

    /** The app's download folder (external files folder, else the private one), made if missing. */
    public static String getFilePath() {
        File dir = LatteApplication.instance.getExternalFilesDir("download");
        if (dir == null) {
            dir = new File(LatteApplication.instance.getFilesDir(), "download");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Decodes the picture at srcPath scaled down to at most MAX_SIDE pixels a side and writes it
     * as a JPEG at quality 80 to destPath.
     */
    public static File compressFile(String srcPath, String destPath) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + srcPath);
        }
        File dest = new File(destPath);
        FileOutputStream out = new FileOutputStream(dest);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } finally {
            out.close();
        }
        return dest;
    }

    /** The whole file as Base64 text without line breaks; null when it cannot be read. */
    public static String fileToBase64(File file) {
        try {
            FileInputStream in = new FileInputStream(file);
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
            in.close();
            return Base64.encodeToString(data, 0, off, Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
