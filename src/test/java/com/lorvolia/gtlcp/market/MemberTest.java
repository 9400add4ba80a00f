package com.lorvolia.gtlcp.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvolia.gtlcp.R;

import com.google.gson.Gson;
import com.lorvolia.gtlcp.db.CompleteUserMaterialVo;
import com.lorvolia.gtlcp.ui.activity.MemberCenterActivity;
import com.lorvolia.gtlcp.ui.activity.MineEvaluateActivity;

import org.json.JSONObject;

import org.junit.Test;

/** Job 43: the member centre's tasks; signing in once a day, and a finished task's reward taken once; the comments on the user. */
public class MemberTest extends MarketTest {

    @Test
    public void theTasksShowAndTheSignTaskIsDoneOnceADay() throws Exception {
        logIn();
        MemberCenterActivity member = start(MemberCenterActivity.class, new Intent());
        RecyclerView day = list(member.findViewById(R.id.member_ycView));
        RecyclerView once = list(member.findViewById(R.id.onceTask_member_ycView));
        TextView grade = member.findViewById(R.id.member_center_gradeScore_tv);
        await(() -> day.getAdapter().getItemCount() > 0 && once.getAdapter().getItemCount() > 0 && grade.getText().length() > 0);
        assertEquals("成长值  0", grade.getText().toString()); // the user's grade, its range and the next one
        assertEquals("LV1", texts(member.findViewById(R.id.te2222222222)).trim());
        for (RecyclerView list : new RecyclerView[]{day, once}) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
        }
        assertTrue(texts(day).contains("每日签到"));
        assertTrue(texts(once).contains("实名认证"));

        assertEquals("000", ask("/restful/gradeApi/gradeTask/finishUserSignTasK.do", "{\"userId\":\"1000100\",\"taskId\":\"sign\"}").getString("code"));
        assertEquals("今天已经签到过了",
                ask("/restful/gradeApi/gradeTask/finishUserSignTasK.do", "{\"userId\":\"1000100\",\"taskId\":\"sign\"}").getString("message"));
    }

    @Test
    public void theCommentsOnTheUserAreCountedAndFilteredByStars() throws Exception {
        logIn(USER_ACCOUNT);
        // What the mine page keeps of the user's profile when it shows (the comment screen reads it).
        JSONObject info = ask("/restful/userApi/getUserInfo.do", "{\"userId\":\"3900039\"}");
        new Gson().fromJson(info.getString("completeUserMaterialVo"), CompleteUserMaterialVo.class).save();
        MineEvaluateActivity evaluate = start(MineEvaluateActivity.class, new Intent());
        RecyclerView comments = list(evaluate.findViewById(R.id.evaluate_ycView));
        await(() -> comments.getAdapter().getItemCount() == 3 && texts(evaluate.findViewById(R.id.evaluate_count_tv)).contains("3条评论")
                && !texts(evaluate.findViewById(R.id.evaluate_afl_cotent)).isEmpty());
        assertEquals("好评（2)", texts(evaluate.findViewById(R.id.evaluate_good_tv)).trim());
        assertEquals("差评（1)", texts(evaluate.findViewById(R.id.evaluate_bad_tv)).trim());
        assertEquals("66%", texts(evaluate.findViewById(R.id.haoping_baifenbi_tv1)).trim());
        assertTrue(texts(evaluate.findViewById(R.id.evaluate_afl_cotent)).contains("结算及时(2)"));

        evaluate.findViewById(R.id.evaluate_bad_tv).performClick();
        await(() -> comments.getAdapter().getItemCount() == 1);
        comments.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        comments.layout(0, 0, 1080, 1920);
        assertTrue(texts(comments).contains("信息不实"));
    }

    private static RecyclerView list(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
