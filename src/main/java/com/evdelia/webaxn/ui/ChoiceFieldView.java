/*
 * Shows a form cell as a vertical stack of toggle controls, one per entry in the model's options:
 * SwitchCompat widgets when isSwitchMode() holds, CheckBox widgets otherwise. The constructor
 * builds every control and wires listeners. These store the touched option's value in
 * selectedValue and report changes to the inherited eventListener. A control's position in
 * switches or checkBoxes matches its option's position in model.options, and every lookup by index
 * relies on that. Code can change the controls through selectItem, toggleItem and uncheckAll,
 * while checkedFlags and suppressListener mute single callbacks. measureWithParams or setSize must
 * run before setPosition, because they install the AbsoluteLayout parameters that setPosition
 * edits.
 */
package com.evdelia.webaxn.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import java.util.ArrayList;

import com.evdelia.webaxn.R;

import unnamed.OptionItem;
import unnamed.DisplayInfoProvider;
import unnamed.CellProps;
import unnamed.Padding;
import unnamed.BitmapCache;
import unnamed.ResponseDispatcher;
import unnamed.ViewHelper;
import unnamed.CellModel;

public class ChoiceFieldView extends BaseCell {

	/**
	 * Cell description that drives every control; its options, inputMode, font and enabled flag
	 * are read during construction and by later calls.
	 */
	private CellModel model;

	/**
	 * Vertical layout holding one control per option; it is the view returned by getView and the
	 * one sized, padded and attached to the parent.
	 */
	private LinearLayout container;

	/**
	 * Only its getAction() is read, to choose between validation and action callbacks when a check
	 * box is clicked.
	 */
	private FormHost host;

	/**
	 * Set to true by selectAllListener on a change that was not muted, together with checkedState,
	 * which then holds the select-all control's new checked value.
	 */
	public boolean userChanged = false;

	public boolean checkedState = false;

	/**
	 * One-shot mute: when true, the next checked-change callback in checkChangeListener or
	 * selectAllListener skips its notification and resets this to false, so a programmatic
	 * setChecked right after setting it goes unreported.
	 */
	public boolean suppressListener = false;

	/**
	 * Value of the option whose control was last clicked or switched; null until the first such
	 * event.
	 */
	public String selectedValue = null;

	/**
	 * Check boxes in option order, so entry i belongs to model.options element i; stays empty in
	 * switch mode.
	 */
	private ArrayList<CheckBox> checkBoxes = new ArrayList<CheckBox>();

	/**
	 * Per-switch marker indexed like switches: uncheckAll sets 1 before unchecking, and the switch
	 * listener clears it and skips the selection callback for that one change.
	 */
	public int[] checkedFlags = new int[20];

	/**
	 * Switches in option order, entry i matching model.options element i; stays empty when check
	 * boxes are used.
	 */
	private final ArrayList<SwitchCompat> switches = new ArrayList<SwitchCompat>();

	/**
	 * Flips on every check-box click while checkedAction is set, so odd clicks send the checked
	 * callback and even clicks the unchecked one, whichever box was clicked.
	 */
	private boolean validationPending = false;

	/**
	 * Builds the switch thumb: the pressed, checked and selected states all show the thumb
	 * drawable, and modes 1 and 3 add a catch-all entry for the off look. Other modes get no
	 * catch-all entry. If loading a drawable throws, the states added so far are kept and
	 * returned.
	 */
	public StateListDrawable createStateDrawable(int mode) {

		StateListDrawable sd = null;
		try {

	        sd = new StateListDrawable();
	        sd.addState(new int[] {android.R.attr.state_pressed}, context.getResources().getDrawable(R.drawable.thumb));
	        sd.addState(new int[] {android.R.attr.state_checked}, context.getResources().getDrawable(R.drawable.thumb));  
	        sd.addState(new int[] {android.R.attr.state_selected}, context.getResources().getDrawable(R.drawable.thumb));  
			
			// The empty state set matches every state, so it has to be added after the specific
			// states or it would hide them.
			if (mode == 1) {
				sd.addState(new int[]{}, context.getResources().getDrawable(R.drawable.switchoffblue));
			} else if (mode == 3) {
				sd.addState(new int[]{}, context.getResources().getDrawable(R.drawable.switchoffblue2));

			}
		}
		catch(Exception ex) {
		}		
			
        return sd;
	}
	
