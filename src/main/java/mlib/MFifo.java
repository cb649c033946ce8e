/*
 * First-in first-out queue over a LinkedList; remove returns null when the queue is empty, so a
 * stored null cannot be told apart from emptiness.
 */
package mlib;

import java.util.LinkedList;

public class MFifo {
	private LinkedList iObjs = new LinkedList();

	public void add(Object obj) {
		iObjs.addLast(obj);
	}

	public Object remove() {
		Object obj = null;
		if (iObjs.size() > 0) {
			obj = iObjs.getFirst();
			iObjs.removeFirst();
		}
		return obj;
	}

	public void clear() {
		iObjs.clear();
	}

	public int size() {
		return iObjs.size();
	}
}
