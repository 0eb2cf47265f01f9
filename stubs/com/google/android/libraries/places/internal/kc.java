// Stand-in (compile-only shape) for protobuf-lite's ByteString inside the Places SDK (obfuscated name kc).
package com.google.android.libraries.places.internal;

public class kc {
}
