/*
 * Makes a view group visible and fully opaque, then attaches the slide-from-bottom layout
 * animation to it.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import ir.dorrora.sdk724.R;

public class ViewAnimationUtil {

    public static void showSlideBottom(Activity activity, ViewGroup viewGroup) {
        if (viewGroup.getVisibility() != View.VISIBLE)
            viewGroup.setVisibility(View.VISIBLE);
        // Resets alpha so that a group faded out earlier shows again.
        viewGroup.setAlpha(1f);
        // Only assigns the controller to the group; nothing here starts it.
        LayoutAnimationController slideAnimation = AnimationUtils.loadLayoutAnimation(activity, R.anim.zz_sdk_anim_slide_bottom);
        viewGroup.setLayoutAnimation(slideAnimation);
    }

}
