// Stand-in for MPAndroidChart v3.0.x (com.github.mikephil.charting): the chart description; the code only switches it off, so it draws nothing.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
