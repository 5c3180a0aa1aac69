package biz.syriro.restaurant;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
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

import com.zj.wfsdk.WifiCommunication;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Opens the cash drawer on a network printer over a raw socket to port 9100 using
 * WifiCommunication. The drawer is kicked automatically once the connection has had PrintDelay ms
 * to come up.
 */
public class OpenDrawer_ET extends Activity {
	
	ImageView imageViewPicture;
	private ProgressDialog progressDialog;
  	private String goError;
  	private String rCallFrom,rPaperSize,rAlarmBuzzer = "Y",rBillNo,rDescription,rPrinterName,rIP,rPackages;
  	ArrayList<HashMap<String, String>> arrOrderFormat;
	private ArrayList<HashMap<String, String>> arrReceiptFormat;
  	/**
  	 * Wait in milliseconds between opening the socket and the automatic print click.
  	 */
  	int PrintDelay = 2000;
  	
  	// Variable for Printer
  	DecimalFormat dfAmount = new DecimalFormat("###,##0.00");
	private String _strLogoHeader,_strCustomerName,_strCustomerAddress,_strCustomerPhone;


  	// Reference about WIFI Printer Connection
	private WifiCommunication wfComm = null;
	private Button ibtPrint = null;
	private Button ibtClose = null;
	private TextView txtMessage = null;
	
  	private int connFlag = 0;
  	private boolean PrinterIsReady = false;

	
	// Variable for Server Preference
	  private String DefaultServerName,DefaultAppRoot,DefaultBaseVer,DefaultBaseUrl;
	  public String DefaultDatabaseName;
	  private String DefaultDeviceID;
	  private String DefaultCache;
	  private String DefaultUserName;
	  private String DefaultServerType; 
	  public  String DefaultGroupName;	
	  private SharedPreferences spfServerInfo,spfOrderInfo;
	  private String spfTraderID,spfDocNo;
	  private String spfCallFrom,spfPrinterID;
	  
	 private final boolean PrinterIsNetwork = true;	// true as WIFI-Printer
	 public  String strPrinterType="";
	 public  String strPrintAddress="";
	 public  String strPaperSize="";
	 public  String strMacAddress="";
	 public  String pMacAddress="";
	 public  String  DefaultMacAddress="";
	  public String DefaultFromTAG="OpenDrawer_ET";
	  
	// ********** FORMAL COMMANDS
		final byte[][] byteCommands = {						
				{ 0x1b, '@',10},									// 0-Initialize printer
				{ 0x0a },											// 1-line feed
				{ 0x1b, 'M', 0x00 },								// 2-Character font A for 9 x 17 pixel (12 x 24 display)
				{ 0x1b, 'M', 0x01 },								// 3-Character font B for 7 x 13 pixel (9 x 17 display)
				{ 0x1D, '!', 0x00 },								// 4-Normal Character size
				{ 0x1D, '!', 0x11 },								// 5-Double height and Double width
				{ 0x1B, 'E', 0x00 },								// 6-Bold font OFF
				{ 0x1B, 'E', 0x01 },								// 7-Bold font ON
				{ 0x1B, '{', 0x00 },								// 8-Upside-down printing OFF
				{ 0x1B, '{', 0x01 },								// 9-Upside-down printing ON
				{ 0x1D, 'B', 0x00 },								// 10-Reverse Font color off
				{ 0x1D, 'B', 0x01 },								// 11-Reverse Font color on
				{ 0x1B, 'V', 0x00 },								// 12
				{ 0x1B, 'V', 0x01 },								// 13
				{ 0x0A,0x1D, 'V', 0x42, 0x01 ,0x0A }, 				// 14-Cutting Paper
				{ 0x1b, 'B', 0x03, 0x03},							// 15-Set Beep remain ,Buzzer 3 times
				{ 0x1B, 'p', 0, 0x50, 0x50 },						// 16-Kick Drawer
				{0x10,0x14,0x00,0x05,0x05},							// 17-Power off Printer
				{0x1C,0x2E},										// 18-Cancel Chinese Word character
				{0x1C,0x26},										// 19-Set Chinese Word character
				{0x1F,0x11,0x04}, 									// 20-Get status Online or Offline
				{0x1B,0x63,0x35,0x01},								// 21-Set Panel buttons Disable
				{0x1B,0x63,0x35,0x00},								// 22-Set Panel buttons Enable
				{0x1b,0x2d,2,0x1c,0x2d,2},							// 23-ON underline mode
				{0x1b,0x2d,0,0x1c,0x2d,0},							// 24-Cancel  underline mode
				{0x1F ,0x11 ,0x03},									// 25-CashOut
		 };

