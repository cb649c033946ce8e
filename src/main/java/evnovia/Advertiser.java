package evnovia;

/**
 * Label that cycles through the messages on its own thread. Each message shows for interval
 * milliseconds, and after the last one it starts again from the first.
 */
public
class Advertiser
  extends PanelLabel
{
//---------------------------------------------------------------------------

private String[] iMsgs = null;
private Thread iUpdater = null;
private int iInterval = 5000; 

//---------------------------------------------------------------------------

private static
class Updater
  extends Thread
{
  final Advertiser owner;

  Updater (Advertiser advertiser)
  {
    owner = advertiser;
  }

  public void run ()
  {
    // With no messages there is nothing to show, so the updater ends at once.
    while (owner.iMsgs.length > 0) {
      for (int i=0;i<owner.iMsgs.length;i++) {
        owner.setText(owner.iMsgs[i]);
        try {
          // An interrupt, sent when startup replaces this updater, ends it; any other exception
          // only cuts the current wait short.
          Thread.sleep(owner.iInterval);
        } catch (InterruptedException ex) {
          return;
        } catch (Exception ex) {}
      }
    }
  }
} 

//---------------------------------------------------------------------------

public void startup (String msgs[], int interval)
{
  if (iUpdater != null)
    iUpdater.interrupt();
  iMsgs = msgs;
  iInterval = interval;
  iUpdater = new Updater(this);
  iUpdater.start();
}
//---------------------------------------------------------------------------

}
