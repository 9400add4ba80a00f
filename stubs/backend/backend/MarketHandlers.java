/*
 * Part of the backend stand-in: the paths of merchants, merchant pay, repair, the integral shop, the shop and the member centre.
 * Gas stations and repair shops near a position, their prices, pumps and repair goods; trades made at them and paid from
 * the user's account after the pay password is checked; the integral shop paid with bonus points (users.userBonusCount);
 * the shop's special sales, commodities, orders and their refunds; receive addresses; member grade tasks and the black card;
 * payment codes a merchant scans, with a push socket (PushSocket) that asks the user's screen for the pay password and
 * tells it the result; comments on users and merchants.
 * Tables: merchants, merGas, merGuns, repairTypes, gasRepairVersions, merTrades, bonusGoods, bonusOrders, bonusDetails,
 * receiveAddresses, specialSales, commodities, pickupAddresses, mallOrders, refunds, gradeTasks, taskRecords,
 * blackCardTypes, blackCards, payCodes, merchantGifts, giftTakes, creditDetails, commentConfigs (starting data in
 * market.json), the shared comments table and the pay group's userCoupons (coupons taken off a trade).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static backend.UserHandlers.byId;
import static backend.UserHandlers.text;

/**
 * Binds the market paths of a BackendServer after loading market.json into its Store; each route
 * reads request parameters and answers with a Replies, resultOk/resultFail or couponReply shape,
 * editing Store rows in place. newTrade records a merchant trade unpaid ("00"), then payTrade pays
 * it through debit, or cancelTrade sets it to "02". A payment code needs three calls in order:
 * getQRcodeOrder makes it "00", merchantScanQRcode pushes "0002" and sets "01", and shellPayByPws
 * debits, sets "02" and pushes "0000". Points orders go from 01 to 02 when paid, and
 * bonusOrderStep moves 01 to 05 or 03 to 04.
 */
final class MarketHandlers {

