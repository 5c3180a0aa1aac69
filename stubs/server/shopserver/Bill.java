/*
 * Stand-in for the shop server's check-out scripts, part of ShopServer: the sale cart, the
 * table-to-bill reads, POS numbers, the split-payment cart, the kitchen-display tickets, bill printing
 * by a print server, the customer display (CDS), the bank SMS of a QR payment, shift closing and the
 * cashier's sales by payment and order type. Tables: the check-out part of schema.sql, on its order and
 * bill tables.
 *
 * - Order and bill lines keep the product's RecordID as ProductCode and its product_choice.Item as Item;
 *   a line is worth Qty x (UnitPrice + its six option values).
 * - The sale cart (sale_temp) belongs to a device: AddSaleItemTemp "A" adds a line (the next number),
 *   "D" adds the quantity to line sRecordID (the same item tapped again). DeleteSaleFileTemp empties it;
 *   BuildSaleItemTemp finds it ready and answers its line count.
 * - A table's open orders (OrderStatus A) are its bill; paying closes them (P). ResetOrderHeader also
 *   takes their kitchen-display tickets off (ServAll Y); ResetOrderHeaderN1 leaves them on the display.
 * - BuildCoPaymentTemp starts a device's split payment empty; DeleteCoPaymentItemTemp "-1" empties it.
 * - A device needs a POS ID (BuildPosID) before it numbers receipts: GetPosNo answers POS01-00001, ...
 * - CloseQueue BILL restarts the queue number, the last four digits of the next order number.
 * - Sales of a period: sPeriod Daily, Monthly or Yearly groups by yyyy-MM-dd, yyyy-MM or yyyy, and
 *   sDateFrom/sDateTo are compared on as many characters; an empty sCashier is every cashier.
 */
package shopserver;

import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

final class Bill {

    private Bill() {
    }

    
    /** The amount of order line d: Qty x (UnitPrice + options). */
    private static final String LINE_AMOUNT = ShopServer.num("d.Qty") + " * " + ShopServer.unitPrice("d");

    private static final String OPTIONS = "d.OptionID, d.OptionName1, d.OptionValue1, d.OptionName2, d.OptionValue2,"
            + " d.OptionName3, d.OptionValue3, d.OptionName4, d.OptionValue4, d.OptionName5, d.OptionValue5,"
            + " d.OptionName6, d.OptionValue6";

    /** The open order lines of a table, their orders and tables (GetTable2Bill and its grouped form). */
    private static final String OPEN_LINES = " FROM order_header h JOIN order_detail d ON d.OrderID=h.OrderID AND d.Status='A'"
            + " LEFT JOIN dining_table t ON CAST(t.RecordID AS VARCHAR)=h.TableNo"
            + " LEFT JOIN product p ON CAST(p.RecordID AS VARCHAR)=d.ProductCode WHERE h.OrderStatus='A' AND h.TableNo=?";

    /** The cart columns AddSaleItemTemp and UpdateSaleItemTemp write, and the field each is posted in. */
    private static final String[] CART = {"ChoiceValue1", "ChoiceValue2", "ChoiceValue3", "ProductCost", "Qty", "UnitPrice",
            "Remark", "OptionID", "OptionName1", "OptionValue1", "OptionName2", "OptionValue2", "OptionName3", "OptionValue3",
            "OptionName4", "OptionValue4", "OptionName5", "OptionValue5", "OptionName6", "OptionValue6"};

