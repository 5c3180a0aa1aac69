/*
 * Stand-in for the shop server's catalogue scripts (product types, departments, products and their
 * choices, options, remarks, coupons), part of ShopServer. Tables: the catalogue part of schema.sql.
 *
 * - Master lists (product_type, department, option_group, remark) are added with sRecordID "-1" and
 *   renamed otherwise; an active name is unique: a clash answers the one duplicate reply that its screen
 *   reads (product types and departments UPDATE-, remarks ADD-ERROR-DUPLICATE; options ADD- or UPDATE-
 *   as they were added or renamed), else ADD-COMPLETE, UPDATE-COMPLETE or UPDATE-NO-CHANGE. InActive*
 *   set Status 'I'.
 * - A product sells as the rows of product_choice: one per combination of its choice values, Item =
 *   RecordID for the first and RecordID-001, -002, ... after it (ChoiceName writes them), or, for a
 *   product without choices, one head row (Item = RecordID, no names) that its save keeps.
 * - Coupons are products with Coupon 'Y'; their coupon type is kept in UnitDisplay.
 * - Amounts and ids are kept as a numeric column gives them back, as plain numbers ("0", "45.5").
 */
package shopserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Catalogue {

    private Catalogue() {
    }

    static void routes(ShopServer s) {
        // Product types
        s.scripts.put("GetProductType", r -> s.json("SELECT RecordID, Description, Status, SortID FROM product_type"
                + " WHERE Status='A' ORDER BY SortID, RecordID"));
        s.scripts.put("GetProductTypeWithDesc", r -> s.json("SELECT RecordID FROM product_type WHERE Status='A'"
                + " AND Description=?", r.f("sDescription")));
        s.scripts.put("UpdateProductType", r -> upsert(s, "product_type", "Description", r, "UPDATE-ERROR-DUPLICATE"));
        s.scripts.put("InActiveProductType", r -> inactive(s, "product_type", r));
        s.scripts.put("UpdateProductTypeSort", r -> ShopServer.count(s.update("UPDATE product_type SET SortID=?"
                + " WHERE RecordID=?", r.f("sSort"), r.f("sRecordID"))));

        // Departments and the product types each one prints (SelectCheck '1')
        s.scripts.put("GetDepartmentActiveList", r -> s.json("SELECT Status, RecordID, Description, SortID"
                + " FROM department WHERE Status='A' ORDER BY SortID, RecordID"));
        s.scripts.put("UpdateDepartment", r -> upsert(s, "department", "Description", r, "UPDATE-ERROR-DUPLICATE"));
        s.scripts.put("InActiveDepartment", r -> inactive(s, "department", r));
        s.scripts.put("GetDepartmentProductTypeList", r -> s.json("SELECT ? DepartmentID,"
                + " COALESCE(d.Description, '') DepartmentName, t.RecordID ProductTypeID, t.Description ProductTypeName,"
                + " COALESCE(l.SelectCheck, '0') SelectCheck FROM product_type t LEFT JOIN department d ON d.RecordID=?"
                + " LEFT JOIN department_product_type l ON l.DepartmentID=d.RecordID AND l.ProductTypeID=t.RecordID"
                + " WHERE t.Status='A' ORDER BY t.SortID, t.RecordID",
                r.f("sDepartmentID"), r.f("sDepartmentID")));
        // A new product type is printed by every department
        s.scripts.put("AddDepartmentProductType", r -> link(s, r.f("sDepartmentID"), r.f("sProductTypeID"), "1"));
        s.scripts.put("AddNotExistProductTypeItem", r -> ShopServer.count(s.update("INSERT INTO department_product_type"
                + " (DepartmentID, ProductTypeID, SelectCheck) SELECT ?, ?, '0' WHERE NOT EXISTS (SELECT 1 FROM"
                + " department_product_type WHERE DepartmentID=? AND ProductTypeID=?)", r.f("sDepartmentID"),
                r.f("sProductTypeID"), r.f("sDepartmentID"), r.f("sProductTypeID"))));
        s.scripts.put("UpdateDepartmentProductTypeItem", r -> link(s, r.f("sDepartmentID"), r.f("sProductTypeID"),
                r.f("sSelectCheck")));
        s.scripts.put("DeleteDepartmentProductType", r -> ShopServer.count(s.update("DELETE FROM department_product_type"
                + " WHERE ProductTypeID=?", r.f("sRecordID"))));

        // Products: the list (one row a product, with its first item), the running code, the save
        s.scripts.put("GetProductSearch", r -> s.json("SELECT p.RecordID, c.Item, p.ProductTypeID,"
                + " COALESCE(t.Description, '') ProductTypeName, p.ProductCode, p.ProductName, c.ChoiceValue1, c.ChoiceValue2,"
                + " c.ChoiceValue3, p.RetailPrice, p.ProductCost, c.Price, c.Cost, p.ProductImageFile, p.DiscountAble,"
                + " p.SelfOrder, p.Buffet, p.Rank, p.Stock, p.ChoiceStatus, p.OptionID, p.ChoiceLevel1, p.ChoiceLevel2,"
                + " p.ChoiceLevel3, p.ChoiceList1, p.ChoiceList2, p.ChoiceList3, p.BarCode, p.MinimumStock, p.Favorites"
                + " FROM product p JOIN product_choice c ON c.Item=(SELECT MIN(Item) FROM product_choice WHERE RecordID=p.RecordID)"
                + " LEFT JOIN product_type t ON t.RecordID=p.ProductTypeID WHERE p.Status='A' AND CASE ?"
                + " WHEN 'DISCOUNT' THEN p.Coupon='Y' WHEN 'FAVORITES' THEN p.Coupon='N' AND p.Favorites='1'"
                + " WHEN 'ALL' THEN p.Coupon='N' ELSE p.Coupon='N' AND t.Description=? END"
                + " AND (p.ProductName LIKE ? OR p.ProductCode LIKE ? OR p.BarCode LIKE ?) ORDER BY p.ProductName",
                r.f("sProductTypeDesc"), r.f("sProductTypeDesc"), "%" + r.f("sSearch") + "%",
                "%" + r.f("sSearch") + "%", "%" + r.f("sSearch") + "%"));
        s.scripts.put("InActiveProduct", r -> inactive(s, "product", r));
        s.scripts.put("CheckDupProductName", r -> s.rows("SELECT COUNT(*) n FROM product WHERE Status='A'"
                + " AND ProductName=? AND RecordID<>?", r.f("sProductName"), r.f("sRecordID")).get(0).get("n"));
        s.scripts.put("GetProductRunning", r -> {
            s.update("MERGE INTO running_no KEY (DocType) SELECT ?, COALESCE(MAX(LastNo), 0) + 1 FROM running_no"
                    + " WHERE DocType=?", r.f("sDocType"), r.f("sDocType"));
            return s.one("SELECT 'Y' FOUND, CONCAT(DocType, LPAD(LastNo, 5, '0')) DocNo FROM running_no WHERE DocType=?",
                    r.f("sDocType"));
        });
        // ProductEdit's save; the reply is the product's RecordID
        s.scripts.put("UpdateProduct", r -> saveProduct(s, r.f("sRecordID"), columns("ProductCode", r.f("sProductCode"),
                "BarCode", r.f("sBarCode"), "ProductName", r.f("sProductName"), "ProductTypeID", num(r.f("sProductTypeID")),
                "OptionID", num(r.f("sOptionID")), "ProductCost", num(r.f("sProductCost")), "RetailPrice", num(r.f("sRetailPrice")),
                "MinimumStock", num(r.f("sMinimumStock")), "DiscountAble", r.f("sDiscountAble"),
                "SelfOrder", r.f("sQrSelfOrder"), "Buffet", r.f("sBuffet"), "Rank", r.f("sRank"), "Stock", r.f("sStock"),
                "ChoiceStatus", r.f("sChoiceStatus"), "ProductImageFile", r.f("sImageFile"))));

        // Choices (GetChoice also gives BarCode and MinimumStock, which ProductEdit's item editor reads)
        s.scripts.put("GetChoice", r -> s.json("SELECT c.ChoiceName1, c.ChoiceValue1, c.ChoiceName2, c.ChoiceValue2,"
                + " c.ChoiceName3, c.ChoiceValue3, c.Cost, p.Stock, c.Price, p.OptionID, c.RecordID, c.Item, c.BarCode,"
                + " c.MinimumStock"
                + " FROM product_choice c JOIN product p ON p.RecordID=c.RecordID WHERE c.RecordID=? ORDER BY c.Item",
                r.f("sRecordID")));
        // No match: "0" for the amounts and the barcode and "" for the minimum stock, which ChoiceName
        // replaces with the product's own values
        s.scripts.put("GetChoiceMatch", r -> s.one("SELECT COALESCE(MAX(Cost), '0') Cost, COALESCE(MAX(Price), '0') Price,"
                + " COALESCE(MAX(BarCode), '0') BarCode, COALESCE(MAX(MinimumStock), '') MinimumStock FROM product_choice"
                + " WHERE RecordID=? AND ChoiceName1=? AND ChoiceName2=? AND ChoiceName3=? AND ChoiceValue1=?"
                + " AND ChoiceValue2=? AND ChoiceValue3=?", r.f("sRecordID"), r.f("sChoiceName1"), r.f("sChoiceName2"),
                r.f("sChoiceName3"), r.f("sChoiceValue1"), r.f("sChoiceValue2"), r.f("sChoiceValue3")));
        // An item already stored (the same sR) takes the posted names, values and amounts
        s.scripts.put("AddChoiceItem", r -> ShopServer.count(s.update("MERGE INTO product_choice (Item, RecordID,"
                + " ChoiceName1, ChoiceName2, ChoiceName3, ChoiceValue1, ChoiceValue2, ChoiceValue3, Price, Cost, BarCode,"
                + " MinimumStock) KEY (Item) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", r.f("sR"), r.f("sRecordID"),
                r.f("sChoiceName1"), r.f("sChoiceName2"), r.f("sChoiceName3"), r.f("sChoiceValue1"), r.f("sChoiceValue2"),
                r.f("sChoiceValue3"), num(r.f("sPrice")), num(r.f("sCost")), r.f("sBarCode"), num(r.f("sMinimumStock")))));
        s.scripts.put("DeleteAllChoice", r -> ShopServer.count(s.update("DELETE FROM product_choice WHERE RecordID=?",
                r.f("sRecordID"))));
        s.scripts.put("UpdateProductChoice", r -> ShopServer.count(s.update("UPDATE product SET ChoiceLevel1=?,"
                + " ChoiceList1=?, ChoiceLevel2=?, ChoiceList2=?, ChoiceLevel3=?, ChoiceList3=?,"
                + " ChoiceStatus=CASE WHEN ?='' THEN 'I' ELSE 'A' END WHERE RecordID=?", r.f("sChoiceLevel1"),
                r.f("sChoiceList1"), r.f("sChoiceLevel2"), r.f("sChoiceList2"), r.f("sChoiceLevel3"), r.f("sChoiceList3"),
                r.f("sChoiceLevel1"), r.f("sRecordID"))));

        // Option sets and their items
        s.scripts.put("GetOptionList", r -> s.json("SELECT Status, RecordID, OptionName FROM option_group"
                + " WHERE Status='A' ORDER BY SortID, RecordID"));
        s.scripts.put("GetOptionWithDesc", r -> s.rows("SELECT RecordID FROM option_group WHERE Status='A'"
                + " AND OptionName=?", r.f("sDescription")).stream().map(m -> m.get("RecordID")).findFirst().orElse(""));
        s.scripts.put("UpdateOptions", r -> upsert(s, "option_group", "OptionName", r, null));
        s.scripts.put("InActiveOptions", r -> inactive(s, "option_group", r));
        s.scripts.put("GetOptionItem", r -> s.json("SELECT RecordID, Item, Description, Charge FROM option_item"
                + " WHERE RecordID=? ORDER BY Item", r.f("sRecordID")));
        s.scripts.put("UpdateOptionsItem", r -> ShopServer.count(r.f("sMode").equals("A")
                ? s.update("INSERT INTO option_item (RecordID, Item, Description, Charge) SELECT ?, COALESCE(MAX(Item), 0) + 1,"
                        + " ?, ? FROM option_item WHERE RecordID=?", r.f("sRecordID"), r.f("sDescription"),
                        num(r.f("sCharge")), r.f("sRecordID"))
                : s.update("UPDATE option_item SET Description=?, Charge=? WHERE RecordID=? AND Item=?",
                        r.f("sDescription"), num(r.f("sCharge")), r.f("sRecordID"), r.f("sItem"))));
        s.scripts.put("DeleteOptionsAllItem", r -> {
            s.update("DELETE FROM option_item WHERE RecordID=?", r.f("sRecordID"));
            return "1";
        });
        ShopServer.Handler deleteItem = r -> ShopServer.count(s.update("DELETE FROM option_item WHERE RecordID=?"
                + " AND Description=?", r.f("sRecordID"), r.f("sDescription")));
        s.scripts.put("DeleteOptionsItemDetail", deleteItem);
        s.scripts.put("DeleteOptionItemDetail", deleteItem);

        // Remarks
        s.scripts.put("GetRemarkList", r -> s.json("SELECT Status, RecordID, Description, SortID FROM remark"
                + " ORDER BY SortID, RecordID"));
        s.scripts.put("UpdateRemark", r -> upsert(s, "remark", "Description", r, "ADD-ERROR-DUPLICATE"));
        s.scripts.put("DeleteRemark", r -> ShopServer.count(s.update("DELETE FROM remark WHERE RecordID=?",
                r.f("sRecordID"))));

        // Coupons
        s.scripts.put("GetCouponList", r -> s.json("SELECT RecordID, (SELECT MIN(Item) FROM product_choice c"
                + " WHERE c.RecordID=p.RecordID) Item, ProductCode, BarCode, ProductName, RetailPrice, UnitDisplay"
                + " FROM product p WHERE Coupon='Y' AND Status='A' ORDER BY RecordID"));
        s.scripts.put("UpdateCoupon", r -> saveProduct(s, r.f("sRecordID"), columns("ProductCode", r.f("sProductCode"),
                "BarCode", r.f("sBarCode"), "ProductName", r.f("sProductName"), "DiscountAble", r.f("sDiscountAble"),
                "SelfOrder", r.f("sQrSelfOrder"), "Rank", r.f("sRank"), "Stock", r.f("sStock"),
                "RetailPrice", num(r.f("sPrice")), "UnitDisplay", r.f("sCouponType"), "Coupon", "Y")));
        s.scripts.put("DeleteCoupon", r -> ShopServer.count(s.update("DELETE FROM product WHERE RecordID=? AND Coupon='Y'",
                r.f("sRecordID"))));
        s.scripts.put("GetReferCode", r -> s.json("SELECT ReferCode, ReferDescThai FROM refer_code WHERE ReferType=?"
                + " ORDER BY SortID", r.f("sReferType")));
    }

    /**
     * Adds (sRecordID "-1", at the end of the sort order) or renames a row of a master list; a clash answers
     * duplicate, or when that is null ADD- or UPDATE-ERROR-DUPLICATE as the row is added or renamed.
     */
    private static String upsert(ShopServer s, String table, String name, ShopServer.Req r, String duplicate) {
        String id = r.f("sRecordID"), value = r.f("sDescription");
        boolean add = id.equals("-1");
        if (!s.rows("SELECT 1 FROM " + table + " WHERE Status='A' AND " + name + "=? AND RecordID<>?", value, id).isEmpty()) {
            return duplicate != null ? duplicate : add ? "ADD-ERROR-DUPLICATE" : "UPDATE-ERROR-DUPLICATE";
        }
        if (add) {
            s.update("INSERT INTO " + table + " (" + name + ", SortID) SELECT ?, COALESCE(MAX(SortID), 0) + 1 FROM " + table,
                    value);
            return "ADD-COMPLETE";
        }
        return s.update("UPDATE " + table + " SET " + name + "=? WHERE RecordID=? AND " + name + "<>?", value, id, value) > 0
                ? "UPDATE-COMPLETE" : "UPDATE-NO-CHANGE";
    }

    private static String inactive(ShopServer s, String table, ShopServer.Req r) {
        return ShopServer.count(s.update("UPDATE " + table + " SET Status='I' WHERE RecordID=?", r.f("sRecordID")));
    }

    private static String link(ShopServer s, String department, String productType, String selectCheck) {
        return ShopServer.count(s.update("MERGE INTO department_product_type"
                + " (DepartmentID, ProductTypeID, SelectCheck) KEY (DepartmentID, ProductTypeID) VALUES (?, ?, ?)", department, productType, selectCheck));
    }

    private static Map<String, String> columns(String... nameValues) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < nameValues.length; i += 2) m.put(nameValues[i], nameValues[i + 1]);
        return m;
    }

    /**
     * Adds (sRecordID "-1") or updates a product row and answers its RecordID. A product without choices
     * (no ChoiceStatus 'A' with a first level) then sells as its head row, made again from its own amounts.
     */
    private static String saveProduct(ShopServer s, String id, Map<String, String> columns) {
        List<Object> values = new ArrayList<>(columns.values());
        if (id.equals("-1")) {
            s.update("INSERT INTO product (" + String.join(", ", columns.keySet()) + ") VALUES ("
                    + "?, ".repeat(columns.size() - 1) + "?)", values.toArray());
            id = s.rows("SELECT MAX(RecordID) id FROM product").get(0).get("id");
        } else {
            values.add(id);
            s.update("UPDATE product SET " + String.join("=?, ", columns.keySet()) + "=? WHERE RecordID=?", values.toArray());
        }
        if (s.rows("SELECT 1 FROM product WHERE RecordID=? AND ChoiceStatus='A' AND ChoiceLevel1<>''", id).isEmpty()) {
            s.update("DELETE FROM product_choice WHERE RecordID=?", id);
            s.update("UPDATE product SET ChoiceLevel1='', ChoiceList1='', ChoiceLevel2='', ChoiceList2='', ChoiceLevel3='',"
                    + " ChoiceList3='' WHERE RecordID=?", id);
            s.update("INSERT INTO product_choice (Item, RecordID, Price, Cost, BarCode, MinimumStock) SELECT RecordID,"
                    + " RecordID, RetailPrice, ProductCost, BarCode, MinimumStock FROM product WHERE RecordID=?", id);
        }
        return id;
    }

    /** A number as a numeric column keeps it: "" is 0, and no trailing zeros ("45.50" is 45.5). */
    private static String num(String v) {
        try {
            return new BigDecimal(v.trim()).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return "0";
        }
    }
}
