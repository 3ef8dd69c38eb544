/*
 * Rewrites a card number field after each edit. It keeps only digits and asterisks, cuts them to
 * maxDigits and puts a dash before every fourth character after the first.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps a card number field in groups of four separated by dashes ("1234-5678-9012-3456"), with at
 * most maxDigits digits; a masked saved card's asterisks count as digits.
 */
public class CardNumberTextWatcher implements TextWatcher {

    private final EditText editText;
    private final int maxDigits;

    public CardNumberTextWatcher(EditText editText, int maxDigits) {
        this.editText = editText;
        this.maxDigits = maxDigits;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Asterisks are kept so that a masked saved number such as "6037********1234" keeps its
        // grouping.
        String digits = editable.toString().replaceAll("[^0-9*]", "");
        if (digits.length() > maxDigits)
            digits = digits.substring(0, maxDigits);
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0)
                formatted.append('-');
            formatted.append(digits.charAt(i));
        }
        // Rewrites only when the text differs; an already formatted field is left alone, which
        // also keeps the cursor where it is.
        if (!formatted.toString().equals(editable.toString())) {
            // Removed while it rewrites the text, so the rewrite does not run the watcher again.
            editText.removeTextChangedListener(this);
            editable.replace(0, editable.length(), formatted);
            editText.addTextChangedListener(this);
        }
    }
}
