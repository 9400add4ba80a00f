/*
 * Base for the app's pages, each of which is built on an Activity instead of being one. The
 * constructor resets the resource configuration to defaults and asks the subclass for its content
 * through setContentView. It then inflates that content or accepts it as the page's view, and
 * finally calls init, so subclasses do their setup in init. The class also offers a lazily created
 * loading dialog, toasts, a location permission request, a confirm dialog that reports back
 * through MCallBack, and two permission checks.
 */
package com.lorvolia.gtlcp.base;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.hardware.Camera;
import android.view.LayoutInflater;
import android.view.View;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.activity.MainActivity;
import com.lorvolia.gtlcp.ui.customview.ToastUtils;
import com.lorvolia.gtlcp.ui.customview.TransparentProgressDialog;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

public abstract class BasePage {
    public Activity context; // 上下文
    public abstract void init();
    public View view;
    private TransparentProgressDialog mProgressDialog;

    /**
     * init runs inside this super constructor, before the subclass's own field initializers and
     * constructor body. So init must not rely on fields that the subclass sets there.
     * setContentView is called several times during construction, so it must return the same
     * layout id or view each time and have no side effects.
     */
    public BasePage(Activity context) {
        //关闭系统字体缩放
        this.context = context;
        // Runs before inflation, so the inflated view already uses the reset configuration.
        setConfiguration(context);
        // 将子类复写的布局值，进行转换赋值，获得一个子类对应的视图
        if (convertView() == null) {
            throw new ClassCastException("resource id just can be type of layout");
        }
        view = convertView();
        init();
    }

    /**
     * 子类提供布局资源 id 或视图
     */
    public abstract Object setContentView();

    /**
     * 关闭系统字体缩放
     */
    private void setConfiguration(Activity activity){
        // Replaces the configuration of the Activity's resources with a default one through
        // updateConfiguration. This affects every later lookup through those resources, not just
        // this page.
        Resources resources = context.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();//设置默认
        resources.updateConfiguration(configuration,resources.getDisplayMetrics());
    }

    /**
     * 显示加载自定义进度条
     * @param msg 要显示的消息
     */
    public void showLoading(String msg) {
        // The dialog is created once per page, with the first message; later calls reuse it and
        // ignore msg. Back and outside touches cannot close it, so hideLoading must be called.
        if (mProgressDialog == null) {
            mProgressDialog = new TransparentProgressDialog(context, msg);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.show();
    }

    /**
     * 隐藏加载自定义进度条
     */
    public void hideLoading() {
        // Any exception from dismiss is printed and swallowed, so callers never fail here.
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts an Integer as a layout id to inflate with no parent, or a ready View; anything else
     * throws IllegalArgumentException. Because the parent is null, the inflated root loses the
     * layout params from its XML.
     */
    private View convertView() {
        // 主要用来得到填充子类的视图
        View view;
        if (setContentView() instanceof Integer) {
            view = LayoutInflater.from(context).inflate((Integer) setContentView(), null, false);
        } else {
            if (setContentView() instanceof View) {
                view = (View) setContentView();
            } else {
                throw new IllegalArgumentException("offerLayout only be View or be Resource Id");
            }
        }
        return view;
    }

    public void showShortToast( String msg){
        DialogUtils.showToastShort(context,msg);
    }

    public void showlengthToast( String msg){
        DialogUtils.showToast(context,msg);
    }

    /**
     * The request goes through the MainActivity instance, not this page's context, so that
     * instance must exist. Only a denial is acted on, and it shows a toast.
     */
    public void rxPermissionLocation(){
        new RxPermissions(MainActivity.getInstance()).request(Manifest.permission.ACCESS_FINE_LOCATION).
                subscribe(granted -> {
                    if (!granted){
                        ToastUtils.showToast(context,"定位权限被拒绝",0);
                    }
                });
    }

    /**
     * 显示权限说明弹窗
     * @param title
     * @param content
     */
    public void showPerMessionDes(String title,String content,MCallBack callBack){
        // Confirm calls onSucced and cancel calls onFailure, each with an empty string; the caller
        // decides what happens next.
        new XPopup.Builder(context)
                .asConfirm(title, content,
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                callBack.onSucced("");
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {
                                callBack.onFailure("");
                            }
                        })
                .show();
    }

    /**
     * 判断是否拥有权限
     * @param permission
     * @return
     */
    public boolean isHadPermission(String permission) {
        // Returns true only when the package manager reports PERMISSION_GRANTED.
        boolean flag = false;
        PackageManager pm = context.getPackageManager();
        // This checks the fixed package name "com.lorvolia.gtlcp", not context.getPackageName().
        if (PackageManager.PERMISSION_GRANTED == pm.checkPermission(permission, "com.lorvolia.gtlcp")) {
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }

    /**
     * 判断相机权限是否打开
     */
    public static boolean isHaveCameraPermission(){
        // Opens the camera and writes its own parameters back to it. Any exception along the way,
        // such as a denied permission or a camera already in use, yields false.
        boolean canUse = false;
        try {
            Camera mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
            mCamera.release();
            canUse = true;
        } catch (Exception e) {
            canUse = false;
        }
        return canUse;
    }
}
