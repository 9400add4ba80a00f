/*
 * Drives the user's personal account page: it looks up the page's widgets, sends the taps it
 * listens for to one click handler, and fills the header, balances, rating and task line. init()
 * binds views and listeners, then requests score and task data, and also account info when a local
 * User and a UserRegisterBean row both exist; refreshData() repeats all three requests. The
 * account-info response feeds setUserInfo() and saves a CompleteUserMaterialVo row that
 * setUserInfo() reads to load the avatar. Balances arrive separately through setAccountInfo().
 * Most taps must first pass checkUserAduitStatus(), which checks role codes, audit status and the
 * recharge flag before another activity is opened.
 */
package com.lorvolia.gtlcp.base.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.base.BasePage;
import com.lorvolia.gtlcp.bean.CashAndCosumerInfo;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.db.CompleteUserMaterialVo;
import com.lorvolia.gtlcp.db.User;
import com.lorvolia.gtlcp.db.UserRegisterBean;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.activity.AboutActivity;
import com.lorvolia.gtlcp.ui.activity.CoalOrderListActivity;
import com.lorvolia.gtlcp.ui.activity.CommWebViewActivity;
import com.lorvolia.gtlcp.ui.activity.CosumerRecordActivity;
import com.lorvolia.gtlcp.ui.activity.CreditActivity;
import com.lorvolia.gtlcp.ui.activity.FundCollectionActivity;
import com.lorvolia.gtlcp.ui.activity.FundsTransfeFirstrActivity;
import com.lorvolia.gtlcp.ui.activity.IntegralShopActivity;
import com.lorvolia.gtlcp.ui.activity.MemberCenterActivity;
import com.lorvolia.gtlcp.ui.activity.MessageActivity;
import com.lorvolia.gtlcp.ui.activity.MineEvaluateActivity;
import com.lorvolia.gtlcp.ui.activity.MineYouhuiQuanActivity;
import com.lorvolia.gtlcp.ui.activity.NonHangActivity;
import com.lorvolia.gtlcp.ui.activity.OilWeiBaoPayOrderActivity;
import com.lorvolia.gtlcp.ui.activity.PaymentVoucherRecordActivity;
import com.lorvolia.gtlcp.ui.activity.ProductOrderListActivity;
import com.lorvolia.gtlcp.ui.activity.SettingActivity;
import com.lorvolia.gtlcp.ui.activity.TradeActivity;
import com.lorvolia.gtlcp.ui.activity.WithdrawalsFirstActivity;
import com.lorvolia.gtlcp.ui.customview.ToastUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONObject;
import org.litepal.LitePal;
import org.litepal.crud.DataSupport;

/**
 * Page built on BasePage that is also its own click listener, so every view registered in init()
 * reports to onClick() and is told apart there by view id.
 */
public class MinePageImpl extends BasePage implements View.OnClickListener{

    /**
     * Holds the most recently constructed page; each construction overwrites it, so only the
     * latest instance can be reached through this field.
     */
    public static MinePageImpl instance;
    TextView xiaofei_tv,cash_tv,mingxi_tv,mine_zhengxin_tv,mine_youhuiquan_tv,mine_jifen_tv,mine_page_name_tv,
    mine_page_mobile_tv,mine_page_lv_tv,mine_task_tv;
    Button tixian_btn,xiaofei_btn;
    /**
     * Last bean passed to setAccountInfo(); it stays null until then, which the xiaofei button
     * checks before it reads the consumer account.
     */
    CashAndCosumerInfo mCashAndCosumerInfo;
    RatingBar ratingbar_mine;

    RelativeLayout setting_layout,jianyi_layout,about_layout,shangcheng_order_layout,meitan_order_layout,huiyuan_quanyi_layout,mine_nonhang_layout,
    mine_zhifupingzheng_layout,mine_scan_pay_order_layout,mine_zijinguiji_layout,mine_task_layout,etc_bill_layout;
    LinearLayout mine_cash_layout,mine_cosumer_layout,mine_page_message_layout,mine_pingjia_layout;
    CircleImageView mine_page_headIv;
    User user;
    UserRegisterBean userRegisterBean;
    /**
     * Raw JSON strings kept from the last successful account-info response; userScore and
     * userMarket are parsed again as JSON before their values are used.
     */
    String userScore,userMarket,webImageUrl,completeUserMaterialVo,userStr;

