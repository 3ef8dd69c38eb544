/*
 * Builds a form cell for choosing one option, in one of three shapes: a button that opens a
 * searchable list dialog (type 1), a NumberPicker (type 2 with a non-empty picker style), or a
 * dropdown Spinner for every other case. The constructor creates the widgets and addItem fills the
 * option lists. measureAndLayout then attaches adapters or displayed values and places the
 * container in the parent layout, and bindListeners wires the selection events that reach listener
 * or valueListener. For the button, allItems keeps every option, items is the dialog's working
 * list, and searchSelection is the chosen index into allItems.
 */
package com.evdelia.webaxn.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.NinePatch;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.evdelia.webaxn.utils.AppSettings;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Vector;

import unnamed.ItemAdapter;
import unnamed.PrefStore;
import unnamed.SelectOption;
import unnamed.CellProps;
import unnamed.Padding;
import unnamed.BitmapCache;
import unnamed.ResponseDispatcher;
import unnamed.NetworkSettings;
import unnamed.ViewHelper;
import unnamed.CellModel;

public class SelectView extends BaseCell {
   /**
    * Options in the order addItem received them. For type 1 this is the dialog's working list,
    * rebuilt from allItems each time the dialog opens. In picker mode it becomes the picker's
    * displayed values.
    */
   public ArrayList<String> items;
   /**
    * Index into allItems of the entry chosen in the type 1 dialog. It stays -1 until the user
    * picks one or selectIndex sets it.
    */
   private int searchSelection = -1;
   private ArrayAdapter<String> searchAdapter;
   private ListView listView;
   private EditText searchField;
   private Dialog dialog;
   private LinearLayout container;
   private LinearLayout dialogLayout;
   private LinearLayout searchBar;
   private TextView titleView;
   private String searchTitle;
   /**
    * Every type 1 option, never filtered. The dialog list and the adapter are rebuilt from it.
    */
   private ArrayList<String> allItems;
   /**
    * Last position the cell has acted on. Spinner and dialog handlers compare against it so that
    * re-choosing the same entry sends no event.
    */
   private int selectedPosition;
   private Spinner spinner;
   private NumberPicker numberPicker;
   private Button selectButton;
   /**
    * True once measureAndLayout has given the picker text labels from items. getCurrentValue and
    * setPickerValue then work in item text rather than raw numbers.
    */
   private boolean hasDisplayedValues;
   /**
    * Set once the leading option has been dropped from the picker. It keeps the removal to one
    * time and shifts the value-to-item mapping by one.
    */
   private boolean firstOptionRemoved;
   private boolean pickerMode;
   private ArrayList<ColorRange> colorRanges;
   private boolean hasColorRanges;
   /**
    * Set when applyError swaps in an error background. The next spinner selection restores
    * backgroundDrawable and clears it.
    */
   private boolean errorShown = false;
   /**
    * Picker value captured in bindListeners. notifyValueChange treats any other value as changed.
    */
   private int initialValue = 0;
   /**
    * True while a change event has been sent and the matching clear event has not.
    */
   private boolean changeNotified = false;
   private PickerScroller scroller;
   private int minHeight;
   /**
    * Assigned only in setConfig, as 5 × scale. It is still zero when the constructor pads the
    * spinner.
    */
   private int defaultPadding;
   private CellModel config;
   private CellHost host;

