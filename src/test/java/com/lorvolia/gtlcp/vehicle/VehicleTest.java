/*
 * Robolectric scenarios for an owner's vehicles, plus helpers that the other vehicle tests share.
 * list opens the vehicle list from the main screen and waits until the reflected adapter holds the
 * plate, and vehicle searches that adapter. manage goes from a row's edit button through the add
 * screen's manage popup to the chosen entry's screen and returns its Intent. The tests add a
 * vehicle from three photos, check the order in which the add form refuses input, edit a vehicle's
 * password and driver, and verify an old vehicle by its licence photo.
 */
package com.lorvolia.gtlcp.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.ui.activity.MainActivity;
import com.lorvolia.gtlcp.account.AccountTest;
import com.lorvolia.gtlcp.adapter.VehicleListAdapter;
import com.lorvolia.gtlcp.bean.Vehicle;
import com.lorvolia.gtlcp.ui.activity.AddVehicleActivity;
import com.lorvolia.gtlcp.ui.activity.EditVehicleInfoActivity;
import com.lorvolia.gtlcp.ui.activity.OldVehicleVerifyActivity;
import com.lorvolia.gtlcp.ui.activity.VehicleListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The owner's vehicles, added, listed, edited and verified by their licence. */
public class VehicleTest extends VehicleAppTest {

    /** The owner's list screen that the main screen's 我的车辆 tile opens, once it shows the vehicle. */
    static VehicleListActivity list(MainActivity main, String plate) {
        // Returning only after vehicle finds the plate means callers get a list whose adapter has
        // loaded.
        VehicleListActivity list = start(VehicleListActivity.class, AccountTest.opens(row(main.getWindow().getDecorView(), "我的车辆")));
        await(() -> vehicle(list, plate) != null);
        return list;
    }

    /** Opens what the manage popup of the vehicle's screen (its row's edit button) offers under the view id given. */
    static Intent manage(VehicleListActivity list, String plate, int entry) {
        // The row's edit button starts the add screen, whose manage text opens a popup; entry is
        // the id of the view in that popup to tap.
        row(list.findViewById(R.id.vehicle_List_recycler_view), plate).findViewById(R.id.edit_vehicleInfo_btn).performClick();
        await(() -> shadowOf(list).peekNextStartedActivity() != null);
        AddVehicleActivity vehicle = start(AddVehicleActivity.class, nextStarted(list));
        vehicle.findViewById(R.id.add_vehicle_manager_tv).performClick();
        // The popup is taken as the latest one the application shows, so it must be the manage
        // popup just opened.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
        return nextStarted(vehicle);
    }

