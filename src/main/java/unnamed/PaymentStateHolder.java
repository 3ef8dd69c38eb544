/*
 * One shared holder, created eagerly. The card form stores the screen view and the pending card
 * payload, the payment screen reads both back, and clear drops them.
 */
package unnamed;

/**
 * What the card form hands to the payment screen: the screen's view (for the confirm dialog and
 * the dynamic-PIN info) and the card payload waiting for confirmation.
 */
public class PaymentStateHolder {

    private static final PaymentStateHolder instance = new PaymentStateHolder();
    private MainScreenView mainView;
    private String cardPayload;

    public static PaymentStateHolder getInstance() {
        return instance;
    }

    public MainScreenView getMainView() {
        return mainView;
    }

    public void setMainView(MainScreenView mainView) {
        this.mainView = mainView;
    }

    public String getCardPayload() {
        return cardPayload;
    }

    public void setCardPayload(String cardPayload) {
        this.cardPayload = cardPayload;
    }

    /**
     * Drops both references so the holder no longer keeps the view alive; both getters then return
     * null.
     */
    public void clear() {
        mainView = null;
        cardPayload = null;
    }
}
