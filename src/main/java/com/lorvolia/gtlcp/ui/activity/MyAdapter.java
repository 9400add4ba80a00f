/*
 * Adapts a JSONArray of coupon objects to two-line list rows. A null array becomes an empty one,
 * giving a count of 0. getView substitutes an empty object for any element that is not an object,
 * so such rows show blank fields instead of throwing.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Rows of the coupons won with a payment, one per JSON object of the array: value and type on the
 * first line, description and validity on the second.
 */
public class MyAdapter extends BaseAdapter {

    private final JSONArray array;

    public MyAdapter(JSONArray array) {
        this.array = array == null ? new JSONArray() : array;
    }

    @Override
    public int getCount() {
        return array.length();
    }

    @Override
    public Object getItem(int position) {
        return array.opt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when no recycled view is passed; both text lines are always
            // overwritten below, so a recycled row keeps no stale text.
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        // optString returns "" for missing keys, so a coupon with only couponValueDesc "10元" shows
        // "10元  " on the first line and two spaces on the second.
        JSONObject coupon = array.optJSONObject(position);
        if (coupon == null) {
            coupon = new JSONObject();
        }
        ((TextView) convertView.findViewById(android.R.id.text1))
                .setText(coupon.optString("couponValueDesc") + "  " + coupon.optString("couponTypeValue"));
        ((TextView) convertView.findViewById(android.R.id.text2))
                .setText(coupon.optString("couponDes") + "  " + coupon.optString("periodDesc"));
        return convertView;
    }
}
