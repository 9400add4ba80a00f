/*
 * Connects each @BindView field of BlackCardApplyPayActivity to its view. The constructor looks up
 * every id in the source view and assigns it with a type check, and unbind sets all those fields
 * back to null. The one-argument constructor searches the window's decor view, so it should run
 * after the activity's layout has been set. A binding object can be unbound once; a second call
 * throws.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;

public class BlackCardApplyPayActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; null marks the bindings as already released.
     */
    private BlackCardApplyPayActivity target;

    /**
     * Activity form: binds against the whole window view hierarchy.
     */
    public BlackCardApplyPayActivity_ViewBinding(BlackCardApplyPayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source is the root searched for every id, and target receives the found views.
     */
    public BlackCardApplyPayActivity_ViewBinding(BlackCardApplyPayActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field when the id is absent from source or
        // the view is not of the requested class, so the layout must contain every bound id with a
        // matching type.
        target.black_card_apply_pay_back_iv = Utils.findRequiredViewAsType(source, R.id.black_card_apply_pay_back_iv, "field 'black_card_apply_pay_back_iv'", ImageView.class);
        target.black_card_apply_pay_mobile_name_tv = Utils.findRequiredViewAsType(source, R.id.black_card_apply_pay_mobile_name_tv, "field 'black_card_apply_pay_mobile_name_tv'", TextView.class);
        target.black_card_apply_pay_address_tv = Utils.findRequiredViewAsType(source, R.id.black_card_apply_pay_address_tv, "field 'black_card_apply_pay_address_tv'", TextView.class);
        target.black_card_apply_pay_orderNo_tv = Utils.findRequiredViewAsType(source, R.id.black_card_apply_pay_orderNo_tv, "field 'black_card_apply_pay_orderNo_tv'", TextView.class);
        target.black_card_apply_pay_nian_tv = Utils.findRequiredViewAsType(source, R.id.black_card_apply_pay_nian_tv, "field 'black_card_apply_pay_nian_tv'", TextView.class);
        target.black_card_apply_pay_yue_tv = Utils.findRequiredViewAsType(source, R.id.black_card_apply_pay_yue_tv, "field 'black_card_apply_pay_yue_tv'", TextView.class);
        target.black_card_apply_pay_card_price_tv = Utils.findRequiredViewAsType(source, R.id.black_card_apply_pay_card_price_tv, "field 'black_card_apply_pay_card_price_tv'", TextView.class);
        target.black_card_apply_pay_card_price_unit_tv = Utils.findRequiredViewAsType(source, R.id.black_card_apply_pay_card_price_unit_tv, "field 'black_card_apply_pay_card_price_unit_tv'", TextView.class);
        target.black_card_apply_pay_teshu_No_price_tv = Utils.findRequiredViewAsType(source, R.id.black_card_apply_pay_teshu_No_price_tv, "field 'black_card_apply_pay_teshu_No_price_tv'", TextView.class);
        target.black_card_apply_pay_gridView = Utils.findRequiredViewAsType(source, R.id.black_card_apply_pay_gridView, "field 'black_card_apply_pay_gridView'", GridView.class);
        target.black_card_apply_pay_more_tv = Utils.findRequiredViewAsType(source, R.id.black_card_apply_pay_more_tv, "field 'black_card_apply_pay_more_tv'", TextView.class);
        target.black_card_apply_pay_kuaidi_price_tv = Utils.findRequiredViewAsType(source, R.id.black_card_apply_pay_kuaidi_price_tv, "field 'black_card_apply_pay_kuaidi_price_tv'", TextView.class);
        target.black_card_apply_pay_cash_tv = Utils.findRequiredViewAsType(source, R.id.black_card_apply_pay_cash_tv, "field 'black_card_apply_pay_cash_tv'", TextView.class);
        target.black_card_apply_pay_sure_tv = Utils.findRequiredViewAsType(source, R.id.black_card_apply_pay_sure_tv, "field 'black_card_apply_pay_sure_tv'", TextView.class);
        target.card_type_gridView = Utils.findRequiredViewAsType(source, R.id.card_type_gridView, "field 'card_type_gridView'", GridView.class);
        target.select_vehicle_tv = Utils.findRequiredViewAsType(source, R.id.select_vehicle_tv, "field 'select_vehicle_tv'", TextView.class);
        target.cash_total_layout = Utils.findRequiredViewAsType(source, R.id.cash_total_layout, "field 'cash_total_layout'", LinearLayout.class);
        target.bottom_layout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottom_layout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Copied to a local so the fields can still be cleared after the reference itself is
        // dropped.
        BlackCardApplyPayActivity target = this.target;
        // A second unbind fails at once instead of silently clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropped before the fields are cleared, so the binding keeps no reference to the activity
        // afterwards.
        this.target = null;

        // After this runs, every bound view field of the activity is null, and any later use of
        // them meets null.
        target.black_card_apply_pay_back_iv = null;
        target.black_card_apply_pay_mobile_name_tv = null;
        target.black_card_apply_pay_address_tv = null;
        target.black_card_apply_pay_orderNo_tv = null;
        target.black_card_apply_pay_nian_tv = null;
        target.black_card_apply_pay_yue_tv = null;
        target.black_card_apply_pay_card_price_tv = null;
        target.black_card_apply_pay_card_price_unit_tv = null;
        target.black_card_apply_pay_teshu_No_price_tv = null;
        target.black_card_apply_pay_gridView = null;
        target.black_card_apply_pay_more_tv = null;
        target.black_card_apply_pay_kuaidi_price_tv = null;
        target.black_card_apply_pay_cash_tv = null;
        target.black_card_apply_pay_sure_tv = null;
        target.card_type_gridView = null;
        target.select_vehicle_tv = null;
        target.cash_total_layout = null;
        target.bottom_layout = null;
    }
}
