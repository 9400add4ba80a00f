/*
 * Two flows on the fuel card list. Binding a card to a vehicle that already has one is refused
 * once a card type is picked. A rejected application is resent from the records and then shows as
 * 受理中. Both tests start from cards() and start each next screen from the intent the last one
 * fired. Toasts are read through ShadowToast's latest text.
 */
package com.lorvolia.gtlcp.etc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.ui.activity.BidCardRecordActivity;
import com.lorvolia.gtlcp.ui.activity.BidOrBandHaveCarSubmitActivity;
import com.lorvolia.gtlcp.ui.activity.BidOrBandSelectVehicleActivity;
import com.lorvolia.gtlcp.ui.activity.TongLianCardListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Fuel and bid (settlement) cards: a vehicle's card bound or issued, and the applications. */
public class BidCardTest extends EtcScreens {

    @Test
    public void aVehicleWithATongLianCardTakesNoSecondOneAndTheCardTypeIsAskedFor() {
        TongLianCardListActivity cards = cards();
        await(() -> row(cards.getWindow().getDecorView(), "8800********0100") != null);
        row(cards.getWindow().getDecorView(), "no such row"); // scrolled through to the list's footer and its buttons
        cards.findViewById(R.id.add_card_band_btn).performClick();
        BidOrBandSelectVehicleActivity select = start(BidOrBandSelectVehicleActivity.class, nextStarted(cards));
        await(() -> texts(select.getWindow().getDecorView()).contains("京A12345"));
        // Clicking the plate row leads straight to the submit screen, which has no card type
        // chosen yet.
        row(select.getWindow().getDecorView(), "京A12345").performClick();
        Intent bind = nextStarted(select);
        assertEquals(BidOrBandHaveCarSubmitActivity.class.getName(), bind.getComponent().getClassName());

        BidOrBandHaveCarSubmitActivity submit = start(BidOrBandHaveCarSubmitActivity.class, bind);
        // Sending before a type is chosen brings a toast at once, with no wait.
        submit.findViewById(R.id.bangding_tonglian_card_third_sure_btn).performClick();
        assertEquals("请选择油卡类型", ShadowToast.getTextOfLatestToast());
        submit.findViewById(R.id.bangding_tonglian_card_third_card_type_tv).performClick();
        // Picking item 0 of the type dialog alone brings the already-bound toast, without pressing
        // send again.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("该车辆已绑定通联卡", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRejectedApplicationIsSentAgainAndShownAsAccepted() {
        TongLianCardListActivity cards = cards();
        cards.findViewById(R.id.tonglian_card_record_tv).performClick();
        BidCardRecordActivity records = start(BidCardRecordActivity.class, nextStarted(cards));
        await(() -> texts(records.getWindow().getDecorView()).contains("已驳回"));
        records.findViewById(R.id.btn_change).performClick();
        // The positive button confirms the change dialog. The edit intent follows that
        // confirmation, so it is awaited.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> shadowOf(records).peekNextStartedActivity() != null);
        Intent edit = nextStarted(records);

        BidOrBandHaveCarSubmitActivity submit = start(BidOrBandHaveCarSubmitActivity.class, edit);
        // The form comes back filled from the rejected application with its card type set, so
        // sending needs no new pick.
        assertEquals("中石油卡", ((TextView) submit.findViewById(R.id.bangding_tonglian_card_third_card_type_tv)).getText().toString());
        submit.findViewById(R.id.bangding_tonglian_card_third_sure_btn).performClick();
        await(submit::isFinishing);
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());

        // A new records screen with an empty intent loads the list again. It now shows the resent
        // application as 受理中 under its type name.
        BidCardRecordActivity after = start(BidCardRecordActivity.class, new Intent());
        await(() -> texts(after.getWindow().getDecorView()).contains("受理中"));
        assertTrue(texts(after.getWindow().getDecorView()).contains("卡宝有车办卡"));
    }

}
