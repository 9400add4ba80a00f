/*
 * Robolectric scenarios for vehicle drivers, driven through real activities. An owner account
 * opens a vehicle's driver screen, removes the driver and adds him back with an SMS code, or fills
 * a driver in from a licence photo while grabbing goods. Other cases count a long driver or
 * vehicle list, and a driver account unbinds its car and binds another owner's after a wrong owner
 * number is refused. Screens are chained by taking each started Intent with nextStarted and
 * passing it to start, and screen state is read through the reflective code helper.
 */
package com.lorvolia.gtlcp.vehicle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.account.AccountTest;
import com.lorvolia.gtlcp.adapter.DriverAdapter;
import com.lorvolia.gtlcp.adapter.DriverVehicleAdapter;
import com.lorvolia.gtlcp.bean.Vehicle;
import com.lorvolia.gtlcp.goods.GrabTest;
import com.lorvolia.gtlcp.ui.activity.CheckDriverInfoActivity;
import com.lorvolia.gtlcp.ui.activity.DriverBindCarActivity;
import com.lorvolia.gtlcp.ui.activity.DriverManagerActivity;
import com.lorvolia.gtlcp.ui.activity.DriverVehicleManagerActivity;
import com.lorvolia.gtlcp.ui.activity.EditDriverInfoActivity;
import com.lorvolia.gtlcp.ui.activity.MainActivity;
import com.lorvolia.gtlcp.ui.activity.OrderGoodsActivity;
import com.lorvolia.gtlcp.ui.activity.VehicleListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** An owner's drivers (unbound, recommended again with the driver's SMS code, checked by a licence photo) and a driver binding a car. */
public class DriverTest extends VehicleAppTest {

    @Test
    public void anOwnerUnbindsADriverAndRecommendsHimAgainWithHisCode() throws Exception {
        MainActivity main = logIn("13800000000");
        await(() -> LatteApplication.instance.getCompleteUserMaterialVo().getWebImgUrl() != null); // the image address
        VehicleListActivity list = VehicleTest.list(main, "京A12345");
        row(list.findViewById(R.id.vehicle_List_recycler_view), "京A12345").findViewById(R.id.driver_info_btn).performClick();
        // The Intent is kept so the same vehicle's driver screen can be reopened at the end to
        // check that the driver came back.
        Intent forVehicle = nextStarted(list);
        DriverManagerActivity drivers = start(DriverManagerActivity.class, forVehicle);
        await(() -> shown(drivers).contains("13900000001"));
        // findViewById returns the first delete button in the hierarchy, so with one driver listed
        // this removes that driver; positive confirms the dialog and the empty-list toast shows
        // the removal took effect.
        drivers.findViewById(R.id.driver_manager_item_delete_btn).performClick();
        positive();
        toast("无数据");

        drivers.findViewById(R.id.driver_manager_add_layout).performClick();
        EditDriverInfoActivity edit = start(EditDriverInfoActivity.class, nextStarted(drivers));
        // The add screen opens for the vehicle the driver list came from, so it shows that plate.
        assertEquals("京A12345", text(edit, R.id.edit_driver_info_vehicleNo_tv));
        type(edit, R.id.edit_driver_info_driverMobile_et, "13900000001");
        // Typing a known driver's mobile makes the screen fill in his ID card number, and the test
        // waits for it before submitting.
        await(() -> text(edit, R.id.edit_driver_info_cardNo_et).equals("110101198803033456"));
        edit.findViewById(R.id.edit_driver_info_submit_btn).performClick();
        // Submitting without an SMS code is refused, which is why the code is requested next.
        toast("验证码为空");

        edit.findViewById(R.id.edit_driver_info_driver_authCode_btn).performClick();
        // The code is read back from the screen's own authCodeId field, as a person would read it
        // from the phone, once the request has filled it.
        await(() -> !AccountTest.sms(edit, "authCodeId").isEmpty());
        type(edit, R.id.edit_driver_info_driver_authCode_et, AccountTest.sms(edit, "authCodeId"));
        // Submit is tapped only after both photo fields the screen keeps, zigezhengFile and
        // driverLisenceFile, are set.
        await(() -> code(edit, "zigezhengFile") != null && code(edit, "driverLisenceFile") != null);
        edit.findViewById(R.id.edit_driver_info_submit_btn).performClick();
        // The screen finishing is the only sign of success here; no toast is awaited.
        await(edit::isFinishing);

        // Reopening with the kept Intent reloads the list, which must show the driver again.
        DriverManagerActivity again = start(DriverManagerActivity.class, forVehicle);
        await(() -> shown(again).contains("13900000001"));
    }

