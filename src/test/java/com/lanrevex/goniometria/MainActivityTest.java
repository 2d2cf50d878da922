/*
 * Robolectric tests that build a fresh MainActivity before each test, with native graphics so the
 * circle's bitmap holds real pixels. The helpers click view ids in the order given and read back
 * the input text, the result text, a pixel on the circle or the resource a background came from.
 * convert is the main path: it clears, picks a mode, types keys, presses convert and returns the
 * result. The tests cover input editing, mode switching and the answers with their dots.
 */
package com.lanrevex.goniometria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Drives the real MainActivity as a user does, by clicking its buttons, and reads the input, the
 * result and the pixels of the circle.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    /**
     * Symbol that ends every fraction in the expected results; it is two chars, so it is matched
     * as a whole string.
     */
    private static final String PI = "\ud835\udf0b";

    private MainActivity activity;
    private EditText input;
    private TextView result;
    private ImageView circle;

    @Before
    public void openScreen() {
        // setup() takes the activity through create, start and resume, so views are laid out and
        // the circle has a nonzero size, which redAt needs.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        input = activity.findViewById(R.id.angle_input);
        result = activity.findViewById(R.id.result);
        circle = activity.findViewById(R.id.goniometric_circle);
    }

    private void click(int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
        }
    }

    private String input() {
        return input.getText().toString();
    }

    private String convert(int modeButton, int... keys) {
        // button_del empties input and result first, so each convert in one test starts from
        // nothing. The mode comes before the keys because digits typed in mode x get the degree
        // sign.
        click(R.id.button_del, modeButton);
        click(keys);
        click(R.id.convert_button);
        return result.getText().toString();
    }

    /** Whether the dot that drawPositionOnCircle puts at this canvas angle is drawn. */
    private boolean redAt(double canvasAngle) {
        Bitmap bitmap = ((BitmapDrawable) circle.getDrawable()).getBitmap();
        // Radius of the ring that is sampled: half the smaller side less 14 px. For example, a
        // 400x300 view gives 136.
        int path = Math.min(circle.getWidth(), circle.getHeight()) / 2 - 14;
        int x = (int) (circle.getWidth() / 2 + path * Math.cos(canvasAngle));
        // Canvas y grows downward, so -π/2 is the top of the circle. That is why 90º is checked at
        // -Math.PI / 2.
        int y = (int) (circle.getHeight() / 2 + path * Math.sin(canvasAngle));
        // Exact match with Color.RED, so the point must fall inside the dot and not on a blended
        // edge.
        return bitmap.getPixel(x, y) == Color.RED;
    }

    private int backgroundOf(int id) {
        // Gives the drawable resource the background was inflated from, so tests compare
        // R.drawable ids instead of pixels.
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void opensInModeX() {
        assertEquals("(x) =", ((TextView) activity.findViewById(R.id.hint)).getText().toString());
        assertEquals("Enter angle value", input.getHint().toString());
        assertEquals(R.drawable.butt4, backgroundOf(R.id.button_ics));
        assertEquals(R.drawable.butt3, backgroundOf(R.id.button_cos));
        assertTrue(circle.getWidth() > 0 && circle.getHeight() > 0);
    }

    @Test
    public void digitsKeepTheDegreeSignLastInModeXOnly() {
        click(R.id.button_4, R.id.button_5);
        assertEquals("45º", input());
        // Switching to cos strips the trailing sign, so the next digit gives "451".
        click(R.id.button_cos, R.id.button_1);
        assertEquals("451", input());
    }

    @Test
    public void commaIsTakenOnce() {
        // The second comma is ignored.
        click(R.id.button_1, R.id.button_virg, R.id.button_virg, R.id.button_5);
        assertEquals("1,5º", input());
    }

    @Test
    public void minusToggles() {
        // On empty input minus gives a bare "-". On "45º" it adds a prefix, and a second press
        // removes it.
        click(R.id.button_meno);
        assertEquals("-", input());
        click(R.id.button_del, R.id.button_4, R.id.button_5, R.id.button_meno);
        assertEquals("-45º", input());
        click(R.id.button_meno);
        assertEquals("45º", input());
    }

    @Test
    public void deleteOneKeepsTheSignWhileDigitsRemain() {
        // canc removes the last digit and leaves the sign. Once no digit remains, the sign goes
        // too.
        click(R.id.button_4, R.id.button_5, R.id.button_canc);
        assertEquals("4º", input());
        click(R.id.button_canc);
        assertEquals("", input());
    }

    @Test
    public void clearAllEmptiesInputAndResultAndRedrawsWithoutDot() {
        convert(R.id.button_ics, R.id.button_9, R.id.button_0);
        click(R.id.button_del);
        assertEquals("", input());
        assertEquals("", result.getText().toString());
        // The top point is no longer red, so clearing redraws the circle.
        assertFalse(redAt(-Math.PI / 2));
    }

    @Test
    public void modeButtonsMarkTheChosenOneAndSetTheHints() {
        int[] modes = {R.id.button_cos, R.id.button_sin, R.id.button_tan, R.id.button_ics};
        String[][] hints = {{"Cos(x) =", "Enter cosin value"}, {"Sin(x) =", "Enter sin value"},
                {"Tan(x) =", "Enter tangent value"}, {"(x) =", "Enter angle value"}};
        // One digit typed before the loop shows that each switch keeps the digits and only adds or
        // drops the degree sign.
        click(R.id.button_3);
        for (int i = 0; i < modes.length; i++) {
            click(modes[i]);
            for (int other : modes) {
                assertEquals(other == modes[i] ? R.drawable.butt4 : R.drawable.butt3, backgroundOf(other));
            }
            assertEquals(hints[i][0], ((TextView) activity.findViewById(R.id.hint)).getText().toString());
            assertEquals(hints[i][1], input.getHint().toString());
            assertEquals(modes[i] == R.id.button_ics ? "3º" : "3", input());
        }
    }

    @Test
    public void convertInModeXWritesPiFractionsAndOneDot() {
        // 90 gives 1/2. Its dot is at the top, not the bottom. 180 gives the bare symbol with no
        // "1", 360 gives "2" and -45 gives "-1/4".
        assertEquals("1/2" + PI, convert(R.id.button_ics, R.id.button_9, R.id.button_0));
        assertTrue(redAt(-Math.PI / 2));
        assertFalse(redAt(Math.PI / 2));
        assertEquals(PI, convert(R.id.button_ics, R.id.button_1, R.id.button_8, R.id.button_0));
        assertEquals("2" + PI, convert(R.id.button_ics, R.id.button_3, R.id.button_6, R.id.button_0));
        assertEquals("-1/4" + PI, convert(R.id.button_ics, R.id.button_meno, R.id.button_4, R.id.button_5));
        // 156/180 times 15 lands a rounding hair below 13.
        assertEquals("13/15" + PI, convert(R.id.button_ics, R.id.button_1, R.id.button_5, R.id.button_6));
    }

    @Test
    public void convertInModeCosGivesMirroredAngles() {
        // Cos 0,5 gives ±1/3, with dots above and below the right side. Cos -1 has a single
        // answer.
        assertEquals("1/3" + PI + "; -1/3" + PI, convert(R.id.button_cos, R.id.button_0, R.id.button_virg, R.id.button_5));
        assertTrue(redAt(-Math.PI / 3) && redAt(Math.PI / 3));
        assertEquals(PI, convert(R.id.button_cos, R.id.button_meno, R.id.button_1));
    }

    @Test
    public void convertInModeSinGivesSupplementaryAngles() {
        assertEquals("1/6" + PI + "; 5/6" + PI, convert(R.id.button_sin, R.id.button_0, R.id.button_virg, R.id.button_5));
        // 5/6 sits at canvas -5π/6, which is the same point as π + π/6. 3.14 is near enough to π
        // to land on the same pixel.
        assertTrue(redAt(-Math.PI / 6) && redAt(3.14 + Math.PI / 6));
        assertEquals("1/2" + PI, convert(R.id.button_sin, R.id.button_1));
    }

    @Test
    public void convertInModeTanGivesOppositeAngles() {
        assertEquals("1/4" + PI + "; 5/4" + PI, convert(R.id.button_tan, R.id.button_1));
        // 5/4 sits at canvas -5π/4, which is the same point as π - π/4. The check at π/4 shows no
        // dot is drawn at -1/4.
        assertTrue(redAt(-Math.PI / 4) && redAt(3.14 - Math.PI / 4));
        assertFalse(redAt(Math.PI / 4));
    }

    @Test
    public void convertWithoutDigitsChangesNothing() {
        // Convert on empty input and on a lone "-" writes no result and leaves the input as it
        // was.
        click(R.id.convert_button);
        click(R.id.button_meno, R.id.convert_button);
        assertEquals("", result.getText().toString());
        assertEquals("-", input());
    }
}
