/*
 * Static checks on numbers stored as strings in UserPreferences and on whether SessionStore's
 * timestamp lies in a time window found by prefix. Also extracts a 5–8 digit code from a text
 * message. Each range check first requires its gating number to be present and digits only.
 */
package unnamed;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumberValidation {

    public static boolean isPrimaryNumberValid() {
        UserPreferences store = AppState.getInstance().getPreferences();
        String number = store.getPrimaryNumber();
        if (!TextUtils.isEmpty(number) && TextUtils.isDigitsOnly(number)) {
            // "000" parses to 0 and fails, while "0912" passes. A digit string too long for a long
            // makes parseLong throw.
            long value = Long.parseLong(number);
            if (value != 0)
                return true;
            else
                return false;
        } else
            return false;
    }

    public static boolean isPrimaryInRange(String prefix){
        boolean isSecondaryValid = hasSecondaryNumber();
        if(isSecondaryValid){
            // The gate here is the secondary number. Bounds are inclusive: a window of 100..200
            // accepts 200 and rejects 201, and no window for the prefix accepts.
            TimeWindow window = ItemTypeLookup.findPrefixed5(prefix);

            if(window != null){
                long time = SessionStore.getInstance().getTimestamp();

                if (time <= window.getEnd() && time >= window.getStart() )
                    return true;
                else
                    return false;

            }else {
                return true;
            }
        }else{
            return false;
        }

    }

    public static boolean hasSecondaryNumber() {
        UserPreferences store = AppState.getInstance().getPreferences();
        String number = store.getSecondaryNumber();
        // Zero is accepted here, unlike in the primary check, so "000" passes.
        if (!TextUtils.isEmpty(number) && TextUtils.isDigitsOnly(number)) {
            return true;
        } else
            return false;
    }

    public static boolean isSecondaryInRange(String prefix){
        boolean isAltValid = isAltNumberValid();
        if(isAltValid){
            // Same rule as isPrimaryInRange, but gated on the alt number and using findPrefixed59.
            TimeWindow window = ItemTypeLookup.findPrefixed59(prefix);

            if(window != null){
                long time = SessionStore.getInstance().getTimestamp();

                if (time <= window.getEnd() && time >= window.getStart() )
                    return true;
                else
                    return false;

            }else {
                return true;
            }
        }else{
            return false;
        }

    }

    public static boolean isAltNumberValid() {
        UserPreferences store = AppState.getInstance().getPreferences();
        String number = store.getAltNumber();
        if (!TextUtils.isEmpty(number) && TextUtils.isDigitsOnly(number)) {
                return true;
        } else
            return false;
    }

    public static String extractOtp(String msg){

        String lines[] = msg.split("[\n]");
        try{
        for (int i = 0; i < lines.length; i++) {

            // Only the first line containing the marker word counts. If it holds no code, the next
            // line's code is returned, so a marker line followed by "482913" gives "482913".
            if(lines[i].contains("رمز")){
                String digits = findOtpDigits(lines[i]);
                if(digits.isEmpty() && (i+1)<lines.length)
                    return findOtpDigits(lines[i+1]);
                return digits;
            }

        }}catch (Exception e){
            return "";
        }
        return "";
    }

    private static String findOtpDigits(String msg){
        // Takes the first run of five or more digits, greedily capped at eight: "1234567890" gives
        // "12345678".
        Matcher matcher = Pattern.compile("(\\d{5,8})").matcher(msg);
        if(matcher.find()){
            return matcher.group();
        }else{
            return "";
        }
    }


}
