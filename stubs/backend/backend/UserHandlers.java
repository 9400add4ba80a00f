/*
 * Part of the backend stand-in: the user service. Start-up data (banners, app version, menu functions, messages),
 * the release file of each version, recharge switch, personal-centre menu, SMS codes, password and code login
 * (an unknown phone that logs in with a code is registered), login and pay passwords, profile, real-name check (the
 * OCR and face-compare engines are stand-ins that read the sample card of data.json and accept a face photo that was
 * sent), reminders, referrer, menu order and click counts, the owner's usual load/receive areas. A real-name
 * submission ("02") has passed the platform's audit by the user's next login.
 * Tables: users, validateCodes, banners, appVersions, rechargeConfig, personalMenus, menuFunctions, functionClicks,
 * messages, driverLicenses, ocr, vehicleOwnerAddresses.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Registers one handler per route on the server, and the handlers read and change rows of the one
 * Store they share, so a new password, sent code or uploaded file is seen by later requests. A
 * code goes from sendCode, which stores it with an id and an expiry time, to checkCode, which
 * marks it used once it matches. Each login stamps loginTime, which the personal-menu route uses
 * to pick its user, and login replies carry view, which drops the SECRET fields.
 */
public final class UserHandlers {

    /** A code is good for five minutes. */
    private static final long CODE_LIFETIME = 5 * 60 * 1000L;
    /** Fields of a user row the app is never sent. */
    private static final Set<String> SECRET = new HashSet<>(Arrays.asList(
            "password", "payPassword", "mobileCode", "registrationId", "referrerAccount", "menuOrder",
            "loginTime", "personalMenus"));
    private static final SecureRandom RANDOM = new SecureRandom();

    private UserHandlers() {
    }

