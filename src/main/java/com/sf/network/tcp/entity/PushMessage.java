/*
 * Holds one received push: its text, its numeric id and whether a confirmation is wanted. The
 * accessors check nothing, and unset fields stay null, 0 and false.
 */
package com.sf.network.tcp.entity;

/**
 * 推送消息
 */
public class PushMessage {
    private String content;
    private long messageId;
    private boolean needConfirm;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public boolean isNeedConfirm() {
        return needConfirm;
    }

    public void setIsNeedConfirm(boolean needConfirm) {
        this.needConfirm = needConfirm;
    }
}
