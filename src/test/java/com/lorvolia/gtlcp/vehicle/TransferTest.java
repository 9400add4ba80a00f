/*
 * Robolectric scenario for transferring a vehicle. The owner opens the transfer screen through the
 * vehicle's manage popup and is refused when the recipient's account and ID card number do not
 * match. With a matching pair the owner sees the recipient's name, confirms, and is taken to the
 * transfer records. There the new record shows the plate and a pending status, and its delete
 * entry revokes it.
 */
package com.lorvolia.gtlcp.vehicle;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.Vehicle;
import com.lorvolia.gtlcp.ui.activity.VehicleGuohuActivity;
import com.lorvolia.gtlcp.ui.activity.VehicleGuohuJiLuActivity;

import org.junit.Test;

/** A vehicle transferred to another user, the application in the records, and revoked there. */
public class TransferTest extends VehicleAppTest {

    @Test
    public void aTransferNeedsTheRightIdCardIsRecordedAndCanBeRevoked() throws Exception {
        VehicleGuohuActivity transfer = start(VehicleGuohuActivity.class,
                VehicleTest.manage(VehicleTest.list(logIn("13800000000"), "京A12345"), "京A12345", R.id.vehicle_info_manager_pop_guohu_layout));
        type(transfer, R.id.guohu_loginAccount_et, "13900000001");
        type(transfer, R.id.guohu_idcard_et, "110101199001011234");
        transfer.findViewById(R.id.guohu_sure_btn).performClick();
        // An account and ID card number that do not belong together are refused with a toast.
        toast("账号与身份证号不符");

        type(transfer, R.id.guohu_idcard_et, "110101198803033456");
        transfer.findViewById(R.id.guohu_sure_btn).performClick();
        // A matching pair makes the screen show the recipient's name, and only then is the confirm
        // dialog answered.
        await(() -> text(transfer, R.id.guohu_username_tv).equals("王五"));
        positive();
        await(transfer::isFinishing);
        Intent records = nextStarted(transfer);
        // Finishing the transfer starts the records screen, which is checked by the class name the
        // Intent targets.
        assertEquals(VehicleGuohuJiLuActivity.class.getName(), records.getComponent().getClassName());

        VehicleGuohuJiLuActivity list = start(VehicleGuohuJiLuActivity.class, records);
        await(() -> shown(list).contains("过  户  给:王五"));
        // Checked after the recipient line has appeared, so the rest of the record is already on
        // screen.
        assertEquals(true, shown(list).contains("车牌号码：京A12345") && shown(list).contains("待审核"));
        // Confirming the first delete entry revokes the record, and its status text turns to 已撤销.
        list.findViewById(R.id.delete_layout).performClick();
        positive();
        await(() -> shown(list).contains("已撤销"));
    }
}
