/*
 * A Swing dialog for work-save options: automatic saving or not, with a period in minutes, a
 * temporary-save period, a reconfirm check box, two brush-removal check boxes and a choice of how
 * layer images are stored. Setters store a code letter or number and select the matching widget.
 * Getters read the widgets back and overwrite the cached fields, so after construction the widgets
 * are the real state. Listeners added with addListener get onActivity on mouse movement over the
 * two main panels, and optionsChanged with every current value when Close is pressed. Each
 * constructor runs initComponents before anything else touches a widget, because that is where all
 * widgets are created.
 */
package com.calvitia.magicbrush;

import java.util.ArrayList;
import java.util.Locale;

public class WorkSaveOptionsDialog extends BaseDialog {
    /**
     * Cached save-mode code. "R" goes with autoSaveRadio and "N" with noAutoRadio. getFileSaveType
     * refreshes it from the radios.
     */
    private String fileSaveType = "R";
    /**
     * Cached auto-save period. It matches the period spinner's initial value of 20 and is
     * refreshed by getPeriodMinutes.
     */
    private int periodMinutes = 20;
    /**
     * Cached temporary-save period. It matches the temp spinner's initial value of 10 and is
     * refreshed by getTempSaveMinutes.
     */
    private int tempSaveMinutes = 10;
    /**
     * Cached state of reconfirmCheck. It is overwritten whenever isAutoRemind reads the check box.
     */
    private boolean autoRemind = true;
    /**
     * Cached layer-image code, where "P", "W" and "I" map to the separate, with-MBO and none
     * radios. initComponents selects layerNoneRadio, so the first getLayerImageType call returns
     * "I" despite this "P".
     */
    private String layerImageType = "P";

    /**
     * Created lazily by addListener, so it stays null until the first registration; both
     * notification paths check for null.
     */
    private ArrayList<WorkSaveOptionsListener> listeners = null;


