/*
 * The card form's side of the presenter: the view is attached and detached, and the form's clicks
 * and number events are passed in.
 */
package unnamed;

public interface CardPaymentPresenter {

    void attachView(CardPaymentView view);

    void detachView();

    /**
     * Called once the number holds a full bank prefix; the implementation reads its first six
     * digits.
     */
    void onBinEntered();

    void onPanIncomplete();

    void onCardSelected(SavedCard card);

    void onExpiryClicked();

    void onExpirySelected(int year, int month);

    void onDynamicPinClicked();

    void onDynamicPinTimerFinished();

    void onConfirmPayClicked();
}
