package com.talrevex.loro.stock.entity;

import com.talrevex.loro.stock.bean.KLineBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Moving average of the volume over n bars, one value per bar. The first n-1 bars average the
 * bars there are so far.
 */
public class VMAEntity {

    private List<Float> MAs = new ArrayList<>();

    public VMAEntity(ArrayList<KLineBean> list, int n) {
        float sum = 0f;
        for (int i = 0; i < list.size(); i++) {
            sum += list.get(i).vol;
            if (i >= n) {
                sum -= list.get(i - n).vol;
            }
            MAs.add(sum / Math.min(i + 1, n));
        }
    }

    public List<Float> getMAs() {
        return MAs;
    }
}
