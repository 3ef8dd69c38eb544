/*
 * Builds and manages an Android image cell for a CellModel. The constructor picks a bitmap from a
 * named drawable, raw image bytes, the first animation frame or a placeholder, then wraps the
 * ImageView and an optional caption label in a vertical LinearLayout container. measureAndLayout
 * later sizes the image from the given layout params and the bitmap's height-to-width ratio,
 * clamps it to the parent's width and stores the container's measured size, which getImageWidth
 * and getImageHeight report. addToParent attaches the container and starts any animation, and
 * bindElement reloads the image and background from new cell data. enable, disable and
 * setSelectedState switch listeners, styles and callbacks; release drops the views, so the
 * instance must not be used after it.
 */
package com.evdelia.webaxn.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdelia.webaxn.R;
import com.evdelia.webaxn.utils.AppSettings;

import unnamed.AnimationManager;
import unnamed.BitmapCache;
import unnamed.BitmapDecoder;
import unnamed.CellModel;
import unnamed.CellProps;
import unnamed.DisplayInfoProvider;
import unnamed.ExtendedImageView;
import unnamed.ImageCaptureService;
import unnamed.NetworkSettings;
import unnamed.Padding;
import unnamed.ResponseDispatcher;
import unnamed.ViewHelper;

public class ImageElement extends BaseCell {
    /**
     * Layout props passed in at construction; the constructor reads layoutBounds.rect from them to
     * size the first decode.
     */
    private CellProps frame;

    private ImageView imageView;
    private LinearLayout container;
    private TextView label;
    private CellModel element;
    private int imageWidth;
    private int imageHeight;
    /**
     * Height divided by width of the decoded bitmap, e.g. 0.5 for a 200x100 bitmap; it stays 1.0
     * when nothing was decoded, so measureAndLayout then treats the image as square.
     */
    private double aspectRatio = 1.0;
    private String text;
    private Drawable backgroundDrawable;
    private boolean selected = false;
    /**
     * Animation frame names, split from imageSources on ';' or taken from
     * NetworkSettings.defaultImageNames; loadAnimation passes them to AnimationManager.create and
     * compares their count against the cached animation.
     */
    private String[] imageNames;
    private static float scale;
    /**
     * Extra pixels added to the image width to get the default label width.
     */
    private int textPadding;


