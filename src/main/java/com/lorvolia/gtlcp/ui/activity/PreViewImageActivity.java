/*
 * Displays one image from a URL passed in by the launcher. It reads the "imageUrl" intent extra,
 * loads it into the image view through the shared ImageLoader instance, and finishes when the
 * close view is tapped.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvolia.gtlcp.R;

public class PreViewImageActivity extends Activity {

    ImageView closeIv;
    ImageView imageIv;
    String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preview_image_layout);
        closeIv = (ImageView) findViewById(R.id.preview_image_closeIv);
        imageIv = (ImageView) findViewById(R.id.preview_image_iv);
        // If the intent has no such extra, this returns null and replaces the empty-string
        // default.
        url = getIntent().getStringExtra("imageUrl");
        ImageLoader.getInstance().displayImage(url, imageIv);
        closeIv.setOnClickListener(v -> finish());
    }
}
