// Stand-in for AndroidX Lifecycle's Lifecycle (obfuscated name b.n.f_2).
package b.n;

public abstract class f_2 {
    /** Lifecycle.Event */
    public enum a_2 {
        ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY, ON_ANY
    }

    /** addObserver */
    public abstract void a(i observer);
}
