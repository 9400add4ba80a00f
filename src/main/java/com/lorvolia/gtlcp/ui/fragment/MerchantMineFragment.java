/*
 * Merchant "mine" tab with two rows: one opens the coupon screen, the other opens an order screen
 * chosen by ModelConstant.oilOrweixiuType. The inflated view is kept in the view field and
 * returned again on later onCreateView calls. onActivityCreated binds the row listeners only once
 * per view, using a tag stored on the view as a marker.
 */
package com.lorvolia.gtlcp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.activity.MineYouhuiQuanActivity;
import com.lorvolia.gtlcp.ui.activity.OilMerchantOrderActivity;
import com.lorvolia.gtlcp.ui.activity.WeiXiuOrderActivity;

public class MerchantMineFragment extends BaseFragment{


    RelativeLayout map_mine_youhuiquan_layout; //优惠券
    RelativeLayout map_mine_order_layout; //订单



    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A reused view is removed from its old parent before it is returned, because Android
        // rejects adding a view that already has a parent. The cast requires that parent to be a
        // FrameLayout.
        if (view == null) {
            view = inflater.inflate(R.layout.map_mine_fragment, container, false);
        }else{
            if (view.getParent() != null) {
                FrameLayout parent = (FrameLayout) view.getParent();
                parent.removeView(view);
            }
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The tag keyed by the view's own id marks the view as initialized; the value 0 is only a
        // marker. Because the view is reused across onCreateView calls, this keeps initView from
        // finding the rows and adding listeners a second time.
        if (view.getTag(view.getId())==null){
            view.setTag(view.getId(),0);
            initView();
        }

    }

    private void initView() {

        map_mine_youhuiquan_layout = (RelativeLayout)view.findViewById(R.id.map_mine_youhuiquan_layout);
        map_mine_order_layout = (RelativeLayout)view.findViewById(R.id.map_mine_order_layout);

        map_mine_order_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The value "1" opens OilMerchantOrderActivity. Any other value opens
                // WeiXiuOrderActivity.
                if (ModelConstant.oilOrweixiuType.equals("1")){
                    startActivity(new Intent(getActivity(), OilMerchantOrderActivity.class));
                }else {
                    startActivity(new Intent(getActivity(), WeiXiuOrderActivity.class));
                }
            }
        });

        map_mine_youhuiquan_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), MineYouhuiQuanActivity.class));
            }
        });

    }


}
