package com.lorvolia.gtlcp.market;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.ui.activity.DuiHuanActivity;
import com.lorvolia.gtlcp.ui.activity.DuiHuanSuccessActivity;
import com.lorvolia.gtlcp.ui.activity.IntegralOrderActivity;
import com.lorvolia.gtlcp.ui.activity.IntegralProductDetailActivity;
import com.lorvolia.gtlcp.ui.activity.IntegralShopActivity;
import com.lorvolia.gtlcp.ui.activity.InteralOrderDetailActivity;
import com.lorvolia.gtlcp.ui.activity.MainActivity;

import org.junit.Test;

/** Job 41: from the 我的 page's points, goods exchanged for points after the pay password, and the paid order and its detail. */
public class IntegralTest extends MarketTest {

    @Test
    public void goodsAreExchangedForPointsAndThePaidOrderShown() {
        MainActivity main = logIn("13800000000");
        main.findViewById(R.id.main_wode_layout).performClick();
        main.findViewById(R.id.mine_heika_jifen_tv).performClick();
        IntegralShopActivity shop = next(main, IntegralShopActivity.class);
        View goods = shop.getWindow().getDecorView();
        await(() -> row(goods, "洗车券") != null && texts(shop.findViewById(R.id.integral_layout_jifen_tv)).contains("1000"));
        tap(row(goods, "洗车券"), "洗车券");

        IntegralProductDetailActivity detail = next(shop, IntegralProductDetailActivity.class);
        await(() -> texts(detail.getWindow().getDecorView()).contains("合作门店洗车一次"));
        detail.findViewById(R.id.intrgral_detail_duihuan_btn).performClick();
        ((EditText) popup().getContentView().findViewById(R.id.integral_duihuan_pop_amount_et)).setText("1");
        popup().getContentView().findViewById(R.id.integral_duihuan_pop_sure_tv).performClick();

        DuiHuanActivity exchange = next(detail, DuiHuanActivity.class);
        await(() -> texts(exchange.findViewById(R.id.duihuan_add_total_jifen_tv)).length() > 0);
        exchange.findViewById(R.id.duihuan_add_sure_btn).performClick();
        typePin("123456");
        DuiHuanSuccessActivity done = next(exchange, DuiHuanSuccessActivity.class);
        done.findViewById(R.id.duihuan_success_record_tv).performClick();

        IntegralOrderActivity orders = next(done, IntegralOrderActivity.class);
        View list = orders.findViewById(R.id.intrgal_order_listView);
        await(() -> row(list, "洗车券") != null);
        assertTrue(texts(row(list, "洗车券")).contains("待发货"));
        tap(row(list, "洗车券"), "洗车券");
        InteralOrderDetailActivity order = next(orders, InteralOrderDetailActivity.class);
        String shown = texts(order.getWindow().getDecorView());
        assertTrue(shown, shown.contains("订单待发货") && shown.contains("100积分") && shown.matches("(?s).*\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d.*"));
    }
}
