/*
 * Keeps filter selections in one shared instance as sets of ids grouped under a parent key: cache
 * holds the main filter groups and moreCache holds the industries picked in the more area. The add
 * methods toggle an id in and out, the is methods test membership, and the get methods join a
 * group's ids into a comma-separated string. Selections stay until clearCache, clearIndustry or
 * clearMoreIndustry empties them.
 */
package com.pelvatia.financeclient.utils;

import com.pelvatia.financeclient.net.module.SearchChildIndustryEntity;
import com.pelvatia.financeclient.net.module.SearchChildListShowEntity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class RoadShowCache {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * shares the same maps.
     */
    private static RoadShowCache mInstance = new RoadShowCache();

    /**
     * 存储筛选项的缓存（选中项）
     */
    public Map<String, Set<String>> cache = new HashMap<>();

    /**
     * 存储 更多区
     */
    public Map<String, Set<String>> moreCache = new HashMap<>();

    public static RoadShowCache getInstance() {
        return mInstance;
    }

    /**
     * Empties only cache, and moreCache keeps its entries until clearMoreIndustry.
     */
    public void clearCache() {
        cache.clear();
    }

    /**
     * Toggles entity.id within its parent group: the first call selects it and a second call with
     * the same id deselects it. A null entity or parent id is ignored.
     */
    public void addRoadShowChildEntity(SearchChildListShowEntity entity) {
        if (entity == null || entity.parentId == null) {
            return;
        }
        // Groups are created on first use and never removed here, so a group whose ids are all
        // toggled off stays as an empty set.
        Set<String> parentSet = cache.get(entity.parentId);
        if (parentSet == null) {
            parentSet = new HashSet<>();
            cache.put(entity.parentId, parentSet);
        }

        if (parentSet.contains(entity.id)) {
            // 移除
            parentSet.remove(entity.id);
        } else {
            // 添加
            parentSet.add(entity.id);
        }
    }

    /**
     * Uses the same toggle as above, but stores industryId in moreCache.
     */
    public void addSearchChildIndustryEntity(SearchChildIndustryEntity entity) {
        if (entity == null || entity.parentId == null) {
            return;
        }
        Set<String> parentSet = moreCache.get(entity.parentId);
        if (parentSet == null) {
            parentSet = new HashSet<>();
            moreCache.put(entity.parentId, parentSet);
        }

        if (parentSet.contains(entity.industryId)) {
            // 移除
            parentSet.remove(entity.industryId);
        } else {
            // 添加
            parentSet.add(entity.industryId);
        }
    }

    /**
     * Returns false when the parent key has no group yet.
     */
    public boolean isAddEntity(String parentKey, String key) {
        Set<String> parentSet = cache.get(parentKey);
        if (parentSet != null) {
            return parentSet.contains(key);
        }
        return false;
    }

    /**
     * Joins the searchType ids with commas and cuts the trailing comma, so {1, 3} gives 1,3, in an
     * order that follows HashSet iteration and is not fixed. Returns null when nothing is
     * selected.
     */
    public String getMeetingTypeStr() {
        Set<String> parentSet = cache.get("searchType");
        if (parentSet != null && parentSet.size() > 0) {
            StringBuffer sb = new StringBuffer();
            Iterator<String> iterator = parentSet.iterator();
            while (iterator.hasNext()) {
                String type = iterator.next();
                sb.append(type + ",");
            }
            return sb.substring(0, sb.length() - 1);
        }
        return null;
    }

    /**
     * Uses the same join as getMeetingTypeStr, for the searchCity group.
     */
    public String getSearchCityStr() {
        Set<String> parentSet = cache.get("searchCity");
        if (parentSet != null && parentSet.size() > 0) {
            StringBuffer sb = new StringBuffer();
            Iterator<String> iterator = parentSet.iterator();
            while (iterator.hasNext()) {
                String type = iterator.next();
                sb.append(type + ",");
            }
            return sb.substring(0, sb.length() - 1);
        }
        return null;
    }

    /**
     * A non-empty searchIndustry group wins and moreCache is ignored; otherwise the ids of every
     * moreCache group are joined together.
     */
    public String getSearchIndustryStr() {
        Set<String> parentSet = cache.get("searchIndustry");
        StringBuffer sb = new StringBuffer();
        if (parentSet != null && parentSet.size() > 0) {
            Iterator<String> iterator = parentSet.iterator();
            while (iterator.hasNext()) {
                String type = iterator.next();
                sb.append(type + ",");
            }
            return sb.substring(0, sb.length() - 1);
        }
        Set<String> keySet = moreCache.keySet();
        Iterator<String> iterator = keySet.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Set<String> itemSet = moreCache.get(key);
            if (itemSet != null) {
                Iterator<String> iterator2 = itemSet.iterator();
                while (iterator2.hasNext()) {
                    String type = iterator2.next();
                    sb.append(type + ",");
                }
            }
        }
        // No selection gives an empty string here rather than null, while moreCache {a: {7}, b:
        // {9}} gives 7,9 or 9,7 depending on hash order.
        String result = "";
        if (sb.length() > 0) {
            result = sb.substring(0, sb.length() - 1);
        }
        return result;
    }

    public boolean isSelectIndustryStr(String key, String id) {
        Set<String> itemSet = moreCache.get(key);
        if (itemSet != null) {
            return itemSet.contains(id);
        }
        return false;
    }

    /**
     * Empties the group but keeps its key, so the next getSearchIndustryStr falls through to
     * moreCache.
     */
    public void clearIndustry() {
        Set<String> itemSet = cache.get("searchIndustry");
        if (itemSet != null) {
            itemSet.clear();
        }
    }

    public void clearMoreIndustry() {
        moreCache.clear();
    }
}
