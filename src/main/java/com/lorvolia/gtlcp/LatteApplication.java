package com.lorvolia.gtlcp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lorvolia.gtlcp.bean.Vehicle;
import com.lorvolia.gtlcp.bean.VehicleList;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.db.CompleteUserMaterialVo;
import com.lorvolia.gtlcp.db.UseInfo;
import com.lorvolia.gtlcp.db.User;
import com.lorvolia.gtlcp.db.UserRegisterBean;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.activity.AddVehicleActivity;
import com.lorvolia.gtlcp.ui.activity.BlackCardDetailActivity;
import com.lorvolia.gtlcp.ui.activity.CommWebViewActivity;
import com.lorvolia.gtlcp.ui.activity.GaoDeMapActivity;
import com.lorvolia.gtlcp.ui.activity.ImprovementPersonInfoActivity;
import com.lorvolia.gtlcp.ui.activity.LoginActivity;
import com.lorvolia.gtlcp.ui.activity.PaymentVoucherRecordActivity;
import com.lorvolia.gtlcp.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.json.JSONObject;
import org.litepal.LitePal;
import org.litepal.crud.DataSupport;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/**
 * The application: the logged-in user from the local database, the stack of open screens, the
 * shared navigation to common screens, and permission / device helpers.
 */
public class LatteApplication extends Application {

    private static final String TAG = "LatteApplication";
    /**
     * Request code of goEditUserInfo from an activity: the profile screen answers RESULT_OK once
     * the data has been submitted.
     */
    private static final int REQUEST_EDIT_USER_INFO = 7301;
    private static final String PERMISSION_PREFS = "permission";

    public static LatteApplication instance;

    /**
     * Set when the OCR / liveness SDK has been initialised successfully.
     */
    public boolean CDPOCR_INIT_FLAG = false;

