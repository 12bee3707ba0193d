package com.talrevex.loro.stock.weight;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;

public class MyXFormatter implements IAxisValueFormatter {

	ArrayList<String> mValues;

	public MyXFormatter(ArrayList<String> mValues) {
		this.mValues = mValues;
	}

	@Override
	public String getFormattedValue(float value, AxisBase axis) {

		// "value" represents the position of the label on the axis (x or y)
		int l = mValues.size();
		// Modulo wraps value into the list range, and an empty list throws ArithmeticException.
		// With fewer than 40 labels, only position 0 gets text. For example, value 45 with 30
		// labels gives p 15, which returns blank.
		int p = (int)value % l;
		if(l<40&&p != 0){
			return "";
		}else {
			return mValues.get(p);
		}
	}
}
