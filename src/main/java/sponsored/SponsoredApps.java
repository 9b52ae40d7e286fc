package sponsored;

import java.util.ArrayList;

/**
 * The sponsored apps read from Sponserd.json, as parallel lists: one index gives an app's icon,
 * name and package.
 */
public class SponsoredApps {
    public static ArrayList<String> icons;
    public static ArrayList<String> names;
    public static ArrayList<String> packages;
    public static int index;
    public static int selectedIndex;
    public static String marketUrl;
}