    private final List<Activity> activityList = new ArrayList<>();
    private final List<Activity> insuranceActivityList = new ArrayList<>();
    private boolean isKyc;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LitePal.initialize(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public static Context getContext() {
        return instance;
    }

    // ---- user ----

    /**
     * The logged-in user as last saved. When none is saved an empty User is returned, so its
     * getters give null.
     */
    public User getCurrentUser() {
        User user = DataSupport.findLast(User.class);
        return user == null ? new User() : user;
    }

    /**
     * Logged in while the login record says so and a user is saved; logout deletes both.
     */
    public boolean isLogin() {
        UserRegisterBean bean = DataSupport.findLast(UserRegisterBean.class);
        return bean != null && bean.isLogin() && DataSupport.findLast(User.class) != null;
    }

    public UseInfo getUserInfo() {
        UseInfo info = DataSupport.findLast(UseInfo.class);
        return info == null ? new UseInfo() : info;
    }

    public CompleteUserMaterialVo getCompleteUserMaterialVo() {
        CompleteUserMaterialVo vo = DataSupport.findLast(CompleteUserMaterialVo.class);
        return vo == null ? new CompleteUserMaterialVo() : vo;
    }

    /**
     * Reloads the logged-in user from the backend and replaces the saved one.
     */
    public void getLoginUserInfo() {
        JSONObject param = new JSONObject();
        try {
            param.put("userId", getCurrentUser().getUserId());
            param.put("version", getVersion());
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtils.postParams(ModelConstant.USER_URL + "/restful/userApi/getUserInfo.do", param.toString(), new MCallBack() {
            @Override
            public void onSucced(String json) {
                try {
                    JSONObject object = new JSONObject(json);
                    if (object.getString("code").equals("000")) {
                        User user = new Gson().fromJson(object.getString("user"), User.class);
                        DataSupport.deleteAll(User.class, "id>=?", "0");
                        user.save();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String exception) {
                Log.e(TAG, "getLoginUserInfo: " + exception);
            }
        });
    }

    public void setIsKyc(boolean isKyc) {
        this.isKyc = isKyc;
    }

    public boolean getIsKyc() {
        return isKyc;
    }

    // ---- open screens ----

    public void addActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    /**
     * Forgets a screen; BaseActivity calls it when a screen is destroyed.
     */
    public void removeActivity(Activity activity) {
        activityList.remove(activity);
        insuranceActivityList.remove(activity);
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityList.remove(activity);
            activity.finish();
        }
    }

    /**
     * Closes every registered screen.
     */
    public void AppExit() {
        for (Activity activity : new ArrayList<>(activityList)) {
            activity.finish();
        }
        activityList.clear();
        finishInsuranceAllActivity();
    }

    /**
     * Screens of the insurance flow, closed together when the flow ends.
     */
    public void addInsuranceActivity(Activity activity) {
        if (!insuranceActivityList.contains(activity)) {
            insuranceActivityList.add(activity);
        }
    }

    public void finishInsuranceAllActivity() {
        for (Activity activity : new ArrayList<>(insuranceActivityList)) {
            activity.finish();
        }
        insuranceActivityList.clear();
    }

    // ---- navigation ----

    private void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void goToLogin(Context context) {
        start(context, new Intent(context, LoginActivity.class));
    }

    /**
     * The real-name / profile screen; it shows the form that fits the user's audit status and role.
     */
    public void goEditUserInfo(Context context) {
        Intent intent = new Intent(context, ImprovementPersonInfoActivity.class);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_EDIT_USER_INFO);
        } else {
            start(context, intent);
        }
    }

    public void goAddCar(Context context) {
        Intent intent = new Intent(context, AddVehicleActivity.class);
        intent.putExtra("type", 1);
        start(context, intent);
    }

    /**
     * Looks the vehicle up among the user's vehicles and opens it in the vehicle screen's edit
     * mode.
     */
    public void goEditCarInfo(final Context context, final String vehicleUserId) {
        JSONObject object = new JSONObject();
        JSONObject page = new JSONObject();
        try {
            page.put("showCount", 100);
            page.put("currentPage", 1);
            object.put("page", page.toString());
            object.put("userId", getCurrentUser().getUserId());
            object.put("isOperation", "all");
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtils.postJson(ModelConstant.USER_API + "/rpc/vehicleUserInterface/vehicleList", object.toString(), new MCallBack() {
            @Override
            public void onSucced(String json) {
                try {
                    VehicleList list = new Gson().fromJson(json, VehicleList.class);
                    if (list != null && list.getRows() != null) {
                        for (Vehicle vehicle : list.getRows()) {
                            if (vehicleUserId != null && vehicleUserId.equals(vehicle.getVehicleUserId())) {
                                Intent intent = new Intent(context, AddVehicleActivity.class);
                                intent.putExtra("type", 2);
                                intent.putExtra("obj", vehicle);
                                start(context, intent);
                                return;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Toast.makeText(instance, "未找到该车辆信息", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(String exception) {
                Toast.makeText(instance, exception, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Merchant map; type "1" fuel/gas, "2" repair.
     */
    public void goToMap(String type) {
        ModelConstant.oilOrweixiuType = type;
        Intent intent = new Intent(this, GaoDeMapActivity.class);
        intent.putExtra("type", type);
        start(this, intent);
    }

    public void goToBlackCard(Context context) {
        start(context, new Intent(context, BlackCardDetailActivity.class));
    }

    public void goToPayRecord(Context context) {
        start(context, new Intent(context, PaymentVoucherRecordActivity.class));
    }

    public void goToPrivacy(Context context) {
        goToWeb(context, ModelConstant.PRIVACY_URL);
    }

    public void goToFeedback(Context context) {
        goToWeb(context, ModelConstant.FEEDBACK_URL + "userId=" + getCurrentUser().getUserId());
    }

    public void goToCancellation(Context context) {
        goToWeb(context, ModelConstant.CANCELLATION_URL + "userId=" + getCurrentUser().getUserId());
    }

    private void goToWeb(Context context, String url) {
        Intent intent = new Intent(context, CommWebViewActivity.class);
        intent.putExtra("url", url);
        start(context, intent);
    }

    /**
     * Opens a screen named by a server or web page: a simple class name of ui.activity, a full
     * class name, or a web address.
     */
    public void goToActivity(String name) {
        if (name == null || name.length() == 0) {
            return;
        }
        if (name.startsWith("http")) {
            goToWeb(this, name);
            return;
        }
        String className = name.contains(".") ? name : "com.lorvolia.gtlcp.ui.activity." + name;
        try {
            start(this, new Intent(this, Class.forName(className)));
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "no screen " + name);
        }
    }

    /**
     * The system settings page of this app, where its permissions are granted.
     */
    public void goToPermissionSetting() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        start(this, intent);
    }

    // ---- permissions ----

    public boolean isHadPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isHaveCameraPermission() {
        return isHadPermission(android.Manifest.permission.CAMERA);
    }

    /**
     * Whether the user has already agreed to the camera use explanation.
     */
    public boolean getIsCameraAccepted(Context context) {
        return context.getSharedPreferences(PERMISSION_PREFS, MODE_PRIVATE).getBoolean("isCameraAccepted", false);
    }

    public void setIsCameraAccepted(Context context, boolean accepted) {
        context.getSharedPreferences(PERMISSION_PREFS, MODE_PRIVATE).edit().putBoolean("isCameraAccepted", accepted).apply();
    }

    /**
     * Whether the user has already agreed to the storage use explanation.
     */
    public boolean getIsWriteAccepted(Context context) {
        return context.getSharedPreferences(PERMISSION_PREFS, MODE_PRIVATE).getBoolean("isWriteAccepted", false);
    }

    public void setIsWriteAccepted(Context context, boolean accepted) {
        context.getSharedPreferences(PERMISSION_PREFS, MODE_PRIVATE).edit().putBoolean("isWriteAccepted", accepted).apply();
    }

    // ---- device ----

    /**
     * The app's version name.
     */
    public String getVersion() {
        return Utils.getVersion(this);
    }

    public String getVerName(Context context) {
        return Utils.getVersion(context);
    }

    public DisplayMetrics getDisplayMetrics() {
        return getResources().getDisplayMetrics();
    }

    /**
     * Height of the status bar in pixels.
     */
    public int getBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * The push registration id of this device.
     */
    public String getRegisteId() {
        return JPushInterface.getRegistrationID(this);
    }
}
