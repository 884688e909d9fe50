/*
 * Registers a settings frame's controls with a SettingsStore and binds each one. configure first
 * runs the SettingsPanel setup, then stores each spinner, combo box, button and check box under a
 * key made from the caller's prefix plus an "-rgpd-" suffix. Value controls go through bindControl
 * and buttons and the check box go through bindToggle.
 */
package com.calvitia.magicbrush;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JSpinner;

public class SettingsFrame
    extends SettingsPanel
    implements SettingsListener
{
	/**
	 * Stored under the "-rgpd-cfcb" key and bound with bindToggle, like the buttons.
	 */
	private JCheckBox consentCheckBox;

	/**
	 * Each spinner is stored under prefix, "-rgpd-" and its name stem. For example, prefix "main"
	 * gives "main-rgpd-cpsx".
	 */
	private JSpinner cpsxSpinner;
	private JSpinner cpsySpinner;
	private JSpinner fpsxSpinner;
	private JSpinner fpsySpinner;
	private JSpinner cposxSpinner;
	private JSpinner cposySpinner;
	private JSpinner cfs1Spinner;
	private JSpinner cfs2Spinner;
	private JSpinner cfs3Spinner;
	private JSpinner cfs4Spinner;
	private JButton cp1Button;
	private JButton cp2Button;
	private JButton cp3Button;
	private JButton cp4Button;
	private JButton cbButton;
	private JComboBox cmcbCombo;
	private JComboBox cscbCombo;

    @Override
    public void configure( SettingsStore target, String prefix )
    {
        // The superclass setup runs even when target is null.
        super.configure( target, prefix );

        // With no store, only the superclass configuration takes effect.
        if( target == null ) return;

		target.addSetting( prefix + "-rgpd-cpsx", cpsxSpinner );
        bindControl( cpsxSpinner );
		target.addSetting( prefix + "-rgpd-cpsy", cpsySpinner );
        bindControl( cpsySpinner );
		target.addSetting( prefix + "-rgpd-fpsx", fpsxSpinner );
        bindControl( fpsxSpinner );
		target.addSetting( prefix + "-rgpd-fpsy", fpsySpinner );
        bindControl( fpsySpinner );
		target.addSetting( prefix + "-rgpd-cposx", cposxSpinner );
        bindControl( cposxSpinner );
		target.addSetting( prefix + "-rgpd-cposy", cposySpinner );
        bindControl( cposySpinner );
		target.addSetting( prefix + "-rgpd-cfs1", cfs1Spinner );
        bindControl( cfs1Spinner );
		target.addSetting( prefix + "-rgpd-cfs2", cfs2Spinner );
        bindControl( cfs2Spinner );
		target.addSetting( prefix + "-rgpd-cfs3", cfs3Spinner );
        bindControl( cfs3Spinner );
		target.addSetting( prefix + "-rgpd-cfs4", cfs4Spinner );
        bindControl( cfs4Spinner );
		// rsOption is inherited rather than declared here, and is bound with bindControl like the
		// spinners.
		target.addSetting( prefix + "-rgpd-rs", rsOption );
        bindControl( rsOption );
		// Buttons and the check box use bindToggle rather than bindControl.
		target.addSetting( prefix + "-rgpd-cp1", cp1Button );
        bindToggle( cp1Button );
		target.addSetting( prefix + "-rgpd-cp2", cp2Button );
        bindToggle( cp2Button );
		target.addSetting( prefix + "-rgpd-cp3", cp3Button );
        bindToggle( cp3Button );
		target.addSetting( prefix + "-rgpd-cp4", cp4Button );
        bindToggle( cp4Button );
		target.addSetting( prefix + "-rgpd-cfcb", consentCheckBox );
        bindToggle( consentCheckBox );
		target.addSetting( prefix + "-rgpd-cb", cbButton );
        bindToggle( cbButton );
		target.addSetting( prefix + "-rgpd-cmcb", cmcbCombo );
        bindControl( cmcbCombo );
		target.addSetting( prefix + "-rgpd-cscb", cscbCombo );
        bindControl( cscbCombo );
		// This call takes the control first and the key second, plus a false flag, unlike the
		// calls above.
		target.addSetting( getDefaultControl(), prefix + "-rgpd-cd", false );
    }
}
