// Stand-in (compile-only shape) for protobuf-lite's Parser inside the Places SDK (obfuscated name oe).
package com.google.android.libraries.places.internal;

public interface oe<T> {
}
