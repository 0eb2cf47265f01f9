// Stand-in for Gson (obfuscated name c.d.c.k): hands each call on to com.google.gson.Gson.
package c.d.c;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public final class k {
    private final Gson gson = new Gson();

    /** fromJson(JsonElement, Class) */
    public <T> T c(JsonElement json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    /** fromJson(String, Class) */
    public <T> T f(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    /** fromJson(String, Type) */
    public <T> T g(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }

    /** toJson(Object) */
    public String l(Object src) {
        return gson.toJson(src);
    }
}
