/*
 * Callbacks for dialog Accept, Cancel and custom buttons; custom receives the button's id.
 */
package mdialog;

import java.util.EventListener;

public interface ButtonListener extends EventListener {

    public void accept(ButtonEvent e);

    public void cancel(ButtonEvent e);

    public void custom(int id, ButtonEvent e);
}
