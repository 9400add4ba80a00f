/*
 * Second step of changing the login password. It takes the new password twice, checks it locally,
 * then posts the user id, the old password passed in the Intent and the new password to the user
 * service. A "000" reply sets RESULT_OK and finishes, and ChangeLoginPwdFirstActivity relies on
 * that to close itself as well.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeLoginPwdActivity extends BaseActivity {
	ImageView backIv;
	EditText newPwdEt,surePwdEt;
	Button sureBtn;
	/**
	 * The plain old password as typed on the previous screen, read from the "oldPwd" extra.
	 */
	String oldPwd;
	@Override
    public Object offerLayout() {
        return R.layout.change_pwd_layotu;
    }

    @Override
    public void onBindView() {

        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);

        LatteApplication.instance.addActivity(this);
				oldPwd = getIntent().getStringExtra("oldPwd");
        setContentView(R.layout.change_pwd_layotu);
        initView();
    }
    
    private void initView(){
    	sureBtn = (Button) findViewById(R.id.change_login_pwd_btn);
    	backIv = (ImageView) findViewById(R.id.change_login_pwd_back);
    	newPwdEt = (EditText) findViewById(R.id.change_login_pwd_new_pwd_et);
    	surePwdEt = (EditText) findViewById(R.id.change_login_pwd_sure_pwd_et);
    
    	backIv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				finish();
			}
		});
    	sureBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// The checks run in a fixed order (empty new, shorter than 6, empty confirmation,
				// mismatch), and the first failure shows its toast and stops.
				if(Utils.isBlank(newPwdEt.getText().toString())){
					Toast.makeText(ChangeLoginPwdActivity.this, "请输入新登录密码", Toast.LENGTH_SHORT).show();
					return;
				}
				// Length counts the raw text including spaces, so "12345 " passes with 6
				// characters.
				if(newPwdEt.getText().toString().length()<6){
					Toast.makeText(ChangeLoginPwdActivity.this, "密码长度不能低于6位", Toast.LENGTH_SHORT).show();
					return;
				}
				if(Utils.isBlank(surePwdEt.getText().toString())){
					Toast.makeText(ChangeLoginPwdActivity.this, "请输入新登录密码", Toast.LENGTH_SHORT).show();
					return;
				}
				if(!surePwdEt.getText().toString().equals(newPwdEt.getText().toString())){
					Toast.makeText(ChangeLoginPwdActivity.this, "两次密码输入不一致，请重新输入", Toast.LENGTH_SHORT).show();
					return;
				}
				changeLoginPwd();
			}
		});
    }

    private void changeLoginPwd(){
			showLoading("请求中");
			JSONObject ob = new JSONObject();
			try {
				// If building the JSON fails, the exception is only printed and whatever fields
				// were added are still sent.
				ob.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
				ob.put("oldPassword", oldPwd);
				ob.put("newPassword", newPwdEt.getText().toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}			
			HttpUtils.postParams(ModelConstant.USER_URL  + "/restful/userApi/modifyLoginPassword.do",ob.toString() , new MCallBack() {
				
				@Override
				public void onSucced(String result) {
					hideLoading();
					try {
						JSONObject object = new JSONObject(result);
						// The server message is shown whether or not the change succeeded.
						DialogUtils.showToastShort(getApplicationContext(), object.getString("message"));
						// Only "000" closes the screen with RESULT_OK; any other code leaves the
						// inputs in place for another try.
						if(object.getString("code").equals("000")){
							setResult(RESULT_OK);
							finish();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
				@Override
				public void onFailure(String msg) {
					// A failed request keeps the screen open after the message is shown.
					hideLoading();
					DialogUtils.showToastShort(getApplicationContext(), msg);		
				}
			});
		}
    @Override
    public void destory() {

    }
}
