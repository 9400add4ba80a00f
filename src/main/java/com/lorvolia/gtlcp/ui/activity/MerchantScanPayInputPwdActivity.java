/*
 * Collects a six-digit payment password from an on-screen keypad and checks it with the server.
 * setView builds twelve keypad entries in a GridView and moves currentIndex across six digit boxes
 * as keys are tapped. A watcher on the sixth box fires when it receives a digit, joins all six
 * boxes, and calls checkUserPayPassword. That method posts the user id and password, and on code
 * "000" opens MerchantScanPayActivity and closes this screen; any other code shows the server's
 * message.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.ui.fragment.FingerprintDialogFragment;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.ToolUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

import org.json.JSONObject;

public class MerchantScanPayInputPwdActivity extends BaseActivity implements View.OnClickListener {
    private FingerprintDialogFragment dialogFragment;
    private Cipher cipher;
    /**
     * Index of the last filled box, from -1 (nothing entered) to 5 (all six filled); keypad taps
     * change it by one.
     */
    private int currentIndex = -1;// 用于记录键盘输入位置的索引
    private TextView[] tvList;// 用数组保存6个TextView,以便于对其进行操作
    private GridView gridView;
    /**
     * Twelve maps, one per keypad key, each holding only the key label under "name"; built in
     * setView and read by the adapter and the click handler.
     */
    private ArrayList<Map<String, String>> valueList;
    private String strPassword; // 保存密码
    ImageView erweima_pay_pwd_back;
    @Override
    public void destory() {

    }


    @Override
    public Object offerLayout() {
        return R.layout.erweima_pay_pwd_layout;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        valueList = new ArrayList<>();
        erweima_pay_pwd_back = (ImageView) findViewById(R.id.erweima_pay_pwd_back);
        tvList = new TextView[6];
        tvList[0] = (TextView) findViewById(R.id.tv_pass1);
        tvList[1] = (TextView) findViewById(R.id.tv_pass2);
        tvList[2] = (TextView) findViewById(R.id.tv_pass3);
        tvList[3] = (TextView) findViewById(R.id.tv_pass4);
        tvList[4] = (TextView) findViewById(R.id.tv_pass5);
        tvList[5] = (TextView) findViewById(R.id.tv_pass6);
        gridView = (GridView) findViewById(R.id.input_pwd_keybord_gridView);

        // The watcher sits on the last box only, so the check runs once the sixth digit is entered
        // and not while the earlier boxes fill.
        tvList[5].addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length 1 means a digit was just set; clearing the box with backspace gives
                // length 0 and does not trigger a check, while retyping the sixth digit triggers a
                // new one.
                if (s.toString().length() == 1) { // 判断内容不为空
                    strPassword = "";
                    for (int k = 0; k < 6; k++) {
                        strPassword += tvList[k].getText().toString().trim();
                    }
                    checkUserPayPassword(strPassword);
                }
            }
        });
        erweima_pay_pwd_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setView();
    }

    @Override
    public void onClick(View view) {

    }

    // gridItem的对应类
    public final class ViewHolder {
        public TextView btnKey;
    }

    private void setFingerprint() {
        ToolUtils.initKey();
        cipher = ToolUtils.initCipher();
        if (cipher != null) {
            //执行我们的Fragment
            showFingerPrintDialog(cipher);
        }
    }

    private void showFingerPrintDialog(Cipher cipher) {
        dialogFragment = new FingerprintDialogFragment();
        //传递什么数据，设置加密方式
        dialogFragment.setCipher(cipher);
        dialogFragment.show(getSupportFragmentManager(), "fingerprint");
        dialogFragment.setOnFingerprintSetting(new FingerprintDialogFragment.OnFingerprintSetting() {
            @Override
            public void onFingerprint(boolean status) {
                if (status) {
                    startActivity(new Intent(MerchantScanPayInputPwdActivity.this,MerchantScanPayActivity.class));
                    finish();
                } else
                    DialogUtils.showToast(MerchantScanPayInputPwdActivity.this, "指纹验证失败！");
            }
        });
    }

    BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return valueList.size();
        }

        @Override
        public Object getItem(int i) {
            return valueList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            // Inflates a cell only when the grid has none to reuse; otherwise the holder stored in
            // the tag is reused.
            if (convertView == null) {
                convertView = View.inflate(MerchantScanPayInputPwdActivity.this, R.layout.item_gride, null);
                holder = new ViewHolder();
                holder.btnKey = (TextView) convertView.findViewById(R.id.btn_keys);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.btnKey.setText(valueList.get(position).get("name"));
            // Position 9 is the blank key: its label is empty and it is disabled, and the click
            // handler below also ignores it.
            if (position == 9) { // 左下角空白按钮
                holder.btnKey.setBackgroundResource(R.drawable.selector_key_del);
                holder.btnKey.setEnabled(false);
            }
            if (position == 11) { // 最后一个按钮
                holder.btnKey.setBackgroundResource(R.drawable.selector_key_del);
            }
            return convertView;
        }
    };

    private void setView() {
        // i runs from 1 to 12, giving positions 0–8 = "1"–"9", position 9 = blank, position 10 =
        // "0" and position 11 = the backspace label "<<-".
        for (int i = 1; i < 13; i++) {
            Map<String, String> map = new HashMap<String, String>();
            if (i < 10) {
                map.put("name", String.valueOf(i));
            } else if (i == 10) {
                map.put("name", "");
            } else if (i == 11) {
                map.put("name", String.valueOf(0));
            } else if (i == 12) {
                map.put("name", "<<-");
            }
            valueList.add(map);
        }
        gridView.setAdapter(adapter);

        // 监听按钮点击事件
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0–8 and 10 are digits; the label written into the box is the key text,
                // so position 10 writes "0".
                if (position < 11 && position != 9) { // 点击0~9按钮
                    // Allows entry only while fewer than six digits are filled; at currentIndex 5
                    // further digit taps are ignored, so tvList is never indexed past 5.
                    if (currentIndex >= -1 && currentIndex < 5) { // 判断输入位置————要小心数组越界
                        currentIndex++;
                        tvList[currentIndex].setText(valueList.get(position).get("name"));
                    }
                } else {
                    if (position == 11) { // 点击退格键
                        // Runs only when currentIndex is at least 0; the post-decrement clears the
                        // current box and then steps back, so after three digits (index 2) one
                        // backspace clears box 2 and leaves index 1.
                        if (currentIndex - 1 >= -1) { // 判断是否删除完毕————要小心数组越界
                            tvList[currentIndex--].setText("");
                        }
                    }
                }
            }
        });
    }

    /**
     * 校验用户支付密码是否正确
     */
    private void checkUserPayPassword(String pwd) {
        // The loading indicator is hidden in both callbacks below, whether the request fails or
        // returns.
        showLoading("验证中");
        JSONObject params = new JSONObject();
        try {
            // A failure while building the JSON is only printed, so the request is still sent with
            // whatever fields were added.
            params.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            params.put("payPassWord", pwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtils.postParams(ModelConstant.USER_URL + "/restful/userApi/checkUserPayPassword.do", params.toString(), new MCallBack() {
            @Override
            public void onFailure(String errorMsg) {
                hideLoading();
                DialogUtils.showToast(getApplicationContext(), errorMsg);
            }

            @Override
            public void onSucced(String json) {
                hideLoading();
                try {
                    JSONObject resultJson = new JSONObject(json);
                    // Only the code "000" counts as success; a different code shows the server's
                    // message and leaves the six digits in place, so the user has to backspace
                    // before entering the password again.
                    if (resultJson.getString("code").equals("000")) {
                        startActivity(new Intent(MerchantScanPayInputPwdActivity.this,MerchantScanPayActivity.class));
                        finish();
                    } else {
                        DialogUtils.showToast(getApplicationContext(), resultJson.getString("message"));
                    }
                } catch (Exception jsonException) {
                    jsonException.printStackTrace();
                    // Reached when the reply is not valid JSON or lacks "code" or, on a failed
                    // check, "message".
                    DialogUtils.showToast(getApplicationContext(), "jSON 解析异常");
                }
            }
        });
    }
}
