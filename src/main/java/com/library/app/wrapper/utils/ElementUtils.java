/*
 * Builds a new ArrayList by calling the function with each index and element. Because it reads by
 * index, a linked list input is walked again for every element.
 */
package com.library.app.wrapper.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 集合元素的转换
 */
public final class ElementUtils {
    private ElementUtils() {
    }

    /**
     * 逐个转换，结果与输入等长、顺序相同；输入为 null 时返回空列表
     *
     * @param function 参数为（下标，元素）
     */
    public static <T, R> List<R> transform(List<? extends T> input, Function2<Integer, ? super T, ? extends R> function) {
        List<R> result = new ArrayList<>();
        if (input == null) {
            return result;
        }
        for (int i = 0; i < input.size(); i++) {
            result.add(function.apply(i, input.get(i)));
        }
        return result;
    }
}
