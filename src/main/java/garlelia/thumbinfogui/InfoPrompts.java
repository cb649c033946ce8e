package garlelia.thumbinfogui;

import java.awt.GridLayout;

import javax.swing.JPanel;

import evnovia.PanelLabel;

/**
 * Fixed labels for the prompt column. The row order here must match InfoValues, because each
 * prompt lines up with its value only by position.
 */
public class InfoPrompts extends JPanel {
	
	private PanelLabel ivjFileName = null;
	private PanelLabel ivjFileSize = null;
	private PanelLabel ivjImageCopied = null;
	private PanelLabel ivjImageSize = null;

	/**
	 * This is the default constructor
	 */
	public InfoPrompts() {
		super();
		initialize();
	}
	/**
	 * Return the FileName property value.
	 * @return javax.swing.JLabel
	 */
	private PanelLabel getFileName() {
		if (ivjFileName == null) {
			ivjFileName = new PanelLabel();
			ivjFileName.setText(" File name: ");
		}
		return ivjFileName;
	}
	/**
	 * Return the FileSize property value.
	 * @return javax.swing.JLabel
	 */
	private PanelLabel getFileSize() {
		if (ivjFileSize == null) {
			ivjFileSize = new PanelLabel();
			ivjFileSize.setText(" File size:  ");
		}
		return ivjFileSize;
	}
	/**
	 * Return the ImageCopied property value.
	 * @return javax.swing.JLabel
	 */
	private PanelLabel getImageCopied() {
		if (ivjImageCopied == null) {
			ivjImageCopied = new PanelLabel();
			ivjImageCopied.setText(" Image copied: ");
		}
		return ivjImageCopied;
	}
	/**
	 * Return the ImageSize property value.
	 * @return javax.swing.JLabel
	 */
	private PanelLabel getImageSize() {
		if (ivjImageSize == null) {
			ivjImageSize = new PanelLabel();
			ivjImageSize.setText(" Image pixels: ");
		}
		return ivjImageSize;
	}
	/**
	 * Return the InfoPromptsGridLayout property value.
	 * @return java.awt.GridLayout
	 */
	private GridLayout getInfoPromptsGridLayout() {
		// Zero rows with one column lets the grid grow by one row for each label added.
		return new GridLayout(0, 1);
	}
	/**
	 * Initialize the class.
	 */
	private void initialize() {
		this.setLayout(getInfoPromptsGridLayout());
		this.setSize(367, 271);
		this.add(getFileName(), getFileName().getName());
		this.add(getFileSize(), getFileSize().getName());
		// Image pixels comes before Image copied, unlike the field order; InfoValues adds its
		// labels in this same order.
		this.add(getImageSize(), getImageSize().getName());
		this.add(getImageCopied(), getImageCopied().getName());
	}
}
