/*
 * Hosts an H5 login and account page in a BridgeWebView and answers the page's bridge calls with
 * native work: OCR capture of ID cards or general images, a liveness face check through
 * CDPDataApi, saving the logged-in user into LitePal tables, logout, phone calls, payment and
 * screen navigation. Handlers registered in initView start other screens with
 * startActivityForResult. onActivityResult then dispatches on the request code and sends each
 * result back to the page through callHandler. The fields ocrType, takePicoption, isManual and
 * filePath carry state from a takePhoto request to the result that returns the image.
 * isFaceActivity marks that the next OK result belongs to the liveness screen, and pageUrl,
 * updated on every page start, limits screen navigation to backend pages.
 */
package com.lorvolia.gtlcp.ui.webView;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cn.jpush.android.api.JPushInterface;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.base.impl.MineHeiKaPageImpl;
import com.lorvolia.gtlcp.bean.CashAndCosumerInfo;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.db.CompleteUserMaterialVo;
import com.lorvolia.gtlcp.db.UseInfo;
import com.lorvolia.gtlcp.db.User;
import com.lorvolia.gtlcp.db.UserDriverLicense;
import com.lorvolia.gtlcp.db.UserRegisterBean;
import com.lorvolia.gtlcp.model.BaseModel;
import com.lorvolia.gtlcp.model.CheckUserModel;
import com.lorvolia.gtlcp.model.GsonUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.activity.CommWebViewActivity;
import com.lorvolia.gtlcp.ui.activity.CropTopViewActivity;
import com.lorvolia.gtlcp.ui.activity.IntegralProductDetailActivity;
import com.lorvolia.gtlcp.ui.activity.MerchantPayActivity;
import com.lorvolia.gtlcp.ui.customview.KeyBoardShowListener;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.ui.customview.ToastUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.FileUtil;
import com.lorvolia.gtlcp.utils.FileUtils;
import com.lorvolia.gtlcp.utils.SharedPreferencesUtil;
import com.lorvolia.gtlcp.utils.Utils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;

import library.cdpdata.com.cdplibrary.CDPDataApi;
import library.cdpdata.com.cdplibrary.call.CallBackListener;
import library.cdpdata.com.cdplibrary.util.IntentUtils;

import org.json.JSONObject;
import org.litepal.LitePal;
import org.litepal.crud.DataSupport;

/**
 * 登录网页地址，OCR和活体
 *
 */

public class UserWebView extends AppCompatActivity {

  /**
   * Set to true just before the liveness screen starts. onActivityResult tests it only after every
   * request-code branch, so any OK result that matches none of them is read as the liveness
   * outcome; the flag is reset once that outcome has been sent.
   */
  Boolean isFaceActivity = false;

  BridgeWebView webview;

  /**
   * Request code for the storage path in onRequestPermissionsResult: READ_EXTERNAL_STORAGE is
   * asked again until it is granted, and only then does takePic open the album.
   */
  private final static int PERMISSIONS_EXTERNAL_STORAGE = 801;
  /**
   * Result code of the REQUEST_INSTALL_PACKAGES request made by aliveFace;
   * onRequestPermissionsResult resumes the liveness flow when it comes back.
   */
  private static final int INSTALL_PACKAGES_REQUESTCODE = 1004;
  private static final int REQUEST_CODE_PICK_IMAGE = 100;
  private static final int REQUEST_CODE_CROP_IMAGE = 101;
  /**
   * Result code of MerchantPayActivity; an OK result closes this screen and calls the page's
   * payCallBack.
   */
  private static final int REQUEST_CODE_BLACK_CARD_PAY = 2202;//黑卡消费

  /**
   * Spacer at the top of the layout; initView sets its height to the status bar height so the page
   * is not drawn under the bar.
   */
  View user_webView_view;

  ProgressBar prog;
  /**
   * Set by takePhoto from the page's "type". It picks the CameraActivity mode, names the output
   * file and is echoed back as "type" in callbackPhoto.
   */
  String ocrType;
  /**
   * Path of the image handed between steps. cameraAndGallery, selectImage, handleImageOmKitKat and
   * the crop result write it; sendFileDataToH5 and afterChosePic read it.
   */
  String filePath;
  /**
   * Request codes 1 and 2 tie the camera result back to the pending WebView file-chooser callback
   * of the matching kind.
   */
  private final int RESULT_CODE_PICK_FROM_ALBUM_BELLOW_LOLLILOP = 1;//低版本本地相册选择图表回调判断值
  private final int RESULT_CODE_PICK_FROM_ALBUM_ABOVE_LOLLILOP = 2;//高版本本地相册选择图表回调判断值
  /**
   * Pending chooser callbacks from MyWebChromeClient. Each one is answered once in
   * onActivityResult and then set to null.
   */
  private ValueCallback<Uri> mUploadMessage;
  private ValueCallback<Uri[]> mUploadCallbackAboveL;

  /**
   * Default address only; initView replaces it with the "url" extra of the starting intent.
   */
  String url = ModelConstant.user_login_h5;
  /** The address of the page shown, set on the main thread; the bridge, on another thread, reads it. */
  volatile String pageUrl;

  /**
   * "1" means album and "2" means camera. takePhoto also uses it to choose between the
   * camera-permission path and the storage-permission path.
   */
  String takePicoption = "2"; //拍照 2 or 相册 1

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The action bar is hidden and the status bar is set up before setContentView, so the layout
    // is built against the final window flags.
    super.onCreate(savedInstanceState);
    hideActionBar();
    setImmersionStatusBar();
    StatusBarUtils.setAndroidNativeLightStatusBar(this, false);
    setContentView(R.layout.user_webview_layout);

