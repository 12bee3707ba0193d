/*
 * Keeps the NetTask of each running request under its request key in one static map, so
 * InvokeBuilder can spot a duplicate request or cancel an earlier one.
 */
package com.pelvatia.financeclient.net;

import com.pelvatia.financeclient.net.request.NetTask;

import java.util.HashMap;
import java.util.Map;

public class TaskCache {

    final static Map<String, NetTask> mTaskMap = new HashMap<String, NetTask>();

    private static final class Singleton {
        static final TaskCache INSTANCE = new TaskCache();
    }

    private TaskCache() {
    }

    public static TaskCache getInstance() {
        return Singleton.INSTANCE;
    }

    public void add(String key, NetTask task) {
        mTaskMap.put(key, task);
    }

    public NetTask get(String key) {
        return mTaskMap.get(key);
    }

    public void remove(String key) {
        // Removing an absent key does nothing.
        if (mTaskMap.containsKey(key))
            mTaskMap.remove(key);
    }

    public void coverCache(String key, NetTask task) {
        // Cancels the task already stored under the key, if there is one, then stores the new task
        // in its place.
        if (mTaskMap.containsKey(key)) {
            NetTask preTask = mTaskMap.get(key);
            if (preTask != null)
                preTask.cancelRequest();
            mTaskMap.remove(key);
        }
        add(key, task);
    }
}
