package mlib;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;

import javax.comm.CommPort;
import javax.comm.CommPortIdentifier;
import javax.comm.PortInUseException;
import javax.comm.SerialPort;
import javax.comm.SerialPortEvent;
import javax.comm.SerialPortEventListener;
import javax.comm.UnsupportedCommOperationException;

/**
  Can be used to read/write the serial port
  <p>
  On a computer with more than one serial port the statements
  
  MSerialPort p = new MSerialPort("COM1");
  <br>byte[] bytes = new byte[1];
  <br>bytes[0] = (byte) '?';
  <br>p.write(bytes);
  <br>bytes = p.read(waitMillis);
  <p>
  can be used to query the attached device.
  */
public class MSerialPort {
  private CommPortIdentifier iId = null;
  private volatile SerialPort iPort = null;
  private OutputStream iOut = null;
  private InputStream iIn = null;
  private volatile byte[] iRead = null;
  /**
   * Cached by the first constructor call; later constructors only see ports listed when
   * obtainPorts last ran.
   */
  private static LinkedList PortsFound = null;

  public static void main(String args[]) {
    MSerialPort p = null;
    try {
      Iterator iter = MSerialPort.obtainPorts().iterator();
      while (iter.hasNext()) {
        CommPortIdentifier port = (CommPortIdentifier) iter.next();
        System.out.println(port.getName());
      }

      p = new MSerialPort("COM1");
      String str = "?\r";
      p.write(str.getBytes());
      byte[] bytes = p.read(1000);
      for (int i = 0; i < bytes.length; i++) {
        int val = bytes[i];
        System.out.println((char) bytes[i] + " " + val);
      }
    }
    catch (Exception xcp) {
      System.out.println(xcp);
    }
    finally {
      // Closing ends the Reader thread, which would otherwise keep the program running.
      if (p != null) p.close();
    }
  }

  /**
   * The thread only sleeps, checking each second until close clears iPort. Data is delivered
   * through serialEvent.
   */
  private static class Reader extends Thread implements SerialPortEventListener {
    final MSerialPort owner;
    Reader(MSerialPort aOwner) {
      owner = aOwner;
    }

    public void run() {
      try {
        while (owner.iPort != null) Thread.sleep(1000);
      }
      catch (InterruptedException e) {
      }
    }
    public void serialEvent(SerialPortEvent event) {
      if (event.getEventType() == SerialPortEvent.DATA_AVAILABLE) {
        try {
          // Each event replaces iRead, so bytes not yet taken by read are lost when more arrive.
          // iRead is set only once filled, so read never returns the array before its bytes.
          byte[] bytes = new byte[owner.iIn.available()];
          owner.iIn.read(bytes);
          owner.iRead = bytes;
        }
        catch (IOException e) {}
      }
    }
  }

  /**returns LinkedList of CommPortIdentifiers of serial ports*/
  public static LinkedList obtainPorts() {
    LinkedList ret = new LinkedList();
    Enumeration ids = CommPortIdentifier.getPortIdentifiers();
    while (ids.hasMoreElements()) {
      CommPortIdentifier id = (CommPortIdentifier) ids.nextElement();
      if (id.getPortType() == CommPortIdentifier.PORT_SERIAL) {
        ret.add(id);
      }
    }
    PortsFound = ret;
    return ret;
  }

  /**
    aName is the name of the port as shown in obtainPorts
    @param aName Name of the serial port to open
    @throws IOException if the port is not found
    @throws PortInUseException if the port is in use
    @throws UnsupportedCommOperationException if the port parameters are not supported
    */
  public MSerialPort(String aName) throws IOException
    , PortInUseException, UnsupportedCommOperationException {
    iId = null;
    if (PortsFound == null) PortsFound = obtainPorts();
    Iterator ids = PortsFound.iterator();
    while (ids.hasNext()) {
      CommPortIdentifier id = (CommPortIdentifier) ids.next();
      // Names are compared case-sensitively.
      if (aName.equals(id.getName())) {
        iId = id;
        // Waits up to 2000 ms for the port to become free.
        CommPort port = iId.open("MSerialPort", 2000);
        iPort = (SerialPort) port;
        setup(9600,8,SerialPort.STOPBITS_1,SerialPort.PARITY_NONE);
        iOut = iPort.getOutputStream();
        iIn = iPort.getInputStream();
        // Without this no DATA_AVAILABLE events arrive, and read always times out.
        iPort.notifyOnDataAvailable(true);
        Reader reader = new Reader(this);
        // If the listener can't be added, read returns null after the full wait.
        try {iPort.addEventListener(reader);}catch(Exception ex) {}
        reader.start();
      }
    }
    if (iId == null) {
      throw new IOException("Port not found");
    }
  }

  /**Default values are baudRate=9600,dataBits=8,stopBits=SerialPort.STOPBITS_1
    ,parity=SerialPort.PARITY_NONE*/
  public void setup(int baudRate, int dataBits, int stopBits, int parity)
      throws UnsupportedCommOperationException {
    iPort.setSerialPortParams(baudRate, dataBits, stopBits, parity);
  }

  public void close() {
    // Clearing iPort ends the Reader thread within about a second.
    iPort.close();
    iPort = null;
  }

  /**@exception IOException if an IO error occurs*/
  public void write(byte[] aBytes) throws IOException {
    //clear previous info
    iRead = null;
    // iRead was cleared above, so a following read waits for data arriving after this write.
    if (iOut != null) {
      iOut.write(aBytes);
    }
  }

  /**
    Waits until bytes have come in or until about aWaitMillis have passed, then returns
    the read bytes (null if none were read).
    @param aWaitMillis the number of millis to wait
    */
  public byte[] read(int aWaitMillis) {
    byte[] ret = null;
    if (iOut != null) {
      int millis = 0;
      final int WAITMILLIS = 100;
      try {
        // Polls every 100 ms and returns on the first data, which may be a partial reply. E.g. 250
        // gives 3 sleeps (300 ms). An interrupt returns null.
        while (iRead == null && millis < aWaitMillis) {
          Thread.sleep(WAITMILLIS);
          millis += WAITMILLIS;
        }
        ret = iRead;
      }
      catch (InterruptedException e) {
      }
    }
    return ret;
  }
}
