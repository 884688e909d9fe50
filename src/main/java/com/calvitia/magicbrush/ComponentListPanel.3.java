/*
 * Parses a tagged text description into a panel of ComponentItem widgets. loadComponents reads a
 * sound flag from the first <so> pair, turns each <title> entry into an item added to itemPanel,
 * lays out and selects one item, then sets tmMenuItem from the first <tm> pair. refresh only
 * forwards to the owner.
 */
package com.calvitia.magicbrush;
import java.awt.Dimension;
import java.io.File;
import java.util.StringTokenizer;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPanel;

public class ComponentListPanel extends BasePanel implements ComponentListHost {

    /**
     * Receives one ComponentItem per <title> entry and is validated and repainted once all entries
     * are added.
     */
    private JPanel itemPanel;

    /**
     * Its selected state follows the <tm> flag at the end of loadComponents.
     */
    private JCheckBoxMenuItem tmMenuItem;


    /**
     * Null or blank content returns at once and leaves the current items and flags untouched.
     */
    public void loadComponents(String content)
    {
        if(content == null || content.trim().length() == 0)
        {
            return;
        }

        content = content.trim();

        try
        {
            clearItems();

            // Only the first <so>…</so> pair counts: "Y" enables sound, any other text disables
            // it, and without the pair the setting is left as it was.
            int _so = content.indexOf("<so>");
            int so_ = content.indexOf("</so>");

            if(_so >=0 && so_ > 0 && so_ > _so)
            {
                String sound = content.substring(_so + "<so>".length(), so_);
                if("Y".equals(sound))
                {
                    setSoundEnabled(true);
                }
                else
                {
                    setSoundEnabled(false);
                }
            }
            // Ends as the last highlighted item's name, or the first item's name if none is
            // highlighted.
            String selected = null;
            int _t = content.indexOf("<title>");
            int t_ = content.indexOf("</title>");
            // each <title> entry holds comma separated item fields, "N" standing for an empty value
            while(_t >= 0 && t_ > 0 && t_ > _t)
            {
                String titleContent = content.substring(_t + "<title>".length(), t_);
                StringTokenizer tokenizer = new StringTokenizer(titleContent, ",");
                // An entry needs twelve comma-separated fields in this order; with fewer,
                // nextToken throws, the catch below ends parsing, and entries after it are not
                // loaded.
                String name = tokenizer.nextToken();
                String type = tokenizer.nextToken();
                String s0 = tokenizer.nextToken().trim();
                if("N".equals(s0))
                {
                    s0 = "";
                }
                String s1 = tokenizer.nextToken().trim();
                if("N".equals(s1))
                {
                    s1 = "";
                }
                String s2 = tokenizer.nextToken().trim();
                if("N".equals(s2))
                {
                    s2 = "";
                }
                String description = tokenizer.nextToken().trim();
                if("N".equals(description))
                {
                    description = "";
                }
                boolean highlited = "Y".equals(tokenizer.nextToken());
                boolean editable = "Y".equals(tokenizer.nextToken());
                int index = new Integer(tokenizer.nextToken());
                double period = new Double(tokenizer.nextToken());

                int bwidth = new Integer(tokenizer.nextToken());
                int bheight = new Integer(tokenizer.nextToken());

                //adjust the s0.path
                if((s0 != null && s0.trim().indexOf("/") > 0))
                {
                    String target0 = s0.trim();
                    String subp = target0.substring(target0.lastIndexOf("/") +1);
                    String subpath = this.getImportDirectory()+ "/imported";
                    File file = new File(subpath);
                    if(!file.exists())
                    {
                        file.mkdirs();
                    }
                    s0 = subpath + "/" + subp;

                }

                // Same rebasing as s0, but into the import directory itself.
                if((s1 != null && s1.trim().indexOf("/") > 0))
                {
                    String target1 = s1.trim();
                    String subp = target1.substring(target1.lastIndexOf("/") +1);
                    String subpath = this.getImportDirectory();
                    File file = new File(subpath);
                    if(!file.exists())
                    {
                        file.mkdirs();
                    }
                    s1 = subpath + "/" + subp;

                }

                ComponentItem item = new ComponentItem(name, type, index, s0, s1, this.createDefaultHandler(),period, new Dimension(bwidth, bheight));
                item.setEditable(editable);
                item.setHighlighted(highlited);
                item.setDescription(description);
                item.setIconPath(s2);
                if(this.getLinkPath() != null)
                {
                    item.registerLink(this.getLinkPath(), name);
                }
                item.bindTo(this);
                item.setDefaultTarget(this.getDefaultTarget());
                if(selected == null || highlited)
                {
                    selected = name;
                }
                this.itemPanel.add(item);
                // The next search starts at the previous closing tag; when no further <title>
                // exists, _t becomes -1 and the loop ends.
                _t = content.indexOf("<title>", t_);
                t_ = content.indexOf("</title>", _t);

            }

            // Layout and selection run only after every entry is added, so selectItem can find any
            // item by name.
            resetLayout();

            this.selectItem(selected);

            itemPanel.validate();
            itemPanel.repaint();

            int _tm = content.indexOf("<tm>");
            int tm_ = content.indexOf("</tm>");

            // The <tm> pair follows the same rule as <so>: "Y" selects the menu item, other text
            // clears it.
            if(_tm >=0 && tm_ > 0 && tm_ > _tm)
            {
                String tm = content.substring(_tm + "<tm>".length(), tm_);
                if("Y".equals(tm))
                {
                    this.tmMenuItem.setSelected(true);
                }
                else
                {
                    this.tmMenuItem.setSelected(false);
                }
            }
        }catch(Exception e)
        {
           e.toString();
        }

        // Runs even when parsing stopped on an exception.
        this.repaint();
    }

    @Override
    public void refresh()
    {
        // Without an owner, refresh does nothing.
        if(this.owner == null)
        {
            return;
        }
        this.owner.refresh();
    }


}
