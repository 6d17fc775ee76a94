package com.tencent.imsdk.stat.api;

/**
 * Channel configuration handed to a stat plug-in's init by whoever loads it: for each kind of
 * report, the names of the channels (Channel.val()) that should receive it.
 */
public interface IMStatPlatInterface {
    String[] setEventReportChannels();

    String[] setPurchaseReportChannels();

    String[] setTrackEventReportChannels();

    String[] setTrackPageChannels();

    String[] setTestSpeedReportChannels();

    String[] setExceptionReportChannels();

    String[] setCrashReportChannels();
}
