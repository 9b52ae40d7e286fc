package base;

/**
 * Parent of strings.StringsCompat; it declares nothing.
 */
public class StringsBase {
}
