// Stand-in for AndroidX Lifecycle's @OnLifecycleEvent (obfuscated name b.n.q): marks the method the
// generated <class>_LifecycleAdapter calls for that event.
package b.n;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface q {
    f_2.a_2 value();
}
