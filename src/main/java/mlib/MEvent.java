/*
 * Event carrying a message, creation time, payload and severity, which toString renders as a
 * severity label, the formatted date and the message. Every instance field is transient, so
 * serialisation carries none of them.
 */
package mlib;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EventObject;

public class MEvent extends EventObject implements Serializable {
	transient private String iMsg = new String();
	transient private Date iDate = new Date();
	transient private Object iData = null;
	transient private int iStatus = INFO;

	/**
	 * toString adds a label only for these three values; any other status gets no label.
	 */
	public final static int INFO = 1;
	public final static int WARNING = 2;
	public final static int ERROR = 3;

	private static SimpleDateFormat Formatter =
			new SimpleDateFormat("dd MMM yyyy 'at' HH:mm");

	/**
	 * EventObject rejects a null source, so a fresh Object stands in as the source.
	 */
	public MEvent() {
		super(new Object());
	}

	public MEvent(Object source) {
		super(source);
	}

	public MEvent(Object source, String msg, Object data, int status) {
		super(source);
		iMsg = msg;
		iData = data;
		iStatus = status;
		iDate = new Date();
	}

	public Object getData() {
		return iData;
	}

	public Date getDate() {
		return iDate;
	}

	public String getMsg() {
		return iMsg;
	}

	public int getStatus() {
		return iStatus;
	}

	public void setMsg(String msg) {
		iMsg = msg;
	}

	/**
	 * A WARNING event, for example, reads "Warning - ", then the date in the "dd MMM yyyy 'at'
	 * HH:mm" pattern, then " - " and the message.
	 */
	public String toString() {
		String str = "";

		if (iStatus == INFO) {
			str += "Info    - ";
		}

		if (iStatus == WARNING) {
			str += "Warning - ";
		}

		if (iStatus == ERROR) {
			str += "Error   - ";
		}

		str += Formatter.format(iDate) + " - " + iMsg;
		return str;
	}
}
