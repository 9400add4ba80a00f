/*
 * Part of the backend stand-in: the paths of vehicles, drivers, vehicle transfer and vehicle teams.
 * The vehicle dictionary; an owner's vehicles (added, edited, turned operating, verified by their licence, their
 * details completed), reported once as under review ("1") after each submission, then passed ("2"); drivers bound to
 * vehicles (the owner recommends a driver with the driver's SMS code, a driver binds an owner's vehicle with the
 * owner's SMS code, or asks to bind a vehicle not yet on the platform); transfer and cancel applications of a
 * vehicle; fleets, the vehicles' applications to join them and their audit by the leader; a vehicle's last position.
 * Tables: vehicleDict, vehicles, vehicleDrivers, bindApplies, vehicleApplies, fleets, fleetMembers, vehicleTracks (and
 * the users, driverLicenses and validateCodes of the user group, the etcApplies of the ETC group). Starting data: vehicle.json.
 */
package backend;

import static backend.UserHandlers.byId;
import static backend.UserHandlers.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class VehicleHandlers {

    private static final String PLATE = "[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5,6}";
    private static final String[] DICT_TYPES = {"CLLX", "CLCD", "CLZL", "CPYS", "VAXLES", "VTYPE", "VENERGYTYPE"};
    private static final String[] DETAIL_FIELDS = {"owner", "useProperty", "frameNo", "registerDate", "issueDate",
            "towingCapacity", "issuingOrganizations", "transLicenseSn", "ownerIdNumber"};

    private VehicleHandlers() {
    }

    static void register(BackendServer server) {
        final Store store = server.store();
        store.load("vehicle.json");
        String rpc = "/rpc/vehicleUserInterface/";
        String api = "/restful/userApi/";

        server.route(rpc + "vehicleDictionary", p -> {
            JsonObject obj = new JsonObject();
            for (String type : DICT_TYPES) {
                JsonArray list = new JsonArray();
                for (JsonObject row : store.where("vehicleDict", "dictType", type)) {
                    JsonObject item = new JsonObject();
                    item.addProperty("resourceName", text(row, "resourceName"));
                    item.addProperty("resourceValue", text(row, "resourceValue"));
                    list.add(item);
                }
                obj.add(type, list);
            }
            return Replies.rpcOk(obj);
        });
        server.route(rpc + "vehicleList", p -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : store.where("vehicles", "userId", p.str("userId"))) {
                if (operationMatches(row, p.str("isOperation"))) {
                    audit(row);
                    rows.add(view(store, row, p));
                }
            }
            return Replies.list(rows, p);
        });
        server.route(rpc + "addNewVehicle", p -> addVehicle(store, p));
        server.route(rpc + "updateVehicle", p -> updateVehicle(store, p));
        server.route(rpc + "doTransVehicleOperation", p -> toOperating(store, p));
        server.route(rpc + "vehicleDetails", p -> {
            JsonObject vehicle = store.find("vehicles", "vehicleNumber", p.str("vehicleNumber"));
            if (vehicle == null) {
                return Replies.rpcFail("车辆不存在");
            }
            JsonObject obj = new JsonObject();
            obj.addProperty("vehicleColor", text(vehicle, "vehicleColor"));
            obj.addProperty("vehicleColorValue", dictName(store, "CPYS", text(vehicle, "vehicleColor")));
            obj.addProperty("vehicleNewType", text(vehicle, "vehicleTypeValue"));
            obj.addProperty("dieselgasTypeValue", text(vehicle, "vehicleEnergyType"));
            for (String field : DETAIL_FIELDS) {
                obj.addProperty(field, text(vehicle, field));
            }
            return Replies.rpcOk(obj);
        });
        server.route(rpc + "vehicleInfoImprove", p -> {
            JsonObject vehicle = store.find("vehicles", "vehicleUserId", p.str("vehicleUserId"));
            if (vehicle == null || !text(vehicle, "vehicleNumber").equals(p.str("vehicleNumber"))) {
                return Replies.rpcFail("车辆不存在");
            }
            if (dictName(store, "CPYS", p.str("vehicleColor")).isEmpty()) {
                return Replies.rpcFail("请选择车牌颜色");
            }
            vehicle.addProperty("vehicleColor", p.str("vehicleColor"));
            vehicle.addProperty("vehicleTypeValue", p.str("vehicleType"));
            vehicle.addProperty("vehicleEnergyType", p.str("vehicleEnergyType"));
            for (String field : DETAIL_FIELDS) {
                vehicle.addProperty(field, p.str(field).trim());
            }
            return Replies.rpcOk(null);
        });
        server.route(rpc + "getVehicleETCApply", p -> {
            JsonObject applied = store.find("etcApplies", "vehicleUserId", p.str("vehicleUserId"));
            if (applied == null) {
                return Replies.rpcOk("");
            }
            JsonObject obj = applied.deepCopy();
            obj.addProperty("canEdit", "1");
            obj.addProperty("message", "该车辆已申请ETC");
            return Replies.rpcOk(obj);
        });
        server.route("/BeidouService/GetLatestTrackForVehicle/", p -> {
            JsonObject track = store.find("vehicleTracks", "vehicleNumber", p.path.substring(p.path.lastIndexOf('/') + 1));
            JsonArray result = new JsonArray();
            if (track != null) {
                result.add(track);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("Status", track == null ? "fail" : "success");
            reply.addProperty("Result", result.toString());
            return reply;
        });
        server.route(api + "afterVehOcrVerifySuccess.do", p -> {
            JsonObject vehicle = owned(store, p.str("userId"), "vehicleNumber", p.str("vehicleNum"));
            if (vehicle == null) {
                return Replies.fail("车辆不存在");
            }
            vehicle.addProperty("isVerify", "0");
            return Replies.ok("认证成功");
        });

        // ---- drivers ----
        server.route(rpc + "driverList", p -> {
            List<JsonObject> obj = new ArrayList<>();
            for (JsonObject bind : store.where("vehicleDrivers", "vehicleUserId", p.str("vehicleUserId"))) {
                JsonObject license = store.find("driverLicenses", "driverLicenseId", text(bind, "driverLicenseId"));
                JsonObject driver = byId(store, text(bind, "driverUserId"));
                JsonObject row = new JsonObject();
                row.addProperty("driverLicenseId", text(bind, "driverLicenseId"));
                row.addProperty("name", driver == null ? "" : text(driver, "userName"));
                row.addProperty("type", license == null ? "" : text(license, "type"));
                row.addProperty("userAccount", driver == null ? "" : text(driver, "userAccount"));
                obj.add(row);
            }
            return Replies.rpcOk(obj.isEmpty() ? "" : Replies.page(obj, p));
        });
        server.route(rpc + "driverVehicleList", p -> driverVehicles(store, p));
        server.route(rpc + "newDriverVehicleList", p -> driverVehicles(store, p));
        server.route(rpc + "unBindDriver", p -> {
            for (JsonObject bind : store.where("vehicleDrivers", "vehicleUserId", p.str("vehicleUserId"))) {
                if (text(bind, "driverLicenseId").equals(p.str("driverLicenseId"))) {
                    store.table("vehicleDrivers").remove(bind);
                    return Replies.rpcOk(null);
                }
            }
            return Replies.rpcFail("该司机未绑定此车辆");
        });
        server.route(rpc + "driverDetails", p -> {
            JsonObject driver = UserHandlers.user(store, p.str("userAccount"));
            JsonObject license = driver == null ? null : latestLicense(store, text(driver, "userId"));
            if (license == null) {
                return Replies.rpcFail("未查到该司机的驾驶证信息");
            }
            JsonObject obj = new JsonObject();
            obj.add("userDriverLicense", license);
            return Replies.rpcOk(obj);
        });
        server.route(rpc + "vehicleCertUpload", p -> {
            JsonObject vehicle = owned(store, p.str("vehicleOwnerUserId"), "vehicleUserId", p.str("vehicleUserId"));
            if (vehicle == null) {
                return Replies.rpcFail("车辆不存在");
            }
            JsonObject driver = UserHandlers.user(store, p.str("userAccount"));
            if (driver == null) {
                return Replies.rpcFail("该司机未注册");
            }
            String wrong = checkCode(store, p.str("validateCodeId"), p.str("regAuthCode"), text(driver, "userMobile"));
            if (wrong != null) {
                return Replies.rpcFail(wrong);
            }
            JsonObject license = store.find("driverLicenses", "driverLicenseId", p.str("driverLicenseId"));
            if (license == null || !text(license, "userId").equals(text(driver, "userId"))) {
                return Replies.rpcFail("驾驶证信息与司机不符");
            }
            if (!p.files.containsKey("originalImage") || !p.files.containsKey("certificatePic")) {
                return Replies.rpcFail("请上传驾驶证和从业资格证照片");
            }
            certificate(store, license, p);
            return bind(store, vehicle, driver, license);
        });
        server.route("/rpc/userInfoInterface/getUserDriverLicenseByUserId", p -> {
            JsonObject license = latestLicense(store, p.str("userId"));
            return license == null ? Replies.rpcFail("未查到该司机的驾驶证信息") : Replies.rpcOk(license);
        });
        server.route("/rpc/userInfoInterface/driverInfoCompletion", p -> {
            JsonObject vehicle = store.find("vehicles", "vehicleUserId", p.str("vehicleUserId"));
            JsonObject driver = p.str("userId").isEmpty() ? UserHandlers.user(store, p.str("userAccount")) : byId(store, p.str("userId"));
            if (vehicle == null) {
                return Replies.rpcFail("车辆不存在");
            }
            if (driver == null) {
                return Replies.rpcFail("该司机未注册");
            }
            if (p.str("certificateNo").trim().isEmpty() || p.str("idCard").trim().isEmpty()) {
                return Replies.rpcFail("请填写身份证号和从业资格证号");
            }
            JsonObject license = latestLicense(store, text(driver, "userId"));
            if (license == null) {
                license = store.add("driverLicenses", new JsonObject());
                license.addProperty("driverLicenseId", store.newId());
                license.addProperty("userId", text(driver, "userId"));
            }
            license.addProperty("name", p.str("userName").trim());
            license.addProperty("userAccount", text(driver, "userAccount"));
            for (String field : new String[]{"idCard", "type", "issuingOrganizations", "certificateNo", "beginDate", "endDate"}) {
                license.addProperty(field, p.str(field).trim());
            }
            for (JsonObject bound : store.where("vehicleDrivers", "vehicleUserId", text(vehicle, "vehicleUserId"))) {
                if (text(bound, "driverUserId").equals(text(driver, "userId"))) {
                    return Replies.rpcOk(null);
                }
            }
            return bind(store, vehicle, driver, license);
        });
        server.route(rpc + "addDriver", p -> {
            JsonObject user = byId(store, p.str("vehicleOwnerUserId"));
            JsonObject license = store.find("driverLicenses", "driverLicenseId", p.str("driverLicenseId"));
            if (user == null || license == null || !text(license, "userId").equals(text(user, "userId"))) {
                return Replies.rpcFail("请先上传驾驶证");
            }
            if (!p.files.containsKey("certificatePic") || p.str("certificateNo").trim().isEmpty()) {
                return Replies.rpcFail("请上传从业资格证照片并填写证号");
            }
            certificate(store, license, p);
            addRole(user, "R13");
            return Replies.rpcOk(null);
        });
        server.route(rpc + "driverRegister", p -> {
            JsonObject user = byId(store, p.str("userId"));
            JsonObject license = store.find("driverLicenses", "driverLicenseId", p.str("driverLicenseId"));
            if (user == null || license == null || !text(license, "userId").equals(text(user, "userId"))) {
                return Replies.rpcFail("请先上传驾驶证");
            }
            if (p.str("certificateIssueAuthor").trim().isEmpty()) {
                return Replies.rpcFail("请输入从业资格证发证机关");
            }
            String pic = Replies.keepFile(store, p, "certificatePic");
            if (pic.isEmpty()) {
                return Replies.rpcFail("请上传从业资格证照片");
            }
            license.addProperty("certificatePic", pic);
            license.addProperty("certificateIssueAuthor", p.str("certificateIssueAuthor").trim());
            addRole(user, "R13");
            user.addProperty("auditStatus", "02");
            user.remove("auditReported");
            return Replies.rpcOk(null);
        });
        server.route(rpc + "driverBindingVehicleApplication", p -> {
            JsonObject vehicle = store.find("vehicles", "vehicleNumber", p.str("vehicleNumber"));
            if (vehicle == null) {
                JsonObject reply = Replies.rpcFail("车辆未在平台登记");
                reply.addProperty("status", "404");
                return reply;
            }
            return bindableBy(store, vehicle, p);
        });
        server.route(rpc + "driverBindingVehicleConfirm", p -> {
            JsonObject vehicle = store.find("vehicles", "vehicleNumber", p.str("vehicleNumber"));
            if (vehicle == null) {
                return Replies.rpcFail("车辆未在平台登记");
            }
            JsonObject wrong = bindableBy(store, vehicle, p);
            if (!text(wrong, "status").equals("200")) {
                return wrong;
            }
            String badCode = checkCode(store, p.str("validateCodeId"), p.str("validateCode"), p.str("carOwnerMobile"));
            if (badCode != null) {
                return Replies.rpcFail(badCode);
            }
            JsonObject driver = byId(store, p.str("userId"));
            return bind(store, vehicle, driver, latestLicense(store, text(driver, "userId")));
        });
        server.route(rpc + "bindUnExistVehicle", p -> {
            JsonObject driver = byId(store, p.str("userId"));
            JsonObject owner = UserHandlers.user(store, p.str("carOwnerMobile"));
            if (driver == null) {
                return Replies.rpcFail("用户不存在");
            }
            if (owner == null) {
                return Replies.rpcFail("车主未注册");
            }
            if (!p.str("vehicleNumber").toUpperCase().matches(PLATE)) {
                return Replies.rpcFail("无效的车牌号");
            }
            JsonObject apply = new JsonObject();
            apply.addProperty("applyId", store.newId());
            apply.addProperty("driverUserId", text(driver, "userId"));
            apply.addProperty("ownerUserId", text(owner, "userId"));
            apply.addProperty("vehicleNumber", p.str("vehicleNumber").toUpperCase());
            apply.addProperty("status", "01");
            store.add("bindApplies", apply);
            return Replies.rpcOk(null);
        });

        // ---- transfer and cancel ----
        server.route(api + "checkTransferUser.do", p -> {
            JsonObject user = UserHandlers.user(store, p.str("userAccount"));
            if (user == null) {
                return Replies.fail("该账号未注册");
            }
            if (p.str("userIdCard").isEmpty() || !p.str("userIdCard").equalsIgnoreCase(text(user, "userIdCard"))) {
                return Replies.fail("账号与身份证号不符");
            }
            JsonObject view = new JsonObject();
            view.addProperty("userId", text(user, "userId"));
            view.addProperty("userName", text(user, "userName"));
            JsonObject reply = Replies.ok("查询成功");
            reply.add("user", view);
            return reply;
        });
        server.route(api + "doVehicleOperationApply.do", p -> {
            JsonObject vehicle = owned(store, p.str("userId"), "vehicleUserId", p.str("vehicleUserId"));
            if (vehicle == null) {
                return Replies.fail("车辆不存在");
            }
            if (!p.str("applyType").matches("0[12]") || p.str("applyId").isEmpty()) {
                return Replies.fail("申请类型有误");
            }
            JsonObject to = null;
            if (p.str("applyType").equals("01")) {
                to = byId(store, p.str("transferUserId"));
                if (to == null || to == byId(store, p.str("userId"))) {
                    return Replies.fail("过户对象有误");
                }
            }
            for (JsonObject apply : store.where("vehicleApplies", "vehicleUserId", p.str("vehicleUserId"))) {
                if (text(apply, "status").equals("01")) {
                    return Replies.fail("该车辆已有待审核的申请");
                }
            }
            JsonObject apply = new JsonObject();
            apply.addProperty("applyId", p.str("applyId"));
            apply.addProperty("userId", p.str("userId"));
            apply.addProperty("vehicleUserId", p.str("vehicleUserId"));
            apply.addProperty("vehicleNumber", text(vehicle, "vehicleNumber"));
            apply.addProperty("applyType", p.str("applyType"));
            apply.addProperty("applyTypeStr", to != null ? "过户" : "注销");
            apply.addProperty("transferUserId", to != null ? text(to, "userId") : "");
            apply.addProperty("transferUserName", to != null ? text(to, "userName") : "");
            apply.addProperty("createTimeStr", now());
            status(apply, "01", "待审核");
            store.add("vehicleApplies", apply);
            return Replies.ok("申请成功");
        });
        server.route(api + "getVehicleOperationApplyList.do", p -> {
            List<JsonObject> rows = new ArrayList<>(store.where("vehicleApplies", "userId", p.str("userId")));
            java.util.Collections.reverse(rows);
            JsonObject reply = Replies.ok("查询成功");
            reply.add("list", Store.array(rows));
            return reply;
        });
        server.route(api + "deleteVehicleOperationApply.do", p -> {
            JsonObject apply = store.find("vehicleApplies", "applyId", p.str("applyId"));
            if (apply == null) {
                return Replies.fail("申请不存在");
            }
            if (!text(apply, "status").equals("01")) {
                return Replies.fail("该申请已处理，不能撤销");
            }
            status(apply, "04", "已撤销");
            return Replies.ok("撤销成功");
        });

        // ---- fleets ----
        server.route(rpc + "createVehicleFleetInfo", p -> {
            JsonObject user = byId(store, p.str("userId"));
            if (user == null) {
                return Replies.rpcFail("用户不存在");
            }
            if (p.str("fleetName").trim().isEmpty() || p.str("fleetId").isEmpty()) {
                return Replies.rpcFail("车队名称不能为空");
            }
            if (store.find("fleets", "userId", p.str("userId")) != null) {
                return Replies.rpcFail("您已创建过车队");
            }
            JsonObject fleet = new JsonObject();
            fleet.addProperty("fleetId", p.str("fleetId"));
            fleet.addProperty("userId", p.str("userId"));
            fleet.addProperty("fleetName", p.str("fleetName").trim());
            status(fleet, "01", "待审核");
            store.add("fleets", fleet);
            return Replies.rpcOk(null);
        });
        server.route(rpc + "findVehicleFleetMemberInfoList", p -> {
            JsonObject fleet = store.find("fleets", "userId", p.str("userId"));
            List<JsonObject> rows = new ArrayList<>();
            if (fleet != null) {
                for (JsonObject member : store.where("fleetMembers", "fleetId", text(fleet, "fleetId"))) {
                    if (text(member, "status").equals(p.str("status"))) {
                        rows.add(member(store, member));
                    }
                }
            }
            JsonObject other = new JsonObject();
            other.addProperty("myFleetInfo", fleet == null ? "" : fleet.toString());
            other.addProperty("imgUrl", p.base);
            JsonObject reply = Replies.rpcOk(null);
            reply.addProperty("other", other.toString());
            reply.add("rows", Replies.page(rows, p));
            reply.addProperty("total", rows.size());
            return reply;
        });
        server.route(rpc + "deleteVehicleFromFleet", p -> {
            JsonObject member = leaders(store, p.str("applyId"), p.str("userId"));
            if (member == null || !text(member, "status").equals("02")) {
                return Replies.rpcFail("车队中没有这辆车");
            }
            store.table("fleetMembers").remove(member);
            return Replies.rpcOk(null);
        });
        server.route(rpc + "auditVehicleFleetMemberPass", p -> auditMember(store, p, "02", "已通过"));
        server.route(rpc + "auditVehicleFleetMemberRefuse", p -> auditMember(store, p, "03", "已拒绝"));
    }

    // ---- vehicles ----

    private static Object addVehicle(Store store, BackendServer.Params p) {
        JsonObject user = byId(store, p.str("userId"));
        if (user == null) {
            return Replies.rpcFail("用户不存在");
        }
        String plate = p.str("settlementCardApply.vehicleNum").trim().toUpperCase();
        if (!plate.matches(PLATE)) {
            return Replies.rpcFail("请输入有效的车牌号码");
        }
        if (store.find("vehicles", "vehicleNumber", plate) != null) {
            return Replies.rpcFail("该车辆已被添加");
        }
        if (!p.files.containsKey("drivingLicensePicture")) {
            return Replies.rpcFail("请上传车辆行驶证照片");
        }
        String card = p.str("settlementCardApply.cardNo").trim();
        if (!card.isEmpty() && !card.matches("(866|9130)\\d{12,}")) {
            return Replies.rpcFail("无效的结算卡卡号");
        }
        JsonObject vehicle = new JsonObject();
        vehicle.addProperty("vehicleUserId", store.newId());
        vehicle.addProperty("vehicleId", store.newId());
        vehicle.addProperty("userId", text(user, "userId"));
        vehicle.addProperty("vehicleNumber", plate);
        vehicle.addProperty("cardNo", card);
        vehicle.addProperty("isVerify", "0");
        vehicle.addProperty("createTime", now());
        vehicle.add("profiles", new JsonObject());
        if (p.str("settlementCardApply.isOperation").equals("01")) {
            String wrong = operating(store, vehicle, p, "settlementCardApply.", false);
            if (wrong != null) {
                return Replies.rpcFail(wrong);
            }
        } else {
            vehicle.addProperty("isOperation", "02");
        }
        pictures(store, vehicle, p);
        submitted(vehicle);
        store.add("vehicles", vehicle);
        return Replies.rpcOk(null);
    }

    private static Object updateVehicle(Store store, BackendServer.Params p) {
        JsonObject vehicle = owned(store, p.str("userId"), "vehicleUserId", p.str("vehicleUserId"));
        if (vehicle == null) {
            return Replies.rpcFail("车辆不存在");
        }
        if (p.containsKey("vehicleInfo.driverPhone")) {
            // the driver and password of the vehicle
            if (p.str("vehicleInfo.vehiclePassword").trim().isEmpty() || p.str("vehicleInfo.driverName").trim().isEmpty()) {
                return Replies.rpcFail("请输入车辆登陆密码和司机姓名");
            }
            if (!p.str("vehicleInfo.driverPhone").trim().matches("1\\d{10}")) {
                return Replies.rpcFail("请输入有效的司机联系电话");
            }
            vehicle.addProperty("vehiclePassword", p.str("vehicleInfo.vehiclePassword").trim());
            vehicle.addProperty("driverName", p.str("vehicleInfo.driverName").trim());
            vehicle.addProperty("driverPhone", p.str("vehicleInfo.driverPhone").trim());
            return Replies.rpcOk(null);
        }
        String plate = p.str("vehicleInfo.vehicleNumber").trim().toUpperCase();
        JsonObject other = store.find("vehicles", "vehicleNumber", plate);
        if (!plate.matches(PLATE) || other != null && other != vehicle) {
            return Replies.rpcFail("车牌号码无效或已被添加");
        }
        JsonObject edited = vehicle.deepCopy();
        edited.addProperty("vehicleNumber", plate);
        if (p.str("vehicleInfo.isOperation").equals("01")) {
            String wrong = operating(store, edited, p, "vehicleInfo.", true);
            if (wrong != null) {
                return Replies.rpcFail(wrong);
            }
        } else {
            edited.addProperty("isOperation", "02");
        }
        for (String field : edited.keySet()) {
            vehicle.add(field, edited.get(field));
        }
        pictures(store, vehicle, p);
        submitted(vehicle);
        return Replies.rpcOk(null);
    }

    private static Object toOperating(Store store, BackendServer.Params p) {
        JsonObject vehicle = owned(store, p.str("userId"), "vehicleUserId", p.str("vehicleUserId"));
        if (vehicle == null || !text(vehicle, "vehicleNumber").equals(p.str("vehicleInfo.vehicleNum"))) {
            return Replies.rpcFail("车辆不存在");
        }
        if (text(vehicle, "isOperation").equals("01")) {
            return Replies.rpcFail("该车辆已是营运车辆");
        }
        if (!p.files.containsKey("drivingLicensePicture") || !p.files.containsKey("roadPermissionPicture")) {
            return Replies.rpcFail("请上传行驶证和营运证照片");
        }
        String color = dictValue(store, "CPYS", p.str("vehicleInfo.vehicleColor"));
        JsonObject edited = vehicle.deepCopy();
        BackendServer.Params labels = new BackendServer.Params();
        labels.files.putAll(p.files);
        labels.put("vehicleType", p.str("vehicleInfo.vehicleNewType"));
        labels.put("vehicleLength", p.str("vehicleInfo.vehicleNewLength"));
        labels.put("vehicleCapacity", p.str("vehicleInfo.vehicleNewCapacity"));
        labels.put("vehicleColor", color);
        String wrong = operating(store, edited, labels, "", false);
        if (wrong != null) {
            return Replies.rpcFail(wrong);
        }
        for (String field : edited.keySet()) {
            vehicle.add(field, edited.get(field));
        }
        pictures(store, vehicle, p);
        submitted(vehicle);
        return Replies.rpcOk(null);
    }

    /**
     * Sets an operating vehicle's type, length and capacity (dictionary names, or codes when byCode) and plate colour
     * (a code) from the fields under prefix; null when they are good, else what is wrong.
     */
    private static String operating(Store store, JsonObject vehicle, BackendServer.Params p, String prefix, boolean byCode) {
        String[][] fields = {{"vehicleType", "CLLX", "车辆类型"}, {"vehicleLength", "CLCD", "车辆长度"},
                {"vehicleCapacity", "CLZL", "车辆载重"}};
        for (String[] f : fields) {
            String given = p.str(prefix + f[0]);
            String code = byCode ? given : dictValue(store, f[1], given);
            String name = dictName(store, f[1], code);
            if (code.isEmpty() || name.isEmpty()) {
                return "请选择" + f[2];
            }
            vehicle.addProperty(f[0], code);
            vehicle.addProperty(f[0] + "Value", name);
        }
        if (dictName(store, "CPYS", p.str(prefix + "vehicleColor")).isEmpty()) {
            return "请选择车牌颜色";
        }
        if (!p.files.containsKey("roadPermissionPicture") && !profiles(vehicle).has("YSXKZ")) {
            return "请上传营运证照片";
        }
        vehicle.addProperty("vehicleColor", p.str(prefix + "vehicleColor"));
        vehicle.addProperty("isOperation", "01");
        return null;
    }

    /** The photos the request carries, kept as the vehicle's profiles by their types. */
    private static void pictures(Store store, JsonObject vehicle, BackendServer.Params p) {
        String[][] kinds = {{"drivingLicensePicture", "CTXSZ"}, {"registrationPictureA", "CTXSZ"},
                {"vehicleFourFivePicture", "CSZ-45"}, {"roadPermissionPicture", "YSXKZ"}};
        for (String[] kind : kinds) {
            String path = Replies.keepFile(store, p, kind[0]);
            if (!path.isEmpty()) {
                profiles(vehicle).addProperty(kind[1], path);
            }
        }
    }

    private static JsonObject profiles(JsonObject vehicle) {
        if (!vehicle.has("profiles")) {
            vehicle.add("profiles", new JsonObject());
        }
        return vehicle.getAsJsonObject("profiles");
    }

    /** A submission waits for the platform's audit. */
    private static void submitted(JsonObject vehicle) {
        vehicle.addProperty("auditStatus", "1");
        vehicle.addProperty("auditRemark", "");
        vehicle.remove("auditReported");
    }

    /** The platform's audit of a vehicle: reported once as under review, then passed. */
    private static void audit(JsonObject vehicle) {
        if (text(vehicle, "auditStatus").equals("1") && vehicle.has("auditReported")) {
            vehicle.addProperty("auditStatus", "2");
            vehicle.remove("auditReported");
        } else if (text(vehicle, "auditStatus").equals("1")) {
            vehicle.addProperty("auditReported", true);
        }
    }

    private static boolean operationMatches(JsonObject vehicle, String isOperation) {
        return isOperation.isEmpty() || isOperation.equals("all") || isOperation.equals(text(vehicle, "isOperation"));
    }

    /** The vehicle as the app reads it (Vehicle): its photos as a profile list, its owner and its dictionary names. */
    private static JsonObject view(Store store, JsonObject vehicle, BackendServer.Params p) {
        JsonObject view = vehicle.deepCopy();
        view.remove("profiles");
        view.remove("auditReported");
        JsonArray list = new JsonArray();
        for (String type : profiles(vehicle).keySet()) {
            JsonObject profile = new JsonObject();
            profile.addProperty("profileType", type);
            profile.addProperty("saveUrl", Replies.link(p, text(profiles(vehicle), type)));
            list.add(profile);
        }
        view.add("vehicleProfileList", list);
        view.addProperty("auditStatusText", text(vehicle, "auditStatus").equals("2") ? "已通过" : "待审核");
        JsonObject owner = byId(store, text(vehicle, "userId"));
        view.addProperty("userAccount", owner == null ? "" : text(owner, "userAccount"));
        if (!view.has("isOperation")) {
            view.addProperty("isOperation", "02");
        }
        if (!view.has("vehicleStatus")) {
            view.addProperty("vehicleStatus", "01");
        }
        return view;
    }

    private static JsonObject owned(Store store, String userId, String field, String value) {
        JsonObject vehicle = store.find("vehicles", field, value);
        return vehicle != null && !userId.isEmpty() && text(vehicle, "userId").equals(userId) ? vehicle : null;
    }

    private static String dictValue(Store store, String type, String name) {
        for (JsonObject row : store.where("vehicleDict", "dictType", type)) {
            if (text(row, "resourceName").equals(name)) {
                return text(row, "resourceValue");
            }
        }
        return "";
    }

    private static String dictName(Store store, String type, String value) {
        for (JsonObject row : store.where("vehicleDict", "dictType", type)) {
            if (text(row, "resourceValue").equals(value)) {
                return text(row, "resourceName");
            }
        }
        return "";
    }

    // ---- drivers ----

    private static Object driverVehicles(Store store, BackendServer.Params p) {
        if (byId(store, p.str("driverUserId")) == null) {
            JsonObject reply = Replies.rpcFail("用户不存在");
            reply.addProperty("other", "用户不存在");
            return reply;
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject bind : store.where("vehicleDrivers", "driverUserId", p.str("driverUserId"))) {
            JsonObject vehicle = store.find("vehicles", "vehicleUserId", text(bind, "vehicleUserId"));
            if (vehicle != null && operationMatches(vehicle, p.str("isOperation"))) {
                JsonObject view = view(store, vehicle, p);
                view.addProperty("bindStatus", "1");
                view.addProperty("driverLicenseId", text(bind, "driverLicenseId"));
                rows.add(view);
            }
        }
        return Replies.list(rows, p);
    }

    /** status 200 when the driver of the request may bind the vehicle of the owner whose phone it names. */
    private static JsonObject bindableBy(Store store, JsonObject vehicle, BackendServer.Params p) {
        JsonObject driver = byId(store, p.str("userId"));
        JsonObject owner = byId(store, text(vehicle, "userId"));
        if (driver == null || latestLicense(store, text(driver, "userId")) == null) {
            return Replies.rpcFail("请先完善您的驾驶员信息");
        }
        if (owner == null || !text(owner, "userMobile").equals(p.str("carOwnerMobile"))) {
            return Replies.rpcFail("车主手机号与车辆不符");
        }
        for (JsonObject bind : store.where("vehicleDrivers", "vehicleUserId", text(vehicle, "vehicleUserId"))) {
            if (text(bind, "driverUserId").equals(text(driver, "userId"))) {
                return Replies.rpcFail("您已绑定该车辆");
            }
        }
        return Replies.rpcOk(null);
    }

    private static JsonObject bind(Store store, JsonObject vehicle, JsonObject driver, JsonObject license) {
        for (JsonObject bind : store.where("vehicleDrivers", "vehicleUserId", text(vehicle, "vehicleUserId"))) {
            if (text(bind, "driverUserId").equals(text(driver, "userId"))) {
                return Replies.rpcFail("该司机已绑定此车辆");
            }
        }
        JsonObject bind = new JsonObject();
        bind.addProperty("vehicleUserId", text(vehicle, "vehicleUserId"));
        bind.addProperty("driverUserId", text(driver, "userId"));
        bind.addProperty("driverLicenseId", text(license, "driverLicenseId"));
        store.add("vehicleDrivers", bind);
        vehicle.addProperty("driverName", text(driver, "userName"));
        vehicle.addProperty("driverPhone", text(driver, "userMobile"));
        return Replies.rpcOk(null);
    }

    private static JsonObject latestLicense(Store store, String userId) {
        JsonObject license = null;
        for (JsonObject row : store.where("driverLicenses", "userId", userId)) {
            license = row;
        }
        return license;
    }

    private static void certificate(Store store, JsonObject license, BackendServer.Params p) {
        for (String field : new String[]{"certificateNo", "certificateType", "certificateIssueAuthor",
                "certificateIssueDate", "certificateExpirationDate"}) {
            license.addProperty(field, p.str(field).trim());
        }
        String pic = Replies.keepFile(store, p, "certificatePic");
        if (!pic.isEmpty()) {
            license.addProperty("certificatePic", pic);
        }
    }

    private static void addRole(JsonObject user, String role) {
        String roles = text(user, "roleId");
        if (!java.util.Arrays.asList(roles.split(",")).contains(role)) {
            user.addProperty("roleId", roles.isEmpty() ? role : roles + "," + role);
        }
    }

    /** null when the code is the good, unused one sent to mobile (used up then), else what is wrong. */
    private static String checkCode(Store store, String codeId, String code, String mobile) {
        JsonObject row = store.find("validateCodes", "validateCodeId", codeId);
        if (row == null || !text(row, "userMobile").equals(mobile)) {
            return "请先获取短信验证码";
        }
        if (row.has("used") || row.get("expires").getAsLong() < System.currentTimeMillis()) {
            return "验证码已失效，请重新获取";
        }
        if (!text(row, "validateCode").equals(code)) {
            return "验证码错误";
        }
        row.addProperty("used", true);
        return null;
    }

    // ---- fleets ----

    private static JsonObject member(Store store, JsonObject member) {
        JsonObject row = member.deepCopy();
        JsonObject vehicle = store.find("vehicles", "vehicleUserId", text(member, "vehicleUserId"));
        if (vehicle != null) {
            for (String field : new String[]{"vehicleNumber", "vehicleTypeValue", "vehicleLengthValue",
                    "vehicleCapacityValue"}) {
                row.addProperty(field, text(vehicle, field));
            }
            row.addProperty("vehicleFourFivePicture", profiles(vehicle).has("CSZ-45")
                    ? text(profiles(vehicle), "CSZ-45") : "");
            JsonObject owner = byId(store, text(vehicle, "userId"));
            row.addProperty("userName", owner == null ? "" : text(owner, "userName"));
            row.addProperty("userAccount", owner == null ? "" : text(owner, "userAccount"));
        }
        return row;
    }

    /** The member row of the application, when it is in a fleet the user leads. */
    private static JsonObject leaders(Store store, String applyId, String userId) {
        JsonObject member = store.find("fleetMembers", "applyId", applyId);
        JsonObject fleet = member == null ? null : store.find("fleets", "fleetId", text(member, "fleetId"));
        return fleet != null && (userId.isEmpty() || text(fleet, "userId").equals(userId)) ? member : null;
    }

    private static Object auditMember(Store store, BackendServer.Params p, String status, String statusStr) {
        JsonObject member = leaders(store, p.str("applyId"), "");
        if (member == null || !text(member, "status").equals("01")) {
            return Replies.rpcFail("该申请不存在或已处理");
        }
        status(member, status, statusStr);
        member.addProperty("auditTimeStr", now());
        return Replies.rpcOk(null);
    }

    private static void status(JsonObject row, String status, String statusStr) {
        row.addProperty("status", status);
        row.addProperty("statusStr", statusStr);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
