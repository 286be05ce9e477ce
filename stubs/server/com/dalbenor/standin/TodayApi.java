/*
 * API stand-in (see ApiStandIn): a child's day and the school – home/*, airpc/*,
 * aiPushPhoto/aiPushPhotoDate, push/selectAiPushPhotoByStudentIdAndTime and
 * transferAuthorization/*. Date-keyed calls answer for the date asked.
 */
package com.dalbenor.standin;

import static com.dalbenor.standin.ApiStandIn.m;
import static com.dalbenor.standin.ApiStandIn.ok;
import static com.dalbenor.standin.ApiStandIn.page;

import com.dalbenor.standin.ApiStandIn.Fail;
import com.dalbenor.standin.Store.Authorization;
import com.dalbenor.standin.Store.Clazz;
import com.dalbenor.standin.Store.Lesson;
import com.dalbenor.standin.Store.Photo;
import com.dalbenor.standin.Store.Relation;
import com.dalbenor.standin.Store.Report;
import com.dalbenor.standin.Store.Sport;
import com.dalbenor.standin.Store.Student;
import com.dalbenor.standin.Store.User;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class TodayApi {
    /** The emotion category a picture shows, its strongest value: 0 focused, 1 happy, 2 calm. */
    static int emotion(Photo p) {
        return p.focus >= p.happy && p.focus >= p.quiet ? 0 : p.happy >= p.quiet ? 1 : 2;
    }

    /** Where the face is in every placeholder picture (320 x 240). */
    static final String FACE_BOX = "{\"left\":110,\"top\":60,\"width\":100,\"height\":100,\"rotation\":0}";

    /** The served path of a child's arrival or leaving picture of a day (kind "arrive" or "leave"). */
    static String dayPicture(String kind, int studentId, LocalDate day) {
        return "files/seed/" + kind + "-" + studentId + "-" + day + ".png";
    }

    static void routes(ApiStandIn s) {
        Store st = s.store;
        s.post("home/getTodayBabyArriveAndLeaveInfo", r -> {
            Student c = st.student(r.l("studentId"));
            LocalDate d = date(r.need("date", 321, "缺少日期"));
            if (!st.attended(c, d)) return ok(m(), "当天未入园");
            return ok(m("arriveSchoolTime", d + " " + c.arrive, "arriveSchoolImg", st.url(dayPicture("arrive", c.id, d)),
                    "leaveSchoolTime", d + " " + c.leave, "leaveSchoolImg", st.url(dayPicture("leave", c.id, d))));
        });
        s.post("home/getStudentMonthClocking", r -> {
            Student c = st.student(r.l("studentId"));
            YearMonth ym = YearMonth.from(date(r.need("dataTime", 321, "缺少日期")));
            List<Object> clocking = new ArrayList<>();
            int present = 0;
            for (LocalDate d = ym.atDay(1); !d.isAfter(ym.atEndOfMonth()) && !d.isAfter(st.today); d = d.plusDays(1)) {
                boolean in = st.attended(c, d);
                if (in) present++;
                clocking.add(m("id", d.toEpochDay(), "clockingStart", in ? 1 : 0, "time", d + " " + (in ? c.arrive : "00:00:00")));
            }
            return ok(m("studentId", c.id, "studentName", c.childName, "monthCheckingInId", ym.getYear() * 100L + ym.getMonthValue(),
                    "recordAttendanceDays", clocking.size(), "realAttendance", present, "absenteeism", clocking.size() - present,
                    "clocking", clocking));
        });
        s.post("home/queryCourseByDate", r -> {
            Clazz k = clazz(st, r.i("classId"));
            LocalDate d = date(r.need("date", 321, "缺少日期"));
            List<Object> list = new ArrayList<>();
            for (Lesson l : st.lessons(k.id))
                if (l.process == 0) list.add(m("id", k.id + "-" + l.start, "courseName", l.name, "courseContent", l.name, "classId", k.id,
                        "roomId", k.id, "courseStartTime", d + " " + l.start, "courseEndTime", d + " " + l.end,
                        "isPassedDay", LocalDateTime.now().isAfter(d.atTime(LocalTime.parse(l.end)))));
            return ok(list);
        });
        s.post("home/showHomeProcessCoursePic", r -> {
            Student c = st.student(r.l("studentId"));
            LocalDate d = date(r.need("dataTime", 321, "缺少日期"));
            List<Photo> day = st.photos(c.id, d);
            List<Object> list = new ArrayList<>();
            for (Lesson l : st.lessons(c.classId))
                list.add(m("processOrCourseName", l.name, "startTime", d + " " + l.start, "endTime", d + " " + l.end,
                        "processCourseType", l.process, "picList", ChildApi.photoList(st, in(day, l))));
            return ok(list);
        });
        s.post("home/todayOneCourseReport", r -> {
            Student c = st.student(r.l("studentId"));
            LocalDate d = date(r.need("dataTime", 321, "缺少日期"));
            LocalTime from = time(r.need("startTime", 321, "缺少时间")), to = time(r.need("endTime", 321, "缺少时间"));
            List<Photo> own = Store.between(st.photos(c.id, d), from, to);
            List<Photo> cls = Store.between(ChildApi.classPhotos(st, c, d::equals), from, to);
            String analysis = own.isEmpty() ? null : "本节课宝宝的平均专注度为" + Store.avg(own, p -> p.focus)
                    + "，班级平均为" + Store.avg(cls, p -> p.focus) + "。";
            Map<String, Object> data = curves(own);
            data.put("focusAnalysis", analysis);
            data.put("aiImageMessageMoodList", ChildApi.photoList(st, own));
            return ok(data);
        });
        s.post("home/queryStudentInterest", r -> {
            Student c = st.student(r.l("studentId"));
            List<Photo> day = st.photos(c.id, date(r.need("date", 321, "缺少日期")));
            List<Object> list = new ArrayList<>();
            for (Lesson l : st.lessons(c.classId))
                if (l.process == 0 && !in(day, l).isEmpty()) list.add(m("courseName", l.name, "focusValue", Store.avg(in(day, l), p -> p.focus)));
            return ok(list);
        });
        s.post("home/queryEmotionalCurve", r -> {
            Student c = st.student(r.l("studentId"));
            Map<String, Object> data = curves(st.photos(c.id, date(r.need("date", 321, "缺少日期"))));
            data.put("isAiSettingImgRecommend", 0);
            return ok(data);
        });
        s.post("home/selectRecommendPic", r -> {
            Student c = st.student(r.l("studentId"));
            List<Photo> day = st.photos(c.id, date(r.need("date", 321, "缺少日期")));
            day.sort(Comparator.comparingInt((Photo p) -> p.focus).reversed());
            return ok(m("aiImageMessageMoodList", ChildApi.photoList(st, day), "aiImageMessageList", new ArrayList<>()));
        });
        s.post("home/getTodayTrackResults", r -> {
            Student c = st.student(r.l("studentId"));
            LocalDate d = date(r.need("date", 321, "缺少日期"));
            List<Sport> day = Store.where(st.sports, x -> x.studentId == c.id && x.at.toLocalDate().equals(d));
            day.sort(Comparator.comparing((Sport x) -> x.at).reversed());
            List<Object> list = new ArrayList<>();
            for (Sport x : day)
                list.add(m("id", x.id, "studentId", c.id, "schoolId", st.school.id, "trackLength", x.trackLength, "timeLength", x.timeLength,
                        "startImgUrl", st.url("files/seed/sport-start-" + x.id + ".png"), "endImgUrl", st.url("files/seed/sport-end-" + x.id + ".png"),
                        "isRead", 1));
            return ok(page(list, r.i("currentPage", 1), r.i("pageSize", 10)));
        });
        s.post("home/remindTeacherToSetTimeTable", r -> {
            String className = r.need("className", 321, "缺少班级");
            Clazz k = st.classes.stream().filter(x -> x.className.equals(className)).findFirst().orElseThrow(() -> new Fail(300, "班级不存在"));
            String msg = "已提醒" + k.className + k.teacher + "设置课程表";
            return ok(m("messageContent", msg), "提醒成功");
        });
        s.post("home/getHomePage", r -> {
            User u = st.user(r.userHeader());
            return ok(m("messageCount", Store.where(st.messages, x -> x.userId == u.userId && x.isLook == 0).size(),
                    "babys", ChildApi.babies(st, u.userId)));
        });
        s.post("airpc/openrpcpermission", r -> {
            Relation x = parentOf(st, r.need("phoneNum", 304, "缺少手机号"), r.l("studentId"));
            if (st.school.rpc != 1) throw new Fail(300, "该园所未开通视频监控");
            x.rpcPermission = 1;
            return ok(null, "开通成功");
        });
        s.get("airpc/getrpcaddress", r -> {
            Relation x = parentOf(st, r.need("phone", 304, "缺少手机号"), r.l("studentId"));
            if (st.school.rpc != 1 || x.rpcPermission != 1) throw new Fail(300, "未开通视频监控");
            Student c = st.student(x.studentId);
            List<Object> ranges = new ArrayList<>();
            if (st.school.openTimes != null)
                for (LocalDateTime[] t : st.school.openTimes) ranges.add(m("startTime", millis(t[0]), "endTime", millis(t[1])));
            else
                for (List<String> h : st.school.openHours)
                    ranges.add(m("startTime", millis(st.today.atTime(LocalTime.parse(h.get(0)))), "endTime", millis(st.today.atTime(LocalTime.parse(h.get(1))))));
            return ok(m("id", c.classId, "rtmpaddr", st.school.rtmpaddr + "/" + c.classId, "timeRanges", ranges));
        });
        s.get("aiPushPhoto/aiPushPhotoDate", r -> {
            Student c = st.student(r.l("studentId"));
            List<Report> list = Store.where(st.reports, x -> x.studentId == c.id && x.day <= 0);
            list.sort(Comparator.comparingInt((Report x) -> x.day).reversed());
            List<String> dates = new ArrayList<>();
            for (Report x : list.subList(0, Math.min(list.size(), r.i("dataNumber", 3)))) dates.add(Store.fmt(reportTime(st, x)));
            return ok(dates);
        });
        s.post("push/selectAiPushPhotoByStudentIdAndTime", r -> {
            Student c = st.student(r.l("studentId"));
            LocalDate d = date(r.need("time", 321, "缺少日期"));
            Report rep = st.reports.stream().filter(x -> x.studentId == c.id && st.today.plusDays(x.day).equals(d)).findFirst()
                    .orElseThrow(() -> new Fail(319, "当天暂无观察报告"));
            List<Photo> day = st.photos(c.id, d);
            List<Object> templates = new ArrayList<>();
            for (Lesson l : st.lessons(c.classId)) {
                List<Photo> in = in(day, l);
                if (l.process == 1 || in.isEmpty()) continue;
                List<Object> pics = new ArrayList<>();
                for (Photo p : in)
                    pics.add(m("id", p.id, "imgUrl", st.url(ChildApi.photoPath(p)), "imgTime", Store.fmt(p.at), "emotion", emotion(p),
                            "isFocus", p.focus >= 80 ? 1 : 0, "isStudent", 1, "schoolId", st.school.id, "faceBox", FACE_BOX,
                            "imageWidth", "320", "imageHeight", "240", "createTime", Store.fmt(p.at), "updateTime", Store.fmt(p.at)));
                templates.add(m("courseName", l.name, "startTime", d + " " + l.start, "endTime", d + " " + l.end, "isVisible", 1,
                        "aiSettingComment", m("id", templates.size() + 1, "systemCommentContent",
                                "专注度" + Store.avg(in, p -> p.focus) + "，愉悦度" + Store.avg(in, p -> p.happy)),
                        "aiEmoticons", pics));
            }
            return ok(m("studentId", c.id, "studentName", c.childName, "imgUrl", st.url(c.imgUrl), "theTitle", rep.title,
                    "adminName", rep.adminName, "pushTime", Store.fmt(reportTime(st, rep)), "schoolType", st.school.schoolType,
                    "vipType", ChildApi.vipType(st, c.id), "moodComments", rep.moodComments,
                    "focusComments", rep.focusComments, "jsonData", templates));
        });
        // ---- pick-up authorizations ----
        s.post("transferAuthorization/curatorAndAuthorizedInfo", r -> {
            Student c = st.student(r.l("studentId"));
            parentOf(st, r.s("phoneNumber"), c.id);
            List<Object> curators = new ArrayList<>(), authorized = new ArrayList<>();
            for (Relation x : Store.where(st.relations, v -> v.studentId == c.id)) {
                User u = st.user(x.userId);
                curators.add(m("id", x.id, "userId", u.userId, "childIds", String.valueOf(c.id), "name", u.userName,
                        "phoneNumber", u.phone, "parentBasePic", st.url(u.headImg), "relationType", x.relationType));
            }
            for (Authorization a : authorizations(st, c.id)) if (a.status == 1) authorized.add(authJson(st, a));
            return ok(m("curatorList", curators, "authorizedPersonList", authorized));
        });
        s.post("transferAuthorization/addAuthorization", r -> {
            byte[] file = r.files.get("authorizedFile");
            if (file == null || file.length == 0) throw new Fail(321, "请上传被授权人照片");
            String name = r.need("authorizedName", 321, "请填写被授权人姓名");
            Student c = st.student(r.l("studentId"));
            User u = st.user(r.userHeader());
            st.custodian(u.userId, c.id);
            Authorization a = new Authorization();
            a.id = st.nextId();
            a.studentId = c.id;
            a.userId = u.userId;
            a.authorizedName = name;
            a.img = st.saveFile(r.fileNames.get("authorizedFile"), file);
            a.at = LocalDateTime.now().withNano(0);
            a.status = 1;
            st.authorizations.add(a);
            return ok(authJson(st, a), "授权成功");
        });
        s.post("transferAuthorization/cancelAuthorization", r -> {
            String id = r.need("authorizedPersonId", 321, "缺少授权");
            Authorization a = st.authorizations.stream().filter(x -> String.valueOf(x.id).equals(id)).findFirst()
                    .orElseThrow(() -> new Fail(300, "授权不存在"));
            if (a.status != 1) throw new Fail(300, "该授权已取消");
            a.status = 0;
            return ok(null, "已取消授权");
        });
        s.post("transferAuthorization/authorizationHistory", r -> {
            Student c = st.student(r.l("pickedBabyId"));
            List<Object> list = new ArrayList<>();
            for (Authorization a : authorizations(st, c.id)) list.add(authJson(st, a));
            return ok(page(list, r.i("currentPage", 1), r.i("pageSize", 10)));
        });
    }

    /** The date part of "yyyy-MM-dd[ HH:mm:ss]". */
    static LocalDate date(String s) {
        try {
            return LocalDate.parse(s.substring(0, Math.min(10, s.length())));
        } catch (DateTimeParseException e) {
            throw new Fail(317, "日期格式错误");
        }
    }

    /** The time of day of "HH:mm[:ss]" or "yyyy-MM-dd HH:mm:ss". */
    private static LocalTime time(String s) {
        try {
            return LocalTime.parse(s.length() > 8 ? s.substring(s.length() - 8) : s);
        } catch (DateTimeParseException e) {
            throw new Fail(317, "时间格式错误");
        }
    }

    private static Clazz clazz(Store st, int id) {
        Clazz k = st.clazz(id);
        if (k == null) throw new Fail(300, "班级不存在");
        return k;
    }

    /** The link of the parent with this phone to the child; refused when there is none. */
    private static Relation parentOf(Store st, String phone, long studentId) {
        User u = phone == null ? null : st.userByPhone(phone);
        if (u == null) throw new Fail(322, "您不是该宝宝的监护人");
        return st.custodian(u.userId, st.student(studentId).id);
    }

    private static List<Photo> in(List<Photo> day, Lesson l) {
        return Store.between(day, LocalTime.parse(l.start), LocalTime.parse(l.end));
    }

    /** The three curves of a list of pictures: happy, quiet and focus, point by point. */
    private static Map<String, Object> curves(List<Photo> list) {
        List<Object> happy = new ArrayList<>(), quiet = new ArrayList<>(), focus = new ArrayList<>();
        for (Photo p : list) {
            String t = Store.fmt(p.at);
            happy.add(m("number", p.happy, "time", t));
            quiet.add(m("number", p.quiet, "time", t));
            focus.add(m("number", p.focus, "time", t));
        }
        return m("happyAndQuiet", happy, "quiet", quiet, "focus", focus);
    }

    private static long millis(LocalDateTime t) {
        return t.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static LocalDateTime reportTime(Store st, Report x) { return st.today.plusDays(x.day).atTime(17, 0); }

    private static List<Authorization> authorizations(Store st, int studentId) {
        List<Authorization> list = Store.where(st.authorizations, a -> a.studentId == studentId);
        list.sort(Comparator.comparing((Authorization a) -> a.at).reversed());
        return list;
    }

    private static Map<String, Object> authJson(Store st, Authorization a) {
        Student c = st.student(a.studentId);
        User u = st.users.stream().filter(x -> x.userId == a.userId).findFirst().orElse(null);
        return m("id", a.id, "authorizationPersonId", a.userId, "authorizationPersonName", u == null ? null : u.userName,
                "pickedBabyId", String.valueOf(c.id), "pickedBabyName", c.childName, "authorizedStatus", a.status,
                "authorizedName", a.authorizedName, "authorizedPersonBaiduId", "face-a" + a.id, "authorizedTime", Store.fmt(a.at),
                "authorizedBaseImgUrl", st.url(a.img != null ? a.img : "files/seed/authorized-" + a.id + ".png"),
                "delStat", a.status == 1 ? 0 : 1, "babySchoolId", String.valueOf(st.school.id));
    }
}
