/*
 * Binds the activity's back icon and web view fields to views found by id under a root view, and
 * clears them again on unbind. The one-argument constructor uses the window's decor view as that
 * root, so the content view must already be set.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;

public class PaicheInfoEditActivity_ViewBinding implements Unbinder {
    private PaicheInfoEditActivity target;

    @UiThread
    public PaicheInfoEditActivity_ViewBinding(PaicheInfoEditActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PaicheInfoEditActivity_ViewBinding(PaicheInfoEditActivity target, View source) {
        this.target = target;

        target.backIV = Utils.findRequiredViewAsType(source, R.id.backIV, "field 'backIV'", ImageView.class);
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    }

    @Override
    public void unbind() {
        PaicheInfoEditActivity target = this.target;
        // A second unbind call fails here instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backIV = null;
        target.webview = null;
    }
}
