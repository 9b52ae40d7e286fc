/*
 * Provides two static text helpers. indexOf searches for a substring from a start index, with
 * optional case folding. substringAfterLast cuts a string after its final dot. The two methods
 * share no state.
 */
package strings;

import kotlin.jvm.internal.Intrinsics;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

public class StringHelpers extends StringsCommon {
    /**
     * Index of string in charSequence at or after index, or -1. A case-sensitive search on a String
     * goes straight to String.indexOf; everything else scans position by position.
     */
    public static final int indexOf(CharSequence charSequence, String string, int index, boolean ignoreCase) {
        if (!ignoreCase && charSequence instanceof String) {
            index = ((String) charSequence).indexOf(string, index);
        } else {
            int length = charSequence.length();
            // A negative start is treated as 0. A start past the end gives an empty range, so the
            // method returns -1.
            index = index < 0 ? 0 : index;
            int endIndex;
            // Both bounds resolve to the sequence length. IntRange is inclusive, so the position
            // equal to the length is also tried, which lets an empty needle match at the end: for
            // "abc" and "" from 3, the range is 3..3 and the result is 3.
            IntProgression indices = new IntRange(index, length > (endIndex = charSequence.length()) ? endIndex : length);
            // A String reaches this branch only when ignoreCase is true, so it can use
            // String.regionMatches.
            boolean isString = charSequence instanceof String;
            int step = indices.getStep();
            int last = indices.getLast();
            if (isString) {
                if (step > 0 && index <= last || step < 0 && last <= index) {
                    while (true) {
                        String text = (String) charSequence;
                        int matchLength = string.length();
                        // This compares the needle from its offset 0 with text at index. For
                        // "Hello" and "LL" with ignoreCase, it fails at 0 and 1 and succeeds at 2.
                        if (!ignoreCase ? string.regionMatches(0, text, index, matchLength)
                                : string.regionMatches(ignoreCase, 0, text, index, matchLength)) {
                            return index;
                        }
                        if (index == last) {
                            break;
                        }
                        index += step;
                    }
                }
            } else if (step > 0 && index <= last || step < 0 && last <= index) {
                while (true) {
                    int matchLength = string.length();
                    boolean matches;
                    // Compares the string with the sequence at the current position, char by char
                    compare: {
                        // This skips positions where the needle would run past the end of the
                        // sequence. The middle test always holds, because it subtracts matchLength
                        // from itself.
                        if (index >= 0 && string.length() - matchLength >= 0 && index <= charSequence.length() - matchLength) {
                            int offset = 0;
                            while (true) {
                                matches = true;
                                if (offset >= matchLength) {
                                    break compare;
                                }
                                char expected = string.charAt(0 + offset);
                                char actual = charSequence.charAt(index + offset);
                                if (expected != actual) {
                                    if (ignoreCase) {
                                        char expectedUpper = Character.toUpperCase(expected);
                                        char actualUpper = Character.toUpperCase(actual);
                                        // Characters count as equal if their upper-case forms
                                        // match, or if the lower-case forms of those upper-case
                                        // letters match.
                                        if (expectedUpper != actualUpper && Character.toLowerCase(expectedUpper)
                                                != Character.toLowerCase(actualUpper)) {
                                            matches = false;
                                        }
                                    } else {
                                        matches = false;
                                    }
                                }
                                if (!matches) {
                                    break;
                                }
                                offset++;
                            }
                        }
                        // This line is reached when the bounds test fails or a character differs.
                        // A full match leaves through the labelled break and skips it.
                        matches = false;
                    }
                    if (matches) {
                        return index;
                    }
                    if (index == last) {
                        break;
                    }
                    index += step;
                }
            }
            // Every position in the range was tried and none matched.
            index = -1;
        }
        return index;
    }

    // Returns the part after the last '.', or the whole string when it has none
    public static String substringAfterLast(String value) {
        int lastDot;
        // These checks throw if value is null.
        Intrinsics.checkNotNullParameter(value, "<this>");
        Intrinsics.checkNotNullParameter(value, "missingDelimiterValue");
        // Searching back from the last index finds the final dot. "photo.frame.png" gives "png",
        // "a." gives "", and an empty string has no dot, so it is returned as is.
        if ((lastDot = value.lastIndexOf('.', value.length() - 1)) != -1) {
            Intrinsics.checkNotNullExpressionValue(value = value.substring(lastDot + 1, value.length()), "this as java.lang.String\u2026ing(startIndex, endIndex)");
        }
        return value;
    }
}
