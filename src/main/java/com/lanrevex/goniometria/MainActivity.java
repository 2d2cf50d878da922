/*
 * Lets the user type an angle in degrees or a cosine, sine or tangent value, then marks the
 * matching point or points on a picture of the unit circle and prints each angle as a multiple of
 * π. The digit, comma, sign and delete buttons edit the text in angleInput; in "x" (degree) mode
 * the handlers keep a single º marker at the end of the text. The mode buttons set the shared mode
 * field, swap button backgrounds and refresh the labels through updateHintText. The convert button
 * parses the text and passes an angle in radians to drawPositionOnCircle, which redraws the circle
 * bitmap, adds the dots and writes the result text, all according to mode.
 */
package com.lanrevex.goniometria;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;

import java.text.DecimalFormat;

public class MainActivity extends AppCompatActivity {

    private EditText angleInput;
    private ImageView goniometricCircle;
    // Dichiarazione dei pulsanti
    private MaterialButton button_cos;

    private MaterialButton button_sin;

    private MaterialButton button_tan;

    private MaterialButton button_ics;

    /**
     * Holds "x", "cos", "sin" or "tan". The digit handlers, convert, updateHintText and
     * drawPositionOnCircle all read it, so it decides whether input is in degrees and how many
     * dots and values are shown.
     */
    private String mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


     mode = "x";
        angleInput = findViewById(R.id.angle_input);
        goniometricCircle = findViewById(R.id.goniometric_circle);


