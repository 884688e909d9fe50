/*
 * Builds a Swing dialog of radio buttons that records the user's work category and drawing options
 * in a shared DirectoryCallback and triggers that callback's actions. Each of the seven Work
 * Category buttons overwrites the callback's category flags, mode string and selection flags, and
 * some then call refresh, reset, applyStrokes or modifyCopybook on it. Only the practice-element
 * category enables the Shape/Trace and Word/Stroke option pairs. While it is active, their
 * handlers keep the callback's selection flags, mode and drawing colour in step with those pairs.
 * setCallback must be called before a category is clicked, because the category handlers do
 * nothing while the callback is null.
 */
package com.calvitia.magicbrush;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * The radio buttons' selections are the only state held locally. Every choice is copied into
 * callback fields, so the receiving code reads the user's choices from the callback rather than
 * from this dialog.
 */
public class CalligraphyToolDialog extends BaseDialog {

    /**
     * Each group allows one selection per panel: shapeGroup covers Shape/Trace, copybookGroup
     * covers the two "With Shape Only" options, and workGroup covers the seven work categories.
     */
    private ButtonGroup copybookGroup;
    private JButton closeButton;
    private JRadioButton createCopybookButton;
    private JRadioButton createKnowledgeButton;
    private JRadioButton createPracticeElementButton;
    private JRadioButton createStrokesButton;
    private JRadioButton createWordsButton;
    private JPanel contentPanel;
    private JRadioButton modifyCopybookButton;
    private JPanel mboPanel;
    private JRadioButton regularWorkButton;
    private ButtonGroup shapeGroup;
    private JRadioButton shapeButton;
    private JRadioButton traceButton;
    private JPanel strokePanel;
    private JRadioButton strokeWithShapeButton;
    private JRadioButton wordWithShapeButton;
    private ButtonGroup workGroup;
    private JPanel workCategoryPanel;
    /**
     * Receives every selection. It stays null until setCallback is called, and while it is null
     * each category handler skips all of its work.
     */
    private DirectoryCallback callback=null;

