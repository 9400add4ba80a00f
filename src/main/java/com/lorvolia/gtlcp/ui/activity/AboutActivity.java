/*
 * Builds the About screen: onBindView hides the action bar, tints the status bar, registers the
 * activity with LatteApplication.instance and then calls initView. initView fills the version
 * label from getVersion, wires the back arrow to finish, and wires the privacy text to
 * LatteApplication.instance.goToPrivacy. The class also holds a ZXing helper that renders text
 * into a black-and-white QR bitmap. It also holds a POST of an app-type JSON body to the upgrade
 * endpoint, whose reply fields are read into locals.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutActivity extends BaseActivity {
    TextView version;
    TextView about_yinsizhengc;
    ImageView backIv;
    ImageView erweima;

    @Override
    public Object offerLayout() {
        return R.layout.about;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        LatteApplication.instance.addActivity(this);
        initView();
    }
    private void initView(){
        version   = (TextView) findViewById(R.id.version_tv);
        about_yinsizhengc=(TextView) findViewById(R.id.about_yinsizhengc);
        backIv    = (ImageView) findViewById(R.id.about_back);
        version.setText(getVersion());
        //二维码生成器
        erweima   = (ImageView) findViewById(R.id.kayiche_erweima);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        about_yinsizhengc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LatteApplication.instance.goToPrivacy(AboutActivity.this);
            }
        });
    }

    /**
     * Encodes content as a QR BitMatrix and copies the width by height area of it into a row-major
     * pixel array; returns null when ZXing throws WriterException, so a caller must check for null
     * before using the bitmap.
     */
    private Bitmap generateBitmap(String content, int width, int height) {
        QRCodeWriter writer = new QRCodeWriter();
        String encoding = "utf-8";
        Map map = new HashMap();
        map.put(EncodeHintType.CHARACTER_SET, encoding);
        try {
            BitMatrix martix = writer.encode(content, BarcodeFormat.QR_CODE, width, height);
            int color = 0;
            int bgColor = -1;
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (martix.get(x, y)) {
                        // Set modules become 0 (black once RGB_565 drops alpha) and clear ones -1
                        // (0xFFFFFFFF, white); the index is y * width + x, so with width 200 the
                        // module at x 3, y 2 lands at 403.
                        pixels[y * width + x] = color;
                    } else {
                        pixels[y * width + x] = bgColor;
                    }
                }
            }

            // Offset 0 and stride width match the row-major layout filled above.
            return Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }
    private void getApkVersion() {
        showLoading("请求中");
        JSONObject param = new JSONObject();
        try {
            param.put("appType", "01");
            param.put("appSystem", "01");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON is sent as the raw request body with an application/json UTF-8 media type;
        // onError hides the spinner and toasts a timeout message.
        OkHttpUtils.postString().url(ModelConstant.APP_URL + "/rpc/appUpgradeInterface/appVersionUpgrade").content(param.toString())
                .mediaType(MediaType.parse("application/json; " + "charset=utf-8")).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                hideLoading();
                DialogUtils.showToast(AboutActivity.this, "连接超时");
                e.printStackTrace();
            }

            @Override
            public void onResponse(String s) {
                hideLoading();
                try {
                    JSONObject resObj = new JSONObject(s);
                    String VERSION_NO = resObj.getString("VERSION_NO");//版本号
                    //更新内容
                    try {
                        String upDataMessage = new String(resObj.getString("UPGRADE_MSG"));

                        String imForceUpdate = new String(resObj.getString("IS_FOCE_UPGRADE"));
                        String appUrl = new String(resObj.getString("DOWN_URL"));
                        String versionName = new String(resObj.getString("APP_VERSION_NAME"));
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    @Override
    public void destory() {

    }
    /**
     * Reads versionName from PackageManager for this package and prefixes it with the version
     * label; e.g. versionName v with mark "test" gives "当前版本号：v\n环境地址：test".
     */
    public String getVersion() {
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            String version = "当前版本号：" + info.versionName;
            // Only when mark equals "联通" is the environment line left out; a null mark throws here
            // and is caught below.
            if(ModelConstant.mark.equals("联通")){
                return version;
            }else{
                return version+"\n环境地址："+ModelConstant.mark;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "找不到应用版本号";
        }
    }
}
