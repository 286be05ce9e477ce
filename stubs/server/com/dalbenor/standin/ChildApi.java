/*
 * API stand-in (see ApiStandIn): children and their links to parents and classes, albums and
 * growth figures – register/babys|addbaby|findbaby, baiduData/*, child/*, push/selectStudentGraph,
 * classset/search (BasicViceApi).
 */
package com.dalbenor.standin;

import static com.dalbenor.standin.ApiStandIn.m;
import static com.dalbenor.standin.ApiStandIn.ok;
import static com.dalbenor.standin.ApiStandIn.page;

import com.dalbenor.standin.ApiStandIn.Fail;
import com.dalbenor.standin.ApiStandIn.Req;
import com.dalbenor.standin.Store.Clazz;
import com.dalbenor.standin.Store.Photo;
import com.dalbenor.standin.Store.Relation;
import com.dalbenor.standin.Store.Student;
import com.dalbenor.standin.Store.User;
import com.dalbenor.standin.Store.VipRecord;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.ToIntFunction;

final class ChildApi {
    static void routes(ApiStandIn s) {
        Store st = s.store;
        s.post("register/babys", r -> {
            User u = st.user(r.l("userId"));
            Map<String, Object> data = m("babys", babies(st, u.userId));
            data.putAll(st.explanations);
            return ok(data);
        });
        s.post("register/addbaby", r -> {
            User u = st.user(r.s("userId") != null ? r.l("userId") : r.userHeader());
            Student c = new Student();
            c.id = st.nextId();
            c.childName = r.s("childName") != null ? r.s("childName") : r.need("name", 321, "请填写宝宝姓名");
            c.birthday = r.s("birthday") != null ? r.s("birthday") : r.s("child_birthday");
            c.since = 1;
            if (r.files.containsKey("file")) c.imgUrl = st.saveFile(r.fileNames.get("file"), r.files.get("file"));
            st.students.add(c);
            link(st, u.userId, c.id, r.i("relationType", 6), null);
            return ok(m("id", c.id, "studentId", c.id), "添加成功");
        });
        s.post("register/findbaby", r -> {
            String id = r.need("baiduStuId", 321, "缺少学生"), name = r.s("studentName");
            return ok(listOf(st, Store.where(st.students, c -> String.valueOf(c.id).equals(id) && (name == null || name.equals(c.childName)))));
        });
        s.post("classset/search", r ->
                ok(listOf(st, Store.where(st.students, c -> c.classId != 0 && Store.where(st.relations, x -> x.studentId == c.id).isEmpty()))));
        s.post("baiduData/searchStudent", r -> {
            String name = r.need("childName", 321, "请填写宝宝姓名");
            long userId = r.l("userId");
            st.user(userId);
            if (r.files.containsKey("file")) st.saveFile(r.fileNames.get("file"), r.files.get("file"));
            List<Student> found = Store.where(st.students, c -> name.equals(c.childName) && c.classId != 0);
            if (found.isEmpty()) throw new Fail(300, "未找到该宝宝");
            found.removeIf(c -> st.relation(userId, c.id) != null);
            if (found.isEmpty()) throw new Fail(320, "该宝宝已在您的宝宝列表中");
            return ok(listOf(st, found));
        });
        s.post("baiduData/linkedStudent", r -> {
            User u = st.user(r.l("userId"));
            int relationType = r.i("relationType", 6);
            boolean joined = false;
            for (JsonElement e : r.json("studentData").getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                Student c = st.student((o.has("studentId") ? o.get("studentId") : o.get("id")).getAsLong());
                int join = o.has("joinStatus") && !o.get("joinStatus").isJsonNull() ? o.get("joinStatus").getAsInt() : 1;
                joined |= join == 1;
                link(st, u.userId, c.id, relationType, join);
            }
            if (!joined) throw new Fail(300, "至少需同意一个机构");
            return ok(null, "关联成功");
        });
        s.post("baiduData/findStudentInfo", r -> {
            Student c = st.student(r.l("studentId"));
            Long userId = r.userHeaderOrNull();
            List<Object> list = new ArrayList<>();
            Clazz k = st.clazz(c.classId);
            for (Relation x : Store.where(st.relations, x -> x.studentId == c.id && (userId == null || x.userId == userId)))
                list.add(m("linkId", x.id, "studentId", c.id, "schoolName", k == null ? null : st.school.schoolName,
                        "className", k == null ? null : k.className, "linkStatus", x.linkStatus));
            return ok(list);
        });
        s.post("baiduData/updateStudentLink", r -> {
            long userId = r.l("userId");
            int linkId = r.i("linkId");
            Relation x = st.relations.stream().filter(v -> v.id == linkId && v.userId == userId).findFirst()
                    .orElseThrow(() -> new Fail(300, "关联不存在"));
            x.linkStatus = r.i("linkStatus");
            return ok(null, x.linkStatus == 1 ? "已同意加入" : "已拒绝加入");
        });
        s.post("baiduData/joinSchool", r -> {
            int id = r.i("messageId");
            Store.Message msg = st.messages.stream().filter(x -> x.id == id).findFirst().orElseThrow(() -> new Fail(300, "消息不存在"));
            if (msg.isDeal == 1) throw new Fail(300, "该邀请已处理");
            msg.isDeal = 1;
            msg.isLook = 1;
            Relation x = st.relation(msg.userId, msg.studentId);
            int status = r.i("linkStatus");
            if (x == null) link(st, msg.userId, msg.studentId, 6, status);
            else x.linkStatus = status;
            return ok(null, status == 1 ? "已同意" : "已拒绝");
        });
        s.post("child/findDefaultStudent", r -> {
            List<Map<String, Object>> list = babies(st, st.user(r.l("parentId")).userId);
            return ok(list.isEmpty() ? null : list.get(0));
        });
        s.post("child/findStudentDetail", r -> {
            Student c = st.student(r.l("studentId"));
            Relation x = st.custodian(r.l("parentId"), c.id);
            Clazz k = st.clazz(c.classId);
            return ok(m("id", c.id, "childName", c.childName, "birthday", c.birthday, "relationType", x.relationType,
                    "imgUrl", st.url(c.imgUrl), "className", k == null ? null : k.className, "schoolName", st.school.schoolName));
        });
        s.post("child/updateStudentRelation", r -> {
            Student c = st.student(r.l("studentId"));
            st.custodian(r.l("parentId"), c.id).relationType = r.i("relationType");
            return ok(null, "修改成功");
        });
        // ---- albums ----
        s.post("child/selectImgIsHave", r -> {
            Student c = st.student(r.l("studentId"));
            int first = st.photos(c.id, d -> true).stream().mapToInt(p -> p.at.getYear()).min().orElse(st.today.getYear());
            List<Object> list = new ArrayList<>();
            for (int y = first; y <= st.today.getYear(); y++) {
                int year = y;
                list.add(m("time", year + "-01-01 00:00:00", "status", st.photos(c.id, d -> d.getYear() == year).isEmpty() ? 0 : 1));
            }
            return ok(list);
        });
        s.post("child/selectImgYearhByTime", r -> {
            Student c = st.student(r.l("studentId"));
            int year = Integer.parseInt(r.need("time", 321, "缺少时间").substring(0, 4));
            Map<String, Object> months = new LinkedHashMap<>();
            for (int mo = 1; mo <= 12; mo++) {
                YearMonth ym = YearMonth.of(year, mo);
                List<Photo> list = st.photos(c.id, d -> YearMonth.from(d).equals(ym));
                list.sort(Comparator.comparing((Photo p) -> p.at).reversed());
                months.put(String.valueOf(mo), photoList(st, list));
            }
            return ok(months);
        });
        s.post("child/selectImgMonthByTime", r -> {
            Student c = st.student(r.l("studentId"));
            YearMonth ym = YearMonth.parse(r.need("time", 321, "缺少时间").substring(0, 7));
            return ok(page(photoList(st, st.photos(c.id, d -> YearMonth.from(d).equals(ym))), r.i("currentPage", 1), r.i("pageSize", 20)));
        });
        s.post("child/deleteImg", r -> {
            Set<Integer> ids = new HashSet<>();
            for (JsonElement e : r.json("imgIds").getAsJsonArray())
                ids.add(e.isJsonObject() ? e.getAsJsonObject().get("id").getAsInt() : e.getAsInt());
            if (!st.photos.removeIf(p -> ids.contains(p.id))) throw new Fail(300, "图片不存在");
            return ok(null, "删除成功");
        });
        s.post("child/delStudentData", r -> {
            int id = r.i("id");
            if (!st.photos.removeIf(p -> p.id == id)) throw new Fail(300, "数据不存在");
            return ok(null, "删除成功");
        });
        // ---- growth figures, from the values of the pictures ----
        s.post("child/findAnalysisByType", r -> series(st, r, p -> p.focus, "oneselfValue", "sameAgevalue"));
        s.post("child/findEmotionByType", r -> series(st, r, p -> p.happy, "emotion", "emotionAge"));
        s.post("child/findCourseAnalysisByType", r -> {
            Student c = st.student(r.l("studentId"));
            Period p = new Period(r);
            List<Photo> own = st.photos(c.id, p::has), same = classPhotos(st, c, p::has);
            Map<String, Object> byCourse = new LinkedHashMap<>();
            for (Photo ph : own) {
                if (ph.course == null || ph.course.isEmpty() || byCourse.containsKey(ph.course)) continue;
                byCourse.put(ph.course, m("courseName", ph.course,
                        "avgCourse", Store.avg(Store.where(own, x -> ph.course.equals(x.course)), x -> x.focus),
                        "avgSameCourse", Store.avg(Store.where(same, x -> ph.course.equals(x.course)), x -> x.focus)));
            }
            return ok(new ArrayList<>(byCourse.values()));
        });
        s.post("child/findMoodCurve5", r -> {
            Student c = st.student(r.l("studentId"));
            List<Photo> day = st.photos(c.id, TodayApi.date(r.need("dateStr", 321, "缺少日期")));
            return ok(m("happyList", mood(day, p -> p.happy), "quietList", mood(day, p -> p.quiet),
                    "curiousList", mood(day, p -> p.focus), "sadList", new ArrayList<>(), "fearList", new ArrayList<>()));
        });
        s.post("child/selectAverageValue", r -> {
            Student c = st.student(r.l("childId"));
            LocalDate d = TodayApi.date(r.need("time", 321, "缺少日期"));
            List<Photo> today = st.photos(c.id, d), yesterday = st.photos(c.id, d.minusDays(1)), cls = classPhotos(st, c, d::equals);
            int focus = Store.avg(today, p -> p.focus);
            long ahead = Store.where(st.students, o -> o.classId == c.classId && Store.avg(st.photos(o.id, d), p -> p.focus) > focus).size();
            return ok(m("personalFocusAverageValue", focus, "yesterdayPersonalFocusAverageValue", Store.avg(yesterday, p -> p.focus),
                    "classFocus", Store.avg(cls, p -> p.focus), "focusRanking", ahead + 1,
                    "personalMoodAverageValue", Store.avg(today, p -> p.happy), "yesterdayPersonalMoodAverageValue", Store.avg(yesterday, p -> p.happy),
                    "classMood", Store.avg(cls, p -> p.happy),
                    "moodPercentage", today.isEmpty() ? 0 : 100 * Store.where(today, p -> p.happy >= 60).size() / today.size()));
        });
        s.post("push/selectStudentGraph", r -> {
            Student c = st.student(r.l("studentId"));
            YearMonth ym = YearMonth.parse(r.need("time", 321, "缺少时间").substring(0, 7));
            List<Photo> month = st.photos(c.id, d -> YearMonth.from(d).equals(ym));
            int days = 0, present = 0;
            for (LocalDate d = ym.atDay(1); !d.isAfter(ym.atEndOfMonth()) && !d.isAfter(st.today); d = d.plusDays(1), days++)
                if (st.attended(c, d)) present++;
            return ok(m("focus", Store.avg(month, p -> p.focus), "happy", Store.avg(month, p -> p.happy), "quiet", Store.avg(month, p -> p.quiet),
                    "attendance", days == 0 ? 0 : 100 * present / days,
                    "sport", (int) Math.round(Store.where(st.sports, x -> x.studentId == c.id && YearMonth.from(x.at).equals(ym))
                            .stream().mapToDouble(x -> 100.0 * x.trackLength / Math.max(1, x.timeLength)).average().orElse(0))));
        });
        s.post("child/findStudentData", r -> {
            Student c = st.student(r.l("studentId"));
            long parentId = r.l("parentId");
            if (parentId != 0) st.custodian(parentId, c.id);
            LocalDate d = TodayApi.date(r.need("dateStr", 321, "缺少日期"));
            List<Photo> day = st.photos(c.id, d), cls = classPhotos(st, c, d::equals);
            List<Object> concent = new ArrayList<>(), expression = new ArrayList<>(), concentAve = new ArrayList<>(), expressionAve = new ArrayList<>();
            for (Photo p : day) {
                String time = Store.fmt(p.at);
                Map<String, Object> base = m("id", p.id, "img", st.url(photoPath(p)), "time", time, "curriculumName", p.course,
                        "schoolId", st.school.id, "schoolType", st.school.schoolType, "faceBox", TodayApi.FACE_BOX,
                        "imageWidth", "320", "imageHeight", "240", "isPush", true);
                Map<String, Object> a = new LinkedHashMap<>(base), b = new LinkedHashMap<>(base);
                a.put("concentrationNumber", p.focus);
                a.put("numberAve", Store.avg(Store.where(cls, x -> x.course.equals(p.course)), x -> x.focus));
                b.put("emoticonNumber", p.happy);
                b.put("numberAve", Store.avg(Store.where(cls, x -> x.course.equals(p.course)), x -> x.happy));
                concent.add(a);
                expression.add(b);
            }
            List<Object> courses = new ArrayList<>();
            for (Store.Lesson l : st.lessons(c.classId)) {
                String from = d + " " + l.start, to = d + " " + l.end;
                courses.add(m("curriculumName", l.name, "courseName", l.name, "startTime", from, "endTime", to));
                List<Photo> in = Store.between(cls, java.time.LocalTime.parse(l.start), java.time.LocalTime.parse(l.end));
                if (in.isEmpty()) continue;
                concentAve.add(m("time", from, "number", Store.avg(in, p -> p.focus)));
                expressionAve.add(m("time", from, "number", Store.avg(in, p -> p.happy)));
            }
            return ok(m("courseList", new Gson().toJson(courses), "concent", concent, "expression", expression,
                    "concentAve", concentAve, "expressionAve", expressionAve, "focusAve", concentAve,
                    "expressionCourseAve", expressionAve, "vipType", vipType(st, c.id)));
        });
    }

