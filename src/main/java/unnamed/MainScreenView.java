/*
 * What the main presenter needs from the payment screen: the loading, merchant, wallet and card
 * panels, dialogs, errors, timers and closing.
 */
package unnamed;

/**
 * The payment screen as its presenter drives it.
 */
public interface MainScreenView {

    void onPaymentFinished();

    void showError(String errorMessage);

    void showMessage(String message);

    void showNetworkError();

    void showHttpError();

    void showLoading();

    void resetAndShowLoading();

    void hideLoading();

    void showMerchantSummary();

    void showWalletPayment();

    void showCardPayment();

    void showInfoDialog();

    void showPromptDialog();

    void showConfirmDialog();

    void showReceipt();

    void showDynamicPinInfo();

    void showPaymentResponseLoadingMessage();

    /**
     * Called again on every resume after a payment, not just once.
     */
    void startOneMinuteTimer();

    /**
     * Called again on every resume of a timed session.
     */
    void startTenMinuteTimer();

    /**
     * Called once a result has been recorded, or straight from the receipt.
     */
    void closeScreen();

    /** "loading", "payment_method", "receipt" or null. */
    String getCurrentState();

    void onBackPressed();
}