    //键盘显示监听
    new KeyBoardShowListener(this).setKeyboardListener(new KeyBoardShowListener.OnKeyboardVisibilityListener() {
      @Override
      public void onVisibilityChanged(boolean visible) {
        if(visible) {
          // "0" tells the page the keyboard is showing and "1" that it is hidden. The page is sent
          // no other data, and its replies are ignored.
          webview.callHandler("callbackAppScroll", "0", new CallBackFunction() {
            @Override
            public void onCallBack(String s) {

            }
          });
        }else{
          webview.callHandler("callbackAppScroll", "1", new CallBackFunction() {
            @Override
            public void onCallBack(String s) {

            }
          });
        }
      }
    },this);
    // Runs after setContentView because initView looks up views in this layout. It also assigns
    // webview, which the keyboard callbacks above use once they fire.
    initView();
  }

  public void setImmersionStatusBar() {
    // On Lollipop and later, content is laid out behind the status bar; the spacer sized in
    // initView keeps the page below it.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      getWindow().getDecorView().setSystemUiVisibility(//定义应用程序界面显示特性
          View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
      );
      //设置状态栏颜色为灰色
      getWindow().setStatusBarColor(Color.GRAY);
    }
  }

  public void hideActionBar() {
    ActionBar bar = getSupportActionBar();
    bar.hide();
  }

  public void initView() {
    webview = findViewById(R.id.user_web_view);
    user_webView_view = findViewById(R.id.user_webView_view);
    // The spacer is assumed to sit in a LinearLayout; the cast fails with another parent type.
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) user_webView_view.getLayoutParams();
    layoutParams.height = LatteApplication.instance.getBarHeight();
    user_webView_view.setLayoutParams(layoutParams);

    prog = findViewById(R.id.prog);
    url = getIntent().getStringExtra("url");

    //清除缓存
    webview.clearCache(true);
    webview.clearHistory();

    webview.getSettings().setDomStorageEnabled(true); //开启DOM
    webview.getSettings().setJavaScriptEnabled(true); //支持JS
    webview.getSettings().setSupportZoom(true);  //设置支持缩放
    webview.getSettings().setAllowFileAccess(true);
    webview.getSettings().setBuiltInZoomControls(true);
    webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    String ua = webview.getSettings().getUserAgentString(); //设置User-Agent
    // The ";kycAndroid" suffix on the user agent lets the page tell that it is running inside this
    // app.
    String newUA = ua + ";kycAndroid";
    webview.getSettings().setUserAgentString(newUA);
    //注册 android 调用h5的ocr拍照函数
    webview.registerHandler("takePhoto", new BridgeHandler() {
      @Override
      public void handler(String s, CallBackFunction callBackFunction) {
        takePhoto(s);
      }
    });
    //注册h5调用android注册极光推送的函数
    webview.registerHandler("takeAppInfo", new BridgeHandler() {
      @Override
      public void handler(String s, CallBackFunction callBackFunction) {
        // Replies with the push registration id and the device id, e.g.
        // {"registrationId":"...","mobileCode":"..."}; a failure is only logged and the page gets
        // no reply.
        try {
          JSONObject jsonObject = new JSONObject();
          jsonObject.put("registrationId",JPushInterface.getRegistrationID(UserWebView.this));
          jsonObject.put("mobileCode",Utils.getDeviceId());
          callBackFunction.onCallBack(jsonObject.toString());
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
    //注册h5调用android关闭登录页面函数
    webview.registerHandler("backApp", new BridgeHandler() {
      @Override
      public void handler(String s, CallBackFunction callBackFunction) {
        finish();
      }
    });

    //注册h5调用android跳转到支付页面(黑卡)函数
    webview.registerHandler("goPayPage", new BridgeHandler() {
      @Override
      public void handler(String s, CallBackFunction callBackFunction) {
        goBlackCardPay(s);
      }
    });

    //注册h5调用android跳转到积分商城商品详情
    webview.registerHandler("goGoodsDetail", new BridgeHandler() {
      @Override
      public void handler(String s, CallBackFunction callBackFunction) {
        // Expects "goodsId" and "picUrl". A missing key throws a JSONException that is caught, and
        // no screen opens.
        try {
          Intent productIntent = new Intent(UserWebView.this, IntegralProductDetailActivity.class);
          JSONObject jsonObject = new JSONObject(s);
          productIntent.putExtra("bonusGoodsId", jsonObject.getString("goodsId"));
          productIntent.putExtra("url", jsonObject.getString("picUrl"));
          startActivity(productIntent);
        } catch (Exception e) {
          e.printStackTrace();
        }

      }
    });

    //注册h5调用android跳转到对应的activity页面,参数为activity路径
    webview.registerHandler("goNotParamPage", new BridgeHandler() {
      @Override
      public void handler(String url, CallBackFunction callBackFunction) {
        // Navigation is refused unless the page shown is a backend page, see ownPage.
        if (!ownPage()) {
          return;
        }
        try {
          JSONObject jsonObject = new JSONObject(url);
          LatteApplication.instance.goToActivity(jsonObject.getString("url"));
        } catch (Exception e) {
          e.printStackTrace();
        }
        // Runs whether or not the JSON parsed, so this screen closes even when no target opened.
        finish();
      }
    });
    //注册h5调用android登录成功回调函数
    webview.registerHandler("loginSuccess", new BridgeHandler() {
      @Override
      public void handler(String userInfoString, CallBackFunction callBackFunction) {
        saveUserInfo(userInfoString);
      }
    });

    //注册h5调用android的活体方法
    webview.registerHandler("trackedMr", new BridgeHandler() {
      @Override
      public void handler(String s, CallBackFunction callBackFunction) {
        rxPermissionCamera();
      }
    });
    //注册h5调用android的拨打客服电话方法
    webview.registerHandler("makePhoneToApp", new BridgeHandler() {
      @Override
      public void handler(String s, CallBackFunction callBackFunction) {
        // With CALL_PHONE already granted the number is dialled at once; otherwise an explanation
        // dialog comes first, then the runtime request.
        if(LatteApplication.instance.isHadPermission(Manifest.permission.CALL_PHONE)){
          CallPhone("400-0000000");
        }else{
          makePhoneToApp();
        }
      }
    });
    //注册h5调用android退出登录方法
    webview.registerHandler("toAppLogout", new BridgeHandler() {
      @Override
      public void handler(String s, CallBackFunction callBackFunction) {
        // Clears preferences and every locally stored user table, resets the cached account, and
        // cancels HTTP requests tagged "TAG" before returning to login.
        try {
          SharedPreferencesUtil.clear(getApplicationContext());
          DataSupport.deleteAll(UserRegisterBean.class);
          DataSupport.deleteAll(User.class);
          DataSupport.deleteAll(UseInfo.class);
          DataSupport.deleteAll(UserDriverLicense.class);
          DataSupport.deleteAll(CompleteUserMaterialVo.class);
          CashAndCosumerInfo account=new CashAndCosumerInfo();
          MineHeiKaPageImpl.instance.setAccountInfo(account);
          OkHttpUtils.getInstance().cancelTag("TAG");
          MineHeiKaPageImpl.instance.setUnLoginUserInfo();
          LatteApplication.instance.goToLogin(UserWebView.this);
          finish();
        } catch (Exception e) {
          e.printStackTrace();
          // If any cleanup step throws, the user is still sent to login and this screen closes, so
          // logout never leaves the user on this page.
          LatteApplication.instance.goToLogin(UserWebView.this);
          finish();
        }

      }
    });
    //跳转到隐私政策
    webview.registerHandler("toAppPrivacy", new BridgeHandler() {
      @Override
      public void handler(String s, CallBackFunction callBackFunction) {
        goToWebView(s);
      }
    });
    //获取用户ID
    webview.registerHandler("getUserId", new BridgeHandler() {
      @Override
      public void handler(String s, CallBackFunction callBackFunction) {
        // If getCurrentUser returns null, the call throws, the error is caught, and the page gets
        // no callback.
        try {
          JSONObject jsonObject = new JSONObject();
          User localUser = LatteApplication.instance.getCurrentUser();
          jsonObject.put("userId", localUser.getUserId());
          callBackFunction.onCallBack(jsonObject.toString());
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
    //设置自定义Client
    webview.setWebViewClient(new BridgeWebViewClient(webview) {
      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Records the address of each page as it starts loading, so ownPage checks the page
        // currently shown rather than the first one loaded.
        pageUrl = url;
      }
    });
    //设置webView与js交互时的函数回调，参数为提供js调用的Android代码,名称,此处命名为android
    webview.setWebChromeClient(new UserWebView.MyWebChromeClient());
    // Exposes JavaScriptinterface to page scripts as window.android, a path separate from the
    // JsBridge handlers above.
    webview.addJavascriptInterface(new UserWebView.JavaScriptinterface(UserWebView.this), "android");
    // Set before loadUrl so ownPage already has a value before the first onPageStarted.
    pageUrl = url;
    webview.loadUrl(url);
  }

  //活体检测权限
  private void rxPermissionCamera() {

    // An in-app explanation is shown first. The system camera request follows only on confirm, and
    // if the camera is denied nothing is sent back to the page.
    showPerMessionDes("相机权限", "卡一车希望获取您的相机权限，进行人脸识别，验证数据真实性", new MCallBack() {
      @Override
      public void onSucced(String content) {
        RxPermissions rxPermissions = new RxPermissions(UserWebView.this);
        rxPermissions.request(Manifest.permission.CAMERA)
            .subscribe(granted -> {
              if (granted) { // Always true pre-M
                aliveFace();
              }
            });
      }

      @Override
      public void onFailure(String errorMessage) {
      }
    });
  }

  //权限申请说明
  public void showPerMessionDes(String title, String content, MCallBack callBack) {
    // Turns the dialog into the MCallBack contract: confirm calls onSucced("") and cancel calls
    // onFailure("").
    new XPopup.Builder(UserWebView.this).asConfirm(title,
        content, new OnConfirmListener() {
      @Override
      public void onConfirm() {
        callBack.onSucced("");
      }
    }, new OnCancelListener() {
      @Override
      public void onCancel() {
        callBack.onFailure("");
      }
    }).show();
  }
  //拨打电话
  private void makePhoneToApp(){
    new XPopup.Builder(UserWebView.this).asConfirm("联系客服",
        "联系客服需要使用电话权限，请确认", new OnConfirmListener() {
      @Override
      public void onConfirm() {
        rxPermissionPhone("400-0000000");
      }
    }, new OnCancelListener() {
      @Override
      public void onCancel() {
      }
    }).show();
  }

  //检测拨打电话权限
  private void rxPermissionPhone(String phone) {
    RxPermissions rxPermissions = new RxPermissions(UserWebView.this);
    // When granted, a second dialog shows the number, and the call starts only on confirm; when
    // denied, a toast is shown.
    rxPermissions.request(Manifest.permission.CALL_PHONE)
        .subscribe(granted -> {
          if (granted) { // Always true pre-M
            new XPopup.Builder(UserWebView.this).asConfirm("提示",
                "确定拨打电话：" + phone + "吗?", new OnConfirmListener() {
              @Override
              public void onConfirm() {
                CallPhone(phone);
              }
            }).show();
          } else {
            ToastUtils.showToast(UserWebView.this, "拨打电话权限被拒绝", 0);
          }
        });

  }
  //拨打电话
  final void CallPhone(final String phone) {
    // ACTION_CALL dials straight away without the dialer screen, so it depends on CALL_PHONE
    // having been granted.
    if (TextUtils.isEmpty(phone)) {
      DialogUtils.showToastShort(this, "号码不能为空！");
      return;
    } else {
      Intent intent = new Intent();
      intent.setAction(Intent.ACTION_CALL);
      Uri data = Uri.parse("tel:" + phone);
      intent.setData(data);
      startActivity(intent);
    }
  }
  //跳转到黑卡支付页面
  private void goBlackCardPay(String merchantInfoStr){
    try {
      // Reads mCash, mMerchantId, blackCardId (passed on as mOrderCode), mPaymentType and
      // mPaymentname; any missing key throws, and no payment screen opens.
      JSONObject jsonObject = new JSONObject(merchantInfoStr);
      Intent showIntent = new Intent();
      Bundle bundle = new Bundle();
      bundle.putString("mCash", jsonObject.getString("mCash"));
      // The user id comes from the local user store, not from the page.
      bundle.putString("mUserId", LatteApplication.instance.getCurrentUser().getUserId());
      bundle.putString("mMerchantId", jsonObject.getString("mMerchantId"));
      bundle.putString("mOrderCode", jsonObject.getString("blackCardId"));
      bundle.putString("mPaymentType", jsonObject.getString("mPaymentType"));
      showIntent.putExtra("merchantname", jsonObject.getString("mPaymentname"));
      showIntent.putExtras(bundle);
      showIntent.setClass(UserWebView.this, MerchantPayActivity.class);
      startActivityForResult(showIntent, REQUEST_CODE_BLACK_CARD_PAY);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  /**
   * Opens the "path" field of the page's JSON in CommWebViewActivity; a missing key is caught and
   * nothing opens.
   */
  private void goToWebView(String s){
    try {
      JSONObject jsonObject = new JSONObject(s);
      Intent intent = new Intent(UserWebView.this, CommWebViewActivity.class);
      intent.putExtra("url", jsonObject.getString("path"));
      startActivity(intent);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  //调用活体
  private void aliveFace() {
    try {
      // On Android O and later, the liveness SDK is started only when the app may request package
      // installs.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        boolean b = getPackageManager().canRequestPackageInstalls();
        if (b) {
          if (LatteApplication.instance.CDPOCR_INIT_FLAG) {
            isFaceActivity = true;
            CDPDataApi.getInstance().startInteractiveActivity(UserWebView.this, getApplicationContext());
          } else {
            // The SDK is not ready yet: initialisation starts without waiting for it, and the page
            // gets code 0 at once, so it has to call trackedMr again once init has finished.
            initCDPDataAPi();
            isFaceActivity = false;
            sendAliveFaceReslutToH5(0, null);
          }
        } else {
          // Opens the unknown-sources settings page and also asks for REQUEST_INSTALL_PACKAGES;
          // the liveness flow resumes in onRequestPermissionsResult.
          Uri packageURI = Uri.parse("package:" + getApplication().getPackageName());
          Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
          startActivityForResult(intent, 23000);
          ActivityCompat.requestPermissions(UserWebView.this, new String[]{Manifest.permission
              .REQUEST_INSTALL_PACKAGES}, INSTALL_PACKAGES_REQUESTCODE);
        }
      } else {
        if (LatteApplication.instance.CDPOCR_INIT_FLAG) {
          isFaceActivity = true;
          CDPDataApi.getInstance().startInteractiveActivity(UserWebView.this, getApplicationContext());

        } else {
          initCDPDataAPi();
          isFaceActivity = false;
          sendAliveFaceReslutToH5(0, null);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  //初始化活体SDK
  private void initCDPDataAPi() {
    //初始化 CDPDataapi
    CDPDataApi.getInstance().init(getApplicationContext(), "YOUR_CDP_APP_KEY", new CallBackListener() {
      @Override
      public void onSuccess(String s) {
        LatteApplication.instance.CDPOCR_INIT_FLAG = true;
        Log.d("CDPOCR_INIT_FLAG", "true");
        // The success payload is parsed into BaseModel<CheckUserModel>; nothing from the parsed
        // lists is stored here.
        BaseModel<CheckUserModel> baseModel = GsonUtils.getInstance().fromJson(s, CheckUserModel.class);
        if (baseModel != null) {
          if (baseModel.data != null) {
            if (baseModel.data.interfaceProductOne != null) {
              if (baseModel.data.interfaceProductOne.size() > 0) {

              }
            }
            if (baseModel.data.interfaceProductTwo != null) {
              if (baseModel.data.interfaceProductTwo.size() > 0) {

              }
            }
          }
        }
      }

      @Override
      public void onFailure(String s) {
        LatteApplication.instance.CDPOCR_INIT_FLAG = false;
        Log.d("CDPOCR_INIT_FLAG", "false");

      }
    });
  }

  //用户信息保存
  private void saveUserInfo(String data){
    try {
      JSONObject jsonObject = new JSONObject(data);
      //解析用户信息
      JSONObject userInfo = new JSONObject(jsonObject.getString("userInfo"));
      LitePal.getDatabase();
      //清除当前用户基本信息信息
      String[] queryKeysUserInfo = {"id>=?", "0"};
      // The condition "id>=?" with "0" matches every row, so the table is emptied first and holds
      // only the new record afterwards.
      DataSupport.deleteAll(UseInfo.class, queryKeysUserInfo);
      //保存新的基本信息
      UseInfo userinfo = new Gson().fromJson(userInfo.getString("userInfo"), UseInfo.class);
      userinfo.save();
      //清除当前用户信息
      String[] queryKeys = {"id>=?", "0"};
      DataSupport.deleteAll(User.class, queryKeys);
      //保存用户信息
      User user = new Gson().fromJson(userInfo.getString("user"), User.class);
      user.save();
      // finish only schedules the close, so the login record below is still written in this call.
      finish();
      //保存登录信息
      LitePal.getDatabase();
      // If any earlier step throws, the deletes and saves done so far stay in place, and the rest
      // is skipped.
      UserRegisterBean userRegister = new UserRegisterBean();
      userRegister.setAccount(user.getUserAccount());
      userRegister.setLoginType("1");
      userRegister.setLogin(true);
      userRegister.save();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  //将活体结果发送给h5
  private void sendAliveFaceReslutToH5(int resultCode, Bitmap bitmap) {
    try {
      //拼接json
      JSONObject resultJSON = new JSONObject();
      // Example: success gives {"code":"1","message":"","file":"<base64 of the face image>"}, and
      // any other code gives an empty "file".
      resultJSON.put("code", "" + resultCode);
      resultJSON.put("message", "");
      if (resultCode == 1) {
        File file = Utils.getFile(bitmap);
        String base64 = FileUtils.fileToBase64(file); //得到file进行base64
        resultJSON.put("file", base64);
      } else {
        resultJSON.put("file", "");
      }

      webview.callHandler("callbackTrackedMr", resultJSON.toString(), new CallBackFunction() {
        @Override
        public void onCallBack(String s) {

        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  private void takePhoto(String s){
    try {
      JSONObject jsonObject = new JSONObject(s);
      // "type" and "option" are read into fields because the permission callbacks finish this flow
      // later and need them.
      ocrType = jsonObject.getString("type");
      takePicoption = jsonObject.getString("option");
      if (ocrType.equals("POSITIVE_IDCARD_OCR") || ocrType.equals("NEGETIVE_IDCARD_OCR")) {
        // isManual is read only for the two ID card types; for any other type the value from the
        // previous request, or "2" at first, stays.
        isManual = jsonObject.getString("isManual");
      }
      if (takePicoption.equals("2")) {
        // Before Android M there is no runtime prompt: with no camera permission, the user is only
        // pointed to system settings.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
          if(LatteApplication.instance.isHaveCameraPermission()){
            cameraAndGallery(ocrType, takePicoption, isManual);
          }else{
            new XPopup.Builder(UserWebView.this).asConfirm("提示",
                "请在系统设置中打开卡一车相机权限。", "取消", "去设置", new OnConfirmListener() {
              @Override
              public void onConfirm() {
                LatteApplication.instance.goToPermissionSetting();
              }
            }, new OnCancelListener() {
              @Override
              public void onCancel() {

              }
            }, true).show();
          }
          return;
        }
        // Three cases: the user already agreed to the explanation before, the permission was
        // granted in settings without it, or neither. In the last case the explanation dialog is
        // shown, and confirming it records agreement and opens the camera.
        boolean isCameraAccepted = LatteApplication.instance.getIsCameraAccepted(UserWebView.this);
        if (isCameraAccepted) { //之前进入过权限申请页面  i
          cameraAndGallery(ocrType, takePicoption, isManual);
        } else { //没有申请过权限 且直接跳到系统设置页面 修改了权限  2
          boolean hadPermission = LatteApplication.instance.isHadPermission(Manifest.permission.CAMERA);
          if (hadPermission) {
            LatteApplication.instance.setIsCameraAccepted(UserWebView.this, true);
            cameraAndGallery(ocrType, takePicoption, isManual);
          } else { //没有申请过权限  3
            new XPopup.Builder(UserWebView.this).asConfirm("权限说明", getString(R.string.camera_desc),
                new OnConfirmListener() {
                  @Override
                  public void onConfirm() {
                    LatteApplication.instance.setIsCameraAccepted(UserWebView.this, true);
                    cameraAndGallery(ocrType, takePicoption, isManual);
                  }
                }, new OnCancelListener() {
                  @Override
                  public void onCancel() {
                  }
                }).show();
          }
        }
      } else { //存储权限判断
        // Any "option" other than "2" takes this storage path.
        boolean isWriteAccepted = LatteApplication.instance.getIsWriteAccepted(UserWebView.this);
        if (isWriteAccepted) { //之前进入过权限申请页面 且修改了权限  i
          cameraAndGallery(ocrType, takePicoption, isManual);
        } else {
          new XPopup.Builder(UserWebView.this).asConfirm("权限说明", getString(R.string.write_permission_desc),
              new OnConfirmListener() {
                @Override
                public void onConfirm() {
                  rxPermissionWriteAndReadStorage();
                }
              }, new OnCancelListener() {
                @Override
                public void onCancel() {

                }
              }).show();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  //读写权限申请
  private void rxPermissionWriteAndReadStorage() {
    RxPermissions rxPermissions = new RxPermissions(UserWebView.this); // where this is an Activity or Fragment instance
    // Only WRITE_EXTERNAL_STORAGE is requested; agreement is stored only after the grant, so a
    // denial shows the explanation again next time.
    rxPermissions
        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE) //写权限隐含读权限
        .subscribe(granted -> {
          if (granted) { // Always true pre-M
            LatteApplication.instance.setIsWriteAccepted(UserWebView.this, true);
            cameraAndGallery(ocrType, takePicoption, isManual);
          } else { // Oups permission denied
            DialogUtils.showToast(getApplicationContext(), "存储权限获取失败");
          }
        });
  }
  //调用相机还是相册 1相册 2相机拍照
  private void cameraAndGallery(String ocrType, String type, String isManual) {
    // The file is named after the OCR type, e.g. "POSITIVE_IDCARD_OCR.jpg", so a new capture of
    // the same type overwrites the previous file.
    String filename = new File(ocrType + ".jpg").getName();
    File file = FileUtil.getSaveFile(getApplication(), filename);
    filePath = file.getAbsolutePath();
    Intent intent = new Intent(UserWebView.this, CameraActivity.class);
    intent.putExtra("outputFilePath", filePath);
    // Example: NEGETIVE_IDCARD_OCR with option "1" sends contentType "IDCardBack" and methedType
    // "album", and the result comes back under request code 1002.
    switch (ocrType) {
      case "POSITIVE_IDCARD_OCR": //身份证正面
        intent.putExtra("contentType", "IDCardFront");
        // With isManual "1", CameraActivity gets the local OCR license and nativeEnable; with any
        // other value these extras are not added.
        if(isManual.equals("1")){ //手动ocr上传
          intent.putExtra("nativeToken", OCR.getInstance(UserWebView.this).getLicense());// 设置本地鉴权
          intent.putExtra("nativeEnable", true);
        }
        if(type.equals("1")){
          intent.putExtra("methedType", "album");
        }else {
          intent.putExtra("methedType", "camera");
        }
        startActivityForResult(intent, REQUEST_CODE_CAMERA_IDFront);
        break;
      case "NEGETIVE_IDCARD_OCR": //身份证反面
        intent.putExtra("contentType", "IDCardBack");
        if(isManual.equals("1")){ //手动ocr上传
          intent.putExtra("nativeToken", OCR.getInstance(UserWebView.this).getLicense());// 设置本地鉴权
          intent.putExtra("nativeEnable", true);
        }
        if(type.equals("1")){
          intent.putExtra("methedType", "album");
        }else {
          intent.putExtra("methedType", "camera");
        }
        startActivityForResult(intent, REQUEST_CODE_CAMERA_IDBack);
        break;
      default:
        intent.putExtra("contentType", "general");
        if(type.equals("1")){
          intent.putExtra("methedType", "album");
        }else {
          intent.putExtra("methedType", "camera");
        }
        startActivityForResult(intent, REQUEST_CODE_CAMERA_OTHER);
        break;
    }
  }
  /**
   * 将文件发给h5
   */
  private void sendFileDataToH5() {
    try {
      //拼接图片json(type,file)  file=base64字符串
      String s = FileUtils.fileToBase64(new File(filePath));
      JSONObject resultJSON = new JSONObject();
      resultJSON.put("type", ocrType);
      resultJSON.put("file", s);
      webview.callHandler("callbackPhoto", resultJSON.toString(), new CallBackFunction() {
        @Override
        public void onCallBack(String s) {

        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    switch (requestCode) {
      case INSTALL_PACKAGES_REQUESTCODE: {
        // grantResults[0] is the single install permission asked for in aliveFace.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          //GO 安装代码
          if (LatteApplication.instance.CDPOCR_INIT_FLAG) {
            isFaceActivity = true;
            CDPDataApi.getInstance().startInteractiveActivity(UserWebView.this, getApplicationContext());

          } else {
            isFaceActivity = false;
            sendAliveFaceReslutToH5(0, null);
          }
        } else {
          isFaceActivity = false;
          Log.e("TAG", "应用内安装权限授权失败");
        }
        break;
      }
    }
    if (requestCode == PERMISSIONS_EXTERNAL_STORAGE) {
      // READ_EXTERNAL_STORAGE is requested again under the same code until it is granted; the
      // album opens only once it is.
      if (ActivityCompat.checkSelfPermission(getApplicationContext(),
          Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
          && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        ActivityCompat.requestPermissions(
            this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
            PERMISSIONS_EXTERNAL_STORAGE
        );
        return;
      }
      takePic();
    }
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }
  private void takePic() {
    // The picked image flows through handleImageOmKitKat, then CropTopViewActivity, and reaches
    // the page through sendFileDataToH5.
    Intent openAlbumIntent = new Intent(Intent.ACTION_PICK);
    openAlbumIntent.setType("image/*");
    startActivityForResult(openAlbumIntent, REQUEST_CODE_PICK_IMAGE);
  }
  /**
   * With no cursor, the URI's own path is returned; otherwise the DATA column of the first row.
   */
  private String getRealPathFromURI(Uri contentUri) {
    Cursor cursor = null;
    try {
      cursor = this.getContentResolver().query(contentUri, null, null, null, null);
    } catch (Throwable e) {
      e.printStackTrace();
    }
    if (cursor == null) {
      return contentUri.getPath();
    } else {
      cursor.moveToFirst();
      int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
      String filePath = cursor.getString(idx);
      cursor.close();
      return filePath;
    }

  }
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // After a successful payment, the screen is closed and the page is told through payCallBack
    // with an empty payload.
    if(requestCode==REQUEST_CODE_BLACK_CARD_PAY && Activity.RESULT_OK == resultCode){
      try {
        finish();
        webview.callHandler("payCallBack","", new CallBackFunction() {
          @Override
          public void onCallBack(String data) {

          }
        });
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    // The three camera codes share one reply: CameraActivity wrote the image to the filePath set
    // in cameraAndGallery.
    if (requestCode == REQUEST_CODE_CAMERA_IDFront && Activity.RESULT_OK == resultCode) { //身份证正面返回
      sendFileDataToH5();
      return;
    }

    if (requestCode == REQUEST_CODE_CAMERA_IDBack && Activity.RESULT_OK == resultCode) { //身份证反面返回
      sendFileDataToH5();
      return;
    }

    if (requestCode == REQUEST_CODE_CAMERA_OTHER && Activity.RESULT_OK == resultCode) { //其他拍照返回
      sendFileDataToH5();
      return;
    }
    //相册
    if (requestCode == REQUEST_CODE_PICK_IMAGE && Activity.RESULT_OK == resultCode) {
      handleImageOmKitKat(data);
      return;
    }
    //剪切回调
    if (requestCode == REQUEST_CODE_CROP_IMAGE && Activity.RESULT_OK == resultCode) {
      // The crop screen returns the path of the cropped file, which replaces filePath before it is
      // sent.
      filePath = data.getStringExtra("filePath");
      sendFileDataToH5();
      return;
    }
    // Reached only by OK results that no branch above matched. A null bitmap is reported as code
    // 0; if reading the bitmap throws, a toast is shown and the file-chooser handling below still
    // runs.
    if (isFaceActivity && Activity.RESULT_OK == resultCode) {
      try {
        Bitmap bitmap = IntentUtils.getBimmapFromPath();
        if (bitmap != null) {
          sendAliveFaceReslutToH5(1, bitmap);
        } else {
          sendAliveFaceReslutToH5(0, bitmap);
        }
        isFaceActivity = false;
        return;
      } catch (Exception e) {
        e.printStackTrace();
        DialogUtils.showToastShort(getApplicationContext(), "识别失败");
      }

    }
    // The code below handles only the WebView file chooser; with no pending callback there is
    // nothing to answer.
    if (mUploadMessage == null && mUploadCallbackAboveL == null) {
      return;
    }
    //回调
    Uri uri;
    // resultCode is not checked here. A result whose data is null yields a null Uri, or an empty
    // array for newer WebViews, which still releases the page's pending chooser.
    switch (requestCode) {
      case RESULT_CODE_PICK_FROM_ALBUM_BELLOW_LOLLILOP:  //本地图库：
        uri = afterChosePic(data);
        if (mUploadMessage != null) {
          mUploadMessage.onReceiveValue(uri);
          mUploadMessage = null;
        }
        break;
      case RESULT_CODE_PICK_FROM_ALBUM_ABOVE_LOLLILOP:  //本地图库：
        try {
          uri = afterChosePic(data);
          if (uri == null) {
            mUploadCallbackAboveL.onReceiveValue(new Uri[0]);
            mUploadCallbackAboveL = null;
          } else {
            if (mUploadCallbackAboveL != null && uri != null) {
              mUploadCallbackAboveL.onReceiveValue(new Uri[]{uri});
              mUploadCallbackAboveL = null;
            }
          }
        } catch (Exception e) {
          mUploadCallbackAboveL = null;
          e.printStackTrace();
        }
        break;
    }
  }
  //图库剪切
  private void handleImageOmKitKat(Intent data) {
    String imagePath = null;
    // Turns the picked URI into a file path that the crop screen can open.
    Uri uri = data.getData();
    //如果是document类型的uri，则通过document id处理
    if (DocumentsContract.isDocumentUri(this, uri)) {
      String docId = DocumentsContract.getDocumentId(uri);
      if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
        // A media document id looks like "image:42"; the part after the colon becomes the
        // selection "_id=42".
        String id = docId.split(":")[1];//解析出数字格式的id
        String selection = MediaStore.Images.Media._ID + "=" + id;
        imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
      } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
        // A downloads document id is parsed as a number and appended to the public downloads URI;
        // an id that is not numeric throws a NumberFormatException.
        Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
        imagePath = getImagePath(contentUri, null);
      }

    } else if ("content".equalsIgnoreCase(uri.getScheme())) {
      //如果是content类型的uri，则使用普通方式处理
      imagePath = getImagePath(uri, null);
    } else if ("file".equalsIgnoreCase(uri.getScheme())) {
      //如果是file类型的uri，直接获取图片路径即可
      imagePath = uri.getPath();
    }
    // Schemes other than content and file leave the path null, and the crop screen is still
    // started with it.
    filePath = imagePath;
    Intent intent = new Intent(UserWebView.this, CropTopViewActivity.class);
    intent.putExtra("filePath", filePath);
    startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);

  }
  private String getImagePath(Uri uri, String selection) {
    String path = null;
    //通过Uri和selection来获取真实的图片路径
    Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
    if (cursor != null) {
      if (cursor.moveToFirst()) {
        path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
      }
      cursor.close();
    }
    return path;
  }

  /**
   * Starts the system crop action on the URI with return-data set, so the result would carry image
   * data under REQUEST_CODE_CROP_IMAGE.
   */
  private void photoClip(Uri uri) {
    // 调用系统中自带的图片剪裁
    Intent intent = new Intent("com.android.camera.action.CROP");
    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    intent.setDataAndType(uri, "image/*");
    intent.putExtra("crop", "true");
    intent.putExtra("return-data", true);
    startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
  }

  public static String getRandStr(int n) {
    String sRand = "";
    String a="qwertyuiopasdfghjklzxcvbnm";
    // Each pass adds one lowercase letter: Math.random()*26 lies in [0,26), and the cast gives an
    // index from 0 to 25. n=6 yields six letters; n<=0 yields "".
    for (int loop = 1; loop <= n; loop++) {
      sRand+=a.charAt((int)(Math.random()*26));
    }
    return sRand;
  }
  private void selectImage(int requestCode) {
    Intent intent = new Intent(UserWebView.this, CameraActivity.class);
    // A random six-letter name gives each chooser capture its own file instead of overwriting the
    // OCR files.
    String filename = getRandStr(6) + ".png";
    File file = FileUtil.getSaveFile(getApplication(), filename);
    filePath = file.getAbsolutePath();
    intent.putExtra("outputFilePath", filePath);
    intent.putExtra("contentType", "general");
    startActivityForResult(intent, requestCode);
  }

  private Uri afterChosePic(Intent data) {
    if (data==null) {
      return null;
    }
    // The returned intent's content is ignored; the Uri points to the file CameraActivity was told
    // to write at filePath.
    return Uri.fromFile(new File(filePath));
  }

  public String getRealFilePath(final Uri uri) {
    if (null == uri) return null;
    final String scheme = uri.getScheme();
    String data = null;
    // A URI with no scheme or a file scheme returns its path, and a content URI returns the DATA
    // column of the first row; any other scheme returns null.
    if (scheme == null)
      data = uri.getPath();
    else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
      data = uri.getPath();
    } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
      Cursor cursor = this.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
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

  /** Whether the page shown is one of the backend's own: only those open screens through the bridge. */
  private boolean ownPage() {
    String page = pageUrl;
    // The trailing "/" is required, so an address that only shares the opening characters but
    // continues the host name does not match.
    return page != null && page.startsWith(ModelConstant.BACKEND + "/");
  }

  /**
   * "1" makes cameraAndGallery add the local OCR license for the ID card types; it starts at "2".
   */
  String isManual = "2";
  /**
   * These codes tell onActivityResult which capture returned; all three lead to the same reply,
   * callbackPhoto.
   */
  final static int REQUEST_CODE_CAMERA_IDFront = 1001;
  final static int REQUEST_CODE_CAMERA_IDBack = 1002;
  final static int REQUEST_CODE_CAMERA_OTHER = 1003;
  String compressPath = "";

  /**
   * Reached from page scripts as window.android. Its methods run on a WebView background thread,
   * not the main thread, which is why pageUrl is volatile.
   */
  public class JavaScriptinterface {

    Context context;

    public JavaScriptinterface(Context c) {
      context = c;
    }

    @JavascriptInterface
    public void goToActivity(String activityPath) {
      if (!ownPage()) {
        return;
      }
      // Example: "MainActivity" becomes the app package name followed by
      // ".ui.activity.MainActivity"; a name with no matching class shows a "未找到" toast.
      String classPath = getPackageName() + ".ui.activity." + activityPath;
      try {
        Class<?> aClass = Class.forName(classPath);
        Intent intent = new Intent(UserWebView.this, aClass);
        // NEW_TASK with CLEAR_TOP reuses an existing instance of the target, closing the screens
        // above it in its task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
      } catch (ClassNotFoundException e) {
        DialogUtils.showToast(getApplicationContext(), "未找到--" + activityPath);
        e.printStackTrace();
      }
    }

    @JavascriptInterface
    public void close() {
      finish();
    }
  }

  @Override
  public void onBackPressed() {
    // Back first walks the page's own history and only leaves the screen when there is none.
    if (webview.canGoBack()) {
      webview.goBack();
    } else {
      super.onBackPressed();
    }
  }

  /**
   * Shows load progress and routes page file inputs to the camera screen through selectImage.
   */
  class MyWebChromeClient extends WebChromeClient {

    @Override
    public void onReceivedTitle(WebView view, String title) {
      super.onReceivedTitle(view, title);
    }

    /**
     * Older WebViews call openFileChooser by name, not as an override. A request that arrives
     * while one is still pending is ignored, so the first callback is kept.
     */
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
      if (mUploadMessage != null) return;
      mUploadMessage = valueCallback;
      selectImage(RESULT_CODE_PICK_FROM_ALBUM_BELLOW_LOLLILOP);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
      openFileChooser(uploadMsg, "");
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
      openFileChooser(uploadMsg, acceptType);
    }

    @Override
    public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
      // Any earlier pending callback is replaced. Returning true means this class will answer the
      // callback later, in onActivityResult.
      mUploadCallbackAboveL = filePathCallback;
      selectImage(RESULT_CODE_PICK_FROM_ALBUM_ABOVE_LOLLILOP);
      return true;
    }

    //加载进度回调
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
      super.onProgressChanged(view, newProgress);
      // At 100 the bar is hidden; at any other value it is shown with the current percentage.
      if (newProgress == 100) {
        prog.setVisibility(View.GONE);//加载完网页进度条消失
      } else {
        prog.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
        prog.setProgress(newProgress);//设置进度值
      }
    }
  }
}
