package unnamed;

/**
 * Describes a ParsedEntry; it carries no members of its own.
 */
public class EntryDescriptor {
}