     MaterialButton button1 = findViewById(R.id.button_1);
     button1.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
             // The º marker is stripped before the digit is appended and added back in "x" mode,
             // so it always stays last: "12º" plus 3 becomes "12", then "123", then "123º". Every
             // digit button below follows the same steps.
             angleInput.setText(angleInput.getText().toString().replaceAll("º", ""));
             angleInput.append("1");
             if(mode == "x"){

                 angleInput.append("º");

             }


         }
     });

        MaterialButton button2 = findViewById(R.id.button_2);
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                angleInput.setText(angleInput.getText().toString().replaceAll("º", ""));
                angleInput.append("2");
                if(mode == "x"){

                    angleInput.append("º");


                }
            }
        });

        MaterialButton button3 = findViewById(R.id.button_3);
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                angleInput.setText(angleInput.getText().toString().replaceAll("º", ""));
                angleInput.append("3");
                if(mode == "x"){

                    angleInput.append("º");


                }
            }
        });

        MaterialButton button4 = findViewById(R.id.button_4);
        button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                angleInput.setText(angleInput.getText().toString().replaceAll("º", ""));
                angleInput.append("4");
                if(mode == "x"){

                    angleInput.append("º");


                }
            }
        });

        MaterialButton button5 = findViewById(R.id.button_5);
        button5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                angleInput.setText(angleInput.getText().toString().replaceAll("º", ""));
                angleInput.append("5");
                if(mode == "x"){

                    angleInput.append("º");


                }
            }
        });

        MaterialButton button6 = findViewById(R.id.button_6);
        button6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                angleInput.setText(angleInput.getText().toString().replaceAll("º", ""));
                angleInput.append("6");
                if(mode == "x"){

                    angleInput.append("º");


                }
            }
        });

        MaterialButton button7 = findViewById(R.id.button_7);
        button7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                angleInput.setText(angleInput.getText().toString().replaceAll("º", ""));
                angleInput.append("7");
                if(mode == "x"){

                    angleInput.append("º");


                }
            }
        });

        MaterialButton button8 = findViewById(R.id.button_8);
        button8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                angleInput.setText(angleInput.getText().toString().replaceAll("º", ""));
                angleInput.append("8");
                if(mode == "x"){

                    angleInput.append("º");


                }
            }
        });

        MaterialButton button9 = findViewById(R.id.button_9);
        button9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                angleInput.setText(angleInput.getText().toString().replaceAll("º", ""));
                angleInput.append("9");
                if(mode == "x"){

                    angleInput.append("º");


                }
            }
        });

        MaterialButton button0 = findViewById(R.id.button_0);
        button0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                angleInput.setText(angleInput.getText().toString().replaceAll("º", ""));
                angleInput.append("0");
                if(mode == "x"){

                    angleInput.append("º");


                }
            }
        });

        findViewById(R.id.button_meno).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles a leading minus sign, so "12º" becomes "-12º" and back again; on empty
                // text it writes a bare "-".
                String currentText = angleInput.getText().toString();
                if (currentText.length() == 0) {
                    angleInput.setText("-");
                } else if (currentText.charAt(0) == '-') {
                    angleInput.setText(currentText.substring(1));
                } else {
                    angleInput.setText("-" + currentText);
                }


            }
        });

    findViewById(R.id.button_del).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            angleInput.setText("");
            // Math.asin of a value outside [-1, 1] returns NaN, so the circle is redrawn from the
            // plain image and the NaN guards in drawPositionOnCircle skip the extra result text.
            double angle = Math.asin(99.0);
            drawPositionOnCircle(angle);
            TextView result = findViewById(R.id.result);
            // This runs after drawPositionOnCircle because that call writes the result view, and
            // the text has to end up empty.
            result.setText("");

        }
    });



        // Kept in fields so each mode handler can reset the backgrounds of the other three
        // buttons.
        button_cos= findViewById(R.id.button_cos);

        button_sin = findViewById(R.id.button_sin);

        button_tan = findViewById(R.id.button_tan);

        button_ics = findViewById(R.id.button_ics);


        findViewById(R.id.button_virg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Allows a single decimal comma; convert later turns it into a dot for
                // Double.parseDouble.
                if (!angleInput.getText().toString().contains(",")) {

                    angleInput.setText(angleInput.getText().toString().replaceAll("º", ""));
                    angleInput.append(",");
                    if(mode == "x"){

                        angleInput.append("º");


                    }
                }
            }
        });




     findViewById(R.id.button_cos).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {

             // The pressed button gets butt4 and the others butt3, so exactly one mode looks
             // selected.
             button_cos.setBackgroundResource(R.drawable.butt4);
             button_sin.setBackgroundResource(R.drawable.butt3);
             button_tan.setBackgroundResource(R.drawable.butt3);
             button_ics.setBackgroundResource(R.drawable.butt3);
             // In cos, sin and tan mode the input is a ratio, not degrees, so the º marker is
             // removed.
             angleInput.setText(angleInput.getText().toString().replaceAll("º", ""));

                mode = "cos";
                updateHintText();
         }
     });

        findViewById(R.id.button_sin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                button_sin.setBackgroundResource(R.drawable.butt4);
                button_cos.setBackgroundResource(R.drawable.butt3);
             button_tan.setBackgroundResource(R.drawable.butt3);
             button_ics.setBackgroundResource(R.drawable.butt3);
                angleInput.setText(angleInput.getText().toString().replaceAll("º", ""));
                mode = "sin";
                updateHintText();

            }
        });

        findViewById(R.id.button_tan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                button_tan.setBackgroundResource(R.drawable.butt4);
                button_sin.setBackgroundResource(R.drawable.butt3);
                button_cos.setBackgroundResource(R.drawable.butt3);
                button_ics.setBackgroundResource(R.drawable.butt3);
                angleInput.setText(angleInput.getText().toString().replaceAll("º", ""));
                mode = "tan";
                updateHintText();
            }
        });

        findViewById(R.id.button_ics).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                button_ics.setBackgroundResource(R.drawable.butt4);
                button_sin.setBackgroundResource(R.drawable.butt3);
                button_tan.setBackgroundResource(R.drawable.butt3);
                button_cos.setBackgroundResource(R.drawable.butt3);


                mode = "x";
                // The º marker is added only if the text holds a digit, so empty text or a lone
                // "-" stays bare.
                if (angleInput.getText().toString().matches(".*\\d.*")) {
                    angleInput.append("º");
                }
                updateHintText();
            }
        });














                        findViewById(R.id.button_canc).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // The marker is removed first so the delete takes off a real
                                // character: "12º" becomes "12", then "1", then "1º" in "x" mode.
                                // "1º" ends as empty text with no marker.
                                angleInput.setText(angleInput.getText().toString().replaceAll("º", ""));

                                Editable editable = angleInput.getText();
                                if (editable.length() > 0) {
                                    editable.delete(editable.length() - 1, editable.length());
                                    if(mode.equals("x")){
                                        if(angleInput.getText().toString().matches(".*\\d.*")){

                                            angleInput.append("º");

                                        }

                                    }

                                }

                            }
                        });

        findViewById(R.id.convert_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Strips the marker and turns the comma into a dot, so "1,5º" parses as 1.5 and
                // ",5" as 0.5.
                String input = angleInput.getText().toString().replaceAll("º", "");
                input = input.replace(",", ".");
                // The digit check runs on the raw text, so text with no digit, such as "-" or ",",
                // draws nothing.
                if (angleInput.getText().toString().matches(".*\\d.*")) {
                    double angle = Double.parseDouble(input);
                    // The degree-to-radian result is used only in "x" mode; the other modes parse
                    // the input again as a ratio.
                    angle = Math.toRadians(angle);
                    if(mode == "x"){
                        drawPositionOnCircle(angle);

                    }else if(mode == "cos"){
                        // acos gives an angle in [0, π], so 0.5 gives π/3. Inputs outside [-1, 1]
                        // give NaN, as do the same inputs to asin.
                        double ang =Math.acos(Double.parseDouble(input));
                        drawPositionOnCircle(ang);


                    }

                    // This is a second if chain, but the modes exclude one another, so each press
                    // makes at most one call to drawPositionOnCircle.
                    if(mode == "sin"){
                        double ang =Math.asin(Double.parseDouble(input));
                        drawPositionOnCircle(ang);

                    }else if(mode =="tan"){
                        // atan gives an angle in (-π/2, π/2), and any real input is accepted.
                        double ang =Math.atan(Double.parseDouble(input));
                        drawPositionOnCircle(ang);

                    }
                }
            }
        });



    }



    /**
     * Sets the label beside the input and the hint text of the field to match mode; an unknown
     * mode leaves both as they were.
     */
    private void updateHintText() {
        TextView hintText = findViewById(R.id.hint);
        EditText editText = findViewById(R.id.angle_input);
        if (mode.equals("x")) {
            hintText.setText("(x) =");
            editText.setHint("Enter angle value");
        } else if (mode.equals("cos")) {
            hintText.setText("Cos(x) =");
            editText.setHint("Enter cosin value");
        } else if (mode.equals("sin")) {
            hintText.setText("Sin(x) =");
            editText.setHint("Enter sin value");
        } else if(mode.equals("tan")){
            hintText.setText("Tan(x) =");
            editText.setHint("Enter tangent value");
        }
    }

    private void drawPositionOnCircle(double angle) {
        TextView result =findViewById(R.id.result);

        // The bitmap takes the ImageView's current size, so the view must already be laid out,
        // because createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(goniometricCircle.getWidth(), goniometricCircle.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // Create a new drawable using the original image
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.goniometric_circle);
        // The base image is drawn again on each call, so dots from an earlier conversion
        // disappear.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        // Calculate position on goniometric circle
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.FILL);

        // The dots sit on a radius 14 px inside half the shorter side, and their own radius is 13,
        // so they stay inside the view. A 600 by 800 view gives a radius of 286 around the center
        // (300, 400).
        int diameter = Math.min(goniometricCircle.getWidth(), goniometricCircle.getHeight());
        int centerX = goniometricCircle.getWidth() / 2;
        int centerY = goniometricCircle.getHeight() / 2;
        // Canvas y grows downward, so the angle is negated to put positive angles above the
        // center, as on a math circle.
        double canvasAngle =  -angle;

        // For 90 degrees, canvasAngle is -π/2, which gives x = 300 and y = 400 - 286 = 114, the
        // top of the circle in the example above.
        float x = (float) (centerX + (diameter / 2 - 14) * Math.cos(canvasAngle));
        float y = (float) (centerY + (diameter / 2 - 14) * Math.sin(canvasAngle));
        canvas.drawCircle(x, y, 13, paint);

        // a is the angle as a multiple of π: 60 degrees gives 1/3, and NaN input gives NaN.
        double a = angle / Math.PI;
        // (π - angle)/π is the supplementary angle, the second solution for a sine value.
        double a_secondSin = (-angle + Math.PI) / Math.PI;
        // (π + angle)/π is the angle half a turn further on, the second solution for a tangent
        // value.
        double a_secondTan = (Math.PI + angle) / Math.PI;

        // Arrotondamento dei valori angolari
        DecimalFormat df = new DecimalFormat("#.###");
        // These three-decimal strings are the fallback when no fraction with a denominator from 2
        // to 17 matches.
        String angleRad = df.format(a);
        String angleRadSecondSin = df.format(a_secondSin);
        String angleRadSecondTan = df.format(a_secondTan);

        int maxDenominator = 17; // Massimo denominatore consentito
        // Each match overwrites the text, so the smallest matching denominator wins. For a = 0.5,
        // denominators 16, 14 and so on down to 2 all match, and d = 2 leaves "1/2". For a = 1, d
        // = 2 gives 2, which divides evenly, so the text is "1".
        for (int denominator = maxDenominator; denominator >= 2; denominator--) {
            double numerator = denominator * a;
            // Rounding to the nearest whole number keeps a hair below it, e.g. 156 degrees with
            // denominator 15, and negatives, e.g. -0.25 with denominator 4 gives "-1/4". With no
            // match the three-decimal text stays.
            int wholePart = (int) Math.round(numerator);
            // The 1e-6 tolerance absorbs floating-point error, so acos(0.5)/π with d = 3 counts as
            // exactly 1.
            if (Math.abs(numerator - wholePart) < 1e-6) {
                // Angolo intero o razionale
                if (Math.abs(wholePart % denominator) < 1e-6) {
                    // Angolo intero
                    angleRad = String.valueOf(wholePart / denominator);
                } else {
                    // Angolo razionale
                    angleRad = wholePart + "/" + denominator;
                }
            }
        }
