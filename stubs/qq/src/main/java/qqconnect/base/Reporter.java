/*
 * Stand-in for the QQ Open SDK, which no package registry serves: only the members that
 * app.popup.ShareClickListener and app.share.ShareLogListener call, written from those callers.
 * The QQ app itself is absent; this plain stand-in lets the app's share code run.
 */
package qqconnect.base;

import qqconnect.base.log.SdkLog;

/** Records the share checks' results. QQ's statistics server is absent, so records go to the log. */
public final class Reporter {
    private static final Event EVENT = new Event();

    private Reporter() {
    }

    public static Event getInstance() {
        return EVENT;
    }

    public static final class Event {
        public void report(int type, String event, String code, String appId, String result, long time,
                int count, int rate, String message) {
            SdkLog.info("openSDK_LOG.Reporter", type + "," + event + "," + code + "," + appId + "," + result + ","
                    + time + "," + count + "," + rate + "," + message);
        }
    }
}