    static void routes(ShopServer s) {
        // The sale cart of a device
        s.scripts.put("BuildSaleItemTemp", r -> s.rows("SELECT COUNT(*) n FROM sale_temp WHERE DeviceID=?",
                r.f("sDeviceID")).get(0).get("n"));
        s.scripts.put("DeleteSaleFileTemp", r -> ShopServer.count(s.update("DELETE FROM sale_temp WHERE DeviceID=?",
                r.f("sDeviceID"))));
        s.scripts.put("AddSaleItemTemp", r -> {
            synchronized (s) {
                if (r.f("sAddMode").equals("D") && s.update("UPDATE sale_temp SET Qty=Qty+? WHERE DeviceID=? AND RecordID=?",
                        r.f("sQty"), r.f("sDeviceID"), r.f("sRecordID")) > 0) {
                    return "1";
                }
                Object[] values = new Object[CART.length + 7];
                values[0] = r.f("sDeviceID");
                values[1] = r.f("sProductID");
                values[2] = r.f("sProductItem");
                values[3] = r.f("sDiscountAble");
                values[4] = r.f("sBuffet").isEmpty() ? "N" : r.f("sBuffet");
                values[5] = r.f("sStock");
                for (int i = 0; i < CART.length; i++) values[6 + i] = cart(r, CART[i]);
                values[CART.length + 6] = r.f("sDeviceID");
                return ShopServer.count(s.update("INSERT INTO sale_temp (DeviceID, RecordID, ProductID, ProductItem, DiscountAble,"
                        + " Buffet, Stock, " + String.join(", ", CART) + ") SELECT ?, COALESCE(MAX(RecordID), 0) + 1, ?, ?, ?, ?, ?, "
                        + "?, ".repeat(CART.length - 1) + "? FROM sale_temp WHERE DeviceID=?", values));
            }
        });
        s.scripts.put("UpdateSaleItemTemp", r -> {
            Object[] values = new Object[CART.length + 4];
            values[0] = r.f("sProductID");
            values[1] = r.f("sItem");
            for (int i = 0; i < CART.length; i++) values[2 + i] = cart(r, CART[i]);
            values[CART.length + 2] = r.f("sDeviceID");
            values[CART.length + 3] = r.f("sRecordID");
            return ShopServer.count(s.update("UPDATE sale_temp SET ProductID=?, ProductItem=?, " + String.join("=?, ", CART)
                    + "=? WHERE DeviceID=? AND RecordID=?", values));
        });
        s.scripts.put("GetSaleItemTemp", r -> s.json("SELECT c.RecordID, c.ProductID, c.ProductItem, COALESCE(p.ProductName, '')"
                + " ProductName, c.ChoiceValue1, c.ChoiceValue2, c.ChoiceValue3, c.ProductCost, c.Qty, c.UnitPrice, c.DiscountAble,"
                + " c.Stock, c.Remark, " + OPTIONS.replace("d.", "c.") + " FROM sale_temp c"
                + " LEFT JOIN product p ON CAST(p.RecordID AS VARCHAR)=c.ProductID WHERE c.DeviceID=? ORDER BY c.RecordID",
                r.f("sDeviceID")));

        // The check-out board and a table's bill
        s.scripts.put("GetTableOrderView", r -> s.json("SELECT t.RecordID TableNo, t.Description TableName,"
                + " COALESCE(o.PersonQty, 0) PersonQty, CAST(COALESCE(o.Total, 0) AS DECIMAL(14,2)) Total_Amount,"
                + " CAST(COALESCE(o.Discount, 0) AS DECIMAL(14,2)) Discount_Amount,"
                + " CAST(COALESCE(o.AllowDiscount, 0) AS DECIMAL(14,2)) Allow_Discount_Amount, '' ImagePath"
                + " FROM dining_table t LEFT JOIN (SELECT h.TableNo, SUM(" + ShopServer.num("h.PersonCount") + ") PersonQty,"
                + " SUM(" + ShopServer.num("h.DiscountAmount") + ") Discount, SUM(" + ShopServer.num("h.AllowDiscountAmount") + ") AllowDiscount,"
                + " SUM((SELECT COALESCE(SUM(" + LINE_AMOUNT + "), 0) FROM order_detail d WHERE d.OrderID=h.OrderID"
                + " AND d.Status='A')) Total FROM order_header h WHERE h.OrderStatus='A' GROUP BY h.TableNo) o"
                + " ON o.TableNo=CAST(t.RecordID AS VARCHAR) WHERE t.Status='A' AND (?='0' OR t.RecordID IN"
                + " (SELECT TableID FROM zone_table WHERE CAST(ZoneID AS VARCHAR)=? AND SelectCheck='1'))"
                + " AND (?='1' OR o.TableNo IS NOT NULL) ORDER BY t.SortID, t.RecordID",
                r.f("sZoneID"), r.f("sZoneID"), r.f("sShowTable")));
        String header = "h.CustomerCode, h.OrderID, h.OrderType, h.TableNo, COALESCE(t.Description, h.TableNo) TableName,"
                + " h.PersonCount PersonQTY, FORMATDATETIME(h.CreatedAt, 'yyyy-MM-dd') OrderDate,"
                + " FORMATDATETIME(h.CreatedAt, 'HH:mm:ss') OrderTime, h.UserName";
        String line = "d.Stock, COALESCE(p.ProductImageFile, '') ProductUrl, d.ProductCode, d.Item, d.ProductName,"
                + " d.UnitPrice OrderPrice, d.Cost OrderCost, d.Remark, d.DiscountAble, d.ChoiceValue1, d.ChoiceValue2,"
                + " d.ChoiceValue3, " + OPTIONS;
        s.scripts.put("GetTable2Bill", r -> s.json("SELECT " + header + ", " + line + ", d.Qty, d.Qty OrderQty" + OPEN_LINES
                + " ORDER BY h.CreatedAt, h.OrderID, CAST(d.ItemNo AS INT)", r.f("sTableNo")));
        // The same lines with each item once (the shop's ReceiptMixItem), its quantities added up.
        String first = "MIN(h.CustomerCode) CustomerCode, MIN(h.OrderID) OrderID, MIN(h.OrderType) OrderType, MIN(h.TableNo) TableNo,"
                + " MIN(COALESCE(t.Description, h.TableNo)) TableName, MIN(h.PersonCount) PersonQTY,"
                + " MIN(FORMATDATETIME(h.CreatedAt, 'yyyy-MM-dd')) OrderDate, MIN(FORMATDATETIME(h.CreatedAt, 'HH:mm:ss')) OrderTime,"
                + " MIN(h.UserName) UserName";
        String item = "d.Stock, p.ProductImageFile, d.ProductCode, d.Item, d.ProductName, d.UnitPrice, d.Cost, d.Remark,"
                + " d.DiscountAble, d.ChoiceValue1, d.ChoiceValue2, d.ChoiceValue3, " + OPTIONS;
        String qty = "CAST(SUM(CAST(" + ShopServer.num("d.Qty") + " AS INT)) AS VARCHAR)";
        s.scripts.put("GetTable2BillGroupItem", r -> s.json("SELECT " + first + ", " + line + ", " + qty + " Qty, " + qty
                + " OrderQty" + OPEN_LINES + " GROUP BY " + item + " ORDER BY MIN(h.OrderID), MIN(CAST(d.ItemNo AS INT))",
                r.f("sTableNo")));
        s.scripts.put("GetOrderHeader2Receipt", r -> s.json("SELECT OrderID, CustomerType, DiscountType, DiscountPercent,"
                + " DiscountAmount, CustomerCode FROM order_header WHERE OrderStatus='A' AND TableNo=? ORDER BY CreatedAt, OrderID",
                r.f("sBillto")));
        s.scripts.put("UpdateCustomerOrder", r -> ShopServer.count(s.update("UPDATE order_header SET CustomerCode=?"
                + " WHERE OrderStatus='A' AND TableNo=?", r.f("sCustomerCode"), r.f("sTableNo"))));
        s.scripts.put("GetBuffetStatus", r -> s.json("SELECT Buffet FROM product WHERE CAST(RecordID AS VARCHAR)=?",
                r.f("sProductCode")));
        s.scripts.put("ResetOrderHeader", r -> {
            synchronized (s) {
                s.update("UPDATE order_kds SET ServAll='Y' WHERE OrderID IN (SELECT OrderID FROM order_header"
                        + " WHERE OrderStatus='A' AND TableNo=?)", r.f("sTableNo"));
                return ShopServer.count(s.update("UPDATE order_header SET OrderStatus='P' WHERE OrderStatus='A' AND TableNo=?",
                        r.f("sTableNo")));
            }
        });
        s.scripts.put("ResetOrderHeaderN1", r -> ShopServer.count(s.update("UPDATE order_header SET OrderStatus='P'"
                + " WHERE OrderStatus='A' AND TableNo=?", r.f("sTableNo"))));

        // Kitchen-display tickets of an order: its lines' amounts per department that prints their product type
        s.scripts.put("GetOrderKDS", r -> s.json("SELECT h.OrderID, COALESCE(ot.Description, '') OrderTypeName, h.TableNo,"
                + " h.PersonCount PersonQTY, h.UserName, CAST(dp.DepartmentID AS VARCHAR) DepartmentID, dep.Description,"
                + " CAST(SUM(" + LINE_AMOUNT + ") AS DECIMAL(14,2)) TotalAmount, FORMATDATETIME(h.CreatedAt, 'dd-MM-yyyy HH:mm') DMY,"
                + " FORMATDATETIME(h.CreatedAt, 'yyyy-MM-dd HH:mm:ss') DocDate FROM order_header h"
                + " JOIN order_detail d ON d.OrderID=h.OrderID AND d.Status='A'"
                + " JOIN product p ON CAST(p.RecordID AS VARCHAR)=d.ProductCode"
                + " JOIN department_product_type dp ON dp.ProductTypeID=p.ProductTypeID AND dp.SelectCheck='1'"
                + " JOIN department dep ON dep.RecordID=dp.DepartmentID"
                + " LEFT JOIN order_type ot ON CAST(ot.RecordID AS VARCHAR)=h.OrderType WHERE h.OrderID=?"
                + " GROUP BY h.OrderID, ot.Description, h.TableNo, h.PersonCount, h.UserName, dp.DepartmentID, dep.Description,"
                + " dep.SortID, h.CreatedAt ORDER BY dep.SortID, dp.DepartmentID", r.f("sOrderID")));
        s.scripts.put("AddOrderKDS", r -> ShopServer.count(s.update("MERGE INTO order_kds (OrderID, DepartmentID, OrderTypeName,"
                + " TableNo, TableName, PersonQTY, OrderDate, UserName, TotalAmount, ServAll, PrintFlag) KEY (OrderID, DepartmentID)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", r.f("sOrderID"), r.f("sDepartmentID"), r.f("sOrderTypeName"),
                r.f("sTableNo"), r.f("sTableName"), r.f("sPersonQTY"), r.f("sOrderDate"), r.f("sUserName"), r.f("sTotalAmount"),
                r.f("sServAll").isEmpty() ? "N" : r.f("sServAll"), r.f("sPrint").isEmpty() ? "N" : r.f("sPrint"))));

        // POS ID and receipt numbers of a device
        s.scripts.put("GetPosID", r -> s.one("SELECT COALESCE(MAX(PosID), '') Title FROM pos_device WHERE DeviceID=?",
                r.f("sDeviceID")));
        s.scripts.put("BuildPosID", r -> {
            synchronized (s) {
                if (s.rows("SELECT 1 FROM pos_device WHERE DeviceID=?", r.f("sDeviceID")).isEmpty()) {
                    s.update("INSERT INTO pos_device (DeviceID, PosID) SELECT ?, CONCAT('POS', LPAD(COUNT(*) + 1, 2, '0'))"
                            + " FROM pos_device", r.f("sDeviceID"));
                }
                return s.one("SELECT PosID POS_ID, '' SQL FROM pos_device WHERE DeviceID=?", r.f("sDeviceID"));
            }
        });
        s.scripts.put("GetPosNo", r -> {
            synchronized (s) {
                if (s.update("UPDATE pos_device SET LastBillNo=LastBillNo+1 WHERE DeviceID=?", r.f("sDeviceID")) == 0) {
                    return ShopServer.obj("FOUND", "N", "SQL", "", "doc_no", "");
                }
                return s.one("SELECT 'Y' FOUND, '' SQL, CONCAT(PosID, '-', LPAD(LastBillNo, 5, '0')) doc_no FROM pos_device"
                        + " WHERE DeviceID=?", r.f("sDeviceID"));
            }
        });

        // The split payment of a device
        s.scripts.put("BuildCoPaymentTemp", r -> ShopServer.count(s.update("DELETE FROM copay_temp WHERE DeviceID=?",
                r.f("sDeviceID"))));
        s.scripts.put("AddCoPaymentItemTemp", r -> ShopServer.count(r.f("sAddMode").equals("E")
                ? s.update("UPDATE copay_temp SET PayID=?, Description=?, PayAmount=?, PayType=?, ReferNo=? WHERE DeviceID=?"
                        + " AND RecordID=?", r.f("sPayID"), r.f("sDescription"), r.f("sPayAmount"), r.f("sPayType"), r.f("sReferNo"),
                        r.f("sDeviceID"), r.f("sRecordID"))
                : s.update("INSERT INTO copay_temp (DeviceID, RecordID, PayID, Description, PayAmount, PayType, ReferNo)"
                        + " SELECT ?, COALESCE(MAX(RecordID), 0) + 1, ?, ?, ?, ?, ? FROM copay_temp WHERE DeviceID=?",
                        r.f("sDeviceID"), r.f("sPayID"), r.f("sDescription"), r.f("sPayAmount"), r.f("sPayType"), r.f("sReferNo"),
                        r.f("sDeviceID"))));
        s.scripts.put("GetCoPaymentItemTemp", r -> s.json("SELECT RecordID, PayID, Description, ReferNo, PayAmount, PayType, Remark"
                + " FROM copay_temp WHERE DeviceID=? ORDER BY RecordID", r.f("sDeviceID")));
        s.scripts.put("DeleteCoPaymentItemTemp", r -> ShopServer.count(s.update("DELETE FROM copay_temp WHERE DeviceID=?"
                + " AND (?='-1' OR CAST(RecordID AS VARCHAR)=?)", r.f("sDeviceID"), r.f("sRecordID"), r.f("sRecordID"))));

        // Bills a print server prints for the devices without a printer, and the queue number
        s.scripts.put("UpdateBillPrint", r -> ShopServer.count(r.f("sStatus").equals("Y")
                ? s.update("UPDATE bill_header SET RePrint=CASE WHEN PrintStatus='' THEN 'N' ELSE 'Y' END, PrintStatus='Y'"
                        + " WHERE DocNo=?", r.f("sDocNo"))
                : s.update("UPDATE bill_header SET PrintStatus='N' WHERE DocNo=? AND PrintStatus='Y'", r.f("sDocNo"))));
        s.scripts.put("GetBillPrintReady", r -> s.json("SELECT DocNo, RePrint FROM bill_header WHERE PrintStatus='Y'"
                + " ORDER BY CreatedAt, DocNo"));
        s.scripts.put("CloseQueue", r -> ShopServer.count(r.f("sQueueType").equals("BILL")
                ? s.update("UPDATE running_no SET LastNo=(LastNo / 10000 + 1) * 10000 WHERE DocType='ODR' AND MOD(LastNo, 10000)<>0")
                : 0));

        // The customer display of a POS
        cds(s, "UpdateTotalCDS", "FooterText1", "FooterValue1", "FooterText2", "FooterValue2", "FooterText3", "FooterValue3");
        cds(s, "UpdatePaymentCDS", "PayDocNo=sDocNo", "PayWith", "PayProductAmount=sProductAmount",
                "PayReceiveAmount=sReceiveAmount", "PayChangeAmount=sChangeAmount");
        cds(s, "ActiveQrCDS", "QrActive=Y", "QrAccountID=sAccountID", "QrName=sName", "QrRemark=sRemark", "QrAmount=sAmount");
        cds(s, "InActiveQrCDS", "QrActive=N");
        cds(s, "UpdatePairPOSCDS", "TargetID", "Description", "ParingCode");
        cds(s, "ResetParingPOSCDS", "ParingCode=");
        cds(s, "UpdatePosCDS", "PlayVDO", "Audio");
        cds(s, "UpdateFileUploadCDS", "SourceVDO=sFileUpload");
        s.scripts.put("GetDataCDS", r -> s.json("SELECT SourceVDO, Description, PlayVDO, Audio FROM cds WHERE SourceID=?",
                r.f("sSourceID")));
        s.scripts.put("UploadVideo", r -> s.upload(r, "vdo"));
        s.scripts.put("FileExist", r -> {
            Path f = s.files().resolve(URI.create(r.f("sFileName").replace(" ", "%20")).getPath().substring(1)).normalize();
            return f.startsWith(s.files()) && Files.isRegularFile(f) ? "1" : "";
        });

        // Bank SMS that confirm a QR payment
        s.scripts.put("GetSms", r -> s.json("SELECT RecordID, Status, Type, SmsDate \"Date\", Sender, Receiver, Body FROM sms"
                + " WHERE Status='N' AND Sender=? AND Receiver=? ORDER BY RecordID", r.f("sSender"), r.f("sReceiver")));
        s.scripts.put("UpdateSmsPayment", r -> ShopServer.count(s.update("UPDATE sms SET Status=? WHERE CAST(RecordID AS VARCHAR)=?",
                r.f("sStatus"), r.f("sRecordID"))));

        // Shift closing: a cashier's bills not in a shift yet
        s.scripts.put("GetCloseShifts", r -> s.json("SELECT b.Status, COALESCE((SELECT LISTAGG(p.Description, ', ') WITHIN GROUP"
                + " (ORDER BY p.ItemNo) FROM bill_payment p WHERE p.DocNo=b.DocNo), '') PaymentTypeDesc,"
                + " FORMATDATETIME(b.CreatedAt, 'dd-MM-yyyy HH:mm') DocDate, b.DocNo, CAST(b.GrandTotalAmount AS VARCHAR) SALE,"
                + " CAST(COALESCE((SELECT SUM(" + ShopServer.num("d.Qty") + " * " + ShopServer.num("d.UnitCost") + ") FROM bill_detail d"
                + " WHERE d.DocNo=b.DocNo), 0) AS DECIMAL(14,2)) COST FROM bill_header b WHERE b.UserID=? AND b.ShiftsNo=''"
                + " AND b.CreatedAt BETWEEN CAST(? AS TIMESTAMP) AND CAST(? AS TIMESTAMP) ORDER BY b.CreatedAt, b.DocNo",
                r.f("sUserID"), r.f("sDateFrom"), r.f("sDateTo")));
        s.scripts.put("AddSaleShifts", r -> ShopServer.count(s.update("INSERT INTO sale_shift (ShiftsNo, UserID, SaleAmount)"
                + " VALUES (?, ?, " + ShopServer.num("?") + ")", r.f("sShiftsNo"), r.f("sUserID"), r.f("sSaleAmount"))));
        s.scripts.put("UpdateBillHeaderShifts", r -> ShopServer.count(s.update("UPDATE bill_header SET ShiftsNo=? WHERE DocNo=?",
                r.f("sShiftsNo"), r.f("sDocNo"))));
        s.scripts.put("UpdateBillPaymentShifts", r -> ShopServer.count(s.update("UPDATE bill_payment SET ShiftsNo=? WHERE DocNo=?",
                r.f("sShiftsNo"), r.f("sDocNo"))));

        // Sales of a period by payment and by order type
        s.scripts.put("BuildBillPaymentOld", r -> s.json("SELECT b.UpdateType, b.DocNo, b.PaymentType,"
                + " CAST(b.GrandTotalAmount AS VARCHAR) GrandTotalAmount FROM bill_header b WHERE " + period(r, "b")
                + " AND NOT EXISTS (SELECT 1 FROM bill_payment p WHERE p.DocNo=b.DocNo) ORDER BY b.CreatedAt, b.DocNo",
                r.f("sDateFrom"), r.f("sDateTo")));
        s.scripts.put("GetSalePaymentN1", r -> s.json("SELECT " + key(r, "b") + " DocDate, " + key(r, "b") + " \"DATE\","
                + " p.Description, CAST(SUM(" + ShopServer.num("p.PayAmount") + ") AS DECIMAL(14,2)) SALE FROM bill_payment p"
                + " JOIN bill_header b ON b.DocNo=p.DocNo WHERE b.Status='A' AND " + period(r, "b") + " AND (?='' OR b.UserID=?)"
                + " GROUP BY " + key(r, "b") + ", p.Description ORDER BY 1, p.Description",
                r.f("sDateFrom"), r.f("sDateTo"), r.f("sCashier"), r.f("sCashier")));
        s.scripts.put("GetSaleOrderType", r -> s.json("SELECT " + key(r, "b") + " DocDate, " + key(r, "b") + " \"DATE\","
                + " COALESCE(ot.Description, b.OrderType) Description, CAST(SUM(b.GrandTotalAmount) AS DECIMAL(14,2)) SALE"
                + " FROM bill_header b LEFT JOIN order_type ot ON CAST(ot.RecordID AS VARCHAR)=b.OrderType WHERE b.Status='A' AND "
                + period(r, "b") + " AND (?='' OR b.UserID=?) GROUP BY " + key(r, "b") + ", COALESCE(ot.Description, b.OrderType)"
                + " ORDER BY 1, 3", r.f("sDateFrom"), r.f("sDateTo"), r.f("sCashier"), r.f("sCashier")));
    }

