/*
 * Panel holding four spinners whose values are treated as successive shares of the unit range and
 * turned into cumulative boundary points. Reading the boundaries also rewrites the spinners, so a
 * share that overflows the range is clamped and any spinners after it drop to zero.
 */
package com.calvitia.magicbrush;

import javax.swing.JSpinner;

public class BrushSettingsPanel2
        extends BasePanel
        implements PanelComponent {

    /**
     * Read in this order; when an earlier share fills the range, the later spinners are
     * overwritten with 0.
     */
    private JSpinner firstSpinner;
    private JSpinner secondSpinner;
    private JSpinner thirdSpinner;
    private JSpinner fourthSpinner;

    // Reads the four spinners as consecutive shares of the range [0, 1] and returns their
    // cumulative boundaries. A share that would push the total past 1 is clamped and
    // every later spinner is reset to 0.
    private float[] getFractionValues() {
        float offset = 0.0F;
        float first = 0.0F;
        float spare1 = 0.0F;
        float spare2 = 0.0F;
        float spare3 = 0.0F;
        // A value that is neither Integer nor Double leaves the share at 0.
        if (firstSpinner.getValue() instanceof Integer) {
            first = ((Integer) firstSpinner.getValue())
                    .floatValue();
        } else if (firstSpinner.getValue() instanceof Double) {
            first = ((Double) firstSpinner.getValue())
                    .floatValue();
        }
        // The first share alone fills the range, so the result is the single boundary 1.
        if (first >= 1.0F) {
            firstSpinner.setValue(new Double(1.0));
            secondSpinner.setValue(new Double(0.0));
            thirdSpinner.setValue(new Double(0.0));
            fourthSpinner.setValue(new Double(0.0));
            return new float[]{1.0F};
        }
        // offset is 0, so afterFirst equals first; each afterX below is the running total before
        // the next share.
        float afterFirst = offset + first;
        float second = 0.0F;
        if (secondSpinner.getValue() instanceof Integer) {
            second = ((Integer) secondSpinner.getValue())
                    .floatValue();
        } else if (secondSpinner.getValue() instanceof Double) {
            second = ((Double) secondSpinner.getValue())
                    .floatValue();
        }
        // Example: first 0.6, second 0.5 gives 1.1, so second is clamped to 0.4 and the result is
        // {0.6, 1.0}.
        if (afterFirst + second >= 1.0F) {
            float clampedSecond = 1.0F - afterFirst;
            secondSpinner.setValue(new Double(clampedSecond));
            thirdSpinner.setValue(new Double(0.0));
            fourthSpinner.setValue(new Double(0.0));
            // Only in this branch are zero-valued boundaries left out, so the array may hold one
            // or two entries.
            if (first == 0.0F && clampedSecond == 0.0F) {
                return new float[]{0.0F};
            }
            if (first != 0.0F && clampedSecond == 0.0F) {
                return new float[]{first};
            }
            if (first == 0.0F && clampedSecond != 0.0F) {
                return new float[]{clampedSecond};
            }
            return new float[]{first, first + clampedSecond};
        }
        float afterSecond = afterFirst + second;
        float third = 0.0F;
        if (thirdSpinner.getValue() instanceof Integer) {
            third = ((Integer) thirdSpinner.getValue())
                    .floatValue();
        } else if (thirdSpinner.getValue() instanceof Double) {
            third = ((Double) thirdSpinner.getValue())
                    .floatValue();
        }
        // Example: 0.3, 0.5, 0.4 makes 1.2, so third is clamped to 0.2 and the result is {0.3,
        // 0.8, 1.0}.
        if (afterSecond + third >= 1.0F) {
            float clampedThird = 1.0F - afterSecond;
            thirdSpinner.setValue(new Double(clampedThird));
            fourthSpinner.setValue(new Double(0.0));
            return new float[]{first, first + second, first + second + clampedThird};
        }
        float afterThird = afterSecond + third;
        float fourth = 0.0F;
        if (fourthSpinner.getValue() instanceof Integer) {
            fourth = ((Integer) fourthSpinner.getValue())
                    .floatValue();
        } else if (fourthSpinner.getValue() instanceof Double) {
            fourth = ((Double) fourthSpinner.getValue())
                    .floatValue();
        }
        // The fourth share is clamped so the last boundary lands on 1.
        if (afterThird + fourth >= 1.0F) {
            float clampedFourth = 1.0F - afterThird;
            fourthSpinner.setValue(new Double(clampedFourth));
            return new float[]{first, first + second, first + second + third, first + second + third + clampedFourth};
        }
        // The shares sum to less than 1, so all four boundaries are returned unchanged and the
        // last stays below 1.
        return new float[]{first, first + second, first + second + third, first + second + third + fourth};
    }
}
