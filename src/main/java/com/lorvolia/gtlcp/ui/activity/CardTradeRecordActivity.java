/*
 * Collects a date range and a payment password for one card, then opens
 * CommunicationCardTradeRecordActivity with them to show its transactions. The card number arrives
 * in the intent extra "cardNo" and is displayed masked. Both date fields share a single DateDialog
 * flow: tapping a field sets timeType, and the confirm callback reads timeType to decide which
 * TextView receives the chosen date. The search button passes the fields on only after checkInfo
 * accepts them.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.ui.customview.DateDialog;
import com.lorvolia.gtlcp.ui.customview.PayPwdEditText;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.Utils;

import java.sql.Date;
import java.text.Format;
import java.text.SimpleDateFormat;

public class CardTradeRecordActivity extends BaseActivity implements View.OnClickListener {


    private static final int SHOW_DATAPICK = 0;
    private static final int DATE_DIALOG_ID = 1;

    TextView beginTimeTv;
    TextView endTimeTv;
    TextView cardNoTV;
    Button searchBtn;
    EditText passworEt;
    private PayPwdEditText ppe_pwd;
    ImageView backIv;
    /**
     * Selects the field that the date dialog fills: 1 for begin, 2 for end. It is set just before
     * the dialog opens and read in its confirm callback.
     */
    int timeType;
    String cardNo;
    /**
     * Empty until the password field reports completion; it is passed unchanged to the next
     * screen.
     */
    private String password="";


    @Override
    public Object offerLayout() {
        return R.layout.card_trade_record;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        LatteApplication.instance.addActivity(this);
        // initView uses cardNo immediately, so the extra must be present.
        cardNo = getIntent().getStringExtra("cardNo");
        initView();
    }

    private void initView() {
        beginTimeTv=(TextView)findViewById(R.id.begin_time_tv);
        endTimeTv=(TextView)findViewById(R.id.end_time_tv);
        cardNoTV=(TextView)findViewById(R.id.card_no_tv);
        // Masks all but the first and last four characters. For example, "6222020200112233" is
        // shown as "6222****2233". The number must have at least four characters.
        cardNoTV.setText(String.valueOf(cardNo.subSequence(0,4))+"****"+cardNo.substring(cardNo.length()-4,cardNo.length()));
        searchBtn=(Button)findViewById(R.id.sure_btn);
        backIv=(ImageView)findViewById(R.id.card_trade_record_back);
        backIv.setOnClickListener(this);
        searchBtn.setOnClickListener(this);
        //注册开始时间点击事件
        beginTimeTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                timeType=1;
                showDateDialog();
            }
        });
        //注册结束时间点击事件
        endTimeTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                timeType=2;
                showDateDialog();
            }
        });


        ppe_pwd = (PayPwdEditText) findViewById(R.id.ppe_pwd);
        ppe_pwd.initStyle(R.drawable.edit_num_bg, 6,0.33f, R.color.color9999, R.color.color9999, 20);
        // password keeps the last string passed to onFinish, so later edits that never trigger
        // onFinish are not captured.
        ppe_pwd.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {
                password = str;

            }
        });
    }

    private void showDateDialog() {
        //生成一个日期对话框
        final DateDialog dateDialog = new DateDialog(CardTradeRecordActivity.this, R.style.MyDateDialog);
        dateDialog.setTitle("选择时间");
        dateDialog.setBackButton("取      消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                //取消选择
            }
        });
        dateDialog.setConfirmButton("确      定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog passed to the callback is cast back to DateDialog so its selected
                // time can be read. The time is then formatted with the date_format_yy_mm_dd
                // pattern.
                DateDialog dateDialog = (DateDialog) dialog;
                Format simpleDateFormat = new SimpleDateFormat(getString(R.string.date_format_yy_mm_dd));
				long timeInMillis = dateDialog.getDate().getTimeInMillis();
                // If no field was tapped, timeType is still 0 and neither field is written.
                if(timeType==1){
                    beginTimeTv.setText(simpleDateFormat.format(new Date(timeInMillis)));
                }
                if(timeType==2){
                    endTimeTv.setText(simpleDateFormat.format(new Date(timeInMillis)));
                }
            }
        });
        dateDialog.show();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.sure_btn:
                // Both dates are forwarded as the displayed text, so the next screen receives them
                // in the same format.
                if(checkInfo()){
                    Intent intent=new Intent();
                    Bundle bundle=new Bundle();
                    bundle.putString("beginTime",beginTimeTv.getText().toString());
                    bundle.putString("endTime",endTimeTv.getText().toString());
                    bundle.putString("cardNo",cardNo);
                    bundle.putString("password",password);
                    intent.putExtras(bundle);
                    intent.setClass(CardTradeRecordActivity.this, CommunicationCardTradeRecordActivity.class);
                    startActivity(intent);
                }
                break;
            case  R.id.card_trade_record_back:
                finish();
                break;
        }
    }
    /**
     * Checks run in order: a non-blank begin time, a non-blank end time, then the interval. The
     * first check that fails shows a toast and returns false.
     */
    private Boolean checkInfo() {
     if(beginTimeTv.getText().toString().trim().equals("")){

         Toast.makeText(CardTradeRecordActivity.this,"开始时间不能为空",Toast.LENGTH_SHORT).show();
         return false;
     }
     if(endTimeTv.getText().toString().trim().equals("")){
         Toast.makeText(CardTradeRecordActivity.this,"结束时间不能为空",Toast.LENGTH_SHORT).show();
         return false;
     }
	 // A false result from Utils.judgeTwoTimeInterval blocks the search with the 30-day toast.
	 if(!Utils.judgeTwoTimeInterval(beginTimeTv.getText().toString(),endTimeTv.getText().toString())){
	     //时间间隔大于30天
	     Toast.makeText(CardTradeRecordActivity.this,"时间间隔不能大于30天",Toast.LENGTH_SHORT).show();
	     return false;
		}
     return true;
    }

    @Override
    public void destory() {

    }
}
