/*
 * Shows the user's insurance applications, one card per MyApplyInsuranceList.InsApplyInfo. setData
 * picks the company logo from companyType, then branches on applyStatus to decide which of the
 * three buttons appear, what they say and where they lead. Some clicks go through three request
 * helpers, getInsLoanBudgetDetail, previewInsContract and getBindBankInfo, which post a JSON body
 * built with the current user's id and open another screen on success. getBindBankInfo falls back
 * to showDialog when no bank card comes back. Other clicks open detail or payment screens
 * directly, passing the item as the result extra.
 */
package com.lorvolia.gtlcp.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.MyApplyInsuranceList;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.activity.GoToStageActivity;
import com.lorvolia.gtlcp.ui.activity.InstallmentDetailsActivity;
import com.lorvolia.gtlcp.ui.activity.PDFActivity;
import com.lorvolia.gtlcp.ui.activity.PaymentCardAddActivity;
import com.lorvolia.gtlcp.ui.activity.PolicyDetailsActivity;
import com.lorvolia.gtlcp.ui.activity.PolicyDetailsNoQuotationActivity;
import com.lorvolia.gtlcp.ui.customview.ToastUtils;
import com.lorvolia.gtlcp.utils.MyOkHttpClient;
import com.lorvolia.gtlcp.utils.TimeUtils;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.yczbj.ycrefreshviewlib.adapter.RecyclerArrayAdapter;
import org.yczbj.ycrefreshviewlib.holder.BaseViewHolder;
import org.yczbj.ycrefreshviewlib.swipe.OnSwipeMenuListener;

public class InsuranceRecordsAdapter extends RecyclerArrayAdapter<MyApplyInsuranceList.InsApplyInfo> {

    private OnSwipeMenuListener listener;

    public void setOnSwipeMenuListener(OnSwipeMenuListener listener) {
        this.listener = listener;
    }

    private Context context;

    public InsuranceRecordsAdapter(Context mContext) {
        super(mContext);
        this.context = mContext;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // One holder type serves every row, and the view type is not used.
        return new InsuranceCouponsHolder(parent);
    }

    public class InsuranceCouponsHolder extends BaseViewHolder<MyApplyInsuranceList.InsApplyInfo> {

        /**
         * These initializers run right after the super constructor has inflated
         * item_insurance_records into itemView. That is why the lookups can sit on the fields and
         * the constructor body is empty.
         */
        public ImageView imageview1 = itemView.findViewById(R.id.imageview1);

        public TextView textview1 = itemView.findViewById(R.id.textview1);
        public TextView textview2 = itemView.findViewById(R.id.textview2);
        public TextView textview3 = itemView.findViewById(R.id.textview3);
        public TextView textview4 = itemView.findViewById(R.id.textview4);
        public TextView textview5 = itemView.findViewById(R.id.textview5);
        public TextView textview6 = itemView.findViewById(R.id.textview6);
        public TextView textview7 = itemView.findViewById(R.id.textview7);
        public TextView textview8 = itemView.findViewById(R.id.textview8);

        public Button btn_toPay = itemView.findViewById(R.id.btn_toPay);
        public Button btn_insurance_policy = itemView.findViewById(R.id.btn_insurance_policy);
        public Button btn_lookdetails = itemView.findViewById(R.id.btn_lookdetails);

        InsuranceCouponsHolder(ViewGroup parent) {
            super(parent, R.layout.item_insurance_records);

        }

