/*
 * Opens a cash drawer through a Bluetooth receipt printer and then closes itself. onCreate first
 * loads settings from shared preferences and fetches the printer record from the server, then
 * starts a MAC-address picker and schedules a programmatic press of the print button PrintDelay ms
 * later. onStart creates the BluetoothService bound to mHandler, and the picker's result asks that
 * service to connect. mHandler sets PrinterIsReady from connection-state messages. The print press
 * plays a sound, sends init, drawer-kick and buzzer bytes, and onBackPressed stops the service and
 * finishes with RESULT_OK after the same delay.
 */
package biz.syriro.restaurant;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import print.biz.command.sdk.BluetoothService;
import print.biz.command.sdk.Command;
import print.biz.command.sdk.Converter;
import print.biz.command.sdk.DeviceListActivity;
import print.biz.command.sdk.GetMacAddress;
import print.biz.command.sdk.PrintPicture;
import print.biz.command.sdk.PrinterCommand;

public class OpenDrawer_BT extends Activity {

	/**
	 * When true, the lifecycle callbacks log at error level.
	 */
	private static final boolean DEBUG = true;
    
    private static final String TAG = "OpenDrawer_BT";

    public static final String DEVICE_NAME = "device_name";
    public static final String TOAST = "toast";

    // Intent request codes
    private static final int REQUEST_CONNECT_DEVICE = 1;
    /**
     * Only REQUEST_CONNECT_DEVICE and REQUEST_ENABLE_BT have branches in onActivityResult; results
     * for the other codes fall through the switch unhandled.
     */
    private static final int REQUEST_ENABLE_BT = 2;
    private static final int REQUEST_CHOSE_BMP = 3;
    private static final int REQUEST_CAMER = 4;
    
	private static final String BIG5    = "BIG5";
    private static final String CHINESE = "GBK";
    private static final String KOREAN  = "EUC-KR";
    private static final String THAI    = "CP874";
 
    /**
     * Static, so the value is shared by every instance; mHandler sets it to "Lost" when the
     * connection drops.
     */
    public static String BT_MESSAGE         = "";
 
    // Message types sent from the PrintService Handler
    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_READ = 2;
    public static final int MESSAGE_WRITE = 3;
    public static final int MESSAGE_DEVICE_NAME = 4;
    public static final int MESSAGE_TOAST = 5;
    public static final int MESSAGE_CONNECTION_LOST    = 6;
    public static final int MESSAGE_UNABLE_CONNECT     = 7;
	
    private ArrayList<HashMap<String, String>> MyArrList, arrReceiptFormat, arrReceiptDetail;
    private TextView txtMessage;
    private Button ibtPrint, ibtClose;
    private ImageView imageViewPicture;

	private static final int QR_WIDTH = 350;
	private static final int QR_HEIGHT = 350;
	
    private String queDocNo, queDocStatus, quePrintPath, queCallFrom;
    
	private SharedPreferences spfUserInfo;
	private SharedPreferences spfServerInfo;
	private SharedPreferences spfPrintReceiptQueue;
	
	private String DefaultFromTAG, DefaultOwnerName, DefaultUserType,
			DefaultUserGroup, DefaultUserLevel, DefaultUserName,
			DefaultAvatar, DefaultRemember, DefaultServerType,
			DefaultServerName, DefaultDatabaseName, DefaultGroupName,
			DefaultCache, DefaultDeviceID, DefaultAppRoot, DefaultBaseVer, DefaultMacAddress,
			DefaultBaseUrl, DefaultPrintOrderPath, DefaultPrintReceiptPath;

	/**
	 * Static and overwritten by doPrintCenter on each call, so it reflects the paper size of the
	 * last rendered text, not of this instance alone.
	 */
	private static boolean is58mm = true;

	// **************************************************
	
	private float _fltDiscountPercent, _fltTaxRate, _fltAllowDiscountAmount, _fltTaxAmount;

	DecimalFormat df82 = new DecimalFormat("###,##0.00");
	DecimalFormat df_9_999_999 = new DecimalFormat("##,###,##0.00");