    public CalligraphyToolDialog(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    public CalligraphyToolDialog(Frame parent, Locale locale) {
        super(parent, locale);
        initComponents();
    }

    /**
     * Modality is applied with setModal after the locale-based base constructor, so this overload
     * ends up with the requested modality.
     */
    public CalligraphyToolDialog(Frame parent, boolean modal, Locale locale) {
        super(parent, locale);
        this.setModal(modal);
        initComponents();
    }

    public CalligraphyToolDialog(Locale locale) {
        super(locale);
        initComponents();
    }

    public DirectoryCallback getCallback() {
        return callback;
    }

    /**
     * Swaps the receiver without pushing the current button state to it, so a new callback sees
     * values only when a handler next runs.
     */
    public void setCallback(DirectoryCallback callback) {
        this.callback = callback;
    }

    /**
     * Creates every component before adding any to a group or panel, so the grouping and layout
     * code below never meets a null field. Each constructor calls this once, after its base
     * constructor.
     */
    private void initComponents() {
        shapeGroup = new ButtonGroup();
        copybookGroup = new ButtonGroup();
        workGroup = new ButtonGroup();
        contentPanel = new JPanel();
        strokePanel = new JPanel();
        shapeButton = new JRadioButton();
        traceButton = new JRadioButton();
        mboPanel = new JPanel();
        wordWithShapeButton = new JRadioButton();
        strokeWithShapeButton = new JRadioButton();
        createCopybookButton = new JRadioButton();
        createPracticeElementButton = new JRadioButton();
        createStrokesButton = new JRadioButton();
        createWordsButton = new JRadioButton();
        createKnowledgeButton = new JRadioButton();
        regularWorkButton = new JRadioButton();
        modifyCopybookButton = new JRadioButton();
        workCategoryPanel = new JPanel();
        closeButton = new JButton();

        // Adding a button to a group is what makes the buttons mutually exclusive; selecting one
        // clears the others in the same group.
        shapeGroup.add(shapeButton);
        shapeGroup.add(traceButton);

        copybookGroup.add(wordWithShapeButton);
        copybookGroup.add(strokeWithShapeButton);

        workGroup.add(modifyCopybookButton);
        workGroup.add(createPracticeElementButton);
        workGroup.add(createCopybookButton);
        workGroup.add(regularWorkButton);
        workGroup.add(createStrokesButton);
        workGroup.add(createWordsButton);
        workGroup.add(createKnowledgeButton);

        // Closing from the title bar disposes the dialog, whereas the Close button only hides it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // The fixed minimum and preferred size mean the pack() call at the end sizes the dialog
        // from 378 by 580 rather than from the width of the labels.
        contentPanel.setMinimumSize(new Dimension(378, 580));
        contentPanel.setPreferredSize(new Dimension(378, 580));
        contentPanel.setLayout(new GridBagLayout());

        strokePanel.setBorder(BorderFactory.createTitledBorder("Calligraphy Stroke Creation Tool"));
        strokePanel.setLayout(new GridBagLayout());

        // Shape starts selected but disabled, which gives the practice-element handler a default
        // to copy into the callback. The user cannot change it until that handler enables it.
        shapeButton.setSelected(true);
        shapeButton.setText("Shape");
        shapeButton.setEnabled(false);        
        shapeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                shapeButtonActionPerformed(evt);
            }
        });

        // A new GridBagConstraints is made before each add, so fields set for one component, such
        // as fill or weightx, do not carry over to the next.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(10, 10, 0, 10);
        strokePanel.add(shapeButton, gridBagConstraints);

        traceButton.setText("Trace");
        traceButton.setEnabled(false);
        traceButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                traceButtonActionPerformed(evt);
            }
        });

        // Row 1 places Trace directly under Shape in the same column.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(5, 10, 10, 10);
        strokePanel.add(traceButton, gridBagConstraints);

        // strokePanel takes row 1 of the content grid and stretches sideways, because weightx 1.0
        // with HORIZONTAL fill gives it the spare width.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        contentPanel.add(strokePanel, gridBagConstraints);

        mboPanel.setBorder(BorderFactory.createTitledBorder("Calligraphy MBO"));
        mboPanel.setLayout(new GridBagLayout());

        // Word With Shape Only starts selected, so one of the two MBO options is selected at all
        // times in this code.
        wordWithShapeButton.setSelected(true);
        wordWithShapeButton.setText("Word With Shape Only");
        wordWithShapeButton.setEnabled(false);
        wordWithShapeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                wordWithShapeButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(10, 10, 0, 0);
        mboPanel.add(wordWithShapeButton, gridBagConstraints);

        strokeWithShapeButton.setText("Stroke With Shape Only");
        strokeWithShapeButton.setEnabled(false);
        strokeWithShapeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                strokeWithShapeButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        mboPanel.add(strokeWithShapeButton, gridBagConstraints);

        // mboPanel sits at row 2, below the stroke tool, with the same horizontal stretch.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        contentPanel.add(mboPanel, gridBagConstraints);

        workCategoryPanel.setBorder(BorderFactory.createTitledBorder("Work Category"));
        // A width of 358 is the content width 378 minus the 10 + 10 left and right insets this
        // panel is given when it is added to the grid.
        workCategoryPanel.setMinimumSize(new Dimension(358, 250));
        workCategoryPanel.setPreferredSize(new Dimension(358, 250));
        workCategoryPanel.setLayout(new GridBagLayout());

        // None of the work category buttons is selected at start, so the callback receives no
        // category until the user clicks one.
        createPracticeElementButton.setText("Create Calligraphy Practice Element");
        createPracticeElementButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                createPracticeElementButtonActionPerformed(evt);
            }
        });

        // Order on screen comes from gridy, not from the order of adding: Modify Copybook is row
        // 0, practice element 1, strokes 2, words 3, copybook 4, knowledge 5 and regular work 6.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(10, 10, 0, 10);
        workCategoryPanel.add(createPracticeElementButton, gridBagConstraints);

        createCopybookButton.setText("Create Copybook Practice MBO");
        createCopybookButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                createCopybookButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 10, 10, 10);
        workCategoryPanel.add(createCopybookButton, gridBagConstraints);

        regularWorkButton.setText("Regular Work");
        regularWorkButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                regularWorkButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 10, 10, 0);
        workCategoryPanel.add(regularWorkButton, gridBagConstraints);

        createStrokesButton.setText("Create Strokes Practice MBO");
        createStrokesButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                createStrokesButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        workCategoryPanel.add(createStrokesButton, gridBagConstraints);

        createWordsButton.setText("Create Words Practice MBO");
        createWordsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                createWordsButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 10, 10, 10);
        workCategoryPanel.add(createWordsButton, gridBagConstraints);

        createKnowledgeButton.setText("Create Knowledge MBO");
        createKnowledgeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                createKnowledgeButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 10, 10, 0);
        workCategoryPanel.add(createKnowledgeButton, gridBagConstraints);

        modifyCopybookButton.setText("Modify Copybook");
        modifyCopybookButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                modifyCopybookButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(10, 10, 0, 10);
        workCategoryPanel.add(modifyCopybookButton, gridBagConstraints);

        // gridx and gridy keep their default RELATIVE values here, so this panel's cell is worked
        // out from the components already added rather than set to a fixed row.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        contentPanel.add(workCategoryPanel, gridBagConstraints);

        closeButton.setText("Close");
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });

        // Close takes row 4 and is anchored at LINE_END, which puts it at the trailing edge (the
        // right in a left-to-right locale) instead of stretching.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        gridBagConstraints.insets = new Insets(10, 0, 10, 10);
        contentPanel.add(closeButton, gridBagConstraints);

        getContentPane().add(contentPanel, BorderLayout.CENTER);

        // pack() sizes the dialog from the preferred sizes set above, so it must run after every
        // component has been added.
        pack();
    }

    /**
     * Switches the stroke tool to Shape, making the two flags exclusive. The colour follows the
     * MBO option: Word With Shape Only gives red and Stroke With Shape Only gives black. There is
     * no null check on callback; the button is enabled only inside the practice-element handler's
     * non-null branch.
     */
    private void shapeButtonActionPerformed(ActionEvent evt) {
        if(shapeButton.isSelected()){
            callback.traceSelected = false;
            callback.strokeSelected=true;
            if (wordWithShapeButton.isSelected()) {
                callback.setColor(Color.RED);
            } else if (strokeWithShapeButton.isSelected()) {
                callback.setColor(Color.BLACK);
            }
        }
    }

    /**
     * Only the Stroke option changes the colour here, setting it to red. With Word selected the
     * colour is left as an earlier handler set it, for example red from Shape plus Word.
     */
    private void traceButtonActionPerformed(ActionEvent evt) {
         if(traceButton.isSelected()){
            callback.traceSelected = true;
            callback.strokeSelected=false;
            if(strokeWithShapeButton.isSelected())
                callback.setColor(Color.RED);
        }
    }

    /**
     * On the callback, shapeSelected tracks Stroke With Shape Only and wordSelected tracks Word
     * With Shape Only. This handler therefore clears the first flag, sets the second and sets the
     * matching mode. With Trace selected the colour is left unchanged.
     */
    private void wordWithShapeButtonActionPerformed(ActionEvent evt) {
        if(wordWithShapeButton.isSelected()){
            callback.shapeSelected = false;
            callback.wordSelected=true;
            callback.mode = "1_1_1_2";
            if(shapeButton.isSelected())
                callback.setColor(Color.RED);
        }
    }

    /**
     * Trace gives red and Shape gives black here, the same results the practice-element handler's
     * colour table gives for Stroke With Shape Only.
     */
    private void strokeWithShapeButtonActionPerformed(ActionEvent evt) {
        if(strokeWithShapeButton.isSelected()){
            callback.shapeSelected = true;
            callback.wordSelected=false;
            callback.mode = "1_1_1_1";
            if(traceButton.isSelected())
                callback.setColor(Color.RED);
            else{
                if (shapeButton.isSelected())
                    callback.setColor(Color.BLACK);
            }
        }
    }

    /**
     * Turns on the practice-element category, enables both option pairs, and copies all four
     * option selections into the callback so it matches what the user sees. Unlike most of the
     * other categories, it calls no callback action.
     */
    private void createPracticeElementButtonActionPerformed(ActionEvent evt) {
        if(callback!=null){
            // After a user click this reads true, because a ButtonGroup does not let a click clear
            // the selected button.
            callback.practiceElement = createPracticeElementButton.isSelected();
            callback.shapeOnly = false;
            callback.wordOnly = false;
            callback.copybookMbo = false;
            callback.strokeOnly = false;
            callback.knowledgeMbo = false;
            strokeWithShapeButton.setEnabled(true);
            wordWithShapeButton.setEnabled(true);
            shapeButton.setEnabled(true);
            traceButton.setEnabled(true);
            callback.shapeSelected = strokeWithShapeButton.isSelected();
            callback.wordSelected = wordWithShapeButton.isSelected();
            callback.strokeSelected = shapeButton.isSelected();
            callback.traceSelected = traceButton.isSelected();
            // One of the two branches always runs in this code, because Word starts selected and
            // nothing here clears both.
            if(wordWithShapeButton.isSelected())
                callback.mode = "1_1_1_2";
            else if(strokeWithShapeButton.isSelected())
                callback.mode = "1_1_1_1";

            // Colour table: Shape plus Word gives red, Trace plus Stroke gives red, Shape plus
            // Stroke gives black, and Trace plus Word leaves the colour unchanged.
            if((shapeButton.isSelected()&&wordWithShapeButton.isSelected())||(traceButton.isSelected() && strokeWithShapeButton.isSelected()))
                callback.setColor(Color.RED);
            else if(shapeButton.isSelected()&&strokeWithShapeButton.isSelected())
                callback.setColor(Color.BLACK);
        }
    }

    /**
     * Switches to the copybook category. Like every category except practice element, it sets its
     * own flag, disables and clears the option pairs in the callback, and sets its mode.
     */
    private void createCopybookButtonActionPerformed(ActionEvent evt) {
        if(callback!=null){
            callback.practiceElement = false;
            callback.shapeOnly = false;
            callback.wordOnly = false;
            callback.copybookMbo = true;
            callback.strokeOnly = false;
            callback.knowledgeMbo = false;
            callback.mode = "1_1_4";
            // The option buttons are disabled but keep their selections, so choosing practice
            // element again restores the previous Shape/Trace and Word/Stroke choices.
            strokeWithShapeButton.setEnabled(false);
            wordWithShapeButton.setEnabled(false);
            shapeButton.setEnabled(false);
            traceButton.setEnabled(false);
            callback.shapeSelected = false;
            callback.wordSelected = false;
            callback.strokeSelected = false;
            callback.traceSelected = false;
            // refresh is called only after every flag and the mode are written, so the callback
            // reads the new category's values.
            callback.refresh();
        }
    }

    /**
     * Regular work leaves every category flag false and sets an empty mode, then calls reset once
     * the fields are cleared.
     */
    private void regularWorkButtonActionPerformed(ActionEvent evt) {
        if(callback!=null){
            callback.practiceElement = false;
            callback.shapeOnly = false;
            callback.wordOnly = false;
            callback.copybookMbo = false;
            callback.strokeOnly = false;
            callback.knowledgeMbo = false;
            callback.mode = "";
            strokeWithShapeButton.setEnabled(false);
            wordWithShapeButton.setEnabled(false);
            shapeButton.setEnabled(false);
            traceButton.setEnabled(false);
            callback.shapeSelected = false;
            callback.wordSelected = false;
            callback.strokeSelected = false;
            callback.traceSelected = false;
            callback.reset();
        }
    }

    /**
     * The strokes category sets shapeOnly, not strokeOnly, together with its mode, and then asks
     * the callback to apply strokes.
     */
    private void createStrokesButtonActionPerformed(ActionEvent evt) {
        if(callback!=null){
            callback.practiceElement = false;
            callback.shapeOnly = true;
            callback.wordOnly = false;
            callback.copybookMbo = false;
            callback.strokeOnly = false;
            callback.knowledgeMbo = false;
            callback.mode = "1_1_2";
            strokeWithShapeButton.setEnabled(false);
            wordWithShapeButton.setEnabled(false);
            shapeButton.setEnabled(false);
            traceButton.setEnabled(false);
            callback.shapeSelected = false;
            callback.wordSelected = false;
            callback.strokeSelected = false;
            callback.traceSelected = false;
            callback.applyStrokes();
        }
    }

    /**
     * Makes the same applyStrokes call as the strokes category. The difference lies only in the
     * wordOnly flag and the mode written just before it.
     */
    private void createWordsButtonActionPerformed(ActionEvent evt) {
        if(callback!=null){
            callback.practiceElement = false;
            callback.shapeOnly = false;
            callback.wordOnly = true;
            callback.copybookMbo = false;
            callback.strokeOnly = false;
            callback.knowledgeMbo = false;
            callback.mode = "1_1_3";
            strokeWithShapeButton.setEnabled(false);
            wordWithShapeButton.setEnabled(false);
            shapeButton.setEnabled(false);
            traceButton.setEnabled(false);
            callback.shapeSelected = false;
            callback.wordSelected = false;
            callback.strokeSelected = false;
            callback.traceSelected = false;
            callback.applyStrokes();
        }
    }

    /**
     * The knowledge category sets strokeOnly and its mode but calls no callback method. The
     * callback only sees the change when it next reads these fields.
     */
    private void createKnowledgeButtonActionPerformed(ActionEvent evt) {
        if(callback!=null){
            callback.practiceElement = false;
            callback.shapeOnly = false;
            callback.wordOnly = false;
            callback.copybookMbo = false;
            callback.strokeOnly = true;
            callback.knowledgeMbo = false;
            callback.mode = "1_1_0";
            strokeWithShapeButton.setEnabled(false);
            wordWithShapeButton.setEnabled(false);
            shapeButton.setEnabled(false);
            traceButton.setEnabled(false);
            callback.shapeSelected = false;
            callback.wordSelected = false;
            callback.strokeSelected = false;
            callback.traceSelected = false;
        }
    }

    /**
     * Modify Copybook sets knowledgeMbo and the same empty mode as regular work, then calls
     * modifyCopybook after the fields are written.
     */
    private void modifyCopybookButtonActionPerformed(ActionEvent evt) {
       if(callback!=null){
            callback.practiceElement = false;
            callback.shapeOnly = false;
            callback.wordOnly = false;
            callback.copybookMbo = false;
            callback.strokeOnly = false;
            callback.knowledgeMbo = true;
            callback.mode = "";
            strokeWithShapeButton.setEnabled(false);
            wordWithShapeButton.setEnabled(false);
            shapeButton.setEnabled(false);
            traceButton.setEnabled(false);
            callback.shapeSelected = false;
            callback.wordSelected = false;
            callback.strokeSelected = false;
            callback.traceSelected = false;
            callback.modifyCopybook();
        }
    }

    /**
     * Hides the dialog without disposing it, so the callback link and the button selections
     * survive and are still there if the dialog is shown again.
     */
    private void closeButtonActionPerformed(ActionEvent evt) {
       this.setVisible(false);
    }

    /**
     * Runs the dialog on its own for a quick look. No callback is set, so category clicks change
     * only the buttons, and the option pairs stay disabled.
     */
    public static void main(String args[]) {
        try {
            // Picks Nimbus if it is installed. If no installed look and feel has that name the
            // loop ends and the default stays in force.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            // Each failure is logged and startup carries on with whatever look and feel is already
            // active.
            java.util.logging.Logger.getLogger(CalligraphyToolDialog.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(CalligraphyToolDialog.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(CalligraphyToolDialog.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(CalligraphyToolDialog.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        // Building and showing the dialog is queued on the event dispatch thread, where Swing
        // components are meant to be created.
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                // The new JFrame is only an owner and is never shown. Passing true makes the
                // dialog modal.
                CalligraphyToolDialog dialog = new CalligraphyToolDialog(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {

                    // Ends the JVM when the dialog window is closed, so the program exits even
                    // though the owner JFrame is never disposed.
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                // Because the dialog is modal, this call returns only once the dialog is hidden or
                // disposed.
                dialog.setVisible(true);
            }
        });
    }
    
}
