/*
 * Shows the signed-in user's member center: a growth-value bar toward the next level and two task
 * lists, daily and one-time, each with its own adapter. onBindView wires the views and starts
 * getGradeTask and getUserScore. Their callbacks fill the lists and, through setData, the level
 * texts and bar weights. Tapping a task goes through handleAction, which either opens the screen
 * for that task or posts a claim for its score. Signing in, claiming, or any RESULT_OK return ends
 * by calling both fetch methods again, so both panels are rebuilt from the server.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.adapter.MemerCenterTaskAdapter;
import com.lorvolia.gtlcp.bean.TaskModel;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.db.CompleteUserMaterialVo;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.customview.ToastUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import butterknife.BindView;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;
import org.yczbj.ycrefreshviewlib.inter.OnItemChildClickListener;
import org.yczbj.ycrefreshviewlib.item.RecycleViewItemLine;
import org.yczbj.ycrefreshviewlib.view.YCRefreshView;

/**
 * 会员中心
 */
public class MemberCenterActivity extends BaseActivity{

    @BindView(R.id.member_rule_tv)
    TextView ruleTv;
    @BindView(R.id.member_rule_back)
    ImageView backIv;
    @BindView(R.id.member_center_head_iv)
    CircleImageView member_center_head_iv;
    @BindView(R.id.member_center_sign_btn)
    Button member_center_sign_btn;
    /**
     * Shows gradeLevelRemark for the current level; levelTv2 beside it shows the next level, built
     * as LV plus gradeLevel + 1.
     */
    @BindView(R.id.member_center_text1_tv)
    TextView levelTv1;
    @BindView(R.id.member_center_text2_tv)
    TextView levelTv2;
    /**
     * Shows the current growth value. setData gives it the same layout weight as levelLine1, so
     * the number sits over the filled part of the bar.
     */
    @BindView(R.id.member_center_score_textv1)
    TextView levelTextv1;
    @BindView(R.id.member_center_score_textv2)
    TextView levelTextv2;
    /**
     * levelLine1 and levelLine2 are the filled and remaining segments of the progress bar; setData
     * sizes them by weight with zero width.
     */
    @BindView(R.id.member_center_line1)
    TextView levelLine1;
    @BindView(R.id.member_center_line2)
    TextView levelLine2;
    @BindView(R.id.member_center_gradeScore_tv)
    TextView member_center_gradeScore_tv;
    /**
     * score_text1 and score_text2 show the score at the lower and upper bound of the current
     * level, as sent by the server.
     */
    @BindView(R.id.member_center_text3_tv)
    TextView score_text1;
    @BindView(R.id.member_center_text4_tv)
    TextView score_text2;
    @BindView(R.id.member_center_score_tv)
    TextView score_text_remain;
    @BindView(R.id.member_daytask_recyceleview)
    YCRefreshView ycRefreshView;
    @BindView(R.id.member_center_name_tv)
    TextView nameTv;
    /**
     * Two adapters of the same type back separate lists: dayAdapter feeds ycRefreshView and
     * onceAdapter feeds onceTask_member_ycView.
     */
    MemerCenterTaskAdapter onceAdapter;
    MemerCenterTaskAdapter dayAdapter;
    @BindView(R.id.member_onceTask_recyceleview)
    YCRefreshView onceTask_member_ycView;

    /**
     * Hold the same TaskModel objects as dayAdapter and onceAdapter; getGradeTask clears and
     * refills them together with the adapters.
     */
    List<TaskModel> dayTasList = new ArrayList<>();
    List<TaskModel> onceTasList = new ArrayList<>();

    @Override
    public Object offerLayout() {
        return R.layout.member_center_layout;
    }

