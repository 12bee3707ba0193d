/*
 * Plain holder for one day of the week strip, filled through setters. Year and month have only
 * setters, while day, the week name and the today flag can also be read back. Every field stays
 * null or false until it is set.
 */
package com.pelvatia.financeclient.bean;

/**
 * One day of the week strip.
 */
public class EveryDayBean {

    private String year;
    private String month;
    private String day;
    private String week;
    private boolean today;

    public void setYear(String year) {
        this.year = year;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public boolean isToday() {
        return today;
    }

    public void setToday(boolean today) {
        this.today = today;
    }
}
