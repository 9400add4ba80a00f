/*
 * Each produce call through Provider returns a new GoodsPageImpl page built on the Activity stored
 * when the factory was made.
 */
package com.lorvolia.gtlcp.base;

import android.app.Activity;

import com.lorvolia.gtlcp.base.impl.GoodsPageImpl;

    public class GoodsPageFactory implements Provider {
           Activity context;
           public GoodsPageFactory(Activity context) {
               this.context = context;
           }
           @Override
           public BasePage produce() { return new GoodsPageImpl(context); }
       }
