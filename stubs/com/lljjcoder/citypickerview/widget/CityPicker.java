// Stand-in for the lljjcoder CityPicker: a dialog with province / city / district lists side by
// side, read from the app's region file chineseEreaCode.txt in its assets. Confirm hands
// (province, city, district, district code) to the OnCityItemClickListener.
package com.lljjcoder.citypickerview.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CityPicker {

    private static final String DATA_FILE = "chineseEreaCode.txt";

    public interface OnCityItemClickListener {
        void onSelected(String... citySelected);
    }

    public static class Builder {
        private final Context context;
        private int textSize = 16;
        private String title = "";
        private String titleBackgroundColor = "#FFFFFF";
        private String confirmTextColor = "#000000";
        private String cancelTextColor = "#000000";
        private String province;
        private String city;
        private String district;
        private int textColor = Color.BLACK;
        private int visibleItemsCount = 5;
        private int itemPadding = 10;
        private boolean onlyShowProvinceAndCity;

        public Builder(Context context) {
            this.context = context;
        }

        /** Text size of the list rows, in sp. */
        public Builder textSize(int size) {
            textSize = size;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder titleBackgroundColor(String color) {
            titleBackgroundColor = color;
            return this;
        }

        public Builder confirTextColor(String color) {
            confirmTextColor = color;
            return this;
        }

        public Builder cancelTextColor(String color) {
            cancelTextColor = color;
            return this;
        }

        /** Province selected when the picker opens. */
        public Builder province(String name) {
            province = name;
            return this;
        }

        public Builder city(String name) {
            city = name;
            return this;
        }

        public Builder district(String name) {
            district = name;
            return this;
        }

        public Builder textColor(int color) {
            textColor = color;
            return this;
        }

        /** The lists here never wrap around; the callers pass false. */
        public Builder provinceCyclic(boolean cyclic) {
            // The library's picker makes its wheel wrap around when this is true; here all three
            // cyclic flags are dropped.
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            return this;
        }

        /** How many rows each list shows at once. */
        public Builder visibleItemsCount(int count) {
            visibleItemsCount = count;
            return this;
        }

        /** Space in dp above and below each row's text. */
        public Builder itemPadding(int padding) {
            itemPadding = padding;
            return this;
        }

        /** true: only the province and city lists are shown. */
        public Builder onlyShowProvinceAndCity(boolean only) {
            onlyShowProvinceAndCity = only;
            return this;
        }

        public CityPicker build() {
            return new CityPicker(this);
        }
    }

    private final Builder b;
    private OnCityItemClickListener listener;
    private JSONArray provinces = new JSONArray();
    private Column provinceColumn, cityColumn, districtColumn;

    private CityPicker(Builder builder) {
        b = builder;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The library shows its picker as a bottom PopupWindow of scrolling wheels; this stub opens a
     * centred Dialog of tappable ListViews instead, so a row is chosen by a tap rather than a
     * scroll and nothing wraps or snaps.
     */
    public void show() {
        provinces = readData(b.context);
        final Dialog dialog = new Dialog(b.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = b.context.getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);

        LinearLayout root = new LinearLayout(b.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(b.context);
        bar.setBackgroundColor(Color.parseColor(b.titleBackgroundColor));
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText("取消", b.cancelTextColor, pad);
        TextView titleTv = barText(b.title, "#000000", pad);
        titleTv.setGravity(Gravity.CENTER);
        TextView confirm = barText("确定", b.confirmTextColor, pad);
        bar.addView(cancel);
        bar.addView(titleTv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar);

        LinearLayout lists = new LinearLayout(b.context);
        int rowHeight = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, b.textSize,
                b.context.getResources().getDisplayMetrics()) * 1.4f + 2 * b.itemPadding * density);
        provinceColumn = addColumn(lists, rowHeight, 0);
        cityColumn = addColumn(lists, rowHeight, 1);
        if (!b.onlyShowProvinceAndCity) {
            districtColumn = addColumn(lists, rowHeight, 2);
        }
        root.addView(lists, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                rowHeight * b.visibleItemsCount));

        provinceColumn.select(indexOf(provinces, b.province));
        cityColumn.select(indexOf(cities(), b.city));
        if (districtColumn != null) {
            districtColumn.select(indexOf(districts(), b.district));
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                confirm();
            }
        });
        dialog.setContentView(root);
        dialog.show();
    }

    private void confirm() {
        JSONObject p = provinces.optJSONObject(provinceColumn.selected);
        JSONObject c = cities().optJSONObject(cityColumn.selected);
        if (p == null || c == null || listener == null) {
            return;
        }
        String district = "";
        String code = "";
        if (districtColumn != null) {
            JSONObject d = districts().optJSONObject(districtColumn.selected);
            if (d != null) {
                district = d.optString("text");
                code = d.optString("value");
            }
        }
        listener.onSelected(p.optString("text"), c.optString("text"), district, code);
    }

    private JSONArray cities() {
        JSONObject p = provinces.optJSONObject(provinceColumn.selected);
        return p == null ? new JSONArray() : p.optJSONArray("c");
    }

    private JSONArray districts() {
        JSONObject c = cities().optJSONObject(cityColumn.selected);
        return c == null ? new JSONArray() : c.optJSONArray("a");
    }

    private static int indexOf(JSONArray items, String name) {
        for (int i = 0; i < items.length(); i++) {
            if (items.optJSONObject(i).optString("text").equals(name)) {
                return i;
            }
        }
        return 0;
    }

    private TextView barText(String text, String color, int pad) {
        TextView tv = new TextView(b.context);
        tv.setText(text);
        tv.setTextSize(16);
        tv.setTextColor(Color.parseColor(color));
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    private Column addColumn(LinearLayout parent, int rowHeight, final int level) {
        ListView list = new ListView(b.context);
        final Column column = new Column(level, rowHeight);
        list.setAdapter(column);
        column.list = list;
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                column.select(position);
            }
        });
        parent.addView(list, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return column;
    }

    /** One list: level 0 provinces, 1 cities of the selected province, 2 districts of the selected city. */
    private class Column extends BaseAdapter {
        final int level;
        final int rowHeight;
        ListView list;
        int selected;

        Column(int level, int rowHeight) {
            this.level = level;
            this.rowHeight = rowHeight;
        }

        JSONArray items() {
            return level == 0 ? provinces : level == 1 ? cities() : districts();
        }

        /** Selects a row; choosing a province or city starts the lists below it at their first row. */
        void select(int position) {
            selected = position;
            notifyDataSetChanged();
            list.setSelection(position);
            if (level == 0 && cityColumn != null) {
                cityColumn.select(0);
            } else if (level == 1 && districtColumn != null) {
                districtColumn.select(0);
            }
        }

        @Override
        public int getCount() {
            return items().length();
        }

        @Override
        public Object getItem(int position) {
            return items().optJSONObject(position).optString("text");
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(b.context);
            tv.setLayoutParams(new ListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(b.textSize);
            tv.setTextColor(b.textColor);
            tv.setText((String) getItem(position));
            boolean isSelected = position == selected;
            tv.setTypeface(null, isSelected ? Typeface.BOLD : Typeface.NORMAL);
            tv.setBackgroundColor(isSelected ? Color.rgb(230, 230, 230) : Color.TRANSPARENT);
            return tv;
        }
    }

    /** Reads the region list: {"info": [{text, value, c: [{text, value, a: [{text, value}]}]}]}. */
    private static JSONArray readData(Context context) {
        try {
            // Unlike the library, which carries its own region data, this reads the app's asset
            // file on every show; a missing or malformed file is only logged, the columns then
            // open empty and confirm passes nothing to the listener.
            InputStream in = context.getAssets().open(DATA_FILE);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            return new JSONObject(out.toString("UTF-8")).getJSONArray("info");
        } catch (Exception e) {
            Log.e("CityPicker", "region data " + DATA_FILE + " not readable", e);
            return new JSONArray();
        }
    }
}
