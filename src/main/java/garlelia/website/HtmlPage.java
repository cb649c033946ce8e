/*
 * Builds a website's homepage as a single HTML file and uploads it over FTP. write opens the file
 * at the site's path plus Website.HOMEPAGE, emits the opening tag and the header, hands the body
 * to the subclass's writeBody, then closes the file. The header embeds a style sheet whose classes
 * (body.colors, td.header, td.text, table.base) take colors, font family and text size from the
 * site's WebsiteDef. The public row writers emit table rows that use those classes. upload later
 * sends the same local file to the host.
 */
package garlelia.website;

import java.awt.Color;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;

import garlelia.db.Website;
import garlelia.db.WebsiteDef;

public abstract class HtmlPage {
    ////// Constants
    public static final String INDENT = "   ";
    /**
     * Cell widths indexed by column count, each roughly 100 divided by that count; for example 3
     * columns gives "33%". Index 0 also gives "100%", and any count above 10 is outside the array.
     */
    public static final String[] WIDTHS = {
         "100%",    // 0
         "100%",    // 1
          "50%",    // 2
          "33%",    // 3
          "25%",    // 4
          "20%",    // 5
          "17%",    // 6
          "14%",    // 7
          "12%",    // 8
          "11%",    // 9
          "10%"     // 10
    };

    /**
     * Site whose definition and local path drive every method; set once by the constructor.
     */
    private Website iSite = null;

    ////// Constructor
    public HtmlPage(Website site) {
        iSite = site;
    }

    ////// Getter
    public Website getSite() { return iSite; }

    /**
     * FileWriter replaces any existing homepage file. Closing the PrintWriter flushes the buffered
     * output; without it the file could be left incomplete.
     */
    public void write(Date date) throws IOException {
        PrintWriter out =
            new PrintWriter(new BufferedWriter(new FileWriter(iSite.getPath() +
                                                           '/' + Website.HOMEPAGE)));
        out.println("<html>");
        writeHeader(out);
        writeBody(out, date);
        out.println("</html>");
        out.close();
    }

    public abstract void writeBody(
                          PrintWriter out,
                          Date lastUpdate);

    public void writeHeader(PrintWriter out) {
        WebsiteDef def = iSite.getDef();

        out.println("<!DOCTYPE html PUBLIC \"-//W3C//DTD HTML 4.0//EN\">");
        String indent = INDENT;
        out.println("<head>");
        out.println(indent + "<meta content=\"text/html; " +
                                "charset=ISO-8859-1\" http-equiv=\"content-type\">"
        );
        out.println(indent + "<title>" + def.getTitle() + "</title>");
        String fontStyle = "Arial";
        // Any font style other than WebsiteDef.SERIF falls back to Arial.
        if (def.getFontStyle().equals(WebsiteDef.SERIF)) {
            fontStyle = "Times New Roman";
        }
        String fontSize = def.getTextFontSize();
        writeStyles(out, indent, fontStyle, fontSize);
        out.println("</head>");
    }

    public void writeBodyHeader(PrintWriter out,
                                String colSpan,
                                String indent) {
        WebsiteDef def = getSite().getDef();
        // Row lines sit one INDENT deeper than the caller's indent.
        indent += INDENT;

        // Write heading.
        String subfont = "X-Large";
        // The subtitle is one size step below the header size: XLARGE gives Large, LARGE gives
        // Medium, MEDIUM gives Small, and any other value keeps X-Large.
        if (def.getHeaderFontSize().equals(WebsiteDef.XLARGE)) {
            subfont = "Large";
        } else if (def.getHeaderFontSize().equals(WebsiteDef.LARGE)) {
            subfont = "Medium";
        } else if (def.getHeaderFontSize().equals(WebsiteDef.MEDIUM)) {
            subfont = "Small";
        }
        // colSpan is inserted as raw attribute text inside the td tag, so the caller supplies the
        // complete attribute.
        out.println(indent +
          "<tr><td " + colSpan + "; class=header>" +

          "<div style=\"font-size: " + def.getHeaderFontSize() + "\";>" +
             def.getTitle() +
             "<br><div style=\"font-size: " + subfont + "\";>" +
                def.getSubTitle() +
             "</div>" +
          "</td></tr>"
        );
    }

