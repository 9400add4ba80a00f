/*
 * Lists the current user's bound quick-payment bank cards in an XListView, lets the user unbind a
 * card after a confirmation dialog, and opens AddNonHangBankActivity to add one. getBankList posts
 * the user id to the pay server and, on resultCode "000", refills the shared mList and amount,
 * which the inner adapter reads on every getView. An empty result is stored as one blank
 * placeholder entry, so the list still shows a single add-card row. The "flag" intent extra
 * switches modes: with "2", unbind buttons are hidden, tapping a row returns that card to the
 * caller, and an empty list opens the add screen once. A successful unbind clears the list and
 * refetches it, and every onResume refetches too.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.QuickAgentSign;
import com.lorvolia.gtlcp.bean.QuickAgentSignList;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.xListView.XListView;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NonHangActivity extends BaseActivity implements XListView.IXListViewListener,View.OnClickListener {
    /**
     * Shared by the fetch callbacks and the adapter; after a successful empty fetch it holds
     * exactly one blank placeholder card.
     */
    List<QuickAgentSign> mList = new ArrayList<>();
    private NonHangActivity.MyAdapter adapter;
    ImageView back;
    Button addBtn;
    XListView mListView;
    TextView noResult;
    boolean mNeedRefresh = true;
    /**
     * Count of real cards from the last successful fetch; 0 means mList holds only the placeholder
     * and getView shows only the add layout.
     */
    int amount=0;
    /**
     * Replaced in onBindView by the launching intent's "flag" extra; "2" means the screen picks a
     * card for its caller, other values mean plain management.
     */
    String flag="1";
    /**
     * Raised from 1 the first time an empty list is seen in mode "2", so the automatic jump to the
     * add screen happens only once per activity instance.
     */
    int tag=1;

    @Override
    public Object offerLayout() {
        return R.layout.nonhang_layout;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        LatteApplication.instance.addActivity(this);
        // Read before initView because initView starts the first fetch, and both that callback and
        // getView test flag.
        flag=getIntent().getStringExtra("flag");
        initView();
    }
    private void initView(){
        back=(ImageView) findViewById(R.id.bank_list_back);
        addBtn=(Button)findViewById(R.id.bank_list_add);
        mListView=(XListView)findViewById(R.id.my_bank_list_view);
        mListView.setXListViewListener(this);
        // Only pull-to-refresh is enabled; the whole card list arrives in one response, so there
        // is nothing to load page by page.
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(false);
        back.setOnClickListener(this);
        addBtn.setOnClickListener(this);
        adapter=new NonHangActivity.MyAdapter(this);
        mListView.setAdapter(adapter);
        getBankList();
    }

    @Override
    public void onRefresh() {
        // The refresh indicator is stopped right away instead of when the response arrives; the
        // callback updates the list later on its own.
        getBankList();
        onLoad();
    }

    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime("刚刚");
        mListView.setPullRefreshEnable(true);
    }

    @Override
    public void onLoadMore() {
        // Load-more is disabled in initView; if it fires anyway it only resets the indicators.
        onLoad();
    }

    @Override
    protected void onResume() {
        // Refetching on each resume makes a card added in AddNonHangBankActivity appear after
        // returning here.
        super.onResume();
        getBankList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bank_list_back:
                finish();
                break;
            case R.id.bank_list_add:
                startActivity(new Intent(NonHangActivity.this,AddNonHangBankActivity.class));
                break;
        }
    }

    /**
     * Has no data of its own: it reads mList and amount from the activity, so every change to
     * mList must be followed by notifyDataSetChanged.
     */
    class MyAdapter extends BaseAdapter{

        private Context mContext;
        public MyAdapter(Context context){
            mContext=context;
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
        public View getView(final int position, View covertView, ViewGroup parent) {
            // A new row is inflated on every call and the recycled view is ignored, so no
            // visibility state carries over from another position.
            LinearLayout layout = (LinearLayout) ((LayoutInflater)mContext.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.nonhang_list_iten, null);
            ImageView bankIv = (ImageView) layout.findViewById(R.id.item_bank_bank_iv);
            TextView bankName = (TextView) layout.findViewById(R.id.item_bank_bank_name);
            TextView bankNum = (TextView) layout.findViewById(R.id.item_bank_bank_No);
            TextView time = (TextView) layout.findViewById(R.id.nonghang_list_item_time);
            Button button = (Button) layout.findViewById(R.id.item_bank_jiebang_btn);

            LinearLayout content = (LinearLayout) layout.findViewById(R.id.item_bank_content_layout);
            RelativeLayout addk = (RelativeLayout) layout.findViewById(R.id.item_bank_add_layout);
            // With no real cards the single placeholder row shows only the add-card layout and
            // none of the card details.
            if (amount==0){
                content.setVisibility(View.GONE);
                addk.setVisibility(View.VISIBLE);
            }else {
                content.setVisibility(View.VISIBLE);
                addk.setVisibility(View.GONE);

                // The last card's row also carries the add-card layout.
                if (position==mList.size()-1){
                    addk.setVisibility(View.VISIBLE);
                }else
                    addk.setVisibility(View.GONE);

                bankIv.setBackground(getResources().getDrawable(R.mipmap.nongye));
                time.setText(mList.get(position).getInvaIdDate());
                bankName.setText("中国农业银行");
                String str = mList.get(position).getCardNo();

                // Masks the number as first four, four stars, last four, e.g. "1234567890123456"
                // becomes "1234****3456"; numbers shorter than six characters are shown whole.
                if (str.length()>=6){
                    bankNum.setText(str.substring(0,4)+"****"+str.substring(str.length()-4));
                }else {
                    bankNum.setText(str);
                }
            }

            // INVISIBLE rather than GONE, so the row keeps its layout in selection mode.
            if (flag.equals("2")){
                button.setVisibility(View.INVISIBLE);
            }

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    new AlertDialog.Builder(NonHangActivity.this)
                            .setTitle("提示")
                            .setMessage("是否确认解绑该银行卡")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Uses the position captured when the row was built, so the
                                    // card unbound is whichever one mList holds at that index when
                                    // the user confirms.
                                    deleteBankCard(mList.get(position));
                                    dialog.dismiss();

                                }
                            })
                            .setNegativeButton("取消",new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    dialog.dismiss();
                                }
                            })
                            .create().show();
                }
            });

            // The add layout opens the add screen both as the placeholder row and under the last
            // card.
            addk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(NonHangActivity.this,AddNonHangBankActivity.class));
                }
            });


            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In selection mode the tapped card is put in the result under "bank" as a
                    // Serializable with RESULT_OK and the screen closes; in other modes row taps
                    // do nothing.
                    if(flag.equals("2")){

                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bank", mList.get(position));
                        intent.putExtras(bundle);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }

                }
            });

            return layout;
        }
    }

    /**
     * 获取银行卡列表
     */
    private void getBankList() {
        // The loading indicator is hidden in both the error and the response callback.
        showLoading("请求中");
        JSONObject params = new JSONObject();
        try {
            // An exception while building params is only logged, and the request still goes out
            // with whatever params holds.
            params.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = ModelConstant.PAY_URL+"/restful/pay/getQuickAgentSignList.do";
        OkHttpUtils.post()
                .url(url)
                .addParams("paramMap",params.toString())
                .build()
                .execute(new StringCallback() {
                    // Network failures only hide the loading indicator and log; the list keeps its
                    // previous content.
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String s) {
                        hideLoading();
                        System.out.print("农行卡列表："+s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String code = jsonObject.getString("resultCode");
                            // Only "000" counts as success; any other code shows the server's
                            // resultMsg as a toast and leaves the list untouched.
                            if (code.equals("000")) {
                                mList.clear();
                                QuickAgentSignList list = new Gson().fromJson(s,QuickAgentSignList.class);
                                // A missing or empty card list becomes one blank QuickAgentSign,
                                // so getCount returns 1 and the add-card row still renders.
                                if(list == null || list.getQuickAgentSignList().size() == 0){
                                    QuickAgentSign quickAgentSign=new QuickAgentSign();
                                    mList.add(quickAgentSign);
                                    amount=0;
                                    // In selection mode with no cards, the add screen opens once
                                    // so the user can bind a card to pick; tag stops this
                                    // repeating on later resumes.
                                    if(flag.equals("2")&&tag==1){
                                        tag++;
                                        startActivity(new Intent(NonHangActivity.this,AddNonHangBankActivity.class));
                                    }
                                }else{
                                    mList.clear();
                                    // Copies every returned card into mList and sets amount to
                                    // their number, so getView switches to showing card details.
                                    for(int i=0;i<list.getQuickAgentSignList().size();i++){
                                        mList.add(list.getQuickAgentSignList().get(i));
                                    }
                                    amount=mList.size();
                                }
                                adapter.notifyDataSetChanged();
                            } else{
                                DialogUtils.showToast(getApplicationContext(), jsonObject.getString("resultMsg"));
                            }
                        } catch (Exception e) {
                            // Parse failures are only logged, so a malformed response may leave
                            // mList cleared without the adapter being notified.
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * 删除银行卡
     */
    private void deleteBankCard(QuickAgentSign card) {
        showLoading("请求中");
        JSONObject params = new JSONObject();
        try {
            params.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            // The card's order number and sign id, together with the user id, identify the binding
            // the server should remove.
            params.put("orderNo",card.getOrderNo());
            params.put("quickAgentSignId",card.getQuickAgentSignId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = ModelConstant.PAY_URL+"/restful/pay/agentUnSignRequest.do";
        OkHttpUtils.post()
                .url(url)
                .addParams("paramMap",params.toString())
                .build()
                .execute(new StringCallback() {
                    public void onError(Request request,Exception e){
                        hideLoading();
                        e.printStackTrace();
                        // Unlike the list fetch, a network failure here is reported to the user
                        // with a toast.
                        DialogUtils.showToast(getApplicationContext(), "连接超时，请稍后再试");
                    }
                    @Override
                    public void onResponse(String s) {
                        hideLoading();
                        System.out.print("农行卡解绑："+s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String code = jsonObject.getString("resultCode");
                            if (code.equals("000")) {
                                // Clearing and notifying first removes the old rows at once;
                                // getBankList then rebuilds the list, or the placeholder if no
                                // cards remain.
                                mList.clear();
                                adapter.notifyDataSetChanged();
                                mNeedRefresh = true;
                                getBankList();
                            } else{
                                DialogUtils.showToast(getApplicationContext(), jsonObject.getString("resultMsg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }



    /**
     * Overrides the BaseActivity hook without doing any cleanup.
     */
    @Override
    public void destory() {

    }

}
