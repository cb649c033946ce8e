package minstall;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;

/** Install apparatus */
public class Installation {
    /** Link file */
    private LinkFile iLinkFile = null;

    /** Data file extension */
    private String iDataFileExt = null;

    /** Program name */
    private String iProgName = null;

    /** Installation instance */
    private static Installation Instance = null;

    public static void main(String[] args) {
        try {
            Installation install = new Installation("jSWL", ".jsw");
            install.write("c:/misc", "c:/apps/jswl", false);
        }
        catch (Exception xcp) {
            System.out.println(xcp);
        }
    }

    /** Get instance */
    public static Installation instance() {
        return Instance;
    }

    /** Constructor */
    public Installation(String progName, String dataFileExt) {
        iDataFileExt = dataFileExt;
        iProgName = progName;
        // Each construction replaces the object returned by instance(); it stays null until one is
        // constructed.
        Instance = this;
    }

    /** Write the install file
        @param dirPath directory to write to
        @param installDir directory to where application is installed
        @param demo true if this installation is for a demo
     */
    public void write(String dirPath, String installDir, boolean demo)
    throws IOException {
        File link = new File(path(dirPath));
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(
            link));
        // Replaces the in-memory record, so installDir, isDemo and date reflect this write.
        iLinkFile = new LinkFile();
        iLinkFile.setInstallDir(installDir);
        iLinkFile.setDemo(demo);
        iLinkFile.setInstallDate(new Date());
        out.writeObject(iLinkFile);
        out.close();
    }

    /** Get the path of the file
     * @param dirPath current directory to write to
     */
    private String path(String dirPath) {
        // The whole path is lower-cased, directory included: "C:/Misc", "jSWL" and ".jsw" give
        // "c:/misc/jswl.jsw".
        String path = dirPath + File.separator +  iProgName + iDataFileExt;
        return path.toLowerCase();
    }

    /** Read the install file and return true if it's there */
    public boolean read(String dirPath) {
        boolean read = false;
        File link = new File(path(dirPath));
        try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(
                link));
            // Any failure (missing file, bad stream, wrong class) yields false and keeps the
            // previous iLinkFile.
            iLinkFile = (LinkFile) in.readObject();
            in.close();
            read = true;
        }
        catch (Exception xcp) {
        }
        return read;
    }

    /** Delete all data files in the given install directory
        @param installDir with no separator at the end
     */
    public void initInstallDir(String installDir) throws IOException {
        File dir = new File(installDir);
        // listFiles returns null unless installDir names a readable directory, so callers must
        // ensure it does.
        File[] files = dir.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].getName().endsWith(iDataFileExt)) {
                // Delete results are ignored; every file ending in the data extension is removed,
                // including a link file written there.
                files[i].delete();
            }
        }
    }

    /** Return directory where application was installed */
    public String installDir() {
        String dir = null;
        if (iLinkFile != null) {
            dir = iLinkFile.getInstallDir();
        }
        return dir;
    }

    /** Is this a demo installation? */
    public boolean isDemo() {
        // Without a link file the installation counts as a demo.
        boolean demo = true;
        if (iLinkFile != null) {
            demo = iLinkFile.isDemo();
        }
        return demo;
    }

    /** Return date of installation */
    public Date date() {
        Date install = null;
        if (iLinkFile != null) {
            install = iLinkFile.getInstallDate();
        }
        return install;
    }

    /** Return program's name */
    public String getProgName() {
        return iProgName;
    }

    /** Return data file extension */
    public String getDataFileExt() {
        return iDataFileExt;
    }
}
