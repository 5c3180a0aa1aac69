/*
 * Stand-in for the shop server's order-taking scripts, part of ShopServer: the table picker and
 * person counts of TakeOrder, its remarks, options, barcode look-ups, favourites and the deletion of a
 * line from the sale cart (sale_temp, whose other scripts Bill.java serves), and a table's orders
 * (OrderTrans, OrderTransDetail, Order): list, lines, cancelling and moving them. On the order tables
 * (order_header, order_detail, order_kds) and the catalogue and dining tables.
 *
 * - An order is open (OrderStatus A) until its table's bill is paid (P); a cancelled order is I. A table's
 *   order list shows its open and cancelled orders, not the paid ones; sTableNo "" lists every table's.
 * - A cancelled line stays on its order with quantity 0 and Status I, so the order's detail still shows it
 *   (and refuses to cancel it twice); the kitchen slip and the bill leave it out.
 * - Moving orders to another table moves their kitchen-display tickets too, with the table's name.
 * - A product is a favourite when its Favorites is '1', as TakeOrder and its adapters read it.
 */
package shopserver;

import java.util.stream.Stream;

final class Order {

    private Order() {
    }

    static void routes(ShopServer s) {
        // Tables of a zone ("0": every table) with what their open orders come to
        String open = "(SELECT COALESCE(SUM(CAST(h.OrderAmount AS DECIMAL(14,2))), 0) FROM order_header h"
                + " WHERE h.OrderStatus='A' AND h.TableNo=CAST(t.RecordID AS VARCHAR))";
        s.scripts.put("GetTableViewByOrder", r -> s.json("SELECT t.RecordID, t.Description, t.RecordID Table_No,"
                + " CAST(" + open + " AS VARCHAR) TotalAmount, CAST(" + open + " AS VARCHAR) Total_Amount, '' ImagePath"
                + " FROM dining_table t WHERE t.Status='A' AND (? IN ('', '0') OR t.RecordID IN (SELECT TableID FROM zone_table"
                + " WHERE CAST(ZoneID AS VARCHAR)=? AND SelectCheck='1')) ORDER BY t.SortID, t.RecordID",
                r.f("sZoneID"), r.f("sZoneID")));
        // The person count of the table's latest open order, "0" with none
        s.scripts.put("GetPreviousPersonQTY", r -> s.rows("SELECT PersonCount FROM order_header WHERE TableNo=?"
                + " AND OrderStatus='A' ORDER BY CreatedAt DESC, OrderID DESC", r.f("sTableNo")).stream()
                .map(m -> m.get("PersonCount")).findFirst().orElse("0"));

        // What TakeOrder offers: remarks, the items of an option set, a product item by its barcode
        s.scripts.put("GetRemarkText", r -> s.json("SELECT Description FROM remark WHERE Status='A' ORDER BY SortID, RecordID"));
        s.scripts.put("GetOptions", r -> s.json("SELECT i.Item RecordID, i.Description, i.Charge FROM option_item i"
                + " JOIN option_group g ON g.RecordID=i.RecordID AND g.Status='A' WHERE CAST(i.RecordID AS VARCHAR)=?"
                + " ORDER BY i.Item", r.f("sRecordID")));
        s.scripts.put("GetProductWithBarCode", r -> s.json("SELECT p.RecordID, p.ProductTypeID, p.ProductCode, c.Item,"
                + " p.ProductName, c.ChoiceValue1, c.ChoiceValue2, c.ChoiceValue3, c.Cost, p.ProductImageFile, c.Price,"
                + " p.DiscountAble, p.Stock, c.BarCode, p.OptionID, p.Favorites FROM product_choice c"
                + " JOIN product p ON p.RecordID=c.RecordID WHERE p.Status='A' AND c.BarCode=? ORDER BY c.Item", r.f("sBarCode")));
        // One line off the device's sale cart (Bill.java serves the rest of the cart)
        s.scripts.put("DeleteSaleItemTemp", r -> ShopServer.count(s.update("DELETE FROM sale_temp WHERE DeviceID=? AND RecordID=?",
                r.f("sDeviceID"), r.f("sRecordID"))));
        s.scripts.put("UpdateFavorites", r -> ShopServer.count(s.update("UPDATE product SET Favorites=? WHERE ProductCode=?",
                r.f("sFavor"), r.f("sProductCode"))));

        // A table's orders and their lines
        s.scripts.put("GetOrderHeaderTable", r -> s.json("SELECT h.OrderStatus, h.DeviceID, h.OrderID,"
                + " COALESCE(ot.Description, '') OrderTypeName, h.TableNo, COALESCE(t.Description, h.TableNo) TableName,"
                + " h.PersonCount PersonQTY, FORMATDATETIME(h.CreatedAt, 'dd-MM-yyyy HH:mm') DMY,"
                + " FORMATDATETIME(h.CreatedAt, 'yyyy-MM-dd') OrderDate, FORMATDATETIME(h.CreatedAt, 'HH:mm:ss') OrderTime,"
                + " h.UserName, h.CustomerCode, COALESCE(c.CustomerName, '') CustomerName, h.OrderAmount FROM order_header h"
                + " LEFT JOIN order_type ot ON CAST(ot.RecordID AS VARCHAR)=h.OrderType"
                + " LEFT JOIN dining_table t ON CAST(t.RecordID AS VARCHAR)=h.TableNo"
                + " LEFT JOIN customer c ON c.CustomerCode=h.CustomerCode"
                + " WHERE h.OrderStatus<>'P' AND (?='' OR h.TableNo=?) ORDER BY h.CreatedAt, h.OrderID",
                r.f("sTableNo"), r.f("sTableNo")));
        s.scripts.put("GetOrderDetail", r -> s.json("SELECT d.OrderID, d.ItemNo, COALESCE(p.ProductImageFile, '') ProductUrl,"
                + " d.ProductCode, d.Item, d.ProductName, d.Qty OrderQty, d.Cost OrderCost, d.UnitPrice OrderPrice, d.Remark,"
                + " d.DiscountAble, d.ChoiceValue1, d.ChoiceValue2, d.ChoiceValue3, d.OptionID, d.OptionName1, d.OptionValue1,"
                + " d.OptionName2, d.OptionValue2, d.OptionName3, d.OptionValue3, d.OptionName4, d.OptionValue4, d.OptionName5,"
                + " d.OptionValue5, d.OptionName6, d.OptionValue6, COALESCE(CAST(p.ProductTypeID AS VARCHAR), '') ProductTypeID FROM order_detail d"
                + " LEFT JOIN product p ON CAST(p.RecordID AS VARCHAR)=d.ProductCode WHERE d.OrderID=?"
                + " ORDER BY CAST(d.ItemNo AS INT)", r.f("sDocNo")));

        // Cancelling lines and orders
        s.scripts.put("CancelOrderItem", r -> ShopServer.count(s.update("UPDATE order_detail SET Qty='0', Status='I'"
                + " WHERE OrderID=? AND ItemNo=?", r.f("sOrderID"), r.f("sItemNo"))));
        s.scripts.put("ReOrderHeader", r -> ShopServer.count(s.update("UPDATE order_header SET OrderAmount=?,"
                + " AllowDiscountAmount=?, DiscountPercent=?, DiscountAmount=? WHERE OrderID=?", r.f("sOrderAmount"),
                r.f("sAllowDiscountAmount"), r.f("sDiscountPercent"), r.f("sDiscountAmount"), r.f("sOrderID"))));
        s.scripts.put("ReOrderKDS", r -> ShopServer.count(s.update("UPDATE order_kds SET TotalAmount=? WHERE OrderID=?"
                + " AND DepartmentID=?", r.f("sTotalAmount"), r.f("sOrderID"), r.f("sDepartmentID"))));
        s.scripts.put("UpdateCancelOrder", r -> ShopServer.count(s.update("UPDATE order_header SET OrderStatus='I'"
                + " WHERE OrderID=? AND OrderStatus='A'", r.f("sOrderNo"))));
        s.scripts.put("UpdateCancelAllOrder", r -> ShopServer.count(s.update("UPDATE order_header SET OrderStatus='I'"
                + " WHERE TableNo=? AND OrderStatus='A'", r.f("sTableNo"))));

        // Moving a table's open orders, or one order, to another table
        s.scripts.put("UpdateMoveTable", r -> move(s, r, "TableNo=?", r.f("sTableNoFrom")));
        s.scripts.put("UpdateMoveTableWithOrder", r -> move(s, r, "TableNo=? AND OrderID=?", r.f("sTableNoFrom"),
                r.f("sOrderNo")));
    }

    /** Moves the open orders that match where (with its keys) to sTableNoTo, their display tickets too. */
    private static String move(ShopServer s, ShopServer.Req r, String where, Object... keys) {
        String orders = "SELECT OrderID FROM order_header WHERE OrderStatus='A' AND " + where;
        synchronized (s) {
            s.update("UPDATE order_kds SET TableNo=?, TableName=? WHERE OrderID IN (" + orders + ")",
                    Stream.concat(Stream.of(r.f("sTableNoTo"), r.f("sTableNameTo")), Stream.of(keys)).toArray());
            return ShopServer.count(s.update("UPDATE order_header SET TableNo=? WHERE OrderStatus='A' AND " + where,
                    Stream.concat(Stream.of(r.f("sTableNoTo")), Stream.of(keys)).toArray()));
        }
    }
}
