/*
 * Builds a Swing dialog that edits stamp-text settings and shows a live preview of them. The
 * preview panel paints from instance state: the stamp size, a stamp image, an outline shape, a
 * filled flag and a texture tile size. It draws the stamp area centred, with a dashed frame and a
 * size caption. The only method, initComponents, creates every control, fixes its initial value
 * before adding listeners, places it in a GridBag grid, and calls pack() last. User events are
 * handed to handle* methods, and the preview reads shared fields that those methods can change.
 */
package com.calvitia.magicbrush;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Shape;
import java.awt.TexturePaint;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Dialog whose fields hold the preview state read on every repaint of the sample panel, together
 * with the controls that feed it.
 */
public class SettingsPanel extends BaseDialog implements
    StampOptions {
    
    // pixels area for stamp
    private int stampWidth = 200;
    /**
     * Preview size in pixels. The sign matters: translations use the raw values, while fills and
     * the frame use absolute values.
     */
    private int stampHeight = 200;
    
    // image and outline shape used for stamp
    private BufferedImage stampImage = null;
    /**
     * Drawn dashed over the preview only while filled is true, at the same centred offset as the
     * stamp image.
     */
    private Shape outlineShape = null;
    
    /**
     * Gates the dashed outline. When false, outlineShape is not drawn even if it is set.
     */
    private boolean filled = false;
    
    // width and height for texture 
    private double textureWidth = 2.0;
    /**
     * Size in user-space pixels of the anchor rectangle for TexturePaint. The stamp texture image
     * is scaled to a 2 by 2 tile and repeated across every fill.
     */
    private double textureHeight = 2.0;
        
    // component for shape selection
    private ButtonGroup shapeGroup;

    // component for text direction selection
    private ButtonGroup styleGroup;
    /**
     * Spinner limited to 1 to 30 (starting at 4), set in the size row next to rowSpinner.
     */
    private JSpinner colSpinner;
    /**
     * Clickable colour square, initially black. A mouse press on it goes to handleColorClick.
     */
    private JPanel colorSwatch;
    
    /**
     * Spinner limited to 1 to 10 (ending at 2 after setup), placed after rowsSpinner in the same
     * row.
     */
    private JSpinner colsSpinner;
    
    // font option
    private JComboBox fontNameCombo;
    /**
     * Holds three items in the order plain, bold, italic. The selected index is what gets passed
     * to setFontStyle.
     */
    private JComboBox fontStyleCombo;
    
    /**
     * Selected at start. It shares styleGroup with verticalRadio, so choosing one clears the
     * other.
     */
    private JRadioButton horizontalRadio;
    private JLabel textLabel;
    /**
     * Blank filler that takes the spare width between the row and column spinners, since it has
     * weightx 1.0.
     */
    private JLabel spacerLabel;
    private JLabel colLabel;
    
    
    /**
     * Builds the dialog's components and layout.
     */
    private void initComponents() {

        // Button groups make each pair of radio buttons mutually exclusive. They must exist before
        // the buttons are added to them below.
        shapeGroup = new ButtonGroup();
        styleGroup = new ButtonGroup();
        
        contentPanel = new JPanel();
        // Preview panel. Its paintComponent is the only code here that draws, and it reads the
        // stamp fields on each repaint.
        samplePanel = new JPanel()
        {
            @Override
            public void paintComponent(Graphics g)
            {
                // Each later step paints over the earlier ones in this order: background, guides,
                // textured stamp, image, outline, frame, finishPainting output, caption.
                Graphics2D g2 = (Graphics2D) g;
                
                // Paint background
                g2.setColor(new Color(240, 240, 240));
                // Clears the whole panel first, so earlier stamp sizes leave no traces.
                g2.fillRect(0, 0, getWidth(), getHeight());

                drawGuides(g2);
                
                // Creates a fresh paint on each repaint from stampTexture(), so a texture change
                // shows on the next repaint.
                TexturePaint tp =
                        new TexturePaint(stampTexture(),
                                         new Rectangle2D.Double(0, 0,
                                                                textureWidth,
                                                                textureHeight));
                g2.setPaint(tp);
                
                // Absolute values keep fillRect, fillOval and the frame visible if a size is
                // negative, because Graphics draws nothing for a negative width or height.
                int w = Math.abs(stampWidth);
                int h = Math.abs(stampHeight);
                
                // A null shape or a rounded rectangle is previewed as a plain filled rectangle.
                // Any shape type not tested here gets no fill at all.
                if ((stampShape == null) || stampShape instanceof RoundRectangle2D)
                {
                    // Centres the area. For example, a panel 339 wide with w 200 gives x = 139/2 =
                    // 69.
                    g2.fillRect((getWidth() - w) / 2,
                                (getHeight() - h) / 2, w, h);
                }
                else if (stampShape instanceof GeneralPath)
                {
                    // A GeneralPath is in stamp-local coordinates, so the origin moves to the
                    // centred corner, the path is filled, and the origin is moved back.
                    g2.translate((getWidth() - stampWidth) / 2,
                                 (getHeight() - stampHeight) / 2);
                    g2.fill(stampShape);
                    // Java integer division truncates toward zero, so -(139)/2 is -69. This
                    // exactly undoes the +69 shift and returns the origin to its start.
                    g2.translate(-(getWidth() - stampWidth) / 2,
                                 -(getHeight() - stampHeight) / 2);
                }
                else if (stampShape instanceof Ellipse2D)
                {
                    // Ellipse shapes use fillOval over the same centred box, rather than the
                    // shape's own bounds.
                    g2.fillOval((getWidth() - w) / 2,
                                (getHeight() - h) / 2, w, h);
                }
                // The image is stretched to the stamp size and drawn over the textured fill, with
                // its top-left corner at the centred origin.
                if (stampImage != null)
                {

                    g2.translate((getWidth() - stampWidth) / 2,
                                 (getHeight() - stampHeight) / 2);

                    // A null observer is passed, so an image that is not fully loaded is not
                    // repainted later by this call.
                    g2.drawImage(stampImage, 0, 0, stampWidth, stampHeight, null);

                    // Restores the origin so the outline and frame start from panel coordinates.
                    g2.translate(-(getWidth() - stampWidth) / 2,
                                 -(getHeight() - stampHeight) / 2);
                }

                // Two pixels on and two off. The same dash pattern is shared by the outline and
                // the frame.
                float[] dash1 = {2f, 2f};

                // Dashed stroke
                BasicStroke dashed = new BasicStroke(1.0f,
                                                     BasicStroke.CAP_BUTT,
                                                     BasicStroke.JOIN_MITER,
                                                     1.0f, dash1, 0f);

                // Both conditions are needed. A non-null outline alone is not drawn.
                if ((outlineShape != null) && filled)
                {

                    g2.translate((getWidth() - stampWidth) / 2,
                                 (getHeight() - stampHeight) / 2);

                    // Slightly darker than the frame colour, so the outline stands out from the
                    // frame drawn next.
                    g2.setColor(Color.DARK_GRAY.darker());
                    g2.setStroke(dashed);
                    // Drawn at the same translated origin as the image, so it lines up with the
                    // image pixels.
                    g2.draw(outlineShape);

                    g2.translate(-(getWidth() - stampWidth) / 2,
                                 -(getHeight() - stampHeight) / 2);
                }
                g2.setColor(Color.DARK_GRAY);
                g2.setStroke(dashed);
                // Frame 2 pixels outside the stamp area on every side, hence 4 added to each
                // dimension. A 200 by 200 stamp gets a 204 by 204 frame.
                g2.draw(new Rectangle2D.Double((getWidth() - w) / 2 - 2,
                                               (getHeight() - h) / 2 - 2, w + 4, h + 4));

                // Resets to a solid one-pixel stroke before finishPainting, so that step does not
                // inherit the dashed stroke.
                g2.setStroke(new BasicStroke());

                // Called after the stamp and frame but before the caption, so whatever it draws
                // lies above the stamp and under the size text.
                finishPainting(g2);

                g2.setColor(Color.BLACK);
                // The caption is anchored 110 pixels from the right edge and 10 from the bottom.
                // With the default 200 by 200 size it reads "200 x 200(" followed by the localized
                // unit and ")".
                g2.drawString("" + stampWidth + " x " +
                                        stampHeight + "(" +
                                        localize("LABEL_KEY_STAMP_PIXELS") + ")",
                        getWidth() - 110, getHeight() - 10);

            }
        };
        
        // All fields and sub-panels are created before any layout or listener code below uses
        // them.
        fieldsPanel = new JPanel();
        textLabel = new JLabel();
        colorLabel = new JLabel();
        patternLabel = new JLabel();
        shapeLabel = new JLabel();
        wordGapLabel = new JLabel();
        fontLabel = new JLabel();
        fontNameCombo = new JComboBox<>();
        clickPanel = new JPanel();
        colorSwatch = new JPanel();
        clickLabel = new JLabel();
        layoutLabel = new JLabel();
        spinnerPanel = new JPanel();
        rowsLabel = new JLabel();
        rowsSpinner = new JSpinner();
        rowsSpacerLabel = new JLabel();
        colsLabel = new JLabel();
        colsSpinner = new JSpinner();
        scrollPane = new JScrollPane();
        textArea = new JTextArea();
        comboPanel = new JPanel();
        fontStyleCombo = new JComboBox<>();
        wordStyleCombo = new JComboBox<>();
        sizePanel = new JPanel();
        rowLabel = new JLabel();
        rowSpinner = new JSpinner();
        spacerLabel = new JLabel();
        colLabel = new JLabel();
        colSpinner = new JSpinner();
        shapePanel = new JPanel();
        rectRadio = new JRadioButton();
        freeTextRadio = new JRadioButton();
        directionPanel = new JPanel();
        horizontalRadio = new JRadioButton();
        verticalRadio = new JRadioButton();
        separatorPanel = new JPanel();
        
        

        // The rectangle and free-text choices are mutually exclusive.
        shapeGroup.add(rectRadio);
        shapeGroup.add(freeTextRadio);

        // The horizontal and vertical choices are mutually exclusive.
        styleGroup.add(horizontalRadio);
        styleGroup.add(verticalRadio);
        
        // Add components
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // The title and every label below come from localize keys, so visible text depends on the
        // active language resources.
        setTitle(localize("LABEL_KEY_FOREGROUND_TEXT"));
        
        // The dialog body packs to 320 by 475 and can shrink no smaller than 320 by 375.
        contentPanel.setMinimumSize(new Dimension(320, 375));
        contentPanel.setPreferredSize(new Dimension(320, 475));
        contentPanel.setLayout(new GridBagLayout());
        
        samplePanel.setBorder(BorderFactory.createTitledBorder(
                localize("LABEL_KEY_TEXT_SAMPLE")));
        // Base size 100 by 100 is multiplied by the display scale and truncated. A scale of 1.5
        // gives 150 by 150.
        samplePanel.setPreferredSize(new Dimension((int) (100 * DisplayConfig.Scale.scaleX),
                                                   (int) (100 * DisplayConfig.Scale.scaleY)));

        // Drag and hover on the preview go to the handlers, so the preview can take mouse input as
        // well as show the result.
        samplePanel.addMouseMotionListener(new MouseMotionAdapter() {
            @Override
            public void mouseDragged(MouseEvent evt) {
                handleDrag(evt);
            }
            @Override
            public void mouseMoved(MouseEvent evt) {
                handleHover(evt);
            }
        });
        // Enter, press and release are forwarded separately from motion. A drag sequence therefore
        // runs press, then one or more drags, then release.
        samplePanel.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent evt) {
                handleMouseEntered(evt);
            }
            @Override
            public void mousePressed(MouseEvent evt) {
                handleMousePressed(evt);
            }
            @Override
            public void mouseReleased(MouseEvent evt) {
                handleMouseReleased(evt);
            }
        });

        // The zero minimum and unbounded maximum in these gaps let the preview grow or shrink with
        // its grid cell.
        GroupLayout jPanel1Layout = new GroupLayout(samplePanel);
        samplePanel.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 338, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 109, Short.MAX_VALUE)
        );

        // Row 0 of the dialog. weighty 1.0 gives the preview all extra vertical space when the
        // dialog is resized.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 5, 10);
        contentPanel.add(samplePanel, gridBagConstraints);

        // The field grid is fixed at 320 by 310. Column 0 holds right-aligned labels and column 1
        // holds the matching controls.
        fieldsPanel.setBorder(BorderFactory.createEtchedBorder());
        fieldsPanel.setMinimumSize(new Dimension(320, 310));
        fieldsPanel.setPreferredSize(new Dimension(320, 310));
        fieldsPanel.setLayout(new GridBagLayout());

        // Row 0 label, anchored to the top of its cell so it lines up with the first line of a
        // taller control.
        textLabel.setText(localize("LABEL_KEY_TEXT") + ": ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_END;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        fieldsPanel.add(textLabel, gridBagConstraints);

        // Row 1: label for the colour swatch.
        colorLabel.setText(
                localize("LABEL_KEY_TEXT_COLOR") + ": ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        fieldsPanel.add(colorLabel, gridBagConstraints);

        // Row 4: label beside directionPanel.
        patternLabel.setText(localize("LABEL_KEY_PATTERN") + ": ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        fieldsPanel.add(patternLabel, gridBagConstraints);

        // Row 7: anchored to the top of its cell, so it stays level with the first line of the
        // radio panel.
        shapeLabel.setText(
                localize("LABEL_KEY_TEXT_SHAPE") + ": ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_END;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        fieldsPanel.add(shapeLabel, gridBagConstraints);

        // Row 6: label beside sizePanel.
        wordGapLabel.setText(localize("LABEL_KEY_WORD_GAP") + ": ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        fieldsPanel.add(wordGapLabel, gridBagConstraints);

        // Row 2: label beside fontNameCombo.
        fontLabel.setText(localize("LABEL_KEY_TEXT_FONT") + ": ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        fieldsPanel.add(fontLabel, gridBagConstraints);
        
        // Pick a default font by preferred calligraphy style
        Vector fontNames = getFontNames();
        // Each potential variable keeps the combo position of the last name containing one marker
        // character. They stay -1 while no name has that marker.
        int defaultIndex = 0;
        int potential0 = -1;
        int potential1 = -1;
        int potential2 = -1;
        int potential3 = -1;
        int potential4 = -1;
        // Loops over the installed names once, filling the combo and recording marker positions
        // together.
        for (int i = 0; i < fontNames.size(); i++) {
            String fontName = (String) fontNames.elementAt(i);
            // Names beginning with this prefix, compared after trimming and in lower case, are
            // kept out of the combo and are not checked for the style markers.
            if (fontName != null && !fontName.trim().toLowerCase().startsWith("dfnewchuanu") ) {
                // Adding to an empty combo selects the first item. No listener is attached yet, so
                // nothing fires.
                fontNameCombo.addItem(fontName);
            } else {
                // Skipped names get no combo position, so positions recorded below can differ from
                // positions in fontNames.
                continue;
            }
            // The combo position of the name just added. With names A, null, B, the name B gets 1,
            // not 2.
            int comboIndex = fontNameCombo.getItemCount() - 1;
            // The else-if chain lets a name containing several markers count only for the first
            // one tested. A later name with the same marker overwrites the earlier position.
            if (fontName.indexOf("篆") >= 0) {
                potential0 = comboIndex;
            } else if (fontName.indexOf("隶") >= 0) {
                potential1 = comboIndex;
            } else if (fontName.indexOf("楷") >= 0) {
                potential2 = comboIndex;
            } else if (fontName.indexOf("行") >= 0) {
                potential3 = comboIndex;
            } else if (fontName.indexOf("草") >= 0) {
                potential4 = comboIndex;
            }
        }
        // Picks the first marker that was found, in the same order as the tests above. For
        // example, with a match for the third marker at 5 and the first at 2, the default is 2.
        // With no matches it stays 0.
        if (potential0 >= 0) {
            defaultIndex = potential0;
        } else if (potential1 >= 0) {
            defaultIndex = potential1;
        } else if (potential2 >= 0) {
            defaultIndex = potential2;
        } else if (potential3 >= 0) {
            defaultIndex = potential3;
        } else if (potential4 >= 0) {
            defaultIndex = potential4;
        }
        // Runs before the item listener below is attached, so picking the default does not call
        // handleFontChanged.
        fontNameCombo.setSelectedIndex(defaultIndex);
        
        fontNameCombo.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
            }
        });
        fontNameCombo.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent evt) {
            }
        });
        // Mouse wheel steps through the list with wrap-around. A negative rotation moves to the
        // next index and any other value moves to the previous one. With 3 items at index 2,
        // scrolling up gives 3, which wraps to 0.
        fontNameCombo.addMouseWheelListener(new MouseWheelListener() {
            @Override
            public void mouseWheelMoved(MouseWheelEvent e) {
                int clicks = e.getWheelRotation();
                int newIndex = getFontNameCombo().getSelectedIndex();
                if (clicks < 0) {
                    newIndex = newIndex + 1;
                } else {
                    newIndex = newIndex - 1;
                }
                if (newIndex < 0) {
                    newIndex = getFontNameCombo().getItemCount() - 1;
                } else if (newIndex > getFontNameCombo().getItemCount() - 1) {
                    newIndex = 0;
                }
                getFontNameCombo().setSelectedIndex(newIndex);
            }
        });
        fontNameCombo.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
            }
        });
        // Typed keys are passed on with a null second argument. The same call is used for all
        // three combos.
        fontNameCombo.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent evt) {
                handleTypedKey(evt, null);
            }
        });
        // ItemListeners get one event for the deselected item and one for the newly selected item,
        // so handleFontChanged can run twice per change.
        fontNameCombo.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                handleFontChanged(evt);
            }
        });
        fontNameCombo.setToolTipText(localize("LONG_KEY_FONT_NAME"));
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        // Row 2, column 1.
        fieldsPanel.add(fontNameCombo, gridBagConstraints);

        // Swatch and hint text sit side by side, centred, with 5-pixel horizontal gaps.
        clickPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 2));

        colorSwatch.setBackground(new Color(0, 0, 0));
        colorSwatch.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        // Minimum size scales with the display. The GroupLayout below sets a 16-pixel preferred
        // size with no maximum.
        colorSwatch.setMinimumSize(new Dimension((int) (16 * DisplayConfig.Scale.scaleX), (int) (16 * DisplayConfig.Scale.scaleY)));
        colorSwatch.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent evt) {
                handleColorClick(evt);
            }
        });

        GroupLayout colorSwatchLayout = new GroupLayout(colorSwatch);
        colorSwatch.setLayout(colorSwatchLayout);
        colorSwatchLayout.setHorizontalGroup(
            colorSwatchLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 16, Short.MAX_VALUE)
        );
        colorSwatchLayout.setVerticalGroup(
            colorSwatchLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 16, Short.MAX_VALUE)
        );

        clickPanel.add(colorSwatch);

        // The hint is wrapped in parentheses after localization.
        clickLabel.setText("(" + localize("LABEL_KEY_TEXT_COLOR_CLICK") +
                           ")");
        clickPanel.add(clickLabel);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(2, 3, 0, 0);
        // Row 1, column 1, beside colorLabel.
        fieldsPanel.add(clickPanel, gridBagConstraints);

        // Row 5: label beside spinnerPanel.
        layoutLabel.setText(
                localize("LABEL_KEY_TEXT_LAYOUT") + ": ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(0, 5, 2, 0);
        fieldsPanel.add(layoutLabel, gridBagConstraints);

        // Its children use default constraints, so they are laid out in the order added, left to
        // right in one row.
        spinnerPanel.setMinimumSize(new Dimension(200, 20));
        spinnerPanel.setPreferredSize(new Dimension(200, 20));
        spinnerPanel.setLayout(new GridBagLayout());

        rowsLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        rowsLabel.setText(localize("LABEL_KEY_ROWS") + ": ");
        rowsLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        rowsLabel.setMaximumSize(new Dimension(50, 14));
        rowsLabel.setMinimumSize(new Dimension(50, 14));
        rowsLabel.setPreferredSize(new Dimension(50, 14));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        spinnerPanel.add(rowsLabel, gridBagConstraints);

        // Range 1 to 10, step 1, starting at 1.
        SpinnerNumberModel rowsSpinnerModel = new javax.swing.SpinnerNumberModel(1, 1, 10, 1);
        rowsSpinner.setModel(rowsSpinnerModel);
        // Spinner sizes scale the same way as the preview. 50 by 20 at scale 1.5 becomes 75 by 30.
        rowsSpinner.setMinimumSize(new Dimension((int) (50 * DisplayConfig.Scale.scaleX),
                                              (int) (20 * DisplayConfig.Scale.scaleY)));
        rowsSpinner.setPreferredSize(new Dimension((int)( 50 * DisplayConfig.Scale.scaleX),
                (int)(20 * DisplayConfig.Scale.scaleY)));
        // Set before the change listener is attached, so the start value of 2 does not call
        // handleRowsChanged.
        rowsSpinner.setValue(new Integer(2));
        rowsSpinner.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                handleRowsChanged(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        spinnerPanel.add(rowsSpinner, gridBagConstraints);

        // Spacer with weightx 1.0 that pushes the column label and spinner to the right end of the
        // row.
        rowsSpacerLabel.setText("   ");
        rowsSpacerLabel.setMaximumSize(new Dimension(15, 14));
        rowsSpacerLabel.setMinimumSize(new Dimension(15, 14));
        rowsSpacerLabel.setPreferredSize(new Dimension(15, 14));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        spinnerPanel.add(rowsSpacerLabel, gridBagConstraints);

        colsLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        colsLabel.setText(localize("LABEL_KEY_COLS") + ": ");
        colsLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        colsLabel.setMaximumSize(new Dimension(50, 14));
        colsLabel.setMinimumSize(new Dimension(50, 14));
        colsLabel.setPreferredSize(new Dimension(50, 14));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        spinnerPanel.add(colsLabel, gridBagConstraints);

        // Same 1 to 10 range as the rows spinner.
        SpinnerNumberModel colsSpinnerModel = new  javax.swing.SpinnerNumberModel(1, 1, 10, 1);
        colsSpinner.setModel(colsSpinnerModel);
        colsSpinner.setMinimumSize(new Dimension((int) (50 * DisplayConfig.Scale.scaleX), (int) (20 * DisplayConfig.Scale.scaleY)));
        colsSpinner.setName(""); // NOI18N
        colsSpinner.setPreferredSize(new Dimension((int) (50 * DisplayConfig.Scale.scaleX), (int) (20 * DisplayConfig.Scale.scaleY)));
        // Set before the change listener, so the start value of 2 does not call handleColsChanged.
        colsSpinner.setValue(new Integer(2));
        colsSpinner.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                handleColsChanged(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        spinnerPanel.add(colsSpinner, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 3, 0, 0);
        // Row 5, column 1, beside layoutLabel.
        fieldsPanel.add(spinnerPanel, gridBagConstraints);

        // Fixed at 150 by 100. The 20 columns and 5 rows of the text area set the scrollable
        // content size, not the visible one.
        scrollPane.setMinimumSize(new Dimension(150, 100));
        scrollPane.setPreferredSize(new Dimension(150, 100));

        textArea.setColumns(20);
        textArea.setRows(5);
        textArea.setMinimumSize(new Dimension(70, 75));
        textArea.setName(""); // NOI18N
        // Focus and key press/release events on the text area go to the handlers. Edits made by
        // other means, such as paste from a menu, do not pass through these key listeners.
        textArea.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                handleFocusGained(evt);
            }
        });
        textArea.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                handleKeyPressed(evt);
            }
            @Override
            public void keyReleased(KeyEvent evt) {
                handleKeyReleased(evt);
            }
        });

        scrollPane.setViewportView(textArea);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        // Default (relative) grid position with horizontal fill and weightx 1.0, so it stretches
        // across the width of its cell.
        fieldsPanel.add(scrollPane, gridBagConstraints);

        comboPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 2, 2));
        // Added before any listener, so filling the list fires nothing.
        fontStyleCombo.addItem(localize("VALUE_KEY_PLAIN"));
        fontStyleCombo.addItem(localize("VALUE_KEY_BOLD"));
        fontStyleCombo.addItem(localize("VALUE_KEY_ITALIC"));
        fontStyleCombo.setSelectedIndex(0);
        // The index 0 to 2 follows the order added. These values equal Font.PLAIN, Font.BOLD and
        // Font.ITALIC. Any exception from this handler is swallowed.
        fontStyleCombo.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                try {
                    Font.getFont("Arial");
                    setFontStyle(getFontStyleCombo().getSelectedIndex());
                
                } catch (Exception ex) {
                }
            }
        });
        fontStyleCombo.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent evt) {
            }
        });
        // Same wrap-around wheel stepping as the font name combo, over three items.
        fontStyleCombo.addMouseWheelListener(new MouseWheelListener() {
            @Override
            public void mouseWheelMoved(MouseWheelEvent e) {
                int clicks = e.getWheelRotation();
                int newIndex = getFontStyleCombo().getSelectedIndex();
                if (clicks < 0) {
                    newIndex = newIndex + 1;
                } else {
                    newIndex = newIndex - 1;
                }
                if (newIndex < 0) {
                    newIndex = getFontStyleCombo().getItemCount() - 1;
                } else if (newIndex > getFontStyleCombo().getItemCount() - 1) {
                    newIndex = 0;
                }
                getFontStyleCombo().setSelectedIndex(newIndex);
            }
        });
        fontStyleCombo.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
            }
        });
        fontStyleCombo.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent evt) {
                handleTypedKey(evt, null);
            }
        });
        // A second item listener, so each selection change runs both setFontStyle and
        // handleFontStyleChanged.
        fontStyleCombo.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                handleFontStyleChanged(evt);
            }
        });
        // setSelectedIndex fires an action event, so handleTextChanged runs on every style
        // selection. The setup call at index 0 ran before this listener existed.
        fontStyleCombo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                handleTextChanged(evt);
            }
        });
        fontStyleCombo.setToolTipText(localize("LONG_KEY_FONT_STYLE"));
        
        comboPanel.add(fontStyleCombo);
        
        // Two fixed choices, with the first selected before any listener is attached.
        wordStyleCombo.addItem(localize("VALUE_KEY_SIMPLIFIED"));
        wordStyleCombo.addItem(localize("VALUE_KEY_TRADITIONAL"));
        wordStyleCombo.setSelectedIndex(0);
        wordStyleCombo.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
            }
        });
        wordStyleCombo.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent evt) {
            }
        });
        // Wheel stepping over two items, so each notch toggles between them.
        wordStyleCombo.addMouseWheelListener(new MouseWheelListener() {
            @Override
            public void mouseWheelMoved(MouseWheelEvent e) {
                int clicks = e.getWheelRotation();
                int newIndex = getWordStyleCombo().getSelectedIndex();
                if (clicks < 0) {
                    newIndex = newIndex + 1;
                } else {
                    newIndex = newIndex - 1;
                }
                if (newIndex < 0) {
                    newIndex = getWordStyleCombo().getItemCount() - 1;
                } else if (newIndex > getWordStyleCombo().getItemCount() - 1) {
                    newIndex = 0;
                }
                getWordStyleCombo().setSelectedIndex(newIndex);
            }
        });
        wordStyleCombo.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
            }
        });
        wordStyleCombo.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent evt) {
                handleTypedKey(evt, null);
            }
        });
        // Fixed width keeps the two combos side by side in comboPanel's flow row.
        wordStyleCombo.setMinimumSize(new Dimension(100, 20));
        wordStyleCombo.setPreferredSize(new Dimension(100, 20));
        // Each selection change reaches handleWordStyleChanged, possibly once for deselect and
        // once for select.
        wordStyleCombo.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                handleWordStyleChanged(evt);
            }
        });
        wordStyleCombo.setToolTipText(localize("LONG_KEY_WORD_STYLE"));
        comboPanel.add(wordStyleCombo);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 3, 0, 0);
        // Row 3, column 1, holding the style and word combos.
        fieldsPanel.add(comboPanel, gridBagConstraints);

        // Uses explicit grid cells 0 to 4 in one row: label, spinner, spacer, label, spinner.
        sizePanel.setMinimumSize(new Dimension(200, 20));
        sizePanel.setPreferredSize(new Dimension(200, 20));
        sizePanel.setLayout(new GridBagLayout());

        rowLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        rowLabel.setText(localize("LABEL_KEY_ROW") + ": ");
        rowLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        rowLabel.setMaximumSize(new Dimension(50, 14));
        rowLabel.setMinimumSize(new Dimension(50, 14));
        rowLabel.setPreferredSize(new Dimension(50, 14));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        sizePanel.add(rowLabel, gridBagConstraints);

        // Range 1 to 30, starting at 8.
        SpinnerNumberModel rowSpinnerModel = new  javax.swing.SpinnerNumberModel(8, 1, 30, 1);
        rowSpinner.setModel(rowSpinnerModel);
        rowSpinner.setMinimumSize(new Dimension((int) (50 * DisplayConfig.Scale.scaleX),
                                              (int) (20 * DisplayConfig.Scale.scaleY)));
        rowSpinner.setPreferredSize(new Dimension((int) (50 * DisplayConfig.Scale.scaleX),
                (int)(20 * DisplayConfig.Scale.scaleY)));
        // Set before the change listener, so handleSizeChanged is not called during setup.
        rowSpinner.setValue(new Integer(8));
        rowSpinner.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                handleSizeChanged(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        sizePanel.add(rowSpinner, gridBagConstraints);

        // Its cell has weightx 1.0, so extra width goes to the gap between the two spinner pairs.
        spacerLabel.setText("   ");
        spacerLabel.setMaximumSize(new Dimension(15, 14));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        sizePanel.add(spacerLabel, gridBagConstraints);

        colLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        colLabel.setText(localize("LABEL_KEY_COL") + ": ");
        colLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        colLabel.setMaximumSize(new Dimension(50, 14));
        colLabel.setMinimumSize(new Dimension(50, 14));
        colLabel.setName(""); // NOI18N
        colLabel.setPreferredSize(new Dimension(50, 14));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        sizePanel.add(colLabel, gridBagConstraints);

        // Range 1 to 30, starting at 4.
        SpinnerNumberModel colSpinnerModel = new SpinnerNumberModel(4, 1, 30, 1);
        colSpinner.setModel(colSpinnerModel);
        colSpinner.setMinimumSize(new Dimension((int)(50 * DisplayConfig.Scale.scaleX),
                                              (int)(20 * DisplayConfig.Scale.scaleY)));
        colSpinner.setPreferredSize(new Dimension((int)(50 * DisplayConfig.Scale.scaleX),
                                                (int)(20 * DisplayConfig.Scale.scaleY)));
        // Set before the listener, so handleColSizeChanged is not called during setup.
        colSpinner.setValue(new Integer(4));
        colSpinner.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                handleColSizeChanged(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        sizePanel.add(colSpinner, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 3, 0, 0);
        // Row 6, column 1, beside wordGapLabel.
        fieldsPanel.add(sizePanel, gridBagConstraints);

        shapePanel.setMinimumSize(new Dimension(280, 50));
        shapePanel.setPreferredSize(new Dimension(280, 50));
        shapePanel.setLayout(new FlowLayout(FlowLayout.LEFT, 2, 2));

        // Rectangle is the initial shape choice, and setting it here fires no action event.
        rectRadio.setSelected(true);
        rectRadio.setText(localize("LABEL_KEY_STAMP_SHAPE_RECTANGLE"));
        rectRadio.setMaximumSize(new Dimension(200, 20));
        rectRadio.setMinimumSize(new Dimension(50, 20));
        rectRadio.setOpaque(false);
        rectRadio.setPreferredSize(new Dimension(100, 20));
        // Clicking a radio button fires its action event even if it is already selected.
        rectRadio.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                handleShapeChanged(evt);
            }
        });
        shapePanel.add(rectRadio);

        freeTextRadio.setText(localize("LABEL_KEY_FREE_TEXT_SHAPE"));
        freeTextRadio.setMaximumSize(new Dimension(250, 20));
        freeTextRadio.setMinimumSize(new Dimension(250, 20));
        freeTextRadio.setPreferredSize(new Dimension(250, 20));
        // The free-text choice has its own handler rather than sharing handleShapeChanged.
        freeTextRadio.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                handleFreeTextAction(evt);
            }
        });
        shapePanel.add(freeTextRadio);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 2, 0, 5);
        // Row 7, column 1, beside shapeLabel.
        fieldsPanel.add(shapePanel, gridBagConstraints);

        directionPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 2, 2));

        // Horizontal is the initial direction, and setting it fires no listener.
        horizontalRadio.setSelected(true);
        horizontalRadio.setText(localize("LABEL_KEY_HORIZONTAL"));
        horizontalRadio.setMaximumSize(new Dimension(50, 20));
        horizontalRadio.setMinimumSize(new Dimension(200, 20));
        horizontalRadio.setPreferredSize(new Dimension(100, 20));
        horizontalRadio.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                handleHorizontalAction(evt);
            }
        });

        directionPanel.add(horizontalRadio);

        verticalRadio.setText(localize("LABEL_KEY_VERTICALL"));
        verticalRadio.setMaximumSize(new Dimension(200, 20));
        verticalRadio.setMinimumSize(new Dimension(50, 20));
        verticalRadio.setPreferredSize(new Dimension(100, 20));
        // The vertical choice gets its own action handler, mirroring the horizontal one.
        verticalRadio.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                handleVerticalAction(evt);
            }
        });
        directionPanel.add(verticalRadio);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 2, 0, 0);
        // Row 4, column 1, beside patternLabel.
        fieldsPanel.add(directionPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.PAGE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 10, 5, 10);
        // Row 1 of the dialog, pinned to the top with no vertical weight, so only the preview
        // above takes extra height.
        contentPanel.add(fieldsPanel, gridBagConstraints);

        // A fixed 5-pixel strip that adds a small gap below the fields in row 2.
        separatorPanel.setMinimumSize(new Dimension(100, 5));
        separatorPanel.setPreferredSize(new Dimension(100, 5));

        GroupLayout separatorLayout = new GroupLayout(separatorPanel);
        separatorPanel.setLayout(separatorLayout);
        separatorLayout.setHorizontalGroup(
            separatorLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 100, Short.MAX_VALUE)
        );
        separatorLayout.setVerticalGroup(
            separatorLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 5, Short.MAX_VALUE)
        );

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(3, 0, 0, 0);
        contentPanel.add(separatorPanel, gridBagConstraints);

        // The content panel fills the centre of the dialog's BorderLayout.
        getContentPane().add(contentPanel, BorderLayout.CENTER);

        // Sizes the dialog from the preferred sizes of its children. It must come after every
        // component is added, or later additions would not be counted.
        pack();
    }

    
}
