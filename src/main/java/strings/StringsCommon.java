package strings;

/**
 * Parent of StringHelpers; it declares nothing.
 */
public class StringsCommon {
}
