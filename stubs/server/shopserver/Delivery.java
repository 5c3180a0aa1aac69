/*
 * Stand-in for the shop server's delivery-order scripts (OrderMain, OrderList, OrderDetail), part of
 * ShopServer. Delivery orders reach the shop from outside the app (an online ordering system): each
 * comes as a bill (bill_header with its lines in bill_detail, its number the order number, so the
 * delivery slip prints it as a bill) whose DeliveryStatus is A new or P pre-order; the shop accepts
 * it (B) or rejects it (C), which cancels the bill (Status I): it is no sale. Bills that are not
 * delivery orders have no DeliveryStatus. The statuses, and the image each dashboard tile shows, are
 * the DeliveryStatus rows of refer_code.
 * The delivery printer of a device (GetDefaultPrinter, SetDefaultPrinter, SetNonePrint, GetFixPrint)
 * is served by Printing.
 */
package shopserver;

final class Delivery {

    private Delivery() {
    }

    static void routes(ShopServer s) {
        s.scripts.put("GetDeliveryOrder", r -> s.json("SELECT c.ReferCode OrderStatus, CAST(COUNT(b.DocNo) AS VARCHAR) CountStatus,"
                + " c.ReferDescThai ReferDesc FROM refer_code c LEFT JOIN bill_header b ON b.DeliveryStatus=c.ReferCode"
                + " WHERE c.ReferType='DeliveryStatus' GROUP BY c.ReferCode, c.ReferDescThai, c.SortID ORDER BY c.SortID"));
        s.scripts.put("GetDeliveryOrderHeader", r -> s.json("SELECT DocNo, CustomerCode, DeliveryStatus Status,"
                + " FORMATDATETIME(CreatedAt, 'yyyy-MM-dd') \"Date\", FORMATDATETIME(CreatedAt, 'HH:mm') \"Time\" FROM bill_header"
                + " WHERE DeliveryStatus=? AND DeliveryStatus<>'' ORDER BY CreatedAt, DocNo", r.f("sOrderStatus")));
        // A line's price is its unit price and the surcharges of its options, as on the bill.
        s.scripts.put("GetDeliveryOrderDetail", r -> s.json("SELECT d.ProductName, d.Qty, CAST(" + ShopServer.unitPrice("d")
                + " AS VARCHAR) Price FROM bill_detail d WHERE d.DocNo=? ORDER BY CAST(d.ItemNo AS INT)", r.f("sOrderID")));
        s.scripts.put("UpdateDeliveryStatus", r -> ShopServer.count(s.update("UPDATE bill_header SET DeliveryStatus=?,"
                + " Status=CASE WHEN ?='C' THEN 'I' ELSE Status END WHERE DocNo=? AND DeliveryStatus<>''",
                r.f("sStatus"), r.f("sStatus"), r.f("sOrderID"))));
    }
}
