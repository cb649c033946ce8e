package garlelia.albumgui;

import java.awt.geom.Rectangle2D;

import garlelia.db.PicTag;

/**
 * The label box of one drawn tag, in panel coordinates, with the tag it belongs to.
 */
public class TagRect extends Rectangle2D.Double {
   private PicTag iPicTag = null;

   public TagRect(double x, double y, double w, double h) {
      super(x, y, w, h);
   }

   public PicTag getPicTag() {
      return iPicTag;
   }

   public void setPicTag(PicTag tag) {
      iPicTag = tag;
   }
}