    private void writeStyles(PrintWriter out,
                          String indent,
                          String fontStyle,
                          String fontSize) {
        WebsiteDef def = iSite.getDef();

        // Write styles.
        out.println(indent + "<style>");

        // prevIndent keeps the outer level so the closing style tag lines up with the opening one.
        String prevIndent = indent;
        indent += INDENT;

        // Information items.
        out.println(indent + "body.colors {color: " +
                                    toHtml(def.getImgTextColor()) +
                                    "; background-color: " +
                                    toHtml(def.getImgBackColor()) +
                                    ";}");
        out.println(indent + "td.header {font-family: " + fontStyle +
                              "; font-style: plain; " +
                              "; text-align: center; background-color: " +
                                toHtml(def.getHeaderBackColor()) +
                                "; color: " + toHtml(def.getHeaderTextColor()) +
                              ";}");
        out.println(indent + "td.text {font-family: " + fontStyle +
                              "; font-style: plain; font-size: " + fontSize +
                              "; text-align: center; color: " +
                                toHtml(def.getImgTextColor()) +
                              ";}");

        out.println(indent + "table.base {width: 100%; text-align: left; " +
                              "margin-left: auto; margin-right: auto; " +
                                "background-color: " +
                                toHtml(def.getImgBackColor()) +
                                "; font-size: " + fontSize +
                               "; font-family: " + fontStyle +
                              ";}");

        out.println(prevIndent + "</style>");
    }

    /**
     * Only red, green and blue are written; alpha is dropped. For example, Color(255,128,0)
     * becomes "rgb(255,128,0)". A null color throws NullPointerException.
     */
    public static String toHtml(Color color) {
        String html = "rgb(";
        html += Integer.toString(color.getRed());
        html += ",";
        html += Integer.toString(color.getGreen());
        html += ",";
        html += Integer.toString(color.getBlue());
        html += ")";
        return html;
    }

    public void writeLabelRow(PrintWriter out,
                              String indent,
                              LinkedList labels) {
        WebsiteDef def = getSite().getDef();

        indent += INDENT;
        // prevIndent is taken after the first increment, so the closing tr lines up with the
        // opening tr and not with the caller's indent.
        String prevIndent = indent;

        // Write row.
        out.println(indent + "<tr>");
        indent += INDENT;

        // Write labels.
        String width = WIDTHS[def.getNumCols()];
        Iterator iter = labels.iterator();
        while (iter.hasNext()) {
            // Create table cell.
            out.println(indent + "<td width=" + width + "; class=text>");

            // Write label.
            String label = (String)iter.next();
            out.println(indent + label);

            // End label.
            out.println(indent + "</td>");
        }

        // End row.
        out.println(prevIndent + "</tr>");
    }

    public void writeEmptyRow(PrintWriter out,
                              String colSpan,
                              String indent,
                              boolean line) {
        indent += INDENT;

        // Write row.
        out.println(indent + "<tr>");
        indent += INDENT;

        // Create table cell.
        String cell = indent + "<td " + colSpan + "; class=text>";
        // With line set, a 2-pixel horizontal rule comes before the break. Otherwise the row holds
        // only a break, which acts as vertical spacing.
        if (line) {
            cell += "<hr style=\"width: 100%; height: 2px;\">";
        }
        cell += "<br>";
        out.println(cell);

        // End cell and row.
        out.println(indent + "</td></tr>");
    }

    public void writeFooterRow(PrintWriter out,
                               String footer,
                               String colSpan,
                               String indent,
                               Date date) {
        WebsiteDef def = iSite.getDef();
        indent += INDENT;

        String cell = indent + "<tr><td " + colSpan + "; class=text>";
        // An empty footer argument skips the footer line. A null argument throws
        // NullPointerException.
        if (footer.length() > 0) {
            cell += def.getFooter() + "<br>";
        }
        // The date is written through Date.toString, in the JVM's default format and time zone.
        cell += "Last updated: " + date + "</td></tr>";
        out.println(cell);
    }

    public void upload(SunFtpClient client,
                       String hostDir)
    throws IOException {
        // Adds a trailing slash so host and file name join cleanly: "/public" becomes "/public/"
        // followed by Website.HOMEPAGE.
        if (!hostDir.endsWith("/")) {
            hostDir += "/";
        }
        String hostPath = hostDir + Website.HOMEPAGE;
        String localPath = iSite.getPath() + '/' + Website.HOMEPAGE;
        client.uploadFile(localPath, hostPath);
    }
}
