/*
 * Runs one ETC card session and reacts to its progress. The whereFrom extra decides how the
 * session starts: by button, at once, or with an immediate card write. ETCManager reports progress
 * through etcStatusChanged, and each status code leads to one of four outcomes: refreshing the
 * text, a retry popup, a move to another screen, or a call to the pay server. For whereFrom 4, a
 * status-16 callback leads to a server check, then possibly doReWrite, then rechargeEncryption and
 * WriteCard. The activity shares state through the static ModelConstant fields requestNo, trans_no
 * and cash, and it passes text to the handler through the message field.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.etc.ETCManager;
import com.lorvolia.gtlcp.etc.EtcHandleCallBack;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.customview.ToastUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.Utils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class ETCConnectAndReadCardActivity extends BaseActivity implements EtcHandleCallBack {
    @BindView(R.id.etc_connect_and_read_gifImageView)
    GifImageView gifImageView;
    @BindView(R.id.etc_connect_and_read_Back)
    ImageView backIv;
    @BindView(R.id.etc_connect_and_red_desc_tv)
    TextView descTv;
    @BindView(R.id.etc_connect_and_read_sureBtn)
    Button sureBtn;
    /**
     * Read from the "whereFrom" intent extra and defaults to 0. It selects what happens at startup
     * and after a type 16 callback: 0 returns RESULT_OK, 2 writes the card, 3 reads transaction
     * info, and 4 runs the server write check.
     */
    int whereFrom = 0;
    /**
     * Holds the latest status text from etcStatusChanged. The handler reads this field rather than
     * the Message, so descTv shows whatever text is current when the message is handled.
     */
    String message;
    @Override
    public Object offerLayout() {
        return R.layout.etc_connect_and_read_layout;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        LatteApplication.instance.addActivity(this);
        setImmersionStatusBar();
        // The listener is registered before any start or WriteCard call below, so callbacks
        // triggered by those calls reach this activity.
        ETCManager.getInstance().registerListener(this);
        whereFrom = getIntent().getIntExtra("whereFrom",0);
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled first, so repeated taps cannot launch overlapping start
                // calls.
                sureBtn.setEnabled(false);
                // Here start runs on a new thread. The whereFrom 3/4 branch below calls it
                // directly on the main thread instead.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ETCManager.getInstance().start(whereFrom);
                    }
                }).start();
            }
        });
       // For whereFrom 2 nothing is started; the card is written at once with the transaction
       // number already stored in ModelConstant.trans_no.
       if(whereFrom==2){
           gifImageView.setImageResource(R.mipmap.etc_read_back);
           ETCManager.getInstance().WriteCard(ModelConstant.trans_no);
       }

        // For whereFrom 3 and 4 the session starts immediately, with the button disabled.
        if(whereFrom==4 || whereFrom==3){
            gifImageView.setImageResource(R.mipmap.etc_read_back);
            sureBtn.setEnabled(false);
            ETCManager.getInstance().start(whereFrom);
        }
    }

    /**
     * This handler is created during activity construction, so it is bound to the main thread's
     * Looper, and all descTv updates go through it. What 2 also swaps the image. Any exception
     * while updating views finishes the activity.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                descTv.setText(message);
                if(msg.what== 2){
                    gifImageView.setImageResource(R.mipmap.etc_read_back);
                }
            }catch (Exception e){
                finish();
                e.printStackTrace();
            }
        }
    };

    @Override
    public void destory() {

    }

    @Override
    public void etcStatusChanged(int type,String msg) {
        message = msg;
        Message m = new Message();
        m.what = type;
        m.obj = msg;
        // Only the type travels in the posted message; the text is read from the message field.
        handler.sendEmptyMessage(type);

        // 状态码为 ETCManager 中的常量
        if (type == 7 || type == 8 || type == 9 || type == 11) {
            // These four codes all show a popup whose confirm button restarts the session with the
            // same whereFrom.
            showPop(msg);
        } else if (type == 16) {
            // The whereFrom checks are separate ifs, but whereFrom holds one value, so at most one
            // of them runs.
            if(whereFrom==0){
                setResult(RESULT_OK);
                finish();
            }

            if(whereFrom==2){
                ETCManager.getInstance().WriteCard(ModelConstant.trans_no);
            }
            if(whereFrom==3){
                ETCManager.getInstance().ReadTransInfo();
            }
            if(whereFrom==4){
                // The balance is turned into a string and passed as the first argument;
                // checkETCCardWrite converts it with Utils.getTradeAmountYuan.
                checkETCCardWrite(ETCManager.getInstance().cardinfo.getBalance()+"",ETCManager.getInstance().cardinfo.getCardid() );
            }

        } else if (type == 17) {
            // Type 17 reports status "02" to the server, then opens the success screen with
            // ModelConstant.cash converted to yuan, then closes.
            writeCardConfirm("02",  ModelConstant.trans_no);
            Intent intent = new Intent(this,ETCRechargeSuccessActivity.class);
            intent.putExtra("cash",Utils.getTradeAmountYuan(ModelConstant.cash));
            startActivity(intent);
            finish();

        } else if (type == 18) {
            Intent intent = new Intent(this,ETCYuEActivity.class);
            startActivity(intent);
           finish();
        } else if (type == 10) {
            // Type 10 reports status "03". Only whereFrom 2 offers the recharge record screen; the
            // other whereFrom values get the retry popup.
            writeCardConfirm("03",ModelConstant.trans_no);
         if(whereFrom==2){
             new XPopup.Builder(this).asConfirm("提示", "写卡失败，去充值记录中去处理", "取消", "去处理"
                     , new OnConfirmListener() {
                         @Override
                         public void onConfirm() {
                             startActivity(new Intent(ETCConnectAndReadCardActivity.this,ETCRechargeRecordActivity.class));
                             finish();
                         }
                     },  new OnCancelListener() {
                 @Override
                 public void onCancel() {
                     finish();
                 }
             }, true)
                     .show();
         } else{
             showPop(msg);
         }

        }
    }

    /**
     * The dialog is built on the UI thread. Confirm calls start again on that thread with the
     * current whereFrom, and cancel finishes the activity. The parameter shadows the message
     * field.
     */
    private void showPop(String message){
        ETCConnectAndReadCardActivity.this. runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new XPopup.Builder(ETCConnectAndReadCardActivity.this).asConfirm("提示", message,  new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        ETCManager.getInstance().start(whereFrom);
                    }
                },new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        finish();
                    }
                })
                        .show();
            }
        });
    }

    /**
     * Posts the order id, the card balance in yuan and the card number as a JSON string in the
     * form parameter "paramMap". A resultCode of "0" triggers doReWrite. Any other code ends the
     * screen, setting RESULT_OK only when resultMsg contains "充值成功"; otherwise it shows resultMsg
     * first.
     */
    private void checkETCCardWrite( String tacStr,String cardid){
        JSONObject jo = new JSONObject();
        try {
            jo.put("orderId",ModelConstant.requestNo);
            jo.put("cardBalance",Utils.getTradeAmountYuan(tacStr+""));
            jo.put("eCardNo",cardid);

        }catch (Exception e){
            e.printStackTrace();
        }

        OkHttpUtils.post().url(ModelConstant.PAY_URL+"/restful/pay/checkETCCardWrite.do")
                .addParams("paramMap",jo.toString())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                DialogUtils.showToastShort(getApplicationContext(), "检查ETC充值状态有误，请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                System.out.print("ETC"+response);
                try {
                    JSONObject object = new JSONObject(response);
                    if(object.getString("resultCode").equals("0")){
                        ETCManager.getInstance().doReWrite(new MCallBack() {
                            @Override
                            public void onFailure(String message) {
                                // The toast is posted to the UI thread, but finish is called
                                // directly from the callback.
                                ETCConnectAndReadCardActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        DialogUtils.showToast(getApplicationContext(), "重试失败，" + message);
                                    }
                                });

                                finish();
                            }

                            @Override
                            public void onSucced(String tac) {
                                //如果写卡补偿成功则执行充值确认，
                                rechargeEncryption(tac);
                            }
                        });
                    }else{
                        if(object.getString("resultMsg").contains("充值成功")){
                            setResult(RESULT_OK);
                        }else{
                            DialogUtils.showToast(ETCConnectAndReadCardActivity.this, object.getString("resultMsg"));
                        }
                        finish();

                    }
                }catch (Exception e){
                    DialogUtils.showToast(ETCConnectAndReadCardActivity.this, "服务异常，请稍后再试");
                    finish();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the order id and the tac from doReWrite. On resultCode "0" it stores the returned
     * trans_no and writes the card with it; any other code only shows resultMsg.
     */
    private void rechargeEncryption(String tacStr){
        JSONObject jo = new JSONObject();
        try {
            jo.put("orderId",ModelConstant.requestNo);
            jo.put("tacStr",tacStr);
        }catch (Exception e){
            e.printStackTrace();
        }

        OkHttpUtils.post().url(ModelConstant.PAY_URL+"/restful/pay/rechargeEncryption.do")
                .addParams("paramMap",jo.toString())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                // An empty what-7 message only refreshes descTv with the current text. It does not
                // go through etcStatusChanged, so no retry popup appears.
                handler.sendEmptyMessage(7);
            }

            @Override
            public void onResponse(String response) {
                Log.i("rechargeEncryption",response);
                try {
                    JSONObject object = new JSONObject(response);
                    if(object.getString("resultCode").equals("0")){
                        // The transaction number is stored in the shared static before WriteCard,
                        // so later WriteCard calls in this class reuse it.
                        ModelConstant.trans_no = object.getString("trans_no");
                        //执行写卡
                        ETCManager.getInstance().WriteCard(ModelConstant.trans_no);

                    }else{
                        ToastUtils.showToast(getApplicationContext(), object.getString("resultMsg"),0);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    handler.sendEmptyMessage(7);
                }
            }
        });
    }

    /**
     * Fire-and-forget report of the write outcome for ModelConstant.requestNo. Network errors are
     * only logged, a non-"0" resultCode shows resultMsg, and parse errors are ignored.
     */
    private void writeCardConfirm(String status,String transNo){
        JSONObject jo = new JSONObject();
        try {
            jo.put("orderId",ModelConstant.requestNo);
            jo.put("status",status);
        }catch (Exception e){
            e.printStackTrace();
        }

        OkHttpUtils.post().url(ModelConstant.PAY_URL+"/restful/pay/writeCardConfirm.do")
                .addParams("paramMap",jo.toString())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response) {
                Log.i("rechargeEncryption",response);
                try {
                    JSONObject object = new JSONObject(response);
                    if(!object.getString("resultCode").equals("0")){
                        ToastUtils.showToast(ETCConnectAndReadCardActivity.this, object.getString("resultMsg"),0);
                    }
                }catch (Exception e){
                }
            }
        });

    }
}
