/*
 * Collects the configured prefix entries that a number starts with and picks the one with type 5
 * or type 59. A pick succeeds only when there are one or two matches.
 */
package unnamed;

import java.util.ArrayList;

public class ItemTypeLookup {
    public static PrefixEntry findPrefixed5(String cardNumber) {
        return pickType5(collectMatchingPrefixes(cardNumber));
    }

    /**
     * With one match, that match must have type 59. With two, the first one with type 59 wins.
     * Examples: [5, 59] gives the second, [59, 59] gives the first, and three or more matches give
     * null. pickType5 below follows the same rules with type 5.
     */
    private static PrefixEntry pickType59(ArrayList<PrefixEntry> matches) {
        if (matches == null) {
            return null;
        }

        if (matches.size() == 1) {
            return matches.get(0).getType() == 59 ? matches.get(0) : null;
        }

        if (matches.size() != 2) {
            return null;
        }

        if (matches.get(0).getType() != 59) {
            return matches.get(1).getType() == 59 ? matches.get(1) : null;
        }

        return matches.get(0);
    }

    public static PrefixEntry findPrefixed59(String cardNumber) {
        return pickType59(collectMatchingPrefixes(cardNumber));
    }

    private static PrefixEntry pickType5(ArrayList<PrefixEntry> matches) {
        if (matches == null) {
            return null;
        }

        if (matches.size() == 1) {
            return matches.get(0).getType() == 5 ? matches.get(0) : null;
        }

        if (matches.size() != 2) {
            return null;
        }

        if (matches.get(0).getType() != 5) {
            return matches.get(1).getType() == 5 ? matches.get(1) : null;
        }

        return matches.get(0);
    }

    /**
     * Reads the entries from the app settings on every call and keeps their order. value must not
     * be null.
     */
    private static ArrayList<PrefixEntry> collectMatchingPrefixes(String value)
    {
        ArrayList<PrefixEntry> entries = AppState.getInstance().getSettings().getPrefixEntries();
        ArrayList<PrefixEntry> matches = new ArrayList<>();
        for (PrefixEntry entry:entries) {
            if( value.startsWith(entry.getPrefix())){matches.add(entry);}
        }

        return matches;
    }
}
