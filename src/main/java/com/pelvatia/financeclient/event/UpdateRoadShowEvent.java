package com.pelvatia.financeclient.event;

/**
 * 本类用于：更新路演
 */

public class UpdateRoadShowEvent {
}
