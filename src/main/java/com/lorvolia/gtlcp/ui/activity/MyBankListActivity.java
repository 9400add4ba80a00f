/*
 * Lists the user's bound cards and 支付宝 accounts and links each one to the detail screen. Loading
 * is a two-step chain started from onResume, from pull-to-refresh and from a successful add.
 * getBalance fetches the cash and consumer account info, and only on a "000" reply does it call
 * getBankList, which needs that info's cash account id. getBankList fills mList, which the inner
 * adapter reads directly, and notifyDataSetChanged then redraws the rows. Because loading runs in
 * onResume, coming back from the add or detail screens reloads the list.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.Bank;
import com.lorvolia.gtlcp.bean.BankList;
import com.lorvolia.gtlcp.bean.CashAndCosumerInfo;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.xListView.XListView;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的银行卡列表页
 */

public class MyBankListActivity extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener{
    ImageView back;
    TextView addBtn;
    XListView mListView;
    private MyAdapter adapter;
    /**
     * Rows shown by MyAdapter. getBankList clears and refills this list.
     */
    List<Bank> mList = new ArrayList<>();//本地银行卡数据
    /**
     * Nothing here sets this false, so each successful load replaces the list instead of appending
     * to it.
     */
    boolean mNeedRefresh = true;
    /**
     * Set by getBalance. getBankList reads its cash account id, so it must be filled before that
     * call.
     */
    CashAndCosumerInfo mCashAndCosumerInfo;
    RelativeLayout addBankLayout;
    TextView noResult;

    @Override
    public Object offerLayout() {
        return R.layout.mybank;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        LatteApplication.instance.addActivity(this);
        initView();

    }

