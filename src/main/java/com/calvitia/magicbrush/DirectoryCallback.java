package com.calvitia.magicbrush;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.prefs.Preferences;

import javax.swing.JLabel;
import javax.swing.Timer;
import javax.swing.tree.DefaultMutableTreeNode;

import com.calvitia.mb.shape.SA;

/**
 * What the program's dialogs hand their choices to: the main window keeps one, and its board
 * reads them.
 */
public class DirectoryCallback {

    /**
     * The view of one drawing layer, whose image is saved beside the work.
     */
    public interface ThumbnailView {
        BufferedImage getImage();

        ArrayList<SA> getSourcePath();
    }

    static final String SCALE_FACTOR_KEY = "scaleFactor";

    final WorkspaceEditor editor;

    public DirectoryCallback(WorkspaceEditor editor) {
        this.editor = editor;
    }

    /**
     * The display scale the user chose; it takes effect when the program starts.
     */
    public static double getScaleFactor() {
        // Read from the user preferences node of this package; 1.0 when nothing has been stored
        // yet, so the first start is unscaled.
        return Preferences.userNodeForPackage(DirectoryCallback.class).getDouble(SCALE_FACTOR_KEY, 1.0);
    }

    public static void setScaleFactor(double factor) {
        // Stored as given; no range is checked here.
        Preferences.userNodeForPackage(DirectoryCallback.class).putDouble(SCALE_FACTOR_KEY, factor);
    }

    /*
     * The drawing choices the board reads: the ink colour and the blend composite of new strokes
     * (Options > Drawing Color, Options > Blend Mode), and the calligraphy work category with its
     * flags and mode code (Options > Calligraphy Tools, CalligraphyToolDialog).
     */
    Color color = Color.BLACK;
    Composite composite = AlphaComposite.SrcOver;
    /**
     * Dialogs write these flags and the mode directly; nothing here keeps them consistent with one
     * another.
     */
    public boolean traceSelected, strokeSelected, shapeSelected, wordSelected, practiceElement, shapeOnly,
            wordOnly, copybookMbo, strokeOnly, knowledgeMbo;
    /**
     * Empty rather than null until a mode is chosen, so readers can compare it without a null
     * check.
     */
    public String mode = "";

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public Composite getComposite() {
        return composite;
    }

    public void setComposite(Composite composite) {
        this.composite = composite;
    }

    /**
     * The ink composite or thickness of a CompositePanel changed; done when the change is final
     * (slider released, item picked), and then the board shows it anew.
     */
    public void setRule(boolean done) {
        // While a slider is still moving nothing is repainted; only the final change costs a
        // repaint.
        if (done) {
            refresh();
        }
    }

    /** The board shows the choices anew. */
    public void refresh() {
        editor.board.repaint();
    }

    /** Back to regular work: the board shows the work without a category. */
    public void reset() {
        refresh();
    }

    /** Strokes or words are being made: the board shows the work in that category. */
    public void applyStrokes() {
        refresh();
    }

    /** The copybook is being modified: the board shows it in that category. */
    public void modifyCopybook() {
        refresh();
    }

    /*
     * The steps of a TreeNodeSelector through tree nodes of works (each node's user object the
     * path of a work): the node selected, whether stepping goes on, and its timer.
     */
    public boolean enabled = true, timerActive = false, busy = false, ready = false;
    DefaultMutableTreeNode selected = null;
    /**
     * Fires every 1000 ms once started; no listener is attached here, so whoever does the stepping
     * adds one.
     */
    final Timer timer = new Timer(1000, null);
    final JLabel label = new JLabel();

    public Timer getTimer() {
        return timer;
    }

    public JLabel getLabel() {
        return label;
    }

    /** Selects the node for the view of the given name and loads it. */
    public void select(DefaultMutableTreeNode node, String name) {
        selected = node;
        // The name is not used; the node alone decides what is opened.
        load();
    }

    /** Opens the work of the selected node in the main window. */
    public void load() {
        // With no node selected nothing opens, but ready is still set.
        if (selected != null) {
            // String.valueOf turns a null user object into the text "null" rather than throwing.
            editor.open(String.valueOf(selected.getUserObject()));
        }
        ready = true;
    }
}
