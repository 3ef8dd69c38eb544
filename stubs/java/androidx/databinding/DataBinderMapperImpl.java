// STAND-IN: the data-binding runtime (androidx.databinding) is not served by the registry; this is
// a small working replacement of the mapper its compiler would generate for the bound layouts.
package androidx.databinding;

import android.view.View;

import com.gallaren.mobileSdk.R;
import com.gallaren.mobileSdk.databinding.ActivitySekehPaymentBindingImpl;
import com.gallaren.mobileSdk.databinding.ActivitySekehReceiptBindingImpl;
import com.gallaren.mobileSdk.databinding.DialogAlertBindingImpl;
import com.gallaren.mobileSdk.databinding.DialogDatePickerBindingImpl;
import com.gallaren.mobileSdk.databinding.DialogInputNumberBindingImpl;
import com.gallaren.mobileSdk.databinding.ItemNumberInputBindingImpl;

/** Maps each bound layout to its binding class. */
final class DataBinderMapperImpl {
    private DataBinderMapperImpl() { }

    static ViewDataBinding getDataBinder(DataBindingComponent component, View root, int layoutId) {
        if (layoutId == R.layout.activity_sekeh_payment) return new ActivitySekehPaymentBindingImpl(component, root);
        if (layoutId == R.layout.activity_sekeh_receipt) return new ActivitySekehReceiptBindingImpl(component, root);
        if (layoutId == R.layout.dialog_alert) return new DialogAlertBindingImpl(component, root);
        if (layoutId == R.layout.dialog_date_picker) return new DialogDatePickerBindingImpl(component, root);
        if (layoutId == R.layout.dialog_input_number) return new DialogInputNumberBindingImpl(component, root);
        if (layoutId == R.layout.item_number_input) return new ItemNumberInputBindingImpl(component, root);
        // An unknown layout throws here, whereas the generated mapper returns null for it; this
        // stub also never checks the root's layout tag.
        throw new IllegalArgumentException("not a bound layout: " + layoutId);
    }
}