	public String rfmReceiptText, rfmTableNoText, rfmDateText, rfmNoteText;
	public String rfmCashierText, rfmReceiptText2, rfmAddress, rfmAddress2, rfmAddress3, rfmSerialNoText;
	public String rfmQty1NotPrint, rfmOwnerName, rfmFooterText, rfmFooterText2, rfmFooterText3;
	public String rfmAmountText, rfmChangeAmountText, rfmPayWithOtherText, rfmPayWithCreditText, rfmReceiptAmountText, rfmGrandTotalAmountText;
	public String rfmReceiptNoText, rfmPhoneText, rfmZipCodeText;
	public String rfmTotalAmountText, rfmDiscountText, rfmTaxText, rfmChargeText;
	public String rfmReceiptTextSize, rfmTableNoTextSize, rfmDateTextSize, rfmNoteTextSize;
	public String rfmCashierTextSize, rfmAddressSize, rfmSerialNoTextSize;
	public String rfmOwnerNameSize, rfmFooterTextSize;
	public String rfmReceiptNoTextSize, rfmPhoneTextSize, rfmZipCodeTextSize;
	public boolean rfmLogoPrint, rfmReceiptTextPrint, rfmTableNoTextPrint, rfmDateTextPrint, rfmNoteTextPrint;
	public boolean rfmCashierTextPrint, rfmAddressPrint, rfmSerialNoTextPrint, rfmCustomerPrint;
	public boolean rfmOwnerNamePrint, rfmFooterTextPrint;
	public boolean rfmReceiptNoTextPrint, rfmPhoneTextPrint, rfmZipCodeTextPrint;
	
	private int _intTotalItem, _intPaperFontSize;
	private float _fltProductAmount, _fltGrandTotalAmount, _fltChangeAmount;
	private float _fltTotalProductAmount, _fltReceiveAmount;
	private float _fltTotalCashAmount;
	private Float _fltTotalAfterDiscount, _fltDiscountAmount;
	
	private String _strPrintAddress, _strPrinterType, _strPaperSize, _strMacAddress;
	private String _strAccountID, _strAccountName, _strRemark;
	private String _strPaymentType = "CS";
	private String _strPaymentDescription, _strAlarmBuzzer;
	private String _strDocNo, _strOtherNo, _strCreditNo, _strLogoHeader;
	private String _strZipCode, _strPhone, _strAddress1, _strAddress2;
	private String _strNoteText, _strPromptPayNo, _strTaxType;
	private String _strCustomerCode, _strCustomerName, _strCustomerAddress, _strCustomerPhone;

	private String rfmQrCodeLink;

	private boolean rfmQrCodePrint;
	
	private int intCountRecord, _intAllReceiptRecord;
	
