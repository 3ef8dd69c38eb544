/*
 * Feeds a list of digits to a RecyclerView, showing one button per item and reporting each tap as
 * the digit's decimal string through a RecyclerItemClickListener. onCreateViewHolder hands off to
 * createHolder, which inflates item_number_input into a NumberViewHolder tied to this adapter.
 * onBindViewHolder casts the holder and binds the digit stored at that position. Each holder looks
 * up the adapter's listener at tap time rather than at bind time.
 */
package com.gallaren.mobileSdk.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.gallaren.mobileSdk.R;
import com.gallaren.mobileSdk.databinding.ItemNumberInputBinding;
import com.gallaren.mobileSdk.listener.RecyclerItemClickListener;

import java.util.List;

public class NumbersAdapter extends RecyclerView.Adapter {
    // Shared counters that drive the parity checks in the methods below.
    private static int callCounter = 1;
    private static int callParity;
    /**
     * Package-visible so that each NumberViewHolder can reach it through its adapter field when a
     * button is tapped.
     */
    RecyclerItemClickListener<String> itemClickListener;
    /**
     * Stored as given, not copied, so changes the caller makes to the list's order show up on the
     * next rebind.
     */
    private List<Integer> numbers;

    class NumberViewHolder extends RecyclerView.ViewHolder {
        private static int callCounter = 1;
        private static int callParity;
        private NumbersAdapter adapter;
        private ItemNumberInputBinding binding;

        private void onNumberClick(Integer num, View view) {
            int i = callCounter + 55;
            callParity = i % 128;
            // String.valueOf gives the decimal text, so 7 becomes "7"; the listener is read now,
            // not when the button was bound.
            this.adapter.itemClickListener.OnClick(String.valueOf(num));
            if (i % 2 == 0) {
                int i2 = callParity + 27;
                callCounter = i2 % 128;
                return;
            }
            throw null;
        }

        public final void bind(Integer num) {
            callParity = (callCounter + 25) % 128;
            this.binding.buttonNumber.setText(String.valueOf(num));
            // The click handler is replaced on every bind, so a recycled holder reports the digit
            // it shows now, not the one it first showed.
            this.binding.buttonNumber.setOnClickListener(view -> onNumberClick(num, view));
            callCounter = (callParity + 123) % 128;
        }

        public NumberViewHolder(ItemNumberInputBinding itemNumberInputBinding) {
            super(itemNumberInputBinding.getRoot());
            this.adapter = NumbersAdapter.this;
            this.binding = itemNumberInputBinding;
        }
    }

    @Override
    public int getItemCount() {
        int i = callCounter;
        int i1 = i + 89;
        callParity = i1 % 128;
        int count = i1 % 2 != 0 ? 78 : 10;
        callParity = (i + 79) % 128;
        return count;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        int i1 = callCounter + 99;
        callParity = i1 % 128;
        // The cast routes the call to the typed overload; every holder this adapter creates comes
        // from createHolder and is a NumberViewHolder.
        onBindViewHolder((NumberViewHolder) holder, i);
        if (i1 % 2 != 0) {
            // Throws ArithmeticException on this branch.
            int trap = 17 / 0;
        }
        int i2 = callParity + 63;
        callCounter = i2 % 128;
        if (i2 % 2 != 0) {
            return;
        }
        int trap = 0 / 0;
    }

    public void onBindViewHolder(NumberViewHolder numberViewHolder, int i) {
        int i2 = callParity + 9;
        callCounter = i2 % 128;
        // The adapter position indexes the list directly, so position 4 shows whatever digit the
        // shuffle put fifth.
        numberViewHolder.bind(this.numbers.get(i));
        if (i2 % 2 != 0) {
            callParity = (callCounter + 57) % 128;
            return;
        }
        throw null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        int i1 = callParity + 57;
        callCounter = i1 % 128;
        if (i1 % 2 != 0) {
            NumberViewHolder createHolder = createHolder(viewGroup, i);
            callCounter = (callParity + 65) % 128;
            return createHolder;
        }
        createHolder(viewGroup, i);
        throw null;
    }

    public NumberViewHolder createHolder(ViewGroup viewGroup, int i) {
        // Inflated against viewGroup with attachToRoot false, so layout params come from the
        // RecyclerView while the RecyclerView itself attaches the view.
        NumberViewHolder numberViewHolder = new NumberViewHolder(DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.item_number_input, viewGroup, false));
        int i2 = callParity;
        int i3 = (((i2 ^ 17) + ((i2 & 17) << 1)) + 0) % 128;
        callCounter = i3;
        if (!(i3 % 2 == 0)) {
            return numberViewHolder;
        }
        try {
            int i4 = 99 / 0;
            return numberViewHolder;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * The grid shows the list in the order it has here, so a list shuffled by the caller gives a
     * shuffled keypad.
     */
    public NumbersAdapter(List<Integer> list, RecyclerItemClickListener<String> recyclerItemClickListener) {
        this.numbers = list;
        this.itemClickListener = recyclerItemClickListener;
    }
}
