/*
 * Stand-in for the shop server's receipt-history and sales-report scripts, part of ShopServer.
 * Every figure is computed from the stored bills (bill_header, bill_detail, bill_payment of schema.sql):
 *
 * - A bill's sale is its GrandTotalAmount, its cost the sum of Qty x UnitCost of its lines, a line's
 *   amount Qty x (UnitPrice + its option values). Cancelled bills (Status I, UpdateCancelReceipt) count
 *   in no figure; the receipt lists (GetBillHeaderTrans, GetSaleReport) still show them, marked.
 * - Ranges: the screens send "yyyy-MM-dd HH:mm:ss" bounds, or a bare day, month ("yyyy-MM") or year
 *   ("yyyy"), which stands for the whole day, month or year (range()).
 * - GenDailySale rebuilds the daily summary (daily_sale) of the days in its range from the bills, and a
 *   cancel rebuilds its receipt's day; the accumulated reports (Get*SaleAccu) read that summary.
 * - Shifts: CloseShifts stamps each bill's payments with the shift number (bill_payment.ShiftsNo); a
 *   closed shift's receipts, payments and sale are read from the bills so stamped.
 * - The chart scripts the app opens in a WebView answer with an HTML page that draws the figures of
 *   the matching report (an SVG column, bar, line, area or pie chart as sChartType says) and lists them.
 */
package shopserver;

import java.time.YearMonth;
import java.util.List;
import java.util.Map;

final class Report {

    private Report() {
    }

    /** Bills that count: not cancelled, created within the range (two parameters: range()). */
    private static final String ACTIVE = " b.Status<>'I' AND b.CreatedAt BETWEEN CAST(? AS TIMESTAMP) AND CAST(? AS TIMESTAMP)";
    private static final String COST = "COALESCE((SELECT SUM(CAST(d.Qty AS DECIMAL(12,2)) * CAST(d.UnitCost AS DECIMAL(12,2)))"
            + " FROM bill_detail d WHERE d.DocNo=b.DocNo), 0)";
    private static final String AMOUNT = ShopServer.num("d.Qty") + " * " + ShopServer.unitPrice("d");
    /** The receipt rows of ReceiptMan and CloseShiftsTrans. */
    private static final String TRANS = "SELECT b.Status, b.UpdateType, b.DocNo, FORMATDATETIME(b.CreatedAt, 'dd-MM-yyyy HH:mm') DMY,"
            + " FORMATDATETIME(b.CreatedAt, 'yyyy-MM-dd') YMD, FORMATDATETIME(b.CreatedAt, 'yyyy-MM-dd') \"Date\","
            + " FORMATDATETIME(b.CreatedAt, 'HH:mm') \"Time\", b.TableNo, COALESCE(t.Description, b.TableNo) TableName, b.UserID,"
            + " b.CustomerCode, COALESCE((SELECT MAX(c.CustomerName) FROM customer c WHERE c.CustomerCode=b.CustomerCode), '')"
            + " CustomerName, b.DeviceID, CAST(b.GrandTotalAmount AS VARCHAR) GrandTotalAmount, b.PaymentType FROM bill_header b"
            + " LEFT JOIN dining_table t ON CAST(t.RecordID AS VARCHAR)=b.TableNo WHERE ";

