/*
 * Stand-in for the shop server's system-administration scripts: shop settings and their lookup
 * lists, the system-setting list, user groups and their apps, user accounts, and the receipt, counter-receipt
 * and order-slip layouts with the logo upload. Part of the shop-server stand-in (ShopServer.java).
 */
package shopserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Admin {

    private Admin() { }

    /** SaveBillFormat fields and the bill_format columns they fill. */
    private static final Map<String, String> BILL = columns(Map.of("sEcoPrint", "Qty1NotPrint", "sQrPrint", "QrCodePrint",
            "sQrPrintText", "QrCodeLink"), "sLogoPrint", "sOwnerNamePrint", "sAddressPrint", "sPhoneTextPrint",
            "sReceiptTextPrint", "sReceiptNoTextPrint", "sDateTextPrint", "sCashierTextPrint", "sSerialNoTextPrint",
            "sCustomerPrint", "sTableNoTextPrint", "sFooterTextPrint", "sAlarmBuzzer", "sOpenDrawer", "sOwnerNameSize",
            "sAddressSize", "sPhoneTextSize", "sReceiptTextSize", "sReceiptNoTextSize", "sDateTextSize",
            "sCashierTextSize", "sSerialNoTextSize", "sCustomerSize", "sTableNoTextSize", "sFooterTextSize",
            "sOwnerName", "sAddress", "sAddress2", "sAddress3", "sPhoneText", "sReceiptText", "sReceiptText2",
            "sReceiptNoText", "sDateText", "sCashierText", "sSerialNoText", "sFooterText", "sFooterText2", "sFooterText3",
            "sTotalAmountText", "sDiscountText", "sAmountText", "sChargeText", "sTaxText", "sGrandTotalAmountText",
            "sReceiptAmountText", "sChangeAmountText", "sTableNoText", "sPayWithCreditText", "sPayWithOtherText");

    /** SaveOrderFormat fields: the slip's serial-number line is the device-id line GetOrderFormat reads. */
    private static final Map<String, String> ORDER = columns(Map.of("sSerialNoTextPrint", "DeviceIDPrint",
            "sSerialNoText", "DeviceIDText", "sSerialNoTextSize", "DeviceIDTextSize", "sCustomerPrint", "CustomerTextPrint"),
            "sLogoPrint", "sOrderTextSize", "sOrderNoSize", "sDateTextSize", "sUserTextSize", "sDepartmentTextSize",
            "sTableNoTextSize", "sCustomerTextSize", "sOrderText", "sOrderNoText", "sDateText", "sUserText",
            "sDepartmentText", "sTableNoText", "sTotalText");

    private static final String USER = "UserID, Password, Remark, AuthenCode, StartUp, AccessOrder, AccessReceipt,"
            + " CancelReceipt, UpdateIP, Status";

    static void routes(ShopServer s) {
        // Shop settings
        s.scripts.put("SaveOwner", r -> ShopServer.count(s.update("UPDATE owner SET Name=?, Address1=?, Address2=?,"
                + " ZipCode=?, Phone=?, Fax=?, Email=?, TaxID=?, TaxType=?, TaxRate=?, DateFormat=?, ServiceCharge=?, SelfOrder=?,"
                + " CrossPrintOrder=?, CrossPrintReceipt=?, ReceiptMixItem=?, pos_print_order=?, pos_checkout_show_kds=?,"
                + " OpenDrawer=?, OrderShowTable=? WHERE OwnerID=?", r.f("sOwnerName"), r.f("sAddress1"), r.f("sAddress2"),
                r.f("sZipCode"), r.f("sPhone"), r.f("sFax"), r.f("sEmail"), r.f("sTaxID"), r.f("sTaxType"), r.f("sTaxRate"),
                r.f("sDateFormat"), r.f("sServiceCharge"), r.f("sSelfOrder"), r.f("sCrossPrintOrder"),
                r.f("sCrossPrintReceipt"), r.f("sReceiptMixItem"), r.f("sPrintOrder"), r.f("sShowKDS"), r.f("sOpenDrawer"),
                r.f("sShowTable"), r.f("sOwnerID"))));
        s.scripts.put("GetSettingList", r -> s.json("SELECT Status, RecordID, Translate, Description, AppName"
                + " FROM setting_list ORDER BY RecordID"));

        // User groups: an app without a group_app row is off for the group
        s.scripts.put("GetUserGroupList", r -> s.json("SELECT AuthenCode, AuthenDesc, Translate FROM user_group"
                + " ORDER BY AuthenCode"));
        s.scripts.put("GetGroupItem", r -> s.json("SELECT COALESCE(g.flag, '0') flag, a.AppCode AuthenApp, a.AppTranSlate"
                + " FROM app a LEFT JOIN group_app g ON g.AuthenApp=a.AppCode AND g.AuthenCode=?"
                + " ORDER BY a.MenuGroup, a.SortID", r.f("sUserGroup")));
        s.scripts.put("UpdateUserGroupItem", r -> ShopServer.count(s.update("MERGE INTO group_app (AuthenCode, AuthenApp, flag)"
                + " KEY (AuthenCode, AuthenApp) VALUES (?, ?, ?)", r.f("sUserGroup"), r.f("sAuthenApp"), r.f("sFlag"))));

        // User accounts: sRecordID -1 adds; the user id is unique. Passwords are not listed, and a blank one keeps the stored one.
        s.scripts.put("GetUserAccountList", r -> s.json("SELECT MemberID RecordID, " + USER.replace("Password, ", "") + ", ImageFileName"
                + " FROM users ORDER BY MemberID"));
        s.scripts.put("UpdateUserAccount", r -> {
            String id = r.f("sRecordID");
            boolean add = id.equals("-1");
            if (!s.rows("SELECT 1 FROM users WHERE UserID=? AND MemberID<>?", r.f("sUserID"), id).isEmpty()) {
                return add ? "ADD-ERROR-DUPLICATE" : "UPDATE-ERROR-DUPLICATE";
            }
            Object[] values = {r.f("sUserID"), r.f("sPassword"), r.f("sRemark"), r.f("sUserGroup"), r.f("sStartUp"),
                    r.f("sAccessOrder"), r.f("sAccessReceipt"), r.f("sCancelReceipt"), r.f("sUpdateIP"), r.f("sStatus"), id};
            if (add) {
                s.update("INSERT INTO users (" + USER + ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                        Arrays.copyOf(values, 10));
                return "ADD-COMPLETE";
            }
            List<Map<String, String>> before = s.rows("SELECT " + USER + " FROM users WHERE MemberID=?", id);
            s.update("UPDATE users SET " + USER.replace(",", "=?,").replace("Password=?", "Password=COALESCE(NULLIF(?, ''), Password)")
                    + "=? WHERE MemberID=?", values);
            return before.equals(s.rows("SELECT " + USER + " FROM users WHERE MemberID=?", id))
                    ? "UPDATE-NO-CHANGE" : "UPDATE-COMPLETE";
        });

        // Document layouts; the logo lands in Images/Logo and is served from there
        s.scripts.put("GetBillFormat", r -> s.json("SELECT * FROM bill_format WHERE DocType=?", r.f("sDocType")));
        s.scripts.put("SaveBillFormat", r -> saveFormat(s, "bill_format", BILL, r));
        s.scripts.put("GetOrderFormat", r -> s.json("SELECT * FROM order_format WHERE DocType=?", r.f("sDocType")));
        s.scripts.put("SaveOrderFormat", r -> saveFormat(s, "order_format", ORDER, r));
        s.scripts.put("UploadLogo", r -> s.upload(r, "Logo"));
    }

    /** Stores the posted fields of one layout (only those posted); "1" when stored, "-1" when not. */
    private static String saveFormat(ShopServer s, String table, Map<String, String> fields, ShopServer.Req r) {
        StringBuilder cols = new StringBuilder("DocType");
        List<Object> values = new ArrayList<>(List.of(r.f("sDocType")));
        fields.forEach((field, column) -> {
            if (r.fields().containsKey(field)) {
                cols.append(", ").append(column);
                values.add(r.f(field));
            }
        });
        try {
            s.update("MERGE INTO " + table + " (" + cols + ") KEY (DocType) VALUES (?" + ", ?".repeat(values.size() - 1) + ")",
                    values.toArray());
            return "1";
        } catch (IllegalStateException e) {
            return "-1";
        }
    }

    /** The renamed fields, then fields whose column is the field name less its leading "s". */
    private static Map<String, String> columns(Map<String, String> renamed, String... fields) {
        Map<String, String> m = new LinkedHashMap<>(renamed);
        for (String f : fields) m.put(f, f.substring(1));
        return m;
    }
}
