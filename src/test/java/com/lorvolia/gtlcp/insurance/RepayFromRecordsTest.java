/*
 * Robolectric test that repays an insurance loan from the records. It opens the record in
 * repayment, then its stages screen, then the early-repayment screen. It pays the full amount with
 * a bank card and the pay password, then finds the record settled in a reopened records list.
 */
package com.lorvolia.gtlcp.insurance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvolia.gtlcp.AppTest;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.account.AccountTest;
import com.lorvolia.gtlcp.pay.CreditTest;
import com.lorvolia.gtlcp.ui.activity.GoToStageActivity;
import com.lorvolia.gtlcp.ui.activity.InsurancePaySuccessActivity;
import com.lorvolia.gtlcp.ui.activity.InsuranceRecordsActivity;
import com.lorvolia.gtlcp.ui.activity.MainActivity;
import com.lorvolia.gtlcp.ui.activity.ToBalancePaymentsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** From the insurance records, 立即还款 and 提前还款 repay the loan of the record. */
public class RepayFromRecordsTest extends AppTest {

    @Test
    public void aLoanIsRepaidFromTheRecordsAndShowsSettled() {
        MainActivity main = logIn("13800000000");
        View myPage = InsuranceTest.myPage(main).getWindow().getDecorView();
        InsuranceRecordsActivity records = start(InsuranceRecordsActivity.class, AccountTest.opens(myPage.findViewById(R.id.iv_surance)));
        await(() -> row(records.getWindow().getDecorView(), "还款中") != null);
        GoToStageActivity stages = start(GoToStageActivity.class, AccountTest.opens(row(records.getWindow().getDecorView(), "还款中"), "立即还款"));
        // The stages screen shows the amount still owed, which the payment below enters in full.
        await(() -> "1442.0元".equals(((TextView) stages.findViewById(R.id.textView2)).getText().toString()));

        ToBalancePaymentsActivity pay = start(ToBalancePaymentsActivity.class, AccountTest.opens(stages.getWindow().getDecorView(), "提前还款"));
        await(() -> CreditTest.orderOf(pay) != null); // the loan's repayment order, the screen's first answer
        // The dialog shown before the card tap is kept, so the await waits for a new dialog rather
        // than one already open.
        Dialog before = ShadowAlertDialog.getLatestAlertDialog();
        pay.findViewById(R.id.activity_to_balance_payment_select_bankCard_tv).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ((EditText) pay.findViewById(R.id.editext)).setText("1442.00");
        tap(pay.getWindow().getDecorView(), "立即支付");
        enterPassword("123456");
        await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        assertEquals(InsurancePaySuccessActivity.class.getName(), nextStarted(pay).getComponent().getClassName());

        // The records are opened anew from the same 我的 page so that they reload after the payment.
        InsuranceRecordsActivity after = start(InsuranceRecordsActivity.class, AccountTest.opens(myPage.findViewById(R.id.iv_surance)));
        await(() -> row(after.getWindow().getDecorView(), "已结清") != null);
    }
}
