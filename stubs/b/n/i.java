// Stand-in for AndroidX Lifecycle's LifecycleObserver (obfuscated name b.n.i): a marker interface.
package b.n;

public interface i {
}
