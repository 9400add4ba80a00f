/*
 * Runs the first page of an ETC card application: it loads a vehicle dictionary and the user's
 * vehicle list from the user API, and collects the vehicle, plate colour, contact phone and
 * mailing address. onBindView reads the whereFrom extra; in mode "2" it pre-fills the form from
 * the oldData JSON and blocks vehicle re-selection. The next-step button checks the shared fields
 * mVehicle and vehicleColor and the two text inputs, then starts ETCApplySecondActivity. When that
 * page returns RESULT_OK, this page finishes too.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.Vehicle;
import com.lorvolia.gtlcp.bean.VehicleDicList;
import com.lorvolia.gtlcp.bean.VehicleList;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.db.User;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * ETC办卡第一页
 */
public class ETCApplyActivity extends BaseActivity implements View.OnClickListener{

    ImageView etc_apply_activity_layout_backIv;
    TextView etc_apply_activity_layout_selectVehicle_tv;
    TextView etc_apply_activity_layout_vehicleColor_tv;
    TextView etc_apply_activity_layout_yingyunType_tv;
    TextView etc_apply_activity_layout_quka_type_tv;
    TextView etc_apply_activity_layout_city_tv;

    EditText etc_apply_activity_layout_mobile_et;
    EditText etc_apply_activity_layout_address_et;
    Button etc_apply_activity_layout_sure_btn;

    /**
     * Stays null until a dictionary request succeeds. The plate-colour click checks it to choose
     * between a retry prompt and the colour list.
     */
    VehicleDicList mVehicleDicList;
    VehicleList mVehicleList;
    /**
     * The vehicle sent to the next page. The button treats null as "no vehicle chosen".
     */
    Vehicle mVehicle;
    /**
     * Holds the dictionary resourceValue of the chosen colour, not its display name, so the colour
     * text view and this field are set separately.
     */
    String vehicleColor;

