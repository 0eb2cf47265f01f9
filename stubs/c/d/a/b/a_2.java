// Stand-in for Gson's JsonParser (obfuscated name c.d.a.b.a_2): parses JSON text to a tree.
package c.d.a.b;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public final class a_2 {
    private a_2() {
    }

    public static JsonElement x(String json) {
        return JsonParser.parseString(json);
    }
}
