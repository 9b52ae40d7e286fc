package sponsoredlist;

import java.util.ArrayList;

/**
 * The sponsored apps read from Sponserd_list.json, as parallel lists: one index gives an app's
 * icon, name and package.
 */
public class SponsoredListApps {
    public static ArrayList<String> icons;
    public static ArrayList<String> names;
    public static ArrayList<String> packages;
    public static int selectedIndex;
    public static String marketUrl;
}
