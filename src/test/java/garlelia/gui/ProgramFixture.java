package garlelia.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.MenuSelectionManager;
import mpopup.MPopupItem;

import garlelia.db.Database;
import garlelia.db.ProgInstallation;
import garlelia.db.ProgPreferences;

/**
 * Runs the program inside a test JVM (each test class gets its own JVM): a new home folder and a
 * new install folder filled from src/main/dist, installed as the Install button does, then started
 * through Main.main. Also finds and clicks buttons in the program's windows.
 */
public class ProgramFixture {
    public static File home;
    public static File installDir;

    /** Makes the folders and points user.home and user.dir at them. */
    public static void prepare() throws IOException {
        File top = Files.createTempDirectory("jpixdb").toFile();
        home = new File(top, "home");
        home.mkdir();
        installDir = new File(top, "install");
        copyTree(new File("src/main/dist").toPath(), installDir.toPath());
        System.setProperty("user.home", home.getPath());
        System.setProperty("user.dir", installDir.getPath());
    }

    /** Installs as InstallPanel does after its confirmation, then starts the program in demo mode. */
    public static void startDemo() throws Exception {
        prepare();
        ProgInstallation ins = new ProgInstallation(Main.PROGNAME, Main.DATAFILEEXT);
        ins.initInstallDir(installDir.getPath());
        ins.write(home.getPath(), installDir.getPath(), true);
        ProgPreferences.write(ins, true);
        Main.main(new String[0]);
        waitIdle();
    }

    public static Database db() {
        return Database.installed();
    }

