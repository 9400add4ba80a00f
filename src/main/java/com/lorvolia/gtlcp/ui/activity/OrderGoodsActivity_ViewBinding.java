/*
 * Fills the thirteen view fields of OrderGoodsActivity from their layout ids and nulls them on
 * unbind. The pairing between each field, id and view class here must match both the activity's
 * field declarations and the layout file. Changing a view's type in the layout without changing
 * the class argument makes lookup fail when the screen binds.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;

public class OrderGoodsActivity_ViewBinding implements Unbinder {
    private OrderGoodsActivity target;

    /**
     * Searches from the activity's decor view, so binding must happen after the layout is inflated
     * into the window.
     */
    public OrderGoodsActivity_ViewBinding(OrderGoodsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup is required: an id missing from the layout, or a view of another class, throws
     * while binding rather than leaving the field null. Lookups run in field order, so the first
     * failing id stops the rest from being assigned.
     */
    public OrderGoodsActivity_ViewBinding(OrderGoodsActivity target, View source) {
        this.target = target;

        target.back_order_goods_iv = Utils.findRequiredViewAsType(source, R.id.back_order_goods_iv, "field 'back_order_goods_iv'", ImageView.class);
        target.order_goods_vehicleNum_tv = Utils.findRequiredViewAsType(source, R.id.order_goods_vehicleNum_tv, "field 'order_goods_vehicleNum_tv'", TextView.class);
        target.order_goods_driver_layout = Utils.findRequiredViewAsType(source, R.id.order_goods_driver_layout, "field 'order_goods_driver_layout'", LinearLayout.class);
        target.order_goods_driver_tv = Utils.findRequiredViewAsType(source, R.id.order_goods_driver_tv, "field 'order_goods_driver_tv'", TextView.class);
        target.order_goods_youka_zhanbi_tv = Utils.findRequiredViewAsType(source, R.id.order_goods_youka_zhanbi_tv, "field 'order_goods_youka_zhanbi_tv'", TextView.class);
        target.order_goods_youka_switch = Utils.findRequiredViewAsType(source, R.id.order_goods_youka_switch, "field 'order_goods_youka_switch'", Switch.class);
        target.order_goods_youka_zhuijia_layout = Utils.findRequiredViewAsType(source, R.id.order_goods_youka_zhuijia_layout, "field 'order_goods_youka_zhuijia_layout'", RelativeLayout.class);
        target.order_goods_youka_click_layout = Utils.findRequiredViewAsType(source, R.id.order_goods_youka_click_layout, "field 'order_goods_youka_click_layout'", RelativeLayout.class);
        target.order_goods_youka_zhuijia_tv = Utils.findRequiredViewAsType(source, R.id.order_goods_youka_zhuijia_tv, "field 'order_goods_youka_zhuijia_tv'", TextView.class);
        target.order_goods_GPS_switch = Utils.findRequiredViewAsType(source, R.id.order_goods_GPS_switch, "field 'order_goods_GPS_switch'", Switch.class);
        target.caculate_yunjia_tv = Utils.findRequiredViewAsType(source, R.id.caculate_yunjia_tv, "field 'caculate_yunjia_tv'", TextView.class);
        target.order_goods_youka_desc_tv = Utils.findRequiredViewAsType(source, R.id.order_goods_youka_desc_tv, "field 'order_goods_youka_desc_tv'", TextView.class);
        target.order_goods_sure_btn = Utils.findRequiredViewAsType(source, R.id.order_goods_sure_btn, "field 'order_goods_sure_btn'", Button.class);
    }

    @Override
    public void unbind() {
        OrderGoodsActivity target = this.target;
        // Guards against a second unbind; the first call sets target to null, so a repeat throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the activity's references to its views. Any code that touches
        // these fields after unbind sees null.
        target.back_order_goods_iv = null;
        target.order_goods_vehicleNum_tv = null;
        target.order_goods_driver_layout = null;
        target.order_goods_driver_tv = null;
        target.order_goods_youka_zhanbi_tv = null;
        target.order_goods_youka_switch = null;
        target.order_goods_youka_zhuijia_layout = null;
        target.order_goods_youka_click_layout = null;
        target.order_goods_youka_zhuijia_tv = null;
        target.order_goods_GPS_switch = null;
        target.caculate_yunjia_tv = null;
        target.order_goods_youka_desc_tv = null;
        target.order_goods_sure_btn = null;
    }
}
