/*
 * Stand-in for the shop server's scripts of the dining tables, zones, order types, payment types and
 * customers, part of ShopServer. Tables: dining_table, zone, zone_table, order_type,
 * payment_type, refer_code, customer (schema.sql).
 */
package shopserver;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

final class Tables {

    private Tables() {
    }

    static void routes(ShopServer s) {
        // Dining tables
        s.scripts.put("GetTableView", r -> s.json("SELECT RecordID, Description, Status, SortID FROM dining_table"
                + " WHERE Status='A' ORDER BY SortID, RecordID"));
        s.scripts.put("GetTableViewMove", r -> s.json("SELECT RecordID, Description FROM dining_table"
                + " WHERE Status='A' AND CAST(RecordID AS VARCHAR)<>? ORDER BY SortID, RecordID", r.f("sTableNo")));
        s.scripts.put("UpdateTable", r -> save(s, "dining_table", true, r.f("sRecordID"),
                List.of("Description"), r.f("sDescription")));
        s.scripts.put("InActiveTable", r -> inactive(s, "dining_table", r));
        s.scripts.put("UpdateTableSort", r -> sort(s, "dining_table", r));

        // Zones and the tables in each
        s.scripts.put("GetZoneActiveList", r -> s.json("SELECT RecordID, Description, Status, SortID FROM zone"
                + " WHERE Status='A' ORDER BY SortID, RecordID"));
        s.scripts.put("UpdateZone", r -> save(s, "zone", true, r.f("sRecordID"), List.of("Description"), r.f("sDescription")));
        s.scripts.put("DeleteZone", r -> {
            s.update("DELETE FROM zone_table WHERE ZoneID=?", r.f("sRecordID"));
            return ShopServer.count(s.update("DELETE FROM zone WHERE RecordID=?", r.f("sRecordID")));
        });
        s.scripts.put("AddNotExistZoneTable", r -> ShopServer.count(s.update("MERGE INTO zone_table (ZoneID, TableID)"
                + " KEY (ZoneID, TableID) VALUES (?, ?)", r.f("sZoneID"), r.f("sTableID"))));
        s.scripts.put("GetZoneTableList", r -> s.json("SELECT zt.ZoneID, COALESCE(z.Description, '') ZoneName,"
                + " t.RecordID TableID, t.Description TableName, zt.SelectCheck FROM zone_table zt"
                + " JOIN dining_table t ON t.RecordID=zt.TableID AND t.Status='A' LEFT JOIN zone z ON z.RecordID=zt.ZoneID"
                + " WHERE zt.ZoneID=? ORDER BY t.SortID, t.RecordID", r.f("sZoneID")));
        s.scripts.put("UpdateZoneTableItem", r -> ShopServer.count(s.update("MERGE INTO zone_table (ZoneID, TableID, SelectCheck)"
                + " KEY (ZoneID, TableID) VALUES (?, ?, ?)", r.f("sZoneID"), r.f("sTableID"), r.f("sSelectCheck"))));

        // Order types
        s.scripts.put("GetOrderType", r -> s.json("SELECT RecordID, Description, SortID FROM order_type"
                + " WHERE Status='A' ORDER BY SortID, RecordID"));
        s.scripts.put("GetOrderTypeList", r -> s.json("SELECT RecordID, Description FROM order_type"
                + " WHERE Status='A' ORDER BY SortID, RecordID"));
        s.scripts.put("UpdateOrderType", r -> save(s, "order_type", true, r.f("sRecordID"),
                List.of("Description"), r.f("sDescription")));
        s.scripts.put("InActiveOrderType", r -> inactive(s, "order_type", r));
        s.scripts.put("UpdateOrderTypeSort", r -> sort(s, "order_type", r));

        // Payment types
        s.scripts.put("GetPaymentTypeList", r -> s.json("SELECT RecordID, Description, Type, AccountID, AccountName,"
                + " SmsNo, BankID Sender, Remark FROM payment_type WHERE Status='A' ORDER BY SortID, RecordID"));
        s.scripts.put("GetPaymentType", r -> s.json("SELECT RecordID, Description, SortID FROM payment_type"
                + " WHERE Status='A' ORDER BY SortID, RecordID"));
        s.scripts.put("GetPaymentTypeRefer", r -> s.json("SELECT ReferCode, ReferDescThai ReferDesc FROM refer_code WHERE ReferType='PaymentType' ORDER BY SortID"));
        s.scripts.put("GetBankRefer", r -> s.json("SELECT ReferCode, ReferDescThai ReferDesc FROM refer_code WHERE ReferType='Bank' ORDER BY SortID"));
        s.scripts.put("UpdatePaymentType", r -> save(s, "payment_type", true, r.f("sRecordID"),
                List.of("Description", "Type", "BankID", "AccountID", "AccountName", "SmsNo", "Remark"),
                r.f("sDescription"), r.f("sPaymentType"), r.f("sBankID"), r.f("sAccountID"), r.f("sAccountName"),
                r.f("sSmsNo"), r.f("sRemark")));
        s.scripts.put("InActivePaymentType", r -> inactive(s, "payment_type", r));
        s.scripts.put("UpdatePaymentTypeSort", r -> sort(s, "payment_type", r));

        // Customers
        String customer = "SELECT Status, RecordType, RecordID, CustomerType,"
                + " CASE WHEN DiscountPercent > 0 THEN 'DSP' ELSE '' END DiscountType, CustomerCode, CustomerName,"
                + " Address, Phone, Email, DiscountPercent, CreditTerm, Remark, ImageFileName, Latitude, Longitude FROM customer";
        s.scripts.put("GetCustomerActivate", r -> s.json(customer + " WHERE Status='A' AND TraderID=? ORDER BY CustomerName",
                r.f("sTraderID")));
        s.scripts.put("GetCustomer", r -> s.json(customer + " WHERE CustomerCode=?", r.f("sCustomerCode")));
        s.scripts.put("GetCustomerInfo", r -> s.one("SELECT CustomerName, Phone CustomerPhone, Address CustomerAddress"
                + " FROM customer WHERE CustomerCode=?", r.f("sCustomerCode")));
        // Codes are unique over every customer, since the other screens look customers up by code alone.
        s.scripts.put("UpdateCustomer", r -> save(s, "customer", false, r.f("sRecordID"),
                List.of("CustomerCode", "CustomerName", "Address", "Phone", "Email", "DiscountPercent", "Status", "TraderID"),
                r.f("sCustomerCode"), r.f("sCustomerName"), r.f("sAddress"), r.f("sPhone"), r.f("sEmail"),
                r.f("sDiscountPercent"), r.f("sStatus"), r.f("sTraderID")));
        s.scripts.put("InActiveCustomer", r -> inactive(s, "customer", r));
    }

