/*
 * Shows the ETC bill web page in a WebView, loading a base URL plus the current user's account,
 * and gives that page a JavaScript bridge named "android". WebClient saves the URL of each page as
 * it starts loading. Every bridge method first calls isBillPage, which compares that page's host
 * with the bill URL's host, and returns with no effect when they differ. The share call opens a
 * bottom popup on the UI thread. Picking a WeChat entry writes the share values into instance
 * fields, then starts a thread that reads them, downloads the thumbnail and sends the WeChat
 * request.
 */
package com.lorvolia.gtlcp.base.impl;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.amap.api.navi.model.NaviLatLng;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.base.BasePage;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.activity.NavigationActivity;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.DonwloadSaveImg;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ETCBillPageImpl extends BasePage{
    WebView webview;
    Activity mContext;
    String url;
    PopupWindow mPopupWindow;
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private IWXAPI wxApi;
    int shareflag;
    /**
     * Holds the last decoded thumbnail and stays set after a share; it is replaced only when a
     * share gives a non-empty image URL.
     */
    private Bitmap mBitmap;
    /**
     * Written by wechatShare on the UI thread just before saveFileRunnable is started, and read by
     * that worker thread.
     */
    String shareImgUrl="",shareUrl,shareTitle,shareContent;
    /**
     * Volatile because onPageStarted writes it on the UI thread, while the WebView calls the
     * JavascriptInterface methods that read it on its own background thread.
     */
    private volatile String currentPageUrl;
    public ETCBillPageImpl(Activity context) {
        super(context);
        mContext = context;
        // The account is appended as-is, so the constant must already end where a query parameter
        // can follow (for example with "?" or "&"), and a current user must exist when the page is
        // built.
        url = ModelConstant.ETC_BILL_URL+"userAccount="+ LatteApplication.instance.getCurrentUser().getUserAccount();
        // initView reads the inherited view field, so it runs only after super(context) has
        // returned.
        initView();
    }

    @Override
    public void init() {

    }

    @Override
    public Object setContentView() {
        return R.layout.etc_bill_page_layout;
    }

    public void initView(){
        webview = (WebView) view.findViewById(R.id.etc_bill_page_webView);
        wxApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
        // The app is registered with the WeChat API here, before any share request is sent through
        // wxApi.
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        initWebView();
    }

    private void initWebView(){
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.getSettings().setDomStorageEnabled(false);
        webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webview.getSettings().setPluginState(WebSettings.PluginState.ON);
        webview.getSettings().setAllowFileAccess(false);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webview.getSettings().setUseWideViewPort(true); // 将图片调整到适合webview的大小
        webview.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webview.getSettings().setAllowContentAccess(true); // 是否可访问Content Provider的资源，默认值 true
        webview.getSettings().setTextZoom(100);

        // The clients and the bridge are installed before loadUrl, so the first page already gets
        // them and onPageStarted records its URL.
        webview.requestFocus();
        webview.setWebViewClient(new WebClient());
        webview.setWebChromeClient(new MyWebChromeClient());
        // Page script reaches the methods of JavaScriptinterface as window.android, for example
        // window.android.close().
        webview.addJavascriptInterface(new JavaScriptinterface(context), "android");
        webview.loadUrl(url);
    }

    private boolean isBillPage() {
        String pageUrl = currentPageUrl;
        if (pageUrl == null) {
            return false;
        }
        String pageHost = Uri.parse(pageUrl).getHost();
        String billHost = Uri.parse(url).getHost();
        return pageHost != null && pageHost.equalsIgnoreCase(billHost);
    }


    private class WebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Recorded before super is called, so bridge calls from the new page are checked
            // against its own host.
            currentPageUrl = url;
            super.onPageStarted(view, url, favicon);

        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false for a null URL leaves the load to the WebView itself.
            if(url == null) return false;

            try {
                if(url.startsWith("tel:")){
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.CALL");
                    intent.setData(Uri.parse(url));
                    // Without CALL_PHONE permission a toast is shown and false is returned, so the
                    // WebView handles the tel: URL itself and no call is placed.
                    if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        DialogUtils.showToast(mContext, "无拨打电话权限");
                        return false;
                    }
                    mContext.startActivity(intent);
                    return true;
                }
            }catch (Exception e){
                // Any exception while starting the call is swallowed, and true reports the link as
                // handled.
                return true;
            }

            // Every non-tel URL is loaded into this same WebView, and true stops the WebView from
            // also handling it.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs once for each finished page, including pages reached by links inside the
            // WebView.
            hideLoading();
        }
    }

    class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

        }

        /**
         * Older WebViews call these openFileChooser overloads by name; the first callback is kept,
         * and later calls are ignored while one is held.
         */
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
            if (null != mUploadMessage) {
                return;
            }
            mUploadMessage = valueCallback;
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            openFileChooser(valueCallback, "");
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String
                capture) {
            openFileChooser(valueCallback, acceptType);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback,
                                         FileChooserParams fileChooserParams) {
            //这里接受回传的filePath
            mUploadCallbackAboveL = valueCallback;
            // Returning true tells the WebView that the app takes charge of the chooser through
            // the stored callback.
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

    }

    public class JavaScriptinterface {
        Context context;

        public JavaScriptinterface(Context c) {
            context = c;
        }

        @android.webkit.JavascriptInterface
        public void close() {
            if (!isBillPage()) {
                return;
            }
            mContext.finish();
        }

        @android.webkit.JavascriptInterface
        public void share(String s) {
            if (!isBillPage()) {
                return;
            }
            // The -1 limit keeps trailing empty fields, so "u#i#t#" still yields four parts with
            // empty content. The order is url#imgUrl#title#content: "u#img#T#C" gives
            // showSharePOp(u, T, C, img). Input with fewer than four parts is ignored, and parts
            // after the fourth are ignored too.
            final String parts[] = s.split("#", -1);
            if (parts.length < 4) {
                return;
            }
            // Bridge methods run off the UI thread, and the popup must be built and shown on it.
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showSharePOp(parts[0],parts[2],parts[3],parts[1]);
                }
            });

        }
        @android.webkit.JavascriptInterface
        public void navigation(String Latitude,String Longitude,String address){
            if (!isBillPage()) {
                return;
            }
            Intent intent = new Intent(mContext, NavigationActivity.class);
            Bundle bundle = new Bundle();
            // Both strings must parse as doubles, latitude first, or parseDouble throws. Only the
            // coordinate is handed to NavigationActivity, under "obj".
            NaviLatLng pLatlng=new NaviLatLng(Double.parseDouble(Latitude), Double.parseDouble(Longitude));
            bundle.putParcelable("obj", pLatlng);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }

        @android.webkit.JavascriptInterface
        public void phoneCall(String phone) {
            if (!isBillPage()) {
                return;
            }
            if (TextUtils.isEmpty(phone)) {
                Toast.makeText(mContext, "号码不能为空！", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent();
            // ACTION_DIAL only opens the dialer with the number filled in, so unlike the tel: link
            // path it needs no CALL_PHONE permission.
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phone));
            mContext.startActivity(intent);
        }
        @android.webkit.JavascriptInterface
        public void save(final String url) {
            if (!isBillPage()) {
                return;
            }
            DonwloadSaveImg.donwloadImg(mContext,url);
        }
    }

    /**
     * The two WeChat entries call wechatShare with scene flag 0 (chat) or 1 (timeline) and then
     * dismiss the popup. While the popup is shown, the window behind it is dimmed to alpha 0.4.
     */
    public void showSharePOp(final String url, final String title, final String content, final String imgUrl){
        View views = LayoutInflater.from(mContext).inflate(R.layout.comm_webview_layout,null);
        View view = mContext.getLayoutInflater().inflate(R.layout.share_pop,null);
        LinearLayout weixin_layout = (LinearLayout) view.findViewById(R.id.share_pop_weixin_haoyou_layout);
        LinearLayout weixin_pengyouquan_layout = (LinearLayout) view.findViewById(R.id.share_pop_weixin_pengyouquan_layout);
        LinearLayout qq_layout = (LinearLayout) view.findViewById(R.id.share_pop_qq_haoyou_layout);
        LinearLayout qq_kongjian_layout = (LinearLayout) view.findViewById(R.id.share_pop_qq_kongjian_layout);
        weixin_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wechatShare(0,url,title,content,imgUrl);
                mPopupWindow.dismiss();
            }
        });
        weixin_pengyouquan_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wechatShare(1,url,title,content,imgUrl);
                mPopupWindow.dismiss();
            }
        });
        qq_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        qq_kongjian_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The final true makes the popup focusable, so the back key dismisses it.
        mPopupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //弹出时调暗窗口背景
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = 0.4f;
        mContext.getWindow().setAttributes(lp);
        mPopupWindow.setOutsideTouchable(true);//触摸PopupWindow外部，PopupWindow消失
        //设置PopupWindow是否可以获取焦点，默认为false
        mPopupWindow.setFocusable(true);
        // A background drawable must be set for outside touches to dismiss the popup; the value
        // used here is a translucent black.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xB0000000));
        //关闭时恢复窗口透明度
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //dismiss()会回调此此方法
                WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
                lp.alpha = 1f;
                mContext.getWindow().setAttributes(lp);
            }
        });
        //设置PopupWindow显示在底部
        mPopupWindow.showAtLocation( webview, Gravity.BOTTOM, 0, 0);
    }

    /**
     * The arguments are copied into fields because saveFileRunnable is a single shared Runnable
     * with no parameters; each call starts a new thread over it.
     */
    private void wechatShare(int flag,String url,String title,String content,String imgUrl) {
        shareflag =flag;
        shareImgUrl = imgUrl;
        shareTitle = title;
        shareContent = content;
        shareUrl = url;
        new Thread(saveFileRunnable).start();
    }

    /**
     * Runs on a worker thread because opening the image URL does network I/O, which is not allowed
     * on the UI thread.
     */
    private Runnable saveFileRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!TextUtils.isEmpty(shareImgUrl)) {
                    URL myFileURL = new URL(shareImgUrl);
                    //获得连接
                    InputStream is = myFileURL.openStream();
                    // decodeStream returns null for data it cannot decode, and that null is then
                    // set as the thumbnail.
                    mBitmap = BitmapFactory.decodeStream(is);
                    is.close();
                }
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = shareUrl;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = shareTitle;
                msg.description = shareContent;
                msg.setThumbImage(mBitmap);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The current time in milliseconds serves as the transaction id that identifies
                // this request.
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = msg;
                req.scene = shareflag == 0 ?
                        SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                wxApi.sendReq(req);
            } catch (IOException e) {
                // Failures are only logged, and the user gets no feedback.
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
