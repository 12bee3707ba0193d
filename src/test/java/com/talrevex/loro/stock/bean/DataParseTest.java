/*
 * Builds DataParse from synthetic day rows and checks the series it derives for the charts. parse
 * turns each close into a row with open close-1, high close+1, low close-2 and volume 100×(day
 * number), then runs parseKLine. The tests then call the init methods needed for the series they
 * read.
 */
package com.talrevex.loro.stock.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The K-line rules the stock charts rest on: candles and moving averages from day rows, and MACD. */
public class DataParseTest {

    /**
     * For closes 1..n, as rising gives, bar i has close i+1 and volume 100×(i+1).
     */
    private static DataParse parse(float... closes) {
        List<StockKLineBean> rows = new ArrayList<>();
        for (int i = 0; i < closes.length; i++) {
            StockKLineBean row = new StockKLineBean();
            row.setDate("2026-01-" + (i + 1));
            row.setOpenprice(closes[i] - 1);
            row.setCloseprice(closes[i]);
            row.setHigh(closes[i] + 1);
            row.setLow(closes[i] - 2);
            row.setVolume(100 * (i + 1));
            rows.add(row);
        }
        DataParse data = new DataParse();
        data.parseKLine(rows);
        return data;
    }

    private static float[] rising(int n) {
        float[] closes = new float[n];
        for (int i = 0; i < n; i++) {
            closes[i] = i + 1;
        }
        return closes;
    }

    @Test
    public void movingAveragesStartAtTheirPeriodAndAverageTheLastBars() {
        DataParse data = parse(rising(40));
        ArrayList<KLineBean> bars = data.getKLineDatas();
        data.initLineDatas(bars);
        data.initKLineMA(bars);
        data.initVlumeMA(bars);

        assertEquals(40, data.getXVals().size());
        assertEquals(40, data.getCandleEntries().size());
        assertEquals(3f, data.getCandleEntries().get(2).getClose(), 0f);

        Entry firstMa5 = data.getMa5DataL().get(0);
        // A price MA5 entry sits at the x of its last bar and averages the five bars ending there.
        // The first one, at index 5, averages closes 2 to 6, which is 4.
        assertEquals(5f, firstMa5.getX(), 0f);
        assertEquals((2 + 3 + 4 + 5 + 6) / 5f, firstMa5.getY(), 1e-4f);
        // Entries at indices 5 to 39 give 35 points. MA30 covers indices 30 to 39, 10 points, and
        // its last point averages closes 11 to 40, which is 25.5.
        assertEquals(35, data.getMa5DataL().size());
        assertEquals(10, data.getMa30DataL().size());
        assertEquals((11 + 40) / 2f, data.getMa30DataL().get(9).getY(), 1e-4f);

        // Volume averages start one bar earlier, at index 4. The first averages volumes 100 to
        // 500, which is 300, and MA30 gets 11 points.
        assertEquals(36, data.getMa5DataV().size());
        assertEquals(300f, data.getMa5DataV().get(0).getY(), 1e-3f);
        assertEquals(11, data.getMa30DataV().size());
    }

    @Test
    public void macdIsFlatForAFlatPriceAndPositiveForARisingOne() {
        // With every close equal, the short and long EMAs agree, so each MACD bar is 0.
        DataParse flat = parse(10, 10, 10, 10, 10, 10);
        flat.initMACD(flat.getKLineDatas());
        for (int i = 0; i < 6; i++) {
            assertEquals(0f, flat.getMacdData().get(i).getY(), 1e-6f);
        }

        DataParse up = parse(rising(30));
        up.initMACD(up.getKLineDatas());
        assertEquals(30, up.getDifData().size());
        assertTrue(up.getDifData().get(29).getY() > 0);
        assertTrue(up.getDifData().get(29).getY() > up.getDeaData().get(29).getY());
        // On a steady rise the 12-bar EMA tracks the price more closely than the 26-bar one, so
        // DIF is positive and stays above DEA.
        assertTrue(up.geteMA12() > up.geteMA26());
    }
}
