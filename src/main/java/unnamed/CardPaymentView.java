/*
 * What the card presenter needs from the card form: reading and setting the number, PIN2, CVV2 and
 * expiry fields, showing or hiding controls, reporting each check's error, and showing the bank
 * logo and saved-card suggestions.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The card form as its presenter drives it.
 */
public interface CardPaymentView {

    void showDynamicPinRetryError();

    void desaturateBankLogo();

    void clearBankLogoFilter();

    String getCvv2();

    void setCvv2(String cvv2);

    /**
     * True when the CVV2 and expiry fields are on screen; only then are they checked and sent.
     */
    boolean isPinFieldsVisible();

    void hideDynamicPinButton();

    void showDynamicPinButton();

    void hidePinFields();

    void showPinFields();

    void showCardPolicyError(CardPolicy cardPolicy);

    /**
     * Opens the expiry picker on the given two-digit year and month.
     */
    void showDialog(int year, int month);

    void setExpiry(String expiry);

    /**
     * Returned as "YY/MM"; the presenter removes the slash before sending it.
     */
    String getExpiry();

    String getPin2();

    void setPin2(String pin2);

    void setPan(String pan);

    /**
     * May contain the dashes CardNumberTextWatcher adds; the presenter removes them.
     */
    String getPan();

    void hideProgress();

    void showInvalidCardError();

    void showEmptyPanError();

    void showEmptyPin2Error();

    void showEmptyCvv2Error();

    void showEmptyExpError();

    void showCvv2LengthError();

    void showPin2LengthError();

    void onCardSelected(SavedCard selectedCard);

    void startDynamicPinTimer();

    void showSuggestions(ArrayList<SavedCard> cards);

    void loadBankLogo(String imgUrl);
}
