package minstall;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Date;

/** Contains application wide linkage information. */
public class LinkFile implements Externalizable {
    /** Path to installed program */
    private String iInstallDir = null;

    /** Installation date */
    private Date iInstallDate = null;

    /** Demo license? */
    private boolean iDemo = true;

    /** Serial version UID */
    static final long serialVersionUID = 2393026330895004305L;

    /** Return installation date */
    public Date getInstallDate() {
        return iInstallDate;
    }

    /** Return install directory */
    public String getInstallDir() {
        return iInstallDir;
    }

    /** Is this a demo? */
    public boolean isDemo() {
        return iDemo;
    }

    /**
     * Restore the contents in the same sequence and with the same types
     * as were written by writeExternal.
     */
    public void readExternal(ObjectInput in) throws IOException {
        // Reads in the exact order and types that writeExternal writes: UTF string, boolean, long
        // milliseconds. Changing either side, or serialVersionUID, makes existing files
        // unreadable. Externalizable also needs the implicit public no-argument constructor.
        iInstallDir = in.readUTF();
        iDemo = in.readBoolean();
        iInstallDate = new Date(in.readLong());
    }

    /** Set demo license flag */
    public void setDemo(boolean newDemo) {
        iDemo = newDemo;
    }

    /** Set the install date */
    public void setInstallDate(Date newInstallDate) {
        iInstallDate = newInstallDate;
    }

    /** Set install directory */
    public void setInstallDir(String newInstallDir) {
        iInstallDir = newInstallDir;
    }

    /** Save the install directory, demo flag and the current time
     *  as the install date.
     */
    public void writeExternal(ObjectOutput out) throws IOException {
        // writeUTF needs a non-null install directory whose encoded form fits in 65535 bytes.
        out.writeUTF(iInstallDir);
        out.writeBoolean(iDemo);
        Date current = new Date();
        out.writeLong(current.getTime());
    }
}
