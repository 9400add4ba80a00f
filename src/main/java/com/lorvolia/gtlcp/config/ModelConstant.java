package com.lorvolia.gtlcp.config;

import com.hdgq.locationlib.entity.ShippingNoteInfo;

import java.net.URI;

/**
 * Backend addresses and the state the screens share while the app runs.
 *
 * Every address is built from BACKEND, the one setting that says where the backend listens: the
 * system property "gtlcp.backend", by default this machine. Service bases carry no trailing "/",
 * callers add paths that start with "/". Web page addresses end with "?" because callers append
 * "userId=..." straight after them.
 */
public class ModelConstant {

    public static final String BACKEND = System.getProperty("gtlcp.backend", "http://127.0.0.1:8080");

    /**
     * Environment label shown on the about screen next to the version.
     */
    public static String mark = BACKEND;
    /**
     * Selects the push tags of the production or the development environment.
     */
    public static boolean isproduction = false;

    // ---- service bases ----
    public static final String USER_URL = BACKEND;
    public static final String USER_API = BACKEND;
    public static final String PAY_URL = BACKEND;
    public static final String GOOD_URL = BACKEND;
    public static final String MARKET_URL = BACKEND;
    public static final String MALL_URL = BACKEND;
    public static final String COAL_URL = BACKEND;
    public static final String MERCHANT_URL = BACKEND;
    public static final String MESSAGE_URL = BACKEND;
    public static final String APP_URL = BACKEND;
    public static final String IM_URL = BACKEND;
    /**
     * Host of the socket the scan-pay and image screens connect to (their port is their own).
     */
    public static final String SOCKET_URL = URI.create(BACKEND).getHost();

    // ---- insurance / instalment service ----
    private static final String INSURANCE = BACKEND + "/insurance";
    public static final String uploadPic = BACKEND + "/file/uploadPic";
    public static final String applyInsurance = INSURANCE + "/applyInsurance";
    public static final String getMyApplyInsuranceList = INSURANCE + "/getMyApplyInsuranceList";
    public static final String getInsCouponList = INSURANCE + "/getInsCouponList";
    public static final String calculateBudget = INSURANCE + "/calculateBudget";
    public static final String getBudgetDetails = INSURANCE + "/getBudgetDetails";
    public static final String previewInsContract = INSURANCE + "/previewInsContract";
    public static final String prePayApply = INSURANCE + "/prePayApply";
    public static final String toPayInsApply = INSURANCE + "/toPayInsApply";
    public static final String paymentInsApply = INSURANCE + "/paymentInsApply";
    public static final String beforePwsPay = INSURANCE + "/beforePwsPay";
    public static final String getBindBankInfo = INSURANCE + "/getBindBankInfo";
    public static final String doBindUserBankCardApply = INSURANCE + "/doBindUserBankCardApply";
    public static final String doBindUserBankCard = INSURANCE + "/doBindUserBankCard";
    public static final String getUserLoanBill = INSURANCE + "/getUserLoanBill";
    public static final String getUserLoanBillDetail = INSURANCE + "/getUserLoanBillDetail";
    public static final String getUserLoanListByPage = INSURANCE + "/getUserLoanListByPage";
    public static final String getUserTotalLoanBill = INSURANCE + "/getUserTotalLoanBill";

    /**
     * The user's vehicles that can be insured.
     */
    public static String toApplyInsurance(String userId) {
        return INSURANCE + "/toApplyInsurance?userId=" + userId;
    }

    /**
     * Checks a bank card number and returns its bank.
     */
    public static String validateAndCacheCardInfo(String cardNo) {
        return INSURANCE + "/validateAndCacheCardInfo?cardNo=" + cardNo;
    }

    // ---- web pages ----
    private static final String H5 = BACKEND + "/h5/";
    public static final String user_login_h5 = H5 + "userLogin.html";
    public static final String etc_question_url = H5 + "etcQuestion.html";
    public static final String HELP_CENTER_URL = H5 + "helpCenter.html?";
    public static final String NENG_LIANG_SHU_URL = H5 + "nengLiangShu.html?";
    public static final String TASK_URL = H5 + "task.html?";
    public static final String zixun_url = H5 + "zixun.html?";
    public static final String share_yaoqing = H5 + "shareYaoqing.html?";
    public static final String baoxian_url = H5 + "baoxian.html?";
    public static final String cheliang_shenyan = H5 + "cheliangShenyan.html?";
    public static final String dazhuanpan_url = H5 + "dazhuanpan.html?";
    public static final String BLACK_CARD_RULE_URL = H5 + "blackCardRule.html?";
    public static final String YEAR_ACCOUNT_URL = H5 + "yearAccount.html?";
    public static final String ETC_Apply_URL = H5 + "etcApply.html?";
    public static final String ETC_BILL_URL = H5 + "etcBill.html?";
    public static final String etc_apply = H5 + "etcApplyVehicle.html?";
    public static final String PRIVACY_URL = H5 + "privacy.html";
    public static final String FEEDBACK_URL = H5 + "feedback.html?";
    public static final String CANCELLATION_URL = H5 + "cancellation.html?";

    // ---- shared state ----
    /** Last located position and address. */
    public static double Latitude;
    public static double Longitude;
    public static String LocationProvince = "";
    public static String LocationCity = "";
    public static String LocationdetialAddrss = "";

    /** Role id of the logged-in user. */
    public static String userRoleId = "";
    /** Vehicle user id of a login by plate number. */
    public static String vehicleUserId = "";
    /** Cash and consumer account ids of the logged-in user. */
    public static String cashAccountId = "";
    public static String sumeAccountId = "";
    /** Recharge switch ("0" = not allowed) and the reason shown when it is off. */
    public static String allowRecharge = "";
    public static String rechargeRemark = "";
    /** Amount and account of the last recharge, shown on the success screen. */
    public static String rechargeCash;
    public static String rechargeAccountDesc;
    /** Merchant id of the logged-in merchant. */
    public static String merChantId = "";
    public static String merchantPayType;

    /** "1" fuel/gas, "2" repair: which merchant kind the map and pay screens serve. */
    public static String oilOrweixiuType = "1";
    /** versionType of the fuel and repair screens: "00" map, "01" merchant list. */
    public static String OilNewOrOld = "";
    public static String weixiuNewOrOld = "";

    /** ETC: current order, amount (fen), trade number, MAC2 to write, mode and flags. */
    public static String requestNo;
    public static String cash;
    public static String trans_no;
    public static String mac2;
    public static int ETCType;
    public static boolean xieka;
    public static boolean ETCFLAG1;
    public static boolean isETCEditFlag;
    /** JSON of the ETC application being edited. */
    public static String etcEidtDataInfo;

    /** The waybill whose position is being reported. */
    public static ShippingNoteInfo shippingNoteInfo;

    public static boolean show_year_account;
    public static boolean showAddVehicleflag;
    public static boolean showBannerFlag = true;
    public static boolean oldUserAuthenticationFlag;
    public static boolean isSetOftenArea;
    public static boolean isExitAPP;
}
