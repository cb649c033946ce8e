package garlelia.db;

import java.io.IOException;

import minstall.Installation;

public	class	ProgInstallation
		extends	Installation
{
	private static ProgInstallation Instance = null;

	public	static	ProgInstallation  ins()
	{
		return Instance;
	}

	private	boolean	iViewer = false;

	/**
	 * Constructor.
	 * @param linkFileName
	 * @param dataFileExt
	 */

	public	ProgInstallation(String linkFileName, String dataFileExt)
	{
		super(linkFileName, dataFileExt);

		// Each new object replaces the shared instance returned by ins(). ins() gives null until
		// one is built.
		Instance = this;
	}

	/**
	 * In this case we also create the database in the install directory
	 * @see minstall.Installation#initInstallDir(String)
	 */
	public void initInstallDir(String installDir) throws IOException
	{
		super.initInstallDir(installDir);

		try
		{
			Database	db = new Database();
			db.create(installDir, false, this);
			Database.putInstalled(db);
		}
		catch (GarleliaException xcp)
		{
			// Only the message is kept, so the failure fits the inherited IOException signature.
			throw new IOException(xcp.getMessage());
		}
	}

	public	boolean	isViewer()
	{
		return iViewer;
	}

	public	void	setViewer(boolean viewer)
	{
		iViewer = viewer;
	}
}
