/*
 * Robolectric tests of grabbing freight, where each test starts the activity of an intent and
 * follows the screens it leads to, awaiting asynchronous answers before asserting. The shared grab
 * helper walks from the main screen through the goods list and a goods detail, and returns the
 * intent that the detail's grab button emits. The tests cover: booking with a single vehicle; the
 * bid dialog and a repeat booking; grabbing through a fleet; the three pages of the vehicle-queue
 * screen; a vehicle's application to join a fleet; paging the queue lists to their end; and the
 * yard queue reached from more functions. Most screens are started from the intent the previous
 * one emitted, so the extras the app sets are part of what is tested.
 */
package com.lorvolia.gtlcp.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvolia.gtlcp.AppTest;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.account.AccountTest;
import com.lorvolia.gtlcp.base.impl.AllGoodsPageImpl;
import com.lorvolia.gtlcp.base.impl.ReservationListPageImpl;
import com.lorvolia.gtlcp.pay.CreditTest;
import com.lorvolia.gtlcp.ui.activity.CheckVehicleInfoActivity;
import com.lorvolia.gtlcp.ui.activity.FreightTransportActivity;
import com.lorvolia.gtlcp.ui.activity.GoodsDetailActivity;
import com.lorvolia.gtlcp.ui.activity.GrabGoodsSelectVehicleQueueActivity;
import com.lorvolia.gtlcp.ui.activity.MainActivity;
import com.lorvolia.gtlcp.ui.activity.MoreFunctionActivity;
import com.lorvolia.gtlcp.ui.activity.MyVehicleQueueActivity;
import com.lorvolia.gtlcp.ui.activity.OrderGoodsActivity;
import com.lorvolia.gtlcp.ui.activity.VehicleQueueActivity;
import com.lorvolia.gtlcp.waybill.WaybillTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.yczbj.ycrefreshviewlib.adapter.RecyclerArrayAdapter;

/** Grabbing an order with a vehicle, alone or in a fleet; the reservations; the vehicle queues. */
public class GrabTest extends AppTest {

    /** What the 抢单 button opens on the detail of a goods source, reached from the main screen's 货源 tile. */
    public static Intent grab(MainActivity main, String goods) {
        // Opens the freight screen on its goods tab. The goods list fills asynchronously, so the
        // row is awaited first. The lambda keeps no result, so the row is looked up again before
        // it is clicked.
        FreightTransportActivity freight = WaybillTest.freight(main, "货源");
        await(() -> GoodsTest.row(AllGoodsPageImpl.instance, R.id.recycler_view, goods) != null);
        GoodsTest.row(AllGoodsPageImpl.instance, R.id.recycler_view, goods).performClick();
        // The detail is started from the intent the list row emitted. Its grab button is only
        // clicked once the goods-number prefix shows, that is, once the detail has loaded.
        GoodsDetailActivity detail = start(GoodsDetailActivity.class, nextStarted(freight));
        await(() -> texts(detail.getWindow().getDecorView()).contains("货源编号：HY"));
        detail.findViewById(R.id.goods_detail_qiangdan_btn).performClick();
        // The caller decides which activity to start. The same button leads to the order screen or
        // to fleet selection, depending on the goods source, as the tests below show.
        return nextStarted(detail);
    }

    @Test
    public void anOwnerGrabsAnOrderWithAVehicleAndFindsItAmongTheReservations() {
        // Books a goods source with the vehicle the order screen preselects, then checks that the
        // reservation list shows it awaiting confirmation.
        MainActivity main = logIn("13911110001");
        OrderGoodsActivity order = start(OrderGoodsActivity.class, grab(main, "块煤"));
        TextView vehicle = order.findViewById(R.id.order_goods_vehicleNum_tv);
        // The vehicle number is filled in after an answer arrives, so it is awaited before
        // confirming.
        await(() -> vehicle.getText().toString().equals("陕A20001"));
        order.findViewById(R.id.order_goods_sure_btn).performClick();
        // A successful booking finishes the order screen, shows a toast and starts the freight
        // screen again.
        await(() -> order.isFinishing());
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        assertEquals(FreightTransportActivity.class.getName(), nextStarted(order).getComponent().getClassName());

        WaybillTest.freight(main, "预约单");
        // The reservation list is a static page instance that loads on its own, so its row for the
        // vehicle is awaited before its texts are read.
        await(() -> row(ReservationListPageImpl.instance.view.findViewById(R.id.reservation_ycRefreshView), "陕A20001") != null);
        String shown = texts(row(ReservationListPageImpl.instance.view.findViewById(R.id.reservation_ycRefreshView), "陕A20001"));
        assertTrue(shown, shown.contains("待确认") && shown.contains("西安矿"));
    }

