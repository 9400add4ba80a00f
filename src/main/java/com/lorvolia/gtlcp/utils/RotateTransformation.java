package com.lorvolia.gtlcp.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation turning the picture by the given degrees (clockwise).
 */
public class RotateTransformation extends BitmapTransformation {

    private final float rotateRotationAngle;

    public RotateTransformation(float rotateRotationAngle) {
        // No context is at hand, so results go to a pool that keeps nothing.
        super(new BitmapPoolAdapter());
        this.rotateRotationAngle = rotateRotationAngle;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotateRotationAngle);
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
    }

    @Override
    public String getId() {
        return "RotateTransformation." + rotateRotationAngle;
    }
}