    /**
     * Each backend's push socket, listened on once: a reset (register again) keeps it, as the app's screens stay
     * connected to it, and the port the app read stays the one listened on.
     */
    private static final java.util.Map<BackendServer, PushSocket> PUSH =
            java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());

    private MarketHandlers() {
    }

    static void register(BackendServer server) {
        final Store store = server.store();
        store.load("market.json");
        String merchant = "/restful/merchant/";
        String gas = "/restful/gasPayInfo/";

        // ---- merchants ----
        // Which version of the station/repair-shop screens the tiles open: "00" the map, others the list.
        server.route(merchant + "getOldNewVersionForGasRepair.do", p -> {
            JsonObject row = store.find("gasRepairVersions", "modelType", p.str("modelType"));
            if (row == null) {
                return Replies.fail("暂未开放");
            }
            JsonObject reply = Replies.ok("查询成功");
            reply.addProperty("versionType", text(row, "versionType"));
            return reply;
        });
        server.route(merchant + "getMerchantInfoListByDistance.do", p -> nearby(store, p));
        server.route(merchant + "merchantInfoByGas.do", p -> {
            JsonObject mer = store.find("merchants", "merchantId", p.str("merchantId"));
            if (mer == null) {
                return resultFail("商户不存在");
            }
            JsonObject clazz = new JsonObject();
            clazz.add("merchantInfo", mer);
            clazz.add("merGasInfo", Store.array(store.where("merGas", "merchantId", p.str("merchantId"))));
            return resultOk(clazz);
        });
        // Every merchant, for the map's markers.
        server.route(merchant + "getMerchantInfoAndBack.do", p -> {
            JsonObject reply = Replies.ok("查询成功");
            reply.addProperty("webImageUrl", p.base);
            reply.add("list", Store.array(store.table("merchants")));
            return reply;
        });
        server.route(merchant + "getMerchantStorePicture.do", p -> {
            JsonObject mer = store.find("merchants", "merchantId", p.str("merchantId"));
            if (mer == null) {
                return Replies.fail("商户不存在");
            }
            JsonArray pictures = new JsonArray();
            JsonObject picture = new JsonObject();
            picture.addProperty("pictureUrl", text(mer, "merchantPicture"));
            pictures.add(picture);
            JsonObject reply = Replies.ok("查询成功");
            reply.addProperty("webImageUrl", p.base);
            reply.add("list", pictures);
            return reply;
        });
        server.route(merchant + "getRepairGoodsDetail.do", p -> {
            JsonObject good = store.find("merGas", "gasInfoId", p.str("gasInfoId"));
            if (good == null) {
                return Replies.fail("商品不存在");
            }
            JsonObject reply = Replies.ok("查询成功");
            reply.addProperty("webImageUrl", p.base);
            reply.add("repairGoods", repairGood(good));
            return reply;
        });
        server.route(merchant + "getMerchantInfo.do", p -> {
            return Replies.found(store.find("merchants", "merchantId", p.str("merchantId")), "merchantInfo", "商户不存在");
        });
        server.route(gas + "queryMerGasInfoForGasInfoType.do", p -> {
            JsonArray types = new JsonArray();
            List<String> seen = new ArrayList<>();
            for (JsonObject row : store.where("merGas", "merchantId", p.str("merchantId"))) {
                if (!seen.contains(text(row, "gasInfoType"))) {
                    seen.add(text(row, "gasInfoType"));
                    JsonObject type = new JsonObject();
                    type.addProperty("gasInfoType", text(row, "gasInfoType"));
                    type.addProperty("gasInfoTypeValue", text(row, "gasInfoTypeValue"));
                    types.add(type);
                }
            }
            return resultOk(types);
        });
        server.route(gas + "queryMerGasInfoForGasInfoName.do", p -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : store.where("merGas", "merchantId", p.str("merchantId"))) {
                if (text(row, "gasInfoType").equals(p.str("gasInfoType"))) {
                    rows.add(row);
                }
            }
            return resultOk(Store.array(rows));
        });
        // The station's fuels and prices, in the column names the map's pay screen reads.
        server.route(gas + "queryMerGasInfosByMerchantIdByType.do", p -> {
            JsonArray rows = new JsonArray();
            for (JsonObject row : store.where("merGas", "merchantId", p.str("merchantId"))) {
                JsonObject gasInfo = new JsonObject();
                gasInfo.addProperty("GAS_INFO_ID", text(row, "gasInfoId"));
                gasInfo.addProperty("GAS_INFO_TYPE", text(row, "gasInfoType"));
                gasInfo.addProperty("GAS_INFO_TYPE_VALUE", text(row, "gasInfoTypeValue"));
                gasInfo.addProperty("GAS_INFO_NAME_VALUE", text(row, "gasInfoNameValue"));
                gasInfo.addProperty("GAS_PRICE_AMOUNT", text(row, "gasAmount"));
                gasInfo.addProperty("GAS_UNIT_VALUE", text(row, "gasUnitValue"));
                gasInfo.addProperty("GAS_UNIT", text(row, "gasUnitValue"));
                gasInfo.addProperty("GAS_PRICE_ID", text(row, "gasInfoId"));
                gasInfo.addProperty("RUN_TYPE", "01");
                rows.add(gasInfo);
            }
            return resultOk(rows);
        });
        server.route(gas + "merGasGunByMerIDList.do", p -> {
            JsonArray guns = new JsonArray();
            for (JsonObject row : store.where("merGuns", "merchantId", p.str("merchantId"))) {
                JsonObject gun = new JsonObject();
                gun.addProperty("GUN_ID", text(row, "gunId"));
                gun.addProperty("GUN_NO", text(row, "gunNo"));
                guns.add(gun);
            }
            JsonObject reply = Replies.ok("查询成功");
            reply.add("merGasGunInfos", guns);
            return reply;
        });
        server.route(gas + "merGasGunList.do", p -> resultOk(Store.array(store.where("merGuns", "merchantId", p.str("merchantId")))));
        server.route("/coupon/api/getCouponConsumerConfig.do", p -> {
            if (store.find("merchants", "merchantId", p.str("merchantId")) == null) {
                JsonObject reply = Replies.fail("商户不存在");
                reply.addProperty("msg", "商户不存在");
                return reply;
            }
            JsonObject reply = Replies.ok("查询成功");
            reply.addProperty("coupon_consumer_config", text(store.find("merchants", "merchantId", p.str("merchantId")), "couponConsumerConfig"));
            return reply;
        });
        server.route("/coupon/api/queryMerchantCouponsForUser.do", p -> {
            BigDecimal fen = money(p.str("payment"));
            BigDecimal payment = fen == null ? BigDecimal.ZERO : fen.movePointLeft(2);
            BigDecimal off = couponsOff(store, p.str("userId"), p.str("merchantId"), payment, p.str("checkedCoupons"));
            if (off == null) {
                return couponReply("1", "优惠券不可用");
            }
            JsonArray usable = new JsonArray();
            JsonArray disable = new JsonArray();
            for (JsonObject row : store.where("userCoupons", "userId", p.str("userId"))) {
                if (text(row, "couponStatus").equals("1")) {
                    JsonObject coupon = row.deepCopy();
                    boolean can = couponOff(store, row, p.str("userId"), p.str("merchantId"), payment) != null;
                    coupon.addProperty("disableRemark", can ? "" : "未满足使用条件");
                    (can ? usable : disable).add(coupon);
                }
            }
            JsonObject discount = new JsonObject();
            discount.addProperty("disMoney", off.toPlainString());
            JsonObject reply = couponReply("0", "查询成功");
            reply.add("usable", usable);
            reply.add("disable", disable);
            reply.add("discount", discount);
            return reply;
        });
        server.route("/coupon/api/queryCouponsCanUseForUser.do", p -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : store.where("userCoupons", "userId", p.str("userId"))) {
                if (p.str("couponStatus").isEmpty() || text(row, "couponStatus").equals(p.str("couponStatus"))) {
                    rows.add(row);
                }
            }
            JsonObject reply = couponReply("0", "查询成功");
            reply.add("couponList", Store.array(rows));
            return reply;
        });
        server.route(merchant + "getRepairTypeListForMerchant.do", p -> {
            JsonArray types = new JsonArray();
            for (JsonObject row : store.where("repairTypes", "merchantId", p.str("merchantId"))) {
                JsonObject type = row.deepCopy();
                List<JsonObject> goods = new ArrayList<>();
                for (JsonObject good : store.where("merGas", "repairGoodsTypeId", text(row, "typeId"))) {
                    goods.add(repairGood(good));
                }
                type.add("repairGoodsList", Store.array(goods));
                types.add(type);
            }
            JsonObject reply = Replies.ok("查询成功");
            reply.addProperty("webImageUrl", p.base);
            reply.add("repairGoodsTypeList", types);
            return reply;
        });
        server.route(merchant + "getRepairGoodsListForMerchant.do", p -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : store.where("merGas", "merchantId", p.str("merchantId"))) {
                if (p.str("repairGoodsTypeId").isEmpty() || text(row, "repairGoodsTypeId").equals(p.str("repairGoodsTypeId"))) {
                    rows.add(repairGood(row));
                }
            }
            JsonObject reply = Replies.ok("查询成功");
            reply.addProperty("webImageUrl", p.base);
            reply.add("repairGoodsList", Replies.page(rows, p));
            return reply;
        });

        // ---- trades at a merchant and their payment ----
        server.route("/restful/pay/createMerGasTradeInfo.do", p -> {
            JsonObject goods = store.find("merGas", "gasInfoId", p.str("serviceGoodsId"));
            if (goods == null) {
                return Replies.fail("请选择油品");
            }
            BigDecimal amount = money(p.str("gatheringAmount"));
            JsonArray details = new JsonArray();
            if (amount != null && amount.signum() > 0) {
                details.add(detail(goods, amount.divide(new BigDecimal(text(goods, "gasAmount")), 2, RoundingMode.HALF_UP).toPlainString()));
            }
            return newTrade(store, p, text(goods, "merchantId"), amount, money(p.str("shopPayAmount")), "000", details);
        });
        server.route("/restful/pay/createMerRepairTradeInfo.do", p -> newTrade(store, p, p.str("merchantId"),
                money(p.str("gatheringAmount")), money(p.str("shopPayAmount")), "000", new JsonArray()));
        server.route("/restful/userOrder/userPaymentOrderForNotCard.do", p -> newTrade(store, p, p.str("merchantId"),
                money(p.str("gatheringAmount")), money(p.str("shopPayAmount")), "0", new JsonArray()));
        // A repair shop's unpaid order, scanned by the user ("weibao" and its serviceTradeId), and taken to be paid.
        server.route("/restful/userOrder/userOrderSweep.do", p -> {
            JsonObject trade = store.find("merTrades", "serviceTradeId", p.str("orderId"));
            if (trade == null || !text(trade, "tradeStatus").equals("00")) {
                return resultFail("订单不存在或已支付");
            }
            JsonObject clazz = trade.deepCopy();
            clazz.addProperty("merchantName", text(trade, "merName"));
            clazz.addProperty("webUrl", p.base);
            clazz.add("merUserServiceTradeDetails", trade.getAsJsonArray("details"));
            return resultOk(clazz);
        });
        server.route("/restful/userOrder/userPaymentOrderForSweepCodde.do", p -> {
            JsonObject trade = store.find("merTrades", "serviceTradeId", p.str("orderId"));
            if (trade == null || !text(trade, "tradeStatus").equals("00") || byId(store, p.str("userId")) == null) {
                return resultFail("订单不存在或已支付");
            }
            trade.addProperty("userId", p.str("userId"));
            return resultOk(trade);
        });
        server.route("/restful/userOrder/userPaymentOrderForGoods.do", p -> goodsTrade(store, p, true));
        server.route("/restful/userOrder/calcMerUserServiceTradeInfo.do", p -> goodsTrade(store, p, false));
        server.route("/restful/pay/paymentOrderForGas.do", p -> payTrade(store, p));
        server.route("/restful/userOrder/doRefundOrder.do", p -> {
            String wrong = cancelTrade(store, p.str("serviceTradeId"));
            return wrong == null ? resultOk(null) : resultFail(wrong);
        });
        server.route("/restful/pay/doRefundOrder.do", p -> {
            String wrong = cancelTrade(store, p.str("tradeServiceId"));
            return wrong == null ? Replies.ok("订单取消成功") : Replies.fail(wrong);
        });
        // The user's trades at gas stations ("01") or repair shops ("02"), of a userTradeStatus ("" all), newest first.
        for (String path : new String[]{gas + "getTradeList.do", gas + "getGoodsTradeList.do"}) {
            server.route(path, p -> {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject trade : store.where("merTrades", "userId", p.str("userId"))) {
                    JsonObject row = qrTrade(trade);
                    if (text(trade, "serviceType").equals(p.str("serviceType"))
                            && (p.str("tradeStatus").isEmpty() || text(row, "userTradeStatus").equals(p.str("tradeStatus")))) {
                        row.addProperty("webUrl", p.base);
                        rows.add(0, row);
                    }
                }
                JsonObject reply = Replies.ok("查询成功");
                reply.add("merthantOrderInfos", Replies.page(rows, p));
                return reply;
            });
        }
        server.route(gas + "getTradeInfo.do", p -> {
            JsonObject trade = store.find("merTrades", "serviceTradeId", p.str("serviceTradeId"));
            if (trade == null) {
                return Replies.fail("订单不存在");
            }
            JsonObject reply = Replies.ok("查询成功");
            reply.add("merthantOrderInfo", qrTrade(trade));
            return reply;
        });
        // The code of a paid trade at a merchant that takes its own code ("codePay"): the user shows it to the merchant.
        server.route("/restful/userOrder/getMerQRcodeOrder.do", p -> {
            JsonObject trade = store.find("merTrades", "serviceTradeId", p.str("serviceTradeId"));
            if (trade == null || text(trade, "isCodePay").isEmpty() || !text(trade, "tradeStatus").equals("01")) {
                return resultFail("订单没有二维码");
            }
            return resultOk(new com.google.gson.JsonPrimitive("MQ" + text(trade, "serviceTradeId")));
        });

        // ---- the integral shop ----
        server.route("/restful/bonus/getHeadBonusGoodsList.do", p -> {
            List<JsonObject> recommend = new ArrayList<>();
            List<JsonObject> coupons = new ArrayList<>();
            List<JsonObject> real = new ArrayList<>();
            for (JsonObject row : store.table("bonusGoods")) {
                JsonObject good = bonusGood(row);
                (text(row, "bonusGoodsType").equals("02") ? coupons : real).add(good);
                if (text(row, "recommend").equals("1")) {
                    recommend.add(good);
                }
            }
            JsonObject reply = Replies.ok("查询成功");
            reply.addProperty("webImageUrl", p.base);
            reply.add("recommendList", Store.array(recommend));
            reply.add("couponList", Store.array(coupons));
            reply.add("realGoodsList", Store.array(real));
            reply.add("activityGoodsList", new JsonArray());
            reply.addProperty("currentActivity", "null");
            return reply;
        });
        server.route("/restful/bonus/getMoreRecommendList.do", p -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : store.table("bonusGoods")) {
                rows.add(bonusGood(row));
            }
            JsonObject reply = Replies.ok("查询成功");
            reply.addProperty("webImageUrl", p.base);
            reply.add("list", Replies.page(rows, p));
            return reply;
        });
        server.route("/restful/bonus/getBonusGoodsDetail.do", p -> {
            JsonObject row = store.find("bonusGoods", "bonusGoodsId", p.str("bonusGoodsId"));
            if (row == null) {
                return Replies.fail("商品不存在");
            }
            JsonObject reply = Replies.ok("查询成功");
            reply.add("bonusGoods", bonusGood(row));
            return reply;
        });
        server.route("/bonus/api/queryUserBonusCanUse.do", p -> {
            JsonObject user = byId(store, p.str("userId"));
            if (user == null) {
                return Replies.fail("用户不存在");
            }
            JsonObject reply = Replies.ok("查询成功");
            reply.addProperty("bonus", String.valueOf(bonus(user)));
            return reply;
        });
        server.route("/bonus/api/generateOrderInfo.do", p -> bonusOrder(store, p));
        server.route("/bonus/api/payBonusGoods.do", p -> payBonusOrder(store, p));
        server.route("/bonus/api/cancelGoodOrder.do", p -> bonusOrderStep(store, p, "01", "05", null));
        server.route("/bonus/api/confirmGoodReceive.do", p -> bonusOrderStep(store, p, "03", "04", "goodReceiveTime"));
        server.route("/bonus/api/listBonusDetails.do", p -> {
            List<JsonObject> rows = new ArrayList<>(store.where("bonusDetails", "userId", p.str("userId")));
            java.util.Collections.reverse(rows);
            JsonObject reply = Replies.ok("查询成功");
            reply.add("details", Replies.page(rows, p));
            return reply;
        });
        server.route("/bonus/api/listOrders.do", p -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : store.where("bonusOrders", "userId", p.str("userId"))) {
                if (p.str("orderStatus").isEmpty() || text(row, "orderStatus").equals(p.str("orderStatus"))) {
                    rows.add(0, row);
                }
            }
            JsonObject reply = Replies.ok("查询成功");
            reply.addProperty("webImageUrl", p.base);
            reply.add("orders", Replies.page(rows, p));
            return reply;
        });

        // ---- a merchant's gifts, taken after scanning its code ----
        String business = "/restful/businessApi/";
        server.route(business + "getGiftByMerchantId.do", p -> {
            JsonObject mer = store.find("merchants", "merchantId", p.str("merchantId"));
            if (mer == null) {
                return Replies.fail("商户不存在");
            }
            JsonArray gifts = new JsonArray();
            for (JsonObject row : store.where("merchantGifts", "merchantId", p.str("merchantId"))) {
                JsonObject gift = row.deepCopy();
                gift.addProperty("giftImage", Replies.link(p, text(row, "giftImage")));
                gift.addProperty("tag", giftTaken(store, p.str("userId"), text(row, "configId")) == null);
                gifts.add(gift);
            }
            JsonObject reply = Replies.ok("查询成功");
            reply.add("merchantInfo", mer);
            reply.add("activityGift", gifts);
            return reply;
        });
        server.route(business + "customerGetGift.do", p -> {
            if (byId(store, p.str("userId")) == null || store.find("merchantGifts", "configId", p.str("configId")) == null) {
                return Replies.fail("礼品不存在");
            }
            if (giftTaken(store, p.str("userId"), p.str("configId")) != null) {
                return Replies.fail("您已领取过该礼品");
            }
            JsonObject taken = new JsonObject();
            taken.addProperty("userId", p.str("userId"));
            taken.addProperty("configId", p.str("configId"));
            taken.addProperty("takeTime", now());
            store.add("giftTakes", taken);
            return Replies.ok("领取成功");
        });

        // ---- receive addresses ----
        String address = "/restful/receiveAddressApi/";
        server.route(address + "listPageReceiveAddress.do", p -> {
            JsonObject reply = Replies.ok("查询成功");
            reply.add("list", Store.array(store.where("receiveAddresses", "USER_ID", p.str("userId"))));
            return reply;
        });
        server.route(address + "saveReceiveAddress.do", p -> saveAddress(store, p));
        server.route(address + "deleteReceiveAddress.do", p -> {
            JsonObject row = address(store, p);
            if (row == null) {
                return Replies.fail("地址不存在");
            }
            store.table("receiveAddresses").remove(row);
            return Replies.ok("删除成功");
        });
        server.route(address + "isDefaultReceiveAddress.do", p -> {
            JsonObject row = address(store, p);
            if (row == null) {
                return Replies.fail("地址不存在");
            }
            for (JsonObject other : store.where("receiveAddresses", "USER_ID", p.str("userId"))) {
                other.addProperty("IS_DEFAULT", "0");
            }
            row.addProperty("IS_DEFAULT", "1");
            return Replies.ok("设置成功");
        });

        // ---- the shop ----
        server.route("/restful/getMerchantPageList.do", p -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : store.table("merchants")) {
                if (!store.where("specialSales", "merchantId", text(row, "merchantId")).isEmpty()
                        && text(row, "merName").contains(p.str("searchInfo"))) {
                    List<String> types = new ArrayList<>();
                    for (JsonObject commodity : store.where("commodities", "businessCode", text(row, "merchantId"))) {
                        if (!types.contains(text(commodity, "commodityTypeName"))) {
                            types.add(text(commodity, "commodityTypeName"));
                        }
                    }
                    JsonObject mer = row.deepCopy();
                    mer.addProperty("commodityTypeNameStr", String.join(",", types));
                    rows.add(mer);
                }
            }
            JsonObject reply = Replies.ok("查询成功");
            reply.add("merchantList", Replies.page(rows, p));
            return reply;
        });
        server.route("/restful/getPecialSaleList.do", p -> {
            JsonArray promotions = new JsonArray();
            JsonArray others = new JsonArray();
            for (JsonObject row : store.where("specialSales", "merchantId", p.str("merchantId"))) {
                JsonObject sale = special(row);
                others.add(sale);
                if (text(sale, "status").equals("0")) {
                    promotions.add(sale);
                }
            }
            JsonObject reply = Replies.ok("查询成功");
            reply.add("promotionslist", promotions);
            reply.add("otherlist", others);
            return reply;
        });
        server.route("/restful/getCommodityListBySpecialId.do", p -> {
            JsonObject sale = store.find("specialSales", "specialId", p.str("specialId"));
            if (sale == null) {
                return Replies.fail("活动不存在");
            }
            JsonObject reply = Replies.ok("查询成功");
            reply.add("commoditylist", Replies.page(store.where("commodities", "speclalId", p.str("specialId")), p));
            reply.add("pecialSale", special(sale));
            return reply;
        });
        server.route("/restful/getSingleCommodityListBySpecialId.do", p -> {
            JsonObject sale = store.find("specialSales", "specialId", p.str("specialId"));
            JsonObject commodity = null;
            for (JsonObject row : store.where("commodities", "speclalId", p.str("specialId"))) {
                if (commodity == null || text(row, "commodityId").equals(p.str("commodityId"))) {
                    commodity = row;
                }
            }
            if (sale == null || commodity == null) {
                return Replies.fail("商品不存在");
            }
            JsonObject reply = Replies.ok("查询成功");
            reply.add("commodity", commodity);
            reply.add("pecialSale", special(sale));
            return reply;
        });
        server.route("/restful/getPickupAddress.do", p -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : store.where("pickupAddresses", "commodityId", p.str("commodityId"))) {
                if (text(row, "pickupAddress").contains(p.str("pickupAddress"))) {
                    rows.add(row);
                }
            }
            JsonObject reply = Replies.ok("查询成功");
            reply.add("pickuplist", Store.array(rows));
            return reply;
        });
        server.route("/restful/createOrder.do", p -> mallOrder(store, p));
        server.route("/restful/getOrdersList.do", p -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : store.where("mallOrders", "userId", p.str("userId"))) {
                if (p.str("orderStatus").isEmpty() || text(row, "orderStatus").equals(p.str("orderStatus"))) {
                    rows.add(0, row);
                }
            }
            JsonObject reply = Replies.ok("查询成功");
            reply.add("orderlist", Replies.page(rows, p));
            return reply;
        });
        server.route("/restful/pay/paymentOrder.do", p -> payMallOrder(store, p));
        server.route("/restful/getOrderInfoByOrderCode.do", p -> {
            JsonObject order = store.find("mallOrders", "orderCode", p.str("orderCode"));
            if (order == null) {
                return Replies.fail("订单不存在");
            }
            JsonArray orders = new JsonArray();
            orders.add(order);
            JsonObject reply = Replies.ok("查询成功");
            reply.add("orderlist", orders);
            return reply;
        });
        // The user cancels an unpaid shop order ("1" to "5").
        server.route("/restful/modifyOrderStautsByOrderCode.do", p -> {
            JsonObject order = store.find("mallOrders", "orderCode", p.str("orderCode"));
            if (order == null) {
                return Replies.fail("订单不存在");
            }
            if (!p.str("orderStatus").equals("5") || !text(order, "orderStatus").equals("1")) {
                return Replies.fail("该订单不能取消");
            }
            order.addProperty("orderStatus", "5");
            return Replies.ok("取消成功");
        });
        // What the merchant's discount takes off an amount (yuan).
        server.route("/restful/pay/getMerchantConsumptionBackAmount.do", p -> {
            JsonObject mer = store.find("merchants", "merchantId", p.str("merchantId"));
            BigDecimal amount = money(p.str("tradeAmount"));
            if (mer == null || amount == null) {
                return Replies.fail("商户不存在或金额有误");
            }
            JsonObject reply = Replies.ok("查询成功");
            reply.addProperty("preferentialAmount", amount.subtract(amount.multiply(new BigDecimal(text(mer, "discountRate"))))
                    .setScale(2, RoundingMode.HALF_UP).toPlainString());
            return reply;
        });

        // ---- member centre and black card ----
        server.route("/restful/credit/getUserCreditDetail.do", p -> {
            return Replies.found(store.find("creditDetails", "userId", p.str("userId")), "data", "暂无信用评估");
        });
        String grade = "/restful/gradeApi/gradeTask/";
        server.route(grade + "getUserGradeTask.do", p -> {
            JsonObject user = byId(store, p.str("userId"));
            if (user == null) {
                return Replies.fail("用户不存在");
            }
            JsonArray day = new JsonArray();
            JsonArray once = new JsonArray();
            for (JsonObject row : store.table("gradeTasks")) {
                JsonObject task = row.deepCopy();
                JsonObject record = taskRecord(store, p.str("userId"), text(row, "id"), text(row, "taskCategory").equals("day"));
                boolean done = record != null || text(row, "id").equals("identityCetify") && text(user, "auditStatus").equals("03");
                task.addProperty("taskStatus", done ? "1" : "0");
                task.addProperty("receiveStatus", record != null && record.has("received") ? "1" : "0");
                task.addProperty("completeNum", done ? 1 : 0);
                task.addProperty("unCompleteNum", done ? 0 : 1);
                (text(row, "taskCategory").equals("day") ? day : once).add(task);
            }
            JsonObject reply = Replies.ok("查询成功");
            reply.add("dayTask", day);
            reply.add("onceTask", once);
            return reply;
        });
        server.route(grade + "finishUserSignTasK.do", p -> {
            if (byId(store, p.str("userId")) == null) {
                return Replies.fail("用户不存在");
            }
            if (taskRecord(store, p.str("userId"), "sign", true) != null) {
                return Replies.fail("今天已经签到过了");
            }
            JsonObject record = new JsonObject();
            record.addProperty("userId", p.str("userId"));
            record.addProperty("taskId", "sign");
            record.addProperty("day", today());
            store.add("taskRecords", record);
            return Replies.ok("签到成功");
        });
        server.route(grade + "receiveUserTaskScore.do", p -> {
            JsonObject user = byId(store, p.str("userId"));
            JsonObject task = store.find("gradeTasks", "id", p.str("taskId"));
            if (user == null || task == null) {
                return Replies.fail("任务不存在");
            }
            boolean daily = text(task, "taskCategory").equals("day");
            JsonObject record = taskRecord(store, p.str("userId"), p.str("taskId"), daily);
            if (record == null && p.str("taskId").equals("identityCetify") && text(user, "auditStatus").equals("03")) {
                record = new JsonObject();
                record.addProperty("userId", p.str("userId"));
                record.addProperty("taskId", p.str("taskId"));
                record.addProperty("day", today());
                store.add("taskRecords", record);
            }
            if (record == null) {
                return Replies.fail("任务还未完成");
            }
            if (record.has("received")) {
                return Replies.fail("奖励已领取");
            }
            record.addProperty("received", true);
            addBonus(store, user, Integer.parseInt(text(task, "beReward")), text(task, "taskName"));
            user.addProperty("gradeScore", String.valueOf(UserHandlers.gradeScore(user) + Integer.parseInt(text(task, "growthValue"))));
            return Replies.ok("领取成功");
        });
        server.route("/restful/account/getBlackCardTypeList.do", p -> {
            JsonObject reply = Replies.ok("查询成功");
            reply.add("resourceList", Store.array(store.table("blackCardTypes")));
            return reply;
        });
        server.route("/restful/account/getUserBlackCardList.do", p -> {
            List<JsonObject> cards = new ArrayList<>();
            for (JsonObject card : store.where("blackCards", "userId", p.str("userId"))) {
                if (text(card, "status").equals("01")) {
                    JsonObject view = card.deepCopy();
                    view.addProperty("nowTime", now());
                    cards.add(view);
                }
            }
            JsonObject reply = Replies.ok("查询成功");
            reply.add("settlementBlackCardList", Store.array(cards));
            return reply;
        });
        server.route("/restful/account/blackCardApply.do", p -> blackCardApply(store, p));

        // ---- merchant scan pay: the user's payment code, paid after a merchant scans it ----
        final PushSocket push = PUSH.computeIfAbsent(server, s -> new PushSocket().listen());
        String qr = "/restful/qrcodePay/";
        server.route(qr + "getSettlementCardList.do", p -> {
            JsonObject reply = Replies.ok("查询成功");
            reply.add("list", Store.array(settlementCards(store, p.str("userId"))));
            return reply;
        });
        server.route(qr + "getQRcodeOrder.do", p -> payCode(store, p));
        server.route(qr + "getScardRealBalance.do", p -> {
            JsonObject card = store.find("accounts", "scardNum", p.str("scardNum"));
            if (card == null || p.str("scardNum").isEmpty()) {
                return Replies.fail("卡号不存在");
            }
            JsonObject info = new JsonObject();
            info.addProperty("scardNum", text(card, "scardNum"));
            info.addProperty("balance", text(card, "balance"));
            JsonObject reply = Replies.ok("查询成功");
            reply.add("scardInfo", info);
            return reply;
        });
        // What a merchant's till sends when it scans a payment code (no screen of the app sends it).
        server.route(qr + "merchantScanQRcode.do", p -> merchantScan(store, push, p));
        server.route("/shellPayByPws.do", p -> payByCode(store, push, p));
        server.route("/message/pushMesAck.do", p -> Replies.ok("已确认"));
        server.route(gas + "getUserTradeListForQr.do", p -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject trade : store.where("merTrades", "userId", p.str("userId"))) {
                JsonObject row = qrTrade(trade);
                if (p.str("tradeStatus").isEmpty() || text(row, "userTradeStatus").equals(p.str("tradeStatus"))) {
                    rows.add(0, row);
                }
            }
            JsonObject reply = Replies.ok("查询成功");
            reply.add("merthantOrderInfos", Replies.page(rows, p));
            return reply;
        });

        // ---- refunds of shop orders ----
        server.route("/restful/dealWithRefund.do", p -> applyRefund(store, p));
        server.route("/restful/getRefundInfo.do", p -> {
            return Replies.found(store.find("refunds", "refundOrderCode", p.str("orderCode")), "refund", "退款记录不存在");
        });

        // ---- comments on the user and on merchants ----
        String comments = "/restful/comments/";
        server.route(comments + "getBeCommentsInfo.do", p -> {
            int[] count = new int[4];
            for (JsonObject row : store.where("comments", "beCommentUserId", p.str("userId"))) {
                count[starType(row)]++;
            }
            int all = count[1] + count[2] + count[3];
            JsonObject data = new JsonObject();
            data.addProperty("highCommtNum", String.valueOf(count[1]));
            data.addProperty("middleCommtNum", String.valueOf(count[2]));
            data.addProperty("lowerCommtNum", String.valueOf(count[3]));
            data.addProperty("hightRate", String.valueOf(all == 0 ? 0 : count[1] * 100 / all));
            data.addProperty("middleRate", String.valueOf(all == 0 ? 0 : count[2] * 100 / all));
            data.addProperty("lowerRate", String.valueOf(all == 0 ? 0 : count[3] * 100 / all));
            JsonObject reply = Replies.ok("查询成功");
            reply.add("data", data);
            return reply;
        });
        server.route(comments + "getBeCommentStatistics.do", p -> {
            List<String> labels = new ArrayList<>();
            List<Integer> counts = new ArrayList<>();
            for (JsonObject row : beComments(store, p)) {
                for (String label : text(row, "commentMessage").split(",")) {
                    if (!label.trim().isEmpty()) {
                        int at = labels.indexOf(label.trim());
                        if (at < 0) {
                            labels.add(label.trim());
                            counts.add(1);
                        } else {
                            counts.set(at, counts.get(at) + 1);
                        }
                    }
                }
            }
            JsonArray data = new JsonArray();
            for (int i = 0; i < labels.size(); i++) {
                JsonObject label = new JsonObject();
                label.addProperty("COMMENT_MESSAGE", labels.get(i));
                label.addProperty("COMMENT_NUM", String.valueOf(counts.get(i)));
                data.add(label);
            }
            JsonObject reply = Replies.ok("查询成功");
            reply.add("data", data);
            return reply;
        });
        server.route(comments + "getCommentsList.do", p -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : beComments(store, p)) {
                JsonObject from = byId(store, text(row, "commentUserId"));
                JsonObject comment = new JsonObject();
                comment.addProperty("commentUserAccount", from == null ? "" : text(from, "userAccount"));
                comment.addProperty("commentStar", text(row, "commentStar"));
                comment.addProperty("commentMessage", text(row, "commentMessage"));
                comment.addProperty("createTime", text(row, "createTime"));
                comment.addProperty("headIcon", Replies.link(p, "/img/head/" + text(row, "commentUserId") + ".png"));
                rows.add(0, comment);
            }
            JsonObject reply = Replies.ok("查询成功");
            reply.add("list", Store.array(rows));
            return reply;
        });
        String userComment = "/restful/userCommentApi/";
        server.route(userComment + "getCommentByCommentType.do", p -> {
            JsonObject config = new JsonObject();
            for (JsonObject row : store.where("commentConfigs", "commentType", p.str("commentType"))) {
                config.add(text(row, "level"), row.getAsJsonArray("labels"));
            }
            if (config.size() == 0) {
                return Replies.fail("评论类型有误");
            }
            JsonObject reply = Replies.ok("查询成功");
            reply.add("userCommentConfigList", config);
            return reply;
        });
        server.route(userComment + "addComment.do", p -> {
            JsonObject mer = store.find("merchants", "merchantId", p.str("beCommentUserId"));
            if (byId(store, p.str("commentUserId")) == null || mer == null) {
                return Replies.fail("商户或用户不存在");
            }
            if (!p.str("commentType").matches("0[12]")) {
                return Replies.fail("请选择点赞或不喜欢");
            }
            JsonObject comment = new JsonObject();
            for (String field : new String[]{"beCommentUserId", "commentUserId", "commentMessage", "isAnonymous", "commentType"}) {
                comment.addProperty(field, p.str(field));
            }
            comment.addProperty("commentStar", p.str("commentType").equals("01") ? "5" : "1");
            comment.addProperty("createTime", now());
            store.add("comments", comment);
            if (p.str("commentType").equals("01")) {
                mer.addProperty("zanCount", String.valueOf(Integer.parseInt(text(mer, "zanCount")) + 1));
            }
            return Replies.ok("评论成功");
        });
        server.route(userComment + "getCommentByBeCommentUserId.do", p -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : store.where("comments", "beCommentUserId", p.str("beCommentUserId"))) {
                JsonObject from = byId(store, text(row, "commentUserId"));
                JsonObject comment = new JsonObject();
                comment.addProperty("commentUserName", from == null || text(row, "isAnonymous").equals("1") ? "匿名用户" : text(from, "userName"));
                comment.addProperty("creatTime", text(row, "createTime"));
                JsonArray parts = new JsonArray();
                for (String label : text(row, "commentMessage").split(",")) {
                    if (!label.trim().isEmpty()) {
                        parts.add(label.trim());
                    }
                }
                comment.add("userComment", parts);
                rows.add(0, comment);
            }
            JsonObject reply = Replies.ok("查询成功");
            reply.add("list", Replies.page(rows, p));
            return reply;
        });
    }

    // ---- merchants ----

    private static Object nearby(Store store, BackendServer.Params p) {
        double lat = number(p.str("lat"));
        double lon = number(p.str("lon"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : store.where("merchants", "merType", p.str("merType"))) {
            JsonObject mer = row.deepCopy();
            double km = distance(lat, lon, number(text(row, "merLatitude")), number(text(row, "merLongitude")));
            mer.addProperty("distance", km);
            mer.addProperty("distanceTip", new BigDecimal(km).setScale(1, RoundingMode.HALF_UP).toPlainString());
            List<JsonObject> gas = store.where("merGas", "merchantId", text(row, "merchantId"));
            if (!gas.isEmpty()) {
                mer.addProperty("gasInfoId", text(gas.get(0), "gasInfoId"));
                mer.addProperty("gasPriceAmountYuan", text(gas.get(0), "gasAmount"));
            }
            rows.add(mer);
        }
        rows.sort((a, b) -> Double.compare(a.get("distance").getAsDouble(), b.get("distance").getAsDouble()));
        JsonObject reply = Replies.ok("查询成功");
        reply.addProperty("webImageUrl", p.base);
        reply.add("referrerList", Replies.page(rows, p));
        return reply;
    }

    /** Kilometres between two points on the earth (haversine). */
    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** A repair good as the repair screens read it: its price in yuan. */
    private static JsonObject repairGood(JsonObject row) {
        JsonObject good = row.deepCopy();
        good.addProperty("gasAmountYuan", text(row, "gasAmount"));
        return good;
    }

    // ---- trades at a merchant ----

    /** A trade of the user at the merchant: the amounts after the merchant's discount, unpaid ("00"). */
    private static Object newTrade(Store store, BackendServer.Params p, String merchantId, BigDecimal amount, BigDecimal shop,
                                   String okCode, JsonArray details) {
        JsonObject mer = store.find("merchants", "merchantId", merchantId);
        if (byId(store, p.str("userId")) == null || mer == null) {
            return okCode.equals("000") ? Replies.fail("商户或用户不存在") : resultFail("商户或用户不存在");
        }
        if (amount == null || amount.signum() <= 0 || shop == null || shop.signum() < 0) {
            return okCode.equals("000") ? Replies.fail("请输入正确的金额") : resultFail("请输入正确的金额");
        }
        BigDecimal real = amount.multiply(new BigDecimal(text(mer, "discountRate"))).setScale(2, RoundingMode.HALF_UP);
        BigDecimal coupons = couponsOff(store, p.str("userId"), merchantId, amount, p.str("couponsId"));
        if (coupons == null) {
            return okCode.equals("000") ? Replies.fail("优惠券不可用") : resultFail("优惠券不可用");
        }
        coupons = coupons.min(real);
        JsonObject trade = new JsonObject();
        trade.addProperty("serviceTradeId", "T" + store.newId());
        trade.addProperty("userId", p.str("userId"));
        trade.addProperty("merchantId", merchantId);
        trade.addProperty("merName", text(mer, "merName"));
        trade.addProperty("gunNumber", p.str("gunNumber"));
        trade.addProperty("serviceType", store.find("merGas", "gasInfoId", p.str("serviceGoodsId")) != null ? "01" : "02");
        trade.add("details", details);
        if (text(mer, "codePay").equals("1")) {
            trade.addProperty("isCodePay", "1");
        }
        trade.addProperty("payableAmountYuan", amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
        trade.addProperty("shopPayAmountYuan", shop.setScale(2, RoundingMode.HALF_UP).toPlainString());
        trade.addProperty("couponsId", p.str("couponsId"));
        trade.addProperty("couponsAmountYuan", coupons.toPlainString());
        trade.addProperty("merDiscountAmountYuan", amount.subtract(real).setScale(2, RoundingMode.HALF_UP).toPlainString());
        trade.addProperty("serviceDiscountAmountYuan", "0.00");
        trade.addProperty("serviceRebateYuan", "0.00");
        trade.addProperty("realAmountYuan", real.subtract(coupons).add(shop).setScale(2, RoundingMode.HALF_UP).toPlainString());
        trade.addProperty("tradeStatus", "00");
        trade.addProperty("createTime", now());
        store.add("merTrades", trade);
        if (!okCode.equals("000")) {
            return resultOk(trade);
        }
        JsonObject reply = Replies.ok("下单成功");
        reply.addProperty("tradeInfo", trade.toString());
        return reply;
    }

    /**
     * What the user's coupon ("userCoupons" of the pay group, couponStatus "1" usable) takes off a payment (yuan) at the
     * merchant, or null when it can't be used there: "02" pays couponValue tenths, the others take couponValue off
     * a payment of at least minAmount, at a merchant of its service.
     */
    private static BigDecimal couponOff(Store store, JsonObject coupon, String userId, String merchantId, BigDecimal payment) {
        if (coupon == null || !text(coupon, "userId").equals(userId) || !text(coupon, "couponStatus").equals("1")
                || !text(coupon, "merchantId").isEmpty() && !text(coupon, "merchantId").equals(merchantId)
                || !serves(store, coupon, merchantId)
                || payment.signum() <= 0 || payment.compareTo(money(text(coupon, "minAmount"))) < 0) {
            return null;
        }
        BigDecimal value = new BigDecimal(text(coupon, "couponValue"));
        return text(coupon, "couponType").equals("02")
                ? payment.subtract(payment.multiply(value).movePointLeft(1)).setScale(2, RoundingMode.HALF_UP) : value.min(payment);
    }

    /** The merchant type (merType) of each coupon service (serviceTypeValue); a coupon of another (通用) serves at any merchant. */
    private static final java.util.Map<String, String> SERVICE_MER_TYPES = java.util.Map.of("加油", "01", "维修", "03");

    /** Whether the coupon serves at the merchant: a 加油 coupon at a station, a 维修 one at a repair shop. */
    private static boolean serves(Store store, JsonObject coupon, String merchantId) {
        String type = SERVICE_MER_TYPES.get(text(coupon, "serviceTypeValue"));
        JsonObject mer = store.find("merchants", "merchantId", merchantId);
        return type == null || mer != null && text(mer, "merType").contains(type);
    }

    /** What the coupons of the comma-separated ids take off together (at most the payment), or null when one can't be used. */
    private static BigDecimal couponsOff(Store store, String userId, String merchantId, BigDecimal payment, String ids) {
        BigDecimal off = BigDecimal.ZERO;
        for (String id : ids.split(",")) {
            if (!id.trim().isEmpty()) {
                BigDecimal one = couponOff(store, store.find("userCoupons", "couponUserId", id.trim()), userId, merchantId, payment);
                if (one == null) {
                    return null;
                }
                off = off.add(one);
            }
        }
        return off.min(payment).setScale(2, RoundingMode.HALF_UP);
    }

    /** {"code","msg"}: the answer shape of the coupon service. */
    private static JsonObject couponReply(String code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        return reply;
    }

    /** A line of a trade: the goods (a fuel or a repair good) and how much of it, as the order screens read it. */
    private static JsonObject detail(JsonObject good, String number) {
        JsonObject line = new JsonObject();
        line.addProperty("goodsId", text(good, "gasInfoId"));
        line.addProperty("goodsName", text(good, "gasInfoNameValue"));
        line.addProperty("goodsUrl", text(good, "headPictureUrl"));
        line.addProperty("serverAmount", text(good, "gasAmount"));
        line.addProperty("serverUnit", text(good, "gasUnitValue"));
        line.addProperty("serviceGoodsNumber", number);
        return line;
    }

    /** The repair goods the user picked ("goodsList": goodsSrcId and serviceGoodsNumber) as a trade, or only priced. */
    private static Object goodsTrade(Store store, BackendServer.Params p, boolean create) {
        BigDecimal total = BigDecimal.ZERO;
        String merchantId = null;
        JsonArray details = new JsonArray();
        try {
            for (JsonElement e : JsonParser.parseString(p.str("goodsList")).getAsJsonArray()) {
                JsonObject item = e.getAsJsonObject();
                JsonObject good = store.find("merGas", "gasInfoId", text(item, "goodsSrcId"));
                int count = Integer.parseInt(text(item, "serviceGoodsNumber"));
                if (good == null || count <= 0 || merchantId != null && !merchantId.equals(text(good, "merchantId"))) {
                    return resultFail("商品有误");
                }
                merchantId = text(good, "merchantId");
                total = total.add(new BigDecimal(text(good, "gasAmount")).multiply(BigDecimal.valueOf(count)));
                details.add(detail(good, String.valueOf(count)));
            }
        } catch (RuntimeException e) {
            return resultFail("商品有误");
        }
        if (merchantId == null) {
            return resultFail("您还未选择商品");
        }
        if (create) {
            return newTrade(store, p, merchantId, total, BigDecimal.ZERO, "0", details);
        }
        JsonObject mer = store.find("merchants", "merchantId", merchantId);
        BigDecimal real = total.multiply(new BigDecimal(text(mer, "discountRate"))).setScale(2, RoundingMode.HALF_UP);
        JsonObject clazz = new JsonObject();
        clazz.addProperty("merDiscountAmountYuan", total.subtract(real).setScale(2, RoundingMode.HALF_UP).toPlainString());
        return resultOk(clazz);
    }

    /** Cancels an unpaid trade ("02"): null when cancelled, else what is wrong. */
    private static String cancelTrade(Store store, String serviceTradeId) {
        JsonObject trade = store.find("merTrades", "serviceTradeId", serviceTradeId);
        if (trade == null) {
            return "订单不存在";
        }
        if (!text(trade, "tradeStatus").equals("00")) {
            return "订单已支付，不能取消";
        }
        trade.addProperty("tradeStatus", "02");
        return null;
    }

    private static Object payTrade(Store store, BackendServer.Params p) {
        JsonObject trade = store.find("merTrades", "serviceTradeId", p.str("serviceTradeId"));
        if (trade == null || !text(trade, "userId").equals(p.str("userId"))) {
            return Replies.fail("订单不存在");
        }
        if (!text(trade, "tradeStatus").equals("00")) {
            return Replies.fail("订单已支付或已取消");
        }
        BigDecimal amount = new BigDecimal(text(trade, "realAmountYuan"));
        String wrong = debit(store, p.str("userId"), p.str("accountId"), p.str("password"), amount, text(trade, "merName") + "消费");
        if (wrong != null) {
            return Replies.fail(wrong);
        }
        trade.addProperty("tradeStatus", "01");
        trade.addProperty("tradeTime", now());
        trade.addProperty("accPayType", p.str("accPayType"));
        for (String id : text(trade, "couponsId").split(",")) {
            JsonObject coupon = store.find("userCoupons", "couponUserId", id.trim());
            if (coupon != null) {
                coupon.addProperty("couponStatus", "2");
            }
        }
        JsonObject vo = new JsonObject();
        vo.addProperty("merName", text(trade, "merName"));
        vo.addProperty("accPayType", p.str("accPayType"));
        vo.addProperty("accountId", p.str("accountId"));
        vo.addProperty("tradeNum", text(trade, "serviceTradeId"));
        vo.addProperty("tradeAmountYuan", amount.toPlainString());
        vo.addProperty("tradeTimeStr", text(trade, "tradeTime"));
        vo.addProperty("tradeStatus", "01");
        JsonObject info = new JsonObject();
        info.addProperty("realAmount", amount.toPlainString());
        info.addProperty("userPayableAmount", text(trade, "payableAmountYuan"));
        info.addProperty("shopPayAmount", text(trade, "shopPayAmountYuan"));
        info.addProperty("tradeTime", text(trade, "tradeTime"));
        info.addProperty("couponsAmount", text(trade, "couponsAmountYuan"));
        info.addProperty("serviceRebate", text(trade, "serviceRebateYuan"));
        JsonObject wheel = new JsonObject();
        wheel.addProperty("active", "0");
        JsonObject gain = new JsonObject();
        gain.add("bigWheel", wheel);
        gain.add("coupons", new JsonArray());
        JsonObject reply = Replies.ok("支付成功");
        reply.add("accAndMerTradeVo", vo);
        reply.add("tradeInfoVo", info);
        reply.add("gainDiscount", gain);
        return reply;
    }

    /**
     * Takes the amount from the user's account (a row of the pay group's "accounts" table) after the pay password is
     * checked, through the pay group's helpers: null when paid, else what is wrong.
     */
    static String debit(Store store, String userId, String accountId, String password, BigDecimal amount, String remarks) {
        JsonObject from = store.find("accounts", "accountId", accountId);
        if (from == null || !text(from, "userId").equals(userId)) {
            return "支付账户不存在";
        }
        String wrong = PayHandlers.checkPayment(store, userId, password, from, amount.toPlainString());
        if (wrong == null) {
            PayHandlers.move(store, from, amount.negate(), remarks);
        }
        return wrong;
    }

    // ---- the integral shop ----

    private static JsonObject bonusGood(JsonObject row) {
        JsonObject good = row.deepCopy();
        int left = Integer.parseInt(text(row, "stockCount")) - Integer.parseInt(text(row, "buyCount"));
        good.addProperty("canBuyCount", String.valueOf(left));
        JsonArray pictures = new JsonArray();
        JsonObject picture = new JsonObject();
        picture.addProperty("pictureUrl", text(row, "headPictureUrl"));
        pictures.add(picture);
        good.add("showPictureList", pictures);
        good.add("detailPictureList", pictures);
        return good;
    }

    private static int bonus(JsonObject user) {
        return user.has("userBonusCount") ? Integer.parseInt(text(user, "userBonusCount")) : 0;
    }

    private static Object bonusOrder(Store store, BackendServer.Params p) {
        JsonObject user = byId(store, p.str("userId"));
        JsonObject good = store.find("bonusGoods", "bonusGoodsId", p.str("goodId"));
        if (user == null || good == null) {
            return Replies.fail("商品不存在");
        }
        int count = p.integer("buyCount", 0);
        int left = Integer.parseInt(text(good, "stockCount")) - Integer.parseInt(text(good, "buyCount"));
        int limit = Integer.parseInt(text(good, "limitCount"));
        if (count <= 0) {
            return Replies.fail("请选择兑换数量");
        }
        if (count > left) {
            return Replies.fail("库存不足");
        }
        if (limit > 0 && count + bought(store, p.str("userId"), p.str("goodId")) > limit) {
            return Replies.fail("每人限购" + limit + "件");
        }
        JsonObject address = null;
        if (!text(good, "bonusGoodsType").equals("02")) {
            address = address(store, p.str("userId"), p.str("addrId"));
            if (address == null) {
                return Replies.fail("请选择收货地址");
            }
        }
        JsonObject order = new JsonObject();
        order.addProperty("goodOrderId", "BO" + store.newId());
        order.addProperty("userId", p.str("userId"));
        order.addProperty("goodId", p.str("goodId"));
        order.addProperty("goodName", text(good, "bonusGoodsName"));
        order.addProperty("headPictureUrl", text(good, "headPictureUrl"));
        order.addProperty("buyPrice", text(good, "price"));
        order.addProperty("buyCount", String.valueOf(count));
        order.addProperty("consumeBonusCount", String.valueOf(count * Integer.parseInt(text(good, "price"))));
        order.addProperty("requestNo", p.str("requestNo"));
        order.addProperty("goodType", text(good, "bonusGoodsType"));
        order.addProperty("orderStatus", "01");
        order.addProperty("payStatus", "01");
        order.addProperty("goodSendStatus", "00");
        order.addProperty("address", address == null ? "" : text(address, "BONUS_ADDRESS"));
        order.addProperty("goodReceivePerson", address == null ? "" : text(address, "CONTACT_NAME"));
        order.addProperty("goodReceivePersonContact", address == null ? "" : text(address, "CONTACT_PHONE"));
        order.addProperty("goodReceivePersonAddr", address == null ? "" : text(address, "BONUS_ADDRESS"));
        for (String field : new String[]{"payTime", "goodExpressNumber", "expressName", "goodSendTime", "goodReceiveTime"}) {
            order.addProperty(field, "");
        }
        order.addProperty("createTime", now());
        store.add("bonusOrders", order);
        JsonObject reply = Replies.ok("下单成功");
        reply.add("order", order);
        return reply;
    }

    /** Adds points (taken when negative) to the user's, with a line in the user's points record ("bonusDetails"). */
    private static void addBonus(Store store, JsonObject user, int points, String desc) {
        JsonObject line = new JsonObject();
        line.addProperty("userId", text(user, "userId"));
        line.addProperty("orderType", points >= 0 ? "入账" : "出账");
        line.addProperty("preBonusValue", String.valueOf(bonus(user)));
        line.addProperty("bonusValue", String.valueOf(Math.abs(points)));
        line.addProperty("lasBonusValue", String.valueOf(bonus(user) + points));
        line.addProperty("flowTime", now());
        line.addProperty("detailDesc", desc);
        store.add("bonusDetails", line);
        user.addProperty("userBonusCount", String.valueOf(bonus(user) + points));
    }

    /** Moves the user's points order from one status to the next (01 to 05 cancelled, 03 to 04 received). */
    private static Object bonusOrderStep(Store store, BackendServer.Params p, String from, String to, String timeField) {
        JsonObject order = store.find("bonusOrders", "goodOrderId", p.str("goodOrderId"));
        if (order == null || !text(order, "userId").equals(p.str("userId"))) {
            return Replies.fail("订单不存在");
        }
        if (!text(order, "orderStatus").equals(from)) {
            return Replies.fail("订单状态已变更");
        }
        order.addProperty("orderStatus", to);
        if (timeField != null) {
            order.addProperty(timeField, now());
        }
        return Replies.ok(to.equals("05") ? "取消成功" : "确认收货成功");
    }

    private static int bought(Store store, String userId, String goodId) {
        int count = 0;
        for (JsonObject order : store.where("bonusOrders", "userId", userId)) {
            if (text(order, "goodId").equals(goodId) && text(order, "payStatus").equals("02")) {
                count += Integer.parseInt(text(order, "buyCount"));
            }
        }
        return count;
    }

    private static Object payBonusOrder(Store store, BackendServer.Params p) {
        JsonObject user = byId(store, p.str("userId"));
        JsonObject order = store.find("bonusOrders", "goodOrderId", p.str("goodOrderId"));
        if (user == null || order == null || !text(order, "userId").equals(p.str("userId"))) {
            return Replies.fail("订单不存在");
        }
        if (!text(order, "orderStatus").equals("01")) {
            return Replies.fail("订单已支付或已取消");
        }
        if (text(user, "payPassword").isEmpty() || !p.str("payPassword").equals(text(user, "payPassword"))) {
            return Replies.fail("支付密码错误");
        }
        int cost = Integer.parseInt(text(order, "consumeBonusCount"));
        if (bonus(user) < cost) {
            return Replies.fail("积分不足");
        }
        JsonObject good = store.find("bonusGoods", "bonusGoodsId", text(order, "goodId"));
        int count = Integer.parseInt(text(order, "buyCount"));
        if (Integer.parseInt(text(good, "stockCount")) - Integer.parseInt(text(good, "buyCount")) < count) {
            return Replies.fail("库存不足");
        }
        addBonus(store, user, -cost, "兑换" + text(order, "goodName"));
        good.addProperty("buyCount", String.valueOf(Integer.parseInt(text(good, "buyCount")) + count));
        order.addProperty("orderStatus", "02");
        order.addProperty("payStatus", "02");
        order.addProperty("payTime", now());
        JsonObject reply = Replies.ok("兑换成功");
        reply.add("order", order);
        return reply;
    }

    private static JsonObject giftTaken(Store store, String userId, String configId) {
        for (JsonObject row : store.where("giftTakes", "userId", userId)) {
            if (text(row, "configId").equals(configId)) {
                return row;
            }
        }
        return null;
    }

    // ---- receive addresses ----

    private static Object saveAddress(Store store, BackendServer.Params p) {
        if (byId(store, p.str("userId")) == null) {
            return Replies.fail("用户不存在");
        }
        if (p.str("contactName").trim().isEmpty() || !p.str("contactPhone").matches("1\\d{10}") || p.str("bonusAddress").trim().isEmpty()) {
            return Replies.fail("请填写正确的收货人、手机号和地址");
        }
        JsonObject row = p.str("addressId").isEmpty() ? null : address(store, p);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("ADDRESS_ID", "A" + store.newId());
            row.addProperty("USER_ID", p.str("userId"));
            store.add("receiveAddresses", row);
        }
        boolean first = store.where("receiveAddresses", "USER_ID", p.str("userId")).size() == 1;
        if (p.str("isDefault").equals("1") || first) {
            for (JsonObject other : store.where("receiveAddresses", "USER_ID", p.str("userId"))) {
                other.addProperty("IS_DEFAULT", "0");
            }
        }
        row.addProperty("IS_DEFAULT", p.str("isDefault").equals("1") || first ? "1" : "0");
        row.addProperty("CONTACT_NAME", p.str("contactName").trim());
        row.addProperty("CONTACT_PHONE", p.str("contactPhone"));
        row.addProperty("BONUS_ADDRESS", p.str("bonusAddress"));
        row.addProperty("PROVINCE_INFO", p.str("provinceInfo"));
        row.addProperty("CITY_INFO", p.str("cityInfo"));
        row.addProperty("AREA_INFO", p.str("areaInfo"));
        row.addProperty("ADDRESS_DETAIL", p.str("addressInfo"));
        return Replies.ok("保存成功");
    }

    private static JsonObject address(Store store, BackendServer.Params p) {
        return address(store, p.str("userId"), p.str("addressId"));
    }

    private static JsonObject address(Store store, String userId, String addressId) {
        JsonObject row = store.find("receiveAddresses", "ADDRESS_ID", addressId);
        return row != null && text(row, "USER_ID").equals(userId) ? row : null;
    }

    // ---- the shop ----

    /** A special sale with its status by the clock: "1" not started, "0" running, "2" over. */
    private static JsonObject special(JsonObject row) {
        JsonObject sale = row.deepCopy();
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        sale.addProperty("status", now.compareTo(text(row, "startTime")) < 0 ? "1"
                : now.compareTo(text(row, "endTime")) > 0 ? "2" : "0");
        return sale;
    }

    private static Object mallOrder(Store store, BackendServer.Params p) {
        JsonObject item;
        try {
            JsonArray list = JsonParser.parseString(p.str("orderlist")).getAsJsonArray();
            item = list.get(0).getAsJsonObject();
        } catch (RuntimeException e) {
            return Replies.fail("订单信息有误");
        }
        JsonObject commodity = store.find("commodities", "commodityId", text(item, "commodityId"));
        JsonObject sale = store.find("specialSales", "specialId", text(item, "specialId"));
        if (byId(store, text(item, "userId")) == null || commodity == null || sale == null
                || !text(commodity, "speclalId").equals(text(sale, "specialId"))) {
            return Replies.fail("商品不存在");
        }
        if (!text(special(sale), "status").equals("0")) {
            return Replies.fail("活动未开始或已结束");
        }
        int count;
        try {
            count = Integer.parseInt(text(item, "commodityNum"));
        } catch (NumberFormatException e) {
            count = 0;
        }
        if (count <= 0 || count > Integer.parseInt(text(commodity, "commodityReserve"))) {
            return Replies.fail("库存不足");
        }
        if (text(commodity, "restrictionStatus").equals("1") && count > Integer.parseInt(text(commodity, "restrictionNum"))) {
            return Replies.fail("超出限购数量");
        }
        JsonObject pickup = store.find("pickupAddresses", "commodityPickupAddressId", text(item, "commodityPickupAddressId"));
        if (pickup == null) {
            return Replies.fail("请选择自提点");
        }
        JsonObject mer = store.find("merchants", "merchantId", text(commodity, "businessCode"));
        BigDecimal total = new BigDecimal(text(commodity, "sellingPrice")).multiply(BigDecimal.valueOf(count));
        JsonObject order = new JsonObject();
        order.addProperty("orderCode", "MO" + store.newId());
        order.addProperty("userId", text(item, "userId"));
        order.addProperty("otime", now());
        order.addProperty("orderTotalmaney", total.setScale(2, RoundingMode.HALF_UP).toPlainString());
        order.addProperty("discountedPrice", "0.00");
        order.addProperty("amountsPayable", total.setScale(2, RoundingMode.HALF_UP).toPlainString());
        order.addProperty("businessCode", text(commodity, "businessCode"));
        order.addProperty("businessName", mer == null ? "" : text(mer, "merName"));
        order.addProperty("specialId", text(sale, "specialId"));
        order.addProperty("specialName", text(sale, "specialName"));
        order.addProperty("piupTime", text(sale, "piupTime"));
        order.addProperty("piupendTime", text(sale, "piupendTime"));
        order.addProperty("pickupAddress", text(pickup, "pickupAddress"));
        order.addProperty("pickupPhone", text(pickup, "principalPhone"));
        order.addProperty("receiverPhone", text(item, "receiverphone"));
        order.addProperty("orderStatus", "1");
        order.addProperty("isLuckDraw", "0");
        order.addProperty("luckDrawUrl", "");
        JsonObject bought = commodity.deepCopy();
        bought.addProperty("commodityNum", String.valueOf(count));
        JsonArray commodities = new JsonArray();
        commodities.add(bought);
        order.add("commodityList", commodities);
        store.add("mallOrders", order);
        JsonArray orders = new JsonArray();
        orders.add(order);
        JsonObject reply = Replies.ok("下单成功");
        reply.add("orderList", orders);
        return reply;
    }

    /** Pays a shop order, or a black card's fee, from the user's account (MerchantPay). */
    private static Object payMallOrder(Store store, BackendServer.Params p) {
        JsonObject order = store.find("mallOrders", "orderCode", p.str("orderCode"));
        JsonObject card = store.find("blackCards", "blackCardId", p.str("orderCode"));
        JsonObject row = order != null ? order : card;
        if (row == null || !text(row, "userId").equals(p.str("userId"))) {
            return Replies.fail("订单不存在");
        }
        if (order != null ? !text(order, "orderStatus").equals("1") : !text(card, "status").equals("00")) {
            return Replies.fail("订单已支付");
        }
        BigDecimal amount = new BigDecimal(order != null ? text(order, "amountsPayable") : text(card, "fee"));
        String wrong = debit(store, p.str("userId"), p.str("accountId"), p.str("password"), amount,
                order != null ? text(order, "businessName") + "消费" : "黑卡费用");
        if (wrong != null) {
            return Replies.fail(wrong);
        }
        if (order != null) {
            order.addProperty("orderStatus", "2");
            order.addProperty("transactionTime", now());
            order.addProperty("pickupCode", String.valueOf(100000 + Math.abs(text(order, "orderCode").hashCode()) % 900000));
            JsonObject commodity = store.find("commodities", "commodityId",
                    text(order.getAsJsonArray("commodityList").get(0).getAsJsonObject(), "commodityId"));
            int count = Integer.parseInt(text(order.getAsJsonArray("commodityList").get(0).getAsJsonObject(), "commodityNum"));
            commodity.addProperty("commodityReserve", String.valueOf(Integer.parseInt(text(commodity, "commodityReserve")) - count));
        } else {
            activate(card);
        }
        JsonObject vo = new JsonObject();
        vo.addProperty("merName", order != null ? text(order, "businessName") : "黑卡");
        vo.addProperty("accPayType", p.str("accPayType"));
        vo.addProperty("accountId", p.str("accountId"));
        vo.addProperty("tradeNum", "P" + store.newId());
        vo.addProperty("tradeAmountYuan", amount.toPlainString());
        vo.addProperty("merTradeAmount", amount.movePointRight(2).setScale(0, RoundingMode.HALF_UP).toPlainString());
        vo.addProperty("merTradeAmountYuan", amount.toPlainString());
        vo.addProperty("merTradeStatus", "02");
        vo.addProperty("remarks", order != null ? text(order, "businessName") + "消费" : "黑卡费用");
        vo.addProperty("tradeTimeStr", now());
        vo.addProperty("tradeStatus", "01");
        JsonObject reply = Replies.ok("支付成功");
        reply.add("accAndMerTradeVo", vo);
        return reply;
    }

    // ---- member centre and black card ----

    /** The user's record of the task (today's for a daily task), or null when it isn't done. */
    private static JsonObject taskRecord(Store store, String userId, String taskId, boolean daily) {
        for (JsonObject row : store.where("taskRecords", "userId", userId)) {
            if (text(row, "taskId").equals(taskId) && (!daily || text(row, "day").equals(today()))) {
                return row;
            }
        }
        return null;
    }

    private static Object blackCardApply(Store store, BackendServer.Params p) {
        JsonObject type = store.find("blackCardTypes", "resourceId", p.str("blackType"));
        if (byId(store, p.str("userId")) == null || type == null) {
            return Replies.fail("请选择黑卡类型");
        }
        if (p.str("vehicleNum").isEmpty()) {
            return Replies.fail("请选择车辆");
        }
        JsonObject card = new JsonObject();
        card.addProperty("blackCardId", "BK" + store.newId());
        card.addProperty("userId", p.str("userId"));
        card.addProperty("vehicleNum", p.str("vehicleNum"));
        card.addProperty("cardType", text(type, "resourceId"));
        card.addProperty("term", text(type, "resourceName").split(",")[1]);
        card.addProperty("fee", text(type, "resourceValue"));
        card.addProperty("status", "00");
        store.add("blackCards", card);
        if (new BigDecimal(text(type, "resourceValue")).signum() == 0) {
            activate(card);
        }
        JsonObject reply = Replies.ok("申请成功");
        reply.addProperty("blackCardId", text(card, "blackCardId"));
        return reply;
    }

    /** A paid (or free) black card: numbered and good for its term from now. */
    private static void activate(JsonObject card) {
        java.util.Calendar end = java.util.Calendar.getInstance();
        end.add(text(card, "term").equals("月") ? java.util.Calendar.MONTH : java.util.Calendar.YEAR, 1);
        card.addProperty("status", "01");
        card.addProperty("cardNum", "8888" + text(card, "blackCardId").replaceAll("\\D", ""));
        card.addProperty("expirationDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(end.getTime()));
    }

    // ---- merchant scan pay ----

    /**
     * The port the app's payment-code screen opens its push socket to (MerchantScanPayActivity.PORT, the setting
     * "gtlcp.socket.port", 19830 when not set).
     */
    static final String PUSH_PORT = "gtlcp.socket.port";

    /** The user's settlement cards ("03" and "04" sub-accounts of the pay group's accounts table). */
    private static List<JsonObject> settlementCards(Store store, String userId) {
        List<JsonObject> cards = new ArrayList<>();
        for (JsonObject row : store.where("accounts", "userId", userId)) {
            if (text(row, "accountType").matches("0[34]")) {
                cards.add(row);
            }
        }
        return cards;
    }

    /** A new payment code for the chosen settlement card; the user's earlier codes stop being good. */
    private static Object payCode(Store store, BackendServer.Params p) {
        if (byId(store, p.str("userId")) == null) {
            return Replies.fail("用户不存在");
        }
        if (p.str("accountId").isEmpty()) {
            JsonObject reply = Replies.fail("请选择结算卡");
            reply.addProperty("code", "002");
            return reply;
        }
        JsonObject card = store.find("accounts", "accountId", p.str("accountId"));
        if (card == null || !settlementCards(store, p.str("userId")).contains(card)) {
            return Replies.fail("结算卡不存在");
        }
        for (JsonObject old : store.where("payCodes", "userId", p.str("userId"))) {
            if (text(old, "status").matches("0[01]")) {
                old.addProperty("status", "04");
            }
        }
        JsonObject code = new JsonObject();
        code.addProperty("qrCode", "28" + store.newId() + String.format("%08d", new java.util.Random().nextInt(100000000)));
        code.addProperty("userId", p.str("userId"));
        code.addProperty("accountId", text(card, "accountId"));
        code.addProperty("cardNo", text(card, "scardNum"));
        code.addProperty("vehicleNumber", text(card, "vehicleNum"));
        code.addProperty("status", "00");
        store.add("payCodes", code);
        JsonObject reply = Replies.ok("生成成功");
        reply.addProperty("QRcode", text(code, "qrCode"));
        reply.addProperty("cardNo", text(code, "cardNo"));
        reply.addProperty("vehicleNumber", text(code, "vehicleNumber"));
        return reply;
    }

    /** A merchant scanned the code and asks an amount (fen): the user is asked, over the push socket, for the pay password. */
    private static Object merchantScan(Store store, PushSocket push, BackendServer.Params p) {
        JsonObject code = store.find("payCodes", "qrCode", p.str("qrCode"));
        JsonObject mer = store.find("merchants", "merchantId", p.str("merchantId"));
        if (code == null || !text(code, "status").equals("00")) {
            return Replies.fail("付款码已失效");
        }
        if (mer == null) {
            return Replies.fail("商户不存在");
        }
        if (!p.str("payAmount").matches("[1-9]\\d{0,8}")) {
            return Replies.fail("请输入正确的金额");
        }
        JsonObject content = new JsonObject();
        content.addProperty("qrCode", text(code, "qrCode"));
        content.addProperty("payAmount", p.str("payAmount"));
        content.addProperty("merName", text(mer, "merName"));
        if (!push.send(text(code, "userId"), "0002", content)) {
            return Replies.fail("付款方不在线");
        }
        code.addProperty("status", "01");
        code.addProperty("merchantId", text(mer, "merchantId"));
        code.addProperty("payAmount", p.str("payAmount"));
        return Replies.ok("等待付款方输入支付密码");
    }

    /** The user's pay password for the amount a merchant asked: paid from the code's card, the result pushed. */
    private static Object payByCode(Store store, PushSocket push, BackendServer.Params p) {
        JsonObject code = store.find("payCodes", "qrCode", p.str("qrCode"));
        if (code == null || !text(code, "userId").equals(p.str("userId")) || !text(code, "status").equals("01")) {
            JsonObject reply = Replies.fail("付款码已失效，请刷新");
            reply.addProperty("code", "002");
            return reply;
        }
        JsonObject mer = store.find("merchants", "merchantId", text(code, "merchantId"));
        BigDecimal amount = new BigDecimal(text(code, "payAmount")).movePointLeft(2);
        String wrong = debit(store, p.str("userId"), text(code, "accountId"), p.str("password"), amount, text(mer, "merName") + "扫码消费");
        if (wrong != null) {
            return Replies.fail(wrong);
        }
        code.addProperty("status", "02");
        JsonObject trade = new JsonObject();
        trade.addProperty("serviceTradeId", "T" + store.newId());
        trade.addProperty("userId", p.str("userId"));
        trade.addProperty("merchantId", text(mer, "merchantId"));
        trade.addProperty("merName", text(mer, "merName"));
        for (String field : new String[]{"payableAmountYuan", "realAmountYuan"}) {
            trade.addProperty(field, amount.toPlainString());
        }
        for (String field : new String[]{"shopPayAmountYuan", "couponsAmountYuan", "merDiscountAmountYuan", "serviceDiscountAmountYuan", "serviceRebateYuan"}) {
            trade.addProperty(field, "0.00");
        }
        trade.addProperty("tradeStatus", "01");
        trade.addProperty("createTime", now());
        trade.addProperty("tradeTime", now());
        store.add("merTrades", trade);
        JsonObject wheel = new JsonObject();
        wheel.addProperty("active", "0");
        JsonObject gain = new JsonObject();
        gain.add("bigWheel", wheel);
        gain.add("coupons", new JsonArray());
        JsonObject content = new JsonObject();
        content.addProperty("qrCode", text(code, "qrCode"));
        content.addProperty("payAmount", text(code, "payAmount"));
        content.addProperty("orderAmount", text(code, "payAmount"));
        content.addProperty("discount", "0");
        content.addProperty("couponAmount", "0");
        content.addProperty("merName", text(mer, "merName"));
        content.addProperty("payCard", text(code, "cardNo"));
        content.addProperty("payTime", text(trade, "tradeTime"));
        content.add("gainDiscount", gain);
        push.send(p.str("userId"), "0000", content);
        return Replies.ok("支付成功");
    }

    /** A trade at a merchant as the user's order list (ScanPayAdapter) reads it: "01" unpaid, "02" paid, "04" cancelled. */
    private static JsonObject qrTrade(JsonObject trade) {
        JsonObject row = new JsonObject();
        row.addProperty("serviceTradeId", text(trade, "serviceTradeId"));
        row.addProperty("merchantId", text(trade, "merchantId"));
        row.addProperty("merchantName", text(trade, "merName"));
        row.addProperty("tradeTime", trade.has("tradeTime") ? text(trade, "tradeTime") : text(trade, "createTime"));
        row.addProperty("realAmount", text(trade, "realAmountYuan"));
        row.addProperty("merRealAmount", text(trade, "payableAmountYuan"));
        row.addProperty("merDiscountAmount", text(trade, "merDiscountAmountYuan"));
        row.addProperty("shopPayAmount", text(trade, "shopPayAmountYuan"));
        row.addProperty("serviceDiscountAmount", text(trade, "serviceDiscountAmountYuan"));
        row.addProperty("couponsAmount", text(trade, "couponsAmountYuan"));
        row.addProperty("serviceRebate", text(trade, "serviceRebateYuan"));
        String status = text(trade, "tradeStatus");
        row.addProperty("userTradeStatus", status.equals("00") ? "01" : status.equals("01") ? "02" : "04");
        row.addProperty("userTradeNo", text(trade, "serviceTradeId"));
        row.addProperty("userPayableAmount", text(trade, "payableAmountYuan"));
        JsonArray details = trade.has("details") ? trade.getAsJsonArray("details") : new JsonArray();
        JsonObject first = details.size() > 0 ? details.get(0).getAsJsonObject() : new JsonObject();
        row.addProperty("goodsName", text(first, "goodsName"));
        row.addProperty("serviceGoodsNumber", first.has("serviceGoodsNumber") ? text(first, "serviceGoodsNumber") : "0");
        row.addProperty("serverUnit", text(first, "serverUnit"));
        row.addProperty("merServiceTradeDetailList", details.toString());
        row.addProperty("isCodePay", text(trade, "isCodePay").isEmpty() ? "0" : "1");
        row.addProperty("isCodeStatus", text(trade, "isCodePay").isEmpty() ? "0" : "1");
        return row;
    }

    /**
     * The push channel of the payment-code screen: a plain TCP listener on 127.0.0.1. The app writes JSON messages
     * ("0003" when it connects, "H" heartbeats, each with content.userId); the listener keeps the user's latest
     * connection and writes {"msgType","msgId","content":"{...}"} to it.
     */
    static final class PushSocket {
        private final java.util.Map<String, java.net.Socket> users = new java.util.concurrent.ConcurrentHashMap<>();
        private long nextId = 1;
        private java.net.ServerSocket server;

        /**
         * Listens on the port of the setting; when that isn't set and 19830 is taken (another backend of this machine
         * holds it), on a free port, which the setting then names for the app hosted in this process.
         */
        PushSocket listen() {
            try {
                server = open(Integer.getInteger(PUSH_PORT, 19830));
            } catch (java.io.IOException e) {
                try {
                    if (System.getProperty(PUSH_PORT) != null) {
                        throw e;
                    }
                    server = open(0);
                } catch (java.io.IOException again) {
                    System.err.println("backend stand-in: no push socket: " + again);
                    return this;
                }
            }
            System.setProperty(PUSH_PORT, String.valueOf(server.getLocalPort()));
            final java.net.ServerSocket listening = server;
            daemon(() -> {
                while (true) {
                    try {
                        java.net.Socket socket = listening.accept();
                        daemon(() -> read(socket));
                    } catch (java.io.IOException e) {
                        return;
                    }
                }
            });
            return this;
        }

        private static java.net.ServerSocket open(int port) throws java.io.IOException {
            return new java.net.ServerSocket(port, 50, java.net.InetAddress.getByName("127.0.0.1"));
        }

        private static void daemon(Runnable run) {
            Thread thread = new Thread(run, "push-socket");
            thread.setDaemon(true);
            thread.start();
        }

        private void read(java.net.Socket socket) {
            try {
                com.google.gson.stream.JsonReader in = new com.google.gson.stream.JsonReader(
                        new java.io.InputStreamReader(socket.getInputStream(), java.nio.charset.StandardCharsets.UTF_8));
                in.setLenient(true);
                while (true) {
                    JsonElement message = JsonParser.parseReader(in);
                    if (message.isJsonObject() && message.getAsJsonObject().has("content")) {
                        JsonElement content = message.getAsJsonObject().get("content");
                        if (content.isJsonObject() && content.getAsJsonObject().has("userId")) {
                            users.put(text(content.getAsJsonObject(), "userId"), socket);
                        }
                    }
                }
            } catch (RuntimeException | java.io.IOException e) {
                users.values().remove(socket);
            }
        }

        /** Writes the message to the user's connection: false when the user has none. */
        synchronized boolean send(String userId, String msgType, JsonObject content) {
            java.net.Socket socket = users.get(userId);
            if (socket == null) {
                return false;
            }
            JsonObject message = new JsonObject();
            message.addProperty("msgType", msgType);
            message.addProperty("msgId", "MSG" + nextId++);
            message.addProperty("content", content.toString());
            try {
                java.io.OutputStream out = socket.getOutputStream();
                out.write(message.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
                out.flush();
                return true;
            } catch (java.io.IOException e) {
                users.remove(userId);
                return false;
            }
        }
    }

    // ---- refunds and comments ----

    /** A refund asked for a paid shop order not yet picked up ("2"): the order goes to "3" (退货中) until audited. */
    private static Object applyRefund(Store store, BackendServer.Params p) {
        JsonObject order = store.find("mallOrders", "orderCode", p.str("orderCode"));
        if (order == null) {
            return Replies.fail("订单不存在");
        }
        if (!text(order, "orderStatus").equals("2")) {
            return Replies.fail("该订单不能申请退款");
        }
        if (p.str("refundReason").trim().isEmpty()) {
            return Replies.fail("请输入退款原因");
        }
        JsonObject refund = new JsonObject();
        refund.addProperty("refundCode", "RF" + store.newId());
        refund.addProperty("refundOrderCode", text(order, "orderCode"));
        refund.addProperty("businessId", text(order, "businessCode"));
        refund.addProperty("refundMoney", text(order, "amountsPayable"));
        refund.addProperty("refundManner", p.str("refundManner"));
        refund.addProperty("refundReason", p.str("refundReason"));
        refund.addProperty("refundReamrk", p.str("refundReamrk"));
        refund.addProperty("refundImage", p.str("refundImage"));
        refund.addProperty("refundDate", now());
        refund.addProperty("auditStatus", "0");
        store.add("refunds", refund);
        order.addProperty("orderStatus", "3");
        return Replies.ok("申请退款成功");
    }

    /** 1 good (4 or 5 stars), 2 middle (3), 3 bad (1 or 2): the commentStarType the comment screens send. */
    private static int starType(JsonObject comment) {
        int star;
        try {
            star = Integer.parseInt(text(comment, "commentStar"));
        } catch (NumberFormatException e) {
            star = 0;
        }
        return star >= 4 ? 1 : star == 3 ? 2 : 3;
    }

    /** The comments on the user, of the commentStarType asked for ("" all). */
    private static List<JsonObject> beComments(Store store, BackendServer.Params p) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : store.where("comments", "beCommentUserId", p.str("userId"))) {
            if (p.str("commentStarType").isEmpty() || String.valueOf(starType(row)).equals(p.str("commentStarType"))) {
                rows.add(row);
            }
        }
        return rows;
    }

    // ---- reply shapes and small helpers ----

    /** {"code":"0","resultCode":"0","clazz":...}: the answer shape of the gas-pay and user-order services. */
    private static JsonObject resultOk(JsonElement clazz) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "0");
        reply.addProperty("resultCode", "0");
        reply.addProperty("resultMsg", "成功");
        if (clazz != null) {
            reply.add("clazz", clazz);
        }
        return reply;
    }

    private static JsonObject resultFail(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "1");
        reply.addProperty("resultCode", "1");
        reply.addProperty("resultMsg", message);
        reply.addProperty("message", message);
        return reply;
    }

    private static BigDecimal money(String text) {
        try {
            return text.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
