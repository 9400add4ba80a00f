package com.lorvolia.gtlcp.model;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * Parses the BaseModel response envelope with its data typed, and names banks by their codes.
 */
public class GsonUtils {

    private static GsonUtils instance;
    private final Gson gson = new Gson();

    /** Bank codes as the card-check service returns them, with their names. */
    private static final Map<String, String> BANKS = new HashMap<String, String>();

    static {
        BANKS.put("ICBC", "中国工商银行");
        BANKS.put("ABC", "中国农业银行");
        BANKS.put("BOC", "中国银行");
        BANKS.put("CCB", "中国建设银行");
        BANKS.put("COMM", "交通银行");
        BANKS.put("PSBC", "中国邮政储蓄银行");
        BANKS.put("CMB", "招商银行");
        BANKS.put("CITIC", "中信银行");
        BANKS.put("CEB", "中国光大银行");
        BANKS.put("CMBC", "中国民生银行");
        BANKS.put("CIB", "兴业银行");
        BANKS.put("SPDB", "浦发银行");
        BANKS.put("GDB", "广发银行");
        BANKS.put("HXBANK", "华夏银行");
        BANKS.put("SPABANK", "平安银行");
    }

    public static synchronized GsonUtils getInstance() {
        if (instance == null) {
            instance = new GsonUtils();
        }
        return instance;
    }

    /** The envelope with data read as dataType; null when the text is not valid JSON. */
    public <T> BaseModel<T> fromJson(String json, Class<T> dataType) {
        try {
            return gson.fromJson(json, TypeToken.getParameterized(BaseModel.class, dataType).getType());
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The bank's name for its code, or "" when the code is unknown. */
    public static String getName(Context context, String bankCode) {
        String name = bankCode == null ? null : BANKS.get(bankCode.trim().toUpperCase());
        return name == null ? "" : name;
    }
}