    /** The row of the list screen's own vehicles with this plate, or null. */
    static Vehicle vehicle(VehicleListActivity list, String plate) {
        try {
            // The first vehicle whose number equals plate is returned; plate.equals keeps a
            // vehicle with no number from throwing, while a null plate throws and is wrapped
            // below.
            for (Vehicle vehicle : ((VehicleListAdapter) field(list, "adapter")).getAllData()) {
                if (plate.equals(vehicle.getVehicleNumber())) {
                    return vehicle;
                }
            }
            return null;
        } catch (Exception e) {
            // Reflection failures, such as a screen class without its own adapter field, become an
            // unchecked IllegalStateException, so the helpers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void anAddedVehicleIsListedUnderReviewAndAPlateTakenAlreadyIsRefused() throws Exception {
        MainActivity main = logIn("13800000000");
        VehicleListActivity list = list(main, "京A12345");
        list.findViewById(R.id.vehicle_list_add_btn).performClick();
        AddVehicleActivity add = start(AddVehicleActivity.class, nextStarted(list));
        await(() -> text(add, R.id.add_vehicle_title_tv).equals("添加车辆"));

        photo(add, R.id.add_vehicle_lisence_pic_iv, "driverLisence.jpg", true);
        await(() -> text(add, R.id.add_vehicle_num_et).equals("京A12345")); // read from the licence
        // The vehicle type also comes from the licence read.
        assertEquals("重型半挂牵引车", text(add, R.id.add_vehicle_type_et));
        // The vehicle and road transport photos pass tip as false, so no tip dialog is confirmed
        // for them.
        photo(add, R.id.add_vehicle_pic_iv, "vehicleHead.jpg", false);
        add.findViewById(R.id.add_vehicle_yingyunType_et).performClick();
        // pick taps the given item of the latest alert dialog: the first operating type here, and
        // the second color below, which the field then shows as 黄色.
        pick(0);
        photo(add, R.id.add_vehicle_road_tran_iv, "roadLoad.jpg", false);
        add.findViewById(R.id.add_vehicle_color_et).performClick();
        pick(1);
        assertEquals("黄色", text(add, R.id.add_vehicle_color_et));

        add.findViewById(R.id.add_vehicle_sure_btn).performClick();
        positive();
        // The plate read from the licence is already in this owner's list, so saving is refused
        // and the screen stays open.
        toast("该车辆已被添加");
        assertFalse(add.isFinishing());

        type(add, R.id.add_vehicle_num_et, "京D45678");
        add.findViewById(R.id.add_vehicle_sure_btn).performClick();
        positive();
        await(add::isFinishing);

        VehicleListActivity again = list(main, "京D45678");
        Vehicle added = vehicle(again, "京D45678");
        // The new vehicle is expected with audit status "1", a capacity of 30吨 and three profile
        // entries, one for each photo taken: licence, vehicle and road transport.
        assertEquals("1", added.getAuditStatus());
        assertEquals("30吨", added.getVehicleCapacityValue());
        assertEquals(3, added.getVehicleProfileList().size());
    }

    @Test
    public void theAddFormIsCheckedBeforeAnythingIsSent() throws Exception {
        VehicleListActivity list = list(logIn("13800000000"), "京A12345");
        list.findViewById(R.id.vehicle_list_add_btn).performClick();
        AddVehicleActivity add = start(AddVehicleActivity.class, nextStarted(list));
        await(() -> text(add, R.id.add_vehicle_title_tv).equals("添加车辆"));
        add.findViewById(R.id.add_vehicle_sure_btn).performClick();
        // On an empty form the plate is checked first; once a valid plate is typed, the absent
        // vehicle photo is the next refusal, and the screen stays open throughout.
        toast("请输入有效的车牌号码");
        type(add, R.id.add_vehicle_num_et, "京E11111");
        add.findViewById(R.id.add_vehicle_sure_btn).performClick();
        toast("请上传车辆照片");
        assertFalse(add.isFinishing());
    }

    @Test
    public void theDriverAndPasswordOfAVehicleAreEditedAndListed() throws Exception {
        MainActivity main = logIn("13800000000");
        EditVehicleInfoActivity edit = start(EditVehicleInfoActivity.class,
                manage(list(main, "京A12345"), "京A12345", R.id.vehicle_info_manager_pop_change_layout));
        assertEquals("京A12345", text(edit, R.id.vehicle_num_tv));
        type(edit, R.id.vehicle_password, "b654321");
        edit.findViewById(R.id.eidt_vehicle_commit_btn).performClick();
        // Only the first password field is filled, so the two fields differ and the commit is
        // refused.
        toast("2次密码输入不一致，请重新输入");

        type(edit, R.id.vehicle_password_again, "b654321");
        type(edit, R.id.driver_name, "李雷");
        type(edit, R.id.driver_phone, "13700000000");
        edit.findViewById(R.id.eidt_vehicle_commit_btn).performClick();
        await(edit::isFinishing);
        VehicleListActivity again = list(main, "京A12345");
        // The list row shows the driver's name and phone joined by a space, while the password is
        // read from the adapter.
        await(() -> shown(again).contains("李雷 13700000000"));
        assertEquals("b654321", vehicle(again, "京A12345").getVehiclePassword());
    }

    @Test
    public void anOldVehicleIsVerifiedByItsLicence() throws Exception {
        MainActivity main = logIn("13800000000");
        VehicleListActivity list = list(main, "京A12345");
        row(list.findViewById(R.id.vehicle_List_recycler_view), "京A12345").findViewById(R.id.verify_btn).performClick();
        OldVehicleVerifyActivity verify = start(OldVehicleVerifyActivity.class, nextStarted(list));
        // Handing back the licence photo alone is enough for the success toast; no button is
        // tapped to confirm.
        photo(verify, R.id.old_vehicle_verify_vehiclePic_iv, "driverLisence.jpg", true);
        toast("认证成功");
        VehicleListActivity again = list(main, "京A12345");
        assertEquals("0", vehicle(again, "京A12345").getIsVerify());
        // After the reload the verify flag reads "0" and the first verify button in the list is
        // gone.
        assertEquals(View.GONE, again.findViewById(R.id.verify_btn).getVisibility());
    }
}
