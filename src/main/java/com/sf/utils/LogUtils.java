/*
 * Static logging helpers over one SLF4J logger. Each helper formats with String.format and does
 * nothing unless isShowLog is true.
 */
package com.sf.utils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LogUtils {
    private static final String TAG = "LogUtils";
    private static final Logger logger = LoggerFactory.getLogger(LogUtils.class);
    /**
     * Defaults to false, so nothing is logged until a caller sets it.
     */
    public static boolean isShowLog;

    /**
     * The exception is not passed to the logger; only the formatted text is logged, at info level.
     */
    public static void e(Exception e, String format, Object...args) {
        if (!isShowLog) {
            return;
        }
        logger.info(String.format(format, args));
    }

    public static void e(String format, Object...args) {
        if (!isShowLog) {
            return;
        }
        logger.error(String.format(format, args));
    }

    public static void d(String format, Object...args) {
        if (!isShowLog) {
            return;
        }
        logger.info(String.format(format, args));
    }

    /**
     * The tag is ignored; the call goes to d and so logs at info level.
     */
    public static void i(String tag, String format, Object...args) {
        if (!isShowLog) {
            return;
        }
        d(format, args);
    }
}
