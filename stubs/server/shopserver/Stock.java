/*
 * Stand-in for the shop server's stock scripts (the adjustment cart, stock documents, on-hand, stock
 * card) and for GetDocNo, part of ShopServer. Tables: the stock part of schema.sql.
 *
 * - Each device has an adjustment cart (stock_temp), one line a product item: UpdateStockTemp "Scan"
 *   adds sQty to the item's line (or starts it), "Edit" sets it (0 takes the line off); the reply is
 *   the line's quantity. DeleteStockFileTemp empties the cart.
 * - A stock document is a header (AddStockHeader) and its lines (AddStockDetail). The app posts a
 *   document line by line as GetQtyForward (the item's on-hand), AddStockDetail (the line, with that
 *   on-hand as BefQty) and UpdateOnHand (sTransType I adds the quantity, D takes it off). StockAdjust,
 *   and the sale (ReceiptMain SDS, PosPay SDP) and the receipt cancel (ReceiptPreviewMan SIR), all do.
 * - On-hand is kept per product item (product_choice.Item) in stock_onhand; an item without a row has 0.
 *   Only products with Stock 'Y' are stock items (GetStockProduct, GetChoiceBarCode).
 * - GetDocNo serves any document type (ODR orders, CST shifts, the stock types): the type and a running
 *   number of five digits per type, "SIP00001", from running_no as GetProductRunning.
 * - Quantities are whole numbers: every stock screen reads them with Integer.valueOf.
 */
package shopserver;

final class Stock {

    private Stock() {
    }