	public OpenDrawer_ET(){
		
	}
	
	@Override  
    public void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.print_dialog);
        imageViewPicture = (ImageView) findViewById(R.id.ptdImageView);
        
        doInitial();
        onPrint();
       
    }
	
	/**
	 * The connection is reported asynchronously through mHandler. If it has not succeeded by the
	 * time the delayed click fires, that click only starts a reconnect, and the user must press
	 * print again.
	 */
	private void onPrint() {
		// Connect to the printer via network.
		wfComm = new WifiCommunication(mHandler);
		wfComm.initSocket(rIP, 9100);
      
        // Delay Print Thread to allow time to connect
        final Handler handler = new Handler();
        Runnable PrintDelay_toStart = new Runnable() {
      	  @Override
      	  public void run() {
      		ibtPrint.performClick();
      	  }
      	};
        handler.postDelayed(PrintDelay_toStart, PrintDelay);
	}
	
	private void doInitial(){
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
      	this.setFinishOnTouchOutside(false); 
      	
      	spfServerInfo = getSharedPreferences("RestaurantServerPref", 0);
    	DefaultServerType = spfServerInfo.getString("prfServerType", "C"); 
    	DefaultServerName = spfServerInfo.getString("prfServerName", "");
    	DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName", "");
    	DefaultGroupName = spfServerInfo.getString("prfGroupName", "");
    	DefaultCache  = spfServerInfo.getString("prfCache", "0");
    	DefaultDeviceID  = spfServerInfo.getString("prfDeviceID", "");
    	
    	DefaultUserName  = getSharedPreferences("RestaurantUserInfo", 0).getString("prfUserName", ""); 
    	
    	DefaultAppRoot = getText(R.string.root).toString();
	   	DefaultBaseVer = getText(R.string.base_version).toString();	
	   	DefaultBaseUrl = "http://"+ DefaultServerName +"/"+ DefaultAppRoot  +"/"+ DefaultBaseVer;
    	

    	spfOrderInfo = getSharedPreferences("Restaurant_OrderInfo", 0);
    	spfCallFrom = spfOrderInfo.getString("prfCallFrom", "");
    	spfTraderID = spfOrderInfo.getString("prfTraderID", "");
    	spfDocNo = spfOrderInfo.getString("prfDocNo", "");
    	spfPrinterID = spfOrderInfo.getString("prfPrinterID", "");
    	
    	
      	Intent intent = getIntent();
      	rIP = intent.getStringExtra("sIP");	// For WIFI-Printer
      	rPrinterName = intent.getStringExtra("sPrinterName");
  
      	Utils.setStrictMode();
      	
      	
      	// Reference about WIFI Printer Connection
      	ibtPrint = (Button) findViewById(R.id.ptdButPrint);
	  	// One listener serves both buttons and tells them apart by view identity.
	  	ibtPrint.setOnClickListener(new ClickPrint());
      	
      	ibtClose = (Button) findViewById(R.id.ptdButCancel); 
      	ibtClose.setOnClickListener(new ClickPrint());
      	
      	txtMessage = (TextView) findViewById(R.id.ptdTxtMessage); 
      	txtMessage.setText(
      			getText(R.string.open_drawer).toString() + "\n" +
				"-" + rPrinterName);
		
		
	}
	
	class ClickPrint implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			
			if (view == ibtPrint) {
				// PrinterIsReady becomes true only when mHandler receives message 0.
				if (PrinterIsReady) {
					PlayAlarm();
					CashOut();
					// The socket is closed and the activity finished right after the bytes are
					// handed to sndByte.
					onBackPressed();
				}
				else {
					// Try reconnection
					wfComm = new WifiCommunication(mHandler);
					wfComm.initSocket(rIP, 9100);
				}
			}
			else if (view == ibtClose) {
				onBackPressed();
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		// The socket is closed only when a connection was reported. Otherwise the activity just
		// finishes, and a connection reported later is closed by mHandler.
		if (PrinterIsReady) {
			wfComm.close();
		}
		

		finish();
      }
	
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

	private void SendDataByte(byte[] data) {
		wfComm.sndByte(data);
	}
	
	public void CashOut(){
		// The beep is sent before the drawer kick.
		SendDataByte(byteCommands[15]);	// beep
		SendDataByte(byteCommands[16]);	// kick drawer
	}
	
	/**
	 * Runs on the main thread's looper. Codes 0, 1 and 2 are connect, disconnect and connect
	 * error. WFPRINTER_REVMSG carries one status byte from the printer.
	 */
	private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

        	// Reset first, so any connection message except 0 leaves the printer marked not ready; a
        	// status byte leaves it as it is.
        	if (msg.what != WFPRINTER_REVMSG) PrinterIsReady = false;

        	switch (msg.what) {
            case 0:
            		PrinterIsReady = true;
                	Toast.makeText(getApplicationContext(), "Connect the WIFI-printer successful", Toast.LENGTH_SHORT).show();

                	// A new receive thread is started on every successful connect.
                	revThred = new revMsgThread();
            		revThred.start();
            		// A connection made after the screen was closed (the delayed print tap reconnects) is closed again.
            		if (isFinishing()) wfComm.close();
                break;
            case 1:
            		PrinterIsReady = false;
            		Toast.makeText(getApplicationContext(), "Disconnect the WIFI-printer successful", Toast.LENGTH_SHORT).show();
            		// The interrupt stops the loop when Thread.sleep throws InterruptedException.
            		revThred.interrupt();
                break;
            case 2:
            		PrinterIsReady = false;
            		connFlag = 0;
            		Toast.makeText(getApplicationContext(), "Connect the WIFI-printer error", Toast.LENGTH_SHORT).show();
                break;
            case WFPRINTER_REVMSG:
                    // msg.obj holds the int returned by revByte. The byte cast keeps the low 8
                    // bits. For example, 0x40 gives (0x40 >> 6) & 1 = 1, which shows the no-paper
                    // toast, while 0x20 gives 0.
                    byte revData = (byte) Integer.parseInt(msg.obj.toString());
                    if (((revData >> 6) & 0x01) == 1) {// Paper exhausted
                        Toast.makeText(getApplicationContext(), "The printer has no paper",
                                Toast.LENGTH_SHORT).show();
                    }break;
            }
        }
    };
    
    /**
     * Must stay distinct from codes 0, 1 and 2 handled in mHandler.
     */
    private static final int WFPRINTER_REVMSG = 6;
    private static boolean is58mm = true;
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    revMsgThread revThred = null;

    /**
     * Polls revByte every 20 ms and forwards each value other than -1 to mHandler. The loop ends
     * only through an interrupt.
     */
    class revMsgThread extends Thread {
        @Override
        public void run() {
            try {
                Message msg = new Message();
                while (true) {
                    int revData = wfComm.revByte();
                    if (revData != -1) {
                        // A fresh Message is obtained for every value, because a message that has
                        // been sent cannot be sent again.
                        msg = mHandler.obtainMessage(WFPRINTER_REVMSG);
                        msg.obj = revData;
                        mHandler.sendMessage(msg);
                    }
                    Thread.sleep(20);
                }
            }
            catch (InterruptedException e) {
                e.printStackTrace();
                Log.d("wifi调试", "退出线程");
            }
        }
    }
}
