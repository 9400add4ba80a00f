package com.lorvolia.gtlcp.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.Orders;
import com.lorvolia.gtlcp.ui.activity.ApplyRefundActivity;
import com.lorvolia.gtlcp.ui.activity.RefundDetailActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 42: a refund asked for a paid shop order, and its progress shown. */
public class RefundTest extends MarketTest {

    /** The order as the order list hands it to the refund screen. */
    private static Orders order(String orderCode) throws Exception {
        JSONArray orders = ask("/restful/getOrdersList.do", "{\"userId\":\"3900039\"}").getJSONArray("orderList");
        for (int i = 0; i < orders.length(); i++) {
            if (orders.getJSONObject(i).getString("orderCode").equals(orderCode)) {
                return new Gson().fromJson(orders.getJSONObject(i).toString(), Orders.class);
            }
        }
        throw new AssertionError(orderCode);
    }

    private static ApplyRefundActivity askRefund(String orderCode, String reason) throws Exception {
        ApplyRefundActivity apply = start(ApplyRefundActivity.class, new Intent().putExtra("mOrder", order(orderCode)));
        ((EditText) apply.findViewById(R.id.apply_refund_refund_reason_ET)).setText(reason);
        apply.findViewById(R.id.apply_refund_submit_apply_btn).performClick();
        return apply;
    }

    @Test
    public void aPaidOrderIsRefundedAndTheRefundShown() throws Exception {
        logIn(USER_ACCOUNT);
        String order = newOrder();
        assertEquals("000", ask("/restful/pay/paymentOrder.do", "{\"orderCode\":\"" + order
                + "\",\"userId\":\"3900039\",\"accountId\":\"203900039\",\"password\":\"123456\"}").getString("code"));
        ApplyRefundActivity apply = askRefund(order, "不想要了");
        assertTrue(texts(apply.findViewById(R.id.apply_refund_refundCash_tv)).contains("45.00"));
        await(apply::isFinishing);
        assertEquals("申请退款成功", ShadowToast.getTextOfLatestToast());
        assertEquals("3", order(order).getOrderStatus());

        RefundDetailActivity detail = start(RefundDetailActivity.class, new Intent().putExtra("orderCode", order));
        ListView steps = detail.findViewById(R.id.refund_detail_listview);
        await(() -> steps.getAdapter() != null);
        assertEquals("￥45.00", texts(detail.findViewById(R.id.refund_detail_cash)).trim());
        assertEquals("原路退回", texts(detail.findViewById(R.id.refund_detail_refund_address)).trim());
        assertEquals(1, steps.getAdapter().getCount());
    }

    @Test
    public void anUnpaidOrderCannotBeRefunded() throws Exception {
        logIn(USER_ACCOUNT);
        ApplyRefundActivity apply = askRefund(newOrder(), "不想要了");
        await(() -> "该订单不能申请退款".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!apply.isFinishing());
    }
}
