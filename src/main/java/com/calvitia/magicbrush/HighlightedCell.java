package com.calvitia.magicbrush;

import javax.swing.JLabel;

/**
 * A table cell that is its own component: SelectionRenderer shows it as it is, in the table's
 * selection or normal colours.
 */
public class HighlightedCell extends JLabel {
}
