// Plain stand-in for the OCR SDK's camera screen: takes the picture with the system camera app
// ("methedType" camera) or picks one from the gallery ("album"), writes it as JPEG to the
// "outputFilePath" extra and returns RESULT_OK with the "contentType" extra; RESULT_CANCELED otherwise.
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows no screen of its own. onCreate launches the picker once, and on recreation relies on the
 * pending request instead. onActivityResult then saves the answer through savePicture to the
 * caller's path and always finishes.
 */
public class CameraActivity extends Activity {

    public static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";
    public static final String KEY_CONTENT_TYPE = "contentType";
    public static final String CONTENT_TYPE_GENERAL = "general";
    public static final String CONTENT_TYPE_ID_CARD_FRONT = "IDCardFront";
    public static final String CONTENT_TYPE_ID_CARD_BACK = "IDCardBack";

    private static final int REQUEST_PICTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent pick;
        if ("album".equals(getIntent().getStringExtra("methedType"))) {
            pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        } else {
            pick = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        }
        try {
            startActivityForResult(pick, REQUEST_PICTURE);
        } catch (ActivityNotFoundException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = getIntent().getStringExtra(KEY_OUTPUT_FILE_PATH);
        if (requestCode == REQUEST_PICTURE && resultCode == RESULT_OK && data != null && path != null
                && savePicture(data, new File(path))) {
            Intent result = new Intent();
            result.putExtra(KEY_CONTENT_TYPE, getIntent().getStringExtra(KEY_CONTENT_TYPE));
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /** A gallery answer is copied as it is; a camera answer comes as a bitmap in the "data" extra. */
    private boolean savePicture(Intent data, File out) {
        try {
            File dir = out.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            if (data.getData() != null) {
                InputStream in = getContentResolver().openInputStream(data.getData());
                OutputStream os = new FileOutputStream(out);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        os.write(buffer, 0, n);
                    }
                } finally {
                    os.close();
                    in.close();
                }
                return true;
            }
            // A camera app given no EXTRA_OUTPUT returns only a small thumbnail in the "data"
            // extra, so the JPEG saved here is much smaller than the full-size picture taken by
            // the SDK's own in-app camera screen.
            Bitmap bitmap = data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
            if (bitmap == null) {
                return false;
            }
            OutputStream os = new FileOutputStream(out);
            try {
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 95, os);
            } finally {
                os.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
