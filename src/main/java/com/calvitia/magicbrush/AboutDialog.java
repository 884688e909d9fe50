/*
 * Shows an About window with a picture and HTML text, a line inviting a website visit, a clickable
 * link and a Close button. Each part is built on first request by a getter that stores it in a
 * field, so later calls return the same component. The locale constructor runs initialize, which
 * asks buildContentPane for the whole tree and then wires the Close button to CloseListener. The
 * about text only appears once setAboutText is called, which swaps in the year and version and
 * redraws the label. Pressing Close disposes the dialog.
 */
package com.calvitia.magicbrush;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.Calendar;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class AboutDialog
      extends JDialog
      implements Translator,
            Application.AboutBox {
   private JButton closeButton = null;
   private JPanel contentPane = null;
   private JLabel visitLabel = null;
   private JLabel websiteLabel = null;
   private JPanel southPanel = null;
   private BorderLayout borderLayout = null;
   private JPanel buttonPanel = null;
   private JPanel mainPanel = null;
   private JLabel aboutLabel = null;
   /**
    * Starts empty, so the label keeps its placeholder text until setAboutText supplies something
    * that is not blank.
    */
   private String aboutText = "";
   CloseListener closeListener = new CloseListener();
   private FlowLayout flowLayout = null;
   /**
    * Stands in for the [VERSION] placeholder in the about text; it is set only by the locale
    * constructor and stays empty otherwise.
    */
   private String version = "";
   private String productName = "";
   /**
    * Used both as the link text and as the target opened when the website label is clicked.
    */
   private String url = "";
   
   /**
    * The locale is set before initialize because every translate call in the build reads
    * getLocale().
    */
   public AboutDialog(Locale locale, String version, String url) {
      super();
      
      setLocale(locale);
      this.version = version;
      this.url = url;
      
      initialize();
   }
   /**
    * This and the constructors below pass straight to the matching JDialog constructor and do not
    * call initialize, so they set up no content pane, no listeners and no version or url.
    */
   public AboutDialog(Dialog Dialog) {
      super(Dialog);
    }

    public AboutDialog(Dialog Dialog,
          String string,
                  boolean boolean1) {
      super(Dialog, string, boolean1);
    }

    public AboutDialog(Dialog Dialog,
          boolean boolean1) {
      super(Dialog, boolean1);
    }

    public AboutDialog(Frame Frame) {
      super(Frame);
    }

    public AboutDialog(Frame Frame,
          String string) {
      super(Frame, string);
    }

    public AboutDialog(Frame Frame,
          String string,
                  boolean boolean1) {
      super(Frame, string, boolean1);
    }

    public AboutDialog(Frame Frame,
          boolean boolean1) {
      super(Frame, boolean1);
    }
    /**
     * @return the productName
     */
    public String getProductName() {
        return productName;
    }
    /**
     * @param productName the productName to set
     */
    public void setProductName(String productName) {
        this.productName = productName;
        // The translated label and the name are joined with no separator, so any spacing has to
        // come from the translation itself.
        this.setTitle(translate("LABEL_KEY_ABOUT") + productName);
    }
    
    private void onClose(java.awt.event.ActionEvent actionEvent) {
      try {
         dispose();
      }
      catch (Throwable e) {
         handleError(e);
      }
   }
   
    /**
     * Looks up the key in the dialog's own locale through the shared LocalizedStrings instance.
     */
    private String translate(String key) {
      return translate(getLocale(), key);
    }

    public String translate(Locale locale, String key) {

      return getMessages().getString(locale, key);
    }
  /**
     * Returns the shared Messages instance.
     * 
     * @return the messages
     */
    public LocalizedStrings getMessages() {
      return LocalizedStrings.getInstance();
   }
   private ImageIcon loadIcon(String packagename, String filename) {
     
       ImageIcon icon = null;
       // Gives a class-path resource name such as "images/mb.gif", resolved by this class's class
       // loader.
       String sname = packagename+"/"+filename;
       
       URL url = this.getClass().getClassLoader().getResource(sname);
       // A missing resource yields null, and the caller then shows the label without an icon.
       if (url == null) return null;
       icon = new ImageIcon(url);
       return icon;
   }
   String getAboutText() {
      return aboutText;
   }
   /**
    * Updates the label at once; blank text leaves the label as it was.
    */
   void setAboutText(String text) {
      aboutText = text;
      updateAboutLabel();
   }
   private JLabel getAboutLabel() {
      if (aboutLabel == null) {
         try {
            aboutLabel = new JLabel();
            aboutLabel.setName("AboutLabel");
            aboutLabel.setIconTextGap(10);
            // Placeholder text, replaced when updateAboutLabel runs with text that is not blank.
            aboutLabel.setText("JLabel1");
            aboutLabel.setHorizontalTextPosition(JLabel.RIGHT);
            aboutLabel.setVerticalTextPosition(JLabel.TOP);
            ImageIcon icon = loadIcon("images", "mb.gif");
            if (icon != null) {
               aboutLabel.setIcon(icon);
            }
            aboutLabel.setVerticalAlignment(SwingConstants.TOP);
            aboutLabel.setHorizontalAlignment(SwingConstants.LEFT);
         }
         catch (Throwable e) {
            handleError(e);
         }
      }
      return aboutLabel;
   }
   // Replaces the [CURRENT_YEAR] and [VERSION] placeholders before showing the text
   private void updateAboutLabel() {
      String textCopy = getAboutText();
      // Null or whitespace-only text skips the update, so the label keeps its earlier text.
      if (textCopy != null && textCopy.trim().length() > 0) {
         java.util.Calendar calendar = Calendar.getInstance();
         int year = calendar.get(Calendar.YEAR);
         // Only the first occurrence of each placeholder is replaced; with version "abc",
         // "v[VERSION] [VERSION]" becomes "vabc [VERSION]".
         int index = textCopy.indexOf("[CURRENT_YEAR]");
         if (index >= 0) {
            textCopy = textCopy.substring(0, index) + year +
                     textCopy.substring(index + "[CURRENT_YEAR]".length());
         }
         index = textCopy.indexOf("[VERSION]");
         if (index >= 0) {
            textCopy = textCopy.substring(0, index) + version +
                     textCopy.substring(index + "[VERSION]".length());
         }
         // The HTML wrapper lets the label wrap long text and render any markup inside it.
         getAboutLabel().setText("<html>" + textCopy + "</html>");
         getAboutLabel().repaint();
      }
   }
   private JButton getCloseButton() {
      if (closeButton == null) {
         try {
            closeButton = new JButton();
            closeButton.setName("JButton1");
            closeButton.setText(translate("LABEL_KEY_CLOSE"));
         }
         catch (Throwable e) {
            handleError(e);
         }
      }
      return closeButton;
   }
   private JPanel buildContentPane() {
      if (contentPane == null) {
         try {
            contentPane = new JPanel();
            contentPane.setName("JDialogContentPane");
            contentPane.setLayout(new java.awt.BorderLayout());
            // The field is already assigned by this point, so the nested call returns the same
            // panel instead of recursing again.
            buildContentPane().add(getSouthPanel(), BorderLayout.SOUTH);
            buildContentPane().add(getMainPanel(), BorderLayout.CENTER);
         }
         catch (Throwable e) {
            handleError(e);
         }
      }
      return contentPane;
   }
   private JLabel getVisitLabel() {
      if (visitLabel == null) {
         try {
            visitLabel = new JLabel();
            visitLabel.setName("JLabel2");
            visitLabel.setAlignmentX(JLabel.RIGHT_ALIGNMENT);
            // HTML wrapping lets the translated sentence wrap inside the label.
            visitLabel.setText("<html>" + translate("LABEL_KEY_VISIT_US_AT_WEBSITE") + "</html>");
            visitLabel.setHorizontalAlignment(SwingConstants.RIGHT);
         }
         catch (Throwable e) {
            handleError(e);
         }
      }
      return visitLabel;
   }
   private JLabel getWebsiteLabel() {
      if (websiteLabel == null) {
         try {
            websiteLabel = new JLabel();
            websiteLabel.setName("websiteLabel");
            websiteLabel.setAlignmentX(JLabel.LEFT_ALIGNMENT);
            // The same url is used for the href and the visible text; the anchor only styles the
            // text, and opening the link is done by the mouse listener.
            websiteLabel.setText("<html><a href='"+url+"'>"+url+"</a></html>");
            websiteLabel.setHorizontalAlignment(SwingConstants.LEFT);
            websiteLabel.addMouseListener(new MouseAdapter() {
               // Opens the website through the Windows shell
               @Override
               public void mouseClicked(MouseEvent e) {
                  String cmd = "cmd.exe /C start "+url;
                  try {
                      Runtime.getRuntime().exec(cmd );
                  } catch (Exception evt) { 
                      
                  }
               }
            });
         }
         catch (Throwable e) {
            handleError(e);
         }
      }
      return websiteLabel;
   }
   private JPanel getSouthPanel() {
      if (southPanel == null) {
         try {
            southPanel = new JPanel();
            southPanel.setName("JPanel1");
            southPanel.setLayout(createBorderLayout());
            // Places the visit text and the link side by side in the centre, above the button row.
            JPanel labels = new JPanel(new FlowLayout());
            labels.add(getVisitLabel());
            labels.add(getWebsiteLabel());
            // As in the other getters, southPanel is already set, so getSouthPanel returns it at
            // once.
            getSouthPanel().add(labels, BorderLayout.CENTER);
            getSouthPanel().add(getButtonPanel(), BorderLayout.SOUTH);
         }
         catch (Throwable e) {
            handleError(e);
         }
      }
      return southPanel;
   }
   private BorderLayout createBorderLayout() {
      BorderLayout layout = null;
      try {
         layout = new BorderLayout();
         // Leaves small gaps between the link row and the button row.
         layout.setVgap(2);
         layout.setHgap(1);
      }
      catch (Throwable e) {
         handleError(e);
      }
      return layout;
   }
   private JPanel getButtonPanel() {
      if (buttonPanel == null) {
         try {
            buttonPanel = new JPanel();
            buttonPanel.setName("JPanel2");
            buttonPanel.setLayout(createFlowLayout());
            // The button's name is passed as the add constraint.
            getButtonPanel().add(getCloseButton(), getCloseButton().getName());
         }
         catch (Throwable e) {
            handleError(e);
         }
      }
      return buttonPanel;
   }
   private FlowLayout createFlowLayout() {
      FlowLayout layout = null;
      try {
         layout = new FlowLayout();
         // A vertical gap of 20 spaces the Close button away from the link row and the window's
         // lower edge.
         layout.setVgap(20);
      }
      catch (Throwable e) {
         handleError(e);
      }
      return layout;
   }
   private JPanel getMainPanel() {
      if (mainPanel == null) {
         try {
            mainPanel = new JPanel();
            mainPanel.setName("JPanel3");
            mainPanel.setLayout(new java.awt.GridBagLayout());
            java.awt.GridBagConstraints constraints = new java.awt.GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 0;
            // Fill BOTH with weights of 1.0 lets the about label take all spare space in the
            // centre, and the 20-pixel insets keep it clear of the edges.
            constraints.fill = GridBagConstraints.BOTH;
            constraints.weightx = 1.0;
            constraints.weighty = 1.0;
            constraints.insets = new Insets(20, 20, 20, 20);
            getMainPanel().add(getAboutLabel(), constraints);
         }
         catch (Throwable e) {
            handleError(e);
         }
      }
      return mainPanel;
   }
   private void handleError(Throwable t) {
   }
   private void addListeners() throws Exception {
      // Hooks up the shared closeListener, whose actionPerformed checks that the event came from
      // this button.
      getCloseButton().addActionListener( closeListener );
   }
   private void initialize() {
      try {
         // This fixed title is overwritten a few lines later by the translated one.
         setTitle("About");
         setName("MBrush20About");
         setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
         setSize(483, 440);
         // productName is still empty here, so the title is just the translated label until
         // setProductName is called.
         setTitle(translate("LABEL_KEY_ABOUT") + getProductName());
         // Building the content pane creates every child component through the lazy getters, so
         // this must run before addListeners asks for the Close button.
         setContentPane( buildContentPane() );
         addListeners();
      }
      catch (Throwable e) {
         handleError(e);
      }
   }
   
   /**
    * Inner class, so it can reach the enclosing dialog's button and onClose through
    * AboutDialog.this.
    */
   class CloseListener implements ActionListener {
      @Override
      public void actionPerformed( ActionEvent e ) {
         // Compares by identity with the cached button, so only that button's events close the
         // dialog.
         if (e.getSource() == AboutDialog.this.getCloseButton() ) {
            onClose( e );
         }
      }
    }
}
