// Stand-in (compile-only shape) for protobuf-lite's DefaultInstanceBasedParser inside the Places SDK
// (obfuscated name ls): a parser made from a message's default instance.
package com.google.android.libraries.places.internal;

public class ls<T extends mq<T, ?>> implements oe<T> {
    private final T defaultInstance;

    public ls(T defaultInstance) {
        this.defaultInstance = defaultInstance;
    }
}
