/*
 * Part of the backend stand-in: the paths of bank cards, recharge, withdraw, transfer, trade records, payment cards, agreements, credit and coupons.
 * Each user has a cash account ("02") and a consumer account ("01"); settlement cards are sub-accounts of the consumer
 * account ("03" TL cards, "04" GH cards). Money moves between them in memory only after the pay password of the users
 * table is checked; every move writes a statement line of the accounts it touches.
 * Tables: accounts, statements, bankDict, bankCards, bankTrades, rechargeRecords, moneyBacks, quickAgentSigns,
 * withDrawReports (their PDF served under /pdf/), couponPublishes, userCoupons, couponPresents, bonusSigns, bonusSignRules,
 * creditCoupons, consumingTasks (starting data in pay.json).
 * Payment vouchers are read from the paid merchant trades (merTrades) and coal orders (coalBideds) of the other groups.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

final class PayHandlers {

    static final String CASH = "02";
    static final String CONSUMER = "01";
    /** Fast withdrawals: at most this much at a time. */
    private static final String FAST_WITHDRAW_AMOUNT = "2000";

    private PayHandlers() {
    }

    static void register(BackendServer server) {
        final Store store = server.store();
        store.load("pay.json");
        String account = "/restful/account/";
        String pay = "/restful/pay/";
        String coupon = "/coupon/api/";

        // ---- accounts and balances ----
        server.route(account + "getCashConsumerAccountInfo.do", p -> {
            JsonObject user = UserHandlers.byId(store, p.str("userId"));
            if (user == null) {
                return Replies.fail("用户不存在");
            }
            JsonObject reply = Replies.ok("查询成功");
            reply.add("cashAccount", view(userAccount(store, p.str("userId"), CASH)));
            reply.add("consumerAccount", view(userAccount(store, p.str("userId"), CONSUMER)));
            return reply;
        });
        server.route("/consumingTask/userInfo/getCashConsumerAccountInfo.do", p -> {
            if (UserHandlers.byId(store, p.str("userId")) == null) {
                return Replies.fail("用户不存在");
            }
            List<JsonObject> tasks = store.where("consumingTasks", "userId", p.str("userId"));
            int open = 0;
            for (JsonObject task : tasks) {
                open += text(task, "completeStatus").equals("1") ? 0 : 1;
            }
            JsonObject taskUser = new JsonObject();
            taskUser.addProperty("userId", p.str("userId"));
            taskUser.addProperty("taskCount", String.valueOf(tasks.size()));
            taskUser.addProperty("unCompleteCount", String.valueOf(open));
            JsonObject reply = Replies.ok("查询成功");
            reply.add("consumingTaskUser", taskUser);
            return reply;
        });
        server.route(account + "getAllAccountListByUserId.do", p -> {
            if (UserHandlers.byId(store, p.str("userId")) == null) {
                return Replies.fail("用户不存在");
            }
            JsonObject info = new JsonObject();
            info.add("cashAccount", view(userAccount(store, p.str("userId"), CASH)));
            info.add("consumerAccount", view(userAccount(store, p.str("userId"), CONSUMER)));
            info.add("tlCardList", Replies.page(cards(store, p.str("userId"), "03"), p));
            info.add("ghCardList", Replies.page(cards(store, p.str("userId"), "04"), p));
            info.add("childAccountList", new JsonArray());
            JsonObject reply = Replies.ok("查询成功");
            reply.add("allAccountInfo", info);
            return reply;
        });
        // The merchant pay screen's card choice: one page of the user's GH ("04") or TL ("03") cards.
        server.route(account + "getGHCardListPage.do", p -> cardPage(store, p, "04"));
        server.route(account + "getTLCardListPage.do", p -> cardPage(store, p, "03"));
        server.route(account + "configAccountCaptialCollection.do", p -> {
            JsonObject row = store.find("accounts", "accountId", p.str("accountId"));
            if (row == null) {
                return Replies.fail("账户不存在");
            }
            if (!p.str("isCaptialCollection").matches("[01]")) {
                return Replies.fail("资金归集状态有误");
            }
            row.addProperty("isCaptialCollection", p.str("isCaptialCollection"));
            return Replies.ok(p.str("isCaptialCollection").equals("1") ? "已开启资金归集" : "已关闭资金归集");
        });

        // ---- settlement cards ----
        server.route(account + "getSettlementCardList.do", p -> {
            List<JsonObject> rows = cards(store, p.str("userId"), "03");
            rows.addAll(cards(store, p.str("userId"), "04"));
            JsonObject reply = Replies.ok("查询成功");
            reply.add("settlementCardList", Store.array(rows));
            return reply;
        });
        server.route(account + "getScardRealBalance.do", p -> {
            JsonObject card = store.find("accounts", "scardNum", p.str("scardNum"));
            if (card == null) {
                return Replies.fail("卡号不存在");
            }
            JsonObject info = new JsonObject();
            info.addProperty("scardNum", text(card, "scardNum"));
            info.addProperty("balance", text(card, "balance"));
            JsonArray list = new JsonArray();
            list.add(info);
            JsonObject reply = Replies.ok("查询成功");
            reply.add("scardInfo", list);
            return reply;
        });
        server.route(account + "getAccountInfoByScardNum.do", p -> {
            JsonObject card = store.find("accounts", "scardNum", p.str("scardNum"));
            if (card == null) {
                return Replies.fail("卡号不存在");
            }
            JsonObject owner = UserHandlers.byId(store, text(card, "userId"));
            JsonObject reply = Replies.ok("查询成功");
            reply.addProperty("accountId", text(card, "accountId"));
            reply.addProperty("userId", text(card, "userId"));
            reply.addProperty("userName", owner == null ? "" : text(owner, "userName"));
            reply.addProperty("vehicleNum", text(card, "vehicleNum"));
            reply.addProperty("scardIssuerOrg", text(card, "scardIssuerOrg"));
            return reply;
        });

        // ---- bank cards (withdraw accounts) ----
        server.route(account + "getCanUserBankList.do", p -> {
            JsonObject reply = Replies.ok("查询成功");
            reply.add("bankList", Store.array(store.table("bankDict")));
            return reply;
        });
        server.route(account + "doAccountBindCard.do", p -> {
            JsonObject cash = store.find("accounts", "accountId", p.str("accountId"));
            if (cash == null || !text(cash, "accountType").equals(CASH)) {
                return Replies.fail("现金账户不存在");
            }
            String number = p.str("bankCardNum").trim();
            boolean alipay = p.str("openBank").contains("支付宝");
            if (number.length() < (alipay ? 6 : 14) || (!alipay && !number.matches("\\d+"))) {
                return Replies.fail(alipay ? "请输入有效的支付宝账号" : "请输入有效的银行卡号");
            }
            if (store.find("bankDict", "resourceValue", p.str("bankNum")) == null) {
                return Replies.fail("请选择银行机构");
            }
            for (JsonObject row : store.where("bankCards", "accountId", p.str("accountId"))) {
                if (text(row, "bankCardNum").equals(number)) {
                    return Replies.fail("该卡已绑定");
                }
            }
            JsonObject card = new JsonObject();
            card.addProperty("accountId", p.str("accountId"));
            card.addProperty("bankCardNum", number);
            card.addProperty("createBank", p.str("openBank"));
            card.addProperty("bankNum", p.str("bankNum"));
            card.addProperty("status", "01");
            store.add("bankCards", card);
            return Replies.ok("绑卡成功");
        });
        server.route(account + "getCashAccountBankCardList.do", p -> {
            JsonObject reply = Replies.ok("查询成功");
            reply.add("bankeList", Store.array(store.where("bankCards", "accountId", p.str("accountId"))));
            return reply;
        });
        server.route(account + "doAccountClearCard.do", p -> {
            for (JsonObject row : store.where("bankCards", "accountId", p.str("accountId"))) {
                if (text(row, "bankCardNum").equals(p.str("bankCardNum"))) {
                    store.table("bankCards").remove(row);
                    return Replies.ok("解绑成功");
                }
            }
            return Replies.fail("该卡未绑定");
        });

        // ---- recharge, withdraw, transfer ----
        server.route(pay + "rechargeForCashAccount.do", p -> recharge(store, p));
        server.route(pay + "getRechargeRecordList.do", p -> {
            List<JsonObject> rows = newestFirst(store.where("rechargeRecords", "operatorUserId", p.str("userId")));
            JsonObject reply = Replies.ok("查询成功");
            reply.add("rechargeRecordList", Replies.page(rows, p));
            return reply;
        });
        server.route(pay + "getFastWithdrawConfigInfo.do", p -> {
            JsonObject reply = Replies.ok("查询成功");
            reply.addProperty("fastWithdrawStatus", "0");
            reply.addProperty("fastWithdrawAmount", FAST_WITHDRAW_AMOUNT);
            reply.addProperty("withDrawCloseTip", "快速提现暂停使用");
            reply.addProperty("fastWithDrawEveryDayAmount", "1");
            return reply;
        });
        server.route(pay + "accountWithdraw.do", p -> withdraw(store, p));
        server.route(pay + "getAccountWithdrawBankTradeList.do", p -> {
            JsonObject reply = Replies.ok("查询成功");
            reply.add("list", Replies.page(newestFirst(store.where("bankTrades", "bankNum", p.str("bankNum"))), p));
            return reply;
        });
        server.route(pay + "consumerTransferToCard.do", p -> {
            JsonObject from = store.find("accounts", "accountId", p.str("accountId"));
            JsonObject to = store.find("accounts", "accountId", p.str("cardAccountId"));
            if (from == null || !text(from, "userId").equals(p.str("userId")) || !text(from, "accountType").equals(CONSUMER)) {
                return Replies.fail("消费账户不存在");
            }
            if (to == null || !text(to, "parentId").equals(text(from, "accountId"))) {
                return Replies.fail("请选择本人名下的卡");
            }
            String wrong = checkPayment(store, p.str("userId"), p.str("password"), from, p.str("totalFee"));
            if (wrong != null) {
                return Replies.fail(wrong);
            }
            BigDecimal amount = money(p.str("totalFee"));
            move(store, from, amount.negate(), "划拨至卡" + text(to, "scardNum"));
            move(store, to, amount, "消费账户划拨");
            return Replies.ok("划拨成功");
        });
        server.route(pay + "applyUserMoneyBack.do", p -> {
            JsonObject from = store.find("accounts", "accountId", p.str("accountId"));
            if (from == null || !text(from, "userId").equals(p.str("userId"))) {
                return Replies.fail("账户不存在");
            }
            if (p.str("payReason").trim().isEmpty()) {
                return Replies.fail("请输入退款原因");
            }
            BigDecimal amount = money(p.str("payMoney"));
            if (amount == null || amount.signum() <= 0) {
                return Replies.fail("请输入正确的退款金额");
            }
            if (balance(from).compareTo(amount) < 0) {
                return Replies.fail("账户余额不足");
            }
            move(store, from, amount.negate(), "退款申请：" + p.str("payReason").trim());
            JsonObject row = new JsonObject();
            row.addProperty("moneyBackId", store.newId());
            row.addProperty("userId", p.str("userId"));
            row.addProperty("accountId", p.str("accountId"));
            row.addProperty("payType", p.str("payType"));
            row.addProperty("payTypeStr", p.str("payType").equals("02") ? "消费账户" : p.str("payType").equals("03") ? "支付宝" : "现金账户");
            row.addProperty("payMoneyYuan", amount.toPlainString());
            row.addProperty("payReason", p.str("payReason").trim());
            row.addProperty("statusStr", "审核中");
            row.addProperty("payTimeStr", now());
            store.add("moneyBacks", row);
            return Replies.ok("退款申请已提交");
        });
        server.route(pay + "getUserMoneyBackPageList.do", p -> {
            JsonObject reply = Replies.ok("查询成功");
            reply.add("infoList", Replies.page(newestFirst(store.where("moneyBacks", "userId", p.str("userId"))), p));
            return reply;
        });

        // ---- trade records ----
        server.route(account + "getCashAccountStatement.do", p -> statements(store, p));
        server.route(account + "getConsumerAccountStatement.do", p -> statements(store, p));
        server.route(account + "getPurchasePie.do", p -> {
            JsonObject reply = Replies.ok("查询成功");
            String[][] kinds = {{"01", "withDrawSumMoney"}, {"02", "rechargeSumMoney"}, {"03", "colSumMoney"}, {"04", "mallSumMoney"}};
            for (String[] kind : kinds) {
                BigDecimal sum = BigDecimal.ZERO;
                for (JsonObject row : purchases(store, p, kind[0])) {
                    sum = sum.add(money(text(row, "tradeAmount")));
                }
                reply.addProperty(kind[1], sum.setScale(2, RoundingMode.HALF_UP).toPlainString());
            }
            return reply;
        });
        server.route(account + "getPurchasePieList.do", p -> {
            JsonObject reply = Replies.ok("查询成功");
            reply.add("list", Store.array(purchases(store, p, p.str("selectType"))));
            return reply;
        });

        // ---- quick agent signing of bank cards (no-bind cards) ----
        server.route(pay + "quickAgentSignContractRequest.do", p -> {
            JsonObject user = UserHandlers.byId(store, p.str("userId"));
            if (user == null) {
                return agentReply("1", "用户不存在");
            }
            if (!p.str("cardNo").matches("\\d{14,19}")) {
                return agentReply("1", "请输入有效的银行卡号");
            }
            if (!p.str("mobileNo").matches("1\\d{10}")) {
                return agentReply("1", "请输入有效的手机号码");
            }
            JsonObject row = new JsonObject();
            for (String field : new String[]{"userId", "userAccount", "userRole", "accName", "certificateNo", "cardNo",
                    "cardType", "cardDueDate", "invaIdDate", "mobileNo"}) {
                row.addProperty(field, p.str(field));
            }
            row.addProperty("quickAgentSignId", store.newId());
            row.addProperty("orderNo", p.str("orderNo"));
            row.addProperty("verifyCode", String.valueOf(100000 + new java.util.Random().nextInt(900000)));
            row.addProperty("signStatus", "0");
            store.add("quickAgentSigns", row);
            JsonObject reply = agentReply("0", "验证码已发送");
            reply.addProperty("orderNo", text(row, "orderNo"));
            reply.addProperty("verifyCode", text(row, "verifyCode"));
            return reply;
        });
        server.route(pay + "quickAgentSignResendReq.do", p -> {
            JsonObject row = store.find("quickAgentSigns", "orderNo", p.str("orderNo"));
            if (row == null) {
                return agentReply("1", "签约订单不存在");
            }
            row.addProperty("verifyCode", String.valueOf(100000 + new java.util.Random().nextInt(900000)));
            JsonObject reply = agentReply("0", "验证码已发送");
            reply.addProperty("verifyCode", text(row, "verifyCode"));
            return reply;
        });
        server.route(pay + "quickAgentSignConfirm.do", p -> {
            JsonObject row = store.find("quickAgentSigns", "orderNo", p.str("orderNo"));
            if (row == null) {
                return agentReply("1", "签约订单不存在");
            }
            if (!text(row, "verifyCode").equals(p.str("verifyCode"))) {
                return agentReply("1", "验证码错误");
            }
            row.addProperty("signStatus", "1");
            row.addProperty("agentSignNo", "AS" + text(row, "quickAgentSignId"));
            return agentReply("0", "签约成功");
        });
        server.route(pay + "getQuickAgentSignList.do", p -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : store.where("quickAgentSigns", "userId", p.str("userId"))) {
                if (text(row, "signStatus").equals("1")) {
                    JsonObject shown = row.deepCopy();
                    shown.remove("verifyCode");
                    rows.add(shown);
                }
            }
            JsonObject reply = agentReply("000", "查询成功");
            reply.add("quickAgentSignList", Store.array(rows));
            return reply;
        });
        server.route(pay + "agentUnSignRequest.do", p -> {
            JsonObject row = store.find("quickAgentSigns", "quickAgentSignId", p.str("quickAgentSignId"));
            if (row == null || !text(row, "userId").equals(p.str("userId")) || !text(row, "signStatus").equals("1")) {
                return agentReply("1", "签约记录不存在");
            }
            row.addProperty("signStatus", "2");
            return agentReply("000", "解约成功");
        });

        // ---- withdraw reports to sign ----
        server.route("/restful/payWithDrawReportUserInfo/listPagePayWithDrawReportUserInfo.do", p -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : store.where("withDrawReports", "accountId", p.str("accountId"))) {
                if (text(row, "signStatus").equals(p.str("signStatus"))) {
                    rows.add(report(row, p));
                }
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("code", "0");
            reply.addProperty("message", "查询成功");
            reply.add("list", Replies.page(rows, p));
            return reply;
        });
        server.route("/restful/payWithDrawReportUserInfo/getPayWithDrawReportInfo.do", p -> {
            JsonObject row = store.find("withDrawReports", "id", p.str("id"));
            JsonObject reply = new JsonObject();
            reply.addProperty("code", row == null ? "1" : "0");
            reply.addProperty("message", row == null ? "报告不存在" : "查询成功");
            if (row != null) {
                reply.addProperty("clazz", report(row, p).toString());
            }
            return reply;
        });
        server.route("/restful/payWithDrawReportUserInfo/doSignPayWithDrawReportUserInfo.do", p -> {
            JsonObject row = store.find("withDrawReports", "id", p.str("id"));
            JsonObject reply = new JsonObject();
            String wrong = row == null ? "报告不存在" : text(row, "signStatus").equals("1") ? "该报告已签署"
                    : p.str("sign").isEmpty() ? "请先签名" : null;
            reply.addProperty("code", wrong == null ? "0" : "1");
            reply.addProperty("resultMsg", wrong == null ? "签署成功" : wrong);
            reply.addProperty("message", reply.get("resultMsg").getAsString());
            if (wrong == null) {
                String path = "/img/sign/" + text(row, "id") + ".png";
                store.files.put(path, java.util.Base64.getMimeDecoder().decode(p.str("sign")));
                row.addProperty("signUrl", path);
                row.addProperty("signStatus", "1");
                row.addProperty("signStatusStr", "已签署");
                row.addProperty("signTimeStr", now());
            }
            return reply;
        });

        server.route("/pdf/", p -> {
            JsonObject row = store.find("withDrawReports", "reportUrl", p.path);
            if (row == null) {
                return Replies.fail("报告不存在");
            }
            return WaybillHandlers.pdf("Withdrawal report " + text(row, "id") + " of user " + text(row, "userId"),
                    "Amount: " + text(row, "amount") + " yuan, account " + text(row, "accountId"),
                    text(row, "signStatus").equals("1") ? "Signed at " + text(row, "signTimeStr") : "Not signed");
        });

        // ---- payment vouchers: what the user paid to merchants and for coal, newest first ----
        server.route(pay + "getAccAndMerTradePageList.do", p -> {
            if (UserHandlers.byId(store, p.str("userId")) == null) {
                return Replies.fail("用户不存在");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject trade : store.where("merTrades", "userId", p.str("userId"))) {
                if (trade.has("tradeTime")) {
                    rows.add(voucher(text(trade, "serviceTradeId"), text(trade, "merName"), text(trade, "realAmountYuan"),
                            text(trade, "tradeTime"), text(trade, "merName") + "消费", text(trade, "accPayType")));
                }
            }
            for (JsonObject bided : store.where("coalBideds", "bidedUserId", p.str("userId"))) {
                JsonObject record = bided.getAsJsonObject("businessCoalBidedRecord");
                if (text(record, "payStatus").equals("02")) {
                    rows.add(voucher(text(record, "bidedId"), text(bided.getAsJsonObject("businessCoalInfo"), "goodsOwner"),
                            BigDecimal.valueOf(Long.parseLong(text(record, "preAuthAmount")), 2).toPlainString(),
                            text(record, "payTimeStr"), "煤炭交易：" + text(record, "coalName"), "01"));
                }
            }
            rows.sort((a, b) -> text(b, "tradeTimeStr").compareTo(text(a, "tradeTimeStr")));
            JsonObject reply = Replies.ok("查询成功");
            reply.add("list", Replies.page(rows, p));
            return reply;
        });

        // ---- credit ----
        server.route("/restful/credit/getUserCreditInfo.do", p -> {
            JsonObject user = UserHandlers.byId(store, p.str("userId"));
            if (user == null) {
                return Replies.fail("用户不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("userScore", user.has("creditScore") ? text(user, "creditScore") : "0");
            data.addProperty("scoreLimit", "1000");
            JsonArray coupons = new JsonArray();
            for (JsonObject row : store.table("creditCoupons")) {
                JsonObject shown = row.deepCopy();
                boolean taken = false;
                for (JsonObject mine : store.where("userCoupons", "userId", p.str("userId"))) {
                    taken |= text(mine, "publishId").equals(text(row, "publishId"));
                }
                shown.addProperty("toUse", taken ? "1" : "0");
                coupons.add(shown);
            }
            data.add("coupons", coupons);
            JsonObject reply = Replies.ok("查询成功");
            reply.addProperty("data", data.toString());
            return reply;
        });
        server.route("/restful/credit/pickupCoupons.do", p -> {
            JsonObject user = UserHandlers.byId(store, p.str("userId"));
            JsonObject offer = store.find("creditCoupons", "publishId", p.str("publishId"));
            if (user == null || offer == null) {
                return Replies.fail("优惠券不存在");
            }
            BigDecimal score = money(user.has("creditScore") ? text(user, "creditScore") : "0");
            if (score.compareTo(money(text(offer, "minScore"))) < 0) {
                return Replies.fail("您的征信值不足，暂不能领取");
            }
            return takeCoupon(store, p.str("userId"), offer, "publishId");
        });

        // ---- coupons ----
        server.route(coupon + "queryPublishCanUseByUserId.do", p -> {
            JsonArray list = new JsonArray();
            for (JsonObject row : store.table("couponPublishes")) {
                if (p.str("merchantId").isEmpty() || text(row, "merchantId").isEmpty()
                        || text(row, "merchantId").equals(p.str("merchantId"))) {
                    if (taken(store, p.str("userId"), text(row, "couponPublishId")) == null) {
                        list.add(row);
                    }
                }
            }
            JsonObject reply = Replies.ok("查询成功");
            reply.add("publishList", list);
            return reply;
        });
        server.route(coupon + "receiveCoupon.do", p -> {
            if (UserHandlers.byId(store, p.str("userId")) != null && p.str("publishId").isEmpty()) {
                // 一键领取: every offer the user has not taken yet
                List<JsonObject> open = new ArrayList<>();
                for (JsonObject row : store.table("couponPublishes")) {
                    if (taken(store, p.str("userId"), text(row, "couponPublishId")) == null) {
                        open.add(row);
                    }
                }
                open.forEach(row -> takeCoupon(store, p.str("userId"), row, "couponPublishId"));
                return open.isEmpty() ? Replies.fail("暂无可领取的优惠券") : Replies.ok("领取成功");
            }
            JsonObject offer = store.find("couponPublishes", "couponPublishId", p.str("publishId"));
            if (UserHandlers.byId(store, p.str("userId")) == null || offer == null) {
                return Replies.fail("优惠券不存在");
            }
            return takeCoupon(store, p.str("userId"), offer, "couponPublishId");
        });
        server.route(coupon + "queryCouponsCanUseForUserForPage.do", p -> {
            List<JsonObject> mine = store.where("userCoupons", "userId", p.str("userId"));
            List<JsonObject> rows = new ArrayList<>();
            int[] counts = new int[3];
            for (JsonObject row : mine) {
                if (row.has("presentRecordId")) {
                    continue; // given away: it left the user's coupons
                }
                int status = Integer.parseInt(text(row, "couponStatus"));
                counts[status]++;
                if (text(row, "couponStatus").equals(p.str("couponStatus"))) {
                    rows.add(row);
                }
            }
            JsonObject reply = Replies.ok("查询成功");
            reply.add("couponList", Replies.page(rows, p));
            reply.addProperty("canUseCount", String.valueOf(counts[1]));
            reply.addProperty("usedCount", String.valueOf(counts[2]));
            reply.addProperty("expiredCount", String.valueOf(counts[0]));
            return reply;
        });
        server.route(coupon + "generateCouponPresentRecordInfo.do", p -> {
            JsonObject row = store.find("userCoupons", "couponUserId", p.str("couponId"));
            if (row == null || !text(row, "userId").equals(p.str("userId")) || !text(row, "couponStatus").equals("1")
                    || row.has("presentRecordId")) {
                return Replies.fail("该优惠券不能赠送");
            }
            String id = store.newId();
            JsonObject record = new JsonObject();
            record.addProperty("recordId", id);
            record.addProperty("couponUserId", p.str("couponId"));
            record.addProperty("userId", p.str("userId"));
            record.addProperty("createTime", now());
            store.add("couponPresents", record);
            row.addProperty("presentRecordId", id);
            JsonObject reply = Replies.ok("生成成功");
            reply.addProperty("shareUrl", p.base + "/coupon/present?recordId=" + id);
            reply.addProperty("title", "送您一张优惠券");
            reply.addProperty("desc", text(row, "couponDes"));
            reply.addProperty("imageUrl", p.base + "/img/coupon.png");
            return reply;
        });

        // ---- daily sign-in for bonus points ----
        server.route("/bonusSign/api/listBonusSign.do", p -> {
            List<JsonObject> rows = store.where("bonusSigns", "userId", p.str("userId"));
            int sum = 0;
            for (JsonObject row : rows) {
                sum += row.get("bonusAmount").getAsInt();
            }
            JsonObject reply = Replies.ok("查询成功");
            reply.add("list", Store.array(rows));
            reply.addProperty("bonusAmountSum", String.valueOf(sum));
            return reply;
        });
        server.route("/bonusSign/api/saveBonusSignInInfo.do", p -> {
            JsonObject user = UserHandlers.byId(store, p.str("userId"));
            if (user == null) {
                return Replies.fail("用户不存在");
            }
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            int days = 0;
            for (JsonObject row : store.where("bonusSigns", "userId", p.str("userId"))) {
                if (text(row, "SIGN_DATE").startsWith(today)) {
                    return Replies.fail("今天已签到");
                }
                days++;
            }
            int bonus = Math.min(days + 1, 7);
            JsonObject row = new JsonObject();
            row.addProperty("userId", p.str("userId"));
            row.addProperty("SIGN_DATE", today);
            row.addProperty("bonusAmount", bonus);
            store.add("bonusSigns", row);
            int count = user.has("userBonusCount") ? user.get("userBonusCount").getAsInt() : 0;
            user.addProperty("userBonusCount", String.valueOf(count + bonus));
            JsonObject reply = Replies.ok("签到成功");
            reply.addProperty("signBonusAmount", String.valueOf(bonus));
            return reply;
        });
        server.route("/bonus/api/listBonusRulesForSign.do", p -> {
            JsonObject reply = Replies.ok("查询成功");
            reply.addProperty("rulesDesc", Store.array(store.table("bonusSignRules")).toString());
            return reply;
        });
    }

    // ---- money ----

    /** Recharge from the cash account to the consumer account of the user charged (oneself or a card's owner). */
    private static Object recharge(Store store, BackendServer.Params p) {
        JsonObject from = store.find("accounts", "accountId", p.str("accountId"));
        if (from == null || !text(from, "userId").equals(p.str("userId")) || !text(from, "accountType").equals(CASH)) {
            return Replies.fail("现金账户不存在");
        }
        JsonObject to = userAccount(store, p.str("beChargedUserId"), CONSUMER);
        if (to == null) {
            return Replies.fail("被充值账户不存在");
        }
        String wrong = checkPayment(store, p.str("userId"), p.str("password"), from, p.str("totalFee"));
        if (wrong != null) {
            return Replies.fail(wrong);
        }
        BigDecimal amount = money(p.str("totalFee"));
        String whom = p.str("beChargedUserId").equals(p.str("userId")) ? "消费账户" : p.str("beChargedUserName");
        move(store, from, amount.negate(), "充值至" + whom);
        move(store, to, amount, "现金账户充值");
        JsonObject row = new JsonObject();
        row.addProperty("rechargeRecordId", store.newId());
        row.addProperty("accountId", text(to, "accountId"));
        row.addProperty("accountType", CONSUMER);
        row.addProperty("amount", amount.toPlainString());
        row.addProperty("operatorUserId", p.str("userId"));
        row.addProperty("operatorUser", p.str("operatorUserName"));
        row.addProperty("userName", p.str("beChargedUserName"));
        row.addProperty("cardType", p.str("cardType"));
        row.addProperty("channelSource", p.str("channelSource"));
        row.addProperty("paymentMethod", p.str("paymentMethod"));
        row.addProperty("merOrderId", p.str("requestNo"));
        row.addProperty("remark", p.str("remark"));
        row.addProperty("status", "01");
        row.addProperty("operatorTimeStr", now());
        store.add("rechargeRecords", row);
        return Replies.ok("充值成功");
    }

    private static Object withdraw(Store store, BackendServer.Params p) {
        JsonObject from = store.find("accounts", "accountId", p.str("accountId"));
        if (from == null || !text(from, "userId").equals(p.str("userId")) || !text(from, "accountType").equals(CASH)) {
            return Replies.fail("现金账户不存在");
        }
        JsonObject card = null;
        for (JsonObject row : store.where("bankCards", "accountId", p.str("accountId"))) {
            if (text(row, "bankCardNum").equals(p.str("bankNum"))) {
                card = row;
            }
        }
        if (card == null) {
            return Replies.fail("请选择已绑定的到账账户");
        }
        BigDecimal amount = money(p.str("withdrawAmount"));
        if (p.str("withdrawType").equals("02") && amount != null && amount.compareTo(money(FAST_WITHDRAW_AMOUNT)) > 0) {
            return Replies.fail("快速提现金额不能大于" + FAST_WITHDRAW_AMOUNT);
        }
        String wrong = checkPayment(store, p.str("userId"), p.str("payPassword"), from, p.str("withdrawAmount"));
        if (wrong != null) {
            return Replies.fail(wrong);
        }
        move(store, from, amount.negate(), "提现至" + text(card, "createBank"));
        JsonObject trade = new JsonObject();
        trade.addProperty("bankTradeId", store.newId());
        trade.addProperty("tradeNum", p.str("requsetNo"));
        trade.addProperty("tradeType", p.str("withdrawType"));
        trade.addProperty("tradeStatus", "01");
        trade.addProperty("bankName", p.str("bankName"));
        trade.addProperty("bankNum", text(card, "bankCardNum"));
        trade.addProperty("bankOrgan", text(card, "createBank"));
        trade.addProperty("bankLine", p.str("bankLine"));
        trade.addProperty("payAccountId", p.str("accountId"));
        trade.addProperty("tradeAmount", amount.toPlainString());
        trade.addProperty("tradeAmountYuan", amount.toPlainString());
        trade.addProperty("remarks", p.str("remark"));
        trade.addProperty("tradeTimeStr", now());
        trade.addProperty("checkTimeStr", now());
        store.add("bankTrades", trade);
        return Replies.ok("提现申请成功");
    }

    /** null when the user's pay password is the one given and the account holds the amount, else what is wrong. */
    static String checkPayment(Store store, String userId, String password, JsonObject from, String amountText) {
        JsonObject user = UserHandlers.byId(store, userId);
        if (user == null) {
            return "用户不存在";
        }
        if (UserHandlers.text(user, "payPassword").isEmpty()) {
            return "未设置支付密码";
        }
        if (!UserHandlers.text(user, "payPassword").equals(password)) {
            return "支付密码错误";
        }
        BigDecimal amount = money(amountText);
        if (amount == null || amount.signum() <= 0 || amount.scale() > 2) {
            return "请输入正确的金额";
        }
        if (balance(from).compareTo(amount) < 0) {
            return "账户余额不足";
        }
        return null;
    }

    /** Adds the amount (negative: takes it) to the account's balance and writes its statement line. */
    static void move(Store store, JsonObject account, BigDecimal amount, String remarks) {
        BigDecimal after = balance(account).add(amount).setScale(2, RoundingMode.HALF_UP);
        account.addProperty("balance", after.toPlainString());
        JsonObject line = new JsonObject();
        line.addProperty("accountId", text(account, "accountId"));
        line.addProperty("operateType", amount.signum() >= 0 ? "01" : "02");
        line.addProperty("operateTimeStr", now());
        line.addProperty("remarks", remarks);
        line.addProperty("amountYuan", amount.abs().setScale(2, RoundingMode.HALF_UP).toPlainString());
        line.addProperty("freezeAmountYuan", "0.00");
        line.addProperty("currentBalanceYuan", after.toPlainString());
        store.add("statements", line);
    }

    /** The user's account of the type ("02" cash, "01" consumer), or null. */
    static JsonObject userAccount(Store store, String userId, String type) {
        for (JsonObject row : store.where("accounts", "userId", userId)) {
            if (text(row, "accountType").equals(type)) {
                return row;
            }
        }
        return null;
    }

    private static BigDecimal balance(JsonObject account) {
        return money(text(account, "balance"));
    }

    private static BigDecimal money(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** An account as the Account and AccountCardVo beans read it. */
    private static JsonObject view(JsonObject account) {
        if (account == null) {
            return null;
        }
        JsonObject view = account.deepCopy();
        view.addProperty("balanceYuan", text(account, "balance"));
        view.addProperty("useableBalanceYuan", text(account, "balance"));
        view.addProperty("cardBalance", text(account, "balance"));
        if (!view.has("isCaptialCollection")) {
            view.addProperty("isCaptialCollection", "0");
        }
        return view;
    }

    private static Object cardPage(Store store, BackendServer.Params p, String type) {
        if (UserHandlers.byId(store, p.str("userId")) == null) {
            return Replies.fail("用户不存在");
        }
        JsonObject reply = Replies.ok("查询成功");
        reply.add("cardList", Replies.page(cards(store, p.str("userId"), type), p));
        return reply;
    }

    private static List<JsonObject> cards(Store store, String userId, String type) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : store.where("accounts", "userId", userId)) {
            if (text(row, "accountType").equals(type)) {
                rows.add(view(row));
            }
        }
        return rows;
    }

    private static Object statements(Store store, BackendServer.Params p) {
        if (store.find("accounts", "accountId", p.str("accountId")) == null) {
            return Replies.fail("账户不存在");
        }
        JsonObject reply = Replies.ok("查询成功");
        reply.add("accountStatementList", Replies.page(newestFirst(store.where("statements", "accountId", p.str("accountId"))), p));
        return reply;
    }

    /**
     * The user's trades of a kind in the month asked for ("yyyy-M"): 01 withdrawals and 02 recharges from this
     * stand-in's records, 03 coal trades and 04 shop purchases from the statements that name them.
     */
    private static List<JsonObject> purchases(Store store, BackendServer.Params p, String kind) {
        String[] month = p.str("selectDate").split("-");
        String prefix = month.length == 2 ? String.format("%s-%02d", month[0], Integer.parseInt(month[1].trim())) : "";
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> source = new ArrayList<>();
        String amountField = "tradeAmount";
        String timeField = "tradeTimeStr";
        if (kind.equals("01")) {
            JsonObject cash = userAccount(store, p.str("userId"), CASH);
            source = cash == null ? source : store.where("bankTrades", "payAccountId", text(cash, "accountId"));
        } else if (kind.equals("02")) {
            source = store.where("rechargeRecords", "operatorUserId", p.str("userId"));
            amountField = "amount";
            timeField = "operatorTimeStr";
        } else {
            for (JsonObject account : store.where("accounts", "userId", p.str("userId"))) {
                for (JsonObject line : store.where("statements", "accountId", text(account, "accountId"))) {
                    if (text(line, "operateType").equals("02")
                            && text(line, "remarks").contains(kind.equals("03") ? "煤炭" : "商城")) {
                        source.add(line);
                    }
                }
            }
            amountField = "amountYuan";
            timeField = "operateTimeStr";
        }
        for (JsonObject row : source) {
            if (text(row, timeField).startsWith(prefix)) {
                JsonObject item = new JsonObject();
                item.addProperty("tradeAmount", text(row, amountField));
                item.addProperty("checkTimeStr", text(row, timeField));
                rows.add(item);
            }
        }
        return rows;
    }

    /** A paid trade as the payment voucher list (AccAndMerTrade) reads it. */
    private static JsonObject voucher(String tradeNum, String merName, String amountYuan, String time, String remarks, String accPayType) {
        JsonObject row = new JsonObject();
        row.addProperty("tradeNum", tradeNum);
        row.addProperty("merName", merName);
        row.addProperty("tradeType", "02");
        row.addProperty("tradeAmountYuan", amountYuan);
        row.addProperty("merTradeAmountYuan", amountYuan);
        row.addProperty("merTradeStatus", "02");
        row.addProperty("tradeStatus", "02");
        row.addProperty("tradeTimeStr", time);
        row.addProperty("remarks", remarks);
        row.addProperty("accPayType", accPayType);
        row.addProperty("cardNo", "");
        return row;
    }

    private static JsonObject agentReply(String code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("resultCode", code);
        reply.addProperty("resultMsg", message);
        return reply;
    }

    private static JsonObject report(JsonObject row, BackendServer.Params p) {
        JsonObject shown = row.deepCopy();
        shown.addProperty("reportUrl", Replies.link(p, text(row, "reportUrl")));
        shown.addProperty("signUrl", Replies.link(p, text(row, "signUrl")));
        return shown;
    }

    /** The user's coupon taken from this offer (field names the offer's id), or null. */
    private static JsonObject taken(Store store, String userId, String publishId) {
        for (JsonObject row : store.where("userCoupons", "userId", userId)) {
            if (text(row, "publishId").equals(publishId)) {
                return row;
            }
        }
        return null;
    }

    private static Object takeCoupon(Store store, String userId, JsonObject offer, String idField) {
        if (taken(store, userId, text(offer, idField)) != null) {
            return Replies.fail("您已领取过该优惠券");
        }
        JsonObject row = new JsonObject();
        row.addProperty("couponUserId", store.newId());
        row.addProperty("userId", userId);
        row.addProperty("publishId", text(offer, idField));
        row.addProperty("couponStatus", "1");
        for (String field : new String[]{"merchantId", "periodDesc", "couponType", "couponTypeValue", "useRangeType", "couponValue",
                "couponValueDesc", "minAmount", "serviceTypeValue"}) {
            row.addProperty(field, text(offer, field));
        }
        row.addProperty("couponDes", offer.has("desc") ? text(offer, "desc") : text(offer, "couponTypeDesc"));
        store.add("userCoupons", row);
        return Replies.ok("领取成功");
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> copy = new ArrayList<>(rows);
        Collections.reverse(copy);
        return copy;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String text(JsonObject row, String field) {
        return UserHandlers.text(row, field);
    }
}
