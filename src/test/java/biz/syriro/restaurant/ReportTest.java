/*
 * Checks the receipt history and the sales reports against the three paid bills. The @Before
 * method creates product types, products, tables, order types, payment types and a network receipt
 * printer through the app's scripts. It then pays the bills with pay, which dates each one. Each
 * test opens a report, picks its period in the real picker dialogs through range, pickMonth or
 * pickYear, and reads grid rows, totals, charts and stored rows. The accumulated reports read the
 * daily_sale summary, so those tests first open DailySaleAccu over the range to build it.
 */
package biz.syriro.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Receipt history and the sales reports over three bills paid through the bill scripts as the payment
 * screen posts them: RC0001 on 30-12-2023 (table T1, dine in, cash: 2 Pad Thai, 1 Tea = 140, cost 55),
 * RC0002 on 2-1-2024 (T2, take away, card: 1 Pad Thai, 2 Water = 80, cost 29) and RC0003 on 2-1-2024
 * (T2, dine in, cash: 4 Tea = 80, cost 20).
 */
public class ReportTest extends ShopTest {

    @Before
    public void bills() {
        loggedIn();
        // The NETWORK receipt path is why a reprint opens PrintReceipt_ET.
        prefs("RestaurantUserInfo").putString("prfPrintReceiptPath", "NETWORK").commit();
        // Each sRecordID of -1 creates a new row. Food and Drink therefore become the product type
        // ids 1 and 2 that product() uses.
        for (String type : new String[] {"Food", "Drink"}) post("UpdateProductType", "sRecordID", "-1", "sDescription", type);
        // Pad Thai is ranked and stocked. Tea is ranked but not stocked, and Water is neither. The
        // rank flags decide the best-seller filter; only the stocked Pad Thai goes back on hand
        // when a receipt is cancelled.
        product("P001", "Pad Thai", "1", "25", "60", "Y", "Y");
        product("P002", "Tea", "2", "5", "20", "Y", "N");
        product("P003", "Water", "2", "2", "10", "N", "N");
        for (String table : new String[] {"T1", "T2"}) post("UpdateTable", "sRecordID", "-1", "sDescription", table);
        for (String type : new String[] {"Dine in", "Take away"}) post("UpdateOrderType", "sRecordID", "-1", "sDescription", type);
        post("UpdatePaymentType", "sRecordID", "-1", "sDescription", "Cash", "sPaymentType", "CS");
        post("UpdatePaymentType", "sRecordID", "-1", "sDescription", "Card", "sPaymentType", "CR");
        server.update("INSERT INTO printer (PrintName, PrinterType, PrintAddress, PaperSize, PrintReceipt)"
                + " VALUES ('Counter', '3', 'localhost', '80', 'Y')");
        // Each product id is followed by its quantity. RC0001 is 2·60 + 1·20 = 140 with cost 2·25
        // + 5 = 55, and RC0002 is 60 + 2·10 = 80 with cost 25 + 2·2 = 29.
        pay("RC0001", "2023-12-30 12:00:00", "1", "1", "1", "Cash", "CS", "1", "2", "2", "1");
        pay("RC0002", "2024-01-02 12:00:00", "2", "2", "2", "Card", "CR", "1", "1", "3", "2");
        pay("RC0003", "2024-01-02 18:00:00", "2", "1", "1", "Cash", "CS", "2", "4");
    }

