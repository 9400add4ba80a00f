/*
 * Tests the goods pages of the freight screen's 货源 tab and the consume page's car market tile. The
 * lists are reached through the static instances of the all-goods and followed-goods pages. The
 * row helper finds a row by its text inside one page's list. Following is checked by tapping a
 * row's collection icon and then calling refreshData on the followed page. The detail tests start
 * the detail screen from a tapped row or from a hand-built intent.
 */
package com.lorvolia.gtlcp.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorvolia.gtlcp.AppTest;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.base.BasePage;
import com.lorvolia.gtlcp.base.impl.AllGoodsPageImpl;
import com.lorvolia.gtlcp.base.impl.FocusGoodsPageImpl;
import com.lorvolia.gtlcp.ui.activity.CarMarketActivity;
import com.lorvolia.gtlcp.ui.activity.FreightTransportActivity;
import com.lorvolia.gtlcp.ui.activity.GoodsDetailActivity;
import com.lorvolia.gtlcp.ui.activity.MainActivity;
import com.lorvolia.gtlcp.ui.activity.OrderGoodsActivity;
import com.lorvolia.gtlcp.waybill.WaybillTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Goods from the main screen's 货源 tile, all and followed, search, detail, follow and unfollow; the car market. */
public class GoodsTest extends AppTest {

    /** The row of a page's list that shows the text, or null. */
    public static View row(BasePage page, int listId, String text) {
        // Delegates to the view-based row search, limited to the list inside this page's own root
        // view.
        return row(page.view.findViewById(listId), text);
    }

    @Test
    public void allGoodsAreListedAndAFollowedOneShowsUnderFollowedUntilUnfollowed() {
        WaybillTest.freight(logIn("13911110001"), "货源");
        await(() -> row(AllGoodsPageImpl.instance, R.id.recycler_view, "块煤") != null);
        assertTrue(row(AllGoodsPageImpl.instance, R.id.recycler_view, "精煤") != null);
        assertTrue(row(AllGoodsPageImpl.instance, R.id.recycler_view, "原煤") != null);
        // Before any follow, the followed list must not contain 块煤.
        assertEquals(null, row(FocusGoodsPageImpl.instance, R.id.recycler_view, "块煤"));

        row(AllGoodsPageImpl.instance, R.id.recycler_view, "块煤").findViewById(R.id.Collection_iv).performClick();
        await(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // refreshData reloads the followed page, so the wait that follows can see the new follow.
        FocusGoodsPageImpl.instance.refreshData();
        await(() -> row(FocusGoodsPageImpl.instance, R.id.recycler_view, "块煤") != null);
        // Following one item adds only that item, so 精煤 stays off the followed list.
        assertEquals(null, row(FocusGoodsPageImpl.instance, R.id.recycler_view, "精煤"));

        // The same icon on the followed row unfollows the item, and after another refresh the row
        // must be gone.
        row(FocusGoodsPageImpl.instance, R.id.recycler_view, "块煤").findViewById(R.id.Collection_iv).performClick();
        await(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        FocusGoodsPageImpl.instance.refreshData();
        await(() -> row(FocusGoodsPageImpl.instance, R.id.recycler_view, "块煤") == null);
    }

    @Test
    public void goodsWithoutAFareShowTheirUnitPriceAlone() {
        WaybillTest.freight(logIn("13911110001"), "货源");
        await(() -> row(AllGoodsPageImpl.instance, R.id.recycler_view, "原煤") != null); // its fare type is "0"
        View row = row(AllGoodsPageImpl.instance, R.id.recycler_view, "原煤");
        // With no fare, the unit price cell holds only the number 90.00.
        assertEquals("90.00", ((TextView) row.findViewById(R.id.tv_unit_price)).getText().toString());
    }

    @Test
    public void aSearchKeepsOnlyTheGoodsItNames() {
        WaybillTest.freight(logIn("13911110001"), "货源");
        await(() -> row(AllGoodsPageImpl.instance, R.id.recycler_view, "块煤") != null);
        // The search keeps only goods that name 精煤, so 块煤 drops out while 精煤 stays.
        AllGoodsPageImpl.instance.search("精煤");
        await(() -> row(AllGoodsPageImpl.instance, R.id.recycler_view, "块煤") == null);
        assertTrue(row(AllGoodsPageImpl.instance, R.id.recycler_view, "精煤") != null);
        // An empty search at the end leaves the static page instance unfiltered for later tests.
        AllGoodsPageImpl.instance.search("");
    }

    @Test
    public void aRowOpensTheDetailWhoseGrabButtonTakesAnOwnerToChooseAVehicle() {
        FreightTransportActivity freight = WaybillTest.freight(logIn("13800000000"), "货源");
        await(() -> row(AllGoodsPageImpl.instance, R.id.recycler_view, "块煤") != null);
        row(AllGoodsPageImpl.instance, R.id.recycler_view, "块煤").performClick();
        Intent detail = nextStarted(freight);
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());

        GoodsDetailActivity screen = start(GoodsDetailActivity.class, detail);
        TextView number = screen.findViewById(R.id.goods_detail_layout_goodsNo);
        // The detail fills in after it starts, so the test waits for the goods number line before
        // reading the rest of the screen.
        await(() -> number.getText().toString().equals("货源编号：HY20241"));
        String shown = texts(screen.getWindow().getDecorView());
        // The shown text must include the goods name, the price per ton and the vehicle count.
        assertTrue(shown, shown.contains("块煤") && shown.contains("120.00元/吨") && shown.contains("2车"));
        screen.findViewById(R.id.goods_detail_qiangdan_btn).performClick();
        Intent order = nextStarted(screen);
        assertEquals(OrderGoodsActivity.class.getName(), order.getComponent().getClassName());
        // The grab intent carries the goods source id G1 and the publish id P1 from the loaded
        // detail.
        assertEquals("G1", order.getStringExtra("goodsSrcId"));
        assertEquals("P1", order.getStringExtra("publishId"));
    }

    @Test
    public void theCarMarketTileOfTheConsumePageListsTheMerchantsSpecialSales() {
        MainActivity main = logIn("13800000000");
        main.findViewById(R.id.main_xiaofei_layout).performClick();
        // The consume page's tiles appear only after loading, so the test waits for the 车商城 tile.
        await(() -> row(main.getWindow().getDecorView(), "车商城") != null);
        row(main.getWindow().getDecorView(), "车商城").performClick();
        CarMarketActivity market = start(CarMarketActivity.class, nextStarted(main));
        View list = market.findViewById(R.id.car_market_recycler_view);
        await(() -> row(list, "冬季保养节") != null);
        // The discount text 低至9折 must appear within the sale's own row.
        assertTrue(texts(row(list, "冬季保养节")).contains("低至9折"));
    }

    @Test
    public void anUnknownGoodsSourceClosesTheDetail() {
        logIn("13800000000");
        // Type 1 with the publish id NOPE matches no goods source, so the detail must finish on
        // its own and never show a goods number line.
        GoodsDetailActivity screen = start(GoodsDetailActivity.class,
                new Intent().putExtra("type", "1").putExtra("publish", "NOPE"));
        await(() -> screen.isFinishing());
        assertFalse(texts(screen.getWindow().getDecorView()).contains("货源编号"));
    }
}
