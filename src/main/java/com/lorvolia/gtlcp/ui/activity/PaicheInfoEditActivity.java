/*
 * Hosts a JavaScript-enabled WebView on a backend page for the current user's account, and answers
 * the page's file-upload requests with a photo from the OCR camera screen. A file request from the
 * page stores the WebView's callback in one of two fields and opens the camera with a timestamped
 * output path. onActivityResult then hands that file's Uri, or nothing, back through the stored
 * callback and clears it. compressPath is shared state between selectImage and afterChosePic, so
 * one selection must finish before the next starts.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.BindView;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.FileUtil;

import java.io.File;

public class PaicheInfoEditActivity extends BaseActivity {
    @BindView(R.id.backIV)
    ImageView backIV;

    @BindView(R.id.webview)
    WebView webview;
    /**
     * Callback for the single-Uri openFileChooser path. While it is non-null, further requests on
     * that path are ignored.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Callback for onShowFileChooser, which expects an array of Uris.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * These two values serve as request codes, telling onActivityResult which stored callback to
     * answer.
     */
    private final int RESULT_CODE_PICK_FROM_ALBUM_BELLOW_LOLLILOP = 1;
    private final int RESULT_CODE_PICK_FROM_ALBUM_ABOVE_LOLLILOP = 2;

    @Override
    public Object offerLayout() {
        return R.layout.paiche_info_layout;
    }

    @Override
    public void destory() {

    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);

        backIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        showLoading("加载中");

        WebSettings webSettings = webview.getSettings() ;
        webview.requestFocusFromTouch();
        webview.setWebViewClient(new WebClient());
        webview.setWebChromeClient(new MyWebChromeClient());
        webSettings.setJavaScriptEnabled(true);
        // The "v" query parameter is the current time, so each load requests a distinct URL and
        // does not reuse a cached page. The loader shown above is hidden when progress reaches
        // 100.
        webview.loadUrl(ModelConstant.BACKEND + "/DCarEdit/"+LatteApplication.instance.getCurrentUser().getUserAccount()+"?v="+  System.currentTimeMillis());
    }

    private void selectImage(int requestcode) {
        Intent intent = new Intent(PaicheInfoEditActivity.this, CameraActivity.class);
        // A fresh time-based name per request; afterChosePic later rebuilds the same path from
        // this field.
        compressPath = System.currentTimeMillis() + "bangdan.jpg";
        intent.putExtra("outputFilePath",
                FileUtil.getSaveFile(getApplication(), compressPath).getAbsolutePath());
        intent.putExtra("contentType",
                "general"); // 指定ocr类型
        intent.putExtra("methedType",
                "camera"); //  相册或拍照
        startActivityForResult(intent, requestcode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no pending callback there is nothing to answer, so results that did not come from a
        // page request are dropped.
        if (null == mUploadMessage && null == mUploadCallbackAboveL) return;
        // Only a null result intent is treated as "no picture"; the result code is not consulted.
        if (requestCode == RESULT_CODE_PICK_FROM_ALBUM_BELLOW_LOLLILOP) {
            Uri mUri = afterChosePic(data);
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(mUri);
                mUploadMessage = null;
            }

        } else if (requestCode == RESULT_CODE_PICK_FROM_ALBUM_ABOVE_LOLLILOP) {
            try {
                Uri[] result = null;
                Uri mUri = afterChosePic(data);
                // A null Uri is answered with an empty array, which the WebView reads as no file
                // chosen; the callback is then cleared so a later request can be stored.
                if (mUri == null) {
                    mUploadCallbackAboveL.onReceiveValue(new Uri[]{});
                    mUploadCallbackAboveL = null;
                } else {
                    if (mUploadCallbackAboveL != null) {
                        if (mUri != null) {
                            result = new Uri[]{mUri};
                            mUploadCallbackAboveL.onReceiveValue(result);
                            mUploadCallbackAboveL = null;
                        }
                    }
                }
            } catch (Exception e) {
                mUploadCallbackAboveL = null;
                e.printStackTrace();
            }
        }
    }


    /**
     * 处理相册
     */
    private Uri afterChosePic(Intent data) {
        // Returns null when the camera screen sent back no intent. Otherwise it ignores the
        // intent's contents and returns a file Uri for the path named by compressPath.
        if (data == null) {
            return null;
        }
        String uri = FileUtil.getSaveFile(getApplication(), compressPath).getAbsolutePath();
        return Uri.fromFile(new File(uri));
    }

    String compressPath = "";

    /**
     * Turns a Uri into a filesystem path. A null scheme or a file scheme yields the Uri's path; a
     * content scheme looks up the MediaStore DATA column of the first row; any other scheme, a
     * null cursor or an empty result yields null.
     */
    public String getRealFilePath(final Uri uri) {
        if (null == uri) {
            return null;
        }
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // The cursor is closed whether or not a row was found, but only when the query
            // returned a cursor.
            Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            // Drops a new request while an earlier one is still waiting for its camera result.
            if (mUploadMessage != null) return;
            mUploadMessage = uploadMsg;
            selectImage(RESULT_CODE_PICK_FROM_ALBUM_BELLOW_LOLLILOP);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooser(uploadMsg, "");
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openFileChooser(uploadMsg, acceptType);
        }

        /**
         * Always returns true, telling the WebView the request was taken. Any earlier callback is
         * overwritten without being answered.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            mUploadCallbackAboveL = filePathCallback;
            selectImage(RESULT_CODE_PICK_FROM_ALBUM_ABOVE_LOLLILOP);
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The loading indicator from onBindView is hidden only at full progress, so a page
            // that never reaches 100 leaves it showing.
            if (newProgress == 100) {
                hideLoading();
            }
        }
    }


    private class WebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation, including links to other hosts, loads inside this WebView instead
            // of opening an external browser.
            view.loadUrl(url);
            return true;// 返回true
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }
}
