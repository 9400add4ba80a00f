/*
 * Shows a paged list of the current user's settlement card replacement records, fetched from the
 * payment server, and lets the user confirm receipt of a card. getRecordInfo posts the user id,
 * the page number and a page size of 10 as a JSON string under the "paramMap" form field. Refresh
 * resets to page 1 and replaces the list, while load-more advances the page and appends to it.
 * mPageNum and mNeedRefresh are shared between the triggers and the async callbacks. For a record
 * in state "02", the row button requests a code, a dialog collects it, and receiveCard posts it;
 * success reloads page 1.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.settmentDetail.SupplementCardRecord;
import com.lorvolia.gtlcp.bean.settmentDetail.SupplementCardRecordList;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.Utils;
import com.lorvolia.gtlcp.xListView.XListView;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SupplementCardRecordActivity extends BaseActivity implements XListView.IXListViewListener{

    XListView mListView;
    TextView mTv;
    ImageView backIv;

    MyAdapter myAdapter;
    /**
     * True means the next successful response replaces mList; false means it appends. It also
     * decides whether a failed page number is rolled back.
     */
    Boolean mNeedRefresh = true;
    /**
     * One-based page number, sent as currentPage.
     */
    int mPageNum = 1;

    /**
     * Backing list read directly by MyAdapter; it is only changed in the success callback of
     * getRecordInfo.
     */
    List<SupplementCardRecord> mList = new ArrayList<>();

    @Override
    public Object offerLayout() {
        return R.layout.supulement_card_record_layout;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        LatteApplication.instance.addActivity(this);
        initView();
    }

    private void initView() {
        mListView = (XListView) findViewById(R.id.supplement_card_record_listView);
        mTv = (TextView) findViewById(R.id.myText);
        backIv = (ImageView) findViewById(R.id.supplement_card_record_back);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The empty view shows while the adapter count is 0, and tapping it retries from page 1.
        mListView.setEmptyView(mTv);
        mListView.setXListViewListener(this);

        mTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPageNum = 1;
                mNeedRefresh = true;
                getRecordInfo();
            }
        });

        myAdapter = new MyAdapter(this);
        mListView.setAdapter(myAdapter);

        getRecordInfo();
    }

    private void getRecordInfo(){
        // The loading indicator is shown before each request and hidden in both callbacks.
        showLoading("请求中");
        JSONObject json = new JSONObject();
        // If put throws, the exception is printed and the request still goes out with whatever
        // fields were added before it.
        try {
            json.put("userId",LatteApplication.instance.getCurrentUser().getUserId());
            // Page number and page size are sent as strings, not JSON numbers.
            json.put("currentPage",String.valueOf(mPageNum));
            json.put("showCount",String.valueOf(10));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .post()
                .url(ModelConstant.PAY_URL + "/restful/account/getSettlementCardReplacePageList.do")
                .addParams("paramMap", json.toString())
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Request request, Exception e) {
                        e.printStackTrace();
                        hideLoading();
                        // When a load-more fails, the increment from onLoadMore is undone so the
                        // next attempt asks for the same page. For example, a failure on page 3
                        // sets mPageNum back to 2, and the next load-more asks for 3 again; on
                        // refresh it stays at 1.
                        if (!mNeedRefresh) {
                            mPageNum--;
                        }
                        DialogUtils.showToastShort(getApplicationContext(), "网络异常,请稍后再试");
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        try {
                            JSONObject obj = new JSONObject(response);
                            System.out.print("补卡返回：" + response);
                            // Success is code "000". Any other code rolls the page back just like
                            // a network error and toasts the server's "message".
                            if (obj.getString("code").equals("000")) {
                                SupplementCardRecordList mScrl = new Gson().fromJson(response,SupplementCardRecordList.class);
                                // The list is cleared only on refresh, so a load-more for page n
                                // appends after pages 1 to n-1.
                                if(mNeedRefresh){
                                    mList.clear();
                                }
                                // A page shorter than 10 is taken as the last one and disables
                                // load-more. For example, 25 records arrive as pages of 10, 10 and
                                // 5, and the third page turns it off. Exactly 10 keeps it on, so a
                                // total that is a multiple of 10 costs one more, empty request.
                                if(mScrl.getSettlementCardReplaceList().size()<10){
                                    mListView.setPullLoadEnable(false);
                                    // 删除底部listview
                                }else {
                                    mListView.setPullLoadEnable(true);
                                }
                                if(mScrl.getSettlementCardReplaceList().size() != 0){
                                    for(int i=0 ;i<mScrl.getSettlementCardReplaceList().size();i++){
                                        mList.add(mScrl.getSettlementCardReplaceList().get(i));
                                    }
                                }

                                // The adapter reads mList directly, so this notification is what
                                // makes the list redraw after it changes.
                                myAdapter.notifyDataSetChanged();
                            } else {
                                if (!mNeedRefresh) {
                                    mPageNum--;
                                }
                                Toast.makeText(getApplicationContext(), obj.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            DialogUtils.showToastShort(getApplicationContext(), "补卡进度返回解析异常");
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onLoadMore() {
        mPageNum++;
        mNeedRefresh = false;
        getRecordInfo();
        // The request is asynchronous, so the pull header and footer stop right after it is
        // queued; the loading indicator from showLoading covers the wait.
        onLoad();
    }

    @Override
    public void onRefresh() {
        mPageNum = 1;
        mNeedRefresh = true;
        getRecordInfo();
        onLoad();
    }

    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        // Sets the label shown as the last refresh time to "just now".
        mListView.setRefreshTime("刚刚");
    }

    /**
     * Row adapter over the activity's mList; item ids are simply positions.
     */
    class MyAdapter extends BaseAdapter {

        Context mContext;

        MyAdapter(Context context) {
            mContext = context;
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: child views are looked up once per inflated row and kept in the
            // tag for later binds.
            if (convertView == null) {
                LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // The cast means the item layout's root must be a LinearLayout, or this line
                // throws ClassCastException.
                convertView = (LinearLayout) mInflater.inflate(R.layout.supplement_card_record_item,
                        null);

                holder = new ViewHolder();
                holder.newCardNo = (TextView) convertView.findViewById(R.id.supplement_card_record_item_newCardNo);
                holder.timeTv = (TextView) convertView.findViewById(R.id.supplement_card_record_item_time);
                holder.oleCardNo = (TextView) convertView.findViewById(R.id.supplement_card_record_item_oldCard_no);
                holder.state = (TextView) convertView.findViewById(R.id.supplement_card_record_item_state);
                holder.type = (TextView) convertView.findViewById(R.id.supplement_card_record_item_type);
                holder.receiveBtn = (Button) convertView.findViewById(R.id.supplement_card_record_item_receiveBtn);
                holder.supplement_card_record_item_takeNumber_layout = (RelativeLayout) convertView.findViewById(R.id.supplement_card_record_item_takeNumber_layout);
                holder.supplement_card_record_item_takeNumber = (TextView) convertView.findViewById(R.id.supplement_card_record_item_takeNumber);
                convertView.setTag(holder);

            } else {

                holder = (ViewHolder) convertView.getTag();
            }
            holder.timeTv.setText(mList.get(position).getCreateStartTime());
            holder.oleCardNo.setText("原卡号:" + mList.get(position).getOldCardNum());
            holder.type.setText("补卡类型:" + mList.get(position).getReplaceTypeStr());
            holder.state.setText(mList.get(position).getStateStr());
            // Replace type "01" shows the new card number and hides the tracking row. Any other
            // type shows the mailing address and the tracking row, with "none yet" when the
            // tracking number is blank.
            if(mList.get(position).getReplaceType().equals("01")){
                holder.newCardNo.setText("新卡号:" + mList.get(position).getNewCardNum());
                holder.supplement_card_record_item_takeNumber_layout.setVisibility(View.GONE);
            }else {
                holder.supplement_card_record_item_takeNumber_layout.setVisibility(View.VISIBLE);
                holder.newCardNo.setText("邮寄地址："+mList.get(position).getMailAddress());
                if(Utils.isBlank(mList.get(position).getTrackNumber())){
                    holder.supplement_card_record_item_takeNumber.setText("快递单号：暂无");
                }else {
                    holder.supplement_card_record_item_takeNumber.setText("快递单号:" + mList.get(position).getTrackNumber());
                }

            }
            // The receive button is visible only for state "02". INVISIBLE rather than GONE keeps
            // every row the same size.
            if (mList.get(position).getState().equals("02")) {
                holder.receiveBtn.setVisibility(View.VISIBLE);
            }else{
                holder.receiveBtn.setVisibility(View.INVISIBLE);
            }
            // The listener is reset on every bind because rows are recycled, so a click acts on
            // the record now shown at that position.
            holder.receiveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getSettlementCardReplaceTakeNum(mList.get(position));
                }
            });

            return convertView;
        }

        class ViewHolder {
            TextView newCardNo;
            TextView timeTv;
            TextView oleCardNo;
            TextView state;
            TextView type;
            Button receiveBtn;
            RelativeLayout supplement_card_record_item_takeNumber_layout;
            TextView supplement_card_record_item_takeNumber;

        }
    }

    // 发送推令码
    private void getSettlementCardReplaceTakeNum(final SupplementCardRecord mScr) {
        // Asks the server to send a receipt code for this record. On "000" it tells the user a
        // code was sent to their phone and opens the input dialog; other outcomes only toast.
        showLoading("请求中");
        JSONObject json = new JSONObject();
        try {
            // Only the record id is sent here; the user id is added later, in receiveCard.
            json.put("recordId", mScr.getRecordId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .post()
                .url(ModelConstant.PAY_URL + "/restful/account/getSettlementCardReplaceTakeNum.do")
                .addParams("paramMap", json.toString())
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Request request, Exception e) {
                        e.printStackTrace();
                        hideLoading();
                        DialogUtils.showToastShort(getApplicationContext(), "网络异常,请稍后再试");
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        try {
                            JSONObject obj = new JSONObject(response);
                            System.out.print("收卡返回：" + response);
                            if (obj.getString("code").equals("000")) {
                                //下发短信成功，显示收卡弹窗
                                DialogUtils.showToast(getApplicationContext(),"已为您的手机发送验证码，请输入验证码并点击确定进行收卡");
                                showReceiveCardDialog(mScr);
                            } else {
                                Toast.makeText(getApplicationContext(), obj.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            DialogUtils.showToastShort(getApplicationContext(), "收卡返回解析异常");
                            e.printStackTrace();
                        }
                    }
                });
    }

    // 收卡弹窗
    private void showReceiveCardDialog(final SupplementCardRecord mScr) {
        // A plain EditText serves as the whole dialog body for the code.
        final EditText editText = new EditText(SupplementCardRecordActivity.this);
        editText.setHint("请输入确认收卡验证码");
        AlertDialog.Builder inputDialog = new AlertDialog.Builder(SupplementCardRecordActivity.this);
        inputDialog.setTitle("确认收卡").setView(editText);
        // With both cancel paths turned off, the dialog closes only through its two buttons.
        inputDialog.setCancelable(false);
        // This listener applies until show(); after that, the positive button's click handler is
        // replaced by the one set at the end of this method.
        inputDialog.setPositiveButton("确定",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        }).setNegativeButton("取消",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        final AlertDialog dialog = inputDialog.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // getButton returns the button only after show(), which is why this comes last. Replacing
        // the listener skips the automatic dismiss, so a blank code keeps the dialog open with a
        // toast, while a non-blank trimmed code is sent and the dialog closes.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Utils.isBlank(editText.getText().toString().trim())){
                    DialogUtils.showToastShort(getApplicationContext(),"请输入确认收卡验证码");
                }else {
                    receiveCard(mScr,editText.getText().toString().trim());
                    dialog.dismiss();
                }
            }
        });

    }

    /**
     * Posts the user id, the record id and the trimmed code to confirm that the card was received.
     */
    private void receiveCard(SupplementCardRecord mScr,String takeNum){
        showLoading("请求中");
        JSONObject json = new JSONObject();
        try {
            json.put("userId",LatteApplication.instance.getCurrentUser().getUserId());
            json.put("recordId",mScr.getRecordId());
            json.put("takeNum",takeNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .post()
                .url(ModelConstant.PAY_URL + "/restful/account/doGetCard.do")
                .addParams("paramMap", json.toString())
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Request request, Exception e) {
                        e.printStackTrace();
                        hideLoading();
                        DialogUtils.showToastShort(getApplicationContext(), "网络异常,请稍后再试");
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        try {
                            JSONObject obj = new JSONObject(response);
                            System.out.print("收卡返回：" + response);
                            if (obj.getString("code").equals("000")) {
                                //收卡成功，刷新列表
                                DialogUtils.showToastShort(getApplicationContext(), "确认收卡成功");
                                // On success the list reloads from page 1 in replace mode, so the
                                // record's new state replaces its old row.
                                mNeedRefresh = true;
                                mPageNum = 1;
                                getRecordInfo();
                            } else {
                                Toast.makeText(getApplicationContext(), obj.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            DialogUtils.showToastShort(getApplicationContext(), "收卡返回解析异常");
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void destory() {

    }
}
