// Plain stand-in for the liveness-check SDK: reads back the photo the last check kept (null when none).
package library.cdpdata.com.cdplibrary.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import library.cdpdata.com.cdplibrary.CDPDataApi;

import java.io.File;

public class IntentUtils {

    public static Bitmap getBimmapFromPath() {
        File file = CDPDataApi.getInstance().photoFile();
        return file != null && file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }
}
