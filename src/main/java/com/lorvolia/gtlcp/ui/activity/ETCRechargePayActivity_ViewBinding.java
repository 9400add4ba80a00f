/*
 * Links the ten view fields of `ETCRechargePayActivity` to their layout views and releases them
 * again. The constructor looks up each id in the given root view, or in the activity's decor view
 * when no root is passed. Each lookup is required and typed, so the view must exist and be of the
 * field's class. `unbind` nulls every field and forgets the activity, so it can run only once per
 * binding.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;

public class ETCRechargePayActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until `unbind`; the null value is how a second `unbind` is
     * detected.
     */
    private ETCRechargePayActivity target;

    public ETCRechargePayActivity_ViewBinding(ETCRechargePayActivity target) {
        // Uses the whole window so views anywhere in the activity's content can be found; the
        // content view must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup takes a label naming the field, used in the error when the id is missing or has
     * the wrong type.
     */
    public ETCRechargePayActivity_ViewBinding(ETCRechargePayActivity target, View source) {
        this.target = target;

        target.etc_recharge_pay_back_iv = Utils.findRequiredViewAsType(source, R.id.etc_recharge_pay_back_iv, "field 'etc_recharge_pay_back_iv'", ImageView.class);
        target.etc_recharge_pay_cash_tv = Utils.findRequiredViewAsType(source, R.id.etc_recharge_pay_cash_tv, "field 'etc_recharge_pay_cash_tv'", TextView.class);
        target.etc_recharge_pay_nonhang_cardNo_tv = Utils.findRequiredViewAsType(source, R.id.etc_recharge_pay_nonhang_cardNo_tv, "field 'etc_recharge_pay_nonhang_cardNo_tv'", TextView.class);
        target.etc_recharge_pay_weixin_layout = Utils.findRequiredViewAsType(source, R.id.etc_recharge_pay_weixin_layout, "field 'etc_recharge_pay_weixin_layout'", RelativeLayout.class);
        target.etc_recharge_pay_nonhang_layout = Utils.findRequiredViewAsType(source, R.id.etc_recharge_pay_nonhang_layout, "field 'etc_recharge_pay_nonhang_layout'", RelativeLayout.class);
        target.etc_recharge_pay_weixin_cb = Utils.findRequiredViewAsType(source, R.id.etc_recharge_pay_weixin_cb, "field 'etc_recharge_pay_weixin_cb'", ImageView.class);
        target.etc_recharge_pay_nonhang_cb = Utils.findRequiredViewAsType(source, R.id.etc_recharge_pay_nonhang_cb, "field 'etc_recharge_pay_nonhang_cb'", ImageView.class);
        target.etc_recharge_pay_sure_btn = Utils.findRequiredViewAsType(source, R.id.etc_recharge_pay_sure_btn, "field 'etc_recharge_pay_sure_btn'", Button.class);
        target.etc_recharge_pay_cardNo_tv = Utils.findRequiredViewAsType(source, R.id.etc_recharge_pay_cardNo_tv, "field 'etc_recharge_pay_cardNo_tv'", TextView.class);
        target.etc_recharge_pay_vehicleNo_tv = Utils.findRequiredViewAsType(source, R.id.etc_recharge_pay_vehicleNo_tv, "field 'etc_recharge_pay_vehicleNo_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        ETCRechargePayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etc_recharge_pay_back_iv = null;
        target.etc_recharge_pay_cash_tv = null;
        target.etc_recharge_pay_nonhang_cardNo_tv = null;
        target.etc_recharge_pay_weixin_layout = null;
        target.etc_recharge_pay_nonhang_layout = null;
        target.etc_recharge_pay_weixin_cb = null;
        target.etc_recharge_pay_nonhang_cb = null;
        target.etc_recharge_pay_sure_btn = null;
        target.etc_recharge_pay_cardNo_tv = null;
        target.etc_recharge_pay_vehicleNo_tv = null;
    }
}