    /**
     * Runs the element's clickAction when it has one, then reports the click to actionListener;
     * installed only for enabled elements with a link, a submit action or a close/exit command.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if (!TextUtils.isEmpty(element.clickAction)) {
                runAction(element.clickAction);
            }
            actionListener.onCellClick(ImageElement.this);
        }
    };

    /**
     * Forwards taps to actionListener with the model; installed for elements that have a
     * tapTarget.
     */
    private View.OnClickListener tapListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            actionListener.onTap(element);
        }
    };

    private Host host;

    /**
     * The order of steps matters: the image view type, container setup, density padding, one-time
     * capture and bitmap decode all run before setLabel, because the label's width is derived from
     * imageWidth and textPadding.
     */
    public ImageElement(Context context, CellModel cell, CellProps props, Host host) {
        super(context);
        this.element = cell;
        // An ExtendedImageView is used when the cell carries an imageExtension, which is attached
        // to props.frameInfo.
        if (cell.imageExtension != null) {
            imageView = new ExtendedImageView(context);
            this.element.imageExtension.attach(props.frameInfo);
        } else {
            imageView = new ImageView(context);
        }
        this.frame = props;
        this.host = host;
        container = new LinearLayout(this.context);
        if (element.decoration != null) {
            ViewHelper.applyDecoration(container, element.decoration.getValue());
        }
        if (!TextUtils.isEmpty(element.contentDescription)) {
            container.setContentDescription(element.contentDescription);
        }
        container.setOrientation(LinearLayout.VERTICAL);
        this.element = cell;
        // scale is static, so every ImageElement shares it and the most recently constructed one
        // sets it. textPadding is kept per element: with density 2.0 it is 20 px in a compact
        // layout and 80 px otherwise.
        scale = DisplayInfoProvider.getInstance(this.context).getDisplayAttributes().getDensity();
        // A density of zero or less leaves textPadding at 0, so a default label is exactly as wide
        // as the image.
        if (scale > 0)
            textPadding = isCompactLayout() ? (int) (10 * scale) : (int) (40 * scale);

        // Capture the image only once, so the same image is not captured again for this element.
        if (cell.type == 26 && null != this.element.captureSource && !this.element.captured) {
            // Captured data replaces the element's image sources.
            ImageCaptureService service = new ImageCaptureService(this.context);
            service.capture(this.element.captureSource);
            // The captured data is read from a static field right after capture; when it is null
            // the element keeps its sources and captured stays false, so a later construction
            // tries again.
            if (null != ImageCaptureService.capturedData) {
                cell.imageData = ImageCaptureService.capturedData;
                cell.imageSources = null;
                cell.captured = true;
            }
        }

        boolean hasDrawableName = !TextUtils.isEmpty(element.drawableName);
        // A negative resolved size means the cell gave none, so the full layout rect is used as
        // the decode bound, e.g. a 300-pixel-wide rect gives an expectedWidth of 300.
        int expectedWidth = this.element.resolveWidth(this.frame.layoutBounds.rect.width());
        int expectedHeight = this.element.resolveHeight(this.frame.layoutBounds.rect.height());
        if (expectedWidth < 0) {
            expectedWidth = this.frame.layoutBounds.rect.width();
        }
        if (expectedHeight < 0) {
            expectedHeight = this.frame.layoutBounds.rect.height();
        }
        int resId = 0;
        // getIdentifier returns 0 when no drawable has that name, which sends the decode to
        // imageData instead.
        if (hasDrawableName) {
            resId = this.context.getResources().getIdentifier(cell.drawableName, "drawable", this.context.getPackageName());
        }
        Bitmap imbm = null;
        // The flag passed to BitmapDecoder is true with a resource id and false with -1 plus raw
        // bytes; any decode error is printed and leaves imbm null so the fallback below runs.
        try {
            if (resId > 0) {
                imbm = BitmapDecoder.decode(this.context.getResources(),
                        expectedWidth, expectedHeight, true, resId, null);
            } else if (this.element.imageData != null) {
                imbm = BitmapDecoder.decode(this.context.getResources(),
                        expectedWidth, expectedHeight, false, -1, this.element.imageData);
            }
        } catch (OutOfMemoryError oom) {
            oom.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fallback: a plain image gets the imagedefault placeholder, while an animated one decodes
        // its first frame only to learn its size. With no frame names it uses the default name
        // list and the noncompliant drawable.
        if (imbm == null) {
            try {
                if (TextUtils.isEmpty(element.animationSpec)) {
                    imbm = BitmapDecoder.decode(this.context.getResources(),
                            expectedWidth, expectedHeight, true, R.drawable.imagedefault, null);
                } else {
                    // For "walk1.png;walk2.png" this yields two frame names, and the first
                    // resolves as the drawable "walk1".
                    String imageName = this.element.imageSources.trim();
                    if (!TextUtils.isEmpty(imageName)) {
                        imageNames = imageName.split(";");
                    }
                    int imageId;
                    if (null != imageNames) {
                        imageName = imageNames[0];
                        // The extension is cut at the first dot because drawable resource names
                        // carry none.
                        if (imageName.indexOf(".") != -1) {
                            imageName = imageName.substring(0, imageName.indexOf("."));
                        }
                        imageId = this.context.getResources().getIdentifier(imageName, "drawable",
                                this.context.getPackageName());
                        imbm = BitmapDecoder.decode(this.context.getResources(),
                                expectedWidth, expectedHeight, true, imageId, null);
                    } else {
                        imageNames = NetworkSettings.defaultImageNames;
                        imbm = BitmapDecoder.decode(this.context.getResources(),
                                expectedWidth, expectedHeight, true, R.drawable.noncompliant, null);
                    }
                }

            } catch (OutOfMemoryError oom) {
                oom.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The bitmap fixes imageWidth, imageHeight and aspectRatio; for an animated element it is
        // only measured and then recycled, since loadAnimation shows the frames as the view
        // background.
        if (null != imbm) {
            imageWidth = imbm.getWidth();
            imageHeight = imbm.getHeight();
            aspectRatio = (double) imageHeight / imageWidth;
            if (TextUtils.isEmpty(element.animationSpec)) {
                imageView.setImageBitmap(imbm);
            } else {
                imbm.recycle();
            }
        }
        // The same params serve the image view and its wrapper, which nests the image in its own
        // LinearLayout so a label added later sits below it in the vertical container.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, 0);
        lp.gravity = Gravity.CENTER;
        imageView.setLayoutParams(lp);
        LinearLayout parent = new LinearLayout(this.context);
        parent.addView(imageView);
        container.addView(parent, lp);
        // Falls back to altText; setLabel ignores null, so an element with neither text gets no
        // label view.
        setLabel(!TextUtils.isEmpty(element.text) ? element.text : element.altText);
        // The theme color from AppSettings is parsed into the inherited themeColor field.
        String bgColor = AppSettings.getInstance(context).getThemeColor();
        themeColor = BaseCell.parseColor(themeColor = bgColor);

        // Clickable elements return early here, so they never get the tap listener or the disabled
        // style below.
        if (this.element.enabled) {
            if (this.element.link != null || this.element.submitAction != null || (this.element.command != null && (this.element.command.equalsIgnoreCase("close") || this.element.command.equalsIgnoreCase("exit")))) {
                container.setOnClickListener(clickListener);
                container.setOnTouchListener(touchListener);
                imageView.setTag(this.element);
                container.setTag(this.element);
                return;
            }
        }

        // Any other element either forwards taps to tapTarget or is styled as disabled. The flag
        // is recorded so enable() knows the disabled style is in use.
        if (!TextUtils.isEmpty(this.element.tapTarget)) {
            container.setOnClickListener(tapListener);
        } else {
            BaseCell.applyViewStyle(container, this.element.disabledStyle);
            element.disabledStyleApplied = true;
        }
        // Both views carry the model as a tag so handlers can reach it from either view.
        imageView.setTag(this.element);
        container.setTag(this.element);
    }

    /**
     * Called from addToParent once the container is attached; it shows the animation registered
     * under animationKey as the image background and starts it by that key. Any exception leaves
     * the view without an animation.
     */
    private void loadAnimation() {
        if (!TextUtils.isEmpty(element.animationSpec)) {
            try {
                AnimationManager animManager = AnimationManager.getInstance(context);
                AnimationDrawable animation = animManager.get(element.animationKey);
                // The animation is rebuilt when none is cached under animationKey, or when its
                // frame count no longer matches imageNames. This keeps a shared cached animation
                // in step with this element's frame list. Without imageNames the cached one stays.
                if (animation == null || imageNames != null && animation.getNumberOfFrames() != imageNames.length) {
                    animManager.create(element.animationSpec, element.animationKey,
                            imageNames);
                    animation = animManager.get(element.animationKey);
                }
                if (null != animation) {
                    // View.setBackground exists from API 16; older releases only have
                    // setBackgroundDrawable.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        imageView.setBackground(animation);
                    } else {
                        imageView.setBackgroundDrawable(animation);
                    }
                    startAnimation(element.animationKey);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Colors both the cell and its container, then passes the inherited backgroundColor field, not
     * the argument, to refreshBackground.
     */
    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        container.setBackgroundColor(color);
        refreshBackground(backgroundColor);
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        if (null != label) {
            label.setTextColor(color);
        }
    }

    @Override
    public void handleEvent(Padding padding) {

    }

    public String getText() {
        return text;
    }

    public Drawable getBackgroundDrawable() {
        return backgroundDrawable;
    }

    /**
     * A parent whose layoutType is 4 selects the smaller text padding and, in setImageBytes, a
     * label as wide as the last measured width.
     */
    public boolean isCompactLayout() {
        return element.parent != null && element.parent.layoutType == 4;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Works only for non-animated elements. A named background drawable wins over raw bytes, and
     * without a name the method returns at once when no bytes are given. Decoded bitmaps are kept
     * in BitmapCache under bgDrawableName or bgSource, and a cached entry is reused without
     * looking at the given bytes.
     */
    public void setBackgroundImage(byte[] image) {
        if (TextUtils.isEmpty(element.animationSpec)) {

            Bitmap imbm = null;
            boolean hasBgDrawableName = !TextUtils.isEmpty(element.bgDrawableName);
            int resId = 0;
            if (hasBgDrawableName) {
                resId = context.getResources().getIdentifier(element.bgDrawableName, "drawable", context.getPackageName());
            }

            try {
                if (resId > 0) {
                    imbm = BitmapCache.getInstance(context).get(element.bgDrawableName);
                    if (null == imbm) {
                        imbm = BitmapFactory.decodeResource(context.getResources(), resId);
                        if (null != imbm)
                            BitmapCache.getInstance(context).put(element.bgDrawableName, imbm);
                    }
                } else {
                    if (image == null) return;
                    imbm = BitmapCache.getInstance(context).get(element.bgSource);
                    if (null == imbm) {
                        imbm = BitmapFactory.decodeByteArray(image, 0, image.length);
                        if (null != imbm)
                            BitmapCache.getInstance(context).put(element.bgSource, imbm);
                    }
                }
                // A bitmap carrying a nine-patch chunk becomes a stretchable NinePatchDrawable
                // with an empty padding Rect; any other bitmap is wrapped as a plain
                // BitmapDrawable.
                if (NinePatch.isNinePatchChunk(imbm.getNinePatchChunk())) {
                    containerBackground = new NinePatchDrawable(imbm, imbm.getNinePatchChunk(), new Rect(), null);
                } else {
                    containerBackground = new BitmapDrawable(imbm);
                }
                container.setBackgroundDrawable(containerBackground);
            } catch (OutOfMemoryError oom) {
                oom.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The label is created only once, on the first non-null text, and later calls just change its
     * text. Without a label layout from ResponseDispatcher it shows two ellipsized lines at
     * imageWidth plus textPadding, e.g. 100 + 20 = 120 pixels; with one it is a single line sized
     * to its content.
     */
    public void setLabel(String lbl) {
        if (lbl != null) {
            if (label == null) {
                label = new TextView(context);
                label.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                LinearLayout.LayoutParams lp;
                if (null == ResponseDispatcher.getLabelLayout(element)) {
                    label.setLines(2);
                    label.setEllipsize(TextUtils.TruncateAt.END);
                    lp = new LinearLayout.LayoutParams(imageWidth + textPadding, LinearLayout.LayoutParams.WRAP_CONTENT);
                } else {
                    label.setLines(1);
                    lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                }
                lp.gravity = Gravity.CENTER;
                container.addView(label, lp);
            }
            label.setText(lbl);
        }
    }

    /**
     * TextView.setLetterSpacing exists from API 21, so older releases keep the default spacing.
     */
    public void setLetterSpacing(float f) {
        if (null != label && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            label.setLetterSpacing(f);
        }
    }

    public void setTextSize(float size) {
        if (null != label) {
            label.setTextSize(size);
        }
    }

    /**
     * Skipped for animated elements and for captured ones, so captured image data is not replaced.
     * It decodes at screen size instead of frame size and falls back to the imagedefault
     * placeholder.
     */
    public void setImageBytes(byte[] image) {
        if (TextUtils.isEmpty(element.animationSpec)) {
            if (!element.captured) {
                Bitmap imbm = null;
                int wd = DisplayInfoProvider.getInstance(context).getDisplayAttributes().getScreenWidth();
                int ht = DisplayInfoProvider.getInstance(context).getDisplayAttributes().getScreenHeight();
                boolean hasDrawableName = !TextUtils.isEmpty(element.drawableName);
                int resId = 0;
                if (hasDrawableName) {
                    resId = context.getResources().getIdentifier(element.drawableName, "drawable", context.getPackageName());
                }
                try {
                    if (resId > 0) {
                        imbm = BitmapDecoder.decode(context.getResources(),
                                wd, ht, true, resId, null);
                    } else if (image != null) {
                        imbm = BitmapDecoder.decode(context.getResources(),
                                wd, ht, false, -1, image);
                    }
                } catch (OutOfMemoryError oom) {
                    oom.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (imbm == null) {
                    try {
                        imbm = BitmapDecoder.decode(context.getResources(),
                                wd, ht, true, R.drawable.imagedefault, null);
                    } catch (OutOfMemoryError oom) {
                        oom.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (null != imbm) {
                    imageView.setImageBitmap(imbm);
                    // With a sizeSpec the stored image size is left as it was, so the label keeps
                    // its width; without one the new bitmap sets the size and the label width
                    // follows it.
                    if (null == element.sizeSpec) {
                        imageWidth = imbm.getWidth();
                        imageHeight = imbm.getHeight();
                        if (null != label) {
                            if (null == ResponseDispatcher.getLabelLayout(element)) {
                                label.getLayoutParams().width = imageWidth + textPadding;
                            }
                            // In a compact layout the label takes measuredWidth from the last
                            // measure, overriding the padded width set just above.
                            if (true == isCompactLayout()) {
                                label.getLayoutParams().width = measuredWidth;
                            }
                        }
                    }
                }
            }
        }
    }

    public void setText(String value) {
        this.text = value;
    }

    /**
     * Returns the container height for the caller to place the next cell. An explicit width wins
     * and the height follows the ratio unless it is given too; a lone height sets the width. For
     * example, width 200 and height 0 at ratio 0.5 give 200x100, and height 150 alone gives
     * 300x150. With neither, the bitmap size stays.
     */
    public int measureAndLayout(AbsoluteLayout.LayoutParams lp, LayoutBounds parent) {
        int pWidth = 0;
        if (parent != null) {
            // Available width is the parent width minus the element's resolved margins, e.g. 400 -
            // (20 + 20) = 360; it is applied only when a parent is given.
            pWidth = parent.rect.width() - (element.resolveLeftMargin(parent.rect.width()) + element.resolveRightMargin(parent.rect.width()));
        }
        if (lp.width > 0) {
            imageWidth = lp.width;
            if (lp.height > 0) {
                imageHeight = lp.height;
            } else {
                imageHeight = (int) (imageWidth * aspectRatio);
            }
        } else {
            if (lp.height > 0) {
                imageHeight = lp.height;
                imageWidth = (int) (imageHeight / aspectRatio);
            }
        }
        LinearLayout.LayoutParams iLp = new LinearLayout.LayoutParams(imageWidth, imageHeight);
        iLp.gravity = Gravity.CENTER;
        // A scaleMode of -1 selects CENTER_CROP; any other value is mapped by
        // ResponseDispatcher.toScaleType.
        if (element.scaleMode == -1) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            imageView.setScaleType(ResponseDispatcher.toScaleType(element.scaleMode));
        }

        imageView.setLayoutParams(iLp);
        // Bounds adjustment is turned off so the view keeps the box computed above instead of
        // reshaping to the bitmap.
        imageView.setAdjustViewBounds(false);
        if (parent != null) {
            // An image wider than the available width shrinks to it and keeps its ratio, e.g. 400
            // wide at ratio 0.5 in 360 pixels becomes 360x180.
            if (pWidth < imageWidth) {
                imageWidth = pWidth;
                imageHeight = (int) (imageWidth * aspectRatio);
                imageView.getLayoutParams().width = imageWidth;
                imageView.getLayoutParams().height = imageHeight;
            }
        }
        if (null != label) {
            if (null == ResponseDispatcher.getLabelLayout(element)) {
                label.getLayoutParams().width = imageWidth + textPadding;
            }
        }
        // An UNSPECIFIED spec lets the container report the natural size of the image plus label.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        container.measure(spec, spec);
        measuredWidth = container.getMeasuredWidth();
        // The measured width is capped at an explicit width, and a default-layout label shrinks to
        // match so its text is not wider than the cell.
        if (lp.width > 0) {
            if (measuredWidth > lp.width) {
                measuredWidth = lp.width;
                if (null != label) {
                    if (null == ResponseDispatcher.getLabelLayout(element)) {
                        label.getLayoutParams().width = measuredWidth;
                    }
                }
            }
        }
        // The cap at the parent's available width runs after the explicit-width cap, so it wins
        // when it is smaller.
        if (parent != null && pWidth < measuredWidth) {
            measuredWidth = pWidth;
        }
        measuredHeight = container.getMeasuredHeight();
        // With an explicit height the container's measured height stands; without a height or a
        // label it follows the width, e.g. 360 at ratio 0.5 gives 180.
        if (lp.height > 0) ;
        else if (null == label) {
            measuredHeight = (int) (measuredWidth * aspectRatio);
        }

        // A new params object keeps the caller's x and y with the measured size; the caller's
        // object is not changed.
        lp = new AbsoluteLayout.LayoutParams(measuredWidth, measuredHeight, lp.x, lp.y);
        container.setLayoutParams(lp);

        return measuredHeight;
    }

    public void setElement(CellModel element) {
        this.element = element;
    }

    public void setBackground(Drawable b) {
        this.backgroundDrawable = b;
    }

    /**
     * A listener is chosen in order: selectionListener, then the validate callback in VALIDATE
     * mode, then the action on actionListener. Selecting notifies only when selectAction is set.
     */
    public void setSelectedState(boolean isSelected) {
        this.selected = isSelected;

        if (isSelected) {
            if (!TextUtils.isEmpty(element.selectAction)) {
                if (null != selectionListener) {
                    selectionListener.onSelectionChanged(true, element);
                } else if (host.getMode().equals("VALIDATE")) {
                    actionListener.onValidate(true, element);
                } else {
                    actionListener.onAction(element.selectAction, element);
                }
            }
        }
        // Deselecting notifies without the action check that selecting has.
        if (!selected) {
            if (null != selectionListener) {
                selectionListener.onSelectionChanged(false, element);
            } else if (host.getMode().equals("VALIDATE")) {
                actionListener.onValidate(false, element);
            } else {
                actionListener.onAction(element.deselectAction, element);
            }
        }
    }

    /**
     * Does nothing while parentLayout is null. Text style colors are applied before the container
     * is attached, and the animation is loaded only after it is attached.
     */
    public void addToParent() {
        if (null != parentLayout) {
            int maxWidth = DisplayInfoProvider.getInstance(context).getDisplayAttributes().getScreenWidth() / 3;
            if (null != element.textStyle) {
                if (element.textStyle.hasTextColor()) {
                    setTextColor(BaseCell.parseColor(element.textStyle.getTextColor()));
                }
                if (element.textStyle.hasBackgroundColor()) {
                    setBackgroundColor(BaseCell.parseColor(element.textStyle.getBackgroundColor()));
                }
            }
            parentLayout.addView(container);
            parentLayout.invalidate();
            loadAnimation();
        }
    }

    public void startAnimation(String key) {
        AnimationManager.getInstance(context).start(key);
    }

    public void stopAnimation(String key) {
        AnimationManager.getInstance(context).stop(key);
    }

    /**
     * The animation is stopped while element is still set, because its key comes from it. The
     * views are then detached and cleared, and the fields are nulled, so the instance must not be
     * used afterwards; parentLayout must be set when this runs.
     */
    @Override
    public void release() {

        if (!TextUtils.isEmpty(element.animationSpec)) {
            stopAnimation(element.animationKey);
        }

        parentLayout.removeView(container);
        container.removeAllViews();
        container.setBackgroundDrawable(null);
        container.removeAllViewsInLayout();
        container = null;
        containerBackground = null;
        imageView = null;
        element = null;
        label = null;
        frame = null;
    }

    /**
     * Removes both listeners and clickability, so the container no longer reacts, and stops any
     * running animation.
     */
    @Override
    public void disable() {
        element.enabled = false;
        container.setOnTouchListener(null);
        container.setOnClickListener(null);
        container.setClickable(false);
        container.setFocusable(false);
        // The flag is recorded so enable() knows to restore the enabled style.
        BaseCell.applyViewStyle(container, element.disabledStyle);
        element.disabledStyleApplied = true;
        if (!TextUtils.isEmpty(element.animationSpec)) {
            stopAnimation(element.animationKey);
        }
    }

    /**
     * Restores the listeners chosen by the constructor's rules; the tapTarget branch sets the tap
     * listener but leaves clickable and focusable as they are.
     */
    @Override
    public void enable() {
        element.enabled = true;
        if (this.element.link != null || this.element.submitAction != null || (this.element.command != null && (this.element.command.equalsIgnoreCase("close") || this.element.command.equalsIgnoreCase("exit")))) {
            container.setOnClickListener(clickListener);
            container.setOnTouchListener(touchListener);
            container.setClickable(true);
            container.setFocusable(true);
        } else if (!TextUtils.isEmpty(this.element.tapTarget)) {
            container.setOnClickListener(tapListener);
        }

        // The enabled style is applied only when a disabled style was recorded, and the flag is
        // cleared after.
        if (element.disabledStyleApplied) {
            BaseCell.applyViewStyle(container, BaseCell.enabledStyle);
            element.disabledStyleApplied = false;
        }
        if (!TextUtils.isEmpty(element.animationSpec)) {
            startAnimation(element.animationKey);
        }
    }

    @Override
    public ImageView getImageView() {
        return imageView;
    }

    @Override
    public CellModel getElement() {
        return element;
    }

    @Override
    public View getView() {
        return container;
    }

    /**
     * Returns the container's measured height, which includes the label, not the bitmap height.
     */
    @Override
    public int getImageHeight() {
        return measuredHeight;
    }

    /**
     * Returns the container's measured width after the caps in measureAndLayout.
     */
    @Override
    public int getImageWidth() {
        return measuredWidth;
    }

    /**
     * Always shows the ImgEmpty message and returns false.
     */
    @Override
    public boolean validate() {
        ResponseDispatcher.showMessage(context, "msg.ImgEmpty");
        return false;
    }

    /**
     * Position is always copied, while size is copied only when positive, so 0, WRAP_CONTENT (-2)
     * and MATCH_PARENT (-1) keep the current size. The container must already hold AbsoluteLayout
     * params, as set by measureAndLayout.
     */
    @Override
    public void applyLayoutParams(AbsoluteLayout.LayoutParams lp) {
        ((AbsoluteLayout.LayoutParams) container.getLayoutParams()).x = lp.x;
        ((AbsoluteLayout.LayoutParams) container.getLayoutParams()).y = lp.y;
        if (lp.width > 0) {
            container.getLayoutParams().width = lp.width;
        }
        if (lp.height > 0) {
            container.getLayoutParams().height = lp.height;
        }
    }

    /**
     * Checks this instance's animationSpec but takes the image and background bytes from the given
     * cell; the stored element is not replaced.
     */
    @Override
    public void bindElement(CellModel cell) {
        if (TextUtils.isEmpty(element.animationSpec)) {
            setImageBytes(cell.imageData);
            // Re-measures after the image change so the reported size matches the new bitmap, but
            // setImageBytes ran first, so a compact label uses the width from before this measure.
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            container.measure(spec, spec);
            measuredWidth = container.getMeasuredWidth();
            measuredHeight = container.getMeasuredHeight();
            setBackgroundImage(cell.bgImageData);
        }
    }
}
