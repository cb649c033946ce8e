/*
 * No-op ButtonListener so subclasses override only the callbacks they need.
 */
package mdialog;

public class ButtonAdapter implements ButtonListener {

    public void accept(ButtonEvent e) {
    }

    public void cancel(ButtonEvent e) {
    }

    public void custom(int id, ButtonEvent e) {
    }
}
