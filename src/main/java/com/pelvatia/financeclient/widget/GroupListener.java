/*
 * Returns the group label for the item at a given list position.
 */
package com.pelvatia.financeclient.widget;

/**
 * 分组标签接口
 */
public interface GroupListener {
    String getGroupName(int position);
}
