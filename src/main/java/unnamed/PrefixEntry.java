/*
 * Pairs a prefix string and an integer type with the start and end bounds inherited from
 * TimeWindow.
 */
package unnamed;

/**
 * A configured number prefix of one type, valid within its time window.
 */
public class PrefixEntry extends TimeWindow {

    private String prefix;
    private int type;

    public String getPrefix() {
        return prefix;
    }

    public int getType() {
        return type;
    }
}
