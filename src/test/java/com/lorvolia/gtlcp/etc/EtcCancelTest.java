/*
 * Drives the ETC cancellation screens from the ETC home's 我的 tab. One test files a cancellation
 * for a plate, then checks that filing it a second time is refused and that the record list shows
 * the plate as 处理中. The other test checks that an empty plate is refused and that a plate without
 * an ETC application is refused.
 */
package com.lorvolia.gtlcp.etc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.ui.activity.ETCZhuXiaoActivity;
import com.lorvolia.gtlcp.ui.activity.ETCZhuXiaoSureActivity;
import com.lorvolia.gtlcp.ui.activity.ETCZhuxiaoRecordActivity;
import com.lorvolia.gtlcp.ui.activity.EtcHomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Cancelling the ETC card of a plate, once, and the cancel records. */
public class EtcCancelTest extends EtcScreens {

    @Test
    public void theCardOfAPlateIsCancelledOnceAndTheRecordShowsIt() {
        EtcHomeActivity home = etcHome();
        tap(home.getWindow().getDecorView(), "我的");
        home.findViewById(R.id.etc_mine_page_zhuxiao_layout).performClick();
        ETCZhuXiaoActivity cancel = start(ETCZhuXiaoActivity.class, nextStarted(home));
        ((EditText) cancel.findViewById(R.id.etc_zhuxiao_vehicleNo_et)).setText("陕A12345");
        cancel.findViewById(R.id.etc_zhuxiao_apply_btn).performClick();
        // The plate lookup answers asynchronously, so the test waits until the apply tap has
        // queued the confirmation screen before it takes that intent.
        await(() -> shadowOf(cancel).peekNextStartedActivity() != null);
        Intent sure = nextStarted(cancel);
        // The vehicle info extra that is passed to the confirmation screen must contain 500009 for
        // the plate typed above.
        assertTrue(sure.getStringExtra("vehicleInfo").contains("500009"));

        ETCZhuXiaoSureActivity confirm = start(ETCZhuXiaoSureActivity.class, sure);
        ((EditText) confirm.findViewById(R.id.etc_zhuxiao_sure_bank_name_et)).setText("建设银行");
        ((EditText) confirm.findViewById(R.id.etc_zhuxiao_sure_bank_card_no_et)).setText("6217000000000000001");
        confirm.findViewById(R.id.etc_zhuxiao_sure_btn).performClick();
        await(confirm::isFinishing);
        assertEquals("注销申请提交成功~请等待审核", ShadowToast.getTextOfLatestToast());

        // A second confirmation screen, started from the same intent, submits the plate again, and
        // the test waits for the toast saying that this vehicle already has a cancellation filed.
        ETCZhuXiaoSureActivity again = start(ETCZhuXiaoSureActivity.class, sure);
        again.findViewById(R.id.etc_zhuxiao_sure_btn).performClick();
        await(() -> "该车辆已提交注销申请".equals(ShadowToast.getTextOfLatestToast()));

        // The records row is tapped on the first cancel screen, which is still open, and the list
        // must show the plate with its 处理中 status.
        cancel.findViewById(R.id.etc_zhuxiao_zhuxiao_record_layout).performClick();
        ETCZhuxiaoRecordActivity records = start(ETCZhuxiaoRecordActivity.class, nextStarted(cancel));
        await(() -> texts(records.getWindow().getDecorView()).contains("陕A12345"));
        assertTrue(texts(records.getWindow().getDecorView()).contains("处理中"));
    }

    @Test
    public void aPlateWithoutAFinishedEtcCardIsNotFound() {
        EtcHomeActivity home = etcHome();
        tap(home.getWindow().getDecorView(), "我的");
        home.findViewById(R.id.etc_mine_page_zhuxiao_layout).performClick();
        ETCZhuXiaoActivity cancel = start(ETCZhuXiaoActivity.class, nextStarted(home));
        cancel.findViewById(R.id.etc_zhuxiao_apply_btn).performClick();
        assertEquals("请输入车牌号", ShadowToast.getTextOfLatestToast());
        ((EditText) cancel.findViewById(R.id.etc_zhuxiao_vehicleNo_et)).setText("京A12345");
        cancel.findViewById(R.id.etc_zhuxiao_apply_btn).performClick();
        // 京A12345 has no finished ETC application, so the lookup ends in a not-found toast and no
        // next activity is queued.
        await(() -> "未查到该车辆申请ETC记录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(cancel).peekNextStartedActivity());
    }
}
