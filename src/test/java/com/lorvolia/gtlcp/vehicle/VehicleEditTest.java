/*
 * One Robolectric scenario checks that editing an existing vehicle leaves it operating. The owner
 * opens the add screen in its edit mode from the vehicle's row, retakes the licence photo and
 * confirms. A reloaded list's adapter must still hold "01" as that vehicle's operating flag.
 */
package com.lorvolia.gtlcp.vehicle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.ui.activity.AddVehicleActivity;
import com.lorvolia.gtlcp.ui.activity.MainActivity;
import com.lorvolia.gtlcp.ui.activity.VehicleListActivity;

import org.junit.Test;

/** Editing a vehicle keeps its operating type. */
public class VehicleEditTest extends VehicleAppTest {

    @Test
    public void editingAnOperatingVehicleKeepsItOperating() throws Exception {
        MainActivity main = logIn("13800000000");
        VehicleListActivity list = VehicleTest.list(main, "京A12345");
        // The row is looked up in the whole window rather than in the recycler view, and its edit
        // button starts the add screen.
        row(list.getWindow().getDecorView(), "京A12345").findViewById(R.id.edit_vehicleInfo_btn).performClick();
        // The test waits until a started Intent exists so that nextStarted runs only after the tap
        // has started something.
        await(() -> shadowOf(list).peekNextStartedActivity() != null);
        AddVehicleActivity edit = start(AddVehicleActivity.class, nextStarted(list));
        // The title 车辆编辑 tells edit mode apart from the 添加车辆 add mode that VehicleTest waits for.
        await(() -> text(edit, R.id.add_vehicle_title_tv).equals("车辆编辑"));
        photo(edit, R.id.add_vehicle_lisence_pic_iv, "driverLisence.jpg", true);
        answered(); // the licence read, the stored photos loaded
        edit.findViewById(R.id.add_vehicle_sure_btn).performClick();
        positive();
        await(edit::isFinishing);
        // A fresh list is loaded so the flag comes from the reloaded data, not from the edited
        // screen.
        assertEquals("01", VehicleTest.vehicle(VehicleTest.list(main, "京A12345"), "京A12345").getIsOperation());
    }
}
