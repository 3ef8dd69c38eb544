package unnamed;

import java.io.File;
import java.io.FileFilter;

/**
 * {@code FileFilter} that hands each file, together with a stored pattern,
 * to {@link FileLister} for the decision.
 */
final class FileNameFilter implements FileFilter {
    private final String pattern;

    private FileNameFilter(String pattern) {
        this.pattern = pattern;
    }

    /**
     * Creates a {@code FileFilter} instance for the given pattern.
     *
     * @param pattern the pattern passed on with each file.
     * @return the {@code FileFilter} instance.
     */
    public static FileFilter create(String pattern) {
        return new FileNameFilter(pattern);
    }

    /**
     * FileLister decides from the stored pattern and the file whether the file is accepted.
     */
    @Override
    public boolean accept(File file) {
        return FileLister.access$7800(pattern, file);
    }

}