    @Override
    public void onBindView() {
        // Sets up both lists, loads the avatar and user name, and starts the two requests. The
        // adapters must be created before getGradeTask runs, because its callback clears and fills
        // them.
        hideActionBar();
        LatteApplication.instance.addActivity(this);
        setImmersionStatusBar();
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ruleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MemberCenterActivity.this, MemberRuleActivity.class));
            }
        });
        // Reads the most recently stored local user profile row. The avatar URL is the web image
        // base joined to the icon path, and it is loaded only when both the row and its base URL
        // are present; otherwise the view keeps its layout image.
        CompleteUserMaterialVo userMaterialVo = DataSupport.findLast(CompleteUserMaterialVo.class);
        if (userMaterialVo != null) {
            if (userMaterialVo.getWebImgUrl() != null) {
                ImageLoader.getInstance().displayImage(userMaterialVo.getWebImgUrl() + userMaterialVo.getUserIcons(), member_center_head_iv);
            }
        }
        // INVISIBLE keeps the button's space in the layout. Signing in is reached through the sign
        // task in the list instead.
        member_center_sign_btn.setVisibility(View.INVISIBLE);
        // 纵向列表样式
        LinearLayoutManager layoutManager = new LinearLayoutManager(MemberCenterActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // Each list gets its own LinearLayoutManager, since one layout manager cannot be attached
        // to two RecyclerViews at once.
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(MemberCenterActivity.this);
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        // Both lists get their own divider instance in the register background colour.
        RecycleViewItemLine itemLine = new RecycleViewItemLine(MemberCenterActivity.this, 0, 1, getResources().getColor(R.color.register_background_color));
        RecycleViewItemLine itemLine1 = new RecycleViewItemLine(MemberCenterActivity.this, 0, 1, getResources().getColor(R.color.register_background_color));
        ycRefreshView.addItemDecoration(itemLine);
        onceTask_member_ycView.addItemDecoration(itemLine1);

        ycRefreshView.setLayoutManager(layoutManager);
        onceTask_member_ycView.setLayoutManager(layoutManager1);
        onceAdapter = new MemerCenterTaskAdapter(this);
        dayAdapter = new MemerCenterTaskAdapter(this);

        // Turns off the pull-to-refresh spinner on both views; reloading is done only by explicit
        // calls to the fetch methods.
        ycRefreshView.setRefreshing(false);
        onceTask_member_ycView.setRefreshing(false);
        ycRefreshView.setAdapter(dayAdapter);
        onceTask_member_ycView.setAdapter(onceAdapter);
        // The two requests are started back to back and neither waits for or uses the other's
        // result.
        getGradeTask();
        getUserScore();
        // Expects a current user on the application object; the same user supplies the userId sent
        // by every request in this screen.
        nameTv.setText(LatteApplication.instance.getCurrentUser().getUserName());
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // position indexes the adapter's full data list, which getGradeTask fills in server order,
        // so the tapped row maps to the TaskModel at that index.
        dayAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                TaskModel taskModel = (TaskModel) dayAdapter.getAllData().get(position);
                handleAction(taskModel);
            }
        });
        onceAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                TaskModel taskModel = (TaskModel) onceAdapter.getAllData().get(position);
                handleAction(taskModel);
            }
        });
    }

    private void handleAction(TaskModel taskModel) {
        // Branches on the status strings. A taskStatus of "0" routes by task id to the screen or
        // request that performs the task, and ids matching none of the checks do nothing. Any
        // other taskStatus claims the task's score unless receiveStatus is already "1". Example:
        // id "sign" with taskStatus "0" calls finishUserSignTasK; the same id with taskStatus "1"
        // and receiveStatus "0" calls receiveUserTaskScore("sign").
        if (taskModel.getTaskStatus().equals("0")) {
           // The consume task first asks the server whether recharging is open; getRechargeConfig
           // decides whether any screen opens.
           if (taskModel.getId().equals("consume")) {
               getRechargeConfig();
           }
            if (taskModel.getId().equals("vehicleCerity") || taskModel.getId().equals("oldCarVerify")) {
                startActivity(new Intent(MemberCenterActivity.this, VehicleListActivity.class));
            }
            // The freight and comment tasks both open the transport screen with the extra type set
            // to 3.
            if (taskModel.getId().equals("freight")) {
                Intent mIntent = new Intent(MemberCenterActivity.this, FreightTransportActivity.class);
                mIntent.putExtra("type", 3);
                startActivity(mIntent);
            }
            if (taskModel.getId().equals("comment")) {
                Intent mIntent = new Intent(MemberCenterActivity.this, FreightTransportActivity.class);
                mIntent.putExtra("type", 3);
                startActivity(mIntent);
            }
            if (taskModel.getId().equals("identityCetify")) {
                // Set before opening the profile editor; onActivityResult clears it again when a
                // RESULT_OK result arrives.
                ModelConstant.oldUserAuthenticationFlag = true;
                LatteApplication.instance.goEditUserInfo(MemberCenterActivity.this);
            }
            if (taskModel.getId().equals("sign")) {
                finishUserSignTasK();
            }
        }else {
            // A task whose reward was already received ("1") produces no request when tapped.
            if (!taskModel.getReceiveStatus().equals("1")) {
                receiveUserTaskScore(taskModel.getId());
            }
        }
    }

    /**
     * 获取充值配置信息
     */
    private void getRechargeConfig() {
        // Posts to the recharge config endpoint. On a readable reply it opens the recharge screen
        // when openClose is "0", or otherwise shows the server's rechargeCloseTip as a notice. A
        // network failure and an unparseable reply each end in an alert dialog. The loading
        // indicator is hidden first on every path.
        showLoading("请求中");
        OkHttpUtils.post()
                .url(ModelConstant.USER_URL + "/restful/userApi/getRechargeConfig.do")
                .addParams("paramMap", "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        e.printStackTrace();
                        new AlertDialog.Builder(MemberCenterActivity.this).setTitle("提示")
                                .setMessage("获取充值配置失败，请稍后再试")
                                .setNeutralButton("知道了", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
                    }
                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        Log.e("获取充值配置信息", "response:" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getString throws JSONException if openClose or rechargeCloseTip is
                            // missing, which falls into the catch below and shows the alert
                            // instead of crashing.
                            String openClose = jsonObject.getString("openClose");
                            if (openClose.equals("0")) {
                                startActivity(new Intent(MemberCenterActivity.this, RechargeActivity.class));
                            }else {
                                String rechargeCloseTip = jsonObject.getString("rechargeCloseTip");
                                showTipDialog(rechargeCloseTip, "消息通知");

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            new AlertDialog.Builder(MemberCenterActivity.this).setTitle("提示")
                                    .setMessage("获取充值配置异常，请稍后再试")
                                    .setNeutralButton("知道了", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).create().show();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK result, whatever the request code, clears the identity-task flag and
        // reloads tasks and score. Other result codes leave the screen as it was.
        if (RESULT_OK == resultCode) {
            ModelConstant.oldUserAuthenticationFlag = false;
            getGradeTask();
            getUserScore();
        }
    }

    @Override
    public void destory() {

    }

    /**
     * 完成用户签到任务
     */
    private void finishUserSignTasK() {
        // Sends userId and taskId "sign" as a JSON body. A reply code of "000" counts as success
        // and reloads the task lists and then the score; any other code shows the server's
        // message. A reply that is not JSON or lacks code is only logged, so the user sees nothing
        // beyond the loading indicator closing.
        showLoading("请求中");
        JSONObject requestParams = new JSONObject();
        try {
            requestParams.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            requestParams.put("taskId", "sign");
        } catch (Exception e) {
            // If a put fails, the request is still sent with whatever fields were added before the
            // failure.
            e.printStackTrace();
        }
        HttpUtils.postParams(ModelConstant.USER_URL + "/restful/gradeApi/gradeTask/finishUserSignTasK.do",
                requestParams.toString(), new MCallBack() {
                    @Override
                    public void onFailure(String error) {
                        hideLoading();
                        ToastUtils.showToast(getApplicationContext(), error, 0);
                    }
                    @Override
                    public void onSucced(String responseStr) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(responseStr);
                            String code = jsonObject.getString("code");
                            if (code.equals("000")) {
                                ToastUtils.showToast(getApplicationContext(), "签到成功", 0);
                                getGradeTask();
                                getUserScore();
                            }else {
                                ToastUtils.showToast(getApplicationContext(), jsonObject.getString("message"), 0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 设置成长值与等级进度数据
     * @param jsonObject
     */
    private void setData(JSONObject jsonObject) {
        // The userScore member arrives as a JSON string and is parsed again for each field read.
        // The bar is split with layout weights: filled = gradeScore − minGradeScore and remaining
        // = maxGradeScore − minGradeScore − filled. Example: min 100, max 300 and score 150 give
        // weights 50 and 150, so the filled segment takes a quarter of the row and the remaining
        // segment three quarters.
        try {
            String maxGradeScore = new JSONObject(jsonObject.getString("userScore")).getString("maxGradeScore");
            String minGradeScore = new JSONObject(jsonObject.getString("userScore")).getString("minGradeScore");
            String gradeScore = new JSONObject(jsonObject.getString("userScore")).getString("gradeScore");
            String scoreToNextGrade = new JSONObject(jsonObject.getString("userScore")).getString("scoreToNextGrade");
            member_center_gradeScore_tv.setText("成长值  " + gradeScore);
            levelTv1.setText(new JSONObject(jsonObject.getString("userScore")).getString("gradeLevelRemark"));
            // Shows the next level number, e.g. a gradeLevel of "2" is displayed as LV3. A
            // non-numeric gradeLevel throws here, and the fields below it are not set.
            levelTv2.setText("LV" + (Integer.parseInt(new JSONObject(jsonObject.getString("userScore")).getString("gradeLevel")) + 1));
            levelTextv1.setText("" + gradeScore);
            score_text1.setText(minGradeScore);
            score_text2.setText(maxGradeScore);
            score_text_remain.setText("距离下一等级还差" + scoreToNextGrade + "分");
            // remainScore is the filled part, measured from the bottom of the current level;
            // receiveScore_int is the score still missing up to maxGradeScore.
            int remainScore = Integer.parseInt(gradeScore) - Integer.parseInt(minGradeScore);
            int receiveScore_int = Integer.parseInt(maxGradeScore) - Integer.parseInt(minGradeScore) - remainScore;
            // Zero width plus a weight makes the LinearLayout share the row in proportion to the
            // weights. The same params object goes to the line and its text, so both take the same
            // width.
            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Float.parseFloat(receiveScore_int + ""));
            levelLine2.setLayoutParams(lParams);
            levelTextv2.setLayoutParams(lParams);
            LinearLayout.LayoutParams lParams1 = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Float.parseFloat(remainScore + ""));
            levelLine1.setLayoutParams(lParams1);
            levelTextv1.setLayoutParams(lParams1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 领取积分
     */
    private void receiveUserTaskScore(String typeId) {
        // Claims the reward of the task with the given id for the current user. On code "000" it
        // shows a short toast and reloads score and then tasks, so both panels show the server's
        // state after the claim. Other codes show the server's message, and unparseable replies
        // are only logged.
        showLoading("请求中");
        JSONObject requestParams = new JSONObject();
        try {
            requestParams.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            requestParams.put("taskId", typeId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtils.postParams(ModelConstant.USER_URL + "/restful/gradeApi/gradeTask/receiveUserTaskScore.do",
                requestParams.toString(), new MCallBack() {
                    @Override
                    public void onFailure(String error) {
                        hideLoading();
                        ToastUtils.showToast(getApplicationContext(), error, 0);
                    }
                    @Override
                    public void onSucced(String responseStr) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(responseStr);
                            String code = jsonObject.getString("code");
                            if (code.equals("000")) {
                                DialogUtils.showToastShort(getApplicationContext(), "领取成功");
                                getUserScore();
                                getGradeTask();

                            }else {
                                ToastUtils.showToast(getApplicationContext(), jsonObject.getString("message"), 0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void getUserScore() {
        // Fetches the user's growth value and level bounds. On code "000" it hands the whole reply
        // to setData, which reads only its userScore member; on other codes it shows the server's
        // message.
        showLoading("请求中");
        JSONObject requestParams = new JSONObject();
        try {
            requestParams.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtils.postParams(ModelConstant.USER_URL + "/restful/gradeApi/gradeTask/getUserScore.do",
                requestParams.toString(), new MCallBack() {
                    @Override
                    public void onFailure(String error) {
                        hideLoading();
                        ToastUtils.showToast(getApplicationContext(), error, 0);
                    }
                    @Override
                    public void onSucced(String responseStr) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(responseStr);
                            String code = jsonObject.getString("code");
                            if (code.equals("000")) {
                                setData(jsonObject);
                            }else {
                                ToastUtils.showToast(getApplicationContext(), jsonObject.getString("message"), 0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void getGradeTask() {
        // Fetches both task lists in one reply, whose dayTask and onceTask members are JSON array
        // strings. The adapters and mirror lists are cleared only after both arrays parse, so a
        // reply with a malformed array leaves the old rows on screen.
        showLoading("请求中");
        JSONObject requestParams = new JSONObject();
        try {
            requestParams.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtils.postParams(ModelConstant.USER_URL + "/restful/gradeApi/gradeTask/getUserGradeTask.do",
                requestParams.toString(), new MCallBack() {
                    @Override
                    public void onFailure(String error) {
                        hideLoading();
                        ToastUtils.showToast(getApplicationContext(), error, 0);
                    }
                    @Override
                    public void onSucced(String responseStr) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(responseStr);
                            String code = jsonObject.getString("code");
                            if (code.equals("000")) {
                                String dayTask = jsonObject.getString("dayTask");
                                String onceTask = jsonObject.getString("onceTask");
                                JSONArray dayJsonArray = new JSONArray(dayTask);
                                JSONArray onceJsonArray = new JSONArray(onceTask);
                                // From here on, an exception partway through leaves each list
                                // holding only the tasks parsed before it.
                                dayAdapter.clear();
                                onceAdapter.clear();
                                dayTasList.clear();
                                onceTasList.clear();
                                // The length check only skips the loop. An empty array still
                                // leaves its list cleared and shown empty.
                                if (dayJsonArray.length() != 0) {
                                    for (int i = 0; i < dayJsonArray.length(); i ++) {
                                        TaskModel taskModel = new TaskModel();
                                        // Each field re-parses the element's string form into a
                                        // new JSONObject. Every listed key must be present, or
                                        // getString throws and the rest of the fill is abandoned.
                                        taskModel.setBeReward(new JSONObject(dayJsonArray.get(i).toString()).getString("beReward"));
                                        taskModel.setGrowthValue(new JSONObject(dayJsonArray.get(i).toString()).getString("growthValue"));
                                        taskModel.setId(new JSONObject(dayJsonArray.get(i).toString()).getString("id"));
                                        taskModel.setReceiveStatus(new JSONObject(dayJsonArray.get(i).toString()).getString("receiveStatus"));
                                        taskModel.setRewaerType(new JSONObject(dayJsonArray.get(i).toString()).getString("rewaerType"));
                                        taskModel.setRewardTemplateID(new JSONObject(dayJsonArray.get(i).toString()).getString("rewardTemplateID"));
                                        taskModel.setTaskCategory(new JSONObject(dayJsonArray.get(i).toString()).getString("taskCategory"));
                                        taskModel.setTaskIcon(new JSONObject(dayJsonArray.get(i).toString()).getString("taskIcon"));
                                        taskModel.setTaskName(new JSONObject(dayJsonArray.get(i).toString()).getString("taskName"));
                                        taskModel.setTaskRemark(new JSONObject(dayJsonArray.get(i).toString()).getString("taskRemark"));
                                        taskModel.setTaskStatus(new JSONObject(dayJsonArray.get(i).toString()).getString("taskStatus"));
                                        // Daily counts are read with getInt and then stored as
                                        // text, so they must be numbers or numeric strings. The
                                        // one-time counts below are read with getString and stored
                                        // as received.
                                        taskModel.setCompleteNum(String.valueOf(new JSONObject(dayJsonArray.get(i).toString()).getInt("completeNum")));
                                        taskModel.setUnCompleteNum(String.valueOf(new JSONObject(dayJsonArray.get(i).toString()).getInt("unCompleteNum")));
                                        taskModel.setTaskCondition(new JSONObject(dayJsonArray.get(i).toString()).getString("taskCondition"));
                                        dayAdapter.add(taskModel);
                                        dayTasList.add(taskModel);
                                    }
                                }
                                if (onceJsonArray.length() != 0) {
                                    for (int i = 0; i < onceJsonArray.length(); i ++) {
                                        TaskModel taskModel = new TaskModel();
                                        taskModel.setBeReward(new JSONObject(onceJsonArray.get(i).toString()).getString("beReward"));
                                        taskModel.setGrowthValue(new JSONObject(onceJsonArray.get(i).toString()).getString("growthValue"));
                                        taskModel.setId(new JSONObject(onceJsonArray.get(i).toString()).getString("id"));
                                        taskModel.setReceiveStatus(new JSONObject(onceJsonArray.get(i).toString()).getString("receiveStatus"));
                                        taskModel.setRewaerType(new JSONObject(onceJsonArray.get(i).toString()).getString("rewaerType"));
                                        taskModel.setRewardTemplateID(new JSONObject(onceJsonArray.get(i).toString()).getString("rewardTemplateID"));
                                        taskModel.setTaskCategory(new JSONObject(onceJsonArray.get(i).toString()).getString("taskCategory"));
                                        taskModel.setTaskIcon(new JSONObject(onceJsonArray.get(i).toString()).getString("taskIcon"));
                                        taskModel.setTaskName(new JSONObject(onceJsonArray.get(i).toString()).getString("taskName"));
                                        taskModel.setTaskRemark(new JSONObject(onceJsonArray.get(i).toString()).getString("taskRemark"));
                                        taskModel.setTaskStatus(new JSONObject(onceJsonArray.get(i).toString()).getString("taskStatus"));
                                        // Unlike the daily loop, these counts are not converted to
                                        // int, so a non-numeric value is kept rather than ending
                                        // the fill.
                                        String completeNum = new JSONObject(onceJsonArray.get(i).toString()).getString("completeNum");
                                        String unCompleteNum = new JSONObject(onceJsonArray.get(i).toString()).getString("unCompleteNum");
                                        taskModel.setCompleteNum(completeNum);
                                        taskModel.setUnCompleteNum(unCompleteNum);
                                        taskModel.setTaskCondition(new JSONObject(onceJsonArray.get(i).toString()).getString("taskCondition"));
                                        onceAdapter.add(taskModel);
                                        onceTasList.add(taskModel);
                                    }
                                }
                                // Redraws both lists once every row from the reply has been added.
                                onceAdapter.notifyDataSetChanged();
                                dayAdapter.notifyDataSetChanged();
                            }else {
                                // Codes other than "000" show the server's message and keep the
                                // rows from the previous successful load.
                                ToastUtils.showToast(getApplicationContext(), jsonObject.getString("message"), 0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
