/*
 * Maps JsonProp fields to and from org.json objects by reflection. parseJson and toJSONObject both
 * walk from the runtime class up to this class, so subclass fields come before inherited ones.
 * toJson and readList handle nested objects and lists, elementClass resolves JsonList names, and
 * newInstance builds nested values through their public JSONObject constructors. The JSON
 * constructors parse during super(), so subclass JsonProp fields must have no initializers, which
 * would run afterwards and overwrite the parsed values.
 */
package com.tencent.imsdk.tool.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the result types: every field marked JsonProp, inherited ones included, is written to
 * and read from JSON under its name. A List field is read back through the element class that its
 * JsonList names; elements that are JsonSerializable are written as objects.
 */
public class JsonSerializable {

    public JsonSerializable() {
    }

    public JsonSerializable(String jsonStr) throws JSONException {
        this(new JSONObject(jsonStr));
    }

    public JsonSerializable(JSONObject jsonObj) throws JSONException {
        parseJson(jsonObj);
    }

    /**
     * Fills the marked fields whose keys are present in json; the others keep their values. A
     * value of the wrong type throws JSONException.
     */
    protected void parseJson(JSONObject json) throws JSONException {
        // The walk stops before JsonSerializable itself, which has no marked fields; for a plain
        // JsonSerializable the loop does nothing.
        for (Class<?> c = getClass(); c != JsonSerializable.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                JsonProp prop = field.getAnnotation(JsonProp.class);
                // isNull is true both for a missing key and for a JSON null, so in either case the
                // field keeps its value.
                if (prop == null || json.isNull(prop.name())) {
                    continue;
                }
                String key = prop.name();
                Class<?> type = field.getType();
                Object value;
                if (type == int.class) {
                    value = json.getInt(key);
                } else if (type == long.class) {
                    value = json.getLong(key);
                } else if (type == boolean.class) {
                    value = json.getBoolean(key);
                } else if (type == double.class) {
                    value = json.getDouble(key);
                } else if (type == float.class) {
                    // The value is read as a double and narrowed, so 0.1 in JSON becomes the
                    // nearest float.
                    value = (float) json.getDouble(key);
                } else if (type == String.class) {
                    value = json.getString(key);
                } else if (List.class.isAssignableFrom(type)) {
                    // Without a JsonList annotation, readList gets null and the list keeps the raw
                    // JSON values.
                    value = readList(json.getJSONArray(key), field.getAnnotation(JsonList.class));
                } else if (JsonSerializable.class.isAssignableFrom(type)) {
                    value = newInstance(type, json.getJSONObject(key));
                } else {
                    // Any other field type gets the raw org.json value, so the field must accept
                    // whatever type org.json returns for that key.
                    value = json.get(key);
                }
                try {
                    // setAccessible lets private and protected fields be filled as well.
                    field.setAccessible(true);
                    field.set(this, value);
                } catch (IllegalAccessException e) {
                    throw new JSONException(key + ": " + e);
                }
            }
        }
    }

    public JSONObject toJSONObject() throws JSONException {
        JSONObject json = new JSONObject();
        for (Class<?> c = getClass(); c != JsonSerializable.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                JsonProp prop = field.getAnnotation(JsonProp.class);
                if (prop == null) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(this);
                    // Null fields are left out, so reading the JSON back leaves them at their
                    // defaults. Primitive fields are never null, so they are always written.
                    if (value != null) {
                        json.put(prop.name(), toJson(value));
                    }
                } catch (IllegalAccessException e) {
                    throw new JSONException(prop.name() + ": " + e);
                }
            }
        }
        return json;
    }

    private static Object toJson(Object value) throws JSONException {
        if (value instanceof JsonSerializable) {
            return ((JsonSerializable) value).toJSONObject();
        }
        if (value instanceof List) {
            JSONArray array = new JSONArray();
            for (Object item : (List<?>) value) {
                // Null elements become JSONObject.NULL so the array keeps its length and
                // positions; nested lists and objects are converted recursively.
                array.put(item == null ? JSONObject.NULL : toJson(item));
            }
            return array;
        }
        // Strings, boxed numbers, booleans and any other values go in unchanged.
        return value;
    }

    private static List<Object> readList(JSONArray array, JsonList listType) throws JSONException {
        Class<?> type = listType == null ? null : elementClass(listType.type());
        List<Object> list = new ArrayList<Object>();
        for (int i = 0; i < array.length(); i++) {
            // Only JsonSerializable element types are built as objects. Any other named type keeps
            // the raw elements; for example, a String list gets the strings exactly as JSONArray
            // returns them.
            if (type != null && JsonSerializable.class.isAssignableFrom(type)) {
                list.add(newInstance(type, array.getJSONObject(i)));
            } else {
                list.add(array.get(i));
            }
        }
        return list;
    }

    /**
     * The class named as in source, a nested class written with dots too.
     */
    private static Class<?> elementClass(String name) throws JSONException {
        String binaryName = name;
        while (true) {
            try {
                return Class.forName(binaryName);
            } catch (ClassNotFoundException e) {
                // Each miss turns the last remaining dot into $, moving leftwards. For pkg.A.B.C
                // it tries pkg.A.B.C, then pkg.A.B$C, then pkg.A$B$C, until a class loads or no
                // dot is left.
                int dot = binaryName.lastIndexOf('.');
                if (dot < 0) {
                    throw new JSONException("JsonList type not found: " + name);
                }
                binaryName = binaryName.substring(0, dot) + "$" + binaryName.substring(dot + 1);
            }
        }
    }

    private static Object newInstance(Class<?> type, JSONObject json) throws JSONException {
        try {
            // Needs a public constructor that takes a JSONObject, because getConstructor finds
            // only public ones.
            return type.getConstructor(JSONObject.class).newInstance(json);
        } catch (InvocationTargetException e) {
            // A JSONException thrown inside the constructor is rethrown unchanged, so the caller
            // sees the original message.
            if (e.getCause() instanceof JSONException) {
                throw (JSONException) e.getCause();
            }
            throw new JSONException(type.getName() + ": " + e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new JSONException(type.getName() + ": " + e);
        }
    }
}
