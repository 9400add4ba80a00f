/*
 * Runs the black card application screen: recipient details and card type options arrive as intent
 * extras, the user picks an option from a grid and a vehicle from a server-fetched list, then the
 * application is posted. The grid adapter, the click handler and the request share
 * beSelectCardType, blackCardType and beselectedVehicle, and the pay button posts only once an
 * option and a vehicle are chosen. If the reply carries a blackCardId, the cashier screen opens
 * with request code 2. Either a direct acceptance or a successful cashier return closes this page
 * with RESULT_OK.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.Vehicle;
import com.lorvolia.gtlcp.bean.VehicleList;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.db.User;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * 黑卡申请支付页面
 */

public class BlackCardApplyPayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The views below are assigned from their matching ids by
     * BlackCardApplyPayActivity_ViewBinding and set back to null when that binding is unbound.
     */
    @BindView(R.id.black_card_apply_pay_back_iv)
    ImageView black_card_apply_pay_back_iv;
    @BindView(R.id.black_card_apply_pay_mobile_name_tv)
    TextView black_card_apply_pay_mobile_name_tv;
    @BindView(R.id.black_card_apply_pay_address_tv)
    TextView black_card_apply_pay_address_tv;
    @BindView(R.id.black_card_apply_pay_orderNo_tv)
    TextView black_card_apply_pay_orderNo_tv;
    /**
     * Year option: clicking it paints this label as selected and sets cardType to 1.
     */
    @BindView(R.id.black_card_apply_pay_nian_tv)
    TextView black_card_apply_pay_nian_tv;
    /**
     * Month option: clicking it paints this label as selected and sets cardType to 2.
     */
    @BindView(R.id.black_card_apply_pay_yue_tv)
    TextView black_card_apply_pay_yue_tv;
    /**
     * Written by a grid item click as the option's value plus 元, and overwritten with fixed text
     * by the year and month options.
     */
    @BindView(R.id.black_card_apply_pay_card_price_tv)
    TextView black_card_apply_pay_card_price_tv;
    @BindView(R.id.black_card_apply_pay_card_price_unit_tv)
    TextView black_card_apply_pay_card_price_unit_tv;
    @BindView(R.id.black_card_apply_pay_teshu_No_price_tv)
    TextView black_card_apply_pay_teshu_No_price_tv;
    /**
     * Its height is toggled between 200 and 1000 pixels by the more label.
     */
    @BindView(R.id.black_card_apply_pay_gridView)
    GridView black_card_apply_pay_gridView;
    @BindView(R.id.black_card_apply_pay_more_tv)
    TextView black_card_apply_pay_more_tv;
    @BindView(R.id.black_card_apply_pay_kuaidi_price_tv)
    TextView black_card_apply_pay_kuaidi_price_tv;
    /**
     * Holds the total as the value followed by 元; the part before 元 is passed to the cashier as
     * mCash.
     */
    @BindView(R.id.black_card_apply_pay_cash_tv)
    TextView black_card_apply_pay_cash_tv;
    /**
     * Pay button; setBottomUi switches its text between the free-apply and confirm-payment
     * wording.
     */
    @BindView(R.id.black_card_apply_pay_sure_tv)
    TextView black_card_apply_pay_sure_tv;
    @BindView(R.id.card_type_gridView)
    GridView card_type_gridView;
    @BindView(R.id.select_vehicle_tv)
    TextView select_vehicle_tv;
    /**
     * Total row, hidden when the chosen option costs zero.
     */
    @BindView(R.id.cash_total_layout)
    LinearLayout cash_total_layout;
    /**
     * Bottom bar, made visible the first time a grid option is chosen.
     */
    @BindView(R.id.bottom_layout)
    LinearLayout bottom_layout;

    /**
     * Card type options parsed from the cardValue extra. Each element is read as a JSON object
     * with resourceName, resourceValue and resourceId, and the array's length is the grid's item
     * count.
     */
    JSONArray resourceListArray;
    /**
     * 1 for the year option and 2 for the month option; only those two labels change it.
     */
    int cardType = 1;
    /**
     * The resourceId of the option chosen in the grid, sent as blackType; it stays empty until a
     * grid item is clicked.
     */
    String blackCardType = "";
    /**
     * Recipient phone from the intent, shown in the header and sent as recipientPhone; name, city
     * and address below are handled the same way.
     */
    private String mobile = "";
    private String name = "";
    private String city = "";
    private String address = "";

    // 是否显示更多的标记
    int moreFlag = 0;

    // 标记用户选择的卡类型
    int beSelectCardType = -1;

    // 用户选择的车辆
    Vehicle beselectedVehicle;

    /**
     * Created in setListener; each grid cell's click handler calls notifyDataSetChanged on it to
     * redraw the highlight.
     */
    cardTypeGridAdapter adapter;

    @Override
    public Object offerLayout() {
        return R.layout.black_card_apply_pay_layout;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);

        LatteApplication.instance.addActivity(this);

        // All extras are read in one try block. If parsing cardValue throws, resourceListArray
        // stays null and the recipient fields keep their empty defaults. An absent string extra
        // gives null, which the header then shows as the text "null".
        try {
            resourceListArray = new JSONArray(getIntent().getStringExtra("cardValue"));
            mobile = getIntent().getStringExtra("recipientPhone");
            name = getIntent().getStringExtra("recipientName");
            city = getIntent().getStringExtra("recipientArea");
            address = getIntent().getStringExtra("recipientAddr");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Must run after the parse above, because the adapter it attaches reads resourceListArray
        // for its count and labels.
        setListener();

        setData();
    }


    private void setData() {
        // Example: name A and mobile B give "A  B" with two spaces; city and address are joined
        // with no separator.
        black_card_apply_pay_mobile_name_tv.setText(name + "  " + mobile);
        black_card_apply_pay_address_tv.setText(city + address);
    }

    private void setListener() {
        black_card_apply_pay_back_iv.setOnClickListener(this);
        black_card_apply_pay_nian_tv.setOnClickListener(this);
        black_card_apply_pay_yue_tv.setOnClickListener(this);
        black_card_apply_pay_more_tv.setOnClickListener(this);
        black_card_apply_pay_sure_tv.setOnClickListener(this);
        select_vehicle_tv.setOnClickListener(this);

        adapter = new cardTypeGridAdapter();
        card_type_gridView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // The year and month labels only restyle themselves and set cardType; the grid option and
        // the vehicle choice are what feed the request.
        switch (v.getId()) {
            case R.id.black_card_apply_pay_back_iv:
                finish();
                break;
            case R.id.select_vehicle_tv:
                // 点击选择车辆按钮
                getVehicleList();
                break;
            case R.id.black_card_apply_pay_more_tv:
                // 查看更多按钮
                moreFlag++;
                if (moreFlag % 2 == 0) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) black_card_apply_pay_gridView.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = 200;
                    black_card_apply_pay_gridView.setLayoutParams(layoutParams);
                    black_card_apply_pay_more_tv.setText("点击展开更多 ");
                } else {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) black_card_apply_pay_gridView.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = 1000;
                    black_card_apply_pay_gridView.setLayoutParams(layoutParams);
                    black_card_apply_pay_more_tv.setText("点击收起 ");
                }
                break;
            case R.id.black_card_apply_pay_nian_tv:
                // 点击第一个年卡按钮
                black_card_apply_pay_nian_tv.setTextColor(getResources().getColor(R.color.white));
                black_card_apply_pay_nian_tv.setBackgroundColor(getResources().getColor(R.color.yellow));
                black_card_apply_pay_yue_tv.setTextColor(getResources().getColor(R.color.color9999));
                black_card_apply_pay_yue_tv.setBackgroundColor(getResources().getColor(R.color.register_background_color));
                black_card_apply_pay_card_price_tv.setText("699元/");
                black_card_apply_pay_card_price_unit_tv.setText("年");
                // Only the price labels and cardType change here; the cash total, blackCardType
                // and the grid highlight keep whatever the last grid click set.
                cardType = 1;
                break;
            case R.id.black_card_apply_pay_yue_tv:
                // 点击第二个月卡按钮
                black_card_apply_pay_yue_tv.setTextColor(getResources().getColor(R.color.white));
                black_card_apply_pay_yue_tv.setBackgroundColor(getResources().getColor(R.color.yellow));
                black_card_apply_pay_nian_tv.setTextColor(getResources().getColor(R.color.color9999));
                black_card_apply_pay_nian_tv.setBackgroundColor(getResources().getColor(R.color.register_background_color));
                black_card_apply_pay_card_price_tv.setText("69.9元/");
                black_card_apply_pay_card_price_unit_tv.setText("月");
                cardType = 2;
                break;
            case R.id.black_card_apply_pay_sure_tv:
                // 点击确认支付按钮
                if (beSelectCardType == -1) {
                    DialogUtils.showToast(getApplicationContext(), "请选择卡类型");
                    return;
                }
                if (beselectedVehicle == null) {
                    DialogUtils.showToast(getApplicationContext(), "请选择车辆");
                    return;
                }
                blackCardApply();
                break;
        }
    }

    private void showSelectVehicleDialog(final VehicleList mVehicleList) {
        // Labels are built in row order, so the position the popup reports indexes the same row in
        // getRows.
        String[] mStrings = new String[mVehicleList.getRows().size()];
        for (int i = 0; i < mVehicleList.getRows().size(); i++) {
            mStrings[i] = mVehicleList.getRows().get(i).getVehicleNumber();
        }
        new XPopup.Builder(this).asBottomList("请选择车辆", mStrings,
                new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        select_vehicle_tv.setText(text);
                        // Kept for blackCardApply; choosing again replaces it.
                        beselectedVehicle = mVehicleList.getRows().get(position);
                    }
                })
                .show();
    }

    /**
     * Backs the card type grid with one cell per element of resourceListArray. Each cell is
     * labelled with the part of resourceName before the first comma and highlighted when its
     * position equals beSelectCardType.
     */
    public class cardTypeGridAdapter extends BaseAdapter {

        /**
         * 获得item的id
         */
        public long getItemId(int arg0) {
            // The position doubles as the id.
            return arg0;
        }

        /**
         * 获得item的对象
         */
        public Object getItem(int arg0) {
            return null;
        }

        /**
         * 获得item的个数
         */
        public int getCount() {

            // Reads resourceListArray directly, so the array must have been parsed before the grid
            // asks for its count.
            return resourceListArray.length();
        }

        /**
         * 获得item的视图
         */
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A recycled cell reuses the ViewHolder stored in its tag, so findViewById runs only
            // when a new cell is inflated.
            final ViewHolder holder;
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                //获得布局R.layout.card_type_grid_item文件
                RelativeLayout item = (RelativeLayout) inflater.inflate(R.layout.card_type_grid_item, null);
                //创建类中的View属性


                holder = new ViewHolder();
                holder.textViewName = (TextView) item.findViewById(R.id.cart_type_grid_item_tv);

                item.setTag(holder);
                convertView = item;
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            try {
                // resourceName 以逗号分隔：名称,单位
                String mstr = new JSONObject(resourceListArray.get(position).toString()).getString("resourceName");

                // Example: resourceName "Annual,year" labels the cell "Annual". If parsing fails,
                // a recycled cell keeps its previous text.
                String[] strarray = mstr.split(",");
                holder.textViewName.setText(strarray[0]);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Colors are set in both branches because a recycled cell may still carry the
            // highlight from another position.
            if (beSelectCardType == position) {
                holder.textViewName.setTextColor(getResources().getColor(R.color.white));
                holder.textViewName.setBackgroundColor(getResources().getColor(R.color.yellow));
            } else {
                holder.textViewName.setTextColor(getResources().getColor(R.color.color9999));
                holder.textViewName.setBackgroundColor(getResources().getColor(R.color.register_background_color));

            }

            // A new listener is attached on every bind, so the captured position always matches
            // the cell's current row.
            holder.textViewName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        String mstr = new JSONObject(resourceListArray.get(position).toString()).getString("resourceName");
                        String[] strarray = mstr.split(",");
                        // A resourceName without a comma throws here, before beSelectCardType is
                        // updated, so the previous selection stays. The exception is caught and
                        // the grid is still refreshed.
                        String unit = strarray[1];
                        beSelectCardType = position;
                        // Example: resourceValue "699" with unit "year" gives a price of "699元", a
                        // unit of "/year" and a total of "699元". The same value then sets up the
                        // bottom bar in setBottomUi.
                        black_card_apply_pay_card_price_tv.setText(new JSONObject(resourceListArray.get(position).toString()).getString("resourceValue") + "元");
                        black_card_apply_pay_cash_tv.setText(new JSONObject(resourceListArray.get(position).toString()).getString("resourceValue") + "元");
                        black_card_apply_pay_card_price_unit_tv.setText("/" + unit);
                        blackCardType = new JSONObject(resourceListArray.get(position).toString()).getString("resourceId");
                        setBottomUi(new JSONObject(resourceListArray.get(position).toString()).getString("resourceValue"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Redraws every cell so that only the new position is highlighted.
                    notifyDataSetChanged();
                }
            });

            return convertView;
        }

        //创建类中的View属性
        class ViewHolder {
            TextView textViewName;

        }

    }

    /**
     * The value is compared as text: only "0", "0.0" and "0.00" switch the button to the
     * free-apply text and hide the total row. Any other value, such as "69.9", shows the confirm
     * text and the total.
     */
    private void setBottomUi(String tag) {
        bottom_layout.setVisibility(View.VISIBLE);
        if (tag.equals("0") || tag.equals("0.0") || tag.equals("0.00")) {
            black_card_apply_pay_sure_tv.setText("免费申请");
            cash_total_layout.setVisibility(View.GONE);
        } else {
            black_card_apply_pay_sure_tv.setText("确认支付");
            cash_total_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Joins "BCA", the current milliseconds and the last four characters of the user id. With 13
     * digits that is 3 + 13 + 4 = 20 characters, which are kept whole; a 14-digit value gives 21
     * characters, which are cut to the first 19. A user id shorter than four characters makes
     * substring throw.
     */
    private String getRequestNo() {
        String mstr = "BCA" + String.valueOf(System.currentTimeMillis()) + LatteApplication.instance.getCurrentUser().getUserId().substring(LatteApplication.instance.getCurrentUser().getUserId().length() - 4);
        if (mstr.length() > 20) {
            mstr = mstr.substring(0, 19);
        }
        return mstr;
    }

    /**
     * 黑卡申请
     */
    private void blackCardApply() {
        // The body combines the logged-in user, the chosen vehicle, the recipient fields from the
        // intent and the grid's blackCardType; blackCardId is generated locally by getRequestNo.
        showLoading("请求中");
        JSONObject json = new JSONObject();
        try {
            json.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            json.put("userAccount", LatteApplication.instance.getCurrentUser().getUserAccount());
            json.put("userName", LatteApplication.instance.getCurrentUser().getUserName());
            json.put("vehicleNum", beselectedVehicle.getVehicleNumber());
            json.put("vehicleUserId", beselectedVehicle.getVehicleUserId());
            json.put("recipientArea", city);
            json.put("recipientName", name);
            json.put("recipientPhone", mobile);
            json.put("recipientAddr", address);
            json.put("blackType", blackCardType);
            json.put("blackCardId", getRequestNo());
        } catch (Exception e) {
            e.printStackTrace();
        }

        showLoading("请求中");
        // Each callback path hides the loading dialog before deciding what to show.
        HttpUtils.postParams(ModelConstant.PAY_URL + "/restful/account/blackCardApply.do", json.toString(), new MCallBack() {
            @Override
            public void onFailure(String error_msg) {
                hideLoading();
                DialogUtils.showToast(getApplicationContext(), "网络不稳定");
            }

            @Override
            public void onSucced(String result) {
                try {
                    hideLoading();
                    JSONObject jsonObject = new JSONObject(result);
                    // Code "000" is success; any other code shows the server's message and leaves
                    // the page open for another try.
                    if (jsonObject.getString("code").equals("000")) {
                        // 如果json中返回了订单号则跳转到收银台页面否则申请成功跳回申请界面
                        if (jsonObject.toString().contains("blackCardId")) {
                            Intent mIntent = new Intent();
                            Bundle mBundle = new Bundle();
                            // Example: "699元" becomes "699".
                            String mCash = black_card_apply_pay_cash_tv.getText().toString().replace("元", "");
                            mBundle.putString("mCash", mCash);
                            mBundle.putString("mUserId", LatteApplication.instance.getCurrentUser().getUserId());
                            mBundle.putString("mMerchantId", "ME201702081542510002");
                            mBundle.putString("mOrderCode", jsonObject.getString("blackCardId"));
                            mBundle.putString("mPaymentType", "06");
                            mIntent.putExtra("merchantname", "卡一车推广");
                            mIntent.putExtras(mBundle);
                            mIntent.setClass(BlackCardApplyPayActivity.this, MerchantPayActivity.class);
                            // onActivityResult checks request code 2 to close this page after
                            // payment.
                            startActivityForResult(mIntent, 2);
                        } else {
                            DialogUtils.showToast(getApplicationContext(), jsonObject.getString("message"));
                            // Accepted with no order to pay: report success to the caller and
                            // close.
                            setResult(RESULT_OK);
                            finish();
                        }
                    } else {
                        DialogUtils.showToast(getApplicationContext(), jsonObject.getString("message"));
                    }

                } catch (Exception mE) {
                    mE.printStackTrace();
                    // Also reached when the reply is not JSON or lacks code or message.
                    DialogUtils.showToast(getApplicationContext(), "网络不稳定");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the cashier started with request code 2 closes this page,
        // and it passes RESULT_OK back to the caller.
        if (resultCode == RESULT_OK && requestCode == 2) {
            // 收银台支付成功后回到申请界面
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * 获取用户所有车辆，选择车辆
     */
    private void getVehicleList() {
        // Fetches the user's vehicles and opens a picker over those that pass the filter below;
        // when none pass, it offers to add a vehicle instead.
        showLoading("加载中");
        // The user id here comes from the last User row stored through LitePal, while
        // blackCardApply uses LatteApplication's current user.
        User mUser = DataSupport.findLast(User.class);
        JSONObject json = new JSONObject();
        JSONObject page = new JSONObject();
        try {
            // Requests page 1 with 50 rows per page; the page object is sent as a JSON string
            // inside the body.
            page.put("showCount", 50 + "");//每页显示条数
            page.put("currentPage", 1);// 当前页数
            json.put("page", page.toString());
            json.put("userId", mUser.getUserId());
            json.put("isOperation", "all");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.postJson(ModelConstant.USER_API + "/rpc/vehicleUserInterface/vehicleList", json.toString(), new MCallBack() {
            @Override
            public void onFailure(String error_msg) {
                hideLoading();
                showShortToast(error_msg);
            }

            @Override
            public void onSucced(String result) {
                hideLoading();
                try {
                    JSONObject all = new JSONObject(result);
                    String status = all.getString("status");
                    if (status.equals("200")) {
                        final VehicleList mVehicleList = new Gson().fromJson(result, VehicleList.class);
                        for (int i = 0; i < mVehicleList.getRows().size(); i++) {
                            // Keeps only rows whose isOperation is "01" and whose auditStatus is
                            // "2". The i-- after a removal makes the loop re-check the index the
                            // next row has shifted into. Example: rows [bad, bad, good] remove
                            // index 0 twice and then keep the good row.
                            if (!mVehicleList.getRows().get(i).getIsOperation().equals("01") || !mVehicleList.getRows().get(i).getAuditStatus().equals("2")) {
                                mVehicleList.getRows().remove(i);
                                i--;
                            }
                        }
                        // An empty list after filtering leads to the add-vehicle prompt instead of
                        // an empty picker.
                        if (mVehicleList == null || mVehicleList.getRows().size() == 0) {
                            // 无可用车辆时弹出确认框
                            new XPopup.Builder(BlackCardApplyPayActivity.this)
                                    .asConfirm("提示", "无可用车辆，是否现在去添加？", new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            LatteApplication.instance.goAddCar(BlackCardApplyPayActivity.this);
                                        }
                                    })
                                    .show();
                        } else {
                            showSelectVehicleDialog(mVehicleList);
                        }
                    } else {
                        // Any status other than "200" gets the generic unstable-network toast
                        // rather than the server's text.
                        DialogUtils.showToast(getApplicationContext(), "网络不稳定");
                    }
                } catch (JSONException mE) {
                    mE.printStackTrace();
                    DialogUtils.showToast(getApplicationContext(), "网络不稳定");
                }
            }
        });
    }


    @Override

    public void destory() {

    }

}
