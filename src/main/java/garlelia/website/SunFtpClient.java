package garlelia.website;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

/**
 * FTP connection for uploading websites and feedback, on commons-net's FTPClient. Transfers are
 * binary and passive. The server port is 21 unless the system property jpixdb.ftp.port names
 * another.
 */
public class SunFtpClient {
    private FTPClient iClient = new FTPClient();

    /** Time allowed to reach the host, in milliseconds. */
    private static final int CONNECTTIMEOUT = 30000;

    public SunFtpClient() {
    }

    /**
     * Connects to the host, logs in, sets binary mode and changes to the directory when one is
     * given.
     * @return null on success, else a message saying what failed
     */
    public String setup(String host, String user, String password, String dir) {
        String msg = null;
        try {
            iClient.setConnectTimeout(CONNECTTIMEOUT);
            iClient.connect(host, Integer.getInteger("jpixdb.ftp.port", FTP.DEFAULT_PORT));
            if (!FTPReply.isPositiveCompletion(iClient.getReplyCode()))
                msg = "FTP host " + host + " refused the connection";
            else if (!iClient.login(user, password))
                msg = "FTP host " + host + " refused the login of " + user;
            else if (!iClient.setFileType(FTP.BINARY_FILE_TYPE))
                msg = "FTP host " + host + " refused binary transfers";
            else if (dir != null && dir.length() > 0 && !iClient.changeWorkingDirectory(dir))
                msg = "Unable to open folder " + dir + " on FTP host " + host;
            iClient.enterLocalPassiveMode();
        }
        catch (Exception xcp) {
            msg = "Unable to connect to FTP host " + host + ": " + xcp.getMessage();
        }
        if (msg != null) {
            try {
                closeServer();
            }
            catch (IOException xcp) {
            }
        }
        return msg;
    }

    /**
     * Sends a local file to the host, replacing any file of that name.
     * @param local path of the local file
     * @param remote path on the host, absolute or relative to the current directory
     */
    public void uploadFile(String local, String remote) throws IOException {
        InputStream in = new FileInputStream(local);
        try {
            if (!iClient.storeFile(remote, in))
                throw new IOException("Unable to upload " + remote + ": " + iClient.getReplyString());
        }
        finally {
            in.close();
        }
    }

    /**
     * Makes a directory on the host. A directory that already exists is not an error.
     */
    public void mkd(String dir) throws IOException {
        if (!iClient.makeDirectory(dir)) {
            String cur = iClient.printWorkingDirectory();
            if (!iClient.changeWorkingDirectory(dir))
                throw new IOException("Unable to make folder " + dir + ": " + iClient.getReplyString());
            iClient.changeWorkingDirectory(cur);
        }
    }

    /**
     * Logs out and closes the connection, if one is open.
     */
    public void closeServer() throws IOException {
        if (iClient.isConnected()) {
            try {
                iClient.logout();
            }
            finally {
                iClient.disconnect();
            }
        }
    }
}
