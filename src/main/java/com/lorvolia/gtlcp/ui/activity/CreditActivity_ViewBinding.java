package com.lorvolia.gtlcp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.ui.customview.PayView;

import de.hdodenhof.circleimageview.CircleImageView;

import org.yczbj.ycrefreshviewlib.view.YCRefreshView;

/**
 * The seven CreditActivity view fields are filled from a source view by id and type, and unbind
 * sets all seven back to null.
 */
public class CreditActivity_ViewBinding implements Unbinder {
  private CreditActivity target;

  public CreditActivity_ViewBinding(CreditActivity target) {
    // Looks up views under the window's decor view, so the activity's layout must be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public CreditActivity_ViewBinding(CreditActivity target, View source) {
    this.target = target;

    // The gauge is found under the id myView, not under a name matching the field, so renaming
    // that layout id breaks the lookup.
    target.payView = Utils.findRequiredViewAsType(source, R.id.myView, "field 'payView'", PayView.class);
    target.credit_back_iv = Utils.findRequiredViewAsType(source, R.id.credit_back_iv, "field 'credit_back_iv'", ImageView.class);
    target.credit_back_tv = Utils.findRequiredViewAsType(source, R.id.credit_back_tv, "field 'credit_back_tv'", TextView.class);
    target.credit_head_iv = Utils.findRequiredViewAsType(source, R.id.credit_head_iv, "field 'credit_head_iv'", CircleImageView.class);
    target.zhengxin_name_tv = Utils.findRequiredViewAsType(source, R.id.zhengxin_name_tv, "field 'zhengxin_name_tv'", TextView.class);
    target.zhengxin_shuoming_layout = Utils.findRequiredViewAsType(source, R.id.zhengxin_shuoming_layout, "field 'zhengxin_shuoming_layout'", LinearLayout.class);
    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.credit_canBeTake_ycRefreshView = Utils.findRequiredViewAsType(source, R.id.credit_canBeTake_ycRefreshView, "field 'credit_canBeTake_ycRefreshView'", YCRefreshView.class);
  }

  @Override
  public void unbind() {
    CreditActivity target = this.target;
    // Clearing target before the fields means a repeated unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payView = null;
    target.credit_back_iv = null;
    target.credit_back_tv = null;
    target.credit_head_iv = null;
    target.zhengxin_name_tv = null;
    target.zhengxin_shuoming_layout = null;
    target.credit_canBeTake_ycRefreshView = null;
  }
}
