/*
 * Prints objects one per line. When the page size is positive, it pauses after each full page,
 * printing "more..." and waiting for a line from standard input. A size of 0 scrolls without
 * pausing, and a negative size suppresses all output.
 */
package mlib;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;

public class MPager implements Serializable {
	private int iPageSize = 0;
	private int iCurLine = 0;
	private int iCurPage = 0;
	private BufferedReader iKeyboard = new BufferedReader(new InputStreamReader(System.in));

	public MPager() {
		this(22);
	}

	public MPager(int pageSize) {
		setPageSize(pageSize);
	}

	/**
	 * Changing the size also resets the line count, so a new page starts at once.
	 */
	public void setPageSize(int pageSize) {
		iPageSize = pageSize;
		putToTop();
	}

	public void putToTop() {
		iCurLine = 0;
	}

	public void show(Object obj) {
		if (iPageSize >= 0) {
			if ((iPageSize != 0) && (iCurLine >= iPageSize)) {
				System.out.print("more...");

				try {
					// A read failure is ignored and paging goes on as if Enter had been pressed.
					iKeyboard.readLine();
				} catch (IOException ioe) {
					;
				}

				iCurLine = 0;
				iCurPage++;
				show(obj);
			} else {
				System.out.println(obj);
				iCurLine++;
			}
		}
	}

	public void show(Collection coll) {
		Iterator iter = coll.iterator();
		while (iter.hasNext()) {
			show(iter.next());
		}
	}
}
