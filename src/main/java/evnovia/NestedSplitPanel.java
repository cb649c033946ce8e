package evnovia;

import java.awt.BorderLayout;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

/**
 * Shows three components in a JPanel. Components are left, center, and right.
 * The center and/or left components can be hidden by the 'showComps' method. Each
 * of the three possible final arrangements remember each split pane location but as
 * the components are added to and removed from the control, the actual locations
 * cannot be determined exactly. Therefore a position is estimated, as a fraction
 * of the panel width, to represent the result of each split pane.
 */
public class NestedSplitPanel extends JPanel {
	/**
	 * Left component shown in left split pane
	 */
	private JComponent iLeftComp = null;

	/**
	 * Center component
	 */
	private JComponent iCenterComp = null;

	/**
	 * Right component
	 */
	private JComponent iRightComp = null;

	/**
	 * Position of divider in outer split when all showed
	 */
	private double iOuterAllPos = 0;

	/**
	 * Position of divider in outer split when left only showed
	 */
	private double iOuterLOnlyPos = 0;

	/**
	 * Position of divider in outer split when center only showed
	 */
	private double iOuterCOnlyPos = 0;

	/**
	 * Position of divider in inner split
	 */
	private double iInnerPos = 0;

	/**
	 * True if left is shown
	 */
	private boolean iShowedLeft = false;

	/**
	 * True if center is shown
	 */
	private boolean iShowedCenter = false;

	/**
	 * True if setting divider pos
	 */
	private boolean iSettingPos = false;

	/**
	 * This is the outer split pane that separates the right component from the rest
	 */
	private JSplitPane jOuterSplitPane = null;

	/**
	 * This is the inner split pane that separates left from center
	 */
	private JSplitPane iInnerSplitPane = null;

	/**
	 * The inner panel that is in the outer split panel
	 */
	private JPanel iInnerPanel = null;

	/**
	 * Most recently constructed instance of this class
	 */
	private static NestedSplitPanel Instance = null;

	public static NestedSplitPanel current() {
		return Instance;
	}

	/**
	 * Get size of divider, constructing an instance if none exists
	 */
	public static int dividerSize() {
		// Creating an instance here also makes it the one current() returns, since the constructor
		// records itself.
		if (Instance == null)
			Instance = new NestedSplitPanel();
		return Instance.jOuterSplitPane.getDividerSize();
	}

	/**
	 * Class to respond to user changing divider position
	 */
	private class OuterHandler implements PropertyChangeListener {
		OuterHandler() {
		}

		public void propertyChange(PropertyChangeEvent event) {
			// Ignore divider changes made while positions are being set
			if (event.getPropertyName().equals(JSplitPane.DIVIDER_LOCATION_PROPERTY) && !iSettingPos) {
				int pos = ((Integer) event.getNewValue()).intValue();
				// The divider is saved as a fraction of this whole panel's width, in the slot for
				// the arrangement now shown. For example, 300 px of 1000 px gives 0.3. Nothing is
				// saved while only the right component is shown.
				if (iShowedLeft && iShowedCenter) {
					iOuterAllPos = (double) pos / (double) getSize().width;
				}else if (iShowedLeft) {
					iOuterLOnlyPos = (double) pos / (double) getSize().width;
				}else if (iShowedCenter) {
					iOuterCOnlyPos = (double) pos / (double) getSize().width;
				}
			}
		}
	}

	/**
	 * Class to respond to user changing divider position
	 */
	private class InnerHandler implements PropertyChangeListener {
		InnerHandler() {
		}

		public void propertyChange(PropertyChangeEvent event) {
			// Ignore divider changes made while positions are being set
			if (event.getPropertyName().equals(JSplitPane.DIVIDER_LOCATION_PROPERTY) && !iSettingPos) {
				int pos = ((Integer) event.getNewValue()).intValue();
				// The inner divider is measured against the whole panel's width, not the inner
				// split's width, so it maps onto the outer divider directly. For example, 250 px
				// of 1000 px gives 0.25.
				iInnerPos = (double) pos / (double) getSize().width;
				// Left-only reuses this fraction, so the left component keeps the same width when
				// the center is hidden.
				iOuterLOnlyPos = iInnerPos;
			}
		}
	}

	/**
	 * Constructor
	 * 
	 */
	public NestedSplitPanel() {
		super();
		initialize();
		// This is set after initialize, so the latest panel constructed is the one that current()
		// and dividerSize() use.
		Instance = this;
	}

	/**
	 * Get center comp
	 * 
	 * @return JComponent
	 */
	public JComponent getCenterComp() {
		return iCenterComp;
	}

	/**
	 * This method initializes iInnerPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getInnerPanel() {
		if (iInnerPanel == null) {
			iInnerPanel = new JPanel();
			iInnerPanel.setLayout(new BorderLayout());
		}
		return iInnerPanel;
	}

	/**
	 * This method initializes iInnerSplitPane
	 * 
	 * @return javax.swing.JSplitPane
	 */
	private JSplitPane getInnerSplitPane() {
		if (iInnerSplitPane == null) {
			iInnerSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
			iInnerSplitPane.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
			iInnerSplitPane.addPropertyChangeListener(new InnerHandler());
		}
		return iInnerSplitPane;
	}

	/**
	 * Get left comp
	 * 
	 * @return JComponent
	 */
	public JComponent getLeftComp() {
		return iLeftComp;
	}

	/**
	 * This method initializes jOuterSplitPane
	 * 
	 * @return javax.swing.JSplitPane
	 */
	private JSplitPane getOuterSplitPane() {
		if (jOuterSplitPane == null) {
			jOuterSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
			jOuterSplitPane.setName("OuterSplitPane");
			jOuterSplitPane.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
			jOuterSplitPane.addPropertyChangeListener(new OuterHandler());
		}
		return jOuterSplitPane;
	}