    @Test
    public void theReportMenuOpensEachReportOfTheReportGroup() {
        // A tile whose screen this app has not
        server.update("INSERT INTO app (AppCode, MenuGroup, SortID, AppTranSlate) VALUES ('StockValue', 'Report', 11, 'menu_report')");
        // The tile only shows for a group that is granted it, here A100.
        server.update("INSERT INTO group_app (AuthenCode, AuthenApp) VALUES ('A100', 'StockValue')");
        ReportMenu menu = start(ReportMenu.class);
        AdapterView<?> grid = menu.findViewById(R.id.mnmGrvItem);
        assertEquals("Report", request("GetMenu").get("sMenuGroup"));
        // The count of 11 includes the tile added above.
        assertEquals(11, grid.getCount());
        assertTrue(row(grid, 0).contains(text(R.string.menu_dailysale)));
        grid.performItemClick(null, 10, 10);
        assertEquals(text(R.string.unable_access_work), toast());
        grid.performItemClick(null, 4, 4);
        assertTrue(next(menu) instanceof YearlySale);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void findReceiptsByDateSortThemViewOneAndReprintIt() {
        ReceiptMan man = start(ReceiptMan.class);
        range(man, R.id.rcmTxtDateFrom, R.id.rcmTxtDateTo);
        AdapterView<?> grid = man.findViewById(R.id.rcmGrdReceipt);
        // 140 + 80 + 80 = 300 over the three receipts in the range.
        assertEquals(3, grid.getCount());
        assertEquals("300.00", text(man, R.id.rcmTxtTotal));
        assertTrue(row(grid, 1).contains("# RC0002") && row(grid, 1).contains("T2") && row(grid, 1).contains("Card"));
        click(man.findViewById(R.id.sysRdgDSC));
        // In descending order RC0003 comes first. RC0002 stays at row 1 in either order, so the
        // click below opens it.
        assertTrue(row(grid, 0).contains("# RC0003"));
        assertEquals("DSC", pref("RestaurantReceiptManInfo", "prfSort"));

        grid.performItemClick(null, 1, 1);
        Activity preview = next(man);
        assertEquals("# RC0002", text(preview, R.id.rpvTxtTitle));
        assertEquals("80.00", text(preview, R.id.rpvTxtGrandTotal));
        assertEquals("T2", text(preview, R.id.rpvTxtTableName));
        assertTrue(row(preview.findViewById(R.id.rpvLstSale), 0).contains("Pad Thai"));
        assertTrue(row(preview.findViewById(R.id.rpvLstSale), 1).contains("Water"));
        // The payment dialog repeats the receipt's total of 80.00.
        click(preview.findViewById(R.id.rvpImgPayment));
        assertEquals("80.00", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.bpmTxtTotalAmount)).getText().toString());

        click(preview.findViewById(R.id.rpvIbtReprint));
        // The reprint is queued through preferences and passed to the network printer screen, not
        // printed in place.
        assertEquals(PrintReceipt_ET.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
        assertEquals("RC0002", pref("RestaurantPrintReceiptQueue", "prfDocNo"));
        assertEquals("REPRINT", pref("RestaurantPrintReceiptQueue", "prfDocStatus"));
        assertEquals("RECEIPT", pref("RestaurantPrintReceiptQueue", "prfDocType"));
    }

    @Test
    public void cancellingAReceiptReturnsItsStockAndDropsItFromTheReports() {
        range(start(DailySaleAccu.class), R.id.slrTxtMonthFrom, R.id.slrTxtMonthTo);   // the summary the accumulated reports read
        ReceiptMan man = start(ReceiptMan.class);
        range(man, R.id.rcmTxtDateFrom, R.id.rcmTxtDateTo);
        ((AdapterView<?>) man.findViewById(R.id.rcmGrdReceipt)).performItemClick(null, 1, 1);
        Activity preview = next(man);
        click(preview.findViewById(R.id.rpvIbtCancel));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The cancel runs only after the confirm dialog's positive button, and idling lets its
        // work finish.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("I", server.rows("SELECT Status FROM bill_header WHERE DocNo='RC0002'").get(0).get("Status"));
        // The Pad Thai line (a stock item) goes back on hand, on a receipt-return document for the receipt
        assertEquals("1", server.rows("SELECT OnHand FROM stock_onhand WHERE Item='1'").get(0).get("OnHand"));
        assertEquals("RC0002", server.rows("SELECT DocRefer FROM stock_header WHERE DocType='SIR'").get(0).get("DocRefer"));
        // Water's line is not stocked, so the return document has a single detail line.
        assertEquals(1, server.rows("SELECT 1 FROM stock_detail WHERE DocType='SIR'").size());

        Activity back = next(preview);
        AdapterView<?> grid = back.findViewById(R.id.rcmGrdReceipt);
        assertTrue(row(grid, 1).contains(text(R.string.cancel)));
        // 300 − 80 = 220; the cancelled receipt stays in the list but is left out of the total.
        assertEquals("220.00", text(back, R.id.rcmTxtTotal));
        assertEquals(text(R.string.total_amount) + " 300.00 - (" + text(R.string.cancel) + " 80.00)", text(back, R.id.rcmLblTotal));
        DailySale daily = start(DailySale.class);
        range(daily, R.id.slrTxtMonthFrom, R.id.slrTxtMonthTo);
        assertEquals(text(R.string.sale_amount) + " 220.00", text(daily, R.id.slrTxtSaleAmount));
        // The 2024-01-02 summary falls from 160 to 80, leaving only RC0003.
        assertEquals("80.00", server.rows("SELECT SALE FROM daily_sale WHERE DocDate='2024-01-02'").get(0).get("SALE"));

        // A receipt already cancelled is not cancelled again
        grid.performItemClick(null, 1, 1);
        // The second cancel is refused before any stock moves, so there is still one return
        // document.
        click(next(back).findViewById(R.id.rpvIbtCancel));
        assertEquals(text(R.string.receipt_already_cancel), toast());
        assertEquals(1, server.rows("SELECT 1 FROM stock_header WHERE DocType='SIR'").size());
    }

