/*
 * As LI, takes the 加油满200减20 coupon by its row button and the rest with the take-all button,
 * awaiting the same success toast each time. It then finds that coupon and 维修保养9折 in the user's
 * coupon list.
 */
package com.lorvolia.gtlcp.pay;


import android.view.View;
import android.widget.ListView;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.account.AccountTest;
import com.lorvolia.gtlcp.ui.activity.MainActivity;
import com.lorvolia.gtlcp.ui.activity.MineYouhuiQuanActivity;
import com.lorvolia.gtlcp.ui.activity.TakeYouhuiquanActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Take a published coupon, then the rest with 一键领取; they show among one's usable coupons. */
public class CouponTest extends PayScreens {

    @Test
    public void takenCouponsAreAmongOnesCoupons() {
        MainActivity main = logIn(LI);
        View offered = main.findViewById(R.id.main_youhuiquan_layout);
        await(() -> offered.getVisibility() == View.VISIBLE); // the home page's sign of coupons to take
        TakeYouhuiquanActivity take = start(TakeYouhuiquanActivity.class, AccountTest.opens(offered));
        ListView offers = take.findViewById(R.id.youhuiquan_lv);
        await(() -> row(offers, "加油满200减20") != null);
        row(offers, "加油满200减20").findViewById(R.id.youhuiquan_layout_item_take_tv).performClick();
        await(() -> "领取成功，可在优惠券中查看".equals(ShadowToast.getTextOfLatestToast()));
        // Both takes give the same toast text, so without this reset the next wait would pass at
        // once on the old toast.
        ShadowToast.reset();
        take.findViewById(R.id.youhuiquan_layout_take_all_btn).performClick();
        await(() -> "领取成功，可在优惠券中查看".equals(ShadowToast.getTextOfLatestToast()));

        MineYouhuiQuanActivity mine = start(MineYouhuiQuanActivity.class, tile(main, "优惠券"));
        ListView list = mine.findViewById(R.id.mine_youhuiquan_listView);
        await(() -> row(list, "加油满200减20") != null && row(list, "维修保养9折") != null); // the list's answer
    }
}
