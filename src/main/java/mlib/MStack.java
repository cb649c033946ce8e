/*
 * Keeps a last-in, first-out stack of objects in a linked list, and returns null from pop and top
 * when the stack is empty.
 */
package mlib;

import java.util.LinkedList;

/**
  A simple stack type
  */
public class MStack {
  private LinkedList iObjs = new LinkedList();

  public MStack() {
  }

  public void push(Object aObj) {
    // The list head is the top, so push, pop and top all work at the first element.
    iObjs.addFirst(aObj);
  }

  public Object pop() {
    Object ret = null;
    // Checked first because getFirst throws on an empty list.
    if (iObjs.size() > 0) {
      ret = iObjs.getFirst();
      iObjs.removeFirst();
    }
    return ret;
  }

  /**@return null if nothing on the stack*/
  public Object top() {
    Object ret = null;
    if (size() > 0) {
      ret = iObjs.getFirst();
    }
    return ret;
  }

  public void clear() {
    iObjs.clear();
  }

  public int size() {
    return iObjs.size();
  }
}
