/*
 * Stand-in for the shop server's printing scripts (printers, print queues, document layouts) and the
 * order and bill records the print screens read: part of ShopServer, on its store (schema.sql).
 */
package shopserver;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class Printing {

    private static final String PRINTER = "p.Status, p.RecordID, p.PrinterType, p.DeviceID, p.Type, p.PaperSize, p.PrintName,"
            + " p.ShareName, p.PrintAddress, p.SerialNo, p.MacAddress, p.Description, p.Brand, p.Model, p.AlarmBuzzer, p.ReferDesc";

    /**
     * The printers a device prints a document type on. Path NETWORK: the shop's active printers whose
     * flag (PrintOrder or PrintReceipt) says they print it; any other path: the printer chosen for
     * the device and type (SetDefaultPrinter). Parameters: path, flag column value 'Y', device, type.
     */
    private static final String FOR_DEVICE = " p.Status='A' AND ((CAST(? AS VARCHAR)='NETWORK' AND %s='Y')"
            + " OR (CAST(? AS VARCHAR)<>'NETWORK' AND CAST(p.RecordID AS VARCHAR) IN"
            + " (SELECT PrinterID FROM device_printer WHERE DeviceID=? AND DocType=? AND Status='A')))";

    /** The receipt printer of a device key: "NETWORK" or a device ID, as the receipt screens send it. */
    private static final String RECEIPT_PRINTER = "(SELECT MIN(p.RecordID) FROM printer p WHERE"
            + String.format(FOR_DEVICE, "p.PrintReceipt") + ")";

    static void routes(ShopServer s) {
        // Printers: list, save, delete (Printers screen)
        s.scripts.put("GetPrintersList", r -> s.json("SELECT " + PRINTER + ", p.PrintOrder, p.PrintReceipt,"
                + " CASE WHEN EXISTS (SELECT 1 FROM device_printer d WHERE d.DeviceID=? AND d.Status='A'"
                + " AND d.PrinterID=CAST(p.RecordID AS VARCHAR)) THEN 'Y' ELSE 'N' END DefaultPrinter,"
                + " COALESCE((SELECT LISTAGG(g.DepartmentID, ',') WITHIN GROUP (ORDER BY g.DepartmentID) FROM printer_group g"
                + " WHERE g.PrinterID=p.RecordID), '') PrintGroup FROM printer p ORDER BY p.RecordID", r.f("sDeviceID")));
        s.scripts.put("UpdatePrinter", r -> {
            boolean add = r.f("sRecordID").equals("-1");
            String upper = add ? "ADD" : "UPDATE";
            if (!s.rows("SELECT 1 FROM printer WHERE PrintName=? AND CAST(RecordID AS VARCHAR)<>?",
                    r.f("sPrintName"), r.f("sRecordID")).isEmpty()) return upper + "-ERROR-DUPLICATE";
            Object[] values = {r.f("sStatus"), r.f("sGroup"), r.f("sDeviceID"), r.f("sPrinterType"), r.f("sType"),
                    r.f("sPaperSize"), r.f("sPrintName"), r.f("sPrintAddress"), r.f("sMacAddress"), r.f("sDescription"),
                    r.f("sBrand"), r.f("sModel"), r.f("sAlarmBuzzer"), r.f("sPrintOrder"), r.f("sPrintReceipt")};
            String id = r.f("sRecordID");
            int changed;
            if (add) {
                s.update("INSERT INTO printer (Status, GroupName, DeviceID, PrinterType, Type, PaperSize, PrintName, PrintAddress,"
                        + " MacAddress, Description, Brand, Model, AlarmBuzzer, PrintOrder, PrintReceipt)"
                        + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", values);
                id = s.rows("SELECT MAX(RecordID) id FROM printer").get(0).get("id");
                changed = 1;
            } else {
                changed = s.update("UPDATE printer SET Status=?, GroupName=?, DeviceID=?, PrinterType=?, Type=?, PaperSize=?,"
                        + " PrintName=?, PrintAddress=?, MacAddress=?, Description=?, Brand=?, Model=?, AlarmBuzzer=?, PrintOrder=?,"
                        + " PrintReceipt=? WHERE RecordID=? AND NOT (Status=? AND GroupName=? AND DeviceID=? AND PrinterType=?"
                        + " AND Type=? AND PaperSize=? AND PrintName=? AND PrintAddress=? AND MacAddress=? AND Description=?"
                        + " AND Brand=? AND Model=? AND AlarmBuzzer=? AND PrintOrder=? AND PrintReceipt=?)", concat(values, id, values));
            }
            String groups = Arrays.stream(r.f("sPrintGroup").split(",")).filter(g -> !g.isEmpty()).sorted()
                    .collect(Collectors.joining(","));
            String before = s.rows("SELECT DepartmentID FROM printer_group WHERE PrinterID=? ORDER BY DepartmentID", id)
                    .stream().map(g -> g.get("DepartmentID")).collect(Collectors.joining(","));
            if (!before.equals(groups)) {
                s.update("DELETE FROM printer_group WHERE PrinterID=?", id);
                for (String d : groups.split(",")) {
                    if (!d.isEmpty()) s.update("INSERT INTO printer_group (PrinterID, DepartmentID) VALUES (?, ?)", id, d);
                }
                changed++;
            }
            return changed > 0 ? upper + "-COMPLETE" : "UPDATE-NO-CHANGE";
        });
        s.scripts.put("DeletePrinter", r -> {
            s.update("DELETE FROM printer_group WHERE PrinterID=?", r.f("sRecordID"));
            return ShopServer.count(s.update("DELETE FROM printer WHERE RecordID=?", r.f("sRecordID")));
        });

        // A device's printer for a document type (document printers, PrinterSelect, delivery screens)
        s.scripts.put("ReadPrinter", r -> s.json("SELECT RecordID PrinterID FROM printer WHERE Status='A' ORDER BY RecordID"));
        s.scripts.put("SetDefaultPrinter", r -> ShopServer.count(s.update("MERGE INTO device_printer (DeviceID, DocType, PrinterID,"
                + " Status) KEY (DeviceID, DocType) VALUES (?, ?, ?, 'A')", r.f("sDeviceID"), r.f("sDocType"), r.f("sPrinterID"))));
        s.scripts.put("SetNonePrint", r -> ShopServer.count(s.update("MERGE INTO device_printer (DeviceID, DocType, PrinterID,"
                + " Status) KEY (DeviceID, DocType) VALUES (?, ?, '', 'N')", r.f("sDeviceID"), r.f("sDocType"))));
        s.scripts.put("GetDefaultPrinter", r -> s.one("SELECT Status, PrinterID FROM device_printer WHERE DeviceID=? AND DocType=?",
                r.f("sDeviceID"), r.f("sDocType")));
        s.scripts.put("GetFixPrint", r -> s.one("SELECT PrinterType, PaperSize, PrintName, Description, Brand, Model, PrintAddress,"
                + " MacAddress FROM printer WHERE CAST(RecordID AS VARCHAR)=?", r.f("sDeviceID")));

        // Receipt printer of a device key, or (delivery screens) a printer by its ID
        s.scripts.put("GetReceiptPrinter", r -> s.one("SELECT PrinterType, PrintName, PrintAddress, MacAddress, Brand"
                + " FROM printer WHERE RecordID=" + RECEIPT_PRINTER, receipt(r.f("sDevice"))));
        s.scripts.put("GetPrinterInfo", r -> s.one("SELECT CASE WHEN p.RecordID IS NULL THEN 'N' ELSE 'Y' END FOUND,"
                + " COALESCE(p.PrinterType, '') PrinterType, COALESCE(p.PrintAddress, '') PrintAddress, COALESCE(p.MacAddress, '')"
                + " MacAddress, COALESCE(p.PaperSize, '') PaperSize, COALESCE(p.AlarmBuzzer, '') AlarmBuzzer FROM (SELECT 1) x"
                + " LEFT JOIN printer p ON p.Status='A' AND (CAST(p.RecordID AS VARCHAR)=? OR p.RecordID=" + RECEIPT_PRINTER + ")",
                concat(new Object[] {r.f("sDevice")}, null, receipt(r.f("sDevice")))));

        // Print queues
        s.scripts.put("GetOrderQueue", r -> s.json(orderQueue(""), orderPrinters(r)));
        s.scripts.put("GetOrderQueueWithDepartment", r -> s.json(orderQueue(" AND g.DepartmentID=?"),
                concat(orderPrinters(r), null, new Object[] {r.f("sDepartmentID")})));
        s.scripts.put("GetReceiptQueue", r -> s.json("SELECT " + PRINTER + " FROM printer p WHERE"
                + String.format(FOR_DEVICE, "p.PrintReceipt") + " ORDER BY p.RecordID",
                r.f("sPrintPath"), r.f("sPrintPath"), r.f("sDeviceID"), "RECEIPT"));
        s.scripts.put("GetProductTypeCheckPrint", r -> s.json("SELECT ProductTypeID FROM department_product_type"
                + " WHERE DepartmentID=? AND ProductTypeID=? AND SelectCheck='1'", r.f("sDepartmentID"), r.f("sProductTypeID")));

        // Orders
        s.scripts.put("AddOrderHeader", r -> ShopServer.count(s.update("INSERT INTO order_header (OrderID, OrderStatus, DeviceID,"
                + " OrderType, TableNo, PersonCount, CustomerCode, CustomerType, DiscountType, OrderAmount, AllowDiscountAmount,"
                + " DiscountPercent, DiscountAmount, UserName) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                r.f("sOrderID"), r.f("sOrderStatus"), r.f("sDeviceID"), r.f("sOrderType"), r.f("sTableNo"), r.f("sPersonCount"),
                r.f("sCustomerCode"), r.f("sCustomerType"), r.f("sDiscountType"), r.f("sOrderAmount"),
                r.f("sAllowDiscountAmount"), r.f("sDiscountPercent"), r.f("sDiscountAmount"), r.f("sUserName"))));
        s.scripts.put("AddOrderDetail", r -> ShopServer.count(s.update("INSERT INTO order_detail (OrderID, ItemNo, ProductCode, Item,"
                + " ProductName, Qty, Cost, UnitPrice, " + LINE + ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, " + LINE_VALUES + ")",
                concat(new Object[] {r.f("sOrderID"), r.f("sItemNo"), r.f("sProductCode"), r.f("sItem"), r.f("sProductName"),
                        r.f("sQty"), r.f("sCost"), r.f("sUnitPrice")}, null, line(r)))));
        s.scripts.put("GetOrderHeader", r -> s.json("SELECT h.OrderStatus, h.DeviceID, h.OrderID,"
                + " COALESCE(ot.Description, '') OrderTypeName, COALESCE(t.Description, h.TableNo) TableName, h.PersonCount PersonQTY,"
                + " FORMATDATETIME(h.CreatedAt, 'dd-MM-yyyy HH:mm') DMY, FORMATDATETIME(h.CreatedAt, 'yyyy-MM-dd') DocDate,"
                + " FORMATDATETIME(h.CreatedAt, 'yyyy-MM-dd') OrderDate, FORMATDATETIME(h.CreatedAt, 'HH:mm:ss') OrderTime, h.UserName"
                + " FROM order_header h LEFT JOIN order_type ot ON CAST(ot.RecordID AS VARCHAR)=h.OrderType"
                + " LEFT JOIN dining_table t ON CAST(t.RecordID AS VARCHAR)=h.TableNo WHERE h.OrderID=?", r.f("sOrderNo")));
        s.scripts.put("GetOrderDetailProduct", r -> s.json("SELECT d.ItemNo, COALESCE(CAST(p.ProductTypeID AS VARCHAR), '') ProductTypeID,"
                + " d.ProductName, d.Qty OrderQty, d.UnitPrice OrderPrice, d.ChoiceValue1, d.ChoiceValue2, d.ChoiceValue3,"
                + " d.OptionName1, d.OptionName2, d.OptionName3, d.OptionName4, d.OptionName5, d.OptionName6, d.Remark"
                + " FROM order_detail d LEFT JOIN product p ON CAST(p.RecordID AS VARCHAR)=d.ProductCode"
                + " WHERE d.OrderID=? AND d.Status='A' ORDER BY CAST(d.ItemNo AS INT)", r.f("sDocNo")));

        // Bills
        s.scripts.put("AddBillHeader", r -> ShopServer.count(s.update("INSERT INTO bill_header (DocNo, DeviceID, UpdateType, OrderType,"
                + " TableNo, OrderNo, UserID, CustomerCode, CustomerType, DiscountType, CreditTerm, ProductAmount, AllowDiscountAmount,"
                + " TotalAfterDiscount, DiscountPercent, DiscountAmount, GrandTotalAmount, ReceiveAmount, ChangeAmount, TaxType,"
                + " TaxRate, TaxAmount, PaymentType, ServiceCharge, ServiceAmount, ProductAmountAfterServiceCharge)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                r.f("sDocNo"), r.f("sDeviceID"), r.f("sUpdateType"), r.f("sOrderType"), r.f("sTableNo"), r.f("sOrderNo"),
                r.f("sUserID"), r.f("sCustomerCode"), r.f("sCustomerType"), r.f("sDiscountType"), r.f("sCreditTerm"),
                r.f("sProductAmount"), r.f("sAllowDiscountAmount"), r.f("sTotalAfterDiscount"), r.f("sDiscountPercent"),
                r.f("sDiscountAmount"), r.f("sGrandTotal"), r.f("sReceiveAmount"), r.f("sChangeAmount"), r.f("sTaxType"),
                r.f("sTaxRate"), r.f("sTaxAmount"), r.f("sPaymentType"), r.f("sServiceCharge"), r.f("sServiceAmount"),
                r.f("sProductAmountAfterServiceCharge"))));
        s.scripts.put("AddBillDetail", r -> ShopServer.count(s.update("INSERT INTO bill_detail (DocNo, ItemNo, UpdateType, ProductCode,"
                + " Item, ProductName, Qty, UnitCost, UnitPrice, Buffet, " + LINE + ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, "
                + LINE_VALUES + ")", concat(new Object[] {r.f("sDocNo"), r.f("sItemNo"), r.f("sUpdateType"), r.f("sProductCode"),
                        r.f("sItem"), r.f("sProductName"), r.f("sQty"), r.f("sCost"), r.f("sUnitPrice"),
                        r.f("sBuffet").isEmpty() ? "N" : r.f("sBuffet")}, null, line(r)))));
        s.scripts.put("AddBillPayment", r -> ShopServer.count(s.update("INSERT INTO bill_payment (DocNo, ItemNo, UpdateType,"
                + " Description, PayType, PayAmount, ReferNo) VALUES (?, ?, ?, ?, ?, ?, ?)", r.f("sDocNo"), r.f("sItemNo"),
                r.f("sUpdateType"), r.f("sDescription"), r.f("sPayType"), r.f("sPayAmount"), r.f("sReferNo"))));
        s.scripts.put("GetBillHeader", r -> s.json("SELECT b.Status, b.DeviceID, b.DocNo, FORMATDATETIME(b.CreatedAt, 'yyyy-MM-dd') \"Date\","
                + " FORMATDATETIME(b.CreatedAt, 'HH:mm') \"Time\", b.UserID, b.ProductAmount, b.AllowDiscountAmount, b.DiscountPercent,"
                + " b.DiscountAmount, b.TotalAfterDiscount, b.TaxType, b.TaxRate, b.TaxAmount, CAST(b.GrandTotalAmount AS VARCHAR)"
                + " GrandTotalAmount, b.ReceiveAmount, b.ChangeAmount, b.PaymentType, b.CreditNo, b.OtherNo, b.Note, b.CustomerCode,"
                + " b.UpdateType, b.OrderNo, COALESCE(t.Description, b.TableNo) TableName,"
                + " FORMATDATETIME(b.CreatedAt, 'dd-MM-yyyy HH:mm') DMY, b.ServiceCharge, b.ServiceAmount,"
                + " b.ProductAmountAfterServiceCharge, b.TableNo FROM bill_header b"
                + " LEFT JOIN dining_table t ON CAST(t.RecordID AS VARCHAR)=b.TableNo WHERE b.DocNo=?", r.f("sBillNo")));
        s.scripts.put("GetBillDetail", r -> s.json("SELECT d.ItemNo, d.ProductName, COALESCE(p.UnitDisplay, '') ProductUnitName,"
                + " d.Qty, CAST(" + ShopServer.unitPrice("d") + " AS VARCHAR) Price,"
                + " CASE WHEN d.DiscountAble='0' THEN 'N' ELSE 'Y' END NetPrice, d.UnitPrice, d.ChoiceValue1, d.ChoiceValue2,"
                + " d.ChoiceValue3, d.OptionName1, d.OptionName2, d.OptionName3, d.OptionName4, d.OptionName5, d.OptionName6,"
                + " d.OptionValue1, d.OptionValue2, d.OptionValue3, d.OptionValue4, d.OptionValue5, d.OptionValue6, d.Remark,"
                + " d.DiscountAble, d.Buffet, d.ProductCode, d.Item, d.UnitCost, d.Stock, d.OptionID FROM bill_detail d"
                + " LEFT JOIN product p ON CAST(p.RecordID AS VARCHAR)=d.ProductCode WHERE d.DocNo=? ORDER BY CAST(d.ItemNo AS INT)",
                r.f("sBillNo").isEmpty() ? r.f("sDocNo") : r.f("sBillNo")));
        s.scripts.put("GetBillPayment", r -> s.json("SELECT Description, PayAmount, ItemNo FROM bill_payment WHERE DocNo=?"
                + " ORDER BY CAST(ItemNo AS INT)", r.f("sBillNo")));
        s.scripts.put("GetTrader", r -> s.json("SELECT Name TraderName, Branch, Address1, Address2, ZipCode, Phone, Fax, Email,"
                + " TaxID, TaxType, TaxRate, mPOS, mPOSMerchant, LogoHeader FROM owner WHERE OwnerID='1'"));

        s.scripts.put("GetPaymentTypeInfo", r -> s.one("SELECT Description, Type, AccountID, AccountName, Remark"
                + " FROM payment_type WHERE CAST(RecordID AS VARCHAR)=?", r.f("sPaymentTypeID")));
    }

    /** The order-line columns orders and bills share, in the order line() gives their values. */
    private static final String LINE = "ChoiceValue1, ChoiceValue2, ChoiceValue3, DiscountAble, Stock, OptionID, OptionName1,"
            + " OptionValue1, OptionName2, OptionValue2, OptionName3, OptionValue3, OptionName4, OptionValue4, OptionName5,"
            + " OptionValue5, OptionName6, OptionValue6, Remark";
    private static final String LINE_VALUES = "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?";

    private static Object[] line(ShopServer.Req r) {
        Object[] v = new Object[19];
        String[] names = LINE.split(", ");
        for (int i = 0; i < names.length; i++) {
            String f = r.f("s" + names[i].trim());
            v[i] = f.isEmpty() && names[i].startsWith("OptionValue") ? "0" : f;
        }
        return v;
    }

    /** The order printers of GetOrderQueue, one row per department they print. */
    private static String orderQueue(String where) {
        return "SELECT " + PRINTER + ", g.DepartmentID, d.Description DepartmentName FROM printer p"
                + " JOIN printer_group g ON g.PrinterID=p.RecordID JOIN department d ON CAST(d.RecordID AS VARCHAR)=g.DepartmentID"
                + " WHERE" + String.format(FOR_DEVICE, "p.PrintOrder") + where + " ORDER BY p.RecordID, d.SortID, d.RecordID";
    }

    private static Object[] orderPrinters(ShopServer.Req r) {
        return new Object[] {r.f("sPrintPath"), r.f("sPrintPath"), r.f("sDeviceID"), "ORDER"};
    }

    /** FOR_DEVICE's parameters for the receipt printer of a device key ("NETWORK" or a device ID). */
    private static Object[] receipt(String device) {
        return new Object[] {device, device, device, "RECEIPT"};
    }

    private static Object[] concat(Object[] a, Object b, Object[] c) {
        Object[] out = new Object[a.length + (b == null ? 0 : 1) + c.length];
        System.arraycopy(a, 0, out, 0, a.length);
        if (b != null) out[a.length] = b;
        System.arraycopy(c, 0, out, out.length - c.length, c.length);
        return out;
    }
}
