package com.talrevex.loro.stock.entity;

import com.talrevex.loro.stock.bean.KLineBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Moving average of the closing price over n bars, one value per bar. The first n-1 bars average
 * the bars there are so far.
 */
public class KMAEntity {

    private List<Float> MAs = new ArrayList<>();

    public KMAEntity(ArrayList<KLineBean> list, int n) {
        float sum = 0f;
        for (int i = 0; i < list.size(); i++) {
            sum += list.get(i).close;
            if (i >= n) {
                sum -= list.get(i - n).close;
            }
            MAs.add(sum / Math.min(i + 1, n));
        }
    }

    public List<Float> getMAs() {
        return MAs;
    }
}
