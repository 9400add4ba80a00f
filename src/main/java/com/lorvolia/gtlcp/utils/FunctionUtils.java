package com.lorvolia.gtlcp.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Function tags of the grid entries (MainPageImpl, ConsumePageImpl and MoreActivity), by the name
 * shown. The tags are the ones ConsumerGridAdapter routes on, as the backend's menu functions
 * name them: "01" freight screens, "02" fuel, "03" recharge, "04" repair, "05" withdraw, "07"
 * invitation (bounty), "08" queue, "09" car shop, "11" my vehicles, "14" load/receive areas, "15"
 * settlement card list, "16" vehicle check, "20" dispatch, "21" coupons, "22" bank cards.
 */
public class FunctionUtils {

    private static final Map<String, String> TAGS = new HashMap<String, String>();

    static {
        TAGS.put("货源", "01");
        TAGS.put("预约单", "01");
        TAGS.put("运单", "01");
        TAGS.put("结算单", "01");
        TAGS.put("充值", "03");
        TAGS.put("加油加气", "02");
        TAGS.put("维修", "04");
        TAGS.put("赏金猎人", "07");
        TAGS.put("车商城", "09");
        TAGS.put("结算卡", "15");
        TAGS.put("优惠券", "21");
        TAGS.put("排队", "08");
        TAGS.put("货源区域", "14");
        TAGS.put("车辆检测", "16");
        TAGS.put("派车维护", "20");
        TAGS.put("我的车辆", "11");
        TAGS.put("提现", "05");
        TAGS.put("银行卡", "22");
    }

    /** The tag for the name, or "" for a name with no function. */
    public static String getFunctionTag(String name) {
        String tag = TAGS.get(name);
        return tag == null ? "" : tag;
    }
}