	/**
	 * Creates one control per option, in order, so list positions match option positions. Each
	 * control is styled from model.font and model.decoration and gets the listeners for its mode.
	 * It is made unclickable when model.enabled is false, and in that case the container also gets
	 * the disabled decoration.
	 */
	public ChoiceFieldView(Context context, String text, CellModel cell, CellProps cellProps, LayoutBounds aBounds, FormHost host) {
		super(context);
		this.host = host;
		container = new LinearLayout(context);
		this.model = cell;
		DisplayInfoProvider.getInstance(context).getDisplayInfo().getDensity();
		container.setOrientation(LinearLayout.VERTICAL);
		for (int i = 0; i < model.options.size(); i++) {
			final OptionItem item = model.options.elementAt(i);
			String content = item.text;
			// The SDK level and inputMode fix the mode here; the same test in later methods picks
			// which list to use.
			if (isSwitchMode() == true) {
				final SwitchCompat button = new SwitchCompat(context);
				if (model.decoration != null) {
					ViewHelper.applyDecoration(button, model.decoration.getSpec());
				}
				if(!TextUtils.isEmpty(model.contentDescription)) {
					button.setContentDescription(model.contentDescription);
				}
				// A zero minimum width lets the switch take only the width its thumb and track
				// need.
				button.setSwitchMinWidth(0);
				button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				// Modes 1 and 3 get the ON/OFF drawable styling; mode 6 only gets color tints, and
				// only when switchColors is set.
				if (model.inputMode == 1 || model.inputMode == 3) {
					configureSwitch(button);
				}
				if (model.inputMode == 6
						&& model.switchColors != null) {
					applyColors(button, model.switchColors.getActiveColor(), model.switchColors.getInactiveColor());
				}

				// The listener is attached even to a disabled switch, so enable() only has to make it
				// clickable again.
				button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton sender, boolean isChecked) {
                        // Walks switches to find the sender's position i, which also indexes
                        // model.options and checkedFlags.
                        if (sender != null) {
                            int i = -1;
                            for (SwitchCompat btn : ChoiceFieldView.this.switches) {
                                i++;
                                if (btn.equals(sender)) {
                                    ChoiceFieldView.this.selectedValue = ChoiceFieldView.this.model.options.elementAt(i).value;
                                    // A flag of 1 means uncheckAll caused this change, so the flag
                                    // is cleared and no selection event is sent; selectedValue is
                                    // still updated just above.
                                    if (ChoiceFieldView.this.checkedFlags[i] == 1) {
                                        ChoiceFieldView.this.checkedFlags[i] = 0;
                                        break;
                                    } else {
                                        ChoiceFieldView.this.eventListener.onSelectionChanged(ChoiceFieldView.this,
                                                ChoiceFieldView.this.getSelectedValue(), ChoiceFieldView.this.model);
                                        break;
                                    }
                                }
                            }
                        }
					}
				});
				if (model.enabled == false) {
					button.setClickable(false);
				}
				if (!TextUtils.isEmpty(content)) {
					button.setText(content);
					// Text color falls back to black when the font has none.
					button.setTextColor(model.font.hasColor() ? toColor(model.font.getColor())
							: Color.BLACK);
					if (model.font.hasStyle()) {
						button.setTypeface(toTypeface(model.font.getStyle()));
					}
				}
				if (item.id != null) {
					if (item.id.equals("SELECTALL")) {
						button.setTag(item.id);
						// A CompoundButton keeps a single checked-change listener, so the
						// select-all switch drops the listener set above and uses
						// selectAllListener instead.
						button.setOnCheckedChangeListener(selectAllListener);
					}
				}
				switches.add(button);
				container.addView(button);
			} else {
				final CheckBox button = new CheckBox(context);
				if (model.decoration != null) {
					ViewHelper.applyDecoration(button, model.decoration.getSpec());
				}
				if(!TextUtils.isEmpty(model.contentDescription)) {
					button.setContentDescription(model.contentDescription);
				}
				// Default box look; inputModes 2, 4 and 5 replace it with their own button
				// drawables.
				button.setButtonDrawable(R.drawable.checkbox_style);
				if (model.inputMode == 2) {
					button.setButtonDrawable(R.drawable.brilliant_listbox);
				} else if (model.inputMode == 4) {
					button.setButtonDrawable(R.drawable.dropdown_widget);
				} else if (model.inputMode == 5) {
					button.setButtonDrawable(R.drawable.alternative_dropdown_widget);
				}
				if (!TextUtils.isEmpty(content)) {
					// Check-box labels are trimmed, unlike switch labels.
					button.setText(content.trim());
					// Adds 5 density-scaled pixels of left padding, rounded to nearest: at density
					// 1.5, 5*1.5+0.5 = 8.0 gives 8 px; at 2.625, 13.625 gives 13 px.
					button.setPadding(button.getPaddingLeft() + (int) (model.density * 5 + 0.5f), button.getPaddingTop(), button.getPaddingRight(), button.getPaddingBottom());
					button.setTextColor(toColor(model.font.getColor()));
					button.setTextSize(model.font.getSize());
					button.setTypeface(model.font.getTypeface(), toTypefaceStyle(model.font.getStyle()));
					// TextView letter spacing exists only from Lollipop on.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						button.setLetterSpacing(model.font.getLetterSpacing());
					}
				}
				boolean isSelectAll = false;
				if (item.id != null) {
					if (item.id.equals("SELECTALL")) {
						button.setTag(item.id);
						button.setOnCheckedChangeListener(selectAllListener);
						isSelectAll = true;
					}
				}
				// Listeners are attached even to a disabled box, so enable() only has to make it
				// clickable again.
				button.setFocusable(true);
				button.setOnClickListener(itemClickListener);
				// Skipped for the select-all box, because setting checkChangeListener would
				// replace selectAllListener.
				if (!isSelectAll)
					button.setOnCheckedChangeListener(checkChangeListener);
				if (model.enabled == false) {
					button.setClickable(false);
				}
				checkBoxes.add(button);
				container.addView(button);
			}
		}
		// The disabled look goes on the whole container, and the flag tells enable() to restore
		// it.
		if (model.enabled == false) {
			applyStateDecoration(container, model.disabledDecoration);
			model.disabledDecorationApplied = true;
		}
	}

	/**
	 * Tints the switch thumb with the two colors and the track with the same colors at alpha 77 of
	 * 255, about 30% opacity; for example 0xFF2196F3 becomes 0x4D2196F3 on the track. Both lists
	 * come from ResponseDispatcher.createColorStateList around the checked state.
	 */
	private void applyColors(SwitchCompat switchCompat, int activeColor, int inactiveColor) {

		// -1 marks an unset color; tinting happens only when both are set, otherwise the default
		// tints stay.
		if(activeColor != -1 && inactiveColor != -1) {

			ColorStateList switchCompatThumbDrawableStateList = ResponseDispatcher.createColorStateList(
						android.R.attr.state_checked,
						activeColor,
						-1,
						inactiveColor
					);

			ColorStateList switchCompatTrackDrawableStateList = ResponseDispatcher.createColorStateList(
						android.R.attr.state_checked,
						Color.argb(77, Color.red(activeColor), Color.green(activeColor), Color.blue(activeColor)),
						-1,
						Color.argb(77, Color.red(inactiveColor), Color.green(inactiveColor), Color.blue(inactiveColor))
					);

			switchCompat.setThumbTintList(switchCompatThumbDrawableStateList);
			switchCompat.setTrackTintList(switchCompatTrackDrawableStateList);
		}
	}

	/**
	 * Gives modes 1 and 3 their labelled look: ON/OFF text, bold switch typeface, the thumb from
	 * createStateDrawable and a track picked by mode.
	 */
	private void configureSwitch(SwitchCompat button) {

		button.setTextOff("OFF");
		button.setTextOn("ON");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// setShowText is called only from Lollipop up; below that, this method does not turn
			// the text on.
			button.setShowText(true);
		}
		button.setSwitchTextAppearance(context, R.style.MyTextAppearanceWithShadow);
		button.setSwitchTypeface(null, Typeface.BOLD);
		// Thumb text padding is 10 times the density on tablets and 1 times otherwise, truncated
		// to whole pixels: at density 2.0 that is 20 px or 2 px.
		float switchTextPaddingExt = DisplayInfoProvider.getInstance(context).getDisplayInfo().isTablet() ? 10 : 1;
		button.setThumbTextPadding((int) (model.density * switchTextPaddingExt));
		button.setThumbDrawable(createStateDrawable(model.inputMode));
		switch (model.inputMode) {
			case 1:
				button.setTrackResource(R.drawable.switchback_scaled);
				break;
			case 3:
				button.setTrackResource(R.drawable.switchbackstyle_scaled);
				break;
			default:
				break;
		}
	}

	/**
	 * Handles a click on any check box. It stores the clicked option's value and sends the checked
	 * or unchecked callback when checkedAction is set. It runs clickScript if there is one, and it
	 * always ends by reporting the selection.
	 */
	private View.OnClickListener itemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			int i = -1;
			// The index found here is also the model.options index; if v is not in checkBoxes,
			// selectedValue keeps its last value.
			for (CheckBox button : checkBoxes) {
				i++;
				if (button.equals(v)) {
					selectedValue = model.options.elementAt(i).value;
					break;
				}
			}
			if (!TextUtils.isEmpty(model.checkedAction)) {
				if (!validationPending) {
					// When the host's action is "VALIDATE", onValidate gets true or false in place
					// of the action strings.
					if (host.getAction().equals("VALIDATE")) {
						eventListener.onValidate(true, model);
					} else {
						eventListener.onAction(model.checkedAction, model);
					}
					validationPending = true;
				} else {
					if (host.getAction().equals("VALIDATE")) {
						eventListener.onValidate(false, model);
					} else {
						eventListener.onAction(model.uncheckedAction, model);
					}
					validationPending = false;
				}
			}
			if(!TextUtils.isEmpty(model.clickScript)) {
				runScript(model.clickScript);
			}
			// Sent after the action callbacks and the script, so listeners already see the updated
			// selectedValue.
			eventListener.onSelectionChanged(ChoiceFieldView.this, getSelectedValue(), model);
		}
	};

	/**
	 * Checked-change handler for ordinary check boxes; it fires both for taps and for setChecked
	 * calls that change the state.
	 */
	private CompoundButton.OnCheckedChangeListener checkChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (buttonView != null) {
                // Checking a box clears an error set by markFirstError's setError; unchecking
                // leaves it.
                if (isChecked) {
                    buttonView.setError(null);
                }
                if (!suppressListener) {
                    eventListener.onStateChanged(ChoiceFieldView.this);
                } else {
                    // Uses up the one-shot mute, so only one callback is skipped.
                    suppressListener = false;
                }
            }
		}
	};

	/**
	 * Used only by the control whose option id is "SELECTALL". Besides the ordinary handling, it
	 * records that the user changed it and its new state before reporting.
	 */
	private CompoundButton.OnCheckedChangeListener selectAllListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

			if (isChecked) {
				buttonView.setError(null);
			}
			if (!suppressListener) {
				userChanged = true;
				checkedState = isChecked;
				eventListener.onStateChanged(ChoiceFieldView.this);
			} else {
				suppressListener = false;
			}
		}
	};

	/**
	 * Returns the list itself rather than a copy, so callers see later changes and can alter it.
	 */
	public ArrayList<CheckBox> getCheckBoxes() {
		return checkBoxes;
	}
	public String getSelectedValue() {
		return selectedValue;
	}

	public ArrayList<SwitchCompat> getSwitches() {
		return switches;
	}

	/**
	 * Flags the whole group by putting the warning icon to the right of the first check box and
	 * setting it as that box's error icon with no message. In switch mode checkBoxes is empty, so
	 * nothing is marked, though the icon is still loaded.
	 */
	public void markFirstError() {
		
    	final Drawable errorIcon = context.getResources().getDrawable(
    			R.drawable.warning_icon);
    	
        if (checkBoxes != null && checkBoxes.size() > 0) {
            final CheckBox cBox = checkBoxes.get(0);
            cBox.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    errorIcon, null);
            cBox.setError(null, errorIcon);
         }
	}

	/**
	 * True for inputMode 1, 3 or 6 on Jelly Bean and later; every other case uses check boxes. It
	 * reads the current model, so setModel with another inputMode changes which list later calls
	 * use.
	 */
	public boolean isSwitchMode() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && (model.inputMode == 1 || model.inputMode == 3 || model.inputMode == 6);
	}

	public void applyStyle() {
		
		// Touch handling is attached to the container, not to the single controls.
		if (model.touchHandler != null) {
			applyTouchHandler(model.touchHandler, getView());
		}
		
	}

	/**
	 * Clears every control. Switches are unchecked quietly: only checked ones are flagged before
	 * setChecked(false), since an unchanged switch fires no callback and would leave a flag that
	 * hides the next real change. Check boxes are unchecked with no muting, so checkChangeListener
	 * reports each box that was checked.
	 */
	public void uncheckAll() {
		if (isSwitchMode()) {
			if (switches != null) {
				for (int i = 0; i < switches.size(); i++) {
					SwitchCompat button = switches.get(i);
					if (button.isChecked()) {
						checkedFlags[i] = 1;
						button.setChecked(false);
					}
				}
			}
		} else {
			if(checkBoxes != null) {
				for (int i=0;i<checkBoxes.size();i++) {
					CheckBox cBox = checkBoxes.get(i);
					cBox.setChecked(false);
				}
			}
		}
	}

	/**
	 * Sets the container background from a bundled drawable named by model.backgroundResource when
	 * one exists, otherwise from the icon bytes. Decoded bitmaps go into BitmapCache, keyed by the
	 * resource name or by model.backgroundKey. A cached entry is used without decoding again, so
	 * different bytes under the same key still show the cached image.
	 */
	public void loadBackground(byte[] icon) {

		try {
			Resources resources;
			// getIdentifier returns 0 when no drawable of that name exists in the app package,
			// which sends control to the byte-array branch.
			int drawableId = TextUtils.isEmpty(model.backgroundResource) ? 0 :
					context.getResources().getIdentifier(model.backgroundResource, "drawable", context.getPackageName());
			if (drawableId > 0) { // Found in local resources
				resources = context.getResources();
				Bitmap bmp = BitmapCache.getInstance(context).get(
						model.backgroundResource);
				byte[] chunk;
				if (bmp == null) {
					bmp = BitmapFactory.decodeResource(resources, drawableId);
					if (bmp != null)
						BitmapCache.getInstance(context).put(model.backgroundResource, bmp);
				}
				// A bitmap carrying a nine-patch chunk becomes a NinePatchDrawable so it stretches
				// by its marked regions; any other bitmap is drawn as a plain BitmapDrawable.
				if (NinePatch.isNinePatchChunk(bmp.getNinePatchChunk())) {
					chunk = bmp.getNinePatchChunk();
					backgroundDrawable = new NinePatchDrawable(bmp, chunk, new Rect(),
							null);
				} else {
					backgroundDrawable = new BitmapDrawable(bmp);
				}
				container.setBackgroundDrawable(backgroundDrawable);
			} else {
				// With no bundled drawable and no bytes, the current background stays.
				if (icon == null)
					return;
				Bitmap bmp = BitmapCache.getInstance(context).get(model.backgroundKey);
				byte[] chunk;
				if (bmp == null) {
					bmp = BitmapFactory.decodeByteArray(icon, 0, icon.length);
					if (bmp != null)
						BitmapCache.getInstance(context).put(model.backgroundKey, bmp);
				}
				if (NinePatch.isNinePatchChunk(bmp.getNinePatchChunk())) {
					chunk = bmp.getNinePatchChunk();
					backgroundDrawable = new NinePatchDrawable(bmp, chunk, new Rect(),
							null);
				} else {
					backgroundDrawable = new BitmapDrawable(bmp);
				}
				container.setBackgroundDrawable(backgroundDrawable);
			}
		} catch (OutOfMemoryError e) {
			// Decoding errors, including running out of memory on a large image, are printed and
			// leave the container background unchanged.
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Sets a control chosen by param: type "1" matches an option id, "2" matches option text, and
	 * any other non-null type reads param as an index. Only the first matching option counts.
	 * Returns true when a control was set. A null type, no match or a non-numeric index gives
	 * false. In switch mode the index form toggles the switch; in check-box mode it always checks
	 * the box.
	 */
	public boolean selectItem(String param, String type) {

		boolean selectionDone = false;
		
		if(isSwitchMode() == true) {
			
			if(type != null) {
				
	            if (type.equals("1")) {
	
					int index = 0;
					for (index = 0; index < model.options.size(); index++) {
						OptionItem tapItem = model.options.elementAt(index);
						if (tapItem.id != null && tapItem.id.equals(param)) {
							// A match past the created controls still ends the search, leaving the
							// result false.
							if (index < switches.size()) {
								selectionDone = true;
								switches.get(index).setChecked(true);
							}
							break;
						}
					}
					
	            } else if (type.equals("2")) {
					// Check based on text
					int index = 0;
					for (index = 0; index < model.options.size(); index++) {
						OptionItem tapItem = model.options.elementAt(index);
						if (tapItem.text.equals(param)) {
							if (index < switches.size()) {
								selectionDone = true;
								switches.get(index).setChecked(true);
							}
							break;
						}
					}
	            } else {
	            	// Integer.parseInt throws on non-numeric text; the catch prints it and
	            	// selectionDone stays false.
	            	try {
	            		// Check based on index
		            	int index = Integer.parseInt(param);
		                if (index < switches.size()) {
	                        boolean status = switches.get(index).isChecked();
	                        switches.get(index).setChecked(!status);
		                    selectionDone = true;
		                }
	            	}
	            	catch(Exception e) {
	            		e.printStackTrace();
	            	}
	            }
	        }
		}
		else {
			if(type != null) {
                if (type.equals("1")) {

                    int index = 0;
                    for (index = 0; index < model.options.size(); index++) {
                        OptionItem tapItem = model.options.elementAt(index);
                        if (tapItem.id != null && tapItem.id.equals(param)) {
                            if (index < checkBoxes.size()) {
                                selectionDone = true;
                                checkBoxes.get(index).setChecked(true);
                            }
                            break;
                        }
                    }

                } else if (type.equals("2")) {
                    // Check based on text
                    int index = 0;
                    for (index = 0; index < model.options.size(); index++) {
                        OptionItem tapItem = model.options.elementAt(index);
                        if (tapItem.text.equals(param)) {
                            if (index < checkBoxes.size()) {
                                selectionDone = true;
                                checkBoxes.get(index).setChecked(true);
                            }
                            break;
                        }
                    }
                } else {
                    // Same index handling as the switch branch, except that the box is always
                    // checked rather than toggled.
                    try {
                        // Check based on index
                        int index = Integer.parseInt(param);
                        if (index < checkBoxes.size()) {
                            selectionDone = true;
                            checkBoxes.get(index).setChecked(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
		}
		
		return selectionDone;
	}

	/**
	 * Sizes the container and returns the cell height. A widthMode other than "equal" keeps the
	 * given width and height. Otherwise the width wraps its content, and so does the height when
	 * heightMode is null or "equal". After an unconstrained measure, a positive non-relative width
	 * becomes the measured width capped at the given one (given 300, measured 420 gives 300), and
	 * a non-positive given height becomes the measured height.
	 */
	public int measureWithParams(AbsoluteLayout.LayoutParams params) {

		width = params.width;
        height = params.height;
        boolean relWidth = false;
        
        if(model.widthMode != null && !model.widthMode.equalsIgnoreCase("equal")) {
        	relWidth = true;
        }
        else {
        	width = AbsoluteLayout.LayoutParams.WRAP_CONTENT;
        	if (model.heightMode == null || model.heightMode.equalsIgnoreCase("equal")) {
        		height = AbsoluteLayout.LayoutParams.WRAP_CONTENT;
        	}
        }
        
        AbsoluteLayout.LayoutParams lParams = new AbsoluteLayout.LayoutParams(
                width, height, params.x, params.y);
        // These AbsoluteLayout parameters are the ones setPosition later edits in place.
        container.setLayoutParams(lParams);
        // UNSPECIFIED lets the container report its natural size, which the cap below then limits.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        container.measure(widthSpec, heightSpec);
        // In relative width mode the given width is kept as it is.
        if (params.width > 0 && !relWidth) {
        	width = container.getMeasuredWidth();
            if (width > params.width) {
                width = params.width;
            }
        }
        if (params.height <= 0) {
			height = container.getMeasuredHeight();
		}
        
        return height;
	}

	/**
	 * Only swaps the model; controls built from the old model stay as they are.
	 */
	public void setModel(CellModel model) {
		this.model = model;
	}

	/**
	 * Does nothing when no parent is set; invalidate asks the parent to redraw with the new child.
	 */
	public void attachToParent() {

		if (this.parent != null) {
			this.parent.addView(container);
			this.parent.invalidate();
		}
	}

	@Override
	public void removeFromParent() {
		this.parent.removeView(container);
	}

	/**
	 * Makes every control unclickable and applies the disabled decoration, recording that so
	 * enable() can undo it.
	 */
	@Override
	public void disable() {
		model.enabled = false;
		if (isSwitchMode() == true) {
			if (switches != null) {
				for (int i = 0; i < switches.size(); i++) {
					SwitchCompat button = switches.get(i);
					button.setClickable(false);
				}
			}
		} else {
			if (checkBoxes != null) {
				for (int i = 0; i < checkBoxes.size(); i++) {
					CheckBox button = checkBoxes.get(i);
					button.setClickable(false);
				}
			}
		}

		applyStateDecoration(container, model.disabledDecoration);
		model.disabledDecorationApplied = true;
	}

	/**
	 * Flips the control at the option's position in model.options, found by indexOf through
	 * equals; an item not in the list is ignored. setChecked fires the control's checked-change
	 * listener just as a tap would.
	 */
	public void toggleItem(OptionItem tapItem) {
		int index = model.options.indexOf(tapItem);
		if(-1 == index) {
			return;
		}
		if(isSwitchMode() == true) {
			if (switches != null) {
				if(index < switches.size() && index >= 0) {
					SwitchCompat button = switches.get(index);
					if (!button.isChecked()){
						button.setChecked(true);
					} else {
						button.setChecked(false);
					}
				}
			}
		}
		else {
			if (checkBoxes != null) {
				if(index < checkBoxes.size() && index >= 0) {
					CheckBox button = checkBoxes.get(index);
					if (!button.isChecked()){
						button.setChecked(true);
					} else {
						button.setChecked(false);
					}
				}
			}
		}
	}

	/**
	 * Reverses disable: controls become clickable, and the inherited enabledDecoration is applied
	 * only when the disabled one is recorded as applied, so enabling a cell that was never
	 * disabled keeps its look.
	 */
	@Override
	public void enable() {
		model.enabled = true;
		int i = 0;
		if (isSwitchMode() == true) {
			if (switches != null) {
				for (i = 0; i < switches.size(); i++) {
					switches.get(i).setClickable(true);
				}
			}
		} else {
			if (checkBoxes != null) {
				for (i = 0; i < checkBoxes.size(); i++) {
					final CheckBox button =  checkBoxes.get(i);
					button.setClickable(true);
				}
			}
		}

		if (model.disabledDecorationApplied == true) {
			applyStateDecoration(container, enabledDecoration);
			model.disabledDecorationApplied = false;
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
	public int getHeight() {
		return height;
	}

	@Override
	public int getWidth() {
		return width;
	}

	/**
	 * Marks the first check box, shows the message keyed "msg.empty" and returns false.
	 */
	@Override
	public boolean applyError() {
		markFirstError();
		ResponseDispatcher.showMessage(context,
				"msg.empty");
		return false;
	}

	/**
	 * Edits x and y of the container's current layout parameters in place, so measureWithParams or
	 * setSize must have run first to install AbsoluteLayout parameters; any other parameter type
	 * fails the cast.
	 */
	@Override
	public void setPosition(AbsoluteLayout.LayoutParams params) {
		((AbsoluteLayout.LayoutParams) container.getLayoutParams()).x = params.x;
		((AbsoluteLayout.LayoutParams) container.getLayoutParams()).y = params.y;
	}

	/**
	 * Follows the same sizing rules as measureWithParams but does not return the height.
	 */
	@Override
	public void setSize(AbsoluteLayout.LayoutParams params) {
		width = params.width;
        height = params.height;
        boolean relWidth = false;
        
        if(model.widthMode != null && !model.widthMode.equalsIgnoreCase("equal")) {
        	relWidth = true;
        }
        else {
        	width = AbsoluteLayout.LayoutParams.WRAP_CONTENT;
        	if (model.heightMode == null || model.heightMode.equalsIgnoreCase("equal")) {
        		height = AbsoluteLayout.LayoutParams.WRAP_CONTENT;
        	}
        }
        
        AbsoluteLayout.LayoutParams lParams = new AbsoluteLayout.LayoutParams(
                width, height, params.x, params.y);
        container.setLayoutParams(lParams);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        container.measure(widthSpec, heightSpec);
        if (params.width > 0 && !relWidth) {
        	width = container.getMeasuredWidth();
            if (width > params.width) {
                width = params.width;
            }
        }
        if (params.height <= 0) {
			height = container.getMeasuredHeight();
		}
	}

	@Override
	public void applyPadding(Padding padding) {
		container.setPadding(padding.left, padding.top, padding.right, padding.bottom);
	}

	/**
	 * The background bytes come from the passed model, while the resource name and cache key that
	 * loadBackground reads come from this view's own model.
	 */
	@Override
	public void applyConfig(CellModel model) {
		loadBackground(model.backgroundBytes);
	}
}
