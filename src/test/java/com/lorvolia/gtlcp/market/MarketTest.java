package com.lorvolia.gtlcp.market;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvolia.gtlcp.AppTest;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.ui.activity.LoginActivity;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Base of the merchant, shop and member tests: the starting account logged in, the pay keypad, the backend asked directly. */
public abstract class MarketTest extends AppTest {

    /** The market's own user (userId 3900039, with cash, consumer and settlement card accounts; market.json). */
    static final String USER_ACCOUNT = "13300000039";

    /** Logs the starting account in on the login screen, as a person would. */
    static void logIn() {
        logIn("13800000000");
    }

    /** The popup that showed last, or null. */
    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Types the pay password on the keypad of the popup that is showing. */
    static void typePin(String pin) {
        PopupWindow popup = popup();
        for (char digit : pin.toCharArray()) {
            key(popup.getContentView(), String.valueOf(digit)).performClick();
        }
    }

    /** The list in the view, laid out on a phone-sized screen so that its rows exist. */
    static RecyclerView recycler(View view) {
        if (view instanceof RecyclerView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 1920);
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = recycler(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The backend's answer to a "paramMap" request, asked for directly. */
    static JSONObject ask(String path, String paramMap) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("gtlcp.backend") + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("paramMap=" + URLEncoder.encode(paramMap, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            in.transferTo(bytes);
        }
        return new JSONObject(bytes.toString("UTF-8"));
    }

    /** A new unpaid shop order of the market's user for one 防冻液 (45.00) at 卡宝示例商城店: its order code. */
    static String newOrder() throws Exception {
        return ask("/restful/createOrder.do", "{\"orderlist\":[{\"specialId\":\"S001\",\"commodityId\":\"C001\",\"commodityNum\":\"1\","
                + "\"userId\":\"3900039\",\"commodityPickupAddressId\":\"P001\",\"receiverphone\":\"13300000039\"}]}")
                .getJSONArray("orderList").getJSONObject(0).getString("orderCode");
    }

    /** The balance of the starting account's cash account, in yuan. */
    static double cashBalance() throws Exception {
        return cashBalance("1000100");
    }

    static double cashBalance(String userId) throws Exception {
        JSONObject reply = ask("/restful/account/getAllAccountListByUserId.do", "{\"userId\":\"" + userId + "\"}");
        return reply.getJSONObject("allAccountInfo").getJSONObject("cashAccount").getDouble("balanceYuan");
    }
}
