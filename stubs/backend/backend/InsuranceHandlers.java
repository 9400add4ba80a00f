/*
 * Part of the backend stand-in: the paths of insurance: products, applying, paying, records, bills and policies.
 * An application is sent in as "01" (awaiting the insurer's quote, which the insurer makes outside the app); a quoted
 * one ("02") is paid by its first payment from the cash account (PayHandlers' accounts, pay password checked), which
 * turns the rest into an instalment loan ("05") repaid by the bound repayment card; a loan paid off is "08".
 * The loan's contract is a small PDF written here (/insurance/contract/<applyInfoId>.pdf).
 * Amounts are kept in fen. Tables: insApplications, insOrders, insLoans, insBudgets, insCoupons, insBankCards,
 * insCardCodes, cardBins, vehicles (read only: the user's vehicles); starting data in insurance.json.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

final class InsuranceHandlers {

    /** Service fee of the instalment loan: this share of the loan a period (0.5%). */
    private static final BigDecimal FEE_RATE = new BigDecimal("0.005");
    /** The first payment: this share of the total offer, paid from the cash account. */
    private static final BigDecimal FIRST_SHARE = new BigDecimal("0.3");
    private static final List<String> PERIODS = Arrays.asList("3", "6", "9", "11");
    private static final String[] COMPANIES = {"人寿车险", "人保车险", "太平洋车险", "平安车险", "安诚车险"};
    private static final SecureRandom RANDOM = new SecureRandom();

    private InsuranceHandlers() {
    }

    static void register(BackendServer server) {
        final Store store = server.store();
        store.load("insurance.json");
        String ins = "/insurance/";

        server.route(ins + "toApplyInsurance", p -> {
            JsonObject user = UserHandlers.byId(store, p.str("userId"));
            if (user == null) {
                return Replies.fail("用户不存在");
            }
            JsonObject reply = Replies.ok("查询成功");
            JsonObject owner = new JsonObject();
            owner.addProperty("userId", UserHandlers.text(user, "userId"));
            owner.addProperty("userName", UserHandlers.text(user, "userName"));
            reply.add("user", owner);
            JsonArray vehicles = new JsonArray();
            for (JsonObject v : store.where("vehicles", "userId", p.str("userId"))) {
                JsonObject row = new JsonObject();
                row.addProperty("vehicleUserId", UserHandlers.text(v, "vehicleUserId"));
                row.addProperty("vehicleNumber", UserHandlers.text(v, "vehicleNumber"));
                JsonObject profiles = v.has("profiles") ? v.getAsJsonObject("profiles") : new JsonObject();
                row.addProperty("registrationPictureA", UserHandlers.text(profiles, "CTXSZ"));
                vehicles.add(row);
            }
            reply.add("userVehicles", vehicles);
            return reply;
        });
        server.route(ins + "applyInsurance", p -> apply(store, p));
        server.route(ins + "getMyApplyInsuranceList", p -> {
            List<JsonObject> rows = new ArrayList<>();
            List<String> statuses = Arrays.asList(p.str("applyStatus").split(","));
            for (JsonObject row : newestFirst(store.where("insApplications", "userId", p.str("userId")))) {
                if (p.str("applyStatus").isEmpty() || statuses.contains(UserHandlers.text(row, "applyStatus"))) {
                    rows.add(application(store, row));
                }
            }
            JsonObject reply = Replies.ok("查询成功");
            reply.add("insApplyInfo", Replies.page(rows, p));
            reply.add("page", pageOf(rows.size(), p));
            return reply;
        });
        server.route(ins + "previewInsContract", p -> {
            JsonObject row = owned(store, p);
            if (row == null || UserHandlers.text(row, "fid").isEmpty()) {
                return Replies.fail("暂无电子合同");
            }
            JsonObject data = new JsonObject();
            data.addProperty("furl", Replies.link(p, UserHandlers.text(row, "fid")));
            return withData(Replies.ok("查询成功"), data);
        });

        server.route(ins + "contract/", p -> {
            JsonObject row = store.find("insApplications", "fid", p.path);
            if (row == null) {
                return Replies.fail("暂无电子合同");
            }
            return WaybillHandlers.pdf("Instalment contract of insurance application " + UserHandlers.text(row, "applyInfoId"),
                    "User " + UserHandlers.text(row, "userId") + ", " + UserHandlers.text(row, "periodsNumber") + " periods",
                    "Total " + yuan(total(row)) + " yuan, first payment " + yuan(first(total(row))) + " yuan");
        });

        // ---- repayment cards ----
        server.route(ins + "validateAndCacheCardInfo", p -> {
            JsonObject bin = cardBin(store, p.str("cardNo"));
            JsonObject reply = new JsonObject();
            reply.addProperty("validated", bin != null);
            reply.addProperty("bank", bin == null ? "" : UserHandlers.text(bin, "bank"));
            reply.addProperty("cardType", bin == null ? "" : UserHandlers.text(bin, "cardType"));
            reply.addProperty("cardNo", p.str("cardNo"));
            return reply;
        });
        server.route(ins + "getBindBankInfo", p -> {
            if (UserHandlers.byId(store, p.str("userId")) == null) {
                return Replies.fail("用户不存在");
            }
            return withData(Replies.ok("查询成功"), Store.array(store.where("insBankCards", "userId", p.str("userId"))));
        });
        server.route(ins + "doBindUserBankCardApply", p -> {
            String wrong = cardWrong(store, p);
            if (wrong != null) {
                return Replies.fail(wrong);
            }
            JsonObject code = new JsonObject();
            code.addProperty("userId", p.str("userId"));
            code.addProperty("bankCard", p.str("bankCard"));
            code.addProperty("bankOrgan", p.str("bankOrgan"));
            code.addProperty("bankCardMobile", p.str("bankCardMobile"));
            code.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
            code.addProperty("expires", System.currentTimeMillis() + 5 * 60 * 1000L);
            store.add("insCardCodes", code);
            System.out.println("SMS to " + p.str("bankCardMobile") + ": " + UserHandlers.text(code, "code")); // the text message, which can't be sent here
            JsonObject reply = Replies.ok("短信发送成功");
            return reply;
        });
        server.route(ins + "doBindUserBankCard", p -> {
            String wrong = cardWrong(store, p);
            if (wrong != null) {
                return Replies.fail(wrong);
            }
            JsonObject sent = null;
            for (JsonObject row : store.where("insCardCodes", "bankCard", p.str("bankCard"))) {
                if (UserHandlers.text(row, "userId").equals(p.str("userId"))
                        && UserHandlers.text(row, "bankCardMobile").equals(p.str("bankCardMobile"))) {
                    sent = row;
                }
            }
            if (sent == null || sent.has("used") || sent.get("expires").getAsLong() < System.currentTimeMillis()) {
                return Replies.fail("请先获取短信验证码");
            }
            if (!UserHandlers.text(sent, "code").equals(p.str("code").trim())) {
                return Replies.fail("验证码错误");
            }
            sent.addProperty("used", true);
            JsonObject card = new JsonObject();
            card.addProperty("allinUserBankId", store.newId());
            card.addProperty("userId", p.str("userId"));
            card.addProperty("bankCard", p.str("bankCard"));
            card.addProperty("bankOrgan", UserHandlers.text(sent, "bankOrgan"));
            card.addProperty("bankCardMobile", p.str("bankCardMobile"));
            store.add("insBankCards", card);
            return Replies.ok("绑卡成功");
        });

        // ---- coupons, budget and paying ----
        server.route(ins + "getInsCouponList", p -> {
            JsonObject data = new JsonObject();
            data.add("coupons", Store.array(store.where("insCoupons", "userId", p.str("userId"))));
            return withData(Replies.ok("查询成功"), data);
        });
        server.route(ins + "toPayInsApply", p -> {
            JsonObject row = owned(store, p);
            if (row == null) {
                return Replies.fail("保单不存在");
            }
            if (!UserHandlers.text(row, "applyStatus").equals("02")) {
                return Replies.fail("该保单当前不可支付");
            }
            JsonObject cash = PayHandlers.userAccount(store, p.str("userId"), PayHandlers.CASH);
            if (cash == null) {
                return Replies.fail("未找到现金账户");
            }
            long total = total(row);
            long first = first(total);
            JsonObject order = order(store, p.str("userId"), UserHandlers.text(row, "applyInfoId"), "first", first);
            JsonObject data = budget(store, row, UserHandlers.text(row, "periodsNumber"), UserHandlers.text(row, "couponIds"));
            data.addProperty("orderId", UserHandlers.text(order, "orderId"));
            data.addProperty("totalPolicyAmt", yuan(total));
            data.addProperty("fstPmt", yuan(first));
            data.addProperty("loanAmt", yuan(total - first));
            data.add("cashAccount", cashView(cash));
            JsonArray coupons = new JsonArray();
            List<String> chosen = Arrays.asList(UserHandlers.text(row, "couponIds").split(","));
            for (JsonObject c : usableCoupons(store, p.str("userId"))) {
                JsonObject view = c.deepCopy();
                view.addProperty("checked", chosen.contains(UserHandlers.text(c, "couponUserId")) ? "1" : "0");
                coupons.add(view);
            }
            data.add("coupons", coupons);
            return withData(Replies.ok("查询成功"), data);
        });
        server.route(ins + "calculateBudget", p -> {
            JsonObject row = owned(store, p);
            if (row == null || !UserHandlers.text(row, "applyStatus").equals("02")) {
                return Replies.fail("该保单当前不可分期");
            }
            if (!PERIODS.contains(p.str("periodNum"))) {
                return Replies.fail("请选择分期期数");
            }
            for (String id : p.str("couponIds").split(",")) {
                if (!id.isEmpty() && !usableCoupons(store, p.str("userId")).contains(store.find("insCoupons", "couponUserId", id))) {
                    return Replies.fail("优惠券不可用");
                }
            }
            row.addProperty("periodsNumber", p.str("periodNum"));
            row.addProperty("couponIds", p.str("couponIds"));
            return withData(Replies.ok("计算成功"), budget(store, row, p.str("periodNum"), p.str("couponIds")));
        });
        server.route(ins + "getBudgetDetails", p -> {
            JsonObject row = owned(store, p);
            if (row == null) {
                return Replies.fail("保单不存在");
            }
            JsonObject loan = store.find("insLoans", "applyId", UserHandlers.text(row, "applyInfoId"));
            List<JsonObject> rows = loan != null ? store.where("insBudgets", "budgetId", UserHandlers.text(loan, "budgetId"))
                    : schedule(row, total(row) - first(total(row)), UserHandlers.text(row, "periodsNumber"),
                    waived(store, UserHandlers.text(row, "couponIds")), "", System.currentTimeMillis());
            JsonArray data = new JsonArray();
            for (JsonObject b : rows) {
                data.add(budgetView(b));
            }
            return withData(Replies.ok("查询成功"), data);
        });
        server.route(ins + "prePayApply", p -> {
            JsonObject loan = store.find("insLoans", "budgetId", p.str("budgetId"));
            if (loan == null || !UserHandlers.text(loan, "userId").equals(p.str("userId"))) {
                return Replies.fail("贷款不存在");
            }
            long left = left(store, loan);
            if (left == 0) {
                return Replies.fail("该贷款已结清");
            }
            JsonObject cash = PayHandlers.userAccount(store, p.str("userId"), PayHandlers.CASH);
            if (cash == null) {
                return Replies.fail("未找到现金账户");
            }
            JsonObject order = order(store, p.str("userId"), UserHandlers.text(loan, "applyId"), "repay", left);
            JsonObject data = new JsonObject();
            data.addProperty("orderId", UserHandlers.text(order, "orderId"));
            data.addProperty("loanAmt", yuan(left));
            data.add("cashAccount", cashView(cash));
            data.add("coupons", new JsonArray());
            return withData(Replies.ok("查询成功"), data);
        });
        server.route(ins + "paymentInsApply", p -> pay(store, p));

        // ---- bills ----
        server.route(ins + "getUserLoanBill", p -> {
            JsonObject reply = Replies.ok("查询成功");
            reply.add("loanBill", loanBill(store, p.str("userId")));
            return reply;
        });
        server.route(ins + "getUserTotalLoanBill", p -> {
            JsonObject bill = loanBill(store, p.str("userId"));
            if (bill.get("nonPayBillNum").getAsInt() == 0) {
                return Replies.fail("暂无账单");
            }
            JsonObject reply = Replies.ok("查询成功");
            reply.add("loanBill", bill);
            return reply;
        });
        server.route(ins + "getUserLoanListByPage", p -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject loan : newestFirst(store.where("insLoans", "userId", p.str("userId")))) {
                rows.add(loanView(store, loan));
            }
            JsonObject reply = Replies.ok("查询成功");
            reply.add("list", Replies.page(rows, p));
            reply.add("page", pageOf(rows.size(), p));
            return reply;
        });
        server.route(ins + "getUserLoanBillDetail", p -> {
            JsonObject loan = store.find("insLoans", "applyId", p.str("applyInfoId"));
            if (loan == null || !UserHandlers.text(loan, "userId").equals(p.str("userId"))) {
                return Replies.fail("暂无账单");
            }
            JsonArray rows = new JsonArray();
            for (JsonObject b : store.where("insBudgets", "budgetId", UserHandlers.text(loan, "budgetId"))) {
                rows.add(budgetView(b));
            }
            JsonObject reply = Replies.ok("查询成功");
            reply.add("insLoanBudgetDetailList", rows);
            return reply;
        });
    }

    // ---- applying ----

    private static Object apply(Store store, BackendServer.Params p) {
        JsonObject user = UserHandlers.byId(store, p.str("userId"));
        if (user == null) {
            return Replies.fail("用户不存在");
        }
        int company = p.integer("companyType", 0);
        if (company < 1 || company > COMPANIES.length) {
            return Replies.fail("请选择保险公司");
        }
        String plate = p.str("vehicleNumber");
        JsonObject vehicle = store.find("vehicles", "vehicleUserId", p.str("vehicleUserId"));
        if (vehicle != null && UserHandlers.text(vehicle, "userId").equals(p.str("userId"))) {
            plate = UserHandlers.text(vehicle, "vehicleNumber");
        } else if (!plate.matches("[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5,6}")) {
            return Replies.fail("请选择车辆");
        }
        String info = p.str("insuranceInfo").replaceAll(",+$", "");
        if (info.isEmpty()) {
            return Replies.fail("请选择投保险种");
        }
        JsonObject row = new JsonObject();
        row.addProperty("applyInfoId", store.newId());
        row.addProperty("userId", p.str("userId"));
        row.addProperty("vehicleUserId", p.str("vehicleUserId"));
        row.addProperty("vehicleNumber", plate);
        row.addProperty("companyType", String.format("%02d", company));
        row.addProperty("applyStatus", "01");
        row.addProperty("applyTime", iso(System.currentTimeMillis()));
        row.addProperty("periodsNumber", "3");
        for (String field : new String[]{"address", "postAddr", "useridcardFrontImg", "useridcardBackImg",
                "registrationPicturea", "businessLicense"}) {
            row.addProperty(field, p.str(field));
        }
        JsonArray details = new JsonArray();
        for (String name : info.split(",")) {
            JsonObject detail = new JsonObject();
            detail.addProperty("insuranceName", name);
            detail.addProperty("insuranceAmount", "");
            for (String money : p.str("insuranceMoney").split(",")) {
                if (money.startsWith(name + "@")) {
                    detail.addProperty("insuranceAmount", money.substring(name.length() + 1));
                }
            }
            details.add(detail);
        }
        row.add("insApplyDetailList", details);
        store.add("insApplications", row);
        return Replies.ok("投保申请已提交");
    }

    /** An application as the InsApplyInfo bean reads it; one with a loan carries the loan's figures too (UserLoanListByPage.List). */
    private static JsonObject application(Store store, JsonObject row) {
        JsonObject view = row.deepCopy();
        JsonObject loan = store.find("insLoans", "applyId", UserHandlers.text(row, "applyInfoId"));
        if (loan != null) {
            loanView(store, loan).entrySet().forEach(e -> view.add(e.getKey(), e.getValue()));
        }
        String status = UserHandlers.text(row, "applyStatus");
        view.addProperty("applyStatusDescript", status.equals("01") ? "待报价" : status.equals("02") ? "待支付"
                : status.equals("03") ? "已驳回" : status.equals("05") ? "还款中" : status.equals("08") ? "已结清" : "处理中");
        int company = Integer.parseInt(UserHandlers.text(row, "companyType"));
        view.addProperty("companyTypeDescript", COMPANIES[company - 1]);
        if (!status.equals("01")) {
            view.addProperty("commercialInsuranceYuan", yuan(fen(row, "commercialInsurance")));
            view.addProperty("compulsoryInsuranceYuan", yuan(fen(row, "compulsoryInsurance")));
            view.addProperty("vehicleVesselTaxYuan", yuan(fen(row, "vehicleVesselTax")));
            view.addProperty("totalOfferYuan", yuan(total(row)));
            JsonArray details = new JsonArray();
            for (int i = 0; i < row.getAsJsonArray("insApplyDetailList").size(); i++) {
                JsonObject d = row.getAsJsonArray("insApplyDetailList").get(i).getAsJsonObject().deepCopy();
                d.addProperty("insuranceQuoteYuan", yuan(fen(d, "insuranceQuote")));
                details.add(d);
            }
            view.add("insApplyDetailList", details);
        }
        return view;
    }

    /** The application the request names, when it is the user's; else null. */
    private static JsonObject owned(Store store, BackendServer.Params p) {
        JsonObject row = store.find("insApplications", "applyInfoId", p.str("applyInfoId"));
        return row != null && UserHandlers.text(row, "userId").equals(p.str("userId")) ? row : null;
    }

    // ---- cards ----

    /** The card's bin row when the number passes the Luhn check and its bank is known, else null. */
    private static JsonObject cardBin(Store store, String number) {
        if (!number.matches("\\d{16,19}")) {
            return null;
        }
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        if (sum % 10 != 0) {
            return null;
        }
        for (JsonObject bin : store.table("cardBins")) {
            if (number.startsWith(UserHandlers.text(bin, "bin"))) {
                return bin;
            }
        }
        return null;
    }

    private static String cardWrong(Store store, BackendServer.Params p) {
        if (UserHandlers.byId(store, p.str("userId")) == null) {
            return "用户不存在";
        }
        JsonObject bin = cardBin(store, p.str("bankCard"));
        if (bin == null) {
            return "请确认银行卡号是否有效";
        }
        if (!UserHandlers.text(bin, "cardType").equals("DC")) {
            return "请使用储蓄卡";
        }
        if (!p.str("bankCardMobile").matches("1\\d{10}")) {
            return "请输入正确的手机号";
        }
        for (JsonObject card : store.where("insBankCards", "userId", p.str("userId"))) {
            if (UserHandlers.text(card, "bankCard").equals(p.str("bankCard"))) {
                return "该银行卡已绑定";
            }
        }
        return null;
    }

    // ---- money ----

    private static JsonObject order(Store store, String userId, String applyInfoId, String kind, long amount) {
        JsonObject order = new JsonObject();
        order.addProperty("orderId", store.newId());
        order.addProperty("userId", userId);
        order.addProperty("applyInfoId", applyInfoId);
        order.addProperty("kind", kind);
        order.addProperty("amount", amount);
        return store.add("insOrders", order);
    }

    /** Pays an order from the cash account: the first payment starts the loan, a repay order clears it. */
    private static Object pay(Store store, BackendServer.Params p) {
        JsonObject order = store.find("insOrders", "orderId", p.str("orderId"));
        if (order == null || order.has("paid") || !UserHandlers.text(order, "userId").equals(p.str("userId"))
                || !UserHandlers.text(order, "applyInfoId").equals(p.str("applyInfoId"))) {
            return Replies.fail("订单不存在或已支付");
        }
        JsonObject card = store.find("insBankCards", "allinUserBankId", p.str("allinUserBankId"));
        if (card == null || !UserHandlers.text(card, "userId").equals(p.str("userId"))) {
            return Replies.fail("请选择支付银行卡");
        }
        long amount = order.get("amount").getAsLong();
        BigDecimal payAmount;
        try {
            payAmount = new BigDecimal(p.str("payAmount").trim());
        } catch (NumberFormatException e) {
            return Replies.fail("支付金额有误");
        }
        if (payAmount.movePointRight(2).compareTo(BigDecimal.valueOf(amount)) != 0) {
            return Replies.fail("支付金额有误");
        }
        JsonObject cash = PayHandlers.userAccount(store, p.str("userId"), PayHandlers.CASH);
        if (cash == null || !UserHandlers.text(cash, "accountId").equals(p.str("accountId")) && !p.str("accountId").isEmpty()) {
            return Replies.fail("未找到现金账户");
        }
        String wrong = PayHandlers.checkPayment(store, p.str("userId"), p.str("password"), cash, yuan(amount));
        if (wrong != null) {
            return Replies.fail(wrong);
        }
        JsonObject row = store.find("insApplications", "applyInfoId", UserHandlers.text(order, "applyInfoId"));
        if (UserHandlers.text(order, "kind").equals("first")) {
            if (!UserHandlers.text(row, "applyStatus").equals("02")) {
                return Replies.fail("该保单当前不可支付");
            }
            PayHandlers.move(store, cash, new BigDecimal(yuan(amount)).negate(), "车险首付");
            startLoan(store, row, card);
        } else {
            PayHandlers.move(store, cash, new BigDecimal(yuan(amount)).negate(), "车险提前还款");
            JsonObject loan = store.find("insLoans", "applyId", UserHandlers.text(row, "applyInfoId"));
            for (JsonObject b : store.where("insBudgets", "budgetId", UserHandlers.text(loan, "budgetId"))) {
                b.addProperty("repaymentStatus", "1");
            }
            row.addProperty("applyStatus", "08");
        }
        order.addProperty("paid", true);
        return Replies.ok("支付成功");
    }

    private static void startLoan(Store store, JsonObject row, JsonObject card) {
        String couponIds = UserHandlers.text(row, "couponIds");
        long total = total(row);
        JsonObject loan = new JsonObject();
        loan.addProperty("budgetId", store.newId());
        loan.addProperty("applyId", UserHandlers.text(row, "applyInfoId"));
        loan.addProperty("userId", UserHandlers.text(row, "userId"));
        loan.addProperty("vehicleNumber", UserHandlers.text(row, "vehicleNumber"));
        loan.addProperty("loanAmt", total - first(total));
        loan.addProperty("totalPolicyAmt", total);
        loan.addProperty("allinUserBankId", UserHandlers.text(card, "allinUserBankId"));
        loan.addProperty("createTime", System.currentTimeMillis());
        store.add("insLoans", loan);
        for (JsonObject b : schedule(row, total - first(total), UserHandlers.text(row, "periodsNumber"),
                waived(store, couponIds), UserHandlers.text(loan, "budgetId"), System.currentTimeMillis())) {
            store.add("insBudgets", b);
        }
        for (String id : couponIds.split(",")) {
            JsonObject coupon = store.find("insCoupons", "couponUserId", id);
            if (coupon != null) {
                coupon.addProperty("status", "2");
                coupon.addProperty("statusDesc", "已使用");
            }
        }
        row.addProperty("applyStatus", "05");
        row.addProperty("fid", "/insurance/contract/" + UserHandlers.text(row, "applyInfoId") + ".pdf");
    }

    /** The budget of the loan for the periods: per-period amount and the total service fee after coupons. */
    private static JsonObject budget(Store store, JsonObject row, String periods, String couponIds) {
        long loan = total(row) - first(total(row));
        List<JsonObject> plan = schedule(row, loan, periods, waived(store, couponIds), "", System.currentTimeMillis());
        long fee = 0;
        for (JsonObject b : plan) {
            fee += b.get("fee").getAsLong();
        }
        JsonObject data = new JsonObject();
        data.addProperty("periodsNum", periods);
        data.addProperty("initialPaymentAmount", yuan(plan.get(0).get("repayAmount").getAsLong()));
        data.addProperty("perPayAmount", new BigDecimal(yuan(fee)).doubleValue());
        return data;
    }

    /** The periods of a loan: equal principal, the fee of each period but the first `waived` ones, due monthly. */
    private static List<JsonObject> schedule(JsonObject row, long loan, String periods, int waived, String budgetId, long start) {
        int n = Integer.parseInt(periods);
        long fee = BigDecimal.valueOf(loan).multiply(FEE_RATE).setScale(0, RoundingMode.HALF_UP).longValue();
        List<JsonObject> rows = new ArrayList<>();
        Calendar due = Calendar.getInstance();
        due.setTimeInMillis(start);
        for (int i = 1; i <= n; i++) {
            long principal = i < n ? loan / n : loan - loan / n * (n - 1);
            long periodFee = i <= waived ? 0 : fee;
            due.add(Calendar.MONTH, 1);
            JsonObject b = new JsonObject();
            b.addProperty("budgetDetailId", budgetId + "-" + i);
            b.addProperty("budgetId", budgetId);
            b.addProperty("applyInfoId", UserHandlers.text(row, "applyInfoId"));
            b.addProperty("periodsNumber", String.valueOf(i));
            b.addProperty("principal", principal);
            b.addProperty("fee", periodFee);
            b.addProperty("repayAmount", principal + periodFee);
            b.addProperty("repaymentStatus", "0");
            b.addProperty("paymentDueDate", due.getTimeInMillis());
            rows.add(b);
        }
        return rows;
    }

    /** A budget row as the LoanBillEntity and BudgetDetails beans read it. */
    private static JsonObject budgetView(JsonObject b) {
        JsonObject view = new JsonObject();
        boolean paid = UserHandlers.text(b, "repaymentStatus").equals("1");
        long due = b.get("paymentDueDate").getAsLong();
        view.addProperty("budgetDetailId", UserHandlers.text(b, "budgetDetailId"));
        view.addProperty("budgetId", UserHandlers.text(b, "budgetId"));
        view.addProperty("applyInfoId", UserHandlers.text(b, "applyInfoId"));
        view.addProperty("periodsNumber", UserHandlers.text(b, "periodsNumber"));
        view.addProperty("repayAmountYuan", yuan(fen(b, "repayAmount")));
        view.addProperty("initialPaymentAmountYuan", yuan(fen(b, "repayAmount")));
        view.addProperty("perPaymentAmountYuan", yuan(fen(b, "fee")));
        view.addProperty("avoid", fen(b, "fee") == 0 ? "1" : "0");
        view.addProperty("repaymentStatus", paid ? "1" : "0");
        view.addProperty("repaymentStatusDesc", paid ? "已还款" : "未还款");
        view.addProperty("paymentDueDate", iso(due));
        view.addProperty("paymentDueDateString", new SimpleDateFormat("yyyy-MM-dd").format(new Date(due)));
        return view;
    }

    private static int waived(Store store, String couponIds) {
        int periods = 0;
        for (String id : couponIds.split(",")) {
            JsonObject coupon = store.find("insCoupons", "couponUserId", id);
            if (coupon != null) {
                periods += Integer.parseInt(UserHandlers.text(coupon, "couponValue"));
            }
        }
        return periods;
    }

    private static List<JsonObject> usableCoupons(Store store, String userId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : store.where("insCoupons", "userId", userId)) {
            if (UserHandlers.text(c, "status").equals("1")) {
                rows.add(c);
            }
        }
        return rows;
    }

    // ---- bills ----

    private static long left(Store store, JsonObject loan) {
        long left = 0;
        for (JsonObject b : store.where("insBudgets", "budgetId", UserHandlers.text(loan, "budgetId"))) {
            if (!UserHandlers.text(b, "repaymentStatus").equals("1")) {
                left += fen(b, "repayAmount");
            }
        }
        return left;
    }

    /** The user's loans in sum: the next amount due and its date, what is left and paid, the unpaid periods. */
    private static JsonObject loanBill(Store store, String userId) {
        long left = 0;
        long paid = 0;
        long nextDate = 0;
        long nextAmount = 0;
        int unpaid = 0;
        for (JsonObject loan : store.where("insLoans", "userId", userId)) {
            for (JsonObject b : store.where("insBudgets", "budgetId", UserHandlers.text(loan, "budgetId"))) {
                long amount = fen(b, "repayAmount");
                if (UserHandlers.text(b, "repaymentStatus").equals("1")) {
                    paid += amount;
                    continue;
                }
                left += amount;
                unpaid++;
                long due = b.get("paymentDueDate").getAsLong();
                if (nextDate == 0 || due < nextDate) {
                    nextDate = due;
                    nextAmount = amount;
                } else if (due == nextDate) {
                    nextAmount += amount;
                }
            }
        }
        JsonObject bill = new JsonObject();
        bill.addProperty("rePayAmt", nextAmount == 0 ? "0" : yuan(nextAmount));
        JsonObject date = new JsonObject();
        date.addProperty("time", nextDate);
        bill.add("rePayDate", date);
        bill.addProperty("leftTotalPayAmt", left == 0 ? "0" : yuan(left));
        bill.addProperty("totalPayAmt", yuan(paid));
        bill.addProperty("nonPayBillNum", unpaid);
        return bill;
    }

    /** A loan as the UserLoanListByPage bean reads it. */
    private static JsonObject loanView(Store store, JsonObject loan) {
        long paid = 0;
        int paidNum = 0;
        int unpaidNum = 0;
        long next = 0;
        for (JsonObject b : store.where("insBudgets", "budgetId", UserHandlers.text(loan, "budgetId"))) {
            if (UserHandlers.text(b, "repaymentStatus").equals("1")) {
                paid += fen(b, "repayAmount");
                paidNum++;
            } else {
                unpaidNum++;
                long due = b.get("paymentDueDate").getAsLong();
                next = next == 0 ? due : Math.min(next, due);
            }
        }
        JsonObject view = new JsonObject();
        view.addProperty("applyId", UserHandlers.text(loan, "applyId"));
        view.addProperty("budgetId", UserHandlers.text(loan, "budgetId"));
        view.addProperty("vehicleNumber", UserHandlers.text(loan, "vehicleNumber"));
        view.addProperty("loanAmt", yuan(fen(loan, "loanAmt")));
        view.addProperty("totalPolicyAmt", yuan(fen(loan, "totalPolicyAmt")));
        view.addProperty("leftTotalPayAmt", yuan(left(store, loan)));
        view.addProperty("totalPayAmt", yuan(paid));
        view.addProperty("payBillNum", String.valueOf(paidNum));
        view.addProperty("nonPayBillNum", String.valueOf(unpaidNum));
        if (next != 0) {
            view.addProperty("rePayDate", iso(next));
        }
        return view;
    }

    // ---- small helpers ----

    private static long total(JsonObject row) {
        return fen(row, "commercialInsurance") + fen(row, "compulsoryInsurance") + fen(row, "vehicleVesselTax");
    }

    private static long first(long total) {
        return BigDecimal.valueOf(total).multiply(FIRST_SHARE).setScale(0, RoundingMode.HALF_UP).longValue();
    }

    private static long fen(JsonObject row, String field) {
        return row.has(field) ? row.get(field).getAsLong() : 0;
    }

    private static String yuan(long fen) {
        return BigDecimal.valueOf(fen).movePointLeft(2).setScale(2, RoundingMode.UNNECESSARY).toPlainString();
    }

    /** The cash account as the app reads it: balance in fen. */
    private static JsonObject cashView(JsonObject cash) {
        JsonObject view = cash.deepCopy();
        view.addProperty("balance", new BigDecimal(UserHandlers.text(cash, "balance")).movePointRight(2)
                .setScale(0, RoundingMode.HALF_UP).toPlainString());
        return view;
    }

    /** A date as Gson reads it into java.util.Date. */
    private static String iso(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    private static JsonObject pageOf(int rows, BackendServer.Params p) {
        int size = Math.max(p.integer("showCount", Math.max(rows, 1)), 1);
        JsonObject page = new JsonObject();
        page.addProperty("totalPage", (rows + size - 1) / size);
        page.addProperty("currentPage", p.integer("currentPage", 1));
        return page;
    }

    private static JsonObject withData(JsonObject reply, com.google.gson.JsonElement data) {
        reply.add("data", data);
        return reply;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> copy = new ArrayList<>(rows);
        Collections.reverse(copy);
        return copy;
    }
}
