/*
 * API stand-in (see ApiStandIn): the in-memory state of the app's backend, loaded from
 * stubs/server/seed.json. Seed dates are day offsets from the day the store is loaded.
 */
package com.dalbenor.standin;

import com.dalbenor.standin.ApiStandIn.Fail;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class Store {
    static final DateTimeFormatter DT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static final class School { int id, schoolType, rpc; String schoolName, schoolImg, rtmpaddr; List<List<String>> openHours;
        /** Set by a test alone: the video's opening times, in place of today's opening hours. */
        transient List<java.time.LocalDateTime[]> openTimes; }
    static final class Clazz { int id; String className, teacher; }
    /** One row of a class's daily timetable; process 1 is a daily routine (meal, morning activity), 0 a course. */
    static final class Lesson { int classId, process; String name, start, end; }
    static final class Student {
        int id, classId, since; String childName, birthday, imgUrl, arrive, leave; List<Integer> absent = new ArrayList<>();
    }
    static final class User { long userId; String phone, password, userName, headImg; transient String token; }
    /** A parent's link to a child: linkStatus 1 joined, 0 refused, null waiting for the parent's answer. */
    static final class Relation { int id, studentId, relationType, rpcPermission; long userId; Integer linkStatus; }
    /** A picture taken by the class camera, with the values read from it. */
    static final class Photo { int id, studentId, day, focus, happy, quiet; String time, course; transient LocalDateTime at; }
    static final class Sport { int id, studentId, day, trackLength, timeLength; String time; transient LocalDateTime at; }
    static final class Report { int studentId, day; String title, adminName, moodComments, focusComments; }
    static final class Message {
        int id, studentId, day, typeId, isLook, isDeal; long userId; String time, switchType, typeName, content;
        transient LocalDateTime at;
    }
    static final class Authorization {
        int id, studentId, day, status; long userId; String authorizedName, img, time; transient LocalDateTime at;
    }
    static final class VipType {
        long id; String vipName, vipImg; double vipPrice, vipOriginalPrice; int vipTime, vipTimeType, vipStatus;
        List<String> payTypeList;
    }
    static final class Order {
        String outTradeNo; long vipId; List<Integer> studentIds; double totalFee; LocalDateTime at;
    }
    /** A paid membership period of a child; only ApiStandIn.markChildVip (a test) makes one. */
    static final class VipRecord { int studentId; VipType type; LocalDateTime start, end, marked; }

    School school;
    List<Clazz> classes;
    List<Lesson> timetable;
    List<Student> students;
    List<User> users;
    List<Relation> relations;
    List<Photo> photos;
    List<Sport> sports;
    List<Report> reports;
    List<Message> messages;
    List<Authorization> authorizations;
    List<VipType> vipTypes;
    VipType trialVip;
    List<Map<String, Object>> privileges, versions, logoutChannels;
    Map<String, Object> aboutUs, advert, explanations;

    transient LocalDate today;
    transient String root = "";
    transient Map<String, String> codes;
    transient Map<String, byte[]> files;
    transient List<Order> orders;
    transient List<VipRecord> vipRecords;
    transient int lastId;

    static Store load(Path seed) throws IOException {
        try (Reader in = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            Store s = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create().fromJson(in, Store.class);
            s.today = LocalDate.now();
            s.codes = new HashMap<>();
            s.files = new HashMap<>();
            s.orders = new ArrayList<>();
            s.vipRecords = new ArrayList<>();
            s.lastId = 1000;
            s.users.forEach(u -> u.token = UUID.randomUUID().toString());
            s.photos.forEach(p -> p.at = s.at(p.day, p.time));
            s.sports.forEach(p -> p.at = s.at(p.day, p.time));
            s.messages.forEach(p -> p.at = s.at(p.day, p.time));
            s.authorizations.forEach(p -> p.at = s.at(p.day, p.time));
            return s;
        }
    }

    int nextId() { return ++lastId; }

    LocalDateTime at(int day, String time) { return today.plusDays(day).atTime(LocalTime.parse(time)); }

    static String fmt(LocalDateTime t) { return t == null ? null : DT.format(t); }

    /** A served path ("files/...") made absolute on this stand-in; other URLs stay as they are. */
    String url(String path) {
        return path == null || path.isEmpty() || path.contains("://") ? path : root + path;
    }

    /** Keeps an upload; answers its served path. */
    String saveFile(String name, byte[] bytes) {
        String path = "files/up/" + nextId() + "-" + (name == null ? "upload.jpg" : name.replaceAll("[^\\w.-]", "_"));
        files.put(path, bytes);
        return path;
    }

    static <T> List<T> where(List<T> list, Predicate<T> p) { return list.stream().filter(p).collect(Collectors.toList()); }

    User user(long userId) {
        return users.stream().filter(u -> u.userId == userId).findFirst()
                .orElseThrow(() -> new Fail(301, "登录已失效，请重新登录"));
    }

    User userByPhone(String phone) { return users.stream().filter(u -> u.phone.equals(phone)).findFirst().orElse(null); }

    Student student(long id) {
        return students.stream().filter(s -> s.id == id).findFirst().orElseThrow(() -> new Fail(300, "宝宝不存在"));
    }

    Clazz clazz(int id) { return classes.stream().filter(c -> c.id == id).findFirst().orElse(null); }

    Relation relation(long userId, int studentId) {
        return relations.stream().filter(r -> r.userId == userId && r.studentId == studentId).findFirst().orElse(null);
    }

    /** The relation, or a refusal: the user is not this child's custodian. */
    Relation custodian(long userId, int studentId) {
        Relation r = relation(userId, studentId);
        if (r == null) throw new Fail(322, "您不是该宝宝的监护人");
        return r;
    }

    List<Lesson> lessons(int classId) {
        List<Lesson> list = where(timetable, l -> l.classId == classId);
        list.sort(Comparator.comparing(l -> l.start));
        return list;
    }

    /** The child's pictures whose day passes the test, oldest first. */
    List<Photo> photos(int studentId, Predicate<LocalDate> day) {
        List<Photo> list = where(photos, p -> p.studentId == studentId && day.test(p.at.toLocalDate()));
        list.sort(Comparator.comparing(p -> p.at));
        return list;
    }

    List<Photo> photos(int studentId, LocalDate date) { return photos(studentId, date::equals); }

    /** Pictures of the day taken between two times of day (inclusive). */
    static List<Photo> between(List<Photo> list, LocalTime from, LocalTime to) {
        return where(list, p -> !p.at.toLocalTime().isBefore(from) && !p.at.toLocalTime().isAfter(to));
    }

    boolean attended(Student s, LocalDate d) {
        long offset = d.toEpochDay() - today.toEpochDay();
        return offset <= 0 && offset >= s.since && !s.absent.contains((int) offset);
    }

    List<VipRecord> vipRecords(int studentId) { return where(vipRecords, v -> v.studentId == studentId); }

    static LocalDateTime plus(LocalDateTime t, VipType v) {
        switch (v.vipTimeType) {
            case 0: return t.plusDays(v.vipTime);
            case 1: return t.plusWeeks(v.vipTime);
            case 2: return t.plusMonths(v.vipTime);
            case 3: return t.plusYears(v.vipTime);
            default: return t.plusHours(v.vipTime);
        }
    }

    static int avg(List<Photo> list, java.util.function.ToIntFunction<Photo> value) {
        return (int) Math.round(list.stream().mapToInt(value).average().orElse(0));
    }
}
