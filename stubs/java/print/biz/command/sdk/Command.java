/*
 * Stand-in for print.biz.command.sdk.Command of the vendor's Bluetooth/WiFi printer SDK (no registry
 * serves it): the ESC/POS command constants the app sends.
 */
package print.biz.command.sdk;

public class Command {
    /** ESC @: initialise the printer. */
    public static final byte[] ESC_Init = {0x1b, 0x40};
    /** LF: print and feed one line. */
    public static final byte[] LF = {0x0a};
}
