/*
 * Wraps a SeekBar in a LinearLayout container as a cell whose value is the bar's progress offset
 * by a minimum parsed from the model. Construction and each progress change send the formatted
 * value to the bridge under model.valueKey through ResponseDispatcher. applyData calls
 * setTrackImage, which builds the track from a drawable resource, image bytes or the style colour,
 * layers a clipped rounded fill over it, sets the thumb and moves the bar to the model's first
 * value. addToParent and updateLayout give the container LinearLayout parameters, while disable
 * and enable detach and reattach the listeners and swap the container background.
 */
package com.evdelia.webaxn.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.evdelia.webaxn.utils.AppSettings;

import unnamed.BitmapCache;
import unnamed.Bridge;
import unnamed.CellModel;
import unnamed.CellProps;
import unnamed.Decoration;
import unnamed.ResponseDispatcher;
import unnamed.TouchHandler;
import unnamed.ViewHelper;

public class SliderElement extends BaseCell {

    private Bridge bridge;
    private LinearLayout container;
    private SeekBar seekBar;
    private CellModel model;
    /**
     * Raw SeekBar position, from 0 to maxValue - minValue; the reported value adds minValue back.
     */
    private int progress;
    private boolean hasSuffix = false;
    /**
     * The part of minValueText from its first dot onward, appended to every reported value.
     */
    private String suffix = "";
    /**
     * The defaults 0 and 100 are kept when the text is empty or does not parse.
     */
    private int minValue = 0, maxValue = 100;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            listener.onCellClicked(SliderElement.this);
        }
    };

    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Stores the progress and sends the value on every change, whether it comes from the
            // user or from setProgress in setTrackImage; fromUser is not checked.
            SliderElement.this.progress = progress;
            sendValue();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {}

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {}
    };

    public SliderElement(Context context, CellModel cellModel, Bridge bridge) {
        super(context);
        this.model = cellModel;
        this.bridge = bridge;
        container = new LinearLayout(this.context);
        seekBar = new SeekBar(this.context);
        if (!TextUtils.isEmpty(model.contentDescription)) {
            seekBar.setContentDescription(model.contentDescription);
        }
        Decoration decoration = model.decoration;
        if (decoration != null) {
            ViewHelper.applyDecoration(container, decoration.getValue());
        }
        // A min text of "10.5" gives minValue 10 and suffix ".5", so progress 3 reports "13.5".
        // The max text only loses its fractional part: "20.9" gives 20, and its fraction is not
        // kept.
        String minVal = model.minValueText;
        String maxVal = model.maxValueText;
        if (!TextUtils.isEmpty(minVal)) {
            if (minVal.contains(".")) {
                hasSuffix = true;
                suffix = model.minValueText.substring(model.minValueText.indexOf("."));
                minVal = model.minValueText.substring(0, model.minValueText.indexOf("."));
            }
            try {
                minValue = Integer.parseInt(minVal);
            } catch (NumberFormatException ne) {}
        }
        if (!TextUtils.isEmpty(maxVal)) {
            if (maxVal.contains(".")) {
                maxVal = model.maxValueText.substring(0, model.maxValueText.indexOf("."));
            }
            try {
                maxValue = Integer.parseInt(maxVal);
            } catch (Exception ne) {}
        }
        // The bar range starts at zero, so min 10 and max 20 give a bar maximum of 10.
        seekBar.setMax(maxValue - minValue);
        seekBar.setPadding(0, 0, 0, 0);
        container.addView(seekBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Listeners are attached only when enabled. A disabled slider shows disabledBackground and
        // sets disabledBackgroundShown, which enable() checks before restoring the background.
        if (model.enabled) {
            seekBar.setOnClickListener(clickListener);
            seekBar.setOnSeekBarChangeListener(seekListener);
            container.setOnTouchListener(touchListener);
            container.setTag(this);
        } else {
            seekBar.setClickable(false);
            setBackgroundCompat(container, model.disabledBackground);
            model.disabledBackgroundShown = true;
        }
        // Reports the starting value once (minValue plus zero progress), even for a disabled
        // slider.
        sendValue();
    }

    private void sendValue() {
        // Nothing is sent when the model has no valueKey.
        if (!TextUtils.isEmpty(this.model.valueKey)) {
            ResponseDispatcher.dispatchValue(formatValue(), model.valueKey, bridge);
        }
    }

    // Returns the stored progress plus the minimum value, leaving the progress as it is
    public int incrementValue() {
        return progress + minValue;
    }

    public String formatValue() {
        // With minValue 10, suffix ".5" and progress 3, this gives "13.5".
        String value = String.valueOf(incrementValue());
        if (hasSuffix) {
            value += suffix;
        }
        return value;
    }

    public void dispatchEvent() {
        // Attaches the model's touch handler to the container, which getView returns.
        TouchHandler touchHandler = model.touchHandler;
        if (touchHandler != null) {
            attachTouchHandler(touchHandler, getView());
        }
    }

    /**
     * A drawable resource named by model.imageName takes priority over imageData. Both paths reuse
     * a cached bitmap, keyed by the name or by imageSrc, and cache a freshly decoded one. A bitmap
     * with a nine-patch chunk becomes a NinePatchDrawable so it stretches; any other becomes a
     * plain BitmapDrawable. Decode failures, including running out of memory, are printed and
     * leave trackDrawable as it was.
     */
    public void setTrackImage(byte[] imageData) {
        int trackid = 0;
        if (!TextUtils.isEmpty(model.imageName)) {
            // getIdentifier returns 0 for an unknown name, so the image-data path below is taken.
            trackid = context.getResources().getIdentifier(model.imageName, "drawable", context.getPackageName());
        }
        if (trackid > 0) {
            try {
                Bitmap tempBmp = BitmapCache.getInstance(context).get(model.imageName);
                if (tempBmp == null) {
                    tempBmp = BitmapFactory.decodeResource(context.getResources(), trackid);
                    if (tempBmp != null)
                        BitmapCache.getInstance(context).put(model.imageName, tempBmp);
                }
                if (NinePatch.isNinePatchChunk(tempBmp.getNinePatchChunk())) {
                    trackDrawable = new NinePatchDrawable(tempBmp, tempBmp.getNinePatchChunk(), new Rect(), null);
                } else {
                    trackDrawable = new BitmapDrawable(tempBmp);
                }
            } catch (OutOfMemoryError ome) {
                ome.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (imageData != null) {
                try {
                    Bitmap tempBmp = BitmapCache.getInstance(context).get(model.imageSrc);
                    if (tempBmp == null) {
                        tempBmp = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
                        if (tempBmp != null)
                            BitmapCache.getInstance(context).put(model.imageSrc, tempBmp);
                    }
                    if (NinePatch.isNinePatchChunk(tempBmp.getNinePatchChunk()))
                        trackDrawable = new NinePatchDrawable(tempBmp,
                                tempBmp.getNinePatchChunk(), new Rect(), null);
                    else
                        trackDrawable = new BitmapDrawable(tempBmp);
                } catch (OutOfMemoryError ome) {
                    ome.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                container.setTag(model);
                baseColor = resolveColor(AppSettings.getInstance(context).getBaseColor());
            } else {
                // Without image bytes the track uses the style background colour: a backgroundSpec
                // is sized to cellHeight and drawn in that colour, otherwise a plain ColorDrawable
                // is used when the style has a background colour.
                fillColor = resolveColor(model.style.getBackgroundColor());
                container.setTag(model);
                if (model.backgroundSpec != null) {
                    model.backgroundSpec.setHeight(cellHeight);
                    trackDrawable = ResponseDispatcher.createDrawable(
                            model.backgroundSpec, fillColor);
                } else if (model.style.hasBackgroundColor()) {
                    baseColor = resolveColor(AppSettings.getInstance(context).getBaseColor());
                    trackDrawable = new ColorDrawable(fillColor);
                }
            }
        }

        try {
            // The fill layer is a rounded shape in the style text colour, clipped horizontally
            // from the left. The level the bar sets therefore shows it in proportion to the
            // progress, above the track in the LayerDrawable.
            float[] radius = new float[]{
                    5, 5, 5, 5, 5, 5, 5, 5
            };
            RoundRectShape roundRectShape = new RoundRectShape(radius, null,
                    null);
            ShapeDrawable border = new ShapeDrawable(roundRectShape);
            border.getPaint().setColor(resolveColor(model.style.getColor()));
            ClipDrawable clipDrawable = new ClipDrawable(border, Gravity.LEFT,
                    ClipDrawable.HORIZONTAL);
            // The old progress bounds are saved and reapplied so the new drawable draws in the
            // same place before the next layout.
            Rect progressBounds = seekBar.getProgressDrawable().getBounds();
            Drawable progressDrawable;
            progressDrawable = new LayerDrawable(new Drawable[]{trackDrawable,
                    clipDrawable});
            seekBar.setProgressDrawable(progressDrawable);
            seekBar.getProgressDrawable().setBounds(progressBounds);
            Drawable thumb = context.getResources().getDrawable(2131232202);
            thumb.setBounds(0, 0, thumb.getIntrinsicWidth(), thumb.getIntrinsicHeight());
            seekBar.setThumb(thumb);
            seekBar.setThumbOffset(0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Multiplying by white leaves the thumb's colours as they are.
                seekBar.getThumb().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // From API 21 the track is drawn continuously under the thumb, with no gap.
                seekBar.setSplitTrack(false);
            }
        } catch (Exception ex) {

        }

        // The first configured value sets the initial position
        if (model.values != null && model.values.length > 0) {
            // values[0] of 15 with minValue 10 gives progress 5; when enabled, seekListener also
            // sends this value.
            progress = model.values[0] - minValue;
            seekBar.setProgress(progress);
        }
    }

    public void setModel(CellModel model) {
        this.model = model;
    }

    /**
     * Replaces the thumb with a flat fillColor block before adding the container, overriding any
     * image thumb set by setTrackImage. Width defaults to MATCH_PARENT; a widthSpec that resolves
     * negative fills the frame width minus horizontal margins.
     */
    public void addToParent(LayoutBounds layoutBounds) {
        resolveColor(model.style.getColor());
        Drawable thumb = new ColorDrawable(fillColor);
        seekBar.setThumb(thumb);
        if (parent != null) {
            int w = ViewGroup.LayoutParams.MATCH_PARENT;
            if (!TextUtils.isEmpty(model.widthSpec)) {
                w = model.resolveWidth(layoutBounds.frame.width());
                if (w < 0)
                    w = layoutBounds.frame.width() - (model.marginLeft(layoutBounds.frame.width())
                            + model.marginRight(layoutBounds.frame.width()));
            }
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(w,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayoutParams.setMargins(model.marginLeft(layoutBounds.frame.width()),
                    model.marginTop(layoutBounds.frame.width()),
                    model.marginRight(layoutBounds.frame.width()),
                    model.marginBottom(layoutBounds.frame.width()));
            // Gravity combines horizontal and vertical alignment, mirrored for right-to-left
            // layouts.
            linearLayoutParams.gravity = ResponseDispatcher.resolveGravity(model.align, model.verticalAlign, ResponseDispatcher.isRtl());
            parent.addView(container, linearLayoutParams);
            parent.invalidate();
        }
    }

    @Override
    public void disable() {
        model.enabled = false;
        seekBar.setClickable(false);
        seekBar.setOnClickListener(null);
        // The seek listener and the container touch listener are removed too, so progress changes
        // no longer reach the bridge.
        seekBar.setOnSeekBarChangeListener(null);
        container.setOnTouchListener(null);
        seekBar.setFocusable(false);
        // The flag is recorded so enable() knows to restore defaultBackground.
        setBackgroundCompat(container, model.disabledBackground);
        model.disabledBackgroundShown = true;
    }

    @Override
    public void enable() {
        model.enabled = true;
        // Everything is reattached unconditionally; setting the same listeners again has no
        // further effect.
        seekBar.setClickable(true);
        seekBar.setOnClickListener(clickListener);
        seekBar.setOnSeekBarChangeListener(seekListener);
        container.setOnTouchListener(touchListener);
        seekBar.setFocusable(true);
        if(model.disabledBackgroundShown) {
            setBackgroundCompat(container, defaultBackground);
            model.disabledBackgroundShown = false;
        }
    }

    @Override
    public CellModel getModel() {
        return model;
    }

    @Override
    public View getView() {
        return container;
    }

    @Override
    public void updateLayout(CellProps props, LayoutBounds layoutBounds) {
        // Same sizing as addToParent against the new bounds, without replacing the thumb or adding
        // the view.
        int w = ViewGroup.LayoutParams.MATCH_PARENT;
        if (!TextUtils.isEmpty(model.widthSpec)) {
            w = model.resolveWidth(layoutBounds.frame.width());
            if (w < 0)
                w = layoutBounds.frame.width() - (model.marginLeft(layoutBounds.frame.width())
                        + model.marginRight(layoutBounds.frame.width()));
        }
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(w,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayoutParams.setMargins(model.marginLeft(layoutBounds.frame.width()),
                model.marginTop(layoutBounds.frame.width()),
                model.marginRight(layoutBounds.frame.width()),
                model.marginBottom(layoutBounds.frame.width()));
        linearLayoutParams.gravity = ResponseDispatcher.resolveGravity(model.align, model.verticalAlign, ResponseDispatcher.isRtl());
        container.setLayoutParams(linearLayoutParams);
    }

    @Override
    public void applyData(CellModel data) {
        if (data != null) {
            // Only the image bytes come from the given data; setTrackImage reads everything else
            // from this.model.
            setTrackImage(data.imageData);
        }
    }
}