    /** Links a parent to a child (or changes the link). */
    static void link(Store st, long userId, int studentId, int relationType, Integer linkStatus) {
        Relation x = st.relation(userId, studentId);
        if (x == null) {
            x = new Relation();
            x.id = st.nextId();
            x.userId = userId;
            x.studentId = studentId;
            st.relations.add(x);
        }
        x.relationType = relationType;
        x.linkStatus = linkStatus;
    }

    /** The user's children, in the shape of BabyEntity. */
    static List<Map<String, Object>> babies(Store st, long userId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Relation x : Store.where(st.relations, v -> v.userId == userId)) list.add(baby(st, x));
        return list;
    }

    static Map<String, Object> baby(Store st, Relation x) {
        Student c = st.student(x.studentId);
        Clazz k = st.clazz(c.classId);
        VipRecord vip = vip(st, c.id);
        List<Object> periods = new ArrayList<>();
        for (VipRecord v : st.vipRecords(c.id)) periods.add(m("startTime", Store.fmt(v.start), "endTime", Store.fmt(v.end)));
        List<Object> types = new ArrayList<>();
        st.vipTypes.forEach(t -> types.add(MessageVipApi.vipTypeJson(st, t)));
        return m("id", c.id, "childName", c.childName, "birthday", c.birthday, "imgUrl", st.url(c.imgUrl), "customerImg", st.url(c.imgUrl),
                "classId", c.classId, "className", k == null ? null : k.className,
                "schoolId", k == null ? 0 : st.school.id, "schoolName", k == null ? null : st.school.schoolName,
                "schoolType", st.school.schoolType, "rpc", k == null ? 0 : st.school.rpc, "parentsRpcPermission", x.rpcPermission,
                "relationType", x.relationType, "joinStatus", x.linkStatus, "experience", 0, "meansPurchase", 0,
                "vipType", vipType(st, c.id), "startTime", vip == null ? null : Store.fmt(vip.start), "endTime", vip == null ? null : Store.fmt(vip.end),
                "vipList1", new ArrayList<>(), "vipList2", periods, "customerVipTypeList", types);
    }

    /**
     * The child's VIP code as the app reads it: 1 a kindergarten membership in force now (every type but
     * the hourly one), 2 an hourly (common) one, -1 both, 0 none.
     */
    static int vipType(Store st, int studentId) {
        LocalDateTime now = LocalDateTime.now();
        boolean garden = false, common = false;
        for (VipRecord v : st.vipRecords(studentId))
            if (!now.isBefore(v.start) && now.isBefore(v.end)) {
                if (v.type.vipTimeType == 4) common = true;
                else garden = true;
            }
        return garden && common ? -1 : garden ? 1 : common ? 2 : 0;
    }

    /** The child's membership in force now, if any. */
    static VipRecord vip(Store st, int studentId) {
        LocalDateTime now = LocalDateTime.now();
        return st.vipRecords(studentId).stream().filter(v -> !now.isBefore(v.start) && now.isBefore(v.end)).findFirst().orElse(null);
    }

    /** Children as a search by photo or name finds them, in the shape of StudentBaiduEntity. */
    static List<Object> listOf(Store st, List<Student> found) {
        List<Object> list = new ArrayList<>();
        for (Student c : found) {
            Clazz k = st.clazz(c.classId);
            list.add(m("id", c.id, "studentId", c.id, "studentName", c.childName, "childName", c.childName, "studentImg", st.url(c.imgUrl),
                    "imgUrl", st.url(c.imgUrl), "schoolId", st.school.id, "schoolName", st.school.schoolName, "schoolImg", st.url(st.school.schoolImg),
                    "classId", c.classId, "className", k == null ? null : k.className, "joinStatus", 1, "isChoose", false));
        }
        return list;
    }

    static String photoPath(Photo p) { return "files/seed/photo-" + p.id + ".png"; }

    /** A picture in the shape the album, message and today calls share. */
    static Map<String, Object> photoJson(Store st, Photo p) {
        String t = Store.fmt(p.at);
        return m("id", p.id, "imgId", p.id, "studentId", p.studentId, "classId", st.student(p.studentId).classId, "adminId", 1,
                "imgUrl", st.url(photoPath(p)), "photoTime", t, "createTime", t, "updateTime", t, "concentration", p.focus,
                "countConcentration", p.focus, "emotion", p.happy, "courseName", p.course, "pushStatus", 1, "status", 1,
                "faceId", "face-" + p.studentId, "faceBox", TodayApi.FACE_BOX, "imageWidth", "320", "imageHeight", "240");
    }

    static List<Object> photoList(Store st, List<Photo> photos) {
        List<Object> list = new ArrayList<>();
        photos.forEach(p -> list.add(photoJson(st, p)));
        return list;
    }

    static List<Photo> classPhotos(Store st, Student c, java.util.function.Predicate<LocalDate> day) {
        List<Photo> list = new ArrayList<>();
        for (Student o : Store.where(st.students, o -> o.classId == c.classId)) list.addAll(st.photos(o.id, day));
        return list;
    }

    private static List<Object> mood(List<Photo> day, ToIntFunction<Photo> value) {
        List<Object> list = new ArrayList<>();
        day.forEach(p -> list.add(m("moodValue", value.applyAsInt(p), "moodTime", Store.fmt(p.at))));
        return list;
    }

    /** The month (type 1) or year asked as "yyyy-MM": one point a day, or one a month. */
    private static final class Period {
        final boolean month;
        final YearMonth ym;

        Period(Req r) {
            month = r.i("type", 1) == 1;
            String t = r.need("time", 321, "缺少时间");
            ym = YearMonth.of(Integer.parseInt(t.substring(0, 4)), t.length() >= 7 ? Integer.parseInt(t.substring(5, 7)) : 1);
        }

        boolean has(LocalDate d) { return month ? YearMonth.from(d).equals(ym) : d.getYear() == ym.getYear(); }

        int points() { return month ? ym.lengthOfMonth() : 12; }

        int index(LocalDate d) { return month ? d.getDayOfMonth() : d.getMonthValue(); }
    }

    private static Object series(Store st, Req r, ToIntFunction<Photo> value, String own, String same) {
        Student c = st.student(r.l("studentId"));
        Period p = new Period(r);
        List<Photo> mine = st.photos(c.id, p::has), cls = classPhotos(st, c, p::has);
        List<Integer> a = new ArrayList<>(), b = new ArrayList<>();
        for (int i = 1; i <= p.points(); i++) {
            int n = i;
            a.add(Store.avg(Store.where(mine, x -> p.index(x.at.toLocalDate()) == n), value));
            b.add(Store.avg(Store.where(cls, x -> p.index(x.at.toLocalDate()) == n), value));
        }
        return ok(m(own, a, same, b));
    }
}
