/*
 * Read-only long start and end bounds, both 0 on a fresh instance; subclasses such as PrefixEntry
 * inherit them.
 */
package unnamed;

/**
 * An inclusive window of time, start to end.
 */
public class TimeWindow {

    private long start;
    private long end;

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }
}
