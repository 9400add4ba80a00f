/*
 * Part of the backend stand-in: the paths of goods, grabbing orders and vehicle queues.
 * Goods sources are listed (all, followed, home), filtered and sorted; followed and unfollowed per user. A grab order
 * (DES-encoded, see DES_KEY) or a quick order books vehicles on a goods source while it has room and makes order
 * bills, which the vehicle side lists, cancels, confirms. Fleets (vehicle queues): list, apply to join, mine, leave.
 * The yard queue service answers where vehicles stand in their queues.
 * Tables: goods, goodsFollows, orderBills, fleets, fleetMembers, goodsFleets, vehicleQueues; vehicles (shared with the vehicle group:
 * vehicleId, vehicleUserId, userId of the owner, vehicleNumber, auditStatus...); waybills are counted by vehicleUserId,
 * settlements by userId. The car market lists the merchants' special sales (specialSales and merchants of the market group).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

final class GoodsHandlers {

    /** The DES key the app's grab-order bodies are encoded with (utils/DesUtil.KEY of the app). */
    static final String DES_KEY = "gtlcpdes";
    /** Order bill states: 1 to confirm, 2 confirmed, 3 cancel asked by the vehicle, 4 cancel asked by the owner, 5 cancelled. */
    private static final String[] STATUS_NAMES = {"", "待确认", "已确认", "取消中", "货主申请取消", "已取消"};
    private static final Random RANDOM = new Random();

    private GoodsHandlers() {
    }

    static void register(BackendServer server) {
        final Store store = server.store();
        store.load("goods.json");
        String goods = "/rpc/goodsSrc/";
        String order = "/rpc/orderBill/";
        String fleet = "/rpc/vehicleUserInterface/";

        server.route(goods + "publishOrderNew", p -> goodsList(store, p));
        server.route(goods + "findHomePublishOrderNew", p -> goodsList(store, p));
        server.route(goods + "publishInfoNew", p -> {
            JsonObject row = store.find("goods", "publishId", p.str("publishId"));
            if (row == null) {
                return codeReply("1", "货源不存在");
            }
            JsonObject reply = codeReply("0", "成功");
            reply.add("clazz", withFollow(store, row, p.str("userId")));
            return reply;
        });
        server.route(goods + "findById", p -> {
            JsonObject row = store.find("goods", "goodsSrcId", p.str("goodsSrcId"));
            return row == null ? Replies.rpcFail("货源不存在") : Replies.rpcOk(row);
        });
        server.route(goods + "addGoodsFollow", p -> {
            if (UserHandlers.byId(store, p.str("userId")) == null || store.find("goods", "goodsSrcId", p.str("goodsSrcId")) == null) {
                return Replies.rpcFail("用户或货源不存在");
            }
            if (follow(store, p.str("userId"), p.str("goodsSrcId")) == null) {
                JsonObject row = new JsonObject();
                row.addProperty("userId", p.str("userId"));
                row.addProperty("goodsSrcId", p.str("goodsSrcId"));
                store.add("goodsFollows", row);
            }
            return Replies.rpcOk(null);
        });
        server.route(goods + "deleteGoodsFollow", p -> {
            JsonObject row = follow(store, p.str("userId"), p.str("goodsSrcId"));
            if (row == null) {
                return Replies.rpcFail("未关注该货源");
            }
            store.table("goodsFollows").remove(row);
            return Replies.rpcOk(null);
        });
        server.route(goods + "getUserCount", p -> {
            String userId = p.str("userId");
            int orders = 0;
            for (JsonObject bill : store.table("orderBills")) {
                if (mine(bill, userId, p.str("userType")) && "1234".contains(text(bill, "applyStatus"))) {
                    orders++;
                }
            }
            JsonObject counts = new JsonObject();
            counts.addProperty("ORDER_COUNT", String.valueOf(orders));
            counts.addProperty("WAYBILL_COUNT", String.valueOf(store.where("waybills", "vehicleUserId", userId).size()));
            counts.addProperty("SETTLEMENT_COUNT", String.valueOf(store.where("settlements", "userId", userId).size()));
            return Replies.rpcOk(counts);
        });
        server.route(goods + "grabOrder", p -> {
            String json = decode(p.body.trim());
            if (json == null) {
                return Replies.rpcFail("请求无法解密");
            }
            try {
                return grab(store, JsonParser.parseString(json).getAsJsonObject(), "01");
            } catch (RuntimeException e) {
                return Replies.rpcFail("请选择车辆");
            }
        });
        server.route(order + "doQrCodeVehicle", p -> {
            try {
                return grab(store, JsonParser.parseString(p.body).getAsJsonObject(), "04");
            } catch (RuntimeException e) {
                return Replies.rpcFail("请选择车辆");
            }
        });

        server.route(order + "findAllNew", p -> {
            boolean vehicle = p.str("userType").equals("03");
            String who = vehicle ? p.str("vehicleId") : p.str("vehicleUserId");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject bill : store.table("orderBills")) {
                if (!who.isEmpty() && mine(bill, who, p.str("userType"))
                        && (p.str("applyStatus").isEmpty() || p.str("applyStatus").equals(text(bill, "applyStatus")))
                        && (p.str("applyType").isEmpty() || p.str("applyType").equals(text(bill, "applyType")))
                        && (p.str("commonValue").isEmpty() || bill.toString().contains(p.str("commonValue")))) {
                    rows.add(0, bill);
                }
            }
            JsonObject reply = resultReply("0", "成功");
            reply.add("list", Replies.page(rows, p));
            reply.addProperty("total", rows.size());
            return reply;
        });
        server.route(order + "orderBillCancleByVehicle", p -> changeOrder(store, p, "1245"));
        server.route(order + "doWaiverCancelByVehicle", p -> changeOrder(store, p, "3"));
        server.route(order + "orderBillConfirm", p -> changeOrder(store, p, "1"));

        server.route("/rpc/vehicleTrans/goodsFleetList", p -> {
            JsonArray fleets = new JsonArray();
            for (JsonObject row : store.where("goodsFleets", "goodsSrcId", p.str("goodsSrcId"))) {
                JsonObject info = row.deepCopy();
                JsonObject f = store.find("fleets", "fleetId", text(row, "fleetId"));
                info.addProperty("fleetName", f == null ? "" : text(f, "fleetName"));
                fleets.add(info);
            }
            JsonObject reply = resultReply("0", "成功");
            reply.addProperty("clazz", fleets.toString());
            return reply;
        });
        server.route("/rpc/vehicleTrans/vehicleDriverListNew", p -> vehiclesForOrder(store, p));
        server.route("/rpc/vehicleTrans/vehicleDriverList", p -> vehiclesForOrder(store, p));
        server.route("/rpc/vehicleTrans/vehicleList", p -> vehiclesForOrder(store, p));
        server.route("/rpc/vehicleTrans/addFleetInfo", p -> {
            if (store.find("fleets", "fleetId", p.str("fleetId")) == null) {
                return resultReply("1", "车队不存在");
            }
            JsonArray list;
            try {
                list = JsonParser.parseString(p.str("vehicleTransInfoList")).getAsJsonArray();
            } catch (RuntimeException e) {
                return resultReply("1", "请选择车辆");
            }
            for (JsonElement e : list) {
                JsonObject vehicle = store.find("vehicles", "vehicleId", text(e.getAsJsonObject(), "vehicleId"));
                String wrong = apply(store, p.str("fleetId"), vehicle, "");
                if (wrong != null) {
                    return resultReply("1", wrong);
                }
            }
            return resultReply("0", "申请成功");
        });

        server.route(fleet + "findAllVehicleFleetList", p -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject f : store.table("fleets")) {
                JsonObject info = f.deepCopy();
                JsonArray members = new JsonArray();
                for (JsonObject m : store.where("fleetMembers", "fleetId", text(f, "fleetId"))) {
                    if (text(m, "status").equals("02")) {
                        members.add(member(store, m));
                    }
                }
                info.add("vehicleFleetMemberInfoList", members);
                info.addProperty("vehicleFleetMemberCount", String.valueOf(members.size()));
                rows.add(info);
            }
            JsonObject reply = Replies.rpcOk(null);
            reply.add("rows", Replies.page(rows, p));
            return reply;
        });
        server.route(fleet + "createFleetMemberApply", p -> {
            if (store.find("fleets", "fleetId", p.str("fleetId")) == null) {
                return Replies.rpcFail("车队不存在");
            }
            String wrong = apply(store, p.str("fleetId"), store.find("vehicles", "vehicleUserId", p.str("vehicleUserId")), p.str("applyId"));
            return wrong == null ? Replies.rpcOk(null) : Replies.rpcFail(wrong);
        });
        server.route(fleet + "getMyVehicleFleetMemberInfoList", p -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : store.where("fleetMembers", "userId", p.str("userId"))) {
                if (p.str("status").isEmpty() || p.str("status").equals(text(m, "status"))) {
                    rows.add(member(store, m));
                }
            }
            return Replies.rpcOk(Replies.page(rows, p));
        });
        server.route(fleet + "outFromFleet", p -> {
            JsonObject m = store.find("fleetMembers", "applyId", p.str("applyId"));
            if (m == null || !text(m, "userId").equals(p.str("userId"))) {
                return Replies.rpcFail("申请记录不存在");
            }
            store.table("fleetMembers").remove(m);
            JsonObject reply = Replies.rpcOk(null);
            reply.addProperty("status", "000");
            return reply;
        });
        server.route(fleet + "findVehicleFleetInfoDetail", p -> {
            if (store.find("fleets", "fleetId", p.str("fleetId")) == null) {
                return Replies.rpcFail("车队不存在");
            }
            JsonArray rows = new JsonArray();
            for (JsonObject row : store.where("goodsFleets", "fleetId", p.str("fleetId"))) {
                JsonObject g = store.find("goods", "goodsSrcId", text(row, "goodsSrcId"));
                if (g != null) {
                    JsonObject good = new JsonObject();
                    good.addProperty("goodsSrcName", text(g, "goodsSrcName"));
                    long cost = 0;
                    for (JsonElement charge : row.getAsJsonArray("goodsChargeInfos")) {
                        cost += number(text(charge.getAsJsonObject(), "chargeAmount"));
                    }
                    good.addProperty("fleetSumCostYuan", String.format(Locale.ROOT, "%.2f", cost / 100.0));
                    JsonObject info = new JsonObject();
                    info.add("goodsLineInfo", line(g));
                    good.add("goodsSrcInfo", info);
                    rows.add(good);
                }
            }
            return Replies.rpcOk(rows);
        });
        // The yard queue service: where each vehicle named (plate numbers, or a driver's account) stands in its queue.
        server.route("/NTTService/GetVehicleQueueListForAllMineByPost", p -> {
            JsonArray rows = new JsonArray();
            // The app sends CarNoList as a request header: read under any case of its name.
            String carNoList = "";
            for (String name : p.keySet()) {
                if (name.equalsIgnoreCase("CarNoList")) {
                    carNoList = p.get(name);
                }
            }
            for (String carNo : java.net.URLDecoder.decode(carNoList, StandardCharsets.UTF_8).split(",")) {
                store.where("vehicleQueues", "carNo", carNo.trim()).forEach(rows::add);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("Status", rows.size() == 0 ? "fail" : "success");
            reply.add("Result", rows);
            return reply;
        });
        server.route("/restful/getPecialSalePageList.do", p -> {
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : store.table("specialSales")) {
                JsonObject sale = row.deepCopy();
                sale.addProperty("status", now.compareTo(text(row, "startTime")) < 0 ? "1" : now.compareTo(text(row, "endTime")) > 0 ? "2" : "0");
                sale.addProperty("updateUser", text(store.find("merchants", "merchantId", text(row, "merchantId")), "merName"));
                rows.add(sale);
            }
            JsonObject reply = Replies.ok("查询成功");
            reply.add("otherlist", Replies.page(rows, p));
            return reply;
        });
    }

    // ---- goods ----

    private static Object goodsList(Store store, BackendServer.Params p) {
        String userId = p.str("userId");
        boolean followed = p.str("follow").equals("follow");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : store.table("goods")) {
            if ((followed && follow(store, userId, text(g, "goodsSrcId")) == null)
                    || !(text(g, "goodsSrcName") + text(g, "sendForshort") + text(g, "receiverForshort")).contains(p.str("goodsInfo"))
                    || !text(g, "sendCity").contains(p.str("send"))
                    || !text(g, "receiverCity").contains(p.str("receiver"))
                    || !matches(g, p, "pricingType", "pricingType") || !matches(g, p, "transportType", "transportType")
                    || !matches(g, p, "orderModel", "orderModel") || !matches(g, p, "vehiclePayType", "vehiclePayType")) {
                continue;
            }
            rows.add(withFollow(store, g, userId));
        }
        String by = p.str("flag").equals("2") ? "orderVehicleCount" : p.str("flag").equals("3") ? "vehicleTransportUnitPrice" : "publishTime";
        rows.sort(Comparator.comparingLong((JsonObject g) -> number(text(g, by))).reversed());
        JsonObject reply = codeReply("0", "成功");
        reply.add("list", Replies.page(rows, p));
        reply.addProperty("total", rows.size());
        return reply;
    }

    private static boolean matches(JsonObject row, BackendServer.Params p, String param, String field) {
        return p.str(param).isEmpty() || p.str(param).equals(text(row, field));
    }

    private static JsonObject withFollow(Store store, JsonObject goods, String userId) {
        JsonObject row = goods.deepCopy();
        row.addProperty("isFollow", follow(store, userId, text(goods, "goodsSrcId")) == null ? "0" : "1");
        return row;
    }

    private static JsonObject follow(Store store, String userId, String goodsSrcId) {
        for (JsonObject row : store.where("goodsFollows", "userId", userId)) {
            if (text(row, "goodsSrcId").equals(goodsSrcId)) {
                return row;
            }
        }
        return null;
    }

    // ---- orders ----

    /** Books each vehicle of the order on the goods source (by publishId, else goodsSrcId) while it has room. */
    private static Object grab(Store store, JsonObject order, String applyType) {
        JsonObject goods = store.find("goods", "publishId", text(order, "publishId"));
        if (goods == null) {
            goods = store.find("goods", "goodsSrcId", text(order, "goodsSrcId"));
        }
        if (goods == null) {
            return Replies.rpcFail("货源不存在");
        }
        List<JsonObject> vehicles = new ArrayList<>();
        for (JsonElement id : order.has("vehicleInfoVoList") ? order.getAsJsonArray("vehicleInfoVoList") : new JsonArray()) {
            JsonObject vehicle = id.isJsonNull() ? null : vehicle(store, id.getAsString());
            if (vehicle == null) {
                return Replies.rpcFail("请选择车辆");
            }
            vehicles.add(vehicle);
        }
        if (vehicles.isEmpty()) {
            return Replies.rpcFail("请选择车辆");
        }
        boolean bid = text(goods, "pricingType").equals("02");
        if (bid && number(text(order, "bigAmount")) <= 0) {
            return Replies.rpcFail("请输入竞价金额");
        }
        String fleetId = text(order, "fleetId");
        for (JsonObject vehicle : vehicles) {
            if (!fleetId.isEmpty() && !"02".equals(memberStatus(store, fleetId, text(vehicle, "vehicleUserId")))) {
                return Replies.rpcFail("车辆" + text(vehicle, "vehicleNumber") + "不在该车队");
            }
            if (activeOrder(store, goods, vehicle) != null) {
                return Replies.rpcFail("车辆" + text(vehicle, "vehicleNumber") + "已预约该货源");
            }
        }
        long booked = number(text(goods, "orderVehicleCount"));
        if (booked + vehicles.size() > number(text(goods, "publishVehicleAmount"))) {
            return Replies.rpcFail("该货源车数已满");
        }
        goods.addProperty("orderVehicleCount", booked + vehicles.size());
        for (JsonObject vehicle : vehicles) {
            JsonObject bill = new JsonObject();
            bill.addProperty("orderId", store.newId());
            bill.addProperty("goodsSrcId", text(goods, "goodsSrcId"));
            bill.addProperty("ownerUserId", text(vehicle, "userId"));
            bill.addProperty("vehicleUserId", text(vehicle, "vehicleUserId"));
            bill.addProperty("vehicleId", text(vehicle, "vehicleId"));
            bill.addProperty("fleetId", fleetId);
            String type = bid ? "03" : applyType;
            bill.addProperty("applyType", type);
            bill.addProperty("applyTypeValue", type.equals("03") ? "竞价" : type.equals("04") ? "扫码" : "抢单");
            bill.addProperty("bidAmount", text(order, "bigAmount"));
            bill.addProperty("authKey", String.format("%06d", RANDOM.nextInt(1000000)));
            bill.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            bill.add("goodsSrcLine", line(goods));
            JsonObject cost = goods.getAsJsonObject("goodsVehicleTranCostInfo");
            JsonObject settlement = new JsonObject();
            settlement.addProperty("vehicleNumber", text(vehicle, "vehicleNumber"));
            settlement.addProperty("transportUnitPrice", text(cost, "transportUnitPrice"));
            settlement.addProperty("transportMeasureUnit", text(cost, "transportMeasureUnit"));
            settlement.addProperty("fareType", text(cost, "fareType"));
            settlement.addProperty("quotaAmountYuanShow", "");
            bill.add("settlementVehicleInfo", settlement);
            status(bill, "1");
            store.add("orderBills", bill);
        }
        JsonObject reply = Replies.rpcOk(null);
        reply.addProperty("message", "预约成功");
        return reply;
    }

    /** Moves an order bill of the user on from the states given: to confirm or cancel as asked, or back from a cancel. */
    private static Object changeOrder(Store store, BackendServer.Params p, String from) {
        JsonObject bill = store.find("orderBills", "orderId", p.str("orderBillId"));
        if (bill == null || !(mine(bill, p.str("userId"), "02") || mine(bill, p.str("userId"), "03"))) {
            return Replies.rpcFail("预约单不存在");
        }
        String state = text(bill, "applyStatus");
        if (!from.contains(state)) {
            return Replies.rpcFail("预约单当前状态为" + text(bill, "applyStatusValue") + "，不能操作");
        }
        String path = p.path;
        if (path.endsWith("orderBillConfirm")) {
            if (!"025".contains(text(bill, "applyType").substring(1))) {
                return Replies.rpcFail("该预约单无需确认");
            }
            status(bill, "2");
        } else if (path.endsWith("doWaiverCancelByVehicle")) {
            status(bill, "2");
        } else if (state.equals("2")) {
            status(bill, "3");
        } else {
            status(bill, "5");
            JsonObject goods = store.find("goods", "goodsSrcId", text(bill, "goodsSrcId"));
            goods.addProperty("orderVehicleCount", Math.max(0, number(text(goods, "orderVehicleCount")) - 1));
        }
        return Replies.rpcOk(null);
    }

    private static void status(JsonObject bill, String state) {
        bill.addProperty("applyStatus", state);
        bill.addProperty("applyStatusValue", STATUS_NAMES[Integer.parseInt(state)]);
    }

    /** Whether the bill is the user's: the owner's user id (type "02") or the vehicle's user id (type "03"). */
    private static boolean mine(JsonObject bill, String id, String userType) {
        return !id.isEmpty() && id.equals(text(bill, userType.equals("03") ? "vehicleUserId" : "ownerUserId"));
    }

    private static JsonObject activeOrder(Store store, JsonObject goods, JsonObject vehicle) {
        for (JsonObject bill : store.where("orderBills", "vehicleId", text(vehicle, "vehicleId"))) {
            if (text(bill, "goodsSrcId").equals(text(goods, "goodsSrcId")) && !text(bill, "applyStatus").equals("5")) {
                return bill;
            }
        }
        return null;
    }

    /** The owner's vehicles for an order on a goods source, each marked usable ("1") or not ("0") with the reason. */
    private static Object vehiclesForOrder(Store store, BackendServer.Params p) {
        JsonObject goods = store.find("goods", "goodsSrcId", p.str("goodsSrcId"));
        if (goods == null) {
            return resultReply("1", "货源不存在");
        }
        String fleetId = p.str("fleetId");
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> vehicles = p.str("userType").equals("03")
                ? store.where("vehicles", "vehicleUserId", p.str("vehicleId")) : store.where("vehicles", "userId", p.str("userId"));
        for (JsonObject vehicle : vehicles) {
            JsonObject row = vehicle.deepCopy();
            String member = fleetId.isEmpty() ? "02" : memberStatus(store, fleetId, text(vehicle, "vehicleUserId"));
            String why = !text(vehicle, "auditStatus").equals("2") ? "车辆未审核通过"
                    : activeOrder(store, goods, vehicle) != null ? "已预约该货源"
                    : member == null ? "未加入该车队" : !member.equals("02") ? "入队申请审核中" : null;
            row.addProperty("resultCode", why == null ? "1" : "0");
            row.addProperty("resultMsg", why == null ? "可用" : why);
            row.addProperty("isJoinFleet", member == null ? "1" : "0");
            // What the vehicle lacks: "1" its licence details, "2" a driver with his certificate, "3" both, "0" nothing.
            JsonObject bind = store.find("vehicleDrivers", "vehicleUserId", text(vehicle, "vehicleUserId"));
            JsonObject license = bind == null ? null : store.find("driverLicenses", "driverLicenseId", text(bind, "driverLicenseId"));
            boolean noDetails = text(vehicle, "frameNo").isEmpty() || text(vehicle, "owner").isEmpty();
            boolean noDriver = text(license, "certificateNo").isEmpty();
            row.addProperty("checkStatus", noDetails && noDriver ? "3" : noDetails ? "1" : noDriver ? "2" : "0");
            JsonArray drivers = new JsonArray();
            if (bind != null) {
                row.addProperty("driverId", text(bind, "driverUserId"));
                JsonObject driver = new JsonObject();
                driver.addProperty("driverId", text(bind, "driverUserId"));
                driver.addProperty("driverName", text(vehicle, "driverName"));
                drivers.add(driver);
            }
            row.add("vehicleDriverInfos", drivers);
            rows.add(row);
        }
        JsonObject reply = resultReply("0", "成功");
        reply.add("rows", Replies.page(rows, p));
        return reply;
    }

    // ---- fleets ----

    /** Records a vehicle's application to join a fleet; the error the caller shows, or null. */
    private static String apply(Store store, String fleetId, JsonObject vehicle, String applyId) {
        if (vehicle == null) {
            return "车辆不存在";
        }
        String status = memberStatus(store, fleetId, text(vehicle, "vehicleUserId"));
        if (status != null) {
            return status.equals("02") ? "该车辆已在车队中" : "该车辆已申请加入该车队";
        }
        JsonObject m = new JsonObject();
        m.addProperty("applyId", applyId.isEmpty() ? store.newId() : applyId);
        m.addProperty("fleetId", fleetId);
        m.addProperty("vehicleId", text(vehicle, "vehicleId"));
        m.addProperty("vehicleUserId", text(vehicle, "vehicleUserId"));
        m.addProperty("userId", text(vehicle, "userId"));
        m.addProperty("status", "01");
        m.addProperty("applyType", "01");
        m.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        store.add("fleetMembers", m);
        return null;
    }

    /** "01" applying, "02" in the fleet, "03" refused; null when the vehicle never applied. */
    private static String memberStatus(Store store, String fleetId, String vehicleUserId) {
        for (JsonObject m : store.where("fleetMembers", "fleetId", fleetId)) {
            if (text(m, "vehicleUserId").equals(vehicleUserId) && !text(m, "status").equals("03")) {
                return text(m, "status");
            }
        }
        return null;
    }

    /** A fleet member as TeamVehicleInfo: the application with its fleet's and vehicle's names. */
    private static JsonObject member(Store store, JsonObject m) {
        JsonObject row = m.deepCopy();
        JsonObject f = store.find("fleets", "fleetId", text(m, "fleetId"));
        JsonObject v = store.find("vehicles", "vehicleUserId", text(m, "vehicleUserId"));
        for (String field : new String[]{"fleetName", "leaderUserId", "leaderUserName", "leaderUserAccount"}) {
            row.addProperty(field, f == null ? "" : text(f, field));
        }
        for (String field : new String[]{"vehicleNumber", "vehicleTypeValue", "vehicleLengthValue", "vehicleCapacityValue"}) {
            row.addProperty(field, v == null ? "" : text(v, field));
        }
        String status = text(m, "status");
        row.addProperty("statusStr", status.equals("02") ? "已通过" : status.equals("03") ? "已驳回" : "申请中");
        row.addProperty("createTimeStr", text(m, "createTime"));
        return row;
    }

    // ---- helpers ----

    private static JsonObject vehicle(Store store, String id) {
        JsonObject v = store.find("vehicles", "vehicleId", id);
        return v != null ? v : store.find("vehicles", "vehicleUserId", id);
    }

    private static JsonObject line(JsonObject goods) {
        JsonObject line = new JsonObject();
        for (String field : new String[]{"sendProvince", "sendCity", "sendArea", "sendUnit", "sendForshort", "sendPersonName",
                "sendPersonTel", "receiverProvince", "receiverCity", "receiverArea", "receiverUnit", "receiverForshort",
                "receiverPersonName", "receiverPersonTel"}) {
            line.addProperty(field, text(goods, field));
        }
        return line;
    }

    /** The JSON text of a DES/ECB/PKCS5 Base64 body, or null when it isn't one. */
    private static String decode(String base64) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(DES_KEY.getBytes(StandardCharsets.UTF_8))));
            return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static long number(String value) {
        try {
            return new java.math.BigDecimal(value.trim()).longValue();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static JsonObject codeReply(String code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        reply.addProperty("resultMsg", message);
        return reply;
    }

    private static JsonObject resultReply(String code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("resultCode", code);
        reply.addProperty("resultMsg", message);
        return reply;
    }

    private static String text(JsonObject row, String field) {
        return row == null ? "" : UserHandlers.text(row, field);
    }
}
