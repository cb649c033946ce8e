package garlelia.website;

import java.io.PrintWriter;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;

import garlelia.db.Database;
import garlelia.db.Website;
import garlelia.db.WebsiteDef;

/**
 * The HTML for a page on a website listing albums in a database.
 * Each album is shown by its name and the thumbnail of its first image,
 * both linking to the album's index page in its numbered subdirectory.
 */
public class DbHtmlPage extends HtmlPage {
	
    /**Path delimiter character.*/
    private static final String DELIM = "/";
        
	/**
	 * Constructor - specify website.
	 */
	public DbHtmlPage (Website site) {
		super(site);
	}

    /**
     * Write the main parts of the page body
     * @param out  HTML file.
     * @param date date of creation.
     */
	public void writeBody (
		PrintWriter out, 
		Date date
	) {
		WebsiteDef def = getSite().getDef();
		String indent = INDENT;
		out.println("<body class=colors>");
		out.println("<table border=0 cellspacing=0 cellpadding=0 class=base>");
		out.println(indent + "<tbody>");
		String colSpan = "colspan=\"" + Integer.toString(def.getNumCols()) + "\"";
				// code to expand a cell over all columns,
				// for use in a table with cellspacing=0.
		writeBodyHeader(out, colSpan, indent);
		// Albums are chunked into rows of up to getNumCols, like images on an album page.
		Iterator albums = getSite().getAlbumNames().iterator();
			// Current album to process
		while (albums.hasNext()) {
				// loop to write each block of albums into a row
			LinkedList names = new LinkedList();
				// The albums in the current row.
			for (int i = 0;
				(i < def.getNumCols()) && albums.hasNext();
				i++) {
					// Add entries to the current row.
				names.add(albums.next());
			}
			// Unlike the album page, the name row and both separators are always written, with no
			// label setting to turn them off.
			writeEmptyRow(out, colSpan, indent, def.isRowLines());
			writeNamesRow(out, indent, names);
			writeEmptyRow(out, colSpan, indent, false);
			writeThumbsRow(out, colSpan, indent, names);
		}
		writeEmptyRow(out, colSpan, indent, def.isRowLines());
		writeFooterRow(out, def.getFooter(), colSpan, indent, date);
		out.println(indent + "</tbody>");
		out.println("</body>");
	}
	
    /**
     * Write a row of album names.
     * @param out           HTML file.
     * @param indent        indent string.
     * @param albumNames    Linked List of album names in this row.
     */
	private void writeNamesRow (
		PrintWriter out, 
		String indent,
		LinkedList albumNames
	) {
		WebsiteDef def = getSite().getDef();
		indent += INDENT;
		String prevIndent = indent;
		out.println(indent + "<tr>");
		indent += INDENT;
		Iterator names = albumNames.iterator();
		while (names.hasNext()) {
			String albumName = (String)names.next();
			// Every selected name must be found in the installed web database; a null result
			// throws NullPointerException on the next line.
			Website albumSite = Database.installed().getWebDb().find(albumName);
			String albumNum = Integer.toString(albumSite.getDef().getAlbumNum());
			// Relative to this page: album number 3 links to "3/index.html".
			String albumHomePath = 
				albumNum + 
				DELIM + 
				Website.HOMEPAGE;
            // WIDTHS is indexed by the column count, so getNumCols must lie within its bounds or
            // this throws ArrayIndexOutOfBoundsException.
            String width = WIDTHS[def.getNumCols()];
			out.println(indent + 
					"<td width=" + width + "; class=text>" +
					"<a href=\"" +
					albumHomePath +
					"\">" + 
					albumName + 
					"</a></td>");
			out.println(indent + "</td>");
		}
		out.println(prevIndent + "</tr>");
	}
    /**
     * Write a row of images.
     * @param out           HTML file.
     * @param indent        indent string.
     * @param albumNames    Linked List of album names in this row.
     */
	private void writeThumbsRow (
		PrintWriter out, 
		String colSpan,
		String indent,
		LinkedList albumNames
	) {
		WebsiteDef def = getSite().getDef();
		indent += INDENT;
		String prevIndent = indent;
		out.println(indent + "<tr>");
		indent += INDENT;
		Iterator names = albumNames.iterator();
		while (names.hasNext()) {
			String albumName = (String)names.next();
			// Each album is looked up again here, so the name and thumbnail rows both depend on
			// find giving the same site.
			Website albumSite = Database.installed().getWebDb().find(albumName);
			String albumNum = Integer.toString(albumSite.getDef().getAlbumNum());
			String albumHomePath = 
				albumNum + 
				DELIM + 
				Website.HOMEPAGE;
			String str = "<td style=\"vertical-align: " + def.getImgAlign() + ";\" class=text>";
			String firstImageName = albumSite.firstImageFilename();
			// An album with no images still gets a cell, left empty, so later albums stay in their
			// columns.
			if (firstImageName != null) {
				// Album 3 with first image "a.jpg" gives "3/t-a.jpg", the thumbnail inside that
				// album's directory.
				String thumb =
						albumNum +
						DELIM +
						WebImg.THUMBPREFIX +
						firstImageName;
				str += ("<a href=\"" +
							albumHomePath + 
							"\"><img alt=\"First image\" src=\"" +
							thumb +
							"\"></a>");
			}
			out.println(indent + str);
			out.println(indent + "</td>");
		}
		out.println(prevIndent + "</tr>");
	}
	
}
