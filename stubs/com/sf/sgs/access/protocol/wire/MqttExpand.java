package com.sf.sgs.access.protocol.wire;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the push wire protocol library: hands out message ids, unique and increasing.
 */
public class MqttExpand {
    private static final AtomicLong lastMessageId = new AtomicLong();

    public static long nextMessageId() {
        return lastMessageId.incrementAndGet();
    }
}
