/*
 * Defines a class with one shared instance, c, and a single dispatch method, a, that answers
 * requests chosen by the ordinal of an mq.d_2 value. The answers include a stored byte, new
 * instances, the shared instance, and a parser that is created once under a lock and then reused.
 * The static block passes the class and c to mq.a when the class loads.
 */
package com.google.android.libraries.places.internal;

public final class ll extends mq<ll, ll.a_2> implements nx {
    private static volatile oe<ll> e = null;
    public static final ll c = new ll();
    public int a;
    public kc b;
    /**
     * Starts at 2. Case 0 returns this value, and case 1 overwrites it with 1 when obj is non-null
     * or 0 when it is null.
     */
    private byte d = (byte) 2;

    public static final class a_2 extends mq.a_2<ll, a_2> implements nx {
        public a_2() {
            super(ll.c);
        }
    }

    @Override
    public final Object a(mq.d_2 method, Object obj) {
        int i = method.ordinal();
        switch (i) {
            case 0:
                return Byte.valueOf(this.d);
            case 1:
                this.d = obj == null ? (byte) 0 : (byte) 1;
                return null;
            case 2:
                return mq.a(c, "", new Object[]{"", ""});
            case 3:
                return new ll();
            case 4:
                return new a_2();
            case 5:
                return c;
            case 6:
                // Double-checked locking on the volatile field e: the lock is taken only while e
                // is still null, and e is read again inside the lock so only one ls is built.
                oe<ll> parser = ll.e;
                if (parser == null) {
                    synchronized (ll.class) {
                        parser = ll.e;
                        if (parser == null) {
                            parser = new ls(c);
                            ll.e = parser;
                        }
                    }
                }
                return parser;
            default:
                // Any ordinal from 7 upward is rejected.
                throw new UnsupportedOperationException();
        }
    }

    static {
        mq.a(ll.class, c);
    }

    /**
     * Private, so instances come only from c and case 3 of a.
     */
    private ll() {
    }
}
