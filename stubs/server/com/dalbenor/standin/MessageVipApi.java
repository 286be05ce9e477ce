/*
 * API stand-in (see ApiStandIn): messages (messageType/*) and membership (vip/*). Billing stays
 * closed: the pay calls create an order and answer with its number and pay string, but no order is
 * ever paid (vip/payStatus answers unpaid unless a test marked its children paid after ordering),
 * and vip/freeVip refuses.
 */
package com.dalbenor.standin;

import static com.dalbenor.standin.ApiStandIn.m;
import static com.dalbenor.standin.ApiStandIn.ok;

import com.dalbenor.standin.ApiStandIn.Fail;
import com.dalbenor.standin.ApiStandIn.Req;
import com.dalbenor.standin.Store.Clazz;
import com.dalbenor.standin.Store.Message;
import com.dalbenor.standin.Store.Order;
import com.dalbenor.standin.Store.Student;
import com.dalbenor.standin.Store.User;
import com.dalbenor.standin.Store.VipRecord;
import com.dalbenor.standin.Store.VipType;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class MessageVipApi {
    static void routes(ApiStandIn s) {
        Store st = s.store;
        s.get("messageType/getMessageForm", r -> messagePage(st, r, null, "count", "data"));
        s.post("messageType/getMessageForm", r -> messagePage(st, r, r.s("messagePlatform"), "total", "list"));
        s.post("messageType/getMessageTpye", r -> {
            Map<Integer, Map<String, Object>> types = new LinkedHashMap<>();
            for (Message x : messages(st, st.user(r.userHeader()).userId, null)) {
                Map<String, Object> t = types.computeIfAbsent(x.typeId, k -> m("id", x.typeId, "messageTypeName", x.typeName,
                        "messageAvatar", st.url("files/seed/message-type-" + x.typeId + ".png"), "lastMessageTime", Store.fmt(x.at),
                        "messageContent", x.content, "unreadMessageCount", 0));
                if (x.isLook == 0) t.put("unreadMessageCount", (int) t.get("unreadMessageCount") + 1);
            }
            return ok(new ArrayList<>(types.values()));
        });
        s.get("messageType/getLinkMessage", r -> {
            long userId = st.user(r.userHeader()).userId;
            return ok(messages(st, userId, null).stream().filter(x -> "103".equals(x.switchType) && x.isDeal == 0)
                    .findFirst().map(x -> messageJson(st, x)).orElse(null));
        });
        s.post("messageType/delMessageForm", r -> {
            int id = r.i("messageUserId");
            Long userId = r.userHeaderOrNull();
            if (!st.messages.removeIf(x -> x.id == id && (userId == null || x.userId == userId))) throw new Fail(300, "消息不存在");
            return ok(null, "删除成功");
        });
        // ---- membership ----
        s.post("vip/list", r -> {
            User u = st.user(r.l("userId"));
            List<Object> privileges = new ArrayList<>();
            for (Map<String, Object> p : st.privileges) {
                Map<String, Object> c = new LinkedHashMap<>(p);
                c.put("image", st.url((String) p.get("image")));
                privileges.add(c);
            }
            return ok(m("babys", ChildApi.babies(st, u.userId), "experienceEdtionVipInfo", vipTypeJson(st, st.trialVip), "privileges", privileges));
        });
        s.post("vip/viphistory", r -> {
            User u = st.user(r.l("userId"));
            List<Object> cur = new ArrayList<>(), old = new ArrayList<>();
            LocalDateTime now = LocalDateTime.now();
            for (Store.Relation x : Store.where(st.relations, v -> v.userId == u.userId)) {
                Student c = st.student(x.studentId);
                Clazz k = st.clazz(c.classId);
                for (VipRecord v : st.vipRecords(c.id)) {
                    List<Object> types = new ArrayList<>();
                    st.vipTypes.stream().filter(t -> t.vipStatus != 0).forEach(t -> types.add(vipTypeJson(st, t)));
                    (now.isBefore(v.end) ? cur : old).add(m("studentId", c.id, "studentName", c.childName, "imgUrl", st.url(c.imgUrl),
                            "className", k == null ? null : k.className, "schoolName", k == null ? null : st.school.schoolName,
                            "vipName", v.type.vipName, "totalFee", v.type.vipPrice, "vipTimeType", v.type.vipTimeType,
                            "scenarioSelection", v.type.vipTimeType == 4 ? 2 : 1, "startTime", Store.fmt(v.start),
                            "endTime", Store.fmt(v.end), "customerVipTypeList", types));
                }
            }
            return ok(m("curList", cur, "oldList", old));
        });
        s.post("vip/weChatPay", r -> {
            Order o = order(st, r, "1");
            String nonce = UUID.randomUUID().toString().replace("-", ""), stamp = String.valueOf(System.currentTimeMillis() / 1000);
            String prepay = "wx" + o.outTradeNo;
            String sign = md5("appid=wxstandin&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=1900000000&prepayid=" + prepay + "&timestamp=" + stamp);
            Map<String, Object> out = m("code", 1, "msg", "下单成功", "outTradeNo", o.outTradeNo);
            out.put("data", m("appid", "wxstandin", "partnerid", "1900000000", "prepayid", prepay, "package", "Sign=WXPay",
                    "packageX", "Sign=WXPay", "noncestr", nonce, "timestamp", stamp, "sign", sign));
            return out;
        });
        s.post("vip/zhiFuBaoPay", r -> {
            Order o = order(st, r, "2");
            String biz = "{\"out_trade_no\":\"" + o.outTradeNo + "\",\"total_amount\":\"" + String.format("%.2f", o.totalFee)
                    + "\",\"subject\":\"" + vipType(st, o.vipId).vipName + "\"}";
            String pay = "app_id=2021000000000000&biz_content=" + URLEncoder.encode(biz, StandardCharsets.UTF_8)
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                    + URLEncoder.encode(Store.fmt(o.at), StandardCharsets.UTF_8) + "&version=1.0";
            // The sign appended here is an MD5 hex digest of the unsigned string, though the
            // string declares sign_type=RSA2; Alipay's RSA2 sign type means an RSA signature over
            // SHA-256, so this string only has the shape of an Alipay order string and is not one
            // that Alipay would accept.
            return withOrder(o, pay + "&sign=" + md5(pay));
        });
        s.post("vip/nongBankPay", r -> {
            Order o = order(st, r, "3");
            return withOrder(o, "ABC" + md5(o.outTradeNo + o.totalFee).substring(0, 24));
        });
        s.post("vip/payStatus", r -> {
            String no = r.need("outTradeNo", 321, "缺少订单号");
            Order o = st.orders.stream().filter(x -> x.outTradeNo.equals(no)).findFirst().orElseThrow(() -> new Fail(300, "订单不存在"));
            // only a test marks a child paid (ApiStandIn.markChildVip): no order is ever paid here
            if (!o.studentIds.stream().allMatch(id -> st.vipRecords(id).stream().anyMatch(v -> !v.marked.isBefore(o.at))))
                throw new Fail(300, "订单未支付");
            List<String> names = new ArrayList<>();
            o.studentIds.forEach(id -> names.add(st.student(id).childName));
            return ok(m("studentName", String.join("、", names), "totalFee", String.format("%.1f", o.totalFee), "vipName", vipType(st, o.vipId).vipName));
        });
        s.post("vip/freeVip", r -> {
            st.custodian(st.user(r.l("userId")).userId, st.student(r.l("studentId")).id);
            throw new Fail(300, "免费体验会员暂未开放领取");
        });
    }

    /** A page of the user's messages (page, rows), with the count and the list under the given keys. */
    private static Map<String, Object> messagePage(Store st, Req r, String platform, String countKey, String listKey) {
        List<Message> all = messages(st, st.user(r.userHeader()).userId, platform);
        int page = r.i("page", 1), rows = r.i("rows", 10);
        List<Object> list = new ArrayList<>();
        all.stream().skip((long) (Math.max(1, page) - 1) * rows).limit(rows).forEach(x -> list.add(messageJson(st, x)));
        return ok(m("page", page, countKey, all.size(), "pages", (all.size() + rows - 1) / rows, listKey, list));
    }

    /** The user's messages, newest first; all platforms when platform is null. */
    private static List<Message> messages(Store st, long userId, String platform) {
        List<Message> list = Store.where(st.messages, x -> x.userId == userId && (platform == null || platform.equals("1")));
        list.sort(Comparator.comparing((Message x) -> x.at).reversed());
        return list;
    }

    /**
     * A message in the shape of the message lists. Its pictures come from the child's day: 106 (the
     * day's moments) lists them, 104/105 show the arrival or leaving picture; 109 (observation report)
     * points at the child and the report's date.
     */
    private static Map<String, Object> messageJson(Store st, Message x) {
        Student c = st.student(x.studentId);
        Clazz k = st.clazz(c.classId);
        String created = Store.fmt(x.at), day = x.at.toLocalDate().toString();
        List<Object> imgs = "106".equals(x.switchType) ? ChildApi.photoList(st, st.photos(c.id, x.at.toLocalDate())) : new ArrayList<>();
        String msgImg = "104".equals(x.switchType) ? TodayApi.dayPicture("arrive", c.id, x.at.toLocalDate())
                : "105".equals(x.switchType) ? TodayApi.dayPicture("leave", c.id, x.at.toLocalDate()) : null;
        return m("id", x.id, "userId", x.userId, "studentId", c.id, "studentName", c.childName, "classId", c.classId,
                "className", k == null ? null : k.className, "teacherName", k == null ? null : k.teacher,
                "headImg", st.url(c.imgUrl), "messageTypeId", x.typeId, "messageTypeName", x.typeName, "messageFormName", x.typeName,
                "messageContent", x.content, "messagePlatform", "1", "messageDatasource", "school", "switchType", x.switchType,
                "messageCreationTime", created, "sendMessageTime", created, "isLook", x.isLook, "isDeal", x.isDeal,
                "resourceFatherId", String.valueOf(c.id), "resourceId", "109".equals(x.switchType) ? day + " 17:00:00" : created,
                "msgImg", st.url(msgImg), "imgList", m("imgNumber", imgs.size(), "imgs", imgs), "faceBox", TodayApi.FACE_BOX,
                "imageWidth", "320", "imageHeight", "240", "vipType", ChildApi.vipType(st, c.id),
                "schoolType", st.school.schoolType);
    }

    static Map<String, Object> vipTypeJson(Store st, VipType t) {
        return m("id", t.id, "vipName", t.vipName, "vipImg", st.url(t.vipImg), "vipPrice", t.vipPrice, "vipOriginalPrice", t.vipOriginalPrice,
                "vipTime", t.vipTime, "vipTimeType", t.vipTimeType, "vipStatus", t.vipStatus, "payTypeList", t.payTypeList);
    }

    private static VipType vipType(Store st, long id) {
        return st.vipTypes.stream().filter(t -> t.id == id).findFirst().orElseThrow(() -> new Fail(300, "会员类型不存在"));
    }

    /** Creates an unpaid order for the children chosen; the fee follows the membership and, by the hour, the hours. */
    private static Order order(Store st, Req r, String method) {
        User u = st.user(r.l("userId"));
        VipType t = vipType(st, r.l("vipId"));
        if (t.vipStatus == 0) throw new Fail(300, "该会员类型已下架");
        if (!t.payTypeList.contains(method)) throw new Fail(300, "该会员类型不支持此支付方式");
        List<Integer> ids = new ArrayList<>();
        for (String id : r.all("studentIds")) for (String one : id.replaceAll("[\\[\\]\\s]", "").split(","))
            if (!one.isEmpty()) ids.add(st.custodian(u.userId, st.student(Long.parseLong(one)).id).studentId);
        if (ids.isEmpty()) throw new Fail(321, "请选择孩子");
        double units = 1;
        if (t.vipTimeType == 4) {
            LocalDateTime from = parse(r.need("startTime", 321, "请选择开始时间")), to = parse(r.need("endTime", 321, "请选择结束时间"));
            if (!to.isAfter(from)) throw new Fail(317, "开始时间不能大于结束时间");
            units = Math.ceil(Duration.between(from, to).toMinutes() / 60.0);
        }
        Order o = new Order();
        o.at = LocalDateTime.now().withNano(0);
        o.outTradeNo = "XT" + DateTimeFormatter.ofPattern("yyyyMMddHHmmss").format(o.at) + st.nextId();
        o.vipId = t.id;
        o.studentIds = ids;
        o.totalFee = t.vipPrice * units * ids.size();
        st.orders.add(o);
        return o;
    }

    private static LocalDateTime parse(String s) {
        try {
            return LocalDateTime.parse(s.length() == 16 ? s + ":00" : s, Store.DT);
        } catch (RuntimeException e) {
            throw new Fail(317, "时间格式错误");
        }
    }

    private static Map<String, Object> withOrder(Order o, String pay) {
        return m("code", 200, "msg", "下单成功", "outTradeNo", o.outTradeNo, "data", pay);
    }

    private static String md5(String s) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
