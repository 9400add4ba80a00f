/*
 * Binds rows of a list whose items are raw JSON strings into cancellation-record cards. The
 * adapter only supplies VehicleQueueViewHolder. Each time the holder's setData runs, it parses the
 * string and fills the vehicle number and time. It then picks the status text and color, and shows
 * the remark row only for the failed state.
 */
package com.lorvolia.gtlcp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.ui.customview.TransparentProgressDialog;

import org.json.JSONObject;
import org.yczbj.ycrefreshviewlib.adapter.RecyclerArrayAdapter;
import org.yczbj.ycrefreshviewlib.holder.BaseViewHolder;
import org.yczbj.ycrefreshviewlib.swipe.OnSwipeMenuListener;

/**
 * Items are JSON text rather than beans, so every bind parses the string again, and a malformed
 * item only prints a stack trace.
 */
public class ETCZhuxiaoRecordAdapter extends RecyclerArrayAdapter<String> {
    /**
     * Kept so the holder can resolve color resources for the status text.
     */
    Context context;
    private TransparentProgressDialog mProgressDialog;


    public void setOnSwipeMenuListener(OnSwipeMenuListener listener) {

        this.listener = listener;
    }

    private OnSwipeMenuListener listener;

    public ETCZhuxiaoRecordAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new VehicleQueueViewHolder(parent);
    }

    /**
     * These views are looked up once per holder. Field initializers run after the super
     * constructor, which is given the item layout.
     */
    public class VehicleQueueViewHolder extends BaseViewHolder<String> {
        TextView etc_zhuxiao_record_itemn_vehicleNo = (TextView) getView(R.id.etc_zhuxiao_record_itemn_vehicleNo);
        TextView etc_zhuxiao_record_itemn_status = (TextView) getView(R.id.etc_zhuxiao_record_itemn_status);
        TextView etc_zhuxiao_record_itemn_time = (TextView) getView(R.id.etc_zhuxiao_record_itemn_time);
        TextView etc_zhuxiao_record_itemn_remark = (TextView) getView(R.id.etc_zhuxiao_record_itemn_remark);
        LinearLayout etc_zhuxiao_record_itemn_remark_layout = (LinearLayout) getView(R.id.etc_zhuxiao_record_itemn_remark_layout);


        VehicleQueueViewHolder(ViewGroup parent) {
            super(parent, R.layout.etc_zhuxiao_record_item);
        }

        @Override
        public void setData(final String data) {
            super.setData(data);

            try {
                // A missing key makes getString throw. Views set before the failure keep their new
                // text, and the rest keep what the recycled holder showed last.
                JSONObject object = new JSONObject(data);

                etc_zhuxiao_record_itemn_vehicleNo.setText(object.getString("vehicleNumber"));
                etc_zhuxiao_record_itemn_time.setText(object.getString("createTimeStr"));

                // Status "3" is the only case that uses red and that shows and fills the remark
                // row. "0" and "1" share the "处理中" label, and "2" gives "注销成功". Any other value
                // changes none of the status, color or remark views.
                if (object.getString("status").equals("3")) {
                    etc_zhuxiao_record_itemn_status.setText("注销失败");
                    etc_zhuxiao_record_itemn_status.setTextColor(context.getResources().getColor(R.color.red));

                    etc_zhuxiao_record_itemn_remark_layout.setVisibility(View.VISIBLE);
                    etc_zhuxiao_record_itemn_remark.setText(object.getString("remark"));
                }

                else if (object.getString("status").equals("0") || object.getString("status").equals("1")) {
                    etc_zhuxiao_record_itemn_status.setText("处理中");
                    etc_zhuxiao_record_itemn_status.setTextColor(context.getResources().getColor(R.color.greecolor));

                    etc_zhuxiao_record_itemn_remark_layout.setVisibility(View.GONE);
                }

                else if (object.getString("status").equals("2")){
                    etc_zhuxiao_record_itemn_status.setText("注销成功");
                    etc_zhuxiao_record_itemn_status.setTextColor(context.getResources().getColor(R.color.greecolor));

                    etc_zhuxiao_record_itemn_remark_layout.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        }


    }




}
