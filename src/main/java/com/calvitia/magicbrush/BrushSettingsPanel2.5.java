package com.calvitia.magicbrush;

import java.util.ArrayList;
import javax.swing.JButton;
import javax.swing.JSpinner;

public class BrushSettingsPanel2 extends PieChartPanel implements  ColorSettingsListener{

    private JSpinner firstSpinner;
    private JSpinner secondSpinner;
    private JSpinner thirdSpinner;
    private JSpinner fourthSpinner;

    private JButton firstButton;
    private JButton secondButton;
    private JButton thirdButton;
    private JButton fourthButton;


    /**
     * Rebuilds the chart from the four spinners and buttons: each positive spinner adds one slice
     * coloured by its button, with all slices together kept at or below 1.0.
     */
    private void rebuildChart(){
        // The flag is forced to true for the rebuild and set back to this saved value at the end,
        // so the caller's setting holds afterwards.
        boolean backupValue = this.valueChangeShouldFire;

        float total = 0f;

        // extract data from components
        float f1=0f;
        float f2=0f;
        float f3=0f;
        float f4=0f;


        // fractions hold the running total at the end of each slice
        ArrayList<Float> f = new ArrayList<Float>();
        ArrayList<Integer> c = new ArrayList<Integer>();

        this.valueChangeShouldFire = true;

        boolean stop = false;

        // Spinner values may be Integer or Double; any other type leaves the value at 0.
        if(firstSpinner.getValue() instanceof Integer)
            f1 = ((Integer)firstSpinner.getValue()).floatValue();
        else if(firstSpinner.getValue() instanceof Double)
            f1 = ((Double) firstSpinner.getValue()).floatValue();

        if(f1 > 0) {
            // The first slice is capped at 0.95, which always leaves at least 0.05 for the later
            // spinners.
            if(f1 >= 0.95f){
                f1 = 0.95f;
                firstSpinner.setValue(new Double(f1));
                f.add(new Float(f1));
                c.add(new Integer(firstButton.getBackground().getRGB()));
                total += f1;

            }else {
                f.add(new Float(f1));
                c.add(new Integer(firstButton.getBackground().getRGB()));
                total += f1;
            }


        } else if(f1 <= 0) {
            f1 = 0;
            firstSpinner.setValue(new Double(f1));
        }

        if(!stop) {
            if(secondSpinner.getValue() instanceof Integer)
                f2 = ((Integer)secondSpinner.getValue()).floatValue();
            else if(secondSpinner.getValue() instanceof Double)
                f2 = ((Double) secondSpinner.getValue()).floatValue();

            if(f2 > 0) {
                // When this slice would reach 1.0 it is trimmed to the remainder, the later
                // spinners are zeroed, and stop skips them. For example, 0.6 then 0.5 sets this
                // spinner to 0.4 and gives fractions [0.6, 1.0].
                if(f2 + total >= 1.0f){
                    float left = 1.0f - total;
                    secondSpinner.setValue(new Double(left));
                    thirdSpinner.setValue(new Double(0));
                    fourthSpinner.setValue(new Double(0));
                    // Here total equals f1, so this entry is the same as total + left.
                    f.add(new Float(left + f1));
                    c.add(new Integer(secondButton.getBackground().getRGB()));
                    stop = true;
                }else {
                    f.add(new Float(f2 + total));
                    c.add(new Integer(secondButton.getBackground().getRGB()));
                    total += f2;
                }
            } else if(f2 <= 0) {
                secondSpinner.setValue(new Double(0));
            }
        }
        
        if(!stop) {
            if(thirdSpinner.getValue() instanceof Integer)
                f3 = ((Integer)thirdSpinner.getValue()).floatValue();
            else if(thirdSpinner.getValue() instanceof Double)
                f3 = ((Double) thirdSpinner.getValue()).floatValue();

            if(f3 > 0) {
                if(f3 + total >= 1.0f){
                    float left = 1.0f - total;
                    thirdSpinner.setValue(new Double(left));
                    fourthSpinner.setValue(new Double(0));
                    f.add(new Float(total + left));
                    c.add(new Integer(thirdButton.getBackground().getRGB()));
                    stop = true;
                }else {
                    f.add(new Float(total + f3));
                    c.add(new Integer(thirdButton.getBackground().getRGB()));
                    total += f3;
                }
            }else if(f3 <= 0) {
                f3 = 0.0f;
                thirdSpinner.setValue(new Double(0));
            }
        }
        if(!stop) {
            if(fourthSpinner.getValue() instanceof Integer)
                f4 = ((Integer)fourthSpinner.getValue()).floatValue();
            else if(fourthSpinner.getValue() instanceof Double)
                f4 = ((Double) fourthSpinner.getValue()).floatValue();

            if(f4 > 0) {
                if(f4 + total >= 1.0f){
                    float left = 1.0f - total;
                    fourthSpinner.setValue(new Double(left));
                    f.add(new Float(total + left));
                    c.add(new Integer(fourthButton.getBackground().getRGB()));
                    stop = true;
                }else {
                    f.add(new Float(total + f4));
                    c.add(new Integer(fourthButton.getBackground().getRGB()));
                    total += f4;
                }
            }else if(f4 <= 0) {
                fourthSpinner.setValue(new Double(0));
            }
        }

        // With a single running total, a leading 0 is added so the fraction list has two entries.
        // The colour list gets a second entry to match.
        if(f.size()==1){
            f.add(0, new Float(0));
            c.add(new Integer(firstButton.getBackground().getRGB()));
        }

        // Without a chart, the spinners are still clamped but nothing is drawn.
        if(chart != null) {
            float[] fracs = new float[f.size()];
            for(int i=0; i<f.size(); ++i) {
                fracs[i] = f.get(i);
            }
            int[] cols = new int[c.size()];
            for(int i=0; i<c.size(); ++i) {
                cols[i] = c.get(i);
            }
            chart.setFractions(fracs);
            chart.setColors(cols);
        }

        // restore backup value
        this.valueChangeShouldFire = backupValue;
    }
}
