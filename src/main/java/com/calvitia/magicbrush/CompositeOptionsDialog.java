/*
 * Lets the user pick one brush compositing mode from eleven radio buttons and set two ratios with
 * sliders, and reports the choice as a mode code, a ratio in the 0 to 1 range, or a
 * java.awt.Composite. initComponents builds a three-column GridBagLayout: section labels on the
 * left, radios and sliders in the middle, and a BlendModeButton preview on the right for most
 * rows. Releasing the mouse on a slider copies its value divided by 100 into the alpha of the
 * previews that slider governs. getMixMode, getMixRatio and getComposite each walk their own chain
 * of selection checks against the shared ButtonGroup. Nothing is cached, so each call reflects the
 * selection and slider positions at that moment.
 */
package com.calvitia.magicbrush;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Locale;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.SwingConstants;

/**
 * 混色模式对话框
 */
public class CompositeOptionsDialog extends BaseDialog {

    // 正常的混合模式
    private ButtonGroup mixModeGroup;
    /**
     * These two radios choose modes 22 and 21, which ignore both sliders. getMixRatio reports 1.0
     * for them, and getComposite builds them at alpha 1f.
     */
    private JRadioButton mixDarkerRadio;
    private JRadioButton mixLighterRadio;

    /**
     * Source-side AlphaComposite rules. Like every rule radio, each one takes its alpha from
     * transparentRatioSlider.
     */
    private JRadioButton transparentSrcOverRadio;
    private JRadioButton transparentSrcInRadio;
    private JRadioButton transparentSrcOutRadio;

    /**
     * Destination-side AlphaComposite rules, which take the same transparency ratio as the
     * source-side ones.
     */
    private JRadioButton transparentDstOverRadio;
    private JRadioButton transparentDstInRadio;
    private JRadioButton transparentDstOutRadio;

    /**
     * Chooses the AlphaComposite CLEAR rule. It still takes the transparency ratio, as every rule
     * radio does.
     */
    private JRadioButton transparentClearRadio;


    // 按比例混合
    private JRadioButton mixByRatioRadio;
    // 简单的透明度混合
    private JRadioButton transparentSrcRadio;



    /**
     * Holds transparentRatioLabel and transparentRatioSlider and sits in row 4, above the
     * AlphaComposite rule radios.
     */
    private JPanel mixPanel;
    /**
     * Holds mixSrcRatioLabel and mixRatioSlider and sits in row 1, directly under the mix-by-ratio
     * radio.
     */
    private JPanel transparentPanel;

    private JLabel mixSrcRatioLabel;
    private JLabel transparentRatioLabel;

    private JLabel mixModeLabel;
    private JLabel transparentModeLabel;

    /**
     * Both sliders use the default JSlider range of 0 to 100 and start at 50. Every reader divides
     * by 100, so a starting value of 50 becomes a ratio or alpha of 0.5.
     */
    private JSlider mixRatioSlider;
    private JSlider transparentRatioSlider;

    // previews of the composite modes, one beside each radio button
    private BlendModeButton contentPanel;
    /**
     * contentPanel, declared just above, previews mode 22. This field previews mode 21, and the
     * fields after it each preview the mode of the radio in the same grid row.
     */
    private BlendModeButton mixLighterPreview;
    private BlendModeButton mixByRatioPreview;
    private BlendModeButton srcOverPreview;
    private BlendModeButton srcPreview;
    private BlendModeButton srcInPreview;
    private BlendModeButton srcOutPreview;
    private BlendModeButton dstOverPreview;
    private BlendModeButton dstInPreview;
    private BlendModeButton dstOutPreview;
    private BlendModeButton clearPreview;

    /**
     * Both constructors must finish initComponents before any getter is called, because the
     * getters dereference the radios and sliders it creates.
     */
    public CompositeOptionsDialog(Locale locale) {
        super(locale);
        initComponents();
    }

