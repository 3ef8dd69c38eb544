/*
 * Wraps an Android Button as a cell. The constructor copies text, decoration and content
 * description from the CellModel, and setModel then wires the click listener or applies the
 * disabled look. addToParent or updateLayout size the button and give it LinearLayout parameters:
 * the button is measured unconstrained, resolved width and height specs override that measurement,
 * and the height is raised to minHeight. disable and enable toggle clickability and swap between
 * disabledBackground and defaultBackground, with model.disabledBackgroundShown recording which one
 * is showing. A click first runs the model's onClickAction, when set, and then notifies the
 * listener.
 */
package com.evdelia.webaxn.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evdelia.webaxn.utils.AppSettings;

import unnamed.CellModel;
import unnamed.CellProps;
import unnamed.Decoration;
import unnamed.DisplayInfoProvider;
import unnamed.TouchHandler;
import unnamed.ViewHelper;

public class ButtonElement extends BaseCell {
    private Button button;
    private CellModel model;
    /**
     * Smallest cell height in pixels, 40 density-independent units; at density 2.0 this is 80.
     */
    public int minHeight;
    /**
     * Static, so every ButtonElement shares the value written by the most recently constructed
     * one; 6 units scaled by density, added to the measured width.
     */
    public static int extraPadding;
    private LayoutBounds bounds;
    /**
     * Installed only by setModel and enable. It reads this.model at click time, so a later
     * setModel changes which action runs.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The action runs before the listener is told; an empty or null onClickAction skips
            // the action but still notifies the listener.
            if (!TextUtils.isEmpty(model.onClickAction))
                performAction(ButtonElement.this.model.onClickAction);
            listener.onCellClicked(ButtonElement.this);
        }
    };

    public ButtonElement(Context context, CellModel cellModel, LayoutBounds layoutBounds) {
        super(context);
        model = cellModel;
        bounds = layoutBounds;
        // The (int) casts truncate, so 40 at density 1.5 gives 60, and 6 at density 1.33 gives 7
        // (7.98 truncated).
        minHeight = (int) (40 * model.density);
        extraPadding = (int) (6 * model.density);
        button = new Button(context);
        button.setText(model.text);
        // Single line with an end ellipsis keeps long labels to one row, so the measured height
        // stays that of one line of text.
        button.setEllipsize(TextUtils.TruncateAt.END);
        button.setSingleLine();
        Decoration decoration = model.decoration;
        if (decoration != null) {
            ViewHelper.applyDecoration(button, decoration.getValue());
        }
        if (!TextUtils.isEmpty(model.contentDescription)) {
            button.setContentDescription(model.contentDescription);
        }
        baseColor = resolveColor(AppSettings.getInstance(this.context).getBaseColor());
    }

    /**
     * Maps model.align to horizontal gravity, matching one-letter or full names
     * case-insensitively. Left and right swap when rtl is set, so "L" gives RIGHT in a
     * right-to-left layout. A null or unrecognised value leaves the gravity the parameters already
     * had.
     */
    private void applyGravity(LinearLayout.LayoutParams layoutParams) {
        if (model.align == null)
            return;
        if (model.align.equalsIgnoreCase("C") || model.align.equalsIgnoreCase("Center")) {
            layoutParams.gravity = Gravity.CENTER;
        } else if (model.align.equalsIgnoreCase("L") || model.align.equalsIgnoreCase("Left")) {
            if (!rtl)
                layoutParams.gravity = Gravity.LEFT;
            else
                layoutParams.gravity = Gravity.RIGHT;
        } else if (model.align.equalsIgnoreCase("R") || model.align.equalsIgnoreCase("Right")) {
            if (!rtl)
                layoutParams.gravity = Gravity.RIGHT;
            else
                layoutParams.gravity = Gravity.LEFT;
        }
    }

    @Override
    public void setTextColor(int color) {
        // Both the base cell and the inner Button receive the colour, since the Button is the view
        // showing the text.
        super.setTextColor(color);
        button.setTextColor(color);
    }

    public void dispatchEvent() {
        // Attaches the model's touch handler to the Button, which getView returns; without a
        // handler nothing is attached.
        TouchHandler touchHandler = model.touchHandler;
        if (touchHandler != null) {
            attachTouchHandler(touchHandler, getView());
        }
    }

    public void applyBackground(CellModel cellModel) {
        // A null drawable keeps the button's current background.
        Drawable drawable = createBackground(cellModel, 0, 0, false);
        if (drawable != null)
            button.setBackground(drawable);
    }

    public void setLetterSpacing(float letterSpacing) {
        // Letter spacing needs API 21; on older versions the call is silently skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            button.setLetterSpacing(letterSpacing);
    }

    public void setTextSize(float textSize) {
        button.setTextSize(textSize);
    }

    public void setFontStyle(int font) {
        // Requires model.style to be non-null; the font code is converted to a Typeface style by
        // toTypefaceStyle.
        button.setTypeface(model.style.getTypeface(), toTypefaceStyle(font));
    }

    /**
     * The constructor sets no click listener, so this must run for the button to respond. A
     * disabled model makes the button unclickable, shows disabledBackground and records that in
     * the model, so enable() later restores defaultBackground.
     */
    public void setModel(CellModel model) {
        this.model = model;
        if(model.enabled)
            button.setOnClickListener(clickListener);
        else {
            button.setClickable(false);
            setBackgroundCompat(button, model.disabledBackground);
            model.disabledBackgroundShown = true;
        }
    }

