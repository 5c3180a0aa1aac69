/*
 * Stand-in for print.biz.command.sdk.PrinterCommand of the vendor's printer SDK (no registry serves
 * it): builds the ESC/POS commands the app calls for.
 */
package print.biz.command.sdk;

public class PrinterCommand {
    /** ESC @: initialise the printer. */
    public static byte[] POS_Set_PrtInit() {
        return new byte[] {0x1b, 0x40};
    }

    /** ESC 3 n: line spacing of n dots. */
    public static byte[] POS_Set_LineSpace(int n) {
        return new byte[] {0x1b, 0x33, (byte) n};
    }

    /** ESC J n: print and feed the paper n dots. */
    public static byte[] POS_Set_PrtAndFeedPaper(int n) {
        return new byte[] {0x1b, 0x4a, (byte) n};
    }

    /** GS V 66 n: feed n dots and cut the paper. */
    public static byte[] POS_Set_Cut(int n) {
        return new byte[] {0x1d, 0x56, 0x42, (byte) n};
    }
}
