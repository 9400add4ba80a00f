// Plain stand-in for the liveness-check SDK's check screen: takes a photo with the system camera app
// and keeps it for IntentUtils.getBimmapFromPath(); RESULT_OK when a photo was kept, RESULT_CANCELED otherwise.
package library.cdpdata.com.cdplibrary;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Asks the system camera app for a photo and saves the returned bitmap as JPEG to
 * CDPDataApi.photoFile(). It finishes with RESULT_OK only when that write succeeded, and it does
 * not start the camera again when the activity is recreated.
 */
public class InteractiveActivity extends Activity {

    private static final int REQUEST_PHOTO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        try {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_PHOTO);
        } catch (ActivityNotFoundException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap photo = null;
        if (requestCode == REQUEST_PHOTO && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            photo = (Bitmap) data.getExtras().get("data");
        }
        File file = CDPDataApi.getInstance().photoFile();
        boolean kept = false;
        if (photo != null && file != null) {
            try {
                FileOutputStream out = new FileOutputStream(file);
                try {
                    kept = photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
                } finally {
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setResult(kept ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
