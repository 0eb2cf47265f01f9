package app.text;

/**
 * String joining helpers.
 */
public final class MessageBuilder {

    /**
     * Joins the parts with no separator, e.g. join("a", "b", "c") gives "abc".
     */
    public static String join(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    public static StringBuilder builderOf(String first) {
        return new StringBuilder().append(first);
    }

    public static StringBuilder builderOfBoth(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }
}
