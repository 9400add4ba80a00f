/*
 * Gives every screen one lifecycle and a shared set of UI helpers. onCreate takes offerLayout's
 * result, binds views with ButterKnife and hands over to onBindView. onDestroy hides any loading
 * dialog, runs destory and unregisters the screen from LatteApplication. The helpers build alert
 * dialogs, a reusable loading dialog and a dimming bottom popup used by the navigation and share
 * choosers. They also build intents to the dialer, the map apps and WeChat sharing. The only
 * per-screen state is the loading dialog.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.listener.SureCancleCallBack;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.customview.DialogCallBack;
import com.lorvolia.gtlcp.ui.customview.TransparentProgressDialog;
import com.amap.api.navi.model.NaviLatLng;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * Base of the app's screens. onCreate sets the layout that offerLayout() gives (a layout id or a
 * View; null sets none), binds the @BindView fields, then calls onBindView(). onDestroy calls
 * destory() for the screen's own clean-up.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Photos larger than this are recompressed before upload.
     */
    private static final long COMPRESS_THRESHOLD = 1024 * 1024;
    /**
     * Each package name is used twice: to test whether the app is installed, and, through
     * setPackage, to send its navigation intent to that app alone.
     */
    private static final String MAP_GAODE = "com.autonavi.minimap";
    private static final String MAP_BAIDU = "com.baidu.BaiduMap";
    /**
     * Passed to WXAPIFactory.createWXAPI and registerApp before every share request.
     */
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    /**
     * Built on the first showLoading and reused for the life of the screen. onDestroy hides it so
     * no window outlives the activity.
     */
    private TransparentProgressDialog mProgressDialog;

    /**
     * onCreate checks the result with instanceof: an Integer is a layout resource, a View is used
     * directly, and anything else sets no content.
     */
    public abstract Object offerLayout();

    public abstract void onBindView();

    /**
     * Runs from onDestroy after the loading dialog is hidden, and before the screen is
     * unregistered and super.onDestroy runs, so fields and views are still reachable.
     */
    public abstract void destory();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object layout = offerLayout();
        if (layout instanceof Integer) {
            setContentView((Integer) layout);
        } else if (layout instanceof View) {
            setContentView((View) layout);
        }
        // Binding must follow setContentView so @BindView fields can find their views. onBindView
        // runs only after binding, so subclasses may use those fields there.
        ButterKnife.bind(this);
        onBindView();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before anything else so the dialog's window is not left attached to a
        // destroyed activity.
        hideLoading();
        destory();
        LatteApplication.instance.removeActivity(this);
        super.onDestroy();
    }

    public void hideActionBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    /**
     * Lets the content reach under a transparent status bar.
     */
    public void setImmersionStatusBar() {
        // Applies only from Lollipop on. On older versions the call does nothing and the status
        // bar keeps its default look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            View decor = window.getDecorView();
            // The current flags are OR-ed in rather than replaced, so visibility flags set earlier
            // survive. LAYOUT_FULLSCREEN with LAYOUT_STABLE lays the content out under the status
            // bar without it shifting as bars change.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * One dialog is reused and cannot be cancelled, so every showLoading needs a hideLoading.
     */
    public void showLoading(String message) {
        if (mProgressDialog == null) {
            mProgressDialog = new TransparentProgressDialog(this, message);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        // The show call is skipped while the activity is finishing, since its window may already
        // be going. The dialog object still exists, so hideLoading works as usual.
        if (!isFinishing()) {
            mProgressDialog.show();
        }
    }

    public void hideLoading() {
        // The isShowing check makes repeated calls, or a call with no earlier showLoading, do
        // nothing.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void showShortToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Before a certificate photo is taken: shows what to photograph with a sample picture;
     * confirming calls callBack.sure().
     */
    public void showOcrTipDialog(String tip, int sampleImageRes, final DialogCallBack callBack) {
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        // This converts 16 dp to pixels. On a display with density 3.0 it gives 48 px, used for
        // the left, top and right padding and the gap above the sample image. The bottom padding
        // is 0.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, 0);
        TextView tipView = new TextView(this);
        tipView.setText(tip);
        content.addView(tipView);
        ImageView sample = new ImageView(this);
        sample.setImageResource(sampleImageRes);
        sample.setAdjustViewBounds(true);
        sample.setPadding(0, pad, 0, 0);
        content.addView(sample);
        // Cancelling, with the negative button or back, only closes the dialog, and callBack is
        // not called.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setView(content)
                .setNegativeButton("取消", null)
                .setPositiveButton("拍照", (dialog, which) -> callBack.sure())
                .show();
    }

    /**
     * Suggests adding a vehicle; confirming calls callBack.sure().
     */
    public void showAddVehicleDialog(String title, String content, final DialogCallBack callBack) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(content)
                .setNegativeButton("稍后再说", null)
                .setPositiveButton("去添加", (dialog, which) -> callBack.sure())
                .show();
    }

    /**
     * Both permission helpers only delegate to the application object.
     */
    public void goToPermissionSetting() {
        LatteApplication.instance.goToPermissionSetting();
    }

    public boolean isHadPermission(String permission) {
        return LatteApplication.instance.isHadPermission(permission);
    }

    /**
     * Size of the file in bytes, 0 when it does not exist.
     */
    public long getFileSize(File file) {
        // Null and missing files both give 0, so the result alone cannot tell them from an empty
        // file.
        return file != null && file.exists() ? file.length() : 0;
    }

    /**
     * True when a photo of this size needs recompressing before upload.
     */
    public boolean formatFileSize(long size) {
        // This is a strict greater-than against 1024 * 1024 = 1,048,576 bytes. A photo of exactly
        // 1,048,576 bytes gives false, and one of 1,048,577 bytes gives true.
        return size > COMPRESS_THRESHOLD;
    }

    /**
     * Sets the shown dialog's window size in pixels.
     */
    public void setDialogWindowAttr(Dialog dialog, int width, int height) {
        // getWindow may return null, and then the size stays as it was. Width and height may also
        // be LayoutParams constants such as MATCH_PARENT.
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = width;
            params.height = height;
            window.setAttributes(params);
        }
    }

    /**
     * After a payment: lists the coupons it earned; the button opens the user's coupons.
     */
    public void showPaySuccessYouhuiquanDialog(JSONArray array) {
        List<String> items = new ArrayList<>();
        // Each coupon becomes one line: couponTypeValue, a space, then couponValueDesc. optString
        // gives "" for a missing key, and trim drops the leftover space. For example, an object
        // with only couponTypeValue "5元" yields "5元". Entries that are not JSON objects are
        // skipped.
        for (int i = 0; i < array.length(); i++) {
            JSONObject coupon = array.optJSONObject(i);
            if (coupon != null) {
                items.add((coupon.optString("couponTypeValue") + " " + coupon.optString("couponValueDesc")).trim());
            }
        }
        // The dialog is created before the view and held in a final local so the close listener
        // can dismiss it.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View dialogView = LayoutInflater.from(this).inflate(R.layout.pay_success_youhuiquan_dialog, null);
        ListView listView = (ListView) dialogView.findViewById(R.id.pay_success_youhuiquan_dialog_ycRefreshView);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items));
        dialogView.findViewById(R.id.pay_success_youhuiquan_dialog_close_iv).setOnClickListener(v -> dialog.dismiss());
        // The look button opens MineYouhuiQuanActivity but does not dismiss the dialog.
        dialogView.findViewById(R.id.pay_success_youhuiquan_dialog_look_btn).setOnClickListener(
                v -> startActivity(new Intent(this, MineYouhuiQuanActivity.class)));
        dialog.setView(dialogView);
        dialog.show();
    }

    /**
     * A notice with one button.
     */
    public void showTipDialog(String message, String title) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", null)
                .show();
    }

    /**
     * A question with a confirm and a cancel button, reported to callBack.
     */
    public void showTipDialog(String title, String message, String sureText, String cancelText,
                              final SureCancleCallBack callBack) {
        // setCancelable(false) ignores back presses and outside taps, so the user always ends on
        // either sure or cancle.
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(sureText, (dialog, which) -> callBack.sure())
                .setNegativeButton(cancelText, (dialog, which) -> callBack.cancle())
                .show();
    }

    /**
     * Explains why a permission is asked before the system prompt: onSucced when the user goes on,
     * onFailure when he declines.
     */
    public void showPerMessionDes(String title, String description, final MCallBack callBack) {
        // The dialog is not cancelable, so exactly one of onSucced or onFailure is called, each
        // with an empty string.
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(description)
                .setCancelable(false)
                .setPositiveButton("确定", (dialog, which) -> callBack.onSucced(""))
                .setNegativeButton("取消", (dialog, which) -> callBack.onFailure(""))
                .show();
    }

    /**
     * Opens the dialer with the number filled in.
     */
    public void callPhone(String phone) {
        // ACTION_DIAL only fills in the dialer and needs no call permission; the user still places
        // the call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /**
     * The ways to navigate offered on this phone: the installed map apps, and always web
     * navigation.
     */
    public List<String> getDaohangItem(Context context) {
        // The order is fixed: the MAP_GAODE app, then the MAP_BAIDU app, then web navigation. The
        // list therefore always holds at least the web entry.
        List<String> items = new ArrayList<>();
        if (isAppInstalled(context, MAP_GAODE)) {
            items.add("高德地图");
        }
        if (isAppInstalled(context, MAP_BAIDU)) {
            items.add("百度地图");
        }
        items.add("网页导航");
        return items;
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, and that
     * exception becomes false.
     */
    private static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Navigation chooser to the given place, shown at the bottom of the screen whose layout is
     * rootLayout; items comes from getDaohangItem.
     */
    public void showSelectPicPop(List<String> items, final String lat, final String lng, final String address, int rootLayout) {
        View contentView = getLayoutInflater().inflate(R.layout.select_map_layout, null);
        final PopupWindow popupWindow = showBottomPop(contentView);
        TextView gaodeTv = (TextView) contentView.findViewById(R.id.select_map_gaode_tv);
        TextView baiduTv = (TextView) contentView.findViewById(R.id.select_map_baidu_tv);
        // Rows are shown by matching labels in items, so these strings must equal the ones
        // getDaohangItem adds.
        gaodeTv.setVisibility(items.contains("高德地图") ? View.VISIBLE : View.GONE);
        baiduTv.setVisibility(items.contains("百度地图") ? View.VISIBLE : View.GONE);
        gaodeTv.setOnClickListener(v -> {
            // The intent carries the destination latitude, longitude and name. setPackage keeps it
            // from resolving to any other app, which is why this row is shown only when items
            // lists that app.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://navi?sourceApplication="
                    + getPackageName() + "&lat=" + lat + "&lon=" + lng + "&dev=0&poiname=" + address + "&style=2"));
            intent.setPackage(MAP_GAODE);
            startActivity(intent);
        });
        baiduTv.setOnClickListener(v -> {
            // The second map app takes the destination as latlng:lat,lng plus a name, and asks for
            // driving directions.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/direction?destination=latlng:"
                    + lat + "," + lng + "|name:" + address + "&mode=driving"));
            intent.setPackage(MAP_BAIDU);
            startActivity(intent);
        });
        contentView.findViewById(R.id.select_map_web_tv).setOnClickListener(v -> {
            Intent intent = new Intent(this, NavigationActivity.class);
            Bundle bundle = new Bundle();
            // Web navigation parses lat and lng into doubles for a NaviLatLng passed to
            // NavigationActivity as the "obj" parcelable. Both strings must therefore be numeric.
            bundle.putParcelable("obj", new NaviLatLng(Double.parseDouble(lat), Double.parseDouble(lng)));
            intent.putExtras(bundle);
            startActivity(intent);
        });
        contentView.findViewById(R.id.select_map_cancle).setOnClickListener(v -> popupWindow.dismiss());
        // The popup is shown only after all listeners are set. showBottomPop has already dimmed
        // the window, and dismissing restores it.
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Share chooser for a web page (WeChat friends or moments), shown at the bottom of parent.
     */
    public void showSharePOp(final String url, final String title, final String content, final String imageUrl, View parent) {
        View popView = getLayoutInflater().inflate(R.layout.share_pop, null);
        final PopupWindow popupWindow = showBottomPop(popView);
        // Both rows send the same web-page share and differ only in scene, chat session or
        // timeline. Each then closes the popup, which restores the window alpha.
        popView.findViewById(R.id.share_pop_weixin_haoyou_layout).setOnClickListener(v -> {
            wechatShare(SendMessageToWX.Req.WXSceneSession, url, title, content);
            popupWindow.dismiss();
        });
        popView.findViewById(R.id.share_pop_weixin_pengyouquan_layout).setOnClickListener(v -> {
            wechatShare(SendMessageToWX.Req.WXSceneTimeline, url, title, content);
            popupWindow.dismiss();
        });
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    private void wechatShare(int scene, String url, String title, String content) {
        // A new API object is created and registered on every share. The transaction is the
        // current time in milliseconds, giving each request its own id.
        IWXAPI api = WXAPIFactory.createWXAPI(this, WX_APP_ID);
        api.registerApp(WX_APP_ID);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = content;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    /**
     * A bottom popup that dims the screen while it is shown.
     */
    private PopupWindow showBottomPop(View contentView) {
        // Passing true makes the popup focusable, so it takes touches and the back key. With
        // outside touch enabled and a background set, a tap outside dismisses it.
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xB0000000));
        // The window is dimmed to alpha 0.4 as soon as the popup is built, before the caller shows
        // it. Every caller must therefore show it, and its dismissal resets alpha to 1.
        setWindowAlpha(0.4f);
        popupWindow.setOnDismissListener(() -> setWindowAlpha(1f));
        return popupWindow;
    }

    private void setWindowAlpha(float alpha) {
        // Alpha applies to the whole activity window, from 0.4 while a popup is open back to 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Tells why a logged-in, verified user is needed, by type: "1" not logged in (offers login),
     * "2" not verified (offers verification), "3" verification under review, "4" verification
     * refused (offers to edit the data).
     */
    public void showDialog(String type, final Context context) {
        // The dialog is built on the context argument, not on this activity, and that same context
        // is passed on to the login and profile screens.
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle("提示");
        if ("1".equals(type)) {
            builder.setMessage("您还未登录，是否现在前往？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("去登录", (dialog, which) -> LatteApplication.instance.goToLogin(context));
        } else if ("2".equals(type)) {
            builder.setMessage("您还未进行实名认证，是否现在前往？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("去认证", (dialog, which) -> LatteApplication.instance.goEditUserInfo(context));
        } else if ("3".equals(type)) {
            builder.setMessage("您的资料还未审核通过，请等待审核")
                    .setPositiveButton("确定", null);
        } else if ("4".equals(type)) {
            // The refusal reason is read from the current user at the moment the dialog is built.
            builder.setMessage("您的资料审核未通过，原因：" + LatteApplication.instance.getCurrentUser().getAuditRemark() + "，是否现在前往编辑？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("去编辑", (dialog, which) -> LatteApplication.instance.goEditUserInfo(context));
        } else {
            // Any other type, null included, returns before a dialog is shown.
            return;
        }
        builder.show();
    }
}
