/*
 * LinkedHashMap whose entries expire. Each put schedules a TimerTask that, after timeOut
 * milliseconds, removes the entry and calls onTimeOut on its value. get and remove cancel the
 * key's pending task, so an entry that has been read stays without any expiry until it is removed
 * or put again. Both the entries and the pending tasks are capped at maximumSize by dropping the
 * eldest insertion.
 */
package com.sf.utils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class TimeOutMap<K, V extends TimeOutMapCallBack> extends LinkedHashMap<K, V> {
    Timer timer = new Timer();
    /**
     * In milliseconds; setTimeOut affects only puts made after it.
     */
    private long timeOut = 15000;
    private int maximumSize = 500;
    /**
     * Pending expiry task per key, capped the same way as the entries.
     */
    private LinkedHashMap<K, MapTimerTask> taskMap = new LinkedHashMap<K, MapTimerTask>(){
        @Override
        protected boolean removeEldestEntry(Map.Entry<K, MapTimerTask> eldest) {
            return size()>maximumSize;
        }
    };

    @Override
    public synchronized V put(K key, V vale) {
        super.put(key, vale);
        schedule(key);
        return vale;
    }
    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size()>maximumSize;
    }

    public void setTimeOut(long timeOut) {
        this.timeOut = timeOut;
    }

    // Drops the entry after timeOut and notifies its value
    private synchronized void schedule(K key) {
        // A key put again drops its earlier timeout.
        removeTask(key);
        MapTimerTask value = new MapTimerTask(key) {
            @Override
            public void run() {
                // Runs on the timer thread. The callback fires only if the entry was still
                // present, so an entry already removed or evicted gets no callback.
                Object keyTmp = getKey();
                V vale = remove(keyTmp);
                removeTask(keyTmp);
                if (vale != null) {
                    vale.onTimeOut(keyTmp);
                }
            }
        };
        taskMap.put(key, value);
        timer.schedule(value, timeOut);
    }

    private synchronized void removeTask(Object key) {
        TimerTask task = taskMap.remove(key);
        if(task!=null) {
            task.cancel();
            timer.purge();
        }
    }

    @Override
    public synchronized V remove(Object key) {
        removeTask(key);
        return super.remove(key);
    }

    @Override
    public synchronized V get(Object key) {
        // Reading cancels the expiry even when the key is absent.
        removeTask(key);
        return super.get(key);
    }

    @Override
    public synchronized void clear() {
        super.clear();
    }

    /**
     * Carries the key so the overriding run can find its entry; the base run does nothing.
     */
    private static class MapTimerTask extends TimerTask {
        private final Object key;

        public Object getKey() {
            return key;
        }

        public MapTimerTask(Object key) {
            this.key = key;
        }

        @Override
        public void run() {
        }
    }

    /**
     * Checked only on the next insertion, and each insertion drops at most one eldest entry, so
     * shrinking the cap trims the map gradually.
     */
    public void setMaximumSize(int maximumSize) {
        this.maximumSize = maximumSize;
    }
}
