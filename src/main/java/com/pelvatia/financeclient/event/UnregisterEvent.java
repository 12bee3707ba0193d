package com.pelvatia.financeclient.event;

/**
 * 本类用于：注销事件
 */
public class UnregisterEvent {
}
