/*
 * Defines string role codes as public static final constants, one per kind of user (goods owner,
 * vehicle owner, driver, merchant, payment cashier, admin and others). Codes with four digits
 * share the two-digit prefix of their group; for example, every merchant kind runs from R0401 to
 * R0405.
 */
package com.lorvolia.gtlcp.config;

/**
 * Holds only constants. Compare the codes with equals rather than ==, because String identity is
 * not guaranteed for values built at run time.
 */
public class RoleIdConstants {
    /**
     * 货主
     */
    public static final String GOODS_OWNER = "R01";
    /**
     * 车主
     */
    public static final String VEHICLE_OWNER = "R02";
    /**
     * 司机
     */
    public static final String VEHICLE_DRIVER = "R03";
    /**
     * 煤炭采购用户
     */
    public static final String COAL_BUY_USER = "R10";
    /**
     * 运营人员
     */
    public static final String BUSINESS_ADMIN = "R0502";
    /**
     * 货车司机
     */
    public static final String DRIVER_USER = "R13";

    /**
     * 收货
     */
    public static final String COLLECT_THE_GOODS = "R08";

    /**
     * 降级
     */
    public static final String DOWN_LEVEL_OF_GOODS = "R09";


    /**
     * 商户-商城
     */
    public static final String MERCHANT_MALL = "R0401";
    /**
     * 商户-无卡支付
     */
    public static final String MERCHANT_NO_CARD_PAY = "R0402";

    /**
     * 商户-快币交易
     */
    public static final String MERCHANT_KAPAY_TRADE = "R0403";

    /**
     * 商户-全付通
     */
    public static final String AllIN_MERCHANT = "R0404";
    /**
     * 商户-工行pos
     */
    public static final String ICBC_POS_MERCHANT = "R0405";


    /**
     * 快易付-收款员 前端
     */
    public static final String KAPAY_FRONT_END = "R06";

    /**
     * 快易付-收款员APP
     */
    public static final String KAPAY_APP = "R07";

    /**
     * 快易付-超级管理员
     */
    public static final String SUPER_ADMIN = "R0501";
    /**
     * 快易付-快币运管
     */
    public static final String KAPAY_ADMIN = "R0503";


}
