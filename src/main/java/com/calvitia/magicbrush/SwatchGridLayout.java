/*
 * Places every child in a grid of equal cells, each as large as the widest and tallest preferred
 * size among the children. layoutContainer and preferredLayoutSize use the same cell and column
 * count, so the size asked for matches where the swatches are placed.
 */
package com.calvitia.magicbrush;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays the colour swatches of a palette panel out in rows at their preferred size. With auto-fit
 * the number of columns follows the container's width; otherwise it is the given one.
 */
public class SwatchGridLayout implements LayoutManager {
	int rows;
	int columns;
	int gap;
	boolean autoFit = false;

	public SwatchGridLayout(int rows, int columns, int gap) {
		this.rows = rows;
		this.columns = columns;
		this.gap = gap;
	}

	public void setAutoFit(boolean autoFit) {
		this.autoFit = autoFit;
	}

	/**
	 * Starting at 1 by 1 keeps an empty container from giving a zero-sized cell.
	 */
	Dimension cell(Container parent) {
		Dimension cell = new Dimension(1, 1);
		for (Component c : parent.getComponents()) {
			Dimension d = c.getPreferredSize();
			cell.width = Math.max(cell.width, d.width);
			cell.height = Math.max(cell.height, d.height);
		}
		return cell;
	}

	/**
	 * Before the container has a width, auto-fit guesses a square grid: 10 swatches give ceil(sqrt
	 * 10) = 4 columns. With a width, 100 pixels, no insets, gap 4 and cell 20 give (100 + 4) / 24
	 * = 4, since the last column needs no gap after it.
	 */
	int columns(Container parent, Dimension cell) {
		if (!autoFit || parent.getWidth() <= 0)
			return Math.max(1, autoFit ? (int) Math.ceil(Math.sqrt(parent.getComponentCount())) : columns);
		Insets in = parent.getInsets();
		return Math.max(1, (parent.getWidth() - in.left - in.right + gap) / (cell.width + gap));
	}

	@Override
	public void layoutContainer(Container parent) {
		Dimension cell = cell(parent);
		int cols = columns(parent, cell);
		Insets in = parent.getInsets();
		Component[] children = parent.getComponents();
		// Children fill a row left to right, then wrap: with 4 columns, child 5 goes to column 1
		// of row 1.
		for (int i = 0; i < children.length; i++) {
			children[i].setBounds(in.left + (i % cols) * (cell.width + gap), in.top + (i / cols) * (cell.height + gap),
					cell.width, cell.height);
		}
	}

	@Override
	public Dimension preferredLayoutSize(Container parent) {
		Dimension cell = cell(parent);
		int cols = columns(parent, cell);
		int count = parent.getComponentCount();
		// The rows given only set a minimum, and only without auto-fit: 10 swatches in 4 columns
		// need 3 rows.
		int rowCount = Math.max(autoFit ? 1 : rows, (count + cols - 1) / cols);
		Insets in = parent.getInsets();
		// One gap is taken off because gaps lie only between cells.
		return new Dimension(in.left + in.right + cols * (cell.width + gap) - gap,
				in.top + in.bottom + rowCount * (cell.height + gap) - gap);
	}

	@Override
	public Dimension minimumLayoutSize(Container parent) {
		return preferredLayoutSize(parent);
	}

	@Override
	public void addLayoutComponent(String name, Component comp) {
	}

	@Override
	public void removeLayoutComponent(Component comp) {
	}
}