    static void routes(ShopServer s) {
        // Receipt history, cancel
        s.scripts.put("GetBillHeaderTrans", r -> s.json(TRANS + "b.CreatedAt BETWEEN CAST(? AS TIMESTAMP) AND CAST(? AS TIMESTAMP)"
                + " ORDER BY b.CreatedAt " + (r.f("sSort").equals("DSC") ? "DESC" : "ASC") + ", b.DocNo", range(r)));
        s.scripts.put("GetBillHeaderTransShifts", r -> s.json(TRANS + "b.DocNo IN (SELECT DocNo FROM bill_payment WHERE ShiftsNo=?)"
                + " ORDER BY b.CreatedAt, b.DocNo", r.f("sShiftsNo")));
        s.scripts.put("UpdateCancelReceipt", r -> {
            int n = s.update("UPDATE bill_header SET Status='I' WHERE DocNo=?", r.f("sDocNo"));
            // The daily summary of the receipt's day, if built, leaves it out from now on
            for (Map<String, String> day : s.rows("SELECT CAST(CreatedAt AS DATE) d FROM bill_header b WHERE DocNo=?"
                    + " AND EXISTS (SELECT 1 FROM daily_sale WHERE DocDate=CAST(b.CreatedAt AS DATE))", r.f("sDocNo"))) {
                generate(s, day.get("d") + " 00:00:00", day.get("d") + " 23:59:59");
            }
            return ShopServer.count(n);
        });
        // The stock lines of a receipt, which its cancel returns to stock
        s.scripts.put("CheckReceiptStock", r -> s.one("SELECT COUNT(*) Stock FROM bill_detail WHERE DocNo=? AND Stock='Y'",
                r.f("sDocNo")));

        // Sales per day, month, year; their costs; the accumulated summary
        s.scripts.put("GetMonthlySale", r -> sales(s, "yyyy-MM", r));
        s.scripts.put("GetYearlySale", r -> sales(s, "yyyy", r));
        for (String period : new String[] {"Daily", "Monthly", "Yearly"}) {
            s.scripts.put("Get" + period + "SaleCost", r -> s.json("SELECT CAST(COALESCE(SUM(" + COST + "), 0) AS DECIMAL(14,2)) COST"
                    + " FROM bill_header b WHERE" + ACTIVE, range(r)));
        }
        s.scripts.put("GenDailySale", r -> ShopServer.count(generate(s, range(r))));
        s.scripts.put("GetDailySaleAccu", r -> accumulated(s, "yyyy-MM-dd", r));
        s.scripts.put("GetMonthlySaleAccu", r -> accumulated(s, "yyyy-MM", r));
        s.scripts.put("GetYearlySaleAccu", r -> accumulated(s, "yyyy", r));

        // Best sellers (sProductType "0" or "" all types; sRank "1" only the products ranked; sLimit 0 all) and best tables
        s.scripts.put("GetBestSeller", r -> s.json(bestSeller(r), bestSellerParams(r)));
        s.scripts.put("GetBestSeat", r -> s.json(BEST_SEAT, range(r)));

        // Sales by receipt, by payment type, by order type (sCashier: one cashier's bills, or all)
        s.scripts.put("GetSaleReport", r -> s.json("SELECT b.Status, COALESCE((SELECT LISTAGG(p.Description, ', ') WITHIN GROUP"
                + " (ORDER BY p.ItemNo) FROM bill_payment p WHERE p.DocNo=b.DocNo), '') PaymentTypeDesc,"
                + " FORMATDATETIME(b.CreatedAt, 'yyyy-MM-dd HH:mm') DocDate, b.DocNo, CAST(b.GrandTotalAmount AS VARCHAR) SALE,"
                + " CAST(" + COST + " AS DECIMAL(14,2)) COST FROM bill_header b"
                + " WHERE b.CreatedAt BETWEEN CAST(? AS TIMESTAMP) AND CAST(? AS TIMESTAMP) ORDER BY b.CreatedAt, b.DocNo"
                + limit(r), range(r)));

        // Closed shifts: their sale, their receipts (above) and their payments
        // ShiftsNo<>'' stands outside the derived table: H2 can't read back '' there when texts ignore case.
        s.scripts.put("GetCloseShiftsList", r -> s.json("SELECT p.ShiftsNo, FORMATDATETIME(MAX(b.CreatedAt), 'dd-MM-yyyy') \"Date\","
                + " CAST(SUM(CASE WHEN b.Status<>'I' THEN b.GrandTotalAmount ELSE 0 END) AS DECIMAL(14,2)) SaleAmount, b.UserID"
                + " FROM bill_header b JOIN (SELECT DISTINCT DocNo, ShiftsNo FROM bill_payment) p ON p.DocNo=b.DocNo"
                + " WHERE p.ShiftsNo<>'' AND b.UserID=? GROUP BY p.ShiftsNo, b.UserID"
                + " HAVING MAX(b.CreatedAt) BETWEEN CAST(? AS TIMESTAMP) AND CAST(? AS TIMESTAMP) ORDER BY p.ShiftsNo",
                r.f("sUserID"), range(r)[0], range(r)[1]));
        s.scripts.put("GetShiftsPayment", r -> s.json("SELECT p.Description, CAST(SUM(CAST(p.PayAmount AS DECIMAL(12,2)))"
                + " AS DECIMAL(14,2)) SALE FROM bill_payment p JOIN bill_header b ON b.DocNo=p.DocNo AND b.Status<>'I'"
                + " WHERE p.ShiftsNo=? GROUP BY p.Description ORDER BY p.Description", r.f("sShiftsNo")));

        // Charts
        s.scripts.put("GetDailySaleChart", r -> chart(r, s.rows(SALES.replace("%s", "yyyy-MM-dd"), range(r)), "DATE", "SALE"));
        s.scripts.put("GetMonthlySaleChart", r -> chart(r, s.rows(SALES.replace("%s", "yyyy-MM"), range(r)), "DATE", "SALE"));
        s.scripts.put("GetYearlySaleChart", r -> chart(r, s.rows(SALES.replace("%s", "yyyy"), range(r)), "DATE", "SALE"));
        s.scripts.put("GetBestSellerChart", r -> chart(r, s.rows(bestSeller(r), bestSellerParams(r)), "ProductFullName",
                r.f("sSort").equals("Qty") ? "SumQTY" : "SumAmount"));
        s.scripts.put("GetBestSeatChart", r -> chart(r, s.rows(BEST_SEAT, range(r)), "Description", "TotalAmount"));
    }

