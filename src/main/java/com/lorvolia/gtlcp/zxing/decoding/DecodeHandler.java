/*
 * Runs ZXing decoding of camera preview frames on the thread whose looper this handler is bound
 * to, and reports each outcome back to the capture screen's handler. Messages tagged decode carry
 * the frame bytes in obj and its width and height in arg1 and arg2. decode rotates the frame,
 * binarizes it, tries the reader, and then posts either decode_succeeded or decode_failed. A quit
 * message stops that thread's looper.
 */
package com.lorvolia.gtlcp.zxing.decoding;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.ui.activity.CaptureActivity;
import com.lorvolia.gtlcp.zxing.camera.CameraManager;
import com.lorvolia.gtlcp.zxing.camera.PlanarYUVLuminanceSource;

import java.util.Hashtable;

final class DecodeHandler extends Handler {
	
	private static final String TAG = DecodeHandler.class.getSimpleName();
	
	private final CaptureActivity activity;
	private final MultiFormatReader multiFormatReader;

	/**
	 * One reader is built here with the given hints and reused for every frame, so the hints are
	 * set only once.
	 */
	DecodeHandler(CaptureActivity activity, Hashtable<DecodeHintType, Object> hints) {
		multiFormatReader = new MultiFormatReader();
		multiFormatReader.setHints(hints);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case R.id.decode:
			decode((byte[]) message.obj, message.arg1, message.arg2);
			break;
		case R.id.quit:
			// myLooper returns the looper of the thread running handleMessage, which is this
			// handler's own decode thread, so only that thread stops.
			Looper.myLooper().quit();
			break;
		}
	}

	private void decode(byte[] data, int width, int height) {
		long start = System.currentTimeMillis();
		
		Result rawResult = null;
		// rotate the frame by 90 degrees
		byte[] rotatedData = new byte[data.length];
		// Only the first width*height bytes, the luminance plane, are moved. Pixel (x,y) lands at
		// row x and column height-1-y, a clockwise quarter turn. For example, with width 4 and
		// height 2, source (0,0) goes to index 1 and source (0,1) goes to index 0.
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				rotatedData[x * height + height - y - 1] = data[x + y * width];
			}
		}
		int tmp = width; // the rotated frame has width and height swapped
		width = height;
		height = tmp;
		
		PlanarYUVLuminanceSource source = CameraManager.get().buildLuminanceSource(rotatedData, width, height);
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
		try {
			// A ReaderException means no barcode was found in this frame, so rawResult stays null
			// and the failure branch runs.
			rawResult = multiFormatReader.decodeWithState(bitmap);
		} catch (ReaderException re) {
			// continue
		} finally {
			// Resetting in finally clears the reader's per-decode state on both success and
			// failure, before the next frame arrives.
			multiFormatReader.reset();
		}

		if (rawResult != null) {
			long end = System.currentTimeMillis();
			Log.d(TAG, "Found barcode (" + (end - start) + " ms):\n" + rawResult.toString());
			// The result travels as obj, and a cropped greyscale image of the scanned area rides
			// in the bundle under "barcode_bitmap".
			Message message = Message.obtain(activity.getHandler(), R.id.decode_succeeded, rawResult);
			Bundle bundle = new Bundle();
			bundle.putParcelable("barcode_bitmap", source.renderCroppedGreyscaleBitmap());
			message.setData(bundle);
			message.sendToTarget();
		} else {
			Message message = Message.obtain(activity.getHandler(), R.id.decode_failed);
			message.sendToTarget();
		}
	}

}
