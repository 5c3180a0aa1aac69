/*
 * Opens a point-of-sale cash drawer as soon as the activity starts, then closes the activity on
 * its own. onCreate reads the server, user and order settings and binds the dialog views, plays an
 * alert sound and initializes the device SDK. It then pulses the drawer through the CashDrawer
 * API. A failure at either device step shows a dialog, and a failure creating the drawer stops
 * before the kick. Every exit runs through onBackPressed, which finishes the activity after
 * PrintDelay milliseconds. doKickDrawer is a second way to open the drawer, by writing command
 * bytes to the printer's output stream.
 */
package biz.syriro.restaurant;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.posin.device.CashDrawer;
import com.posin.device.Printer;
import com.posin.device.SDK;
import com.sun.jna.Pointer;
import com.zj.wfsdk.WifiCommunication;

import java.io.IOException;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class OpenDrawer_M102L extends Activity {

	private final static String TAG = "ZxingPrinter";

	private static final int QRCODE_SIZE = 350;
	private static final int BARCODE_WIDTH = 500;
	private static final int BARCODE_HEIGHT = 80;

	private static final byte[] CMD_LINE_FEED = new byte[] { '\n' };
	private static final byte[] CMD_INIT = new byte[] { 0x1b, 0x40 };
	private static final byte[] CMD_ALIGN_CENTER = new byte[] {};
	private static final byte[] CMD_ALIGN_LEFT = new byte[] {};
	private static final byte[] CMD_ALIGN_RIGHT = new byte[] {};
	private static final byte[] CMD_FEED_AND_CUT = new byte[] {};
	private static final byte[] CMD_OPEN_CASHDRAWER = new byte[] {};
	private static final byte[] CMD_BEI_GAO = new byte[] {};
	private static final byte[] CMD_BEI_KUAN = new byte[] {};
	private static final byte[] CMD_BEI_GAOKUAN = new byte[] {};
	private static final byte[] CMD_HANZI_INIT = new byte[] {};
	private static final byte[] CMD_ZIFU_BEI_GAO = new byte[] {};
	private static final byte[] CMD_ZIFU_BEI_KUAN = new byte[] {};
	private static final byte[] CMD_ZIFU_INIT = new byte[] {};

	private WifiCommunication wfComm = null;

	private Button ibtPrint = null;
	private Button ibtClose = null;
	private TextView txtMessage = null;

	private int connFlag = 0;
	private boolean PrinterIsReady = false;
	private String rAlarmBuzzer = "";
	private String rBillNo;
	private String rIP;
	private String rPaperSize;
	private String rPrinterName;
	private String rDescription;
	private String rCallFrom;
	private String rPackages;
	private String _strCustomerName;
	private String _strCustomerAddress;
	private String _strCustomerPhone;
	private String _strLogoHeader;

	/**
	 * Groups thousands and keeps two decimals, so 1234.5 formats as "1,234.50" and 0 as "0.00".
	 */
	DecimalFormat dfAmount = new DecimalFormat("###,##0.00");

	private ArrayList<HashMap<String, String>> arrReceiptFormat;
	ArrayList<HashMap<String, String>> arrOrderFormat;

	private SharedPreferences spfServerInfo;
	private String spfCallFrom;
	private SharedPreferences spfOrderInfo;
	private String spfTraderID;
	private String spfDocNo;
	private String spfPrinterID;

	private String DefaultServerType;
	private String DefaultServerName;
	private String DefaultDatabaseName;
	private CharSequence DefaultGroupName;
	private String DefaultCache;
	private String DefaultDeviceID;
	private String DefaultUserName;
	private String DefaultAppRoot;
	private String DefaultBaseVer;
	private String DefaultBaseUrl;

	private View imageViewPicture;
	private ProgressDialog progressDialog;

	private Printer prt = null;
	private boolean mInPrinting = false;
	/**
	 * Set when the activity object is built, so it is the activity itself; doKickDrawer uses it as
	 * the context for its Toast.
	 */
	private Context mContext = this;
	private boolean isChinese = true;
	boolean mIsSerialPortPrinter = false;

	private OpenDrawer_D210S activity;
	private Intent goMain;
	private Pointer nativeHandle;

	private String goError;

	private CashDrawer mCashDrawer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.print_dialog);
		imageViewPicture = findViewById(R.id.ptdImageView);

		// Runs first because it binds ibtPrint, ibtClose and txtMessage, which the steps below
		// rely on.
		doInitial();
		PlayAlarm();

		mCashDrawer = null;
		// A failure here shows a dialog that finishes the activity when confirmed, but execution
		// still goes on to create the drawer.
		try {
			SDK.init(this);
		} catch (Throwable e) {
			e.printStackTrace();
			showError(e.getMessage());
		}
		try {
			mCashDrawer = CashDrawer.newInstance();
		} catch (Throwable e) {
			e.printStackTrace();
			showError(e.getMessage());
			// Returning skips the kick, so the error dialog is left to close the activity.
			return;
		}
		KickDrawer2();
		ibtPrint.performClick();

	}

	/**
	 * Pulses drawer pin 2 with an argument of 100 and reports an error in a dialog that does not
	 * close the activity. It then always calls onBackPressed, so the activity finishes PrintDelay
	 * ms later whether or not the kick worked.
	 */
	private void KickDrawer2() {
		try {
			mCashDrawer.kickOutPin2(100);
		} catch (Throwable e) {
			e.printStackTrace();
			showMsg("Exception", e.getMessage(), false);
		}
		onBackPressed();
	}

	/**
	 * Same as KickDrawer2 but on pin 5, and it leaves the activity open afterwards.
	 */
	private void KickDrawer5() {
		try {
			mCashDrawer.kickOutPin5(100);
		} catch (Throwable e) {
			e.printStackTrace();
			showMsg("Exception", e.getMessage(), false);
		}
	}

	/**
	 * Shared by every dialog from showMsg and read only when a button is pressed. The latest
	 * showMsg call therefore decides whether any open dialog finishes the activity.
	 */
	private boolean mTerminated;

	/**
	 * Always passes true, so dismissing an error dialog finishes the activity.
	 */
	private void showError(String msg) {
		showMsg("\ufffd\ufffd\ufffd\ufffd", msg, true);
	}

	private void showMsg(String title, String msg, final boolean closeActivity) {
		mTerminated = closeActivity;
		DialogInterface.OnClickListener c = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (mTerminated) {
					finish();
				}
			}
		};
		new AlertDialog.Builder(this).setTitle(title)
				.setMessage(msg).setPositiveButton("", c).show();
	}

	/**
	 * Wires the print button to doKickDrawer and the close button to the delayed exit.
	 */
	private void onKickDrawer() {
		ibtPrint.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doKickDrawer();
			}
		});
		ibtClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	/**
	 * Each call creates its own player and releases it in the completion listener once the sound
	 * has played.
	 */
	protected void PlayAlarm() {
		MediaPlayer mp = MediaPlayer.create(getApplicationContext(),
				R.raw.kick_drawer);
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer player) {
				player.release();
			}
		});
		mp.start();
	}

	/**
	 * Gets a new Printer on each call. If it is not ready, a Toast is shown, the printer is closed
	 * and the method returns; otherwise the feed-and-cut bytes are written, followed by the
	 * open-drawer bytes.
	 */
	public void doKickDrawer() {
		try {
			this.prt = Printer.newInstance();
			final OutputStream os = prt.getOutputStream();
			if (!this.prt.ready()) {
				Toast.makeText(mContext, getText(R.string.printer_not_ready),
						Toast.LENGTH_SHORT).show();
				this.prt.close();
				this.mInPrinting = false;
				return;
			}
			// send the drawer commands, then close the printer
			new Thread() {
				@Override
				public void run() {
					try {
						os.write(CMD_FEED_AND_CUT);
						os.write(CMD_OPEN_CASHDRAWER);
						if (!prt.ready()) {
							Log.e("TAG", "");

						}
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						mInPrinting = false;
					}
				}
			}.run();
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			// Runs on every path, including the not-ready return and a failing
			// Printer.newInstance, where prt may still be null.
			if (null != this.prt) {
				this.prt.close();
			}
		}
	}

	/**
	 * Reads settings from three preference files; a missing key yields "" (or "0" for the cache
	 * flag).
	 */
	private void doInitial() {

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Keeps the dialog-style activity open when the user touches outside it.
		setFinishOnTouchOutside(false);

		spfServerInfo = getSharedPreferences("RestaurantServerPref",
				Context.MODE_PRIVATE);
		DefaultServerType = spfServerInfo.getString("prfServerType", "");
		DefaultServerName = spfServerInfo.getString("prfServerName", "");
		DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName", "");
		DefaultGroupName = spfServerInfo.getString("prfGroupName", "");
		DefaultCache = spfServerInfo.getString("prfCache", "0");
		DefaultDeviceID = spfServerInfo.getString("", "");

		SharedPreferences prefUserInfo = getSharedPreferences(
				"RestaurantUserInfo", Context.MODE_PRIVATE);
		DefaultUserName = prefUserInfo.getString("prfUserName", "");

		DefaultAppRoot = getText(R.string.root).toString();
		DefaultBaseVer = getText(R.string.base_version).toString();
		DefaultBaseUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot
				+ "/" + DefaultBaseVer;

		spfOrderInfo = getSharedPreferences("Restaurant_OrderInfo",
				Context.MODE_PRIVATE);
		spfCallFrom = spfOrderInfo.getString("prfCallFrom", "");
		spfTraderID = spfOrderInfo.getString("", "");
		spfDocNo = spfOrderInfo.getString("", "");
		spfPrinterID = spfOrderInfo.getString("", "");

		Intent intent = getIntent();
		rIP = intent.getStringExtra("");
		rPrinterName = intent.getStringExtra("sPrinterName");

		Utils.setStrictMode();

		ibtPrint = (Button) findViewById(R.id.ptdButPrint);
		ibtClose = (Button) findViewById(R.id.ptdButCancel);
		ibtClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});

		txtMessage = (TextView) findViewById(R.id.ptdTxtMessage);
		String rMsg = getText(R.string.open_drawer).toString();
		// If the intent has no "sPrinterName" extra, rPrinterName is null and Java string
		// concatenation shows the word null after the dash.
		txtMessage.setText(rMsg + "\n" + "-" + rPrinterName);

	}

	/**
	 * Delay in milliseconds before onBackPressed finishes the activity.
	 */
	int PrintDelay = 1000;

	/**
	 * Does not call super. It posts finish() to a Handler on the calling thread after PrintDelay
	 * ms, and each call posts another finish.
	 */
	@Override
	public void onBackPressed() {

		final Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		}, PrintDelay);

	}

}