    /**
     * The upsert of the master-data editors: sRecordID -1 adds a row, any other updates that row. The first
     * column must be unique (among the active rows when activeOnly): a clash answers UPDATE-ERROR-DUPLICATE,
     * for an add too, since that is the answer the editors report.
     */
    private static String save(ShopServer s, String table, boolean activeOnly, String id, List<String> cols, Object... values) {
        if (!s.rows("SELECT 1 FROM " + table + " WHERE " + (activeOnly ? "Status='A' AND " : "") + cols.get(0) + "=?"
                + " AND RecordID<>?", values[0], id).isEmpty()) {
            return "UPDATE-ERROR-DUPLICATE";
        }
        if (id.equals("-1")) {
            s.update("INSERT INTO " + table + " (" + String.join(", ", cols) + ") VALUES ("
                    + String.join(", ", Collections.nCopies(cols.size(), "?")) + ")", values);
            return "ADD-COMPLETE";
        }
        Object[] params = Arrays.copyOf(values, values.length * 2 + 1);
        params[values.length] = id;
        System.arraycopy(values, 0, params, values.length + 1, values.length);
        int n = s.update("UPDATE " + table + " SET " + String.join("=?, ", cols) + "=? WHERE RecordID=? AND ("
                + String.join("<>? OR ", cols) + "<>?)", params);
        return n > 0 ? "UPDATE-COMPLETE" : "UPDATE-NO-CHANGE";
    }

    private static String inactive(ShopServer s, String table, ShopServer.Req r) {
        return ShopServer.count(s.update("UPDATE " + table + " SET Status='I' WHERE RecordID=?", r.f("sRecordID")));
    }

    private static String sort(ShopServer s, String table, ShopServer.Req r) {
        return ShopServer.count(s.update("UPDATE " + table + " SET SortID=? WHERE RecordID=?", r.f("sSort"), r.f("sRecordID")));
    }
}