    @Test
    public void aVehicleWithoutADriverGetsOneCheckedByThePhotoOfHisLicence() throws Exception {
        MainActivity main = logIn("13800000000");
        VehicleListActivity list = VehicleTest.list(main, "京A12345");
        row(list.findViewById(R.id.vehicle_List_recycler_view), "京A12345").findViewById(R.id.driver_info_btn).performClick();
        DriverManagerActivity drivers = start(DriverManagerActivity.class, nextStarted(list));
        await(() -> shown(drivers).contains("13900000001"));
        drivers.findViewById(R.id.driver_manager_item_delete_btn).performClick();
        positive();
        toast("无数据"); // 京A12345 has no driver now

        // Grabbing goods opens the order screen with the now driverless vehicle preselected, and
        // confirming it finishes the screen.
        OrderGoodsActivity order = start(OrderGoodsActivity.class, GrabTest.grab(main, "块煤"));
        await(() -> text(order, R.id.order_goods_vehicleNum_tv).equals("京A12345"));
        order.findViewById(R.id.order_goods_sure_btn).performClick();
        await(order::isFinishing);
        // A second grab of the same goods lets the vehicle picker popup list that vehicle with its
        // 已预约该货源 note, and that row's button opens the driver check screen.
        OrderGoodsActivity again = start(OrderGoodsActivity.class, GrabTest.grab(main, "块煤"));
        again.findViewById(R.id.order_goods_vehicleNum_tv).performClick();
        await(() -> popup() != null && row(popup(), "已预约该货源") != null);
        row(popup(), "已预约该货源").findViewById(R.id.select_vehicle_for_order_goods_edit_info_btn).performClick(); // its 完善资料
        CheckDriverInfoActivity check = start(CheckDriverInfoActivity.class, nextStarted(again));
        // photo taps the licence view, confirms the tip dialog because tip is true, writes a 40 by
        // 30 PNG as driverLicense.jpg and delivers RESULT_OK to onActivityResult with the request
        // code the screen used.
        photo(check, R.id.check_driverInfo_driver_linsence_iv, "driverLicense.jpg", true);
        await(() -> !text(check, R.id.check_driverInfo_idCardNo_et).isEmpty()); // the licence's details, read from the photo
        type(check, R.id.check_driverInfo_mobile_et, "13900000001");
        type(check, R.id.check_driverInfo_zigezhengNo_et, "3701000000012");
        // Sure is tapped after the mobile and the qualification number are typed; the fields read
        // from the photo are left as they were filled.
        check.findViewById(R.id.check_driverInfo_sure_btn).performClick();
        await(check::isFinishing); // saved
    }

    @Test
    public void anOwnerSeesEachDriverOfAVehicleWithMoreThanAPageOfThem() throws Exception {
        VehicleListActivity list = VehicleTest.list(logIn("13900000002"), "京B22222");
        row(list.findViewById(R.id.vehicle_List_recycler_view), "京B22222").findViewById(R.id.driver_info_btn).performClick();
        DriverManagerActivity drivers = start(DriverManagerActivity.class, nextStarted(list));
        View shown = drivers.findViewById(R.id.driver_manager_recycler_view);
        // Counting starts only once the adapter, read by reflection, holds rows, so an unloaded
        // list is not counted as empty.
        await(() -> DriverTest.<DriverAdapter>code(drivers, "adapter").getCount() > 0);
        assertEquals(11, GrabTest.rowsToTheEnd(shown)); // the eleven drivers of 京B22222
    }

