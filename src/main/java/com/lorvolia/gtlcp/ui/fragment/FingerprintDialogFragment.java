/*
 * Runs one fingerprint check inside a dialog built in code. onResume checks for a sensor, enrolled
 * fingerprints and a cipher, then starts FingerprintManager.authenticate with a fresh
 * CancellationSignal. onPause cancels that signal. report stops listening, passes the outcome to
 * the listener and dismisses the dialog. The cipher is read only in onResume, so setCipher and
 * setOnFingerprintSetting need to be called before the dialog is shown.
 */
package com.lorvolia.gtlcp.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import javax.crypto.Cipher;

/**
 * Dialog asking for a fingerprint. While shown it listens on the fingerprint sensor with the
 * given cipher; the OnFingerprintSetting hears true on a match and false when the sensor gives
 * up, is missing or has no enrolled finger. Cancel closes the dialog without a result.
 */
public class FingerprintDialogFragment extends DialogFragment {

    /**
     * Receives true only after a sensor match. It receives false when there is no sensor, no
     * enrolled fingerprint or no cipher, or when the sensor reports an error other than its own
     * cancel.
     */
    public interface OnFingerprintSetting {
        void onFingerprint(boolean status);
    }

    private Cipher cipher;
    private OnFingerprintSetting onFingerprintSetting;
    /**
     * Non-null only while a sensor request is running; stopListening cancels it and clears it.
     */
    private CancellationSignal cancellationSignal;
    /**
     * Kept as a field so a failed match can change the hint text.
     */
    private TextView hintTv;

    public void setCipher(Cipher cipher) {
        this.cipher = cipher;
    }

    public void setOnFingerprintSetting(OnFingerprintSetting onFingerprintSetting) {
        this.onFingerprintSetting = onFingerprintSetting;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        // 20 dp in pixels, truncated.
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);
        hintTv = new TextView(context);
        hintTv.setText("请验证指纹");
        hintTv.setTextColor(Color.BLACK);
        hintTv.setTextSize(17);
        hintTv.setGravity(Gravity.CENTER);
        root.addView(hintTv);
        Button cancelBtn = new Button(context);
        cancelBtn.setText("取消");
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing pauses the fragment, so onPause cancels the sensor and the listener
                // gets no result.
                dismiss();
            }
        });
        root.addView(cancelBtn);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so listening starts again when the dialog returns from the
        // background.
        FingerprintManager manager = (FingerprintManager) getActivity().getSystemService(Context.FINGERPRINT_SERVICE);
        // The checks short-circuit in order; the first one that fails reports false at once, which
        // also dismisses the dialog.
        if (manager == null || !manager.isHardwareDetected() || !manager.hasEnrolledFingerprints() || cipher == null) {
            report(false);
            return;
        }
        // Each authenticate call gets a new signal, and stopListening drops the old one after
        // cancelling it.
        cancellationSignal = new CancellationSignal();
        manager.authenticate(new FingerprintManager.CryptoObject(cipher), cancellationSignal, 0,
                new FingerprintManager.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int errorCode, CharSequence errString) {
                        // A cancel is this dialog stopping the sensor itself, not a failure.
                        if (errorCode != FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                            report(false);
                        }
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        // An unrecognised finger does not end the check; the sensor keeps
                        // listening and only the hint changes.
                        hintTv.setText("指纹不匹配，请重试");
                    }

                    @Override
                    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                        report(true);
                    }
                }, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        stopListening();
    }

    private void stopListening() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    private void report(boolean status) {
        // Cancels the sensor request before the listener runs, so a success or an error also ends
        // listening.
        stopListening();
        if (onFingerprintSetting != null) {
            onFingerprintSetting.onFingerprint(status);
        }
        // report can run while the fragment is no longer added or after its state was saved.
        // dismissAllowingStateLoss avoids the exception a plain dismiss would throw in that state.
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }
}
