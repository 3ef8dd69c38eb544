/*
 * Shows one table cell as a horizontal LinearLayout that holds an optional icon and a TextView,
 * placed at absolute coordinates inside the parent held by BaseCell. The constructor prepares the
 * text and the container. bind() then decodes the icon and background through the shared
 * BitmapCache, and layoutContent() adds the children, picks a background and listeners, and fixes
 * width and height from the AbsoluteLayout parameters it installs. attachToParent() adds the
 * container to the parent, attachListeners() and detachListeners() switch interaction on and off,
 * and recycle() tears everything down. layoutContent() must run before applyLayoutParams(), which
 * casts the container's parameters to the AbsoluteLayout type that only layoutContent() sets.
 */
package com.evdelia.webaxn.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdelia.webaxn.utils.AppSettings;

import unnamed.BitmapCache;
import unnamed.CellModel;
import unnamed.CellProps;
import unnamed.DisplayInfoProvider;
import unnamed.Padding;
import unnamed.ResponseDispatcher;
import unnamed.ViewHelper;

public class TextImageCell extends BaseCell {

	/**
	 * Static, so every instance shares it, and each constructor call overwrites it with the
	 * current screen scale.
	 */
	private static float density;
	private String text;
	private CellModel cellData;
	private ImageView iconView = null;
	private LinearLayout container;

	private TextView textView = null;
	private Context context;
	private CellProps cellProps;
	/**
	 * Pixel width of the decoded icon bitmap. It stays 0 until loadIcon() succeeds, and
	 * layoutContent() subtracts it from the cell width to size the text.
	 */
	private int iconWidth = 0;
	/**
	 * When set, layoutContent() paints backgroundColor instead of a transparent background, unless
	 * cellData.M0 supplies a drawable first.
	 */
	public boolean hasBackgroundColor = false;
	public int backgroundColor;
	private boolean clickable;

	/**
	 * Given in dp and scaled to pixels in the constructor, so a density of 2.0 makes it 60 px.
	 */
	private int minWidth = 30;
	private String tooltip;
	private boolean highlighted = false;

	public TextImageCell(Context context, CellModel cellData,
			String text, CellProps props) {
		super(context);
		this.context = context;
		this.cellProps = props;
		this.cellData = cellData;
		density = DisplayInfoProvider.getInstance(context).getScreenSize().getScale();
		// Scaling here means the field holds pixels from now on, so it must not be scaled a second
		// time.
		minWidth = (int) (minWidth * density);
		if (null != cellData.M0) {
			cellData.M0.g(props.f);

		}
		// When e is 27 and the text ends in a newline, everything from the first newline on is
		// dropped, so "Total\nx\n" becomes "Total".
		if (cellData.e == 27 && null != text
				&& text.endsWith("\n")) {
			this.text = text.substring(0, text.indexOf("\n"));
		} else {
			this.text = text;
		}

		textView = new TextView(this.context);
		// When p.i() is 4 the text is wrapped in <u> tags and parsed as HTML to get an underline,
		// so any markup already in the text takes effect as well.
		if (cellData.p != null
				&& cellData.p.i() == 4) {
			text = "<u>" + this.text + "</u>";
			textView.setText(Html.fromHtml(text));
		} else {
			textView.setText(this.text);
		}

		textColor = toColor(AppSettings
				.U(this.context).n0());
		this.setFallbackColor(fallbackColor);

		// The container is what getView() returns and what the parent holds, so it carries the
		// content description, padding and background of the whole cell.
		container = new LinearLayout(this.context);
		if (!TextUtils.isEmpty(cellData.p1)) {
			container.setContentDescription(cellData.p1);
		}

		if (null != cellData.o1) {
			ViewHelper.v0(container,
					cellData.o1.a());
		}
		container.setOrientation(LinearLayout.HORIZONTAL);

	}

	@Override
	public void applyTextColor(int color) {
		// The base class keeps its own copy of the color, and the TextView is updated so the new
		// color shows at once.
		super.applyTextColor(color);
		textView.setTextColor(color);
	}

