package com.dalbenor.app.event;

/**
 * 发给 Fragment 的通用事件（BaseFragment 订阅，不携带数据）
 */
public class FragmentEvent {
}
