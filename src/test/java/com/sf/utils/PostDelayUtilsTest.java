/*
 * Checks PostDelayUtils with a 300 ms delay: the first call runs at once, while calls at about 0
 * and 150 ms give no run by 350 ms and exactly one by 650 ms, 300 ms after the last call.
 */
package com.sf.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

class PostDelayUtilsTest {

    @Test
    void burstRunsAtOnceThenOnceAfterTheLastCall() throws Exception {
        AtomicInteger runs = new AtomicInteger();
        PostDelayUtils delay = new PostDelayUtils(runs::incrementAndGet, 300);
        delay.postDelay();
        assertEquals(1, runs.get());
        delay.postDelay();
        Thread.sleep(150);
        delay.postDelay();
        Thread.sleep(200);
        assertEquals(1, runs.get());
        Thread.sleep(300);
        assertEquals(2, runs.get());
    }
}