    @Test
    public void aDriverSeesEachOfHisVehiclesWhenHeHasMoreThanAPageOfThem() throws Exception {
        MainActivity main = logIn("13900000003");
        // The driver's vehicle screen is started from the Intent that the 我的车辆 row on the main
        // screen opens.
        DriverVehicleManagerActivity mine = start(DriverVehicleManagerActivity.class, AccountTest.opens(row(main.getWindow().getDecorView(), "我的车辆")));
        View cars = mine.findViewById(R.id.driver_vehicle_List_recycler_view);
        // As in the owner's case, rows are counted only after the adapter has some.
        await(() -> DriverTest.<DriverVehicleAdapter>code(mine, "adapter").getCount() > 0);
        assertEquals(11, GrabTest.rowsToTheEnd(cars)); // the eleven vehicles 13900000003 drives
    }

    /**
     * Returns the content view of the popup window shown last in the app, or null when none has
     * been shown; the order screen's vehicle picker is read this way.
     */
    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() == null ? null
                : shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void aDriverBindsAnOwnersCarWithTheOwnersCodeAndAWrongOwnerIsRefused() throws Exception {
        MainActivity main = logIn("13900000001");
        DriverVehicleManagerActivity mine = start(DriverVehicleManagerActivity.class, AccountTest.opens(row(main.getWindow().getDecorView(), "我的车辆")));
        View cars = mine.findViewById(R.id.driver_vehicle_List_recycler_view);
        await(() -> row(cars, "京A12345") != null);
        row(cars, "京A12345").findViewById(R.id.driver_vehicle_item_Relieve_btn).performClick(); // unbinds his car first
        positive();
        View none = mine.findViewById(R.id.driver_vehicle_no_data_button);
        // Once the unbind leaves the list empty its no-data button shows, and that button is what
        // opens the bind screen.
        await(() -> none.isShown());
        DriverBindCarActivity bind = start(DriverBindCarActivity.class, AccountTest.opens(none));
        type(bind, R.id.driver_bind_car_vehicleNo_et, "京B22222");
        // This owner mobile does not match 京B22222, so the bind is refused with a toast.
        type(bind, R.id.driver_bind_car_mobile_et, "13800000000");
        bind.findViewById(R.id.driver_bind_car_sureBtn).performClick();
        toast("车主手机号与车辆不符");

        // With the right owner mobile the first tap only reveals the SMS code layout; the second
        // tap, after the code is typed, binds the car.
        type(bind, R.id.driver_bind_car_mobile_et, "13900000002");
        bind.findViewById(R.id.driver_bind_car_sureBtn).performClick();
        await(() -> bind.findViewById(R.id.driver_bind_car_authLayout).getVisibility() == View.VISIBLE);
        bind.findViewById(R.id.driver_bind_car_authBtn).performClick();
        await(() -> !AccountTest.sms(bind, "authCodeId").isEmpty());
        type(bind, R.id.driver_bind_car_authCode_et, AccountTest.sms(bind, "authCodeId"));
        bind.findViewById(R.id.driver_bind_car_sureBtn).performClick();
        await(bind::isFinishing);

        DriverVehicleManagerActivity again = start(DriverVehicleManagerActivity.class, AccountTest.opens(row(main.getWindow().getDecorView(), "我的车辆")));
        // The reopened list must now include the bound plate, and anyMatch allows other vehicles
        // in the list as well.
        await(() -> DriverTest.<DriverVehicleAdapter>code(again, "adapter").getAllData().stream()
                .anyMatch(v -> v.getVehicleNumber().equals("京B22222")));
    }

    /** A field the screen keeps (a photo downloaded, its list's adapter). */
    @SuppressWarnings("unchecked")
    private static <T> T code(Object screen, String name) {
        // field looks only at fields declared on the screen's own class, so a name inherited from
        // a superclass fails with NoSuchFieldException, wrapped here as IllegalStateException; the
        // cast to T is unchecked, so a wrong type shows up as a ClassCastException where the
        // caller uses the value.
        try {
            return (T) field(screen, name);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