    @Test
    public void dailySalesPlainAndAccumulatedWithTheirChartAndPayments() throws Exception {
        DailySale daily = start(DailySale.class);
        range(daily, R.id.slrTxtMonthFrom, R.id.slrTxtMonthTo);
        AdapterView<?> grid = daily.findViewById(R.id.slrGridView);
        assertEquals(2, grid.getCount());
        assertTrue(row(grid, 0).contains("2023-12-30") && row(grid, 0).contains("140.00") && row(grid, 0).contains("55.00"));
        assertTrue(row(grid, 1).contains("2024-01-02") && row(grid, 1).contains("160.00") && row(grid, 1).contains("49.00"));
        assertEquals(text(R.string.sale_amount) + " 300.00", text(daily, R.id.slrTxtSaleAmount));
        assertEquals(text(R.string.profit) + " 196.00 = 65.33%", text(daily, R.id.slrTxtProfit));
        assertTrue(chart(daily, R.id.action_view_Column, "GetDailySaleChart").matches("(?s).*2023-12-30.*140\\.00.*2024-01-02.*160\\.00.*300\\.00.*"));

        grid.performItemClick(null, 1, 1);
        Activity payments = next(daily);
        // The payments of 2024-01-02 are 80 by card (RC0002) and 80 in cash (RC0003); the Card row
        // lists first.
        assertEquals("160.00", text(payments, R.id.spmTxtTotalAmount));
        assertTrue(row(payments.findViewById(R.id.spmLstSale), 0).contains("Card"));
        assertTrue(row(payments.findViewById(R.id.spmLstSale), 1).contains("Cash"));

        DailySaleAccu accu = start(DailySaleAccu.class);
        range(accu, R.id.slrTxtMonthFrom, R.id.slrTxtMonthTo);
        // The last picked day is widened to its final second, so bills late that day are counted.
        assertEquals("2024-01-02 23:59:59", request("GenDailySale").get("sDateTo"));
        assertEquals(2, ((AdapterView<?>) accu.findViewById(R.id.slrGridView)).getCount());
        assertEquals(text(R.string.sale_amount) + " 300.00", text(accu, R.id.slrTxtSaleAmount));
        assertEquals(2, server.rows("SELECT 1 FROM daily_sale").size());
    }

