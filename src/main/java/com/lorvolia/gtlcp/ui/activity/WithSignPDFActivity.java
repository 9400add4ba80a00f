/*
 * Shows the withdrawal report PDF for one item passed in the intent and lets the user sign it by
 * hand. Once storage permission is granted, the screen uses the report URL already on the item, or
 * fetches the full item by id in getPdf. refreshPdf then downloads the file and loads it into the
 * PDF view. The sign button opens a bottom popup with a drawing pad. Confirming turns the drawing
 * into a bitmap, and postSignInfo sends it as Base64 with the item id, closing the screen on
 * success. The item field is shared: getPdf replaces it with the server copy, and postSignInfo
 * reads its id.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.Manifest;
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
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.google.gson.Gson;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.WithSignItem;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.customview.SignView;
import com.lorvolia.gtlcp.utils.BitmapUtil;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.DownloadUtil;
import com.lorvolia.gtlcp.utils.FileUtils;
import com.lorvolia.gtlcp.utils.ModelPreference;
import com.lorvolia.gtlcp.utils.Utils;
import com.squareup.okhttp.Request;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Registers itself as the draw, page-change and load listener when the PDF is loaded; those
 * callbacks do nothing here.
 */
public class WithSignPDFActivity extends BaseActivity implements   OnDrawListener,
        OnPageChangeListener, OnLoadCompleteListener{
    /**
     * Report being viewed or signed, first read from the intent extra "item" and possibly replaced
     * by getPdf; its id is sent in both server requests.
     */
    WithSignItem item;
    PopupWindow mPopupWindow;
    /**
     * Set by the popup's confirm button just before postSignInfo, which Base64-encodes it.
     */
    Bitmap signBitMap;
    Button btn_sign;
    private PDFView pdfview;
    /**
     * Page the PDF opens at; nothing in this class changes it, so documents open at page 0.
     */
    private int pageNumber = 0;
    /**
     * Must be set before each refreshPdf call, since that method downloads from this URL.
     */
    private String pdfUrl ;
    WebView webView;
    @Override
    public Object offerLayout() {
        return R.layout.withsign_pdf;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        LatteApplication.instance.addActivity(this);
        pdfview = findViewById(R.id.pdfview);
        webView = findViewById(R.id.webView);
        btn_sign = findViewById(R.id.btn_sign);
        // Opens the signature popup; the button is only visible for unsigned items.
        btn_sign.setOnClickListener(v->showPop());
        findViewById(R.id.iv_back).setOnClickListener(v->finish());
        // The extra must be a WithSignItem, because it is dereferenced below without a null check.
        item = (WithSignItem) getIntent().getSerializableExtra("item");
        RxPermissions rxPermissions = new RxPermissions(this);
        // The permission result arrives asynchronously, so the PDF loads only after the user
        // grants storage access. The button visibility below is set right away from the intent's
        // item.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(aBoolean -> {
            if (aBoolean) {
                // A blank report URL means the intent's item lacks the link, so the full record is
                // fetched by id first.
                if (Utils.isBlank(item.getReportUrl())){
                    getPdf();
                }else {
                    pdfUrl = item.getReportUrl();
                    refreshPdf();
                }
            } else {
                // Records the denial in preferences under key "cunchu" and asks the user to enable
                // storage permission in settings; no PDF is loaded.
                ModelPreference.putBoolean(this, "cunchu", true);
                DialogUtils.showToast(getApplicationContext(), "请前往设置中打开存储权限之后再试");
            }
        });
        // Status "0" is the unsigned state, the same value the list screen requests for its
        // unsigned tab.
        if (item.getSignStatus().equals("0")){
            btn_sign.setVisibility(View.VISIBLE);
        }else {
            btn_sign.setVisibility(View.GONE);
        }
    }

    /**
     * Posts the item id and, on a "0" code, replaces item with the "clazz" object from the
     * response, then downloads that item's report.
     */
    private void getPdf() {

        try {
            showLoading("请求中");
            OkHttpUtils
                    .post()
                    .url(ModelConstant.PAY_URL + "/restful/payWithDrawReportUserInfo/getPayWithDrawReportInfo.do")
                    .addParams("id", item.getId())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            hideLoading();
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(String response) {
                            hideLoading();
                            Log.d("获取签名:" , response);
                            try {
                                JSONObject object = new JSONObject(response);
                                // Only code "0" counts as success; any other code shows the
                                // server's "message" field as a toast.
                                if (object.getString("code").equals("0")) {
                                    item = new Gson().fromJson(object.getString("clazz"), WithSignItem.class);
                                    pdfUrl = item.getReportUrl();
                                    refreshPdf();
                                }else {
                                    DialogUtils.showToastShort(getApplicationContext(),object.getString("message"));

                                }
                            }catch (Exception e){
                                // Malformed JSON is only logged; the spinner was already hidden
                                // above, so the screen just stays blank.
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            // Catches exceptions thrown while building or dispatching the request, not errors
            // reported later through onError.
            e.printStackTrace();
            hideLoading();
        }
    }

    private void showPop() {
        // Inflated only to provide a view for showAtLocation to anchor the popup to the window.
        View rootview = LayoutInflater.from(this).inflate(R.layout.transport_sign_activity_pdf, null);
        View contentView1 = getLayoutInflater().inflate(R.layout.transport_sign_layout, null);
        // Full-width, content-height popup; the last argument makes it focusable so it receives
        // touches and the back key.
        mPopupWindow = new PopupWindow(contentView1,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        Button cancleBtn = (Button) contentView1.findViewById(R.id.cancle_btn);
        Button sureBtn = (Button) contentView1.findViewById(R.id.sure_btn);
        Button clearBtn = (Button) contentView1.findViewById(R.id.clear_btn);
        TextView userNameTv = (TextView) contentView1.findViewById(R.id.userName_tv);
        final SignView mSignView = (SignView) contentView1.findViewById(R.id.mSignView);
        // Shows the logged-in user's name above the drawing pad.
        userNameTv.setText(LatteApplication.instance.getCurrentUser().getUserName());

        cancleBtn.setOnClickListener(v -> {
            mPopupWindow.dismiss();

        });
        sureBtn.setOnClickListener(view -> {

            if(mSignView!=null){
                //保存签名，提交到服务器
                Bitmap bmp = mSignView.save();
                // A null bitmap leaves the popup open and sends nothing.
                if (bmp != null){
                    signBitMap = bmp;
                    postSignInfo();
                }
            }

        });
        clearBtn.setOnClickListener(view -> {

            if(mSignView!=null){
                mSignView.clear();
            }

        });

        // Dims the activity window to 40% opacity while the popup is up; onDismiss restores full
        // opacity.
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        // A translucent dark background lets outside touches reach the popup and dismiss it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        //此处设置弹出位置，也可以用手动设置坐标
        mPopupWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
    }

    //提交签名
    private void postSignInfo() {

        try {
            showLoading("请求中");
            // Form fields: the report id, and the signature as a Base64 string produced by
            // BitmapUtil.
            Map<String ,String > map = new HashMap<>();
            map.put("id", item.getId());
            map.put("sign", BitmapUtil.bitmapToBase64(signBitMap));
            Log.d("签名数据", map.toString());
            OkHttpUtils
                    .post()
                    .url(ModelConstant.PAY_URL + "/restful/payWithDrawReportUserInfo/doSignPayWithDrawReportUserInfo.do")
                    .params(map)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            hideLoading();
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(String response) {
                            Log.d("手写签名返回postString：", response);
                            try {
                                JSONObject object = new JSONObject(response);
                                // On success the popup closes and the activity finishes. The list
                                // screen's onResume then reloads, so the item moves to the signed
                                // tab.
                                if (object.getString("code").equals("0")) {
                                    mPopupWindow.dismiss();
                                    DialogUtils.showToastShort(getApplicationContext(), "签约成功" );
                                    finish();
                                }else {
                                    // This endpoint reports failures under "resultMsg", unlike
                                    // getPdf which reads "message".
                                    DialogUtils.showToastShort(getApplicationContext(), object.getString("resultMsg"));
                                }
                                // Runs after either branch, so the spinner is cleared even when
                                // the activity is finishing.
                                hideLoading();
                            } catch (Exception e) {
                                e.printStackTrace();
                                hideLoading();
                            }
                        }
                    });
        }catch (Exception e){

        }

    }
    /**
     * Downloads pdfUrl into FileUtils.getFilePath() under a millisecond-timestamp name, so each
     * call writes a new file instead of overwriting. It then opens that local file in the PDF
     * view.
     */
    private void refreshPdf() {
        showLoading("加载中");
        DownloadUtil.get().download(pdfUrl, FileUtils.getFilePath(), System.currentTimeMillis()+".pdf",  new DownloadUtil.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(File file) {
                        Uri uri = Uri.fromFile(file);
                        pdfview.fromUri(uri)
                                .defaultPage(pageNumber)
                                .enableDoubletap(true)
                                .onDraw(WithSignPDFActivity.this)  // called after document is rendered for rendering
                                .onPageChange(WithSignPDFActivity.this)
                                .enableAnnotationRendering(true)
                                .onLoad(WithSignPDFActivity.this)  // called after document is loaded and starts to be rendered
                                .enableDoubletap(true)
                                .load();
                        // Hides the spinner once load() is called, not when rendering finishes.
                        hideLoading();
                    }

                    @Override
                    public void onDownloading(int progress) {
                        // Progress is only logged; no progress bar is updated.
                        Log.d("进度：", progress+"");
                    }

                    @Override
                    public void onDownloadFailed(Exception e) {
                        // A failed download only logs and hides the spinner, leaving the viewer
                        // empty with no message.
                        e.printStackTrace();
                        hideLoading();
                    }
                });

    }
    /**
     * No cleanup is needed here.
     */
    @Override
    public void destory() {

    }

    @Override
    public void loadComplete(int nbPages) {

    }

    @Override
    public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {

    }

    @Override
    public void onPageChanged(int page, int pageCount) {
    }

    /**
     * Logs the page load percentage of a WebView it is attached to.
     */
    class  MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            Log.d("进度", newProgress+"");
        }
    }
    /**
     * Returning false lets the WebView load every URL itself rather than handing it to another
     * app.
     */
    private class Callback extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }
    }

}
