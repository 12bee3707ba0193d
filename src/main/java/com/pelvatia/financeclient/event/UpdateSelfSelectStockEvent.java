package com.pelvatia.financeclient.event;

/**
 * 本类用于：更新自选股票
 */

public class UpdateSelfSelectStockEvent {
}
