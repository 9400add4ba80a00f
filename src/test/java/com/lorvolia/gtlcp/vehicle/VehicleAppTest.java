package com.lorvolia.gtlcp.vehicle;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvolia.gtlcp.AppTest;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.ui.activity.LoginActivity;
import com.lorvolia.gtlcp.utils.FileUtil;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

/** What the vehicle tests do as a person would: log in, take a photo, answer a dialog, read a toast. */
abstract class VehicleAppTest extends AppTest {

    /** Taps the photo view (and the tip dialog's "拍照" when one shows) and hands back a photo from the camera. */
    static void photo(Activity screen, int view, String file, boolean tip) throws Exception {
        while (shadowOf(screen).getNextStartedActivityForResult() != null) {
            // the screens started before this one
        }
        screen.findViewById(view).performClick();
        if (tip) {
            positive();
        }
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        int request = started.requestCode;
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(FileUtil.getSaveFile(screen.getApplication(), file))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        java.lang.reflect.Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        result.invoke(screen, request, Activity.RESULT_OK, new Intent());
    }

    /** The positive button of the dialog shown last. */
    static void positive() {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && (ShadowDialog.getLatestDialog() instanceof AlertDialog
                || ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof android.support.v7.app.AlertDialog) {
            ((android.support.v7.app.AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        } else {
            ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static void pick(int item) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    static void type(Activity screen, int view, String text) {
        ((TextView) screen.findViewById(view)).setText(text);
    }

    static String text(Activity screen, int view) {
        return ((TextView) screen.findViewById(view)).getText().toString();
    }

    static String shown(Activity screen) {
        return texts(screen.getWindow().getDecorView());
    }

    /** Waits for a toast with this text. */
    static void toast(String text) {
        try {
            await(() -> ShadowToast.showedToast(text));
        } catch (AssertionError e) {
            throw new AssertionError("no toast \"" + text + "\", last: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** A field of a screen, as the code left it (the SMS code a person reads from the phone). */
    static Object field(Object screen, String name) throws Exception {
        java.lang.reflect.Field field = screen.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(screen);
    }
}
