package garlelia.gui;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;

/**
 * Undecorated window that shows the splash image in the centre of the screen while the program
 * starts.
 */
public class SplashScreen extends JWindow
{
    public SplashScreen(URL image)
    {
        getContentPane().add(new JLabel(new ImageIcon(image)));
        pack();
    }

    /**
     * Shows the window centred on the screen and returns at once.
     */
    public void splash()
    {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension size = getSize();
        setLocation((screen.width - size.width) / 2, (screen.height - size.height) / 2);
        setVisible(true);
    }
}
