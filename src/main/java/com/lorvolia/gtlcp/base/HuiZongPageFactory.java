/*
 * Each produce call through Provider creates a fresh HuizongPageImpl built on the stored Activity.
 */
package com.lorvolia.gtlcp.base;

import android.app.Activity;

import com.lorvolia.gtlcp.base.impl.HuizongPageImpl;

public class HuiZongPageFactory implements  Provider{
    Activity context;
    public HuiZongPageFactory(Activity context){ this.context = context; }
    @Override
    public BasePage produce() { return new HuizongPageImpl(context); }
}
