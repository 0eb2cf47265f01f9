/*
 * Gson type token that carries List<Integer> for generic deserialization.
 */
package app.setup;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class IntegerListType extends TypeToken<List<Integer>> {
}
