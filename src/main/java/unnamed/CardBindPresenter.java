/*
 * Runs the card form for a CardPaymentView. It shows or hides the PIN fields and the dynamic-PIN
 * button from the session settings, and looks up the bank of the first six digits so that a
 * refused card is flagged early. It asks the server for one-time codes and saved cards. Before
 * confirmation it checks the number, PIN2, CVV2 and expiry in a fixed order. The checked fields go
 * to PaymentStateHolder as a JSON string, and the main screen's confirm dialog takes it from
 * there. Every server answer is dropped once detachView has cleared the view.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Drives the card form: the session's fields, the bank of the number, saved cards, the one-time
 * code, the expiry picker and the checks before a payment goes to confirmation.
 */
public class CardBindPresenter implements CardPaymentPresenter {

    private CardPaymentView view;
    /**
     * Set while a saved card is in use; its masked number replaces the typed one and skips the
     * Luhn check.
     */
    private SavedCard selectedCard;
    /**
     * Null until a bank lookup succeeds. Only REFUSED blocks a payment, so a pending or failed
     * lookup lets the card through.
     */
    private CardPolicy cardPolicy;
    // Card expiry years are two-digit solar years; the picker opens on the current one.
    private int expiryYear = (Calendar.getInstance().get(Calendar.YEAR) - 621) % 100;
    private int expiryMonth = 1;

