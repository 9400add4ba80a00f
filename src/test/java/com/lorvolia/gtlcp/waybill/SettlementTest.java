/*
 * Checks the settlement screens against the answers the app gets. A settlement waiting for
 * agreement is agreed, after which it shows no sure button, and a settled one is rated once with
 * labels that follow its stars. It also checks that the waybill summary groups three ways, that
 * the freight to pay hides settled entries, and that a settled waybill's detail links to its
 * settlement. Each test logs in, opens a screen from the main screen or the account pages, and
 * waits for rows before clicking, because rows arrive after the screen starts.
 */
package com.lorvolia.gtlcp.waybill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;

import com.lorvolia.gtlcp.AppTest;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.account.AccountTest;
import com.lorvolia.gtlcp.insurance.InsuranceTest;
import com.lorvolia.gtlcp.ui.activity.EvaluateSettlementActivity;
import com.lorvolia.gtlcp.ui.activity.FreightTransportActivity;
import com.lorvolia.gtlcp.ui.activity.PaymentFreightActivity;
import com.lorvolia.gtlcp.ui.activity.SettmentDetailActivity;
import com.lorvolia.gtlcp.ui.activity.WaybillDetailsActivity;
import com.lorvolia.gtlcp.ui.activity.WaybillSumeryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Settlements from the main screen's 结算单 tile (agreeing, evaluating) and the freight still to be paid. */
public class SettlementTest extends AppTest {

    @Test
    public void aSettlementTheOwnerMadeIsShownAndTheDriverAgreesToIt() {
        FreightTransportActivity freight = WaybillTest.freight(logIn("13800000000"), "结算单");
        View list = freight.findViewById(R.id.settment_ycRefreshView);
        // The rows load after the screen opens, so a 待确认 row is awaited before it is clicked.
        await(() -> row(list, "待确认") != null);
        row(list, "待确认").performClick();
        // Clicking the row only asks for the detail screen; the test starts it itself from the
        // intent the list sent.
        SettmentDetailActivity detail = start(SettmentDetailActivity.class, nextStarted(freight));
        View sure = detail.findViewById(R.id.settlement_detail_sure_btn);
        // Both the loaded content and a visible sure button are awaited, since a settlement still
        // to be agreed is expected to offer the button.
        await(() -> texts(detail.getWindow().getDecorView()).contains("唐山港") && sure.getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.detail_settle_handler_layout).performClick(); // opens the money details
        String shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("晋中煤业") && shown.contains("3720.00\n")); // 31 t x 120.00 yuan
        sure.performClick();
        // Agreeing asks for confirmation in a dialog; its positive button sends the agreement.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(detail::isFinishing);
        assertEquals("成功", ShadowToast.getTextOfLatestToast());