    static void routes(ShopServer s) {
        // The adjustment cart of a device
        s.scripts.put("BuildStockTemp", r -> s.json("SELECT RecordID, ProductID, ProductItem, ProductName, Qty, Cost, Price"
                + " FROM stock_temp WHERE DeviceID=? ORDER BY RecordID", r.f("sDeviceID")));
        s.scripts.put("UpdateStockTemp", r -> {
            synchronized (s) {
                String device = r.f("sDeviceID"), item = r.f("sProductItem");
                if (r.f("sUpdate").equals("Edit")) {
                    s.update("UPDATE stock_temp SET Qty=? WHERE DeviceID=? AND ProductItem=?", r.f("sQty"), device, item);
                } else if (s.update("UPDATE stock_temp SET Qty=Qty+? WHERE DeviceID=? AND ProductItem=?",
                        r.f("sQty"), device, item) == 0) {
                    s.update("INSERT INTO stock_temp (DeviceID, ProductID, ProductItem, ProductName, Qty, Cost, Price)"
                            + " VALUES (?, ?, ?, ?, ?, ?, ?)", device, r.f("sProductID"), item, r.f("sProductName"),
                            r.f("sQty"), r.f("sCost"), r.f("sPrice"));
                }
                s.update("DELETE FROM stock_temp WHERE DeviceID=? AND Qty<=0", device);
                return s.rows("SELECT Qty FROM stock_temp WHERE DeviceID=? AND ProductItem=?", device, item).stream()
                        .map(m -> m.get("Qty")).findFirst().orElse("0");
            }
        });
        s.scripts.put("DeleteStockFileTemp", r -> ShopServer.count(s.update("DELETE FROM stock_temp WHERE DeviceID=?",
                r.f("sDeviceID"))));
        s.scripts.put("GetChoiceBarCode", r -> s.json("SELECT c.RecordID, c.Item, p.ProductName, c.ChoiceValue1,"
                + " c.ChoiceValue2, c.ChoiceValue3, c.Cost, c.Price FROM product_choice c JOIN product p"
                + " ON p.RecordID=c.RecordID WHERE p.Status='A' AND p.Stock='Y' AND c.BarCode=?", r.f("sBarCode")));

        // Documents
        s.scripts.put("GetDocNo", r -> ShopServer.obj("FOUND", "Y", "DocNo", docNo(s, r.f("sDocType")), "SQL", ""));
        s.scripts.put("AddStockHeader", r -> {
            header(s, r.f("sDocType"), r.f("sStockNo"), r.f("sDocRefer"), r.f("sDeviceID"), r.f("sUserName"));
            return "1";
        });
        s.scripts.put("GetQtyForward", r -> String.valueOf(onHand(s, r.f("sProductItem"))));
        s.scripts.put("AddStockDetail", r -> {
            line(s, r.f("sDocType"), r.f("sStockNo"), r.f("sItemNo"), r.f("sProductID"), r.f("sProductItem"),
                    r.f("sDescription"), r.f("sQtyForward"), r.f("sQty"), r.f("sCost"), r.f("sPrice"));
            return "1";
        });
        s.scripts.put("UpdateOnHand", r -> {
            int qty = Integer.parseInt(r.f("sQty"));
            onHand(s, r.f("sProductItem"), r.f("sTransType").equals("D") ? -qty : qty);
            return "1";
        });
        s.scripts.put("GetStockTrans", r -> s.json("SELECT Status, DocType, DocNo, DocRefer,"
                + " FORMATDATETIME(CreatedAt, 'dd-MM-yyyy') DMY, FORMATDATETIME(CreatedAt, 'yyyy-MM-dd') YMD,"
                + " FORMATDATETIME(CreatedAt, 'dd-MM-yyyy') DocDate, FORMATDATETIME(CreatedAt, 'HH:mm:ss') DocTime, UserName"
                + " FROM stock_header WHERE CreatedAt BETWEEN CAST(? AS TIMESTAMP) AND CAST(? AS TIMESTAMP)"
                + " ORDER BY CreatedAt, DocNo", r.f("sDateFrom"), r.f("sDateTo")));
        s.scripts.put("GetStockTransDetail", r -> s.json("SELECT ItemNo Item, Description, Qty, Cost, Price"
                + " FROM stock_detail WHERE DocNo=? ORDER BY ItemNo", r.f("sDocNo")));

        // On hand and the stock card
        s.scripts.put("GetStockProduct", r -> s.json("SELECT COALESCE(t.Description, '') Description,"
                + " CONCAT_WS(' ', p.ProductName, NULLIF(CONCAT_WS('/', NULLIF(c.ChoiceValue1, ''), NULLIF(c.ChoiceValue2, ''),"
                + " NULLIF(c.ChoiceValue3, '')), '')) ProductNameFull, p.ProductImageFile, p.ProductTypeID, c.RecordID, c.Item,"
                + " c.Cost, c.Price, c.BarCode, COALESCE(o.OnHand, 0) OnHand, c.MinimumStock"
                + " FROM product p JOIN product_choice c ON c.RecordID=p.RecordID"
                + " LEFT JOIN product_type t ON t.RecordID=p.ProductTypeID LEFT JOIN stock_onhand o ON o.Item=c.Item"
                + " WHERE p.Status='A' AND p.Stock='Y' AND (?='0' OR p.ProductTypeID=?)"
                + " AND (p.ProductName ILIKE ? OR p.ProductCode ILIKE ? OR c.BarCode ILIKE ?)"
                + " AND (?<>'Y' OR COALESCE(o.OnHand, 0) < CAST(c.MinimumStock AS DECIMAL(12, 2)))"
                + " ORDER BY ProductNameFull " + (r.f("sSearchType").equals("DSC") ? "DESC" : "ASC") + ", c.Item",
                r.f("sProductTypeID"), r.f("sProductTypeID"), "%" + r.f("sStringSearch") + "%",
                "%" + r.f("sStringSearch") + "%", "%" + r.f("sStringSearch") + "%", r.f("sLessThanMin")));
        s.scripts.put("GetStockTransDetailWithProductItem", r -> s.json("SELECT d.DocType, d.DocNo, h.DocRefer, h.UserName,"
                + " FORMATDATETIME(h.CreatedAt, 'dd-MM-yyyy') DocDate, FORMATDATETIME(h.CreatedAt, 'HH:mm:ss') DocTime,"
                + " d.ProductItem, d.Description, d.BefQty, d.Qty, d.Cost, d.Price"
                + " FROM stock_detail d JOIN stock_header h ON h.DocNo=d.DocNo WHERE d.ProductItem=?"
                + " AND h.CreatedAt BETWEEN CAST(? AS TIMESTAMP) AND CAST(? AS TIMESTAMP) ORDER BY h.CreatedAt, d.DocNo, d.ItemNo",
                r.f("sItem"), r.f("sDateFrom"), r.f("sDateTo")));
        s.scripts.put("GetChoiceItem", r -> s.json("SELECT COALESCE(o.OnHand, 0) OnHand, c.Cost, c.Price FROM product_choice c"
                + " LEFT JOIN stock_onhand o ON o.Item=c.Item WHERE c.RecordID=? AND c.Item=?", r.f("sRecordID"), r.f("sItem")));
    }