    /** Creates new form WorkSaveOptionsDialog */
    public WorkSaveOptionsDialog(Locale locale) {
        // The locale goes to the base dialog before initComponents fetches any label text through
        // getString.
        super(locale);
        initComponents();
        // The requested 300×300 size is below the 600×500 minimum, both scaled, that
        // initComponents sets. Window.setSize enlarges sizes smaller than the minimum, so the
        // minimum wins.
        this.setSize((int) (300.0 * UiScale.scaleX), (int) (300.0 * UiScale.scaleY));
   }
    /** Creates new form WorkSaveOptionsDialog */
    public WorkSaveOptionsDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        this.setSize((int) (300.0 * UiScale.scaleX), (int) (300.0 * UiScale.scaleY));
    }
    /** Creates new form WorkSaveOptionsDialog */
    public WorkSaveOptionsDialog(java.awt.Frame parent, boolean modal, Locale locale) {
        super(parent, modal);
        // The locale is applied before initComponents so that every getString call made while
        // building the labels sees it.
        applyLocale(locale);
        initComponents();
        this.setSize((int) (300.0 * UiScale.scaleX), (int) (300.0 * UiScale.scaleY));
    }

    /**
     * ダイアログ設定を初期化する。
     */
     @Override
     public void registerComponents(ComponentRegistry store, String name) {
        // The base class registers its own components first. The keys below are the caller's name
        // plus a fixed suffix, so one name per dialog instance keeps keys distinct.
        super.registerComponents(store, name);
        // With no registry, nothing is registered or tracked here, but the base call above has
        // already run.
        if (store == null)
            return;
        // Only the two save-mode radios, both spinners, the three layer radios and the close
        // button are registered and tracked. The four check boxes are not.
        store.register(name + "-ssod-arb", autoSaveRadio);
        track(autoSaveRadio);
        store.register(name + "-ssod-nsnrb", noAutoRadio);
        track(noAutoRadio);
        store.register(name + "-ssod-ps", periodSpinner);
        track(periodSpinner);
        store.register(name + "-ssod-tps", tempSpinner);
        track(tempSpinner);
        store.register(name + "-ssod-slisfb", layerSeparateRadio);
        track(layerSeparateRadio);
        store.register(name + "-ssod-sliwmb", layerMboRadio);
        track(layerMboRadio);
        store.register(name + "-ssod-snlib", layerNoneRadio);
        track(layerNoneRadio);
        store.register(name + "-ssod-clb", closeButton);
        track(closeButton);
     }
    /**
     * リスナーを追加する。
     */
    public void addListener(WorkSaveOptionsListener listener) {
        // The list is built on the first call. The same listener added twice is kept twice and
        // notified twice.
        if (listeners == null)
            listeners = new ArrayList<WorkSaveOptionsListener>();
        listeners.add(listener);
    }
    
    /**
     * リスナーを呼ぶ
     */
    public void fireListeners() {
        // This only sends onActivity. It is driven by mouse movement over contentPanel and
        // tempPanel, not by changes to any option.
        if (listeners != null) {
            for (WorkSaveOptionsListener listener : listeners) {
                listener.onActivity();
            }
        }
    }
    /**
     * 保存方式を設定する。
     */
    public void setFileSaveType(String fileSaveType) {
        // The code "S" is normalised to "R" before it is stored, so asking for "S" selects the
        // auto-save radio.
        if ("S".equals(fileSaveType))
            fileSaveType = "R";

        // The value is stored even if it is not a known code. In that case no radio is clicked,
        // and the next getFileSaveType call replaces it with the code of whichever radio is
        // selected.
        this.fileSaveType = fileSaveType;
        if ("S".equals(fileSaveType))
            return;
        else if ("R".equals(fileSaveType))
            autoSaveRadio.doClick();
        else if ("N".equals(fileSaveType))
            noAutoRadio.doClick();
    }
    /**
     * 保存方式を取得する。
     */
    public String getFileSaveType() {
        // The two radios share fileSaveGroup and autoSaveRadio starts selected, so one of them is
        // always selected here. The result is therefore "R" or "N" whatever the setter stored.
        if (autoSaveRadio.isSelected())
            fileSaveType = "R";
        else if (noAutoRadio.isSelected())
            fileSaveType = "N";
        return fileSaveType;
    }
    /**
     * 再確認チェックの状態を取得する。
     */
    public boolean isAutoRemind() {
        // The check box is the source of truth. A value given to setAutoRemind survives only as
        // long as the user leaves the box unchanged.
        autoRemind = reconfirmCheck.isSelected();
        return autoRemind;
    }
    public void setAutoRemind(boolean autoRemind) {
        // The field and the check box are set together, so reading the state back before any user
        // action returns the same value.
        this.autoRemind = autoRemind;
        reconfirmCheck.setSelected(autoRemind);
    }
    /**
     * レイヤー画像の保存方法を取得する。
     */
    public String getLayerImageType() {
        // The three radios share layerImageGroup and one starts selected, so the cached value is
        // always replaced. For example, after setLayerImageType("X") the radios are unchanged and
        // this returns the code of the selected radio.
        if (layerSeparateRadio.isSelected())
            layerImageType = "P";
        else if (layerMboRadio.isSelected())
            layerImageType = "W";
        else if (layerNoneRadio.isSelected())
            layerImageType = "I";
        return layerImageType;
    }
    /**
     * レイヤー画像の保存方法を設定する。
     */
    public void setLayerImageType(String saveType) {
        // The raw value is kept even when it matches none of the three codes; the getter then
        // overrides it from the radios.
        layerImageType = saveType;
        if ("P".equals(saveType))
            layerSeparateRadio.doClick();
        else if ("W".equals(saveType))
            layerMboRadio.doClick();
        else if ("I".equals(saveType))
            layerNoneRadio.doClick();
    }
    /**
     * 自動保存インターバル時間(分)を設定する。
     * @param saveInterval
     */
    public void setPeriodMinutes(int saveInterval) {
        // The spinner model was built with Integer values, which is why getPeriodMinutes can cast
        // the spinner's value straight back to Integer.
        this.periodMinutes = saveInterval;
        periodSpinner.setValue(new Integer(saveInterval));
    }
    /**
     * 自動保存時間(分)を設定する。
     * @param periodMinutes
     */
    public void setTempSaveMinutes(int periodMinutes) {
        // The parameter is named periodMinutes but sets the temporary-save period and the temp
        // spinner, not the auto-save period.
        this.tempSaveMinutes = periodMinutes;
        tempSpinner.setValue(new Integer(periodMinutes));
    }
    /**
     * 自動保存インターバル時間(分)を取得する。
     */
    public int getPeriodMinutes() {
        // This reads the spinner, so it includes edits the user has committed there, and it
        // refreshes the cached field.
        periodMinutes = (Integer) periodSpinner.getValue();
        return periodMinutes;
    }

    /**
     * 自動保存時間(分)を取得する。
     */
    public int getTempSaveMinutes() {
        // The temp spinner uses an Integer model like the period spinner, so the cast holds for
        // values entered through the spinner or the setter.
        tempSaveMinutes = (Integer) tempSpinner.getValue();
        return tempSaveMinutes;
    }
    
    /**
     * 未使用画像の削除をチェックするを返す。
     */
    public boolean isRemoveUnused() {
        // This is read live from the check box with no cached field. It is not among the values
        // passed to optionsChanged when Close is pressed.
        return removeUnusedCheck.isSelected();
    }
    /**
     * 読み込み画像の削除をチェックするを返す。
     */
    public boolean isRemoveImported() {
        // Like isRemoveUnused, this is read straight from the check box and is left out of the
        // optionsChanged call.
        return removeImportedCheck.isSelected();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        java.awt.GridBagConstraints gridBagConstraints;

        // The two button groups make the save-mode radios and the layer radios each behave as one
        // choice. They must exist before the radios are added to them below.
        fileSaveGroup = new javax.swing.ButtonGroup();
        layerImageGroup = new javax.swing.ButtonGroup();
        contentPanel = new javax.swing.JPanel();
        closeButton = new javax.swing.JButton();
        fileSavePanel = new javax.swing.JPanel();
        titleLabel = new javax.swing.JLabel();
        tempSavePanel = new javax.swing.JPanel();
        autoSaveRadio = new javax.swing.JRadioButton();
        periodLabel = new javax.swing.JLabel();
        noAutoLabel = new javax.swing.JLabel();
        tempPanel = new javax.swing.JPanel();
        layerPanel = new javax.swing.JPanel();
        noAutoRadio = new javax.swing.JRadioButton();
        periodSpinner = new javax.swing.JSpinner();
        minutesLabel = new javax.swing.JLabel();
        removeUnusedCheck = new javax.swing.JCheckBox();
        removeImportedCheck = new javax.swing.JCheckBox();
        reconfirmCheck = new javax.swing.JCheckBox();
        tempSaveGroupPanel = new javax.swing.JPanel();
        tempSpinner = new javax.swing.JSpinner();
        layerGroupPanel = new javax.swing.JPanel();
        layerSubPanel = new javax.swing.JPanel();
        layerSeparateRadio = new javax.swing.JRadioButton();
        layerMboRadio = new javax.swing.JRadioButton();
        layerNoneRadio = new javax.swing.JRadioButton();
        percentLabel = new javax.swing.JLabel();
        tempPeriodLabel = new javax.swing.JLabel();
        tempMinutesLabel = new javax.swing.JLabel();

        fileSaveGroup.add(autoSaveRadio);
        fileSaveGroup.add(noAutoRadio);

        layerImageGroup.add(layerMboRadio);
        layerImageGroup.add(layerSeparateRadio);
        layerImageGroup.add(layerNoneRadio);

        // Closing from the title bar disposes the dialog without the close-button path, so
        // optionsChanged is not sent in that case.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(getString("LABEL_KEY_WORK_SAVE_OPTIONS_TITLE"));
        // Every size is multiplied by the UiScale factors. This minimum is what overrides the
        // 300×300 size the constructors request.
        setMinimumSize(new java.awt.Dimension((int) (600.0 * UiScale.scaleX), (int) (500.0 * UiScale.scaleY)));
        // Mouse movement over this bottom strip counts as activity and reaches the listeners'
        // onActivity.
        contentPanel.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseMoved(java.awt.event.MouseEvent evt) {
                onMouseMoved(evt);
            }
        });

        // FlowLayout alignment 2 is RIGHT, which puts the close button at the right end of the
        // bottom strip.
        contentPanel.setLayout(new java.awt.FlowLayout(2));

        closeButton.setText(getString("LABEL_KEY_CLOSE"));
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onCloseClicked(evt);
            }
        });

        contentPanel.add(closeButton);
        getContentPane().add(contentPanel,java.awt.BorderLayout.PAGE_END);

        // tempPanel holds the title and the three bordered option groups in GridBag rows 0 to 4.
        // It fills the dialog's centre.
        tempPanel.setMinimumSize(new java.awt.Dimension((int) (600.0 * UiScale.scaleX), (int) (280.0 * UiScale.scaleY)));
        tempPanel.setPreferredSize(new java.awt.Dimension((int) (600.0 * UiScale.scaleX), (int) (280.0 * UiScale.scaleY)));
        tempPanel.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            public void mouseMoved(java.awt.event.MouseEvent evt) {
                onMouseMovedTemp(evt);
            }
        });

        tempPanel.setLayout(new java.awt.GridBagLayout());

        // The font size is the scaled 16 truncated to an int before becoming a float. With a
        // scaleY of 1.5, for example, it is 24.
        titleLabel.setFont(titleLabel.getFont().deriveFont((float) (int) (16.0 * UiScale.scaleY)));
        titleLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // The HTML wrapping on this and other labels lets long localised text wrap instead of
        // being cut off.
        titleLabel.setText("<html>" + getString("LABEL_KEY_WORK_SAVE_OPTIONS_TITLE") + "</html>");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(10, 20, 10, 19);
        tempPanel.add(titleLabel, gridBagConstraints);

        // FlowLayout alignment 0 is LEFT. This panel gets no children here and sits in row 4 of
        // tempPanel.
        fileSavePanel.setLayout(new java.awt.FlowLayout(0));

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 15);
        tempPanel.add(fileSavePanel, gridBagConstraints);

        // This bordered group holds the save-mode choice and the brush-removal and reconfirm check
        // boxes.
        tempSavePanel.setBorder(javax.swing.BorderFactory.createTitledBorder(getString("LABEL_KEY_FILE_SAVE")));
        tempSavePanel.setLayout(new java.awt.GridBagLayout());

        noAutoRadio.setText("<html>" + getString("LABEL_KEY_WORK_SAVE_OPTIONS_NO_AUTO_NO_REMIND") + "</html>");
        noAutoRadio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onNoAutoClicked(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 3, 15);
        tempSavePanel.add(noAutoRadio, gridBagConstraints);

        // This row puts autoSaveRadio beside its period spinner, reading as the radio text, " (",
        // the period label, the spinner, the minutes label, then ")".
        layerPanel.setLayout(new java.awt.FlowLayout(0));

        autoSaveRadio.setSelected(true);
        autoSaveRadio.setText("<html>" + getString("LABEL_KEY_WORK_SAVE_OPTIONS_AUTO_REMIND") + "</html>");
        layerPanel.add(autoSaveRadio);

        periodLabel.setText(" (");
        layerPanel.add(periodLabel);

        minutesLabel.setText(getString("LABEL_KEY_WORK_SAVE_OPTIONS_PERIOD_LABEL") + ": ");
        layerPanel.add(minutesLabel);

        // The period runs from 1 to 60 minutes in steps of 5, starting at 20. The arrows give 20,
        // 25 … 60 upwards and 15, 10, 5 downwards. A further step down would give 0, below the
        // minimum, so the value stays at 5.
        javax.swing.SpinnerNumberModel spinnerModel = new javax.swing.SpinnerNumberModel(20, 1, 60, 5);
        periodSpinner.setModel(spinnerModel);
        layerPanel.add(periodSpinner);

        noAutoLabel.setText(getString("LABEL_KEY_WORK_SAVE_OPTIONS_MINUTES_LABEL"));
        layerPanel.add(noAutoLabel);

        percentLabel.setText(")");
        layerPanel.add(percentLabel);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
        tempSavePanel.add(layerPanel, gridBagConstraints);

        removeUnusedCheck.setText("<html>" + getString("LABEL_KEY_WORK_SAVE_OPTIONS_REMOVE_UNUSED_BRUSHES") + "</html>");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        tempSavePanel.add(removeUnusedCheck, gridBagConstraints);

        removeImportedCheck.setText("<html>" + getString("LABEL_KEY_WORK_SAVE_OPTIONS_REMOVE_IMPORTED_BRUSHES") + "</html>");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        tempSavePanel.add(removeImportedCheck, gridBagConstraints);

        reconfirmCheck.setText("<html>" + getString("LABEL_KEY_WORK_SAVE_OPTIONS_RECONFIRM") + "</html>");
        reconfirmCheck.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onReconfirmClicked(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        tempSavePanel.add(reconfirmCheck, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 10);
        tempPanel.add(tempSavePanel, gridBagConstraints);

        // This second bordered group holds only the temporary-save period spinner and its label.
        tempSaveGroupPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(getString("LABEL_KEY_TEMP_SAVE")));
        tempSaveGroupPanel.setLayout(new java.awt.GridBagLayout());

        tempPeriodLabel.setText(getString("LABEL_KEY_WORK_SAVE_OPTIONS_PERIOD_LABEL") + ": ");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(9, 15, 5, 0);
        tempSaveGroupPanel.add(tempPeriodLabel, gridBagConstraints);

        layerSubPanel.setLayout(new java.awt.FlowLayout(0));

        // The temporary period starts at 10 with a step of 3 within 1 to 60. Stepping up gives 13,
        // 16 … 58, where 61 would pass the maximum; stepping down gives 7, 4, 1.
        javax.swing.SpinnerNumberModel spinnerModelTemp = new javax.swing.SpinnerNumberModel(10, 1, 60, 3);
        tempSpinner.setModel(spinnerModelTemp);
        layerSubPanel.add(tempSpinner);

        tempMinutesLabel.setText("(" + getString("LABEL_KEY_WORK_SAVE_OPTIONS_MINUTES_LABEL") + ")");
        layerSubPanel.add(tempMinutesLabel);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 5, 0);
        tempSaveGroupPanel.add(layerSubPanel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 10, 0, 10);
        tempPanel.add(tempSaveGroupPanel, gridBagConstraints);

        // The third bordered group holds the three mutually exclusive layer-image radios.
        layerGroupPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(getString("LABEL_KEY_LAYER_IMAGE")));
        layerGroupPanel.setLayout(new java.awt.GridBagLayout());

        layerSeparateRadio.setText("<html>" + getString("LABEL_KEY_WORK_SAVE_OPTIONS_SAVE_LAYER_IMAGES_SEPARATELY") + "</html>");
        layerSeparateRadio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onLayerSeparateClicked(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // GridBag rows 5 to 7 are the only rows used in this panel, and empty rows take no space,
        // so these act as three consecutive rows.
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 3, 15);
        layerGroupPanel.add(layerSeparateRadio, gridBagConstraints);

        layerMboRadio.setText("<html>" + getString("LABEL_KEY_WORK_SAVE_OPTIONS_SAVE_LAYER_IMAGES_WITH_MBO") + "</html>");
        layerMboRadio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onLayerMboClicked(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 3, 15);
        layerGroupPanel.add(layerMboRadio, gridBagConstraints);

        // This radio starts selected, so the layer choice is "I" until a setter or the user
        // changes it.
        layerNoneRadio.setSelected(true);
        layerNoneRadio.setText("<html>" + getString("LABEL_KEY_WORK_SAVE_OPTIONS_SAVE_NO_LAYER_IMAGES") + "</html>");
        layerNoneRadio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onLayerNoneClicked(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 15);
        layerGroupPanel.add(layerNoneRadio, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 10, 0, 10);
        tempPanel.add(layerGroupPanel, gridBagConstraints);

        getContentPane().add(tempPanel, java.awt.BorderLayout.CENTER);

        // pack sizes the window from its content. The constructors then call setSize, which
        // replaces this packed size.
        pack();
    }

    /**
     * This handler does nothing; the reconfirm state is read only when isAutoRemind runs.
     */
    private void onReconfirmClicked(java.awt.event.ActionEvent evt) {
    }

    /**
     * This is empty, so the choice takes effect only when getFileSaveType reads the radios.
     */
    private void onNoAutoClicked(java.awt.event.ActionEvent evt) {
    }

    private void onLayerSeparateClicked(java.awt.event.ActionEvent evt) {
    }

    private void onLayerMboClicked(java.awt.event.ActionEvent evt) {
    }

    private void onLayerNoneClicked(java.awt.event.ActionEvent evt) {
    }

    /**
     * Each mouse move over the bottom strip notifies every listener through fireListeners.
     */
    private void onMouseMoved(java.awt.event.MouseEvent evt) {
        fireListeners();
    }

    /**
     * Mouse moves over the options panel itself send the same activity notice as the bottom strip.
     */
    private void onMouseMovedTemp(java.awt.event.MouseEvent evt) {
        fireListeners();
    }

    private void onCloseClicked(java.awt.event.ActionEvent evt) {
        // The dialog is hidden before listeners are told, so a listener that shows another window
        // does so with this one already out of view.
        this.setVisible(false);
        if (listeners != null) {
            for (WorkSaveOptionsListener listener : listeners) {
                // Each listener gets freshly read values. The getters re-read the widgets once per
                // listener, and the last argument is the negation of the reconfirm check box.
                listener.optionsChanged(getFileSaveType(), getPeriodMinutes(), getTempSaveMinutes(),
                        getLayerImageType(), !isAutoRemind());
            }
        }
    }

    
    /**
     * Widget fields are assigned in initComponents; every setter and getter above dereferences
     * them and relies on it having run.
     */
    private javax.swing.JRadioButton autoSaveRadio;
    private javax.swing.ButtonGroup fileSaveGroup;
    private javax.swing.ButtonGroup layerImageGroup;
    private javax.swing.JPanel contentPanel;
    private javax.swing.JButton closeButton;
    private javax.swing.JPanel fileSavePanel;
    private javax.swing.JLabel titleLabel;
    private javax.swing.JPanel tempSavePanel;
    private javax.swing.JLabel noAutoLabel;
    private javax.swing.JLabel periodLabel;
    private javax.swing.JLabel minutesLabel;
    private javax.swing.JLabel tempPeriodLabel;
    private javax.swing.JLabel tempMinutesLabel;
    private javax.swing.JPanel tempPanel;
    private javax.swing.JPanel layerPanel;
    private javax.swing.JRadioButton noAutoRadio;
    private javax.swing.JSpinner periodSpinner;
    private javax.swing.JPanel tempSaveGroupPanel;
    private javax.swing.JSpinner tempSpinner;
    private javax.swing.JPanel layerGroupPanel;
    private javax.swing.JPanel layerSubPanel;
    private javax.swing.JRadioButton layerSeparateRadio;
    private javax.swing.JRadioButton layerMboRadio;
    private javax.swing.JRadioButton layerNoneRadio;
    private javax.swing.JLabel percentLabel;
    private javax.swing.JCheckBox removeUnusedCheck;
    private javax.swing.JCheckBox removeImportedCheck;
    private javax.swing.JCheckBox reconfirmCheck;

}