    /** Waits until the background threads (fillers, adders, loaders, writers) end and the event queue is empty. */
    public static void waitIdle() throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            flush();
            boolean busy = BackgroundThread.Group.activeCount() > 0;
            for (Thread t : Thread.getAllStackTraces().keySet())
                busy |= t.isAlive() && (t.getName().equals("PicLoader") || t.getName().equals("AlbumFiller"));
            if (!busy) {
                flush();
                return;
            }
            Thread.sleep(50);
        }
        throw new IllegalStateException("program still busy");
    }

    public static void flush() throws Exception {
        EventQueue.invokeAndWait(() -> { });
    }

    /** Finds a showing window by its title, trimmed, waiting up to 10 s. */
    public static Window window(String title) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            for (Window w : Window.getWindows()) {
                String t = w instanceof Dialog ? ((Dialog) w).getTitle() : w instanceof Frame ? ((Frame) w).getTitle() : null;
                if (w.isShowing() && t != null && t.trim().equals(title))
                    return w;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no window " + title);
    }

    /** Finds a showing button by its text or tooltip, trimmed, in the window of that title. */
    public static AbstractButton button(String title, String label) throws Exception {
        AbstractButton b = find(window(title), label);
        if (b == null)
            throw new AssertionError("no button " + label + " in " + title);
        return b;
    }

    /** Clicks a button later on the event queue, so a modal dialog it opens does not block the test. */
    public static void click(String title, String label) throws Exception {
        AbstractButton b = button(title, label);
        EventQueue.invokeLater(b::doClick);
    }

    private static AbstractButton find(Container c, String label) {
        for (Component comp : c.getComponents()) {
            if (comp instanceof AbstractButton && comp.isShowing()) {
                AbstractButton b = (AbstractButton) comp;
                if (label.equals(trim(b.getText())) || label.equals(trim(b.getToolTipText())))
                    return b;
            }
            if (comp instanceof Container) {
                AbstractButton b = find((Container) comp, label);
                if (b != null)
                    return b;
            }
        }
        return null;
    }

    private static String trim(String s) {
        return s == null ? null : s.trim();
    }

    private static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path p : (Iterable<Path>) paths::iterator) {
                Path target = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p))
                    Files.createDirectories(target);
                else
                    Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** Clicks the popup item (album, thumbnail, file) of that label: button 1 or 3, once or twice. */
    public static void clickItem(Container c, String label, int button, int count, boolean ctrl) throws Exception {
        Component item = null;
        for (MPopupItem i : componentsOf(c, MPopupItem.class))
            if (i.isShowing() && label.equals(i.getText()))
                item = i;
        if (item == null)
            throw new AssertionError("no item " + label);
        mouse(item, MouseEvent.MOUSE_CLICKED, 2, 2, button, count, ctrl);
    }

    /** Sends one mouse event to the component, as the mouse does, on the event queue. */
    public static void mouse(Component c, int id, int x, int y, int button, int count, boolean ctrl) throws Exception {
        int mods = (button == 3 ? InputEvent.BUTTON3_MASK : InputEvent.BUTTON1_MASK) | (ctrl ? InputEvent.CTRL_MASK : 0);
        EventQueue.invokeAndWait(() -> c.dispatchEvent(
                new MouseEvent(c, id, System.currentTimeMillis(), mods, x, y, count, false, button)));
    }

    /** Clicks the item of the showing popup menu: the menu closes, then the item acts. */
    public static void clickMenu(String text) throws Exception {
        AbstractButton item = null;
        for (Window w : Window.getWindows())
            for (JMenuItem i : componentsOf(w, JMenuItem.class))
                if (i.isShowing() && text.equals(i.getText()))
                    item = i;
        if (item == null)
            throw new AssertionError("no menu item " + text);
        AbstractButton found = item;
        EventQueue.invokeLater(() -> {
            MenuSelectionManager.defaultManager().clearSelectedPath();
            found.doClick(0);
        });
        flush();
    }

    /** Waits for the end of the threads of that name that the last clicks started. */
    public static void join(String name) throws Exception {
        flush();
        for (Thread t : Thread.getAllStackTraces().keySet())
            if (t.getName().equals(name))
                t.join(60000);
        waitIdle();
    }

    /** Every component of the given type below c, in tree order. */
    public static <T> List<T> componentsOf(Container c, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component comp : c.getComponents()) {
            if (type.isInstance(comp))
                found.add(type.cast(comp));
            if (comp instanceof Container)
                found.addAll(componentsOf((Container) comp, type));
        }
        return found;
    }

    /** The showing components of that type in the window of that title, in layout order. */
    public static <T extends Component> List<T> comps(String title, Class<T> type) throws Exception {
        List<T> found = componentsOf(window(title), type);
        found.removeIf(comp -> !comp.isShowing());
        return found;
    }

    /** The newest status line message, once the program is idle: errors start with '*', others with ' '. */
    public static String status() throws Exception {
        waitIdle();
        return (String) Main.statusBox().getItemAt(0);
    }

    /** Right-clicks the icon of that label in the main window and picks the menu entry, as the user does. */
    public static void popup(String label, String entry) throws Exception {
        clickItem(Main.instance(), label, 3, 1, false);
        clickMenu(entry);
        waitIdle();
    }

    /** Run by the FTP server after each file it has received, when set. */
    public static Runnable onUpload;

    /** Starts Apache FtpServer on a free loopback port with one user whose home is root, and points
     * jpixdb.ftp.port at it. */
    public static void startFtp(File root, String user, String password) throws Exception {
        int port;
        try (java.net.ServerSocket s = new java.net.ServerSocket(0)) {
            port = s.getLocalPort();
        }
        org.apache.ftpserver.FtpServerFactory sf = new org.apache.ftpserver.FtpServerFactory();
        org.apache.ftpserver.listener.ListenerFactory lf = new org.apache.ftpserver.listener.ListenerFactory();
        lf.setServerAddress("127.0.0.1");
        lf.setPort(port);
        sf.addListener("default", lf.createListener());
        org.apache.ftpserver.usermanager.impl.BaseUser u = new org.apache.ftpserver.usermanager.impl.BaseUser();
        u.setName(user);
        u.setPassword(password);
        u.setHomeDirectory(root.getPath());
        u.setAuthorities(List.of(new org.apache.ftpserver.usermanager.impl.WritePermission()));
        sf.getUserManager().save(u);
        sf.setFtplets(java.util.Map.of("hook", new org.apache.ftpserver.ftplet.DefaultFtplet() {
            public org.apache.ftpserver.ftplet.FtpletResult onUploadEnd(org.apache.ftpserver.ftplet.FtpSession s,
                    org.apache.ftpserver.ftplet.FtpRequest r) {
                if (onUpload != null)
                    onUpload.run();
                return null;
            }
        }));
        sf.createServer().start();
        System.setProperty("jpixdb.ftp.port", Integer.toString(port));
    }
}
