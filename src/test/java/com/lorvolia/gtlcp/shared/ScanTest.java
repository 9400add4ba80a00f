package com.lorvolia.gtlcp.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.view.SurfaceView;

import com.lorvolia.gtlcp.AppTest;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.account.AccountTest;
import com.lorvolia.gtlcp.ui.activity.CaptureActivity;
import com.lorvolia.gtlcp.ui.activity.GoodsDetailActivity;
import com.lorvolia.gtlcp.ui.activity.MainActivity;
import com.lorvolia.gtlcp.zxing.camera.CameraManager;
import com.lorvolia.gtlcp.zxing.encoding.EncodingHandler;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

/**
 * A QR code made by the app (EncodingHandler) is shown to the scanner (CaptureActivity): its camera frame is
 * decoded on the DecodeThread, the text goes back to the caller, and the main screen opens what the code names.
 */
public class ScanTest extends AppTest {

    @Test
    public void aCodeTheAppDrewIsReadByTheScannerAndOpensWhatItNames() throws Exception {
        MainActivity main = logIn("13800000000");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent scan = AccountTest.opens(main.findViewById(R.id.home_title_saoyisao_layout)); // the home page's 扫一扫
        CaptureActivity capture = start(CaptureActivity.class, scan);
        SurfaceView preview = capture.findViewById(R.id.capture_preview_view);
        capture.surfaceCreated(preview.getHolder()); // the preview surface is ready: the camera opens
        Camera camera = camera();
        assertTrue(shadowOf(camera).isPreviewing());

        Camera.Size size = camera.getParameters().getPreviewSize();
        Bitmap code = EncodingHandler.createQRCode("GRS7001", 200);
        shadowOf(camera).invokePreviewCallback(frame(code, size.width, size.height));
        await(capture::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        Intent result = shadowOf(capture).getResultIntent();
        assertEquals("GRS7001", result.getStringExtra("result"));

        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, result); // the scanner's answer to the main screen's request
        Intent goods = nextStarted(main);
        assertNotNull(goods);
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("7001", goods.getStringExtra("GoodSrcId"));
    }

    /** The camera the scanner opened. */
    private static Camera camera() throws Exception {
        java.lang.reflect.Field field = CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        return (Camera) field.get(CameraManager.get());
    }

    /**
     * A landscape YUV frame (luminance plane, then chroma) of a camera held upright in front of the code: the code,
     * black on white, in the middle of the portrait picture.
     */
    private static byte[] frame(Bitmap code, int width, int height) {
        byte[] frame = new byte[width * height * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 0xff);
        int side = code.getWidth();
        int left = (height - side) / 2; // portrait picture: height x width
        int top = (width - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (code.getPixel(x, y) == 0xff000000) {
                    int px = left + x;
                    int py = top + y;
                    // portrait (px, py) comes from landscape (py, height - 1 - px)
                    frame[(height - 1 - px) * width + py] = 0;
                }
            }
        }
        return frame;
    }
}