	@Override
	public void applyPadding(Padding padding) {
		// Padding fields a and c are swapped in right-to-left layouts, so the left inset of a
		// left-to-right cell becomes its right inset.
		int padLeft = padding.a;
		int padRight = padding.c;
		if (rtl) {
			padLeft = padding.c;
			padRight = padding.a;
		}
		container.setPadding(padLeft, padding.b,
				padRight, padding.d);
		// Measuring with UNSPECIFIED gives the container its natural size, with the new padding
		// included.
		int spec = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		container.measure(spec, spec);
		// Width is taken from the measurement only when cellProps.e is neither positive nor -3,
		// while height is always refreshed.
		if (cellProps.e > 0 || cellProps.e == -3) {
		} else {
			width = container.getMeasuredWidth();
		}
		height = container.getMeasuredHeight();
	}

	public TextView getTextView() {
		return textView;
	}

	public String getTooltip() {
		return tooltip;
	}

	public boolean isHighlighted() {
		return highlighted;
	}

	public void applyTouchHandler() {
		if (cellData.H0 != null)
			BaseCell.attachTouchHandler(
					cellData.H0, getView());
	}

	/**
	 * The background comes from a named drawable resource when cellData.p0 resolves to one, and
	 * otherwise from the given bytes, cached under cellData.O. When the cache already holds that
	 * key, the bytes are not decoded at all. Any exception or out-of-memory error during decoding
	 * or wrapping is only printed, and the previous background stays.
	 */
	public void loadBackground(byte[] data) {

		int resId = 0;
		if (!TextUtils.isEmpty(cellData.p0)) {
			resId = context.getResources()
					.getIdentifier(
							cellData.p0,
							"drawable",
							context.getPackageName());
		}

		if (resId > 0) {
			Bitmap image = null;
			try {
				image = BitmapCache.k(context)
						.f(cellData.p0);
				if (null == image) {
					image = BitmapFactory.decodeResource(
							context.getResources(), resId);
					if (null != image) {
						BitmapCache.k(context).c(
								cellData.p0, image);
					}
				}
				Drawable drawable = null;
				// A bitmap that carries a nine-patch chunk is wrapped as a NinePatchDrawable so it
				// stretches along its marked regions, and any other bitmap becomes a plain
				// BitmapDrawable.
				if (NinePatch.isNinePatchChunk(image
						.getNinePatchChunk())) {
					drawable = new NinePatchDrawable(image,
							image.getNinePatchChunk(),
							new Rect(), null);
				} else {
					drawable = new BitmapDrawable(image);
				}
				backgroundDrawable = drawable;
				container.setBackgroundDrawable(backgroundDrawable);
			} catch (OutOfMemoryError error) {
				error.printStackTrace();
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		} else if (null != data) {
			Bitmap image = null;
			try {
				image = BitmapCache.k(context)
						.f(cellData.O);
				if (null == image) {
					image = BitmapFactory.decodeByteArray(data, 0,
							data.length);
					if (null != image) {
						BitmapCache.k(context).c(
								cellData.O, image);
					}
				}
				Drawable drawable = null;
				if (NinePatch.isNinePatchChunk(image
						.getNinePatchChunk())) {
					drawable = new NinePatchDrawable(image,
							image.getNinePatchChunk(),
							new Rect(), null);
				} else {
					drawable = new BitmapDrawable(image);
				}
				backgroundDrawable = drawable;
				container.setBackgroundDrawable(backgroundDrawable);
			} catch (OutOfMemoryError error) {
				error.printStackTrace();
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
	}

	public void setLetterSpacing(float spacing) {
		// Letter spacing exists only from API 21, so on older devices the call does nothing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			textView.setLetterSpacing(spacing);
		}
	}

	/**
	 * The spacing is added as extra pixels between lines. The current multiplier is kept on API 16
	 * and later, where it can be read, and 1 is used before that.
	 */
	public void setLineSpacing(float spacing) {
		float prevMultiplier = 1;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			prevMultiplier = textView.getLineSpacingMultiplier();
		}
		textView.setLineSpacing(spacing, prevMultiplier);
	}

	public void setTextSize(float fontSize) {
		textView.setTextSize(fontSize);
	}

	public void setTypeface(int typefaceStyle) {
		// Without a style the default typeface is used in the given style.
		textView.setTypeface(null != cellData.p ? cellData.p.j() : null,
				toFontStyle(typefaceStyle));
	}

	/**
	 * The iconView is created on the first call and reused after that. The bitmap is chosen in
	 * this order: a named drawable resource from cellData.n0, then the cached or decoded
	 * placeholder when data is null, then the given bytes cached under cellData.N.
	 */
	public void loadIcon(byte[] data) {
		if (iconView == null) {
			iconView = new ImageView(context);
		}

		// An a1 of -1 stretches the image to fill the view, and any other value is mapped to a
		// scale type by ResponseDispatcher.L.
		if (cellData.a1 == -1) {
			iconView.setScaleType(ImageView.ScaleType.FIT_XY);
		} else {
			iconView.setScaleType(ResponseDispatcher
					.L(cellData.a1));
		}

		int resId = 0;
		if (!TextUtils.isEmpty(cellData.n0)) {
			resId = context.getResources()
					.getIdentifier(
							cellData.n0,
							"drawable",
							context.getPackageName());
		}

		Bitmap image = null;
		if (resId > 0) {
			try {
				image = BitmapCache.k(context)
						.f(cellData.n0);
				if (null == image) {
					image = BitmapFactory.decodeResource(
							context.getResources(), resId);
					if (null != image) {
						BitmapCache.k(context).c(
								cellData.n0, image);
					}
				}
			} catch (OutOfMemoryError error) {
				error.printStackTrace();
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		} else if (null == data) {
			// No icon data: fall back to the placeholder image
			image = BitmapCache.k(context).f(
					"alttext");
			if (null == image) {
				image = BitmapFactory.decodeResource(
						context.getResources(),
						2131230952);
				if (null != image) {
					BitmapCache.k(context).c(
							"alttext", image);
				}
			}
		} else {
			try {
				image = BitmapCache.k(context).f(
						cellData.N);
				if (null == image) {
					image = BitmapFactory.decodeByteArray(
							data, 0, data.length);
					if (null != image) {
						BitmapCache.k(context).c(
								cellData.N, image);
					}
				}
			} catch (OutOfMemoryError error) {
				error.printStackTrace();
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
		// Bytes that cannot be decoded, or a decode that ran out of memory, leave the icon empty.
		if (null == image) {
			return;
		}
		Drawable drawable = null;
		if (NinePatch.isNinePatchChunk(image
				.getNinePatchChunk())) {
			drawable = new NinePatchDrawable(image, image
					.getNinePatchChunk(), new Rect(), null);
		} else {
			drawable = new BitmapDrawable(image);
		}
		iconView.setImageDrawable(drawable);
		iconWidth = image.getWidth();

		// This runs only once layoutContent() has installed parameters. It then narrows the text
		// to the space the icon leaves, so a 300 px cell with a 64 px icon gives the text 236 px,
		// and measures again.
		if (null != container
				&& null != container.getLayoutParams()
				&& container.getLayoutParams().width > iconWidth) {
			textView.getLayoutParams().width = container
					.getLayoutParams().width
					- iconWidth;
			int spec = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			container.measure(spec, spec);
			width = container.getLayoutParams().width;
			height = container.getMeasuredHeight();
		}
	}

	public void setClickable(boolean clickable) {
		this.clickable = clickable;
	}

	/**
	 * Builds the cell inside the box lp describes and returns the resulting height. sameLength is
	 * true when the displayed text is exactly as long as cellData.n, which does not hold after the
	 * constructor trims a trailing line.
	 */
	public int layoutContent(AbsoluteLayout.LayoutParams lp) {
		boolean sameLength = null != text
				&& null != cellData.n
				&& text.length() == cellData.n.length();

		LinearLayout.LayoutParams iconLP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams textLP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		if (iconView != null) {
			iconLP.setMargins(0, 0, 0, 0);

		}

		// In right-to-left layouts the text is added first, so the icon ends up on the right edge.
		if (rtl) {
			if (null != textView) {
				container.addView(textView, textLP);

			}
			if (null != iconView) {
				container.addView(iconView, iconLP);

			}
		} else {
			if (null != iconView) {
				container.addView(iconView, iconLP);
			}
			if (null != textView) {
				container.addView(textView, textLP);
			}
		}

		if (null != textView) {
			((LinearLayout.LayoutParams) textView
					.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL;
		}

		// Background order: the drawable built from cellData.M0 with the fallback color, then an
		// explicit color set through setBackgroundColorValue(), then transparent.
		if (null != cellData.M0) {
			backgroundDrawable = ResponseDispatcher.y(
					cellData.M0, fallbackColor);
			container.setBackgroundDrawable(backgroundDrawable);
		} else if (this.hasBackgroundColor) {
			container.setBackgroundColor(this.backgroundColor);
		} else {
			container.setBackgroundColor(Color.TRANSPARENT);
		}

		// Clickable cells report through clickListener and carry cellData as their tag. Other
		// cells get the link listener when Q0 is non-empty. Failing that, they get the b1
		// decoration, and c1 records this so attachListeners() and detachListeners() can switch
		// it.
		if (clickable) {
			container.setClickable(true);
			container.setFocusable(true);
			container.setOnClickListener(clickListener);
			container.setOnTouchListener(touchListener);
			container.setTag(cellData);
		} else {
			if (!TextUtils.isEmpty(cellData.Q0)) {
				container.setOnClickListener(linkClickListener);
			} else {
				BaseCell.applyDecoration(container,
						cellData.b1);
				cellData.c1 = true;
			}
		}

		// Only the width and position come from lp. The height is left to wrap the content, and
		// the measurement below fixes it.
		container.setLayoutParams(new AbsoluteLayout.LayoutParams(
				lp.width, AbsoluteLayout.LayoutParams.WRAP_CONTENT,
				lp.x, lp.y));
		int spec = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		// The text gets whatever width the icon leaves, so a 200 px cell with a 48 px icon gives
		// the text 152 px. Otherwise the natural size is used, and clickable cells whose text has
		// the same length get at least minWidth.
		if (lp.width > iconWidth) {
			if (sameLength && null != textView) {
				textView.setGravity(getHorizontalGravity(textView));
			}
			textView.getLayoutParams().width = lp.width
					- iconWidth;

			container.measure(spec, spec);
			width = lp.width;
			height = container.getMeasuredHeight();
		} else {
			container.measure(spec, spec);
			width = container.getMeasuredWidth();
			height = container.getMeasuredHeight();
			if (clickable && sameLength) {
				if (width < minWidth) {
					width = minWidth;
				}
			}
		}

		// The container's gravity combines the horizontal and vertical alignment taken from
		// cellData.g and cellData.h.
		container.setGravity(getHorizontalGravity(textView)
				| getVerticalGravity(textView));
		return height;
	}

	/**
	 * Only the reference is swapped, so views already built keep their text, images and listeners
	 * until they are rebuilt.
	 */
	public void setCellData(CellModel cellData) {
		this.cellData = cellData;
	}

	public void updateText(String text) {
		// cellData.n is updated as well, and it is the value layoutContent() compares against to
		// decide sameLength.
		cellData.n = text;
		setPlainText(text);
	}

	/**
	 * setLines fixes the height at exactly that many lines, and longer text is cut with an
	 * ellipsis at the end, on a single line when lines is 1.
	 */
	public void limitLines(int lines) {
		textView.setMaxLines(lines);
		textView.setLines(lines);
		if (1 == lines) {
			textView.setSingleLine(true);
		}
		textView.setEllipsize(TextUtils.TruncateAt.END);
	}

	public void setSpannedText(Spanned text) {
		textView.setText(text);
	}

	public void setPlainText(String text) {
		textView.setText(text);
	}

	public void setBackgroundColorValue(int color) {
		// The flag makes a later layoutContent() apply this color again instead of clearing the
		// background to transparent.
		hasBackgroundColor = true;
		backgroundColor = color;
		container.setBackgroundColor(color);

	}

	public void setTextColorValue(int color) {
		textView.setTextColor(color);
	}

	/**
	 * After this the container, views, context and model are all null, so the cell cannot be used
	 * again. The container leaves the parent first, while its reference still exists.
	 */
	@Override
	public void recycle() {
		parent.removeView(container);
		container.removeAllViews();
		container.setBackgroundDrawable(null);
		container.removeAllViewsInLayout();
		backgroundDrawable = null;
		container = null;
		iconView = null;
		textView = null;
		context = null;
		cellData = null;
		cellProps = null;
	}

	/**
	 * Returns LEFT by default. "C" or "Center", in any case, gives CENTER, "L" in right-to-left
	 * and "R" in left-to-right give RIGHT, so "R" in a right-to-left layout stays LEFT.
	 */
	public int getHorizontalGravity(TextView textView) {
		int align = Gravity.LEFT;
		if (cellData.g == null) {
			return align;
		} else if (cellData.g.equalsIgnoreCase("C")
				|| cellData.g.equalsIgnoreCase("Center")) {
			align = Gravity.CENTER;
		} else if ((cellData.g.equalsIgnoreCase("L") || cellData.g
				.equalsIgnoreCase("Left"))
				&& rtl) {
			// Left and right alignments are mirrored in right-to-left layouts
			align = Gravity.RIGHT;
		} else if ((cellData.g.equalsIgnoreCase("R") || cellData.g
				.equalsIgnoreCase("Right"))
				&& !rtl) {
			align = Gravity.RIGHT;
		}
		return align;

	}

	/**
	 * Clears cellData.b and strips the click and touch handling. While c1 is still set, the b1
	 * decoration is applied again.
	 */
	@Override
	public void detachListeners() {
		cellData.b = false;
		container.setOnClickListener(null);
		container.setOnTouchListener(null);
		container.setClickable(false);
		container.setFocusable(false);
		if (cellData.c1) {
			BaseCell.applyDecoration(container,
					cellData.b1);
		}
	}

	/**
	 * A missing value, "M" or "Middle" gives CENTER, "B" or "Bottom" gives BOTTOM and "T" or "Top"
	 * gives TOP, and any other value also stays CENTER.
	 */
	public int getVerticalGravity(TextView textView) {
		int align = Gravity.CENTER;
		if (cellData.h == null || cellData.h.equalsIgnoreCase("M")
				|| cellData.h.equalsIgnoreCase("Middle")) {
			return align;

		} else if (cellData.h.equalsIgnoreCase("B")
				|| cellData.h.equalsIgnoreCase("Bottom")) {
			align = Gravity.BOTTOM;
		} else if (cellData.h.equalsIgnoreCase("T")
				|| cellData.h.equalsIgnoreCase("Top")) {
			align = Gravity.TOP;
		}
		return align;

	}

	public void setTooltip(String tooltip) {
		this.tooltip = tooltip;

	}

	public void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;

	}

	/**
	 * Sets cellData.b and restores the listeners only for clickable cells. A decoration recorded
	 * by c1 is swapped for restoreDecoration, and c1 is cleared so this happens once.
	 */
	@Override
	public void attachListeners() {
		cellData.b = true;
		if (clickable) {
			container.setOnClickListener(clickListener);
			container.setOnTouchListener(touchListener);
			container.setClickable(true);
			container.setFocusable(true);
		}
		if (cellData.c1) {
			BaseCell.applyDecoration(container,
					BaseCell.restoreDecoration);
			cellData.c1 = false;
		}
	}

	/**
	 * Text color comes from model.p when p.m() is true, and otherwise from the app settings when
	 * f() or then a() is the string "true". Size and typeface fall back from the model's value to
	 * the settings value and then to the settings default whenever a value is -1. For a size of
	 * -1, -1 and 14, that gives 14.
	 */
	public void applyStyle(CellModel model) {
		if (null != model.p) {
			if (model.p.m()) {
				setTextColorValue(toColor(model.p
						.e()));
			} else {
				if (AppSettings
						.U(context)
						.f() != null
						&& AppSettings
						.U(context)
						.f()
						.equals("true")) {

					int colorDetailText = AppSettings
							.U(context)
							.K();
					setTextColorValue(toColor(colorDetailText));
				} else if (AppSettings
						.U(context)
						.a() != null
						&& AppSettings
						.U(context)
						.a()
						.equals("true")) {

					int colorActionText = AppSettings
							.U(context)
							.v();
					setTextColorValue(toColor(colorActionText));
				}
			}
			if (model.p.l()) {
				setBackgroundColorValue(toColor(model.p
						.d()));
			}

			float fontSize = model.p.h() != -1 ? model.p
					.h()
					: AppSettings.U(context).N() != -1 ? AppSettings
							.U(context).N() : AppSettings.U(
							context).y();
			setTextSize(fontSize);
			int fontType = model.p.i() != -1 ? model.p
					.i()
					: AppSettings.U(context).O() != -1 ? AppSettings
							.U(context).O() : AppSettings.U(
							context).z();
			setTypeface(fontType);

			setLetterSpacing(model.p.f());

			setLineSpacing(model.p.g());

		} else {
			if ("true".equals(AppSettings.U(context)
					.f())) {
				int colorDetailText = AppSettings
						.U(context)
						.K();
				setTextColorValue(toColor(colorDetailText));
			} else if ("true".equals(AppSettings.U(context)
					.a())) {
				int colorActionText = AppSettings
						.U(context).v();
				setTextColorValue(toColor(colorActionText));
			}

			setTypeface(AppSettings.U(context)
					.O() != -1 ? AppSettings.U(context)
					.O() : AppSettings.U(context).z());

			setTextSize(AppSettings.U(context)
					.N() != -1 ? AppSettings.U(context)
					.N() : AppSettings.U(context).y());

			setLetterSpacing(AppSettings.U(context)
					.L() != -1.0f ? AppSettings.U(context)
					.L() : AppSettings.U(context).w());
			setLineSpacing(AppSettings.U(context)
					.M() != -1.0f ? AppSettings.U(context)
					.M() : AppSettings.U(context).x());
		}

	}

	/**
	 * Does nothing until BaseCell has a parent. The model's text color, if it has one, is applied
	 * before the container is added, so it is not drawn first in the default color.
	 */
	public void attachToParent() {
		if (parent != null) {
			if (this.cellData.p != null) {
				if (this.cellData.p.m()) {
					this.applyTextColor(toColor(this.cellData.p
							.e()));
				}
			}
			this.parent.addView(this.container);
			this.parent.invalidate();
		}

	}

	@Override
	public CellModel getCellData() {
		return cellData;
	}

	/**
	 * Reports the cell itself, so the callback can reach its views and model.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			callback.onCellClick(TextImageCell.this);
		}
	};
	/**
	 * Reads cellData when the click happens, so after setCellData() it reports the new model.
	 */
	private View.OnClickListener linkClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			callback.onLinkClick(cellData);
		}
	};

	@Override
	public View getView() {
		return this.container;
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public int getWidth() {
		return width;
	}

	/**
	 * Requires the AbsoluteLayout parameters that layoutContent() installs. Position is always
	 * copied, while width and height change only when positive, so 0 or WRAP_CONTENT keeps the
	 * current size.
	 */
	@Override
	public void applyLayoutParams(AbsoluteLayout.LayoutParams params) {
		((AbsoluteLayout.LayoutParams) container.getLayoutParams()).x = params.x;
		((AbsoluteLayout.LayoutParams) container.getLayoutParams()).y = params.y;
		if (params.width > 0) {
			container.getLayoutParams().width = params.width;
		}
		if (params.height > 0) {
			container.getLayoutParams().height = params.height;
		}

	}

	/**
	 * The bytes come from the given model, but cache keys and resource names come from the stored
	 * cellData. The natural size measured at the end is overwritten later by layoutContent().
	 */
	@Override
	public void bind(CellModel cellData) {
		loadIcon(cellData.r0);
		loadBackground(cellData.t0);
		int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		container.measure(spec, spec);
		this.width = container.getMeasuredWidth();
		this.height = container.getMeasuredHeight();
	}

}
