// Stand-in for MPAndroidChart v3.0.x (com.github.mikephil.charting): a ready-made palette for data sets.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {

    public static final int[] MATERIAL_COLORS = {
            Color.rgb(0x26, 0xA6, 0x9A), Color.rgb(0xEF, 0x53, 0x50),
            Color.rgb(0xFF, 0xCA, 0x28), Color.rgb(0x42, 0xA5, 0xF5)
    };
}
