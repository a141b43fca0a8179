/*
 * Shared Gson instances and thin JSON helpers: the public gson reads and writes dates as
 * yyyy-MM-dd HH:mm:ss, and a nested adapter maps Uri values to and from their string form.
 */
package com.pridatra.videolivehd.util;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Json 解析库辅助类
 *
 */
public class GsonUtils {

    public static final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    /**
     * A separate instance that differs from gson by having the Uri adapter below registered.
     */
    private static Gson uriGson = new GsonBuilder().registerTypeAdapter(Uri.class
            , new UriTypeAdapter()).create();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    /**
     * Takes a Type, so parameterized targets such as List<String> can be parsed, which the Class
     * overload cannot express.
     */
    public static <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }


    public static class UriTypeAdapter implements JsonSerializer<Uri>, JsonDeserializer {
        @Override
        public JsonElement serialize(Uri src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.toString());
        }

        @Override
        public Uri deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            // Reads the element as a string, so a JSON object or array here throws instead of
            // yielding a Uri.
            return Uri.parse(json.getAsString());
        }
    }
}
