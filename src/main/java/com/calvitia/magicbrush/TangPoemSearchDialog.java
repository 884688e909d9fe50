/*
 * Builds a Swing dialog that collects a poem search query, hands it to a PoemSearcher and shows
 * that searcher's results text. initComponents lays out six GridBag rows: key words, an any/all
 * radio pair, a multi-select list of fields to search in, a category combo box, a result area and
 * a button row. Search runs doSearch, which turns the widget states into a token list, a
 * match-mode constant, list indices and a category constant for searcher.search. Get Info later
 * copies searcher.getResults() into the result area. Both do nothing until a searcher is set.
 */
package com.calvitia.magicbrush;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * It's Tang poem search dialog
 * 
 */
public class TangPoemSearchDialog extends BaseDialog {

    // match modes
    public static int MATCH_ANY = 1;
    /**
     * The match-mode constants are the int values passed as the second argument of
     * searcher.search; the dialog's two radio buttons produce only MATCH_ANY or MATCH_ALL.
     */
    public static int MATCH_ALL = 2;
    public static int MATCH_EXACT = 3;
    // categories
    public static int CATEGORY_AUTHOR = 1;
    /**
     * The category constants are chosen from the combo box index in doSearch: index 0 ("Author")
     * gives CATEGORY_AUTHOR and index 1 ("Type") gives CATEGORY_TYPE.
     */
    public static int CATEGORY_TYPE = 2;

    /**
     * Creates new form TangPoemSearchDialog
     */
    public TangPoemSearchDialog(Locale locale) {
        // This constructor leaves the searcher null, so Search and Get Info have no effect until
        // setSearcher is called.
        super(locale);
        initComponents();
    }

    /**
     * Creates new form TangPoemSearchDialog
     * @param f the parent frame
     * @param model whether the dialog is modal
     * @param locale the dialog locale
     * @param searcher the poem searcher
     */
    public TangPoemSearchDialog(Frame f, boolean model, Locale locale,
            PoemSearcher searcher) {
        super(f, model);
        applyLocale(locale);
        // The searcher is stored before initComponents runs, but it is only read later, when a
        // button handler fires.
        this.searcher = searcher;
        initComponents();
    }

    public PoemSearcher getSearcher() {
        return searcher;
    }

    /**
     * May be called at any time; the next Search or Get Info click uses the new searcher, and
     * passing null turns both back into no-ops.
     */
    public void setSearcher(PoemSearcher searcher) {
        this.searcher = searcher;
    }
  
    /**
     * Do the search.
     */
    private void doSearch() {
        // Without a searcher, the whole query is skipped, so no widget state is read and nothing
        // is reported to the user.
        if (null != this.searcher) {
            // key words
            String keyWords = this.keyWordsArea.getText().trim();
            // split key words
            StringTokenizer splitter = new StringTokenizer(keyWords, "，");
            // The text is split only on the full-width comma, so an ASCII comma stays inside a
            // token. For example, "moon，river" gives ["moon", "river"], and "moon，，river" also
            // gives two tokens because StringTokenizer skips empty tokens. Blank text gives an
            // empty list, which is still passed to search.
            ArrayList<String> key_words = new ArrayList<String>();
            while (splitter.hasMoreTokens()) {
                // Each token is trimmed, so spaces typed after a full-width comma are not part of
                // the key word.
                key_words.add(splitter.nextToken().trim());
            }
            // match mode
            int match_mode = 1;
            // The two radio buttons share one ButtonGroup and anyWordButton starts selected, so in
            // normal use one branch applies. The starting value of 1 equals MATCH_ANY.
            if (this.anyWordButton.isSelected()) {
                match_mode = TangPoemSearchDialog.MATCH_ANY;
            } else if (this.allWordsButton.isSelected()) {
                match_mode = TangPoemSearchDialog.MATCH_ALL;
            }
            // search area
            int[] search_areas = this.searchInList.getSelectedIndices();
            // category
            int sel_cat = this.categoryBox.getSelectedIndex();
            // If the combo box has no selection, getSelectedIndex returns -1, neither branch
            // matches, and 0 is passed as the category.
            int category = 0;
            if (0 == sel_cat) {
                category = TangPoemSearchDialog.CATEGORY_AUTHOR;
            } else if (1 == sel_cat) {
                category = TangPoemSearchDialog.CATEGORY_TYPE;
            }
            
            // search_areas holds raw positions in the "Search In" list (0 Type, 1 Author, 2 Title,
            // 3 Contents). For example, selecting Author and Contents passes {1, 3}, and an empty
            // selection passes an empty array. Note that this list orders Type before Author,
            // while the category combo box puts Author first.
            this.searcher.search(key_words, match_mode, search_areas, 
                    category);
        }
    }
    
    /**
     * Replaces, rather than appends to, whatever the result area holds with the searcher's current
     * results string.
     */
    private void showResults() {
        if (null != this.searcher) {
            this.resultArea.setText(this.searcher.getResults());
        }
    }
    
