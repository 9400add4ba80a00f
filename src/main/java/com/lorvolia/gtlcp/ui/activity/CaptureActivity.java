/*
 * Scans a code from the camera preview. Once the preview surface exists, it opens the camera,
 * starts a DecodeThread and asks for preview frames to be sent to that thread's handler. Meanwhile
 * the main-thread handler re-requests autofocus every 1.5 s and asks for a new frame after each
 * failed decode. The first decode_succeeded message ends the screen with the text as its result.
 * onPause clears messages, stops the preview, ends the decode thread and closes the camera, so
 * onResume can start afresh.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;

import com.google.zxing.Result;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.zxing.camera.CameraManager;
import com.lorvolia.gtlcp.zxing.decoding.DecodeThread;

/**
 * Scans a QR code with the back camera. Frames are decoded on a DecodeThread; the first code read
 * goes back to the caller as the "result" extra with RESULT_OK.
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback {

    /**
     * The camera manager is asked to send AUTO_FOCUS back to the handler. On receipt, the handler
     * waits AUTO_FOCUS_INTERVAL, 1500 ms, and asks again, which makes a repeating focus cycle.
     */
    private static final int AUTO_FOCUS = 1;
    private static final long AUTO_FOCUS_INTERVAL = 1500L;

    SurfaceView capture_preview_view;
    ImageView capture_back_iv;
    /**
     * True between surfaceCreated and surfaceDestroyed. It decides whether onResume opens the
     * camera at once or waits for the surface callback.
     */
    private boolean hasSurface;
    private DecodeThread decodeThread;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            if (message.what == R.id.decode_succeeded) {
                handleDecode((Result) message.obj);
            } else if (message.what == R.id.decode_failed) {
                requestFrame();
            } else if (message.what == AUTO_FOCUS) {
                // The next focus request is posted on this same handler, so
                // removeCallbacksAndMessages in onPause also cancels a pending one.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CameraManager.get().requestAutoFocus(handler, AUTO_FOCUS);
                    }
                }, AUTO_FOCUS_INTERVAL);
            }
        }
    };

    @Override
    public Object offerLayout() {
        return R.layout.activity_capture;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        LatteApplication.instance.addActivity(this);
        CameraManager.init(getApplication());
        capture_preview_view = (SurfaceView) findViewById(R.id.capture_preview_view);
        capture_back_iv = (ImageView) findViewById(R.id.capture_back_iv);
        capture_back_iv.setOnClickListener(v -> finish());
    }

    /** The handler the decoded results are sent to. */
    public Handler getHandler() {
        return handler;
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceHolder holder = capture_preview_view.getHolder();
        if (hasSurface) {
            initCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        // Pending focus runnables and decode results are cleared first, so none of them reaches
        // the camera after it is stopped and closed below.
        handler.removeCallbacksAndMessages(null);
        CameraManager.get().stopPreview();
        if (decodeThread != null) {
            // The decode thread is asked to quit through its own handler and waited on for at most
            // 500 ms. The reference is dropped either way, and an interrupt is re-flagged rather
            // than swallowed.
            Message.obtain(decodeThread.getHandler(), R.id.quit).sendToTarget();
            try {
                decodeThread.join(500L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            decodeThread = null;
        }
        CameraManager.get().closeDriver();
        // Without a surface, the callback added in onResume is removed so the next onResume does
        // not register it twice.
        if (!hasSurface) {
            capture_preview_view.getHolder().removeCallback(this);
        }
        super.onPause();
    }

    private void initCamera(SurfaceHolder holder) {
        try {
            // If opening fails, the screen shows a toast and finishes, and no decode thread is
            // started.
            CameraManager.get().openDriver(holder);
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtils.showToast(this, "无法打开相机，请检查相机权限");
            finish();
            return;
        }
        // The thread is created before any frame is requested, because requestFrame sends nothing
        // while decodeThread is null.
        decodeThread = new DecodeThread(this);
        decodeThread.start();
        CameraManager.get().startPreview();
        requestFrame();
        CameraManager.get().requestAutoFocus(handler, AUTO_FOCUS);
    }

    private void requestFrame() {
        if (decodeThread != null) {
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
        }
    }

    private void handleDecode(Result result) {
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("result", result.getText());
        data.putExtras(bundle);
        // Calling finish after setResult leads to onPause, which releases the camera and the
        // decode thread.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard stops a second camera open if the callback fires again while a surface is
        // already in use.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    @Override
    public void destory() {
    }
}
