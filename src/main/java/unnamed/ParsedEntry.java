/*
 * Immutable holder that pairs a name and a value with the descriptor that describes the entry.
 */
package unnamed;

public class ParsedEntry
{
    public final String name;
    public final String value;
    public final EntryDescriptor descriptor;

    public ParsedEntry(final String name, final String value, final EntryDescriptor descriptor)
    {
        this.name = name;
        this.value = value;
        this.descriptor = descriptor;
    }
}
