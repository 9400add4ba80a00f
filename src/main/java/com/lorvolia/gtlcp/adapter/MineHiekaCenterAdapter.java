/*
 * Shows each menu group, given as a JSON string, as a title over a nested four-column grid built
 * with MineHeikaCenterItemAdapter. setData reads "menuGroupName" and the "personalMenusList"
 * array, then turns each entry's menuName, url and icon into a map for the grid. It sets the
 * grid's height to its number of rows times 100 dp, so all cells show at once.
 */
package com.lorvolia.gtlcp.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.ui.customview.TransparentProgressDialog;
import com.lorvolia.gtlcp.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.yczbj.ycrefreshviewlib.adapter.RecyclerArrayAdapter;
import org.yczbj.ycrefreshviewlib.holder.BaseViewHolder;
import org.yczbj.ycrefreshviewlib.swipe.OnSwipeMenuListener;
import org.yczbj.ycrefreshviewlib.view.YCRefreshView;

public class MineHiekaCenterAdapter extends RecyclerArrayAdapter<String> {

    private OnSwipeMenuListener listener;
    private TransparentProgressDialog mProgressDialog;
    public void setOnSwipeMenuListener(OnSwipeMenuListener listener) {
        this.listener = listener;
    }

    Context context;

    public MineHiekaCenterAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsViewHolder(parent);
    }


    public class GoodsViewHolder extends BaseViewHolder<String> {
        TextView desc;
        YCRefreshView ycRefreshView;
        MineHeikaCenterItemAdapter adapter;
        GoodsViewHolder(ViewGroup parent) {
            super(parent, R.layout.mine_center_list_item);
            desc = getView(R.id.mine_center_list_item_title);
            ycRefreshView = getView(R.id.mine_center_list_item_YCRefreshView);
        }

        @Override
        public void setData(String bean) {
            super.setData(bean);
            try{
                JSONObject jSONObject = new JSONObject(bean);
                desc.setText(jSONObject.getString("menuGroupName"));
                // getString yields the array's JSON text here, which is then parsed again into a
                // JSONArray.
                JSONArray sonData = new JSONArray(jSONObject.getString("personalMenusList"));
                // A new inner adapter is built on every bind, so a recycled row does not keep the
                // cells of the group it showed before.
                adapter = new MineHeikaCenterItemAdapter(context);
                int oneItemHeight = Utils.dip2px(100.0F,context);

                for (int i = 0;i<sonData.length();i++){
                    JSONObject childObj = new JSONObject(sonData.get(i).toString());
                    Map<String, String> map = new HashMap<>();
                    map.put("name", childObj.getString("menuName"));
                    map.put("url", childObj.getString("url"));
                    map.put("img", childObj.getString("icon"));
                    adapter.add(map);
                }
                // The row count is the item count divided by 4, rounded up. 6 items give one full
                // row plus one partial row, so 2 × 100 dp; 8 items give exactly 2 rows; an empty
                // list gives height 0.
                int ycRefreshViewHeight = 0;
                if (sonData.length()%4 == 0){
                    ycRefreshViewHeight = (sonData.length()/4)*oneItemHeight;
                }else{
                    ycRefreshViewHeight = (sonData.length()/4)*oneItemHeight+oneItemHeight;
                }

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 0+ycRefreshViewHeight); // 宽度为 match_parent，高度为具体数值
                ycRefreshView.setTag(jSONObject.getString("menuGroupName"));
                ycRefreshView.setLayoutManager(new GridLayoutManager(context, 4));
                ycRefreshView.setLayoutParams(params);
                ycRefreshView.setAdapter(adapter);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }


}
