// Plain stand-in for the liveness-check SDK: no detection service here. Initialising succeeds
// locally with an empty answer ("{}"); the check screen (InteractiveActivity) takes a face photo
// with the system camera app, which IntentUtils.getBimmapFromPath() then reads.
package library.cdpdata.com.cdplibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import library.cdpdata.com.cdplibrary.call.CallBackListener;

import java.io.File;

public class CDPDataApi {

    static final int REQUEST_INTERACTIVE = 0x4cd;

    private static CDPDataApi instance;

    private Context context;
    private boolean voiceOpen;
    private String difficulty;
    private String detectList;

    public static synchronized CDPDataApi getInstance() {
        if (instance == null) {
            instance = new CDPDataApi();
        }
        return instance;
    }

    public void init(Context context, String appKey, CallBackListener listener) {
        this.context = context.getApplicationContext();
        listener.onSuccess("{}");
    }

    public void setVoiceOpen(boolean voiceOpen) {
        this.voiceOpen = voiceOpen;
    }

    public void setDifficulty(String difficulty) {
        this.difficulty = difficulty;
    }

    public void setDetectList(String detectList) {
        this.detectList = detectList;
    }

    /** Starts the check screen; the caller gets RESULT_OK in onActivityResult once a photo was taken. */
    public void startInteractiveActivity(Activity activity, Context context) {
        this.context = context.getApplicationContext();
        File photo = photoFile();
        if (photo != null) {
            photo.delete();
        }
        activity.startActivityForResult(new Intent(activity, InteractiveActivity.class), REQUEST_INTERACTIVE);
    }

    /** Where the last check's photo is kept. */
    public File photoFile() {
        return context == null ? null : new File(context.getFilesDir(), "cdp_live.jpg");
    }
}
