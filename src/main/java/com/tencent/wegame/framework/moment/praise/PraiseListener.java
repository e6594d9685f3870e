package com.tencent.wegame.framework.moment.praise;

import java.util.Map;

/**
 * Notified for each registered moment id whenever its praise state or count changes, including
 * rollbacks.
 */
public interface PraiseListener {

    /**
     *
     * @param isSuccess 是否上报服务器成功，视图状态可以参考这个字段回滚
     * @param momentId 动态的id
     * @param momentType 动态的类型
     * @param isPraise 点赞状态，通知点赞状态给视图，视图可以把这个状态更新到对应下标的 item里面
     * @param count 点赞的数量
     * @param extra 设置其他的原始数据给视图，视图从这次数据里面定位具体的 item
     */
    void onPraiseChanged(boolean isSuccess, String momentId, String momentType, boolean isPraise, int count, Map<String, Object> extra);
}