    /**
     * Replaced in onBindView by the intent extra of the same name. Only "2" is compared anywhere,
     * and any other value takes the normal path.
     */
    String whereFrom="1";
    /**
     * Stays empty unless whereFrom is "2". It is forwarded unchanged to the next page.
     */
    String oldData="";
    @Override
    public Object offerLayout() {
        return R.layout.etc_apply_activity_layout;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        setImmersionStatusBar();
        whereFrom=getIntent().getStringExtra("whereFrom");
        // Starts with the current user's mobile number. In mode "2" it is later overwritten by
        // contactPhone from oldData.
        etc_apply_activity_layout_mobile_et.setText(LatteApplication.instance.getCurrentUser().getUserMobile());
        etc_apply_activity_layout_backIv.setOnClickListener(this);
        etc_apply_activity_layout_yingyunType_tv.setOnClickListener(this);
        etc_apply_activity_layout_vehicleColor_tv.setOnClickListener(this);
        etc_apply_activity_layout_selectVehicle_tv.setOnClickListener(this);
        etc_apply_activity_layout_sure_btn.setOnClickListener(this);
        if (whereFrom.equals("2")){
            oldData=getIntent().getStringExtra("oldData");
            // An empty Vehicle is created so the mVehicle null check on the next-step button
            // passes, because in this mode the vehicle cannot be picked again.
            mVehicle=new Vehicle();
            // The keys are read in order. If one is missing, getString throws, the catch below
            // swallows it, and only the fields set before that key keep their values.
            try {
                JSONObject json=new JSONObject(oldData);
                vehicleColor=json.getString("vehicleColor");
                etc_apply_activity_layout_vehicleColor_tv.setText(json.getString("vehicleColorMSg"));
                etc_apply_activity_layout_address_et.setText(json.getString("postAddr"));
                etc_apply_activity_layout_mobile_et.setText(json.getString("contactPhone"));
                etc_apply_activity_layout_selectVehicle_tv.setText(json.getString("vehicleNumber"));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // The dictionary is fetched on every open, in both modes, so the colour list is ready
        // before the user taps it.
        getVehicleDicInfo();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.etc_apply_activity_layout_backIv:
                finish();
                break;
            case R.id.etc_apply_activity_layout_vehicleColor_tv:
                //车牌颜色选择

                if (mVehicleDicList==null){
                    new XPopup.Builder(this)
                            .asConfirm("提示", "车牌颜色信息获取异常，是否重新获取",
                                    new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            getVehicleDicInfo();
                                        }
                                    }, new OnCancelListener() {
                                        @Override
                                        public void onCancel() {

                                        }
                                    })
                            .show();
                }else {
                    // The display names are copied in CPYS order, so the position returned by the
                    // list indexes the same CPYS entry when the value is read below.
                    String[] s=new String[mVehicleDicList.getObj().getCPYS().size()];
                    for (int i=0;i<mVehicleDicList.getObj().getCPYS().size();i++){
                        s[i]=mVehicleDicList.getObj().getCPYS().get(i).getResourceName();
                    }
                    new XPopup.Builder(this)
                            .asBottomList("请选择车牌颜色", s,
                                    new OnSelectListener() {
                                        @Override
                                        public void onSelect(int position, String text) {
                                            etc_apply_activity_layout_vehicleColor_tv.setText(text);
                                            vehicleColor=mVehicleDicList.getObj().getCPYS().get(position).getResourceValue();
                                        }
                                    })
                            .show();



                }
                break;
            case R.id.etc_apply_activity_layout_yingyunType_tv:
                //营运类型选择
                String[] s={"营运"};
                new XPopup.Builder(this)
                        .asBottomList("请选择营运类型", s,
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        etc_apply_activity_layout_yingyunType_tv.setText(text);
                                    }
                                })
                        .show();
                break;
            case R.id.etc_apply_activity_layout_selectVehicle_tv:
                //选择车辆
                if (whereFrom.equals("2")){
                    DialogUtils.showToast(getApplicationContext(), "驳回后不能重新选择车辆");
                }else {
                    getVehicleList();
                }
                break;
            case R.id.etc_apply_activity_layout_sure_btn:
                //点击下一步
                if (mVehicle==null){
                    DialogUtils.showToast(getApplicationContext(), "请选择车辆");
                    return;
                }
                if (Utils.isBlank(vehicleColor)){
                    DialogUtils.showToast(getApplicationContext(), "请选择车牌颜色");
                    return;
                }
                if (Utils.isBlank(etc_apply_activity_layout_mobile_et.getText().toString().trim())){
                    DialogUtils.showToast(getApplicationContext(), "请输入联系电话");
                    return;
                }
                if (Utils.isBlank(etc_apply_activity_layout_address_et.getText().toString().trim())){
                    DialogUtils.showToast(getApplicationContext(), "请输入邮寄地址");
                    return;
                }
                //下一步
                Intent intent=new Intent(this,ETCApplySecondActivity.class);
                Bundle bundle=new Bundle();
                // The vehicle goes as a Serializable under "key_object". The trimmed address and
                // mobile, whereFrom, the colour value and oldData go as separate string extras.
                bundle.putSerializable("key_object",mVehicle);
                intent.putExtras(bundle);
                intent.putExtra("address",etc_apply_activity_layout_address_et.getText().toString().trim());
                intent.putExtra("mobile",etc_apply_activity_layout_mobile_et.getText().toString().trim());
                intent.putExtra("whereFrom",whereFrom);
                intent.putExtra("vehicleColor",vehicleColor);
                intent.putExtra("oldData",oldData);
                // Request code 1 is matched in onActivityResult below.
                startActivityForResult(intent,1);
                break;
            default:

                break;
        }


    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 1 closes this page. Any other result keeps the form open
        // with its current values.
        if (resultCode==RESULT_OK&& requestCode==1){
            finish();
        }

    }

    /**
     * 获取车辆字典信息
     */
    private void getVehicleDicInfo(){
        showLoading("加载中");
        // Posts an empty body. Success is judged by the string status equal to "200", not by the
        // HTTP outcome alone.
        HttpUtils.postJson(ModelConstant.USER_API + "/rpc/vehicleUserInterface/vehicleDictionary", "", new MCallBack() {
            @Override
            public void onFailure(String message) {
                hideLoading();
                showShortToast(message);

            }

            @Override
            public void onSucced(String data) {
                hideLoading();
                try {
                    JSONObject json=new JSONObject(data);
                    String status=json.getString("status");
                    if (status.equals("200")){
                        // Gson maps the whole response body, not just obj, onto VehicleDicList.
                        mVehicleDicList=new Gson().fromJson(data,VehicleDicList.class);

                    }else {
                        // The previous value is left in place, so a first failure keeps the field
                        // null and the retry prompt will appear.
                        showShortToast("获取车辆字典信息失败");
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                    showShortToast("获取车辆字典,json解析错误");
                }
            }
        });

    }

    private void getVehicleList(){
        showLoading("请求中");
        // The user id comes from the last locally stored User row, not from LatteApplication's
        // current user.
        User user = DataSupport.findLast(User.class);
        JSONObject json=new JSONObject();
        JSONObject page=new JSONObject();
        try {
            // Asks for page 1 with up to 100 vehicles. page is added as a JSON string nested
            // inside the body, not as an object.
            page.put("showCount", "100");
            page.put("currentPage", "1");
            json.put("page",page.toString());
            json.put("userId",user.getUserId());
            json.put("isOperation","01");
        }catch (JSONException e){
            e.printStackTrace();
        }
        HttpUtils.postJson(ModelConstant.USER_API + "/rpc/vehicleUserInterface/vehicleList", json.toString(), new MCallBack() {
            @Override
            public void onFailure(String message) {
                hideLoading();
                showShortToast(message);

            }

            @Override
            public void onSucced(String data) {
                hideLoading();
                try {
                    JSONObject json=new JSONObject(data);
                    String status=json.getString("status");
                    if (status.equals("200")){
                        mVehicleList = new Gson().fromJson(data, VehicleList.class);
                        // An empty or missing result offers to go to the add-vehicle flow, and no
                        // picker is shown.
                        if (mVehicleList==null || mVehicleList.getRows().size()==0){
                            new XPopup.Builder(ETCApplyActivity.this)
                                    .asConfirm("提示", "您现在还没有可用车辆，是否现在去添加？",
                                            new OnConfirmListener() {
                                                @Override
                                                public void onConfirm() {
                                                    LatteApplication.instance.goAddCar(ETCApplyActivity.this);
                                                }
                                            })
                                    .show();

                        }else {

                            // keep only vehicles that are in operation
                            for (int i=0;i<mVehicleList.getRows().size();i++){
                                // Example: for rows A(01), B(02), C(02), D(01), the loop removes B
                                // at i=1 and steps back to 0, then C shifts into slot 1 and is
                                // removed. D is then checked at i=1 and kept, leaving A and D.
                                if (!mVehicleList.getRows().get(i).getIsOperation().equals("01")){
                                    mVehicleList.getRows().remove(i);
                                    i--;
                                }
                            }
                            // The names are built after filtering, so each picker position matches
                            // a row index in the filtered list.
                            String[] s=new String[mVehicleList.getRows().size()];
                            for (int i=0;i<mVehicleList.getRows().size();i++){
                                s[i]=mVehicleList.getRows().get(i).getVehicleNumber();
                            }
                            new XPopup.Builder(ETCApplyActivity.this)
                                    .asBottomList("请选择车辆", s,
                                            new OnSelectListener() {
                                                @Override
                                                public void onSelect(int position, String text) {
                                                    etc_apply_activity_layout_selectVehicle_tv.setText(text);
                                                    // The filtered list object is what the callback
                                                    // reads, so position maps straight to the chosen
                                                    // Vehicle.
                                                    mVehicle=mVehicleList.getRows().get(position);
                                                }
                                            })
                                    .show();




                        }

                    }else {
                        // If the response has no "message" key, getString throws, and the catch
                        // below shows the parse-error toast instead.
                        DialogUtils.showToast(ETCApplyActivity.this,"获取车辆列表失败，"+json.getString("message"));
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                    DialogUtils.showToast(ETCApplyActivity.this,"获取车辆列表,json解析错误");

                }



            }
        });
    }

    /**
     * Left empty, so nothing is released here.
     */
    @Override
    public void destory() {

    }
}
