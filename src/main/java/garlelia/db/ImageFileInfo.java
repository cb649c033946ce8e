package garlelia.db;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;

public class ImageFileInfo implements Serializable, Cloneable  {

   // Fields
   private int iSizeKb = UNKNOWN;
   /**
    * All fields hold UNKNOWN (-1) until they are set or read from a JPEG header.
    */
   private short iNumRows = UNKNOWN, iNumCols = UNKNOWN, 
                 iNumComps = UNKNOWN, iBitsPerPixel = UNKNOWN;
   private boolean iIsJpeg = false;

   // Constants

   private static final byte SOIMARKER = (byte)0xD8; // Start of image
   private static final byte SOFMARKER = (byte)0xC0; // Start of frame
   public static final short UNKNOWN = -1; 
   /**
        Finds the next marker in a jpeg file by skipping
        up to the next 0xFF byte.
     *
     * @param in The input stream to read from.
     * @return The byte after the next 0xFF.
   */
   private static byte findNextMarker(DataInputStream in) 
           throws IOException {
      byte val;
      do {
         val = in.readByte();
      } while (val != (byte)0xFF);
      return in.readByte();
   }

   /* 
        @inheritDoc
   */
   public Object clone() {
      // All fields are primitives, so the shallow copy is independent of the original.
      Object obj = null;
      try {
         obj = super.clone(); 
      } catch (CloneNotSupportedException e) {
      }
      return obj;
   }

   public short getBitsPerPixel() {return iBitsPerPixel;}
   public short getNumCols() {return iNumCols;}
   public short getNumComps() {return iNumComps;}
   public short getNumRows() {return iNumRows;}
   public int getSizeKb() {return iSizeKb;}
   public boolean isJpeg() {return iIsJpeg;}
   /**
    * Skips to the start-of-image marker, then walks the segments by their lengths until the first
    * 0xC0 frame header. From that header it reads precision, height, width and component count.
    * Files without a 0xC0 frame read to the end and throw EOFException. The file is closed in
    * every case.
    */
   public void readJpegHeader(File file) throws IOException {
      byte val;
      DataInputStream in = 
        new DataInputStream(
            new BufferedInputStream(
                  new FileInputStream(file)));
      try {
         do {
            val = findNextMarker(in);
         } while (val != SOIMARKER);
         
         do {
            val = findNextMarker(in);
            if (val == SOFMARKER) {
               // Skip the length field
               short len = in.readByte();
               len = in.readByte();
               iBitsPerPixel = in.readByte();
               // readChar gives an unsigned big-endian 16-bit value. The short cast turns sizes
               // above 32767 negative.
               iNumRows = (short)in.readChar();
               iNumCols = (short)in.readChar();
               iNumComps = in.readByte();
               return;
            }
            // Read the length and skip to the next marker
            int len = in.readChar();
            // The segment length includes its own two bytes, so len - 2 bytes remain.
            for (int i = (len - 2); i > 0; i--) in.readByte();
         } while (val != SOFMARKER);
      } finally {
         in.close();
      }
   }
   public void setIsJpeg(boolean v) {iIsJpeg = v;}
   public void setNumCols(short v) {iNumCols = v;}
   public void setNumRows(short v) {iNumRows = v;}
   public void setSizeKb(int v) {iSizeKb = v;}
   static final long serialVersionUID = -1223665778734299750L;
}
