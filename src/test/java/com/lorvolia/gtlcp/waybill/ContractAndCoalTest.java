/*
 * Two Robolectric scenarios: signing a transport contract by drawing on a signature pad, and
 * reading a coal offer's detail screen. The contract flow goes from the contract list to the
 * signing screen, draws one stroke with synthetic touch events and confirms. It then reopens the
 * list to see that contract signed and the other still unsigned. The detail screen is started with
 * id and time extras, once for a listed offer and once for an unknown id that must produce a
 * failure toast.
 */
package com.lorvolia.gtlcp.waybill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lorvolia.gtlcp.AppTest;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.ui.activity.MainActivity;
import com.lorvolia.gtlcp.account.AccountTest;
import com.lorvolia.gtlcp.ui.activity.CoalDetailActivity;
import com.lorvolia.gtlcp.ui.activity.TransportPDFActivity;
import com.lorvolia.gtlcp.ui.activity.TransportPDFSignActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Signing the transport contract, and a coal offer's detail. */
public class ContractAndCoalTest extends AppTest {

    @Test
    public void theContractIsSignedByHandAndThenShownSigned() {
        MainActivity main = logIn("13800000000");
        TransportPDFActivity contracts = start(TransportPDFActivity.class, AccountTest.opens(AccountTest.mine(main, "运输合同"), "运输合同"));
        TextView first = contracts.findViewById(R.id.kayiche_statusTv);
        // The first contract must load as 未签约 before it is tapped.
        await(() -> "未签约".equals(first.getText().toString()));
        contracts.findViewById(R.id.kayicheLayout).performClick();
        Intent next = nextStarted(contracts);
        assertEquals(TransportPDFSignActivity.class.getName(), next.getComponent().getClassName());

        TransportPDFSignActivity sign = start(TransportPDFSignActivity.class, next);
        View button = sign.findViewById(R.id.btn_sign);
        // The test waits for the sign button to become visible before tapping it, and the tap
        // opens a popup holding the pad.
        await(() -> button.getVisibility() == View.VISIBLE);
        button.performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        View pad = popup.findViewById(R.id.mSignView);
        // The pad is given a 400 by 200 layout by hand so that the touch points fall inside it.
        pad.layout(0, 0, 400, 200);
        long t = SystemClock.uptimeMillis();
        // One stroke: down at (20, 20), a move to (200, 120) 10 ms later, and up there 10 ms after
        // that, all within the 400 by 200 pad.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, 120, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 200, 120, 0));
        popup.findViewById(R.id.sure_btn).performClick();
        await(sign::isFinishing);
        // The toast is read only after the signing screen finishes.
        assertEquals("签约成功", ShadowToast.getTextOfLatestToast());

        TransportPDFActivity after = start(TransportPDFActivity.class, AccountTest.opens(AccountTest.mine(main, "运输合同"), "运输合同"));
        await(() -> "已签约".equals(((TextView) after.findViewById(R.id.kayiche_statusTv)).getText().toString()));
        // Only the tapped contract changes, and the second one still reads 未签约.
        assertEquals("未签约", ((TextView) after.findViewById(R.id.anhuikayiche_statusTv)).getText().toString());
    }

    @Test
    public void aCoalOfferShowsItsStockPriceAndTransportAndAnUnknownOneIsTold() {
        logIn("13800000000");
        // The detail screen is started directly with its id and time extras rather than from a
        // list.
        CoalDetailActivity coal = start(CoalDetailActivity.class, new Intent().putExtra("id", "C3001").putExtra("time", "4102444800000"));
        await(() -> texts(coal.getWindow().getDecorView()).contains("3800.0吨"));
        String shown = texts(coal.getWindow().getDecorView());
        // The message carries the whole screen text when the check fails.
        assertTrue(shown, shown.contains("动力煤") && shown.contains("680.00元/吨") && shown.contains("卖家 -火车"));

        // An id with no offer yields the failure toast instead of details.
        start(CoalDetailActivity.class, new Intent().putExtra("id", "C0000").putExtra("time", "4102444800000"));
        await(() -> "获取煤炭信息失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
