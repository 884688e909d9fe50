/*
 * Builds the program's main window and routes every menu item either through actionPerformed, by
 * an action command, or through a lambda of its own. The window keeps the open work, its save path
 * and the board, and hands the board, controller, callback and registry to the dialogs it opens.
 * New and Open replace the work and then call showLayer, which loads it into the board and sets
 * the title; the title in turn renames the tab of the works strip. Call order matters in the
 * constructor: some items are inserted before the File menu's last item, and the upload item goes
 * into whichever menu is last on the bar. main must set UiScale before the window is built,
 * because the constructor reads it.
 */
package com.calvitia.magicbrush;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Paint;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.function.Supplier;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.filechooser.FileNameExtensionFilter;

import com.calvitia.magicbrush.c.common.IdGenerator;
import com.calvitia.magicbrush.chat.ChatDialog;
import com.calvitia.magicbrush.constants.MagicBrushConstants;
import com.calvitia.magicbrush.net.common.CommonUtils;
import com.calvitia.mb.shape.B;
import com.calvitia.mb.shape.BC;
import com.calvitia.mb.shape.BackgroundLayout;
import com.calvitia.mb.shape.ContactInfo;
import com.calvitia.mb.shape.DrawLayer;
import com.calvitia.mb.shape.MB;
import com.calvitia.mb.shape.TP;
import com.calvitia.mb.shape.WorkArea;

/**
 * The program's main window: the editor of the open work, with the drawing board at its centre.
 * The program starts here, behind the trial password.
 */
