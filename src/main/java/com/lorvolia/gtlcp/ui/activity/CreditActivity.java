/*
 * Shows the signed-in user's credit score as a percentage gauge, with a list of coupons the user
 * can claim. onBindView loads the avatar from the last stored user record, wires the views, and
 * then calls getUserCreditInfo. That call posts the user id, and on code "000" hands the returned
 * data string to setData, which fills the greeting, the gauge and the coupon adapter. Tapping a
 * coupon row calls pickUp. A successful claim reloads the credit info, so the score and list
 * refresh together. Each request shows a loading dialog that both callbacks hide.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.adapter.CrediYouHuiQuanAdapter;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.db.CompleteUserMaterialVo;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.customview.PayView;
import com.lorvolia.gtlcp.utils.DialogUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.NumberFormat;

import org.json.JSONArray;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;
import org.yczbj.ycrefreshviewlib.inter.OnItemChildClickListener;
import org.yczbj.ycrefreshviewlib.item.RecycleViewItemLine;
import org.yczbj.ycrefreshviewlib.view.YCRefreshView;

public class CreditActivity extends BaseActivity {
    /**
     * CreditActivity_ViewBinding assigns these view fields by layout id, so they must keep their
     * names and stay visible within the package.
     */
    PayView payView;
    ImageView credit_back_iv;
    TextView  credit_back_tv;
    CircleImageView credit_head_iv;
    TextView zhengxin_name_tv;
    LinearLayout zhengxin_shuoming_layout;
    YCRefreshView credit_canBeTake_ycRefreshView;
    CrediYouHuiQuanAdapter adapter;
    @Override
    public Object offerLayout() {
        return R.layout.credit_layout;
    }
    /***获取用户分数***/
    String  userScore="";
    /**总分**/
    String  scoreLimit="";
    @Override
    public void onBindView() {
        hideActionBar();
        setImmersionStatusBar();
        LatteApplication.instance.addActivity(this);
        // Takes the most recently saved user record. The avatar URL is the stored base URL joined
        // with the icon path, and it loads only when both the record and the base URL are
        // non-null.
        CompleteUserMaterialVo user = DataSupport.findLast(CompleteUserMaterialVo.class);
        if(user!=null){
           if(user.getWebImgUrl()!=null){
               ImageLoader.getInstance().displayImage(user.getWebImgUrl()+user.getUserIcons(), credit_head_iv);
           }
        }
        credit_back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CreditActivity.this.finish();
            }
        });
        credit_back_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CreditActivity.this.finish();
            }
        });
        zhengxin_shuoming_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(CreditActivity.this,LiaojieFenActivity.class));
            }
        });
        // The first argument is a whole percentage and the second is the score text, matching how
        // setData calls it.
        payView.setProgress(0,"0");//刚打开页面的时候，设置为0
        LinearLayoutManager manager = new LinearLayoutManager(CreditActivity.this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        RecycleViewItemLine itemLine = new RecycleViewItemLine(CreditActivity.this, 0, 10, getResources().getColor(R.color.register_background_color));
        credit_canBeTake_ycRefreshView.addItemDecoration(itemLine);
        credit_canBeTake_ycRefreshView.setLayoutManager(manager);
        adapter = new CrediYouHuiQuanAdapter(this);
        credit_canBeTake_ycRefreshView.setRefreshing(false);
        credit_canBeTake_ycRefreshView.setAdapter(adapter);
        // Any child click in a row claims that row's coupon; each adapter item is the coupon's raw
        // JSON string as added by setData.
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View childView, int position) {
                String data = adapter.getAllData().get(position);
                pickUp(data);
            }
        });
        // Initial load; the same call runs again after every successful claim.
        getUserCreditInfo();
    }
    /**领取优惠券**/
    private void pickUp(String data) {
        showLoading("请求中");
        // The body carries the current user id and the coupon's id, activityId and publishId. If
        // parsing stops partway, the request is still sent with only the keys set before that
        // point.
        JSONObject obj = new JSONObject();
        try {
            JSONObject  coupon=new JSONObject(data);
            obj.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            obj.put("couponBaseId",coupon.getString("id"));
            obj.put("activityId",coupon.getString("activityId"));
            obj.put("publishId",coupon.getString("publishId"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtils.postParams(ModelConstant.USER_URL + "/restful/credit/pickupCoupons.do",
                obj.toString(),
                new MCallBack() {
                    @Override
                    public void onFailure(String strMsg) {
                        hideLoading();
                        DialogUtils.showToastShort(getApplicationContext(), strMsg);
                    }

                    @Override
                    public void onSucced(String result) {
                        // Hidden before parsing, so a malformed response cannot leave the loading
                        // dialog up.
                        hideLoading();
                        try {
                            JSONObject obj = new JSONObject(result);
                            String code = obj.getString("code");
                            // Code "000" means the claim succeeded; any other code shows the
                            // server's own message as a toast.
                            if (code.equals("000")) {
                                DialogUtils.showToastShort(getApplicationContext(), "领取成功");
                                getUserCreditInfo();
                            }else{
                               String message= obj.getString("message");
                               DialogUtils.showToastShort(getApplicationContext(), message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 设置界面数据
     * **/
    private void setData(String data){
        try{
            // Expects data to hold userScore, scoreLimit and a coupons array string; a missing key
            // or bad number stops at that step and leaves the later views unchanged.
            zhengxin_name_tv.setText("Hi"+LatteApplication.instance.getCurrentUser().getUserName()+" ，以下是您的征信值");
            JSONObject  obj=new JSONObject(data);
            userScore=obj.getString("userScore");
            scoreLimit=obj.getString("scoreLimit");
            Float qulity=Float.parseFloat(userScore);
            Float  totalQulity=Float.parseFloat(scoreLimit);
            //创建一个数值格式化对象
            NumberFormat numberFormat = NumberFormat.getInstance();
            //不保留小数位
            numberFormat.setMaximumFractionDigits(0);
            // Rounds the percentage to a whole number, for example userScore 65 and scoreLimit 80
            // give 81.25, formatted as "81". A scoreLimit of 0 yields a non-numeric string, so
            // parseInt throws and the coupon list is not rebuilt.
            String result = numberFormat.format(qulity/totalQulity * 100);
            payView.setProgress(Integer.parseInt(result),userScore);
            JSONArray  youhuiquanArray=new JSONArray(obj.getString("coupons"));
            // Clearing first makes each reload replace the list rather than append to it.
            adapter.clear();
            for(int i=0;i<youhuiquanArray.length();i++){
                adapter.add(youhuiquanArray.get(i).toString());
            }
            adapter.notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Posts only the current user id. On code "000" the data field, which is itself a JSON string,
     * goes to setData, and other codes just close the loader.
     */
    private void  getUserCreditInfo(){
        showLoading("请求中");
        JSONObject obj = new JSONObject();
        try {
            obj.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtils.postParams(ModelConstant.USER_URL + "/restful/credit/getUserCreditInfo.do",
                obj.toString(),
                new MCallBack() {
                    @Override
                    public void onFailure(String strMsg) {
                        DialogUtils.showToastShort(getApplicationContext(), strMsg);
                        hideLoading();
                    }

                    @Override
                    public void onSucced(String result) {
                        hideLoading();
                        try {
                            JSONObject obj = new JSONObject(result);
                            String code = obj.getString("code");
                            if (code.equals("000")) {
                              String  data=obj.getString("data");
                              setData(data);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    @Override
    public void destory() {

    }
}
