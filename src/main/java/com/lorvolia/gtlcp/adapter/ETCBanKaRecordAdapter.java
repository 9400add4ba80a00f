/*
 * Shows ETC card application records parsed from JSON strings, each as apply time, plate number
 * and a status label. For rejected applications the row also shows the audit remark and a handling
 * area. setData maps applyStatus to text through getETCStatusStr and chooses the colour and the
 * layouts' visibility from whether that status is "4". The reapply button is registered with
 * addOnClickListener, so the caller handles starting a new application.
 */
package com.lorvolia.gtlcp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.ui.customview.TransparentProgressDialog;
import com.lorvolia.gtlcp.utils.Utils;

import org.json.JSONObject;
import org.yczbj.ycrefreshviewlib.adapter.RecyclerArrayAdapter;
import org.yczbj.ycrefreshviewlib.holder.BaseViewHolder;
import org.yczbj.ycrefreshviewlib.swipe.OnSwipeMenuListener;

public class ETCBanKaRecordAdapter extends RecyclerArrayAdapter<String> {
    private TransparentProgressDialog mProgressDialog;
    private OnSwipeMenuListener listener;

    public void setOnSwipeMenuListener(OnSwipeMenuListener listener) {
        this.listener = listener;
    }

    Context context;

    public ETCBanKaRecordAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new VehicleQueueViewHolder(parent);
    }

    public class  VehicleQueueViewHolder extends BaseViewHolder<String> {
        TextView time,status,vehicleNo,remark;
        Button applyAgainBtn;
        LinearLayout remarkLayout;
        RelativeLayout handleLayout;
        VehicleQueueViewHolder(ViewGroup parent) {
            super(parent, R.layout.etc_banka_record_item);
            time=  getView(R.id.etc_banka_record_item_time_tv);
            status=  getView(R.id.etc_banka_record_item_status_tv);
            vehicleNo=  getView(R.id.etc_banka_record_item_vehicleNo_tv);
            remark=  getView(R.id.etc_banka_record_item_remark_tv);
            applyAgainBtn=  getView(R.id.etc_banka_record_item_apply_again_btn);
            remarkLayout=  getView(R.id.etc_banka_record_item_remark_layout);
            handleLayout=  getView(R.id.etc_banka_record_item_handle_layout);
            addOnClickListener(R.id.etc_banka_record_item_apply_again_btn);
        }
        @Override
        public void setData(String cost) {
            super.setData(cost);
            try {
                applyAgainBtn.setVisibility(View.GONE);
                // A malformed string or a missing key throws JSONException, which is caught below.
                // Views set before the failure keep their new values, and the rest keep those of
                // the row the holder showed before. For example, with vehicleNo missing, only the
                // time is updated.
                JSONObject jsonObject=new JSONObject(cost);
                // applyTime passes through Utils.getStrTime before display; the time format is
                // decided there.
                time.setText(Utils.getStrTime(jsonObject.getString("applyTime")));
                vehicleNo.setText(jsonObject.getString("vehicleNo"));
                status.setText(getETCStatusStr(jsonObject.getString("applyStatus")));
                //4 为驳回，显示驳回原因
                if (jsonObject.getString("applyStatus").equals("4")){
                    status.setTextColor(context.getResources().getColor(R.color.red));
                    remarkLayout.setVisibility(View.VISIBLE);
                    handleLayout.setVisibility(View.VISIBLE);
                    remark.setText(jsonObject.getString("auditRemark"));
                }else {
                    // Every other status, including codes getETCStatusStr does not know, gets
                    // green text and hides the remark and handling layouts.
                    status.setTextColor(context.getResources().getColor(R.color.greecolor));
                    remarkLayout.setVisibility(View.GONE);
                    handleLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Maps the codes "0" to "4" to labels for applying, under review, card being made,
         * completed and rejected. Any other code returns an empty string, so the status view goes
         * blank instead of showing the raw code.
         */
        private String getETCStatusStr(String s){
           if( s.equals("0")){
               return "申请中";
           }else if(s.equals("1")){
               return "审核中";
           }else if ( s.equals("2")){
               return "制卡中";
           }else if ( s.equals("3")){
               return "已完成";
           }else if ( s.equals("4")){
               return "驳回";
           }else {
               return "";
           }
        }
    }
}
