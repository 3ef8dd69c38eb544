/*
 * Turns horizontal flings on a dynamic view into configured actions. The "leftswipe" or
 * "rightswipe" entry from the view's gestureActions is passed to the action handler together with
 * the page context. Nothing happens when the matching entry is missing.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

    DynamicView view;
    ResponseDispatcher.ActionHandler actionHandler;
    PageContext pageContext;

    public SwipeGestureListener(DynamicView view, ResponseDispatcher.ActionHandler responseDispatcher, PageContext pageContext) {
        this.view = view;
        actionHandler = responseDispatcher;
        this.pageContext = pageContext;
    }

    @Override
    public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
        // Needs more than 50 pixels of travel and a horizontal speed above 100, whatever its sign.
        // Example: down at x=300, up at x=200, velocityX=-800 gives a travel of 100 and a speed of
        // 800, so this counts as a left swipe.
        if (event1.getX() - event2.getX() > 50 && Math.abs(velocityX) > 100) {
            if (view.gestureActions != null && view.gestureActions.get("leftswipe") != null) {
                actionHandler.handleAction(view, view.gestureActions.get("leftswipe"), pageContext);
            }
        } else if (event2.getX() - event1.getX() > 50 && Math.abs(velocityX) > 100) {
            if (view.gestureActions != null && view.gestureActions.get("rightswipe") != null) {
                actionHandler.handleAction(view, view.gestureActions.get("rightswipe"), pageContext);
            }
        }
        // Returns false, so the fling is always reported as not consumed.
        return false;
    }
}
