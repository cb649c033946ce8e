/*
 * A tag is a text label placed at a pixel position on a picture. find hit-tests a list of tags
 * against a point, using a square tolerance read from the shared preferences. clone gives a
 * field-by-field copy, so the copy shares the text string.
 */
package garlelia.db;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Representation of a tag drawn on a picture
 */

public	class	PicTag
		implements	Serializable, Cloneable
{
	private	int		iX, iY;
	private	String	iText;

	public	PicTag(String text, int x, int y)
	{
		iText = text; iX = x; iY = y;
	}

	public	Object	clone()
	{
		Object	ret = null;
		try
		{
			// Object.clone copies iX, iY and iText. The catch is not expected to run because the
			// class implements Cloneable.
			ret = super.clone();
		}
		catch	(CloneNotSupportedException cnsexc)
		{
		}

		return ret;
	}

	/**
	 * Returns the first tag in list order whose x and y distances from the point are both within
	 * twice the marker size. It returns null for an empty list or when no tag matches. With size
	 * 8, tol is 16: a tag at (100,100) matches a click at (110,84).
	 */
	public	static	PicTag	find(LinkedList tags, int xx, int yy)
	{
		PicTag	pt = null;

		int	tol = ProgPreferences.instance().getTagMarkerSize() * 2;

		Iterator	iter = tags.iterator();
		while (iter.hasNext())
		{
			PicTag	cand = (PicTag) iter.next();

			int	x = xx - cand.iX;
			if (x	<	0)
			{
				x *= -1;
			}
			int	y = yy - cand.iY;
			if (y	<	0)
			{
				y *= -1;
			}

			if (	(x	<=	tol)
				&&	(y	<=	tol)	)
			{
				pt = cand;
				break;
			}
		}

		return pt;
	}

	public	String	getText()
	{
		return iText;
	}

	public	int		getX()
	{
		return iX;
	}

	public	int		getY()
	{
		return iY;
	}

	public	void	setText(String newText)
	{
		iText = newText;
	}

	public	void	setX(int newX)
	{
		iX = newX;
	}

	public	void	setY(int newY)
	{
		iY = newY;
	}


}
