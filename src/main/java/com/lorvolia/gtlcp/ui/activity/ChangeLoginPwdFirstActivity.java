/*
 * First step of changing the login password. It checks the typed old password against the hash
 * stored in the newest local UserRegisterBean row. On a match it opens ChangeLoginPwdActivity with
 * the plain old password (request code 111). It closes itself when that screen returns RESULT_OK.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.db.UserRegisterBean;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.Utils;

import org.litepal.LitePal;

public class ChangeLoginPwdFirstActivity extends BaseActivity{
	EditText oldPwdEt;
	ImageView backIv;
	Button change_login_pwd_first_next_btn;
	String password = "";
	String account = "";
	@Override
    public Object offerLayout() {
        return R.layout.change_login_pwd_first_layout;
    }

    @Override
    public void onBindView() {

        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        LatteApplication.instance.addActivity(this);
        initView();
    }
    
    private void initView(){
    	// Opens the LitePal database before the query below.
    	LitePal.getDatabase();
        // The most recently saved row supplies both the stored hash and the account that the
        // comparison hashes with.
        UserRegisterBean logBean = UserRegisterBean.findLast(UserRegisterBean.class);
        password = logBean.getPwd();
        account = logBean.getAccount();
    	oldPwdEt = (EditText) findViewById(R.id.change_login_pwd_first_et);
    	backIv = (ImageView) findViewById(R.id.iv_change_login_password_first_back);
    	change_login_pwd_first_next_btn = (Button) findViewById(R.id.change_login_pwd_first_next_btn);
    	change_login_pwd_first_next_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if(Utils.isBlank(oldPwdEt.getText().toString().trim())){
					DialogUtils.showToast(ChangeLoginPwdFirstActivity.this, "请输入原登录密码");
					return;
				}
				// Hashes the trimmed input together with the saved account and compares the result
				// with the stored value, so the same text under a different account would not
				// match.
				if(!UserRegisterBean.pwdHash(account, oldPwdEt.getText().toString().trim()).equals(password)){
					DialogUtils.showToast(ChangeLoginPwdFirstActivity.this, "您输入的原密码有误，请重新输入");
					return;
				}
				Intent intent = new Intent(ChangeLoginPwdFirstActivity.this,ChangeLoginPwdActivity.class);
				// The trimmed plain text is passed on because the next screen sends it to the
				// server as the old password.
				intent.putExtra("oldPwd", oldPwdEt.getText().toString().trim());
				startActivityForResult(intent,111);
			}
		});
    	backIv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				finish();
			}
		});
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Any RESULT_OK closes this screen whatever the request code; backing out of the next
    	// screen leaves it open.
    	if(resultCode == Activity.RESULT_OK){
    		finish();
    	}
    }

    
    @Override
    public void destory() {
    	
	}
}
