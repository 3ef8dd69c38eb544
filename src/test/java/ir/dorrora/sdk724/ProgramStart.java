/*
 * Renders the loaded payment screen once and prints its text, as a run of the program rather than
 * a check; native graphics mode makes drawing produce real pixels for the PNG.
 */
package ir.dorrora.sdk724;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start (`mvn -B test -Dtest=ProgramStart`): starts the stand-in server, launches the
 * launcher activity for the stand-in's session "shop-1", prints the screen's text and writes
 * target/sdk724-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramStart extends ScreenTestBase {

    @Test
    public void start() throws Exception {
        Activity activity = launch("shop-1", true);
        waitFor(() -> activity.findViewById(R.id.zz_sdk_card_btn_confirm_pay) != null);
        View screen = activity.getWindow().getDecorView();
        // Measure and layout at exactly 480 by 800 must come before draw; without them the views
        // have no size and the bitmap stays blank.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so target must already exist there.
        try (FileOutputStream out = new FileOutputStream("target/sdk724-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("---- the screen ----\n" + screenText(activity) + "---- target/sdk724-screen.png ----");
    }
}
