/*
 * Checked exception for unexpected data. It can be built from a detail message, a cause, or both,
 * each passed straight to Exception.
 */
package com.sf.network.tcp.error;

public class NUnexpectedDataError extends Exception {
    private static final long serialVersionUID = 6573316700214424086L;

    public NUnexpectedDataError(String detailMessage) {
        super(detailMessage);
    }

    public NUnexpectedDataError(Throwable e) {
        super(e);
    }

    public NUnexpectedDataError(String detailMessage, Throwable e) {
        super(detailMessage, e);
    }
}