	/**
	 * The handler is built with the no-argument constructor on the thread that creates the
	 * activity, so service messages are handled there and can show Toasts directly. Every message
	 * first clears PrinterIsReady, and only a STATE_CHANGE whose arg1 is STATE_CONNECTED sets it
	 * back. A device-name or toast message that arrives after connecting therefore leaves the flag
	 * false.
	 */
	private final Handler mHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {

			PrinterIsReady = false;
			
			switch (msg.what) {
			case MESSAGE_STATE_CHANGE:
				Log.i(TAG, "MESSAGE_STATE_CHANGE: " + msg.arg1);
				switch (msg.arg1) {
				case BluetoothService.STATE_CONNECTED:
					PrinterIsReady = true;
					break;
				}
				break;
			case MESSAGE_DEVICE_NAME:
				// The name is kept only for this Toast; no other shown code reads
				// mConnectedDeviceName.
				mConnectedDeviceName = msg.getData().getString(DEVICE_NAME);
				Toast.makeText(getApplicationContext(),
						"Connected to " + mConnectedDeviceName,
						Toast.LENGTH_SHORT).show();
				break;
			case MESSAGE_TOAST:
				Toast.makeText(getApplicationContext(),
						msg.getData().getString(TOAST), Toast.LENGTH_SHORT)
						.show();
				break;
			case MESSAGE_CONNECTION_LOST:
				BT_MESSAGE = "Lost";
				Toast.makeText(getApplicationContext(),
						"Device connection was lost", Toast.LENGTH_SHORT)
						.show();
				break;
			case MESSAGE_UNABLE_CONNECT:
				Toast.makeText(getApplicationContext(),
						"Unable to connect device", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
    
	/**
	 * Commands are looked up by position, so inserting or reordering rows changes what doPrint and
	 * doKickDrawer send: index 17 is the buzzer row and index 18 the ESC p drawer-kick row. The
	 * table holds 28 rows, indexes 0 to 27.
	 */
	final byte[][] byteCommands = {
			{ 0x1b, 0x40, 0x0a },				// Normal all Cancel
			{ 0x0A },							// CR
			{ 0x1b, 0x4d, 0x00 },				// FONT A
			{ 0x1b, 0x4d, 0x01 },				// FONT B
			{ 0x1D, 0x21, 0x00 },				// Normal Text
			{ 0x1D, 0x21, 0x11 },				// Big Text Double Width and Height
			{ 0x1D, 0x21, 0x22 },				// Big Text Triple Width and Height
			{ 0x1D, 0x21, 0x33 },				// Big Text Quadruple Width and Height
			{ 0x1b, 0x45, 0x00 },				// Cancel Bold
			{ 0x1b, 0x45, 0x01 },				// Set Bold 
			{ 0x1b, 0x7b, 0x00 }, { 0x1b, 0x7b, 0x01 },		// Cancel / Set Upside-down
			{ 0x1d, 0x42, 0x00 }, { 0x1d, 0x42, 0x01 },		// Cancel / Set Black/White Invert
			{ 0x1b, 0x56, 0x00 }, { 0x1b, 0x56, 0x01 }, 	// Cancel / Set 90-degree rotation
			{ 0x0a, 0x1D, 0x56, 0x42, 0x01, 0x0A },			// Cut Paper and Feed 0x42 (66) + paper
			{ 0x1b, 0x42, 0x03, 0x03 },						// Buzzer // 03 = 3 times sound // 03 = 3*100=300ms sound
			{ 0x1b, 0x70, 0x00, 0x50, 0x50 }, 				// Pow Draw
			{ 0x10, 0x14, 0x00, 0x05, 0x05 }, 				// Pow
			{ 0x1c, 0x2e },									// PcuDrawerInit
			{ 0x1c, 0x26 }, 								// PcuDrawerClose
			{ 0x1f, 0x11, 0x04 }, 							// Pcu Draw
			{ 0x1b, 0x63, 0x35, 0x01}, 						// Init Disable Panel Button
			{ 0x1b, 0x63, 0x35, 0x00}, 						// Init Enable Panel Button
			{ 0x1B, 0x2D, 0x02, 0x1C, 0x2D, 0x02},			// Underline on
			{ 0x1B, 0x2D, 0x00, 0x1C, 0x2D, 0x00},			// Underline off
			{ 0x1F, 0x11, 0x03 }, 							// Pcu Beep Sound
	};
	
	private String mConnectedDeviceName = null;
	
	private BluetoothAdapter mBluetoothAdapter = null;
	private BluetoothService mService = null;

	/**
	 * Starts false and is changed by mHandler and SendDataByte; onPrint reads it to decide whether
	 * to launch the picker.
	 */
	private boolean PrinterIsReady = false;
	/**
	 * In milliseconds, used both for the automatic print click in onPrint and for the deferred
	 * close in onBackPressed.
	 */
	private int PrintDelay = 2500;
	/**
	 * Public and initially false; while it stays false, onStart does not ask the user to turn
	 * Bluetooth on.
	 */
	public boolean PrinterIsBluetooth = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        setContentView(R.layout.print_dialog);
        
        // doInitial must run first, because it assigns ibtPrint, which onPrint clicks.
        doInitial();
        onPrint();

	}

    /**
     * On the first pass PrinterIsReady is still false, because mHandler gets messages only after
     * onStart creates the service, so the picker activity is launched. The print click is then
     * deferred by PrintDelay (2500 ms), leaving the picker's result time to start a connection
     * before the bytes are sent.
     */
    private void onPrint() 
    {
        if ((mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()) == null) {
			PrinterIsReady = false;
			Toast.makeText(this, getText(R.string.printer_not_ready).toString(), Toast.LENGTH_LONG).show();
			// With no adapter the click fires at once; doPrint then finds no connected service, so
			// SendDataByte shows a toast for each command and the activity closes.
			ibtPrint.performClick();
		} else {
			if (!PrinterIsReady) 
				doGetMacAddress();
			
			final Handler handler = new Handler();				
			handler.postDelayed(new Runnable() {
			  @Override
			  public void run() {
				ibtPrint.performClick();
			  }
			}, PrintDelay);
		}
	}

    private void doGetMacAddress()
    {
        // The picker reports back through onActivityResult with REQUEST_CONNECT_DEVICE, where its
        // address extra is used to connect.
        Intent serverIntent = new Intent(this, GetMacAddress.class);
        startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
    }
    
	/**
	 * Reads server, user, print-queue and Bluetooth preferences into fields, wires both buttons to
	 * one listener, and ends with a server lookup of the printer record.
	 */
	private void doInitial()
    {
        if ((mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()) == null) {
        	Toast.makeText(this, "Bluetooth is not available", Toast.LENGTH_LONG).show();
	        finish();
		}

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setFinishOnTouchOutside(false);
		
		spfServerInfo = getSharedPreferences("RestaurantServerPref", MODE_PRIVATE);
		DefaultServerType = spfServerInfo.getString("prfServerType", "C");
		DefaultServerName = spfServerInfo.getString("prfServerName", "");
		DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName", "");
		DefaultGroupName = spfServerInfo.getString("prfGroupName", "");
		DefaultCache = spfServerInfo.getString("prfCache", "0");
		DefaultDeviceID = spfServerInfo.getString("prfDeviceID", "");

		spfUserInfo = getSharedPreferences("RestaurantUserInfo", MODE_PRIVATE);
		DefaultUserName = spfUserInfo.getString("prfUserName", "");
		DefaultAvatar = spfUserInfo.getString("prfAvatar", "");
		DefaultRemember = spfUserInfo.getString("prfRemember", "0");
		DefaultOwnerName = spfUserInfo.getString("prfOwnerName", "");
		DefaultUserType = spfUserInfo.getString("prfUserType", "U");
		DefaultUserLevel = spfUserInfo.getString("prfUserLevel", "0");
		DefaultUserGroup = spfUserInfo.getString("prfUserGroup", "0");
		DefaultPrintOrderPath = spfUserInfo.getString("prfPrintOrderPath", "NETWORK");
		DefaultPrintReceiptPath = spfUserInfo.getString("prfPrintReceiptPath", "NETWORK");
		DefaultAppRoot = getText(R.string.root).toString();
		DefaultBaseVer = getText(R.string.base_version).toString();
		// Builds the base address of the server scripts from the stored server name plus the root
		// and version strings; doGetPrinterInfo appends the script path to it.
		DefaultBaseUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/" + DefaultBaseVer;

		spfPrintReceiptQueue = getSharedPreferences("RestaurantPrintReceiptQueue", MODE_PRIVATE);
		quePrintPath = spfPrintReceiptQueue.getString("prfPrintPath", "NETWORK");
		queDocStatus = spfPrintReceiptQueue.getString("prfDocStatus", "");
		queDocNo = spfPrintReceiptQueue.getString("prfDocNo", "");
		queCallFrom = spfPrintReceiptQueue.getString("prfCallFrom", "");
		
		SharedPreferences prfMacAddressSettings = getSharedPreferences("Bluetooth", MODE_PRIVATE);
		DefaultMacAddress = prfMacAddressSettings.getString("prfMacAddress", "");
		DefaultFromTAG = prfMacAddressSettings.getString("prfFromTAG", "");

		txtMessage = (TextView) findViewById(R.id.ptdTxtMessage);
		// Shows the open-drawer label with the stored printer MAC address on the next line.
		txtMessage.setText(getText(R.string.open_drawer).toString() + "\n-" + DefaultMacAddress);
		
		ibtPrint = (Button) findViewById(R.id.ptdButPrint);
		ibtPrint.setOnClickListener(new ClickPrint());
		ibtClose = (Button) findViewById(R.id.ptdButCancel);
		ibtClose.setOnClickListener(new ClickPrint());

		// Set Picture
		imageViewPicture = (ImageView) findViewById(R.id.ptdImageView);

		// Sets the 58 mm default before the lookup, which resets it to "58" and then replaces it
		// with the server's value.
		_strPaperSize = "58";
		doGetPrinterInfo();
   }
    
	/**
	 * One listener serves both buttons and tells them apart by reference. It rereads the Bluetooth
	 * preferences on every click, so a MAC address saved after doInitial ran is picked up.
	 */
	class ClickPrint implements View.OnClickListener {	
		@Override
		public void onClick(View v) {
			SharedPreferences prfSettings = getSharedPreferences("Bluetooth", MODE_PRIVATE);
			DefaultMacAddress = prfSettings.getString("prfMacAddress", "");
			DefaultFromTAG = prfSettings.getString("prfFromTAG", "");
	         if (v == ibtPrint) {
	         	PlayAlarm();
	         	doPrint();
	         } else if (v == ibtClose) {
	            		System.out.println("Close");
	            		onBackPressed();
	            	}
		}
	}
 
    /**
     * Sends a printer reset, the drawer pulse and then the buzzer, and hands off to onBackPressed,
     * which finishes after PrintDelay. Each command is sent only if the service is connected at
     * that moment.
     */
    private void doPrint()
    {
		SendDataByte(Command.ESC_Init);
		SendDataByte(byteCommands[18]);		// Open Drawer 1
		SendDataByte(byteCommands[17]);		// Buzzer
		onBackPressed();
    }	
	
	/**
	 * A queued document with status "REPRINT" does not open the drawer again; otherwise the kick
	 * is followed by a printer reset.
	 */
	private void doKickDrawer(){
		if (!queDocStatus.equals("REPRINT"))
		{	 
			SendDataByte(byteCommands[18]);	// Open Drawer 1
			SendDataByte(PrinterCommand.POS_Set_PrtInit());  	// Bluetooth Printer Reset
		}
	}	
	
	/**
	 * When the receipt path is "NETWORK", that literal word is posted as the device; otherwise the
	 * stored device ID is used. The server reply must be JSON with FOUND, PrinterType,
	 * PrintAddress, MacAddress, PaperSize and AlarmBuzzer.
	 */
	protected void doGetPrinterInfo() {
		String _strPrinterDevice;
		
		if (DefaultPrintReceiptPath.equals("NETWORK"))
			_strPrinterDevice = DefaultPrintReceiptPath;
		else
			_strPrinterDevice = DefaultDeviceID;
		
    	String url = DefaultBaseUrl + "/Scripts/GetPrinterInfo.php";
    	List<NameValuePair> params = new ArrayList<NameValuePair>();
    	params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
    	params.add(new BasicNameValuePair("sDevice", _strPrinterDevice));
    	final String resultServer = Utils.getHttpPost(url, params);
    	
		// The fields are reset before parsing. If a key is missing, the fields read before it keep
		// their new values, the rest keep these defaults, and the network-broken handler runs.
		// _strAlarmBuzzer is not reset here.
		_strPrinterType = "";
		_strPrintAddress = "";
		_strMacAddress = "";
		_strPaperSize = "58";
		
    	String _strFound = "";
    	try {		
    		JSONObject json = new JSONObject(resultServer);
			_strFound = json.getString("FOUND");
			_strPrinterType = json.getString("PrinterType");
			_strPrintAddress = json.getString("PrintAddress");
			_strMacAddress = json.getString("MacAddress");
			_strPaperSize = json.getString("PaperSize"); 
			_strAlarmBuzzer = json.getString("AlarmBuzzer"); 
    	} catch (JSONException e) {
    		Utils.doNetworkBroken(this);
    	}

    	System.out.println("_strFound=" + "++++++++++++++++++++++++++++++++++++++++++++++++" + _strFound);
    }
    
    // ******************** Get Image From Text and Print THAI *******************************
    
    private void doPrintCenter(String strString, int TEXT_SIZE)
    {   
		int nPaperWidth = 576;
    	// Any paper size other than "58" uses the 576-dot width; for example "80" gives 576 and
    	// "58" gives 384.
    	is58mm = _strPaperSize.equals("58");
    	if (is58mm)
    		nPaperWidth = 384;
    	System.out.println("*************** strPaperSize= " + _strPaperSize);
    	System.out.println("*************** nPaperWidth= " + nPaperWidth);
    	
    	Converter convert = new Converter();

    	// Renders the text centred on a bitmap as wide as the paper, using the Tahoma font from
    	// the assets, so scripts the printer's own fonts lack can still be printed as an image.
    	Bitmap mBitmap = convert.textCenterAsBitmap(strString, nPaperWidth, TEXT_SIZE, 0, 0xFF000000, Typeface.createFromAsset(getAssets(), "font/TAHOMA.TTF"));        
              
        String filename = "FontText";
        
        SaveImage saveimg = new SaveImage();
        saveimg.storeImage(mBitmap, filename);
 
        if(mBitmap!=null)
        {
            // The bitmap is converted to raster print bytes at the full paper width and sent after
            // an ESC_Init reset.
            byte[] command = PrintPicture.POS_PrintBMP(mBitmap, nPaperWidth, 0);
        	SendDataByte(Command.ESC_Init);
        	SendDataByte(command);
         }
    }
    
	// ******************** Play Alarm *******************************
	
	protected void PlayAlarm() 
	{
		// The player releases itself in its completion listener, so each call creates its own
		// player and nothing else holds a reference to it.
		MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.kick_drawer);
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer player) {
				player.release();
			}
		});
		mp.start();
	}

	/**
	 * Writes only when a service exists and reports STATE_CONNECTED. Otherwise it clears
	 * PrinterIsReady, shows a toast and drops the data without queuing it.
	 */
	private void SendDataByte(byte[] data) {

		if (mService == null || mService.getState() != BluetoothService.STATE_CONNECTED) {
			PrinterIsReady = false;
			Toast.makeText(this, R.string.bluetooth_not_connected,
					Toast.LENGTH_SHORT).show();
			return;
		}
		mService.write(data);
	}

	// ***************************************************
	
	@Override
	public void onBackPressed() {

		// The close waits PrintDelay ms and only then stops the service, so the connection stays
		// open that long after the last write. RESULT_OK and a fixed text URI are returned whether
		// or not any bytes were sent.
		final Handler handler = new Handler();				
		handler.postDelayed(new Runnable() {
		  @Override
		  public void run() {
			if (mService != null)
				mService.stop();
			
			Intent data = new Intent();
			// set result, that is the return parameters
			String text = "Result to be returned....";
			data.setData(Uri.parse(text));
	
			setResult(RESULT_OK, data);
			finish();
		  }
		}, PrintDelay);
	}

	@Override
	public void onStart() {
		super.onStart();
		
		// With Bluetooth off and PrinterIsBluetooth false, no service is created, and every later
		// SendDataByte call only shows a toast.
		if (!mBluetoothAdapter.isEnabled()) {
			if (PrinterIsBluetooth) {
				Intent enableIntent = new Intent(
						BluetoothAdapter.ACTION_REQUEST_ENABLE);
				startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
			}
		} else {
			// Creates the service only once, so returning to the activity does not replace an
			// existing connection.
			if (mService == null)
				KeyListenerInit();
		}
	}

	@Override
	public synchronized void onPause() {
		super.onPause();
		if (DEBUG)
			Log.e(TAG, "- ON PAUSE -");
	}

	@Override
	public void onStop() {
		super.onStop();
		if (DEBUG)
			Log.e(TAG, "-- ON STOP --");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(DEBUG) Log.d(TAG, "onActivityResult " + resultCode);
        switch (requestCode) {
        case REQUEST_CONNECT_DEVICE:
            // When the device picker returns with a device to connect
            if (resultCode == Activity.RESULT_OK) {
                // Get the device MAC address
                String address = data.getExtras()
                                     .getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
                // Get the BLuetoothDevice object
                if (BluetoothAdapter.checkBluetoothAddress(address) && mService != null) {
	                BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
	                // Attempt to connect to the device
	                mService.connect(device);
                }
            }
            break;
        case REQUEST_ENABLE_BT:
            // When the request to enable Bluetooth returns
            if (resultCode == Activity.RESULT_OK) {
                // Bluetooth is now enabled, so set up a session
                KeyListenerInit();
            } else {
                // User did not enable Bluetooth or an error occured
                Log.d(TAG, "BT not enabled");
                finish();
            }
        }
    }
    /**
     * Set up the UI and background operations
     */
    private void KeyListenerInit() {
  		imageViewPicture = (ImageView) findViewById(R.id.ptdImageView);

		// Shows demo.bmp from the assets if it can be read.
		Bitmap bm = getImageFromAssetsFile("demo.bmp");

        if (bm != null) {
  			imageViewPicture.setImageBitmap(bm);
         }
       
        // Initialize the BluetoothService to perform bluetooth connections
        mService = new BluetoothService(this, mHandler);
    }
    
    /**
     * Returns null when the asset cannot be opened; BitmapFactory.decodeStream also returns null
     * for data it cannot decode.
     */
    private Bitmap getImageFromAssetsFile(String fileName)
    {
          Bitmap image = null;
          AssetManager am = getResources().getAssets();
          try
          {
                  InputStream is = am.open(fileName);
                  image = BitmapFactory.decodeStream(is);
                  is.close();
          }
          catch (IOException e)
          {
                  e.printStackTrace();
          }

          return image;

    }

}
