package com.lorvolia.gtlcp.etc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.account.AccountTest;
import com.lorvolia.gtlcp.bean.EtcVehicle;
import com.lorvolia.gtlcp.db.User;
import com.lorvolia.gtlcp.ui.activity.CommWebViewActivity;
import com.lorvolia.gtlcp.ui.activity.ETCApplyFiveBankInfoActivity;
import com.lorvolia.gtlcp.ui.activity.ETCApplySixSelectProductActivity;
import com.lorvolia.gtlcp.ui.activity.ETCApplySuccessActivity;
import com.lorvolia.gtlcp.ui.activity.ETCBanKaRecordActivity;
import com.lorvolia.gtlcp.ui.activity.EtcHomeActivity;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Job 32: applying for ETC, from the apply page of the ETC home to the application records. */
public class EtcApplyTest extends EtcScreens {

    @Test
    public void theApplyPageRegistersTheUserAndOpensTheForm() {
        EtcHomeActivity home = etcHome();
        home.findViewById(R.id.etc_apply_impl_applyBtn).performClick();
        await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent form = nextStarted(home);
        assertEquals(CommWebViewActivity.class.getName(), form.getComponent().getClassName());
        assertTrue(form.getStringExtra("url").endsWith("etcApply.html?userId=1000100"));
    }

    @Test
    public void theBankAndProductStepsSubmitTheApplicationOnceAVehicle() throws IOException {
        logIn("13800000000");
        EtcVehicle vehicle = new EtcVehicle();
        vehicle.setVehicleNumber("京A12345");
        vehicle.setVehicleId("600001");
        vehicle.setHeadstockPic(photo("head.png"));
        vehicle.setCertifiVehiclePic(photo("licence.png"));
        User user = DataSupport.findLast(User.class);
        user.setUserIdCardFrontImg(photo("front.png"));
        user.setUserIdCardBackImg(photo("back.png"));
        Intent fromFour = new Intent().putExtra("cardType", 1).putExtra("colorType", 1)
                .putExtra("vehicle", vehicle).putExtra("user", user);

        ETCApplyFiveBankInfoActivity bank = start(ETCApplyFiveBankInfoActivity.class, fromFour);
        bank.findViewById(R.id.etc_apply_five_bank_next_btn).performClick();
        assertEquals("请输入银行卡卡号", ShadowToast.getTextOfLatestToast());
        ((EditText) bank.findViewById(R.id.etc_apply_five_bank_cardNo_et)).setText("6217000000000000002");
        bank.findViewById(R.id.etc_apply_five_bank_next_btn).performClick();
        Intent toSix = nextStarted(bank);

        ETCApplySixSelectProductActivity product = submitted(toSix);
        await(() -> shadowOf(product).peekNextStartedActivity() != null);
        Intent success = nextStarted(product);
        assertEquals(ETCApplySuccessActivity.class.getName(), success.getComponent().getClassName());

        ETCApplySuccessActivity done = start(ETCApplySuccessActivity.class, success);
        ETCBanKaRecordActivity records = start(ETCBanKaRecordActivity.class, AccountTest.opens(done.getWindow().getDecorView(), "查看进度"));
        await(() -> texts(records.getWindow().getDecorView()).contains("申请中"));
        assertTrue(texts(records.getWindow().getDecorView()).contains("京A12345"));

        ETCApplySixSelectProductActivity again = submitted(toSix);
        await(() -> "该车辆已申请ETC，请勿重复申请".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(again).peekNextStartedActivity());
    }

    /** The product step filled as a person would (the daily card, taken in person, agreement ticked) and sent. */
    private ETCApplySixSelectProductActivity submitted(Intent toSix) {
        ETCApplySixSelectProductActivity product = start(ETCApplySixSelectProductActivity.class, toSix);
        await(() -> texts(product.getWindow().getDecorView()).contains("日结卡"));
        product.findViewById(R.id.etc_apply_six_ri_layout).performClick();
        product.findViewById(R.id.etc_apply_six_select_product_ziqu_layout).performClick();
        product.findViewById(R.id.etc_apply_six_select_product_btn_sure).performClick();
        assertEquals("请先同意日结卡和月结卡签约", ShadowToast.getTextOfLatestToast());
        ((CheckBox) product.findViewById(R.id.etc_apply_six_xieyi_cb)).setChecked(true);
        product.findViewById(R.id.etc_apply_six_select_product_btn_sure).performClick();
        return product;
    }

    private static String photo(String name) throws IOException {
        File file = new File(context().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        return file.getAbsolutePath();
    }
}
