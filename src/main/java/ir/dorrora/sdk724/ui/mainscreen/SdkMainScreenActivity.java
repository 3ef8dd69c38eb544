/*
 * Hosts the payment SDK screen and acts as the view for a MainScreenPresenter: the presenter
 * drives it through the MainScreenView callbacks, and user actions such as back presses go back to
 * the presenter. The first onResume initialises SDK singletons, binds views and creates the
 * presenter, and onDestroy releases those same singletons, so the two must stay paired. Visibility
 * changes are posted to a main-looper Handler. Fragments are swapped into merchant-summary, wallet
 * and card containers. A single CountDownTimer tracks one of two absolute deadlines, so pausing
 * and resuming keeps the remaining time.
 */
package ir.dorrora.sdk724.ui.mainscreen;

import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;

import io.github.farhad.widget.ParsiTextView;

import ir.dorrora.sdk724.R;
import ir.dorrora.sdk724.data.SdkSessionStore;
import ir.dorrora.sdk724.data.SdkSettings;

import unnamed.MainScreenPresenter;
import unnamed.ColorResolver;
import unnamed.CardPaymentFragment;
import unnamed.PromptDialog;
import unnamed.InfoDialog;
import unnamed.MainScreenView;
import unnamed.FontConfig;
import unnamed.MerchantSummaryFragment;
import unnamed.WalletPaymentFragment;
import unnamed.ApiServiceHolder;
import unnamed.ReceiptFragment;
import unnamed.MessageHelper;
import unnamed.PaymentStateHolder;
import unnamed.AppInfo;
import unnamed.LoadingViewHelper;
import unnamed.GlideImageLoader;
import unnamed.MainScreenPresenterImpl;
import unnamed.ScreenTransitionHelper;
import unnamed.DeviceInfo;

public class SdkMainScreenActivity extends AppCompatActivity implements MainScreenView {

  /**
   * Null until the first onResume and again after onDestroy; the callbacks that can fire late
   * check it before use.
   */
  private MainScreenPresenter presenter;
  /**
   * Cached fragment instances, so repeated show calls reuse them. removeFragments and onDestroy
   * null them, so the next show call creates fresh ones.
   */
  private MerchantSummaryFragment merchantSummaryFragment;
  private WalletPaymentFragment walletFragment;
  private CardPaymentFragment cardFragment;
  private LinearLayout loadingFrame;
  private NestedScrollView mainScroll;
  private AppCompatImageView backImage;
  private ParsiTextView timerText;
  private LinearLayout logosLayout;
  private CountDownTimer timer;
  /**
   * Absolute wall-clock deadlines, where 0 means not yet started. Each is set once by its start
   * method and never cleared in this class, so later starts count down only the time left.
   */
  private long tenMinuteDeadline = 0;
  private long oneMinuteDeadline = 0;
  /**
   * Main-looper handler created in onCreate; any view callback that posts to it must not be called
   * before onCreate.
   */
  private Handler handler;

  private void startCountdown(final long time) {
    if (timerText.getVisibility() != View.VISIBLE) {
      timerText.setVisibility(View.VISIBLE);
    }
    // Ticks every 1000 ms. Example: 125000 ms left gives min 2 and sec 5, shown as "02" and "05".
    // Reaching zero hands expiry to the presenter.
    timer = new CountDownTimer(time, 1000) {
      @Override
      public void onTick(long millisUntilFinished) {
        long min = millisUntilFinished / 60000;
        long sec = (millisUntilFinished % 60000) / 1000;
        String minutes = (min < 10) ? "0" + min : String.valueOf(min);
        String seconds = (sec < 10) ? "0" + sec : String.valueOf(sec);
        timerText.setText("");
        timerText.setText(getString(R.string.zz_sdk_timer_text, minutes, seconds));
      }

      @Override
      public void onFinish() {
        if (presenter != null) {
          presenter.onTimerExpired();
        }
      }
    }.start();
  }