        @Override
        public void setData(MyApplyInsuranceList.InsApplyInfo datas) {
            super.setData(datas);
            // The status and company descriptions are shown as given. Only the codes below decide
            // the colour, the logo and the buttons.
            textview2.setText(datas.getApplyStatusDescript());
            textview1.setText(datas.getCompanyTypeDescript());
            // Only the codes 01 to 05 set a logo. Any other code sets none, so a recycled view
            // keeps the logo it showed before. A null companyType throws.
            if (datas.getCompanyType().equals("01")) {
                imageview1.setImageResource(R.mipmap.renshou);
            } else if (datas.getCompanyType().equals("02")) {
                imageview1.setImageResource(R.mipmap.renbao);
            } else if (datas.getCompanyType().equals("03")) {
                imageview1.setImageResource(R.mipmap.taipingyang);
            } else if (datas.getCompanyType().equals("04")) {
                imageview1.setImageResource(R.mipmap.pingan);
            } else if (datas.getCompanyType().equals("05")) {
                imageview1.setImageResource(R.mipmap.ancheng);
            }
            textview7.setText("");
            textview8.setText("");
            // Each status branch sets the visibility of all three buttons, so a reused holder
            // never keeps buttons from an earlier item's status. A null applyStatus throws here.
            if (datas.getApplyStatus().equals("02")) {
                textview2.setTextColor(Color.parseColor("#ffa732"));
                btn_insurance_policy.setVisibility(View.VISIBLE);
                btn_insurance_policy.setText("分期明细");
                btn_lookdetails.setVisibility(View.GONE);
                btn_toPay.setVisibility(View.VISIBLE);
                btn_toPay.setText("我要分期");
                // For status 02, the pay button goes through the bank card check first, and the
                // policy button starts the installment budget request.
                btn_toPay.setOnClickListener(v -> {
                    getBindBankInfo(datas);
                });
                btn_insurance_policy.setOnClickListener(v -> {
                    getInsLoanBudgetDetail(datas);
                });
            } else if (datas.getApplyStatus().equals("05") || datas.getApplyStatus().equals("08")) {
                textview2.setTextColor(Color.parseColor("#fa4832"));
                btn_toPay.setVisibility(View.VISIBLE);
                btn_lookdetails.setVisibility(View.GONE);
                // The contract button appears only when fid is neither null nor empty. Its
                // listener is set either way, but a GONE view receives no clicks.
                if (datas.getFid() != null && !"".equals(datas.getFid())) {
                    btn_insurance_policy.setVisibility(View.VISIBLE);
                    btn_insurance_policy.setText("电子合同");
                } else {
                    btn_insurance_policy.setVisibility(View.GONE);
                }
                btn_toPay.setText("立即还款");
                // The repay button opens GoToStageActivity with the item directly, without the
                // bank card check used for status 02.
                btn_toPay.setOnClickListener(v -> {
                    // TAG names this adapter. InsuranceBillsTAdapter sends its own name, with a
                    // different item type, under the same result key.
                    Intent intent = new Intent(context, GoToStageActivity.class);
                    intent.putExtra("TAG", "InsuranceRecordsAdapter");
                    intent.putExtra("result", datas);
                    context.startActivity(intent);
                });
                btn_insurance_policy.setOnClickListener(v -> {
                    previewInsContract(datas.getApplyInfoId());
                });
            } else if (datas.getApplyStatus().equals("03")) {
                // Status 03 keeps the details button and the contract button, hides the pay
                // button, and is the only branch that fills the remarks rows.
                btn_lookdetails.setVisibility(View.VISIBLE);
                btn_lookdetails.setOnClickListener(v -> {
                    Intent intent = new Intent(context, PolicyDetailsActivity.class);
                    intent.putExtra("result", datas);
                    context.startActivity(intent);
                });
                if (datas.getFid() != null && !"".equals(datas.getFid())) {
                    btn_insurance_policy.setVisibility(View.VISIBLE);
                    btn_insurance_policy.setText("电子合同");
                } else {
                    btn_insurance_policy.setVisibility(View.GONE);
                }

                btn_insurance_policy.setOnClickListener(v -> {
                    previewInsContract(datas.getApplyInfoId());
                });
                textview2.setTextColor(Color.parseColor("#fa4832"));
                btn_toPay.setVisibility(View.GONE);
                // Only this branch fills textview7 and textview8; they are cleared above for others.
                textview7.setText("驳回理由");
                textview8.setText(datas.getAuditRemarks());
            } else if (datas.getApplyStatus().equals("01")) {
                // Status 01 offers only the details button, which goes to
                // PolicyDetailsNoQuotationActivity instead of PolicyDetailsActivity.
                btn_lookdetails.setVisibility(View.VISIBLE);
                btn_insurance_policy.setVisibility(View.GONE);
                textview2.setTextColor(Color.parseColor("#fa4832"));
                btn_toPay.setVisibility(View.GONE);
                btn_lookdetails.setOnClickListener(v -> {
                    Intent intent = new Intent(context, PolicyDetailsNoQuotationActivity.class);
                    intent.putExtra("result", datas);
                    context.startActivity(intent);
                });
            } else {
                // Any status not matched above shows only the details button. textview2 keeps
                // whatever colour it last had, since this branch sets none.
                btn_insurance_policy.setVisibility(View.GONE);
                btn_lookdetails.setVisibility(View.VISIBLE);
                btn_toPay.setVisibility(View.GONE);
                btn_lookdetails.setOnClickListener(v -> {
                    Intent intent = new Intent(context, PolicyDetailsActivity.class);
                    intent.putExtra("result", datas);
                    context.startActivity(intent);
                });
            }
            textview4.setText(datas.getVehicleNumber());
            // Without an applyTime, textview6 is left unchanged rather than cleared.
            if (datas.getApplyTime() != null) {
                textview6.setText(TimeUtils.TimetoTranslate("YTDM", datas.getApplyTime().getTime()));
            }
        }

    }


