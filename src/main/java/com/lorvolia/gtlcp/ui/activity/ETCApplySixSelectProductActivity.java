/*
 * Shows a screen where the applicant picks a product and a way to receive the card, then submits
 * the whole application in one upload. onBindView reads the card type, colour, vehicle, card
 * number and user from the Intent, wires the click listeners and asks the server for the product
 * list. When the list arrives, setProductUi fills the first two product rows and, in edit mode,
 * restores the saved pickup details. Clicking a row sets productType and productId from list entry
 * 0 or 1, while the third option is set only through a confirmation dialog. The submit button runs
 * checkInfo and then postParams, which sends the getPostParams fields with four image files in a
 * multipart post; a "200" status opens the success screen and finishes this one with RESULT_OK.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.EtcVehicle;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.db.User;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.ui.customview.ToastUtils;
import com.lorvolia.gtlcp.utils.ChooseCityInterface;
import com.lorvolia.gtlcp.utils.ChooseCityUtil;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.Utils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ETCApplySixSelectProductActivity extends BaseActivity {

    Button etc_apply_six_select_product_btn_sure;

    /**
     * Click targets for the three product rows and for the two pickup choices (mail and
     * self-pickup).
     */
    RelativeLayout etc_apply_six_ri_layout, etc_apply_six_yue_layout, etc_apply_six_zizhu_layout ,etc_apply_six_select_product_youji_layout
            ,etc_apply_six_select_product_ziqu_layout;

   /**
    * Holds the recipient phone, area and address fields; it is visible only while qukaType is 1.
    */
   LinearLayout etc_apply_six_select_product_receiveAddress_layout;

    ImageView etc_apply_six_select_product_back;

    TextView etc_apply_six_ri_tv, etc_apply_six_yue_tv, etc_apply_six_xieyi_tv,
            etc_apply_six_product_type_tv, etc_apply_six_product_desc_tv, etc_apply_six_ri_desc_tv, etc_apply_six_yue_desc_tv,
             etc_apply_six_product_rule_tv;

