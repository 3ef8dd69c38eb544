/*
 * Supplies its current text as a CharSequence through getText.
 */
package unnamed;

public interface TextSource {

    CharSequence getText();
}