        // Opened straight from its number, JS8002 must now be in the agreed state, in which the
        // sure button is hidden.
        SettmentDetailActivity again = start(SettmentDetailActivity.class, new Intent().putExtra("settmentNo", "JS8002"));
        await(() -> texts(again.getWindow().getDecorView()).contains("唐山港"));
        assertEquals(View.GONE, again.findViewById(R.id.settlement_detail_sure_btn).getVisibility());
    }

    @Test
    public void aSettledSettlementIsEvaluatedOnceWithTheLabelsOfItsStars() {
        FreightTransportActivity freight = WaybillTest.freight(logIn("13800000000"), "结算单");
        View list = freight.findViewById(R.id.settment_ycRefreshView);
        await(() -> row(list, "已结算") != null);
        // The evaluate button inside the settled row opens the rating screen, not a click on the
        // row itself.
        row(list, "已结算").findViewById(R.id.settment_list_item_pingjia_btn).performClick();
        EvaluateSettlementActivity evaluate = start(EvaluateSettlementActivity.class, nextStarted(freight));
        await(() -> texts(evaluate.getWindow().getDecorView()).contains("晋中煤业"));
        ((RatingBar) evaluate.findViewById(R.id.evaluate_settlement_ratingBar)).setRating(5);
        // Five stars brings the 结算及时 label and, as checked next, not 结算拖延: the labels follow the
        // rating.
        await(() -> texts(evaluate.findViewById(R.id.evaluate_settlement_flowView)).contains("结算及时"));
        assertFalse(texts(evaluate.findViewById(R.id.evaluate_settlement_flowView)).contains("结算拖延"));
        evaluate.findViewById(R.id.evaluate_settlement_sure).performClick();
        await(evaluate::isFinishing);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

        // JS8001 is rated a second time, and the answer is the 该结算单已评价 toast instead of 评论成功.
        EvaluateSettlementActivity twice = start(EvaluateSettlementActivity.class, new Intent().putExtra("settlementNo", "JS8001"));
        await(() -> texts(twice.getWindow().getDecorView()).contains("晋中煤业"));
        ((RatingBar) twice.findViewById(R.id.evaluate_settlement_ratingBar)).setRating(4);
        twice.findViewById(R.id.evaluate_settlement_sure).performClick();
        await(() -> "该结算单已评价".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theWaybillSummaryAddsUpTheWaybillsByLineStatusAndSettlementMonth() {
        WaybillSumeryActivity summary = start(WaybillSumeryActivity.class,
                AccountTest.opens(AccountTest.mine(logIn("13800000000"), "运单汇总"), "运单汇总"));
        View list = summary.findViewById(R.id.huizong_ycRefreshView);
        // Grouping by line gives the totals awaited next: 6 cars and 123.5 t loaded.
        summary.findViewById(R.id.text_line).performClick();
        await(() -> texts(list).contains("车数：6"));
        assertTrue(texts(list), texts(list).contains("实装：123.5吨") && texts(list).contains("发货单位：晋中煤业"));
        // Grouping by status gives one row per status, so both 在途 and 已完成 must appear.
        summary.findViewById(R.id.text_status).performClick();
        await(() -> row(list, "在途") != null && row(list, "已完成") != null);
        // Grouping by settlement month sums, for each month, the amounts of the waybills settled
        // in it.
        summary.findViewById(R.id.text_mouth).performClick();
        await(() -> texts(list).contains("金额：7140.00元")); // the two waybills settled in 2023-12
    }

    @Test
    public void theFreightToPayListsOnlyUnpaidSettlements() {
        PaymentFreightActivity freight = start(PaymentFreightActivity.class, // the insurance home's 我的 page
                AccountTest.opens(InsuranceTest.myPage(logIn("13800000000")).findViewById(R.id.to_payment_freight)));
        View list = freight.findViewById(R.id.danche_ycrefreshView);
        // Waiting for the plate shows the list has loaded before the absence of 已结算 is checked;
        // checked any earlier, an empty list would pass as well.
        await(() -> texts(list).contains("晋A12345"));
        assertFalse(texts(list).contains("已结算"));
    }

    @Test
    public void theDetailOfASettledWaybillLeadsToItsSettlement() {
        // The 运单 tile is used, not 结算单, because the settlement is reached here from a waybill's
        // detail.
        FreightTransportActivity freight = WaybillTest.freight(logIn("13800000000"), "运单");
        View list = freight.findViewById(R.id.danche_ycrefreshView);
        await(() -> row(list, "已完成") != null);
        row(list, "已完成").performClick();
        WaybillDetailsActivity waybill = start(WaybillDetailsActivity.class, nextStarted(freight));
        await(() -> texts(waybill.getWindow().getDecorView()).contains("晋中煤业"));
        // The check-settlement button hands the next screen the waybill's settlement number under
        // "settmentNo", the same key the detail screen is opened with in the first test.
        waybill.findViewById(R.id.waybill_detail_check_settmentInfo_btn).performClick();
        Intent next = nextStarted(waybill);
        assertEquals("JS8001", next.getStringExtra("settmentNo"));
    }
}
