package com.lorvolia.gtlcp.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.ui.activity.FundsTransferActivity;
import com.lorvolia.gtlcp.ui.activity.TradeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Jobs 25 and 26: move money from the consumer account to one's own card; the account's trade records show it. */
public class TransferTest extends PayScreens {

    /** The transfer screen as its first step starts it, for 20 yuan to the starting account's card. */
    private static FundsTransferActivity transfer(String password) {
        Intent asked = new Intent().putExtra("cashNum", "20").putExtra("cardAccountId", "400100")
                .putExtra("cardNo", "尾号0100").putExtra("vehicleNum", "结算卡").putExtra("accountId", "300100")
                .putExtra("parentId", "300100").putExtra("scardIssuerOrg", "01");
        FundsTransferActivity transfer = start(FundsTransferActivity.class, asked);
        ((EditText) transfer.findViewById(R.id.funds_transfer_pwd_et)).setText(password);
        transfer.findViewById(R.id.funds_transfer_sure_btn).performClick();
        return transfer;
    }

    @Test
    public void aTransferToOnesCardShowsInTheConsumerAccountsRecords() {
        logIn(ZHANG);
        FundsTransferActivity transfer = transfer("123456");
        await(transfer::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(transfer).getResultCode());

        TradeActivity trade = start(TradeActivity.class, new Intent().putExtra("flag", "2"));
        ListView list = trade.findViewById(R.id.list_view);
        await(() -> list.getAdapter() != null && texts(list).contains("划拨至卡8800000000000100"));
        assertTrue(texts(list).contains("-20.00元"));
    }

    @Test
    public void aWrongPayPasswordMovesNothing() {
        logIn(ZHANG);
        FundsTransferActivity transfer = transfer("000000");
        await(() -> "支付密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(false, transfer.isFinishing());
    }
}
