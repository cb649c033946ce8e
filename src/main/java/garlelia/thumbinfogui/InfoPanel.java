package garlelia.thumbinfogui;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import garlelia.db.PicInfo;

/**
 * Prompt column on the west, value column in the center; the two line up only by row, so both must
 * add their rows in the same order.
 */
public class InfoPanel extends JPanel {
	
	private InfoPrompts jInfoPrompts1;
	private InfoValues jInfoValues1;
	/**
	 * This is the default constructor
	 */
	public InfoPanel() {
		super();
		jInfoPrompts1 = null;
		jInfoValues1 = null;
		initialize();
	}

	/**
	 * This method initializes infoPrompts1	
	 * 	
	 * @return garlelia.thumbinfogui.InfoPrompts
	 */
	private InfoPrompts getInfoPrompts1() {
		if (jInfoPrompts1 == null) {
			jInfoPrompts1 = new InfoPrompts();
		}
		return jInfoPrompts1;
	}

	/**
	 * This method initializes infoValues1	
	 * 	
	 * @return garlelia.thumbinfogui.InfoValues
	 */
	private InfoValues getInfoValues1() {
		if (jInfoValues1 == null) {
			jInfoValues1 = new InfoValues();
		}
		return jInfoValues1;
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		this.setLayout(new BorderLayout());
		this.add(getInfoPrompts1(), java.awt.BorderLayout.WEST);
		this.add(getInfoValues1(), java.awt.BorderLayout.CENTER);
	}

	/*
	 * Put data into displays.
	 */
	public void setup (PicInfo picInfo) {
		// The prompts are fixed text, so only the value column changes per picture.
		getInfoValues1().setup(picInfo);
	}
}
