/*
 * API stand-in (see ApiStandIn): accounts and app information – register/*, obtain/*,
 * imgUpload/uploadToALi, aiUpgrade/*, lastImg and the root files /my.json, /C_isLogout.json,
 * /history.json.
 */
package com.dalbenor.standin;

import static com.dalbenor.standin.ApiStandIn.m;
import static com.dalbenor.standin.ApiStandIn.ok;

import com.dalbenor.standin.ApiStandIn.Fail;
import com.dalbenor.standin.ApiStandIn.Req;
import com.dalbenor.standin.Store.User;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class AccountApi {
    private static final SecureRandom RANDOM = new SecureRandom();

    static void routes(ApiStandIn s) {
        Store st = s.store;
        s.post("register/checkPhone", r -> {
            if (st.userByPhone(phone(r)) != null) throw new Fail(303, "该手机号已注册");
            return ok(null, "手机号可以注册");
        });
        s.post("register/checkcode", r -> {
            String phone = phone(r), code = String.format("%06d", RANDOM.nextInt(1_000_000));
            st.codes.put(phone, code);
            return ok(code, "验证码已发送");
        });
        s.post("register/doregister", r -> {
            String phone = phone(r), password = r.need("password", 305, "密码不能为空");
            if (st.userByPhone(phone) != null) throw new Fail(303, "该手机号已注册");
            if (r.s("code") != null) useCode(st, phone, r.s("code"));
            User u = new User();
            u.userId = st.nextId();
            u.phone = phone;
            u.password = password;
            u.userName = r.s("userName") != null ? r.s("userName") : "用户" + phone.substring(7);
            u.headImg = "files/seed/head-default.png";
            u.token = UUID.randomUUID().toString();
            st.users.add(u);
            return ok(userJson(st, u), "注册成功");
        });
        s.post("register/login", r -> {
            User u = registered(st, phone(r));
            if (r.s("password") != null) {
                if (!r.s("password").equals(u.password)) throw new Fail(306, "密码错误");
            } else {
                useCode(st, u.phone, r.need("code", 305, "请输入密码或验证码"));
            }
            u.token = UUID.randomUUID().toString();
            return ok(userJson(st, u), "登录成功");
        });
        s.post("register/change", r -> {
            User u = registered(st, phone(r));
            useCode(st, u.phone, r.need("code", 312, "请输入验证码"));
            u.password = r.need("password", 305, "密码不能为空");
            return ok(null, "密码修改成功");
        });
        s.post("register/logonchange", r -> {
            User u = st.user(r.l("userId"));
            String old = r.need("oldPassword", 305, "请输入原密码"), neu = r.need("newPassword", 305, "请输入新密码");
            if (!old.equals(u.password)) throw new Fail(306, "原密码错误");
            if (neu.equals(old)) throw new Fail(201, "新密码与原密码相同");
            u.password = neu;
            return ok(null, "修改成功");
        });
        s.post("register/user", r -> ok(userJson(st, st.user(r.l("userId")))));
        s.post("register/logout", r -> {
            User u = st.user(r.l("userId"));
            st.users.remove(u);
            st.relations.removeIf(x -> x.userId == u.userId);
            st.messages.removeIf(x -> x.userId == u.userId);
            st.codes.remove(u.phone);
            return ok(null, "账号已注销");
        });
        s.post("register/update", r -> {
            User u = st.user(r.l("userId"));
            if (r.s("headImg") != null) u.headImg = r.s("headImg");
            if (r.s("userName") != null) u.userName = r.s("userName");
            if (r.s("password") != null) u.password = r.s("password");
            return ok(userJson(st, u), "修改成功");
        });
        s.post("obtain/updatePhoneByUserId", r -> {
            User u = st.user(r.l("userId"));
            String phone = phone(r);
            User other = st.userByPhone(phone);
            if (other != null && other != u) throw new Fail(314, "该手机号已被绑定");
            u.phone = phone;
            return ok(null, "手机号修改成功");
        });
        s.post("imgUpload/uploadToALi", r -> {
            byte[] file = r.files.get("file");
            if (file == null || file.length == 0) throw new Fail(321, "请选择图片");
            return ok(st.url(st.saveFile(r.fileNames.get("file"), file)), "上传成功");
        });
        s.post("register/lastImg", r -> ok(st.url("files/seed/head-default.png")));
        s.post("aiUpgrade/selectByVersionNameAndPlatform", r -> {
            String asked = r.need("versionName", 321, "缺少版本号"), platform = r.s("platform");
            for (Map<String, Object> v : st.versions) {
                if (platform != null && !platform.equalsIgnoreCase((String) v.get("platform"))) continue;
                if (compare((String) v.get("versions"), asked) <= 0) break;
                return ok(m("versionName", v.get("versions"), "title", v.get("title"), "content", v.get("body"),
                        "apkUrl", st.url((String) v.get("apkUrl")), "isUpgrade", v.get("isUpgrade")), "发现新版本");
            }
            return ok(null, "已是最新版本");
        });
        s.post("lastImg", r -> {
            Map<String, Object> ad = st.advert;
            String platform = String.valueOf(r.i("platform", 1));
            boolean shown = ad != null && (platform.equals(ad.get("platform")) || "3".equals(ad.get("platform")));
            if (!shown) return ok(null, "暂无广告");
            Map<String, Object> out = m();
            out.putAll(ad);
            out.put("imgUrl", st.url((String) ad.get("imgUrl")));
            return ok(out);
        });
        s.get("/my.json", r -> {
            Map<String, Object> out = m();
            out.putAll(st.aboutUs);
            out.put("weixinImage", st.url((String) st.aboutUs.get("weixinImage")));
            return out;
        });
        s.get("/C_isLogout.json", r -> st.logoutChannels);
        s.get("/history.json", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> v : st.versions) list.add(m("versions", v.get("versions"), "date", v.get("date"), "body", v.get("body")));
            return m("versionsExplain", list);
        });
    }

    /** The phone field: 11 digits starting with 1. */
    static String phone(Req r) {
        String p = r.need("phone", 304, "请输入手机号");
        if (!p.matches("1\\d{10}")) throw new Fail(317, "请输入正确的手机号");
        return p;
    }

    private static User registered(Store st, String phone) {
        User u = st.userByPhone(phone);
        if (u == null) throw new Fail(302, "该手机号未注册");
        return u;
    }

    /** Checks the code against the last one sent to the phone; a code serves once. */
    private static void useCode(Store st, String phone, String code) {
        if (!code.equals(st.codes.get(phone))) throw new Fail(312, "验证码错误");
        st.codes.remove(phone);
    }

    /** Compares dotted version names: 3.3.10 is newer than 3.3.9. */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? num(x[i]) : 0, i < y.length ? num(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    private static int num(String s) {
        String d = s.replaceAll("\\D", "");
        return d.isEmpty() ? 0 : Integer.parseInt(d);
    }

    /** The account as login, register and register/user answer it. */
    static Map<String, Object> userJson(Store st, User u) {
        int babies = Store.where(st.relations, x -> x.userId == u.userId).size();
        int unread = Store.where(st.messages, x -> x.userId == u.userId && x.isLook == 0).size();
        String number = "XT" + (100000 + u.userId);
        return m("userId", u.userId, "token", u.token, "phone", u.phone, "userPhone", u.phone, "userName", u.userName,
                "headImg", st.url(u.headImg), "customerAiImage", st.url(u.headImg), "isMessage", unread,
                "isBaby", babies > 0 ? 1 : 0, "vserName", number, "vser_name", number, "userNumber", number);
    }
}
