package com.lorvolia.gtlcp.insurance;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lorvolia.gtlcp.AppTest;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.ui.activity.GoToStageActivity;
import com.lorvolia.gtlcp.ui.activity.InsuranceRecordsActivity;
import com.lorvolia.gtlcp.ui.activity.ToBalancePaymentsActivity;

import org.junit.Test;

/** A fault mended in the repayment: from the insurance records, 立即还款 and 提前还款 open the repayment screen. */
public class RepayFromRecordsTest extends AppTest {

    @Test
    public void theRecordsOpenTheEarlyRepaymentOfALoan() {
        logIn("13800000000");
        InsuranceRecordsActivity records = start(InsuranceRecordsActivity.class, new Intent());
        await(() -> row(records.getWindow().getDecorView(), "立即还款") != null);
        row(records.getWindow().getDecorView(), "立即还款").findViewById(R.id.btn_toPay).performClick();
        await(() -> shadowOf(records).peekNextStartedActivity() != null);
        GoToStageActivity stages = start(GoToStageActivity.class, nextStarted(records));
        stages.findViewById(R.id.btn2).performClick();
        ToBalancePaymentsActivity pay = start(ToBalancePaymentsActivity.class, nextStarted(stages)); // took the loan it is handed
        assertFalse(pay.isFinishing());
    }
}
