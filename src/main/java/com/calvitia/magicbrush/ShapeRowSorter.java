package com.calvitia.magicbrush;

import com.calvitia.mb.shape.B;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/**
 * Row sorter that also reorders a panel's children to match the sorted rows; arrangeShapes needs
 * the ShapeTableModel constructor, as sortModel stays null otherwise.
 */
public class ShapeRowSorter extends TableRowSorter  {

	ShapeTableModel sortModel = null;
    public ShapeRowSorter() {
    	super();
    }
    
    public ShapeRowSorter(TableModel tableModel) {
    	super(tableModel);
    }
    
    public ShapeRowSorter(ShapeTableModel tableModel) {
    	super(tableModel);
    	sortModel = tableModel;
    }
    
	public ArrayList<B> arrangeShapes(JPanel parentPanel) {
		super.sort();
		ArrayList sortedList = sortModel.getShapes();

		ArrayList<B> newArrangement = new ArrayList<B>();
		
		Component[] childComps = parentPanel.getComponents();
		// Every child is removed first, so any child whose shape element matches no sorted row is
		// left off the panel.
		parentPanel.removeAll();
		parentPanel.repaint();
		// Order new shapes according to the ShapeElements
		B curShapeElem = null;
		ShapeComponent comp = null;
		if (sortedList != null && childComps != null) {
			for (int i=0; i<sortedList.size(); i++) {

				// The shape of view row i is at its model position in the model's list.
				curShapeElem = (B)(sortedList.get(convertRowIndexToModel(i)));

				newArrangement.add(curShapeElem);

				/* Find this shape */
				for (int k=0; k<childComps.length; k++) {
					// Every child must be a ShapeComponent or this cast throws.
					comp = (ShapeComponent)childComps[k];
					if (comp != null && 
							comp.getShapeElement() != null &&  
							comp.getShapeElement().equals(curShapeElem)) {
						
						parentPanel.add(comp);
						break;
					}
				}

			}
			parentPanel.repaint();
		}

		return newArrangement;
	}
	
}
