package com.sf.network.tcp;

import com.sf.network.SfInitConfig;
import com.sf.network.tcp.entity.NetWorkStatus;
import com.sf.network.tcp.entity.PushMessage;
import com.sf.network.tcp.entity.PushResponse;

import java.nio.file.Files;
import java.util.Collection;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * An app's listener that writes each callback as a line, and the waits the tests need.
 */
public class Recorder extends TcpListenerAdapter {
    /**
     * A concurrent queue whose iterator does not throw when lines are added or removed during
     * await's scan.
     */
    public final BlockingQueue<String> events = new LinkedBlockingQueue<>();

    public static SfInitConfig config(int port, Recorder listener) throws Exception {
        return builder(port, listener).build();
    }

    /**
     * Package-private so tests here can add options such as builderKeepAlive before build; each
     * call makes a new temporary directory.
     */
    static SfInitConfig.Builder builder(int port, Recorder listener) throws Exception {
        return new SfInitConfig.Builder().builderHosts("127.0.0.1:" + port).builderAppid("1")
                .builderConfigDir(Files.createTempDirectory("push").toString()).builderListener(listener);
    }

    /**
     * Takes the first line that starts with prefix, waiting up to 10 s for it.
     */
    public static String await(Collection<String> lines, String prefix) throws InterruptedException {
        // 500 rounds with a 20 ms sleep give the 10 s limit.
        for (int i = 0; i < 500; i++) {
            for (String line : lines) {
                // remove returns false if the line was already taken, and the scan goes on; a
                // removed line can't match a later await.
                if (line.startsWith(prefix) && lines.remove(line)) {
                    return line;
                }
            }
            Thread.sleep(20);
        }
        // The message lists the lines still queued.
        throw new AssertionError("no line " + prefix + " in " + lines);
    }

    @Override
    protected void onAliasPushRecv(PushMessage message) {
        events.add("alias " + message.getMessageId() + " " + message.getContent());
    }

    @Override
    protected void onTagsPushRecv(PushMessage message) {
        events.add("tags " + message.getMessageId() + " " + message.getContent());
    }

    @Override
    public void onPushStartResponse(PushResponse response) {
        events.add("start " + response);
    }

    @Override
    public void onPushStopResponse(PushResponse response) {
        events.add("stop " + response);
    }

    @Override
    public void onBindAliasResponse(PushResponse response) {
        events.add("bindAlias " + response);
    }

    @Override
    public void onBindTagsResponse(PushResponse response) {
        events.add("bindTags " + response);
    }

    @Override
    public void onAppConfirmResponse(PushResponse response) {
        events.add("confirm " + response);
    }

    @Override
    public void onPushNetWorkStatusChange(NetWorkStatus status) {
        events.add("status " + status);
    }

    @Override
    public void onAliasRebeatBindNotice() {
        events.add("aliasNotice");
    }

    @Override
    public void onYmUpdNotice() {
        events.add("ymUpd");
    }
}
