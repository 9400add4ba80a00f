/*
 * Shows a fixed grid of four feature entries, each with an icon and a count of 0, built once from
 * onBindView, plus a back button that finishes the activity.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.widget.GridView;
import android.widget.ImageView;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.adapter.ConsumerGridAdapter;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreActivity extends BaseActivity {

	GridView more_gridView;

	ImageView more_back;

	/**
	 * gridName, gridCount and gridIcon are parallel arrays read by the same index; the other two
	 * must be at least as long as gridName, or the loop throws ArrayIndexOutOfBoundsException.
	 */
	List<Map<String, Object>> gridList = new ArrayList<Map<String, Object>>();
	String[] gridName = { "排队", "货源区域", "车辆检测", "派车维护" };
	String[] gridCount = { "0", "0", "0", "0" };
	int[] gridIcon = { R.mipmap.paidui, R.mipmap.quyu, R.mipmap.jiance, R.mipmap.paiche };

	ConsumerGridAdapter gridAdapter;

	@Override
	public Object offerLayout() {
		return R.layout.more_layout;
	}

	@Override
	public void onBindView() {
		hideActionBar();
		StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
		LatteApplication.instance.addActivity(this);
		initView();
	}

	@Override
	public void destory() {

	}

	private void initView() {
		more_gridView = (GridView) findViewById(R.id.more_gridView);
		more_back = (ImageView) findViewById(R.id.more_back);
		more_back.setOnClickListener(view -> finish());
		initGridData();
	}

	private void initGridData(){
		for(int i=0;i<gridName.length;i++){
            // Each map carries the keys name, icon and count, and the list is passed to
            // ConsumerGridAdapter.
            Map<String,Object> grid = new HashMap<>();
            grid.put("name",gridName[i]);
            grid.put("icon",gridIcon[i]);
            grid.put("count",gridCount[i]);
            // gridList is only appended to, so running this a second time would double the
            // entries.
            gridList.add(grid);
        }
        gridAdapter = new ConsumerGridAdapter(this,gridList);
        more_gridView.setAdapter(gridAdapter);
        gridAdapter.notifyDataSetChanged();
    }

	
}