    @Override
    public void attachView(CardPaymentView view) {
        this.view = view;
        PaymentDetails settings = AppState.getInstance().getSettings();
        if (settings.isFullMode()) view.showPinFields();
        else view.hidePinFields();
        if (settings.isSmsMode()) view.showDynamicPinButton();
        else view.hideDynamicPinButton();
        if (settings.isSavedCardsEnabled()) loadSavedCards();
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void onBinEntered() {
        // Needs at least six digits once the dashes are gone; with fewer, substring throws
        // StringIndexOutOfBoundsException.
        lookUpBank(view.getPan().replace("-", "").substring(0, 6));
    }

    @Override
    public void onPanIncomplete() {
        // Drops the saved card, so the typed digits are used again and must pass the Luhn check.
        selectedCard = null;
    }

    @Override
    public void onCardSelected(SavedCard card) {
        view.onCardSelected(card);
        selectedCard = card;
        // The saved card's number is the masked one; its first six characters are sent as the
        // bank's prefix.
        lookUpBank(card.getPan().substring(0, 6));
    }

    @Override
    public void onExpiryClicked() {
        view.showDialog(expiryYear, expiryMonth);
    }

    @Override
    public void onExpirySelected(int year, int month) {
        expiryYear = year;
        expiryMonth = month;
        // Year 3 and month 7 give "03/07"; onConfirmPayClicked strips the slash and sends "0307".
        view.setExpiry(String.format(Locale.US, "%02d/%02d", year, month));
    }

    @Override
    public void onDynamicPinClicked() {
        final String pan = cardNumber();
        if (!checkCard(pan)) return;
        post("otp", json("pan", pan), new Answer() {
            @Override
            void onAnswer(JSONObject response) {
                // A missing "rc" reads as -1, so an answer without a result code counts as a
                // failure.
                if (response.optInt("rc", -1) != 0) {
                    view.showDynamicPinRetryError();
                    return;
                }
                view.startDynamicPinTimer();
                // The main screen may be gone by the time the answer arrives, hence the null
                // check.
                MainScreenView mainView = PaymentStateHolder.getInstance().getMainView();
                if (mainView != null) mainView.showDynamicPinInfo();
            }

            @Override
            void onFailed() {
                view.showDynamicPinRetryError();
            }
        });
    }

    @Override
    public void onDynamicPinTimerFinished() {
        // The code has run out unused: a new one must be asked for.
        view.showDynamicPinRetryError();
    }

    @Override
    public void onConfirmPayClicked() {
        // Checked first, so a bad number is reported before any PIN2 error.
        String pan = cardNumber();
        if (!checkCard(pan)) return;
        String pin2 = view.getPin2();
        if (pin2.isEmpty()) {
            view.showEmptyPin2Error();
            return;
        }
        // For example, a four-digit PIN2 stops here and is never sent.
        if (pin2.length() < 5) {
            view.showPin2LengthError();
            return;
        }
        JSONObject payload = json("pan", pan);
        try {
            payload.put("pin2", pin2);
            // CVV2 and expiry are checked and sent only when the session shows the PIN fields
            // (full mode).
            if (view.isPinFieldsVisible()) {
                String cvv2 = view.getCvv2();
                if (cvv2.isEmpty()) {
                    view.showEmptyCvv2Error();
                    return;
                }
                if (cvv2.length() < 3) {
                    view.showCvv2LengthError();
                    return;
                }
                if (view.getExpiry().isEmpty()) {
                    view.showEmptyExpError();
                    return;
                }
                payload.put("cvv2", cvv2).put("exp", view.getExpiry().replace("/", ""));
            }
        } catch (JSONException e) {
            // A failed put ends the click with no message and nothing stored.
            return;
        }
        // The payload waits here until the user confirms; MainScreenPresenterImpl.onConfirmed
        // reads it back to build the payment request.
        PaymentStateHolder.getInstance().setCardPayload(payload.toString());
        MainScreenView mainView = PaymentStateHolder.getInstance().getMainView();
        if (mainView != null) mainView.showConfirmDialog();
    }

    /** The picked saved card's masked number, or the typed digits. */
    private String cardNumber() {
        return selectedCard != null ? selectedCard.getPan() : view.getPan().replace("-", "");
    }

    /** Shows the number's error, if it has one: empty, not a card number, or refused by policy. */
    private boolean checkCard(String pan) {
        if (pan.isEmpty()) {
            view.showEmptyPanError();
            return false;
        }
        // A saved card's masked number would fail the digit and Luhn checks, so only typed numbers
        // are checked.
        if (selectedCard == null && !isCardNumber(pan)) {
            view.showInvalidCardError();
            return false;
        }
        // A null policy passes, so a payment is not held up while the bank lookup is still
        // running.
        if (cardPolicy == CardPolicy.REFUSED) {
            view.showCardPolicyError(cardPolicy);
            return false;
        }
        return true;
    }

    /** Sixteen digits that pass the Luhn check. */
    private static boolean isCardNumber(String pan) {
        // Rejects anything other than exactly sixteen characters that are all digits, so sixteen
        // is the only length this loop sees.
        if (pan.length() != 16 || !pan.matches("\\d+")) return false;
        int sum = 0;
        for (int i = 0; i < 16; i++) {
            int digit = pan.charAt(i) - '0';
            // With sixteen digits the even indexes are every second digit counted from the right,
            // as Luhn requires. Doubling 7 gives 14, which counts as 14 - 9 = 5.
            if (i % 2 == 0) digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            sum += digit;
        }
        // "4111111111111111": the even indexes give 8 + 7×2 = 22 and the odd ones give 8, so the
        // total is 30 and the number passes.
        return sum % 10 == 0;
    }

    private void lookUpBank(String bin) {
        // Cleared before the request, so the last card's policy cannot block or pass the new card
        // while the answer is pending.
        cardPolicy = null;
        BankInfoRepository.getInstance().fetchBankInfo(bin, new BankInfoRepository.BankInfoCallback() {
            @Override
            public void onSuccess(BankInfo bankInfo) {
                // The answer can arrive after the form is detached; the view is touched only while
                // it is attached.
                if (view == null) return;
                cardPolicy = bankInfo.getCardPolicy();
                view.loadBankLogo(bankInfo.getLogoUrl());
                if (cardPolicy == CardPolicy.REFUSED) {
                    view.desaturateBankLogo();
                    view.showCardPolicyError(cardPolicy);
                } else {
                    view.clearBankLogoFilter();
                }
            }

            // A failed lookup leaves the policy null, so the card is accepted without a logo.
            @Override
            public void onFailure() {
            }
        });
    }

    private void loadSavedCards() {
        post("cards", json("pn", DeviceInfo.getInstance().getAccount()), new Answer() {
            @Override
            void onAnswer(JSONObject response) {
                // An answer without a "cards" array shows no suggestions. Each entry becomes a
                // SavedCard from its string.
                JSONArray pans = response.optJSONArray("cards");
                if (pans == null) return;
                ArrayList<SavedCard> cards = new ArrayList<>();
                for (int i = 0; i < pans.length(); i++) {
                    cards.add(new SavedCard(pans.optString(i)));
                }
                view.showSuggestions(cards);
            }
        });
    }

    /**
     * Builds a one-key JSON object. A JSONException is rethrown unchecked so callers need no try
     * blocks.
     */
    private static JSONObject json(String key, String value) {
        try {
            return new JSONObject().put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Sends an action through ApiServiceHolder and passes the result to the Answer only while a
     * view is attached.
     */
    private void post(String action, JSONObject body, final Answer answer) {
        ApiServiceHolder.getInstance().post(action, body, new ApiServiceHolder.ApiCallback() {
            @Override
            public void onResponse(JSONObject response) {
                if (view != null) answer.onAnswer(response);
            }

            @Override
            public void onHttpError(int code) {
                if (view != null) answer.onFailed();
            }

            @Override
            public void onNetworkError() {
                // A network error is handled as HTTP error 0, so the Answer sees both kinds as a
                // single onFailed.
                onHttpError(0);
            }
        });
    }

    /** A server answer for the form, and what a failed request shows (nothing by default). */
    private abstract static class Answer {
        abstract void onAnswer(JSONObject response);

        void onFailed() {
        }
    }
}
