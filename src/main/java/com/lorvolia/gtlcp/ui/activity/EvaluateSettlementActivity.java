/*
 * Lets the user rate the cargo owner tied to the settlement number passed in the launching intent.
 * On bind it looks up the owner's ID, account and name by settlement number and shows the name. If
 * that lookup fails, the screen closes. Each change of the star rating stores the star count and
 * reloads the selectable comment labels for that count into the flow view. When any labels come
 * back, a "全选" entry is appended to them. The submit button joins the selected labels, skipping
 * "全选", into a comma-separated message and posts it with the stored star count and owner ID;
 * success closes the screen.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lzt.flowviews.view.FlowView;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @desc :评价结算单
 */
public class EvaluateSettlementActivity extends BaseActivity {
    /**
     * Serves as the key for the owner lookup and is sent again as orderNo with the comment; it
     * stays "" until onBindView overwrites it with the intent extra.
     */
    String settlementNo = "";

    @Override
    public Object offerLayout() {
        return R.layout.evaluate_settlement_layout;
    }

    /**
     * These view fields are filled by EvaluateSettlementActivity_ViewBinding, which finds each one
     * by its id, and they are set back to null by its unbind.
     */
    ImageView evaluate_settlement_back;
    TextView evaluate_settlement_owner_name;
    RatingBar evaluate_settlement_ratingBar;
    FlowView evaluate_settlement_flowView;
    Button evaluate_settlement_sure;

    // 评价标签列表
    List<String> listData = new ArrayList<>();
    // 已选中标签列表
    List<Integer> beSelectList = new ArrayList<>();
    // 评价星级(默认为0)
    String commentStar = "0";
    // 货主ID
    String userId;
    //货主账号
    String userAccount;
    //货主姓名
    String userName;

