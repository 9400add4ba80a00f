/*
 * Shows one ETC card (vehicle number, card id, balance) from the CardInformation parcelable passed
 * as "key_object", plus a paged list of its consumption records. The server returns records 10 at
 * a time. A refresh resets to page 1 and replaces the list; load-more bumps the page and appends.
 * mPageNum and refresh are shared between the listeners and the request callback, and any failed
 * load-more rolls the page back.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.adapter.ETCCosumerRecordAdapter;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.Utils;

import etc.obu.service.CardInformation;

import org.json.JSONArray;
import org.json.JSONObject;
import org.yczbj.ycrefreshviewlib.inter.OnLoadMoreListener;
import org.yczbj.ycrefreshviewlib.item.RecycleViewItemLine;
import org.yczbj.ycrefreshviewlib.view.YCRefreshView;

public class ETCCosumerRecordActivity extends BaseActivity {
    @BindView(R.id.etc_cosumer_record_layout_backIv)
    ImageView etc_cosumer_record_layout_backIv;
    @BindView(R.id.etc_cosumer_record_layout_vehicleNo)
    TextView etc_cosumer_record_layout_vehicleNo;
    @BindView(R.id.etc_cosumer_record_layout_card_cash_tv)
    TextView etc_cosumer_record_layout_card_cash_tv;
    @BindView(R.id.etc_cosumer_record_layout_cardNo_tv)
    TextView etc_cosumer_record_layout_cardNo_tv;
    @BindView(R.id.etc_cosumer_record_layout_ycRefreshView)
    YCRefreshView etc_cosumer_record_layout_ycRefreshView;
    ETCCosumerRecordAdapter adapter;
    /**
     * 当前页码
     */
    int mPageNum = 1;
    /**
     * True when the pending request should replace the list, false when it should append to it.
     */
    Boolean refresh = true;
    CardInformation cardinfo;
    @Override
    public Object offerLayout() {
        return R.layout.etc_cosumer_record_layout;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        // The card must be supplied; without the extra, cardinfo is null and the next line throws.
        cardinfo = getIntent().getParcelableExtra("key_object");
        etc_cosumer_record_layout_vehicleNo.setText(cardinfo.getVehicleNumber());
        etc_cosumer_record_layout_cardNo_tv.setText("卡号：" + cardinfo.getCardid());
        etc_cosumer_record_layout_card_cash_tv.setText("余额：" + Utils.changeF2Y(cardinfo.getBalance()));

        etc_cosumer_record_layout_backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        RecycleViewItemLine itemDecoration = new RecycleViewItemLine(this, 0, 10, getResources().getColor(R.color.gray));
        //设置Item分隔线
        etc_cosumer_record_layout_ycRefreshView.addItemDecoration(itemDecoration);
        etc_cosumer_record_layout_ycRefreshView.setLayoutManager(manager);
         adapter = new ETCCosumerRecordAdapter(this);
        etc_cosumer_record_layout_ycRefreshView.setAdapter(adapter);
        etc_cosumer_record_layout_ycRefreshView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from page 1 and sets refresh, so the response clears the old
                // rows.
                mPageNum = 1;
                refresh = true;

                getCosumeraRecordList();
            }
        });
        etc_cosumer_record_layout_ycRefreshView.setEmptyView(R.layout.empty_view_layout);

        adapter.setMore(R.layout.view_more, new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is incremented before the request; failure paths decrement it again.
                mPageNum++;
                refresh = false;
                getCosumeraRecordList();
            }
        });
        getCosumeraRecordList();
    }

    @Override
    public void destory() {

    }

    /**
     * Shows a loading indicator and posts the user id, user account, card id, page size "10" and
     * the current page. Every value is sent as a string.
     */
    private void getCosumeraRecordList(){
        showLoading("请求中");

        JSONObject jo = new JSONObject();
        try {
            jo.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            jo.put("userAccount",LatteApplication.instance.getCurrentUser().getUserAccount());
            jo.put("cardNo",cardinfo.getCardid());
            jo.put("showCount",10+"");
            jo.put("currentPage",mPageNum+"");
        }catch (Exception e){
            e.printStackTrace();
        }
        HttpUtils.postParams(ModelConstant.PAY_URL + "/restful/etc/getEtcConsumeListForPage.do",  jo.toString(), new MCallBack() {
            @Override
            public void onFailure(String message) {
                hideLoading();
                // Only a load-more rolls back. Example: a failed request for page 3 sets mPageNum
                // back to 2, so the next load-more asks for page 3 again.
                if (!refresh) { mPageNum--; }
                etc_cosumer_record_layout_ycRefreshView.setRefreshing(false);
                DialogUtils.showToast(ETCCosumerRecordActivity.this.getApplicationContext(), message);
            }

            @Override
            public void onSucced(String s) {
                hideLoading();
                etc_cosumer_record_layout_ycRefreshView.setRefreshing(false);
                try {
                    JSONObject jsonObject1 = new JSONObject(s);
                    if (jsonObject1.getString("code").equals("000")) {
                        if(refresh){
                            // The list is cleared only for a refresh, so load-more results are
                            // appended after the existing rows.
                            adapter.clear();
                        }
                        JSONArray lists = new JSONArray(jsonObject1.getString("list"));
                        for(int i =0;i < lists.length();i++){
                            adapter.add(lists.get(i).toString());
                        }
                        // A short page is treated as the last one. Example: 7 rows, which is under
                        // 10, pauses load-more.
                        if(lists.length() < 10){
                            adapter.pauseMore();
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // A non-"000" code is handled like a network failure: load-more rolls the
                        // page back, and the server message is shown.
                        if (!refresh) { mPageNum--; }
                        DialogUtils.showToast(ETCCosumerRecordActivity.this.getApplicationContext(), jsonObject1.getString("message"));
                    }

                } catch (Exception e) {
                    // Parse errors are only logged. The loading indicator and refresh spinner were
                    // already stopped above.
                    e.printStackTrace();

                }
            }
        });
    }
}
