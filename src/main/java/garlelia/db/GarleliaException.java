package garlelia.db;

/**
    Checked exceptions thrown by the garlelia package.
*/
public class GarleliaException extends java.lang.Exception{
    /**
     * Creates the exception with no message, so getMessage returns null.
     */
    public GarleliaException() {
        super();
    }

    public GarleliaException(String explanation) {
        super(explanation);
    }
}
