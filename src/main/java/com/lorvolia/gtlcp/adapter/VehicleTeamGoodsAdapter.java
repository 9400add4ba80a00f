/*
 * Shows goods offered to a vehicle team as numbered rows, one per VehicleTeamGood. Each
 * PersonViewHolder looks up its views in field initializers, after the super constructor has
 * inflated vehicle_team_gooods_item. setData writes the row number and the per-vehicle cost
 * outside the try. It then reads the goods name and the send and receive city-area pairs from the
 * nested goodsLineInfo map.
 */
package com.lorvolia.gtlcp.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.VehicleTeamGood;

import org.yczbj.ycrefreshviewlib.adapter.RecyclerArrayAdapter;
import org.yczbj.ycrefreshviewlib.holder.BaseViewHolder;
import org.yczbj.ycrefreshviewlib.swipe.OnSwipeMenuListener;

public class VehicleTeamGoodsAdapter extends RecyclerArrayAdapter<VehicleTeamGood> {
    private OnSwipeMenuListener listener;
    Context context;

    public void setOnSwipeMenuListener(OnSwipeMenuListener listener) {
        this.listener = listener;
    }

    public VehicleTeamGoodsAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new PersonViewHolder(parent);
    }

    public class PersonViewHolder extends BaseViewHolder<VehicleTeamGood> {

        TextView vehicle_team_goods_item_position = (TextView) getView(R.id.vehicle_team_goods_item_position);
        TextView vehicle_team_goods_item_sendCity = (TextView) getView(R.id.vehicle_team_goods_item_sendCity);
        TextView vehicle_team_goods_item_receiveCity = (TextView) getView(R.id.vehicle_team_goods_item_receiveCity);
        TextView vehicle_team_goods_item_cash = (TextView) getView(R.id.vehicle_team_goods_item_cash);
        TextView vehicle_team_goods_item_name = (TextView) getView(R.id.vehicle_team_goods_item_name);
        Button vehicle_team_goods_item_paiche = (Button) getView(R.id.vehicle_team_goods_item_paiche);

        PersonViewHolder(ViewGroup parent) {
            super(parent, R.layout.vehicle_team_gooods_item);
        }

        @Override
        public void setData(VehicleTeamGood item) {
            super.setData(item);
            // getPosition() is zero-based, so the first row shows "1".
            vehicle_team_goods_item_position.setText(String.valueOf(getPosition() + 1));
            // The cost is shown as given with the suffix 元/车, so 500 gives "500元/车" and a null
            // cost shows "null元/车".
            vehicle_team_goods_item_cash.setText(item.getFleetSumCostYuan() + "元/车");
            try {
                // Gson parses a nested JSON object into a LinkedTreeMap. If goodsSrcInfo is null
                // or the value has another type, this throws. The exception is caught, and the
                // name and cities are then cleared.
                LinkedTreeMap map = (LinkedTreeMap) item.getGoodsSrcInfo().get("goodsLineInfo");
                vehicle_team_goods_item_name.setText(item.getGoodsSrcName());
                // Missing keys give null values, so a row can read "null - null". A value that is
                // not a String throws ClassCastException and falls into the catch.
                vehicle_team_goods_item_sendCity.setText(((String) map.get("sendCity")) + " - " + ((String) map.get("sendArea")));
                vehicle_team_goods_item_receiveCity.setText(((String) map.get("receiverCity")) + " - " + ((String) map.get("receiverArea")));
            } catch (Exception e) {
                // Clearing these three views matters because holders are reused and would
                // otherwise show the previous row's name and cities.
                e.printStackTrace();
                vehicle_team_goods_item_name.setText("");
                vehicle_team_goods_item_sendCity.setText("");
                vehicle_team_goods_item_receiveCity.setText("");
            }
        }
    }
}