  private void centerTimerText() {
    // The cast assumes timerText sits in a RelativeLayout. CENTER_IN_PARENT is applied once the
    // back image and logos are hidden for the receipt.
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) timerText.getLayoutParams();
    params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
    timerText.setLayoutParams(params);
  }

  private void cancelCountdown() {
    if (timer != null) {
      timer.cancel();
      // Clearing the reference lets cancelCountdown be called repeatedly, from onPause, onDestroy
      // and both timer starts.
      timer = null;
    }
  }

  private void removeFragments() {
    // Expects showMerchantSummary to have created merchantSummaryFragment, while the wallet and
    // card fragments may be absent. Each removal is its own transaction.
    getFragmentManager().beginTransaction().remove(merchantSummaryFragment).commitAllowingStateLoss();
    if (walletFragment != null) {
      getFragmentManager().beginTransaction().remove(walletFragment).commitAllowingStateLoss();
    }
    if (cardFragment != null) {
      getFragmentManager().beginTransaction().remove(cardFragment).commitAllowingStateLoss();
    }
    cardFragment = null;
    walletFragment = null;
    merchantSummaryFragment = null;
  }

  private void showTimerDelayed(long delayTime) {
    // delayTime is the countdown length, not a wait. The runnable is posted at once, so the back
    // image and timer are touched on the main thread.
    handler.post(new Runnable() {
      @Override
      public void run() {
        backImage.setVisibility(View.VISIBLE);
        startCountdown(delayTime);
      }
    });
  }

  /**
   * Reads the "night_mode" flag from the launching intent's extras; with no extras the screen is
   * forced to light mode.
   */
  private void applyNightMode(Bundle savedInstanceState) {
    if (savedInstanceState != null) {
      boolean isNightMode = savedInstanceState.getBoolean("night_mode");
      if (isNightMode) {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
      } else {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
      }
    } else {
      AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }
  }

  private void initSdkServices() {
    // Each singleton initialised here is released in onDestroy. This method runs only on the first
    // onResume.
    SdkSettings.getInstance().init(getApplication());
    SdkSessionStore.getInstance().init(this);
    AppInfo.getInstance().init(this);
    DeviceInfo.getInstance().init(this);

    FontConfig.builder().regularFont("fonts/irsansregular.ttf").boldFont("fonts/irsansbold.ttf")
        .install(getApplication());
  }

  private void bindViews() {
    loadingFrame = findViewById(R.id.zz_sdk_mainscreen_frame_loading);
    mainScroll = findViewById(R.id.zz_sdk_mainscreen_nestedscrollview_main);
    backImage = findViewById(R.id.zz_sdk_toolbar_img_back);
    timerText = findViewById(R.id.zz_sdk_tv_timer);
    logosLayout = findViewById(R.id.zz_sdk_linear_logos);
    ProgressBar progress = findViewById(R.id.zz_sdk_loading_progress);

    backImage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (presenter != null) {
          presenter.onBackPressed();
        }
      }
    });
    // Tints the indeterminate loading spinner with the SDK accent colour.
    progress.getIndeterminateDrawable().setColorFilter(ColorResolver.getColor(this, R.color.zz_sdk_accent),
        PorterDuff.Mode.SRC_ATOP);
  }

  @Override
  public void onPaymentFinished() {
    showReceipt();
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    // Night mode is set before super.onCreate so it is already in place when AppCompat applies the
    // theme. The flag comes from the intent extras, not from savedInstanceState.
    applyNightMode(getIntent().getExtras());
    super.onCreate(savedInstanceState);
    setContentView(R.layout.zz_sdk_sdk_screen);
    handler = new Handler(Looper.getMainLooper());
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Detaching and nulling the presenter makes the timer, back-image and prompt callbacks skip it
    // after destruction.
    if (presenter != null) {
      presenter.detachView();
      presenter = null;
    }
    merchantSummaryFragment = null;
    cardFragment = null;
    walletFragment = null;
    ApiServiceHolder.getInstance().release();
    SdkSettings.getInstance().release();
    SdkSessionStore.getInstance().release();
    AppInfo.getInstance().release();
    DeviceInfo.getInstance().release();
    cancelCountdown();
    ScreenTransitionHelper.release();
    GlideImageLoader.getInstance().releaseInstance();
    PaymentStateHolder.getInstance().clear();
  }

  @Override
  protected void onPause() {
    super.onPause();
    // The countdown is cancelled on pause. It restarts only when a start-timer method is called
    // again, and then it resumes from the saved deadline.
    cancelCountdown();
    if (presenter != null) {
      presenter.onViewPaused();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // A null presenter marks the first resume, so services, views and the presenter are set up
    // here rather than in onCreate.
    if (presenter == null) {
      initSdkServices();
      bindViews();
      presenter = MainScreenPresenterImpl.create();
      presenter.attachView(this);
    } else {
      presenter.onViewResumed();
      Fragment currentFragment =
          getFragmentManager().findFragmentById(R.id.zz_sdk_mainscreen_frame_payment_method_card);
      // When the card container still holds the receipt, the receipt layout from showReceipt is
      // reapplied: the back image and logos are hidden and the timer is centred.
      if (currentFragment instanceof ReceiptFragment) {
        handler.post(new Runnable() {
          @Override
          public void run() {
            backImage.setVisibility(View.GONE);
            logosLayout.setVisibility(View.GONE);
            centerTimerText();
          }
        });
      }
    }
  }

  @Override
  public void showError(String errorMessage) {
    MessageHelper.show(this, errorMessage, 5000);
  }

  @Override
  public void showMessage(String message) {
    MessageHelper.show(this, message, 5000);
  }

  @Override
  public void showNetworkError() {
    MessageHelper.show(this, getString(R.string.zz_sdk_error_network), 5000);
  }

  @Override
  public void showLoading() {
    handler.post(new Runnable() {
      @Override
      public void run() {
        mainScroll.setVisibility(View.GONE);
        LoadingViewHelper.show(SdkMainScreenActivity.this, loadingFrame);
      }
    });
  }

  @Override
  public void resetAndShowLoading() {
    // Unlike showLoading, this also drops all cached payment fragments, so the next show calls
    // build new instances.
    ScreenTransitionHelper.prepare();
    handler.post(new Runnable() {
      @Override
      public void run() {
        SdkMainScreenActivity.this.removeFragments();
        mainScroll.setVisibility(View.GONE);
        LoadingViewHelper.show(SdkMainScreenActivity.this, loadingFrame);
      }
    });
  }

  @Override
  public void hideLoading() {
    handler.post(new Runnable() {
      @Override
      public void run() {
        mainScroll.setVisibility(View.VISIBLE);
        loadingFrame.setVisibility(View.GONE);
      }
    });
  }

  @Override
  public void showMerchantSummary() {
    if (merchantSummaryFragment == null) {
      merchantSummaryFragment = MerchantSummaryFragment.newInstance();
    }
    // The tag is the canonical class name, the same scheme getCurrentState uses to identify
    // fragments.
    getFragmentManager().beginTransaction()
        .replace(R.id.zz_sdk_mainscreen_frame_merchant_summary, merchantSummaryFragment,
            MerchantSummaryFragment.class.getCanonicalName())
        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        .commitAllowingStateLoss();
  }

  @Override
  public void showInfoDialog() {
    ScreenTransitionHelper.prepare();
    DialogFragment dialogFragment = InfoDialog.newInstance();
    dialogFragment.show(getFragmentManager(), InfoDialog.class.getCanonicalName());
  }

  @Override
  public void showPromptDialog() {
    DialogFragment dialog = PromptDialog.newInstance(new PromptDialog.Listener() {
      @Override
      public void onAction() {
        if (presenter != null) {
          presenter.onPromptAction();
        }
      }
    });
    dialog.show(getFragmentManager(), PromptDialog.class.getCanonicalName());
  }

  @Override
  public void showReceipt() {
    handler.post(new Runnable() {
      @Override
      public void run() {
        backImage.setVisibility(View.GONE);
        logosLayout.setVisibility(View.GONE);
        centerTimerText();
      }
    });
    ScreenTransitionHelper.prepare();
    Fragment receiptFragment = ReceiptFragment.newInstance();
    // The receipt replaces whatever sits in the card container, which is the container that
    // getCurrentState and onResume inspect.
    getFragmentManager().beginTransaction()
        .replace(R.id.zz_sdk_mainscreen_frame_payment_method_card, receiptFragment,
            ReceiptFragment.class.getCanonicalName())
        .commitAllowingStateLoss();
  }

  @Override
  public void showDynamicPinInfo() {
    MessageHelper.show(this, getString(R.string.zz_sdk_dynamic_pin_info), 7240);
  }

  @Override
  public void startOneMinuteTimer() {
    cancelCountdown();
    long delayTime = 0;
    // Example: a first call at time T sets the deadline to T+60000, and a call 20000 ms later
    // counts down the remaining 40000 ms. A call at or after the deadline reports expiry to the
    // presenter without showing the timer.
    if (oneMinuteDeadline == 0) {
      oneMinuteDeadline = System.currentTimeMillis() + 60000;
    }
    long now = System.currentTimeMillis();
    if (now >= oneMinuteDeadline) {
      if (presenter != null) {
        presenter.onTimerExpired();
      }
      return;
    } else {
      delayTime = oneMinuteDeadline - now;
    }
    showTimerDelayed(delayTime);
  }

  @Override
  public void showConfirmDialog() {
    ConfirmDialog dialog = ConfirmDialog.newInstance(
        new ConfirmDialog.Listener() {
          @Override
          public void onConfirm() {
            presenter.onConfirmed();
          }

          @Override
          public void onCancel() {

          }
        }
    );
    dialog.show(getFragmentManager(), ConfirmDialog.class.getCanonicalName());
  }

  @Override
  public void startTenMinuteTimer() {
    // Shares the single timer with startOneMinuteTimer, so starting either one cancels the other.
    // The deadline is 600000 ms after the first call.
    cancelCountdown();
    long delayTime = 0;
    if (tenMinuteDeadline == 0) {
      tenMinuteDeadline = System.currentTimeMillis() + 600000;
    }
    long now = System.currentTimeMillis();
    if (now >= tenMinuteDeadline) {
      if (presenter != null) {
        presenter.onTimerExpired();
      }
      return;
    } else {
      delayTime = tenMinuteDeadline - now;
    }
    showTimerDelayed(delayTime);
  }

  @Override
  public void onBackPressed() {
    // Back presses go to the presenter instead of finishing the activity; closing happens through
    // closeScreen.
    presenter.onBackPressed();
  }

  @Override
  public void showPaymentResponseLoadingMessage() {
    MessageHelper.show(this, getString(R.string.zz_sdk_exit_confirm_payment_response_loading), 7240);
  }

  @Override
  public void closeScreen() {
    try {
      Fragment currentFragment =
          getFragmentManager().findFragmentById(R.id.zz_sdk_mainscreen_frame_payment_method_card);
      Fragment walletFragment =
          getFragmentManager().findFragmentById(R.id.zz_sdk_mainscreen_frame_payment_method_wallet);
      // The card and wallet container fragments are removed before finishing, and any exception
      // still ends in finish.
      if (currentFragment != null) {
        getFragmentManager().beginTransaction().remove(currentFragment).commitAllowingStateLoss();
      }
      if (walletFragment != null) {
        getFragmentManager().beginTransaction().remove(walletFragment).commitAllowingStateLoss();
      }
      finish();
    } catch (Exception exp) {
      finish();
    }
  }

  @Override
  public String getCurrentState() {
    // A visible loading frame takes precedence over any fragment. Otherwise the card container's
    // fragment tag is compared case-insensitively with the canonical class names set at replace
    // time, giving "payment_method", "receipt", or null for a missing or unknown fragment.
    if (this.loadingFrame.getVisibility() == View.VISIBLE) {
      return "loading";
    }
    Fragment currentFragment =
        getFragmentManager().findFragmentById(R.id.zz_sdk_mainscreen_frame_payment_method_card);
    String tag = currentFragment == null ? null : currentFragment.getTag();
    if (!TextUtils.isEmpty(tag)) {
      if (tag.equalsIgnoreCase(WalletPaymentFragment.class.getCanonicalName()) ||
          tag.equalsIgnoreCase(CardPaymentFragment.class.getCanonicalName())) {
        return "payment_method";
      } else if (tag.equalsIgnoreCase(ReceiptFragment.class.getCanonicalName())) {
        return "receipt";
      } else {
        return null;
      }
    } else {
      return null;
    }
  }

  @Override
  public void showWalletPayment() {
    ScreenTransitionHelper.prepare();
    // Wallet and card payments use separate containers, and each reuses its cached fragment.
    if (walletFragment == null) {
      walletFragment = WalletPaymentFragment.newInstance();
    }
    getFragmentManager().beginTransaction()
        .replace(R.id.zz_sdk_mainscreen_frame_payment_method_wallet, walletFragment,
            WalletPaymentFragment.class.getCanonicalName())
        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        .commitAllowingStateLoss();
  }

  @Override
  public void showHttpError() {
    MessageHelper.show(this, getString(R.string.zz_sdk_http_error), 5000);
  }

  @Override
  public void showCardPayment() {
    ScreenTransitionHelper.prepare();
    // The card fragment goes into the same container as the receipt, so showing it replaces any
    // receipt.
    if (cardFragment == null) {
      cardFragment = CardPaymentFragment.newInstance();
    }
    getFragmentManager().beginTransaction()
        .replace(R.id.zz_sdk_mainscreen_frame_payment_method_card, cardFragment,
            CardPaymentFragment.class.getCanonicalName())
        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        .commitAllowingStateLoss();
  }
}
