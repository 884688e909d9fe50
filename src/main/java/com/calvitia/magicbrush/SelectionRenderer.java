/*
 * Renders table cells. A HighlightedCell value is itself returned as the cell component, made
 * opaque and given the table's selection colors or normal colors. Any other value goes to the
 * default renderer.
 */
package com.calvitia.magicbrush;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class SelectionRenderer extends DefaultTableCellRenderer
{

	public void applyColors(JTable table,HighlightedCell c,boolean isSelected)
	{
	    // Only the selection state picks the colors; focus, row and column play no part for a
	    // HighlightedCell.
	    if (isSelected)
        {
            c.setBackground(table.getSelectionBackground());
            c.setForeground(table.getSelectionForeground());
        }
        else
        {
            c.setBackground(table.getBackground());
            c.setForeground(table.getForeground());
        }

	}
    @Override
    public Component getTableCellRendererComponent(JTable table, Object o, boolean isSelected,
                                                   boolean hasFocus, int row,
                                                   int col)
    {
      
        if (o instanceof HighlightedCell)
        {
            HighlightedCell c = (HighlightedCell) o;
            c.setOpaque(true);
            applyColors(table, c, isSelected);
            return c;
        }
        else
        {
            // Values that are not HighlightedCell instances, including null, get the standard
            // label rendering.
            return super.getTableCellRendererComponent(table, o, isSelected,
                    hasFocus, row, col);
        }
    }



}
