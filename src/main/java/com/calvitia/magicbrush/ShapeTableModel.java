/*
 * Serves a Swing table from its own array of rows instead of DefaultTableModel's storage, where
 * each row is a three-cell tuple of shape icon, shape title and HTML label, all built from one B.
 * Adding, inserting, removing and moving rows each build a new array and swap it in. Lookups scan
 * the rows in order and return the first match. Only clearRows and moveRow fire a table change, so
 * after the other mutators the caller must refresh the table itself.
 */
package com.calvitia.magicbrush;

import com.calvitia.mb.shape.B;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.table.DefaultTableModel;

public class ShapeTableModel extends DefaultTableModel {

	String[] columnNames = null;
	/**
	 * A null array and an empty array both mean no rows.
	 */
	Object[][] rows = null;
	public ShapeTableModel(String[] aName) {
		
		columnNames = aName;
	}
	public int getRowCount() { 
		
		return rows==null?0:rows.length; 
	}

	/**
	 * The column count comes from the names passed in, not from the row tuples.
	 */
	public int getColumnCount() { 
		return columnNames.length;
	}

	public Object getValueAt(int row, int column) { 
		if(rows != null && rows.length != 0) {
			return rows[row][column]; 
		} else {
			return null;
		}
	}

public String getColumnName(int column) { 
	
	  return columnNames[column]; 
}

public Class getColumnClass(int column) {
	// With no rows there is no cell to inspect, so the first three columns report fixed classes;
	// otherwise the class of row 0's cell is used.
	if(rows == null || rows.length == 0) {
		if(column == 0)
			return ShapeIcon.class;
		else if (column == 1)
			return ShapeTitle.class;
		else if (column == 2)
			return String.class;
	}
    return getValueAt(0, column).getClass(); 
}

public boolean isCellEditable(int row, int column) { 
	return false; 
	}

/**
 * 這個指標沒有做堤底備份，很可能會發生參考流失的問題
 */
public Object[][] getRows() {
	return rows;
}
/**
 * 這個指標沒有做堤底備份，很可能會發生參考流失的問題
 */
public void setRows(Object[][] rows) {
	this.rows = rows;
}

public ShapeIcon createIcon(B b) {
	ShapeIcon s = new ShapeIcon(" ", 50, 50, b);
	s.addMouseListener(new MouseAdapter() {
		public void mouseReleased(MouseEvent e) {
		}
	});
	return s;
}

private ShapeTitle createTitle(B b) {
	ShapeTitle st = new ShapeTitle(b);
	return st;
}

public ArrayList<B> getShapes() {
	if(rows == null || rows.length == 0)
		return new ArrayList<B>();
	
	ArrayList<B> shapes = new ArrayList<B>();
	for(int i = 0; i < rows.length; i++) {
		// Column 0 holds the icon, which carries the row's shape, so the result lists shapes in
		// row order.
		ShapeIcon icon = (ShapeIcon)rows[i][0];
		shapes.add(icon.getShape());
	}
	return shapes;
}

public void removeRow(int rowIndex) {
	if(rows == null || rows.length == 0) {
		return;
	}
	
	if(rowIndex < 0 || rowIndex > rows.length - 1) {
		//out of boundary
		return;
	}
	
	// Example: with 4 rows and rowIndex 1, row 0 is copied, then rows 2 and 3 shift to positions 1
	// and 2, leaving 3 rows.
	Object[][] newRows = new Object [rows.length-1][];
	System.arraycopy(rows, 0, newRows, 0, rowIndex);
	System.arraycopy(rows, rowIndex + 1, newRows, rowIndex, rows.length - rowIndex - 1);
	rows = newRows;
	
}

public ShapeIcon getIcon(int index) {
	if(rows == null || rows.length == 0 || index < 0 || index > rows.length - 1) {
		return null;
	} else {
		return (ShapeIcon)rows[index][0];
	}
}
public ShapeTitle getTitle(int index) {
	if(rows == null || rows.length == 0 || index < 0 || index > rows.length - 1) {
		return null;
	} else {
		return (ShapeTitle)rows[index][1];
	}
}
public JLabel getLabel(int index) {
	if(rows == null || rows.length == 0 || index < 0 || index > rows.length - 1) {
		return null;
	} else {
		return (JLabel)rows[index][2];
	}
}

/**
 * Finds the icon in the same row as the given title instance.
 */
public ShapeIcon getIconForTitle(ShapeTitle title) {
	if(rows == null || rows.length == 0) {
		return null;
	}
	ShapeIcon icon = null;
	for(int i = 0; i < rows.length; i++) {
		Object[] tuple = rows[i];
		// Matches by identity, not equals, so only the exact title object in a row is found.
		if(tuple != null && tuple.length == 3 && title == tuple[1]) {
			icon = (ShapeIcon)tuple[0];
			break;
		}
	}
	return icon;
}

public void clearRows() {
	this.rows = null;
	this.fireTableDataChanged();
}

/**
 * The label text comes from getTip, with a blank used when it is null. The return value is the new
 * row's index, always the last one.
 */
public int addShape(B aShape) {
	ShapeIcon icon = createIcon(aShape);
	ShapeTitle title = createTitle(aShape);
	String tip = aShape.getTip();
	if (tip == null) {
		tip = " ";
	}
	JLabel l = new JLabel("<html>" + tip + "</html>");
	int rowIndex = -1;
	Object[] tuple = new Object[] {icon, title, l};
	if(rows == null || rows.length == 0) {
		rows = new Object[1][3];
		rows[0] = tuple;
		rowIndex = 0;
	} else {
		rows = append(rows, tuple);
		rowIndex = rows.length - 1;
	}
	return rowIndex;
}

public void moveRow(int aSource, int aTarget) {
	if(rows == null || rows.length <= aSource || rows.length <= aTarget) {
		return;
	}
	// The row is removed and then reinserted, so aTarget is its index in the final array. Example:
	// with rows [r0,r1,r2,r3], source 0 and target 2, removal gives [r1,r2,r3] and reinsertion
	// gives [r1,r2,r0,r3].
	Object[] sourceRow = rows[aSource];
	if( sourceRow != null ) {
		Object[][] newRows = new Object[rows.length-1][];
		System.arraycopy(rows, 0, newRows, 0, aSource);
		System.arraycopy(rows, aSource+1, newRows, aSource, rows.length-aSource-1);
		rows = newRows;
		
		newRows = new Object[rows.length+1][];
		System.arraycopy(rows, 0, newRows, 0, aTarget);
		newRows[aTarget] = sourceRow;
		System.arraycopy(rows, aTarget, newRows, aTarget+1, rows.length-aTarget);
		rows = newRows;
		this.fireTableDataChanged();
	}
}

public int indexOfShape(B aShape) {
	if(rows == null || rows.length == 0) {
		return -1;
	}
	int rIndex = -1;
	Object[] tuple = null;
	ShapeIcon rp = null;
	for(int i = 0; i < rows.length; i++) {
		tuple = rows[i];
		if(tuple != null && tuple.length == 3) {	
			rp = (ShapeIcon)tuple[0];
			// Compares with equals on the shape, so an equal but distinct shape also matches.
			if(rp != null && rp.getShape() != null && rp.getShape().equals(aShape)) {
				rIndex = i;
				return rIndex;
			}
		}
	}
	return rIndex;
}

public int indexOfId(String aId) {
	if(rows == null || rows.length == 0) {
		return -1;
	}
	int rIndex = -1;
	Object[] tuple = null;
	ShapeIcon rp = null;
	for(int i = 0; i < rows.length; i++) {
		tuple = rows[i];
		if(tuple != null && tuple.length == 3) {	
			rp = (ShapeIcon)tuple[0];
			// Rows whose shape or id is null are skipped rather than compared.
			if(rp != null && rp.getShape() != null && rp.getShape().getId() != null && 
					rp.getShape().getId().equals(aId)) {
				rIndex = i;
				return rIndex;
			}
		}
	}
	return rIndex;
}

/**
 * Index must name an existing row, since each getter returns null for any other index. The label
 * is reset to getDName, not to the tip that addShape uses.
 */
public void setShapeAt(int index, B shape) {
	getIcon(index).setShape(shape);
	getTitle(index).setShape(shape);
	JLabel jl = getLabel(index);
	jl.setText("<html>" + shape.getDName() + "</html>");
	jl.repaint();
}

public void insertShape(int rowIndex, B shape) {
	
	ShapeIcon icon = createIcon(shape);
	ShapeTitle title = createTitle(shape);
	// Unlike addShape, the label here starts from getDName.
	String tip = shape.getDName();
	if (tip == null) {
		tip = " ";
	}
	JLabel l = new JLabel("<html>" + tip + "</html>");

	
	Object[] newTuple = new Object[] {icon, title, l};
	
	if(rows == null || rows.length == 0) {
		rows = new Object[1][3];
		rows[0] = newTuple;
		rowIndex = 0;
	} else {
		// An index equal to the row count appends at the end.
		rows = insertAt(rows, newTuple, rowIndex);
	}
	
}

public void setLabelText(B shape, String aInfo) {
	if(rows == null || rows.length == 0) {
		return;
	}
	Object[] tuple = null;
	ShapeIcon rp = null;
	for(int i = 0; i < rows.length; i++) {
		tuple = rows[i];
		if(tuple != null && tuple.length == 3) {	
			rp = (ShapeIcon)tuple[0];
			if(rp != null && rp.getShape() != null && rp.getShape().equals(shape)) {
				((JLabel)tuple[2]).setText("<html>" + aInfo + "</html>");
				break;
			}
		}
	}
}

