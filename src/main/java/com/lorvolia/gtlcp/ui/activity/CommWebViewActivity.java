/*
 * Hosts a WebView that loads the "url" intent extra and connects the page to native features such
 * as image upload, phone calls, WeChat pay and share, navigation and stored preferences.
 * onBindView checks the url, picks the title-bar rule and calls initWebView, which installs
 * WebClient, MyWebChromeClient and a JavaScriptinterface bridge named "android" before loading. A
 * page file input goes through selectImage, the gallery pick, onActivityResult and afterChosePic,
 * which compresses the image and answers the pending ValueCallback with a file Uri. Phone links
 * and phoneCall go through rxPermissionTest and a confirm popup, and share opens a popup whose
 * choice sends from a background thread. pageUrl is shared between the main thread and the bridge,
 * and the static PAY_FLAG is checked on every resume.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.navi.model.NaviLatLng;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.ui.customview.ToastUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.DonwloadSaveImg;
import com.lorvolia.gtlcp.utils.FileUtils;
import com.lorvolia.gtlcp.utils.ModelPreference;
import com.lorvolia.gtlcp.utils.Utils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.json.JSONObject;

public class CommWebViewActivity extends BaseActivity {
    /**
     * Address from the "url" extra: the first page loaded, and the text whose substrings decide
     * whether hideTitleBar is set.
     */
    String url;

    RelativeLayout topLayout;
    /**
     * Request code that onRequestPermissionsResult matches before it starts the call held in
     * phoneUrl.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1011;
    ImageView backIV;
    TextView insurance_title;
    /**
     * Static, so every instance of this screen shares it; weixinPay clears it before sending a
     * request, and onResume calls the page's acceptPaymentResult while it is true.
     */
    public static Boolean PAY_FLAG = false;
    public static final String app_wx_pay_key = "YOUR_WX_PAY_KEY";
    /**
     * Sent as PayReq.partnerId in weixinPay.
     */
    public static final String mch_id = "YOUR_WX_MCH_ID";
    /**
     * Used to create both IWXAPI instances, to register with WeChat and as PayReq.appId.
     */
    private static final String app_wx_appid = "YOUR_WX_APP_ID";
    //分享到哪里，0:好友，1:朋友圈
    int shareflag;
    private IWXAPI wxApi;
    String shareContent;
    String shareTitle;
    String shareUrl;
    String shareImgUrl = "";
    WebView webview;
    RelativeLayout comm_webview_back_layout;
    PopupWindow mPopupWindow;
    /**
     * Pending callback from the older openFileChooser path; while it is non-null, further chooser
     * requests on that path are ignored, and onActivityResult clears it after answering.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Request codes tell onActivityResult which of the two pending callbacks to answer.
     */
    private final int RESULT_CODE_PICK_FROM_ALBUM_BELLOW_LOLLILOP = 1;
    private final int RESULT_CODE_PICK_FROM_ALBUM_ABOVE_LOLLILOP = 2;
    /**
     * Pending callback from onShowFileChooser; it gets an empty array when no file comes back, or
     * a one-element array holding the compressed file.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Last tel: address; the confirm popup and onRequestPermissionsResult read this field, so each
     * caller sets it before asking for the permission.
     */
    String phoneUrl;
    /**
     * Thumbnail decoded on the share thread; it is never reset, so a share with an empty image
     * address sends whatever an earlier share decoded, or null.
     */
    private Bitmap mBitmap;
    /**
     * Output path for the compressed upload; selectImage sets it to compress.png, and
     * afterChosePic swaps in the picked file's extension.
     */
    String compressPath = "";
    /**
     * Once set it stays true for this screen, and from then on onPageFinished shows or hides the
     * top bar on each page.
     */
    Boolean hideTitleBar = false;
    /** The address of the page shown, set on the main thread; the bridge, on another thread, reads it. */
    volatile String pageUrl;


    @Override
    public Object offerLayout() {
        return R.layout.comm_webview_layout;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        LatteApplication.instance.addActivity(this);
        // This instance is the one saveFileRunnable uses for shares; weixinPay creates its own.
        wxApi = WXAPIFactory.createWXAPI(this, app_wx_appid);
        wxApi.registerApp(app_wx_appid);
        url = getIntent().getStringExtra("url");
        if (!Utils.isBlank(url)) {
            // A url containing any of the four ModelConstant values makes onPageFinished control
            // the top bar.
            if (url.contains(ModelConstant.share_yaoqing) || url.contains(ModelConstant.baoxian_url) || url.contains(ModelConstant.cheliang_shenyan) || url.contains(ModelConstant.TASK_URL)) {
                hideTitleBar = true;
            }
        } else {
            // A blank url shows a toast and finishes; the return stops the view lookups and the
            // load.
            DialogUtils.showToast(getApplicationContext(), "URL链接为空");
            finish();
            return;
        }
        comm_webview_back_layout = (RelativeLayout) findViewById(R.id.comm_webview_back_layout);
        backIV = (ImageView) findViewById(R.id.insurance_back);
        webview = (WebView) findViewById(R.id.webview);
        insurance_title = (TextView) findViewById(R.id.insurance_title);
        topLayout = (RelativeLayout) findViewById(R.id.layout_top);
        if (url.contains(ModelConstant.cheliang_shenyan)) {
            comm_webview_back_layout.setBackgroundColor(getResources().getColor(R.color.baseColor));
        }
        // Task pages draw under the status bar and use dark status-bar icons.
        if (url.contains(ModelConstant.TASK_URL)) {
            setImmersionStatusBar();
            StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
        }
        backIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initWebView();
    }

    private void initWebView() {
        // Paired with hideLoading in WebClient.onPageFinished, which runs when each page finishes.
        showLoading("加载中");
        webview.getSettings().setJavaScriptEnabled(true); //打开js脚本支持
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); //支持js打开新的窗口
        webview.getSettings().setDomStorageEnabled(false);
        webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webview.getSettings().setPluginState(WebSettings.PluginState.ON);
        webview.getSettings().setAllowFileAccess(true);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setAllowContentAccess(true);
        webview.requestFocus();
        webview.getSettings().setTextZoom(100);  //防止网络字体变大
        webview.setWebViewClient(new WebClient());
        // 通过WebChromeClient实现文件上传
        webview.setWebChromeClient(new MyWebChromeClient());
        // Pages reach the bridge as window.android, for example window.android.share(...).
        webview.addJavascriptInterface(new JavaScriptinterface(this), "android");
        // Set before loadUrl so the bridge's ownPage check already sees the first address before
        // onPageStarted fires.
        pageUrl = url;
        webview.loadUrl(url);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This method does not reset the flag, so each resume while it stays true runs the page
        // function again.
        if (PAY_FLAG) {
            webview.loadUrl("javascript:acceptPaymentResult()");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no chooser waiting, a result has nowhere to go and is dropped.
        if (mUploadMessage == null && mUploadCallbackAboveL == null) {
            return;
        }
        Uri result;
        switch (requestCode) {
            case RESULT_CODE_PICK_FROM_ALBUM_BELLOW_LOLLILOP:
                // A null result (cancelled pick, unreadable path or failed compression) is passed
                // on as null to the older callback.
                result = afterChosePic(data);
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                }
                break;
            case RESULT_CODE_PICK_FROM_ALBUM_ABOVE_LOLLILOP:
                try {
                    result = afterChosePic(data);
                    // An empty array still answers the page's chooser, so it can ask again.
                    if (result == null) {
                        mUploadCallbackAboveL.onReceiveValue(new Uri[]{});
                        mUploadCallbackAboveL = null;
                    } else if (mUploadCallbackAboveL != null && result != null) {
                        Uri[] uris = new Uri[]{result};
                        mUploadCallbackAboveL.onReceiveValue(uris);
                        mUploadCallbackAboveL = null;
                    }
                } catch (Exception e) {
                    mUploadCallbackAboveL = null;
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Resolves the picked Uri to a path, copies its extension onto compressPath and compresses
     * into that path. For example, a pick of /sdcard/DCIM/a.jpg splits into
     * ["/sdcard/DCIM/a","jpg"], and .../QWB/temp/compress.png becomes .../QWB/temp/compress.jpg.
     * It returns null when there is no intent, no path or no compressed file.
     */
    private Uri afterChosePic(Intent data) {
        File saveFile = null;
        if (data == null) return null;
        String imagePath = getRealFilePath(data.getData());
        if (imagePath == null) return null;
        String[] split = imagePath.split("\\.");
        String ext = null;
        if (split != null) {
            ext = split[split.length - 1];
        }

        if (ext != null) {
            // Splitting on the first dot keeps everything before it; this expects no dot in the
            // temp folder path.
            compressPath = compressPath.split("\\.")[0] + "." + ext;
        }

        try {
            // A compression failure is swallowed and leaves saveFile null.
            saveFile = FileUtils.compressFile(imagePath, compressPath);
        } catch (Exception e) {

        }
        return saveFile == null ? null : Uri.fromFile(saveFile);
    }

    /**
     * 根据Uri 返回文件的绝对路径
     */
    public String getRealFilePath(Uri uri) {
        // A Uri with no scheme or the file scheme gives its path directly, a content Uri is looked
        // up in the MediaStore DATA column, and any other scheme returns null.
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                // Only the first row is read, and the cursor is closed whether or not a row
                // exists.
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void destory() {

    }

    /**
     * Keeps pageUrl in step with navigation, sends tel: links to the call flow and applies the
     * title-bar rule when a page finishes.
     */
    private class WebClient extends WebViewClient {


        @Override
        public void onPageStarted(WebView webview, String url, Bitmap bitmap) {
            super.onPageStarted(webview, url, bitmap);
            // Updating here lets the bridge's ownPage check follow each navigation, including ones
            // started by the page itself.
            pageUrl = url;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webview, String url) {
            if (url == null) return false;
            try {
                // Both branches ask through rxPermissionTest; returning false without the
                // permission leaves the link to the WebView as well, while true with the
                // permission leaves the call to the confirm popup alone.
                if (url.startsWith("tel:")) {
                    phoneUrl = url;
                    if (ActivityCompat.checkSelfPermission(CommWebViewActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        rxPermissionTest(phoneUrl);
                        return false;
                    }
                    rxPermissionTest(url);
                    return true;
                } else {
                    if (!Utils.isBlank(url)) {
                        // Same substring rule as onBindView, applied to each link the page
                        // navigates to.
                        if (url.contains(ModelConstant.share_yaoqing) || url.contains(ModelConstant.baoxian_url) || url.contains(ModelConstant.cheliang_shenyan) || url.contains(ModelConstant.TASK_URL)) {
                            hideTitleBar = true;
                        }
                    } else {
                        DialogUtils.showToast(getApplicationContext(), "URL链接为空");
                        finish();
                    }
                    // False lets the WebView load the link itself.
                    return false;

                }
            } catch (Exception e) {
                // 出错时拦截该链接，不再加载
                return true;
            }

        }

        @Override
        public void onPageFinished(WebView webview, String url) {
            super.onPageFinished(webview, url);
            hideLoading();
            // With hideTitleBar set, a share_yaoqing page shows the top bar and every other page
            // hides it; for example, a TASK_URL page ends with the bar gone.
            if (hideTitleBar) {
                if (url.contains(ModelConstant.share_yaoqing)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            topLayout.setVisibility(View.VISIBLE);
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            topLayout.setVisibility(View.GONE);
                        }
                    });
                }
            }
        }
    }

    class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The page's own title fills the native header.
            insurance_title.setText(title);
        }

        /**
         * Hidden overload that older WebView versions call for file inputs; the two below funnel
         * into it, and a pick already pending makes it return without answering the new callback.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            if (mUploadMessage != null) {
                return;
            }
            mUploadMessage = uploadMsg;
            selectImage(RESULT_CODE_PICK_FROM_ALBUM_BELLOW_LOLLILOP);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooser(uploadMsg, "");
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openFileChooser(uploadMsg, acceptType);
        }

        // filePathCallback.onReceiveValue(new Uri[]{results}) 向HTML返回文件上传路径。
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Replaces any earlier pending callback; returning true tells the WebView this
            // activity will answer it in onActivityResult.
            mUploadCallbackAboveL = filePathCallback;
            selectImage(RESULT_CODE_PICK_FROM_ALBUM_ABOVE_LOLLILOP);
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

    }


    /**
     * Asks for CALL_PHONE through RxPermissions; when granted, a confirm popup shows phoneUri, and
     * confirming calls the phoneUrl field, not the argument; when denied, a toast is shown.
     */
    private void rxPermissionTest(String phoneUri) {
        new RxPermissions(this).request(Manifest.permission.CALL_PHONE).subscribe(granted -> {
            if (granted) {
                new XPopup.Builder(this)
                        .asConfirm("提示", "确定拨打电话：" + phoneUri + "吗?",
                                new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        startPhoneIntent(phoneUrl);

                                    }
                                }).show();
                // All requested permissions are granted
            } else {
                // At least one permission is denied
                ToastUtils.showToast(this, "拨打电话权限被拒绝", 0);
            }
        });
    }

    /**
     * ACTION_CALL places the call directly rather than opening the dialer, so it needs the
     * CALL_PHONE permission; s must be a tel: address.
     */
    final void startPhoneIntent(String s) {
        Intent call = new Intent();
        call.setAction(Intent.ACTION_CALL);
        call.setData(Uri.parse(s));
        startActivity(call);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through WebView history first, and returning true consumes the key; only with
        // no history does the default handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Bridge whose annotated methods the page calls; the WebView runs them off the main thread, so
     * share posts its UI work with runOnUiThread.
     */
    public class JavaScriptinterface {

        Context context;

        /** Instantiate the interface and set the context */
        public JavaScriptinterface(Context c) {
            context = c;
        }

        /** Whether the page shown is one of the backend's own: only those open screens and use the preferences. */
        private boolean ownPage() {
            // Reading the volatile field once gives the check one consistent value even if a
            // navigation updates it meanwhile.
            String page = pageUrl;
            // Requiring a slash right after BACKEND keeps an address that only continues BACKEND's
            // text from matching.
            return page != null && page.startsWith(ModelConstant.BACKEND + "/");
        }

        /** 打开activity */
        @JavascriptInterface
        public void goToActivity(String className) {
            // goToActivity and the four preference methods return early unless ownPage holds; the
            // other bridge methods run for any page.
            if (!ownPage()) {
                return;
            }
            // The name is resolved under the application package's ui.activity folder, so
            // "NavigationActivity" becomes <package>.ui.activity.NavigationActivity.
            String classpath = CommWebViewActivity.this.getPackageName() + ".ui.activity." + className;
            try {
                Class<?> clazz = Class.forName(classpath);
                Intent mainIntent = new Intent(CommWebViewActivity.this, clazz);
                // CLEAR_TOP brings back an existing instance of that activity and drops those
                // above it; NEW_TASK goes with it.
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                CommWebViewActivity.this.startActivity(mainIntent);
            } catch (ClassNotFoundException e) {
                DialogUtils.showToast(getApplicationContext(), "未找到--" + className);
                e.printStackTrace();
            }
        }

        /** 设置内存boolean */
        @JavascriptInterface
        public void setBoolean(String key, String value) {
            if (!ownPage()) {
                return;
            }
            // Any value ending in "true" is stored as true and anything else as false, so "true"
            // and "xtrue" give true while "True" gives false.
            Boolean v = value.endsWith("true");
            ModelPreference.putBoolean(CommWebViewActivity.this, key, v);

        }

        /** 获取内存boolean */
        @JavascriptInterface
        public String getBoolean(String key, String value) {
            if (!ownPage()) {
                return null;
            }
            // The default is parsed the same way as in setBoolean, and the result goes back to the
            // page as the text "true" or "false".
            Boolean v = value.endsWith("true");
            Boolean result = ModelPreference.getBoolean(CommWebViewActivity.this, key, v);
            return result ? "true" : "false";
        }

        /** 设置内存string */
        @JavascriptInterface
        public void setString(String key, String value) {
            if (!ownPage()) {
                return;
            }
            ModelPreference.putString(CommWebViewActivity.this, key, value);
        }

        /** 获取内存string */
        @JavascriptInterface
        public String getString(String key, String defValue) {
            if (!ownPage()) {
                return null;
            }
            // A blank default becomes "-1", so the page gets "-1" for a missing key.
            defValue = Utils.isBlank(defValue) ? "-1" : defValue;
            return ModelPreference.getString(CommWebViewActivity.this, key, defValue);
        }

        /**
         * 关闭
         */
        @JavascriptInterface
        public void close() {
            // Finishes the activity from any page; it is not behind ownPage.
            CommWebViewActivity.this.finish();
        }

        /**
         * app微信支付接口
         */
        @JavascriptInterface
        public void wxPay(final String data) {
            // Expects JSON with timestamp, orderId, sign and nonceStr, where orderId becomes the
            // prepay id; a missing key or bad JSON is caught and nothing is sent.
            try {
                JSONObject jsonObject = new JSONObject(data);
                String timeStamp = jsonObject.getString("timestamp");
                String prepayid = jsonObject.getString("orderId");
                String sign = jsonObject.getString("sign");
                String nonceStr = jsonObject.getString("nonceStr");
                weixinPay(timeStamp, prepayid, sign, nonceStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void share(String shareinfo) {
            // The input is url#imageUrl#title#content, and the -1 limit keeps empty trailing
            // parts, so "u#i#t#" still gives four parts and content "". For example, "u#i#t#c"
            // calls showSharePOp("u","t","c","i"); fewer than four parts are ignored, and parts
            // past the fourth are dropped.
            final String[] parts = shareinfo.split("#", -1);
            if (parts.length < 4) {
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showSharePOp(parts[0], parts[2], parts[3], parts[1]);
                }
            });


        }

        @JavascriptInterface
        public void navigation(String latitude, String longitude, String name) {
            Intent intent = new Intent(CommWebViewActivity.this, NavigationActivity.class);
            Bundle bundle = new Bundle();
            // Non-numeric coordinates make parseDouble throw NumberFormatException, which this
            // method does not catch.
            NaviLatLng naviLatLng = new NaviLatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
            bundle.putParcelable("obj", naviLatLng);
            intent.putExtras(bundle);
            startActivity(intent);
        }

        @JavascriptInterface
        public void phoneCall(String number) {
            if (TextUtils.isEmpty(number)) {
                Toast.makeText(CommWebViewActivity.this, "号码不能为空！", Toast.LENGTH_SHORT).show();
            } else {
                // 未授权时先动态申请拨号权限
                int checkPermission =
                        ActivityCompat.checkSelfPermission(CommWebViewActivity.this, Manifest.permission.CALL_PHONE);
                // Without the permission, the number goes through rxPermissionTest, whose confirm
                // popup places the call with ACTION_CALL; with the permission, ACTION_DIAL only
                // opens the dialer with the number filled in.
                if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                    String Url = "tel:" + number;
                    phoneUrl = Url;
                    rxPermissionTest(Url);
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);    //系统默认的action，用来打开默认的电话界面
                    intent.setData(Uri.parse("tel:" + number));   //需要拨打的号码
                    startActivity(intent);
                }
            }
        }

        @JavascriptInterface
        public void save(String url) {
            DonwloadSaveImg.donwloadImg(CommWebViewActivity.this, url);
        }


    }

    private void selectImage(int requestCode) {
        // Builds QWB/temp under external storage and creates it if needed; the old compress.png is
        // deleted so an earlier pick's output does not remain, and the request code tells
        // onActivityResult which callback is waiting.
        compressPath = Environment.getExternalStorageDirectory().getPath() + "/QWB/temp";
        File compressFolder = new File(compressPath);
        if (!compressFolder.exists()) compressFolder.mkdirs();
        compressPath = compressPath + "/compress.png";
        File file = new File(compressPath);
        if (file.exists()) file.delete();
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, requestCode);
    }

    private void weixinPay(String timeStamp, String prepayid, String sign, String nonceStr) {
        // Clearing the flag here means onResume stops calling acceptPaymentResult until something
        // else sets it.
        PAY_FLAG = false;
        IWXAPI api = WXAPIFactory.createWXAPI(this, app_wx_appid); //初始化微信api
        PayReq req = new PayReq();
        req.appId = app_wx_appid; //应用id
        req.partnerId = mch_id; //商户号
        req.prepayId = prepayid; //订单号
        req.nonceStr = nonceStr; //随机字符串
        req.timeStamp = timeStamp; //时间戳
        // Fixed package value placed in the pay request alongside the fields from the page.
        req.packageValue = "Sign=WXPay";
        req.sign = sign; //签名
        req.extData = "app data"; //附加数据
        //检查微信是否已装
        if (!api.isWXAppInstalled() || !api.isWXAppInstalled()) {
            Toast.makeText(CommWebViewActivity.this, "您还未安装微信,请先安装", Toast.LENGTH_SHORT).show();
        }
        System.out.println(req.timeStamp);
        //向微信注册application ID
        api.registerApp(app_wx_appid);
        //向微信发送支付请求
        api.sendReq(req);
    }


    public void showSharePOp(final String url, final String title, final String content, final String imageUrl) {
        final View customView = LayoutInflater.from(CommWebViewActivity.this).inflate(R.layout.comm_webview_layout, null);
        final View popView = getLayoutInflater().inflate(R.layout.share_pop, null);
        LinearLayout weixin_haoyou, weixin_pengyouquan, qq_haoyou, qq_kongjian;
        weixin_haoyou = (LinearLayout) popView.findViewById(R.id.share_pop_weixin_haoyou_layout);
        weixin_pengyouquan = (LinearLayout) popView.findViewById(R.id.share_pop_weixin_pengyouquan_layout);
        qq_haoyou = (LinearLayout) popView.findViewById(R.id.share_pop_qq_haoyou_layout);
        qq_kongjian = (LinearLayout) popView.findViewById(R.id.share_pop_qq_kongjian_layout);
        // Flags 0 and 1 become the session and timeline scenes in saveFileRunnable.
        weixin_haoyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wechatShare(0, url, title, content, imageUrl);
                mPopupWindow.dismiss();
            }
        });
        weixin_pengyouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wechatShare(1, url, title, content, imageUrl);
                mPopupWindow.dismiss();
            }
        });
        qq_haoyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        qq_kongjian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Focusable with an outside touch allowed, so tapping outside or pressing back dismisses
        // it.
        mPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        final WindowManager.LayoutParams lp = CommWebViewActivity.this.getWindow().getAttributes();
        // The window is dimmed to 0.4 while the popup shows, and the dismiss listener sets it back
        // to 1.0.
        lp.alpha = 0.4f;
        CommWebViewActivity.this.getWindow().setAttributes(lp);
        // 设置外部可点击
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        // 设置半透明背景
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //popWindow隐藏时恢复屏幕正常透明度
                WindowManager.LayoutParams lp = CommWebViewActivity.this.getWindow().getAttributes();
                lp.alpha = 1.0f;
                CommWebViewActivity.this.getWindow().setAttributes(lp);

            }
        });
        // Anchored to the bottom of the screen through the WebView's window.
        mPopupWindow.showAtLocation(webview, Gravity.BOTTOM, 0, 0);
    }

    /**
     * The arguments go through fields because saveFileRunnable takes none, and it runs on a new
     * thread because it opens a network stream for the thumbnail.
     */
    private void wechatShare(int flag, String url, String title, String content, String imagePath) {
        shareflag = flag;
        shareImgUrl = imagePath;
        shareTitle = title;
        shareContent = content;
        shareUrl = url;
        new Thread(saveFileRunnable).start();

    }

    /**
     * Downloads the thumbnail when an image address is given, wraps shareUrl, shareTitle and
     * shareContent in a web-page message and sends it through wxApi. shareflag 0 picks the session
     * scene and any other value the timeline; any exception is printed, and the share is then not
     * sent.
     */
    private Runnable saveFileRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!TextUtils.isEmpty(shareImgUrl)) {
                    URL picurl = new URL(shareImgUrl);
                    // 获取网络图片
                    InputStream in = picurl.openStream();
                    mBitmap = BitmapFactory.decodeStream(in);
                    in.close();
                }
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = shareUrl;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = shareTitle;
                msg.description = shareContent;
                msg.setThumbImage(mBitmap);
                SendMessageToWX.Req req = new SendMessageToWX.Req();

                // The current time in milliseconds labels this request.
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                req.scene = shareflag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                wxApi.sendReq(req);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 1011 is handled: a granted result calls phoneUrl at once without the confirm
        // popup, and anything else shows a toast.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_PHONE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startPhoneIntent(phoneUrl);
                } else {
                    //用户拒绝权限请求
                    Toast.makeText(this, "授权失败！", Toast.LENGTH_LONG).show();
                }
                break;

            default:
                break;
        }
    }

}
