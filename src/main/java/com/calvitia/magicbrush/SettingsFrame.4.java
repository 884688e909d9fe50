package com.calvitia.magicbrush;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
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
import java.awt.geom.Rectangle2D;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

// Window for editing a gradient fill: colors, fractions, center, focus and offset points.
public class SettingsFrame extends BaseFrame implements FillEditor {

    private Dimension spinnerSize = null;
    private Dimension buttonSize = null;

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

    // Builds the widgets of the window and wires their listeners.
    private void initComponents() {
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
        // The preview overrides paint directly to draw the gradient from fillSource across the
        // whole panel.
        previewPanel = new JPanel(){
            @Override
            public void paint( Graphics g )
            {
                // Swing hands paint a Graphics2D, and the cast is needed for the rendering hints
                // and for setPaint.
                Graphics2D d = (Graphics2D) g;
                d.setRenderingHint( RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR );
                d.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
                // The panel is cleared to its background first. When fillSource is null the fill
                // below uses whatever paint the Graphics already carries, not the gradient.
                d.clearRect( 0, 0, getWidth(), getHeight() );
                if( fillSource != null )
                {
                    d.setPaint( fillSource.getPaint() );
                }
                // The whole panel area is filled, so the preview always shows the full extent of
                // the current paint at the current panel size.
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
            // Minimum and preferred sizes are the same, so the layout starts from a fixed base
            // size scaled for the display. A scale of 1.5 gives 330 by 750 pixels.
            mainPanel.setMinimumSize(new Dimension((int) (220 * DisplayScale.current.scaleX), (int)(500 * DisplayScale.current.scaleY)));
            mainPanel.setPreferredSize(new Dimension((int) (220 * DisplayScale.current.scaleX), (int)(500 * DisplayScale.current.scaleY)));
            mainPanel.setLayout(new GridBagLayout());

            //======== focusPointPanel ========
            {
                focusPointPanel.setBackground(new Color(255, 255, 255));
                // Titles come from getLabel keys, so the text shown depends on the label lookup.
                focusPointPanel.setBorder(BorderFactory.createTitledBorder(getLabel( "LABEL_KEY_FOCUS_POINT" ) ));
                // Point panels use 300 by 50 units, scaled per axis like the main panel. This is
                // wider than the 220-unit main panel, and the horizontal fill in the main grid
                // stretches or clamps them.
                focusPointPanel.setMinimumSize(new Dimension((int)(300 * DisplayScale.current.scaleX), (int)(50 * DisplayScale.current.scaleY)));
                // A non-opaque panel lets the white main panel show through, so its own background
                // color has no visible effect.
                focusPointPanel.setOpaque(false);
                focusPointPanel.setPreferredSize(new Dimension((int)(300 * DisplayScale.current.scaleX), (int)(50 * DisplayScale.current.scaleY)));
                // Each titled panel forwards mouse movement to its own handler.
                focusPointPanel.addMouseMotionListener(new MouseMotionAdapter() {
                    @Override
                    public void mouseMoved(MouseEvent e) {
                        onFocusPointMouseMoved(e);
                    }
                });
                focusPointPanel.setLayout(new GridBagLayout());

                //---- xLabel ----
                xLabel.setText("X:");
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
                focusXSpinner.setMinimumSize(spinnerSize);
                focusXSpinner.setOpaque(false);
                focusXSpinner.setPreferredSize(spinnerSize);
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
                focusYSpinner.setMinimumSize(spinnerSize);
                focusYSpinner.setOpaque(false);
                focusYSpinner.setPreferredSize(spinnerSize);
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
            // Main grid rows run from top to bottom: center point 0, focus point 1, offset 2,
            // colors 3, radius 4, cycle 5, color space 6, center fixed 7 and close button 8.
            // Moving a panel means changing its row here.
            mainPanel.add(focusPointPanel, new GridBagConstraints(0, 1, 3, 1, 1, 0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets( 5, 10, 0, 10 ), 13, 0));

            //======== centerPointPanel ========
            {
                centerPointPanel.setBackground(new Color(255, 255, 255));
                centerPointPanel.setBorder(BorderFactory.createTitledBorder(getLabel( "LABEL_KEY_CENTER_POINT" ) ));
                centerPointPanel.setMinimumSize(new Dimension((int)(300 * DisplayScale.current.scaleX), (int)(50 * DisplayScale.current.scaleY)));
                centerPointPanel.setOpaque(false);
                centerPointPanel.setPreferredSize(new Dimension((int)(300 * DisplayScale.current.scaleX), (int)(50 * DisplayScale.current.scaleY)));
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
                centerXSpinner.setMinimumSize(spinnerSize);
                centerXSpinner.setOpaque(false);
                centerXSpinner.setPreferredSize(spinnerSize);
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
                centerYSpinner.setMinimumSize(spinnerSize);
                centerYSpinner.setOpaque(false);
                centerYSpinner.setPreferredSize(spinnerSize);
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
            // The center point panel takes row 0 even though it is built after the focus panel.
            // Grid position, not the order of adding, decides what appears first.
            mainPanel.add(centerPointPanel, new GridBagConstraints(0, 0, 3, 1, 1, 0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets( 10, 10, 0, 10 ), 13, 0));

            //---- closeButton ----
            closeButton.setText(getLabel( "LABEL_KEY_CLOSE" ));
            closeButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    onCloseClicked(e);
                }
            });
            // The close button sits in the bottom row, in the last column, aligned to the trailing
            // edge.
            mainPanel.add(closeButton, new GridBagConstraints(2, 8, 1, 1, 0, 0,
                GridBagConstraints.LINE_END, GridBagConstraints.NONE,
                new Insets( 0, 0, 10, 10 ), 0, 0));

            //======== colorsPanel ========
            {
                colorsPanel.setBackground(new Color(255, 255, 255));
                colorsPanel.setBorder(BorderFactory.createTitledBorder(getLabel( "LABEL_KEY_COLORS" ) ));
                colorsPanel.addMouseMotionListener(new MouseMotionAdapter() {
                    @Override
                    public void mouseMoved(MouseEvent e) {
                        onColorsMouseMoved(e);
                    }
                });
                colorsPanel.setLayout(new GridBagLayout());

                //---- color1Label ----
                color1Label.setText(getLabel( "LABEL_KEY_COLOR" ) + "#1: ");
                // RELATIVE places this component right after the previously added one in the same
                // row. Its final cell depends on the order in which components are added to
                // colorsPanel.
                colorsPanel.add(color1Label, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0, 0,
                    GridBagConstraints.LINE_END, GridBagConstraints.NONE,
                    new Insets( 0, 0, 0, 0 ), 0, 0));

                //---- color1Button ----
                color1Button.setMaximumSize(buttonSize);
                color1Button.setMinimumSize(buttonSize);
                // The component name is built from the same label key as the visible text, with a
                // space before the number.
                color1Button.setName(getLabel( "LABEL_KEY_COLOR" ) + " #1");
                color1Button.setPreferredSize(buttonSize);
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
                color2Label.setText(getLabel( "LABEL_KEY_COLOR" ) + "#2: ");
                colorsPanel.add(color2Label, new GridBagConstraints(0, 1, 1, 1, 0, 0,
                    GridBagConstraints.LINE_END, GridBagConstraints.NONE,
                    new Insets( 0, 0, 0, 0 ), 0, 0));

                //---- color2Button ----
                color2Button.setMaximumSize(buttonSize);
                color2Button.setMinimumSize(buttonSize);
                color2Button.setName(getLabel( "LABEL_KEY_COLOR" ) + " #2");
                color2Button.setPreferredSize(buttonSize);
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
                fraction0Label.setText(getLabel( "LABEL_KEY_FRACTION" ) + ": ");
                // This label and its spinner use relative or default constraints, so they continue
                // the row started by the color #1 label and button.
                colorsPanel.add(fraction0Label, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0, 0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE,
                    new Insets( 0, 10, 0, 0 ), 0, 0));

                //---- fraction0Spinner ----
                fraction0Spinner.setModel(new SpinnerNumberModel(0.25, 0.0, 1.0, 0.1));
                fraction0Spinner.setPreferredSize(spinnerSize);
                // The value repeats the model's initial 0.25 as a Double, so the spinner keeps a
                // Double value type.
                fraction0Spinner.setValue(new Double(0.25));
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
                // Default constraints use RELATIVE for both x and y, which puts the spinner after
                // the fraction label in the first row.
                colorsPanel.add(fraction0Spinner, new GridBagConstraints());

                //---- fraction1Label ----
                fraction1Label.setText(getLabel( "LABEL_KEY_FRACTION" ) + ": ");
                colorsPanel.add(fraction1Label, new GridBagConstraints(2, 1, 1, 1, 0, 0,
                    GridBagConstraints.LINE_END, GridBagConstraints.NONE,
                    new Insets( 0, 10, 0, 0 ), 0, 0));

                //---- fraction1Spinner ----
                fraction1Spinner.setModel(new SpinnerNumberModel(0.25, 0.0, 1.0, 0.1));
                fraction1Spinner.setMinimumSize(spinnerSize);
                fraction1Spinner.setPreferredSize(spinnerSize);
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
                color3Label.setText(getLabel( "LABEL_KEY_COLOR" ) + "#3: ");
                colorsPanel.add(color3Label, new GridBagConstraints(0, 2, 1, 1, 0, 0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE,
                    new Insets( 0, 0, 0, 0 ), 0, 0));

                //---- color3Button ----
                color3Button.setMaximumSize(buttonSize);
                color3Button.setMinimumSize(buttonSize);
                color3Button.setName(getLabel( "LABEL_KEY_COLOR" ) + " #3");
                color3Button.setPreferredSize(buttonSize);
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
                color2RepeatLabel.setText(getLabel( "LABEL_KEY_COLOR" ) + "#2: ");
                colorsPanel.add(color2RepeatLabel, new GridBagConstraints(0, 1, 1, 1, 0, 0,
                    GridBagConstraints.LINE_END, GridBagConstraints.NONE,
                    new Insets( 0, 0, 0, 0 ), 0, 0));

                //---- fraction2Label ----
                fraction2Label.setText(getLabel( "LABEL_KEY_FRACTION" ) + ": ");
                colorsPanel.add(fraction2Label, new GridBagConstraints(2, 2, 1, 1, 0, 0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE,
                    new Insets( 0, 10, 0, 0 ), 0, 0));

                //---- fraction2Spinner ----
                fraction2Spinner.setModel(new SpinnerNumberModel(0.25, 0.0, 1.0, 0.1));
                fraction2Spinner.setPreferredSize(spinnerSize);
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
                fraction1RepeatLabel.setText(getLabel( "LABEL_KEY_FRACTION" ) + ": ");
                colorsPanel.add(fraction1RepeatLabel, new GridBagConstraints(2, 1, 1, 1, 0, 0,
                    GridBagConstraints.LINE_END, GridBagConstraints.NONE,
                    new Insets( 0, 10, 0, 0 ), 0, 0));

                //---- color4Label ----
                color4Label.setText(getLabel( "LABEL_KEY_COLOR" ) + "#4: ");
                colorsPanel.add(color4Label, new GridBagConstraints(0, 3, 1, 1, 0, 0,
                    GridBagConstraints.LINE_END, GridBagConstraints.NONE,
                    new Insets( 0, 0, 0, 0 ), 0, 0));

                //---- color4Button ----
                color4Button.setMaximumSize(buttonSize);
                color4Button.setMinimumSize(buttonSize);
                color4Button.setName(getLabel( "LABEL_KEY_COLOR" ) + " #4");
                color4Button.setPreferredSize(buttonSize);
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
                fraction3Label.setText(getLabel( "LABEL_KEY_FRACTION" ) + ": ");
                colorsPanel.add(fraction3Label, new GridBagConstraints(2, 3, 1, 1, 0, 0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE,
                    new Insets( 0, 10, 0, 0 ), 0, 0));

                //---- fraction3Spinner ----
                fraction3Spinner.setModel(new SpinnerNumberModel(0.25, 0.0, 1.0, 0.1));
                fraction3Spinner.setPreferredSize(spinnerSize);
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
            mainPanel.add(colorsPanel, new GridBagConstraints(0, 3, 3, 1, 0, 0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets( 5, 10, 1, 10 ), 0, 0));

            //---- radiusSpinner ----
            radiusSpinner.setModel(new SpinnerNumberModel(30, 1, null, 1));
            radiusSpinner.setMinimumSize(spinnerSize);
            radiusSpinner.setPreferredSize(spinnerSize);
            // An Integer is set so that the value type matches the integer model.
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
            mainPanel.add(radiusSpinner, new GridBagConstraints(1, 4, 1, 1, 0, 0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets( 5, 3, 0, 0 ), 0, 0));

            //---- radiusLabel ----
            radiusLabel.setText(getLabel( "LABEL_KEY_RADIUS" ) + ": ");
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
            // The checkbox has no text of its own. Its caption is centerFixedLabel, placed in
            // column 0 of the same row.
            mainPanel.add(centerFixedCheckBox, new GridBagConstraints(1, 7, 1, 1, 0, 0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                new Insets( 4, 0, 0, 0 ), 0, 0));

            //======== offsetPanel ========
            {
                offsetPanel.setBackground(new Color(255, 255, 255));
                offsetPanel.setBorder(BorderFactory.createTitledBorder(getLabel( "LABEL_KEY_CENTER_POINT_OFFSET" )));
                offsetPanel.setMinimumSize(new Dimension((int)( 300 * DisplayScale.current.scaleX ), (int)(50 * DisplayScale.current.scaleY)));
                offsetPanel.setPreferredSize(new Dimension((int)( 300 * DisplayScale.current.scaleX ), (int)( 50 * DisplayScale.current.scaleY )));
                offsetPanel.addMouseMotionListener(new MouseMotionAdapter() {
                    @Override
                    public void mouseMoved(MouseEvent e) {
                        onOffsetMouseMoved(e);
                    }
                });
                offsetPanel.setLayout(new GridBagLayout());

                //---- offsetXLabel ----
                offsetXLabel.setText("X: ");
                offsetPanel.add(offsetXLabel, new GridBagConstraints());

                //---- offsetXSpinner ----
                offsetXSpinner.setModel(new SpinnerNumberModel(20, 0, null, 1));
                offsetXSpinner.setMinimumSize(spinnerSize);
                offsetXSpinner.setOpaque(false);
                offsetXSpinner.setPreferredSize(spinnerSize);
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
                // Default constraints put the offset widgets in one row in the order they are
                // added: X label, X spinner, Y label, Y spinner.
                offsetPanel.add(offsetXSpinner, new GridBagConstraints() );

                //---- offsetYLabel ----
                offsetYLabel.setText("Y: ");
                offsetPanel.add(offsetYLabel, new GridBagConstraints(GridBagConstraints.RELATIVE, GridBagConstraints.RELATIVE, 1, 1, 0, 0,
                    GridBagConstraints.CENTER, GridBagConstraints.NONE,
                    new Insets( 0, 10, 0, 0 ), 0, 0));

                //---- offsetYSpinner ----
                offsetYSpinner.setModel(new SpinnerNumberModel(20, 0, null, 1));
                offsetYSpinner.setMinimumSize(spinnerSize);
                offsetYSpinner.setOpaque(false);
                offsetYSpinner.setPreferredSize(spinnerSize);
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
            // Only the panels with a weightx of 1 share extra width. The colors panel has weight 0
            // but still fills its cells horizontally.
            mainPanel.add(offsetPanel, new GridBagConstraints(0, 2, 3, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(5, 10, 0, 10), 0, 0));

            //---- cyclicLabel ----
            cyclicLabel.setText(getLabel( "LABEL_KEY_CYCLIC" ) + ": ");
            mainPanel.add(cyclicLabel, new GridBagConstraints(0, 5, 1, 1, 0, 0,
                GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets( 0, 0, 0, 0 ), 0, 0));

            //---- centerFixedLabel ----
            centerFixedLabel.setText(getLabel( "LABEL_KEY_CENTER_FIXED" ) + ": ");
            mainPanel.add(centerFixedLabel, new GridBagConstraints(0, 7, 1, 1, 0, 0,
                GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
                new Insets( 5, 0, 0, 0 ), 0, 0));

            //---- gradientCycleComboBox ----
            gradientCycleComboBox.addItem( getLabel( "VALUE_KEY_GRADIENT_CYCLE_REPEAT" ));
            gradientCycleComboBox.addItem(getLabel( "VALUE_KEY_GRADIENT_CYCLE_REFLECTION" ) );
            // ItemListener fires for both the deselected and the selected item, so one change of
            // choice produces two events.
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
            colorSpaceLabel.setText(getLabel( "LABEL_KEY_COLOR_SPACE_TYPE" ) + ": ");
            mainPanel.add(colorSpaceLabel, new GridBagConstraints(0, 6, 1, 1, 0, 0,
                GridBagConstraints.EAST, GridBagConstraints.NONE,
                new Insets( 0, 0, 0, 0 ), 0, 0));

            //---- colorSpaceComboBox ----
            colorSpaceComboBox.addItem( getLabel( "VALUE_KEY_COLOR_SPACE_TYPE_SRGB" ) );
            colorSpaceComboBox.addItem( getLabel("VALUE_KEY_COLOR_SPACE_TYPE_LINEAR_RGB") );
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
            // This minimum size is given in raw pixels and is not multiplied by the display scale,
            // unlike the panel sizes above.
            previewPanel.setMinimumSize( new Dimension(50, 50));
            // Resize events drive the automatic re-centering of the offset, so the offset follows
            // the preview size after each layout change.
            previewPanel.addComponentListener(new ComponentAdapter() {
                @Override
                public void componentResized(ComponentEvent e) {
                    // Re-center the offset on the preview unless the center is fixed
                    if( canAdjustCenter() && !centerFixedCheckBox.isSelected() ) {
                        // The current centerFlag is saved, forced to true while the offset
                        // spinners and the transform are updated here, and then restored.
                        // Listeners fired by the two setValue calls therefore see true, and the
                        // flag keeps its earlier value once the resize handling ends.
                        boolean wasCentered = centerFlag;
                        centerFlag = true;
                        // Integer division puts the offset at the middle of the preview, rounded
                        // down. A width of 201 gives 100 and a height of 150 gives 75. The offset
                        // models have a minimum of 0, and a zero-sized panel gives 0.
                        offsetXSpinner.setValue(new Integer(previewPanel.getWidth() / 2));
                        offsetYSpinner.setValue(new Integer(previewPanel.getHeight() / 2));
                        // The translation is built from the values read back from the spinner
                        // models, so the transform always matches what the spinners show after the
                        // update.
                        fillSource.getTransform().setToTranslation(
                                ((Integer) offsetXSpinner.getValue()).intValue(),
                                ((Integer) offsetYSpinner.getValue()).intValue());

                        // The offset spinners are switched on after every automatic re-centering,
                        // whatever their state was before.
                        offsetXSpinner.setEnabled( true );
                        offsetYSpinner.setEnabled( true );
                        centerFlag = wasCentered;
                    }
                    // The preview is repainted on every resize, even when the center is fixed or
                    // cannot be adjusted, so the fill is redrawn at the new size.
                    previewPanel.repaint();

                    if( repaintTarget != null && !hasPendingRepaint() )
                    {
                    }
                }
            });
            // The preview spans rows 4 to 7 of the last column and is the only component with
            // vertical weight. It takes all spare height and width, and its internal padding adds
            // 20 pixels each way.
            mainPanel.add(previewPanel, new GridBagConstraints(2, 4, 1, 4, 1, 1,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    new Insets( 5, 10, 10, 12 ), 20, 20 ));
        }
        // The main panel fills the center of the content pane, and pack sizes the window to the
        // preferred sizes set above.
        getContentPane().add(mainPanel, BorderLayout.CENTER);
        pack();
    }
}
