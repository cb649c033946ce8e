package garlelia.thumbinfogui;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import garlelia.db.PicInfo;

/**
 * Prompt column on the west, value column in the center; the two line up only by row, so both must
 * add their rows in the same order.
 */
public class InfoPanel extends JPanel {
	
	private InfoPrompts jInfoPrompts;
	private InfoValues jInfoValues;
	/**
	 * This is the default constructor
	 */
	public InfoPanel() {
		super();
		jInfoPrompts = null;
		jInfoValues = null;
		initialize();
	}

	/**
	 * This method initializes infoPrompts	
	 * 	
	 * @return garlelia.thumbinfogui.InfoPrompts
	 */
	private InfoPrompts getInfoPrompts() {
		if (jInfoPrompts == null) {
			jInfoPrompts = new InfoPrompts();
		}
		return jInfoPrompts;
	}

	/**
	 * This method initializes infoValues	
	 * 	
	 * @return garlelia.thumbinfogui.InfoValues
	 */
	private InfoValues getInfoValues() {
		if (jInfoValues == null) {
			jInfoValues = new InfoValues();
		}
		return jInfoValues;
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		this.setLayout(new BorderLayout());
		this.add(getInfoPrompts(), java.awt.BorderLayout.WEST);
		this.add(getInfoValues(), java.awt.BorderLayout.CENTER);
	}

	/*
	 * Put data into displays.
	 */
	public void setup (PicInfo picInfo) {
		// The prompts are fixed text, so only the value column changes per picture.
		getInfoValues().setup(picInfo);
	}
}
