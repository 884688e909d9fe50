/*
 * Turns one component into a single tagged text record and turns such a record back into a
 * component on this panel. serialize writes twelve comma-separated fields between title tags, in a
 * fixed order: name, title, image path, output path, description, help, private flag, default
 * flag, order, priority, width and height. parse reads them back positionally in that same order.
 * It moves any image and output paths into the import directory, then updates the item from
 * createComponent or builds a new one. A new item is added to contentPanel, and the panel title is
 * set from the record's name.
 */
package com.calvitia.magicbrush;

import java.awt.Dimension;
import java.io.File;
import java.util.StringTokenizer;
import javax.swing.JPanel;

// Builds the serialized title string for a component and parses such a
// string back into components added to the content panel. Members used here
// but declared elsewhere:
//   ComponentItem createComponent()
//   String getImportDirectory()
//   JPanel getContentPanel()
//   void setPanelTitle(String title)
public class ComponentListPanel extends ComponentPanelBase implements ComponentOwner {

    private JPanel contentPanel;

    /**
     * Empty text fields are written as N and booleans as Y or N, so no field is ever empty.
     * StringTokenizer skips empty tokens, so an empty field would shift every later field. No
     * field may contain a comma. Example: `<title>Btn,Go,N,N,N,N,Y,N,3,1.5,200,40</title>`.
     */
    public String serialize(){
        StringBuilder sb = new StringBuilder();
        ComponentItem item = createComponent();
        sb.append("<title>");
        sb.append(item.getItemName() + ",");
        sb.append(item.getTitle() + ",");
        sb.append((item.getImagePath().trim().length() == 0?"N":item.getImagePath().trim()) + ",");
        sb.append((item.getOutputPath().trim().length() == 0?"N":item.getOutputPath().trim()) + ",");
        sb.append((item.getDescription().trim().length() == 0?"N":item.getDescription().trim()) + ",");
        sb.append((item.getHelp().trim().length() == 0?"N":item.getHelp().trim()) + ",");
        sb.append((item.isPrivate()?"Y":"N") + ",");
        sb.append((item.isDefault()?"Y":"N") + ",");
        sb.append(item.getOrder() + ",");
        sb.append(item.getPriority() + ",");
        sb.append((int)item.getPanel().getWidth() + ",");
        sb.append((int)item.getPanel().getHeight() + "</title>");

        return sb.toString();
    }

    public void parse(String contentString) {
        if (contentString == null || contentString.trim().length() == 0) {
            return;
        }
        String prop = contentString.trim();
        try {
            ComponentItem ci = createComponent();
            String checkedName = null;
            int tagStart = prop.indexOf("<title>");
            int tagEnd = prop.indexOf("</title>");
            // Only the first opening tag and the first closing tag after it are used. Text outside
            // them is ignored. Without a tag pair, no item is changed and the title is set to
            // null.
            if (tagStart >= 0 && tagEnd > 0 && tagEnd > tagStart) {
                prop = prop.substring("<title>".length() + tagStart, tagEnd);
                StringTokenizer st = new StringTokenizer(prop, ",");
                // A record with fewer than twelve tokens throws NoSuchElementException, which the
                // catch below swallows.
                String name = st.nextToken();
                String title = st.nextToken();
                String imagePath = st.nextToken().trim();
                if("N".equals(imagePath)) {
                    imagePath = "";
                }
                String outputPath = st.nextToken().trim();
                if("N".equals(outputPath)) {
                    outputPath = "";
                }
                String description = st.nextToken().trim();
                if("N".equals(description)) {
                    description = "";
                }
                String help = st.nextToken().trim();
                if("N".equals(help)) {
                    help = "";
                }
                boolean isPrivate = "Y".equals(st.nextToken());
                boolean isDefault = "Y".equals(st.nextToken());
                // A non-numeric token throws NumberFormatException here. That ends parsing,
                // skipping the item update and the validate.
                int order = new Integer(st.nextToken());
                double priority = new Double(st.nextToken());
                int width = new Integer(st.nextToken());
                int height = new Integer(st.nextToken());
                // The test needs a slash past the first character. "a/b/c.png" becomes the import
                // directory plus "/imported/c.png", while "/c.png" or "c.png" is kept unchanged.
                if (imagePath != null && imagePath.trim().indexOf("/") > 0) {
                    String path = imagePath.trim();
                    String name0 = path.substring(path.lastIndexOf("/") + 1);
                    String directory = getImportDirectory() + "/imported";

                    File directoryF = new File(directory);
                    if (!directoryF.exists()) {
                        directoryF.mkdirs();
                    }
                    imagePath = directory + "/" + name0;
                }

                // Same rule as for the image path, but the file name goes directly under the
                // import directory with no imported subfolder.
                if (outputPath != null && outputPath.trim().indexOf("/") > 0) {
                    String path = outputPath.trim();
                    String name0 = path.substring(path.lastIndexOf("/") + 1);
                    String directory = getImportDirectory();

                    File directoryF = new File(directory);
                    if (!directoryF.exists()) {
                        directoryF.mkdirs();
                    }
                    outputPath = directory + "/" + name0;
                }

                boolean created = false;

                // Priority and size are applied only when building a new item. An existing item
                // from createComponent keeps its own values for them.
                if (ci == null) {
                    created = true;
                    ci = new ComponentItem(name,
                            title,
                            order,
                            imagePath,
                            outputPath,
                            getComponentType(),
                            priority,
                            new Dimension(width, height));
                } else {
                    ci.setItemName(name);
                    ci.setTitle(title);
                    ci.setIndex(order);
                    ci.setImagePath(imagePath);
                    ci.setOutputPath(outputPath);
                    ci.setType(getComponentType());
                }

                ci.setExpanded(false);
                ci.setActive(false);
                // The private flag from the record becomes the item's selected state.
                ci.setSelected(isPrivate);
                ci.setDescription(description);
                ci.setHelp(help);
                if (getImageName() != null) {
                    ci.setImage(getImageName(), name);
                }
                ci.setOwner(this);

                ci.setContentPanel(getContentPanel());
                // checkedName is always null at this point, so it always takes this record's name.
                if (checkedName == null || isPrivate) {
                    checkedName = name;
                }

                // Only an item built here is added to contentPanel, so an existing item is not
                // added a second time.
                if (created) {
                    contentPanel.add(ci);
                }
            }
            setPanelTitle(checkedName);
            contentPanel.validate();
            contentPanel.repaint();
        } catch (Exception ex) {
        }
        repaint();
    }
}
