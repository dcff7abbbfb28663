package com.talritia;

import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/** What the stand-ins recorded with android.util.Log: the script lines, or another tag's messages. */
final class ScriptLog {
    static List<String> lines() {
        return tagged("GameScript");
    }

    static void clear() {
        ShadowLog.clear();
    }

    static List<String> tagged(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }
}
