package dev.evrato.util;

/**
 * Han characters for resource IDs and data-pack paths. The mixins that call this only ever widen
 * vanilla's checks, so everything vanilla accepts stays accepted.
 */
public final class UnicodeResourceNames {
    private UnicodeResourceNames() {
    }

    public static boolean isHan(char character) {
        // Widened to int so the check uses the character's Unicode script.
        return isHan((int) character);
    }

    /**
     * A path segment of Han characters and the characters vanilla allows in one. It is never empty,
     * "." or "..", so allowing Han names does not open path traversal.
     */
    public static boolean isValidStrictPathSegment(String segment) {
        // These must be refused here because '.' alone passes the character check below.
        if (segment.isEmpty() || segment.equals(".") || segment.equals("..")) return false;
        // Only lowercase ASCII is allowed, so "Test" fails while "测试.mcfunction" passes.
        return segment.codePoints().allMatch(character -> isHan(character)
                || character >= 'a' && character <= 'z' || character >= '0' && character <= '9'
                || character == '_' || character == '-' || character == '.');
    }

    private static boolean isHan(int character) {
        return Character.UnicodeScript.of(character) == Character.UnicodeScript.HAN;
    }
}