    @Test
    public void monthlyAndYearlySalesPlainAndAccumulatedOverThePickedPeriods() throws Exception {
        DailySaleAccu daily = start(DailySaleAccu.class);   // builds the summary the accumulated reports read
        range(daily, R.id.slrTxtMonthFrom, R.id.slrTxtMonthTo);

        // Each pick returns the report screen that opens after the picker, and that screen is used
        // for the next pick.
        Activity monthly = pickMonth(start(MonthlySale.class), R.id.slrTxtMonthFrom, 2023, 12);
        monthly = pickMonth(monthly, R.id.slrTxtMonthTo, 2024, 1);
        assertTrue(monthly instanceof MonthlySale);
        AdapterView<?> grid = monthly.findViewById(R.id.slrGridView);
        assertTrue(row(grid, 0).contains("2023-12") && row(grid, 0).contains("140.00") && row(grid, 0).contains("55.00"));
        assertTrue(row(grid, 1).contains("2024-01") && row(grid, 1).contains("160.00") && row(grid, 1).contains("49.00"));
        assertEquals(text(R.string.profit) + " 196.00 = 65.33%", text(monthly, R.id.slrTxtProfit));
        assertTrue(chart(monthly, R.id.action_view_Line, "GetMonthlySaleChart").matches("(?s).*<polyline.*2024-01.*160\\.00.*"));
        grid.performItemClick(null, 0, 0);
        // Clicking the 2023-12 row opens that month's payments, which come only from RC0001.
        assertEquals("140.00", text(next(monthly), R.id.spmTxtTotalAmount));

        Activity yearly = pickYear(start(YearlySale.class), R.id.slrTxtMonthFrom, 2023);
        yearly = pickYear(yearly, R.id.slrTxtMonthTo, 2024);
        grid = yearly.findViewById(R.id.slrGridView);
        assertTrue(row(grid, 0).contains("2023") && row(grid, 0).contains("140.00"));
        assertTrue(row(grid, 1).contains("2024") && row(grid, 1).contains("160.00"));
        assertEquals(text(R.string.sale_amount) + " 300.00", text(yearly, R.id.slrTxtSaleAmount));
        assertTrue(chart(yearly, R.id.action_view_Pie, "GetYearlySaleChart").matches("(?s).*<path.*2023.*140\\.00.*2024.*160\\.00.*"));

        Activity monthlyAccu = pickMonth(pickMonth(start(MonthlySaleAccu.class), R.id.slrTxtMonthFrom, 2023, 12), R.id.slrTxtMonthTo, 2024, 1);
        assertTrue(monthlyAccu instanceof MonthlySaleAccu);
        assertEquals(2, ((AdapterView<?>) monthlyAccu.findViewById(R.id.slrGridView)).getCount());
        assertEquals(text(R.string.sale_amount) + " 300.00", text(monthlyAccu, R.id.slrTxtSaleAmount));
        Activity yearlyAccu = pickYear(pickYear(start(YearlySaleAccu.class), R.id.slrTxtMonthFrom, 2023), R.id.slrTxtMonthTo, 2024);
        assertTrue(yearlyAccu instanceof YearlySaleAccu);
        assertTrue(row(yearlyAccu.findViewById(R.id.slrGridView), 1).contains("160.00"));
        assertEquals(text(R.string.sale_amount) + " 300.00", text(yearlyAccu, R.id.slrTxtSaleAmount));
    }

    @Test
    public void thePlainReportsPickersReturnToThePlainReportAfterTheAccumulatedOnesWereUsed() {
        pickMonth(start(MonthlySaleAccu.class), R.id.slrTxtMonthFrom, 2023, 12);
        pickYear(start(YearlySaleAccu.class), R.id.slrTxtMonthFrom, 2023);
        assertTrue(pickMonth(start(MonthlySale.class), R.id.slrTxtYearTo, 2024, 1) instanceof MonthlySale);
        assertTrue(pickYear(start(YearlySale.class), R.id.slrTxtMonthTo, 2024) instanceof YearlySale);
    }

