// Stand-in for AndroidX Lifecycle's GeneratedAdapter (obfuscated name b.n.e_2): what a generated
// <class>_LifecycleAdapter implements.
package b.n;

public interface e_2 {
    /** callMethods(source, event, onAny, logger) */
    void a(j owner, f_2.a_2 event, boolean onAny, n logger);
}
