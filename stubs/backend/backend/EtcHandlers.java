/*
 * Part of the backend stand-in: the paths of ETC: home, bills, applying, recharge, balance and records, cancelling, fuel and bid cards.
 * ETC recharge: an order is applied for, paid with the pay password from the user's signed bank card ("01", by its
 * agentSignNo) or else the cash account, then the card's load (MAC1 from the card) is answered with the write command
 * data (date, time, MAC2) and the write is confirmed back; the app's reports of failed card steps are kept.
 * Applying: the user is registered for the web form; or the steps' application (vehicle, ID card and licence photos,
 * the vehicle licence read of the plate, product, how the card is taken) is checked (one live application a vehicle)
 * and kept as "0" (申请中); a rejected one ("4") is handed back to be edited and sent again. Cancelling: a finished
 * ("3") application of a plate is asked to be cancelled once. Fuel and bid cards (settlement cards of the pay group's
 * accounts): applications to bind a card to a vehicle or to issue one, replacing a card (a mailed new card is received
 * with the number sent to the phone), and the card's trades and refunds in a date range, the trades with the owner's
 * pay password.
 * Tables: etcRecharges (etc.json holds a paid order whose card write is still owed), etcRechargeLogs, etcProducts,
 * etcApplies, vehicleLicences, etcConsumes, etcFeedbacks, cardApplies, cardReplaces, cardTrades, cardRefunds; vehicles
 * of the vehicle group, accounts and quickAgentSigns (etc.json adds a signed card of the starting user) of the pay group.
 */
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;

final class EtcHandlers {

    private static final Random RANDOM = new Random();

    private EtcHandlers() {
    }

