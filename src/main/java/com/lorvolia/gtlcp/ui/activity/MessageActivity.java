/*
 * Shows the logged-in user's messages in a paging XListView, fetching ten per page with a JSON
 * POST to the message service. mPageNum and mNeedRefresh choose which page getMessage asks for and
 * whether the reply replaces or extends mList. MyAdapter reads mList directly, so the list changes
 * only in the response callback, followed by notifyDataSetChanged. A user who is not logged in
 * gets a dialog, and either choice closes the page without loading. Tapping a row opens
 * MessageDetailActivity with that message's id.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.Message;
import com.lorvolia.gtlcp.bean.MessageList;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.xListView.XListView;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息页面
 */
public class MessageActivity extends BaseActivity implements XListView.IXListViewListener {

    XListView mListView;
    TextView mTv;
    ImageView backIv;

    /**
     * Backing data for MyAdapter; it is cleared on refresh and appended to on load-more.
     */
    List<Message> mList = new ArrayList<Message>();
    MyAdapter mAdapter;
    /**
     * true means the next response replaces mList (pull-to-refresh or empty-view tap); false means
     * rows are appended (load-more).
     */
    Boolean mNeedRefresh = true;

    /**
     * 1-based page number sent as currentPage; load-more increments it before sending.
     */
    int mPageNum = 1;

    @Override
    public Object offerLayout() {
        return R.layout.message_layout;
    }

    @Override
    public void onBindView() {
        LatteApplication.instance.addActivity(this);
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        initView();
    }

    private void initView() {
        mListView = (XListView) findViewById(R.id.message_listView);
        mTv = (TextView) findViewById(R.id.myText);
        backIv = (ImageView) findViewById(R.id.message_back);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // mTv is shown whenever the adapter is empty, and tapping it reloads page 1 as a refresh.
        mListView.setEmptyView(mTv);
        mListView.setXListViewListener(this);
        mTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPageNum = 1;
                mNeedRefresh = true;
                getMessage();
            }
        });
        mAdapter = new MyAdapter(this);
        mListView.setAdapter(mAdapter);

        // The request needs getCurrentUser().getUserId(), so the first load is only started in the
        // logged-in branch.
        if (!LatteApplication.instance.isLogin()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("您还未登录，是否先去登录？");
            builder.setPositiveButton("去登录", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    LatteApplication.instance.goToLogin(MessageActivity.this);
                    dialog.dismiss();
                    finish();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
            builder.create().show();
        } else {
            getMessage();
        }

    }

    @Override
    public void destory() {

    }

    /**
     * 获取消息列表
     */
    private void getMessage() {
        showLoading("请求中");
        // The page object is serialized and sent as the string value of "page", not as a nested
        // object; sendStatus and isRead go as empty strings.
        JSONObject jsonObject = new JSONObject();
        JSONObject pageObject = new JSONObject();
        try {
            jsonObject.put("appType", "1");
            pageObject.put("showCount", "10");
            pageObject.put("currentPage", mPageNum + "");
            jsonObject.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            jsonObject.put("sendStatus", "");
            jsonObject.put("isRead", "");
            jsonObject.put("page", pageObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString()
                .url(ModelConstant.MESSAGE_URL + "/rpc/messageInterface/getMessages")
                .content(jsonObject.toString())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        // A failed load-more steps the page back so the next attempt asks for the
                        // same page; for example page 2 fails, mPageNum returns to 1, and the next
                        // onLoadMore requests 2 again. Refresh failures keep page 1.
                        if (!mNeedRefresh && mPageNum > 1) {
                            mPageNum--;
                        }
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String s) {

                        hideLoading();
                        MessageList model;
                        try {
                            // rejects responses that are not valid JSON
                            new JSONObject(s);
                            model = new Gson().fromJson(s, MessageList.class);
                            // mList is only cleared once a parsable reply arrives, so a failed
                            // refresh keeps the old rows visible.
                            if (mNeedRefresh) {
                                mList.clear();
                            }
                            // A short page is treated as the last one: 7 rows disable
                            // pull-to-load, while exactly 10 rows keep it on even if nothing
                            // follows, and the next request then returns fewer rows and turns it
                            // off.
                            if (model.getRows().size() < 10) {
                                mListView.setPullLoadEnable(false);
                            } else {
                                mListView.setPullLoadEnable(true);
                            }

                            if (model.getRows().size() != 0) {
                                for (int i = 0; i < model.getRows().size(); i++) {
                                    mList.add(model.getRows().get(i));
                                }

                            }

                            // Parse failures are ignored here with no message and no change to
                            // mPageNum.
                            mAdapter.notifyDataSetChanged();

                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * Adapter over mList; item ids are simply positions.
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
            // Inflates a row only when no recycled view is supplied; the ViewHolder stored in the
            // tag saves repeated findViewById calls on reuse.
            if (convertView == null) {
                convertView = (LinearLayout) ((LayoutInflater) mContext
                        .getSystemService(mContext.LAYOUT_INFLATER_SERVICE)).
                        inflate(R.layout.message_list_item, null);
                holder = new ViewHolder();
                holder.timeTv = (TextView) convertView.findViewById(R.id.message_item_time);
                holder.titleTv = (TextView) convertView.findViewById(R.id.message_item_title);
                holder.contentTv = (TextView) convertView.findViewById(R.id.message_item_content);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.timeTv.setText(mList.get(position).getCreateTime());
            holder.titleTv.setText(mList.get(position).getMessageTitle());
            holder.contentTv.setText(mList.get(position).getMessageContent());
            // A new listener is attached on every bind so that a recycled row opens the message
            // for its current position; mList is read at click time.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MessageActivity.this, MessageDetailActivity.class);
                    // The message's infoId is passed under the "messageId" key that
                    // MessageDetailActivity reads.
                    intent.putExtra("messageId", mList.get(position).getInfoId());
                    startActivity(intent);
                }
            });
            return convertView;
        }

        class ViewHolder {
            TextView timeTv, titleTv, contentTv;
        }
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request, and onError undoes it on failure.
        mPageNum++;
        mNeedRefresh = false;
        getMessage();
        // The refresh and load-more indicators are stopped right after the request is sent,
        // without waiting for its response.
        onLoad();

    }

    @Override
    public void onRefresh() {
        // Restarts from page 1 with replacement so the reply overwrites the list.
        mPageNum = 1;
        mNeedRefresh = true;
        getMessage();
        onLoad();
    }

    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime("刚刚");
    }
}
