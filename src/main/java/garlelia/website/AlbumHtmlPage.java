package garlelia.website;

import java.io.PrintWriter;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;

import garlelia.db.Website;
import garlelia.db.WebsiteDef;

/**
 * the HTML for a page on an album website.
 */
public class AlbumHtmlPage extends HtmlPage {
	
	/**
	 * Constructor - specify website.
	 */
	public AlbumHtmlPage (Website site) {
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
		// With 4 columns this gives colspan="4".
		String colSpan = "colspan=\"" + Integer.toString(def.getNumCols()) + "\"";
				// HTML code to expand a cell over all columns,
				// for use in a table with cellspacing=0.
		writeBodyHeader(out, colSpan, indent);
		Iterator images = getSite().obtainImages().iterator();
			// Current image to process
		while (images.hasNext()) {
				// loop to write each block of images into a row
			writeEmptyRow(out, colSpan, indent, def.isRowLines());
			LinkedList rowImages = new LinkedList();
				// The images in the current row.
			LinkedList rowLabels = new LinkedList();
				// Their labels
			for (int i = 0;
				(i < def.getNumCols()) && images.hasNext();
				i++) {
					// Add entries to the current row.
				WebImg img = (WebImg) images.next();
				rowImages.add(img);
				rowLabels.add(img.getLabel());
			}
			// The label row and its separator come before the image row, so labels sit above their
			// thumbnails.
			if (def.isShowImageLabel()) {
				writeLabelRow(out, indent, rowLabels);
				writeEmptyRow(out, colSpan, indent, false);
			}
			writeImageRow(out, indent, rowImages);	
		}
		// This closing separator follows the last block, so the footer is set apart even when
		// there are no images.
		writeEmptyRow(out, colSpan, indent, def.isRowLines());
		writeFooterRow(out, def.getFooter(), colSpan, indent, date);
		out.println(indent + "</tbody>");
		out.println("</body>");
	}
	
    /**
     * Write a row of images with cell content <img> html elements
     * @param out           HTML file.
     * @param indent        indent string.
     * @param images        Linked List of images in this row.
     */
	private void writeImageRow (
		PrintWriter out, 
		String indent,
		LinkedList images
	) {
		WebsiteDef def = getSite().getDef();
		// Rows are indented one level deeper than the caller, cells two levels.
		indent += INDENT;
		String prevIndent = indent;
		out.println(indent + "<tr>");
		indent += INDENT;
		Iterator iter = images.iterator();
		while (iter.hasNext()) {
			out.println(indent + "<td style=\"vertical-align: " + def.getImgAlign() + ";\" class=text>");
			WebImg img = (WebImg)iter.next();
			String str = "<a";
			if (def.isPicLinks()) {
				str += " href=\"" + img.getFileName() + "\"";
			}
			// The thumbnail is the image file name prefixed with "t-", e.g. "a.jpg" shows
			// "t-a.jpg". When links are enabled, they point to the full image.
			str += ("><img alt=\"Thumbnail\" src=\"" + WebImg.THUMBPREFIX +
					img.getFileName() + 
					"\"></a>");
			out.println(indent + str);
			out.println(indent + "</td>");
		}
		out.println(prevIndent + "</tr>");
	}

}
