// Stand-in for AndroidX core's ColorUtils (obfuscated name b.h.d.a_2).
package b.h.d;

public class a_2 {
    /** setAlphaComponent: the colour with its alpha replaced by alpha (0-255). */
    public static int c(int color, int alpha) {
        return (color & 0x00ffffff) | (alpha << 24);
    }
}
