/*
 * Robolectric scenarios for the fleet screen reached from the 我的车队 entry. A leader account
 * approves a pending vehicle and, after reopening, finds it among the fleet's plates. An account
 * without a fleet is refused an empty name and then creates a fleet that shows as pending audit.
 * Plates are read by reflection from the screen's first page adapter, and the name dialog's text
 * field is found by a depth-first search of its views.
 */
package com.lorvolia.gtlcp.vehicle;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.ui.activity.MainActivity;
import com.lorvolia.gtlcp.account.AccountTest;
import com.lorvolia.gtlcp.adapter.TeamVehicleAdapter;
import com.lorvolia.gtlcp.bean.TeamVehicleInfo;
import com.lorvolia.gtlcp.ui.activity.VehicleTeamActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** A fleet leader audits the vehicles that apply; a user creates a fleet. */
public class TeamTest extends VehicleAppTest {

    @Test
    public void aLeaderPassesAnApplicationAndTheVehicleJoinsTheFleet() {
        MainActivity main = logIn("13900000002");
        VehicleTeamActivity team = start(VehicleTeamActivity.class, AccountTest.opens(AccountTest.mine(main, "我的车队"), "我的车队"));
        // Both the fleet heading and the applying plate must show before approving, so the agree
        // button is in place.
        await(() -> shown(team).contains("我的车队（顺达车队）") && shown(team).contains("京C33333"));
        // findViewById takes the first agree button in the hierarchy.
        team.findViewById(R.id.team_vehicle_apply_item_agree_btn).performClick();
        positive();
        toast("操作成功");

        VehicleTeamActivity again = start(VehicleTeamActivity.class, AccountTest.opens(AccountTest.mine(main, "我的车队"), "我的车队"));
        // The new member is checked together with the existing one, through the adapter rather
        // than the views.
        await(() -> members(again).contains("京B22222") && members(again).contains("京C33333"));
    }

    /** The plates the fleet page lists. */
    private static String members(VehicleTeamActivity team) {
        try {
            // Only the first entry of mList is read; an empty list makes get(0) throw, and the
            // catch turns that into an IllegalStateException like any reflection failure.
            Object page = ((java.util.List<?>) field(team, "mList")).get(0);
            StringBuilder plates = new StringBuilder();
            // Plates are joined with newlines so the end of one plate and the start of the next
            // cannot combine into a false match.
            for (TeamVehicleInfo info : ((TeamVehicleAdapter) field(page, "adapter")).getAllData()) {
                plates.append(info.getVehicleNumber()).append('\n');
            }
            return plates.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void aFleetNeedsANameAndIsCreatedUnderReview() {
        MainActivity main = logIn("13800000000"); // a 7-digit user id, of which the fleet's id takes the last five characters
        VehicleTeamActivity team = start(VehicleTeamActivity.class, AccountTest.opens(AccountTest.mine(main, "我的车队"), "我的车队"));
        // The no-fleet layout becoming visible shows that the create button can be used.
        await(() -> team.findViewById(R.id.no_vehicle_queue_outside_layout).getVisibility() == View.VISIBLE);
        team.findViewById(R.id.no_vehicle_queue_createBtn).performClick();
        // Confirming the name dialog while its field is still empty is refused with a toast.
        positive();
        toast("车队名称不能为空");

        team.findViewById(R.id.no_vehicle_queue_createBtn).performClick();
        // The dialog just opened is the latest alert dialog, and input finds its text field by
        // walking the dialog's views.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        input(dialog.getWindow().getDecorView()).setText("安达车队");
        positive();
        toast("车队创建成功，请等待审核");
        // The fleet heading carries the new name, and the fleet shows as pending audit.
        await(() -> shown(team).contains("我的车队（安达车队）") && shown(team).contains("待审核"));
    }

    /**
     * Searches depth-first with children in order: returns the view itself if it is an EditText,
     * else the first EditText under a ViewGroup, else null; a null result would fail at the
     * caller's setText.
     */
    private static EditText input(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = input(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