    @Override
    public void onBindView() {
        hideActionBar(); // 隐藏标题
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        LatteApplication.instance.addActivity(this);

        // Read before the owner lookup at the end of this method, which sends it in its request
        // body.
        settlementNo = getIntent().getStringExtra("settlementNo");

        evaluate_settlement_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // 评价星级改变
        evaluate_settlement_ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // 根据评价星级,获取评价标签
                commentStar = String.valueOf((int) v);
                // The cast drops any fraction, so a rating of 3.5 stores and requests "3". If the
                // bar is never touched, commentStar stays "0". Every change starts a new label
                // request whose successful result replaces the current labels and selection.
                getUserCommentLabels(String.valueOf((int) v));
            }
        });

        // 提交评价
        evaluate_settlement_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selected positions are indices into listData, because setListData hands the
                // flow view an array copied from listData in the same order.
                beSelectList = evaluate_settlement_flowView.getSelecteds();
                StringBuffer sb = new StringBuffer();
                // Example: labels A, B, 全选 with indices 0, 1 and 2 selected build "A,B,".
                // submitInfo then drops the trailing comma, and with nothing selected an empty
                // message is sent.
                for (int i = 0; i < beSelectList.size(); i++) {
                    if (!listData.get(beSelectList.get(i)).equals("全选")) {
                        sb.append(listData.get(beSelectList.get(i)) + ",");
                    }
                }
                submitInfo(sb.toString());
            }
        });
        // 根据结算单编号获取货主信息
        getGoodsOwnerInfoBySettmentNo();
    }

    @Override
    public void destory() {
    }

    /**
     * 设置评论标签视图
     */
    private void setListData() {
        // Copied index for index so that position i in the flow view always refers to
        // listData.get(i), which the submit handler relies on.
        String[] str = new String[listData.size()];
        for (int i = 0; i < listData.size(); i++) {
            str[i] = listData.get(i);
        }
        // beSelectList is passed as the initial selection; getUserCommentLabels clears it just
        // before this call, so no label starts out selected.
        evaluate_settlement_flowView
                .setAttr(R.color.color6666, R.drawable.shape_text_coner) // 未选中item属性
                .setSelectedAttr(R.color.orange, R.drawable.shape_etc_recharge_item_back) // 选中item属性
                .addViewMutile(str, R.layout.evaluate_item_layout, beSelectList, 4, false)
                .setUseSelected(true);
    }

    /**
     * 根据结算单编号获取货主信息
     */
    private void getGoodsOwnerInfoBySettmentNo() {
        // Every callback branch below hides this loader again.
        showLoading("请求中");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("settlementNo", settlementNo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This request goes as a JSON body to GOOD_URL, while the label request uses postParams
        // against USER_URL.
        HttpUtils.postJson(ModelConstant.GOOD_URL + "/rpc/settlement/getOwnerUserBySettlementNo", jsonObject.toString(),
                new MCallBack() {
                    @Override
                    public void onFailure(String msg) {
                        hideLoading();
                        DialogUtils.showToastShort(getApplicationContext(), msg);
                        // Closing here is deliberate: without the owner's userId a comment has no
                        // one to address.
                        finish();
                    }

                    @Override
                    public void onSucced(String result) {
                        hideLoading();
                        try {
                            JSONObject object = new JSONObject(result);
                            // Success on this endpoint is the string status "200", not the "000"
                            // code used by the label endpoint.
                            if (object.getString("status").equals("200")) {
                                JSONObject jsonObject = new JSONObject(object.getString("obj"));
                                userId = jsonObject.getString("userId");
                                userAccount = jsonObject.getString("userAccount");
                                userName = jsonObject.getString("userName");

                                evaluate_settlement_owner_name.setText(userName);

                            } else {
                                hideLoading();
                                DialogUtils.showToastShort(getApplicationContext(), object.getString("message"));
                                finish();
                            }
                        } catch (Exception e) {
                            hideLoading();
                            e.printStackTrace();
                            DialogUtils.showToastShort(getApplicationContext(), "获取货主信息异常");
                            finish();
                        }
                    }
                });
    }

    /**
     * 根据评价星级,获取评价标签
     *
     * @param commentStar 评价星级
     */
    private void getUserCommentLabels(String commentStar) {
        showLoading("请求中");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("beCommentObject", "1");
            jsonObject.put("businessType", "3");
            jsonObject.put("commentObject", "4");
            jsonObject.put("commentStar", commentStar);
            jsonObject.put("currentPage", "1");
            jsonObject.put("showCount", "12");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The label request is sent through postParams to USER_URL, unlike the settlement
        // endpoints in this class.
        HttpUtils.postParams(ModelConstant.USER_URL + "/restful/comments/getUserCommentLabels.do", jsonObject.toString(),
                new MCallBack() {
                    @Override
                    public void onFailure(String msg) {
                        // A failed request leaves the previous labels and selection in place and
                        // keeps the screen open.
                        hideLoading();
                        DialogUtils.showToastShort(getApplicationContext(), msg);
                    }

                    @Override
                    public void onSucced(String result) {
                        hideLoading();
                        try {
                            JSONObject object = new JSONObject(result);
                            if (object.getString("code").equals("000")) {
                                JSONArray jsonArray = new JSONArray(object.getString("list"));
                                // Both lists are cleared only on success, so indices from an old
                                // selection can never point into a newly loaded label list.
                                listData.clear();
                                beSelectList.clear(); // 已选中

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = new JSONObject(jsonArray.get(i).toString());
                                    // 标签名
                                    String labelName = jsonObject.getString("labelContent");
                                    listData.add(labelName);
                                }
                                // "全选" is added only when at least one label arrived, so an empty
                                // result stays empty; it always sits at the last index, and the
                                // submit handler filters it out by its text.
                                if (listData.size() != 0) {
                                    listData.add("全选");
                                }
                                setListData();
                            } else {
                                // On a non-"000" code the old labels stay on screen and only the
                                // server message is shown.
                                DialogUtils.showToastShort(getApplicationContext(), object.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            DialogUtils.showToastShort(getApplicationContext(), "获取标签json解析异常");
                        }
                    }
                });
    }

    /**
     * 提交评价
     *
     * @param commentMessage 评价消息
     */
    private void submitInfo(String commentMessage) {
        showLoading("请求中");
        String comment_Message = "";
        JSONObject jsonObject = new JSONObject();
        // 去除最后一个逗号
        if (commentMessage.endsWith(",")) {
            comment_Message = commentMessage.substring(0, commentMessage.length() - 1);
        } else {
            comment_Message = commentMessage;
        }
        try {
            jsonObject.put("beCommentUserId", userId); // 被评论人(货主ID)
            jsonObject.put("commentMessage", comment_Message); // 评论消息
            jsonObject.put("commentUserId", LatteApplication.instance.getCurrentUser().getUserId());// 评论人
            jsonObject.put("commentStar", commentStar);  // 评论星级
            // Always sent as the fixed value "1".
            jsonObject.put("isAnonymous", "1"); // 是否匿名
            // The settlement number goes out under the orderNo key.
            jsonObject.put("orderNo", settlementNo); // 结算单编号
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtils.postJson(ModelConstant.GOOD_URL + "/rpc/settlement/vehicleSettlementComment", jsonObject.toString(),
                new MCallBack() {
                    @Override
                    public void onFailure(String msg) {
                        hideLoading();
                        DialogUtils.showToastShort(getApplicationContext(), msg);
                    }

                    @Override
                    public void onSucced(String result) {
                        hideLoading();
                        try {
                            JSONObject object = new JSONObject(result);
                            if (object.getString("status").equals("200")) {
                                DialogUtils.showToastShort(getApplicationContext(), "评论成功");
                                // The screen closes only on status "200"; any other status shows
                                // the server message and keeps the screen open so the user can
                                // submit again.
                                finish();
                            } else {
                                DialogUtils.showToastShort(getApplicationContext(), object.getString("message"));
                            }
                        } catch (Exception e) {
                            DialogUtils.showToastShort(getApplicationContext(), "json解析异常");
                            e.printStackTrace();
                        }
                    }
                });
    }

}
