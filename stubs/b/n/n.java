// Stand-in for AndroidX Lifecycle's MethodCallsLogger (obfuscated name b.n.n): stops a method being
// called twice for one event when several generated adapters share it.
package b.n;

import java.util.HashMap;
import java.util.Map;

public class n {
    private final Map<String, Integer> calledMethods = new HashMap<>();

    /** True the first time name is logged with this call type. */
    public boolean a(String name, int type) {
        Integer mask = calledMethods.get(name);
        int previous = mask == null ? 0 : mask;
        calledMethods.put(name, previous | type);
        return (previous & type) == 0;
    }
}