    /** Sales per period, the period written as the pattern %s gives it. */
    private static final String SALES = "SELECT p DocDate, p \"DATE\", CAST(SUM(a) AS DECIMAL(14,2)) SALE FROM (SELECT"
            + " FORMATDATETIME(b.CreatedAt, '%s') p, b.GrandTotalAmount a FROM bill_header b WHERE" + ACTIVE + ") GROUP BY p ORDER BY p";

    private static final String BEST_SEAT = "SELECT COALESCE(t.Description, b.TableNo) Description,"
            + " CAST(SUM(b.GrandTotalAmount) AS DECIMAL(14,2)) TotalAmount FROM bill_header b"
            + " LEFT JOIN dining_table t ON CAST(t.RecordID AS VARCHAR)=b.TableNo WHERE" + ACTIVE + " AND b.TableNo<>''"
            + " GROUP BY COALESCE(t.Description, b.TableNo) ORDER BY TotalAmount DESC, Description";

    /** Rebuilds the daily summary of the days from, to from their bills; the days that have sales. */
    private static int generate(ShopServer s, Object... days) {
        synchronized (s) {
            s.update("DELETE FROM daily_sale WHERE DocDate BETWEEN CAST(CAST(? AS TIMESTAMP) AS DATE)"
                    + " AND CAST(CAST(? AS TIMESTAMP) AS DATE)", days);
            return s.update("INSERT INTO daily_sale (DocDate, SALE, COST) SELECT CAST(b.CreatedAt AS DATE),"
                    + " SUM(b.GrandTotalAmount), SUM(" + COST + ") FROM bill_header b WHERE" + ACTIVE
                    + " GROUP BY CAST(b.CreatedAt AS DATE)", days);
        }
    }

    private static String sales(ShopServer s, String pattern, ShopServer.Req r) throws Exception {
        return s.json(SALES.replace("%s", pattern), range(r));
    }

    private static String accumulated(ShopServer s, String pattern, ShopServer.Req r) throws Exception {
        return s.json("SELECT FORMATDATETIME(DocDate, '" + pattern + "') \"DATE\", CAST(SUM(SALE) AS DECIMAL(14,2)) SALE"
                + " FROM daily_sale WHERE DocDate BETWEEN CAST(CAST(? AS TIMESTAMP) AS DATE) AND CAST(CAST(? AS TIMESTAMP) AS DATE)"
                + " GROUP BY FORMATDATETIME(DocDate, '" + pattern + "') ORDER BY 1", range(r));
    }

    private static String bestSeller(ShopServer.Req r) {
        return "SELECT MIN(FORMATDATETIME(b.CreatedAt, 'yyyy-MM-dd')) DocDate, CONCAT_WS(' ', MAX(d.ProductName),"
                + " NULLIF(CONCAT_WS('/', NULLIF(d.ChoiceValue1, ''), NULLIF(d.ChoiceValue2, ''), NULLIF(d.ChoiceValue3, '')), ''))"
                + " ProductFullName, COALESCE(MAX(p.ProductImageFile), '') ProductImageFile, SUM(CAST(d.Qty AS INT)) SumQTY,"
                + " CAST(SUM(" + AMOUNT + ") AS DECIMAL(14,2)) SumAmount FROM bill_detail d JOIN bill_header b ON b.DocNo=d.DocNo"
                + " LEFT JOIN product p ON CAST(p.RecordID AS VARCHAR)=d.ProductCode WHERE" + ACTIVE
                + " AND (CAST(? AS VARCHAR) IN ('', '0') OR CAST(p.ProductTypeID AS VARCHAR)=?) AND (?<>'1' OR p.Rank='Y')"
                + " GROUP BY d.ProductCode, d.Item, d.ChoiceValue1, d.ChoiceValue2, d.ChoiceValue3"
                + " ORDER BY " + (r.f("sSort").equals("Qty") ? "SumQTY DESC, SumAmount DESC" : "SumAmount DESC, SumQTY DESC")
                + ", ProductFullName" + limit(r);
    }

