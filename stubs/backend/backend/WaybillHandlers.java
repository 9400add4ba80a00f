/*
 * Part of the backend stand-in: the paths of waybills, transport contracts, settlement, freight payment, coal trade and shipment location.
 * Waybills move 1 (to load) -> 2 (on the way, after loading) -> 3 (received, the owner checks) -> 5 (owner agreed) -> 4 (in a
 * settlement, after the driver confirms) -> 6 (settled). A settlement is made by the driver's confirmation (status 0, the driver
 * submits "03" or voids it) or by the owner (status 1, the driver agrees "03" or voids); 5 = settled and open to evaluation.
 * Money is kept in fen, amounts in tons. The transport contract PDF is a small PDF written here, with the signer once signed.
 * A batch is the user's waybills of one goods source, vehicle and status; the summaries add up the user's waybills by
 * settlement date, line or status. An oil-card amount config of the waybill's prices moves part of its freight to the card.
 * Tables: waybills, goodsLines, vehicleSettlementInfos, cardAmountConfigs, settlements, commentLabels, comments, coals, contractSigns,
 * coalBideds (coal bought at a fixed price: unpaid "01", paid "02" from the cash account with the pay password).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;

final class WaybillHandlers {

    private static final String[] SETTLEMENT_WORDS = {"待提交", "待确认", "", "待结算", "已作废", "已结算"};

    private WaybillHandlers() {
    }

    static void register(BackendServer server) {
        final Store store = server.store();
        store.load("waybill.json");
        String waybill = "/rpc/wayBillInfo/";
        String settlement = "/rpc/settlement/";
        String user = "/restful/userApi/";

        server.route(waybill + "findAll", p -> {
            String status = "";
            try {
                status = JsonParser.parseString(p.str("waybillInfo")).getAsJsonObject().get("waybillStatus").getAsString();
            } catch (RuntimeException e) {
                // no status filter
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : store.where("waybills", "vehicleUserId", p.str("vehicleUserId"))) {
                JsonObject view = waybillView(store, row);
                if ((status.isEmpty() || status.equals(text(row, "waybillStatus"))) && (p.str("commonValue").isEmpty()
                        || view.toString().contains(p.str("commonValue")))) {
                    rows.add(view);
                }
            }
            return Replies.list(rows, p);
        });
        server.route(waybill + "findById_4", p -> {
            JsonObject row = store.find("waybills", "waybillId", p.str("wayBillId"));
            if (row == null) {
                row = store.find("waybills", "waybillSn", p.str("wayBillId"));
            }
            return row == null ? Replies.rpcFail("运单不存在") : Replies.rpcOk(waybillView(store, row));
        });
        server.route(waybill + "vehicleLoadGoods", p -> {
            JsonObject row = ownWaybill(store, p.str("waybill.wayBillId"), p.str("userId"));
            String wrong = row == null ? "运单不存在" : !text(row, "waybillStatus").equals("1") ? "该运单不是待装货状态"
                    : tons(p.str("waybill.loadNumber")) == null ? "请输入正确的装货数量"
                    : p.str("waybill.loadTime").isEmpty() ? "请选择装货时间" : null;
            String photo = wrong == null ? Replies.keepFile(store, p, "fileUrl") : "";
            if (wrong == null && photo.isEmpty()) {
                wrong = "请上传装货凭证";
            }
            if (wrong != null) {
                return Replies.rpcFail(wrong);
            }
            row.addProperty("actualLoadingAmount", tons(p.str("waybill.loadNumber")));
            row.addProperty("loadingTime", p.str("waybill.loadTime"));
            row.addProperty("loadLat", p.str("waybill.loadLat"));
            row.addProperty("loadLng", p.str("waybill.loadLng"));
            row.addProperty("loadFileUrl", photo);
            setStatus(row, "2", "在途");
            return Replies.rpcOk(null);
        });
        server.route(waybill + "vehicleReceiveGoods", p -> {
            JsonObject row = ownWaybill(store, p.str("waybill.wayBillId"), p.str("userId"));
            String wrong = row == null ? "运单不存在" : !text(row, "waybillStatus").equals("2") ? "该运单不是在途状态"
                    : tons(p.str("waybill.receiveAmount")) == null ? "请输入正确的收货数量"
                    : p.str("waybill.receiveTime").isEmpty() ? "请选择收货时间" : null;
            String photo = wrong == null ? Replies.keepFile(store, p, "fileUrl") : "";
            if (wrong == null && photo.isEmpty()) {
                wrong = "请上传收货凭证";
            }
            if (wrong != null) {
                return Replies.rpcFail(wrong);
            }
            row.addProperty("actualReceiveAmount", tons(p.str("waybill.receiveAmount")));
            row.addProperty("receiveGoodsTime", p.str("waybill.receiveTime"));
            row.addProperty("receiveLat", p.str("waybill.receiveLat"));
            row.addProperty("receiveLng", p.str("waybill.receiveLng"));
            row.addProperty("receiveFileUrl", photo);
            setStatus(row, "3", "待货主确认");
            return Replies.rpcOk(null);
        });
        server.route(waybill + "confirm", p -> {
            JsonObject row = ownWaybill(store, p.str("wayBillId"), p.str("userId"));
            if (row == null) {
                return Replies.rpcFail("运单不存在");
            }
            if (!text(row, "waybillStatus").equals("5") && !text(row, "waybillStatus").equals("8")) {
                return Replies.rpcFail("该运单当前不能确认");
            }
            return Replies.rpcOk(settle(store, p.str("userId"), List.of(row)));
        });
        server.route(waybill + "cancel", p -> {
            JsonObject row = ownWaybill(store, p.str("wayBillId"), p.str("userId"));
            if (row == null) {
                return Replies.rpcFail("运单不存在");
            }
            if (!text(row, "waybillStatus").equals("03")) {
                return Replies.rpcFail("该运单当前不能作废");
            }
            setStatus(row, "7", "已作废");
            return Replies.rpcOk(null);
        });
        server.route(waybill + "findAllBatch", p -> {
            // the tabs: "04" to receive (2), "01" not finished (5), "03" finished (6), "00" all the statuses the list has
            // words for (2, 5, 6, 7 and 9)
            String status = p.str("waybillType").equals("04") ? "2" : p.str("waybillType").equals("01") ? "5"
                    : p.str("waybillType").equals("03") ? "6" : "25679";
            java.util.Map<String, JsonObject> batches = new java.util.LinkedHashMap<>();
            for (JsonObject row : store.where("waybills", "vehicleUserId", p.str("vehicleUserId"))) {
                JsonObject view = waybillView(store, row);
                if (status.contains(text(row, "waybillStatus"))
                        && (p.str("commonValue").isEmpty() || view.toString().contains(p.str("commonValue")))) {
                    JsonObject batch = batches.computeIfAbsent(batchNumber(row), k -> batch(store, row, k));
                    batch.addProperty("VEHICLECOUNT", String.valueOf(Integer.parseInt(text(batch, "VEHICLECOUNT")) + 1));
                    for (String field : new String[]{"ACTUAL_LOADING_AMOUNT", "ACTUAL_RECEIVE_AMOUNT"}) {
                        String from = field.equals("ACTUAL_LOADING_AMOUNT") ? "actualLoadingAmount" : "actualReceiveAmount";
                        batch.addProperty(field, new BigDecimal(text(batch, field)).add(row.get(from).getAsBigDecimal()).toPlainString());
                    }
                }
            }
            List<JsonObject> rows = new ArrayList<>(batches.values());
            return Replies.list(rows, p);
        });
        server.route(waybill + "findBatchByBatchNumber", p -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : batchWaybills(store, p)) {
                JsonObject view = waybillView(store, row);
                view.add("goodsSrcLine", line(store, row));
                view.addProperty("wayBillStatusStr", text(row, "statusStr"));
                rows.add(view);
            }
            return Replies.list(rows, p);
        });
        server.route(waybill + "batchConfirm", p -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : batchWaybills(store, p)) {
                if (text(row, "waybillStatus").equals("5") || text(row, "waybillStatus").equals("8")) {
                    rows.add(row);
                }
            }
            if (rows.isEmpty()) {
                return Replies.rpcFail("该批次没有待确认的运单");
            }
            JsonObject obj = new JsonObject();
            obj.addProperty("resultMsg", "批量确认成功");
            obj.addProperty("trans_no", settle(store, p.str("vehicleUserId"), rows));
            return Replies.rpcOk(obj.toString());
        });
        server.route(waybill + "listPageWaybillStatisInfoForSettlementDate", p -> {
            int length = p.str("groupTimeType").equals("3") ? 4 : p.str("groupTimeType").equals("2") ? 7 : 10;
            JsonObject reply = codeReply("0");
            reply.add("list", Store.array(sums(store, p, row -> {
                JsonObject sett = store.find("settlements", "settlementNo", text(row, "settlementNo"));
                return sett == null ? null : text(sett, "settlementTime").substring(0, length);
            })));
            return reply;
        });
        server.route(waybill + "listPageWaybillStatisInfoForLine", p -> {
            JsonObject reply = codeReply("0");
            reply.add("list", Store.array(sums(store, p, row -> text(row, "goodsLineInfo"))));
            return reply;
        });
        server.route(waybill + "getWaybillStatisInfoForVehicleStatus", p -> {
            JsonObject reply = codeReply("0");
            reply.add("clazz", Store.array(sums(store, p, row -> text(row, "waybillStatus"))));
            return reply;
        });
        server.route(waybill + "toModifyCardAmountConfig", p -> {
            JsonObject row = store.find("waybills", "waybillId", p.str("wayBillId"));
            if (row == null) {
                return Replies.rpcFail("运单不存在");
            }
            List<JsonObject> configs = store.where("cardAmountConfigs", "infoId", text(row, "settlementVehicleInfo"));
            return Replies.rpcOk(configs.isEmpty() ? "" : Store.array(configs).toString());
        });
        server.route(waybill + "calCardAmountConfig", p -> {
            JsonObject row = ownWaybill(store, p.str("wayBillId"), p.str("userId"));
            JsonObject config = store.find("cardAmountConfigs", "configId", p.str("configId"));
            if (row == null || config == null || !text(config, "infoId").equals(text(row, "settlementVehicleInfo"))) {
                return Replies.rpcFail("运单或油卡配置不存在");
            }
            if (!text(row, "waybillStatus").equals("5") && !text(row, "waybillStatus").equals("8")) {
                return Replies.rpcFail("该运单当前不能调整油卡金额");
            }
            row.addProperty("cardAmount", config.get("startCardMoney").getAsLong());
            return Replies.rpcOk(null);
        });
        server.route(waybill + "calTransAmount", p -> {
            // one vehicle's freight: the transport price by the load the goods source asks of a vehicle
            JsonObject goods = store.find("goods", "goodsSrcId", p.str("goodsSrcId"));
            if (goods == null) {
                return Replies.rpcFail("货源不存在");
            }
            JsonArray needs = goods.getAsJsonArray("goodsTransNeedInfos");
            String load = needs == null || needs.size() == 0 ? "0"
                    : text(needs.get(0).getAsJsonObject(), "vehicleCapacityValue").replaceAll("[^0-9.]", "");
            JsonObject obj = new JsonObject();
            obj.addProperty("trans_no", yuan(new BigDecimal(text(goods, "vehicleTransportUnitPrice"))
                    .multiply(new BigDecimal(load.isEmpty() ? "0" : load)).setScale(0, RoundingMode.HALF_UP).longValue()));
            return Replies.rpcOk(obj);
        });
        server.route(waybill + "getWaybillStatisInfo", p -> {
            BigDecimal load = BigDecimal.ZERO;
            BigDecimal receive = BigDecimal.ZERO;
            for (JsonObject row : store.where("waybills", "vehicleUserId", p.str("vehicleUserId"))) {
                load = load.add(row.get("actualLoadingAmount").getAsBigDecimal());
                receive = receive.add(row.get("actualReceiveAmount").getAsBigDecimal());
            }
            JsonObject clazz = new JsonObject();
            clazz.addProperty("actualLoadingAmount", load.toPlainString());
            clazz.addProperty("actualReceiveAmount", receive.toPlainString());
            JsonObject reply = new JsonObject();
            reply.addProperty("code", "0");
            reply.add("clazz", clazz);
            return reply;
        });

        server.route(settlement + "pageSettlementList", p -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : settlementsOf(store, p, "settlementSubmitTime")) {
                JsonObject view = settlementView(store, row);
                if (p.str("commonValue").isEmpty() || view.toString().contains(p.str("commonValue"))) {
                    rows.add(view);
                }
            }
            return Replies.list(rows, p);
        });
        server.route(settlement + "settlementListSum", p -> {
            long cash = 0;
            long card = 0;
            int count = 0;
            for (JsonObject row : settlementsOf(store, p, "settlementTime")) {
                for (JsonObject w : waybillsOf(store, row)) {
                    cash += cost(store, w)[3] - cost(store, w)[4];
                    card += cost(store, w)[4];
                    count++;
                }
            }
            JsonObject sum = new JsonObject();
            sum.addProperty("settlementCashAmountYuan", yuan(cash));
            sum.addProperty("settlementConsumeAmountYuan", yuan(card));
            sum.addProperty("waybillSum", String.valueOf(count));
            JsonArray rows = new JsonArray();
            rows.add(sum);
            JsonObject reply = Replies.rpcOk(null);
            reply.add("rows", rows);
            return reply;
        });
        server.route(settlement + "settlementReport", p -> {
            JsonObject row = store.find("settlements", "settlementNo", p.str("settlementNo"));
            return row == null ? Replies.rpcFail("结算单不存在") : Replies.rpcOk(report(store, row));
        });
        server.route(settlement + "settlementOperateByCommitter", p -> operate(store, p, "0"));
        server.route(settlement + "settlementOperateByOther", p -> operate(store, p, "1"));
        server.route(settlement + "getOwnerUserBySettlementNo", p -> {
            JsonObject row = store.find("settlements", "settlementNo", p.str("settlementNo"));
            if (row == null) {
                return Replies.rpcFail("结算单不存在");
            }
            JsonObject owner = new JsonObject();
            owner.addProperty("userId", text(row, "ownerUserId"));
            owner.addProperty("userAccount", text(row, "ownerUserAccount"));
            owner.addProperty("userName", text(row, "ownerUserName"));
            return Replies.rpcOk(owner);
        });
        server.route("/restful/comments/getUserCommentLabels.do", p -> {
            JsonArray list = new JsonArray();
            store.where("commentLabels", "commentStar", p.str("commentStar")).forEach(list::add);
            JsonObject reply = Replies.ok("查询成功");
            reply.add("list", list);
            return reply;
        });
        server.route(settlement + "vehicleSettlementComment", p -> {
            JsonObject row = store.find("settlements", "settlementNo", p.str("orderNo"));
            if (row == null || !text(row, "userId").equals(p.str("commentUserId"))) {
                return Replies.rpcFail("结算单不存在");
            }
            if (!text(row, "settlementStatus").equals("5")) {
                return Replies.rpcFail("结算完成后才能评价");
            }
            if (text(row, "evaluateStatus").equals("1")) {
                return Replies.rpcFail("该结算单已评价");
            }
            int star = p.integer("commentStar", 0);
            if (star < 1 || star > 5) {
                return Replies.rpcFail("请选择评价星级");
            }
            JsonObject comment = new JsonObject();
            for (String field : new String[]{"beCommentUserId", "commentUserId", "commentMessage", "commentStar", "isAnonymous", "orderNo"}) {
                comment.addProperty(field, p.str(field));
            }
            store.add("comments", comment);
            row.addProperty("evaluateStatus", "1");
            return Replies.rpcOk(null);
        });

        server.route(user + "checkSignContractInfo.do", p -> {
            if (UserHandlers.byId(store, p.str("userId")) == null) {
                return Replies.fail("用户不存在");
            }
            JsonObject reply = Replies.ok("查询成功");
            reply.addProperty("isSignStatus", signed(store, p.str("userId"), "01") == null ? "00" : "01");
            reply.addProperty("isSignStatusAh", signed(store, p.str("userId"), "02") == null ? "00" : "01");
            return reply;
        });
        server.route(user + "queryContractModel.do", p -> {
            if (UserHandlers.byId(store, p.str("userId")) == null || !p.str("companyType").matches("0[12]")) {
                JsonObject reply = Replies.fail("没有这份合同");
                reply.addProperty("resultMsg", "没有这份合同");
                return reply;
            }
            JsonObject reply = Replies.ok("查询成功");
            reply.addProperty("isSignStatus", signed(store, p.str("userId"), p.str("companyType")) == null ? "00" : "01");
            reply.addProperty("kycUrl", Replies.link(p, "/contract/" + p.str("userId") + "-" + p.str("companyType") + ".pdf"));
            return reply;
        });
        server.route(user + "signContractData.do", p -> {
            JsonObject person = UserHandlers.byId(store, p.str("userId"));
            if (person == null || !p.str("companyType").matches("0[12]")) {
                return Replies.fail("没有这份合同");
            }
            if (signed(store, p.str("userId"), p.str("companyType")) != null) {
                return Replies.fail("您已签约");
            }
            byte[] seal;
            try {
                seal = Base64.getMimeDecoder().decode(p.str("sealData"));
            } catch (IllegalArgumentException e) {
                seal = new byte[0];
            }
            if (seal.length == 0) {
                return Replies.fail("请先签名");
            }
            JsonObject sign = new JsonObject();
            sign.addProperty("userId", p.str("userId"));
            sign.addProperty("companyType", p.str("companyType"));
            sign.addProperty("signer", UserHandlers.text(person, "userName"));
            sign.addProperty("signTime", now());
            String path = "/img/seal/" + store.newId() + ".png";
            store.files.put(path, seal);
            sign.addProperty("sealPath", path);
            store.add("contractSigns", sign);
            return Replies.ok("签约成功");
        });
        server.route("/contract/", p -> {
            String[] name = p.path.substring("/contract/".length()).replace(".pdf", "").split("-");
            JsonObject sign = name.length == 2 ? signed(store, name[0], name[1]) : null;
            return pdf("Transport contract " + (name.length == 2 ? name[1] : "") + " for user " + name[0],
                    sign == null ? "Not signed" : "Signed by user " + name[0] + " at " + text(sign, "signTime"));
        });

        String coal = "/coltransport/businessCoalInfo/";
        server.route(coal + "getBusinessCoalList", p -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : store.table("coals")) {
                JsonObject norm = row.getAsJsonObject("businessCoalNormInfo");
                if (p.str("coalType").isEmpty() || p.str("coalType").equals(text(norm, "coalType"))) {
                    rows.add(row);
                }
            }
            return Replies.list(rows, p);
        });
        server.route(coal + "businessCoalInfo", p -> {
            for (JsonObject row : store.table("coals")) {
                if (text(row.getAsJsonObject("businessCoalInfo"), "coalId").equals(p.str("coalId"))) {
                    return Replies.rpcOk(row);
                }
            }
            return Replies.rpcFail("煤炭信息不存在");
        });
        server.route(coal + "saveBusinessCoalBidRecord", p -> {
            JsonObject row = coal(store, p.str("coalId"));
            if (row == null || !text(row.getAsJsonObject("businessCoalInfo"), "coalCategory").equals("2")) {
                return Replies.rpcFail("该煤炭不是竞拍煤炭");
            }
            JsonObject info = row.getAsJsonObject("businessCoalInfo");
            long now = System.currentTimeMillis();
            if (now < Long.parseLong(text(info, "auctionStartTime")) || now > Long.parseLong(text(info, "auctionEndTime"))) {
                return Replies.rpcFail("不在竞拍时间内");
            }
            int price;
            try {
                price = Integer.parseInt(p.str("bidPrice").trim());
            } catch (NumberFormatException e) {
                return Replies.rpcFail("请输入正确的价格");
            }
            if (price <= Integer.parseInt(text(info, "bidPrice"))) {
                return Replies.rpcFail("出价须高于当前价格" + text(info, "bidPrice") + "元");
            }
            info.addProperty("bidPrice", String.valueOf(price));
            info.addProperty("bidUserId", p.str("userId"));
            return Replies.rpcOk(null);
        });
        server.route("/coltransport/businessCoalBid/saveBusinessCoalBidedRecord", p -> {
            JsonObject row = coal(store, p.str("coalId"));
            if (row == null || !text(row.getAsJsonObject("businessCoalInfo"), "coalCategory").equals("1")) {
                return Replies.rpcFail("该煤炭不是一口价煤炭");
            }
            JsonObject info = row.getAsJsonObject("businessCoalInfo");
            BigDecimal amount = tons(p.str("bidedAmount"));
            BigDecimal left = new BigDecimal(text(info, "coalNumber")).subtract(new BigDecimal(text(info, "coalCurrentNumber")));
            if (amount == null || amount.compareTo(new BigDecimal(text(info, "buyLimit"))) < 0) {
                return Replies.rpcFail("最低购买数量不能低于" + text(info, "buyLimit") + "吨");
            }
            if (amount.compareTo(left) > 0) {
                return Replies.rpcFail("剩余数量不足");
            }
            String price = text(row.getAsJsonObject("priceInfo"), "priceAmount");
            long preAuth = new BigDecimal(price).multiply(amount).multiply(new BigDecimal(text(info, "payPercent")))
                    .setScale(0, RoundingMode.HALF_UP).longValue();
            info.addProperty("coalCurrentNumber", new BigDecimal(text(info, "coalCurrentNumber")).add(amount).toPlainString());
            JsonObject norm = row.getAsJsonObject("businessCoalNormInfo");
            JsonObject record = new JsonObject();
            record.addProperty("bidedId", "B" + store.newId());
            record.addProperty("coalType", text(norm, "coalTypeValue"));
            record.addProperty("coalName", text(norm, "coalName"));
            record.addProperty("bidedAmount", amount.toPlainString());
            record.addProperty("bidedPrice", price);
            record.addProperty("preAuthAmount", String.valueOf(preAuth));
            record.addProperty("payStatus", "01");
            record.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
            record.addProperty("payDeadlineTime", String.valueOf(System.currentTimeMillis() + 24 * 3600 * 1000L));
            JsonObject bided = new JsonObject();
            bided.addProperty("bidedUserId", p.str("userId"));
            bided.add("businessCoalBidedRecord", record);
            bided.add("businessCoalInfo", info);
            bided.add("businessCoalNormInfo", norm);
            store.add("coalBideds", bided);
            JsonObject obj = new JsonObject();
            obj.add("businessCoalBidedRecord", record);
            return Replies.rpcOk(obj);
        });
        server.route("/coltransport/businessCoalBid/getBusinessCoalBidedRecordByPage", p -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject bided : store.where("coalBideds", "bidedUserId", p.str("bidedUserId"))) {
                if (p.str("payStatus").isEmpty()
                        || text(bided.getAsJsonObject("businessCoalBidedRecord"), "payStatus").equals(p.str("payStatus"))) {
                    rows.add(0, bided);
                }
            }
            return Replies.list(rows, p);
        });
        server.route("/coltransport/businessCoalBid/payCoalTrade", p -> {
            JsonObject obj = new JsonObject();
            JsonObject bided = null;
            for (JsonObject row : store.where("coalBideds", "bidedUserId", p.str("userId"))) {
                if (text(row.getAsJsonObject("businessCoalBidedRecord"), "bidedId").equals(p.str("bidedId"))) {
                    bided = row;
                }
            }
            JsonObject record = bided == null ? null : bided.getAsJsonObject("businessCoalBidedRecord");
            JsonObject cash = PayHandlers.userAccount(store, p.str("userId"), PayHandlers.CASH);
            String amount = record == null ? "" : BigDecimal.valueOf(Long.parseLong(text(record, "preAuthAmount")), 2).toPlainString();
            String wrong = record == null || !text(record, "payStatus").equals("01") ? "订单不存在或已支付"
                    : cash == null ? "现金账户不存在" : PayHandlers.checkPayment(store, p.str("userId"), p.str("password"), cash, amount);
            obj.addProperty("resultCode", wrong == null ? "0" : "1");
            obj.addProperty("resultMsg", wrong == null ? "付款成功" : wrong);
            if (wrong == null) {
                PayHandlers.move(store, cash, new BigDecimal(amount).negate(), "煤炭交易：" + text(record, "coalName"));
                record.addProperty("payStatus", "02");
                record.addProperty("payTimeStr", now());
            }
            return Replies.rpcOk(obj);
        });
    }

    private static JsonObject coal(Store store, String coalId) {
        for (JsonObject row : store.table("coals")) {
            if (text(row.getAsJsonObject("businessCoalInfo"), "coalId").equals(coalId)) {
                return row;
            }
        }
        return null;
    }

    // ---- waybills ----

    private static JsonObject ownWaybill(Store store, String waybillId, String userId) {
        JsonObject row = store.find("waybills", "waybillId", waybillId);
        return row != null && text(row, "vehicleUserId").equals(userId) ? row : null;
    }

    private static void setStatus(JsonObject row, String status, String word) {
        row.addProperty("waybillStatus", status);
        row.addProperty("statusStr", word);
    }

    private static JsonObject line(Store store, JsonObject row) {
        JsonObject line = store.find("goodsLines", "lineId", text(row, "goodsLineInfo"));
        return line == null ? new JsonObject() : line;
    }

    /** The waybill as the app reads it: its line and prices in full, and the money worked out from its amounts. */
    private static JsonObject waybillView(Store store, JsonObject row) {
        JsonObject view = row.deepCopy();
        view.add("goodsLineInfo", line(store, row));
        JsonObject info = store.find("vehicleSettlementInfos", "infoId", text(row, "settlementVehicleInfo")).deepCopy();
        for (String field : new String[]{"goodsUnitPrice", "transportUnitPrice", "fareAmount"}) {
            info.addProperty(field + "Yuan", yuan(info.get(field).getAsLong()));
        }
        view.add("settlementVehicleInfo", info);
        long[] cost = cost(store, row);
        JsonObject detail = new JsonObject();
        detail.addProperty("settlmentNumberOfVehicle", amountSettled(row).toPlainString());
        detail.addProperty("expectCostYuan", yuan(cost[0]));
        detail.addProperty("lossDeductAmountYuan", yuan(cost[1]));
        detail.addProperty("platformDeductAmountYuan", yuan(cost[2]));
        detail.addProperty("vehicleRoundingAddAmount", "0");
        detail.addProperty("vehicleRoundingCutAmount", "0");
        detail.addProperty("settlementTransportationCostYuan", yuan(cost[3]));
        detail.addProperty("cashAmountYuan", yuan(cost[3] - cost[4]));
        detail.addProperty("consumeAmountYuan", yuan(cost[4]));
        detail.addProperty("quotaAmountYuan", yuan(info.get("quotaAmount").getAsLong()));
        view.add("vehicleSettlementDetail", detail);
        // the fees the owner, the platform and the fleet take of the vehicle: {costName, costAmount (fen)} each
        for (String who : new String[]{"owner", "plat", "fleet"}) {
            JsonArray fees = view.has(who + "TakeVehicleList") ? view.getAsJsonArray(who + "TakeVehicleList") : new JsonArray();
            long fen = 0;
            for (JsonElement fee : fees) {
                fen += fee.getAsJsonObject().get("costAmount").getAsLong();
                fee.getAsJsonObject().addProperty("costAmountYuan", yuan(fee.getAsJsonObject().get("costAmount").getAsLong()));
            }
            view.addProperty(who + "TakeVehicleList", fees.toString());
            view.addProperty(who + "TakeVehicleAmountYuan", yuan(fen));
        }
        view.add("settlementStagesPayInfoList", new JsonArray());
        return view;
    }

    private static BigDecimal amountSettled(JsonObject row) {
        BigDecimal receive = row.get("actualReceiveAmount").getAsBigDecimal();
        return receive.signum() > 0 ? receive : row.get("actualLoadingAmount").getAsBigDecimal();
    }

    /**
     * Fen of a waybill: expected freight (loaded tons x transport price), loss deducted (tons lost beyond the allowed
     * range x goods price), platform deduction (none), the freight paid (expected less the loss) and its part on the oil
     * card (the waybill's card amount, at most the freight paid).
     */
    private static long[] cost(Store store, JsonObject row) {
        JsonObject info = store.find("vehicleSettlementInfos", "infoId", text(row, "settlementVehicleInfo"));
        BigDecimal load = row.get("actualLoadingAmount").getAsBigDecimal();
        BigDecimal receive = row.get("actualReceiveAmount").getAsBigDecimal();
        long expect = load.multiply(info.get("transportUnitPrice").getAsBigDecimal()).setScale(0, RoundingMode.HALF_UP).longValue();
        BigDecimal lost = receive.signum() > 0 ? load.subtract(receive).subtract(info.get("lossRange").getAsBigDecimal()) : BigDecimal.ZERO;
        long loss = lost.signum() > 0 ? lost.multiply(info.get("goodsUnitPrice").getAsBigDecimal()).setScale(0, RoundingMode.HALF_UP).longValue() : 0;
        long paid = Math.max(expect - loss, 0);
        return new long[]{expect, loss, 0, paid, Math.min(row.has("cardAmount") ? row.get("cardAmount").getAsLong() : 0, paid)};
    }

    /** The batch a waybill is in: its goods source, vehicle prices and status. */
    private static String batchNumber(JsonObject row) {
        return text(row, "goodsSrcId") + "-" + text(row, "settlementVehicleInfo") + "-" + text(row, "waybillStatus");
    }

    /** A batch as the app reads it (Batch), with no waybill counted yet. */
    private static JsonObject batch(Store store, JsonObject row, String number) {
        JsonObject line = line(store, row);
        JsonObject info = store.find("vehicleSettlementInfos", "infoId", text(row, "settlementVehicleInfo"));
        JsonObject batch = new JsonObject();
        batch.addProperty("BATCH_NUMBER", number);
        batch.addProperty("VEHICLE_USER_ID", text(row, "vehicleUserId"));
        batch.addProperty("VEHICLE_ID", text(row, "vehicleUserId"));
        batch.addProperty("VEHICLE_NUMBER", text(info, "vehicleNumber"));
        batch.addProperty("GOODS_SRC_ID", text(row, "goodsSrcId"));
        batch.addProperty("GOODS_SRC_NAME", text(row, "goodsSrcName"));
        batch.addProperty("GOODS_TYPE", "");
        batch.addProperty("CONSUME_SETTLEMENT_TYPE", text(info, "consumeSettlementType"));
        batch.addProperty("SETTLEMENT_TYPE", "");
        batch.addProperty("WAYBILL_STATUS", text(row, "waybillStatus"));
        for (String field : new String[]{"sendForshort", "sendProvince", "sendCity", "sendArea", "sendUnit",
                "receiverForshort", "receiverProvince", "receiverCity", "receiverArea", "receiverUnit"}) {
            batch.addProperty(field.replaceAll("([A-Z])", "_$1").toUpperCase(), text(line, field));
        }
        batch.addProperty("VEHICLECOUNT", "0");
        batch.addProperty("ACTUAL_LOADING_AMOUNT", "0");
        batch.addProperty("ACTUAL_RECEIVE_AMOUNT", "0");
        return batch;
    }

    private static List<JsonObject> batchWaybills(Store store, BackendServer.Params p) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : store.where("waybills", "vehicleUserId", p.str("vehicleUserId"))) {
            if (batchNumber(row).equals(p.str("batchNumber"))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /**
     * The user's waybills added up by the key the function gives (none when it gives null): the line's units, the
     * status, the count, the tons loaded and received and the freight.
     */
    private static List<JsonObject> sums(Store store, BackendServer.Params p, java.util.function.Function<JsonObject, String> key) {
        java.util.Map<String, JsonObject> groups = new java.util.LinkedHashMap<>();
        java.util.Map<String, Long> fen = new java.util.HashMap<>();
        for (JsonObject row : store.where("waybills", "vehicleUserId", p.str("vehicleUserId"))) {
            String k = key.apply(row);
            if (k == null) {
                continue;
            }
            JsonObject sum = groups.computeIfAbsent(k, x -> {
                JsonObject g = new JsonObject();
                g.addProperty("settlementDate", x);
                g.addProperty("sendForshort", text(line(store, row), "sendForshort"));
                g.addProperty("receiverForshort", text(line(store, row), "receiverForshort"));
                g.addProperty("wayBillStatusStr", text(row, "statusStr"));
                g.addProperty("vehicleCount", 0);
                g.addProperty("actualLoadingAmount", BigDecimal.ZERO);
                g.addProperty("actualReceiveAmount", BigDecimal.ZERO);
                return g;
            });
            sum.addProperty("vehicleCount", sum.get("vehicleCount").getAsInt() + 1);
            for (String field : new String[]{"actualLoadingAmount", "actualReceiveAmount"}) {
                sum.addProperty(field, sum.get(field).getAsBigDecimal().add(row.get(field).getAsBigDecimal()));
            }
            fen.merge(k, cost(store, row)[3], Long::sum);
        }
        for (java.util.Map.Entry<String, JsonObject> g : groups.entrySet()) {
            g.getValue().addProperty("vehicleShouldMoneyYuan", yuan(fen.get(g.getKey())));
            g.getValue().addProperty("vehicleCashMoneyYuan", yuan(fen.get(g.getKey())));
        }
        return new ArrayList<>(groups.values());
    }

    private static JsonObject codeReply(String code) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        return reply;
    }

    // ---- settlements ----

    /** The settlement of the driver's waybills (his own, to submit); its number. The waybills go to be settled. */
    private static String settle(Store store, String userId, List<JsonObject> waybills) {
        JsonObject row = waybills.get(0);
        JsonObject sett = new JsonObject();
        sett.addProperty("settlementNo", "JS" + store.newId());
        sett.addProperty("userId", userId);
        sett.addProperty("requestRole", "02");
        sett.addProperty("evaluateStatus", "0");
        sett.addProperty("settlementSubmitTime", now());
        sett.addProperty("settlementTime", now());
        JsonArray ids = new JsonArray();
        waybills.forEach(w -> ids.add(text(w, "waybillId")));
        sett.add("waybillIds", ids);
        sett.addProperty("ownerUserId", text(row, "ownerUserId"));
        JsonObject owner = UserHandlers.byId(store, text(row, "ownerUserId"));
        sett.addProperty("ownerUserAccount", owner == null ? "" : text(owner, "userAccount"));
        sett.addProperty("ownerUserName", owner == null ? text(line(store, row), "sendUnit") : text(owner, "userName"));
        setSettlementStatus(store, store.add("settlements", sett), "0");
        for (JsonObject w : waybills) {
            w.addProperty("settlementNo", text(sett, "settlementNo"));
            setStatus(w, "4", "结算中");
        }
        return text(sett, "settlementNo");
    }

    /** The user's settlements of the status asked for ("101": all whose freight is not yet paid), in the time range of field. */
    private static List<JsonObject> settlementsOf(Store store, BackendServer.Params p, String field) {
        String from = p.str(field + "Start");
        String to = p.str(field + "End");
        String status = p.str("settlementStatus");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : store.where("settlements", "userId", p.str("userId"))) {
            String s = text(row, "settlementStatus");
            boolean statusOk = status.isEmpty() || status.equals(s) || status.equals("101") && !s.equals("5") && !s.equals("4");
            if (statusOk && text(row, field).compareTo(from) >= 0 && (to.isEmpty() || text(row, field).compareTo(to) <= 0)) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static List<JsonObject> waybillsOf(Store store, JsonObject settlement) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement id : settlement.getAsJsonArray("waybillIds")) {
            rows.add(store.find("waybills", "waybillId", id.getAsString()));
        }
        return rows;
    }

    private static void setSettlementStatus(Store store, JsonObject row, String status) {
        row.addProperty("settlementStatus", status);
        row.addProperty("settlementStatusStr", SETTLEMENT_WORDS[Integer.parseInt(status)]);
    }

    private static JsonObject settlementView(Store store, JsonObject row) {
        JsonObject view = row.deepCopy();
        view.remove("waybillIds");
        long expect = 0;
        long paid = 0;
        long card = 0;
        List<JsonObject> waybills = waybillsOf(store, row);
        for (JsonObject w : waybills) {
            long[] cost = cost(store, w);
            expect += cost[0];
            paid += cost[3];
            card += cost[4];
        }
        JsonObject first = waybills.get(0);
        JsonObject line = line(store, first);
        view.addProperty("vehicleNumber", text(store.find("vehicleSettlementInfos", "infoId", text(first, "settlementVehicleInfo")), "vehicleNumber"));
        view.addProperty("sendAddrShort", text(line, "sendForshort"));
        view.addProperty("receiveAddrShort", text(line, "receiverForshort"));
        view.addProperty("waybillSum", String.valueOf(waybills.size()));
        view.addProperty("expectCostSumYuan", yuan(expect));
        view.addProperty("transportationCostSumYuan", yuan(paid));
        view.addProperty("settlementCashAmountYuan", yuan(paid - card));
        view.addProperty("settlementConsumeAmountYuan", yuan(card));
        return view;
    }

    private static JsonObject report(Store store, JsonObject row) {
        long[] sum = new long[5];
        JsonArray details = new JsonArray();
        List<JsonObject> waybills = waybillsOf(store, row);
        for (JsonObject w : waybills) {
            long[] cost = cost(store, w);
            for (int i = 0; i < sum.length; i++) {
                sum[i] += cost[i];
            }
            JsonObject detail = new JsonObject();
            detail.addProperty("waybillId", text(w, "waybillId"));
            detail.addProperty("settlementTransportationCostYuan", yuan(cost[3]));
            details.add(detail);
        }
        JsonObject vehicle = new JsonObject();
        vehicle.addProperty("vehicleNumber", text(store.find("vehicleSettlementInfos", "infoId",
                text(waybills.get(0), "settlementVehicleInfo")), "vehicleNumber"));
        vehicle.addProperty("requestRole", text(row, "requestRole"));
        vehicle.addProperty("settlementStatus", text(row, "settlementStatus"));
        vehicle.addProperty("expectCostSumYuan", yuan(sum[0]));
        vehicle.addProperty("lossAmountSum", sum[1]);
        vehicle.addProperty("platformDeductAmount", sum[2]);
        vehicle.addProperty("transportationCostSumYuan", yuan(sum[3]));
        vehicle.addProperty("stagePayAmountYuan", yuan(text(row, "settlementStatus").equals("5") ? sum[3] : 0));
        for (String zero : new String[]{"offlineReceiveAmount", "settlementCharge", "vehicleMoreSumCostYuan", "managementFeeSum",
                "vehicleFeeSum", "fleetFeeSum", "oVDeductAmount"}) {
            vehicle.addProperty(zero, 0);
        }
        vehicle.addProperty("vehicleRoundingAddSumAmount", "0");
        vehicle.addProperty("vehicleRoundingCutSumAmount", "0");
        JsonArray accounts = new JsonArray();
        for (String type : new String[]{"1", "2"}) {
            JsonObject account = new JsonObject();
            account.addProperty("accountType", type);
            account.addProperty("amount", String.valueOf(type.equals("1") ? sum[3] - sum[4] : sum[4]));
            account.addProperty("settlementStatus", text(row, "settlementStatus"));
            JsonObject detail = new JsonObject();
            detail.add("vehicleSettlementAccount", account);
            accounts.add(detail);
        }
        JsonObject freight = new JsonObject();
        freight.add("goodsLineInfo", line(store, waybills.get(0)));
        JsonObject forVehicle = new JsonObject();
        forVehicle.add("vehicleSettlement", vehicle);
        forVehicle.add("details", details);
        forVehicle.add("settlementAccountDetails", accounts);
        forVehicle.add("freightInfo", freight);
        JsonArray reports = new JsonArray();
        reports.add(forVehicle);
        JsonObject obj = new JsonObject();
        obj.add("reportForVehicles", reports);
        return obj;
    }

    /**
     * The driver's answer on a settlement in the status given ("0": his own, to submit; "1": the owner's, to agree to).
     * Submitting or agreeing sends it on to be settled (3); voiding it (4) gives its waybills back to be confirmed again.
     */
    private static Object operate(Store store, BackendServer.Params p, String status) {
        JsonObject row = store.find("settlements", "settlementNo", p.str("settlementNo"));
        if (row == null || !text(row, "userId").equals(p.str("userId"))) {
            return Replies.rpcFail("结算单不存在");
        }
        if (!text(row, "settlementStatus").equals(status)) {
            return Replies.rpcFail("该结算单当前不能操作");
        }
        if (p.str("operate").equals("confirm")) {
            setSettlementStatus(store, row, "3");
            return Replies.rpcOk(null);
        }
        if (!p.str("operate").equals("cancel")) {
            return Replies.rpcFail("未知操作");
        }
        setSettlementStatus(store, row, "4");
        for (JsonObject w : waybillsOf(store, row)) {
            w.remove("settlementNo");
            setStatus(w, "5", "待确认");
        }
        return Replies.rpcOk(null);
    }

    // ---- transport contract ----

    private static JsonObject signed(Store store, String userId, String companyType) {
        for (JsonObject row : store.where("contractSigns", "userId", userId)) {
            if (text(row, "companyType").equals(companyType)) {
                return row;
            }
        }
        return null;
    }

    /** A one-page PDF (PDF 1.4, Helvetica) holding the lines given. */
    static byte[] pdf(String... lines) {
        StringBuilder content = new StringBuilder("BT /F1 14 Tf 50 780 Td 18 TL");
        for (String line : lines) {
            content.append(" (").append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*");
        }
        content.append(" ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    // ---- helpers ----

    private static BigDecimal tons(String amount) {
        try {
            BigDecimal tons = new BigDecimal(amount.trim());
            return tons.signum() > 0 ? tons : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String yuan(long fen) {
        return BigDecimal.valueOf(fen, 2).toPlainString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String text(JsonObject row, String field) {
        return UserHandlers.text(row, field);
    }
}