// Calcolo dei valori angolari per il seno
        for (int denominator = maxDenominator; denominator >= 2; denominator--) {
            // The same reduction for the supplementary angle: a sine of 0.5 gives 5/6, which
            // matches at 12 and then 6 and ends as "5/6".
            double numerator = denominator * a_secondSin;
            int wholePart = (int) Math.round(numerator);
            if (Math.abs(numerator - wholePart) < 1e-6) {
                // Angolo intero o razionale
                if (Math.abs(wholePart % denominator) < 1e-6) {
                    // Angolo intero
                    angleRadSecondSin = String.valueOf(wholePart / denominator);
                } else {
                    // Angolo razionale
                    angleRadSecondSin = wholePart + "/" + denominator;
                }
            }
        }

// Calcolo dei valori angolari per la tangente
        for (int denominator = maxDenominator; denominator >= 2; denominator--) {
            // The same reduction for the angle half a turn on: a tangent of 1 gives 1.25, which
            // ends at d = 4 as "5/4".
            double numerator = denominator * a_secondTan;
            int wholePart = (int) Math.round(numerator);
            if (Math.abs(numerator - wholePart) < 1e-6) {
                // Angolo intero o razionale
                if (Math.abs(wholePart % denominator) < 1e-6) {
                    // Angolo intero
                    angleRadSecondTan = String.valueOf(wholePart / denominator);
                } else {
                    // Angolo razionale
                    angleRadSecondTan = wholePart + "/" + denominator;
                }
            }
        }

