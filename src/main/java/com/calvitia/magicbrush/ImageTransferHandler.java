/*
 * Lets JLabels that show an ImageIcon act as image drag-and-drop or clipboard sources and targets,
 * with the handler itself serving as the Transferable. createTransferable stores the source
 * label's image in the handler's fields, and getTransferData later returns that image, so one
 * handler instance carries the last exported image between those calls. importData reads the image
 * flavor from any Transferable and sets it as the target label's icon.
 */
package com.calvitia.magicbrush;

import java.awt.Image;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.TransferHandler;

public class ImageTransferHandler extends TransferHandler implements
		Transferable {

	private final DataFlavor supportedFlavors[] = { DataFlavor.imageFlavor };

	private JLabel sourceLabel;

	private Image sourceImage;

	public int getSourceActions(JComponent c) {
		return TransferHandler.COPY;
	}

	public boolean canImport(JComponent c, DataFlavor[] flavors) {
		if (!(c instanceof JLabel)) {
			return false;
		}
		for (int i = 0, n = flavors.length; i < n; i++) {
			for (int j = 0, m = supportedFlavors.length; j < m; j++) {
				if (flavors[i].equals(supportedFlavors[j])) {
					return true;
				}
			}
		}
		return false;
	}

	public Transferable createTransferable(JComponent c) {
		// Clears the previous export first, so a label without an ImageIcon yields null instead of
		// stale data.
		this.sourceLabel = null;
		this.sourceImage = null;
		if (c instanceof JLabel) {
			JLabel label = (JLabel) c;
			Icon icon = label.getIcon();
			if (icon instanceof ImageIcon) {
				this.sourceImage = ((ImageIcon) icon).getImage();
				this.sourceLabel = label;
				return this;
			}

		}
		return null;
	}

	public boolean importData(JComponent c, Transferable t) {
		if (!(c instanceof JLabel)) {
			return false;
		}
		JLabel label = (JLabel) c;
		if (t.isDataFlavorSupported(this.supportedFlavors[0])) {
			try {
				// Also overwrites sourceImage, so a later getTransferData on this handler returns
				// the imported image.
				sourceImage = (Image) t
						.getTransferData(this.supportedFlavors[0]);
				label.setIcon(new ImageIcon(sourceImage));
				return true;
			} catch (UnsupportedFlavorException ignore) {
			} catch (IOException ignore) {
			}
		}
		return false;
	}

	public Object getTransferData(DataFlavor flavor) {
		if (isDataFlavorSupported(flavor)) {
			return sourceImage;
		}
		return null;
	}

	public DataFlavor[] getTransferDataFlavors() {
		return this.supportedFlavors;
	}

	public boolean isDataFlavorSupported(DataFlavor flavor) {
		return flavor.equals(DataFlavor.imageFlavor);
	}
}
