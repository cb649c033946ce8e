package garlelia.albumgui;

import java.awt.Dimension;
import java.awt.EventQueue;

import javax.swing.BoxLayout;
import javax.swing.JLabel;

import evnovia.ColorPanel;
import evnovia.Indicator;
import evnovia.PanelLabel;

/**
 * Strip under the picture: a loading indicator, then the image size, file size, file name and
 * zoom of the picture shown. It may be called from any thread; the labels change on the event
 * queue.
 */
public class PictureAnnotation extends ColorPanel {
	private Indicator iIndicator = new Indicator();
	private PanelLabel jImageSize = new PanelLabel();
	private PanelLabel jFileSize = new PanelLabel();
	private PanelLabel jFileName = new PanelLabel();
	private PanelLabel jZoom = new PanelLabel();

	/** Runs on the event queue: turns the loading indicator on or off. */
	private static class IndicatorSetter extends Thread {
		private Indicator iIndicator = null;
		private boolean iOn = false;

		IndicatorSetter(Indicator indicator, boolean on) {
			iIndicator = indicator;
			iOn = on;
		}

		public void run() {
			iIndicator.putOn(iOn);
		}
	}

	/** Runs on the event queue: sets the text of a label. */
	private static class LabelSetter extends Thread {
		private JLabel iLabel = null;
		private String iText = null;

		LabelSetter(JLabel label, String text) {
			iLabel = label;
			iText = text;
		}

		public void run() {
			iLabel.setText(iText);
		}
	}

	public PictureAnnotation() {
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		iIndicator.setToolTipText("Picture loading indicator");
		jImageSize.setToolTipText(" Image size");
		jFileSize.setToolTipText(" File size");
		jFileName.setToolTipText(" File name");
		jZoom.setToolTipText(" Zoom");
		// Only the file name gives way (cut with dots) when the strip is wider than the picture
		// panel, so the zoom stays in view.
		jFileName.setMinimumSize(new Dimension(0, 0));
		add(iIndicator);
		add(jImageSize);
		add(jFileSize);
		add(jFileName);
		add(jZoom);
	}

	public void putIndicatorOn(boolean on) {
		EventQueue.invokeLater(new IndicatorSetter(iIndicator, on));
	}

	/** Columns first, then rows, as in the picture information: "640 X 480". */
	public void putImageSize(int cols, int rows) {
		put(jImageSize, cols + " X " + rows);
	}

	public void putFileSize(int kb) {
		put(jFileSize, kb + " kB");
	}

	public void putFileName(String name) {
		put(jFileName, name);
	}

	public void putZoom(int percent) {
		put(jZoom, percent + "%");
	}

	public void clear() {
		put(jImageSize, "");
		put(jFileSize, "");
		put(jFileName, "");
		put(jZoom, "");
	}

	private void put(JLabel label, String text) {
		String shown = text.length() > 0 ? " " + text + " " : "";
		EventQueue.invokeLater(new LabelSetter(label, shown));
	}
}