// Impostare i valori angolari sotto forma di frazioni
        if(a == 1) { angleRad  = "";}
                // When a is 1 the coefficient was cleared just above, so only the symbol is
                // printed.
                result.setText(angleRad +"\ud835\udf0b");


        if(mode.equals("cos")) {
            // Using the angle without negating it mirrors the first dot across the horizontal
            // axis, which gives the second angle with the same cosine.
            float cosX = (float) (centerX + (diameter / 2 - 14) * Math.cos(angle));
            float cosY = (float) (centerY + (diameter / 2 - 14) * Math.sin(angle));
            canvas.drawCircle(cosX, cosY, 13, paint);
            // A cosine of 0.5 prints "1/3", the symbol, then "; -1/3" and the symbol. At a of 0 or
            // 1 the two dots coincide, so no second value is added.
            if(!(a == 0 || a ==1 || Double.isNaN(a))) { result.setText(result.getText() + "; -"+ angleRad +"\ud835\udf0b");}
        }

        if(mode.equals("sin")) {
            // Adding 3.14, which is about π, and keeping the downward y mirrors the dot across the
            // vertical axis, which gives the angle with the same sine.
            double cSin = 3.14 + angle;
            float sinX = (float) (centerX + (diameter / 2 - 14) * Math.cos(cSin));
            float sinY = (float) (centerY + (diameter / 2 - 14) * Math.sin(cSin));
            canvas.drawCircle(sinX, sinY, 13, paint);
            // At a of ±0.5 the supplementary angle is the same point, so only one value is
            // printed.
            if(!(a == -0.5 || a == 0.5|| Double.isNaN(a))) {result.setText(result.getText() +"; " + angleRadSecondSin +"\ud835\udf0b");}

        }

        if(mode.equals("tan")) {
            // Adding about π to the negated angle puts the dot diametrically opposite, which gives
            // the other angle with the same tangent.
            float tanX = (float) (centerX + (diameter / 2 - 14) * Math.cos(canvasAngle + 3.14));
            float tanY = (float) (centerY + (diameter / 2 - 14) * Math.sin(canvasAngle + 3.14));
            canvas.drawCircle(tanX, tanY, 13, paint);

            // A tangent of 1 prints "1/4", the symbol, then "; 5/4" and the symbol.
            if(!(Double.isNaN(a))) {result.setText(result.getText() +"; " + angleRadSecondTan +"\ud835\udf0b");}

        }








        // Set the modified image to the ImageView


        goniometricCircle.setImageBitmap(bitmap);
    }
}
