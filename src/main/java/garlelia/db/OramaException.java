package garlelia.db;

/**
    Checked exceptions thrown by the garlelia package.
*/
public class OramaException extends java.lang.Exception{
    /**
     * Creates the exception with no message, so getMessage returns null.
     */
    public OramaException() {
        super();
    }

    public OramaException(String explanation) {
        super(explanation);
    }
}
