package minstall;

/** Interface to listen for when application was installed */
public interface InstallListener {
    /** Application installed */
    void installed() throws Exception;
}
