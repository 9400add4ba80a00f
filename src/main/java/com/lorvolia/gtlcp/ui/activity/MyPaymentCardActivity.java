/*
 * Lists the user's bound bank cards in a RecyclerView backed by a list this activity owns.
 * onBindView creates the adapter once over that list. Every onResume posts the user id, and on
 * success the reply replaces the list contents in place before the adapter is notified.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.adapter.MyPaymentCardAdapter;
import com.lorvolia.gtlcp.bean.BindBankInfo;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.MyOkHttpClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bank cards the user has bound for paying insurance, with a last row that adds one. The list
 * is fetched again each time the screen shows, so a card added meanwhile appears.
 */
public class MyPaymentCardActivity extends BaseActivity {

    ImageView my_payment_card_back_iv;
    RecyclerView my_payment_card_rv;
    /**
     * Passed to MyPaymentCardAdapter by reference and only cleared and refilled, never reassigned,
     * so the adapter always reads the current cards.
     */
    private final List<BindBankInfo.Data> cards = new ArrayList<>();
    private MyPaymentCardAdapter adapter;

    @Override
    public Object offerLayout() {
        return R.layout.activity_my_payment_card;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        LatteApplication.instance.addActivity(this);
        my_payment_card_back_iv = (ImageView) findViewById(R.id.my_payment_card_back_iv);
        my_payment_card_rv = (RecyclerView) findViewById(R.id.my_payment_card_rv);
        my_payment_card_back_iv.setOnClickListener(v -> finish());
        my_payment_card_rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyPaymentCardAdapter(this, cards);
        my_payment_card_rv.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume sends a new request, and each reply is applied in the order it arrives.
        getBindList();
    }

    private void getBindList() {
        JSONObject params = new JSONObject();
        try {
            params.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new MyOkHttpClient(this).asyncPost(ModelConstant.getBindBankInfo, params.toString(), new MyOkHttpClient.HttpCallBack() {
            @Override
            public void onError(Request request, IOException e) {
                // A failed request is only printed; the list keeps its previous contents.
                e.printStackTrace();
            }

            @Override
            public void onSuccess(Request request, String result) {
                try {
                    BindBankInfo bindBankInfo = new Gson().fromJson(result, BindBankInfo.class);
                    // Clearing comes before the null check, so a reply with null data shows no
                    // cards rather than the old ones.
                    cards.clear();
                    if (bindBankInfo != null && bindBankInfo.getData() != null) {
                        cards.addAll(bindBankInfo.getData());
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    // Gson parse errors land here before the clear, so malformed JSON leaves the
                    // earlier cards displayed.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void destory() {
    }
}
