/*
 * A ScrollView that stops its parent from intercepting touches from finger-down until up or
 * cancel, so it keeps drags while nested in another scrolling container. Below Lollipop it limits
 * vertical overscroll to a scaled fallback distance.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class ParentAwareScrollView extends ScrollView {

    Context context;
    public int overScrollFallback;

    public ParentAwareScrollView(Context context) {
        super(context);
        this.context = context;
        ViewConfiguration configuration = ViewConfiguration.get(context);
        int mTouchSlop = configuration.getScaledTouchSlop();
        ScreenSize screen = DisplayInfoProvider.getInstance(this.context).getScreenSize();
        // 40 units times the screen scale, e.g. a scale of 2.0 gives 80 pixels.
        overScrollFallback = (int) (40 * screen.getScale());
        // touchListener is a field initializer, which runs right after super(), so it is already
        // set here.
        setOnTouchListener(touchListener);
    }

    @SuppressLint("ClickableViewAccessibility")
    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            try {
                // Any exception, such as a null parent on a detached view, is swallowed. Moves
                // keep the disallow request made on down.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                    case MotionEvent.ACTION_DOWN:
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
            } catch (Exception e) {
            }
            // Returning false leaves the event to ScrollView's own scrolling.
            return false;
        }
    };

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
                                   int scrollRangeX, int scrollRangeY, int maxOverScrollX,
                                   int maxOverScrollY, boolean isTouchEvent) {
        // API levels before 21 get overScrollFallback as the vertical limit; newer levels pass the
        // caller's value through.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                    maxOverScrollX, overScrollFallback, isTouchEvent);
        else
            return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                    maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

}