    public CompositeOptionsDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    /**
     * Builds the dialog's components and layout.
     */
    private void initComponents() {

        // One group for all eleven radios means that at most one mode is selected across both the
        // mix section and the transparency section.
        mixModeGroup = new ButtonGroup();
        mixDarkerRadio = new javax.swing.JRadioButton();
        mixLighterRadio = new javax.swing.JRadioButton();



        transparentSrcOverRadio = new javax.swing.JRadioButton();
        transparentSrcInRadio = new javax.swing.JRadioButton();
        transparentSrcOutRadio = new javax.swing.JRadioButton();

        transparentDstOverRadio = new javax.swing.JRadioButton();
        transparentDstInRadio = new javax.swing.JRadioButton();
        transparentDstOutRadio = new javax.swing.JRadioButton();

        transparentClearRadio = new javax.swing.JRadioButton();

        mixPanel = new javax.swing.JPanel();
        transparentPanel = new javax.swing.JPanel();
        mixSrcRatioLabel = new javax.swing.JLabel();
        transparentRatioLabel = new javax.swing.JLabel();
        mixRatioSlider = new javax.swing.JSlider();
        transparentRatioSlider = new javax.swing.JSlider();
        mixModeLabel = new javax.swing.JLabel();
        transparentModeLabel = new javax.swing.JLabel();

        // Mode 22 preview, placed beside mixDarkerRadio in row 2. The mode codes passed here match
        // the ones getMixMode and getComposite use for the same radios.
        contentPanel = new BlendModeButton(22, 1f);
        mixLighterPreview = new BlendModeButton(21, 1f);
        // These previews are created at alpha 1f, and further down each one is reset to
        // transparentRatioSlider's starting value, 50 / 100 = 0.5. The order matters: the slider
        // must exist before that reset reads it.
        srcPreview = new BlendModeButton(AlphaComposite.SRC, 1f);
        srcInPreview = new BlendModeButton(AlphaComposite.SRC_IN, 1f);
        srcOutPreview = new BlendModeButton(AlphaComposite.SRC_OUT, 1f);
        dstOverPreview = new BlendModeButton(AlphaComposite.DST_OVER, 1f);
        dstInPreview = new BlendModeButton(AlphaComposite.DST_IN, 1f);
        dstOutPreview = new BlendModeButton(AlphaComposite.DST_OUT, 1f);
        clearPreview = new BlendModeButton(AlphaComposite.CLEAR, 1f);

        mixByRatioRadio = new javax.swing.JRadioButton();
        transparentSrcRadio = new javax.swing.JRadioButton();

        // Mode 20 preview. Its alpha is later set from mixRatioSlider, not from the transparency
        // slider.
        mixByRatioPreview = new BlendModeButton(20, 1f);
        srcOverPreview = new BlendModeButton(AlphaComposite.SRC_OVER, 1f);

        // Every radio must be added here as well as to getMixMode and getComposite. A radio left
        // out of the group could be selected alongside another one.
        mixModeGroup.add(mixByRatioRadio);
        mixModeGroup.add(transparentSrcRadio);
        mixModeGroup.add(mixDarkerRadio);
        mixModeGroup.add(mixLighterRadio);

        mixModeGroup.add(transparentSrcOverRadio);
        mixModeGroup.add(transparentSrcInRadio);
        mixModeGroup.add(transparentSrcOutRadio);

        mixModeGroup.add(transparentDstOverRadio);
        mixModeGroup.add(transparentDstInRadio);
        mixModeGroup.add(transparentDstOutRadio);

        mixModeGroup.add(transparentClearRadio);


        // Closing only disposes the dialog. The radios and sliders stay reachable through this
        // object, so the getters still work after the window is gone.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        this.setTitle(this.getString("LABEL_KEY_COMPOSITE_OPTIONS_TITLE"));
        // Column 0 holds the two section labels, column 1 the radios and the two slider panels,
        // and column 2 the previews. Rows 0 to 3 are the mix section and rows 4 to 12 the
        // transparency section.
        getContentPane().setLayout(new GridBagLayout());

        mixDarkerRadio.setText(getString("LABEL_KEY_COMPOSITE_OPTIONS_MIX_DARKER_ATTOP"));
        // Rows 2 and 3 sit below the mix-slider panel in row 1. The WEST anchor left-aligns each
        // radio within its column.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        getContentPane().add(mixDarkerRadio, gridBagConstraints);

        mixLighterRadio.setText(getString("LABEL_KEY_COMPOSITE_OPTIONS_MIX_LIGHTER_ATTOP"));
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        getContentPane().add(mixLighterRadio, gridBagConstraints1);


        // Row 5 starts the rule list. Row 6 is left free here and filled later by
        // transparentSrcRadio.
        transparentSrcOverRadio.setText(getString("LABEL_KEY_COMPOSITE_OPTIONS_TRANSPARENT_RULE_SRC_OVER"));
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 5;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        getContentPane().add(transparentSrcOverRadio, gridBagConstraints2);

        // Rows 7 to 12 continue the rule list one per row. Each row number is repeated in the
        // matching preview's constraints in column 2, which keeps radio and preview side by side.
        transparentSrcInRadio.setText(getString("LABEL_KEY_COMPOSITE_OPTIONS_TRANSPARENT_RULE_SRC_IN"));
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 1;
        gridBagConstraints3.gridy = 7;
        gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
        getContentPane().add(transparentSrcInRadio, gridBagConstraints3);

        transparentSrcOutRadio.setText(getString("LABEL_KEY_COMPOSITE_OPTIONS_TRANSPARENT_RULE_SRC_OUT"));
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 1;
        gridBagConstraints4.gridy = 8;
        gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
        getContentPane().add(transparentSrcOutRadio, gridBagConstraints4);

        transparentDstOverRadio.setText(getString("LABEL_KEY_COMPOSITE_OPTIONS_TRANSPARENT_RULE_DST_OVER"));
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 1;
        gridBagConstraints5.gridy = 9;
        gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
        getContentPane().add(transparentDstOverRadio, gridBagConstraints5);

        transparentDstInRadio.setText(getString("LABEL_KEY_COMPOSITE_OPTIONS_TRANSPARENT_RULE_DST_IN"));
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 1;
        gridBagConstraints6.gridy = 10;
        gridBagConstraints6.anchor = java.awt.GridBagConstraints.WEST;
        getContentPane().add(transparentDstInRadio, gridBagConstraints6);

        transparentDstOutRadio.setText(getString("LABEL_KEY_COMPOSITE_OPTIONS_TRANSPARENT_RULE_DST_OUT"));
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 1;
        gridBagConstraints7.gridy = 11;
        gridBagConstraints7.anchor = java.awt.GridBagConstraints.WEST;
        getContentPane().add(transparentDstOutRadio, gridBagConstraints7);

        transparentClearRadio.setText(getString("LABEL_KEY_COMPOSITE_OPTIONS_TRANSPARENT_RULE_CLEAR"));
        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 1;
        gridBagConstraints8.gridy = 12;
        gridBagConstraints8.anchor = java.awt.GridBagConstraints.WEST;
        getContentPane().add(transparentClearRadio, gridBagConstraints8);


        // The label goes at default RELATIVE coordinates, which puts it in the first cell (0,0).
        // The slider is placed at (0,1), so the label sits above the slider.
        transparentPanel.setPreferredSize(new Dimension(150, 50));
        transparentPanel.setLayout(new GridBagLayout());

        mixSrcRatioLabel.setText(getString("LABEL_KEY_COMPOSITE_OPTIONS_MIX_SRC_RATIO") + ": ");
        GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
        gridBagConstraints20.anchor = GridBagConstraints.WEST;
        transparentPanel.add(mixSrcRatioLabel, gridBagConstraints20);

        // Ticks every 10 units with snapping, so in normal dragging the ratio lands on multiples
        // of 0.1.
        mixRatioSlider.setMinorTickSpacing(10);
        mixRatioSlider.setPaintLabels(true);
        mixRatioSlider.setPaintTicks(true);
        mixRatioSlider.setSnapToTicks(true);
        mixRatioSlider.setPreferredSize(new Dimension(100, 32));
        // The listener runs on mouse release, so the preview alpha changes when a drag or click
        // ends, not while the knob moves.
        mixRatioSlider.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                onMixRatioReleased(evt);
            }
        });

        // HORIZONTAL fill with weightx 1.0 lets the slider stretch across the 150-wide panel
        // instead of staying at its preferred width of 100.
        GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
        gridBagConstraints30.gridx = 0;
        gridBagConstraints30.gridy = 1;
        gridBagConstraints30.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints30.anchor = GridBagConstraints.WEST;
        gridBagConstraints30.weightx = 1.0;
        transparentPanel.add(mixRatioSlider, gridBagConstraints30);

        // No fill is set, so the panel keeps its preferred size of 150 by 50 inside cell (1,1).
        GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
        gridBagConstraints31.gridx = 1;
        gridBagConstraints31.gridy = 1;
        gridBagConstraints31.anchor = GridBagConstraints.WEST;
        getContentPane().add(transparentPanel, gridBagConstraints31);


        // This panel is 32 high against the other panel's 50, and it carries a top inset of 20
        // when added. That inset matches transparentModeLabel in the same row.
        mixPanel.setPreferredSize(new java.awt.Dimension(150, 32));
        mixPanel.setLayout(new java.awt.GridBagLayout());

        transparentRatioLabel.setText(getString("LABEL_KEY_COMPOSITE_OPTIONS_TRANSPARENT_RATIO") + ": ");
        GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
        gridBagConstraints22.anchor = GridBagConstraints.WEST;
        mixPanel.add(transparentRatioLabel, gridBagConstraints22);

        // Configured the same way as mixRatioSlider: ticks every 10 with snapping, so transparency
        // alphas also move in steps of 0.1.
        transparentRatioSlider.setMinorTickSpacing(10);
        transparentRatioSlider.setPaintLabels(true);
        transparentRatioSlider.setPaintTicks(true);
        transparentRatioSlider.setSnapToTicks(true);
        transparentRatioSlider.setPreferredSize(new Dimension(100, 32));
        // Routes the release to onTransparentRatioReleased, which updates all eight AlphaComposite
        // previews at once.
        transparentRatioSlider.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                onTransparentRatioReleased(evt);
            }
        });
        // The slider goes one row below transparentRatioLabel and fills the panel's width, the
        // same arrangement as the mix slider panel.
        GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
        gridBagConstraints33.gridx = 0;
        gridBagConstraints33.gridy = 1;
        gridBagConstraints33.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints33.anchor = GridBagConstraints.WEST;
        gridBagConstraints33.weightx = 1.0;
        mixPanel.add(transparentRatioSlider, gridBagConstraints33);

        // Cell (1,4), the same row as transparentModeLabel. Both carry a 20-pixel top inset so
        // they start at the same height.
        GridBagConstraints gridBagConstraints311 = new GridBagConstraints();
        gridBagConstraints311.gridx = 1;
        gridBagConstraints311.gridy = 4;
        gridBagConstraints311.anchor = GridBagConstraints.WEST;
        gridBagConstraints311.insets = new Insets(20,0,0,0);
        getContentPane().add(mixPanel, gridBagConstraints311);

        // 混色模式
        mixModeLabel.setText(getString("LABEL_KEY_COMPOSITE_OPTIONS_MIX_MODE") + ": ");
        // Cell (0,0) with a NORTHEAST anchor right-aligns the label against the radio column and
        // keeps it at the top. Its 20-pixel top inset matches mixByRatioRadio in the same row.
        GridBagConstraints gridBagConstraints40 = new GridBagConstraints();
        gridBagConstraints40.gridx = 0;
        gridBagConstraints40.gridy = 0;
        gridBagConstraints40.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints40.insets = new Insets(20,0,0,0);
        getContentPane().add(mixModeLabel, gridBagConstraints40);

        // 透明度混合
        transparentModeLabel.setText(getString("LABEL_KEY_COMPOSITE_OPTIONS_TRANSPARENT_MODE") + ": ");
        // The label sits in cell (0,4) next to mixPanel, and it shares the 20-pixel top gap that
        // separates the transparency section from the mix section.
        transparentModeLabel.setVerticalTextPosition(SwingConstants.TOP);
        GridBagConstraints gridBagConstraints50 = new GridBagConstraints();
        gridBagConstraints50.gridx = 0;
        gridBagConstraints50.gridy = 4;
        gridBagConstraints50.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints50.insets = new Insets(20,0,0,0);
        getContentPane().add(transparentModeLabel, gridBagConstraints50);



        // preview: darker at top
        GroupLayout layout = new GroupLayout(contentPanel);
        // A single gap with minimum 0, preferred 40 and maximum Short.MAX_VALUE in both axes gives
        // this childless preview a preferred size of 40 by 40 plus its insets. The same pattern
        // repeats for every preview below.
        contentPanel.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 40, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 40, Short.MAX_VALUE)
        );

        // No fill is set, so the preview stays at its 40 by 40 preferred size. The 1-pixel insets
        // keep neighbouring previews from touching.
        GridBagConstraints panelConstraints = new GridBagConstraints();
        panelConstraints.gridx = 2;
        panelConstraints.gridy = 2;
        panelConstraints.insets = new java.awt.Insets(1, 1, 1, 1);
        getContentPane().add(contentPanel, panelConstraints);



        // preview: lighter at top
        GroupLayout layoutMixLighter = new GroupLayout(mixLighterPreview);
        mixLighterPreview.setLayout(layoutMixLighter);
        layoutMixLighter.setHorizontalGroup(
                layoutMixLighter.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 40, Short.MAX_VALUE)
        );
        layoutMixLighter.setVerticalGroup(
                layoutMixLighter.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 40, Short.MAX_VALUE)
        );

        // Row 3, beside mixLighterRadio.
        GridBagConstraints panelConstraints2 = new GridBagConstraints();
        panelConstraints2.gridx = 2;
        panelConstraints2.gridy = 3;
        panelConstraints2.insets = new java.awt.Insets(1, 1, 1, 1);
        getContentPane().add(mixLighterPreview, panelConstraints2);


        // preview: SRC
        srcPreview.setAlpha(transparentRatioSlider.getValue() / 100.0f);
        GroupLayout layoutSrc = new GroupLayout(srcPreview);
        srcPreview.setLayout(layoutSrc);
        layoutSrc.setHorizontalGroup(
                layoutSrc.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 40, Short.MAX_VALUE)
        );
        layoutSrc.setVerticalGroup(
                layoutSrc.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 40, Short.MAX_VALUE)
        );

        // Row 6, beside transparentSrcRadio, which is added to the grid later in this method.
        GridBagConstraints panelConstraints3 = new GridBagConstraints();
        panelConstraints3.gridx = 2;
        panelConstraints3.gridy = 6;
        panelConstraints3.insets = new java.awt.Insets(1, 1, 1, 1);
        getContentPane().add(srcPreview, panelConstraints3);


        // preview: SRC_IN
        srcInPreview.setAlpha(transparentRatioSlider.getValue() / 100.0f);
        GroupLayout layoutSrcIn = new GroupLayout(srcInPreview);
        srcInPreview.setLayout(layoutSrcIn);
        layoutSrcIn.setHorizontalGroup(
                layoutSrcIn.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 40, Short.MAX_VALUE)
        );
        layoutSrcIn.setVerticalGroup(
                layoutSrcIn.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 40, Short.MAX_VALUE)
        );

        // Row 7, beside transparentSrcInRadio.
        GridBagConstraints panelConstraints4 = new GridBagConstraints();
        panelConstraints4.gridx = 2;
        panelConstraints4.gridy = 7;
        panelConstraints4.insets = new java.awt.Insets(1, 1, 1, 1);
        getContentPane().add(srcInPreview, panelConstraints4);


        // preview: SRC_OUT
        srcOutPreview.setAlpha(transparentRatioSlider.getValue() / 100.0f);
        GroupLayout layoutSrcOut = new GroupLayout(srcOutPreview);
        srcOutPreview.setLayout(layoutSrcOut);
        layoutSrcOut.setHorizontalGroup(
                layoutSrcOut.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 40, Short.MAX_VALUE)
        );
        layoutSrcOut.setVerticalGroup(
                layoutSrcOut.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 40, Short.MAX_VALUE)
        );

        // Row 8, beside transparentSrcOutRadio.
        GridBagConstraints panelConstraints5 = new GridBagConstraints();
        panelConstraints5.gridx = 2;
        panelConstraints5.gridy = 8;
        panelConstraints5.insets = new java.awt.Insets(1, 1, 1, 1);
        getContentPane().add(srcOutPreview, panelConstraints5);


        // preview: DST_OVER
        dstOverPreview.setAlpha(transparentRatioSlider.getValue() / 100.0f);
        GroupLayout layoutDstOver = new GroupLayout(dstOverPreview);
        dstOverPreview.setLayout(layoutDstOver);
        layoutDstOver.setHorizontalGroup(
                layoutDstOver.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 40, Short.MAX_VALUE)
        );
        layoutDstOver.setVerticalGroup(
                layoutDstOver.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 40, Short.MAX_VALUE)
        );

        // Row 9, beside transparentDstOverRadio.
        GridBagConstraints panelConstraints6 = new GridBagConstraints();
        panelConstraints6.gridx = 2;
        panelConstraints6.gridy = 9;
        panelConstraints6.insets = new java.awt.Insets(1, 1, 1, 1);
        getContentPane().add(dstOverPreview, panelConstraints6);


        // preview: DST_IN
        dstInPreview.setAlpha(transparentRatioSlider.getValue() / 100.0f);
        GroupLayout layoutDstIn = new GroupLayout(dstInPreview);
        dstInPreview.setLayout(layoutDstIn);
        layoutDstIn.setHorizontalGroup(
                layoutDstIn.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 40, Short.MAX_VALUE)
        );
        layoutDstIn.setVerticalGroup(
                layoutDstIn.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 40, Short.MAX_VALUE)
        );

        // Row 10, beside transparentDstInRadio.
        GridBagConstraints panelConstraints7 = new GridBagConstraints();
        panelConstraints7.gridx = 2;
        panelConstraints7.gridy = 10;
        panelConstraints7.insets = new java.awt.Insets(1, 1, 1, 1);
        getContentPane().add(dstInPreview, panelConstraints7);


        // preview: DST_OUT
        dstOutPreview.setAlpha(transparentRatioSlider.getValue() / 100.0f);
        GroupLayout layoutDstOut = new GroupLayout(dstOutPreview);
        dstOutPreview.setLayout(layoutDstOut);
        layoutDstOut.setHorizontalGroup(
                layoutDstOut.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 40, Short.MAX_VALUE)
        );
        layoutDstOut.setVerticalGroup(
                layoutDstOut.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 40, Short.MAX_VALUE)
        );

        // Row 11, beside transparentDstOutRadio.
        GridBagConstraints panelConstraints8 = new GridBagConstraints();
        panelConstraints8.gridx = 2;
        panelConstraints8.gridy = 11;
        panelConstraints8.insets = new java.awt.Insets(1, 1, 1, 1);
        getContentPane().add(dstOutPreview, panelConstraints8);


        // preview: CLEAR
        clearPreview.setAlpha(transparentRatioSlider.getValue() / 100.0f);
        GroupLayout layoutClear = new GroupLayout(clearPreview);
        clearPreview.setLayout(layoutClear);
        layoutClear.setHorizontalGroup(
                layoutClear.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 40, Short.MAX_VALUE)
        );
        layoutClear.setVerticalGroup(
                layoutClear.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 40, Short.MAX_VALUE)
        );

        // Row 12, beside transparentClearRadio, the last row of the grid.
        GridBagConstraints panelConstraints9 = new GridBagConstraints();
        panelConstraints9.gridx = 2;
        panelConstraints9.gridy = 12;
        panelConstraints9.insets = new java.awt.Insets(1, 1, 1, 1);
        getContentPane().add(clearPreview, panelConstraints9);


        // Selecting this radio at build time gives the group a selection from the start. Without
        // it, getMixMode falls through to its default of 20, but getMixRatio returns the
        // transparency slider's value.
        mixByRatioRadio.setSelected(true);
        mixByRatioRadio.setText(getString("LABEL_KEY_COMPOSITE_OPTIONS_MIX_BY_RATIO"));
        // Top alignment of the button and its text keeps this radio flush with the top of row 0,
        // matching the NORTHEAST-anchored mixModeLabel beside it.
        mixByRatioRadio.setVerticalAlignment(SwingConstants.TOP);
        mixByRatioRadio.setVerticalTextPosition(SwingConstants.TOP);
        GridBagConstraints gridBagConstraints60 = new GridBagConstraints();
        gridBagConstraints60.gridx = 1;
        gridBagConstraints60.gridy = 0;
        gridBagConstraints60.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints60.insets = new Insets(20,0,0,0);
        getContentPane().add(mixByRatioRadio, gridBagConstraints60);

        // Fills row 6, which the rule radios above left free between SRC_OVER and SRC_IN.
        transparentSrcRadio.setText(getString("LABEL_KEY_COMPOSITE_OPTIONS_TRANSPARENT_RULE_SRC"));
        GridBagConstraints gridBagConstraints70 = new GridBagConstraints();
        gridBagConstraints70.gridx = 1;
        gridBagConstraints70.gridy = 6;
        gridBagConstraints70.anchor = GridBagConstraints.WEST;
        getContentPane().add(transparentSrcRadio, gridBagConstraints70);


        // preview: mix by ratio
        mixByRatioPreview.setAlpha(mixRatioSlider.getValue() / 100.0f);
        // Mode 20's preview takes its alpha from mixRatioSlider: 50 / 100 = 0.5 at start.
        GroupLayout layoutMixByRatio = new GroupLayout(mixByRatioPreview);
        mixByRatioPreview.setLayout(layoutMixByRatio);
        layoutMixByRatio.setHorizontalGroup(
                layoutMixByRatio.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 40, Short.MAX_VALUE)
        );
        layoutMixByRatio.setVerticalGroup(
                layoutMixByRatio.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 40, Short.MAX_VALUE)
        );

        // Placed in row 1, beside the mix slider panel rather than beside the radio in row 0.
        GridBagConstraints panelConstraints10 = new GridBagConstraints();
        panelConstraints10.gridx = 2;
        panelConstraints10.gridy = 1;
        panelConstraints10.insets = new java.awt.Insets(1, 1, 1, 1);
        getContentPane().add(mixByRatioPreview, panelConstraints10);


        // preview: SRC_OVER
        srcOverPreview.setAlpha(transparentRatioSlider.getValue() / 100.0f);
        GroupLayout layoutSrcOver = new GroupLayout(srcOverPreview);
        srcOverPreview.setLayout(layoutSrcOver);
        layoutSrcOver.setHorizontalGroup(
                layoutSrcOver.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 40, Short.MAX_VALUE)
        );
        layoutSrcOver.setVerticalGroup(
                layoutSrcOver.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 40, Short.MAX_VALUE)
        );

        // Row 5, beside transparentSrcOverRadio.
        GridBagConstraints panelConstraints11 = new GridBagConstraints();
        panelConstraints11.gridx = 2;
        panelConstraints11.gridy = 5;
        panelConstraints11.insets = new java.awt.Insets(1, 1, 1, 1);
        getContentPane().add(srcOverPreview, panelConstraints11);

        // pack must come after every add, because it sizes the dialog from the preferred sizes of
        // all the components placed above.
        pack();
    }

    /**
     * Only the mode 20 preview follows this slider. For example, a release at 70 sets its alpha to
     * 0.7. The event argument is not read.
     */
    private void onMixRatioReleased(java.awt.event.MouseEvent event) {
        mixByRatioPreview.setAlpha(mixRatioSlider.getValue() / 100.0f);
    }

    /**
     * One value is applied to all eight AlphaComposite previews, so they always show the same
     * alpha. The mode 20, 21 and 22 previews are not touched here.
     */
    private void onTransparentRatioReleased(java.awt.event.MouseEvent event) {
        float val = transparentRatioSlider.getValue() / 100.0f;
        srcOverPreview.setAlpha(val);
        srcPreview.setAlpha(val);
        srcInPreview.setAlpha(val);
        srcOutPreview.setAlpha(val);
        dstOverPreview.setAlpha(val);
        dstInPreview.setAlpha(val);
        dstOutPreview.setAlpha(val);
        clearPreview.setAlpha(val);
    }

    /**
     * Shows the dialog standalone; closing it exits the program.
     */
    public static void main(String args[]) {
        // invokeLater builds and shows the dialog on the event dispatch thread, where Swing
        // components are meant to be created.
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                // An unshown JFrame serves only as the owner for the modal dialog.
                CompositeOptionsDialog dialog = new CompositeOptionsDialog(new javax.swing.JFrame(), true);
                // windowClosing fires before the DISPOSE_ON_CLOSE disposal, so System.exit ends
                // the whole process instead of just closing the window.
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    // ret value is [0..1]
    public float getMixRatio() {
        this.mixModeGroup.getSelection();
        // The ratio comes from whichever slider governs the selected radio. With mix-by-ratio
        // selected and the mix slider at 80, the result is 0.8.
        float ratio = 1.0f;

        if (mixModeGroup.isSelected(mixByRatioRadio.getModel())) {
            ratio = this.mixRatioSlider.getValue() / 100.0f;
        } else if (mixModeGroup.isSelected(mixDarkerRadio.getModel()) || mixModeGroup.isSelected(mixLighterRadio.getModel())) {
            ratio = 1.0f;
        } else {
            // This branch covers every AlphaComposite rule radio, and also the case where no radio
            // is selected. For example, DST_IN with the transparency slider at 30 gives 0.3.
            ratio = this.transparentRatioSlider.getValue() / 100.0f;
        }
        return ratio;
    }


    /**
     * Composite mode of the selected radio button.
     * @return
     * 20 (mix by ratio), 22 (darker at top), 21 (lighter at top),
     * or an AlphaComposite rule
     */
    public int getMixMode() {
        this.mixModeGroup.getSelection();
        // 20 is returned when no radio matches. Codes 20, 21 and 22 lie above the AlphaComposite
        // rule constants, which run from 1 to 12, so one int can carry either kind without
        // overlap.
        int mixMode = 20;
        if (mixModeGroup.isSelected(mixByRatioRadio.getModel())) {
            mixMode = 20;
        } else if (mixModeGroup.isSelected(mixDarkerRadio.getModel())) {
            mixMode = 22;
        } else if (mixModeGroup.isSelected(mixLighterRadio.getModel())) {
            mixMode = 21;
        } else if (mixModeGroup.isSelected(transparentSrcOverRadio.getModel())) {
            // From here on the AlphaComposite constant is returned as is. A caller pairs it with
            // getMixRatio to get the alpha, which is what getComposite does.
            mixMode = AlphaComposite.SRC_OVER;
        } else if (mixModeGroup.isSelected(transparentSrcRadio.getModel())) {
            mixMode = AlphaComposite.SRC;
        } else if (mixModeGroup.isSelected(transparentSrcInRadio.getModel())) {
            mixMode = AlphaComposite.SRC_IN;
        } else if (mixModeGroup.isSelected(transparentSrcOutRadio.getModel())) {
            mixMode = AlphaComposite.SRC_OUT;
        } else if (mixModeGroup.isSelected(transparentDstOverRadio.getModel())) {
            mixMode = AlphaComposite.DST_OVER;
        } else if (mixModeGroup.isSelected(transparentDstInRadio.getModel())) {
            mixMode = AlphaComposite.DST_IN;
        } else if (mixModeGroup.isSelected(transparentDstOutRadio.getModel())) {
            mixMode = AlphaComposite.DST_OUT;
        } else if (mixModeGroup.isSelected(transparentClearRadio.getModel())) {
            mixMode = AlphaComposite.CLEAR;
        }
        return mixMode;
    }
    


    /**
     * Returns the composite for the selected radio. Mode 20 gets the ratio as its alpha, while
     * modes 21 and 22 take no ratio. Each AlphaComposite rule is paired with the transparency
     * ratio, and that ratio stays within the 0 to 1 alpha range AlphaComposite.getInstance
     * accepts. If no radio matched, mode 20 at full alpha is returned.
     */
    public Composite getComposite() {
        this.mixModeGroup.getSelection();
        // The default is only kept if no radio in the chain is selected.
        Composite composite = BrushComposite.of(20, 1f);
        // The ratio is read once before branching. For rule radios it is the transparency slider's
        // value, because of getMixRatio's last branch.
        float ratio = this.getMixRatio();

        if (mixModeGroup.isSelected(mixByRatioRadio.getModel())) {
            // Mode 20 takes the ratio as its alpha. For example, a mix slider value of 60 gives an
            // alpha of 0.6.
            composite = BrushComposite.of(20, ratio);
        } else if (mixModeGroup.isSelected(mixDarkerRadio.getModel())) {
            // Modes 22 and 21 are built at a fixed 1f, which matches getMixRatio's 1.0 for these
            // two radios.
            composite = BrushComposite.of(22, 1f);
        } else if (mixModeGroup.isSelected(mixLighterRadio.getModel())) {
            composite = BrushComposite.of(21, 1f);
        } else if (mixModeGroup.isSelected(transparentSrcOverRadio.getModel())) {
            // For example, SRC_OVER with the transparency slider at 40 gives
            // AlphaComposite.getInstance(SRC_OVER, 0.4f).
            composite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, ratio);
        } else if (mixModeGroup.isSelected(transparentSrcRadio.getModel())) {
            composite = AlphaComposite.getInstance(AlphaComposite.SRC, ratio);
        } else if (mixModeGroup.isSelected(transparentSrcInRadio.getModel())) {
            composite = AlphaComposite.getInstance(AlphaComposite.SRC_IN, ratio);
        } else if (mixModeGroup.isSelected(transparentSrcOutRadio.getModel())) {
            composite = AlphaComposite.getInstance(AlphaComposite.SRC_OUT, ratio);
        } else if (mixModeGroup.isSelected(transparentDstOverRadio.getModel())) {
            composite = AlphaComposite.getInstance(AlphaComposite.DST_OVER, ratio);
        } else if (mixModeGroup.isSelected(transparentDstInRadio.getModel())) {
            composite = AlphaComposite.getInstance(AlphaComposite.DST_IN, ratio);
        } else if (mixModeGroup.isSelected(transparentDstOutRadio.getModel())) {
            composite = AlphaComposite.getInstance(AlphaComposite.DST_OUT, ratio);
        } else if (mixModeGroup.isSelected(transparentClearRadio.getModel())) {
            // CLEAR also receives the ratio, like every other rule here, so the radio chain and
            // its order stay in step with getMixMode.
            composite = AlphaComposite.getInstance(AlphaComposite.CLEAR, ratio);
        }
        return composite;
    }
}
