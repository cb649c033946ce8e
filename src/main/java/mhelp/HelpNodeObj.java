/*
 * A plain holder of a help topic's title and the names of its text and image files, with no
 * loading or layout data; toString gives the title, so a tree or list shows it.
 */
package mhelp;

public class HelpNodeObj {
    private String iTitle = "";
    private String iTextFile = null;
    private String iImageFile = null;

public HelpNodeObj() {
	super();
}
public HelpNodeObj(String title, String textFile, String imgFile)
{
	super();
	iTitle = title;
	iTextFile = textFile;
	iImageFile = imgFile;
}
public String getImageFile() {
	return iImageFile;
}
public String getTextFile() {
	return iTextFile;
}
public String getTitle() {
	return iTitle;
}
public void setImageFile(String newImageFile) {
	iImageFile = newImageFile;
}
public void setTextFile(String newTextFile) {
	iTextFile = newTextFile;
}
public void setTitle(String newTitle) {
	iTitle = newTitle;
}
public String toString() {
	return iTitle;
}
}
