/*
 * Runs one screen for adding, editing, viewing, or converting a vehicle to operating status,
 * picked by the "type" intent extra: 1 add, 2 edit, 3 read-only details, 4 non-operating to
 * operating. onBindView wires the listeners and then requests the vehicle dictionary; setData
 * fills the form only when that request fails or parses, because the pickers and color lookups
 * read mVehicleDicList. Photos are shot to fixed file names, compressed in onActivityResult and
 * kept in three File fields, which downLoadFile also fills from server URLs in modes 2 to 4. The
 * confirm button runs checkInfo and then addVehicle, updataVehicleInfo or changeToYingyun by mode,
 * while mode 3 offers a management popup instead.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.Vehicle;
import com.lorvolia.gtlcp.bean.VehicleDicList;
import com.lorvolia.gtlcp.bean.VehicleDict;
import com.lorvolia.gtlcp.bean.VehicleETCApply;
import com.lorvolia.gtlcp.bean.VehicleProfile;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.customview.DialogCallBack;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.ui.customview.VehicleKeyboardUtil;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.FileUtil;
import com.lorvolia.gtlcp.utils.Utils;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;
import net.bither.util.NativeUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加车辆  修改车辆信息
 */

public class AddVehicleActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.add_vehicle_youka_layout)
    LinearLayout add_vehicle_youka_layout;//右侧油卡 布局
    /**
     * Section holding the operating-only inputs; shown when the operating type is chosen or in
     * mode 4.
     */
    @BindView(R.id.yingyun_layout)
    LinearLayout yingyun_layout;
    @BindView(R.id.add_vehicle_title_tv)
    TextView add_vehicle_title_tv;
    /**
     * Its text equal to "营运" is the one switch for operating rules in checkInfo, addVehicle and
     * updataVehicleInfo, so any other text, including the layout default, counts as non-operating.
     */
    @BindView(R.id.add_vehicle_yingyunType_et)
    TextView add_vehicle_yingyunType_et;
    /**
     * Opens the management popup; setData shows it only in details mode.
     */
    @BindView(R.id.add_vehicle_manager_tv)
    TextView add_vehicle_manager_tv;
    /**
     * Plate number field; filled from the vehicle or from OCR, and locked in modes 3 and 4.
     */
    @BindView(R.id.add_vehicle_no_et)
    EditText vehicleNoEt;
    /**
     * The three camera request codes pair each launch in onClick with its branch in
     * onActivityResult, so they must stay distinct from each other and from codes 1 and 5 used for
     * the edit and transfer screens.
     */
    private static final int REQUEST_CODE_VEHICLE_LICENSE = 120;//行驶证
    private static final int REQUEST_CODE_VEHICLE_PIC = 121;//车辆照片
    private static final int REQUEST_CODE_ROAD_LOAD = 122;//营运证
    @BindView(R.id.jiesuanka_no_layout)
    LinearLayout  jiesuanka_no_layout;
    /**
     * Screen mode from the intent, defaulting to 1 (add) when the extra is missing.
     */
    int type=1;
    /**
     * Vehicle passed in as "obj"; null in add mode, while modes 2 to 4 read it in setData and on
     * submit.
     */
    Vehicle vehicle;
    /**
     * Null until the dictionary request succeeds; every picker checks it and offers a retry
     * instead of opening.
     */
    VehicleDicList mVehicleDicList;
    /**
     * Holds the dictionary resource value (the code) for the plate color, not its shown name; set
     * by setColor and the color picker and sent by addVehicle and updataVehicleInfo.
     */
    String vehicleColor;
    @BindView(R.id.add_vehicle_length_et)
    TextView lentTv;
    @BindView(R.id.add_vehicle_capacity_et)
    TextView capcityTv;
    @BindView(R.id.add_vehicle_type_et)
    TextView typeTv;
    @BindView(R.id.add_vehicle_oiltype_et)
    TextView oilTypeTv;
    @BindView(R.id.add_vehicle_color_et)
    TextView vehicleNoColorEt;
    @BindView(R.id.add_vehicle_lisence_pic_iv)
    ImageView add_vehicle_lisence_pic_iv;
    @BindView(R.id.add_vehicle_pic_iv)
    ImageView add_vehicle_pic_iv;
    @BindView(R.id.add_vehicle_road_tran_iv)
    ImageView add_vehicle_road_tran_iv;
    @BindView(R.id.add_vehicle_add_card_tv)
    TextView add_vehicle_add_card_tv;
    /**
     * Each photo File stays null until a shot returns or downLoadFile finishes, and checkInfo
     * rejects submission while a required one is null.
     */
    File vehicleFile;//行驶照片
    File vehicleLisenceFile;//行驶证
    File vehicleRoadLoadFile;//营运证照片
    /**
     * Settlement card number; its watcher clears input with a wrong prefix, and checkInfo checks
     * its length except in edit mode.
     */
    @BindView(R.id.add_vehicle_add_card_No_et)
    EditText add_vehicle_add_card_No_et;
    @BindView(R.id.add_vehicle_back_layout)
    LinearLayout add_vehicle_back_layout;
    /**
     * Submit button, hidden in details mode so only modes 1, 2 and 4 reach the submit branch.
     */
    @BindView(R.id.add_vehicle_sure_btn)
    Button sureBtn;
    VehicleKeyboardUtil keyboardUtil;//车牌键盘
    @Override
    public Object offerLayout() {
        return R.layout.activity_add_vehicle;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        // Colors the status bar to match the page header after the action bar is hidden.
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        LatteApplication.instance.addActivity(this);
        // Extras are read in a try so a bad serialized extra only logs; type then stays 1 and
        // vehicle stays null.
        try {
            type =getIntent().getIntExtra("type",1);
            vehicle= (Vehicle) getIntent().getSerializableExtra("obj");
        }catch (Exception e){
            e.printStackTrace();
        }
        // Every listener goes to this class's onClick, which dispatches on the view id.
        add_vehicle_yingyunType_et.setOnClickListener(this);
        add_vehicle_add_card_tv.setOnClickListener(this);
        add_vehicle_back_layout.setOnClickListener(this);
        add_vehicle_lisence_pic_iv.setOnClickListener(this);
        add_vehicle_pic_iv.setOnClickListener(this);
        add_vehicle_road_tran_iv.setOnClickListener(this);
        sureBtn.setOnClickListener(this);
        typeTv.setOnClickListener(this);
        lentTv.setOnClickListener(this);
        capcityTv.setOnClickListener(this);
        oilTypeTv.setOnClickListener(this);
        vehicleNoColorEt.setOnClickListener(this);
        add_vehicle_manager_tv.setOnClickListener(this);
        // Watches the card number as it is typed; see textWatcher.
        add_vehicle_add_card_No_et.addTextChangedListener(textWatcher);
        // The form is not filled here; getVehicleDicInfo calls setData after the dictionary
        // request returns so color names can be resolved.
        getVehicleDicInfo();
    }

    /**
     * Stores the color code first, then scans the CPYS list for an entry whose resourceValue
     * equals it and shows that entry's name, the last match winning. With no match the text is
     * left as it was. If the dictionary or its list is null the lookup throws, the catch clears
     * the text, and vehicleColor keeps the code, so a later submit still sends it.
     */
    private void setColor(String color) {
        try {
            vehicleColor=color;
            for (int i=0;i<mVehicleDicList.getObj().getCPYS().size();i++){
                if (mVehicleDicList.getObj().getCPYS().get(i).getResourceValue().equals(color)){
                    vehicleNoColorEt.setText(mVehicleDicList.getObj().getCPYS().get(i).getResourceName());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            vehicleNoColorEt.setText("");
        }
    }

    /**
     * Fills the form for the current mode; the management entry stays hidden unless mode 3 turns
     * it on.
     */
    private void setData() {
        add_vehicle_manager_tv.setVisibility(View.GONE);
        if (type==1){//添加车辆
            sureBtn.setVisibility(View.VISIBLE);
            add_vehicle_title_tv.setText("添加车辆");
        }else if (type==2){//修改车辆
            add_vehicle_title_tv.setText("车辆编辑");
            vehicleNoEt.setText(vehicle.getVehicleNumber());
            typeTv.setText(vehicle.getVehicleTypeValue());
            lentTv.setText(vehicle.getVehicleLengthValue());
            capcityTv.setText(vehicle.getVehicleCapacityValue());
            setColor(vehicle.getVehicleColor());
            // Only "01" marks an operating vehicle; any other value leaves the layout's default
            // text, which the rest of the screen treats as non-operating.
            if ("01".equals(vehicle.getIsOperation())){
                add_vehicle_yingyunType_et.setText("营运");
            }
            // Each profile is routed by its type code to one slot: the matching ImageView shows
            // the remote URL, and downLoadFile stores a local copy in the matching File field
            // (slot 1 vehicle photo, 2 license, 3 permit) so an unchanged photo can be uploaded
            // again on submit.
            for (int i=0;i<vehicle.getVehicleProfileList().size();i++){
                if (vehicle.getVehicleProfileList().get(i).getProfileType().equals("CTXSZ")){
                    downLoadFile(2,vehicle.getVehicleProfileList().get(i).getSaveUrl(),"vehicleLisence_pic.jpg");//行驶证
                    ImageLoader.getInstance().displayImage(vehicle.getVehicleProfileList().get(i).getSaveUrl(),add_vehicle_lisence_pic_iv);
                }
                if (vehicle.getVehicleProfileList().get(i).getProfileType().equals("YSXKZ")){
                    ImageLoader.getInstance().displayImage(vehicle.getVehicleProfileList().get(i).getSaveUrl(),add_vehicle_road_tran_iv);
                    downLoadFile(3,vehicle.getVehicleProfileList().get(i).getSaveUrl(),"vehicleRoadLoad_pic.jpg");//营运证
                }
                if (vehicle.getVehicleProfileList().get(i).getProfileType().equals("CSZ-45")){
                    downLoadFile(1,vehicle.getVehicleProfileList().get(i).getSaveUrl(),"vehicle_45_pic.jpg");//车辆照片
                    ImageLoader.getInstance().displayImage(vehicle.getVehicleProfileList().get(i).getSaveUrl(),add_vehicle_pic_iv);
                }
            }
            // Card input is hidden when editing or viewing; checkInfo skips the card check for
            // mode 2, and mode 3 never submits.
            add_vehicle_youka_layout.setVisibility(View.GONE);
            sureBtn.setVisibility(View.VISIBLE);
        }else if (type==3){//车辆详情
            // Read-only view: the plate field is disabled and onClick returns early for every
            // picker and photo when type is 3.
            add_vehicle_manager_tv.setVisibility(View.VISIBLE);
            vehicleNoEt.setEnabled(false);
            add_vehicle_title_tv.setText("车辆详情");
            vehicleNoEt.setText(vehicle.getVehicleNumber());
            typeTv.setText(vehicle.getVehicleTypeValue());
            lentTv.setText(vehicle.getVehicleLengthValue());
            capcityTv.setText(vehicle.getVehicleCapacityValue());
            // Placeholder shown until a dictionary entry matches; when the dictionary is missing,
            // setColor's catch clears it to empty instead.
            vehicleNoColorEt.setText("未知");
            setColor(vehicle.getVehicleColor());
            // Repeats setColor's lookup, but under a null guard, so it only ever sets a name and
            // never throws.
            if (mVehicleDicList!=null&&mVehicleDicList.getObj().getCPYS()!=null){
                for (int i=0;i<mVehicleDicList.getObj().getCPYS().size();i++){
                    if (mVehicleDicList.getObj().getCPYS().get(i).getResourceValue().equals(vehicle.getVehicleColor())){
                        vehicleNoColorEt.setText(mVehicleDicList.getObj().getCPYS().get(i).getResourceName());
                    }
                }
            }
            // Same slot routing as edit mode; the downloads fill the File fields even though
            // nothing here is submitted.
            for (int i=0;i<vehicle.getVehicleProfileList().size();i++){
                if (vehicle.getVehicleProfileList().get(i).getProfileType().equals("CTXSZ")){
                    ImageLoader.getInstance().displayImage(vehicle.getVehicleProfileList().get(i).getSaveUrl(),add_vehicle_lisence_pic_iv);  //行驶证
                    downLoadFile(2,vehicle.getVehicleProfileList().get(i).getSaveUrl(),"vehicleLisence_pic.jpg");//行驶证
                }
                if (vehicle.getVehicleProfileList().get(i).getProfileType().equals("YSXKZ")){
                    ImageLoader.getInstance().displayImage(vehicle.getVehicleProfileList().get(i).getSaveUrl(),add_vehicle_road_tran_iv);          // 营运证
                    downLoadFile(3,vehicle.getVehicleProfileList().get(i).getSaveUrl(),"vehicleRoadLoad_pic.jpg");//营运证
                }
                if (vehicle.getVehicleProfileList().get(i).getProfileType().equals("CSZ-45")){
                    ImageLoader.getInstance().displayImage(vehicle.getVehicleProfileList().get(i).getSaveUrl(),add_vehicle_pic_iv);//车辆45度照片
                    downLoadFile(1,vehicle.getVehicleProfileList().get(i).getSaveUrl(),"vehicle_45_pic.jpg");//车辆照片
                }
            }
            add_vehicle_youka_layout.setVisibility(View.GONE);
            sureBtn.setVisibility(View.GONE);
        }else if (type==4){//非营运转营运
            add_vehicle_title_tv.setText("非营运转营运");
            vehicleNoEt.setText(vehicle.getVehicleNumber());
            add_vehicle_yingyunType_et.setText("营运");
            yingyun_layout.setVisibility(View.VISIBLE);
            sureBtn.setVisibility(View.VISIBLE);
            vehicleNoColorEt.setFocusable(false);
            vehicleNoEt.setEnabled(false);
            vehicleNoEt.setText(vehicle.getVehicleNumber());
            typeTv.setText(vehicle.getVehicleTypeValue());
            lentTv.setText(vehicle.getVehicleLengthValue());
            capcityTv.setText(vehicle.getVehicleCapacityValue());
            setColor(vehicle.getVehicleColor());
            for (int i=0;i<vehicle.getVehicleProfileList().size();i++){
                if (vehicle.getVehicleProfileList().get(i).getProfileType().equals("CTXSZ")&&vehicle.getVehicleProfileList().get(i).getSaveUrl()!=null){
                    downLoadFile(2,vehicle.getVehicleProfileList().get(i).getSaveUrl(),"vehicleLisence_pic.jpg");//行驶证
                    ImageLoader.getInstance().displayImage(vehicle.getVehicleProfileList().get(i).getSaveUrl(),add_vehicle_lisence_pic_iv);
                }
                if (vehicle.getVehicleProfileList().get(i).getProfileType().equals("CSZ-45")&&vehicle.getVehicleProfileList().get(i).getSaveUrl()!=null){
                    downLoadFile(1,vehicle.getVehicleProfileList().get(i).getSaveUrl(),"vehicle_45_pic.jpg");//车辆照片
                    ImageLoader.getInstance().displayImage(vehicle.getVehicleProfileList().get(i).getSaveUrl(),add_vehicle_pic_iv);//车辆45度照片
                }
            }
        }
    }

    @Override
    public void destory() {
    }

    /**
     * Kept as a field so each menu item's listener can dismiss the popup.
     */
    PopupWindow mPopupWindow;
    /**
     * Builds the management menu shown below the anchor view. It dims the window to alpha 0.4
     * while open and restores 1.0 in the dismiss listener, so every close path, including an
     * outside touch, brings back full brightness.
     */
    private void showPopWindow(View view) {
        View contentView = getLayoutInflater().inflate(R.layout.vehicle_info_manager_pop, null);
        // 400 pixels wide with wrap-content height; passing true for focusable together with
        // outside-touchable lets a tap outside close it.
        mPopupWindow = new PopupWindow(contentView, 400, WindowManager.LayoutParams.WRAP_CONTENT, true);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha=0.4f;
        getWindow().setAttributes(params);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params=getWindow().getAttributes();
                params.alpha=1f;
                getWindow().setAttributes(params);
            }
        });

        LinearLayout etc_layout= (LinearLayout) contentView.findViewById(R.id.vehicle_info_manager_pop_etc_layout);
        LinearLayout quanzi_layout= (LinearLayout) contentView.findViewById(R.id.vehicle_info_manager_pop_quanzi_layout);
        LinearLayout zhuxiao_layout= (LinearLayout) contentView.findViewById(R.id.vehicle_info_manager_pop_zhuxiao_layout);
        LinearLayout guohu_layout= (LinearLayout) contentView.findViewById(R.id.vehicle_info_manager_pop_guohu_layout);
        LinearLayout jilu_layout= (LinearLayout) contentView.findViewById(R.id.vehicle_info_manager_pop_jilu_layout);
        LinearLayout change_layout= (LinearLayout) contentView.findViewById(R.id.vehicle_info_manager_pop_change_layout);
        // The ETC entry is hidden, so its listener below only runs if the entry is made visible.
        etc_layout.setVisibility(View.GONE);
        etc_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getVehicleETCApply(vehicle);
            }
        });
        // This entry only closes the menu.
        quanzi_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });
        // Deregistration asks for confirmation first; only the positive button closes the menu and
        // sends the request for this vehicle's vehicleUserId.
        zhuxiao_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(AddVehicleActivity.this).setTitle("注销车辆")
                        .setMessage("确定注销该车辆？").setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                                dialogInterface.dismiss();

                            }

                        })
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {

                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        mPopupWindow.dismiss();
                                        doVehicleOperationApply(vehicle.getVehicleUserId());
                                    }
                                }).create().show();
            }
        });
        // Opens the transfer screen with the vehicle under "key_object" and request code 5;
        // onActivityResult here has no branch for that code.
        guohu_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
                Intent intent=new Intent();
                intent.setClass(AddVehicleActivity.this,VehicleGuohuActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_object", vehicle);
                intent.putExtras(bundle);
                startActivityForResult(intent,5);
            }
        });
        // Opens the transfer history for this vehicle without expecting a result.
        jilu_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
                Intent intent=new Intent();
                intent.setClass(AddVehicleActivity.this,VehicleGuohuJiLuActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_object", vehicle);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // Opens the detailed edit screen with request code 1, passing the vehicle the same way.
        change_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
                Intent intent=new Intent();
                intent.setClass(AddVehicleActivity.this,EditVehicleInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_object", vehicle);
                intent.putExtras(bundle);
                startActivityForResult(intent,1);
            }
        });

        //底部弹出布局显示的位置
        mPopupWindow.showAsDropDown(view);
    }

    /**
     * One dispatcher for every registered view. The camera intent is built up front but used only
     * by the vehicle-photo and permit cases. Each field case returns at once in mode 3, so the
     * details screen stays read-only.
     */
    @Override
    public void onClick(final View view) {
        Intent intent=new Intent(this, CameraActivity.class);
        switch (view.getId()) {
            case R.id.add_vehicle_manager_tv:
                showPopWindow(view);
                break;
            case R.id.add_vehicle_yingyunType_et:
                if (type==3){
                    return;
                }
                // The list has a single option, so picking it always shows the operating section.
                final String[] yingyunType={"营运"};
                new XPopup.Builder(this)
                        .asBottomList("请选择营运类型", yingyunType, new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                add_vehicle_yingyunType_et.setText(text);
                                if (text.equals("营运")){
                                    yingyun_layout.setVisibility(View.VISIBLE);
                                }else {
                                    yingyun_layout.setVisibility(View.GONE);
                                }
                            }
                        })
                        .show();
                break;
            case R.id.add_vehicle_lisence_pic_iv:
                if (type==3){
                    return;
                }
                // The license photo goes through a tip dialog first; on confirm the camera writes
                // to driverLisence.jpg, the same name the license branch of onActivityResult reads
                // back.
                showOcrTipDialog(getResources().getString(R.string.select_driver_lisence_idcard_tip),R.mipmap.new_driver_lisence_icon, new DialogCallBack() {
                    @Override
                    public void sure() {
                        Intent intents=new Intent(AddVehicleActivity.this,CameraActivity.class);
                        intents.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication(), "driverLisence.jpg").getAbsolutePath());
                        intents.putExtra("methedType","camera");
                        intents.putExtra("contentType","general");
                        startActivityForResult(intents, REQUEST_CODE_VEHICLE_LICENSE);
                    }
                });

                break;
            case R.id.add_vehicle_pic_iv:
                if (type==3){
                    return;
                }
                // These file names must match the ones onActivityResult rebuilds, or the result
                // branch would decode a different file.
                intent.putExtra("outputFilePath",
                        FileUtil.getSaveFile(getApplication(), "vehicleHead.jpg").getAbsolutePath());
                intent.putExtra("contentType", "general");
                intent.putExtra("methedType","camera");
                startActivityForResult(intent, REQUEST_CODE_VEHICLE_PIC);
                break;
            case R.id.add_vehicle_road_tran_iv:
                if (type==3){
                    return;
                }
                intent.putExtra("outputFilePath",
                        FileUtil.getSaveFile(getApplication(), "roadLoad.jpg").getAbsolutePath());
                intent.putExtra("contentType", "general");
                intent.putExtra("methedType","camera");
                startActivityForResult(intent, REQUEST_CODE_ROAD_LOAD);
                break;
            // Validation runs before the confirm dialog. On confirm, mode 1 adds, mode 2 updates,
            // and any other mode except 3 converts, which in practice is mode 4.
            case R.id.add_vehicle_sure_btn:
                if (checkInfo()){
                    new XPopup.Builder(this).asConfirm("提示", "确认添加车辆？", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            if (type==1){
                                addVehicle();
                            }else if (type==2){
                                updataVehicleInfo();
                            }else if (type!=3){
                                changeToYingyun();
                            }
                        }
                    }).show();
                }
                break;
            case R.id.add_vehicle_type_et:
                if (type==3){
                    return;
                }
                // Without a dictionary there is nothing to list, so the user can retry the fetch;
                // the retry also runs setData again when it returns.
                if (mVehicleDicList==null){
                    new XPopup.Builder(this)
                            .asConfirm("提示", "车辆类型信息获取异常，是否重新获取", new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    getVehicleDicInfo();
                                }
                            }, new OnCancelListener() {
                                @Override
                                public void onCancel() {

                                }
                            }).show();
                    return;
                }
                // Option labels are the CLLX names in list order; only the name is written to the
                // field, and updataVehicleInfo maps it back to a code later.
                String []typeArr=new String[mVehicleDicList.getObj().getCLLX().size()];
                for (int i=0;i<mVehicleDicList.getObj().getCLLX().size();i++){
                    typeArr[i]=mVehicleDicList.getObj().getCLLX().get(i).getResourceName();
                }
                new XPopup.Builder(this)
                        .asBottomList("请选择车辆类型", typeArr, new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                typeTv.setText(text);
                            }
                        })
                        .show();
                break;
            case R.id.add_vehicle_length_et:
                if (type==3){
                    return;
                }
                if (mVehicleDicList==null){
                    new XPopup.Builder(this)
                            .asConfirm("提示", "车辆长度信息获取异常，是否重新获取", new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    getVehicleDicInfo();
                                }
                            }, new OnCancelListener() {
                                @Override
                                public void onCancel() {

                                }
                            }).show();
                    return;
                }
                // Same pattern for length using the CLCD list.
                String []typeArr1=new String[mVehicleDicList.getObj().getCLCD().size()];
                for (int i=0;i<mVehicleDicList.getObj().getCLCD().size();i++){
                    typeArr1[i]=mVehicleDicList.getObj().getCLCD().get(i).getResourceName();
                }
                new XPopup.Builder(this)
                        .asBottomList("请选择车辆长度", typeArr1, new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                lentTv.setText(text);
                            }
                        })
                        .show();
                break;
            case R.id.add_vehicle_capacity_et:
                if (type==3){
                    return;
                }
                if (mVehicleDicList==null){
                    new XPopup.Builder(this)
                            .asConfirm("提示", "车辆载重信息获取异常，是否重新获取", new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    getVehicleDicInfo();
                                }
                            }, new OnCancelListener() {
                                @Override
                                public void onCancel() {

                                }
                            }).show();
                    return;
                }
                // Same pattern for capacity using the CLZL list.
                String []typeArr2=new String[mVehicleDicList.getObj().getCLZL().size()];
                for (int i=0;i<mVehicleDicList.getObj().getCLZL().size();i++){
                    typeArr2[i]=mVehicleDicList.getObj().getCLZL().get(i).getResourceName();
                }
                new XPopup.Builder(this)
                        .asBottomList("请选择车辆载重", typeArr2, new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                capcityTv.setText(text);
                            }
                        })
                        .show();
                break;
            case R.id.add_vehicle_color_et:
                if (type==3){
                    return;
                }
                if (mVehicleDicList==null){
                    new XPopup.Builder(this)
                            .asConfirm("提示", "车牌颜色信息获取异常，是否重新获取", new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    getVehicleDicInfo();
                                }
                            }, new OnCancelListener() {
                                @Override
                                public void onCancel() {

                                }
                            }).show();
                    return;
                }
                // The color picker also stores the code: position indexes the same CPYS list the
                // labels were built from, so label and code stay aligned.
                String []typeArr3=new String[mVehicleDicList.getObj().getCPYS().size()];
                for (int i=0;i<mVehicleDicList.getObj().getCPYS().size();i++){
                    typeArr3[i]=mVehicleDicList.getObj().getCPYS().get(i).getResourceName();
                }
                new XPopup.Builder(this)
                        .asBottomList("请选择车牌颜色", typeArr3, new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                vehicleNoColorEt.setText(text);
                                vehicleColor=mVehicleDicList.getObj().getCPYS().get(position).getResourceValue();
                            }
                        })
                        .show();
                break;
            case R.id.add_vehicle_back_layout:
                finish();
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch acts only on RESULT_OK and rebuilds the File from the fixed name the camera
        // wrote to. The license is compressed in place at quality 80 when formatFileSize accepts
        // its size, then sent for OCR; its preview is set only after OCR succeeds.
        if (requestCode == REQUEST_CODE_VEHICLE_LICENSE && resultCode == RESULT_OK) {//行驶证
            vehicleLisenceFile=new File(FileUtil.getSaveFile(getApplication(), "driverLisence.jpg").getAbsolutePath());
            Bitmap bitmap = BitmapFactory.decodeFile(vehicleLisenceFile.getAbsolutePath());
            if (formatFileSize(getFileSize(vehicleLisenceFile))) {
                NativeUtil.compressBitmap(bitmap, 80, vehicleLisenceFile.getAbsolutePath(), true);
            }
            uploadDreverLisence();
        }
        // The permit uses the same conditional compression and shows its preview at once, with no
        // upload until submit.
        if (requestCode == REQUEST_CODE_ROAD_LOAD && resultCode == RESULT_OK) {//营运证照片
            vehicleRoadLoadFile=new File(FileUtil.getSaveFile(getApplication(), "roadLoad.jpg").getAbsolutePath())    ;
            Bitmap bitmap = BitmapFactory.decodeFile(vehicleRoadLoadFile.getAbsolutePath());
            if (formatFileSize(getFileSize(vehicleRoadLoadFile))) {
                NativeUtil.compressBitmap(bitmap, 80, vehicleRoadLoadFile.getAbsolutePath(), true);
            }
            add_vehicle_road_tran_iv.setImageDrawable(new BitmapDrawable(BitmapFactory.decodeFile(vehicleRoadLoadFile.toString())));
        }

        // The vehicle photo is always recompressed at quality 40, overwriting the file before it
        // is previewed.
        if (requestCode == REQUEST_CODE_VEHICLE_PIC && resultCode == RESULT_OK) {//车辆照片
            vehicleFile=new File(FileUtil.getSaveFile(getApplication(), "vehicleHead.jpg").getAbsolutePath())    ;
            Bitmap bitmap = BitmapFactory.decodeFile(vehicleFile.getAbsolutePath());
            NativeUtil.compressBitmap(bitmap, 40, vehicleFile.getAbsolutePath(), true);
            add_vehicle_pic_iv.setImageDrawable(new BitmapDrawable(BitmapFactory.decodeFile(vehicleFile.toString())));
        }
    }

    /**
     * Stops at the first failing rule with a toast. Order: plate present and well formed, plate
     * passing isValidateNickname on the untrimmed text, operating fields filled, photos present
     * for modes 1, 2 and 4, then the card length outside mode 2.
     */
    private boolean checkInfo(){
        if (Utils.isBlank(vehicleNoEt.getText().toString().trim())||!Utils.isLicencePlateNumber(vehicleNoEt.getText().toString().trim())){
            showShortToast("请输入有效的车牌号码");
            return false;
        }
        if (!Utils.isValidateNickname(vehicleNoEt.getText().toString())){
            DialogUtils.showToastShort(getApplicationContext(),"无效的车牌号码");
            return false;
        }
        // The type, length, capacity and color texts are required only for operating vehicles; the
        // first two are normally filled by license OCR, hence their messages.
        if (add_vehicle_yingyunType_et.getText().toString().equals("营运")){
            if (Utils.isBlank(typeTv.getText().toString().trim())){
                showShortToast("车辆类型,车辆行驶证识别有误~请重新拍照上传");
                return false;
            }
            if (Utils.isBlank(lentTv.getText().toString().trim())){
                showShortToast("车辆长度，车辆行驶证识别有误~请重新拍照上传");
                return false;
            }
            if (Utils.isBlank(capcityTv.getText().toString().trim())){
                showShortToast("请选择车载重量");
                return false;
            }
            if (Utils.isBlank(vehicleNoColorEt.getText().toString().trim())){
                showShortToast("请选择车牌颜色");
                return false;
            }
        }
        // A vehicle photo and a license photo are always required when submitting; the permit is
        // required only for operating vehicles.
        if (type==1||type==4||type==2){
            if (Utils.isBlank(vehicleFile)){
                showShortToast("请上传车辆照片");
                return false;
            }
            if (Utils.isBlank(vehicleLisenceFile)){
                showShortToast("请上传车辆行驶证照片");
                return false;
            }
            if (add_vehicle_yingyunType_et.getText().toString().equals("营运")){
                if (Utils.isBlank(vehicleRoadLoadFile)){
                    showShortToast("请上传营运证照片");
                    return false;
                }
            }
        }


        // An empty card number is allowed; a non-empty one needs at least 16 characters, so 15 is
        // rejected and 16 passes.
        if (type!=2){
            if (add_vehicle_add_card_No_et.getText().toString().length()!=0){
                if (add_vehicle_add_card_No_et.getText().toString().length()<16){
                    showShortToast("无效的结算卡卡号");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Uploads the license image as "orcImage" with the user id and OCR type. On status "200" it
     * previews the image and fills plate, type, length and capacity from the "obj" string, which
     * is parsed again for each field. Any failure to parse or a missing key is only logged,
     * leaving fields partly filled.
     */
    private void uploadDreverLisence(){
        showLoading("上传中");
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
        paramsMap.put("ocrType","DRIVER_CARD_OCR");
        String loadUrl= ModelConstant.USER_API+"/rpc/vehicleUserInterface/ka1cheOcrAnalysis";
        OkHttpUtils.post()
                .url(loadUrl)
                .addFile("orcImage", "mfile", vehicleLisenceFile)
                .addHeader("Content-Type","multipart/form-data")
                .params(paramsMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        DialogUtils.showToastLength(getApplicationContext(),"上传识别失败,请重新上传");
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response){
                        hideLoading();
                        try {
                            JSONObject object=new JSONObject(response);
                            if (object.getString("status").equals("200")){
                                add_vehicle_lisence_pic_iv.setImageDrawable(new BitmapDrawable(BitmapFactory.decodeFile(vehicleLisenceFile.toString())));
                                // In conversion mode the OCR plate must equal the stored plate; on
                                // a mismatch the fields stay unchanged, but the new image is still
                                // shown and kept as vehicleLisenceFile.
                                if (type==4){//非营运
                                    if (!vehicle.getVehicleNumber().equals(new JSONObject(object.getString("obj")).getString("carNumber"))){
                                        DialogUtils.showToastLength(getApplicationContext(),"车牌号不匹配，请确认");
                                    }else {
                                        vehicleNoEt.setText(new JSONObject(object.getString("obj")).getString("carNumber"));
                                        typeTv.setText(new JSONObject(object.getString("obj")).getString("vehicleNewType"));
                                        lentTv.setText(new JSONObject(object.getString("obj")).getString("vehicleNewLength"));
                                        capcityTv.setText(new JSONObject(object.getString("obj")).getString("vehicleNewCapacity"));
                                    }
                                }else {
                                    vehicleNoEt.setText(new JSONObject(object.getString("obj")).getString("carNumber"));
                                    typeTv.setText(new JSONObject(object.getString("obj")).getString("vehicleNewType"));
                                    lentTv.setText(new JSONObject(object.getString("obj")).getString("vehicleNewLength"));
                                    capcityTv.setText(new JSONObject(object.getString("obj")).getString("vehicleNewCapacity"));
                                }

                            }else {
                                DialogUtils.showToastLength(getApplicationContext(),object.getString("message"));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sends the conversion request with all three photos and "01" as the operating flag. Type,
     * length and capacity go as their shown names, and the color as the shown name from
     * vehicleNoColorEt rather than the vehicleColor code.
     */
    private void changeToYingyun(){
        showLoading("请求中");
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
        paramsMap.put("vehicleInfo.vehicleNum",vehicleNoEt.getText().toString().trim());
        paramsMap.put("vehicleInfo.vehicleId",vehicle.getVehicleId());
        paramsMap.put("vehicleUserId",vehicle.getVehicleUserId());
        paramsMap.put("vehicleInfo.isOperation","01");
        paramsMap.put("vehicleInfo.vehicleNewCapacity",capcityTv.getText().toString());
        paramsMap.put("vehicleInfo.vehicleNewLength",lentTv.getText().toString());
        paramsMap.put("vehicleInfo.vehicleNewType",typeTv.getText().toString());
        paramsMap.put("vehicleInfo.vehicleColor", vehicleNoColorEt.getText().toString());
        String loadUrl= ModelConstant.USER_API+"/rpc/vehicleUserInterface/doTransVehicleOperation";
        OkHttpUtils.post()
                .url(loadUrl)
                .addFile("vehicleFourFivePicture", "mfile", vehicleFile)
                .addFile("drivingLicensePicture", "mfile", vehicleLisenceFile)
                .addFile("roadPermissionPicture", "mfile", vehicleRoadLoadFile)
                .addHeader("Content-Type","multipart/form-data")
                .params(paramsMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        DialogUtils.showToastLength(getApplicationContext(),"非营运转营运异常~请稍后再试");
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response){
                        hideLoading();
                        try {
                            JSONObject object=new JSONObject(response);
                            // Success returns RESULT_OK so the caller can refresh, then closes the
                            // screen.
                            if (object.getString("status").equals("200")){
                                DialogUtils.showToastLength(getApplicationContext(),"非营运转营运提交成功，请等待审核");
                                setResult(RESULT_OK);
                                finish();
                            }else {
                                DialogUtils.showToastLength(getApplicationContext(),object.getString("message"));
                            }
                        }catch (Exception e){
                            DialogUtils.showToastLength(getApplicationContext(),"非营运转营运返回json异常");
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * Fetches an existing photo into external storage under fileName, and on success stores it in
     * the slot chosen by the parameter named type (1 vehicle, 2 license, 3 permit), which shadows
     * the screen mode. Progress and errors are ignored, so a failed download leaves the field as
     * it was. Submitting before the download finishes meets a null field, which checkInfo rejects.
     */
    private void downLoadFile(int type,String url,String fileName){
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath(), fileName)
                {
                    @Override
                    public void inProgress(float progress) {

                    }

                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(File vehicleFile) {
                        if (type==1){
                            AddVehicleActivity.this.vehicleFile=vehicleFile;
                        }
                        if (type==2){
                            vehicleLisenceFile=vehicleFile;
                        }
                        if (type==3){
                            vehicleRoadLoadFile=vehicleFile;
                        }
                    }
                });
    }
    /**
     * Sends a new vehicle as a multipart form. For operating vehicles it adds the "01" flag, the
     * shown names for capacity, length and type, and the color code; otherwise it sends "02". The
     * card number is always sent, even when empty.
     */
    private void addVehicle(){
        showLoading("请求中");
        PostFormBuilder builder = new PostFormBuilder();
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
        paramsMap.put("settlementCardApply.vehicleNum",vehicleNoEt.getText().toString().trim());
        if (add_vehicle_yingyunType_et.getText().toString().equals("营运")){
            paramsMap.put("settlementCardApply.isOperation","01");
            paramsMap.put("settlementCardApply.vehicleCapacity",capcityTv.getText().toString());
            paramsMap.put("settlementCardApply.vehicleLength",lentTv.getText().toString());
            paramsMap.put("settlementCardApply.vehicleType",typeTv.getText().toString());
            paramsMap.put("settlementCardApply.vehicleColor", vehicleColor);
        }else {
            paramsMap.put("settlementCardApply.isOperation","02");
        }
        paramsMap.put("settlementCardApply.cardNo",add_vehicle_add_card_No_et.getText().toString().trim());
        // The permit is attached only for operating vehicles and the vehicle photo only when
        // present, while the license is always attached; an exception from addFile is logged and
        // the request still goes out.
        try {
            if (add_vehicle_yingyunType_et.getText().toString().equals("营运")){
                builder.addFile("roadPermissionPicture", "mfile", vehicleRoadLoadFile);
            }
            if (!Utils.isBlank(vehicleFile)){
                builder.addFile("vehicleFourFivePicture", "mfile", vehicleFile);
            }
            builder.addFile("drivingLicensePicture", "mfile", vehicleLisenceFile);
        }catch (Exception e){
            e.printStackTrace();
        }
        String loadUrl= ModelConstant.USER_API+"/rpc/vehicleUserInterface/addNewVehicle";
        builder.url(loadUrl).addHeader("Content-Type","multipart/form-data")
                .params(paramsMap).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        DialogUtils.showToast(getApplicationContext(),"添加车辆服务异常~请稍后再试");
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response){
                        hideLoading();
                        try {
                            JSONObject object=new JSONObject(response);
                            // Success returns RESULT_OK and closes the screen; otherwise the
                            // server message is shown and the form stays open.
                            if (object.getString("status").equals("200")){
                                DialogUtils.showToast(getApplicationContext(),"资料提交成功，请等待审核，预计5-10分钟");
                                setResult(RESULT_OK);
                                finish();
                            }else {
                                DialogUtils.showToast(getApplicationContext(),object.getString("message"));
                            }
                        }catch (Exception e){
                            DialogUtils.showToast(getApplicationContext(),"添加车辆返回json异常");
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Shows a custom dialog on a transparent background; both of its buttons only dismiss it. The
     * local sureBtn is the dialog's button, not the form's field.
     */
    public void showTipDialog(Vehicle vehicle) {
        final android.support.v7.app.AlertDialog customizeDialog = new android.support.v7.app.AlertDialog.Builder(this).create();
        View customView = LayoutInflater.from(this).inflate(R.layout.edit_driver_info_tip_dialog, null);
        Button sureBtn = (Button) customView.findViewById(R.id.edit_driver_info_tip_sure_btn);
        Button cancle_de = (Button) customView.findViewById(R.id.edit_driver_info_tip_cancle_btn);
        customizeDialog.setView(customView);
        customizeDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        customizeDialog.show();
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customizeDialog.dismiss();
            }
        });
        cancle_de.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customizeDialog.dismiss();
            }
        });
    }

    /**
     * Once the card number reaches 4 characters it must start with one of two fixed prefixes,
     * otherwise it is cleared and a tip is shown. For example "8661" stays while "1234" is
     * cleared. Clearing fires this callback again with an empty string, which is under 4
     * characters, so it does not loop.
     */
    private TextWatcher textWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String info=add_vehicle_add_card_No_et.getText().toString();
            if (info.length()>=4&&(!info.startsWith("866")&&!info.startsWith("9130"))){
                add_vehicle_add_card_No_et.setText("");
                showTipDialog("您好！您输入的卡片信息有误，请确认卡片是：通联卡或者中石油卡！","提示");
            }
        }
    };
    /**
     * Updates an existing vehicle. For operating vehicles the dictionary must be loaded, because
     * getDictCodeByTypeAndValue turns the shown names into codes; a name with no entry becomes an
     * empty string.
     */
    private void updataVehicleInfo() {
        if (add_vehicle_yingyunType_et.getText().toString().equals("营运")&&mVehicleDicList==null){
            showShortToast("获取车辆字典信息失败");
            return;
        }
        showLoading("请求中");
        Map<String, String> paramsMap = new HashMap<>();
        PostFormBuilder builder = new PostFormBuilder();
        paramsMap.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
        paramsMap.put("vehicleUserId", vehicle.getVehicleUserId());
        paramsMap.put("vehicleInfo.vehicleId", vehicle.getVehicleId());
        paramsMap.put("vehicleInfo.vehicleNumber",vehicleNoEt.getText().toString().trim());
        if (add_vehicle_yingyunType_et.getText().toString().equals("营运")){
            paramsMap.put("vehicleInfo.isOperation","01");
            paramsMap.put("vehicleInfo.vehicleCapacity",getDictCodeByTypeAndValue(3,capcityTv.getText().toString()));
            paramsMap.put("vehicleInfo.vehicleLength",getDictCodeByTypeAndValue(2,lentTv.getText().toString()));
            paramsMap.put("vehicleInfo.vehicleType",getDictCodeByTypeAndValue(1,typeTv.getText().toString()));
            paramsMap.put("vehicleInfo.vehicleColor", vehicleColor);
        }else {
            paramsMap.put("vehicleInfo.isOperation","02");
        }
        // Each photo is attached only when present; the license goes under "registrationPictureA"
        // here, not "drivingLicensePicture".
        try {
            if (add_vehicle_yingyunType_et.getText().toString().equals("营运")) {
                if (!Utils.isBlank(vehicleRoadLoadFile)) {
                    builder.addFile("roadPermissionPicture", "mfile", vehicleRoadLoadFile);
                }
            }
            if (!Utils.isBlank(vehicleFile)){
                builder.addFile("vehicleFourFivePicture", "mfile", vehicleFile);
            }
            if (!Utils.isBlank(vehicleLisenceFile)){
                builder.addFile("registrationPictureA", "mfile", vehicleLisenceFile);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        String loadUrl= ModelConstant.USER_API+"/rpc/vehicleUserInterface/updateVehicle";
        builder.url(loadUrl).addHeader("Content-Type","multipart/form-data").params(paramsMap).build()
                .execute(new StringCallback() {
                    // Every transport failure is reported as a connection timeout.
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                            DialogUtils.showToast(AddVehicleActivity.this,"连接超时");
                            e.printStackTrace();

                    }

                    @Override
                    public void onResponse(String response){
                        hideLoading();
                        try {
                            JSONObject responseObj = new JSONObject(response);
                            // Success closes the screen without setResult, unlike add and convert;
                            // only JSONException is caught in this handler.
                            if (responseObj.getString("status").equals("200")) {
                                DialogUtils.showToast(getApplicationContext(), "资料提交成功，请等待审核，预计5-10分钟");
                                finish();
                            } else {
                                DialogUtils.showToast(AddVehicleActivity.this, responseObj.getString("message"));
                            }

                        }catch (JSONException e){
                            DialogUtils.showToast(AddVehicleActivity.this,"更新车辆，json解析异常");
                            e.printStackTrace();

                        }

                    }
                });
    }
    /**
     * Requests deregistration. Parameters travel as one form field, "paramMap", holding a JSON
     * string; applyId is the current time in milliseconds and applyType is "02". If a put fails it
     * is only logged, and the partly filled object is still sent.
     */
    private void doVehicleOperationApply(String vehicleUserId){
        showLoading("请求中");
        JSONObject objects=new JSONObject();
        try {
            objects.put("vehicleUserId",vehicleUserId);
            objects.put("applyId",System.currentTimeMillis() + "");
            objects.put("applyType","02");
            objects.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
        }catch (Exception e){
            e.printStackTrace();
        }
        OkHttpUtils
                .post()
                .url(ModelConstant.USER_URL+"/restful/userApi/doVehicleOperationApply.do")
                .addParams("paramMap", objects.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        e.printStackTrace();
                        DialogUtils.showToastShort(getApplicationContext(),"服务繁忙~请稍后再试");
                    }

                    @Override
                    public void onResponse(String response) {
                        System.out.print(response);
                        hideLoading();
                        try {
                            JSONObject object=new JSONObject(response);
                            // This endpoint signals success with code "000" rather than status
                            // "200"; on success the transfer history opens and this screen closes.
                            if (object.getString("code").equals("000")){
                                DialogUtils.showToastShort(getApplicationContext(),"申请注销成功~请等待后台人员审核");
                                startActivity(new Intent(AddVehicleActivity.this,VehicleGuohuJiLuActivity.class));
                                finish();
                            }else {
                                DialogUtils.showToastShort(getApplicationContext(),object.getString("message"));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * Checks the vehicle's ETC application by posting a JSON body. A blank "obj" opens the
     * application web page, with vehicleUserId appended to the base URL. Otherwise obj is parsed
     * and canEdit "1" shows its message, while any other value opens the page. A missing "obj" key
     * throws, and the catch shows "数据异常".
     */
    private void getVehicleETCApply(final Vehicle vehicle){
        showLoading("请求中");
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("vehicleUserId",vehicle.getVehicleUserId());
        }catch (Exception e){
            e.printStackTrace();
        }
        String loadUrl= ModelConstant.GOOD_URL+"/rpc/vehicleUserInterface/getVehicleETCApply";
        OkHttpUtils
                .postString()
                .url(loadUrl)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        DialogUtils.showToast(getApplicationContext(),"查询车辆ETC状态异常");
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response){
                        hideLoading();
                        System.out.print(response);
                        try {
                            JSONObject responseObject=new JSONObject(response);
                            if (responseObject.getString("status").equals("200")){
                                if (Utils.isBlank(responseObject.getString("obj"))){
                                    Intent intent = new Intent(AddVehicleActivity.this, CommWebViewActivity.class);
                                    intent.putExtra("url",ModelConstant.etc_apply+"vehicleUserId="+vehicle.getVehicleUserId());
                                    startActivity(intent);
                                }else {
                                    VehicleETCApply vehicleETCApply=new Gson().fromJson(responseObject.getString("obj"),VehicleETCApply.class);
                                    if (vehicleETCApply.getCanEdit().equals("1")){
                                        DialogUtils.showToast(getApplicationContext(),vehicleETCApply.getMessage());
                                    }else {
                                        Intent intent = new Intent(AddVehicleActivity.this, CommWebViewActivity.class);
                                        intent.putExtra("url",ModelConstant.etc_apply+"vehicleUserId="+vehicle.getVehicleUserId());
                                        startActivity(intent);
                                    }
                                }
                            }else {
                                DialogUtils.showToast(getApplicationContext(),responseObject.getString("message"));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            DialogUtils.showToast(getApplicationContext(),"数据异常");
                        }
                    }
                });
    }

    /**
     * Loads the dictionary and then always calls setData unless parsing throws. This is also the
     * retry path from the pickers, so a retry refills the form from vehicle and restarts the photo
     * downloads in modes 2 to 4.
     */
    private void getVehicleDicInfo(){
        showLoading("加载中");
        HttpUtils.postJson(ModelConstant.USER_API+"/rpc/vehicleUserInterface/vehicleDictionary", "", new MCallBack() {
            @Override
            public void onFailure(String str) {
               setData();
                hideLoading();
                showShortToast(str);
            }

            @Override
            public void onSucced(String response) {
                hideLoading();
                try {
                    JSONObject responseObj=new JSONObject(response);
                    String status = responseObj.getString("status");
                    if (status.equals("200")){
                        // Gson maps the whole response, not just obj, onto VehicleDicList, whose
                        // getObj then supplies the CPYS, CLLX, CLCD and CLZL lists.
                        mVehicleDicList=new Gson().fromJson(response,VehicleDicList.class);
                        setData();
                    }else {
                        showShortToast("获取车辆字典信息失败");
                        setData();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    showShortToast("获取车辆字典,json解析错误");
                }
            }
        });
    }
    /**
     * Maps a shown name back to its dictionary code. Type 1 searches CLLX, 2 searches CLCD and 3
     * searches CLZL, the last match winning. No match or any other type returns an empty string;
     * for example type 2 with a name equal to one CLCD entry's resourceName returns that entry's
     * resourceValue. The caller must make sure mVehicleDicList is non-null.
     */
    private String getDictCodeByTypeAndValue(int type,String value){
        String result="";
        if (type==1){//车辆型号
            for (int i=0;i<mVehicleDicList.getObj().getCLLX().size();i++){
                if (mVehicleDicList.getObj().getCLLX().get(i).getResourceName().equals(value)){
                    result=mVehicleDicList.getObj().getCLLX().get(i).getResourceValue();
                }
            }
        }
        if (type==2){//车辆长度
            for (int i=0;i<mVehicleDicList.getObj().getCLCD().size();i++){
                if (mVehicleDicList.getObj().getCLCD().get(i).getResourceName().equals(value)){
                    result=mVehicleDicList.getObj().getCLCD().get(i).getResourceValue();
                }
            }
        }
        if (type==3){//车辆载重
            for (int i=0;i<mVehicleDicList.getObj().getCLZL().size();i++){
                if (mVehicleDicList.getObj().getCLZL().get(i).getResourceName().equals(value)){
                    result=mVehicleDicList.getObj().getCLZL().get(i).getResourceValue();
                }
            }
        }
        return result;
    }

}