    @Test
    public void aBidNeedsAnAmountAndAVehicleBooksAGoodsSourceOnce() {
        // This goods source is bid-based. Confirming opens a dialog that needs an amount, and when
        // the same source is offered again the screen must preselect the other vehicle.
        MainActivity main = logIn("13911110001");
        OrderGoodsActivity order = start(OrderGoodsActivity.class, grab(main, "精煤"));
        TextView vehicle = order.findViewById(R.id.order_goods_vehicleNum_tv);
        await(() -> vehicle.getText().toString().equals("陕A20001"));
        order.findViewById(R.id.order_goods_sure_btn).performClick();
        // The bid dialog is the latest dialog shown. Submitting it empty is refused with a toast,
        // whose text is kept exactly as the app shows it.
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.btn_submit).performClick();
        assertEquals("竞价金额不能不空", ShadowToast.getTextOfLatestToast());
        ((EditText) offer.findViewById(R.id.ed_money)).setText("500");
        offer.findViewById(R.id.btn_submit).performClick();
        await(() -> order.isFinishing());

        OrderGoodsActivity again = start(OrderGoodsActivity.class, grab(main, "精煤"));
        TextView next = again.findViewById(R.id.order_goods_vehicleNum_tv);
        await(() -> next.getText().toString().equals("陕A20002")); // 陕A20001 has booked it: the other vehicle is chosen
        // Tapping the vehicle number opens a popup window listing the owner's vehicles, which is
        // read through popup().
        next.performClick();
        await(() -> popup() != null && row(popup(), "已预约该货源") != null);
        View booked = row(popup(), "已预约该货源"); // 陕A20001, whose licence details and driver are missing
        assertEquals(View.VISIBLE, booked.findViewById(R.id.select_vehicle_for_order_goods_edit_info_btn).getVisibility());
        booked.findViewById(R.id.select_vehicle_for_order_goods_edit_info_btn).performClick();
        assertEquals(CheckVehicleInfoActivity.class.getName(), nextStarted(again).getComponent().getClassName());
    }

    /**
     * Returns the content of the latest popup window the application shadow recorded, or null
     * while none has been shown, so that await can poll until one appears.
     */
    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() == null ? null
                : shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void aFleetGoodsSourceIsGrabbedThroughAFleetTheVehicleIsIn() {
        // For this goods source the grab button leads to fleet selection instead of the order
        // screen, and each fleet row shows its per-vehicle price.
        GrabGoodsSelectVehicleQueueActivity fleets = start(GrabGoodsSelectVehicleQueueActivity.class, grab(logIn("13911110001"), "原煤"));
        android.view.View root = fleets.getWindow().getDecorView();
        await(() -> row(root.findViewById(R.id.select_vehiclequeue_ycRefreshView), "秦川车队") != null);
        assertTrue(texts(row(root.findViewById(R.id.select_vehiclequeue_ycRefreshView), "秦川车队")).contains("150.00元/车"));
        row(root.findViewById(R.id.select_vehiclequeue_ycRefreshView), "秦川车队").performClick();
        Intent next = nextStarted(fleets);
        // The chosen fleet's id travels as an extra to the order screen, whose preselected vehicle
        // is then the fleet's member.
        assertEquals("F1", next.getStringExtra("vehicleQueueId"));

        OrderGoodsActivity order = start(OrderGoodsActivity.class, next);
        TextView vehicle = order.findViewById(R.id.order_goods_vehicleNum_tv);
        await(() -> vehicle.getText().toString().equals("陕A20001")); // the fleet member, not 陕A20002 still applying elsewhere
        order.findViewById(R.id.order_goods_sure_btn).performClick();
        await(() -> order.isFinishing());
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theVehicleQueuesShowTheFleetsImInMyApplicationsAndTheFleetsToJoin() {
        // The queue screen has three pages: the fleets the user is in, the fleets to join, and the
        // user's applications. A fleet that has only been applied to must not appear on the first
        // page.
        MyVehicleQueueActivity queues = start(MyVehicleQueueActivity.class,
                AccountTest.opens(AccountTest.mine(logIn("13911110001"), "我的排队"), "我的排队"));
        android.view.View root = queues.getWindow().getDecorView();
        await(() -> row(root.findViewById(R.id.my_vehiclequeue_ycRefreshView), "秦川车队") != null);
        assertTrue(texts(row(root.findViewById(R.id.my_vehiclequeue_ycRefreshView), "秦川车队")).contains("陕A20001"));
        assertNull(row(root.findViewById(R.id.my_vehiclequeue_ycRefreshView), "长安车队"));
        ViewPager pages = queues.findViewById(R.id.my_vehicle_queue_viewpager);
        // Each page loads its list once it is selected, so each list's row is awaited after its
        // page is switched to.
        pages.setCurrentItem(1);
        await(() -> row(root.findViewById(R.id.join_vehiclequeue_ycRefreshView), "长安车队") != null);

        pages.setCurrentItem(2);
        await(() -> row(root.findViewById(R.id.appl_vehiclequeue_ycRefreshView), "长安车队") != null);
        String applying = texts(row(root.findViewById(R.id.appl_vehiclequeue_ycRefreshView), "长安车队"));
        assertTrue(applying, applying.contains("陕A20002") && applying.contains("申请中"));
    }

    /**
     * How many rows the list holds once it has been scrolled to its end, where it asks for the next page, until no more
     * come (five times at most).
     */
    public static int rowsToTheEnd(View list) throws Exception {
        // Rows are counted on the adapter behind the refresh view's list, found through
        // CreditTest.list.
        RecyclerArrayAdapter<?> adapter = (RecyclerArrayAdapter<?>) CreditTest.list(list).getAdapter();
        answered(); // first the screen's own loads are answered: some screens ask for the first page twice as they open
        // Stops when a turn adds no rows, or after five turns; seen starts at -1 so the first
        // check always passes. For example, with 10 rows on the first page and 1 on the next, seen
        // becomes 10 and the scroll brings 11. Then seen becomes 11 and the next scroll still
        // gives 11, so the following check ends the loop and returns 11.
        for (int turn = 0, seen = -1; turn < 5 && adapter.getCount() != seen; turn++) {
            seen = adapter.getCount();
            row(list, "(no such row)"); // goes through every position, the load-more footer's too
            answered();
        }
        return adapter.getCount();
    }

    @Test
    public void theFleetsImInAreListedOnceEachOverTwoPages() throws Exception {
        MyVehicleQueueActivity queues = start(MyVehicleQueueActivity.class,
                AccountTest.opens(AccountTest.mine(logIn("13911110001"), "我的排队"), "我的排队"));
        View mine = queues.findViewById(R.id.my_vehiclequeue_ycRefreshView);
        await(() -> row(mine, "秦川车队") != null);
        // Each fleet must appear once over the two pages, so a page loaded twice would show more
        // than 11 rows.
        assertEquals(11, rowsToTheEnd(mine)); // A2001 and the ten of February
    }

    @Test
    public void myApplicationsAreListedOnceEachOverTwoPages() throws Exception {
        MyVehicleQueueActivity queues = start(MyVehicleQueueActivity.class,
                AccountTest.opens(AccountTest.mine(logIn("13911110001"), "我的排队"), "我的排队"));
        ((ViewPager) queues.findViewById(R.id.my_vehicle_queue_viewpager)).setCurrentItem(2);
        View applied = queues.findViewById(R.id.appl_vehiclequeue_ycRefreshView);
        await(() -> row(applied, "长安车队") != null);
        assertEquals(11, rowsToTheEnd(applied)); // A2002 and the ten of March
    }

    @Test
    public void aVehicleOfTheOwnerAppliesToJoinAFleet() {
        MainActivity main = logIn("13800000000"); // a 7-digit user id, of which the application's id takes the last five characters
        MyVehicleQueueActivity queues = start(MyVehicleQueueActivity.class, AccountTest.opens(AccountTest.mine(main, "我的排队"), "我的排队"));
        android.view.View root = queues.getWindow().getDecorView();
        ((ViewPager) queues.findViewById(R.id.my_vehicle_queue_viewpager)).setCurrentItem(1);
        await(() -> row(root.findViewById(R.id.join_vehiclequeue_ycRefreshView), "秦川车队") != null);
        // The click goes to the row's join layout, not to the row itself.
        row(root.findViewById(R.id.join_vehiclequeue_ycRefreshView), "秦川车队").findViewById(R.id.json_vehiclequeue_join_layout).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null); // the vehicles that may join: the operating, audited ones
        // The first offered vehicle is chosen, and the toast confirms the application was sent to
        // the fleet leader.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        await(() -> "申请成功，请等待车队长同意".equals(ShadowToast.getTextOfLatestToast()));

        // The screen is opened anew so that its applications page loads after the application was
        // made.
        MyVehicleQueueActivity again = start(MyVehicleQueueActivity.class, AccountTest.opens(AccountTest.mine(main, "我的排队"), "我的排队"));
        ((ViewPager) again.findViewById(R.id.my_vehicle_queue_viewpager)).setCurrentItem(2);
        android.view.View applied = again.findViewById(R.id.appl_vehiclequeue_ycRefreshView);
        await(() -> row(applied, "京A12345") != null);
        assertTrue(texts(row(applied, "京A12345")).contains("秦川车队"));
    }

    @Test
    public void theYardQueueFromMoreFunctionsShowsWhereTheUsersVehicleStands() {
        MoreFunctionActivity more = start(MoreFunctionActivity.class,
                AccountTest.opens(AccountTest.mine(logIn("13911110001"), "更多功能"), "更多功能"));
        View apps = more.findViewById(R.id.more_function_my_gridView);
        await(() -> row(apps, "车辆排队") != null);
        // The grid's tile opens the yard queue screen.
        VehicleQueueActivity queue = start(VehicleQueueActivity.class, AccountTest.opens(row(apps, "车辆排队")));
        View list = queue.findViewById(R.id.queue_ListView);
        await(() -> row(list, "陕A20001") != null); // the plates of the user's vehicles, sent as the CarNoList header
        String shown = texts(row(list, "陕A20001"));
        // Each row shows the release state, the mine and the queue time.
        assertTrue(shown, shown.contains("未放行") && shown.contains("煤矿：榆林一号矿") && shown.contains("排队时间：2024-01-05"));
    }
}
