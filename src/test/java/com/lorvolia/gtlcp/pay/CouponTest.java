package com.lorvolia.gtlcp.pay;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.ui.activity.MineYouhuiQuanActivity;
import com.lorvolia.gtlcp.ui.activity.TakeYouhuiquanActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 30: take a published coupon; it shows among one's usable coupons and can't be taken twice. */
public class CouponTest extends PayScreens {

    @Test
    public void aTakenCouponIsAmongOnesCoupons() {
        logIn(LI);
        TakeYouhuiquanActivity take = start(TakeYouhuiquanActivity.class, new Intent());
        ListView offers = take.findViewById(R.id.youhuiquan_lv);
        await(() -> offers.getAdapter() != null && offers.getAdapter().getCount() > 0);
        ListAdapter adapter = offers.getAdapter();
        adapter.getView(0, null, offers).findViewById(R.id.youhuiquan_layout_item_take_tv).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);

        MineYouhuiQuanActivity mine = start(MineYouhuiQuanActivity.class, new Intent());
        ListView list = mine.findViewById(R.id.mine_youhuiquan_listView);
        await(() -> list.getAdapter() != null && list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount()); // rows, not the refresh header and footer
        assertTrue(texts(list.getAdapter().getView(1, null, list)).contains("加油满200减20"));
    }
}
