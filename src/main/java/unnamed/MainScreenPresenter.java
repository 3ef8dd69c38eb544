/*
 * The payment screen's side of the presenter: attach and detach, life-cycle, back key, timer and
 * dialog events.
 */
package unnamed;

public interface MainScreenPresenter {

    void attachView(MainScreenView view);

    void detachView();

    void onViewResumed();

    void onViewPaused();

    void onBackPressed();

    void onTimerExpired();

    void onPromptAction();

    void onConfirmed();
}
