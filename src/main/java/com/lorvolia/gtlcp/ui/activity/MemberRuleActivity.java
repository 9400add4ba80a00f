/*
 * Shows the current user's grade score and a two-part progress bar toward the next level.
 * onBindView wires the back button and calls getUserScore. That method posts the user id to the
 * grade score endpoint, and a reply with code "000" goes to setData. setData fills the text views
 * and splits the bar between two views by layout weight. The view fields are assigned by
 * MemberRuleActivity_ViewBinding.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.ui.customview.ToastUtils;

import org.json.JSONObject;

public class MemberRuleActivity extends BaseActivity {


    ImageView member_rule_back_iv;
    TextView te11111;
    TextView te2222222222;
    TextView levelLine1;
    TextView levelLine2;
    TextView score_text_remain;
    TextView member_rule_score;
    @Override
    public Object offerLayout() {
        return R.layout.member_rule_layout;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        member_rule_back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        getUserScore();
    }

    /**
     * The reply carries userScore as a JSON string, which is parsed again for each value read. Any
     * exception stops the remaining updates: views set before it keep their new values, and the
     * bars keep their previous weights.
     */
    private void setData(JSONObject jsonObject){
        try {
            String maxGradeScore=new JSONObject(jsonObject.getString("userScore")).getString("maxGradeScore");
            String minGradeScore=new JSONObject(jsonObject.getString("userScore")).getString("minGradeScore");
            String gradeScore=new JSONObject(jsonObject.getString("userScore")).getString("gradeScore");
            String scoreToNextGrade=new JSONObject(jsonObject.getString("userScore")).getString("scoreToNextGrade");
            member_rule_score.setText(gradeScore);
            te11111.setText(new JSONObject(jsonObject.getString("userScore")).getString("gradeLevelRemark"));
            // Shows the next level as "LV" plus gradeLevel + 1; for example, gradeLevel "2" gives
            // LV3.
            te2222222222.setText("LV"+(Integer.parseInt(new JSONObject(jsonObject.getString("userScore")).getString("gradeLevel"))+1));

            score_text_remain.setText("距离下一等级还差"+scoreToNextGrade+"分");


            // line1 is the progress inside the current level and line2 is what remains, so line1 +
            // line2 equals max - min. For example, min 100, max 500 and score 250 give line1 = 150
            // and line2 = 250.
            int line1 = Integer.parseInt(gradeScore)-Integer.parseInt(minGradeScore);

            int line2 = Integer.parseInt(maxGradeScore)-Integer.parseInt(minGradeScore)-line1;

            // Zero width with these weights makes the two views share the row in proportion. In
            // the example, the first segment takes 150/400 of the row and the second 250/400.
            LinearLayout.LayoutParams params2=new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, Float.parseFloat(line2+""));
            levelLine2.setLayoutParams(params2);

            LinearLayout.LayoutParams params1=new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, Float.parseFloat(line1+""));
            levelLine1.setLayoutParams(params1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void getUserScore(){
        showLoading("请求中");
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("userId",LatteApplication.instance.getCurrentUser().getUserId());
        }catch (Exception e){
            e.printStackTrace();
        }
        HttpUtils.postParams(ModelConstant.USER_URL + "/restful/gradeApi/gradeTask/getUserScore.do", jsonObject.toString(), new MCallBack() {
            @Override
            public void onFailure(String message) {
                hideLoading();
                ToastUtils.showToast(getApplicationContext(), message, 0);
            }

            @Override
            public void onSucced(String message) {
                // Loading is hidden before parsing, so it closes even when the reply is not valid
                // JSON. A code other than "000" shows the server's message instead of data.
                hideLoading();
                try {
                    JSONObject json = new JSONObject(message);
                    if(json.getString("code").equals("000")){
                        setData(json);

                    }else {
                        ToastUtils.showToast(getApplicationContext(), json.getString("message"), 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void destory() {

    }
}
