/*
 * Holds one entry of a news list. show_type is a tag set by the caller, and each entry carries
 * either one NewsItem.NewEntity or a banner list with its titles. Each of the two constructors
 * fills one of these sets and leaves the other fields null. show_type and item can change later,
 * but banners and titles are set only through the constructor.
 */
package com.pelvatia.financeclient.fragment.news;

import com.pelvatia.financeclient.net.module.NewBanner;
import com.pelvatia.financeclient.net.module.NewsItem;

import java.util.List;

public class ViewNewsEntity {

    private int show_type;
    private NewsItem.NewEntity item;
    private List<NewBanner> banners;
    private List<String> titles;

    /**
     * Builds a single-item entry; banners and titles stay null.
     */
    public ViewNewsEntity(int show_type, NewsItem.NewEntity item) {
        this.show_type = show_type;
        this.item = item;
    }

    /**
     * Builds a banner entry; item stays null. banners and titles are kept as passed in.
     */
    public ViewNewsEntity(int show_type, List<NewBanner> banners, List<String> titles) {
        this.show_type = show_type;
        this.banners = banners;
        this.titles = titles;
    }

    public int getShow_type() {
        return show_type;
    }

    public void setShow_type(int show_type) {
        this.show_type = show_type;
    }

    public NewsItem.NewEntity getItem() {
        return item;
    }

    public void setItem(NewsItem.NewEntity item) {
        this.item = item;
    }

    public List<NewBanner> getBanners() {
        return banners;
    }

    public List<String> getTitles() {
        return titles;
    }
}