    /**
     * Does nothing without a parent. Otherwise it applies padding, computes the size the same way
     * updateLayout does, then adds the button to the parent with those parameters.
     */
    public void addToParent() {
        if (parent != null) {
            if (padding != null) {
                int pl = padding.left, pt = padding.top, pr = padding.right, pb = padding.bottom;
                // A zero side means keep the button's own padding on that side, so padding (0, 8,
                // 0, 8) changes only top and bottom.
                if (pl == 0)
                    pl = button.getPaddingLeft();
                if (pt == 0)
                    pt = button.getPaddingTop();
                if (pr == 0)
                    pr = button.getPaddingRight();
                if (pb == 0)
                    pb = button.getPaddingBottom();
                button.setPadding(pl, pt, pr, pb);
            }
            // WRAP_CONTENT is -2, so with no widthSpec, or with "equal", the negative check below
            // also sets the width to the frame width minus horizontal margins: a frame of 400 with
            // margins 16 and 16 gives 368. The measured width plus extraPadding is therefore kept
            // only when that difference is negative.
            int w = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (model.widthSpec != null && !model.widthSpec.equalsIgnoreCase("equal"))
                w = model.resolveWidth(bounds.frame.width());
            if (w < 0)
                w = bounds.frame.width() - (model.marginLeft(bounds.frame.width())
                        + model.marginRight(bounds.frame.width()));
            // Style text colour is applied only when the model has an image source or the style
            // has a background colour; otherwise the button keeps its current text colour.
            if (model.style != null && (model.imageSrc != null || model.style.hasBackgroundColor())) {
                if (model.style.hasColor())
                    setTextColor(resolveColor(model.style.getColor()));
            }
            int h = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Height specs resolve against the display height from DisplayInfoProvider, not
            // against the frame.
            if (model.heightSpec != null)
                h = model.resolveHeight(DisplayInfoProvider.getInstance(context).getDisplayInfo().getHeight());
            // An UNSPECIFIED spec of size 0 lets the button report its natural size.
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            button.measure(spec, spec);
            cellWidth = button.getMeasuredWidth() + extraPadding;
            cellHeight = button.getMeasuredHeight();
            if (w >= 0)
                cellWidth = w;
            if (h >= 0)
                cellHeight = h;
            // A height below minHeight, including an explicit smaller spec, is raised with
            // setHeight, and the remeasured height is used.
            if (cellHeight < minHeight) {
                button.setHeight(minHeight);
                button.measure(spec, spec);
                cellHeight = button.getMeasuredHeight();
            }
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(cellWidth, cellHeight);
            // All four margins, including top and bottom, are resolved against the frame width.
            linearLayoutParams.setMargins(model.marginLeft(bounds.frame.width()),
                    model.marginTop(bounds.frame.width()), model.marginRight(bounds.frame.width()),
                    model.marginBottom(bounds.frame.width()));
            applyGravity(linearLayoutParams);
            button.setLayoutParams(linearLayoutParams);
            parent.addView(button);
            parent.invalidate();
        }
    }

    @Override
    public void disable() {
        model.enabled = false;
        // The listener is cleared first, because setOnClickListener makes the view clickable.
        button.setOnClickListener(null);
        button.setClickable(false);
        button.setFocusable(false);
        // disabledBackgroundShown tells enable() that the background was swapped and must be
        // restored.
        setBackgroundCompat(button, model.disabledBackground);
        model.disabledBackgroundShown = true;
    }

    @Override
    public void enable() {
        model.enabled = true;
        // Listener and focus are restored only while the button is unclickable, so enabling an
        // enabled button attaches nothing twice; the background is restored separately, based on
        // the flag.
        if (!button.isClickable()) {
            button.setClickable(true);
            button.setOnClickListener(clickListener);
            button.setFocusable(true);
        }
        if(model.disabledBackgroundShown) {
            setBackgroundCompat(button, defaultBackground);
            model.disabledBackgroundShown = false;
        }
    }

    @Override
    public CellModel getModel() {
        return model;
    }

    @Override
    public View getView() {
        return button;
    }

    @Override
    public void updateLayout(CellProps props, LayoutBounds layoutBounds) {
        // Repeats the sizing done in addToParent against the new bounds, but only replaces the
        // layout parameters: it neither adds the view nor changes padding.
        int w = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (model.widthSpec != null && !model.widthSpec.equalsIgnoreCase("equal"))
            w = model.resolveWidth(layoutBounds.frame.width());
        if (w < 0)
            w = layoutBounds.frame.width() - (model.marginLeft(layoutBounds.frame.width())
                    + model.marginRight(layoutBounds.frame.width()));
        if (model.style != null && (model.imageSrc != null || model.style.hasBackgroundColor())) {
            if (model.style.hasColor())
                setTextColor(resolveColor(model.style.getColor()));
        }
        int h = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (model.heightSpec != null)
            h = model.resolveHeight(DisplayInfoProvider.getInstance(context).getDisplayInfo().getHeight());
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        button.measure(spec, spec);
        cellWidth = button.getMeasuredWidth() + extraPadding;
        cellHeight = button.getMeasuredHeight();
        if (w >= 0)
            cellWidth = w;
        if (h >= 0)
            cellHeight = h;
        if (cellHeight < minHeight) {
            button.setHeight(minHeight);
            button.measure(spec, spec);
            cellHeight = button.getMeasuredHeight();
        }
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(cellWidth, cellHeight);
        linearLayoutParams.setMargins(model.marginLeft(layoutBounds.frame.width()),
                model.marginTop(layoutBounds.frame.width()),
                model.marginRight(layoutBounds.frame.width()),
                model.marginBottom(layoutBounds.frame.width()));
        applyGravity(linearLayoutParams);
        button.setLayoutParams(linearLayoutParams);
    }
    @Override
    public void applyData(CellModel data) {
        // A null model is ignored; otherwise the button background is rebuilt from the given data.
        if (data != null) {
            applyBackground(data);
        }
    }
}