    <T> T[] append(T[] arr, T lastElement) {
        int n = arr.length;
        // copyOf pads the grown array with null, and the next line fills that slot.
        arr = Arrays.copyOf(arr, n + 1);
        arr[n] = lastElement;
        return arr;
    }

    <T> T[] insertAt(T[] arr, T element, int index) {
    	int n = arr.length;
    	if(index == n) {
    		return append(arr, element);
    	}
    	if(index == 0) {
    		// Copying one element of arr gives a one-slot array of the same runtime type to hold
    		// the new element; arr has at least one element here, because an empty arr has index
    		// equal to n and returns above.
    		T[] el = Arrays.copyOf(arr, 1);
    		el[0] = element;
    		return concat(el, arr);
    	} else {
    		// Example: arr [a,b,c], index 1 gives head [a], element [x] and tail [b,c], joined as
    		// [a,x,b,c].
    		T[] h = Arrays.copyOfRange(arr, 0, index);
    		T[] el = Arrays.copyOf(arr, 1);
    		el[0] = element;
            T[] t = Arrays.copyOfRange(arr, index, n);
            return concat(concat(h, el), t);
    	}
		 
	}
    
    static <T> T[] concat(T[] first, T[] second) {
        // copyOf keeps the runtime component type of first, so the result can be returned as T[].
        T[] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }
}
