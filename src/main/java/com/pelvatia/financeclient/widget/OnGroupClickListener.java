/*
 * A callback for a group position plus the id of the tapped text view.
 */
package com.pelvatia.financeclient.widget;

public interface OnGroupClickListener {

	public void onClick(int groupPosition, int clickTextViewId);
}
