package com.talrevex.loro.stock.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds the open and close price of one bar and can travel in a Parcel; DataParse builds one per
 * bar alongside the volume entries.
 */
public class GainsEntry implements Parcelable {

    private float mClose = 0f;
    private float mOpen = 0f;

    /**
     * Takes open first, although the fields and the parcel order put close first.
     */
    public GainsEntry(float open, float close) {
        mOpen = open;
        mClose = close;
    }

    @Override
    public String toString() {
        return "GainsEntry{" +
                "mClose=" + mClose +
                ", mOpen=" + mOpen +
                '}';
    }

    /**
     * Reads close before open, the same order writeToParcel writes them; changing either order
     * alone would swap the two prices on unparceling.
     */
    protected GainsEntry(Parcel in) {
        mClose = in.readFloat();
        mOpen = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(mClose);
        dest.writeFloat(mOpen);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GainsEntry> CREATOR = new Creator<GainsEntry>() {
        @Override
        public GainsEntry createFromParcel(Parcel in) {
            return new GainsEntry(in);
        }

        @Override
        public GainsEntry[] newArray(int size) {
            return new GainsEntry[size];
        }
    };

    public float getmClose() {
        return mClose;
    }

    public void setmClose(float mClose) {
        this.mClose = mClose;
    }


    public float getmOpen() {
        return mOpen;
    }

    public void setmOpen(float mOpen) {
        this.mOpen = mOpen;
    }
}
