/*
 * Checks that TimeOutMap calls back with the key of an entry left past its timeout, not of one
 * removed first, and that putting a key again restarts its clock.
 */
package com.sf.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;

class TimeOutMapTest {

    @Test
    void onlyEntriesLeftInTheMapTimeOut() throws Exception {
        List<Object> timedOut = new CopyOnWriteArrayList<>();
        TimeOutMap<String, TimeOutMapCallBack> map = new TimeOutMap<>();
        map.setTimeOut(100);
        map.put("late", timedOut::add);
        map.put("answered", timedOut::add);
        map.remove("answered");
        Thread.sleep(400);
        assertFalse(map.containsKey("late"));
        assertEquals(1, timedOut.size());
        assertEquals("late", timedOut.get(0));
    }

    @Test
    void puttingAKeyAgainRestartsItsTimeout() throws Exception {
        List<Object> timedOut = new CopyOnWriteArrayList<>();
        TimeOutMap<String, TimeOutMapCallBack> map = new TimeOutMap<>();
        // The second put comes at 200 ms, so at 400 ms only 200 ms have passed since it, under the
        // 300 ms timeout, though 400 ms have passed since the first put.
        map.setTimeOut(300);
        map.put("k", timedOut::add);
        Thread.sleep(200);
        map.put("k", timedOut::add);
        Thread.sleep(200);
        assertTrue(map.containsKey("k"));
        assertTrue(timedOut.isEmpty());
    }
}
