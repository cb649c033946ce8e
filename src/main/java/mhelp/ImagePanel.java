package mhelp;

import java.awt.Graphics;
import java.awt.Image;

/**
This class is a panel that is used to view images.  The panel
does rescaling if the image does not fit.
*/

public class ImagePanel extends HelpColorPanel {
	private java.awt.Image iImage = null;
/**
Creates the panel.
*/

public ImagePanel() {
	super();
	initialize();
}
/**
Sets name of class, layout, and size of component.
*/

private void initialize() {
	setName("ImagePanel");
	setLayout(null);
	setSize(160, 120);
}
/**
Draws image in center of component overriding
the default method.  If the image is too tall it
is scaled down to fit and then if it is still too wide it
is scaled down (equally) some more.  This is a simple algorithm
but it results in the image always fitting completely inside
its component.
@param g Graphics context.
*/

public void paintComponent(Graphics g) {
	super.paintComponent(g);
	float imgHeight = iImage.getHeight(this);
	float imgWidth = iImage.getWidth(this);
	float panelWidth = getSize().width;
	float panelHeight = getSize().height;
	float height = imgHeight;
	float width = imgWidth;
	// Height is fitted first, then width, and the factor is applied to both, so the aspect ratio
	// is kept and the image is never enlarged. A 400x300 image in a 200x200 panel becomes 267x200,
	// then 200x150.
	if (height > panelHeight) {
		float factor = panelHeight/height;
		height *= factor;
		width *= factor;
	}
	if (width > panelWidth) {
		float factor = panelWidth / width;
		height *= factor;
		width *= factor;
	}
	// Center image in panel
	int x = 0;
	int y = 0;
	// Centering rounds to the nearest pixel: a panel 200 high holding an image 150 high gives y =
	// 25.
	if (height < panelHeight)
		y = (int)(0.5*(panelHeight-height) + 0.5);
	if (width < panelWidth)
		x = (int)(0.5*(panelWidth-width) + 0.5);
	g.drawImage(iImage, x, y, (int)(width + 0.5), (int)(height + 0.5), null);
}

public void setImage(Image image) {
	iImage = image;
}
}
