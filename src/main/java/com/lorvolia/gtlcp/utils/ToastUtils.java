/*
 * Keeps one process-wide Toast built from the application context and reuses it by resetting its
 * text for each message. destory cancels that Toast and clears the singleton, so the next
 * getInstanc call builds a fresh one.
 */
package com.lorvolia.gtlcp.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    private Toast mToast;
    private static ToastUtils mToastUtils;

    private ToastUtils(Context context) {
        this.mToast = Toast.makeText(context.getApplicationContext(), (CharSequence)null, Toast.LENGTH_SHORT);
    }

    public static synchronized ToastUtils getInstanc(Context context) {
        if(mToastUtils == null) {
            mToastUtils = new ToastUtils(context);
        }
        return mToastUtils;
    }

    public void showToast(int resId) {
        this.mToast.setText(resId);
        this.mToast.show();
    }

    public void showToast(String text) {
        this.mToast.setText(text);
        this.mToast.show();
    }
    
    public void destory(){
            if(null != mToast){
                    mToast.cancel() ;
                    mToast = null ;
            }
            mToastUtils = null ;
  }

    
    
}
