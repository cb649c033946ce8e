package garlelia.thumbinfogui;

import java.awt.GridLayout;

import javax.swing.JPanel;

import evnovia.PanelLabel;

import garlelia.db.ImageFileInfo;
import garlelia.db.PicInfo;

/**
 * Value column for one picture, filled by setup. The row order in initialize must match
 * InfoPrompts.
 */
public class InfoValues extends JPanel {
	
	private PanelLabel ivjFileName = null;
	private PanelLabel ivjFileSize = null;
	private PanelLabel ivjImageCopied = null;
	private PanelLabel ivjImageSize = null;

	/**
	 * This is the default constructor
	 */
	public InfoValues() {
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
		}
		return ivjImageSize;
	}
	/**
	 * Return the InfoValuesGridLayout property value.
	 * @return java.awt.GridLayout
	 */
	private GridLayout getInfoValuesGridLayout() {
		return new GridLayout(0, 1);
	}
	/**
	 * Initialize the class.
	 */
	private void initialize() {
		this.setLayout(getInfoValuesGridLayout());
		this.setSize(411, 185);
		this.add(getFileName(), getFileName().getName());
		this.add(getFileSize(), getFileSize().getName());
		this.add(getImageSize(), getImageSize().getName());
		this.add(getImageCopied(), getImageCopied().getName());
	}
	
	/**
	 * picInfo and its getFileInfo() result must not be null, or this throws NullPointerException.
	 * Every call resets all four labels, so the panel can be reused for another picture.
	 */
	public void setup (PicInfo picInfo) {
		getFileName().setText(picInfo.getOrigFilename());
		ImageFileInfo fileInfo = picInfo.getFileInfo();
		// Whole kilobytes with a unit suffix, e.g. 1234 gives "1234 kB".
		getFileSize().setText(Integer.toString(fileInfo.getSizeKb()) + " kB");
		// Columns first, then rows: 640 columns by 480 rows shows "640 X 480".
		String imgSize = Integer.toString(fileInfo.getNumCols()) + " X " +
			Integer.toString(fileInfo.getNumRows());
		getImageSize().setText(imgSize);
		if (picInfo.isCopied()) {
			getImageCopied().setText("Yes");
		} else {
			getImageCopied().setText("No");
		}
	}
}
