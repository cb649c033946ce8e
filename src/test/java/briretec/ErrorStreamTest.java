/*
 * Checks the program's error stream against a byte buffer: a printed stack trace keeps its first
 * line but none of the frames from this package, a line about the Image Fetcher dying sets the
 * out-of-memory flag without reaching the buffer, and null values print as the word null.
 */
package briretec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

/** Job 37: the program's error stream, which replaces System.err, reports errors as lines. */
public class ErrorStreamTest {
    @Test
    public void errorsPrintedAsLinesAndOutOfMemoryNoticed() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ErrorStream err = new ErrorStream(out);
        new IllegalStateException("broken").printStackTrace(err);
        err.print("at the end");
        String nl = System.lineSeparator();
        assertTrue(out.toString(), out.toString().startsWith("java.lang.IllegalStateException: broken" + nl));
        // The exception was created in this test class, so its trace holds frames starting "at
        // briretec"; none of them may reach the buffer.
        assertTrue(out.toString(), !out.toString().contains("at briretec"));
        assertTrue(!err.isOutOfMemory());
        err.println("Image Fetcher died");
        assertTrue(err.isOutOfMemory());
        // A result of -1 shows the line that set the flag was not written.
        assertEquals(-1, out.toString().indexOf("Fetcher"));
    }

    /** A null prints as "null", as on any PrintStream. */
    @Test
    public void nullPrintedAsNull() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ErrorStream err = new ErrorStream(out);
        err.println((Object) null);
        err.print((String) null);
        // Removing the line separator compares both prints as one string on any platform.
        assertEquals("nullnull", out.toString().replace(System.lineSeparator(), ""));
    }
}
