// Stand-in for AndroidX Lifecycle's LifecycleOwner (obfuscated name b.n.j): the source passed to
// generated adapters (no member of it is called).
package b.n;

public interface j {
}
