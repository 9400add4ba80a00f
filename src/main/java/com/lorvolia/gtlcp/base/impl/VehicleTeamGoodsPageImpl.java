/*
 * Shows a paged list of fleet goods whose pull-to-refresh and load-more listeners both call
 * getGoodsList, steered by the shared mPageNum and refresh fields. The constructor inflates the
 * layout through BasePage, then sets up the vertical list with a thin divider, an empty view and a
 * load-more footer.
 */
package com.lorvolia.gtlcp.base.impl;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.adapter.VehicleTeamGoodsAdapter;
import com.lorvolia.gtlcp.base.BasePage;
import com.lorvolia.gtlcp.bean.VehicleTeamGood;

import org.yczbj.ycrefreshviewlib.inter.OnItemChildClickListener;
import org.yczbj.ycrefreshviewlib.inter.OnLoadMoreListener;
import org.yczbj.ycrefreshviewlib.item.RecycleViewItemLine;
import org.yczbj.ycrefreshviewlib.view.YCRefreshView;

public class VehicleTeamGoodsPageImpl extends BasePage {
    Activity context;

    TextView vehicle_team_goods_teamName_tv;
    YCRefreshView vehicle_team_goods_ycRefreshView;
    VehicleTeamGoodsAdapter adapter;

    /**
     * One-based page index; set to 1 on refresh and incremented before each load-more request.
     */
    int mPageNum = 1;
    /**
     * True when the current load should replace rows, false when it should append them.
     */
    Boolean refresh = true;

    public VehicleTeamGoodsPageImpl(Activity context) {
        super(context);
        this.context = context;
        initView();
    }

    @Override
    public Object setContentView() {
        return R.layout.vehicle_team_goods_page_layout;
    }

    private void initView() {
        // These lookups use the view that BasePage inflates from the layout of setContentView, so
        // they must run after super(context).
        vehicle_team_goods_teamName_tv = view.findViewById(R.id.vehicle_team_goods_teamName_tv);
        vehicle_team_goods_ycRefreshView = view.findViewById(R.id.vehicle_team_goods_ycRefreshView);

        LinearLayoutManager vmanager = new LinearLayoutManager(context);
        vmanager.setOrientation(LinearLayoutManager.VERTICAL);
        // Divider of thickness 1 in the register background color between rows.
        RecycleViewItemLine line = new RecycleViewItemLine(context, 0, 1, context.getResources().getColor(R.color.register_background_color));
        vehicle_team_goods_ycRefreshView.addItemDecoration(line);
        vehicle_team_goods_ycRefreshView.setLayoutManager(vmanager);
        adapter = new VehicleTeamGoodsAdapter(context);
        vehicle_team_goods_ycRefreshView.setAdapter(adapter);

        vehicle_team_goods_ycRefreshView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh resets to the first page in replace mode before reloading.
                mPageNum = 1;
                refresh = true;
                getGoodsList();
            }
        });
        // Shown by the refresh view whenever the adapter holds no rows.
        vehicle_team_goods_ycRefreshView.setEmptyView(R.layout.empty_view_layout);
        adapter.setMore(R.layout.view_more, new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more moves to the next page, for example from 1 to 2, in append mode.
                mPageNum++;
                refresh = false;
                getGoodsList();
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                VehicleTeamGood goodsInfo = (VehicleTeamGood) adapter.getAllData().get(position);
            }
        });
    }

    private void getGoodsList() {

    }

    @Override
    public void init() {

    }
}