    @Test
    public void bestSellersByTypeSortedAndRankedAndBestTablesWithCharts() throws Exception {
        ProductBestSeller best = start(ProductBestSeller.class);
        range(best, R.id.pbsTxtDateFrom, R.id.pbsTxtDateTo);
        AdapterView<?> grid = best.findViewById(R.id.pbsGridView);
        assertEquals(3, grid.getCount());
        assertTrue(row(grid, 0).contains("Pad Thai") && row(grid, 0).contains("180.00"));
        assertTrue(row(grid, 1).contains("Tea") && row(grid, 1).contains("5") && row(grid, 1).contains("100.00"));
        assertEquals("300.00", text(best, R.id.pbsTxtTotalAmount));
        click(best.findViewById(R.id.pbsRdgQty));
        assertTrue(row(grid = best.findViewById(R.id.pbsGridView), 0).contains("Tea"));
        click(best.findViewById(R.id.pbsChkRank));   // only the products ranked: Water is not
        assertEquals(2, (grid = best.findViewById(R.id.pbsGridView)).getCount());
        Spinner types = best.findViewById(R.id.pbsSpnProductType);
        types.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, (grid = best.findViewById(R.id.pbsGridView)).getCount());
        assertEquals("Drink", pref("RestaurantBestSellerInfo", "prfProductTypeDesc"));
        assertTrue(row(grid, 0).contains("Tea"));
        assertTrue(chart(best, R.id.action_view_Bar, "GetBestSellerChart").matches("(?s).*<rect.*Tea.*>5<.*Water.*>2<.*"));

