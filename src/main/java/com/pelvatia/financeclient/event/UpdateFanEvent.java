package com.pelvatia.financeclient.event;

/**
 * 粉丝
 */

public class UpdateFanEvent {
}