    public static void register(BackendServer server) {
        final Store store = server.store();
        String api = "/restful/userApi/";
        String code = "/restful/validateCode/";
        String rpc = "/rpc/vehicleUserInterface/";

        server.route(api + "queryCarouselNew.do", p -> banners(store, p));
        server.route("/rpc/appUpgradeInterface/appVersionUpgrade", p -> appVersion(store, p));
        for (JsonObject version : store.table("appVersions")) {
            server.route(text(version, "DOWN_URL"), p -> download(version));
        }
        server.route(api + "getRechargeConfig.do", p -> {
            JsonObject config = store.table("rechargeConfig").get(0);
            JsonObject reply = Replies.ok("查询成功");
            reply.addProperty("openClose", text(config, "openClose"));
            reply.addProperty("rechargeCloseTip", text(config, "rechargeCloseTip"));
            return reply;
        });
        server.route(api + "getVehicleOwnerAddressList.do", p -> {
            if (byId(store, p.str("userId")) == null) {
                return Replies.fail("用户不存在");
            }
            JsonObject reply = Replies.ok("查询成功");
            reply.add("vehicleOwnerAddressList", Store.array(store.where("vehicleOwnerAddresses", "userId", p.str("userId"))));
            return reply;
        });
        server.route(api + "updateVehicleOwnerAddress.do", p -> {
            if (byId(store, p.str("userId")) == null) {
                return Replies.fail("用户不存在");
            }
            store.table("vehicleOwnerAddresses").removeIf(row -> text(row, "userId").equals(p.str("userId")));
            for (JsonElement address : JsonParser.parseString(p.str("vehicleOwnerAddressList")).getAsJsonArray()) {
                JsonObject row = address.getAsJsonObject().deepCopy();
                row.addProperty("userId", p.str("userId"));
                store.add("vehicleOwnerAddresses", row);
            }
            return Replies.ok("保存成功");
        });
        // The request names no user: the menus are those of the user who logged in last, the groups that the user's row
        // names under personalMenus (all when it names none); no group is a blank answer.
        server.route(api + "getPersonalMenuList.do", p -> {
            JsonObject user = store.table("users").stream().filter(u -> u.has("loginTime"))
                    .max(Comparator.comparingLong(u -> u.get("loginTime").getAsLong())).orElse(null);
            JsonArray named = user != null && user.has("personalMenus") ? user.getAsJsonArray("personalMenus") : null;
            JsonArray groups = new JsonArray();
            for (JsonObject row : store.table("personalMenus")) {
                if (named != null && !named.contains(row.get("menuGroupName"))) {
                    continue;
                }
                JsonObject group = row.deepCopy();
                for (JsonElement menu : group.getAsJsonArray("personalMenusList")) {
                    JsonObject item = menu.getAsJsonObject();
                    item.addProperty("icon", Replies.link(p, text(item, "icon")));
                }
                groups.add(group);
            }
            return groups.size() == 0 ? "" : groups;
        });

        server.route(code + "sendValidateCode.do", p -> {
            if (user(store, p.str("userMobile")) == null) {
                return Replies.fail("该手机号未注册");
            }
            return sendCode(store, p.str("userMobile"));
        });
        server.route(code + "secondSendValidateCode.do", p -> {
            if (!signed(p, "userMobile")) {
                return Replies.fail("签名校验失败");
            }
            return sendCode(store, p.str("userMobile"));
        });
        server.route(code + "secondSendValidateCodeForNewLogin.do", p -> {
            if (!signed(p, "userMobile", "vehicleUserId")) {
                return Replies.fail("签名校验失败");
            }
            if (user(store, p.str("userMobile")) == null) {
                return Replies.fail("该账号未注册");
            }
            return sendCode(store, p.str("userMobile"));
        });

        server.route(api + "userLoginCode.do", p -> passwordLogin(store, p));
        server.route(api + "userVerificationCodeLogin.do", p -> codeLogin(store, p));
        server.route(api + "getUserInfo.do", p -> userInfo(store, p));

        server.route(api + "modifyLoginPassword.do", p -> {
            JsonObject user = byId(store, p.str("userId"));
            if (user == null) {
                return Replies.fail("用户不存在");
            }
            if (!p.str("oldPassword").equals(text(user, "password"))) {
                return Replies.fail("原登录密码错误");
            }
            if (p.str("newPassword").length() < 6) {
                return Replies.fail("密码长度不能低于6位");
            }
            user.addProperty("password", p.str("newPassword"));
            return Replies.ok("登录密码修改成功");
        });
        server.route(api + "forgetLoginPassword.do", p -> {
            JsonObject user = user(store, p.str("userMobile"));
            if (user == null) {
                return Replies.fail("该手机号未注册");
            }
            if (p.str("newPassWord").length() < 6) {
                return Replies.fail("密码长度不能低于6位");
            }
            String wrong = checkCode(store, p, p.str("userMobile"));
            if (wrong != null) {
                return Replies.fail(wrong);
            }
            user.addProperty("password", p.str("newPassWord"));
            return Replies.ok("找回密码成功");
        });
        server.route(api + "modifyPayPassword.do", p -> {
            JsonObject user = byId(store, p.str("userId"));
            if (user == null) {
                return Replies.fail("用户不存在");
            }
            if (text(user, "payPassword").isEmpty() || !p.str("oldPayPassword").equals(text(user, "payPassword"))) {
                return Replies.fail("原支付密码错误");
            }
            return setPayPassword(user, p.str("newPayPassword"), "支付密码修改成功");
        });
        server.route(api + "forgetPayPassword.do", p -> {
            JsonObject user = byId(store, p.str("userId"));
            if (user == null) {
                return Replies.fail("用户不存在");
            }
            if (!p.str("newPayPassword").matches("\\d{6}")) {
                return Replies.fail("支付密码须为6位数字");
            }
            String wrong = checkCode(store, p, text(user, "userMobile"));
            if (wrong != null) {
                return Replies.fail(wrong);
            }
            return setPayPassword(user, p.str("newPayPassword"), "支付密码设置成功");
        });
        server.route(api + "checkUserHasPayPassword.do", p -> {
            JsonObject user = byId(store, p.str("userId"));
            if (user == null) {
                return Replies.fail("用户不存在");
            }
            JsonObject reply = Replies.ok("查询成功");
            reply.addProperty("result", text(user, "payPassword").matches("\\d{6}") ? "0" : "1");
            return reply;
        });
        server.route(api + "checkUserPayPassword.do", p -> {
            JsonObject user = byId(store, p.str("userId"));
            if (user == null) {
                return Replies.fail("用户不存在");
            }
            if (text(user, "payPassword").isEmpty() || !p.str("payPassWord").equals(text(user, "payPassword"))) {
                return Replies.fail("支付密码错误");
            }
            return Replies.ok("验证成功");
        });

        server.route(api + "ModifyUserInfo.do", p -> modifyUserInfo(store, p));
        server.route(api + "isReminder.do", p -> {
            JsonObject user = byId(store, p.str("userId"));
            if (user == null) {
                return Replies.fail("用户不存在");
            }
            if (!p.str("reminder").matches("[01]")) {
                return Replies.fail("消息提醒状态有误");
            }
            user.addProperty("reminder", p.str("reminder"));
            return Replies.ok(p.str("reminder").equals("1") ? "已开启消息提醒" : "已关闭消息提醒");
        });
        server.route(api + "userReferrer.do", p -> {
            JsonObject user = byId(store, p.str("userId"));
            if (user == null) {
                return Replies.fail("用户不存在");
            }
            JsonObject referrer = user(store, p.str("referrerAccount"));
            if (referrer == null) {
                return Replies.fail("推荐人未注册");
            }
            if (referrer == user) {
                return Replies.fail("不能推荐自己");
            }
            if (!text(user, "referrerAccount").isEmpty()) {
                return Replies.fail("您已填写过推荐人");
            }
            user.addProperty("referrerAccount", text(referrer, "userMobile"));
            return Replies.ok("提交成功");
        });
        server.route("/restful/gradeApi/gradeTask/getUserScore.do", p -> {
            JsonObject user = byId(store, p.str("userId"));
            if (user == null) {
                return Replies.fail("用户不存在");
            }
            JsonObject reply = Replies.ok("查询成功");
            reply.add("userScore", score(user));
            return reply;
        });
        server.route("/restful/credit/userVerifySuccess.do", p -> {
            JsonObject user = byId(store, p.str("userId"));
            if (user == null) {
                return Replies.fail("用户不存在");
            }
            if (p.str("identityScore").isEmpty()) {
                return Replies.fail("缺少认证分数");
            }
            user.addProperty("identityScore", p.str("identityScore"));
            return Replies.ok("认证成功");
        });

        server.route("/user/menuFunction/getHomePage.do", p -> homePage(store, p));
        server.route("/user/menuFunction/addUserMenuFunction.do", p -> {
            JsonObject user = byId(store, p.str("userId"));
            if (user == null) {
                return Replies.fail("用户不存在");
            }
            String order = p.str("userSaveId") + "," + p.str("notSaveId");
            for (String tag : order.split(",")) {
                if (!tag.isEmpty() && store.find("menuFunctions", "functionTag", tag) == null) {
                    return Replies.fail("没有这个功能：" + tag);
                }
            }
            if (p.str("userSaveId").split(",").length > 9) {
                return Replies.fail("我的应用最多展示9个");
            }
            // the user's apps, then the others in the order they were left in
            user.addProperty("menuOrder", order);
            return Replies.ok("保存成功");
        });
        server.route("/user/menuFunction/addFunctionClick.do", p -> {
            if (byId(store, p.str("userId")) == null) {
                return Replies.fail("用户不存在");
            }
            if (store.find("menuFunctions", "functionTag", p.str("functionId")) == null) {
                return Replies.fail("没有这个功能");
            }
            JsonObject count = null;
            for (JsonObject row : store.where("functionClicks", "userId", p.str("userId"))) {
                if (text(row, "functionId").equals(p.str("functionId"))) {
                    count = row;
                }
            }
            if (count == null) {
                count = new JsonObject();
                count.addProperty("userId", p.str("userId"));
                count.addProperty("functionId", p.str("functionId"));
                count.addProperty("clickCount", 0);
                store.add("functionClicks", count);
            }
            count.addProperty("clickCount", count.get("clickCount").getAsInt() + 1);
            return Replies.ok("记录成功");
        });

        server.route("/rpc/messageInterface/getMessages", p -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : store.table("messages")) {
                if (text(row, "userId").isEmpty() || text(row, "userId").equals(p.str("userId"))) {
                    rows.add(row);
                }
            }
            rows.sort((a, b) -> text(b, "createTime").compareTo(text(a, "createTime")));
            return Replies.list(rows, p);
        });
        server.route("/rpc/messageInterface/getMessage", p -> {
            JsonObject row = store.find("messages", "infoId", p.str("infoId"));
            if (row == null || !(text(row, "userId").isEmpty() || text(row, "userId").equals(p.str("userId")))) {
                return Replies.rpcFail("消息不存在");
            }
            return Replies.rpcOk(row);
        });

        server.route(rpc + "ka1cheOcrAnalysis", p -> {
            if (!p.files.containsKey("orcImage")) {
                return Replies.rpcFail("请上传图片");
            }
            if (p.str("ocrType").equals("DRIVER_LICENSE_OCR")) {
                // The licence's number under both names its readers use: "idcard" (EditDriverInfo, CheckDriverInfo)
                // and "idCard" (ImprovementPersonInfo).
                JsonObject reply = driverLicenseOcr(store, p, "orcImage");
                if (reply.has("obj")) {
                    JsonObject read = reply.getAsJsonObject("obj").deepCopy();
                    read.addProperty("idcard", text(read, "idCard"));
                    reply.add("obj", read);
                }
                return reply;
            }
            JsonObject sample = store.find("ocr", "ocrType", p.str("ocrType"));
            return sample == null ? Replies.rpcFail("不支持的识别类型") : Replies.rpcOk(sample);
        });
        server.route(rpc + "certificatePicUpload", p -> {
            if (!p.files.containsKey("originalImage")) {
                return Replies.rpcFail("请上传驾驶证照片");
            }
            return driverLicenseOcr(store, p, "originalImage");
        });
        server.route(rpc + "userAliveCheck", p -> {
            if (!p.files.containsKey("aliveImage")) {
                return Replies.rpcFail("请上传本人活体检测照片");
            }
            if (p.str("userName").isEmpty() || !p.str("idCard").matches("\\d{17}[\\dXx]")) {
                return Replies.rpcFail("姓名或身份证号有误");
            }
            // The face-compare engine is a stand-in: a photo that was sent passes with a good score.
            JsonObject obj = new JsonObject();
            obj.addProperty("score", "95");
            return Replies.rpcOk(obj);
        });
        server.route("/rpc/userInfoInterface/userVerified", p -> userVerified(store, p));
        server.route(rpc + "carOwnerAndDriverRegister", p -> ownerAndDriverRegister(store, p));
        server.route(rpc + "checkUserRecordInfo", p -> {
            // A driver without a face photo on record is sent to the face check first.
            JsonObject user = byId(store, p.str("userId"));
            return user == null || !user.has("userFacePhoto") ? Replies.rpcFail("请先完成人脸识别") : Replies.rpcOk(null);
        });
        server.route("/rpc/userInfoInterface/userFacePhoto", p -> {
            // the more-functions screen names the field with a leading space
            JsonObject user = byId(store, p.str("userInfo.userId").isEmpty() ? p.str(" userInfo.userId") : p.str("userInfo.userId"));
            if (user == null) {
                return Replies.rpcFail("用户不存在");
            }
            String photo = Replies.keepFile(store, p, "userFacePhoto");
            if (photo.isEmpty()) {
                return Replies.rpcFail("请上传人脸照片");
            }
            user.addProperty("userFacePhoto", photo);
            user.addProperty("checkValue", p.str("userInfo.checkValue"));
            return Replies.rpcOk(null);
        });
        server.route("/file/uploadPic", p -> {
            if (p.files.isEmpty()) {
                return Replies.fail("没有收到图片");
            }
            String path = Replies.keepFile(store, p, p.files.keySet().iterator().next());
            JsonObject file = new JsonObject();
            file.addProperty("fileUrl", path);
            JsonArray list = new JsonArray();
            list.add(file);
            JsonObject reply = Replies.ok("上传成功");
            reply.add("list", list);
            return reply;
        });
    }

    // ---- start-up data ----

    private static Object banners(Store store, BackendServer.Params p) {
        JsonArray list = new JsonArray();
        for (JsonObject row : store.where("banners", "typeCode", p.str("typeCode"))) {
            JsonObject banner = row.deepCopy();
            banner.addProperty("baseUrl", Replies.link(p, text(row, "baseUrl")));
            list.add(banner);
        }
        JsonObject reply = Replies.ok("查询成功");
        reply.add("dataCarouselList", list);
        return reply;
    }

    private static Object appVersion(Store store, BackendServer.Params p) {
        for (JsonObject row : store.where("appVersions", "appType", p.str("appType"))) {
            if (text(row, "appSystem").equals(p.str("appSystem"))) {
                JsonObject reply = Replies.rpcOk(null);
                for (Map.Entry<String, JsonElement> e : row.entrySet()) {
                    reply.add(e.getKey(), e.getValue());
                }
                reply.addProperty("DOWN_URL", Replies.link(p, text(row, "DOWN_URL")));
                return reply;
            }
        }
        return Replies.rpcFail("没有这个应用的版本");
    }

    /** The release file a version row names (DOWN_URL): a small archive holding the version's notes. */
    private static Object download(JsonObject row) {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("version.txt"));
            zip.write((text(row, "VERSION_NO") + "\n" + text(row, "UPGRADE_MSG")).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    private static Object homePage(Store store, BackendServer.Params p) {
        JsonObject user = byId(store, p.str("userId"));
        List<JsonObject> ordered = new ArrayList<>();
        if (user != null) {
            for (String tag : text(user, "menuOrder").split(",")) {
                JsonObject row = store.find("menuFunctions", "functionTag", tag);
                if (row != null && !ordered.contains(row)) {
                    ordered.add(row);
                }
            }
        }
        for (JsonObject row : store.table("menuFunctions")) {
            if (!ordered.contains(row)) {
                ordered.add(row);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject row : ordered) {
            JsonObject function = row.deepCopy();
            function.addProperty("menuIcon", Replies.link(p, text(row, "menuIcon")));
            list.add(function);
        }
        JsonObject reply = Replies.ok("查询成功");
        reply.add("menuFunctionList", list);
        return reply;
    }

    // ---- SMS codes ----

    private static Object sendCode(Store store, String mobile) {
        if (!mobile.matches("1\\d{10}")) {
            return Replies.fail("请输入有效的手机号码");
        }
        JsonObject row = new JsonObject();
        row.addProperty("validateCodeId", store.newId());
        row.addProperty("validateCode", String.format("%06d", RANDOM.nextInt(1000000)));
        row.addProperty("userMobile", mobile);
        row.addProperty("expires", System.currentTimeMillis() + CODE_LIFETIME);
        store.add("validateCodes", row);
        System.out.println("SMS to " + mobile + ": " + text(row, "validateCode")); // the text message, which can't be sent here
        JsonObject reply = Replies.ok("短信发送成功");
        reply.addProperty("validateCodeId", text(row, "validateCodeId"));
        return reply;
    }

    /** null when the request carries the good, unused code sent to mobile (it is used up then), else what is wrong. */
    private static String checkCode(Store store, BackendServer.Params p, String mobile) {
        if (p.str("validateCode").isEmpty()) {
            return "请输入短信验证码";
        }
        JsonObject row = store.find("validateCodes", "validateCodeId", p.str("validateCodeId"));
        if (row == null || !text(row, "userMobile").equals(mobile)) {
            return "请先获取短信验证码";
        }
        if (row.has("used") || row.get("expires").getAsLong() < System.currentTimeMillis()) {
            return "验证码已失效，请重新获取";
        }
        if (!text(row, "validateCode").equals(p.str("validateCode"))) {
            return "验证码错误";
        }
        row.addProperty("used", true);
        return null;
    }

    /** The "sign" the app puts beside the fields: SHA-256 of the fields sorted by name, each name then value. */
    private static boolean signed(BackendServer.Params p, String... fields) {
        Map<String, String> sorted = new TreeMap<>();
        for (String field : fields) {
            sorted.put(field, p.str(field));
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            text.append(e.getKey()).append(e.getValue());
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString().equalsIgnoreCase(p.str("sign"));
        } catch (Exception e) {
            return false;
        }
    }

    // ---- login ----

    private static Object passwordLogin(Store store, BackendServer.Params p) {
        if (p.str("userAccount").trim().isEmpty()) {
            return Replies.fail("请输入账号");
        }
        if (p.str("password").isEmpty()) {
            return Replies.fail("请输入密码");
        }
        JsonObject user = user(store, p.str("userAccount").replace(" ", ""));
        if (user == null) {
            return Replies.fail("账号不存在");
        }
        if (text(user, "password").isEmpty()) {
            return Replies.fail("您还未设置登录密码，请用验证码登录或找回密码");
        }
        if (!p.str("password").equals(text(user, "password"))) {
            return Replies.fail("账号或密码错误");
        }
        String device = p.str("mobileCode");
        String known = text(user, "mobileCode");
        if (!device.isEmpty() && !known.isEmpty() && !device.equals(known)) {
            // A new phone: the app asks for a code (secondSendValidateCodeForNewLogin) and sends it back here.
            if (p.str("validateCodeId").isEmpty()) {
                JsonObject reply = Replies.fail("您已更换手机登录，请输入短信验证码");
                reply.addProperty("code", "002");
                reply.addProperty("vehicleUserId", "");
                return reply;
            }
            String wrong = checkCode(store, p, text(user, "userMobile"));
            if (wrong != null) {
                return Replies.fail(wrong);
            }
        }
        return loggedIn(user, p);
    }

    private static Object codeLogin(Store store, BackendServer.Params p) {
        String mobile = p.str("userAccount").replace(" ", "");
        if (!mobile.matches("1\\d{10}")) {
            return Replies.fail("请输入有效的手机号码");
        }
        String wrong = checkCode(store, p, mobile);
        if (wrong != null) {
            return Replies.fail(wrong);
        }
        JsonObject user = user(store, mobile);
        if (user == null) {
            // First code login of a phone number: the account is registered, to be completed by the real-name check.
            user = new JsonObject();
            String id = store.newId();
            user.addProperty("userId", id);
            user.addProperty("userAccount", mobile);
            user.addProperty("userMobile", mobile);
            user.addProperty("vehicleOwnerUserId", id);
            user.addProperty("roleId", "");
            user.addProperty("auditStatus", "01");
            user.addProperty("reminder", "1");
            store.add("users", user);
        }
        return loggedIn(user, p);
    }

    private static Object loggedIn(JsonObject user, BackendServer.Params p) {
        // The platform's audit of a real-name submission ("02", under review) has passed by the user's next login.
        if (text(user, "auditStatus").equals("02")) {
            user.addProperty("auditStatus", "03");
        }
        if (!p.str("mobileCode").isEmpty()) {
            user.addProperty("mobileCode", p.str("mobileCode"));
        }
        user.addProperty("registrationId", p.str("registrationId"));
        user.addProperty("loginTime", System.nanoTime());
        JsonObject reply = Replies.ok("登录成功");
        reply.add("user", view(user, true));
        reply.add("userInfo", view(user, false));
        reply.addProperty("vehicleUserId", "");
        return reply;
    }

    // ---- user info and profile ----

    private static Object userInfo(Store store, BackendServer.Params p) {
        JsonObject user = byId(store, p.str("userId"));
        if (user == null) {
            return Replies.fail("用户不存在");
        }
        JsonObject reply = Replies.ok("查询成功");
        reply.addProperty("allowRecharge", user.has("allowRecharge") ? text(user, "allowRecharge") : "1");
        reply.addProperty("rechargeRemark", text(user, "rechargeRemark"));
        reply.addProperty("receiveStatus", user.has("receiveStatus") ? text(user, "receiveStatus") : "0");
        reply.addProperty("webImageUrl", p.base);
        JsonObject material = new JsonObject();
        for (String field : new String[]{"userIcons", "idDepartment", "idStartTime", "idEndTime",
                "userIdCardFrontImg", "userIdCardBackImg", "shopCardFrontImg", "legalPersonIdCardFrontImg",
                "legalPersonIdCardBackImg"}) {
            material.addProperty(field, text(user, field));
        }
        reply.add("completeUserMaterialVo", material);
        reply.add("userScore", score(user));
        JsonObject market = new JsonObject();
        market.addProperty("userBonusCount", user.has("userBonusCount") ? text(user, "userBonusCount") : "0");
        market.addProperty("userCouponsCount", String.valueOf(store.where("userCoupons", "userId", text(user, "userId")).size()));
        reply.add("userMarket", market);
        reply.add("user", view(user, true));
        reply.add("userInfo", view(user, false));
        JsonObject license = null;
        for (JsonObject row : store.where("driverLicenses", "userId", text(user, "userId"))) {
            license = row;
        }
        if (license != null) {
            reply.add("userDriverLicense", license);
        }
        return reply;
    }

    private static Object modifyUserInfo(Store store, BackendServer.Params p) {
        JsonObject user = byId(store, p.str("userId"));
        if (user == null) {
            return Replies.fail("用户不存在");
        }
        String mobile = p.str("userMobile");
        if (!mobile.matches("1\\d{10}")) {
            return Replies.fail("请输入有效的手机号码");
        }
        JsonObject other = user(store, mobile);
        if (other != null && other != user) {
            return Replies.fail("该手机号已被其他账号使用");
        }
        if (!mobile.equals(text(user, "userMobile"))) {
            String wrong = checkCode(store, p, mobile);
            if (wrong != null) {
                return Replies.fail(wrong);
            }
        }
        if (!p.str("userInfoSex").isEmpty()) {
            user.addProperty("userInfoSex", p.str("userInfoSex"));
        }
        user.addProperty("userMobile", mobile);
        user.addProperty("userAccount", mobile);
        user.addProperty("userInfoAddress", p.str("userInfoAddress"));
        user.addProperty("contactPerson", p.str("contactPerson"));
        user.addProperty("userInfoBirthday", p.str("userInfoBirthday"));
        user.addProperty("userInfoEmail", p.str("userInfoEmail"));
        if (!p.str("userIcons").isEmpty()) {
            user.addProperty("userIcons", p.str("userIcons"));
        }
        return Replies.ok("修改成功");
    }

    // ---- real-name check ----

    private static Object userVerified(Store store, BackendServer.Params p) {
        JsonObject user = byId(store, p.str("userInfo.userId"));
        if (user == null) {
            return Replies.rpcFail("用户不存在");
        }
        String name = p.str("userInfo.userName").trim();
        String idCard = p.str("userInfo.userIdCard").trim();
        if (name.isEmpty() || !idCard.matches("\\d{17}[\\dXx]")) {
            return Replies.rpcFail("姓名或身份证号有误");
        }
        if (!p.files.containsKey("userIdCardFrontImg") || !p.files.containsKey("userIdCardBackImg")) {
            return Replies.rpcFail("请上传身份证正反面照片");
        }
        String taken = idCardTakenBy(store, idCard, user);
        if (taken != null) {
            return Replies.rpcFail(taken);
        }
        user.addProperty("userName", name);
        user.addProperty("userIdCard", idCard);
        user.addProperty("userInfoAddress", p.str("userInfo.userInfoAddress"));
        user.addProperty("userInfoSex", p.str("userInfo.userInfoSex"));
        user.addProperty("idDepartment", p.str("userInfo.idDepartment"));
        user.addProperty("idStartTime", p.str("userInfo.idStartTime"));
        user.addProperty("idEndTime", p.str("userInfo.idEndTime"));
        user.addProperty("idEffectineTime", p.str("userInfo.idStartTime"));
        user.addProperty("idInvalidTime", p.str("userInfo.idEndTime"));
        user.addProperty("userBelongType", p.str("userInfo.userBelongType"));
        user.addProperty("checkValue", p.str("userInfo.checkValue"));
        if (text(user, "contactPerson").isEmpty()) {
            user.addProperty("contactPerson", name);
        }
        addRole(user, p.str("userInfo.roleId"));
        user.addProperty("userIdCardFrontImg", Replies.keepFile(store, p, "userIdCardFrontImg"));
        user.addProperty("userIdCardBackImg", Replies.keepFile(store, p, "userIdCardBackImg"));
        String icon = Replies.keepFile(store, p, "userIcons");
        if (!icon.isEmpty()) {
            user.addProperty("userIcons", icon);
        }
        submitted(user);
        return Replies.rpcOk(null);
    }

    private static Object ownerAndDriverRegister(Store store, BackendServer.Params p) {
        JsonObject user = byId(store, p.str("userId"));
        if (user == null) {
            return Replies.rpcFail("用户不存在");
        }
        String name = p.str("userName").trim();
        String idCard = p.str("userIdCard").trim();
        if (name.isEmpty() || !idCard.matches("\\d{17}[\\dXx]")) {
            return Replies.rpcFail("姓名或身份证号有误");
        }
        if (p.str("certificateIssueAuthor").trim().isEmpty()) {
            return Replies.rpcFail("请输入从业资格证发证机关");
        }
        JsonObject license = store.find("driverLicenses", "driverLicenseId", p.str("driverLicenseId"));
        if (license == null || !text(license, "userId").equals(text(user, "userId"))) {
            return Replies.rpcFail("请先上传驾驶证");
        }
        String certificate = Replies.keepFile(store, p, "certificatePic");
        if (certificate.isEmpty()) {
            return Replies.rpcFail("请上传从业资格证照片");
        }
        String taken = idCardTakenBy(store, idCard, user);
        if (taken != null) {
            return Replies.rpcFail(taken);
        }
        license.addProperty("certificateIssueAuthor", p.str("certificateIssueAuthor").trim());
        license.addProperty("certificatePic", certificate);
        user.addProperty("userName", name);
        user.addProperty("userIdCard", idCard);
        if (text(user, "contactPerson").isEmpty()) {
            user.addProperty("contactPerson", name);
        }
        addRole(user, "R02");
        addRole(user, "R13");
        submitted(user);
        return Replies.rpcOk(null);
    }

    /** The driving licence OCR stand-in: the sample licence of data.json, kept as this user's licence record. */
    private static JsonObject driverLicenseOcr(Store store, BackendServer.Params p, String field) {
        JsonObject user = byId(store, p.str("userId"));
        if (user == null) {
            return Replies.rpcFail("用户不存在");
        }
        JsonObject sample = store.find("ocr", "ocrType", "DRIVER_LICENSE_OCR");
        if (sample == null) {
            return Replies.rpcFail("不支持的识别类型");
        }
        JsonObject license = sample.deepCopy();
        license.remove("ocrType");
        license.addProperty("driverLicenseId", store.newId());
        license.addProperty("userId", text(user, "userId"));
        license.addProperty("userAccount", text(user, "userAccount"));
        license.addProperty("originalImage", Replies.keepFile(store, p, field));
        store.add("driverLicenses", license);
        return Replies.rpcOk(license);
    }

    private static String idCardTakenBy(Store store, String idCard, JsonObject user) {
        for (JsonObject other : store.where("users", "userIdCard", idCard)) {
            if (other != user) {
                return "该身份证号已被其他账号认证";
            }
        }
        return null;
    }

    private static void addRole(JsonObject user, String role) {
        String roles = text(user, "roleId");
        if (!role.isEmpty() && !Arrays.asList(roles.split(",")).contains(role)) {
            user.addProperty("roleId", roles.isEmpty() ? role : roles + "," + role);
        }
    }

    private static void submitted(JsonObject user) {
        user.addProperty("auditStatus", "02");
        user.addProperty("auditRemark", "");
    }

    // ---- helpers ----

    private static Object setPayPassword(JsonObject user, String password, String message) {
        if (!password.matches("\\d{6}")) {
            return Replies.fail("支付密码须为6位数字");
        }
        user.addProperty("payPassword", password);
        return Replies.ok(message);
    }

    /** The member grades: the least growth value of each (level 0 shows as "LV1") and its name. */
    private static final int[] GRADE_SCORES = {0, 100, 500, 2000, 5000};
    private static final String[] GRADE_NAMES = {"普通会员", "白银会员", "黄金会员", "铂金会员", "钻石会员"};

    /** The user's growth value ("gradeScore", raised by the grade tasks' rewards), 0 at first. */
    static int gradeScore(JsonObject user) {
        try {
            return Integer.parseInt(text(user, "gradeScore"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The user's scores, and the grade the growth value reaches with the range to the next one (none past the top). */
    private static JsonObject score(JsonObject user) {
        int grade = gradeScore(user);
        int level = 0;
        while (level + 1 < GRADE_SCORES.length && grade >= GRADE_SCORES[level + 1]) {
            level++;
        }
        int max = level + 1 < GRADE_SCORES.length ? GRADE_SCORES[level + 1] : grade;
        JsonObject score = new JsonObject();
        score.addProperty("creditScore", user.has("creditScore") ? text(user, "creditScore") : "0");
        score.addProperty("commentScore", user.has("commentScore") ? text(user, "commentScore") : "0");
        score.addProperty("gradeScore", String.valueOf(grade));
        score.addProperty("gradeLevel", String.valueOf(level));
        score.addProperty("minGradeScore", String.valueOf(GRADE_SCORES[level]));
        score.addProperty("maxGradeScore", String.valueOf(max));
        score.addProperty("scoreToNextGrade", String.valueOf(max - grade));
        score.addProperty("gradeLevelRemark", "LV" + (level + 1) + " " + GRADE_NAMES[level]);
        return score;
    }

    /**
     * The user the app sees: the row without its secrets, with the userInfo* names the UseInfo screens read. The
     * "user" object (User) carries the sex as its word, which ChangeUserInfo compares with "男"; "userInfo" its code.
     */
    private static JsonObject view(JsonObject user, boolean sexAsWord) {
        JsonObject view = new JsonObject();
        for (Map.Entry<String, JsonElement> e : user.entrySet()) {
            if (!SECRET.contains(e.getKey())) {
                view.add(e.getKey(), e.getValue());
            }
        }
        view.addProperty("userInfoName", text(user, "userName"));
        view.addProperty("userInfoMobile", text(user, "userMobile"));
        view.addProperty("userInfoIdCard", text(user, "userIdCard"));
        String sex = text(user, "userInfoSex").equals("1") ? "男" : text(user, "userInfoSex").equals("0") ? "女" : "";
        view.addProperty("userInfoSexText", sex);
        if (sexAsWord) {
            view.addProperty("userInfoSex", sex);
        }
        view.addProperty("contactTel", text(user, "userMobile"));
        return view;
    }

    /** The user whose account or phone number this is, or null. */
    static JsonObject user(Store store, String account) {
        if (account.isEmpty()) {
            return null;
        }
        JsonObject user = store.find("users", "userMobile", account);
        return user != null ? user : store.find("users", "userAccount", account);
    }

    static JsonObject byId(Store store, String userId) {
        return userId.isEmpty() ? null : store.find("users", "userId", userId);
    }

    static String text(JsonObject row, String field) {
        JsonElement value = row.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