TextView etc_apply_six_select_product_receive_city_tv; //省市区
    EditText etc_apply_six_select_product_receive_mobile_et;//收件人联系方式
    EditText  etc_apply_six_select_product_receive_detail_address_et;
    CheckBox etc_apply_six_xieyi_cb;
    /**
     * 取卡方式 1邮寄 2自取
     */
    int qukaType = 2;

    /**
     * Indicators: the product ones swap background drawables to show the selection, while the two
     * pickup ones are toggled between VISIBLE and GONE.
     */
    ImageView etc_apply_six_ri_iv, etc_apply_six_yue_iv, etc_apply_six_zizhu_iv
            ,eetc_apply_six_select_product_youji_iv,eetc_apply_six_select_product_ziqu_iv;
    /**
     * 当前选中银行卡类型
     */
    int cardType = -1;
    /**
     * 当前选中产品类型
     */
    int productType = -1;//1日结卡2月结卡3自助卡
    /**
     * 当前选中卡的颜色类型
     */
    int colorType = -1;
    /**
     * 车辆信息
     */
    EtcVehicle mVehicle;
    /**
     * onBindView overwrites this with getStringExtra, which returns null rather than "" when the
     * extra is absent.
     */
    String cardNo = "";

    User mUser;
    /**
     * Stays null until getProductInfo succeeds; only indexes 0 and 1 are read, for the first and
     * second product rows.
     */
    JSONArray productArray;
    /**
     * Sent as etcProductId; set by the first two product rows and cleared to "" when the third
     * option is confirmed.
     */
    String productId = "";

    @Override
    public Object offerLayout() {
        return R.layout.etc_apply_six_select_product_layout;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        // Missing extras leave -1; cardType is later sent as bankType and passed on to the
        // agreement page.
        cardType = getIntent().getIntExtra("cardType", -1);
        colorType = getIntent().getIntExtra("colorType", -1);
        // mVehicle and mUser are read from the Intent here and dereferenced later when the request
        // is built and the image files are opened.
        mVehicle = (EtcVehicle) getIntent().getSerializableExtra("vehicle");
        cardNo = getIntent().getStringExtra("cardNo");
        mUser = (User) getIntent().getSerializableExtra("user");
        // Listeners are attached before the product request so the screen is interactive while
        // loading; handlers that read productArray throw inside their own try blocks until it is
        // set.
        setListener();
        getProductInfo();
    }

    @Override
    public void destory() {

    }

    private void setListener() {

        etc_apply_six_select_product_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        etc_apply_six_ri_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each product click sets all three indicators, so only one of them ever looks
                // selected; the third row's icon is reset to its unchecked drawable.
                etc_apply_six_ri_iv.setBackground(getResources().getDrawable(R.mipmap.etc_six_select_hong));
                etc_apply_six_yue_iv.setBackground(getResources().getDrawable(R.mipmap.etc_six_select_hui));
                etc_apply_six_zizhu_iv.setBackground(getResources().getDrawable(R.mipmap.etc_five_check));
                productType = 1;
                try {
                    // productType is assigned before this try block, so it stays 1 even if reading
                    // entry 0 throws; productId then keeps its previous value.
                    JSONObject object = new JSONObject(productArray.get(0).toString());
                    productId = object.getString("etcProductId");
                    etc_apply_six_ri_desc_tv.setText(object.getString("productPrice"));
                    etc_apply_six_product_type_tv.setText(object.getString("productName"));
                    // Turns literal backslash-n pairs in the remark into real line breaks, e.g.
                    // "a\\nb" is shown on two lines.
                    etc_apply_six_product_desc_tv.setText(object.getString("productRemark").replace("\\n", "\n"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        etc_apply_six_yue_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etc_apply_six_ri_iv.setBackground(getResources().getDrawable(R.mipmap.etc_six_select_hui));
                etc_apply_six_yue_iv.setBackground(getResources().getDrawable(R.mipmap.etc_six_select_hong));
                etc_apply_six_zizhu_iv.setBackground(getResources().getDrawable(R.mipmap.etc_five_check));
                productType = 2;
                try {
                    // Mirrors the first row but reads entry 1, the second product in the server
                    // list.
                    JSONObject object = new JSONObject(productArray.get(1).toString());
                    productId = object.getString("etcProductId");
                    etc_apply_six_yue_desc_tv.setText(object.getString("productPrice"));
                    etc_apply_six_product_type_tv.setText(object.getString("productName"));
                    etc_apply_six_product_desc_tv.setText(object.getString("productRemark").replace("\\n", "\n"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        etc_apply_six_zizhu_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The third option takes effect only if the dialog's confirm button is pressed; a
                // click on the row alone changes nothing.
                showEtcZizhuTipDialog();
            }
        });

        etc_apply_six_product_rule_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        etc_apply_six_select_product_youji_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mail pickup reveals the recipient fields, which checkInfo then requires.
                qukaType = 1;
                etc_apply_six_select_product_receiveAddress_layout.setVisibility(View.VISIBLE);
                eetc_apply_six_select_product_youji_iv.setVisibility(View.VISIBLE);
                eetc_apply_six_select_product_ziqu_iv.setVisibility(View.GONE);
            }
        });

        etc_apply_six_select_product_ziqu_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Self-pickup hides the recipient fields; any text already typed stays in them and
                // is still sent.
                qukaType = 2;
                etc_apply_six_select_product_receiveAddress_layout.setVisibility(View.GONE);
                eetc_apply_six_select_product_youji_iv.setVisibility(View.GONE);
                eetc_apply_six_select_product_ziqu_iv.setVisibility(View.VISIBLE);
            }
        });
        etc_apply_six_xieyi_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The agreement page opens only when the checkbox is ticked; cardType is passed as
                // a string, e.g. 2 becomes "2".
                if (etc_apply_six_xieyi_cb.isChecked()) {
                    Intent intent = new Intent(ETCApplySixSelectProductActivity.this, ETCXieYiWebView.class);
                    intent.putExtra("cardType", cardType + "");
                    startActivity(intent);
                } else {
                    DialogUtils.showToast(getApplicationContext(), "请先选择同意该协议，然后点击查看");
                }
            }
        });

        etc_apply_six_select_product_receive_city_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseCityDialog(view);
            }
        });
        etc_apply_six_select_product_btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // postParams runs only after every check in checkInfo has passed.
                if (checkInfo()) {
                    postParams();
                }
            }
        });
    }
    /*
    显示数据
     */
    private void setProductUi() {

        // Called from the product-list callback once productArray is set; it fills names and
        // prices but does not select a product, so productType stays -1 until a row is clicked.
        try {
            JSONObject ri = new JSONObject(productArray.get(0).toString());
            JSONObject yue = new JSONObject(productArray.get(1).toString());
            etc_apply_six_ri_desc_tv.setText(ri.getString("productPrice"));
            etc_apply_six_yue_desc_tv.setText(yue.getString("productPrice"));
            etc_apply_six_ri_tv.setText(ri.getString("productName"));
            etc_apply_six_yue_tv.setText(yue.getString("productName"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // In edit mode, restores the pickup method from the stored JSON: exactly "2" means
        // self-pickup, and any other value is treated as mail and refills phone, address and area.
        // A missing key throws and is caught, leaving the current defaults.
        if (ModelConstant.isETCEditFlag) {
            try{
                JSONObject mInfo = new JSONObject(ModelConstant.etcEidtDataInfo);
                if(mInfo.getString("takeCardMethod").equals("2"))
                {
                    qukaType = 2;
                    etc_apply_six_select_product_receiveAddress_layout.setVisibility(View.GONE);
                    eetc_apply_six_select_product_youji_iv.setVisibility(View.GONE);
                    eetc_apply_six_select_product_ziqu_iv.setVisibility(View.VISIBLE);
                }
                else
                {
                    qukaType = 1;
                    etc_apply_six_select_product_receiveAddress_layout.setVisibility(View.VISIBLE);
                    eetc_apply_six_select_product_youji_iv.setVisibility(View.VISIBLE);
                    eetc_apply_six_select_product_ziqu_iv.setVisibility(View.GONE);
                    etc_apply_six_select_product_receive_mobile_et.setText(mInfo.getString("takeCardPhone"));
                    etc_apply_six_select_product_receive_detail_address_et.setText(mInfo.getString("postAddress"));
                    etc_apply_six_select_product_receive_city_tv.setText(mInfo.getString("postArea"));
                }
            }catch (Exception e){e.printStackTrace();}
        }
    }
    /**
     * 选择收件人省市区
     */
    public void chooseCityDialog(View v) {
        // Initial position passed to the city picker wheels.
        String[] initAddress = "陕西-西安-雁塔".split("-");
        ChooseCityUtil chooseCityUtil = new ChooseCityUtil();
        chooseCityUtil.createDialog(ETCApplySixSelectProductActivity.this, initAddress, new ChooseCityInterface() {
            @Override
            public void sure(String[] result) {
                // Joins the three picked levels with "-", e.g. parts A, B, C become "A-B-C"; this
                // reads result[0] to result[2].
                etc_apply_six_select_product_receive_city_tv.setText(result[0] + "-" + result[1] + "-" + result[2]);
            }
        });
    }
    /**
     * 非空验证
     */
    private Boolean checkInfo() {
        // Checks run in order and the first failure shows a toast and returns false. The address
        // fields are checked only for mail pickup, and each value is trimmed before the blank
        // check. The agreement box is checked last.
        if (productType == -1) {
            DialogUtils.showToast(getApplicationContext(), "请选择产品类型");
            return false;
        }
        if(qukaType==1)
        {
            if(Utils.isBlank(etc_apply_six_select_product_receive_mobile_et.getText().toString().trim()))
            {
                DialogUtils.showToast(getApplicationContext(), "请输入收货人联系电话");
                return false;
            }
            if(Utils.isBlank(etc_apply_six_select_product_receive_city_tv.getText().toString().trim()))
            {
                DialogUtils.showToast(getApplicationContext(), "请选择收货人省市区");
                return false;
            }
            if(Utils.isBlank(etc_apply_six_select_product_receive_detail_address_et.getText().toString().trim()))
            {
                DialogUtils.showToast(getApplicationContext(), "请输入收货人详细地址");
                return false;
            }
        }


        if (!etc_apply_six_xieyi_cb.isChecked()) {
            DialogUtils.showToast(getApplicationContext(), "请先同意日结卡和月结卡签约");
            return false;
        }
        return true;
    }

    private Map<String, String> getPostParams() {
        // Builds a flat form map in which three nested JSON objects (user, vehicle, bank card) are
        // serialized to strings. Everything sits in one try, so an exception part way through
        // returns a partly filled map. With org.json, putting a null value removes that key
        // instead of storing null.
        Map<String, String> map = new HashMap<>();
        JSONObject userInfo = new JSONObject();
        JSONObject vehicleInfo = new JSONObject();
        JSONObject cardInfo = new JSONObject();
        try {
            userInfo.put("userIdNo", mUser.getUserIdCard());
            userInfo.put("userName", mUser.getUserName());
            userInfo.put("idEffectineTime", mUser.getIdEffectineTime());
            userInfo.put("idInvalidTime", mUser.getIdInvalidTime());
            userInfo.put("idAddress", mUser.getUserInfoAddress());
            vehicleInfo.put("vehicleNo", mVehicle.getVehicleNumber());
            vehicleInfo.put("vehicleId", mVehicle.getVehicleId());
            vehicleInfo.put("engineNo", mVehicle.getEngineNo());
            // The vehicle colour comes from the colorType Intent extra, not from mVehicle.
            vehicleInfo.put("vehicleColor", colorType);
            vehicleInfo.put("vin", mVehicle.getVin());
            vehicleInfo.put("vehicleType", mVehicle.getVehicleType());
            vehicleInfo.put("vehicleBrand", mVehicle.getVehicleBrand());
            vehicleInfo.put("vehicleSeats", mVehicle.getVehicleSeats());
            vehicleInfo.put("vehicleTruck", mVehicle.getVehicleTruck());
            vehicleInfo.put("vehicleFalg", mVehicle.getVehicleFalg());
            vehicleInfo.put("useCharacter", mVehicle.getUseCharacter());
            vehicleInfo.put("registDate", mVehicle.getRegistDate());
            vehicleInfo.put("issueDate", mVehicle.getIssueDate());
            vehicleInfo.put("fileNo", mVehicle.getFileNo());
            vehicleInfo.put("totalMass", mVehicle.getTotalMass());
            vehicleInfo.put("maintenanceMass", mVehicle.getMaintenanceMass());
            vehicleInfo.put("permittedTowWeigh", mVehicle.getPermittedTowWeigh());
            vehicleInfo.put("wheelCount", mVehicle.getWheelCount());
            vehicleInfo.put("axleCount", mVehicle.getAxleCoun());
            vehicleInfo.put("certifiVehicleType", mVehicle.getCertifiVehicleType());
            vehicleInfo.put("lengthWidthHeight", mVehicle.getLengthWidthHeight());
            vehicleInfo.put("ownerName", mVehicle.getOwnerName());
            cardInfo.put("cardNo", cardNo);
            // The pickup fields are sent for both methods; with self-pickup they carry whatever
            // the hidden fields contain.
            map.put("takeCardMethod", qukaType + "");
            map.put("takeCardPhone", etc_apply_six_select_product_receive_mobile_et.getText().toString().trim());
            // Unlike the phone, the address and area are sent untrimmed; appending "" only keeps
            // the value a String.
            map.put("postAddress", etc_apply_six_select_product_receive_detail_address_et.getText().toString() + "");
            map.put("postArea", etc_apply_six_select_product_receive_city_tv.getText().toString() + "");
            map.put("bankType", cardType + "");

            // Account fields come from the application's current user, while etcUserInfo above is
            // filled from the mUser passed in the Intent.
            map.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            map.put("userName", LatteApplication.instance.getCurrentUser().getUserName());
            map.put("userAccount", LatteApplication.instance.getCurrentUser().getUserAccount());
            map.put("vehicleNo", mVehicle.getVehicleNumber());
            map.put("etcProductId", productId);
            map.put("etcUserInfo", userInfo.toString());
            map.put("etcVehicle", vehicleInfo.toString());
            map.put("etcBankCard", cardInfo.toString());
            // In edit mode, adds etcApplyId from the stored edit data; if it cannot be read, only
            // that field is left out.
            if (ModelConstant.isETCEditFlag) {
                try {
                    JSONObject old = new JSONObject(ModelConstant.etcEidtDataInfo);
                    map.put("etcApplyId", old.getString("etcApplyId"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    private void postParams() {
        // The loading indicator shown here is hidden in both callbacks, error and response.
        showLoading("上传中");
        Map<String, String> mParams = getPostParams();
        // Image paths come from the user and vehicle objects; each file is attached under its own
        // form field name.
        File file = new File(mUser.getUserIdCardFrontImg());//正面照
        File file1 = new File(mUser.getUserIdCardBackImg());//反面照
        File file2 = new File(mVehicle.getHeadstockPic());//车辆正面照
        File file3 = new File(mVehicle.getCertifiVehiclePic());//车辆行驶证照

        // Multipart post: the four files all use the file name "mfile" and are told apart only by
        // field name, and the map entries become form fields.
        OkHttpUtils.post()
                .url(ModelConstant.USER_API + "/rpc/userETCInterface/etcApply")
                .addFile("headstockPic", "mfile", file2)
                .addFile("certifiVehiclePic", "mfile", file3)
                .addFile("idCardBackPic", "mfile", file1)
                .addFile("idCardFrontPic", "mfile", file)
                .addHeader("Content-Type", "multipart/form-data")
                .params(mParams)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        // On a transport error the screen stays open so the user can submit again.
                        ToastUtils.showToast(getApplicationContext(), "提交失败，请稍后再试", 0);
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String json) {
                        hideLoading();
                        try {
                            JSONObject temp = new JSONObject(json);
                            Log.e("ETC提交成功", json);
                            // The status is compared as a string; on success the success screen is
                            // started, RESULT_OK is returned to the caller and this screen closes.
                            // Any other status shows the server's message.
                            if (temp.getString("status").equals("200")) {
                                startActivity(new Intent(ETCApplySixSelectProductActivity.this, ETCApplySuccessActivity.class));
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                ToastUtils.showToast(getApplicationContext(), temp.getString("message"), 0);
                            }
                        } catch (Exception e) {
                            // A response that cannot be parsed leaves the screen as it is, with
                            // the loading indicator already hidden.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Requests the product list with an empty body. A network failure or a non-200 status finishes
     * the activity, since the rows cannot be filled without the list.
     */
    private void getProductInfo() {
        showLoading("请求中");
        HttpUtils.postJson(ModelConstant.USER_API + "/rpc/userETCInterface/etcProductList", "",
                new MCallBack() {
                    @Override
                    public void onFailure(String e) {
                        hideLoading();
                        DialogUtils.showToast(getApplicationContext(), "获取产品失败");
                        finish();
                    }

                    @Override
                    public void onSucced(String result) {
                        hideLoading();
                        Log.d("获取产品", result);
                        try {
                            JSONObject object = new JSONObject(result);
                            if (object.getString("status").equals("200")) {
                                // getString returns the JSON text of a nested object, so
                                // re-parsing works whether obj and list arrive as objects or as
                                // strings.
                                JSONObject obj = new JSONObject(object.getString("obj"));
                                productArray = new JSONArray(obj.getString("list"));
                                setProductUi();
                            } else {
                                finish();
                            }
                        } catch (Exception e) {
                            // A parse failure keeps the screen open with empty product rows and
                            // productArray possibly still null.
                            e.printStackTrace();

                        }
                    }
                }
        );
    }


    /**
     * 点击自助卡提示二选一对话框
     */
    public void showEtcZizhuTipDialog() {
        // Uses a custom layout inside an AlertDialog; the transparent window background lets the
        // layout's own background show at the edges.
        final AlertDialog customizeDialog = new AlertDialog.Builder(ETCApplySixSelectProductActivity.this).create();
        View dialogView = LayoutInflater.from(ETCApplySixSelectProductActivity.this).inflate(R.layout.etc_apply_zizhu_dialog_layout, null);
        Button etc_zuzhu_tip_sureBtn = (Button) dialogView.findViewById(R.id.etc_zuzhu_tip_sureBtn);
        Button etc_zuzhu_tip_cancleBtn = (Button) dialogView.findViewById(R.id.etc_zuzhu_tip_cancleBtn);
        customizeDialog.setView(dialogView);
        customizeDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        customizeDialog.show();
        etc_zuzhu_tip_sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming greys both list-backed rows, marks the third as checked, sets
                // productType to 3 and clears productId, so etcProductId is sent empty.
                etc_apply_six_ri_iv.setBackground(getResources().getDrawable(R.mipmap.etc_six_select_hui));
                etc_apply_six_yue_iv.setBackground(getResources().getDrawable(R.mipmap.etc_six_select_hui));
                etc_apply_six_zizhu_iv.setBackground(getResources().getDrawable(R.mipmap.etc_five_checked));
                productType = 3;
                productId = "";
                customizeDialog.dismiss();
            }
        });

        etc_zuzhu_tip_cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling only closes the dialog and keeps the previous product selection.
                customizeDialog.dismiss();
            }
        });
    }


}