    /**
     * Stores the activity and publishes this page as instance, then calls init(), which reads
     * widgets from the inherited view and starts the network requests.
     */
    public MinePageImpl(Activity context) {
        super(context);
        this.context=context;
        instance=this;
        init();
    }

    @Override
    public Object setContentView() {
        return R.layout.mine_page_layout;
    }

    @Override
    public void init() {
        // Every widget is looked up before any listener is set, because the listener calls below
        // need each field filled; an id missing from the layout leaves its field null.
        ratingbar_mine=view.findViewById(R.id.ratingbar_mine);
        xiaofei_tv=view.findViewById(R.id.xiaofei_tv);
        cash_tv=view.findViewById(R.id.cash_tv);
        mingxi_tv=view.findViewById(R.id.mingxi_tv);
        mine_zhengxin_tv=view.findViewById(R.id.mine_zhengxin_tv);
        mine_youhuiquan_tv=view.findViewById(R.id.mine_youhuiquan_tv);
        mine_jifen_tv=view.findViewById(R.id.mine_jifen_tv);
        mine_page_name_tv=view.findViewById(R.id.mine_page_name_tv);
        mine_page_mobile_tv=view.findViewById(R.id.mine_page_mobile_tv);
        mine_page_lv_tv=view.findViewById(R.id.mine_page_lv_tv);
        tixian_btn=view.findViewById(R.id.tixian_btn);
        xiaofei_btn=view.findViewById(R.id.xiaofei_btn);
        setting_layout=view.findViewById(R.id.setting_layout);
        jianyi_layout=view.findViewById(R.id.jianyi_layout);
        about_layout=view.findViewById(R.id.about_layout);
        shangcheng_order_layout=view.findViewById(R.id.shangcheng_order_layout);
        meitan_order_layout=view.findViewById(R.id.meitan_order_layout);
        huiyuan_quanyi_layout=view.findViewById(R.id.huiyuan_quanyi_layout);
        mine_page_message_layout=view.findViewById(R.id.mine_page_message_layout);
        mine_pingjia_layout=view.findViewById(R.id.mine_pingjia_layout);
        mine_nonhang_layout=view.findViewById(R.id.mine_nonhang_layout);

        mine_zhifupingzheng_layout=view.findViewById(R.id.mine_zhifupingzheng_layout);
        mine_scan_pay_order_layout=view.findViewById(R.id.mine_scan_pay_order_layout);

        mine_cosumer_layout=view.findViewById(R.id.mine_cosumer_layout);
        mine_cash_layout=view.findViewById(R.id.mine_cash_layout);

        mine_zijinguiji_layout=view.findViewById(R.id.mine_zijinguiji_layout);

        mine_task_layout=view.findViewById(R.id.mine_task_layout);
        mine_task_tv=view.findViewById(R.id.mine_task_tv);

        mine_page_headIv=view.findViewById(R.id.mine_page_headIv);
        etc_bill_layout=view.findViewById(R.id.etc_bill_layout);

        mine_cash_layout.setOnClickListener(this);
        mine_cosumer_layout.setOnClickListener(this);
        mine_page_headIv.setOnClickListener(this);

        mingxi_tv.setOnClickListener(this);
        mine_zhengxin_tv.setOnClickListener(this);
        mine_youhuiquan_tv.setOnClickListener(this);
        mine_jifen_tv.setOnClickListener(this);

        mine_nonhang_layout.setOnClickListener(this);
        mine_zhifupingzheng_layout.setOnClickListener(this);
        mine_scan_pay_order_layout.setOnClickListener(this);

        mine_zijinguiji_layout.setOnClickListener(this);
        mine_task_layout.setOnClickListener(this);
        etc_bill_layout.setOnClickListener(this);

        tixian_btn.setOnClickListener(this);
        xiaofei_btn.setOnClickListener(this);
        setting_layout.setOnClickListener(this);
        jianyi_layout.setOnClickListener(this);
        about_layout.setOnClickListener(this);
        shangcheng_order_layout.setOnClickListener(this);
        meitan_order_layout.setOnClickListener(this);
        huiyuan_quanyi_layout.setOnClickListener(this);
        mine_page_message_layout.setOnClickListener(this);
        mine_pingjia_layout.setOnClickListener(this);
        // findLast returns the newest stored row of each type, or null when that table is empty.
        user = DataSupport.findLast(User.class);
        userRegisterBean = DataSupport.findLast(UserRegisterBean.class);
        // Account info is fetched only when both local rows exist. Score and task below are
        // requested regardless, keyed by getCurrentUser().
        if (user!=null&&userRegisterBean!=null){getUserAccountInfo();}
        // The yearly bill entry is shown only while the global flag is set; refreshUi() repeats
        // this same check when the flag may have changed.
        if (ModelConstant.show_year_account){
            etc_bill_layout.setVisibility(View.VISIBLE);
        }else {
            etc_bill_layout.setVisibility(View.GONE);
        }
        getUserScore();
        getMineTask();
    }