        BestSeat seats = start(BestSeat.class);
        range(seats, R.id.sbsTxtDateFrom, R.id.sbsTxtDateTo);
        grid = seats.findViewById(R.id.sbsGridView);
        // T2 holds RC0002 and RC0003, 80 + 80 = 160, ahead of T1's 140.
        assertTrue(row(grid, 0).contains("T2") && row(grid, 0).contains("160.00"));
        assertTrue(row(grid, 1).contains("T1") && row(grid, 1).contains("140.00"));
        assertEquals("300.00", text(seats, R.id.sbsTxtTotalAmount));
        assertTrue(chart(seats, R.id.action_view_Area, "GetBestSeatChart").matches("(?s).*<polygon.*T2.*160\\.00.*T1.*140\\.00.*"));
    }

    @Test
    public void salesByReceiptByPaymentTypeAndByOrderType() {
        post("UpdateCancelReceipt", "sDocNo", "RC0002");
        // A bill of the old app, stored without payment rows: the payment report gives it one
        post("AddBillHeader", "sDocNo", "RC0004", "sDeviceID", "DEVICE1", "sUpdateType", "RECEIPT", "sOrderType", "2",
                "sTableNo", "1", "sUserID", "admin", "sGrandTotal", "30.0", "sPaymentType", "2");
        // Dating RC0004 on 2024-01-02 puts it inside the picked range.
        server.update("UPDATE bill_header SET CreatedAt='2024-01-02 20:00:00' WHERE DocNo='RC0004'");
        SaleReport report = start(SaleReport.class);
        range(report, R.id.slrTxtMonthFrom, R.id.slrTxtMonthTo);
        AdapterView<?> grid = report.findViewById(R.id.slrGridView);
        assertEquals(4, grid.getCount());
        assertTrue(row(grid, 1).contains("RC0002") && row(grid, 1).contains(text(R.string.cancel)) && row(grid, 1).contains("Card"));
        // RC0001 shows 140.00 and 85.00, which is 140 less its cost of 55.
        assertTrue(row(grid, 0).contains("RC0001") && row(grid, 0).contains("140.00") && row(grid, 0).contains("85.00"));
        assertEquals(text(R.string.cancel) + " (-80.00) " + text(R.string.sale_amount) + " 250.00", text(report, R.id.slrTxtSaleAmount));

        shadowOf(report).clickMenuItem(R.id.action_sale_payment);
        Activity payments = next(report);
        // RC0004 had payment type 2, so the payment report writes it a Card row.
        assertEquals("Card", server.rows("SELECT Description FROM bill_payment WHERE DocNo='RC0004'").get(0).get("Description"));
        assertEquals("250.00", text(payments, R.id.spmTxtTotalAmount));
        AdapterView<?> list = payments.findViewById(R.id.spmLstSale);
        // One row a day and payment type
        assertEquals(List.of("140.00|Cash|", "30.00|Card|", "80.00|Cash|"), List.of(row(list, 0), row(list, 1), row(list, 2)));

        shadowOf(report).clickMenuItem(R.id.action_sale_order_type);
        Activity orderTypes = next(report);
        assertEquals("250.00", text(orderTypes, R.id.sodtTxtTotalAmount));
        list = orderTypes.findViewById(R.id.sodtLstSale);
        // RC0001 and RC0003 are dine in, 140 and 80. RC0004 has order type 2, take away, for 30.
        // The cancelled RC0002 is left out.
        assertEquals(List.of("140.00|Dine in|", "80.00|Dine in|", "30.00|Take away|"), List.of(row(list, 0), row(list, 1), row(list, 2)));
    }

    @Test
    public void closedShiftsTheirReceiptsAndPayments() {
        // CloseShifts stamps each bill's payments with its shift (UpdateBillPaymentShifts)
        server.update("UPDATE bill_payment SET ShiftsNo=CASE DocNo WHEN 'RC0001' THEN 'CST00001' ELSE 'CST00002' END");
        CloseShiftsList shifts = start(CloseShiftsList.class);
        // Shift CST00001 holds RC0001 (140), and CST00002 holds RC0002 and RC0003 (80 + 80 = 160).
        range(shifts, R.id.slrTxtMonthFrom, R.id.slrTxtMonthTo);
        AdapterView<?> grid = shifts.findViewById(R.id.slrGridView);
        assertEquals(2, grid.getCount());
        assertTrue(row(grid, 0).contains("CST00001") && row(grid, 0).contains("140.00") && row(grid, 0).contains("admin"));
        assertEquals(text(R.string.sale_amount) + " 300.00", text(shifts, R.id.slrTxtSaleAmount));

        grid.performItemClick(null, 1, 1);
        Activity trans = next(shifts);
        AdapterView<?> receipts = trans.findViewById(R.id.cttGrdTable);
        assertEquals(2, receipts.getCount());
        assertTrue(row(receipts, 0).contains("RC0002") && row(receipts, 1).contains("RC0003"));
        assertEquals("160.00", text(trans, R.id.cttTxtTotal));
        click(trans.findViewById(R.id.cttImgPayment));
        Activity payments = next(trans);
        assertEquals("# CST00002", text(payments, R.id.spmTxtSubTitle));
        assertEquals("160.00", text(payments, R.id.spmTxtTotalAmount));
        // The card row of shift CST00002 is RC0002's 80.00.
        assertTrue(row(payments.findViewById(R.id.spmLstSale), 0).contains("Card") && row(payments.findViewById(R.id.spmLstSale), 0).contains("80.00"));

        receipts.performItemClick(null, 1, 1);
        Activity preview = next(trans);
        assertEquals("# RC0003", text(preview, R.id.rpvTxtTitle));
        // A receipt opened from a closed shift cannot be cancelled from its preview.
        assertEquals(View.INVISIBLE, preview.findViewById(R.id.rpvIbtCancel).getVisibility());   // history only
    }

    // ---------------------------------------------------------------- helpers


    private void product(String code, String name, String type, String cost, String price, String rank, String stock) {
        // Posts a new product with sRecordID -1, always discountable and never buffet. The type is
        // the type's RecordID as a string.
        post("UpdateProduct", "sRecordID", "-1", "sProductCode", code, "sProductName", name, "sProductTypeID", type,
                "sProductCost", cost, "sRetailPrice", price, "sDiscountAble", "1", "sBuffet", "N", "sRank", rank, "sStock", stock);
    }

    /** A bill as the payment screen stores it, paid with one payment type; lines: product RecordID, qty. */
    private void pay(String docNo, String time, String table, String orderType, String paymentType, String payment,
            String payType, String... lines) {
        // The total is summed in float from quantity times retail price, so String.valueOf gives
        // values such as "140.0".
        float total = 0;
        for (int i = 0; i < lines.length; i += 2) {
            // Each line pair is a product RecordID and a quantity, and the RecordID is also sent
            // as the product code and item.
            var p = server.rows("SELECT ProductCode, ProductName, ProductCost, RetailPrice, Stock FROM product WHERE RecordID=?", lines[i]).get(0);
            total += Integer.parseInt(lines[i + 1]) * Float.parseFloat(p.get("RetailPrice"));
            // Items are numbered 1, 2, … in the order the pairs are given.
            post("AddBillDetail", "sUpdateType", "RECEIPT", "sDocNo", docNo, "sItemNo", String.valueOf(i / 2 + 1),
                    "sProductCode", lines[i], "sItem", lines[i], "sQty", lines[i + 1], "sCost", p.get("ProductCost"),
                    "sUnitPrice", p.get("RetailPrice"), "sDiscountAble", "1", "sBuffet", "N", "sStock", p.get("Stock"),
                    "sProductName", p.get("ProductName"));
        }
        String amount = String.valueOf(total);
        // Every amount field gets the same total: no discount, tax or service charge, and no
        // change.
        post("AddBillHeader", "sDeviceID", "DEVICE1", "sDocNo", docNo, "sUpdateType", "RECEIPT", "sOrderType", orderType,
                "sTableNo", table, "sUserID", "admin", "sProductAmount", amount, "sAllowDiscountAmount", amount,
                "sTotalAfterDiscount", amount, "sDiscountPercent", "0", "sDiscountAmount", "0", "sGrandTotal", amount,
                "sReceiveAmount", amount, "sChangeAmount", "0", "sTaxType", "N", "sTaxRate", "0", "sTaxAmount", "0",
                "sPaymentType", paymentType, "sServiceCharge", "0", "sServiceAmount", "0.0", "sProductAmountAfterServiceCharge", amount);
        post("AddBillPayment", "sUpdateType", "RECEIPT", "sDocNo", docNo, "sItemNo", "1", "sDescription", payment,
                "sPayAmount", amount, "sPayType", payType, "sReferNo", "");
        // CreatedAt is overwritten after posting so the bill falls on the given date and time in
        // the reports.
        server.update("UPDATE bill_header SET CreatedAt=? WHERE DocNo=?", time, docNo);
    }

    /** Picks 30-12-2023 to 2-1-2024 in the date fields' pickers, as a user would. */
    private static void range(Activity a, int from, int to) {
        pickDate(a, from, 2023, 12, 30);
        pickDate(a, to, 2024, 1, 2);
    }

    private static void pickDate(Activity a, int field, int year, int month, int day) {
        click(a.findViewById(field));
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so December 2023 is updateDate(2023, 11, 30).
        d.updateDate(year, month - 1, day);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the date listener fill the field and reload the report before the next pick.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a month and year in DatePickerMY from a field of a monthly report; the report that comes back. */
    private static Activity pickMonth(Activity report, int field, int year, int month) {
        click(report.findViewById(field));
        Activity picker = next(report);
        ((Spinner) picker.findViewById(R.id.dmySpnYear)).setSelection(year - 2000);
        ((Spinner) picker.findViewById(R.id.dmySpnMonth)).setSelection(month - 1);
        shadowOf(Looper.getMainLooper()).idle();
        click(picker.findViewById(R.id.dmyIbtSave));
        return next(picker);
    }

    private static Activity pickYear(Activity report, int field, int year) {
        click(report.findViewById(field));
        Activity picker = next(report);
        ((Spinner) picker.findViewById(R.id.dyySpnYear)).setSelection(year - 2000);
        shadowOf(Looper.getMainLooper()).idle();
        click(picker.findViewById(R.id.dyyIbtSave));
        return next(picker);
    }

    /** Opens a report's chart from its menu; the page the chart screen's WebView loads, as the stand-in serves it. */
    private static String chart(Activity report, int menuItem, String script) throws Exception {
        shadowOf(report).clickMenuItem(menuItem);
        Activity view = next(report);
        // The chart screen shows its chart by loading a script URL in a WebView; the last loaded
        // URL is that page.
        String url = shadowOf((WebView) view.findViewById(R.id.webView1)).getLastLoadedUrl();
        assertTrue(url, url.contains("/Scripts/" + script + ".php?"));
        // Spaces in the query, such as in date-time values, are encoded as %20 before the URL is
        // opened.
        try (InputStream in = new URL(url.replace(" ", "%20")).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The texts of a list's row, joined by "|". */
    private static String row(AdapterView<?> list, int position) {
        return texts(list.getAdapter().getView(position, null, list));
    }

    private static String texts(View v) {
        // A TextView gives its text followed by "|". Other leaf views give nothing, and groups
        // join their children depth first, for example "140.00|Cash|".
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }
}
