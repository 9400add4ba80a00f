/*
 * Downloads a contract PDF for one of two contract types, shows it, and lets the user sign it by
 * hand and submit the signature. The "type" extra picks the contract. getPdf asks the server for
 * the document and its sign status, stores the URL in pdfUrl and calls refreshPdf, which downloads
 * the file into the PDFView. The sign button opens a popup with a SignView; confirming saves the
 * drawing into signBitMap, and postSignInfo uploads it as Base64 and closes the screen on success.
 * The initial load and the sign button both need the external storage write permission; without it
 * only a toast appears.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.customview.SignView;
import com.lorvolia.gtlcp.utils.BitmapUtil;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.DownloadUtil;
import com.lorvolia.gtlcp.utils.FileUtils;
import com.squareup.okhttp.MediaType;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

import org.json.JSONObject;

public class TransportPDFSignActivity extends BaseActivity implements OnDrawListener, OnPageChangeListener, OnLoadCompleteListener {
    private PDFView pdfview;
    WebView webView;
    /**
     * Nothing in this class changes it, so the viewer always opens at page 0, the first page.
     */
    private int pageNumber = 0;

    /**
     * getPdf sets this from the reply's kycUrl before it calls refreshPdf, which reads it.
     */
    private String pdfUrl;

    Button btn_sign;


    /**
     * Created in showPop. postSignInfo dismisses it after a successful upload, so the popup must
     * have been shown first.
     */
    PopupWindow mPopupWindow;
    /**
     * The confirm button writes this just before it calls postSignInfo, so the request always
     * encodes the drawing that was just saved.
     */
    Bitmap signBitMap;

    /**
     * Copied from the intent's "type" extra and defaulting to 1. A value of 1 is sent as
     * companyType "01"; any other value is sent as "02".
     */
    int type = 1;

    @Override
    public Object offerLayout() {
        return R.layout.transport_sign_activity_pdf;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        LatteApplication.instance.addActivity(this);
        type = getIntent().getIntExtra("type", 1);

        pdfview = (PDFView) findViewById(R.id.pdfview);
        webView = (WebView) findViewById(R.id.webView);
        btn_sign = (Button) findViewById(R.id.btn_sign);

        // The permission is checked again at click time, so the popup opens only while the storage
        // write permission is held.
        btn_sign.setOnClickListener(v -> {
            if (LatteApplication.instance.isHadPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
                showPop();
            } else {
                DialogUtils.showToast(getApplicationContext(), "请前往设置中打开存储权限之后再试");
            }
        });

        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(v -> finish());

        // Without the permission no request is made and the PDF area stays empty; only a toast
        // asks the user to enable storage access.
        if (LatteApplication.instance.isHadPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
            getPdf();
        } else {
            DialogUtils.showToast(getApplicationContext(), "请前往设置中打开存储权限之后再试");
        }


    }

    /**
     * Requests the contract for the current user and type, sending it as a JSON string in the
     * paramMap form field. On code "000" it sets the sign button's visibility and chains into
     * refreshPdf; any other code toasts resultMsg.
     */
    private void getPdf() {
        try {
            showLoading("请求中");

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            jsonObject.put("companyType", type == 1 ? "01" : "02");


            OkHttpUtils
                    .post()
                    .url(ModelConstant.USER_URL + "/restful/userApi/queryContractModel.do")
                    .addParams("paramMap", jsonObject.toString())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(com.squareup.okhttp.Request request, Exception e) {
                            e.printStackTrace();
                            hideLoading();
                        }

                        @Override
                        public void onResponse(String s) {
                            hideLoading();
                            Log.d("获取签名:", s);
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                if (jsonObject.getString("code").equals("000")) {


                                    // Only "01" hides the sign button. Any other status, including
                                    // an unexpected value, leaves it visible so the user can sign.
                                    if (jsonObject.getString("isSignStatus").equals("01")) {
                                        btn_sign.setVisibility(View.GONE);
                                    } else {
                                        btn_sign.setVisibility(View.VISIBLE);
                                    }

                                    pdfUrl = jsonObject.getString("kycUrl");

                                    refreshPdf();


                                } else {
                                    DialogUtils.showToastShort(getApplicationContext(), jsonObject.getString("resultMsg"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            hideLoading();
        }

    }

    /**
     * Builds a full-width popup anchored to the bottom of the window, holding the user's name, a
     * SignView and cancel, clear and confirm buttons. While the popup is open the activity
     * window's alpha drops to 0.4. The dismiss listener restores it to 1 however the popup is
     * closed.
     */
    private void showPop() {
        View rootView = getWindow().getDecorView();
        View view = getLayoutInflater().inflate(R.layout.transport_sign_layout, null);
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        Button cancle_btn = (Button) view.findViewById(R.id.cancle_btn);
        Button sure_btn = (Button) view.findViewById(R.id.sure_btn);
        Button clear_btn = (Button) view.findViewById(R.id.clear_btn);
        TextView userName_tv = (TextView) view.findViewById(R.id.userName_tv);
        final SignView mSignView = (SignView) view.findViewById(R.id.mSignView);

        userName_tv.setText(LatteApplication.instance.getCurrentUser().getUserName());

        cancle_btn.setOnClickListener(v -> mPopupWindow.dismiss());
        sure_btn.setOnClickListener(v -> {
            if (mSignView != null) {
                // When save returns null, no request is sent and the popup stays open.
                signBitMap = mSignView.save();
                if (signBitMap != null) {
                    postSignInfo();
                }
            }
        });
        clear_btn.setOnClickListener(v -> {
            {
                if (mSignView != null) {
                    mSignView.clear();
                }
            }
        });

        // 调暗当前窗口作为弹窗背景
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);

        // A tap outside the popup or a back press dismisses it, which also runs the listener that
        // undoes the dimming.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // 在dismiss中恢复透明度
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        mPopupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Sends the user id, companyType and the Base64 signature as one JSON body, not through the
     * paramMap form field that getPdf uses. On code "000" it closes the popup, toasts and
     * finishes, which returns to the previous screen. Other codes toast the reply's message and
     * keep the popup open for another attempt.
     */
    private void postSignInfo() {
        try {
            showLoading("请求中");

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            jsonObject.put("companyType", type == 1 ? "01" : "02");
            jsonObject.put("sealData", BitmapUtil.bitmapToBase64(signBitMap));
            Log.d("签名数据", jsonObject.toString());

            OkHttpUtils
                    .postString()
                    .url(ModelConstant.USER_URL + "/restful/userApi/signContractData.do")
                    .content(jsonObject.toString())
                    .tag("signContractData")
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build().execute(new StringCallback() {
                @Override
                public void onError(com.squareup.okhttp.Request request, Exception e) {
                    e.printStackTrace();
                    hideLoading();
                }

                @Override
                public void onResponse(String s) {
                    Log.d("手写签名返回postString：", s);
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        if (jsonObject.getString("code").equals("000")) {

                            mPopupWindow.dismiss();
                            DialogUtils.showToastShort(getApplicationContext(), "签约成功");
                            finish();

                        } else {
                            DialogUtils.showToastShort(getApplicationContext(), jsonObject.getString("message"));
                        }
                        // Reached on both branches; if parsing fails, the catch hides the
                        // indicator instead.
                        hideLoading();
                    } catch (Exception e) {
                        e.printStackTrace();
                        hideLoading();
                    }
                }
            });

        } catch (Exception e) {
            hideLoading();
        }

    }

    /**
     * Downloads pdfUrl into FileUtils.getFilePath() under the current milliseconds plus ".pdf", so
     * each load writes a new file rather than reusing an earlier one. On success the file is
     * opened in the PDFView with double-tap zoom and annotation rendering, and this activity is
     * registered as its draw, page-change and load listener.
     */
    private void refreshPdf() {
        showLoading("加载中");

        DownloadUtil.get().download(pdfUrl, FileUtils.getFilePath(), System.currentTimeMillis() + ".pdf", new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                Uri uri = Uri.fromFile(file);
                pdfview.fromUri(uri)
                        .defaultPage(pageNumber)
                        .enableDoubletap(true)
                        .onDraw(TransportPDFSignActivity.this)
                        .onPageChange(TransportPDFSignActivity.this)
                        .enableAnnotationRendering(true)
                        .onLoad(TransportPDFSignActivity.this)
                        .enableDoubletap(true)
                        .load();

                // Hidden as soon as loading starts, not when loadComplete fires.
                hideLoading();
            }

            @Override
            public void onDownloading(int progress) {
                Log.d("进度：", progress + "");
            }

            @Override
            public void onDownloadFailed(Exception e) {
                e.printStackTrace();
                hideLoading();
            }
        });
    }

    @Override
    public void destory() {

    }

    /**
     * Required by OnDrawListener; nothing is drawn over the pages.
     */
    @Override
    public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {

    }


    /**
     * refreshPdf registers this callback and onPageChanged below, but neither one takes any
     * action.
     */
    @Override
    public void loadComplete(int nbPages) {

    }

    @Override
    public void onPageChanged(int page, int pageCount) {

    }

    /**
     * Logs the loading progress of any WebView it is attached to.
     */
    class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            Log.d("进度", newProgress + "");
        }
    }

    /**
     * Returning false lets the WebView itself load every URL, instead of handing it to another
     * app.
     */
    private class Callback extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }
    }
}
