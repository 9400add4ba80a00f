/*
 * Connects the waybill detail screen's view fields to the views in its layout, and later releases
 * them. The constructor looks up each view by resource id under a root view, casts it to the
 * declared widget type, and assigns it to the matching field on the activity. unbind reverses this
 * by setting those same fields to null. The calls must pair: bind once after the layout is in
 * place, then unbind once when the views are no longer used. A second unbind is refused.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;

/**
 * Implements ButterKnife's Unbinder, so the owner can release every view reference it bound
 * through a single unbind call.
 */
public class WaybillDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled. It is set in the constructor and set to null by unbind,
   * where null marks that unbinding has already happened.
   */
  private WaybillDetailsActivity target;

  /**
   * Uses the window's decor view as the search root, so each id is looked up across the whole
   * window. The activity's content view must already be set, or the first required lookup fails.
   */
  public WaybillDetailsActivity_ViewBinding(WaybillDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup searches source for the id and casts the view to the given class. It throws an
   * IllegalStateException that quotes the field description when the id is absent or the view has
   * another type. So one missing view stops the whole binding, and the fields after it stay unset.
   */
  public WaybillDetailsActivity_ViewBinding(WaybillDetailsActivity target, View source) {
    // Stored before the lookups so unbind can reach the same activity. If a lookup throws, this
    // object is never returned, so unbind cannot run on a partly bound activity.
    this.target = target;

    // Declared as a TextView even though the id ends in btn. The cast only needs the layout view
    // to be a TextView or a subclass, and Button is one.
    target.waybill_detail_status_btn = Utils.findRequiredViewAsType(source, R.id.waybill_detail_status_btn, "field 'waybill_detail_status_btn'", TextView.class);
    target.waybill_detail_vehicleNo = Utils.findRequiredViewAsType(source, R.id.waybill_detail_vehicleNo, "field 'waybill_detail_vehicleNo'", TextView.class);
    target.waybill_detail_sendUnit = Utils.findRequiredViewAsType(source, R.id.waybill_detail_sendUnit, "field 'waybill_detail_sendUnit'", TextView.class);
    target.waybill_item_receiveUnit = Utils.findRequiredViewAsType(source, R.id.waybill_item_receiveUnit, "field 'waybill_item_receiveUnit'", TextView.class);
    target.waybill_detail_cteatTime_tv = Utils.findRequiredViewAsType(source, R.id.waybill_detail_cteatTime_tv, "field 'waybill_detail_cteatTime_tv'", TextView.class);
    target.waybill_detail_waybillNo_tv = Utils.findRequiredViewAsType(source, R.id.waybill_detail_waybillNo_tv, "field 'waybill_detail_waybillNo_tv'", TextView.class);
    target.waybill_detail_sendCity_tv = Utils.findRequiredViewAsType(source, R.id.waybill_detail_sendCity_tv, "field 'waybill_detail_sendCity_tv'", TextView.class);
    target.waybill_detail_sendUnit_tv = Utils.findRequiredViewAsType(source, R.id.waybill_detail_sendUnit_tv, "field 'waybill_detail_sendUnit_tv'", TextView.class);
    target.waybill_detail_receiveCity_tv = Utils.findRequiredViewAsType(source, R.id.waybill_detail_receiveCity_tv, "field 'waybill_detail_receiveCity_tv'", TextView.class);
    target.waybill_detail_receiveUnit_tv = Utils.findRequiredViewAsType(source, R.id.waybill_detail_receiveUnit_tv, "field 'waybill_detail_receiveUnit_tv'", TextView.class);
    target.waybill_detail_goods_name_tv = Utils.findRequiredViewAsType(source, R.id.waybill_detail_goods_name_tv, "field 'waybill_detail_goods_name_tv'", TextView.class);
    target.waybill_detail_settlement_amount_tv = Utils.findRequiredViewAsType(source, R.id.waybill_detail_settlement_amount_tv, "field 'waybill_detail_settlement_amount_tv'", TextView.class);
    target.waybill_detail_goods_price_tv = Utils.findRequiredViewAsType(source, R.id.waybill_detail_goods_price_tv, "field 'waybill_detail_goods_price_tv'", TextView.class);
    target.waybill_detail_trans_price_tv = Utils.findRequiredViewAsType(source, R.id.waybill_detail_trans_price_tv, "field 'waybill_detail_trans_price_tv'", TextView.class);
    target.waybill_detail_receive_time_tv = Utils.findRequiredViewAsType(source, R.id.waybill_detail_receive_time_tv, "field 'waybill_detail_receive_time_tv'", TextView.class);
    target.waybill_detail_load_time_tv = Utils.findRequiredViewAsType(source, R.id.waybill_detail_load_time_tv, "field 'waybill_detail_load_time_tv'", TextView.class);
    // Each field name must exist on the activity with a compatible type, and each id must exist in
    // R. The quoted description string is used only in the failure message.
    target.waybill_detail_sett_jiesuanka_tv = Utils.findRequiredViewAsType(source, R.id.waybill_detail_sett_jiesuanka_tv, "field 'waybill_detail_sett_jiesuanka_tv'", TextView.class);
    target.waybill_detail_sett_zhifu_fangshi_tv = Utils.findRequiredViewAsType(source, R.id.waybill_detail_sett_zhifu_fangshi_tv, "field 'waybill_detail_sett_zhifu_fangshi_tv'", TextView.class);
    target.waybill_detail_sett_zhouqi_tv = Utils.findRequiredViewAsType(source, R.id.waybill_detail_sett_zhouqi_tv, "field 'waybill_detail_sett_zhouqi_tv'", TextView.class);
    target.waybill_detail_yingfukuan_tv = Utils.findRequiredViewAsType(source, R.id.waybill_detail_yingfukuan_tv, "field 'waybill_detail_yingfukuan_tv'", TextView.class);
    target.waybill_detail_sunhao_koukuan_tv = Utils.findRequiredViewAsType(source, R.id.waybill_detail_sunhao_koukuan_tv, "field 'waybill_detail_sunhao_koukuan_tv'", TextView.class);
    target.waybill_detail_pingtai_shoufei_tv = Utils.findRequiredViewAsType(source, R.id.waybill_detail_pingtai_shoufei_tv, "field 'waybill_detail_pingtai_shoufei_tv'", TextView.class);
    target.waybill_detail_huozhu_shoufei1_tv = Utils.findRequiredViewAsType(source, R.id.waybill_detail_huozhu_shoufei1_tv, "field 'waybill_detail_huozhu_shoufei1_tv'", TextView.class);
    target.waybill_detail_pingtai_koufei_zonge_tv = Utils.findRequiredViewAsType(source, R.id.waybill_detail_pingtai_koufei_zonge_tv, "field 'waybill_detail_pingtai_koufei_zonge_tv'", TextView.class);
    // These four fields and ids are spelled wabill_. They must stay identical to the activity
    // fields and layout ids with that spelling.
    target.wabill_detail_moling_tv = Utils.findRequiredViewAsType(source, R.id.wabill_detail_moling_tv, "field 'wabill_detail_moling_tv'", TextView.class);
    target.wabill_detail_jiesuan_cash_tv = Utils.findRequiredViewAsType(source, R.id.wabill_detail_jiesuan_cash_tv, "field 'wabill_detail_jiesuan_cash_tv'", TextView.class);
    target.wabill_detail_xianjin_tv = Utils.findRequiredViewAsType(source, R.id.wabill_detail_xianjin_tv, "field 'wabill_detail_xianjin_tv'", TextView.class);
    target.wabill_detail_xiaofei_tv = Utils.findRequiredViewAsType(source, R.id.wabill_detail_xiaofei_tv, "field 'wabill_detail_xiaofei_tv'", TextView.class);
    // From here on, views are also looked up as ImageView, Button, LinearLayout or RelativeLayout.
    // If the layout changes a widget's class, both the activity field type and this class argument
    // must change with it.
    target.waybill_detail_back_iv = Utils.findRequiredViewAsType(source, R.id.waybill_detail_back_iv, "field 'waybill_detail_back_iv'", ImageView.class);
    // Looked up as a Button rather than a TextView, so the layout view with this id must be a
    // Button or a subclass.
    target.waybill_detail_check_settmentInfo_btn = Utils.findRequiredViewAsType(source, R.id.waybill_detail_check_settmentInfo_btn, "field 'waybill_detail_check_settmentInfo_btn'", Button.class);
    target.waybill_fenqi_down_iv = Utils.findRequiredViewAsType(source, R.id.waybill_fenqi_down_iv, "field 'waybill_fenqi_down_iv'", ImageView.class);
    target.waybill_detail_fenqi_contain_layout = Utils.findRequiredViewAsType(source, R.id.waybill_detail_fenqi_contain_layout, "field 'waybill_detail_fenqi_contain_layout'", LinearLayout.class);
    target.waybill_detail_peizhi_iv = Utils.findRequiredViewAsType(source, R.id.waybill_detail_peizhi_iv, "field 'waybill_detail_peizhi_iv'", ImageView.class);
    target.waybill_detail_peizhi_layout = Utils.findRequiredViewAsType(source, R.id.waybill_detail_peizhi_layout, "field 'waybill_detail_peizhi_layout'", LinearLayout.class);
    target.waybill_detail_xiangqing_iv = Utils.findRequiredViewAsType(source, R.id.waybill_detail_xiangqing_iv, "field 'waybill_detail_xiangqing_iv'", ImageView.class);
    target.waybill_detail_xiangqing_layout = Utils.findRequiredViewAsType(source, R.id.waybill_detail_xiangqing_layout, "field 'waybill_detail_xiangqing_layout'", LinearLayout.class);
    // Looked up as a RelativeLayout, like the two handle layouts that follow. A LinearLayout with
    // this id in the layout would fail the cast.
    target.waybill_detail_fenqi_layout = Utils.findRequiredViewAsType(source, R.id.waybill_detail_fenqi_layout, "field 'waybill_detail_fenqi_layout'", RelativeLayout.class);
    target.waybill_detail_peizhi_layout_handle = Utils.findRequiredViewAsType(source, R.id.waybill_detail_peizhi_layout_handle, "field 'waybill_detail_peizhi_layout_handle'", RelativeLayout.class);
    target.waybill_detail_sett_detail_layout_handle = Utils.findRequiredViewAsType(source, R.id.waybill_detail_sett_detail_layout_handle, "field 'waybill_detail_sett_detail_layout_handle'", RelativeLayout.class);
    target.waybill_detail_chedui_shoufei1_tv = Utils.findRequiredViewAsType(source, R.id.waybill_detail_chedui_shoufei1_tv, "field 'waybill_detail_chedui_shoufei1_tv'", TextView.class);
    // The tv_ fields use a different naming pattern from the rest but are bound the same way.
    // tv_settlement_pull and tv_settlement_pull1 are separate ids and separate views.
    target.tv_settlement_chedui = Utils.findRequiredViewAsType(source, R.id.tv_settlement_chedui, "field 'tv_settlement_chedui'", TextView.class);
    target.tv_settlement_pull1 = Utils.findRequiredViewAsType(source, R.id.tv_settlement_pull1, "field 'tv_settlement_pull1'", TextView.class);
    target.waybill_detail_sendPersonMobile_tv = Utils.findRequiredViewAsType(source, R.id.waybill_detail_sendPersonMobile_tv, "field 'waybill_detail_sendPersonMobile_tv'", TextView.class);
    target.waybill_detail_reveivePersonMobile_tv = Utils.findRequiredViewAsType(source, R.id.waybill_detail_reveivePersonMobile_tv, "field 'waybill_detail_reveivePersonMobile_tv'", TextView.class);
    target.waybill_detail_sendPersonName_tv = Utils.findRequiredViewAsType(source, R.id.waybill_detail_sendPersonName_tv, "field 'waybill_detail_sendPersonName_tv'", TextView.class);
    target.waybill_detail_reveivePersonName_tv = Utils.findRequiredViewAsType(source, R.id.waybill_detail_reveivePersonName_tv, "field 'waybill_detail_reveivePersonName_tv'", TextView.class);
    target.waybill_detail_goSend_layout = Utils.findRequiredViewAsType(source, R.id.waybill_detail_goSend_layout, "field 'waybill_detail_goSend_layout'", LinearLayout.class);
    target.waybill_detail_goreceive_layout = Utils.findRequiredViewAsType(source, R.id.waybill_detail_goreceive_layout, "field 'waybill_detail_goreceive_layout'", LinearLayout.class);
    // The last lookup. Once it succeeds, each lookup above has assigned its field.
    target.tv_settlement_pull = Utils.findRequiredViewAsType(source, R.id.tv_settlement_pull, "field 'tv_settlement_pull'", TextView.class);
  }

  /**
   * Must run at most once. A second call finds target already null and throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    // Local copy, because the field is cleared next but the activity is still needed to null its
    // view fields.
    WaybillDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the view fields, so any later call to unbind stops at the guard.
    this.target = null;

    // After these assignments the activity's view fields are null, and code that touches them
    // after unbind gets a NullPointerException. The views themselves are not changed.
    target.waybill_detail_status_btn = null;
    target.waybill_detail_vehicleNo = null;
    target.waybill_detail_sendUnit = null;
    target.waybill_item_receiveUnit = null;
    target.waybill_detail_cteatTime_tv = null;
    target.waybill_detail_waybillNo_tv = null;
    target.waybill_detail_sendCity_tv = null;
    target.waybill_detail_sendUnit_tv = null;
    target.waybill_detail_receiveCity_tv = null;
    target.waybill_detail_receiveUnit_tv = null;
    target.waybill_detail_goods_name_tv = null;
    target.waybill_detail_settlement_amount_tv = null;
    target.waybill_detail_goods_price_tv = null;
    target.waybill_detail_trans_price_tv = null;
    target.waybill_detail_receive_time_tv = null;
    target.waybill_detail_load_time_tv = null;
    target.waybill_detail_sett_jiesuanka_tv = null;
    target.waybill_detail_sett_zhifu_fangshi_tv = null;
    target.waybill_detail_sett_zhouqi_tv = null;
    target.waybill_detail_yingfukuan_tv = null;
    target.waybill_detail_sunhao_koukuan_tv = null;
    target.waybill_detail_pingtai_shoufei_tv = null;
    target.waybill_detail_huozhu_shoufei1_tv = null;
    target.waybill_detail_pingtai_koufei_zonge_tv = null;
    target.wabill_detail_moling_tv = null;
    target.wabill_detail_jiesuan_cash_tv = null;
    target.wabill_detail_xianjin_tv = null;
    target.wabill_detail_xiaofei_tv = null;
    target.waybill_detail_back_iv = null;
    target.waybill_detail_check_settmentInfo_btn = null;
    target.waybill_fenqi_down_iv = null;
    target.waybill_detail_fenqi_contain_layout = null;
    target.waybill_detail_peizhi_iv = null;
    target.waybill_detail_peizhi_layout = null;
    target.waybill_detail_xiangqing_iv = null;
    target.waybill_detail_xiangqing_layout = null;
    target.waybill_detail_fenqi_layout = null;
    target.waybill_detail_peizhi_layout_handle = null;
    target.waybill_detail_sett_detail_layout_handle = null;
    target.waybill_detail_chedui_shoufei1_tv = null;
    target.tv_settlement_chedui = null;
    target.tv_settlement_pull1 = null;
    target.waybill_detail_sendPersonMobile_tv = null;
    target.waybill_detail_reveivePersonMobile_tv = null;
    target.waybill_detail_sendPersonName_tv = null;
    target.waybill_detail_reveivePersonName_tv = null;
    target.waybill_detail_goSend_layout = null;
    target.waybill_detail_goreceive_layout = null;
    // Mirrors the constructor's field list. A field added to the constructor must also be nulled
    // here, or it keeps its view after unbind.
    target.tv_settlement_pull = null;
  }
}
