// Stand-in (compile-only shape) for protobuf-lite's MessageLiteOrBuilder inside the Places SDK
// (obfuscated name nx), as ll.java uses it.
package com.google.android.libraries.places.internal;

public interface nx {
}