    /**
     * Posts applyInfoId and userId to toPayInsApply. On code "000" it opens
     * InstallmentDetailsActivity with the returned loanAmt as totalPolicyAmt. Other codes and
     * request failures are only logged. getCurrentUser() must not be null, because the JSONException
     * catch does not cover a NullPointerException.
     */
    private void getInsLoanBudgetDetail(MyApplyInsuranceList.InsApplyInfo datas) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("applyInfoId", datas.getApplyInfoId());
            jsonObject.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyOkHttpClient myOkHttpClient = new MyOkHttpClient(context);
        // The request runs asynchronously, and the callback captures datas, so the intent carries
        // the item that was clicked.
        myOkHttpClient.asyncPost(ModelConstant.toPayInsApply, jsonObject.toString(), new MyOkHttpClient.HttpCallBack() {
            //请求成功
            @Override
            public void onSuccess(Request request, String result) {
                Log.e("result", result);
                try {
                    JSONObject jsonObject2 = new JSONObject(result);
                    if (jsonObject2.getString("code").equals("000")) {
                        JSONObject jsonObject1 = jsonObject2.getJSONObject("data");
                        Intent intent = new Intent(context, InstallmentDetailsActivity.class);
                        intent.putExtra("applyInfoId", datas.getApplyInfoId());
                        // loanAmt is read before periodNum is put, so a reply without loanAmt
                        // still opens the screen but carries neither extra. A reply without data
                        // throws earlier, at getJSONObject, and opens nothing.
                        try {
                            intent.putExtra("totalPolicyAmt", jsonObject1.getString("loanAmt"));
                            intent.putExtra("periodNum", datas.getPeriodsNumber());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        context.startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            //请求失败
            @Override
            public void onError(Request request, IOException e) {
                e.printStackTrace();

            }

        });
    }

    /**
     * Posts applyInfoId and userId to previewInsContract. Code "000" opens PDFActivity on
     * data.furl, and any other code toasts the reply's message. A request failure shows nothing,
     * and a null current user throws outside the JSONException catch.
     */
    private void previewInsContract(String applyInfoId) {
        MyOkHttpClient okHttpClient = new MyOkHttpClient(context);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("applyInfoId", applyInfoId);
            jsonObject.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        okHttpClient.asyncPost(ModelConstant.previewInsContract, jsonObject.toString(), new MyOkHttpClient.HttpCallBack() {
            //请求成功
            @Override
            public void onSuccess(Request request, String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("code").equals("000")) {
                        Intent intent = new Intent(context, PDFActivity.class);
                        intent.putExtra("title", "电子合同");
                        // A code 000 reply without data or furl throws JSONException here and
                        // opens nothing.
                        intent.putExtra("url", jsonObject.getJSONObject("data").getString("furl"));
                        context.startActivity(intent);
                    } else {
                        ToastUtils.showToast(context, jsonObject.getString("message"), 1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            //请求失败
            @Override
            public void onError(Request request, IOException e) {

            }

        });
    }

    /**
     * Tells the user to bind a bank card first. The only button opens PaymentCardAddActivity.
     */
    private void showDialog(MyApplyInsuranceList.InsApplyInfo datas) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage("您未绑定银行卡，请先绑定银行卡");
        builder.setPositiveButton("去绑定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(context, PaymentCardAddActivity.class);
                context.startActivity(intent);
            }
        });
        builder.create().show();
    }

    /**
     * Posts only userId to getBindBankInfo and takes the length of the returned data array as the
     * test for a bound card. An empty array shows showDialog, and any other array opens
     * PolicyDetailsActivity for the item.
     */
    private void getBindBankInfo(MyApplyInsuranceList.InsApplyInfo datas) {
        MyOkHttpClient okHttpClient = new MyOkHttpClient(context);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        okHttpClient.asyncPost(ModelConstant.getBindBankInfo, jsonObject.toString(), new MyOkHttpClient.HttpCallBack() {
            //请求成功
            @Override
            public void onSuccess(Request request, String result) {
                // This try catches any Exception, so a reply without a data array, or a failure
                // while starting the activity, is logged and nothing opens.
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    if (jsonArray.length() == 0) {
                        showDialog(datas);
                    } else {
                        Intent intent = new Intent(context, PolicyDetailsActivity.class);
                        intent.putExtra("result", datas);
                        context.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            //请求失败
            @Override
            public void onError(Request request, IOException e) {

            }

        });
    }

}