    private void initView() {
        addBankLayout = (RelativeLayout) findViewById(R.id.item_bank_add_layout);
        back = (ImageView) findViewById(R.id.bank_list_back);
        addBtn = (TextView) findViewById(R.id.bank_list_add);
        mListView = (XListView) findViewById(R.id.my_bank_list_view);
        // Pulling down triggers onRefresh; load-more is turned off.
        mListView.setPullRefreshEnable(true);
        mListView.setXListViewListener(this);
        mListView.setPullLoadEnable(false);
        back.setOnClickListener(this);
        addBtn.setOnClickListener(this);
        adapter = new MyAdapter(this);
        mListView.setAdapter(adapter);

        // This add row opens AddBankActivity without the type extra and not for a result. The list
        // still reloads on return through onResume.
        addBankLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyBankListActivity.this,AddBankActivity.class));
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        getBalance();
    }

    /**
     * 获取借方账户信息
     */
    private void getBalance() {
        showLoading("请求中");
        JSONObject jb = new JSONObject();
        try {
            // The user id and account come from the logged-in user held by LatteApplication.
            jb.put("userId", LatteApplication.instance.getCurrentUser().getVehicleOwnerUserId());
            jb.put("userAccount", LatteApplication.instance.getCurrentUser().getUserAccount());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.post().
                url(ModelConstant.PAY_URL + "/restful/account/getCashConsumerAccountInfo.do").
                addParams("paramMap", jb.toString()).
                build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        Toast.makeText(MyBankListActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String s) {
                        hideLoading();
                        System.out.println("===账户余额="+s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // Only a "000" reply stores the account info and chains into
                            // getBankList. Other codes show the server's message and leave the
                            // list as it was. Any exception while parsing, including one from
                            // Gson, is caught and printed.
                            if (jsonObject.getString("code").equals("000")){
                                 mCashAndCosumerInfo = new Gson().fromJson(s,CashAndCosumerInfo.class);
                                getBankList();
                            }else {
                                Toast.makeText(MyBankListActivity.this,jsonObject.getString("message"),Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取银行卡列表数据
     * */
    private void getBankList() {
        // The loading indicator is shown again here, because getBalance hid its own before
        // chaining into this call.
        showLoading("请求中");
        JSONObject jb = new JSONObject();
        try {
            // mCashAndCosumerInfo must already be set by getBalance, because its cash account id
            // keys this request.
            jb.put("accountId", mCashAndCosumerInfo.getCashAccount().getAccountId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.post().
                url(ModelConstant.PAY_URL + "/restful/account/getCashAccountBankCardList.do").
                addParams("paramMap", jb.toString()).
                build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        Toast.makeText(MyBankListActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                        // A network failure here closes the screen, whereas a failure in
                        // getBalance only shows a toast.
                        finish();
                    }

                    @Override
                    public void onResponse(String s) {
                        hideLoading();
                        System.out.println("==银行卡列表="+s.length());
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getString("code").equals("000")){
                                BankList bankList= new Gson().fromJson(s,BankList.class);
                                // Clearing before adding makes a reload replace the old rows. A
                                // null or empty list in the reply leaves mList empty, so the
                                // adapter shows no rows.
                                if (mNeedRefresh) {
                                    mList.clear();
                                }
                                if (bankList.getBankeList()!=null&&bankList.getBankeList().size()!=0){
                                    for (int i = 0; i < bankList.getBankeList().size(); i++) {
                                        mList.add(bankList.getBankeList().get(i));
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }else {
                                Toast.makeText(MyBankListActivity.this,jsonObject.getString("message"),Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }



                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.bank_list_back:
                finish();
                break;
            // Started with type 2 and request code 99, so that onActivityResult can reload after a
            // successful add.
            case R.id.bank_list_add://添加银行卡
                Intent intent = new Intent();
                intent.setClass(MyBankListActivity.this,AddBankActivity.class);
                intent.putExtra("type",2);
                startActivityForResult(intent,99);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK reply reloads the list, whatever the request code.
        if (resultCode == RESULT_OK){
            getBalance();
        }
    }

    @Override
    public void destory() {

    }
    /**
     * Reads the outer mList directly, so it must be notified after every change to that list.
     */
    class MyAdapter extends BaseAdapter{
        private Context mContext;

        public MyAdapter(Context context) {
            this.mContext = context;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            // A new row view is inflated on every call, and the recycled view passed in is not
            // reused.
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.item_bank, null);
            ImageView iv = (ImageView) layout.findViewById(R.id.item_bank_bank_iv);
            TextView bankName = (TextView) layout.findViewById(R.id.item_bank_bank_name);
            TextView bankNum = (TextView) layout.findViewById(R.id.item_bank_bank_No);
            TextView bankType = (TextView) layout.findViewById(R.id.item_bank_bank_type);
            // Each row starts with the debit-card label and the zhaoshang icon. The checks below
            // override these when the name matches.
            bankType.setText("储蓄卡");
            iv.setBackgroundResource(R.mipmap.zhaoshang);
            bankName.setText(mList.get(position).getCreateBank());
            String banknum = mList.get(position).getBankCardNum();
            // Masking works as on the detail screen. A 支付宝 entry abcdefg@host shows as
            // abcd****@host, and a card 6222021234567890 shows as 6222****7890.
            if (mList.get(position).getCreateBank().contains("支付宝")){
                if (banknum.contains("@")){
                    int index = banknum.indexOf("@");
                    bankNum.setText(banknum.substring(0,4)+"****"+banknum.substring(index));
                }else {
                    bankNum.setText(banknum.substring(0,4)+"****"+banknum.substring(banknum.length()-4));
                }
            }else {
                bankNum.setText(banknum.substring(0,4)+"****"+banknum.substring(banknum.length()-4));
            }

            // Exact name matches pick one of nine bank icons. An unmatched name keeps the default
            // icon set above.
            if (mList.get(position).getCreateBank().equals("中国民生银行")) {
                iv.setBackground(getResources().getDrawable(R.mipmap.minsheng));
            }
            if (mList.get(position).getCreateBank().equals("中国农业银行")) {
                iv.setBackground(getResources().getDrawable(R.mipmap.nongye));
            }
            if (mList.get(position).getCreateBank().equals("兴业银行")) {
                iv.setBackground(getResources().getDrawable(R.mipmap.xingye));
            }
            if (mList.get(position).getCreateBank().equals("东亚银行")) {
                iv.setBackground(getResources().getDrawable(R.mipmap.dongya));
            }
            if (mList.get(position).getCreateBank().equals("浙商银行")) {
                iv.setBackground(getResources().getDrawable(R.mipmap.zheshang));
            }
            if (mList.get(position).getCreateBank().equals("中国建设银行")) {
                iv.setBackground(getResources().getDrawable(R.mipmap.jianshe));
            }
            if (mList.get(position).getCreateBank().equals("中国工商银行")) {
                iv.setBackground(getResources().getDrawable(R.mipmap.gongshang));
            }

            if (mList.get(position).getCreateBank().equals("中国银行")) {
                iv.setBackground(getResources().getDrawable(R.mipmap.zhongguobank));
            }
            if (mList.get(position).getCreateBank().equals("陕西信合")) {
                iv.setBackground(getResources().getDrawable(R.mipmap.xinhe));
            }

            // This is an exact match on the name, so only an entry named exactly 支付宝 gets this
            // icon and an empty type label.
            if (mList.get(position).getCreateBank().equals("支付宝")) {
                iv.setBackground(getResources().getDrawable(R.mipmap.refund_zhifubao));
                bankType.setText("");
            }

            // Opens the detail screen with the full name and the unmasked number. Because position
            // is final, each row's listener reads its own entry.
            layout.setOnClickListener(view12 -> {
                Intent intent = new Intent();
                intent.setClass(MyBankListActivity.this,MyBankDetailActivity.class);
                intent.putExtra("bankname",mList.get(position).getCreateBank());
                intent.putExtra("banknum",mList.get(position).getBankCardNum());
                startActivity(intent);
            });
            return layout;
        }
    }

    @Override
    public void onRefresh() {
        getBalance();
        onLoad();
    }

    @Override
    public void onLoadMore() {
        onLoad();
    }
    /**
     * Stops the refresh animation and sets the last-refresh label to 刚刚 (just now).
     */
    private void onLoad() {
        mListView.stopRefresh();
        mListView.setRefreshTime("刚刚");
    }
}
