/*
 * Swing dialog that edits a GradientSettings gradient, which has a centre, focus, radius, offset,
 * four colours with their fractions, a cycle mode and a colour space, and shows it live in a
 * preview panel. Each control's listener writes its value into the shared fillSource and then
 * calls changed(), which repaints the preview and hands fillSource to the registered
 * RepaintTarget. applyPanel works the other way: it copies a GradientSettings into the controls
 * with the initialized flag raised, so those same listeners return early instead of writing back.
 * The fraction spinners and colour buttons are not stored one by one; refreshLayout clamps the
 * spinners and rebuilds the whole fractions and colours arrays from them. Sizes are scaled by the
 * UiScale factors, and every visible label comes from getString keys.
 */
package com.calvitia.magicbrush;

import java.awt.Dimension;
import java.awt.Frame;
import java.util.Locale;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class SettingsFrame extends BaseDialog implements Localizable {

    /**
     * Size shared by the coordinate, radius and fraction spinners (largeSize) and by the square
     * colour buttons (smallSize). Both constructors set them before buildContents, which passes
     * them to setMinimumSize and setPreferredSize, so they must already be set when the widgets
     * are built.
     */
    private Dimension largeSize = null;
    private Dimension smallSize = null;

    private JCheckBox centerFixedCheckBox;
    private JSpinner offsetXSpinner;
    private JSpinner offsetYSpinner;
    private JSpinner centerXSpinner;
    private JSpinner centerYSpinner;
    private JButton closeButton;
    private JSpinner fraction0Spinner;
    private JSpinner fraction1Spinner;
    private JSpinner fraction2Spinner;
    private JSpinner fraction3Spinner;
    private JButton color1Button;
    private JButton color2Button;
    private JButton color3Button;
    private JButton color4Button;
    private JComboBox colorSpaceComboBox;
    private JComboBox gradientCycleComboBox;
    private JLabel xLabel;

    /**
     * Starts editing a new default GradientSettings. With a scale of 1.5 on both axes, largeSize
     * becomes 75 by 37, because the int cast truncates 37.5, and smallSize becomes 45 by 45.
     */
    public SettingsFrame(Frame owner, Locale locale) {
        super(owner, locale);

        fillSource = new GradientSettings();

        largeSize = new Dimension(
                (int)(50.0 * UiScale.scaleX), (int)(25.0 * UiScale.scaleY));
        smallSize = new Dimension(
                (int)(30.0 * UiScale.scaleX), (int)(30.0 * UiScale.scaleY));

        buildContents();
    }

    /**
     * Edits the given GradientSettings itself: applyPanel stores the reference in fillSource, so
     * every later change lands in the caller's object. A null panel leaves fillSource null,
     * because applyPanel returns at once.
     */
    public SettingsFrame(Frame owner, GradientSettings panel, Locale locale) {
        super(owner, locale);
        applyLocale(locale);

        largeSize = new Dimension(
                (int)(50.0 * UiScale.scaleX), (int)(25.0 * UiScale.scaleY));
        smallSize = new Dimension(
                (int)(30.0 * UiScale.scaleX), (int)(30.0 * UiScale.scaleY));

        buildContents();
        // the flag stays set only while the given panel is applied
        initialized = true;
        applyPanel(panel);
        initialized = false;
    }

    // Builds the widgets of the window and wires their listeners.
    private void buildContents() {
        defaultComboBox = new JComboBox<>();
        mainPanel = new JPanel();
        focusPointPanel = new JPanel();
        xLabel = new JLabel();
        yLabel = new JLabel();
        focusXSpinner = new JSpinner();
        focusYSpinner = new JSpinner();
        centerPointPanel = new JPanel();
        centerPointXLabel = new JLabel();
        centerPointYLabel = new JLabel();
        centerXSpinner = new JSpinner();
        centerYSpinner = new JSpinner();
        closeButton = new JButton();
        colorsPanel = new JPanel();
        color1Label = new JLabel();
        color1Button = new JButton();
        color2Label = new JLabel();
        color2Button = new JButton();
        fraction0Label = new JLabel();
        fraction0Spinner = new JSpinner();
        fraction1Label = new JLabel();
        fraction1Spinner = new JSpinner();
        color3Label = new JLabel();
        color3Button = new JButton();
        color2RepeatLabel = new JLabel();
        fraction2Label = new JLabel();
        fraction2Spinner = new JSpinner();
        fraction1RepeatLabel = new JLabel();
        color4Label = new JLabel();
        color4Button = new JButton();
        fraction3Label = new JLabel();
        fraction3Spinner = new JSpinner();
        radiusSpinner = new JSpinner();
        radiusLabel = new JLabel();
        centerFixedCheckBox = new JCheckBox();
        offsetPanel = new JPanel();
        offsetXLabel = new JLabel();
        offsetXSpinner = new JSpinner();
        offsetYLabel = new JLabel();
        offsetYSpinner = new JSpinner();
        cyclicLabel = new JLabel();
        centerFixedLabel = new JLabel();
        gradientCycleComboBox = new JComboBox<>();
        colorSpaceLabel = new JLabel();
        colorSpaceComboBox = new JComboBox<>();
        // The preview overrides paint. It clears its whole area and fills it with
        // fillSource.toPaint(). When fillSource is null, the fill uses whatever paint the Graphics
        // already holds.
        previewPanel = new JPanel(){
            @Override
            public void paint( Graphics g )
            {
                Graphics2D d = (Graphics2D) g;
                d.setRenderingHint( RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR );
                d.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
                d.clearRect( 0, 0, getWidth(), getHeight() );
                if( fillSource != null )
                {
                    d.setPaint( fillSource.toPaint() );
                }
                d.fill( new Rectangle2D.Double( 0.0, 0.0, getWidth(), getHeight() ) );
            }
        };
        defaultComboBox.setModel(new DefaultComboBoxModel<>(new String[] {
                "Item 1",
                "Item 2",
                "Item 3",
                "Item 4"
        }));

        //======== this ========
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        //======== mainPanel ========
        {
            mainPanel.setBackground(new Color(255, 255, 255));
            mainPanel.setMinimumSize(new Dimension((int) (220 * UiScale.scaleX), (int)(500 * UiScale.scaleY)));
            mainPanel.setPreferredSize(new Dimension((int) (220 * UiScale.scaleX), (int)(500 * UiScale.scaleY)));
            // Rows of the main grid by gridy: 0 centre point, 1 focus point, 2 offset and 3
            // colours, each spanning all three columns. Rows 4 to 7 hold the radius, cycle, colour
            // space and centre-fixed label and control pairs in columns 0 and 1, with the preview
            // beside them in column 2. Row 8 holds the close button.
            mainPanel.setLayout(new GridBagLayout());

            //======== focusPointPanel ========
            {
                focusPointPanel.setBackground(new Color(255, 255, 255));
                focusPointPanel.setBorder(BorderFactory.createTitledBorder(getString( "LABEL_KEY_FOCUS_POINT" ) ));
                focusPointPanel.setMinimumSize(new Dimension((int)(300 * UiScale.scaleX), (int)(50 * UiScale.scaleY)));
                focusPointPanel.setOpaque(false);
                focusPointPanel.setPreferredSize(new Dimension((int)(300 * UiScale.scaleX), (int)(50 * UiScale.scaleY)));
                // Mouse movement over this titled panel only repaints the preview; it changes no
                // value.
                focusPointPanel.addMouseMotionListener(new MouseMotionAdapter() {
                    @Override
                    public void mouseMoved(MouseEvent e) {
                        onFocusPointMouseMoved(e);
                    }
                });
                focusPointPanel.setLayout(new GridBagLayout());

                //---- xLabel ----
                xLabel.setText("X:");
                // In both point panels the X label, X spinner, Y label and Y spinner fill columns
                // 0 to 3 of a single row. The left insets of 9 and 3 give the gaps between them.
                focusPointPanel.add(xLabel, new GridBagConstraints(0, 0, 1, 1, 0, 0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE,
                    new Insets( 0, 0, 0, 0 ), 0, 0));

                //---- yLabel ----
                yLabel.setText("Y:");
                focusPointPanel.add(yLabel, new GridBagConstraints(2, 0, 1, 1, 0, 0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE,
                    new Insets( 0, 9, 0, 0 ), 0, 0));

                //---- focusXSpinner ----
                focusXSpinner.setModel(new SpinnerNumberModel(20, 0, null, 1));
                focusXSpinner.setMinimumSize(largeSize);
                focusXSpinner.setOpaque(false);
                focusXSpinner.setPreferredSize(largeSize);
                // Typed or arrow-button changes reach onFocusXChanged. A wheel turn goes through
                // onFocusXWheeled, whose setValue fires this same change listener, so both paths
                // end in one model update. The model above starts at 20 with floor 0 and no
                // maximum.
                focusXSpinner.addChangeListener(new ChangeListener() {
                    @Override
                    public void stateChanged(ChangeEvent e) {
                        onFocusXChanged(e);
                    }
                });
                focusXSpinner.addMouseWheelListener(new MouseWheelListener() {
                    @Override
                    public void mouseWheelMoved(MouseWheelEvent e) {
                        onFocusXWheeled(e);
                    }
                });
                focusPointPanel.add(focusXSpinner, new GridBagConstraints(1, 0, 1, 1, 0, 0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE,
                    new Insets( 0, 3, 0, 0 ), 0, 0));

                //---- focusYSpinner ----
                focusYSpinner.setModel(new SpinnerNumberModel(20, 0, null, 1));
                focusYSpinner.setMinimumSize(largeSize);
                focusYSpinner.setOpaque(false);
                focusYSpinner.setPreferredSize(largeSize);
                focusYSpinner.addChangeListener(new ChangeListener() {
                    @Override
                    public void stateChanged(ChangeEvent e) {
                        onFocusYChanged(e);
                    }
                });
                focusYSpinner.addMouseWheelListener(new MouseWheelListener() {
                    @Override
                    public void mouseWheelMoved(MouseWheelEvent e) {
                        onFocusYWheeled(e);
                    }
                });
                focusPointPanel.add(focusYSpinner, new GridBagConstraints(3, 0, 1, 1, 0, 0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE,
                    new Insets( 0, 3, 0, 0 ), 0, 0));
            }
            // weightx 1 and HORIZONTAL fill stretch the panel across all three columns, and ipadx
            // 13 widens it by 13 pixels beyond its preferred width.
            mainPanel.add(focusPointPanel, new GridBagConstraints(0, 1, 3, 1, 1, 0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets( 5, 10, 0, 10 ), 13, 0));

            //======== centerPointPanel ========
            {
                centerPointPanel.setBackground(new Color(255, 255, 255));
                centerPointPanel.setBorder(BorderFactory.createTitledBorder(getString( "LABEL_KEY_CENTER_POINT" ) ));
                centerPointPanel.setMinimumSize(new Dimension((int)(300 * UiScale.scaleX), (int)(50 * UiScale.scaleY)));
                centerPointPanel.setOpaque(false);
                centerPointPanel.setPreferredSize(new Dimension((int)(300 * UiScale.scaleX), (int)(50 * UiScale.scaleY)));
                centerPointPanel.addMouseMotionListener(new MouseMotionAdapter() {
                    @Override
                    public void mouseMoved(MouseEvent e) {
                        onCenterPointMouseMoved(e);
                    }
                });
                centerPointPanel.setLayout(new GridBagLayout());

                //---- centerPointXLabel ----
                centerPointXLabel.setText("X:");
                centerPointPanel.add(centerPointXLabel, new GridBagConstraints(0, 0, 1, 1, 0, 0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE,
                    new Insets( 0, 0, 0, 0 ), 0, 0));

                //---- centerPointYLabel ----
                centerPointYLabel.setText("Y:");
                centerPointPanel.add(centerPointYLabel, new GridBagConstraints(2, 0, 1, 1, 0, 0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE,
                    new Insets( 0, 9, 0, 0 ), 0, 0));

                //---- centerXSpinner ----
                centerXSpinner.setModel(new SpinnerNumberModel(0, 0, null, 1));
                // The centre spinners start at 0 with floor 0 and no maximum, so wheel() clamps
                // them only at 0.
                centerXSpinner.setMinimumSize(largeSize);
                centerXSpinner.setOpaque(false);
                centerXSpinner.setPreferredSize(largeSize);
                centerXSpinner.addChangeListener(new ChangeListener() {
                    @Override
                    public void stateChanged(ChangeEvent e) {
                        onCenterXChanged(e);
                    }
                });
                centerXSpinner.addMouseWheelListener(new MouseWheelListener() {
                    @Override
                    public void mouseWheelMoved(MouseWheelEvent e) {
                        onCenterXWheeled(e);
                    }
                });
                centerPointPanel.add(centerXSpinner, new GridBagConstraints(1, 0, 1, 1, 0, 0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE,
                    new Insets( 0, 3, 0, 0 ), 0, 0));

                //---- centerYSpinner ----
                centerYSpinner.setModel(new SpinnerNumberModel(0, 0, null, 1));
                centerYSpinner.setMinimumSize(largeSize);
                centerYSpinner.setOpaque(false);
                centerYSpinner.setPreferredSize(largeSize);
                centerYSpinner.addChangeListener(new ChangeListener() {
                    @Override
                    public void stateChanged(ChangeEvent e) {
                        onCenterYChanged(e);
                    }
                });
                centerYSpinner.addMouseWheelListener(new MouseWheelListener() {
                    @Override
                    public void mouseWheelMoved(MouseWheelEvent e) {
                        onCenterYWheeled(e);
                    }
                });
                centerPointPanel.add(centerYSpinner, new GridBagConstraints(3, 0, 1, 1, 0, 0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE,
                    new Insets( 0, 3, 0, 0 ), 0, 0));
            }
            // The centre panel is built after the focus panel but sits at gridy 0, so it appears
            // above it.
            mainPanel.add(centerPointPanel, new GridBagConstraints(0, 0, 3, 1, 1, 0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets( 10, 10, 0, 10 ), 13, 0));

            //---- closeButton ----
            closeButton.setText(getString( "LABEL_KEY_CLOSE" ));
            // onCloseClicked only hides the dialog, so the instance and its fillSource remain for
            // a later setVisible(true). The DISPOSE_ON_CLOSE operation set above applies only to
            // the window's own close control.
            closeButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    onCloseClicked(e);
                }
            });
            // The close button sits in the last grid column at row 8, aligned to the line end,
            // with a 10-pixel bottom and right margin.
            mainPanel.add(closeButton, new GridBagConstraints(2, 8, 1, 1, 0, 0,
                GridBagConstraints.LINE_END, GridBagConstraints.NONE,
                new Insets( 0, 0, 10, 10 ), 0, 0));

            //======== colorsPanel ========
            {
                colorsPanel.setBackground(new Color(255, 255, 255));
                colorsPanel.setBorder(BorderFactory.createTitledBorder(getString( "LABEL_KEY_COLORS" ) ));
                colorsPanel.addMouseMotionListener(new MouseMotionAdapter() {
                    @Override
                    public void mouseMoved(MouseEvent e) {
                        onColorsMouseMoved(e);
                    }
                });
                colorsPanel.setLayout(new GridBagLayout());

                //---- color1Label ----
                color1Label.setText(getString( "LABEL_KEY_COLOR" ) + "#1: ");
                // The first colour row uses RELATIVE cells, so color1Label, color1Button,
                // fraction0Label and fraction0Spinner fall into columns 0 to 3 of row 0 in the
                // order they are added. The rows after it give explicit cells.
                colorsPanel.add(color1Label, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0, 0,
                    GridBagConstraints.LINE_END, GridBagConstraints.NONE,
                    new Insets( 0, 0, 0, 0 ), 0, 0));

                //---- color1Button ----
                color1Button.setMaximumSize(smallSize);
                color1Button.setMinimumSize(smallSize);
                // The button name becomes the title of the colour chooser that handleButton opens
                // for this button.
                color1Button.setName(getString( "LABEL_KEY_COLOR" ) + " #1");
                color1Button.setPreferredSize(smallSize);
                // The button's background is the only place colour 1 is kept; refreshLayout reads
                // it back with getBackground().getRGB().
                color1Button.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        onColor1Clicked(e);
                    }
                });
                colorsPanel.add(color1Button, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0, 0,
                    GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                    new Insets( 0, 0, 0, 0 ), 0, 0));

                //---- color2Label ----
                color2Label.setText(getString( "LABEL_KEY_COLOR" ) + "#2: ");
                colorsPanel.add(color2Label, new GridBagConstraints(0, 1, 1, 1, 0, 0,
                    GridBagConstraints.LINE_END, GridBagConstraints.NONE,
                    new Insets( 0, 0, 0, 0 ), 0, 0));

                //---- color2Button ----
                color2Button.setMaximumSize(smallSize);
                color2Button.setMinimumSize(smallSize);
                color2Button.setName(getString( "LABEL_KEY_COLOR" ) + " #2");
                color2Button.setPreferredSize(smallSize);
                color2Button.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        onColor2Clicked(e);
                    }
                });
                colorsPanel.add(color2Button, new GridBagConstraints(1, 1, 1, 1, 0, 0,
                    GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                    new Insets( 2, 0, 0, 0 ), 0, 0));

                //---- fraction0Label ----
                fraction0Label.setText(getString( "LABEL_KEY_FRACTION" ) + ": ");
                colorsPanel.add(fraction0Label, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0, 0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE,
                    new Insets( 0, 10, 0, 0 ), 0, 0));

                //---- fraction0Spinner ----
                fraction0Spinner.setModel(new SpinnerNumberModel(0.25, 0.0, 1.0, 0.1));
                // The fraction model above holds Double values from 0 to 1 in steps of 0.1.
                // wheelFraction and refreshLayout read these spinners as Doubles, unlike the
                // Integer spinners that intValue reads.
                fraction0Spinner.setPreferredSize(largeSize);
                fraction0Spinner.setValue(new Double(0.25));
                // The listener is attached after the initial value is written, so building the
                // dialog never runs onPanelStateChanged.
                fraction0Spinner.addChangeListener(new ChangeListener() {
                    @Override
                    public void stateChanged(ChangeEvent e) {
                        onFraction0Changed(e);
                    }
                });
                fraction0Spinner.addMouseWheelListener(new MouseWheelListener() {
                    @Override
                    public void mouseWheelMoved(MouseWheelEvent e) {
                        onFraction0Wheeled(e);
                    }
                });
                // A default GridBagConstraints uses RELATIVE cells, which places this spinner in
                // column 3 of row 0, right after fraction0Label.
                colorsPanel.add(fraction0Spinner, new GridBagConstraints());

                //---- fraction1Label ----
                fraction1Label.setText(getString( "LABEL_KEY_FRACTION" ) + ": ");
                colorsPanel.add(fraction1Label, new GridBagConstraints(2, 1, 1, 1, 0, 0,
                    GridBagConstraints.LINE_END, GridBagConstraints.NONE,
                    new Insets( 0, 10, 0, 0 ), 0, 0));

                //---- fraction1Spinner ----
                fraction1Spinner.setModel(new SpinnerNumberModel(0.25, 0.0, 1.0, 0.1));
                fraction1Spinner.setMinimumSize(largeSize);
                fraction1Spinner.setPreferredSize(largeSize);
                fraction1Spinner.setValue(new Double(0.25));
                fraction1Spinner.addChangeListener(new ChangeListener() {
                    @Override
                    public void stateChanged(ChangeEvent e) {
                        onFraction1Changed(e);
                    }
                });
                fraction1Spinner.addMouseWheelListener(new MouseWheelListener() {
                    @Override
                    public void mouseWheelMoved(MouseWheelEvent e) {
                        onFraction1Wheeled(e);
                    }
                });
                colorsPanel.add(fraction1Spinner, new GridBagConstraints(3, 1, 1, 1, 0, 0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE,
                    new Insets( 0, 0, 0, 0 ), 0, 0));

                //---- color3Label ----
                color3Label.setText(getString( "LABEL_KEY_COLOR" ) + "#3: ");
                // Colour 3 and its fraction take row 2 and colour 4 takes row 3, each with the
                // same four-column pattern as row 1.
                colorsPanel.add(color3Label, new GridBagConstraints(0, 2, 1, 1, 0, 0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE,
                    new Insets( 0, 0, 0, 0 ), 0, 0));

                //---- color3Button ----
                color3Button.setMaximumSize(smallSize);
                color3Button.setMinimumSize(smallSize);
                color3Button.setName(getString( "LABEL_KEY_COLOR" ) + " #3");
                color3Button.setPreferredSize(smallSize);
                color3Button.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        onColor3Clicked(e);
                    }
                });
                colorsPanel.add(color3Button, new GridBagConstraints(1, 2, 1, 1, 0, 0,
                    GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                    new Insets( 2, 0, 0, 0 ), 0, 0));

                //---- color2RepeatLabel ----
                color2RepeatLabel.setText(getString( "LABEL_KEY_COLOR" ) + "#2: ");
                colorsPanel.add(color2RepeatLabel, new GridBagConstraints(0, 1, 1, 1, 0, 0,
                    GridBagConstraints.LINE_END, GridBagConstraints.NONE,
                    new Insets( 0, 0, 0, 0 ), 0, 0));

                //---- fraction2Label ----
                fraction2Label.setText(getString( "LABEL_KEY_FRACTION" ) + ": ");
                colorsPanel.add(fraction2Label, new GridBagConstraints(2, 2, 1, 1, 0, 0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE,
                    new Insets( 0, 10, 0, 0 ), 0, 0));

                //---- fraction2Spinner ----
                fraction2Spinner.setModel(new SpinnerNumberModel(0.25, 0.0, 1.0, 0.1));
                fraction2Spinner.setPreferredSize(largeSize);
                fraction2Spinner.setValue(new Double(0.25));
                fraction2Spinner.addChangeListener(new ChangeListener() {
                    @Override
                    public void stateChanged(ChangeEvent e) {
                        onFraction2Changed(e);
                    }
                });
                fraction2Spinner.addMouseWheelListener(new MouseWheelListener() {
                    @Override
                    public void mouseWheelMoved(MouseWheelEvent e) {
                        onFraction2Wheeled(e);
                    }
                });
                colorsPanel.add(fraction2Spinner, new GridBagConstraints(3, 2, 1, 1, 0, 0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE,
                    new Insets( 0, 0, 0, 0 ), 0, 0));

                //---- fraction1RepeatLabel ----
                fraction1RepeatLabel.setText(getString( "LABEL_KEY_FRACTION" ) + ": ");
                colorsPanel.add(fraction1RepeatLabel, new GridBagConstraints(2, 1, 1, 1, 0, 0,
                    GridBagConstraints.LINE_END, GridBagConstraints.NONE,
                    new Insets( 0, 10, 0, 0 ), 0, 0));

                //---- color4Label ----
                color4Label.setText(getString( "LABEL_KEY_COLOR" ) + "#4: ");
                colorsPanel.add(color4Label, new GridBagConstraints(0, 3, 1, 1, 0, 0,
                    GridBagConstraints.LINE_END, GridBagConstraints.NONE,
                    new Insets( 0, 0, 0, 0 ), 0, 0));

                //---- color4Button ----
                color4Button.setMaximumSize(smallSize);
                color4Button.setMinimumSize(smallSize);
                color4Button.setName(getString( "LABEL_KEY_COLOR" ) + " #4");
                color4Button.setPreferredSize(smallSize);
                color4Button.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        onColor4Clicked(e);
                    }
                });
                colorsPanel.add(color4Button, new GridBagConstraints(1, 3, 1, 1, 0, 0,
                    GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                    new Insets( 2, 0, 0, 0 ), 0, 0));

                //---- fraction3Label ----
                fraction3Label.setText(getString( "LABEL_KEY_FRACTION" ) + ": ");
                colorsPanel.add(fraction3Label, new GridBagConstraints(2, 3, 1, 1, 0, 0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE,
                    new Insets( 0, 10, 0, 0 ), 0, 0));

                //---- fraction3Spinner ----
                fraction3Spinner.setModel(new SpinnerNumberModel(0.25, 0.0, 1.0, 0.1));
                fraction3Spinner.setPreferredSize(largeSize);
                fraction3Spinner.setValue(new Double(0.25));
                fraction3Spinner.addChangeListener(new ChangeListener() {
                    @Override
                    public void stateChanged(ChangeEvent e) {
                        onFraction3Changed(e);
                    }
                });
                fraction3Spinner.addMouseWheelListener(new MouseWheelListener() {
                    @Override
                    public void mouseWheelMoved(MouseWheelEvent e) {
                        onFraction3Wheeled(e);
                    }
                });
                colorsPanel.add(fraction3Spinner, new GridBagConstraints(3, 3, 1, 1, 0, 0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE,
                    new Insets( 0, 0, 0, 0 ), 0, 0));
            }
            // The colours panel fills row 3 across all three columns. It has no weightx, so it
            // stretches only through the HORIZONTAL fill.
            mainPanel.add(colorsPanel, new GridBagConstraints(0, 3, 3, 1, 0, 0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets( 5, 10, 1, 10 ), 0, 0));

            //---- radiusSpinner ----
            radiusSpinner.setModel(new SpinnerNumberModel(30, 1, null, 1));
            // The radius model above starts at 30 with floor 1, so neither wheel() nor the arrows
            // take it below 1.
            radiusSpinner.setMinimumSize(largeSize);
            radiusSpinner.setPreferredSize(largeSize);
            radiusSpinner.setValue(new Integer(30));
            radiusSpinner.addChangeListener(new ChangeListener() {
                @Override
                public void stateChanged(ChangeEvent e) {
                    onRadiusChanged(e);
                }
            });
            radiusSpinner.addMouseWheelListener(new MouseWheelListener() {
                @Override
                public void mouseWheelMoved(MouseWheelEvent e) {
                    onRadiusWheeled(e);
                }
            });
            // The radius spinner is in column 1 of row 4 and its label in column 0, the same label
            // and control pattern used by rows 5 to 7.
            mainPanel.add(radiusSpinner, new GridBagConstraints(1, 4, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets( 5, 3, 0, 0 ), 0, 0));

            //---- radiusLabel ----
            radiusLabel.setText(getString( "LABEL_KEY_RADIUS" ) + ": ");
            mainPanel.add(radiusLabel, new GridBagConstraints(0, 4, 1, 1, 0, 0,
                GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets( 2, 10, 0, 0 ), 0, 0));

            //---- centerFixedCheckBox ----
            centerFixedCheckBox.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    onCenterFixedClicked(e);
                }
            });
            // The checkbox reports through an ActionListener, which fires on user clicks and not
            // on setSelected. applyPanel can therefore tick it without running
            // onCenterFixedClicked.
            mainPanel.add(centerFixedCheckBox, new GridBagConstraints(1, 7, 1, 1, 0, 0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets( 4, 0, 0, 0 ), 0, 0));

            //======== offsetPanel ========
            {
                offsetPanel.setBackground(new Color(255, 255, 255));
                // Unlike the point panels, the offset panel is not set non-opaque, so its white
                // background is painted.
                offsetPanel.setBorder(BorderFactory.createTitledBorder(getString( "LABEL_KEY_CENTER_POINT_OFFSET" )));
                offsetPanel.setMinimumSize(new Dimension((int)( 300 * UiScale.scaleX ), (int)(50 * UiScale.scaleY)));
                offsetPanel.setPreferredSize(new Dimension((int)( 300 * UiScale.scaleX ), (int)( 50 * UiScale.scaleY )));
                offsetPanel.addMouseMotionListener(new MouseMotionAdapter() {
                    @Override
                    public void mouseMoved(MouseEvent e) {
                        onOffsetMouseMoved(e);
                    }
                });
                offsetPanel.setLayout(new GridBagLayout());

                //---- offsetXLabel ----
                offsetXLabel.setText("X: ");
                // Default constraints throughout this panel place the four offset components left
                // to right in one row, in the order added.
                offsetPanel.add(offsetXLabel, new GridBagConstraints());

                //---- offsetXSpinner ----
                offsetXSpinner.setModel(new SpinnerNumberModel(20, 0, null, 1));
                // The offset spinners start at 20 with floor 0 and no maximum. They are disabled
                // while the centre-fixed box is checked.
                offsetXSpinner.setMinimumSize(largeSize);
                offsetXSpinner.setOpaque(false);
                offsetXSpinner.setPreferredSize(largeSize);
                offsetXSpinner.addChangeListener(new ChangeListener() {
                    @Override
                    public void stateChanged(ChangeEvent e) {
                        onOffsetXChanged(e);
                    }
                });
                offsetXSpinner.addMouseWheelListener(new MouseWheelListener() {
                    @Override
                    public void mouseWheelMoved(MouseWheelEvent e) {
                        onOffsetXWheeled(e);
                    }
                });
                offsetPanel.add(offsetXSpinner, new GridBagConstraints() );

                //---- offsetYLabel ----
                offsetYLabel.setText("Y: ");
                offsetPanel.add(offsetYLabel, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0, 0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE,
                    new Insets( 0, 10, 0, 0 ), 0, 0));

                //---- offsetYSpinner ----
                offsetYSpinner.setModel(new SpinnerNumberModel(20, 0, null, 1));
                offsetYSpinner.setMinimumSize(largeSize);
                offsetYSpinner.setOpaque(false);
                offsetYSpinner.setPreferredSize(largeSize);
                offsetYSpinner.addChangeListener(new ChangeListener() {
                    @Override
                    public void stateChanged(ChangeEvent e) {
                        onOffsetYChanged(e);
                    }
                });
                offsetYSpinner.addMouseWheelListener(new MouseWheelListener() {
                    @Override
                    public void mouseWheelMoved(MouseWheelEvent e) {
                        onOffsetYWheeled(e);
                    }
                });
                offsetPanel.add(offsetYSpinner, new GridBagConstraints() );
            }
            // The offset panel takes row 2 with weightx 1.0, stretching across the width like the
            // point panels.
            mainPanel.add(offsetPanel, new GridBagConstraints(0, 2, 3, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(5, 10, 0, 10), 0, 0));

            //---- cyclicLabel ----
            cyclicLabel.setText(getString( "LABEL_KEY_CYCLIC" ) + ": ");
            mainPanel.add(cyclicLabel, new GridBagConstraints(0, 5, 1, 1, 0, 0,
                GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets( 0, 0, 0, 0 ), 0, 0));

            //---- centerFixedLabel ----
            centerFixedLabel.setText(getString( "LABEL_KEY_CENTER_FIXED" ) + ": ");
            mainPanel.add(centerFixedLabel, new GridBagConstraints(0, 7, 1, 1, 0, 0,
                GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
                new Insets( 5, 0, 0, 0 ), 0, 0));

            //---- gradientCycleComboBox ----
            gradientCycleComboBox.addItem( getString( "VALUE_KEY_GRADIENT_CYCLE_REPEAT" ));
            gradientCycleComboBox.addItem(getString( "VALUE_KEY_GRADIENT_CYCLE_REFLECTION" ) );
            // The listener is added after both items, so the automatic selection of the first item
            // added to the empty box reaches no handler. The items are localized texts, which
            // cycleCodeOf later maps back to codes.
            gradientCycleComboBox.addItemListener( new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    onGradientCycleChanged(e);
                }
            });

            mainPanel.add(gradientCycleComboBox, new GridBagConstraints(1, 5, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets( 5, 3, 0, 0 ), 0, 0));

            //---- colorSpaceLabel ----
            colorSpaceLabel.setText(getString( "LABEL_KEY_COLOR_SPACE_TYPE" ) + ": ");
            mainPanel.add(colorSpaceLabel, new GridBagConstraints(0, 6, 1, 1, 0, 0,
                GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets( 0, 0, 0, 0 ), 0, 0));

            //---- colorSpaceComboBox ----
            colorSpaceComboBox.addItem( getString( "VALUE_KEY_COLOR_SPACE_TYPE_SRGB" ) );
            colorSpaceComboBox.addItem( getString("VALUE_KEY_COLOR_SPACE_TYPE_LINEAR_RGB") );
            // This is attached after the items for the same reason, so the initial sRGB selection
            // runs no handler.
            colorSpaceComboBox.addItemListener( new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    onColorSpaceChanged( e );
                }
            });
            mainPanel.add(colorSpaceComboBox, new GridBagConstraints(1, 6, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets( 5, 3, 0, 0 ), 0, 0));

            //---- previewPanel ----
            previewPanel.setBorder( BorderFactory.createEtchedBorder() );
            // The preview's minimum size is 50 by 50 pixels and is not multiplied by the UiScale
            // factors, unlike the other sizes.
            previewPanel.setMinimumSize( new Dimension(50, 50));
            previewPanel.addComponentListener(new ComponentAdapter() {
                @Override
                public void componentResized(ComponentEvent e) {
                    // Re-center the offset on the preview unless the center is fixed
                    if( canAdjustCenter() && !centerFixedCheckBox.isSelected() ) {
                        // centerFlag is raised while the spinners are written, so onOffsetXChanged
                        // returns early for each setValue. The transform is updated once below,
                        // and the previous flag value is then restored. A 401 by 300 preview gives
                        // 200 and 150, because integer division drops the half.
                        boolean wasCentered = centerFlag;
                        centerFlag = true;
                        offsetXSpinner.setValue(new Integer(previewPanel.getWidth() / 2));
                        offsetYSpinner.setValue(new Integer(previewPanel.getHeight() / 2));
                        // Writes the translation into the AffineTransform that getTransform
                        // returns instead of calling setTransform, so getTransform must return a
                        // transform here.
                        fillSource.getTransform().setToTranslation(
                                ((Integer) offsetXSpinner.getValue()).intValue(),
                                ((Integer) offsetYSpinner.getValue()).intValue());

                        offsetXSpinner.setEnabled( true );
                        offsetYSpinner.setEnabled( true );
                        centerFlag = wasCentered;
                    }
                    // Every resize repaints the preview. The owner is told of it unless a model is
                    // being written into the controls at that moment.
                    previewPanel.repaint();

                    if( repaintTarget != null && !hasPendingRepaint() )
                    {
                        repaintTarget.updateChild(fillSource, true);
                    }
                }
            });
            // The preview spans rows 4 to 7 of column 2 with both weights 1 and BOTH fill. It
            // takes up the spare space when the dialog grows, and each size change reaches the
            // componentResized handler above.
            mainPanel.add(previewPanel, new GridBagConstraints(2, 4, 1, 4, 1, 1,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    new Insets( 5, 10, 10, 12 ), 20, 20 ));
        }
        getContentPane().add(mainPanel, BorderLayout.CENTER);
        // pack sizes the dialog from the preferred sizes set above, including the scaled panel and
        // spinner sizes.
        pack();
    }

    /**
     * The owner of the edited gradient, told of each change the user makes.
     */
    public interface RepaintTarget {
        /**
         * Receives the edited GradientSettings itself, the same object this dialog keeps changing.
         * Every call in this class passes true for repaint.
         */
        void updateChild(GradientSettings fill, boolean repaint);
    }

    private GradientSettings fillSource = null;
    /**
     * Stays null until setRepaintTarget is called; while it is null, changes only repaint the
     * preview.
     */
    private RepaintTarget repaintTarget = null;
    /** Raised while the model is written into the controls, so their handlers don't echo it. */
    private boolean initialized = false;
    /**
     * Raised only inside the preview's resize handler, so that the offset spinner handlers skip
     * the values it writes.
     */
    private boolean centerFlag = false;

    private JComboBox<String> defaultComboBox;
    private JPanel mainPanel;
    private JPanel focusPointPanel;
    private JLabel yLabel;
    private JSpinner focusXSpinner;
    private JSpinner focusYSpinner;
    private JPanel centerPointPanel;
    private JLabel centerPointXLabel;
    private JLabel centerPointYLabel;
    private JPanel colorsPanel;
    private JLabel color1Label;
    private JLabel color2Label;
    private JLabel color3Label;
    private JLabel color4Label;
    private JLabel color2RepeatLabel;
    private JLabel fraction0Label;
    private JLabel fraction1Label;
    private JLabel fraction2Label;
    private JLabel fraction3Label;
    private JLabel fraction1RepeatLabel;
    private JSpinner radiusSpinner;
    private JLabel radiusLabel;
    private JPanel offsetPanel;
    private JLabel offsetXLabel;
    private JLabel offsetYLabel;
    private JLabel cyclicLabel;
    private JLabel centerFixedLabel;
    private JLabel colorSpaceLabel;
    private JPanel previewPanel;

    /**
     * Can be called at any time; passing null stops notifications from the next change on.
     */
    public void setRepaintTarget(RepaintTarget repaintTarget) {
        this.repaintTarget = repaintTarget;
    }

    /**
     * Returns the live object the controls edit, which after applyPanel is the argument that was
     * passed in.
     */
    public GradientSettings getFillSource() {
        return fillSource;
    }

    /**
     * Shows the gradient in the controls and edits it from now on.
     */
    public void applyPanel(GradientSettings settings) {
        // With a null argument nothing changes, not even fillSource.
        if (settings == null)
            return;
        // The previous flag value is saved and restored rather than cleared. The second
        // constructor calls this with the flag already raised, and it must still be raised when
        // control returns there.
        boolean wasInitialized = initialized;
        initialized = true;
        this.fillSource = settings;

        // Coordinates and radius are truncated into the Integer spinners; for example, a centre X
        // of 12.7 is shown as 12.
        centerXSpinner.setValue(new Integer((int)settings.getCenterX()));
        centerYSpinner.setValue(new Integer((int)settings.getCenterY()));
        focusXSpinner.setValue(new Integer((int)settings.getFocusX()));
        focusYSpinner.setValue(new Integer((int)settings.getFocusY()));
        radiusSpinner.setValue(new Integer((int)settings.getRadius()));

        // With no transform, the offset spinners keep whatever values they held before.
        if (settings.getTransform() != null)
        {
            offsetXSpinner.setValue(new Integer((int)settings.getTransform().getTranslateX()));
            offsetYSpinner.setValue(new Integer((int)settings.getTransform().getTranslateY()));
        }

        centerFixedCheckBox.setSelected(settings.isCyclic());
        // Codes are turned into the localized item texts. The item events this selection fires are
        // ignored by onGradientCycleChanged, because initialized is raised.
        gradientCycleComboBox.setSelectedItem(cycleNameOf(settings.getCycleCode()));
        colorSpaceComboBox.setSelectedItem(colorSpaceNameOf(settings.getColorSpaceCode()));

        int[] colors = settings.getColors();

        // new Color(rgb, true) keeps the alpha byte of each stored colour. Only the first four
        // colours are shown, and a button without a matching colour keeps its previous background.
        if (colors.length>=1)
            color1Button.setBackground(new Color(colors[0], true));
        if (colors.length>=2)
            color2Button.setBackground(new Color(colors[1], true));
        if (colors.length>=3)
            color3Button.setBackground(new Color(colors[2], true));
        if (colors.length>=4)
            color4Button.setBackground(new Color(colors[3], true));

        float[] stops = settings.getFractions();

        float stop1 = 0.0f;
        float stop2 = 0.0f;
        float stop3 = 0.0f;
        float stop4 = 0.0f;

        // Stops are truncated to two decimals and capped at 1; every stop after the
        // first is shown as the width of its segment from the previous stop.
        if (stops.length >= 1)
        {
            // For stops 0.257, 0.6 and 1.0, stop1 becomes 0.25 because (int) 25.7 is 25. fraction1
            // then shows about 0.35, fraction2 shows 0.4, and fraction3 drops to 0 because there
            // is no fourth stop.
            stop1 = (int)(stops[0] * 100) / 100.0f;
            if (stop1>1.0f) stop1 = 1.0f;
            fraction0Spinner.setValue(new Double(stop1));

            if (stops.length>=2)
            {
                stop2 = (int)(stops[1] * 100) / 100.0f;
                if (stop2>1.0f) stop2 = 1.0f;

                // A stop that is not above the previous one ends the run: its width and every
                // later width are shown as 0, even if later stops rise again. For example, stops
                // 0.5, 0.5 and 0.9 show 0.5, 0, 0, 0.
                if (stop2 <= stop1)
                {
                    fraction1Spinner.setValue(new Double(0.0));
                    fraction2Spinner.setValue(new Double(0.0));
                    fraction3Spinner.setValue(new Double(0.0));
                }
                else
                {
                    fraction1Spinner.setValue(new Double(stop2-stop1));

                    if (stops.length>=3)
                    {
                        stop3 = (int)(stops[2] * 100) / 100.0f;
                        if (stop3>1.0f) stop3 = 1.0f;
                        if (stop3 <= stop2)
                        {
                            fraction2Spinner.setValue(new Double(0.0));
                            fraction3Spinner.setValue(new Double(0.0));
                        }
                        else
                        {
                            fraction2Spinner.setValue(new Double(stop3-stop2));

                            if (stops.length>=4)
                            {
                                stop4 = (int)(stops[3] * 100) / 100.0f;
                                if (stop4>1.0f) stop4 = 1.0f;
                                if (stop4 <= stop3)
                                    fraction3Spinner.setValue(new Double(0.0));
                                else
                                    fraction3Spinner.setValue(new Double(stop4-stop3));
                            }
                            else
                                fraction3Spinner.setValue(new Double(0.0));
                        }
                    }
                    else
                    {
                        fraction2Spinner.setValue(new Double(0.0));
                        fraction3Spinner.setValue(new Double(0.0));
                    }
                }
            }
            else
            {
                fraction1Spinner.setValue(new Double(0.0));
                fraction2Spinner.setValue(new Double(0.0));
                fraction3Spinner.setValue(new Double(0.0));
            }
        }
        else
        {
            fraction0Spinner.setValue(new Double(0.0));
            fraction1Spinner.setValue(new Double(0.0));
            fraction2Spinner.setValue(new Double(0.0));
            fraction3Spinner.setValue(new Double(0.0));
        }

        // Only the preview is repainted. The owner is not told, since the values came from the
        // model rather than from the user.
        previewPanel.repaint();
        initialized = wasInitialized;
    }

    /** Whether the owner is being told of a change the dialog itself writes. */
    private boolean hasPendingRepaint() {
        // True while applyPanel, onCenterFixedClicked or onPanelStateChanged has the initialized
        // flag raised.
        return initialized;
    }

    /** The preview re-centres the offset only while the dialog is on screen. */
    private boolean canAdjustCenter() {
        // isShowing also requires every parent to be visible and the dialog to be on screen. This
        // keeps the resize that occurs while the dialog is built and packed from rewriting the
        // offset.
        return fillSource != null && this.isVisible() && this.isShowing();
    }

    /** Repaints the preview and tells the owner, unless the change comes from the model. */
    private void changed() {
        previewPanel.repaint();
        // While initialized is raised, the preview still repaints but the owner hears nothing.
        // Writing a model into the controls therefore sends no update back to the owner.
        if (repaintTarget != null && !hasPendingRepaint()) {
            repaintTarget.updateChild(fillSource, true);
        }
    }

    private int intValue(JSpinner spinner) {
        // Used only on spinners whose models were built from int values, so getValue holds an
        // Integer.
        return ((Integer) spinner.getValue()).intValue();
    }

    private void onCenterXChanged(ChangeEvent e) {
        // Each handler of this form returns while the flag is raised, so programmatic setValue
        // calls from applyPanel or onCenterFixedClicked don't write back into the model.
        if (initialized) return;
        fillSource.setCenterX(intValue(centerXSpinner));
        changed();
    }

    private void onCenterYChanged(ChangeEvent e) {
        if (initialized) return;
        fillSource.setCenterY(intValue(centerYSpinner));
        changed();
    }

    private void onFocusXChanged(ChangeEvent e) {
        if (initialized) return;
        fillSource.setFocusX(intValue(focusXSpinner));
        changed();
    }

    private void onFocusYChanged(ChangeEvent e) {
        if (initialized) return;
        fillSource.setFocusY(intValue(focusYSpinner));
        changed();
    }

    private void onRadiusChanged(ChangeEvent e) {
        if (initialized) return;
        fillSource.setRadius(intValue(radiusSpinner));
        changed();
    }

    private void onOffsetXChanged(ChangeEvent e) {
        if (initialized || centerFlag) return;
        // Builds a new pure translation from both spinners, replacing whatever transform
        // fillSource held; values 200 and 150 give a translation by (200, 150). onOffsetYChanged
        // reuses this body, because the result always needs both values.
        AffineTransform affineTransform = new AffineTransform();
        affineTransform.translate(intValue(offsetXSpinner), intValue(offsetYSpinner));
        fillSource.setTransform(affineTransform);
        changed();
    }

    private void onOffsetYChanged(ChangeEvent e) {
        onOffsetXChanged(e);
    }

    /**
     * Checking the box clears the offset to 0 and locks the spinners; unchecking seeds them with
     * half the preview, e.g. a 400x300 preview gives 200,150.
     */
    private void onCenterFixedClicked(ActionEvent e) {
        // The flag is raised so that the offset setValue calls below don't each rebuild the
        // transform from one updated and one stale axis, and don't notify the owner in between.
        boolean wasInitialized = initialized;
        initialized = true;
        // The box state is stored through setCyclic; applyPanel reads the same flag back with
        // isCyclic to tick the box.
        fillSource.setCyclic(centerFixedCheckBox.isSelected());
        if (!centerFixedCheckBox.isSelected()) {
            // start from the middle of the preview and let the user edit the offset
            offsetXSpinner.setValue(new Integer(previewPanel.getWidth() / 2));
            offsetYSpinner.setValue(new Integer(previewPanel.getHeight() / 2));
            offsetXSpinner.setEnabled(true);
            offsetYSpinner.setEnabled(true);
        } else {
            offsetXSpinner.setEnabled(false);
            offsetYSpinner.setEnabled(false);
            offsetXSpinner.setValue(new Integer(0));
            offsetYSpinner.setValue(new Integer(0));
        }
        initialized = wasInitialized;
        // The transform is set once, after both spinners hold their final values: (0, 0) when
        // checked, or half the preview size when unchecked.
        fillSource.setTransform(AffineTransform.getTranslateInstance(intValue(offsetXSpinner), intValue(offsetYSpinner)));
        // initialized is back to its saved value here, so changed() runs only when no outer writer
        // had the flag raised.
        if (!initialized) changed();
    }

    private void onGradientCycleChanged(ItemEvent e) {
        // Choosing an item fires DESELECTED for the old item and SELECTED for the new one. Only
        // SELECTED is handled, so each choice updates the model once.
        if (initialized || e.getStateChange() != ItemEvent.SELECTED) return;
        // The selected text is mapped back to a code by comparing it with the localized names;
        // text that matches none of them yields the no-cycle code.
        fillSource.setCycleCode(cycleCodeOf(gradientCycleComboBox.getSelectedItem().toString()));
        changed();
    }

    private void onColorSpaceChanged(ItemEvent e) {
        if (initialized || e.getStateChange() != ItemEvent.SELECTED) return;
        // The same reverse lookup for the colour space; text that matches neither name falls back
        // to sRGB.
        fillSource.setColorSpaceCode(colorSpaceCodeOf(colorSpaceComboBox.getSelectedItem().toString()));
        changed();
    }

    private void onFraction0Changed(ChangeEvent e) {
        // All four fraction spinners share one path, because changing one width can shift every
        // later running total and clamp later spinners.
        onPanelStateChanged();
    }

    private void onFraction1Changed(ChangeEvent e) {
        onPanelStateChanged();
    }

    private void onFraction2Changed(ChangeEvent e) {
        onPanelStateChanged();
    }

    private void onFraction3Changed(ChangeEvent e) {
        onPanelStateChanged();
    }

    private void onPanelStateChanged() {
        // Returns at once while the flag is raised. This also swallows the change events that
        // refreshLayout fires when it clamps spinners.
        if (initialized) return;
        initialized = true;
        refreshLayout();
        // The flag was false on entry, since the method returns otherwise, so setting it back to
        // false restores it. changed() then runs with the flag down and notifies the owner.
        initialized = false;
        changed();
    }

    private void onColor1Clicked(ActionEvent e) {
        handleButton(color1Button);
    }

    private void onColor2Clicked(ActionEvent e) {
        handleButton(color2Button);
    }

    private void onColor3Clicked(ActionEvent e) {
        handleButton(color3Button);
    }

    private void onColor4Clicked(ActionEvent e) {
        handleButton(color4Button);
    }

    /** Lets the user pick the colour of a colour button, then applies the colours. */
    private void handleButton(JButton button) {
        // showDialog is modal. It opens with the button's current colour and its name as the
        // title, and returns null when the user cancels.
        Color color = JColorChooser.showDialog(this, button.getName(), button.getBackground());
        if (color != null) {
            // Only a chosen colour is stored. After a cancel, the button and the model keep their
            // previous colour.
            button.setBackground(color);
            // The whole colours and fractions arrays are rebuilt from all four buttons and
            // spinners, not only the one that changed.
            onPanelStateChanged();
        }
    }

    private void onCloseClicked(ActionEvent e) {
        // Only hides the dialog; the controls and fillSource keep their values for the next
        // showing.
        this.setVisible(false);
    }

    private void onCenterPointMouseMoved(MouseEvent e) {
        // Mouse movement over any of the four titled panels just repaints the preview; no value
        // changes.
        previewPanel.repaint();
    }

    private void onFocusPointMouseMoved(MouseEvent e) {
        previewPanel.repaint();
    }

    private void onOffsetMouseMoved(MouseEvent e) {
        previewPanel.repaint();
    }

    private void onColorsMouseMoved(MouseEvent e) {
        previewPanel.repaint();
    }

    /**
     * AWT reports a positive rotation when the wheel turns toward the user, so that direction
     * raises the value one per notch; the model minimum is the floor.
     */
    private void wheel(JSpinner spinner, MouseWheelEvent e) {
        int notches = e.getWheelRotation();
        // The (int) cast unboxes the spinner's Integer value. At one step per notch, rotation −2
        // on a value of 5 gives 3.
        int value = (int) spinner.getValue() + notches * 1;
        // The minimum is read from the spinner's own model: 0 for centre, focus and offset, and 1
        // for radius. These models have no maximum, so only the lower bound is clamped. For
        // example, 1 turned by −3 notches gives −2 and is raised to 0 on an offset spinner.
        int floor = ((Integer) ((SpinnerNumberModel) spinner.getModel()).getMinimum()).intValue();
        if (value < floor) {
            value = floor;
        }
        // setValue fires the spinner's change listener, so the matching handler writes the new
        // value into fillSource.
        spinner.setValue(new Integer(value));
    }

    /** The fractions are Doubles and step by a tenth per notch, from 0 to 1. */
    private void wheelFraction(JSpinner spinner, MouseWheelEvent e) {
        // One notch is 0.1. For example, 0.95 turned one notch becomes 1.05 and is clamped to 1.0,
        // and 0.05 turned back one notch becomes 0.0. The change listener then runs refreshLayout,
        // which may lower the value further.
        double value = (double) spinner.getValue() + e.getWheelRotation() * 0.1;
        spinner.setValue(new Double(Math.max(0.0, Math.min(1.0, value))));
    }

    /**
     * Each wheel handler pairs one listener with its own spinner. The Integer spinners use wheel()
     * and the four fraction spinners use wheelFraction().
     */
    private void onCenterXWheeled(MouseWheelEvent e) {
        wheel(centerXSpinner, e);
    }

    private void onCenterYWheeled(MouseWheelEvent e) {
        wheel(centerYSpinner, e);
    }

    private void onFocusXWheeled(MouseWheelEvent e) {
        wheel(focusXSpinner, e);
    }

    private void onFocusYWheeled(MouseWheelEvent e) {
        wheel(focusYSpinner, e);
    }

    private void onOffsetXWheeled(MouseWheelEvent e) {
        wheel(offsetXSpinner, e);
    }

    private void onOffsetYWheeled(MouseWheelEvent e) {
        wheel(offsetYSpinner, e);
    }

    private void onRadiusWheeled(MouseWheelEvent e) {
        wheel(radiusSpinner, e);
    }

    private void onFraction0Wheeled(MouseWheelEvent e) {
        wheelFraction(fraction0Spinner, e);
    }

    private void onFraction1Wheeled(MouseWheelEvent e) {
        wheelFraction(fraction1Spinner, e);
    }

    private void onFraction2Wheeled(MouseWheelEvent e) {
        wheelFraction(fraction2Spinner, e);
    }

    private void onFraction3Wheeled(MouseWheelEvent e) {
        wheelFraction(fraction3Spinner, e);
    }

    /**
     * Rebuilds the gradient from the four spinners and buttons: each positive spinner adds one slice
     * coloured by its button, with all slices together kept at or below 1.0.
     */
    private void refreshLayout(){

        // Sum of the widths accepted so far; after each accepted slice it equals the last entry in
        // f.
        float total = 0f;

        // extract data from components
        float f1=0f;
        float f2=0f;
        float f3=0f;
        float f4=0f;


        // fractions hold the running total at the end of each slice
        ArrayList<Float> f = new ArrayList<Float>();
        // Parallel to f: one ARGB int per fraction entry, read from the button backgrounds.
        ArrayList<Integer> c = new ArrayList<Integer>();

        // Set once a slice reaches 1.0. The later spinners were already zeroed at that point and
        // are then skipped.
        boolean stop = false;

        // A value that is neither an Integer nor a Double leaves the width at 0, and the slice is
        // then treated as empty.
        if(fraction0Spinner.getValue() instanceof Integer)
            f1 = ((Integer)fraction0Spinner.getValue()).floatValue();
        else if(fraction0Spinner.getValue() instanceof Double)
            f1 = ((Double) fraction0Spinner.getValue()).floatValue();

        if(f1 > 0) {
            // The first width is capped at 0.95 and written back, leaving at least 0.05 for later
            // slices. Its entry equals the width itself, because the running total starts at 0.
            if(f1 >= 0.95f){
                f1 = 0.95f;
                fraction0Spinner.setValue(new Double(f1));
                f.add(new Float(f1));
                c.add(new Integer(color1Button.getBackground().getRGB()));
                total += f1;

            }else {
                f.add(new Float(f1));
                c.add(new Integer(color1Button.getBackground().getRGB()));
                total += f1;
            }


        } else if(f1 <= 0) {
            // A non-positive width is written back as 0 and adds no entry or colour.
            f1 = 0;
            fraction0Spinner.setValue(new Double(f1));
        }

        if(!stop) {
            if(fraction1Spinner.getValue() instanceof Integer)
                f2 = ((Integer)fraction1Spinner.getValue()).floatValue();
            else if(fraction1Spinner.getValue() instanceof Double)
                f2 = ((Double) fraction1Spinner.getValue()).floatValue();

            if(f2 > 0) {
                // When this slice would reach or pass 1.0, it is cut to the remainder, later
                // spinners are zeroed, and the entry is left + f1. That equals 1.0 because total
                // still equals f1 here, or 0 if the first slice was skipped. For example, widths
                // 0.5 and 0.7 give left 0.5 and fractions [0.5, 1.0].
                if(f2 + total >= 1.0f){
                    float left = 1.0f - total;
                    fraction1Spinner.setValue(new Double(left));
                    fraction2Spinner.setValue(new Double(0));
                    fraction3Spinner.setValue(new Double(0));
                    f.add(new Float(left + f1));
                    c.add(new Integer(color2Button.getBackground().getRGB()));
                    stop = true;
                }else {
                    // Each accepted slice adds its end position, the running total, not its width.
                    // For example, widths 0.25 and 0.3 give entries 0.25 and 0.55.
                    f.add(new Float(f2 + total));
                    c.add(new Integer(color2Button.getBackground().getRGB()));
                    total += f2;
                }
            } else if(f2 <= 0) {
                fraction1Spinner.setValue(new Double(0));
            }
        }
        
        if(!stop) {
            if(fraction2Spinner.getValue() instanceof Integer)
                f3 = ((Integer)fraction2Spinner.getValue()).floatValue();
            else if(fraction2Spinner.getValue() instanceof Double)
                f3 = ((Double) fraction2Spinner.getValue()).floatValue();

            if(f3 > 0) {
                // The third slice clamps the same way. For example, widths 0.3, 0.3 and 0.6 give
                // left 0.4, so the third spinner shows 0.4 and the fractions are [0.3, 0.6, 1.0].
                if(f3 + total >= 1.0f){
                    float left = 1.0f - total;
                    fraction2Spinner.setValue(new Double(left));
                    fraction3Spinner.setValue(new Double(0));
                    f.add(new Float(total + left));
                    c.add(new Integer(color3Button.getBackground().getRGB()));
                    stop = true;
                }else {
                    f.add(new Float(total + f3));
                    c.add(new Integer(color3Button.getBackground().getRGB()));
                    total += f3;
                }
            }else if(f3 <= 0) {
                f3 = 0.0f;
                fraction2Spinner.setValue(new Double(0));
            }
        }
        if(!stop) {
            if(fraction3Spinner.getValue() instanceof Integer)
                f4 = ((Integer)fraction3Spinner.getValue()).floatValue();
            else if(fraction3Spinner.getValue() instanceof Double)
                f4 = ((Double) fraction3Spinner.getValue()).floatValue();

            if(f4 > 0) {
                // The fourth slice ends the list. Widths of 0.25 each give fractions [0.25, 0.5,
                // 0.75, 1.0] with the four button colours in order.
                if(f4 + total >= 1.0f){
                    float left = 1.0f - total;
                    fraction3Spinner.setValue(new Double(left));
                    f.add(new Float(total + left));
                    c.add(new Integer(color4Button.getBackground().getRGB()));
                    stop = true;
                }else {
                    f.add(new Float(total + f4));
                    c.add(new Integer(color4Button.getBackground().getRGB()));
                    total += f4;
                }
            }else if(f4 <= 0) {
                fraction3Spinner.setValue(new Double(0));
            }
        }

        // With a single running total, a leading 0 is added so the fraction list has two entries.
        // The colour list gets the first colour at that leading 0 to match.
        if(f.size()==1){
            // For example, with only the second spinner at 0.3, the lists become [0, 0.3] and
            // [colour 1, colour 2]. When every spinner is 0, both lists stay empty and empty
            // arrays are stored.
            f.add(0, new Float(0));
            c.add(0, new Integer(color1Button.getBackground().getRGB()));
        }

        // Without a fillSource, the spinners are still clamped but nothing is drawn.
        if(fillSource != null) {
            // The lists are copied into primitive arrays, and the fractions are stored before the
            // colours.
            float[] fracs = new float[f.size()];
            for(int i=0; i<f.size(); ++i) {
                fracs[i] = f.get(i);
            }
            int[] cols = new int[c.size()];
            for(int i=0; i<c.size(); ++i) {
                cols[i] = c.get(i);
            }
            fillSource.setFractions(fracs);
            fillSource.setColors(cols);
        }

    }

    // Cycle codes: 1 = no cycle, 2 = reflection, 3 = repeat.
    private String cycleNameOf(byte code) {
        // A code that matches none of the three constants returns the no-cycle text, which is also
        // the starting value of s.
        String s = getString("VALUE_KEY_GRADIENT_CYCLE_NO_CYCLE");
        if (code == GradientSettings.CYCLE_NO_CYCLE) {
            s = getString("VALUE_KEY_GRADIENT_CYCLE_NO_CYCLE");
        } else if (code == GradientSettings.CYCLE_REFLECT) {
            s = getString("VALUE_KEY_GRADIENT_CYCLE_REFLECTION");
        } else if (code == GradientSettings.CYCLE_REPEAT) {
            s = getString("VALUE_KEY_GRADIENT_CYCLE_REPEAT");
        }
        return s;
    }

    private byte cycleCodeOf(String name) {
        // Compares against the getString texts for the current locale, so it matches only the
        // texts the combo box was filled with. Null or unmatched text gives the no-cycle code.
        if (name == null) return GradientSettings.CYCLE_NO_CYCLE;
        if (name.equals(getString("VALUE_KEY_GRADIENT_CYCLE_NO_CYCLE")))
            return GradientSettings.CYCLE_NO_CYCLE;
        if (name.equals(getString("VALUE_KEY_GRADIENT_CYCLE_REFLECTION")))
            return GradientSettings.CYCLE_REFLECT;
        if (name.equals(getString("VALUE_KEY_GRADIENT_CYCLE_REPEAT")))
            return GradientSettings.CYCLE_REPEAT;
        return GradientSettings.CYCLE_NO_CYCLE;
    }

    // Colour space codes: 1 = sRGB, 2 = linear RGB.
    private byte colorSpaceCodeOf(String name) {
        // Null or unmatched text gives the sRGB code, the same default colorSpaceNameOf uses for
        // an unknown code.
        if (name == null) return GradientSettings.COLOR_SPACE_SRGB;
        if (name.equals(getString("VALUE_KEY_COLOR_SPACE_TYPE_SRGB")))
            return GradientSettings.COLOR_SPACE_SRGB;
        if (name.equals(getString("VALUE_KEY_COLOR_SPACE_TYPE_LINEAR_RGB")))
            return GradientSettings.COLOR_SPACE_LINEAR_RGB;
        return GradientSettings.COLOR_SPACE_SRGB;
    }

    private String colorSpaceNameOf(byte code) {
        // A code other than the two constants returns the sRGB text.
        String s = getString("VALUE_KEY_COLOR_SPACE_TYPE_SRGB");
        if (code == GradientSettings.COLOR_SPACE_SRGB) {
            s = getString("VALUE_KEY_COLOR_SPACE_TYPE_SRGB");
        } else if (code == GradientSettings.COLOR_SPACE_LINEAR_RGB) {
            s = getString("VALUE_KEY_COLOR_SPACE_TYPE_LINEAR_RGB");
        }
        return s;
    }
}