    /**
     * Fills the header from values that getUserAccountInfo() parses out of its response; the
     * coupon count gets a unit character appended, so "3" is shown as "3张".
     */
    public void setUserInfo(String creditScore,String jifen,String youhuiquan){
        mine_zhengxin_tv.setText(creditScore);
        mine_jifen_tv.setText(jifen);
        mine_youhuiquan_tv.setText(youhuiquan+"张");
        //加载用户头像
        CompleteUserMaterialVo  completeUserMaterialVo=DataSupport.findLast(CompleteUserMaterialVo.class);
        // The default icon is set first, so that when no image URL has been saved the view shows
        // the default rather than an earlier picture; ImageLoader replaces it once its download
        // succeeds.
        mine_page_headIv.setImageResource(R.mipmap.head_icon);
        if (completeUserMaterialVo != null&&completeUserMaterialVo.getWebImgUrl()!=null) {
            // The full image address is the saved base URL followed by the icon path, both taken
            // from the CompleteUserMaterialVo row that getUserAccountInfo() saves.
            ImageLoader.getInstance().displayImage(completeUserMaterialVo.getWebImgUrl() + completeUserMaterialVo.getUserIcons(),mine_page_headIv);
        }
        try {
            // Role ids containing "R03" show the account name and an empty mobile line; all other
            // roles show "ID:" plus the mobile number and the user name. Any exception thrown here
            // is printed, and the texts keep their previous values.
            if (LatteApplication.instance.getCurrentUser().getRoleId().contains("R03")) {
                mine_page_mobile_tv.setText("");
                mine_page_name_tv.setText(LatteApplication.instance.getCurrentUser().getUserAccount());
            } else {
                mine_page_mobile_tv.setText("ID:" + LatteApplication.instance.getCurrentUser().getUserMobile());
                mine_page_name_tv.setText(LatteApplication.instance.getCurrentUser().getUserName());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Public entry point for balance data; nothing in this class requests balances, so both fields
     * keep their layout text until a caller supplies a bean.
     */
    public void setAccountInfo(CashAndCosumerInfo bean){
        try {
            // The bean is stored before the balances are read. A bean whose accounts fail to read
            // is still kept, and the xiaofei button checks its consumer account before use.
            mCashAndCosumerInfo = bean;
            // getBalanceYuan() values are shown exactly as returned; if either account getter
            // yields null, the call throws and both fields show "--".
            cash_tv.setText(bean.getCashAccount().getBalanceYuan());
            xiaofei_tv.setText(bean.getConsumerAccount().getBalanceYuan());
        }catch (Exception e){
            cash_tv.setText("--");
            xiaofei_tv.setText("--");
        }
    }

    /**
     * Gate in front of most taps. It returns true only when no check below stops the action, and
     * each stop shows its own toast or popup, so callers simply skip their action. The order
     * matters: role checks come first, then audit status, then the recharge flag, so a user who
     * fails several checks sees only the first message.
     */
    private Boolean checkUserAduitStatus(){
        if (LatteApplication.instance.getCurrentUser().getRoleId().contains("R03")){
            DialogUtils.showToastShort(context,"很抱歉，您暂无此权限");
            return false;
        }
        // Role ids containing "R13" are refused unless they also contain "R02"; for example
        // "R13,R02" passes this check, while "R13" alone is refused.
        if (LatteApplication.instance.getCurrentUser().getRoleId().contains("R13")&&
                !LatteApplication.instance.getCurrentUser().getRoleId().contains("R02")){
            DialogUtils.showToastShort(context,"很抱歉，您暂无此权限");
            return false;
        }

        // Audit codes "01" and "04" show a confirm popup that opens the profile editor, and "04"
        // also shows the server's audit remark. Code "02" only shows a toast. Any other code falls
        // through to the recharge check.
        String audit=LatteApplication.instance.getCurrentUser().getAuditStatus();
        if (audit.equals("01")){
            new XPopup.Builder(context)
                    .asConfirm("提示", "您还未进行实名认证，是否现在前往？",
                            new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    LatteApplication.instance.goEditUserInfo(context);
                                }
                            })
                    .show();
            return false;
        }else if(audit.equals("02")){
            DialogUtils.showToastShort(context,"您的资料正在审核中，请等待10分钟左右");
            return false;
        }else if (audit.equals("04")){
            new XPopup.Builder(context)
                    .asConfirm("提示", "您的资料审核未通过，原因："+
                            LatteApplication.instance.getCurrentUser().getAuditRemark()+"，是否现在前往编辑？",
                            new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    LatteApplication.instance.goEditUserInfo(context);
                                }
                            })
                    .show();
            return false;
        }
        // When allowRecharge is "0", every action that calls this check is refused with the
        // configured remark, not only recharging; the popup's confirm handler is empty.
        if (ModelConstant.allowRecharge.equals("0")){
            //不可充值
            new XPopup.Builder(context)
                    .asConfirm("提示", ModelConstant.rechargeRemark,
                            new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                }
                            })
                    .show();
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id. Entries that open account features call checkUserAduitStatus()
        // first. About, settings, messages and the two web-page entries skip that check, while the
        // avatar and evaluation entries refuse only roles containing "R03".
        switch (view.getId()){
            case R.id.mine_cash_layout:
                if (checkUserAduitStatus()){
                    Intent intent=new Intent();
                    // TradeActivity gets flag "1" here and flag "2" from the consumer layout, so
                    // that one activity learns which of the two entries was tapped.
                    intent.putExtra("flag","1");
                    intent.setClass(context,TradeActivity.class);
                    context.startActivity(intent);
                }
                break;
            case R.id.mine_cosumer_layout:
                if (checkUserAduitStatus()){
                    Intent intent=new Intent();
                    intent.putExtra("flag","2");
                    intent.setClass(context,TradeActivity.class);
                    context.startActivity(intent);
                }
                break;
            case R.id.about_layout:
                context.startActivity(new Intent(context,AboutActivity.class));
                break;
            case R.id.setting_layout:
                context.startActivity(new Intent(context,SettingActivity.class));
                break;
            // Registered as a listener in init(), but a tap here does nothing.
            case R.id.jianyi_layout:
                break;
            case R.id.mine_page_message_layout:
                context.startActivity(new Intent(context,MessageActivity.class));
                break;
            case R.id.mingxi_tv:
                if (checkUserAduitStatus()){
                    context.startActivity(new Intent(context,CosumerRecordActivity.class));
                }
                break;
            case R.id.mine_zhengxin_tv:
                if (checkUserAduitStatus()){
                    context.startActivity(new Intent(context,CreditActivity.class));
                }
                break;
            case R.id.mine_youhuiquan_tv:
                if (checkUserAduitStatus()){
                    context.startActivity(new Intent(context,MineYouhuiQuanActivity.class));
                }
                break;
            case R.id.mine_jifen_tv:
                if (checkUserAduitStatus()){
                    context.startActivity(new Intent(context,IntegralShopActivity.class));
                }
                break;
            case R.id.huiyuan_quanyi_layout:
                if (checkUserAduitStatus()){
                    context.startActivity(new Intent(context,MemberCenterActivity.class));
                }
                break;
            case R.id.shangcheng_order_layout:
                if (checkUserAduitStatus()){
                    Intent intent=new Intent();
                    intent.setClass(context, ProductOrderListActivity.class);
                    context.startActivity(intent);
                }
                break;
            case R.id.mine_nonhang_layout:
                if (checkUserAduitStatus()){
                    Intent intent=new Intent(context, NonHangActivity.class);
                    intent.putExtra("flag","1");
                    context.startActivity(intent);
                }
                break;
            case R.id.mine_zhifupingzheng_layout:
                if (checkUserAduitStatus()){
                    context.startActivity(new Intent(context,PaymentVoucherRecordActivity.class));
                }
                break;
            case R.id.mine_scan_pay_order_layout:
                if (checkUserAduitStatus()){
                    context.startActivity(new Intent(context,OilWeiBaoPayOrderActivity.class));
                }
                break;
            case R.id.meitan_order_layout:
                if (checkUserAduitStatus()){
                    context.startActivity(new Intent(context,CoalOrderListActivity.class));
                }
                break;
            case R.id.mine_page_headIv:
                if (LatteApplication.instance.getCurrentUser().getRoleId().contains("R03")){
                    // This returns rather than breaks, so for roles containing "R03" a tap on the
                    // avatar does nothing at all.
                    return;
                }
                LatteApplication.instance.goEditUserInfo(context);
                break;
            case R.id.mine_zijinguiji_layout:
                if (checkUserAduitStatus()){
                    context.startActivity(new Intent(context,FundCollectionActivity.class));
                }
                break;
            case R.id.mine_task_layout:
                Intent intent4=new Intent(context,CommWebViewActivity.class);
                // The URL is the configured base with "userId=" appended directly to it, so the
                // constant must already end where a query parameter can begin; the same holds for
                // the yearly bill URL below.
                intent4.putExtra("url",ModelConstant.TASK_URL+"userId="+LatteApplication.instance.getCurrentUser().getUserId());
                context.startActivity(intent4);
                break;
            case R.id.etc_bill_layout:
                Intent intent3=new Intent(context,CommWebViewActivity.class);
                intent3.putExtra("url",ModelConstant.YEAR_ACCOUNT_URL+"userId="+LatteApplication.instance.getCurrentUser().getUserId());
                context.startActivity(intent3);

                break;
            case R.id.tixian_btn:
                //提现
                if (checkUserAduitStatus()){
                    context.startActivity(new Intent(context, WithdrawalsFirstActivity.class));
                }
                break;
            case R.id.xiaofei_btn:
                //消费
                if (checkUserAduitStatus()){
                    // Both guards show the same toast: the first when the consumer account id in
                    // ModelConstant is blank, the second when setAccountInfo() has not delivered a
                    // bean that Utils.isBlank accepts, or that bean lacks a consumer account.
                    if (Utils.isBlank(ModelConstant.sumeAccountId)){
                        Toast.makeText(context,"数据异常",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (Utils.isBlank(mCashAndCosumerInfo)||mCashAndCosumerInfo.getConsumerAccount()==null){
                        Toast.makeText(context,"数据异常",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent intent=new Intent();
                    intent.setClass(context,FundsTransfeFirstrActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("sumeAccountId",ModelConstant.sumeAccountId);
                    // The balance is handed over as a string: the +"" turns whatever
                    // getBalanceYuan() returns into text for the next activity.
                    bundle.putString("balance",mCashAndCosumerInfo.getConsumerAccount().getBalanceYuan()+"");
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
                break;
            case R.id.mine_pingjia_layout:
                if (LatteApplication.instance.getCurrentUser().getRoleId().contains("R03")){
                    return;
                }
                context.startActivity(new Intent(context,MineEvaluateActivity.class));
                break;
        }
    }


    /**
     * Reruns all three requests. Unlike init(), it fetches account info without first checking
     * that local User and UserRegisterBean rows exist.
     */
    public void refreshData(){
        getMineTask();
        getUserScore();
        getUserAccountInfo();
    }

    /**
     * Only re-applies the visibility of the yearly bill entry; it sends no requests and touches no
     * other view.
     */
    public void refreshUi(){
        if (ModelConstant.show_year_account){
            etc_bill_layout.setVisibility(View.VISIBLE);
        }else {
            etc_bill_layout.setVisibility(View.GONE);
        }
    }

    /**
     * 获取用户评分
     */
    private void getUserScore(){
        // If building the body fails, the error is printed and the request is still sent with an
        // empty JSON object.
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
        }catch (Exception e){
            e.printStackTrace();
        }
        HttpUtils.postParams(ModelConstant.USER_URL + "/restful/gradeApi/gradeTask/getUserScore.do",
                jsonObject.toString(), new MCallBack() {
                    @Override
                    public void onFailure(String msg) {
                        // A failure only shows the message in a toast; the rating bar and level
                        // text keep their current values.
                        ToastUtils.showToast(context,msg,Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onSucced(String s) {

                        try{
                        JSONObject jsonObject = new JSONObject(s);
                        if (jsonObject.getString("code").equals("000")) {
                            //成功
                            ratingbar_mine.setRating(Float.parseFloat(new JSONObject(jsonObject.getString("userScore")).getString("commentScore")));
                            mine_page_lv_tv.setText(new JSONObject(jsonObject.getString("userScore")).getString("gradeLevelRemark"));
                        } else {
                            ToastUtils.showToast(context, jsonObject.getString("message"), Toast.LENGTH_SHORT);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    }
                });
    }
    /**
     * 获取用户任务
     */
    private void getMineTask(){
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
        }catch (Exception e){
            e.printStackTrace();
        }
        // Every outcome ends in setTaskInfo(). Code "000" passes the parsed unCompleteCount, while
        // a failure, any other code or a parse error passes "0". Each response or failure
        // therefore fills the task line.
        HttpUtils.postParams(ModelConstant.PAY_URL + "/consumingTask/userInfo//getCashConsumerAccountInfo.do?",
                jsonObject.toString(), new MCallBack() {
                    @Override
                    public void onFailure(String msg) {
                        setTaskInfo("0");
                        ToastUtils.showToast(context,msg,Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onSucced(String s) {
                        try{
                        JSONObject jsonObject = new JSONObject(s);
                        if (jsonObject.getString("code").equals("000")) {
                            //成功
                            setTaskInfo(new JSONObject(jsonObject.getString("consumingTaskUser")).getString("unCompleteCount"));
                        } else {
                            setTaskInfo("0");
                            ToastUtils.showToast(context, jsonObject.getString("message"), Toast.LENGTH_SHORT);
                        }
                    }catch (Exception e){
                        setTaskInfo("0");
                            e.printStackTrace();
                    }
                    }
                });
    }

    /**
     * Colors the count red. The span starts after the two leading characters and ends five
     * characters before the end of the text. For num "3" the text has 9 characters, so the span
     * covers indices 2 to 4: the count and the character after it. For "12" it covers indices 2 to
     * 5.
     */
    private void setTaskInfo(String num){
        String test="您有"+num+"条任务未完成";
        SpannableString sp = new SpannableString(test);
        sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red)), 2, sp.length() - 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mine_task_tv.setText(sp);
    }
    /**
     * Unlike the other two requests, a failure to build the body hides the loading indicator and
     * returns without sending anything.
     */
    private void getUserAccountInfo(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
        } catch (Exception e) {
            e.printStackTrace();
            hideLoading();
            return;
        }
        HttpUtils.postParams(ModelConstant.USER_URL + "/restful/userApi/getUserInfo.do",
                jsonObject.toString(), new MCallBack() {
                    @Override
                    public void onFailure(String msg) {
                        ToastUtils.showToast(context, msg, Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onSucced(String s) {
                        Log.d("getUserAccountInfo---", s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getString("code").equals("000")) {
                                //成功
                                userScore = jsonObject.getString("userScore");
                                userMarket = jsonObject.getString("userMarket");
                                // creditScore comes from the userScore string, and the bonus and
                                // coupon counts come from the userMarket string, each parsed as
                                // nested JSON. setUserInfo() runs before the new
                                // CompleteUserMaterialVo is saved, so the avatar it loads comes
                                // from a row saved by an earlier response; the new row is used the
                                // next time setUserInfo() runs.
                                setUserInfo(new JSONObject(userScore).getString("creditScore"),new JSONObject(userMarket).getString("userBonusCount"),new JSONObject(userMarket).getString("userCouponsCount"));

                                webImageUrl = jsonObject.getString("webImageUrl");
                                completeUserMaterialVo = jsonObject.getString("completeUserMaterialVo");
                                // Gson maps the nested material object, and the separate
                                // webImageUrl is copied into it, so the saved row holds both parts
                                // of the avatar address.
                                CompleteUserMaterialVo completeVo = new Gson().fromJson(completeUserMaterialVo, CompleteUserMaterialVo.class);
                                completeVo.setWebImgUrl(webImageUrl);
                                // Opens LitePal's database before save() adds the new row, which
                                // the next findLast() call then returns as the newest.
                                LitePal.getDatabase();
                                completeVo.save();
                                userStr = jsonObject.getString("user");
                            } else {
                                ToastUtils.showToast(context, jsonObject.getString("message"), Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            // Any parse or save error is only printed; views and fields updated
                            // before the error keep their new values, for example a header already
                            // filled by setUserInfo().
                            e.printStackTrace();
                        }
                    }
                });
    }
}
