/*
 * Callback set through which the slideshow control panel reports pause, resume, stop, interval,
 * picture-jump and tag-toggle requests.
 */
package garlelia.slideshow;

import java.awt.event.ActionEvent;

import evnovia.SelectorEvent;

public interface ControlListener {
   
void resume(ActionEvent event);

void pause(ActionEvent event);

void stop(ActionEvent event);

void interval(SelectorEvent event);

void nextPic(SelectorEvent event);

void toggleTags(ActionEvent event);

}
