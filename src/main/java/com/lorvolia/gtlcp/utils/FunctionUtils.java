package com.lorvolia.gtlcp.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Function tags of the grid entries (ConsumePageImpl and MoreActivity), by the name shown. The
 * tags are the ones ConsumerGridAdapter routes on: "01" freight screens, "02" fuel, "03"
 * recharge, "04" repair, "07" invitation (bounty), "08" queue, "09" car shop, "14" load/receive
 * areas, "15" settlement card list, "16" vehicle check, "20" dispatch, "21" coupons.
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
    }

    /** The tag for the name, or "" for a name with no function. */
    public static String getFunctionTag(String name) {
        String tag = TAGS.get(name);
        return tag == null ? "" : tag;
    }
}
