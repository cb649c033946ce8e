package garlelia.albumsgui;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import minstall.Installation;

import garlelia.db.Database;
import garlelia.db.PicInfo;
import garlelia.db.ProgInstallation;
import garlelia.db.Query;
import garlelia.gui.BackgroundThread;
import garlelia.gui.Main;

import briretec.Utility;

/** Background thread to write the contents of the database to an XML file.
*
*	The thread uses the Database, PicInfo, Query and ProgInstallation classes.
*
*	@apiviz.uses garlelia.db.Database
*	@apiviz.uses garlelia.db.PicInfo
*	@apiviz.uses garlelia.db.Query
*	@apiviz.uses garlelia.db.ProgInstallation
*/
public class XMLWriter extends Thread
{
	private static final String XMLFILENAME = "jpixdb.xml";
	private static final String TAB = "\t";
/**
*	Constructor.
*
*/
	public XMLWriter()
	{
		// Runs in the shared background thread group under a fixed name.
		super(BackgroundThread.Group, "XMLWriter");
	}
/**
*	Write an XML file of the database. It is left up to the underlying 
* XML parser to validate the document. Report a success or
* failure message on exit.
*/
	public void run()
	{
		Database db = Database.installed();
		Collection allPics = PicInfo.find(new Query(),db);
		// The XML file goes into the database directory; an existing file of that name is
		// replaced.
		String filename = db.getPath()+'/'+XMLFILENAME;
		// The writer is closed on failure too, so no file handle stays open.
		try (PrintWriter writer = new PrintWriter(new FileOutputStream(filename)))
		{
			writer.println("<?xml version=\"1.0\"?>");
			// The DTD is embedded as an internal subset between DOCTYPE and the root element, so
			// the file carries its own grammar.
			writeDTD(writer);
			writer.println("<pictures>");
			Iterator iter = allPics.iterator();
			while (iter.hasNext())
			{
				PicInfo info = (PicInfo)iter.next();
				info.writeXML(writer);
			}
			writer.println("</pictures>");
			writer.close();
			Main.queueShowStatus("Wrote XML file "+filename,false);
		}
		catch(Exception xcp)
		{  
			// Any exception from writing or from reading the DTD ends with only this error status.
			Main.queueShowStatus("Unable to write XML file",true); 
		}
	}
/**
*	Write the Document Type Definition (DTD) into the XMLfile. 
*	Use tabs to indent each line of the DTD.
*
*	@param writer A PrintWriter to the XML file.
*/
	private static void writeDTD(PrintWriter writer) throws IOException
	{
		ProgInstallation install = (ProgInstallation)Installation.instance();
		String indent = TAB;
		writer.println("<!DOCTYPE pictures [");
		String pathName = install.installDir()+File.separator+"pictures.dtd";
		LinkedList dtd = Utility.readTextFile(pathName);
		Iterator lines = dtd.iterator();
		while (lines.hasNext())
		{
			// Each DTD line is copied as it is, with only a tab placed in front of it.
			String line = indent+(String)lines.next();
			writer.println(line);
		}
		writer.println("]>");
	}
}
