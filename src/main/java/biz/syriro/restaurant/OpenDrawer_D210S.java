/*
 * Opens a cash drawer attached to a USB receipt printer from a small dialog-style screen. onCreate
 * reads settings in doInitial, plays a sound, wires the buttons in onKickDrawer and then clicks
 * the print button itself, so the drawer opens without the user tapping. That click opens the
 * first matching USB port, pulses the drawer and closes the port, then onBackPressed finishes the
 * screen after a delay. The steps must run in that order, because the buttons and the activity
 * reference only exist once doInitial has run.
 */
package biz.syriro.restaurant;

import android.app.Activity;
import android.app.ProgressDialog;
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

import com.caysn.autoreplyprint.AutoReplyPrint;
import com.sun.jna.Pointer;
import com.zj.wfsdk.WifiCommunication;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class OpenDrawer_D210S extends Activity {
	@SuppressWarnings("unused")
	private static final String TAG = "OpenDrawer_D210S";
	private OpenDrawer_D210S activity;
  	
	private Intent goMain;	
	
	private ProgressDialog progressDialog;
  	private String goError;
  	private String rCallFrom,rPaperSize,rAlarmBuzzer = "Y",rBillNo,rDescription,rPrinterName,rIP,rPackages;
  	ArrayList<HashMap<String, String>> arrOrderFormat;
	private ArrayList<HashMap<String, String>> arrReceiptFormat;
  	/**
  	 * Milliseconds that onBackPressed waits before finishing, so the screen and sound stay visible
  	 * for about one second.
  	 */
  	int PrintDelay = 1000;
  	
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
	  private String DefaultDatabaseName;
	  private String DefaultDeviceID;
	  private String DefaultCache;
	  private String DefaultUserName;
	  private String DefaultServerType; 
	  private CharSequence DefaultGroupName;
	  private SharedPreferences spfServerInfo,spfOrderInfo;
	  private String spfTraderID,spfDocNo;
	  private String spfCallFrom,spfPrinterID;

  private View imageViewPicture;
	
	@Override  
    public void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.print_dialog);
        
        imageViewPicture =  findViewById(R.id.ptdImageView);
        
        // Must run before onKickDrawer and performClick, since it looks up ibtPrint and sets
        // activity, which OpenPort uses to show its failure toast.
        doInitial();
        PlayAlarm();
        onKickDrawer();
        // Runs the listener set just above at once; without onKickDrawer first, this click would
        // do nothing.
        ibtPrint.performClick();
    }
	
	/**
	 * Reassigned on every print click, and closed by doKickDrawer, so the handle is only valid
	 * during one click.
	 */
	private Pointer portHandle;
	private void onKickDrawer() {
		ibtPrint.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
        			
	        	portHandle = OpenPort();
				// When no port opens, the screen stays up; the user can tap print again or close
				// it.
				if (portHandle != Pointer.NULL) {

					doKickDrawer();
					onBackPressed();
				}	
            }
        });
		
		// Replaces the close listener set in doInitial with one that does the same thing.
		ibtClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

            	onBackPressed();
            }
        });
	}
	
	protected void PlayAlarm() { 
		  
		  MediaPlayer mp = MediaPlayer.create(getApplicationContext(),
				  R.raw.kick_drawer);
	      mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
	          @Override
	          public void onCompletion(MediaPlayer player) {
	              player.release();
	          }
	      });
	      mp.start();
	} 
	
	public void doKickDrawer() {
        if (portHandle != Pointer.NULL) {

            // Sends the kick to drawer output 0 and then output 1; only the second result is
            // checked, so a failure on output 0 is not reported.
            AutoReplyPrint.INSTANCE.CP_Pos_KickOutDrawer(portHandle, 0, 100, 100);
            boolean result = AutoReplyPrint.INSTANCE.CP_Pos_KickOutDrawer(portHandle, 1, 100, 100);
            if (!result) {
                TestUtils.showMessageOnUiThread(activity, "Write failed");
            }
            // Closes the port after each kick, so the next click must open it again through
            // OpenPort.
            AutoReplyPrint.INSTANCE.CP_Port_Close(portHandle);
        }
    }
	
	private Pointer OpenPort(){
        // Stays NULL when enumeration returns null, no port matches, or the matching port fails to
        // open; callers test for NULL.
        Pointer portHandle = Pointer.NULL;
        String[] listUsbPort = AutoReplyPrint.CP_Port_EnumUsb_Helper.EnumUsb();
        if (listUsbPort != null) {
            for (String usbPort: listUsbPort) {
                // Open the first USB port whose vendor ID matches a supported printer
                if (usbPort.contains("0x4B43") || usbPort.contains("0x0FE6")) {
                    portHandle = AutoReplyPrint.INSTANCE.CP_Port_OpenUsb(usbPort, 1);
                    break;
                }
            }
        }
        Log.i(TAG, portHandle == Pointer.NULL ? "OpenPort Failed" : "OpenPort Success");
        if (portHandle == Pointer.NULL)
            showMessageOnUiThread(activity, "OpenPort Failed");
        return portHandle;
    }
	
	public static void showMessageOnUiThread(final Activity activity, final String msg) {
        // Shows the toast on the UI thread, so this helper may be called from any thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

	
	private void doInitial(){
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

      	// Keeps the dialog open when the user touches outside it, so it only closes through the
      	// buttons or onBackPressed.
      	this.setFinishOnTouchOutside(false); 
      	
      	spfServerInfo = getSharedPreferences("RestaurantServerPref", 0);
    	DefaultServerType = spfServerInfo.getString("prfServerType", "C"); 
    	DefaultServerName = spfServerInfo.getString("prfServerName", "");
    	DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName", "");
    	DefaultGroupName = (CharSequence)spfServerInfo.getString("prfGroupName", "");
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

      	ibtPrint = (Button) findViewById(R.id.ptdButPrint);

      	ibtClose = (Button) findViewById(R.id.ptdButCancel); 
	      	ibtClose.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
      	
      	txtMessage = (TextView) findViewById(R.id.ptdTxtMessage);
		// String concatenation turns a missing "sPrinterName" extra into the text "-null".
		txtMessage.setText(
				getText(R.string.open_drawer).toString() + "\n" +
				"-" + rPrinterName);


    	activity = this;
	}
	
	@Override
	public void onBackPressed() {
    	
		 // Does not call super, so the screen only closes when the delayed finish runs; each call
		 // posts another finish.
		 final Handler handler = new Handler();
         Runnable ProgressDialog_toCancel = new Runnable() {
       	  	@Override
       	  	public void run() {
       	  		finish();
       	  	}
       	  };
        handler.postDelayed(ProgressDialog_toCancel, PrintDelay);
      }
}
