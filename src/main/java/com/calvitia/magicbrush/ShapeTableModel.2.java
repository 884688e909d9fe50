package com.calvitia.magicbrush;

import com.calvitia.mb.shape.B;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * A sub-class of {@link ShapeTableBase}, implementing the row operations
 * declared in {@link ShapeTableBase}.
 *
 */
public class ShapeTableModel extends ShapeTableBase {

	public ShapeTableModel (String[] columnNames) {
		super(columnNames);
	}
	

	@Override
	public Class getColumnClass (int columnIndex) {
		if (rows == null || rows.length==0) {
			if (columnIndex == 0) return ShapeTitle.class;
			if (columnIndex == 1) return ShapeItem.class;
		}
		// An empty model with any column other than 0 or 1 also reaches this line, so
		// getValueAt(0, ...) runs against a missing row; only columns 0 and 1 have a fixed class
		// while empty.
		return getValueAt(0, columnIndex).getClass();
	}
	
	
	private ShapeItem createItem (B shape) {
		return new ShapeItem(shape);
	}
	
	/**
	 * Return the title, specified by the given {@link Object},
	 * 
	 * @param obj, an {@link Object} instance. It is used to 
	 * identify a specific title in the current model.
	 * 
	 * @return {@link ShapeTitle} instance of the row whose item
	 * is the given object.
	 */
	public ShapeTitle findTitle (Object obj) {
		if (rows == null || rows.length==0) return null;
		ShapeTitle title = null;
		for (int i=0; i<rows.length; i++) {
			Object[] aRow = rows[i];
			if (aRow == null) continue;
			// Rows are expected to hold exactly title, item and label; any other shape is skipped
			// rather than failing the search.
			if (aRow.length != 3) continue;
			// Matching is by reference identity, not equals(), so only the exact item object
			// stored in column 1 finds its title.
			if (obj == aRow[1]) {
				title = (ShapeTitle) aRow[0];
				break;
			}
		}
		return title;
	}

	/**
	 * Get the table cell as a {@link ShapeItem} instance.
	 */
	public ShapeItem getItem (int row) {
		if (rows == null || rows.length==0 || row < 0 || row > rows.length-1) return null;
		return (ShapeItem) rows[row][1];
	}
	
	@Override
	public JLabel getLabel (int row) {
		if (rows == null || rows.length==0 || row < 0 || row > rows.length-1) return null;
		return (JLabel) rows[row][2];
	}
	
	@Override
	public RowObject getObject (int row) {
		return null;
	}
	
	
	/**
	 * Add a row to the current table model.
	 * 
	 * @param shape, the {@link ShapeElement} to be added.
	 * @return int, the row where the new {@link ShapeElement} is added.
	 */
	@Override
	public int addRow (B shape) {
		ShapeTitle shapeTitle = createTitle(shape);
		ShapeItem shapeItem = createItem(shape);
		String tip = shape.getTip();
		// A single space keeps the HTML label non-empty when the shape has no tip, so the row
		// still has a text height.
		if (tip == null) tip = " ";
		JLabel label = new JLabel("<html>" + tip + "</html>");
		int row = -1;
		Object[] aRow = new Object[] {shapeTitle, shapeItem, label};
		// The first row is built directly; later rows go through addToRows, and the new row is
		// always the last index.
		if (getRows() == null || getRows().length==0) {
			rows = new Object[1][3];	
			rows[0] = aRow;
			row = 0;
		}
		else {
			rows = addToRows(rows, (Object) aRow);
			row = rows.length - 1;
		}
		return row;
	}