    static void register(BackendServer server) {
        final Store store = server.store();
        store.load("etc.json");
        String pay = "/restful/pay/";

        server.route(pay + "rechargeApplication.do", p -> {
            BigDecimal amount = yuan(p.str("tradeAmount"));
            if (amount == null || amount.signum() <= 0) {
                return etcReply("1", "请输入正确的充值金额");
            }
            JsonObject order = new JsonObject();
            order.addProperty("recordId", p.str("requestNo"));
            order.addProperty("tradeNo", store.newId());
            order.addProperty("userId", p.str("userId"));
            order.addProperty("eCardNo", p.str("eCardNo"));
            order.addProperty("vehicleNum", p.str("vehicleNum"));
            order.addProperty("amount", amount.movePointRight(2).toBigInteger().toString());
            order.addProperty("orderTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            order.addProperty("etcStatus", "00");
            store.add("etcRecharges", order);
            JsonObject reply = etcReply("0", "下单成功");
            reply.addProperty("trans_no", UserHandlers.text(order, "tradeNo"));
            return reply;
        });
        server.route(pay + "onlinePaymentForETC.do", p -> {
            JsonObject order = store.find("etcRecharges", "recordId", p.str("requestNo"));
            if (order == null || !UserHandlers.text(order, "etcStatus").equals("00")) {
                return etcReply("1", "订单不存在或已支付");
            }
            boolean card = p.str("paymentType").equals("01");
            String wrong;
            if (card) {
                // the user's signed bank card named by agentSignNo: the bank takes the money, no account here moves
                JsonObject sign = store.find("quickAgentSigns", "agentSignNo", p.str("agentSignNo"));
                JsonObject user = UserHandlers.byId(store, p.str("userId"));
                wrong = sign == null || !UserHandlers.text(sign, "userId").equals(p.str("userId"))
                        || !UserHandlers.text(sign, "signStatus").equals("1") ? "请选择已签约的银行卡"
                        : user == null || UserHandlers.text(user, "payPassword").isEmpty()
                        || !UserHandlers.text(user, "payPassword").equals(p.str("password")) ? "支付密码错误" : null;
            } else {
                JsonObject account = PayHandlers.userAccount(store, p.str("userId"), PayHandlers.CASH);
                wrong = account == null ? "账户不存在"
                        : PayHandlers.checkPayment(store, p.str("userId"), p.str("password"), account, p.str("tradeAmount"));
                if (wrong == null) {
                    PayHandlers.move(store, account, yuan(p.str("tradeAmount")).negate(), "ETC充值");
                }
            }
            if (wrong != null) {
                return etcReply("1", wrong);
            }
            order.addProperty("paymentType", p.str("paymentType"));
            order.addProperty("agentSignNo", card ? p.str("agentSignNo") : "");
            order.addProperty("etcStatus", "01");
            JsonObject reply = etcReply("0", "支付成功");
            reply.addProperty("orderId", UserHandlers.text(order, "recordId"));
            reply.addProperty("trans_no", UserHandlers.text(order, "tradeNo"));
            return reply;
        });
        server.route(pay + "checkETCCardWrite.do", p -> {
            JsonObject order = store.find("etcRecharges", "recordId", p.str("orderId"));
            if (order == null || !UserHandlers.text(order, "eCardNo").equals(p.str("eCardNo"))) {
                return etcReply("1", "该卡没有这笔充值订单");
            }
            String status = UserHandlers.text(order, "etcStatus");
            if (status.equals("02")) {
                return etcReply("1", "该订单已充值成功");
            }
            return status.equals("00") ? etcReply("1", "订单未支付") : etcReply("0", "可以写卡");
        });
        server.route(pay + "rechargeEncryption.do", p -> {
            JsonObject order = store.find("etcRecharges", "recordId", p.str("orderId"));
            if (order == null || !(UserHandlers.text(order, "etcStatus").equals("01")
                    || UserHandlers.text(order, "etcStatus").equals("03"))) {
                return etcReply("1", "订单未支付或已充值");
            }
            // The card's write command data: date (4 bytes), time (3 bytes) and MAC2 (4 bytes).
            JsonObject reply = etcReply("0", "成功");
            // In this stub the write data is just the current date and time plus eight random hex
            // digits, and neither the card's MAC1 nor the order's amount is read, unlike a real
            // electronic purse load, where the issuer side computes MAC2 with the card's load key
            // from the load data, such as the amount and the date and time, and the card checks it
            // before it credits the load.
            reply.addProperty("trans_no", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                    + String.format("%08X", RANDOM.nextInt()));
            return reply;
        });
        server.route(pay + "writeCardConfirm.do", p -> {
            JsonObject order = store.find("etcRecharges", "recordId", p.str("orderId"));
            if (order == null || UserHandlers.text(order, "etcStatus").equals("00")) {
                return etcReply("1", "订单不存在或未支付");
            }
            if (!UserHandlers.text(order, "etcStatus").equals("02")) {
                order.addProperty("etcStatus", p.str("status").equals("02") ? "02" : "03");
            }
            return etcReply("0", "成功");
        });
        // the bill page (h5/etcBill.html) lists the paid recharges of the account it is opened for
        server.route(pay + "getETCBill.do", p -> {
            JsonObject user = store.find("users", "userAccount", p.str("userAccount"));
            List<JsonObject> rows = new ArrayList<>(user == null ? new ArrayList<>()
                    : store.where("etcRecharges", "userId", UserHandlers.text(user, "userId")));
            rows.removeIf(row -> UserHandlers.text(row, "etcStatus").equals("00"));
            JsonObject reply = Replies.ok("查询成功");
            reply.add("bills", Store.array(rows));
            return reply;
        });
        server.route(pay + "getETCRechargeRecord.do", p -> {
            List<JsonObject> rows = new ArrayList<>(store.where("etcRecharges", "userId", p.str("userId")));
            rows.removeIf(row -> UserHandlers.text(row, "etcStatus").equals("00"));
            Collections.reverse(rows);
            JsonObject reply = Replies.ok("查询成功");
            reply.add("etcRechargeRecordList", Replies.page(rows, p));
            return reply;
        });
        // the app's report of a failed card read, load or write
        server.route("/restful/etc/etcRechargeLog.do", p -> {
            JsonObject log = new JsonObject();
            for (String field : new String[]{"userId", "etcCardNo", "balance", "version", "message", "interfaceMethod"}) {
                log.addProperty(field, p.str(field));
            }
            log.addProperty("logTime", now());
            store.add("etcRechargeLogs", log);
            return etcReply("0", "成功");
        });
        applying(server, store);
        cancelling(server, store);
        settlementCards(server, store);
    }

    private static void applying(BackendServer server, Store store) {
        String rpc = "/rpc/userETCInterface/";
        server.route("/rpc/userContractInterface/userRegister", p -> {
            JsonObject user = store.find("users", "userIdCard", p.str("IdNum"));
            if (p.str("IdNum").isEmpty() || user == null || !UserHandlers.text(user, "userName").equals(p.str("userName"))) {
                return Replies.rpcFail("请先完成实名认证");
            }
            user.addProperty("etcRegistered", "1");
            return Replies.rpcOk(null);
        });
        // the vehicle licence read of a plate (the step of the vehicle's details): its row of vehicleLicences
        server.route("/rpc/vehicleUserInterface/getVehicleOcrInfo", p -> {
            return Replies.found(store.find("vehicleLicences", "vehicleNum", p.str("vehicleNum")), "data", "未查到该车辆的行驶证信息");
        });
        server.route(rpc + "etcProductList", p -> {
            JsonObject obj = new JsonObject();
            obj.add("list", Store.array(store.table("etcProducts")));
            return Replies.rpcOk(obj);
        });
        server.route(rpc + "checkVehicleEtcApply", p -> {
            String wrong = applyRefused(store, p.str("vehicleNo"), "");
            return wrong == null ? Replies.rpcOk(null) : Replies.rpcFail(wrong);
        });
        server.route(rpc + "etcApply", p -> {
            JsonObject user = UserHandlers.byId(store, p.str("userId"));
            JsonObject vehicle = store.find("vehicles", "vehicleNumber", p.str("vehicleNo"));
            if (user == null || vehicle == null || !UserHandlers.text(vehicle, "userId").equals(p.str("userId"))) {
                return Replies.rpcFail("车辆不存在");
            }
            String wrong = applyRefused(store, p.str("vehicleNo"), p.str("etcApplyId"));
            if (wrong == null && !p.str("etcProductId").isEmpty() && store.find("etcProducts", "etcProductId", p.str("etcProductId")) == null) {
                wrong = "请选择产品类型";
            }
            for (String pic : new String[]{"headstockPic", "certifiVehiclePic", "idCardBackPic", "idCardFrontPic"}) {
                if (wrong == null && !p.files.containsKey(pic)) {
                    wrong = "请上传证件及车辆照片";
                }
            }
            if (wrong == null && p.str("takeCardMethod").equals("1") && p.str("postAddress").trim().isEmpty()) {
                wrong = "请输入收货人详细地址";
            }
            if (wrong != null) {
                return Replies.rpcFail(wrong);
            }
            JsonObject row = applyRow(store, p.str("etcApplyId"), p.str("userId"), p.str("vehicleNo"));
            for (String field : new String[]{"bankType", "etcProductId", "takeCardMethod", "takeCardPhone", "postAddress", "postArea", "etcBankCard"}) {
                row.addProperty(field, p.str(field));
            }
            JsonObject etcVehicle = json(p.str("etcVehicle"));
            etcVehicle.addProperty("certifiVehiclePic", Replies.keepFile(store, p, "certifiVehiclePic"));
            etcVehicle.addProperty("headstockPic", Replies.keepFile(store, p, "headstockPic"));
            JsonObject etcUserInfo = json(p.str("etcUserInfo"));
            etcUserInfo.addProperty("idCardFrontPic", Replies.keepFile(store, p, "idCardFrontPic"));
            etcUserInfo.addProperty("idCardBackPic", Replies.keepFile(store, p, "idCardBackPic"));
            row.addProperty("etcVehicle", etcVehicle.toString());
            row.addProperty("etcUserInfo", etcUserInfo.toString());
            row.addProperty("vehicleUserId", UserHandlers.text(vehicle, "vehicleUserId"));
            row.addProperty("userIdCardFrontImg", UserHandlers.text(etcUserInfo, "idCardFrontPic"));
            row.addProperty("userIdCardBackImg", UserHandlers.text(etcUserInfo, "idCardBackPic"));
            row.addProperty("registrationPictureA", UserHandlers.text(etcVehicle, "certifiVehiclePic"));
            return Replies.rpcOk(null);
        });
        server.route(rpc + "userETCApply", p -> {
            JsonObject old = store.find("etcApplies", "etcApplyId", p.str("applyId"));
            String wrong = UserHandlers.byId(store, p.str("userId")) == null ? "用户不存在"
                    : applyRefused(store, p.str("vehicleNumber"), old == null ? "" : p.str("applyId"));
            if (wrong == null && p.str("postAddr").trim().isEmpty()) {
                wrong = "请输入邮寄地址";
            }
            if (wrong == null && (!p.files.containsKey("userIdCardFrontImg") || !p.files.containsKey("userIdCardBackImg")
                    || !p.files.containsKey("registrationPictureA"))) {
                wrong = "请上传证件照片";
            }
            if (wrong != null) {
                return Replies.rpcFail(wrong);
            }
            JsonObject row = applyRow(store, old == null ? "" : p.str("applyId"), p.str("userId"), p.str("vehicleNumber"));
            for (String field : new String[]{"vehicleUserId", "vehicleColor", "postAddr", "contactPhone", "userIdCard"}) {
                row.addProperty(field, p.str(field));
            }
            for (String pic : new String[]{"userIdCardFrontImg", "userIdCardBackImg", "registrationPictureA"}) {
                row.addProperty(pic, Replies.keepFile(store, p, pic));
            }
            return Replies.rpcOk(null);
        });
        server.route(rpc + "etcApplyStatus", p -> {
            List<JsonObject> rows = new ArrayList<>(store.where("etcApplies", "userId", p.str("userId")));
            Collections.reverse(rows);
            JsonObject obj = new JsonObject();
            obj.add("list", Store.array(rows));
            return Replies.rpcOk(obj);
        });
        server.route(rpc + "getEtcApplyInfo", p -> {
            JsonObject row = store.find("etcApplies", "etcApplyId", p.str("etcApplyId"));
            if (row == null || !UserHandlers.text(row, "applyStatus").equals("4")) {
                return Replies.rpcFail(row == null ? "申请不存在" : "该申请不能修改");
            }
            JsonObject obj = new JsonObject();
            obj.addProperty("info", row.toString());
            return Replies.rpcOk(obj);
        });
    }

    /** What stops a new application of the plate: a live one (not rejected) other than the one edited; null when none. */
    private static String applyRefused(Store store, String vehicleNo, String editedId) {
        if (vehicleNo.trim().isEmpty()) {
            return "请选择车辆";
        }
        for (JsonObject row : store.where("etcApplies", "vehicleNo", vehicleNo)) {
            if (!UserHandlers.text(row, "applyStatus").equals("4") && !UserHandlers.text(row, "etcApplyId").equals(editedId)) {
                return "该车辆已申请ETC，请勿重复申请";
            }
        }
        return null;
    }

    /** The application edited (sent again as "申请中") or a new one. */
    private static JsonObject applyRow(Store store, String etcApplyId, String userId, String vehicleNo) {
        JsonObject row = etcApplyId.isEmpty() ? null : store.find("etcApplies", "etcApplyId", etcApplyId);
        if (row == null) {
            row = store.add("etcApplies", new JsonObject());
            row.addProperty("etcApplyId", store.newId());
        }
        row.addProperty("userId", userId);
        row.addProperty("vehicleNo", vehicleNo);
        row.addProperty("applyStatus", "0");
        row.addProperty("auditRemark", "");
        row.addProperty("applyTime", String.valueOf(System.currentTimeMillis()));
        return row;
    }

    private static void cancelling(BackendServer server, Store store) {
        String etc = "/restful/etc/";
        server.route(etc + "getEtcConsumeListForPage.do", p -> {
            JsonObject reply = Replies.ok("查询成功");
            reply.add("list", Replies.page(store.where("etcConsumes", "cardNo", p.str("cardNo")), p));
            return reply;
        });
        server.route(etc + "getEtcApplyInfo.do", p -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : store.where("etcApplies", "vehicleNo", p.str("vehicleNumber").trim())) {
                if (UserHandlers.text(row, "userId").equals(p.str("userId")) && UserHandlers.text(row, "applyStatus").equals("3")) {
                    JsonObject card = row.deepCopy();
                    card.addProperty("vehicleNumber", UserHandlers.text(row, "vehicleNo"));
                    rows.add(card);
                }
            }
            JsonObject reply = Replies.ok("查询成功");
            reply.add("list", Store.array(rows));
            return reply;
        });
        server.route(etc + "offerEtcFeedback.do", p -> {
            JsonObject applied = store.find("etcApplies", "vehicleUserId", p.str("vehicleUserId"));
            if (applied == null || !UserHandlers.text(applied, "userId").equals(p.str("userId"))
                    || !UserHandlers.text(applied, "applyStatus").equals("3")) {
                return Replies.fail("未查到该车辆ETC记录");
            }
            for (JsonObject old : store.where("etcFeedbacks", "vehicleUserId", p.str("vehicleUserId"))) {
                if (!UserHandlers.text(old, "status").equals("3")) {
                    return Replies.fail("该车辆已提交注销申请");
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("feedbackId", store.newId());
            for (String field : new String[]{"userId", "vehicleUserId", "vehicleNumber", "feedbackType", "bankName", "bankBranchName", "acctNo"}) {
                row.addProperty(field, p.str(field));
            }
            row.addProperty("status", "0");
            row.addProperty("remark", "");
            row.addProperty("createTimeStr", now());
            store.add("etcFeedbacks", row);
            return Replies.ok("提交成功");
        });
        server.route(etc + "getEtcFeedbackinfoList.do", p -> {
            List<JsonObject> rows = new ArrayList<>(store.where("etcFeedbacks", "userId", p.str("userId")));
            Collections.reverse(rows);
            JsonObject reply = Replies.ok("查询成功");
            reply.add("list", Store.array(rows));
            return reply;
        });
    }

    private static void settlementCards(BackendServer server, Store store) {
        String account = "/restful/account/";
        server.route(account + "getVehicleInfoList.do", p -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject vehicle : store.where("vehicles", "userId", p.str("userId"))) {
                String plate = UserHandlers.text(vehicle, "vehicleNumber");
                JsonObject row = new JsonObject();
                row.addProperty("vehicleNum", plate);
                row.addProperty("accountId", UserHandlers.text(vehicle, "vehicleUserId"));
                List<String> orgs = new ArrayList<>();
                for (JsonObject card : store.where("accounts", "vehicleNum", plate)) {
                    if (UserHandlers.text(card, "userId").equals(p.str("userId")) && !orgs.contains(UserHandlers.text(card, "scardIssuerOrg"))) {
                        orgs.add(UserHandlers.text(card, "scardIssuerOrg"));
                        row.addProperty("accountId", UserHandlers.text(card, "accountId"));
                    }
                }
                row.addProperty("scardIssuerOrgInfo", String.join(",", orgs));
                rows.add(row);
            }
            JsonObject reply = Replies.ok("查询成功");
            reply.add("vehicleAccount", Replies.page(rows, p));
            return reply;
        });
        server.route(account + "doBindTransSettlementCard.do", p -> {
            JsonObject vehicle = store.find("vehicles", "vehicleNumber", p.str("vehicleNum"));
            if (vehicle == null || !UserHandlers.text(vehicle, "userId").equals(p.str("userId"))) {
                return Replies.fail("车辆不存在");
            }
            String wrong = cardApply(store, p, "");
            return wrong == null ? Replies.ok("提交成功") : Replies.fail(wrong);
        });
        server.route("/rpc/applyBindInterface/doBindTransSettlementCard", p -> {
            if (UserHandlers.byId(store, p.str("settlementCardApply.userId")) == null) {
                return Replies.rpcFail("用户不存在");
            }
            if (!p.files.containsKey("drivingLicensePicture")) {
                return Replies.rpcFail("请上传车辆行驶证照片");
            }
            String wrong = cardApply(store, p, "settlementCardApply.");
            if (wrong != null) {
                return Replies.rpcFail(wrong);
            }
            return Replies.rpcOk(null);
        });
        server.route(account + "getSettlementCardApplyPageList.do", p -> {
            List<JsonObject> rows = new ArrayList<>(store.where("cardApplies", "userId", p.str("userId")));
            Collections.reverse(rows);
            JsonObject reply = Replies.ok("查询成功");
            reply.add("settlementCardApplyList", Replies.page(rows, p));
            return reply;
        });
        server.route(account + "getSettlementCardApplyDetail.do", p -> {
            return Replies.found(store.find("cardApplies", "cardApplyId", p.str("cardApplyId")), "settlementCardApply", "申请不存在");
        });
        server.route(account + "getSettlementCardReplaceConfig.do", p -> {
            JsonObject reply = store.find("accounts", "scardNum", p.str("cardNo")) == null
                    ? Replies.fail("卡号不存在") : Replies.ok("查询成功");
            JsonObject config = new JsonObject();
            config.addProperty("configValues", "2000");
            reply.add("config", config);
            return reply;
        });
        server.route(account + "doReplaceSettlementCard.do", p -> {
            JsonObject card = store.find("accounts", "scardNum", p.str("oldCardNum"));
            String type = p.str("replaceType");
            String wrong = card == null || !UserHandlers.text(card, "userId").equals(p.str("userId")) ? "原卡不存在"
                    : type.equals("01") && (!p.str("newCardNum").matches("\\d{16,19}")
                    || store.find("accounts", "scardNum", p.str("newCardNum")) != null) ? "请输入有效的新卡卡号"
                    : type.equals("02") && p.str("mailAddress").trim().isEmpty() ? "请输入邮寄地址"
                    : type.matches("0[12]") ? null : "请选择补卡类型";
            for (JsonObject old : store.where("cardReplaces", "oldCardNum", p.str("oldCardNum"))) {
                if (wrong == null && !UserHandlers.text(old, "state").equals("03")) {
                    wrong = "该卡已有补卡申请在处理中";
                }
            }
            if (wrong != null) {
                return Replies.fail(wrong);
            }
            JsonObject row = new JsonObject();
            row.addProperty("recordId", store.newId());
            for (String field : new String[]{"userId", "oldCardNum", "newCardNum", "mailAddress", "requestNum"}) {
                row.addProperty(field, p.str(field));
            }
            row.addProperty("replaceType", type);
            row.addProperty("replaceTypeStr", type.equals("01") ? "网点自提" : "邮寄补卡");
            row.addProperty("state", "01");
            row.addProperty("stateStr", "受理中");
            row.addProperty("trackNumber", "");
            row.addProperty("createStartTime", now());
            store.add("cardReplaces", row);
            return Replies.ok("提交成功");
        });
        server.route(account + "getSettlementCardReplacePageList.do", p -> {
            List<JsonObject> rows = new ArrayList<>(store.where("cardReplaces", "userId", p.str("userId")));
            Collections.reverse(rows);
            JsonObject reply = Replies.ok("查询成功");
            reply.add("settlementCardReplaceList", Replies.page(rows, p));
            return reply;
        });
        server.route(account + "getSettlementCardReplaceTakeNum.do", p -> {
            JsonObject row = store.find("cardReplaces", "recordId", p.str("recordId"));
            if (row == null || !UserHandlers.text(row, "state").equals("02")) {
                return Replies.fail("该卡不在待收卡状态");
            }
            row.addProperty("takeNum", String.format("%06d", RANDOM.nextInt(1000000)));
            return Replies.ok("验证码已发送");
        });
        server.route(account + "doGetCard.do", p -> {
            JsonObject row = store.find("cardReplaces", "recordId", p.str("recordId"));
            if (row == null || !UserHandlers.text(row, "userId").equals(p.str("userId")) || !UserHandlers.text(row, "state").equals("02")) {
                return Replies.fail("该卡不在待收卡状态");
            }
            if (UserHandlers.text(row, "takeNum").isEmpty() || !UserHandlers.text(row, "takeNum").equals(p.str("takeNum"))) {
                return Replies.fail("收卡验证码错误");
            }
            row.addProperty("state", "03");
            row.addProperty("stateStr", "已收卡");
            return Replies.ok("收卡成功");
        });
        server.route(account + "getCardHistoryTradeRecords.do", p -> {
            JsonObject card = store.find("accounts", "scardNum", p.str("settlementCardNum"));
            JsonObject owner = card == null ? null : UserHandlers.byId(store, UserHandlers.text(card, "userId"));
            if (owner == null) {
                return Replies.fail("卡号不存在");
            }
            if (UserHandlers.text(owner, "payPassword").isEmpty() || !UserHandlers.text(owner, "payPassword").equals(p.str("password"))) {
                return Replies.fail("密码错误");
            }
            JsonObject record = new JsonObject();
            record.add("arry", Replies.page(inRange(store.where("cardTrades", "settlementCardNum", p.str("settlementCardNum")), p), p));
            JsonObject reply = Replies.ok("查询成功");
            reply.add("settlementCardRecord", record);
            return reply;
        });
        server.route(account + "getCardRefundRecord.do", p -> {
            JsonObject reply = Replies.ok("查询成功");
            reply.add("tradeList", Replies.page(inRange(store.where("cardRefunds", "scardNum", p.str("scardNum")), p), p));
            return reply;
        });
    }

    /** Keeps an application to bind (03, 02) or issue (04, 05) a card, or sends an edited one again; what is wrong, or null. */
    private static String cardApply(Store store, BackendServer.Params p, String prefix) {
        String type = p.str(prefix + "applyType");
        String org = p.str(prefix + "scardIssuerOrg");
        // the screen of a vehicle on file sends scardNum, the new-vehicle screen settlementCardApply.cardNo
        String cardNo = p.str(prefix + (prefix.isEmpty() ? "scardNum" : "cardNo")).trim();
        String plate = p.str(prefix + "vehicleNum").trim();
        if (!type.matches("0[2-5]") || !org.matches("0[12]") || plate.isEmpty()) {
            return "申请信息不完整";
        }
        boolean bind = type.equals("02") || type.equals("03");
        if (bind && !cardNo.matches(org.equals("01") ? "866\\d+" : "9130\\d+")) {
            return "请输入有效的结算卡卡号";
        }
        if (bind && store.find("accounts", "scardNum", cardNo) != null) {
            return "该卡已绑定";
        }
        if (!bind && p.str(prefix + "deliveryMode").equals("0") && p.str(prefix + "mailAddress").trim().isEmpty()) {
            return "请输入邮寄地址";
        }
        for (JsonObject card : store.where("accounts", "vehicleNum", plate)) {
            if (UserHandlers.text(card, "scardIssuerOrg").equals(org)) {
                return org.equals("01") ? "该车辆已绑定通联卡" : "该车辆已绑定中石油卡";
            }
        }
        JsonObject row = store.find("cardApplies", "cardApplyId", p.str(prefix + "cardApplyId"));
        for (JsonObject old : store.where("cardApplies", "vehicleNum", plate)) {
            if (old != row && UserHandlers.text(old, "status").equals("1") && UserHandlers.text(old, "scardIssuerOrg").equals(org)) {
                return "该车辆已有受理中的申请";
            }
        }
        if (row == null) {
            row = store.add("cardApplies", new JsonObject());
            row.addProperty("cardApplyId", store.newId());
        }
        for (String field : new String[]{"userId", "vehicleNum", "childAccountId", "deliveryMode", "mailAddress", "applyType", "scardIssuerOrg", "cardIsDefault", "isOperation"}) {
            row.addProperty(field, p.str(prefix + field));
        }
        row.addProperty("cardNo", cardNo);
        row.addProperty("status", "1");
        row.addProperty("cardDes", "");
        row.addProperty("cardApplyTimeStr", now());
        return null;
    }

    /** The rows whose "date" (yyyyMMdd) lies from startTime to endTime, newest first. */
    private static List<JsonObject> inRange(List<JsonObject> rows, BackendServer.Params p) {
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject row : rows) {
            String date = UserHandlers.text(row, "date");
            if (date.compareTo(p.str("startTime")) >= 0 && date.compareTo(p.str("endTime")) <= 0) {
                kept.add(0, row);
            }
        }
        return kept;
    }

    private static JsonObject json(String text) {
        try {
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** {"resultCode":code,"resultMsg":message}: the reply shape of the ETC pay paths. */
    private static JsonObject etcReply(String code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("resultCode", code);
        reply.addProperty("resultMsg", message);
        return reply;
    }

    private static BigDecimal yuan(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