   public SelectView(Context context, CellModel config, final CellProps props, CellHost host) {
      super(context);
      // Minimum height for spinner and button cells. At density 2.0 it is 74 px; any density below
      // 1.0 gets a fixed 30.
      this.minHeight = 1.0F > props.metrics.density?30:(int)(37.0F * props.metrics.density);
      this.config = config;
      this.context = context;
      this.host = host;
      this.selectedPosition = 0;
      // The fill spec is bound to the props source before applyBackground can build a drawable
      // from it.
      if(config.fillSpec != null) {
         config.fillSpec.bind(props.source);
      }

      // The vertical container is the one view handed to the parent layout. Background, state and
      // position changes are applied to it or to the widget inside it.
      this.container = new LinearLayout(this.context);
      this.container.setOrientation(LinearLayout.VERTICAL);
      this.container.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      if(this.config.type == 1) {
         this.items = new ArrayList<String>();
         this.allItems = new ArrayList<String>();
         this.selectButton = new Button(context);
         this.selectButton.setTextSize(this.config.style.getTextSize());
         this.selectButton.setTypeface(this.config.style.getTypeface(), this.config.style.getFontStyle());
         if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.selectButton.setLetterSpacing(this.config.style.getLetterSpacing());
         }

         this.selectButton.setTextColor(BaseCell.resolveColor(this.config.style.getTextColor()));
         this.container.addView(this.selectButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
         // The dialog layout holds the result list, the search field, the title and the search bar
         // row. setSearchTitle and measureAndLayout reach them through these fields.
         this.dialogLayout = (LinearLayout)((WebAxnActivity)context).getLayoutInflater().inflate(2131558502, null);
         this.listView = (ListView)this.dialogLayout.findViewById(2131362210);
         this.searchField = (EditText)this.dialogLayout.findViewById(2131362093);
         this.titleView = (TextView)this.dialogLayout.findViewById(2131362501);
         this.searchBar = (LinearLayout)this.dialogLayout.findViewById(2131362446);
         this.dialog = new Dialog(context);
         this.dialog.setCancelable(true);
         this.dialog.setCanceledOnTouchOutside(true);
         // Window features must be requested before content is set, so this call has to come ahead
         // of setContentView.
         this.dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
         this.dialog.setContentView(this.dialogLayout);
         // With adjust-resize the dialog shrinks when the keyboard opens, so the search field and
         // list stay on screen.
         this.dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
         this.selectButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
               // The list is rebuilt from allItems without the current choice. With allItems [A,
               // B, C] and searchSelection 1 the dialog shows [A, C].
               SelectView.this.items.clear();
               SelectView.this.items.addAll(SelectView.this.allItems);
               if(-1 != SelectView.this.searchSelection) {
                  SelectView.this.items.remove(SelectView.this.searchSelection);
               }

               // A fresh adapter on each open discards any filter left over from the previous
               // search.
               SelectView.this.searchAdapter = new ItemAdapter(SelectView.this.context, SelectView.this.config, 2131361999, SelectView.this.items, SelectView.this.cellWidth, SelectView.this.rtl);
               SelectView.this.listView.setAdapter(SelectView.this.searchAdapter);
               // Clearing the text also fires onTextChanged with an empty query, which resets the
               // filter.
               if(SelectView.this.searchField.getText().toString() != null) {
                  SelectView.this.searchField.setText(null);
               }

               if(SelectView.this.dialog.isShowing()) {
                  SelectView.this.dialog.dismiss();
               }

               SelectView.this.dialog.show();
            }
         });
         this.listView.setTextFilterEnabled(true);
         this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               if(SelectView.this.dialog.isShowing()) {
                  SelectView.this.dialog.dismiss();
               }

               // position indexes the filtered list, so the item text is looked up in allItems to
               // recover its full index. With duplicate texts, indexOf returns the first match.
               String item = parent.getItemAtPosition(position).toString();
               if(item != null) {
                  SelectView.this.searchSelection = SelectView.this.allItems.indexOf(item);
                  SelectView.this.selectButton.setText(item);
                  SelectView.this.setSearchTitle(item);
                  SelectView.this.selectButton.setTextColor(BaseCell.resolveColor(SelectView.this.config.style.getTextColor()));
                  SelectView.this.selectButton.setTextSize(SelectView.this.config.style.getTextSize());
                  // The adapter is refilled from allItems minus the new choice, ready for the next
                  // time the dialog opens.
                  SelectView.this.searchAdapter.clear();

                  for(int index = 0; index < SelectView.this.allItems.size(); ++index) {
                     SelectView.this.searchAdapter.add(SelectView.this.allItems.get(index));
                  }

                  SelectView.this.searchAdapter.remove(item);
                  SelectView.this.searchAdapter.notifyDataSetChanged();
               }

               // onFocus is sent only when the choice really changed and the option at that
               // allItems index has a non-empty value in config.options.
               if(SelectView.this.selectedPosition != SelectView.this.searchSelection) {
                  if(SelectView.this.listener != null && SelectView.this.getOptionValue(SelectView.this.searchSelection) != null) {
                     SelectView.this.listener.onFocus(SelectView.this);
                  }

                  SelectView.this.selectedPosition = SelectView.this.searchSelection;
               }

            }
         });
         this.searchField.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            // Every keystroke re-runs the adapter's filter on the whole query text.
            public void onTextChanged(CharSequence text, int start, int before, int count) {
               SelectView.this.searchAdapter.getFilter().filter(text.toString());
               SelectView.this.searchAdapter.notifyDataSetChanged();
            }
         });
      } else if(this.config.type == 2 && this.config.pickerConfig != null && !TextUtils.isEmpty(this.config.pickerConfig.getStyle())) {
         this.pickerMode = true;
         this.hasDisplayedValues = false;
         this.hasColorRanges = false;
         this.firstOptionRemoved = false;
         // The "ring" style uses an inflated picker whose background is tinted with the picker
         // colour. A colour of -1 means none was set, so the app default is used instead.
         if(this.config.pickerConfig.getStyle().equalsIgnoreCase("ring")) {
            this.numberPicker = (NumberPicker)LayoutInflater.from(context).inflate(2131558573, null);
            int color = BaseCell.resolveColor(AppSettings.getInstance(context).getDefaultColor());
            if(this.config.pickerConfig.getColor() != -1) {
               color = this.config.pickerConfig.getColor();
            }

            this.numberPicker.getBackground().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
         } else {
            this.numberPicker = new NumberPicker(context);
         }

         // Ranges are parsed before any value is shown, so applyColorRange can tint the picker
         // from its first change.
         this.parseColorRanges(this.config.pickerConfig.getFormat());
         // NumberPicker gained text colour and size setters in API 29. Older devices keep the
         // default look, and the size is multiplied by config.scale.
         if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            this.numberPicker.setTextColor(this.config.style.getTextColor());
            this.numberPicker.setTextSize(this.config.style.getTextSize() * this.config.scale);
         }

         this.numberPicker.setMinValue(this.config.pickerConfig.getMin());
         this.numberPicker.setMaxValue(this.config.pickerConfig.getMax());
         if(this.config.pickerConfig.isFocusBlocked()) {
            this.numberPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
         }

         if(!TextUtils.isEmpty(this.config.contentDescription)) {
            this.numberPicker.setContentDescription(this.config.contentDescription);
         }

         this.container.addView(this.numberPicker);
      } else {
         // Spinners from API 11 are built in dropdown mode explicitly. Older ones use the platform
         // default.
         if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.spinner = new Spinner(context, Spinner.MODE_DROPDOWN);
         } else {
            this.spinner = new Spinner(context);
         }

         this.spinner.setPadding(this.defaultPadding, this.defaultPadding, this.defaultPadding, this.defaultPadding);
         if(!TextUtils.isEmpty(this.config.contentDescription)) {
            this.spinner.setContentDescription(this.config.contentDescription);
         }

         this.container.addView(this.spinner);
      }

      if(this.config.decoration != null) {
         ViewHelper.applyDecoration(this.container, this.config.decoration.getBackground());
      }

   }

   /**
    * This runs at most once, and only after displayed values are set and the config asks for a
    * leading option. Raising the minimum keeps every remaining value on the same text. With min 0
    * and items [Pick, A, B], value 1 shows A before the call; afterwards min is 1, items is [A,
    * B], and 1 still shows A.
    */
   private void removeFirstOption() {
      if(!this.firstOptionRemoved && this.hasDisplayedValues && this.config.pickerConfig.hasFirstOption()) {
         this.firstOptionRemoved = true;
         this.items.remove(0);
         // The range is narrowed before the shorter array is set, so the array still covers every
         // value from min to max.
         this.numberPicker.setMinValue(this.config.pickerConfig.getMin() + 1);
         this.numberPicker.setDisplayedValues(this.items.toArray(new String[this.items.size()]));
      }

   }

   /**
    * Events fire only on transitions, not on every change. With initialValue 3, a move 3→5 sends a
    * change, 5→7 sends nothing, and 7→3 sends a clear and rearms. valueListener takes precedence.
    * Otherwise the event goes to listener as onValidate in VALIDATE host mode, or is dispatched by
    * name.
    */
   private void notifyValueChange(int value) {
      if(!this.changeNotified && value != this.initialValue) {
         if(this.valueListener != null) {
            this.valueListener.onChange(true, this.config);
         } else if(!TextUtils.isEmpty(this.config.changeEvent)) {
            if(this.host.getMode().equals("VALIDATE")) {
               this.listener.onValidate(true, this.config);
            } else {
               this.listener.dispatch(this.config.changeEvent, this.config);
            }
         }

         this.changeNotified = true;
      }

      // The clear side does not check clearEvent for emptiness the way the change side checks
      // changeEvent.
      if(this.changeNotified && value == this.initialValue) {
         if(this.valueListener != null) {
            this.valueListener.onChange(false, this.config);
         } else if(this.host.getMode().equals("VALIDATE")) {
            this.listener.onValidate(false, this.config);
         } else {
            this.listener.dispatch(this.config.clearEvent, this.config);
         }

         this.changeNotified = false;
      }

   }

   // Format: "min,max,color&min,max,color&..."
   private void parseColorRanges(String format) {
      // A null or empty format leaves colorRanges null and hasColorRanges false, so
      // applyColorRange does nothing.
      if(!TextUtils.isEmpty(format)) {
         this.colorRanges = new ArrayList<ColorRange>();
         String[] entries = format.split("&");

         for(int entryIndex = 0; entryIndex < entries.length; ++entryIndex) {
            if(!TextUtils.isEmpty(entries[entryIndex])) {
               SelectView.ColorRange range = new SelectView.ColorRange();
               // Part 0 is min and part 1 is max; a non-numeric min or max is skipped and stays 0.
               // Every later part is read as a colour, and the last one wins. "0,10,#FF0000" gives
               // min 0, max 10 and a red SRC_ATOP filter.
               String[] parts = entries[entryIndex].split(",");

               for(int partIndex = 0; partIndex < parts.length; ++partIndex) {
                  if(!TextUtils.isEmpty(parts[partIndex])) {
                     try {
                        if(partIndex == 0) {
                           range.min = Integer.parseInt(parts[partIndex]);
                           continue;
                        }

                        if(partIndex == 1) {
                           range.max = Integer.parseInt(parts[partIndex]);
                           continue;
                        }
                     } catch (NumberFormatException e) {
                        continue;
                     }

                     range.color = Color.parseColor(parts[partIndex]);
                     range.filter = new PorterDuffColorFilter(range.color, PorterDuff.Mode.SRC_ATOP);
                  }
               }

               // An entry with no colour part is still added. Its filter stays null, so a match on
               // it leaves the tint unchanged.
               this.colorRanges.add(range);
            }
         }

         if(this.colorRanges.size() > 0) {
            this.hasColorRanges = true;
         }

      }
   }

   /**
    * Spinner and picker cells create items on first use; type 1 creates both lists in its
    * constructor. Type 1 items also go to allItems, which the dialog rebuilds from.
    */
   public void addItem(String item) {
      if(this.items == null) {
         this.items = new ArrayList<String>();
      }

      this.items.add(item);
      if(this.config.type == 1) {
         this.allItems.add(item);
      }

   }

   /**
    * The background is chosen from three sources in order: a drawable resource named by
    * backgroundName, then the data bytes, then the style colour or fill spec. Type 1 styles the
    * button, picker mode the container, and otherwise the spinner.
    */
   public void applyBackground(byte[] data) {
      View target = this.spinner;
      if(this.config.type == 1) {
         target = this.selectButton;
      } else if(this.pickerMode) {
         target = this.container;
      }

      int identifier = 0;
      if(!TextUtils.isEmpty(this.config.backgroundName)) {
         identifier = this.context.getResources().getIdentifier(this.config.backgroundName, "drawable", this.context.getPackageName());
      }

      Bitmap bitmap;
      if(identifier > 0) {
         try {
            // Decoded bitmaps are cached under the resource name, or under backgroundKey for byte
            // data, so repeated calls skip decoding.
            bitmap = BitmapCache.getInstance(this.context).get(this.config.backgroundName);
            if(bitmap == null) {
               bitmap = BitmapFactory.decodeResource(this.context.getResources(), identifier);
               if(bitmap != null) {
                  BitmapCache.getInstance(this.context).put(this.config.backgroundName, bitmap);
               }
            }

            // A bitmap that carries a valid nine-patch chunk becomes a stretchable
            // NinePatchDrawable. Any other bitmap is drawn as a plain BitmapDrawable.
            if(NinePatch.isNinePatchChunk(bitmap.getNinePatchChunk())) {
               this.backgroundDrawable = new NinePatchDrawable(bitmap, bitmap.getNinePatchChunk(), new Rect(), null);
            } else {
               this.backgroundDrawable = new BitmapDrawable(bitmap);
            }

            target.setBackgroundDrawable(this.backgroundDrawable);
            this.applyDefaultPadding(target);
         } catch (OutOfMemoryError e) {
            e.printStackTrace();
         } catch (Exception e) {
            e.printStackTrace();
         }
      } else if(data != null) {
         try {
            bitmap = BitmapCache.getInstance(this.context).get(this.config.backgroundKey);
            if(bitmap == null) {
               bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
               if(bitmap != null) {
                  BitmapCache.getInstance(this.context).put(this.config.backgroundKey, bitmap);
               }
            }

            if(NinePatch.isNinePatchChunk(bitmap.getNinePatchChunk())) {
               this.backgroundDrawable = new NinePatchDrawable(bitmap, bitmap.getNinePatchChunk(), new Rect(), null);
            } else {
               this.backgroundDrawable = new BitmapDrawable(bitmap);
            }

            target.setBackgroundDrawable(this.backgroundDrawable);
            this.applyDefaultPadding(target);
         } catch (OutOfMemoryError e) {
            e.printStackTrace();
         } catch (Exception e) {
            e.printStackTrace();
         }
      } else {
         // The config is stored as the target's tag. A fill spec takes precedence over a plain
         // colour, and the method returns as soon as the fill is set.
         this.defaultColor = BaseCell.resolveColor(this.config.style.getBackgroundColor());
         target.setTag(this.config);
         if(this.config.fillSpec != null) {
            this.backgroundDrawable = ResponseDispatcher.createFill(this.config.fillSpec, this.defaultColor);
            target.setBackgroundDrawable(this.backgroundDrawable);
            return;
         }

         if(this.config.style.hasBackground()) {
            // accentColor is recorded from the app default only when the style has its own
            // background colour.
            this.accentColor = BaseCell.resolveColor(AppSettings.getInstance(this.context).getDefaultColor());
            target.setBackgroundColor(this.defaultColor);
         }
      }

   }

   @Override
   public void applyConfig(CellModel model) {
      if(model.highlight != null && model.highlight.isActive() || model.errorState != null && model.errorState.isActive()) {
         if(model.highlight != null && model.highlight.isActive()) {
            this.config.highlight.setMessage(model.highlight.getMessage());
            model.highlight.setActive(false);
         } else if(model.errorState != null && model.errorState.isActive()) {
            this.config.errorState.setMessage(model.errorState.getMessage());
            model.errorState.setActive(false);
         }
      } else {
         this.applyBackground(model.backgroundData);
      }

   }

   public void bindListeners() {
      boolean enabled = this.config.enabled;
      int type = this.config.type;
      if(enabled) {
         // Only type 0 and non-picker type 2 reach the spinner wiring below. Type 1 gets its click
         // handlers in the constructor, so it just returns here.
         if(type != 0 && type != 2 || this.pickerMode) {
            if(this.pickerMode) {
               this.numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                  public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
                     // The leading option is dropped on the first user scroll, before the value is
                     // tinted and reported.
                     SelectView.this.removeFirstOption();
                     SelectView.this.applyColorRange(newValue);
                     SelectView.this.notifyValueChange(newValue);
                  }
               });
               // The start value is read after the listener is set. Changes are measured against
               // it until the next bindListeners call.
               this.initialValue = this.numberPicker.getValue();
            }
            return;
         }

         this.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
               // Picking any entry after an error restores the normal background.
               if(SelectView.this.errorShown) {
                  SelectView.this.setSpinnerBackground(SelectView.this.backgroundDrawable);
                  SelectView.this.errorShown = false;
               }

               // The spinner fires a selection at its first layout with position 0. Because
               // selectedPosition starts at 0, that first call sends nothing. selectAction runs
               // before onSelect receives the option text.
               if(SelectView.this.selectedPosition != position && SelectView.this.listener != null && SelectView.this.getOptionValue(position) != null) {
                  if(!TextUtils.isEmpty(SelectView.this.config.selectAction)) {
                     SelectView.this.runAction(SelectView.this.config.selectAction);
                  }

                  SelectView.this.listener.onSelect(SelectView.this, SelectView.this.getOptionText(position), SelectView.this.config);
               }

               SelectView.this.selectedPosition = position;
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
         });
         this.spinner.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
               SelectView.this.listener.onFocus(SelectView.this);
               // Returning false lets the spinner still handle the touch and open its dropdown.
               return false;
            }
         });
      } else {
         View stateView;
         if(type == 1) {
            this.selectButton.setClickable(false);
            this.selectButton.setEnabled(false);
            stateView = this.selectButton;
         } else if(this.pickerMode) {
            this.numberPicker.setClickable(false);
            this.numberPicker.setEnabled(false);
            stateView = this.container;
         } else {
            this.spinner.setClickable(false);
            this.spinner.setEnabled(false);
            stateView = this.spinner;
         }

         // stateDeferred records that the disabled look was applied. enable and disable check it
         // before changing the look again.
         BaseCell.applyState(stateView, this.config.activeState);
         this.config.stateDeferred = true;
      }

   }

   @Override
   public void disable() {
      this.config.enabled = false;
      if(this.config.type == 1) {
         this.selectButton.setClickable(false);
         this.selectButton.setEnabled(false);
         if(this.config.stateDeferred) {
            BaseCell.applyState(this.selectButton, this.config.activeState);
         }
      } else if(this.pickerMode) {
         this.numberPicker.setClickable(false);
         this.numberPicker.setEnabled(false);
         if(this.config.stateDeferred) {
            BaseCell.applyState(this.container, this.config.activeState);
         }
      } else {
         this.spinner.setClickable(false);
         this.spinner.setEnabled(false);
         if(this.config.stateDeferred) {
            BaseCell.applyState(this.spinner, this.config.activeState);
         }
      }

   }

   @Override
   public void enable() {
      this.config.enabled = true;
      if(this.config.type == 1) {
         this.selectButton.setClickable(true);
         this.selectButton.setEnabled(true);
         if(this.config.stateDeferred) {
            BaseCell.applyState(this.selectButton, BaseCell.defaultState);
         }
      } else if(this.pickerMode) {
         this.numberPicker.setClickable(true);
         this.numberPicker.setEnabled(true);
         if(this.config.stateDeferred) {
            BaseCell.applyState(this.container, BaseCell.defaultState);
         }
      } else {
         this.spinner.setClickable(true);
         this.spinner.setEnabled(true);
         if(this.config.stateDeferred) {
            BaseCell.applyState(this.spinner, BaseCell.defaultState);
         }
      }

      this.config.stateDeferred = false;
   }

   /**
    * Picker cells are never padded here. Others use the explicit insets when the config asks for
    * them and they have arrived, and defaultPadding on all sides otherwise.
    */
   private void applyDefaultPadding(View view) {
      if(!this.pickerMode) {
         if(this.config.hasPadding && this.padding != null) {
            view.setPadding(this.padding.left, this.padding.top, this.padding.right, this.padding.bottom);
         } else {
            view.setPadding(this.defaultPadding, this.defaultPadding, this.defaultPadding, this.defaultPadding);
         }

      }
   }

   @Override
   public void applyPaddingInsets(Padding padding) {
      // The insets are kept even when unused, so later background changes can apply them through
      // applyDefaultPadding.
      this.padding = padding;
      if(this.config.hasPadding) {
         if(this.config.type == 1) {
            this.selectButton.setPadding(this.padding.left, this.padding.top, this.padding.right, this.padding.bottom);
         } else if(!this.pickerMode) {
            this.spinner.setPadding(this.padding.left, this.padding.top, this.padding.right, this.padding.bottom);
         }
      }

   }

   /**
    * The first range in parse order that contains the value wins. With ranges 0–5 red and 3–9
    * blue, value 4 is red. A value with no range keeps the current tint.
    */
   private void applyColorRange(int value) {
      if(this.hasColorRanges) {
         ColorFilter filter = null;
         for(SelectView.ColorRange range : this.colorRanges) {
            if(range.contains(value)) {
               filter = range.filter;
               break;
            }
         }

         if(filter != null) {
            this.numberPicker.getBackground().setColorFilter(filter);
         }
      }

   }

   @Override
   public CellModel getConfig() {
      return this.config;
   }

   @Override
   public int getHeight() {
      return this.cellHeight;
   }

   /**
    * Falls back to config.fallbackText when there are no options, the entry is null, or its text
    * is empty. Vector.elementAt throws for an index outside config.options.
    */
   public String getOptionText(int index) {
      Vector options = this.config.options;
      String text = null;
      if(options != null) {
         SelectOption option = (SelectOption)this.config.options.elementAt(index);
         if(option != null && !TextUtils.isEmpty(option.text)) {
            text = option.text;
         }
      }

      if(TextUtils.isEmpty(text)) {
         text = this.config.fallbackText;
      }

      return text;
   }

   /**
    * Returns null for a missing option or an empty value. The spinner and dialog handlers send no
    * event in that case.
    */
   public String getOptionValue(int index) {
      Vector options = this.config.options;
      if(options != null) {
         SelectOption option = (SelectOption)this.config.options.elementAt(index);
         if(option != null && !TextUtils.isEmpty(option.value)) {
            return option.value;
         }
      }

      return null;
   }

   public int getSelectedIndex() {
      // Type 1 reports 0 until something is chosen. Other types read the spinner's current
      // position.
      return this.config.type == 1?(this.searchSelection < 0?0:this.searchSelection):this.spinner.getSelectedItemPosition();
   }

   public int getSelectedPosition() {
      return this.selectedPosition;
   }

   /**
    * Only picker cells animate. The target is the configured default or a random value from 1 to
    * the picker maximum; with max 10 it lies between 1 and 10. A default that is not a number
    * leaves the target at 0.
    */
   public void startScroll() {
      if(this.pickerMode) {
         this.removeFirstOption();
         this.scroller = new SelectView.PickerScroller();
         if(!TextUtils.isEmpty(this.config.pickerConfig.getDefault())) {
            try {
               this.scroller.target = Integer.parseInt(this.config.pickerConfig.getDefault());
            } catch (NumberFormatException e) {
            }
         } else {
            SecureRandom random = new SecureRandom();
            this.scroller.target = random.nextInt(this.numberPicker.getMaxValue()) + 1;
         }

         if(this.config.pickerConfig.getDelay() != 0L) {
            this.scroller.delay = this.config.pickerConfig.getDelay();
         }

         this.scroller.ascending = this.config.pickerConfig.isAscending();
         // Counting starts at the end the scroll moves away from: the minimum when ascending, the
         // maximum otherwise.
         this.scroller.current = this.scroller.ascending?this.numberPicker.getMinValue():this.numberPicker.getMaxValue();
         this.numberPicker.post(this.scroller);
      }

   }

   public String getCurrentValue() {
      // With labels, the picker value indexes items, minus one once the leading option is gone.
      // With items [A, B, C] and nothing removed, value 2 gives "C". Without labels the number
      // itself is returned as text.
      return this.hasDisplayedValues?(this.firstOptionRemoved?this.items.get(this.numberPicker.getValue() - 1):this.items.get(this.numberPicker.getValue())):String.valueOf(this.numberPicker.getValue());
   }

   public boolean isPicker() {
      return this.pickerMode;
   }

   @Override
   public View getView() {
      return this.container;
   }

   @Override
   public int getWidth() {
      return this.cellWidth;
   }

   public void release() {
   }

   @Override
   public void removeFromParent() {
      this.parentLayout.removeView(this.container);
   }

   public void selectIndex(int index) {
      // selectedPosition is set before the widget changes. The spinner's later selection callback
      // therefore sees no change and sends no onSelect.
      this.selectedPosition = index;
      if(this.config.type == 1) {
         // Type 1 needs searchAdapter to exist, so measureAndLayout or a dialog open must come
         // first. The adapter is refilled without the chosen item, as in the dialog's click
         // handler.
         this.searchSelection = index;
         String item = this.allItems.get(index);
         if(item != null) {
            this.searchAdapter.clear();

            for(int itemIndex = 0; itemIndex < this.allItems.size(); ++itemIndex) {
               this.searchAdapter.add(this.allItems.get(itemIndex));
            }

            this.searchAdapter.remove(item);
         }

         this.setSearchTitle(item);
         this.selectButton.setText(item);
         this.selectButton.setTextSize(this.config.style.getTextSize());
         this.selectButton.setTextColor(BaseCell.resolveColor(this.config.style.getTextColor()));
         return;
      }

      this.spinner.setSelection(index);
   }

   // The stored preference decides how the value is matched: 0 = index, 1 = option value, 2 = option key.
   public void selectValue(String value) {
      // A missing preference means match by index. A preference that is not a number becomes -1,
      // which matches no mode and selects index 0.
      String storedMode = PrefStore.getInstance(this.context).getString(this.config.prefKey);
      int index = 0;
      int matchMode;
      if(storedMode == null) {
         matchMode = 0;
      } else {
         try {
            matchMode = Integer.parseInt(storedMode);
         } catch (Exception e) {
            e.printStackTrace();
            matchMode = -1;
         }
      }

      if(matchMode == 0) {
         try {
            int parsed = Integer.parseInt(value);
            // An index of -1 asks for the first configured default. Without defaults, or when the
            // value is not a number, index 0 is used.
            if(parsed == -1) {
               int[] defaults = this.config.defaultValues;
               if(defaults != null && defaults.length > 0) {
                  index = defaults[0];
               }
            } else {
               index = parsed;
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      } else if(matchMode == 1) {
         // Modes 1 and 2 take the first option whose value or key equals the input, and fall back
         // to index 0 when none does.
         for(int optionIndex = 0; optionIndex < this.config.options.size(); ++optionIndex) {
            if(((SelectOption)this.config.options.elementAt(optionIndex)).value.equals(value)) {
               index = optionIndex;
               break;
            }
         }
      } else if(matchMode == 2) {
         for(int optionIndex = 0; optionIndex < this.config.options.size(); ++optionIndex) {
            if(((SelectOption)this.config.options.elementAt(optionIndex)).key.equals(value)) {
               index = optionIndex;
               break;
            }
         }
      }

      this.selectIndex(index);
   }

   /**
    * Only type 1 has a title view; other types just keep the string.
    */
   public void setSearchTitle(String title) {
      this.searchTitle = title;
      if(this.titleView != null) {
         this.titleView.setText(title);
         this.searchField.setHint("Search");
      }

   }

   /**
    * Position 1 is the start edge, 2 the top, 3 the end and 4 the bottom. In RTL layouts start and
    * end swap between left and right. Any other position clears all four drawables.
    */
   public void setSelectedDrawable(int position, Drawable drawable) {
      TextView selectedView = this.spinner != null?(TextView)this.spinner.getSelectedView():this.selectButton;
      if(selectedView != null) {
         switch(position) {
         case 1:
            if(this.rtl) {
               selectedView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
               return;
            }

            selectedView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            return;
         case 2:
            selectedView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            return;
         case 3:
            if(this.rtl) {
               selectedView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
               return;
            }

            selectedView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            return;
         case 4:
            selectedView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
            return;
         default:
            selectedView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
         }
      }
   }

   public void setSpinnerBackground(Drawable drawable) {
      // Type 1 has only its button and picker mode only its container; neither has a spinner.
      View target = this.config.type == 1?this.selectButton:(this.pickerMode?this.container:this.spinner);
      // Setting a background can replace a view's padding with the drawable's own, so the padding
      // is applied again afterwards.
      target.setBackgroundDrawable(drawable);
      this.applyDefaultPadding(target);
   }

   @Override
   public boolean applyError() {
      if(this.config.errorState != null) {
         Drawable drawable = ResponseDispatcher.createErrorDrawable(this.context, this.config, CellModel.Kind.ERROR);
         if(drawable != null) {
            this.setSpinnerBackground(drawable);
            this.errorShown = true;
            TextView selectedView = this.spinner != null?(TextView)this.spinner.getSelectedView():this.selectButton;
            if(selectedView != null) {
               selectedView.setTextColor(this.config.errorState.getTextColor());
            }
         }
      } else if(NetworkSettings.enabled) {
         this.setSelectedDrawable(3, this.context.getResources().getDrawable(2131231411));
      } else {
         this.setSpinnerBackground(this.context.getResources().getDrawable(2131231412));
         this.errorShown = true;
      }

      if(!this.errorShown) {
         ResponseDispatcher.showMessage(this.context, "msg.empty");
      }

      return false;
   }

   public int measureAndLayout(AbsoluteLayout.LayoutParams params) {
      // Height starts as WRAP_CONTENT and is replaced only by a positive requested height.
      this.cellHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
      this.cellWidth = params.width;
      if(params.height > 0) {
         this.cellHeight = params.height;
      }

      if(this.pickerMode) {
         // Items added before layout become the picker's labels, which switches getCurrentValue
         // and setPickerValue to text mode.
         if(this.items != null && this.items.size() > 0) {
            this.numberPicker.setDisplayedValues(this.items.toArray(new String[this.items.size()]));
            this.hasDisplayedValues = true;
         }

         if(this.numberPicker.getLayoutParams() != null) {
            this.numberPicker.getLayoutParams().width = this.cellWidth;
            this.numberPicker.getLayoutParams().height = this.cellHeight;
         }
      } else {
         // Only fixed heights are clamped; WRAP_CONTENT is negative and passes through. A
         // requested 20 px at density 2.0 becomes 74 px.
         if(this.cellHeight > 0 && this.cellHeight < this.minHeight) {
            this.cellHeight = this.minHeight;
         }

         if(this.config.type == 1) {
            this.searchAdapter = new ItemAdapter(this.context, this.config, 2131558455, this.items, this.cellWidth, this.rtl);
            this.searchAdapter.setDropDownViewResource(2131558457);
            // Lists of five or fewer entries hide the search bar. A null list keeps it visible.
            if(this.items != null && this.items.size() <= 5) {
               this.searchBar.setVisibility(View.GONE);
            } else {
               this.searchBar.setVisibility(View.VISIBLE);
            }

            if(this.selectButton.getLayoutParams() != null) {
               this.selectButton.getLayoutParams().width = this.cellWidth;
               this.selectButton.getLayoutParams().height = this.cellHeight;
            }
         } else {
            ItemAdapter adapter = new ItemAdapter(this.context, this.config, 2131558455, this.items, this.cellWidth, this.rtl);
            adapter.setDropDownViewResource(2131558457);
            this.spinner.setAdapter(adapter);
            if(this.spinner.getLayoutParams() != null) {
               this.spinner.getLayoutParams().width = this.cellWidth;
               this.spinner.getLayoutParams().height = this.cellHeight;
            }
         }
      }

      // The container is placed at the given coordinates in the absolute parent layout.
      this.parentLayout.addView(this.container, new AbsoluteLayout.LayoutParams(this.cellWidth, this.cellHeight, params.x, params.y));
      // For WRAP_CONTENT the container is measured unconstrained, so the caller gets a real pixel
      // height back.
      if(this.cellHeight < 0) {
         int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
         this.container.measure(measureSpec, measureSpec);
         this.cellHeight = this.container.getMeasuredHeight();
      }

      if(this.spinner != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
         // Offsetting the dropdown by the cell height opens it below the spinner instead of over
         // it.
         this.spinner.setDropDownVerticalOffset(this.cellHeight);
      }

      return this.cellHeight;
   }

   public void setConfig(CellModel config) {
      this.config = config;
      // With scale 2.0 the default padding is 10 px.
      this.defaultPadding = (int)(config.scale * 5.0F);
   }

   public void setPickerValue(int index, String value) {
      if(this.hasDisplayedValues) {
         // Index -1 means look the value up by text in items. If it is not found, the picker value
         // stays unchanged.
         if(index == -1) {
            index = this.items.indexOf(value);
            // items starts at the picker minimum, which removeFirstOption raises by one.
            if(index != -1) {
               index += this.numberPicker.getMinValue();
            }
         }

         if(index != -1) {
            this.numberPicker.setValue(index);
         }

         // The tint is applied even when no index was found, with -1 as the value.
         this.applyColorRange(index);
      } else {
         try {
            // Without labels the value must be a number; text that is not a number is ignored.
            int parsed = Integer.parseInt(value);
            this.numberPicker.setValue(parsed);
            this.applyColorRange(parsed);
         } catch (NumberFormatException e) {
         }
      }

   }

   /**
    * Only the coordinates change; size and children stay as they are.
    */
   @Override
   public void setPosition(AbsoluteLayout.LayoutParams params) {
      ((AbsoluteLayout.LayoutParams)this.container.getLayoutParams()).x = params.x;
      ((AbsoluteLayout.LayoutParams)this.container.getLayoutParams()).y = params.y;
   }

   @Override
   public void setSize(AbsoluteLayout.LayoutParams params) {
      this.container.getLayoutParams().width = params.width;
      this.cellWidth = params.width;
      int height = params.height;
      if(params.height <= 0) {
         height = ViewGroup.LayoutParams.WRAP_CONTENT;
      }

      if(this.pickerMode) {
         if(this.numberPicker.getLayoutParams() != null) {
            this.numberPicker.getLayoutParams().width = params.width;
            this.numberPicker.getLayoutParams().height = height;
         }
      } else {
         if(height > 0 && height < this.minHeight) {
            height = this.minHeight;
         }

         if(this.config.type == 1) {
            if(this.selectButton.getLayoutParams() != null) {
               this.selectButton.getLayoutParams().width = params.width;
               this.selectButton.getLayoutParams().height = height;
            }
         } else if(this.spinner.getLayoutParams() != null) {
            this.spinner.getLayoutParams().width = params.width;
            this.spinner.getLayoutParams().height = height;
         }
      }

      this.container.getLayoutParams().height = height;
      if(height < 0) {
         int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
         this.container.measure(measureSpec, measureSpec);
         this.cellHeight = this.container.getMeasuredHeight();
      } else {
         this.cellHeight = height;
      }

      if(this.spinner != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
         this.spinner.setDropDownVerticalOffset(this.cellHeight);
      }

   }

   public void showHelpTip() {
      // The touch handler is attached to the container, so it covers whichever widget the cell
      // shows.
      if(this.config.touchHandler != null) {
         BaseCell.attachTouch(this.config.touchHandler, this.getView());
      }

   }

   // Steps the picker one value at a time towards the target, then reports the final value.
   class PickerScroller implements Runnable {
      /**
       * Value at which the scroll stops. It is compared against current, not against the picker's
       * own value.
       */
      public int target;
      /**
       * Milliseconds between steps. startScroll replaces it only when the config gives a non-zero
       * delay.
       */
      public long delay = 100L;
      public boolean ascending;
      public int current = 1;

      /**
       * Each run shows current, tints it, steps by one and reposts the scroller held in the field.
       * Once current passes target, the final value is reported. Ascending with min 1, target 3
       * and delay 100 shows 1, 2 and 3 about 100 ms apart; the fourth run sees 4 > 3 and reports
       * 3.
       */
      public void run() {
         if(this.ascending) {
            if(this.current > this.target) {
               SelectView.this.notifyValueChange(SelectView.this.numberPicker.getValue());
               return;
            }

            SelectView.this.numberPicker.setValue(this.current);
            SelectView.this.applyColorRange(this.current);
            ++this.current;
            SelectView.this.numberPicker.postDelayed(SelectView.this.scroller, this.delay);
         } else {
            if(this.current < this.target) {
               SelectView.this.notifyValueChange(SelectView.this.numberPicker.getValue());
               return;
            }

            SelectView.this.numberPicker.setValue(this.current);
            SelectView.this.applyColorRange(this.current);
            --this.current;
            SelectView.this.numberPicker.postDelayed(SelectView.this.scroller, this.delay);
         }

      }
   }

   /**
    * One tint band parsed from the picker format, applied while the picker value lies inside it.
    */
   class ColorRange {
      public int min;
      public int max;
      public int color;
      public ColorFilter filter;

      /**
       * Both bounds are inclusive, so a range of 0 to 10 contains both 0 and 10.
       */
      public boolean contains(int value) {
         return value >= this.min && value <= this.max;
      }
   }
}
