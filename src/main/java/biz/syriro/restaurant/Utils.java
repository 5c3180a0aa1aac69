package biz.syriro.restaurant;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.StrictMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.NetworkInterface;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Static helpers shared by the screens: the server calls, the common dialogs and the text
 * conversions.
 */
public class Utils {

    // The screens call the server on the UI thread.
    public static void setStrictMode() {
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
    }

    // A value for a URL's query string; a missing value is sent as "null".
    public static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    // Posts the fields as a form and returns the reply as text; "" when the server can't be reached.
    public static String getHttpPost(String url, List<NameValuePair> params) {
        try {
            StringBuilder body = new StringBuilder();
            for (NameValuePair p : params) {
                if (body.length() > 0) body.append('&');
                body.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), "UTF-8"));
            }
            HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
            con.setConnectTimeout(10000);
            con.setReadTimeout(30000);
            con.setDoOutput(true);
            con.setRequestMethod("POST");
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = con.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            try (InputStream in = con.getResponseCode() < 400 ? con.getInputStream() : con.getErrorStream()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[8192];
                for (int n; in != null && (n = in.read(b)) > 0; ) buf.write(b, 0, n);
                return buf.toString("UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // The reply of a script that answers with JSON.
    public static String getJSONUrl(String url, List<NameValuePair> params) {
        return getHttpPost(url, params);
    }

    public static void doNetworkBroken(Activity activity) {
        doMessage(activity, activity.getText(R.string.unstable_network).toString());
    }

    public static void doMessage(Activity activity, String strMessage) {
        AlertDialog.Builder ad = new AlertDialog.Builder(activity);
        ad.setTitle(activity.getText(R.string.warning));
        ad.setIcon(android.R.drawable.ic_dialog_info);
        ad.setMessage(strMessage);
        ad.setNegativeButton(activity.getText(R.string.close), null);
        ad.show();
    }

    // "d-M-yyyy" as the date fields show it to "yyyy-MM-dd" as the scripts take it.
    public static String ConvertDMY2YMD(String strDate) {
        String[] d = strDate.trim().split("[-/]");
        return String.format("%04d-%02d-%02d", Integer.parseInt(d[2]), Integer.parseInt(d[1]), Integer.parseInt(d[0]));
    }

    // A date as the format reads it, or the fallback when it can't be read.
    public static Date parseDate(SimpleDateFormat format, String strDate, Date fallback) {
        try {
            return format.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return fallback;
        }
    }

    // The MAC address when the device has one, else its Android ID.
    public static String GetDeviceID(String strAndroidID, String strMAC) {
        return strMAC.isEmpty() ? strAndroidID : strMAC.replace(":", "");
    }

    public static String getMACAddress(String interfaceName) {
        try {
            NetworkInterface nif = NetworkInterface.getByName(interfaceName);
            byte[] mac = nif == null ? null : nif.getHardwareAddress();
            if (mac == null) return "";
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02X", b));
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean deleteDir(File dir) {
        if (dir.isDirectory()) {
            for (String child : dir.list()) {
                if (!deleteDir(new File(dir, child))) return false;
            }
        }
        return dir.delete();
    }

    // The chosen values of the three choice levels, as "Large/Spicy".
    public static String doChoiceMix(String v1, String v2, String v3) {
        StringBuilder sb = new StringBuilder();
        for (String v : new String[]{v1, v2, v3}) {
            if (v != null && !v.isEmpty()) sb.append(sb.length() > 0 ? "/" : "").append(v);
        }
        return sb.toString();
    }

    // An amount without its trailing zero decimals ("25.00" to "25"), as the kip is counted.
    public static String doFixLaosDec(String strAmount) {
        try {
            return new BigDecimal(strAmount.trim()).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return strAmount;
        }
    }

    // The six option names with their values, as "Egg +10, No ice".
    public static String doOptionExtend(String... nameValue) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i + 1 < nameValue.length; i += 2) {
            String name = nameValue[i], value = nameValue[i + 1];
            if (name == null || name.isEmpty()) continue;
            sb.append(sb.length() > 0 ? ", " : "").append(name);
            if (value != null && !value.isEmpty() && !doFixLaosDec(value).equals("0")) sb.append(" +").append(doFixLaosDec(value));
        }
        return sb.toString();
    }

    public static Bitmap loadBitmap(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        }
    }

    // The bitmap cut to a circle of the given size.
    public static Bitmap getRoundedRectBitmap(Bitmap bitmap, int pixels) {
        Bitmap result = Bitmap.createBitmap(pixels, pixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, 0, pixels, pixels);
        canvas.drawOval(new RectF(rect), paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, null, rect, paint);
        return result;
    }
}
