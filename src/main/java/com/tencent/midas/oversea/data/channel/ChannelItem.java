package com.tencent.midas.oversea.data.channel;

/**
 * The pay channel that the flow chose, handed to the channel's init.
 */
public class ChannelItem {
}
