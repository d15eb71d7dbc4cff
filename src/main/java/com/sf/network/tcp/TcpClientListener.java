package com.sf.network.tcp;

import com.sf.network.tcp.entity.NetWorkStatus;
import com.sf.network.tcp.entity.PushMessage;
import com.sf.network.tcp.entity.PushResponse;

/**
 * 消息回调
 */
public interface TcpClientListener {

    /**
     * 收到推送消息
     *
     * @param message
     */
    void onPushRecv(PushMessage message);

    /**
     * 开启推送回调
     *
     * @param response
     */
    void onPushStartResponse(PushResponse response);

    /**
     * 关闭推送回调
     *
     * @param response
     */
    void onPushStopResponse(PushResponse response);

    /**
     * 绑定别名回调
     *
     * @param response
     */
    void onBindAliasResponse(PushResponse response);

    /**
     * 绑定tag回调
     *
     * @param response
     */
    void onBindTagsResponse(PushResponse response);

    /**
     * 回执上报状态回调
     *
     * @param response
     */
    void onAppConfirmResponse(PushResponse response);

    /**
     * 链接通知
     *
     * @param status
     */
    void onPushNetWorkStatusChange(NetWorkStatus status);

    /**
     * 通过命令推送的别名推送，这个收到这个通知后需要重新绑定别名
     */
    void onAliasRebeatBindNotice();

    /**
     * 通知更新云码
     */
    void onYmUpdNotice();

}
