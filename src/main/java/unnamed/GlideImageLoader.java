/*
 * Lazily created singleton that loads images from URL strings into an ImageView through Glide.
 * Every load uses one shared option set that caches everything on disk and turns off animation.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class GlideImageLoader {

    private static GlideImageLoader instance = null;
    private RequestOptions requestOptions;

    private GlideImageLoader() {
        this.requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate();
    }

    public static GlideImageLoader getInstance() {
        if (instance == null)
            instance = new GlideImageLoader();
        return instance;
    }

    /**
     * An empty or null URL, or a null view, does nothing and does not call the listener. Only
     * exceptions thrown while building or starting the request reach the listener.
     */
    public void loadImage(String url, ImageView imageView, LoadErrorListener loadErrorListener) {
        try {
            if (!TextUtils.isEmpty(url) && imageView != null)
                Glide.with(imageView).load(url).apply(requestOptions).into(imageView);
        } catch (Exception e) {
            if (loadErrorListener != null) {
                loadErrorListener.onLoadError();
            }
        }
    }

    /**
     * Clears only the static reference, so the next getInstance builds a new loader; references
     * already held keep working.
     */
    public void releaseInstance() {
        instance = null;
    }

    public interface LoadErrorListener {
        void onLoadError();
    }
}
