package com.talrevex.loro.stock.entity;

import com.talrevex.loro.stock.bean.KLineBean;

import java.util.ArrayList;
import java.util.List;

/**
 * MACD of the closing price, one value per bar: DIF = EMA12 - EMA26, DEA = the 9-bar EMA of DIF,
 * MACD = 2 * (DIF - DEA). Both EMAs start at the first close; getEMA12/getEMA26 give their last
 * values.
 */
public class MACDEntity {

    private List<Float> DEA = new ArrayList<>();
    private List<Float> DIF = new ArrayList<>();
    private List<Float> MACD = new ArrayList<>();
    private float EMA12;
    private float EMA26;

    public MACDEntity(ArrayList<KLineBean> list) {
        float dea = 0f;
        for (int i = 0; i < list.size(); i++) {
            float close = list.get(i).close;
            if (i == 0) {
                EMA12 = close;
                EMA26 = close;
            } else {
                EMA12 = EMA12 * 11f / 13f + close * 2f / 13f;
                EMA26 = EMA26 * 25f / 27f + close * 2f / 27f;
            }
            float dif = EMA12 - EMA26;
            dea = dea * 8f / 10f + dif * 2f / 10f;
            DIF.add(dif);
            DEA.add(dea);
            MACD.add((dif - dea) * 2f);
        }
    }

    public List<Float> getDEA() {
        return DEA;
    }

    public List<Float> getDIF() {
        return DIF;
    }

    public List<Float> getMACD() {
        return MACD;
    }

    public float getEMA12() {
        return EMA12;
    }

    public float getEMA26() {
        return EMA26;
    }
}
