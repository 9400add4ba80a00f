package com.lorvolia.gtlcp.utils;

import android.content.Context;

import java.io.File;

/**
 * Where pictures taken for the OCR screens are kept.
 */
public class FileUtil {

    /** The file of that name in the app's private files folder. */
    public static File getSaveFile(Context context, String name) {
        return new File(context.getFilesDir(), name);
    }
}
