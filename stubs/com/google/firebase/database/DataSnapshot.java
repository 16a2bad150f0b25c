/*
 * Stand-in for Firebase Realtime Database (stubs/, see README): one node of the JSON tree, with
 * its children in Firebase's key order: integer keys first, in numeric order, then the other keys
 * in lexicographic order.
 */
package com.google.firebase.database;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer x = asInteger(a);
            Integer y = asInteger(b);
            if (x != null && y != null) {
                return x.compareTo(y);
            }
            if (x != null || y != null) {
                return x != null ? -1 : 1;
            }
            return a.compareTo(b);
        }
    };

    private final String key;
    private final JsonElement value;

    DataSnapshot(String key, JsonElement value) {
        this.key = key;
        this.value = value;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<String> keys = new ArrayList<>();
        if (value != null && value.isJsonObject()) {
            keys.addAll(value.getAsJsonObject().keySet());
        } else if (value != null && value.isJsonArray()) {
            for (int i = 0; i < value.getAsJsonArray().size(); i++) {
                keys.add(String.valueOf(i));
            }
        }
        Collections.sort(keys, KEY_ORDER);
        List<DataSnapshot> children = new ArrayList<>();
        for (String childKey : keys) {
            JsonElement child = child(value, childKey);
            // Firebase stores no null values, so a null is no child.
            if (child != null && !child.isJsonNull()) {
                children.add(new DataSnapshot(childKey, child));
            }
        }
        return children;
    }

    /** String, Long, Double, Boolean, a Map or a List for a subtree, or null where nothing is. */
    public Object getValue() {
        if (value == null || value.isJsonNull()) {
            return null;
        }
        if (value.isJsonPrimitive()) {
            JsonPrimitive primitive = value.getAsJsonPrimitive();
            if (primitive.isBoolean()) {
                return primitive.getAsBoolean();
            }
            if (primitive.isString()) {
                return primitive.getAsString();
            }
            try {
                return Long.parseLong(primitive.getAsString());
            } catch (NumberFormatException e) {
                return primitive.getAsDouble();
            }
        }
        // A JSON array comes back as a List of its non-null items, so later items move up past a
        // null. Firebase keeps null at such indices instead. It also gives a List for an object
        // whose keys are mostly integers, which this stub returns as a Map.
        if (value.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (DataSnapshot child : getChildren()) {
                list.add(child.getValue());
            }
            return list;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        for (DataSnapshot child : getChildren()) {
            map.put(child.key, child.getValue());
        }
        return map;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + key + ", value = " + getValue() + " }";
    }

    static JsonElement child(JsonElement node, String childKey) {
        if (node != null && node.isJsonObject()) {
            return node.getAsJsonObject().get(childKey);
        }
        Integer index = asInteger(childKey);
        if (node != null && node.isJsonArray() && index != null && index >= 0) {
            JsonArray array = node.getAsJsonArray();
            return index < array.size() ? array.get(index) : null;
        }
        return null;
    }

    private static Integer asInteger(String key) {
        if (!key.matches("-?\\d+")) {
            return null;
        }
        try {
            return Integer.valueOf(key);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