	/**
	 * Get right comp
	 * 
	 * @return JComponent
	 */
	public JComponent getRightComp() {
		return iRightComp;
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		this.setLayout(new BorderLayout());
		this.setComponentOrientation(ComponentOrientation.UNKNOWN);
		this.add(getOuterSplitPane(), BorderLayout.CENTER);
	}

	/**
	 * Set center comp
	 * 
	 * @param comp
	 */
	public void setCenterComp(JComponent comp) {
		iCenterComp = comp;
	}

	/**
	 * Set left comp
	 * 
	 * @param comp
	 */
	public void setLeftComp(JComponent comp) {
		iLeftComp = comp;
	}

	/**
	 * Set right comp
	 * 
	 * @param comp
	 */
	public void setRightComp(JComponent comp) {
		iRightComp = comp;
	}

	/**
	 * Show all - left, center, right
	 */
	private void showAll() {
		// All three components are required. If any is missing, the outer split pane stays empty.
		if (iLeftComp == null || iCenterComp == null || iRightComp == null) {
			return;
		}
		Dimension size = getSize();
		// Show left and center in the inner panel
		getInnerPanel().add(getInnerSplitPane(), BorderLayout.CENTER);
		getInnerSplitPane().add(iLeftComp, "left");
		getInnerSplitPane().add(iCenterComp, "right");
		// Put inner panel in left
		getOuterSplitPane().add(getInnerPanel(), "left");
		// Put right comp in right
		getOuterSplitPane().add(iRightComp, "right");
		// Set divider pos
		iSettingPos = true;
		// iSettingPos keeps the handlers from recording these programmatic moves. A fraction of 0
		// means none was recorded, and the split pane keeps its own placement. For example, 0.3 at
		// 1000 px wide gives 300.
		if (iOuterAllPos > 0) {
			int pos = (int) (iOuterAllPos * size.width);
			getOuterSplitPane().setDividerLocation(pos);
		}
		if (iInnerPos > 0) {
			int pos = (int) (iInnerPos * size.width);
			getInnerSplitPane().setDividerLocation(pos);
		}
		iSettingPos = false;
	}

	/**
	 * Show only the comps needed
	 * 
	 * @param showLeft
	 * @param showCenter
	 */
	public void showComps(boolean showLeft, boolean showCenter) {
		// The outgoing arrangement's divider is saved before the panes are discarded. For example,
		// 400 of 800 px stores 0.5. A panel not yet laid out has width 0, which gives a NaN or
		// infinite ratio rather than an exception.
		int divPos = getOuterSplitPane().getDividerLocation();
		Dimension size = getSize();
		if (iShowedLeft && iShowedCenter) {
			iOuterAllPos = (double) divPos / (double) size.width;
		}else if (iShowedLeft) {
			iOuterLOnlyPos = (double) divPos / (double) size.width;
		}else if (iShowedCenter) {
			iOuterCOnlyPos = (double) divPos / (double) size.width;
		}
		// Every pane is rebuilt. Nulling the fields makes the lazy getters create new split panes
		// with new handlers, and the components are added to those.
		removeAll();
		jOuterSplitPane = null;
		iInnerSplitPane = null;
		iInnerPanel = null;
		// With no constraint given, the outer split pane takes the BorderLayout center.
		add(getOuterSplitPane());
		if (showLeft && showCenter) {
			showAll();
		}else if (showLeft) {
			showLeftRight();
		}else if (showCenter) {
			showCenterRight();
		}else {
			showRightOnly();
		}
		// The flags change only after the new layout is built. The handlers use them to choose
		// which fraction to record.
		iShowedLeft = showLeft;
		iShowedCenter = showCenter;
		// This is needed because children were removed and added on a container that may be
		// visible.
		validate();
		repaint();
	}

	/**
	 * Reshow the same components as already showed
	 */
	public void reshowComps() {
		// This rebuilds with the current flags, for example after a setter has changed a
		// component. The setters only store the reference.
		showComps(iShowedLeft, iShowedCenter);
	}

	/**
	 * Show left and right comps
	 */
	private void showLeftRight() {
		if (iLeftComp == null || iRightComp == null) {
			return;
		}
		Dimension size = getSize();
		// Show left
		getOuterSplitPane().add(iLeftComp, "left");
		// Put right comp in right
		getOuterSplitPane().add(iRightComp, "right");
		// Set divider pos
		iSettingPos = true;
		if (iOuterLOnlyPos > 0) {
			int pos = (int) (iOuterLOnlyPos * size.width);
			getOuterSplitPane().setDividerLocation(pos);
		}
		iSettingPos = false;
	}

	/**
	 * Show center and right comps
	 */
	private void showCenterRight() {
		if (iCenterComp == null || iRightComp == null) {
			return;
		}
		Dimension size = getSize();
		// Show center in left
		getOuterSplitPane().add(iCenterComp, "left");
		// Put right comp in right
		getOuterSplitPane().add(iRightComp, "right");
		// Set divider pos
		iSettingPos = true;
		if (iOuterCOnlyPos > 0) {
			int pos = (int) (iOuterCOnlyPos * size.width);
			getOuterSplitPane().setDividerLocation(pos);
		}
		iSettingPos = false;
	}

	/**
	 * Show right comp only
	 */
	private void showRightOnly() {
		if (iRightComp == null) {
			return;
		}
		// The right component goes straight into this panel's BorderLayout center, taking that
		// slot from the empty outer split pane. No divider is involved.
		add(iRightComp);
	}
}