public class WorkspaceEditor extends JFrame implements ActionNames, ActionListener,
        WorkSaveOptionsListener, BaseDialog.LayerManager {

    /**
     * Shown by About, and passed to the update check both as the version to compare and as the
     * checker's own version.
     */
    static final String VERSION = "1.0";
    /**
     * Action commands of the menu items built here; actionPerformed compares them by equals. NEW,
     * SAVE, EXIT and the others come from ActionNames.
     */
    static final String SAVE_AS = "SaveAs";
    static final String PRINT = "Print";
    static final String SAVE_OPTIONS = "SaveOptions";
    static final String LAYER_NAME = "LayerName";
    static final String ABOUT = "About";

    /** The open work. */
    MB work = null;
    /** The work as last saved. */
    MB lastWorkspace = null;
    /**
     * newWork resets these two to empty and zero; open copies them from the opened work.
     */
    String sco = "";
    int sgt = 0;
    /**
     * Passed into every new work by newWork and returned by getScale.
     */
    float scale = 1f;

    /**
     * The drawing view, placed in the centre inside a scroll pane. Every effect, insert, print
     * preview and upload reads or replaces its image.
     */
    final PaintBoard board = new PaintBoard();
    /**
     * Handed with the key "main" to most of the dialogs opened here.
     */
    final ComponentRegistry registry = new ComponentRegistry();
    final ConnectionController controller = new ConnectionController(this);
    final DirectoryCallback callback = new DirectoryCallback(this);

    /**
     * Null until the work is opened or saved. It decides whether Save asks for a file, which
     * folder the chooser starts in, and what the title and the strip's tab show.
     */
    private String savePath = null;
    /**
     * Changed only through setSaving, by whoever calls it; nothing in this class reads it except
     * isSaving.
     */
    private boolean saving = false;

    /** The auto-save options last chosen in WorkSaveOptionsDialog. */
    String fileSaveType = "R";
    /**
     * These defaults hold until optionsChanged stores the dialog's result. The SAVE_OPTIONS branch
     * seeds the dialog with the current values.
     */
    int periodMinutes = 20;
    int tempSaveMinutes = 10;
    String layerImageType = "P";
    boolean notReconfirm = false;

    /**
     * The order of the steps below sets both the menu order and where the inserted items land.
     */
    public WorkspaceEditor() {
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        setMinimumSize(MagicBrushConstants.MIN_SIZE);
        // The default size is multiplied by the UiScale factors, so those must already be set. For
        // example, with a factor of 1.5 a default width of 800 becomes 1200.
        setSize((int) (MagicBrushConstants.DEFAULT_SIZE.width * UiScale.scaleX),
                (int) (MagicBrushConstants.DEFAULT_SIZE.height * UiScale.scaleY));
        // Menus appear on the bar in the order menu is called: File, Options, Help, then Edit,
        // Effects and Network from the add methods below.
        JMenuBar bar = new JMenuBar();
        JMenu file = menu(bar, "SHORT_KEY_FILE");
        item(file, "SHORT_KEY_NEW", NEW);
        item(file, "SHORT_KEY_OPEN_MY_FILE", OPEN_MY_FILES);
        item(file, "SHORT_KEY_SAVE", SAVE);
        item(file, "SHORT_KEY_SAVE_AS", SAVE_AS);
        item(file, "SHORT_KEY_SAVE_AS_IMAGE", SAVE_AS_IMAGE);
        item(file, "SHORT_KEY_PRINT", PRINT);
        item(file, "SHORT_KEY_EXIT", EXIT);
        JMenu options = menu(bar, "SHORT_KEY_OPTIONS");
        item(options, "SHORT_KEY_SAVE_OPTIONS", SAVE_OPTIONS);
        item(options, "LABEL_KEY_CHANGE_LAYER_NAME", LAYER_NAME);
        addDrawing(options);
        addGradientItem(options);
        JMenu help = menu(bar, "SHORT_KEY_HELP");
        item(help, "SHORT_KEY_ABOUT", ABOUT);
        addUpdateItem(help);
        addBrushItems(options);
        addPoemSearchItem(help);
        // Both calls insert before the File menu's last item, so they must come after Exit is
        // added. The resulting order is Print, Print Preview, Save As Animated Image File, Exit.
        addPrintPreviewItem(file);
        addAnimatedImageItem(file);
        addScaleItem(options);
        addImageMenu(bar);
        addEffectsMenu(bar);
        addNetworkMenu(bar);
        // The last menu at this point is the one addNetworkMenu has just added, so the upload item
        // goes into Network. Adding another menu before this line would move it.
        addUploadItem(bar.getMenu(bar.getMenuCount() - 1));
        setJMenuBar(bar);
        getContentPane().add(new JScrollPane(board), BorderLayout.CENTER);
        // The strip is built before newWork so that its title listener is already registered when
        // the first title is set.
        addWorksStrip();
        newWork();
    }

    /**
     * Every label and message of the window is looked up here in the window's locale; some callers
     * pass plain English labels as the key.
     */
    String text(String key) {
        return LocalizedStrings.getInstance().getString(getLocale(), key);
    }

    JMenu menu(JMenuBar bar, String key) {
        JMenu menu = new JMenu(text(key));
        bar.add(menu);
        return menu;
    }

    /**
     * The command set here is what actionPerformed reads, because this window is the item's
     * listener.
     */
    JMenuItem item(JMenu menu, String key, String command) {
        JMenuItem item = item(menu, key, this);
        item.setActionCommand(command);
        return item;
    }

    /** An item of the menu, named by the key of the string table, that does the action. */
    JMenuItem item(JMenu menu, String key, ActionListener action) {
        JMenuItem item = new JMenuItem(text(key));
        item.addActionListener(action);
        menu.add(item);
        return item;
    }

    /**
     * The branches are tested in order, and only the first match runs; a command with no branch
     * does nothing.
     */
    public void actionPerformed(ActionEvent e) {
        String command = e.getActionCommand();
        if (NEW.equals(command)) {
            newWork();
        } else if (OPEN_MY_FILES.equals(command)) {
            File file = choose(false, "mbo");
            if (file != null) {
                open(file.getPath());
            }
        } else if (SAVE.equals(command) && savePath != null) {
            save(savePath);
        } else if (SAVE.equals(command) || SAVE_AS.equals(command)) {
            File file = choose(true, "mbo");
            if (file != null) {
                save(file.getPath());
            }
        } else if (SAVE_AS_IMAGE.equals(command)) {
            File file = choose(true, "png");
            if (file != null) {
                // The chosen file is left on the controller, and the modal progress dialog in save
                // mode does the writing.
                controller.imageFile = file;
                runProgress(ProgressDialog.MODE_SAVE);
            }
        } else if (PRINT.equals(command)) {
            runProgress(ProgressDialog.MODE_PRINT);
        } else if (EXIT.equals(command)) {
            // Ends the process at once, without asking about unsaved changes.
            System.exit(0);
        } else if (SAVE_OPTIONS.equals(command)) {
            WorkSaveOptionsDialog dialog = new WorkSaveOptionsDialog(this, true, getLocale());
            dialog.setFileSaveType(fileSaveType);
            dialog.setPeriodMinutes(periodMinutes);
            dialog.setTempSaveMinutes(tempSaveMinutes);
            dialog.setLayerImageType(layerImageType);
            // The dialog takes the opposite sense of notReconfirm.
            dialog.setAutoRemind(!notReconfirm);
            dialog.registerComponents(registry, "main");
            // With this window as listener, optionsChanged receives the choices when the dialog
            // closes.
            dialog.addListener(this);
            dialog.setLocationRelativeTo(this);
            dialog.setVisible(true);
        } else if (LAYER_NAME.equals(command)) {
            LayerNameDialog dialog = new LayerNameDialog(this, true, getLocale());
            dialog.registerComponents(registry, "main");
            dialog.setComponent(board);
            dialog.setConnection(controller);
            dialog.setLocationRelativeTo(this);
            dialog.setVisible(true);
        } else if (ABOUT.equals(command)) {
            // The system property "url" gives the link, or an empty string when it is unset.
            AboutDialog about = new AboutDialog(getLocale(), VERSION, System.getProperty("url", ""));
            about.setAboutText("[VERSION], [CURRENT_YEAR]");
            about.setLocationRelativeTo(this);
            about.setVisible(true);
        }
    }

    /** The file the user chooses, null when none; a file to save ends with the extension. */
    File choose(boolean save, String extension) {
        // The chooser starts in the folder of the last save path, or in the chooser's default
        // folder when there is none.
        JFileChooser chooser = new JFileChooser(savePath == null ? null : new File(savePath).getParentFile());
        chooser.setFileFilter(new FileNameExtensionFilter("." + extension, extension));
        int answer = save ? chooser.showSaveDialog(this) : chooser.showOpenDialog(this);
        // Cancel, or closing the chooser, gives null, and every caller then does nothing.
        if (answer != JFileChooser.APPROVE_OPTION) {
            return null;
        }
        File file = chooser.getSelectedFile();
        // When saving, the extension is added if it is missing: "picture" becomes "picture.mbo",
        // while "picture.mbo" is kept. When opening, the file is returned as chosen.
        return !save || file.getPath().endsWith("." + extension) ? file : new File(file.getPath() + "." + extension);
    }

    /**
     * The dialog is modal, so this returns only after the controller's save or print has ended and
     * the dialog has closed.
     */
    void runProgress(int mode) {
        ProgressDialog dialog = new ProgressDialog(controller, null, "", getLocale(), null);
        dialog.setMode(mode);
        dialog.setModal(true);
        dialog.registerComponents(registry, "main");
        dialog.setLocationRelativeTo(this);
        dialog.setVisible(true);
    }

    /**
     * An empty work of the default size with one drawing layer.
     */
    void newWork() {
        // The new work always has a background layout of the canvas size and exactly one drawing
        // layer, so showLayer can take layer 0.
        BackgroundLayout layout = new BackgroundLayout();
        layout.setBgConfig(new BC());
        layout.setWidth(MagicBrushConstants.CANVAS_WIDTH);
        layout.setHeight(MagicBrushConstants.CANVAS_HEIGHT);
        ArrayList<DrawLayer> layers = new ArrayList<DrawLayer>();
        layers.add(new DrawLayer("", new ArrayList(), true, true, new ArrayList<TP>(), null));
        work = new MB("", "", "", "", scale, false, 0, 0, new ArrayList<B>(), layout, layers, "", "",
                new ArrayList<ContactInfo>());
        // With the path cleared, the next Save asks for a file and the title loses the old file's
        // name.
        savePath = null;
        sco = "";
        sgt = 0;
        // A blank, fully transparent image of the layout's size becomes the board's image.
        showLayer(new BufferedImage(layout.getWidth(), layout.getHeight(), BufferedImage.TYPE_INT_ARGB));
    }

    /**
     * Opens the work saved at the path, with the image of its drawing layer.
     */
    void open(String path) {
        try {
            // Any failure from reading the work or its layer image reaches the catch, which leaves
            // the current work, path and board unchanged.
            MB opened = WorkspaceReader.read(path);
            BufferedImage image = null;
            // A work with no drawing layers, or a null list, gets one empty layer, because
            // showLayer and setLayerName always use layer 0.
            if (opened.getDls() == null || opened.getDls().isEmpty()) {
                opened.setDls(new ArrayList<DrawLayer>());
                opened.getDls().add(new DrawLayer("", new ArrayList(), true, true, new ArrayList<TP>(), null));
            } else {
                image = WorkspaceReader.readLayerImage(path, opened.getDls().get(0));
            }
            // Without a layer image, the board gets a blank transparent image sized from the
            // opened work.
            if (image == null) {
                image = new BufferedImage(opened.getW(), opened.getH(), BufferedImage.TYPE_INT_ARGB);
            }
            // The window's state is replaced only after everything has been read, so a failed open
            // changes nothing.
            work = opened;
            lastWorkspace = opened;
            savePath = path;
            sco = opened.getSco();
            sgt = opened.getSgt();
            showLayer(image);
        } catch (Exception e) {
            // The exception's text is shown with the Open item's label as the title.
            JOptionPane.showMessageDialog(this, e.toString(), text("SHORT_KEY_OPEN_MY_FILE"),
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Needs a work with at least one drawing layer; both newWork and open make sure of this. The
     * board's layer label and the board's name both follow layer 0's name.
     */
    void showLayer(BufferedImage image) {
        board.layer.setLabel(work.getDls().get(0).getName());
        board.setName(board.layer.getLabel());
        board.stamps.stamps = work.getStamps().values();
        board.setWork(work);
        board.setImage(image);
        // Comes last, so that the title reads the label just set.
        updateTitle();
    }

    /**
     * Saves the open work to the path in the background; the thread is returned so that the
     * caller may wait for it.
     */
    WorkspaceSaver save(String path) {
        // The path is stored before the thread runs, so the title and the next Save use it even if
        // writing fails.
        savePath = path;
        WorkspaceSaver saver = new WorkspaceSaver();
        saver.owner = this;
        // The layout's values are handed to the saver field by field under the saver's own names;
        // the pairing is by position here, so width goes to layoutRow and height to layoutCol.
        BackgroundLayout layout = work.getBl();
        saver.layoutName = layout.getName();
        saver.layoutRow = layout.getWidth();
        saver.layoutCol = layout.getHeight();
        saver.layoutVisible = layout.isBgImage();
        saver.layoutPublic = layout.isBgWrap();
        saver.layoutCount = layout.getGridType();
        saver.sceneCount = layout.getGridCellWidth();
        saver.objectIndex = layout.getSubGridCellSize();
        saver.whileIndex = layout.getPageGridSize();
        saver.layoutOrder = layout.getGridCount();
        saver.element = layout.getBgConfig();
        saver.layoutEditable = layout.isVisible();
        saver.objectName = work.getWa();
        saver.subtitle = work.getWt();
        saver.mainName = work.getWd();
        saver.versionTag = work.getWcid();
        saver.publicFlag = work.isKoc();
        saver.imageCount = work.getLbi();
        saver.imageStep = work.getA();
        saver.workspaceId = work.getWaid();
        saver.groupName = work.getWagn();
        saver.shapes = work.getBs();
        saver.drawLayers = work.getDls();
        saver.thumbnails = new ArrayList<DirectoryCallback.ThumbnailView>();
        // The board is the saver's only thumbnail view.
        saver.thumbnails.add(board);
        saver.shapeStyles = work.getStamps();
        saver.shapeList = work.getSs();
        saver.newShapes = work.getIbs();
        saver.textPieces = work.getTps();
        saver.workspace = work;
        saver.pathHelper = new PathHelper();
        saver.floatFlag = true;
        // The saver runs on its own thread; this method returns at once with the thread, which a
        // caller may join.
        saver.start();
        updateTitle();
        return saver;
    }

    /**
     * Shows the save file's name, plus the layer label in brackets when it has one. For example, a
     * save path ending in "cat.mbo" with the label "Sketch" gives "cat.mbo [Sketch]"; with no path
     * and no label the title is empty.
     */
    void updateTitle() {
        String name = board.layer.getLabel() == null || board.layer.getLabel().isEmpty() ? ""
                : " [" + board.layer.getLabel() + "]";
        // setTitle fires the "title" property change that the works strip listens for.
        setTitle((savePath == null ? "" : new File(savePath).getName()) + name);
    }

    public void setSaving(boolean saving) {
        this.saving = saving;
    }

    public boolean isSaving() {
        return saving;
    }

    public String getSavePath() {
        return savePath;
    }

    public float getScale() {
        return scale;
    }

    /** The screen size the work is saved with. */
    public Dimension getScs() {
        return Toolkit.getDefaultToolkit().getScreenSize();
    }

    public void onActivity() {
    }

    /**
     * Only stores the values; the SAVE_OPTIONS branch uses them to seed the dialog the next time
     * it opens.
     */
    public void optionsChanged(String fileSaveType, int periodMinutes, int tempSaveMinutes,
            String layerImageType, boolean notReconfirm) {
        this.fileSaveType = fileSaveType;
        this.periodMinutes = periodMinutes;
        this.tempSaveMinutes = tempSaveMinutes;
        this.layerImageType = layerImageType;
        this.notReconfirm = notReconfirm;
    }

    /** The board's layer; the board is the only layer view of the window. */
    public Layer getLayer(JComponent component) {
        return component == board ? board.layer : null;
    }

    /** Renames the layer, and the work's drawing layer it shows. */
    public void setLayerName(Layer layer, String name) {
        if (layer == board.layer) {
            layer.setLabel(name);
            work.getDls().get(0).setName(name);
        }
    }

    public static void main(String[] args) {
        // Must come before the window is built, because the constructor and the dialogs read the
        // UiScale factors.
        UiScale.set(DirectoryCallback.getScaleFactor());
        // The gate and the window are both built on the event thread.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                TrialPasswordDialog gate = new TrialPasswordDialog((Frame) null, true);
                gate.setLocationRelativeTo(null);
                // The gate is modal, so this line blocks until it closes.
                gate.setVisible(true);
                // Unless the password was confirmed, the program ends before the main window
                // exists.
                if (!gate.isConfirmed()) {
                    System.exit(0);
                }
                gate.dispose();
                WorkspaceEditor editor = new WorkspaceEditor();
                editor.setLocationRelativeTo(null);
                editor.setVisible(true);
            }
        });
    }

    /**
     * Help > Software Update: checks the update server set with -DupdateUrl (none: the check
     * fails with no call).
     */
    void addUpdateItem(JMenu help) {
        // A new checker is built on every click, from the "updateUrl" property (empty when unset),
        // the OS name, the locale and VERSION.
        item(help, "SHORT_KEY_SOFTWARE_UPDATE", e -> update(new UpdateChecker(new Logger(System.out),
                System.getProperty("updateUrl", ""), "", "", "", System.getProperty("os.name"), "WorkspaceEditor", null,
                getLocale().toString(), false, VERSION, false)));
    }

    /**
     * Checks for updates and shows the result; on the user's yes updates the files, and rolls
     * them back when that fails.
     */
    void update(UpdateChecker checker) {
        String title = text("SHORT_KEY_SOFTWARE_UPDATE");
        String result;
        try {
            result = checker.checkUpdate(VERSION);
        } catch (IOException e) {
            // An IOException from the check becomes the text that is reported.
            result = e.toString();
        }
        ArrayList<String> files = checker.listFileNames();
        // An error result, or an empty result with no files, ends here. The error text is itself
        // looked up as a key; with no error and no files, the "no need to update" message is
        // shown.
        if (!result.isEmpty() || files.isEmpty()) {
            JOptionPane.showMessageDialog(this, lines(text(result.isEmpty() ? "MSG_KEY_NO_NEED_TO_UPDATE" : result)), title,
                    result.isEmpty() ? JOptionPane.INFORMATION_MESSAGE : JOptionPane.ERROR_MESSAGE);
            return;
        }
        // The user sees the files to be replaced, one per line, and anything but Yes ends here.
        if (JOptionPane.showConfirmDialog(this, lines(text("MSG_KEY_UPDATE_CONFIRM1") + "\n" + String.join("\n", files)),
                title, JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
            return;
        }
        String failure;
        try {
            // An empty result means every file was updated; any exception is turned into failure
            // text.
            failure = checker.updateFiles(false);
        } catch (Exception e) {
            failure = e.toString();
        }
        if (failure.isEmpty()) {
            JOptionPane.showMessageDialog(this, lines(text("MSG_KEY_RESTART_WARNING_FOR_ONLINE_VERSION")), title,
                    JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // The text before the first '(' is translated as a key, and the rest is kept as it is. For
        // example, "KEY(a.jar)" is shown as text("KEY") + "(a.jar)". With no '(' at all, or one at
        // index 0, the whole text is shown untranslated.
        int cause = failure.indexOf('(');
        // Restoring is tried on every failure; its own message is translated and added on a new
        // line when it is not empty.
        String restored = checker.restoreFiles(false);
        JOptionPane.showMessageDialog(this, lines(text("MSG_ID_CANNOT_UPDATE")
                + (cause > 0 ? text(failure.substring(0, cause)) + failure.substring(cause) : failure)
                + (restored.isEmpty() ? "" : "\n" + text(restored))), title, JOptionPane.ERROR_MESSAGE);
    }

    /** The text broken into lines of a dialog's width. */
    static String lines(String text) {
        // A fixed 480px body makes JOptionPane wrap long text, and newlines become line breaks.
        return "<html><body style='width: 480px'>" + text.replace("\n", "<br>") + "</body></html>";
    }

    /**
     * Built on first use and then kept, so each later opening shows the same dialog with its last
     * state.
     */
    CompositeOptionsDialog compositeDialog = null;
    CalligraphyToolDialog calligraphyDialog = null;

    /**
     * Options > Options of Compositing Ink, Choose Color and Calligraphy: the blend mode and
     * opacity, the ink colour (kept under the preference key "main-cd-cc") and the calligraphy
     * work category of drawing on the board, handed to the callback the board reads.
     */
    void addBrushItems(JMenu options) {
        item(options, "LABEL_KEY_COMPOSITE_OPTIONS_TITLE", e -> {
            // The composite dialog is modal, so the composite is read only after it closes and is
            // then handed to the callback the board reads.
            if (compositeDialog == null) {
                compositeDialog = new CompositeOptionsDialog(this, true);
            }
            compositeDialog.setLocationRelativeTo(this);
            compositeDialog.setVisible(true);
            callback.setComposite(compositeDialog.getComposite());
        });
        item(options, "LABEL_KEY_CHOOSE_COLOR", e -> {
            // The chooser starts from the callback's current ink colour, and each colour it
            // reports goes straight back to the callback.
            java.awt.Color ink = callback.getColor();
            ColorChooserDialog dialog = new ColorChooserDialog(this, true, ink, new ColorSettings() {
                public void setColor(java.awt.Color c, int mode, boolean complete) {
                    callback.setColor(c);
                }

                // Component colours are ignored; only the ink colour is used here.
                public void setComponentColor(java.awt.Color c, JComponent component, boolean complete) {
                }

                public boolean isSelectable() {
                    return true;
                }
            }, 0);
            dialog.setTitle(text("LABEL_KEY_CHOOSE_COLOR"));
            dialog.setPreferences(registry, "main");
            dialog.getChooser().setColor(ink);
            dialog.setLocationRelativeTo(this);
            dialog.setVisible(true);
        });
        item(options, "LABEL_KEY_BRUSHES_CALLIGRAPHY", e -> {
            // Non-modal, built once and given the callback once; later clicks only show it again.
            if (calligraphyDialog == null) {
                calligraphyDialog = new CalligraphyToolDialog(this, false, getLocale());
                calligraphyDialog.setCallback(callback);
            }
            calligraphyDialog.setLocationRelativeTo(this);
            calligraphyDialog.setVisible(true);
        });
    }

    /**
     * Effects: each item applies an image effect to the board's image.
     */
    void addEffectsMenu(JMenuBar bar) {
        // Each item replaces the board's image with whatever its function returns for the current
        // image.
        JMenu effects = menu(bar, "LABEL_KEY_EFFECTS");
        MagicBrushFilters filters = new MagicBrushFilters();
        ImageEffects images = new ImageEffects();
        effect(effects, "LABEL_KEY_BRUSHES_OIL", image -> filters.applyOil(image, 1, 0, 0, 0));
        effect(effects, "Soft Oil", image -> filters.applyOilSoft(image, 1, 0, 0, 0));
        effect(effects, "Oil and Light", image -> filters.applyOilLight(image, 1, 0, 1, 1f));
        effect(effects, "Speckles", image -> filters.addSpeckles(image, 0, 0, 0, 0));
        effect(effects, "Streaks", image -> filters.drawStreaks(image, 0, 0, 0, 0));
        effect(effects, "Noise", image -> filters.addNoise(image, 20, 2));
        effect(effects, "Erase Lines", image -> filters.applyMode(120, image, 0));
        // A new filter is created on every use of this item.
        effect(effects, "Outline", image -> new com.calvitia.magicbrush.filter.OutlineFilter().filter(image));
        effect(effects, "LABEL_KEY_PALE_EFFECT", image -> images.adjustAlpha(image, -0.5f));
        effect(effects, "Flatten on White", image -> images.flattenOnWhite(image, 1f));
        ImageFilters filtersOfEdges = new ImageFilters();
        effect(effects, "LABEL_KEY_EDGE_EFFECT", image -> filtersOfEdges.edgeDetect(image));
        effect(effects, "Blur Edges", image -> filtersOfEdges.blurEdges(image));
        GlowEffect glow = new GlowEffect();
        // These three draw around the ink's bounding box rather than over the whole image.
        effect(effects, "Glow", image -> aroundInk(image, (g, ink) -> glow.drawOutline(image, g, ink, 1f, 10, 2)));
        effect(effects, "LABEL_KEY_BLUR_EFFECT", image -> aroundInk(image, (g, ink) -> glow.drawBlur(image, g, ink, 0.5f, 10, 2)));
        effect(effects, "Shadow", image -> aroundInk(image, (g, ink) -> glow.drawShadow(image, g, ink, 0.5f, 10, true, 2)));
    }

    /**
     * A copy of the image with the effect drawn around the bounds of its ink (its pixels that are
     * not transparent); the image itself when it has none.
     */
    BufferedImage aroundInk(BufferedImage image, java.util.function.BiConsumer<java.awt.Graphics2D, java.awt.geom.Area> effect) {
        java.awt.Rectangle ink = null;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                if (image.getRGB(x, y) >>> 24 != 0) {
                    // The box grows by union. For example, ink at (2,3) and at (5,1) gives x 2, y
                    // 1, width 4, height 3.
                    ink = ink == null ? new java.awt.Rectangle(x, y, 1, 1) : ink.union(new java.awt.Rectangle(x, y, 1, 1));
                }
            }
        }
        if (ink == null) {
            // For a fully transparent image the same object is returned, and no effect is drawn.
            return image;
        }
        BufferedImage result = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D g = result.createGraphics();
        // The copy is drawn first, so the effect lands on top of the original pixels.
        g.drawImage(image, 0, 0, null);
        effect.accept(g, new java.awt.geom.Area(ink));
        g.dispose();
        return result;
    }

    void effect(JMenu menu, String key, java.util.function.UnaryOperator<BufferedImage> effect) {
        // The function is applied to the image the board holds at the moment of the click.
        item(menu, key, e -> board.setImage(effect.apply(board.getImage())));
    }

    /**
     * Help > Tang Poem Search: the search dialog over the poems the program ships.
     */
    void addPoemSearchItem(JMenu help) {
        // The dialog is built anew on every click.
        JMenuItem item = new JMenuItem(text("SHORT_KEY_TANG_POEM_SEARCH"));
        item.addActionListener(e -> {
            try {
                TangPoemSearchDialog dialog = new TangPoemSearchDialog(this, false, getLocale(), new PoemSearcher());
                dialog.setLocationRelativeTo(this);
                dialog.setVisible(true);
            } catch (IOException ex) {
                JOptionPane.showMessageDialog(this, ex.toString(), item.getText(), JOptionPane.ERROR_MESSAGE);
            }
        });
        help.add(item);
    }

    /**
     * File > Print Preview: the work's image on the printer's default page, fitted as Print
     * prints it.
     */
    void addPrintPreviewItem(JMenu file) {
        JMenuItem item = new JMenuItem(text("LABEL_KEY_PRINT_PREVIEW_TITLE"));
        item.addActionListener(e -> {
            BufferedImage image = board.getImage();
            java.awt.print.PageFormat page = java.awt.print.PrinterJob.getPrinterJob().defaultPage();
            // The scale comes from the controller's fit rule for the printer's default page, so
            // the preview matches what Print fits.
            double fit = ConnectionController.fitScale(page, image);
            PrintPreviewDialog dialog = new PrintPreviewDialog(this, false);
            dialog.setPreview(page, new BufferedImage[] { image }, PageAlignment.LEFT, PageAlignment.TOP, fit, getLocale());
            dialog.registerComponents(registry, "main");
            // The preview size is scaled like the rest of the window: 500x600 at a factor of 1.
            dialog.setSize((int) (500 * UiScale.scaleX), (int) (600 * UiScale.scaleY));
            dialog.setLocationRelativeTo(this);
            dialog.setVisible(true);
        });
        // Inserted before the File menu's last item, which is Exit when the constructor calls
        // this.
        file.insert(item, file.getItemCount() - 1);
    }

    /**
     * Options > Scaling of Visual Elements: the display scale, kept by the callback and applied
     * when the program starts again.
     */
    void addScaleItem(JMenu options) {
        item(options, "SHORT_KEY_SCALE_OPTIONS", e -> {
            ScaleOptionDialog dialog = new ScaleOptionDialog(this, true, getLocale(), callback);
            dialog.setLocationRelativeTo(this);
            dialog.setVisible(true);
        });
    }

    /**
     * Edit > Paste and Insert Image, and images dropped onto the board: each is drawn into the
     * board's image at the size the user sets in the image options.
     */
    void addImageMenu(JMenuBar bar) {
        // The hidden label fills the board and owns the transfer handler, so drops onto the board
        // and pastes both arrive as a change of its icon.
        javax.swing.JLabel well = new javax.swing.JLabel();
        well.setTransferHandler(new ImageTransferHandler());
        well.addPropertyChangeListener("icon", e -> {
            // Clearing the icon fires this listener again with null, and the instanceof test lets
            // that second call through without doing anything.
            if (well.getIcon() instanceof javax.swing.ImageIcon) {
                javax.swing.ImageIcon icon = (javax.swing.ImageIcon) well.getIcon();
                well.setIcon(null);
                insertImage(icon.getImage());
            }
        });
        // With BorderLayout the label covers the whole board, which is what lets drops anywhere on
        // the board reach it.
        board.setLayout(new BorderLayout());
        board.add(well, BorderLayout.CENTER);
        JMenu edit = menu(bar, "SHORT_KEY_EDIT");
        item(edit, "LABEL_KEY_PASTE", e -> {
            java.awt.datatransfer.Transferable t = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null);
            // The clipboard is imported only when the handler accepts one of its flavors;
            // otherwise Paste does nothing.
            if (t != null && well.getTransferHandler().canImport(well, t.getTransferDataFlavors())) {
                well.getTransferHandler().importData(well, t);
            }
        });
        JMenuItem insert = new JMenuItem(text("Insert Image"));
        insert.addActionListener(e -> {
            JFileChooser chooser = new JFileChooser();
            ImagePreviewPanel preview = new ImagePreviewPanel(insert.getText());
            chooser.setAccessory(preview);
            // The preview panel listens to the chooser's property changes to follow the selected
            // file.
            chooser.addPropertyChangeListener(preview);
            if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
                // ImageIcon loads the file before returning, so the image is complete when it is
                // inserted.
                insertImage(new javax.swing.ImageIcon(chooser.getSelectedFile().getPath()).getImage());
            }
        });
        edit.add(insert);
    }

    /** Draws the image into the board's image at the size the user accepts in the image options. */
    void insertImage(java.awt.Image image) {
        BufferedImage inserted = ImageFilterBase.FilterBase.toBufferedImage(image);
        // An image that cannot be converted is ignored, and no dialog opens.
        if (inserted == null) {
            return;
        }
        ImageOptionsDialog dialog = new ImageOptionsDialog(this, true, getLocale());
        dialog.setOriginalSize(new Dimension(inserted.getWidth(), inserted.getHeight()));
        dialog.updateSelectionControls(false);
        dialog.registerComponents(registry, "main");
        dialog.setLocationRelativeTo(this);
        dialog.setVisible(true);
        // The size is read before the dialog is disposed; the dialog is modal, so by now the user
        // has closed it.
        Dimension size = dialog.getSizeValue();
        dialog.dispose();
        // Nothing is drawn unless the dialog was accepted and both sides of the size are positive.
        if (dialog.isAccepted() && size.width > 0 && size.height > 0) {
            java.awt.Graphics2D g = board.getImage().createGraphics();
            // Drawn from the top-left corner, scaled to the chosen size. For example, an 800x600
            // image accepted at 400x300 covers (0,0) to (400,300).
            g.drawImage(inserted, 0, 0, size.width, size.height, null);
            g.dispose();
            // The image was changed in place, so the board has to repaint to show it.
            board.repaint();
        }
    }

    /**
     * File > Save As Animated Image File: records the board into an animated GIF from the moment
     * the file is chosen until the item, then named Stop, is chosen again.
     */
    void addAnimatedImageItem(JMenu file) {
        String name = text("SHORT_KEY_SAVE_AS_ANIMATED_IMAGE");
        JMenuItem item = new JMenuItem(name);
        item.addActionListener(e -> {
            // The item's text is its state: the original name means idle, and any other text means
            // a recording is running.
            if (item.getText().equals(name)) {
                File gif = choose(true, "gif");
                if (gif != null) {
                    recordAnimatedImage(gif.getPath());
                    // The text changes only when a file was chosen, so cancelling the chooser
                    // leaves the item idle.
                    item.setText(text("LABEL_KEY_STOP") + ": " + name);
                }
            } else {
                // Stopping disables the window, asks the controller to show its message, and sets
                // stopped, which the recorder reads through the controller.
                setEnabled(false);
                controller.showMessage(true);
                controller.stopped = true;
                item.setText(name);
            }
        });
        file.insert(item, file.getItemCount() - 1);
    }

    /** Starts recording the board into the file, at most 480 pixels wide. */
    ThumbnailRenderer recordAnimatedImage(String path) {
        BufferedImage image = board.getImage();
        controller.pageWidth = image.getWidth();
        // These controller fields are set before the recorder starts; stopped stays false until
        // the item is chosen again.
        controller.stopped = false;
        controller.pendingSaveMessage = true;
        // The width is capped at 480, and the height keeps the aspect with integer division. For
        // example, a 1200x900 image gives 480x360, while 300x200 stays 300x200.
        int width = Math.min(480, image.getWidth());
        ThumbnailRenderer recorder = new ThumbnailRenderer(path, width, width * image.getHeight() / image.getWidth(), 1, 0,
                false, work.getWa(), "", true, false, true, false, null, controller);
        recorder.start();
        return recorder;
    }

    /**
     * Network: Server Information connects to the LAN server (the local server, see README);
     * Chat opens the chat window on the broker set with -DchatAddress (HOST:PORT).
     */
    JMenu addNetworkMenu(JMenuBar bar) {
        // The menu's title is used as it is, without the string table.
        JMenu network = new JMenu("Network");
        bar.add(network);
        item(network, "LABEL_KEY_SERVER_INFORMATION_TITLE1", e -> {
            ServerInfoDialog dialog = new ServerInfoDialog(this, true, getLocale(), controller);
            dialog.setLocationRelativeTo(this);
            dialog.setVisible(true);
        });
        JMenuItem chat = item(network, "LABEL_KEY_MBRUSH_CHAT", e -> {
            // Built and started once, on first use; later uses only show it again. The user name
            // is the login name, a dash and three random digits, and the address comes from the
            // "chatAddress" property.
            if (chatDialog == null) {
                chatDialog = new ChatDialog(this, null, false, "", getLocale(), true,
                        System.getProperty("chatAddress", ""),
                        System.getProperty("user.name") + "-" + IdGenerator.randomDigits(3), "", 60);
                chatDialog.setCallback(callback);
                chatDialog.getController().start();
                chatDialog.setLocationRelativeTo(this);
            }
            chatDialog.setVisible(true);
        });
        // Ctrl+Shift+T opens the chat from anywhere in the window.
        chat.setAccelerator(KeyStroke.getKeyStroke("ctrl shift T"));
        return network;
    }

    ChatDialog chatDialog = null;

    /**
     * Drawing: the board draws the mouse's strokes through the controller; Options > Clean Up
     * Current Drawing Layer clears the board's layer.
     */
    void addDrawing(JMenu options) {
        // The board draws strokes through the controller, so this must be set before any drawing.
        board.setConnection(controller);
        // The lambda, not actionPerformed, handles Clean Up; the command only labels the event.
        item(options, "SHORT_KEY_CLEAN_UP", e -> board.cleanUp()).setActionCommand(CLEAN_UP);
    }

    /**
     * Options > Configure Radial Gradient Paint: edits the radial gradient of the open work's area,
     * which the board shows under the layer's image.
     */
    void addGradientItem(JMenu options) {
        // Each click builds a new settings frame through editGradient and shows it.
        item(options, "LABEL_KEY_CONFIG_RADIAL_GRADIENT_PAINT", e -> editGradient().setVisible(true));
        // The board asks this supplier for the area's paint. It gives a gradient only when an area
        // exists, its spid equals 3 (the value editGradient sets) and it has parameters; otherwise
        // it gives null.
        board.areaPaint = new Supplier<Paint>() {
            public Paint get() {
                WorkArea area = workArea();
                return area != null && area.getSpid() == 3 && area.getRepeatPaint() != null
                        ? new GradientSettings(area.getRepeatPaint()).toPaint() : null;
            }
        };
    }

    /** The area of the open work, with its paints. */
    WorkArea workArea() {
        // Null when there is no work, no layout or no background config.
        BackgroundLayout layout = work == null ? null : work.getBl();
        return layout == null || layout.getBgConfig() == null ? null : layout.getBgConfig().getWac();
    }

    /**
     * The gradient dialog over the work area's radial gradient (a default one when it has none);
     * the area is painted with it from now on.
     */
    SettingsFrame editGradient() {
        // Expects the open work to have an area, because the result is used without a null check.
        WorkArea area = workArea();
        // An area with no gradient gets the default parameters first.
        if (area.getRepeatPaint() == null) {
            area.setRepeatPaint(new GradientSettings().getParams());
        }
        // Setting spid to 3 makes the board's supplier return the gradient, and the repaint shows
        // it at once.
        area.setSpid(3);
        board.repaint();
        SettingsFrame frame = new SettingsFrame(this, new GradientSettings(area.getRepeatPaint()), getLocale());
        frame.setTitle(text("LABEL_KEY_CONFIG_RADIAL_GRADIENT_PAINT"));
        frame.setRepaintTarget(new SettingsFrame.RepaintTarget() {
            // Each change reported by the frame repaints the board, which reads the area's paint
            // again.
            public void updateChild(GradientSettings fill, boolean repaint) {
                board.repaint();
            }
        });
        frame.setLocationRelativeTo(this);
        return frame;
    }

    /** The works title strip above the board. */
    ComponentListPanel strip = null;

    /**
     * Shows the works title strip above the board with the tab of the open work, named after its
     * file; the strip's popup hands its actions to this window (Save All Works: File > Save).
     */
    void addWorksStrip() {
        strip = new ComponentListPanel(getLocale());
        // The strip is registered with the key "main", like the dialogs.
        strip.addEntry(registry, "main");
        // The only tab; it starts with the "no name" text and has this window as its owner.
        final ListItem tab = new ListItem(text("LABEL_KEY_NO_NAME"), this);
        strip.addItem(tab);
        // setTitle fires "title", so the tab follows updateTitle: it shows the save file's name,
        // or "no name" while there is no path.
        addPropertyChangeListener("title", new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                tab.setText(savePath == null ? text("LABEL_KEY_NO_NAME") : new File(savePath).getName());
                tab.refresh();
                strip.updateLayout();
            }
        });
        getContentPane().add(strip, BorderLayout.NORTH);
    }

    /**
     * Network > Upload Work to Server: the upload dialog; on Submit the work's image, at the size
     * chosen, goes to the LAN server's command server (the one connected to, else -DserverAddress).
     */
    void addUploadItem(JMenu network) {
        item(network, "SHORT_KEY_UPLOAD_TO_SERVER", e -> {
            ImageResizeDialog dialog = new ImageResizeDialog(this, true, getLocale());
            // The dialog starts from the size of the board's current image.
            dialog.setSourceSize(new Dimension(board.getImage().getWidth(), board.getImage().getHeight()));
            dialog.updateControls(false);
            dialog.setOutput(CommonUtils.getLocalAddress());
            dialog.setExtra(macAddress());
            // Submit calls upload with this dialog.
            dialog.resizeListener = () -> upload(dialog);
            dialog.setLocationRelativeTo(this);
            dialog.setVisible(true);
        });
    }

    /**
     * Sends the work's image as CommonUtils.saveImage makes it (a mode 31 envelope with the PNG
     * file) and shows the server's answer. Only the image has a way to the server: with the image
     * box clear, the .mbo file is reported as not sent.
     */
    void upload(ImageResizeDialog dialog) {
        // Uses the address the controller is connected to, or the default address when it has
        // none.
        String address = controller.serverAddress != null ? controller.serverAddress : ConnectionController.DEFAULT_ADDRESS;
        // The temporary file's name is the dialog's title text, with the PNG extension when the
        // image box is checked and the MBO extension when it is not.
        File file = new File(System.getProperty("java.io.tmpdir"), dialog.getTitleText() + (dialog.isThirdSelected() ? MagicBrushConstants.EXT_PNG : MagicBrushConstants.EXT_MBO));
        String reply = "";
        // Only the image case sends anything, so with the box clear the reply stays empty and the
        // upload is reported as failed.
        if (dialog.isThirdSelected()) {
            Dimension size = dialog.parseSize();
            // Each side is at least 1, because BufferedImage rejects a zero or negative size; for
            // example, a parsed width of 0 becomes 1.
            BufferedImage image = new BufferedImage(Math.max(1, size.width), Math.max(1, size.height),
                    BufferedImage.TYPE_INT_ARGB);
            image.createGraphics().drawImage(board.getImage(), 0, 0, image.getWidth(), image.getHeight(), null);
            CommonUtils utils = new CommonUtils();
            try {
                reply = utils.sendEnvelope("", utils.saveImage(dialog.getNameText(), dialog.getTitleText(), image,
                        file.getPath()), address, false);
            } catch (Exception e) {
                reply = "";
            }
            // The temporary file is deleted after the attempt, whether or not it was sent.
            file.delete();
        }
        // Sent means a reply that is not null, not empty and not "NOTOK".
        boolean sent = reply != null && !reply.isEmpty() && !reply.equals("NOTOK");
        // On failure the file name is followed by the server address in parentheses.
        JOptionPane.showMessageDialog(this, lines(text(sent ? "MSG_KEY_UPLOAD_WORK_SUCCESS" : "MSG_KEY_FAILED_TO_SEND_FILE")
                + file.getName() + (sent ? "" : " (" + address + ")")), text("SHORT_KEY_UPLOAD_TO_SERVER"),
                sent ? JOptionPane.INFORMATION_MESSAGE : JOptionPane.ERROR_MESSAGE);
    }

    /** The MAC address of the network card of this computer's address; empty when none. */
    static String macAddress() {
        try {
            // If no interface has the local address, getByInetAddress returns null, and the
            // exception that follows is caught and gives an empty result.
            byte[] mac = java.net.NetworkInterface.getByInetAddress(
                    java.net.InetAddress.getByName(CommonUtils.getLocalAddress())).getHardwareAddress();
            StringBuilder text = new StringBuilder();
            for (byte b : mac) {
                // Each byte becomes two uppercase hex digits, joined by '-'. For example, bytes
                // 0x0A and 0x1B give "0A-1B".
                text.append(text.length() == 0 ? "" : "-").append(String.format("%02X", b));
            }
            return text.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