    /** A cart field as posted; an option value left out is 0. */
    private static String cart(ShopServer.Req r, String column) {
        String v = r.f(column.equals("ProductCost") ? "sCost" : "s" + column);
        return v.isEmpty() && (column.startsWith("OptionValue") || column.equals("Qty")) ? (column.equals("Qty") ? "1" : "0") : v;
    }

    /**
     * A customer-display script: it writes its columns to the row of sSourceID, each "Column" from the
     * field sColumn, "Column=sField" from that field, "Column=text" as that text.
     */
    private static void cds(ShopServer s, String script, String... columns) {
        s.scripts.put(script, r -> {
            Object[] values = new Object[columns.length + 1];
            String[] names = new String[columns.length];
            values[0] = r.f("sSourceID");
            for (int i = 0; i < columns.length; i++) {
                String[] c = columns[i].split("=", -1);
                names[i] = c[0];
                values[i + 1] = c.length == 1 ? r.f("s" + c[0]) : c[1].startsWith("s") ? r.f(c[1]) : c[1];
            }
            return ShopServer.count(s.update("MERGE INTO cds (SourceID, " + String.join(", ", names) + ") KEY (SourceID) VALUES (?"
                    + ", ?".repeat(columns.length) + ")", values));
        });
    }

    /** The period a bill falls in, as sPeriod names it: yyyy-MM-dd, yyyy-MM or yyyy. */
    private static String key(ShopServer.Req r, String bill) {
        return "FORMATDATETIME(" + bill + ".CreatedAt, '" + format(r) + "')";
    }

    /** The bills of the periods sDateFrom to sDateTo (two parameters). */
    private static String period(ShopServer.Req r, String bill) {
        int n = format(r).length();
        return key(r, bill) + " BETWEEN LEFT(?, " + n + ") AND LEFT(?, " + n + ")";
    }

    private static String format(ShopServer.Req r) {
        return Map.of("Monthly", "yyyy-MM", "Yearly", "yyyy").getOrDefault(r.f("sPeriod"), "yyyy-MM-dd");
    }
}