	/**
	 * set a row to the current table model.
	 * 
	 * @param row the position of the row.
	 * @param shape, the {@link ShapeElement} to be added.
	 */
	@Override
	public void setRow(int row, B shape) {
		ShapeTitle shapeTitle = createTitle(shape);
		ShapeItem shapeItem = createItem(shape);
		// Unlike addRow, the label here shows the display name rather than the tip.
		String displayName = shape.getDName();
		if (displayName == null) displayName = " ";
		JLabel label = new JLabel("<html>" + displayName + "</html>");
		Object[] aRow = new Object[] {shapeTitle, shapeItem, label};
		if (getRows() == null || getRows().length==0) {
			rows = new Object[1][3];
			rows[0] = aRow;
		}
		else {
			// With an empty model the requested position is ignored and the row always lands at
			// index 0.
			rows = addToRows(rows, aRow, row);
		}
	}

	/**
	 * Update a table row in the current table model. 
	 * 
	 * @param row the row to be updated.
	 * @param shape {@link ShapeElement} to be updated.
	 */
	@Override
	public void updateRow (int row, B shape) {
		// getTitle and getItem return null for an out-of-range row, so row must be valid or this
		// throws.
		getTitle(row).update(shape);
		getItem(row).update(shape);
	}
	
	
	/**
	 * Get the index of a {@link ShapeElement} in the current model 
	 * specified by the given {@link ShapeElement} instance.
	 * 
	 * @param shape
	 * @return int, the index in the model of the {@link ShapeElement}.
	 * -1 will be returned if the given {@link ShapeElement} is not found.
	 */
	@Override
	public int indexOf(B shape) {
		if (rows == null || rows.length==0) return -1;
		int index = -1;
		for (int i=0; i<rows.length; i++) {
			Object[] aRow = rows[i];
			if (aRow == null) continue;
			if (aRow.length != 3) continue;
			ShapeTitle st = (ShapeTitle) aRow[0];
			if (st == null || st.getShape()==null) continue;
			// Rows compare by ShapeElement.equals, so the first equal shape wins when duplicates
			// exist.
			if (st.getShape().equals(shape)) {
				index = i;
				break;
			}
		}
		return index;
	}
	

	/**
	 * Get the index of a {@link ShapeElement} in the current model 
	 * specified by the given ID.
	 * 
	 * @param shapeId
	 * @return int, the index in the model of the {@link ShapeElement}.
	 * -1 will be returned if the given {@link ShapeElement} is not found.
	 */
	@Override
	public int indexOfId(String shapeId) {
		if (rows == null || rows.length==0) return -1;
		int index = -1;
		for (int i=0; i<rows.length; i++) {
			Object[] aRow = rows[i];
			if (aRow == null) continue;
			if (aRow.length != 3) continue;
			ShapeTitle st = (ShapeTitle) aRow[0];
			if (st == null || st.getShape()==null)
				continue;
			if (st.getShape().getId()==null)
				continue;
			// Rows whose shape has no id are skipped, so a null shapeId never matches.
			if (st.getShape().getId().equals(shapeId)) {
				index = i;
				break;
			}
		}
		return index;
	}
	
	
	/**
	 * Refresh the row specified by the given {@link ShapeElement}.
	 * @param shape
	 */
	public void refresh (B shape) {
		if (rows == null || rows.length==0) return;
		for (int i=0; i<rows.length; i++) {
			Object[] aRow = rows[i];
			if (aRow == null) continue;
			if (aRow.length != 3) continue;
			ShapeTitle st = (ShapeTitle) aRow[0];
			if (st == null || st.getShape()==null) continue;
			if (st.getShape().equals(shape)) {
				ShapeItem si = (ShapeItem) aRow[1];
				// A null display name is replaced by a space, as in setRow.
				String displayName = shape.getDName();
				if (displayName == null) displayName = " ";
				si.setText(("<html>" + displayName.trim() + "</html>"));
				if (shape.getSsi()!=null && shape.getSsi().getI()!=null) {
					ImageIcon ii = new ImageIcon(shape.getSsi().getI());
					si.setIcon(ii);
				}
				si.repaint();
				// Only the first matching row is refreshed.
				break;
			}
		}
	}
	
}