    /** The next number of a document type: the type and five digits, "SDS00001". */
    static String docNo(ShopServer s, String docType) {
        synchronized (s) {
            s.update("MERGE INTO running_no KEY (DocType) SELECT ?, COALESCE(MAX(LastNo), 0) + 1 FROM running_no"
                    + " WHERE DocType=?", docType, docType);
            return s.rows("SELECT CONCAT(DocType, LPAD(LastNo, 5, '0')) DocNo FROM running_no WHERE DocType=?", docType)
                    .get(0).get("DocNo");
        }
    }

    /** The header of stock document docNo, dated now. */
    static void header(ShopServer s, String docType, String docNo, String docRefer, String deviceId, String userName) {
        s.update("INSERT INTO stock_header (DocNo, DocType, DocRefer, DeviceID, UserName) VALUES (?, ?, ?, ?, ?)",
                docNo, docType, docRefer, deviceId, userName);
    }

    /** The on-hand of a product item. */
    static int onHand(ShopServer s, String item) {
        return Integer.parseInt(s.rows("SELECT COALESCE(MAX(OnHand), 0) n FROM stock_onhand WHERE Item=?", item).get(0).get("n"));
    }

    /** Adds qty (taken off when negative) to the on-hand of a product item. */
    static void onHand(ShopServer s, String item, int qty) {
        synchronized (s) {
            s.update("MERGE INTO stock_onhand KEY (Item) VALUES (?, ?)", item, onHand(s, item) + qty);
        }
    }

    /** Line itemNo of stock document docNo; befQty is the item's on-hand before it. */
    static void line(ShopServer s, String docType, String docNo, Object itemNo, String productId, String item,
            String description, Object befQty, Object qty, String cost, String price) {
        s.update("INSERT INTO stock_detail (DocNo, ItemNo, DocType, ProductID, ProductItem, Description, BefQty, Qty,"
                + " Cost, Price) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", docNo, itemNo, docType, productId, item,
                description, befQty, qty, cost, price);
    }

    /**
     * One stock movement in one call, for a script that moves stock without the app posting
     * it: records the next line of document docNo (give it a header first: docNo(s, type), then
     * header(...)) with the item's on-hand before it, and moves that on-hand by qty: in for an SI* type
     * (SIP, SIM, SIR), out for SD* (SDS, SDP, SDM, SDO). It does what the app's GetQtyForward,
     * AddStockDetail and UpdateOnHand posts do together; where the app posts those itself (a sale, a
     * receipt cancel), the script must not move the stock again.
     */
    static void move(ShopServer s, String docType, String docNo, String productId, String item, String description,
            int qty, String cost, String price) {
        synchronized (s) {
            String itemNo = s.rows("SELECT COALESCE(MAX(ItemNo), 0) + 1 n FROM stock_detail WHERE DocNo=?", docNo)
                    .get(0).get("n");
            line(s, docType, docNo, itemNo, productId, item, description, onHand(s, item), qty, cost, price);
            onHand(s, item, docType.startsWith("SI") ? qty : -qty);
        }
    }
}
