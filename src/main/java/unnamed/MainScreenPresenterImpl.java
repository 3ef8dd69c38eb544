/*
 * Runs the payment screen over its whole life. Attaching the view asks the server for the session
 * and shows its panels, or closes with an error result. Confirming sends the card payload that
 * CardBindPresenter stored and shows the outcome. A success switches the screen to the receipt
 * with a one-minute timer. Every exit leaves a result in ResultStore through PaymentJsonHelper.
 * Server answers are dropped once detachView has cleared the view.
 */
package unnamed;

import org.json.JSONObject;

/**
 * Drives the payment screen: asks the server for the session, shows its panels and timer, sends
 * the confirmed card payment and keeps each outcome in ResultStore.
 */
public class MainScreenPresenterImpl implements MainScreenPresenter {

    private MainScreenView view;
    /**
     * Set only when the session is in time mode, so that a resume restarts the ten-minute
     * countdown.
     */
    private boolean tenMinuteTimer;
    /**
     * Set by a successful payment. After that a resume starts the one-minute timer, and an expired
     * timer keeps the payment's result.
     */
    private boolean paymentFinished;

    public static MainScreenPresenter create() {
        return new MainScreenPresenterImpl();
    }

    @Override
    public void attachView(MainScreenView mainView) {
        view = mainView;
        // Registered so that the card form can reach this screen to show the confirm dialog and
        // the dynamic-PIN info.
        PaymentStateHolder.getInstance().setMainView(mainView);
        view.showLoading();
        // Passes true, so an HTTP or network failure here also closes the screen with an error
        // result.
        ApiServiceHolder.getInstance().post("session", PaymentJsonHelper.buildDeviceInfoJson(), new ScreenCallback(true) {
            @Override
            public void onResponse(JSONObject response) {
                if (view == null) return;
                PaymentJsonHelper.parsePaymentResponse(response);
                PaymentDetails settings = AppState.getInstance().getSettings();
                // A nonzero response code or missing settings both end the session, and AppState's
                // message is shown before closing.
                if (AppState.getInstance().getResponseCode() != 0 || settings == null) {
                    PaymentJsonHelper.setRequestErrorResult();
                    view.showError(AppState.getInstance().getMessage());
                    view.closeScreen();
                    return;
                }
                view.hideLoading();
                view.showMerchantSummary();
                // The wallet panel is shown only for deposit payments; the card panel is always
                // shown.
                if (settings.isDepositPayment()) view.showWalletPayment();
                view.showCardPayment();
                if (settings.isTimeMode()) {
                    tenMinuteTimer = true;
                    view.startTenMinuteTimer();
                }
            }
        });
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void onViewResumed() {
        // The screen stops its countdown when paused; the running one goes on from its deadline.
        if (paymentFinished) view.startOneMinuteTimer();
        else if (tenMinuteTimer) view.startTenMinuteTimer();
    }

    @Override
    public void onViewPaused() {
    }

    @Override
    public void onBackPressed() {
        // Any other state, including null, leaves a back press with no effect.
        String state = view.getCurrentState();
        if ("loading".equals(state)) {
            // While a request is running the screen stays open and only shows a message.
            view.showPaymentResponseLoadingMessage();
        } else if ("payment_method".equals(state)) {
            view.showPromptDialog();
        } else if ("receipt".equals(state)) {
            view.closeScreen();
        }
    }

    @Override
    public void onTimerExpired() {
        // After a payment the one-minute timer only closes the receipt: its result stays.
        if (!paymentFinished) PaymentJsonHelper.setExpiredResult();
        view.closeScreen();
    }

    @Override
    public void onPromptAction() {
        // Reached from the prompt shown on back press, so leaving the payment-method panel records
        // a cancelled result.
        PaymentJsonHelper.setCancelledResult();
        view.closeScreen();
    }

    @Override
    public void onConfirmed() {
        view.showLoading();
        // Reads the payload CardBindPresenter stored when the card checks passed.
        JSONObject request = PaymentJsonHelper.buildPaymentRequestJson(PaymentStateHolder.getInstance().getCardPayload());
        // Passes false, so a failed request leaves the form open for another try.
        ApiServiceHolder.getInstance().post("pay", request, new ScreenCallback(false) {
            @Override
            public void onResponse(JSONObject response) {
                if (view == null) return;
                PaymentJsonHelper.parseBillResponse(response);
                // Must follow parseBillResponse, since ResultStore's success and message are read
                // right after it.
                PaymentJsonHelper.applyPaymentStatus();
                view.hideLoading();
                if (!ResultStore.getInstance().isSuccess()) {
                    view.showError(ResultStore.getInstance().getMessage());
                    return;
                }
                BillInfo info = BillSession.getInstance().getStatusInfo();
                // The merchant reference (getCode) and the payer's reference are saved as the
                // terminal session.
                PaymentJsonHelper.saveTerminalSession(info.getCode(), info.getUserReference());
                paymentFinished = true;
                view.startOneMinuteTimer();
                view.onPaymentFinished();
            }
        });
    }

    /**
     * Shows the HTTP and network errors on the screen. Without its session the screen then closes
     * with the error result; a failed payment leaves the form for another try.
     */
    private abstract class ScreenCallback implements ApiServiceHolder.ApiCallback {

        /**
         * True for the session request, whose failure ends the screen; false for the payment
         * request.
         */
        private final boolean closesOnError;

        ScreenCallback(boolean closesOnError) {
            this.closesOnError = closesOnError;
        }

        @Override
        public void onHttpError(int code) {
            if (view == null) return;
            view.hideLoading();
            view.showHttpError();
            close("HTTP error " + code);
        }

        @Override
        public void onNetworkError() {
            if (view == null) return;
            view.hideLoading();
            view.showNetworkError();
            close("network error");
        }

        /**
         * Records the error result and closes only for a request that cannot be retried; for
         * example, a 500 on the session records "HTTP error 500".
         */
        private void close(String message) {
            if (!closesOnError) return;
            PaymentJsonHelper.setErrorResult(message);
            view.closeScreen();
        }
    }
}