    private static Object[] bestSellerParams(ShopServer.Req r) {
        Object[] range = range(r);
        return new Object[] {range[0], range[1], r.f("sProductType"), r.f("sProductType"), r.f("sRank")};
    }

    /** sLimit rows at most; "0" or none, every row. */
    private static String limit(ShopServer.Req r) {
        return r.f("sLimit").matches("[1-9][0-9]*") ? " LIMIT " + r.f("sLimit") : "";
    }

    private static Object[] cashier(ShopServer.Req r) {
        Object[] range = range(r);
        return new Object[] {range[0], range[1], r.f("sCashier"), r.f("sCashier")};
    }

    /** The bounds sDateFrom and sDateTo as timestamps: a bare year, month or day stands for all of it. */
    static Object[] range(ShopServer.Req r) {
        String from = r.f("sDateFrom").trim(), to = r.f("sDateTo").trim();
        return new Object[] {
                from.length() == 4 ? from + "-01-01 00:00:00" : from.length() == 7 ? from + "-01 00:00:00"
                        : from.length() == 10 ? from + " 00:00:00" : from,
                to.length() == 4 ? to + "-12-31 23:59:59" : to.length() == 7 ? YearMonth.parse(to).atEndOfMonth() + " 23:59:59"
                        : to.length() == 10 ? to + " 23:59:59" : to};
    }

    /** The chart page: the title, the rows drawn as sChartType asks, and the figures with their total. */
    static String chart(ShopServer.Req r, List<Map<String, String>> rows, String label, String value) {
        int n = rows.size();
        double[] v = rows.stream().mapToDouble(m -> Double.parseDouble(m.get(value))).toArray();
        double max = java.util.Arrays.stream(v).max().orElse(0), total = java.util.Arrays.stream(v).sum();
        StringBuilder svg = new StringBuilder("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"640\" height=\"320\">");
        StringBuilder line = new StringBuilder();
        double angle = 0;
        for (int i = 0; i < n; i++) {
            double share = max == 0 ? 0 : v[i] / max, w = 560.0 / n, x = 40 + i * w, h = 260 * share;
            String colour = "hsl(" + (i * 360 / n) + ",60%,50%)";
            switch (r.f("sChartType")) {
                case "Bar" -> svg.append(String.format("<rect x=\"40\" y=\"%.1f\" width=\"%.1f\" height=\"%.1f\" fill=\"%s\"/>",
                        20 + i * 280.0 / n, 560 * share, 280.0 / n - 4, colour));
                case "Line", "Area" -> line.append(String.format(" %.1f,%.1f", x + w / 2, 280 - h));
                case "Pie" -> {
                    double next = Math.min(angle + (total == 0 ? 0 : 2 * Math.PI * v[i] / total), 2 * Math.PI - 1e-4);
                    svg.append(String.format("<path d=\"M320,160 L%.1f,%.1f A140,140 0 %d 1 %.1f,%.1f Z\" fill=\"%s\"/>",
                            320 + 140 * Math.sin(angle), 160 - 140 * Math.cos(angle), next - angle > Math.PI ? 1 : 0,
                            320 + 140 * Math.sin(next), 160 - 140 * Math.cos(next), colour));
                    angle = next;
                }
                default -> svg.append(String.format("<rect x=\"%.1f\" y=\"%.1f\" width=\"%.1f\" height=\"%.1f\" fill=\"%s\"/>",
                        x + 2, 280 - h, w - 4, h, colour));
            }
        }
        if (r.f("sChartType").equals("Line")) svg.append("<polyline fill=\"none\" stroke=\"steelblue\" points=\"").append(line).append("\"/>");
        if (r.f("sChartType").equals("Area") && n > 0) {
            svg.append("<polygon fill=\"steelblue\" points=\"").append(String.format("%.1f,280", 40 + 280.0 / n)).append(line)
                    .append(String.format(" %.1f,280", 600 - 280.0 / n)).append("\"/>");
        }
        StringBuilder table = new StringBuilder();
        for (int i = 0; i < n; i++) {
            table.append("<tr><td>").append(html(rows.get(i).get(label))).append("</td><td>").append(figure(value, v[i])).append("</td></tr>");
        }
        return "<html><head><meta charset=\"utf-8\"><title>" + html(r.f("sChartTitle")) + "</title></head><body><h3>"
                + html(r.f("sChartTitle")) + "</h3>" + svg + "</svg><table>" + table + "<tr><th>Total</th><th>"
                + figure(value, total) + "</th></tr></table></body></html>";
    }

    private static String figure(String value, double v) {
        return value.equals("SumQTY") ? String.format("%,.0f", v) : String.format("%,.2f", v);
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
