/*
 * Remembers the last alias, tags and push start or stop request made through a TcpClient so that
 * retry() can send them again. Setting an alias or tags clears both push flags. A push start
 * request clears only the stop flag. A push stop request clears the start flag, the alias and the
 * tags. The setters therefore never leave both flags true at once.
 */
package com.sf.network.tcp.retry;

import com.sf.network.tcp.TcpClient;
import com.sf.utils.StringUtils;

public class CDefaultRetryRule {
    private boolean isPushStartRequest;
    private boolean isPushStopRequest;
    private String lastAlias;
    private String lastTags;
    /**
     * Client that retry() resends through; it is fixed at construction.
     */
    private final TcpClient tcpClint;

    public CDefaultRetryRule(TcpClient tcpClient) {
        this.tcpClint = tcpClient;
    }

    public void setLastTags(String tags) {
        this.lastTags = tags;
        this.isPushStopRequest = false;
        this.isPushStartRequest = false;
    }

    public void setLastAlias(String alias) {
        this.lastAlias = alias;
        this.isPushStartRequest = false;
        this.isPushStopRequest = false;
    }

    public void setLastPushStartRequest(boolean isRequest) {
        this.isPushStartRequest = isRequest;
        this.isPushStopRequest = false;
    }

    /**
     * A stop drops the saved alias and tags, so a retry after a stop sends only the stop request.
     */
    public void setLastPushStopRequest(boolean isRequest) {
        this.isPushStopRequest = isRequest;
        this.isPushStartRequest = false;
        this.lastAlias = null;
        this.lastTags = null;
    }

    /**
     * Resends the alias first, then the tags, then at most one push request. Values that
     * StringUtils.isEmpty treats as empty, including the text "null", are skipped.
     */
    public void retry() {
        if (!StringUtils.isEmpty(this.lastAlias)) {
            this.tcpClint.sendBindAliasRequest(this.lastAlias);
        }
        if (!StringUtils.isEmpty(this.lastTags)) {
            this.tcpClint.sendBindTagsRequest(this.lastTags);
        }
        if (this.isPushStartRequest) {
            this.tcpClint.sendPushStartRequest();
        } else if (this.isPushStopRequest) {
            this.tcpClint.sendPushStopRequest();
        }
    }
}
