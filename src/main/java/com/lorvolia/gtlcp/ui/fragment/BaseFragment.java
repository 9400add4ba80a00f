package com.lorvolia.gtlcp.ui.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

import com.lorvolia.gtlcp.ui.customview.TransparentProgressDialog;

/**
 * Base of the app's fragments: a shared loading dialog.
 */
public class BaseFragment extends Fragment {

    /**
     * The fragment's root view, kept by the subclass that inflates it.
     */
    protected View view;

    private TransparentProgressDialog mProgressDialog;

    public void showLoading(String message) {
        if (getActivity() == null) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new TransparentProgressDialog(getActivity(), message);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.show();
    }

    public void hideLoading() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
