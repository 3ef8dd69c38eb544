package ir.dorrora.sdk724;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends ScreenTestBase {

    @Test
    public void startShowsTheSessionsMerchantAmountAndCardForm() throws Exception {
        Activity activity = launch("shop-1", true);
        waitFor(() -> screenText(activity).contains("Stand-in Book Shop"));
        String text = screenText(activity);
        assertTrue(text, text.contains("Amount: 250000 Rials"));
        assertTrue(text, text.contains("Card number"));
        assertNotNull(activity.findViewById(R.id.zz_sdk_card_btn_confirm_pay));
    }
}
