// Stand-in for MPAndroidChart v3.0.x (com.github.mikephil.charting): the chart legend; the code only switches it off, so it draws nothing.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
