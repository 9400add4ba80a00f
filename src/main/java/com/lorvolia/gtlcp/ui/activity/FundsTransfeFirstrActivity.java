/*
 * Collects the amount and target account for a transfer out of a consumer account, then hands off
 * to the transfer screen. onBindView reads the source account id and available balance from the
 * intent extras, and initView wires the buttons plus a watcher that keeps the amount to one dot
 * and two decimals. Picking a target account opens SelectAccountActivity with request code 3, and
 * onActivityResult stores its ids and labels. Confirming runs checkInfo, then
 * checkUserPayPassword, which either starts FundsTransferActivity with request code 8 (closing
 * this screen when that returns RESULT_OK) or offers to set a pay password.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.ChildCardsBalanceList;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.Utils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class FundsTransfeFirstrActivity extends BaseActivity implements View.OnClickListener{
	EditText cashEt;
	ImageView backIv;
	RelativeLayout refundTransfe_first_changeBank_layout;
	Button sureBtn;
	TextView nameTv;
	TextView cardNoTv;
	TextView enableCashTv;
	/**
	 * Available balance from the "balance" extra; it is shown in enableCashTv, and checkInfo
	 * compares the amount against that text.
	 */
	String CosumeCash;
	ChildCardsBalanceList mlist;
	/**
	 * Source account id from the "sumeAccountId" extra, forwarded as accountId to the transfer
	 * screen.
	 */
	String SumeAccountId;
	/**
	 * accountId, parentId and scardIssuerOrg stay null until an account is chosen through
	 * SelectAccountActivity.
	 */
	String accountId;
	private String parentId;
	private String scardIssuerOrg;
	@Override
	public Object offerLayout() {
		return R.layout.refundstransfe_fiset;
	}

	@Override
	public void onBindView() {
		hideActionBar();
		StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
		LatteApplication.instance.addActivity(this);
		// getExtras() is dereferenced directly, so the starting intent must carry an extras
		// bundle.
		SumeAccountId=getIntent().getExtras().getString("sumeAccountId");
		CosumeCash=getIntent().getExtras().getString("balance");
		initView();
	}
	
	private void initView() {
		cashEt=(EditText) findViewById(R.id.refundTransfe_first_cash_et);
		backIv=(ImageView) findViewById(R.id.refundTransfe_first_back);
		nameTv=(TextView) findViewById(R.id.refundTransfe_first_bank_name_tv);
		cardNoTv=(TextView) findViewById(R.id.refundTransfe_first_bank_card_no_tv);
		enableCashTv=(TextView) findViewById(R.id.refundTransfe_first_enable_cash_tv);
		enableCashTv.setText(CosumeCash);
		refundTransfe_first_changeBank_layout=(RelativeLayout) findViewById(R.id.refundTransfe_first_changeBank_layout);
		sureBtn=(Button)findViewById(R.id.refundTransfe_first_sure);
		backIv.setOnClickListener(this);
		refundTransfe_first_changeBank_layout.setOnClickListener(this);
		sureBtn.setOnClickListener(this);
		
		//不能输入多个点
				cashEt.addTextChangedListener(new TextWatcher() {

					@Override
					public void afterTextChanged(Editable arg0)
					{
						//禁止以点开头
						String text = arg0.toString();
						//判断是否以"."号开头，处理
						if (text.startsWith(".")){
							// text was read before this edit, so after a leading dot is removed
							// the checks below still see the old text, whose dot is at index 0,
							// and return.
							Editable ed=arg0;
							ed.delete(0, 1);
						}
							if (text.contains(".")) {
								int index=text.indexOf(".");
								if (index<=0) {
									return;
								}
								int length=text.length();
								int n=length-index-1;//小数位数
								// Example while typing: "12.345" has the dot at 2 and length 6, so
								// n is 3 and delete(5, 6) drops the extra digit, leaving "12.34";
								// the edit calls this watcher again, which then finds two decimals
								// and stops.
								if (n>2) {//小数位数比正常小数点后两位多一个
									Editable mEditable=arg0;
									//小数位数比正常小数点后两位多一个，删除最后一位保留正常的两位数
									mEditable.delete(index+3, index+4);//删除后边多一位
								}
							}
					}

					@Override
					public void beforeTextChanged(CharSequence s, int arg1, int arg2,
							int arg3){
					}

					@Override
					public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3)
					{
						// A dot found after the first one means a second dot was typed; the last
						// character is cut, e.g. "1.2." becomes "1.2", and the cursor moves back
						// to the end. setText runs this watcher again on the shortened text.
						if(cashEt.getText().toString().indexOf(".")>=0){
							if (cashEt.getText().toString().indexOf(".",cashEt.getText().toString().indexOf(".")+1)>0) {
								DialogUtils.showToast(FundsTransfeFirstrActivity.this, "已经输入\".\"不能重复输入");
								cashEt.setText(cashEt.getText().toString().substring(0,cashEt.getText().toString().length()-1));
								cashEt.setSelection(cashEt.getText().toString().length());
							}
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		// The intent is used only by the account-selection branch.
		Intent intent=new Intent();
		switch (v.getId()) {
		case R.id.refundTransfe_first_back:
			finish();
			break;
		case R.id.refundTransfe_first_changeBank_layout:
			intent.setClass(FundsTransfeFirstrActivity.this, SelectAccountActivity.class);
			Bundle bundle=new Bundle();
			// The picker gets the consumer account id from ModelConstant and whereForm "3";
			// request code 3 is what onActivityResult matches.
			bundle.putString("accountId", ModelConstant.sumeAccountId);
			bundle.putString("whereForm", "3");
			intent.putExtras(bundle);
			startActivityForResult(intent, 3);
			break;
		case R.id.refundTransfe_first_sure:
			if(checkInfo()){
				checkUserPayPassword();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==3&&resultCode==RESULT_OK){
			accountId=data.getExtras().getString("accountId");
			parentId = data.getExtras().getString("parentId");
			scardIssuerOrg = data.getExtras().getString("scardIssuerOrg");
			// Issuer code "01" labels cardNoTv 结算卡 and "02" labels it 中石油卡; any other code leaves
			// the label unchanged.
			if(Utils.isBlank(data.getExtras().getString("cardNo").trim())){
				if(this.scardIssuerOrg!=null){
					if(this.scardIssuerOrg.equals("01")){
						cardNoTv.setText("结算卡");
					}
					
					if(this.scardIssuerOrg.equals("02")){
						cardNoTv.setText("中石油卡");
					}
				}
				
			}else{
				if(this.scardIssuerOrg!=null){
					if(this.scardIssuerOrg.equals("01")){
						cardNoTv.setText("结算卡");
					}
					
					if(this.scardIssuerOrg.equals("02")){
						cardNoTv.setText("中石油卡");
					}
				}
				// nameTv shows the last four characters of the card number, e.g. "6222001234"
				// gives 尾号1234; with a blank card number nameTv is left as it was.
				nameTv.setText("尾号"+data.getExtras().getString("cardNo").substring(data.getExtras().getString("cardNo").length()-4));
			}
		}else if(requestCode==8&&resultCode==RESULT_OK){
			finish();
		}
	}
	
	/**
	 * 校验数据
	 * */
	private Boolean checkInfo() {
		// A blank nameTv counts as no account chosen; it is filled only when the selection
		// returned a card number.
		if (Utils.isBlank(nameTv.getText().toString().trim())) {
			Toast.makeText(this, "请选择账户", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (Utils.isBlank(cashEt.getText().toString().trim())) {
			Toast.makeText(this, "请输入划拨金额", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (Float.parseFloat(cashEt.getText().toString().trim())<=0.00f) {
			Toast.makeText(this, "请输入划拨金额", Toast.LENGTH_SHORT).show();
			return false;
		}
		// Amounts are compared as floats against the balance text, e.g. balance "100.00" with
		// input "100.01" fails with 余额不足, while "100" passes.
		if (Float.parseFloat(cashEt.getText().toString().trim())>Float.parseFloat(enableCashTv.getText().toString().trim())) {
			Toast.makeText(this, "余额不足", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}
	
	/**
	 * 1.校验用户是否设置支付密码
	 * **/
	private void checkUserPayPassword() {
		showLoading("请求中");
		JSONObject json = new JSONObject();
		try {
			// Only the current user's id is sent, wrapped as the JSON form field paramMap.
			json.put("userId", LatteApplication.instance.getCurrentUser().getVehicleOwnerUserId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		OkHttpUtils
		.post()
		.url(ModelConstant.USER_URL+"/restful/userApi/checkUserHasPayPassword.do")
		.addParams("paramMap", json.toString())
		.build()
		.execute(new StringCallback() {
			@Override
			public void onError(Request request, Exception e) {
				hideLoading();
				Toast.makeText(FundsTransfeFirstrActivity.this, "网络异常，请稍后再试", Toast.LENGTH_LONG).show();
			}
			@Override
			public void onResponse(String response) {
				hideLoading();
				try {
					JSONObject json = new JSONObject(response);
					// Code "000" with result "0" lets the transfer go on; any other result opens
					// the set-password dialog, and any other code shows the server's message.
					if (json.getString("code").equals("000")) {
						if (json.getString("result").equals("0")) {
							//跳入校验支付密码界面
							Intent intent = new Intent();
							// The extras carry the amount, the chosen account's accountId,
							// parentId and issuer code, the source SumeAccountId, and the texts of
							// nameTv and cardNoTv, each under the key given on its line.
							intent.setClass(FundsTransfeFirstrActivity.this, FundsTransferActivity.class);
							intent.putExtra("cashNum", cashEt.getText().toString().trim());
							intent.putExtra("cardAccountId", accountId);
							intent.putExtra("bankName", cashEt.getText().toString().trim());
							intent.putExtra("cardNo", nameTv.getText().toString().trim());
							intent.putExtra("vehicleNum",cardNoTv.getText().toString().trim());
							intent.putExtra("accountId",SumeAccountId);
							intent.putExtra("parentId", parentId);
							intent.putExtra("scardIssuerOrg", scardIssuerOrg);
							startActivityForResult(intent, 8);
							
						}else {
							
							//弹出选择设置支付密码或者取消对话框
							AlertDialog.Builder dialog = new AlertDialog.Builder(FundsTransfeFirstrActivity.this);
							dialog.setTitle("提示");
							dialog.setMessage("未设置支付密码或支付密码不为6位数，是否现在去设置？");
							//设置确定按钮的文本信息
							dialog.setPositiveButton("设置", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									// The password screen is started without a result, so nothing
									// here resumes the transfer afterwards.
									Intent intent = new Intent(FundsTransfeFirstrActivity.this,ForgetPayPasswordFirstActivity.class);
									startActivity(intent);
								}
							});
							//设置取消按钮的文本信息
							dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
							//创建出该实例，仍旧不会显示，必须调用show()方法实现显示。
							dialog.create().show();
						}
					}else {
						Toast.makeText(FundsTransfeFirstrActivity.this, json.getString("message"), Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
		}
});
}

	@Override
	public void destory() {

	}
}