    public void appendLine(String line) {
        // Each call rebuilds the whole text with a newline before the new line. Starting from an
        // empty area, appendLine("a") gives "\na", so the first appended line follows a blank
        // line.
        this.resultArea.setText(this.resultArea.getText() + "\n" + line);
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroup = new javax.swing.ButtonGroup();
        contentPanel = new javax.swing.JPanel();
        keyWordsLabel = new javax.swing.JLabel();
        keyWordsScroll = new javax.swing.JScrollPane();
        keyWordsArea = new javax.swing.JTextArea();
        categoryBox = new javax.swing.JComboBox<>();
        categoryLabel = new javax.swing.JLabel();
        matchPanel = new javax.swing.JPanel();
        anyWordButton = new javax.swing.JRadioButton();
        allWordsButton = new javax.swing.JRadioButton();
        logicLabel = new javax.swing.JLabel();
        buttonPanel = new javax.swing.JPanel();
        infoButton = new javax.swing.JButton();
        cleanupButton = new javax.swing.JButton();
        searchButton = new javax.swing.JButton();
        closeButton = new javax.swing.JButton();
        searchInLabel = new javax.swing.JLabel();
        searchInScroll = new javax.swing.JScrollPane();
        searchInList = new javax.swing.JList<>();
        resultScroll = new javax.swing.JScrollPane();
        resultArea = new javax.swing.JTextArea();

        // Grouping makes the two radios mutually exclusive, which is what lets doSearch test them
        // with a simple if/else.
        buttonGroup.add(anyWordButton);
        buttonGroup.add(allWordsButton);

        // Closing the window from the title bar disposes the dialog, whereas the Close button only
        // hides it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Tang Poem Search");

        contentPanel.setLayout(new java.awt.GridBagLayout());

        keyWordsLabel.setText("Key Words: ");
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.FIRST_LINE_END;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        // This constraint keeps the default RELATIVE grid position, so the label becomes the first
        // cell of row 0, and the key-words scroll pane added next lands to its right.
        contentPanel.add(keyWordsLabel, gridBagConstraints);

        // Fixing minimum and preferred size stops GridBagLayout from collapsing the key-words box
        // when the dialog is smaller than the rows ask for.
        keyWordsScroll.setMinimumSize(new java.awt.Dimension(250, 70));
        keyWordsScroll.setPreferredSize(new java.awt.Dimension(250, 70));

        keyWordsArea.setColumns(20);
        keyWordsArea.setRows(5);
        keyWordsScroll.setViewportView(keyWordsArea);

        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(10, 5, 4, 9);
        contentPanel.add(keyWordsScroll, gridBagConstraints1);

        // The combo box item order defines the index mapping used in doSearch; reordering these
        // strings changes which category constant is sent.
        categoryBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Author", "Type" }));
        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 3;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints2.insets = new java.awt.Insets(10, 5, 10, 0);
        contentPanel.add(categoryBox, gridBagConstraints2);

        categoryLabel.setText("Categorize By: ");
        java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 3;
        gridBagConstraints3.anchor = java.awt.GridBagConstraints.FIRST_LINE_END;
        gridBagConstraints3.insets = new java.awt.Insets(10, 10, 0, 0);
        contentPanel.add(categoryLabel, gridBagConstraints3);

        matchPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        // With rows fixed at 1, GridLayout ignores the column count and places the two radio
        // buttons side by side in one row.
        matchPanel.setLayout(new java.awt.GridLayout(1, 1));

        anyWordButton.setSelected(true);
        anyWordButton.setText("Any Word");
        matchPanel.add(anyWordButton);

        allWordsButton.setText("All Words");
        matchPanel.add(allWordsButton);

        java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.gridx = 1;
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints4.insets = new java.awt.Insets(0, 5, 0, 0);
        contentPanel.add(matchPanel, gridBagConstraints4);

        logicLabel.setText("Logic: ");
        java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 1;
        gridBagConstraints5.anchor = java.awt.GridBagConstraints.FIRST_LINE_END;
        gridBagConstraints5.insets = new java.awt.Insets(0, 10, 0, 0);
        contentPanel.add(logicLabel, gridBagConstraints5);

        buttonPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        infoButton.setText("Get Info");
        infoButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onGetInfo(evt);
            }
        });
        buttonPanel.add(infoButton);

        cleanupButton.setText("Cleanup Message");
        cleanupButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onCleanup(evt);
            }
        });
        buttonPanel.add(cleanupButton);

        searchButton.setText("Search");
        searchButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onSearch(evt);
            }
        });
        buttonPanel.add(searchButton);

        closeButton.setText("Close");
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onClose(evt);
            }
        });
        buttonPanel.add(closeButton);

        java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 5;
        // The button row spans both grid columns and is anchored LINE_END, so the four buttons sit
        // flush right under the form.
        gridBagConstraints6.gridwidth = 2;
        gridBagConstraints6.anchor = java.awt.GridBagConstraints.LINE_END;
        gridBagConstraints6.insets = new java.awt.Insets(0, 0, 10, 4);
        contentPanel.add(buttonPanel, gridBagConstraints6);

        searchInLabel.setText("Search In: ");
        java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 2;
        gridBagConstraints7.anchor = java.awt.GridBagConstraints.FIRST_LINE_END;
        gridBagConstraints7.insets = new java.awt.Insets(5, 0, 0, 0);
        contentPanel.add(searchInLabel, gridBagConstraints7);

        searchInScroll.setMinimumSize(new java.awt.Dimension(250, 80));
        searchInScroll.setPreferredSize(new java.awt.Dimension(250, 80));

        // The list model is a raw AbstractListModel, which is why initComponents suppresses
        // unchecked warnings. Its item order defines the indices doSearch sends as search areas.
        searchInList.setModel(new javax.swing.AbstractListModel() {
            String[] items = { "Type", "Author", "Title", "Contents" };
            public int getSize() { return items.length; }
            public Object getElementAt(int i) { return items[i]; }
        });
        searchInList.setMinimumSize(new java.awt.Dimension(200, 80));
        searchInList.setPreferredSize(new java.awt.Dimension(200, 80));
        searchInScroll.setViewportView(searchInList);

        java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
        gridBagConstraints8.gridx = 1;
        gridBagConstraints8.gridy = 2;
        gridBagConstraints8.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints8.weightx = 1.0;
        gridBagConstraints8.insets = new java.awt.Insets(5, 5, 0, 10);
        contentPanel.add(searchInScroll, gridBagConstraints8);

        resultArea.setColumns(20);
        resultArea.setRows(5);
        resultScroll.setViewportView(resultArea);

        java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
        gridBagConstraints9.gridx = 1;
        gridBagConstraints9.gridy = 4;
        gridBagConstraints9.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints9.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints9.weightx = 1.0;
        // Only the result area has a vertical weight, so all extra height from resizing goes to
        // it; it and the two boxes also share the extra width.
        gridBagConstraints9.weighty = 1.0;
        gridBagConstraints9.insets = new java.awt.Insets(0, 5, 0, 10);
        contentPanel.add(resultScroll, gridBagConstraints9);

        getContentPane().add(contentPanel, java.awt.BorderLayout.CENTER);

        // pack sizes the dialog to the preferred sizes set above, so changing those dimensions
        // changes the initial dialog size.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void onClose(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_onClose
        // hide the dialog
        this.setVisible(false);
    }//GEN-LAST:event_onClose

    private void onSearch(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_onSearch
        doSearch();
    }//GEN-LAST:event_onSearch

    private void onCleanup(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_onCleanup
        // Clears only the result area; the key words, mode, areas and category stay as they were.
        this.resultArea.setText("");
    }//GEN-LAST:event_onCleanup

    private void onGetInfo(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_onGetInfo
        // Nothing is fetched from the searcher automatically after a search, so results appear
        // only when this button is pressed.
        showResults();
    }//GEN-LAST:event_onGetInfo

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the default look and feel. */
        try {
            // Looks up Nimbus by name among the installed look-and-feels; if it is absent, the
            // loop ends without a change and the default stays in effect.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            // Each look-and-feel failure is logged and startup continues with the current
            // look-and-feel.
            java.util.logging.Logger.getLogger(TangPoemSearchDialog.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(TangPoemSearchDialog.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(TangPoemSearchDialog.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(TangPoemSearchDialog.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // The dialog is built on the event dispatch thread with a throwaway parent frame,
                // a null locale and a null searcher, so in this standalone run Search and Get Info
                // do nothing.
                TangPoemSearchDialog dialog = new TangPoemSearchDialog(new javax.swing.JFrame(),
                        true, null, null);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        // Closing the window from the title bar ends the whole JVM. Without this,
                        // the invisible parent frame would leave the program running after the
                        // dialog closed.
                        System.exit(0);
                    }
                });
                // Because the dialog is modal, this call blocks inside the invokeLater task until
                // the dialog is hidden or disposed.
                dialog.setVisible(true);
            }
        });
    }
  
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JRadioButton allWordsButton;
    private javax.swing.JRadioButton anyWordButton;
    private javax.swing.ButtonGroup buttonGroup;
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JComboBox<String> categoryBox;
    private javax.swing.JLabel categoryLabel;
    private javax.swing.JButton cleanupButton;
    private javax.swing.JButton closeButton;
    private javax.swing.JPanel contentPanel;
    private javax.swing.JButton infoButton;
    private javax.swing.JTextArea keyWordsArea;
    private javax.swing.JLabel keyWordsLabel;
    private javax.swing.JScrollPane keyWordsScroll;
    private javax.swing.JLabel logicLabel;
    private javax.swing.JPanel matchPanel;
    private javax.swing.JTextArea resultArea;
    private javax.swing.JScrollPane resultScroll;
    private javax.swing.JButton searchButton;
    private javax.swing.JList<String> searchInList;
    private javax.swing.JLabel searchInLabel;
    private javax.swing.JScrollPane searchInScroll;
    // End of variables declaration//GEN-END:variables

    private PoemSearcher searcher = null;
}
