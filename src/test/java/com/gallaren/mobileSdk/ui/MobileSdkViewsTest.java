/*
 * Robolectric tests that drive the SDK's views directly: bound layouts, the alert and date-picker
 * sheets, the loading dialog, the card and digit adapters, the numeric keyboard, the logo loader
 * and the number-input sheet. Each test builds its UI on a fresh AppCompatActivity from setUp.
 * Dialogs go through show, which commits the fragment and idles the looper so the dialog exists
 * before it is inspected.
 */
package com.gallaren.mobileSdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.gallaren.mobileSdk.R;
import com.gallaren.mobileSdk.custom.SdkNumericKeyboard;
import com.gallaren.mobileSdk.databinding.ActivitySekehPaymentBinding;
import com.gallaren.mobileSdk.databinding.ActivitySekehReceiptBinding;
import com.gallaren.mobileSdk.payment.model.inquiry.CardModel;
import com.gallaren.mobileSdk.ui.adapter.CardsArrayAdapter;
import com.gallaren.mobileSdk.utility.LoadBitmapTask;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MobileSdkViewsTest {
    /**
     * Recreated before every test, so fragments shown in one test never linger in the next.
     */
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * Commits the fragment and runs pending main-thread work so the dialog has been created and
     * shown; without the idle, getDialog could still return null.
     */
    private Dialog show(androidx.fragment.app.DialogFragment fragment) {
        fragment.show(activity.getSupportFragmentManager(), "test");
        ShadowLooper.idleMainLooper();
        return fragment.getDialog();
    }

    @Test
    public void boundLayoutsInflateWithEveryViewTheirBindingNames() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (ViewDataBinding binding : Arrays.asList(ActivitySekehPaymentBinding.inflate(inflater, null, false),
                ActivitySekehReceiptBinding.inflate(inflater, null, false))) {
            // Reads the public View fields on the generated binding's superclass, where data
            // binding declares the named views. Each field must be non-null and must be the very
            // view found by id under the root.
            for (Field field : binding.getClass().getSuperclass().getFields()) {
                if (View.class.isAssignableFrom(field.getType())) {
                    View view = (View) field.get(binding);
                    assertNotNull(field.getName(), view);
                    // An identity check rather than equals: it fails if two views share an id and
                    // the lookup finds the other one.
                    assertTrue(field.getName(), view == binding.getRoot().findViewById(view.getId()));
                }
            }
        }
    }

    @Test
    public void alertShowsEachKindWithItsTextAndColour() {
        // One card colour per kind; the list's size also indexes the expected text for the current
        // alert.
        List<Integer> colours = new ArrayList<>();
        for (AlertBottomSheetDialog alert : Arrays.asList(new AlertBottomSheetDialog().success("paid"),
                new AlertBottomSheetDialog().error("failed"), new AlertBottomSheetDialog().warning("check"),
                new AlertBottomSheetDialog().information("about"))) {
            Dialog dialog = show(alert);
            assertTrue(dialog.isShowing());
            colours.add(((CardView) dialog.findViewById(R.id.action_icon)).getCardBackgroundColor().getDefaultColor());
            String text = ((TextView) dialog.findViewById(R.id.text_desc)).getText().toString();
            // colours.size() - 1 is the current alert's position; for example, it is 0 for the
            // success sheet after its colour is added, which matches "paid".
            assertEquals(Arrays.asList("paid", "failed", "check", "about").get(colours.size() - 1), text);
            // Clicking the action button must dismiss the sheet once the looper has run.
            dialog.findViewById(R.id.action_button).performClick();
            ShadowLooper.idleMainLooper();
            assertFalse(dialog.isShowing());
        }
        // Four distinct colours show that each kind styles its icon differently.
        assertEquals(4, colours.stream().distinct().count());
    }

    @Test
    public void datePickerHandsThePickedDateToItsListener() {
        DatePickerBottomSheetDialog picker = new DatePickerBottomSheetDialog();
        List<String> dates = new ArrayList<>();
        picker.setOnOkListener(dates::add);
        Dialog dialog = show(picker);
        ((NumberPicker) dialog.findViewById(R.id.picker_year)).setValue(3);
        ((NumberPicker) dialog.findViewById(R.id.picker_month)).setValue(12);
        dialog.findViewById(R.id.text_ok).performClick();
        ShadowLooper.idleMainLooper();
        // Year 3 and month 12 come back as "0312", a two-digit year followed by a two-digit month,
        // the same form as the cards' expDate below.
        assertEquals(Arrays.asList("0312"), dates);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void loadingDialogShowsAndHides() {
        LoadingDialog loading = new LoadingDialog(activity);
        loading.show();
        assertTrue(loading.isShowing());
        // Dismiss takes effect at once, so no looper idle is needed before the check.
        loading.dismiss();
        assertFalse(loading.isShowing());
    }

    @Test
    public void cardsAdapterListsFiltersRemovesAndCallsItsListener() {
        // Gson reads these unquoted keys and single-quoted values because its fromJson parses
        // leniently.
        List<CardModel> cards = Arrays.asList(new Gson().fromJson("[{pan:'6037991234567890',expDate:'0312'},{pan:'6104337788990011',expDate:'0508'}]", CardModel[].class));
        List<CardModel> removed = new ArrayList<>();
        CardsArrayAdapter adapter = new CardsArrayAdapter(activity, R.layout.item_cards, cards, removed::add);
        View row = adapter.getView(1, null, new FrameLayout(activity));
        // Row 1 shows the second card with the first six and last four digits kept and the middle
        // six masked: 6104337788990011 becomes 610433******0011.
        assertEquals("610433******0011", ((TextView) row.findViewById(R.id.text_card_pan)).getText().toString());
        row.findViewById(R.id.btn_remove_card).performClick();
        // The row's remove button hands that row's card to the listener given to the constructor.
        assertEquals(Arrays.asList(cards.get(1)), removed);

        // A query containing a space still matches the card starting 603799. The filter publishes
        // its result through the main looper, hence the idle.
        adapter.getFilter().filter("6037 99");
        ShadowLooper.idleMainLooper();
        assertEquals(1, adapter.getCount());
        assertEquals(cards.get(0), adapter.getItem(0));
        adapter.removeCard(cards.get(0));
        adapter.getFilter().filter("");
        ShadowLooper.idleMainLooper();
        // After removeCard, clearing the filter shows only the remaining card, so removal changed
        // the underlying list and not just the filtered view.
        assertEquals(Arrays.asList(cards.get(1)), Arrays.asList(adapter.getItem(0)));
        assertEquals(1, adapter.getCount());
    }

    @Test
    public void numbersAdapterBindsItsDigitsAndReportsTheTappedOne() {
        List<String> tapped = new ArrayList<>();
        NumbersAdapter adapter = new NumbersAdapter(Arrays.asList(7, 3), tapped::add);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 1);
        // Position 1 binds the second digit, 3; clicking it reports the string "3" to the
        // listener.
        assertEquals("3", ((Button) holder.itemView).getText().toString());
        holder.itemView.performClick();
        assertEquals(Arrays.asList("3"), tapped);
    }

    @Test
    public void keyboardFromCodeOrXmlTypesDigitsIntoItsTarget() {
        // Covers both constructors: the one used from code and the one used for XML inflation,
        // here with a null attribute set.
        for (SdkNumericKeyboard keyboard : Arrays.asList(new SdkNumericKeyboard(activity), new SdkNumericKeyboard(activity, null))) {
            EditText target = new EditText(activity);
            // Pressing delete before any input connection is set must not throw.
            keyboard.findViewById(R.id.btn_delete).performClick();
            keyboard.setInputConnection(target.onCreateInputConnection(new EditorInfo()));
            RecyclerView numbers = keyboard.findViewById(R.id.recycler_number);
            numbers.measure(0, 0);
            // Measure and layout make the RecyclerView create its child buttons; without them
            // getChildAt(0) returns null.
            numbers.layout(0, 0, 480, 800);
            Button first = (Button) numbers.getChildAt(0);
            first.performClick();
            assertEquals(first.getText().toString(), target.getText().toString());
        }
    }

    @Test
    public void logoTaskLeavesTheLogoAloneWhenTheAddressGivesNoImage() throws Exception {
        List<Bitmap> logos = new ArrayList<>();
        LoadBitmapTask task = new LoadBitmapTask(logos::add);
        task.execute("");
        // An empty address yields no bitmap. get waits for the background work, and the idle then
        // runs the completion step, after which the listener must not have been called.
        task.get();
        ShadowLooper.idleMainLooper();
        assertEquals(AsyncTask.Status.FINISHED, task.getStatus());
        assertTrue(logos.isEmpty());
    }

    @Test
    public void inputNumberDialogTypesDigitsIntoItsListener() {
        StringBuilder typed = new StringBuilder();
        // Only onClick records anything, since the test taps a single digit.
        InputNumberBottomSheetDialog input = new InputNumberBottomSheetDialog().setOnClickListener(new InputNumberBottomSheetDialog.InputNumberListener() {
            public void onClick(String digit) { typed.append(digit); }
            public void onDone() { }
            public void onPaste(String text) { }
            public void onRemove() { }
        });
        Dialog dialog = show(input);
        RecyclerView numbers = dialog.findViewById(R.id.recycler_number);
        // The same measure-and-layout step as the keyboard test, so that the digit buttons exist.
        numbers.measure(0, 0);
        numbers.layout(0, 0, 480, 800);
        Button first = (Button) numbers.getChildAt(0);
        first.performClick();
        assertEquals(first.getText().toString(), typed.toString());
    }
}
