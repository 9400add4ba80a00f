/*
 * Drives the 我的 page screen by screen, each one reached with next from the screen that opened it.
 * One test waits for the member centre's tasks and LV1 level, signs in through 每日签到 and opens the
 * rules. The other, as the market's own user, checks the comments screen and its bad-comment
 * filter, then follows the credit score to its evaluation date.
 */
package com.lorvolia.gtlcp.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.ui.activity.CreditActivity;
import com.lorvolia.gtlcp.ui.activity.LiaojieFenActivity;
import com.lorvolia.gtlcp.ui.activity.MainActivity;
import com.lorvolia.gtlcp.ui.activity.MemberCenterActivity;
import com.lorvolia.gtlcp.ui.activity.MemberRuleActivity;
import com.lorvolia.gtlcp.ui.activity.MineEvaluateActivity;

import org.junit.Test;

/** The 我的 page's member centre (its tasks, signing in once a day, its rules), the comments on the user and 了解分. */
public class MemberTest extends MarketTest {

    @Test
    public void theMemberCentreSignsInOnceADayAndTheRulesShow() {
        MainActivity main = logIn("13800000000");
        main.findViewById(R.id.main_wode_layout).performClick();
        main.findViewById(R.id.huiyuan_quanyi_layout).performClick();
        MemberCenterActivity member = next(main, MemberCenterActivity.class);
        View tasks = member.getWindow().getDecorView();
        // The tasks and the level appear after the screen opens, so both rows and the trimmed
        // level text are awaited before any tap.
        await(() -> row(tasks, "每日签到") != null && row(tasks, "实名认证") != null
                && "LV1".equals(texts(member.findViewById(R.id.te2222222222)).trim()));
        tap(row(tasks, "每日签到"), "去签到");
        // Signed in means the row is back without 去签到; the null check comes first so texts is only
        // given a row that exists.
        await(() -> row(tasks, "每日签到") != null && !texts(row(tasks, "每日签到")).contains("去签到"));
        member.findViewById(R.id.member_center_rule_tv).performClick();
        next(member, MemberRuleActivity.class);
    }

    @Test
    public void theCommentsOnTheUserAndTheCreditScoreShow() {
        MainActivity main = logIn(USER_ACCOUNT);
        main.findViewById(R.id.main_wode_layout).performClick();
        // the mine page shows the user's profile (kept for the comment screen) with the credit score
        await(() -> texts(main.findViewById(R.id.mine_heika_zhengxin_tv)).contains("700"));
        main.findViewById(R.id.mine_heika_pingjia_layout).performClick();
        MineEvaluateActivity evaluate = next(main, MineEvaluateActivity.class);
        await(() -> texts(evaluate.findViewById(R.id.evaluate_count_tv)).contains("3条评论"));
        assertEquals("好评（2)", texts(evaluate.findViewById(R.id.evaluate_good_tv)).trim());
        // Seeing 结算及时 in the full list first means its absence after the filter tap shows the
        // filtering, not a list still loading.
        await(() -> row(evaluate.findViewById(R.id.evaluate_ycView), "结算及时") != null); // the whole list first
        evaluate.findViewById(R.id.evaluate_bad_tv).performClick();
        await(() -> row(evaluate.findViewById(R.id.evaluate_ycView), "信息不实") != null
                && row(evaluate.findViewById(R.id.evaluate_ycView), "结算及时") == null);

        // The comments screen is still open, but next reads what the given screen starts, so the
        // score's screen is taken from main.
        main.findViewById(R.id.mine_heika_zhengxin_tv).performClick();
        CreditActivity credit = next(main, CreditActivity.class);
        credit.findViewById(R.id.zhengxin_shuoming_layout).performClick();
        LiaojieFenActivity score = next(credit, LiaojieFenActivity.class);
        await(() -> texts(score.findViewById(R.id.liaojie_fen_time)).contains("2024-05-01"));
        assertTrue(texts(score.findViewById(R.id.liaojie_fen_time)).startsWith("评估时间"));
    }
}
