/*
 * Adds no members of its own; everything comes from StringsBase.
 */
package strings;

import base.StringsBase;

public class StringsCompat extends StringsBase{
}
