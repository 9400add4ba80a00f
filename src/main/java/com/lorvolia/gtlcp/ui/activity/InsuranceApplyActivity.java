/*
 * Collects a car insurance application. The user picks a vehicle from a list fetched from the
 * server, picks an insurer from a five-item grid, and sets coverages through check boxes and
 * dropdown amounts. Everything lands in one InsuranceSubmitList that lives as long as the screen:
 * the vehicle list and the grid write into it when tapped, and btnNext fills the coverage strings
 * and the address last. btnNext then checks that a vehicle and an insurer are set and hands the
 * list, the chosen vehicle and the user to VehicleAddActivity; if either check fails it only shows
 * a toast.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.adapter.RadioGridViewAdapter;
import com.lorvolia.gtlcp.bean.ApplyInsurance;
import com.lorvolia.gtlcp.bean.InsuranceSubmitList;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.customview.MyGridView;
import com.lorvolia.gtlcp.ui.customview.MyPopuwindow;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.ui.customview.ToastUtils;
import com.lorvolia.gtlcp.utils.MyOkHttpClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONObject;

public class InsuranceApplyActivity extends BaseActivity implements View.OnClickListener {
    CheckBox checkbox1, checkbox2, checkbox3, checkbox4,
            checkbox5, checkbox6, checkbox7;
    TextView tv_down1, tv_down2, tv_down3, tv_car_number, tv_select_vehicle;
    TextView textView1, textView2, textView_boli, textView4, textView5, textView6, textView7, textView8, textView9, tv_type1;
    TextView daoqiang_tv, textView3, tv_down_boli, tv_provinces;
    CheckBox checkbox_daoqiang;
    Button btn_next;
    /**
     * Created once in onBindView and never replaced, so values set by earlier taps or earlier
     * btnNext runs stay until they are overwritten.
     */
    InsuranceSubmitList insuranceSubmitList;
    /**
     * Cache of the user's vehicles. While it is empty, getMyApplyInsuranceList requests it from
     * the server again.
     */
    List<ApplyInsurance.UserVehicles> ApplyInsurances;
    /**
     * The vehicle last picked in the bottom list. It is null until a pick is made and is passed as
     * the "Vehicles" extra.
     */
    ApplyInsurance.UserVehicles userVehicles;
    StringBuilder insuranceMoney, insuranceInfo;
    Gson gson;
    /**
     * Set only when the vehicle request returns code "000"; passed as the "User" extra.
     */
    private ApplyInsurance.User insuranceUser;
    private EditText tv_car_address;

    // 保险公司
    public MyGridView gridView;
    private EditText ed_email;
    private TextView tv_type13;
    private TextView tv_type12;
    private CheckBox checkBox12;
    private CheckBox checkBox13;
    /**
     * 选择车辆已选
     */
    private ImageView iv_xiala;
    RelativeLayout rela_vehicle;
    LinearLayout line_vehicle;



    @Override
    public Object offerLayout() {
        return R.layout.activity_insurance_apply;
    }

    @Override
    public void onBindView() {

        LatteApplication.instance.addInsuranceActivity(this);
        hideActionBar();

        //沉浸式状态栏
        setImmersionStatusBar();
        StatusBarUtils.setAndroidNativeLightStatusBar(this,false);
        //点击返回键
        ImageView iv_back=(ImageView)findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_type13 = (TextView) findViewById(R.id.tv_type13);
        tv_type12 = (TextView) findViewById(R.id.tv_type12);
        checkBox12 = (CheckBox) findViewById(R.id.checkbox12);
        checkBox13 = (CheckBox) findViewById(R.id.checkbox13);
        ed_email = (EditText) findViewById(R.id.ed_email);
        iv_xiala = (ImageView) findViewById(R.id.iv_xiala);
        iv_xiala.setOnClickListener(this);
        tv_car_address = (EditText) findViewById(R.id.tv_car_address);
        ApplyInsurances = new ArrayList<>();
        gson = new Gson();
        insuranceSubmitList = new InsuranceSubmitList();

        // Order matters: initGoods maps grid positions 0 to 4 of this list to company codes "01"
        // to "05".
        List<String> cityNameList = new ArrayList<String>();
        cityNameList.add("人寿车险");
        cityNameList.add("人保车险");
        cityNameList.add("太平洋车险");
        cityNameList.add("平安车险");
        cityNameList.add("安诚车险");
        initGoods(cityNameList);
        /*
         * 选择车辆
         */
        tv_select_vehicle = (TextView) findViewById(R.id.tv_select_vehicle);
        tv_select_vehicle.setOnClickListener(this);
        tv_car_number.setOnClickListener(this);

        // btnNext skips any amount whose dropdown text equals "0万", so the "0万" entry of each of
        // these three lists means that coverage is not taken.
        List<String> quanbu = new ArrayList<String>();

        quanbu.add("0万");
        quanbu.add("10万");
        quanbu.add("20万");
        quanbu.add("30万");
        quanbu.add("50万");
        quanbu.add("100万");
        quanbu.add("150万");

        List<String> sanzhe = new ArrayList<String>();

        sanzhe.add("0万");
        sanzhe.add("1万");
        sanzhe.add("2万");
        sanzhe.add("3万");
        sanzhe.add("4万");
        sanzhe.add("5万");
        sanzhe.add("10万");
        sanzhe.add("20万");
        sanzhe.add("50万");
        sanzhe.add("150万");

        List<String> jiashi = new ArrayList<String>();

        jiashi.add("0万");
        jiashi.add("1万");
        jiashi.add("2万");
        jiashi.add("3万");
        jiashi.add("4万");
        jiashi.add("5万");
        jiashi.add("10万");
        jiashi.add("20万");
        jiashi.add("50万");
        jiashi.add("150万");

        List<String> boli = new ArrayList<String>();

        // "无" is the value btnNext treats as no glass coverage; the other two entries add a glass
        // entry to both strings.
        boli.add("无");
        boli.add("国产");
        boli.add("进口");
        // Each dropdown opens the list that belongs to its own TextView. btnNext later reads that
        // TextView's text as the chosen amount.
        tv_down1.setOnClickListener(v -> MyPopuwindow.ShowPopuwindow(InsuranceApplyActivity.this, quanbu, tv_down1));
        tv_down2.setOnClickListener(v -> MyPopuwindow.ShowPopuwindow(InsuranceApplyActivity.this, sanzhe, tv_down2));
        tv_down3.setOnClickListener(v -> MyPopuwindow.ShowPopuwindow(InsuranceApplyActivity.this, jiashi, tv_down3));
        tv_down_boli.setOnClickListener(v -> MyPopuwindow.ShowPopuwindow(InsuranceApplyActivity.this, boli, tv_down_boli));
        btn_next.setOnClickListener(v -> btnNext());

        ((TextView) findViewById(R.id.tv_add)).setOnClickListener(this);
        rela_vehicle = (RelativeLayout) findViewById(R.id.rela_vehicle);
        line_vehicle = (LinearLayout) findViewById(R.id.line_vehicle);
    }


    /**
     * Builds two comma-joined strings. insuranceInfo holds the names of chosen coverages.
     * insuranceMoney holds "name@amount" for the dropdown-priced ones. Example: if tv_down1 shows
     * "10万" and textView1 reads A, money gets "A@10万," and info gets "A,".
     */
    private void btnNext() {
        //保险信息
        insuranceInfo = new StringBuilder();
        //保险金额
        insuranceMoney = new StringBuilder();
        // Each checked box adds its label to insuranceInfo only; these coverages carry no amount.
        if (checkbox1.isChecked()) {
            insuranceInfo.append(tv_type1.getText().toString());
            insuranceInfo.append(",");
        }
        if (checkbox_daoqiang.isChecked()) {
            insuranceInfo.append(daoqiang_tv.getText().toString());
            insuranceInfo.append(",");
        }
        if (checkbox2.isChecked()) {
            insuranceInfo.append(textView4.getText().toString());
            insuranceInfo.append(",");
        }
        if (checkbox3.isChecked()) {
            insuranceInfo.append(textView5.getText().toString());
            insuranceInfo.append(",");
        }
        if (checkbox4.isChecked()) {
            insuranceInfo.append(textView6.getText().toString());
            insuranceInfo.append(",");
        }
        if (checkbox5.isChecked()) {
            insuranceInfo.append(textView7.getText().toString());
            insuranceInfo.append(",");
        }
        if (checkbox6.isChecked()) {
            insuranceInfo.append(textView8.getText().toString());
            insuranceInfo.append(",");
        }
        if (checkbox7.isChecked()) {
            insuranceInfo.append(textView9.getText().toString());
            insuranceInfo.append(",");
        }
        if (checkBox12.isChecked()) {
            insuranceInfo.append(tv_type12.getText().toString());
            insuranceInfo.append(",");
        }
        if (checkBox13.isChecked()) {
            insuranceInfo.append(tv_type13.getText().toString());
            insuranceInfo.append(",");
        }
        // The three dropdown amounts are added to both strings, in this order, unless they are set
        // to "0万".
        if (!tv_down1.getText().toString().equals("0万")) {
            insuranceMoney.append(textView1.getText().toString());
            insuranceMoney.append("@");
            insuranceMoney.append(tv_down1.getText().toString());
            insuranceMoney.append(",");
            insuranceInfo.append(textView1.getText().toString());
            insuranceInfo.append(",");
        }
        if (!tv_down2.getText().toString().equals("0万")) {
            insuranceMoney.append(textView2.getText().toString());
            insuranceMoney.append("@");
            insuranceMoney.append(tv_down2.getText().toString());
            insuranceMoney.append(",");
            insuranceInfo.append(textView2.getText().toString());
            insuranceInfo.append(",");
        }
        if (!tv_down3.getText().toString().equals("0万")) {
            insuranceMoney.append(textView3.getText().toString());
            insuranceMoney.append("@");
            insuranceMoney.append(tv_down3.getText().toString());
            insuranceMoney.append(",");
            insuranceInfo.append(textView3.getText().toString());
            insuranceInfo.append(",");
        }
        // The glass entry gets no trailing comma. With glass chosen and textView_boli reading G,
        // the money string ends in "G@国产" and the info string ends in "G".
        if (!"无".equals(tv_down_boli.getText().toString())) {
            insuranceMoney.append(textView_boli.getText().toString());
            insuranceMoney.append("@");
            insuranceMoney.append(tv_down_boli.getText().toString());
            insuranceInfo.append(textView_boli.getText().toString());
        }
        // Both strings are set on every press, empty when nothing was chosen, so a value from an
        // earlier press is always replaced.
        if (insuranceInfo.toString().length() != 0) {
            insuranceSubmitList.setInsuranceInfo(insuranceInfo.toString());
        } else {
            insuranceSubmitList.setInsuranceInfo("");
        }
        if (insuranceMoney.toString().length() != 0) {
            insuranceSubmitList.setInsuranceMoney(insuranceMoney.toString());
        } else {
            insuranceSubmitList.setInsuranceMoney("");
        }
        insuranceSubmitList.setAddress(tv_provinces.getText().toString());
        // The plate is the typed region prefix from tv_car_address joined to tv_car_number: prefix
        // P and number 123 give "P123". When tv_car_number is empty, the vehicle number from an
        // earlier press is kept.
        if (!tv_car_number.getText().toString().equals("")) {
            String car_address = tv_car_address.getText().toString();
            String car_no = tv_car_number.getText().toString();
            String distinct = car_address + car_no;
            insuranceSubmitList.setVehicleNumber(distinct);
        }
        Intent intent = new Intent(this, VehicleAddActivity.class);
        // Either a typed plate or a vehicleUserId from the vehicle list satisfies the vehicle
        // check. For the insurer check, companyType stays null until a grid cell has been tapped.
        if ((insuranceSubmitList.getVehicleNumber() == null || insuranceSubmitList.getVehicleNumber().equals("")) && (insuranceSubmitList.getVehicleUserId() == null || insuranceSubmitList.getVehicleUserId().equals(""))) {
            ToastUtils.showToast(getApplicationContext(), "请选择车辆", Toast.LENGTH_SHORT);
            return;
        } else if (insuranceSubmitList.getCompanyType() == null) {
            ToastUtils.showToast(getApplicationContext(), "请选择保险公司", Toast.LENGTH_SHORT);
            return;
        }
        insuranceSubmitList.setPostAddr("123");
        // These objects travel as Intent extras, so their types must be Serializable or
        // Parcelable. userVehicles is still null if the plate was typed instead of picked.
        intent.putExtra("result", insuranceSubmitList);
        intent.putExtra("Vehicles", userVehicles);
        intent.putExtra("User", insuranceUser);
        startActivity(intent);
    }

    /**
     * Fills the insurer grid from datas and turns each tapped position into a two-digit company
     * code; for example, position 2 gives "03".
     */
    private void initGoods(List<String> datas) {
        RadioGridViewAdapter gridViewAdapter = new RadioGridViewAdapter(this);
        gridViewAdapter.setData(datas, 5);
        gridView.setAdapter(gridViewAdapter);

        gridView.setOnItemClickListener((parent, view, position, id) -> {
            String companyType = "";
            if (position == 0) {
                // 人寿车险
                companyType = "01";
            } else if (position == 1) {
                // 人保车险
                companyType = "02";
            } else if (position == 2) {
                // 太平洋车险
                companyType = "03";
            } else if (position == 3) {
                // 平安车险
                companyType = "04";
            } else if (position == 4) {
                // 安诚车险
                companyType = "05";
            }
            // Passes the tapped position to the adapter and redraws the grid. A later tap replaces
            // both this selection and companyType.
            gridViewAdapter.setSeclection(position);
            gridViewAdapter.notifyDataSetChanged();
            insuranceSubmitList.setCompanyType(companyType);
        });
    }

    @Override
    public void destory() {

    }

    /**
     * Shared listener for the vehicle picker and for the two views that swap rela_vehicle and
     * line_vehicle. INVISIBLE keeps the hidden view's space in the layout.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_select_vehicle:
                getMyApplyInsuranceList();
                break;
            case R.id.iv_xiala:
                // 选择车辆隐藏 已选车辆显示
                rela_vehicle.setVisibility(View.VISIBLE);
                line_vehicle.setVisibility(View.INVISIBLE);
                break;
            // The reverse of iv_xiala: the picker row is hidden and line_vehicle is shown.
            case R.id.tv_add:
                rela_vehicle.setVisibility(View.INVISIBLE);
                line_vehicle.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * 我的车辆
     */
    private void getMyApplyInsuranceList() {
        //车辆列表
        if (ApplyInsurances.size() == 0) {
            // A request is made only while the cache is empty. Once vehicles are loaded, later
            // taps reuse ApplyInsurances without contacting the server.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            MyOkHttpClient myOkHttpClient = new MyOkHttpClient(InsuranceApplyActivity.this);
            // The userId goes both into the URL built by toApplyInsurance and into the JSON body.
            myOkHttpClient.asyncPost(ModelConstant.toApplyInsurance(LatteApplication.instance.getCurrentUser().getUserId()),
                    jsonObject.toString(), new MyOkHttpClient.HttpCallBack() {
                        @Override
                        public void onError(Request request, IOException e) {
                            // A network failure only shows a toast. The cache stays empty, so the
                            // next tap tries again.
                            e.printStackTrace();
                            ToastUtils.showToast(getApplicationContext(), "获取车辆信息失败", Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onSuccess(Request request, String result) {
                            try {
                                // Vehicles are kept only on code "000". On any other code the list
                                // stays empty and the add-vehicle prompt below opens instead of an
                                // error message.
                                JSONObject jsonObject2 = new JSONObject(result);
                                if (jsonObject2.getString("code").equals("000")) {
                                    //返回成功
                                    ApplyInsurance applyInsurance = gson.fromJson(result, ApplyInsurance.class);
                                    ApplyInsurances.addAll(applyInsurance.getUserVehicles());
                                    //存储用户信息
                                    insuranceUser = applyInsurance.getUser();
                                }
                                // An empty list here means no vehicles were returned. Confirming
                                // opens the add-car flow and cancelling does nothing, so the next
                                // tap fetches again.
                                if (ApplyInsurances.size() == 0) {
                                    //新增车辆
                                    new XPopup.Builder(InsuranceApplyActivity.this).asConfirm("提示", "未获取到车辆信息，请新增车辆", new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            LatteApplication.instance.goAddCar(InsuranceApplyActivity.this);
                                        }
                                    }, () -> {

                                    }).show();
                                } else {
                                    // Plates are listed in cache order, so the clicked position
                                    // indexes straight back into ApplyInsurances.
                                    String[] vehicles = new String[ApplyInsurances.size()];
                                    for (int i = 0; i < ApplyInsurances.size(); i++) {
                                        vehicles[i] = ApplyInsurances.get(i).getVehicleNumber();
                                    }
                                    new XPopup.Builder(InsuranceApplyActivity.this).asBottomList("请选择车辆", vehicles, (position, text) -> {
                                        // Inserts a space after the first character for display
                                        // only: "A12345" shows as "A 12345". The stored
                                        // vehicleUserId and userVehicles are taken from the list,
                                        // not from this text.
                                        String AreaName = text.substring(0, 1);
                                        String Distinct = text.substring(1);
                                        tv_select_vehicle.setText(AreaName + " " + Distinct);
                                        // Picking a vehicle sets vehicleUserId, which on its own
                                        // satisfies the vehicle check in btnNext.
                                        insuranceSubmitList.setVehicleUserId(ApplyInsurances.get(position).getVehicleUserId());
                                        userVehicles = ApplyInsurances.get(position);
                                    }).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            if (ApplyInsurances.size() == 0) {
                new XPopup.Builder(InsuranceApplyActivity.this).asConfirm("提示", "未获取到车辆信息，请新增车辆", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        LatteApplication.instance.goAddCar(InsuranceApplyActivity.this);
                    }
                }, () -> {
                    getMyApplyInsuranceList();
                }).show();
            } else {
                // Cached path: the same plate list, but the picked text is shown unchanged,
                // without the space that the first load inserts.
                String[] vehicles = new String[ApplyInsurances.size()];
                for (int i = 0; i < ApplyInsurances.size(); i++) {
                    vehicles[i] = ApplyInsurances.get(i).getVehicleNumber();
                }
                new XPopup.Builder(InsuranceApplyActivity.this).asBottomList("请选择车辆", vehicles, (position, text) -> {
                    tv_select_vehicle.setText(text);
                    insuranceSubmitList.setVehicleUserId(ApplyInsurances.get(position).getVehicleUserId());
                    userVehicles = ApplyInsurances.get(position);
                }).show();
            }
        }
    }
}
