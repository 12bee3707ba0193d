/*
 * Builds a flat string-to-string map through chained put calls and turns it into JSON with Gson,
 * for example getInstance().put("page", 1).toJson() giving {"page":"1"}.
 */
package com.pelvatia.financeclient.net.module.convert;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class MapConvert {
    /**
     * Static and shared by every caller of the single instance.
     */
    final static Map<String, String> map = new HashMap<>();

    MapConvert() {
    }

    /**
     * Clears the shared map on each call, so a chain must finish with toJson before anyone calls
     * getInstance again, or its entries are lost.
     */
    public static MapConvert getInstance() {
        map.clear();
        return Singleton.INSTANCE;
    }

    public MapConvert put(String key, Object object) {
        // String.valueOf turns a null into the text "null", and a repeated key replaces the
        // earlier value.
        map.put(key, String.valueOf(object));
        return this;
    }


    public static final class Singleton {
        static final MapConvert INSTANCE = new MapConvert();
    }

    public String toJson() {
        return new Gson().toJson(map);
    }

}
