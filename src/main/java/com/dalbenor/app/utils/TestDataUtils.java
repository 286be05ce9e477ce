/*
 * Builds a list of index strings for filling lists: get(3) gives "0", "1", "2", and a zero or
 * negative count gives an empty list.
 */
package com.dalbenor.app.utils;

import java.util.ArrayList;

/**
 * 列表占位数据
 */
public class TestDataUtils {

    /**
     * count 条数据，内容是序号
     */
    public static ArrayList<String> get(int count) {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(String.valueOf(i));
        }
        return list;
    }
}
