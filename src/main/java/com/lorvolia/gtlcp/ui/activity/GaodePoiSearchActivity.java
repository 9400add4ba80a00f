/*
 * Turns each edit of the search box into an asynchronous map input-tips query and lists the
 * results. afterTextChanged calls search, and the results arrive in onGetInputtips. That callback
 * rebuilds the tips list and the adapter rows together, so a row's position indexes its Tip when
 * the item click builds the result. An empty query skips the request and clears the list through
 * the same callback.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks up places as the user types (map search input tips). Picking one returns RESULT_OK with
 * "lat", "lng" (doubles) and "title" (the place name).
 */
public class GaodePoiSearchActivity extends BaseActivity implements Inputtips.InputtipsListener {

    ImageView gaode_poi_search_back_iv;
    EditText gaode_poi_search_et;
    ListView gaode_poi_search_lv;
    /**
     * Parallel to the adapter: index i here is the Tip shown at row i, so both must always be
     * changed together.
     */
    private final List<Tip> tips = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public Object offerLayout() {
        return R.layout.activity_gaode_poi_search;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        LatteApplication.instance.addActivity(this);
        gaode_poi_search_back_iv = (ImageView) findViewById(R.id.gaode_poi_search_back_iv);
        gaode_poi_search_et = (EditText) findViewById(R.id.gaode_poi_search_et);
        gaode_poi_search_lv = (ListView) findViewById(R.id.gaode_poi_search_lv);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        gaode_poi_search_lv.setAdapter(adapter);
        gaode_poi_search_back_iv.setOnClickListener(v -> finish());
        gaode_poi_search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so typing only spaces clears the list instead of querying.
                search(s.toString().trim());
            }
        });
        gaode_poi_search_lv.setOnItemClickListener((parent, view, position, id) -> {
            // tips holds only entries with a point, so getPoint() is non-null for any clicked row.
            Tip tip = tips.get(position);
            Intent data = new Intent();
            data.putExtra("lat", tip.getPoint().getLatitude());
            data.putExtra("lng", tip.getPoint().getLongitude());
            data.putExtra("title", tip.getName());
            setResult(RESULT_OK, data);
            finish();
        });
    }

    private void search(String keyword) {
        if (keyword.length() == 0) {
            // Feeds an empty success result through the normal reply path, so the tips and the
            // rows are cleared exactly as a real empty reply would clear them.
            onGetInputtips(new ArrayList<Tip>(), AMapException.CODE_AMAP_SUCCESS);
            return;
        }
        // Each keystroke starts its own request, and replies are not matched to their keyword, so
        // whichever reply arrives last replaces the list.
        Inputtips inputtips = new Inputtips(this, new InputtipsQuery(keyword, ""));
        inputtips.setInputtipsListener(this);
        inputtips.requestInputtipsAsyn();
    }

    @Override
    public void onGetInputtips(List<Tip> list, int rCode) {
        tips.clear();
        adapter.clear();
        // A failing code or a null list leaves the list empty without showing an error.
        if (rCode == AMapException.CODE_AMAP_SUCCESS && list != null) {
            // Only places with a position can be shown on the map.
            for (Tip tip : list) {
                if (tip.getPoint() != null) {
                    tips.add(tip);
                    // Name and address are joined by two spaces, e.g. "Station A  Road 1".
                    adapter.add(tip.getName() + "  " + tip.getAddress());
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void destory() {
    }
}
