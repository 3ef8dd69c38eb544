/*
 * Shows the loading panel by sliding it in from the bottom through ViewAnimationUtil.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Shows the loading panel, sliding its content in from the bottom.
 */
public class LoadingViewHelper {

    public static void show(Activity activity, ViewGroup loadingView) {
        ViewAnimationUtil.showSlideBottom(activity, loadingView);
    }
}
