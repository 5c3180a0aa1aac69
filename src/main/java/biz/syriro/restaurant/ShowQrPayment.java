/*
 * Shows a payment QR code for the account and amount saved in the "OAQrPayment" preferences and
 * watches the server for incoming SMS payment messages while it is open. onCreate runs its steps
 * in a fixed order: doInitial loads preferences and fills the text lines, renderQR builds the
 * payload string pp_str and its bitmap, doCustomerScreen forwards pp_str to a customer display,
 * then the click handlers are wired and a timer polls every 10 seconds. Each poll runs doGetSMS on
 * the UI thread, which refills the shared sms* arrays that the message dialog later reads. Closing
 * through the close button or back resets the customer display, cancels the timer and finishes.
 */
package biz.syriro.restaurant;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowQrPayment extends Activity {
	
	 private String DefaultDatabaseName, DefaultGroupName, DefaultServerType, DefaultServerName;
	   private String DefaultAppRoot, DefaultBaseVer, DefaultBaseUrl, DefaultCache, DefaultDeviceID;
	   private SharedPreferences spfServerInfo, spfQrPayment, spfCustomerScreenInfo;
	   
	   /**
	    * Requested width and height in pixels of the encoded QR matrix.
	    */
	   public static final int QRcodeWidth = 350 ;
	   
	   private static final int PICK_AMOUNT = 2; 
	   
	   private String prfActivity, prfValue1, prfValue2, prfValue3, prfValue4, prfValue5;
	   
	   private Button btn_share;
	   
	   private ArrayAdapter SmsAdapter;
		private ImageView imgMsg;
		private TextView txtMsgCount;
		private MediaPlayer mp;
	   /**
	    * L1_Count holds the message count from the previous poll and starts at 0, so the chime
	    * plays only when a poll returns a different count.
	    */
	   private int L1_Count, intSmsCount, intSmsSelect;
	   private String[] smsBody, smsRecordID, smsStatus, smsType, smsDate, smsSender, smsReceiver, smsFullBody;
	   private boolean[] smsChoice;
	 	private String _strRecordID;
	 	private ArrayList<HashMap<String, String>> arrSmsList;
	   
	private static final String STATE_REMARK = "STATE_REMARK";
	private static final String STATE_AMOUNT = "STATE_AMOUNT";
	private static final String STATE_ACC_ID = "STATE_ACC_ID";
	Timer myTimer = new Timer();

	private String rSender, rSmsNo, rAccountID, rAccountName, rAmount, rRemark;

	private Bitmap qrBMP;
	private ImageView QrCode;
	private ImageView img_qr, ibtClose;
	private TextView tv_acc_id, txtLine1, txtLine2, txtLine3, txtLine4, txtLine5, txtLine6;
    private ImageButton btn_calc;

	private TextView tv_amount;
	private TextView tv_remark;
	private String pp_str;
		
	/**
	 * The call order matters: renderQR reads rAccountID and rAmount set by doInitial, and
	 * doCustomerScreen sends pp_str, which only renderQR assigns.
	 */
	@Override
	   protected void onCreate(Bundle savedInstanceState) {
	      super.onCreate(savedInstanceState);
	       setContentView(R.layout.qr_payment);
	       doInitial();
	       renderQR();
	       doCustomerScreen();
	       onItemMessageClick();
	       onClose();
	       doTimingRefresh();
	 }
	
	private void doTimingRefresh() {
		// First poll runs after 1 ms, then every 10,000 ms, on the Timer's background thread.
		myTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				timerTick();
			}
		}, 1L, 1000L*10L);
	}

	/**
	 * Posts the poll to the UI thread because doGetSMS updates views directly.
	 */
	private void timerTick() {
		runOnUiThread(doTask);
	}

	private Runnable doTask = new Runnable() {
		@Override
		public void run() {
			doGetSMS();
		}
	};

	/**
	 * Once cancelled, a Timer accepts no new tasks, so polling cannot be restarted on this
	 * instance; calling this twice is harmless.
	 */
	protected void stopTask() {
		if (myTimer != null) {
			myTimer.cancel();
		}
	}

	private void onItemMessageClick() {
		imgMsg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doViewSms();
			}
			
		});
	}

	/**
	 * Opens a top-right dialog listing the message bodies from the latest poll, with the first
	 * item preselected; choosing an item and pressing save marks that record on the server and
	 * closes the screen.
	 */
	private void doViewSms() {
		intSmsSelect = 0;
		final Dialog dialogViewSms = new Dialog(this);
		dialogViewSms.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogViewSms.setContentView(R.layout.sms_view);
		dialogViewSms.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		dialogViewSms.setCancelable(false);
		Window window = dialogViewSms.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();
		wlp.gravity = Gravity.TOP | Gravity.RIGHT;
		wlp.flags &= ~WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		window.setAttributes(wlp);
		dialogViewSms.show();
		final ListView lsvSms = (ListView) dialogViewSms.findViewById(R.id.smvLsvListView);
		lsvSms.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// The dialog keeps the arrays as they were when it opened; later polls assign new arrays
		// to the fields, so clicks still index the list being shown.
		final String[] dlgRecordID = smsRecordID;
		final boolean[] dlgChoice = smsChoice;
		lsvSms.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View v,	int position, long id) {

				// Clears every flag so that only the tapped row stays marked.
				for (int j = 0; j < dlgChoice.length; j++) {
					dlgChoice[j] = false;
				}
				dlgChoice[position] = true;
				intSmsSelect = position;
				_strRecordID = dlgRecordID[position];
			}
		});
				
		// Built from smsBody, so row positions match the indexes of dlgRecordID and dlgChoice.
		lsvSms.setAdapter(SmsAdapter = new ArrayAdapter(this, R.layout.choice_single_item_sms, smsBody));
		lsvSms.setSelection(intSmsSelect);
		lsvSms.setItemChecked(intSmsSelect, true);
		final ImageView smvIbtSave = (ImageView) dialogViewSms.findViewById(R.id.smvIbtSave);
		smvIbtSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// If the user saves without tapping a row, intSmsSelect is still 0 and the first
				// record is used.
				_strRecordID = dlgRecordID[intSmsSelect];
				doUpdateSms();
				dialogViewSms.cancel();
				// Leaves the whole payment screen after saving, running the same reset and timer
				// cancel as the back key.
				onBackPressed();
			}

		});
		final ImageView smvIbtClose = (ImageView) dialogViewSms.findViewById(R.id.smvIbtClose);
		smvIbtClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogViewSms.cancel();
			}

		});
	}

	/**
	 * Sends the chosen record ID with status "R" to UpdateSmsPayment.php; the reply is only
	 * printed.
	 */
	private void doUpdateSms() {
		String url = DefaultBaseUrl + "/Scripts/UpdateSmsPayment.php";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		params.add(new BasicNameValuePair("sRecordID", this._strRecordID));
		params.add(new BasicNameValuePair("sStatus", "R"));
		String resultServer = Utils.getHttpPost(url, params);
		System.out.println("Result=" + resultServer);
	}

	/**
	 * The close icon first tells the server to deactivate this device's QR entry, keyed by
	 * DefaultDeviceID, then runs the back-key shutdown.
	 */
	private void onClose() {
		ibtClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doInActiveQrCDS();
				onBackPressed();
			}
		});
	}

	private void doInitial() {
        // Hides the navigation bar in sticky immersive mode; setFinishOnTouchOutside(false) keeps
        // touches outside the window from closing the screen.
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		Window window = getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();
		wlp.flags &= ~WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        setFinishOnTouchOutside(false);

        QrCode = (ImageView) this.findViewById(R.id.qrpQrCode);
		txtLine1 = (TextView) this.findViewById(R.id.qrpTxtLine1);
		txtLine2 = (TextView) this.findViewById(R.id.qrpTxtLine2);
		txtLine3 = (TextView) this.findViewById(R.id.qrpTxtLine3);
		txtLine4 = (TextView) this.findViewById(R.id.qrpTxtLine4);
		txtLine5 = (TextView) this.findViewById(R.id.qrpTxtLine5);
		txtLine6 = (TextView) this.findViewById(R.id.qrpTxtLine6);
		ibtClose = (ImageView) this.findViewById(R.id.qrpImvClose);
		txtMsgCount = (TextView) this.findViewById(R.id.qrpTxtMsgCount);
		imgMsg = (ImageView) this.findViewById(R.id.qrpImgMsg);

		// Get Shared Preferences
		// Get Server Info
	      spfServerInfo = getSharedPreferences("RestaurantServerPref", MODE_PRIVATE); 
	      DefaultServerType = spfServerInfo.getString("prfServerType", "C");
	      DefaultServerName = spfServerInfo.getString("prfServerName", "");
	      DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName", "");
	      DefaultGroupName = spfServerInfo.getString("prfGroupName", "");
	      DefaultCache = spfServerInfo.getString("prfCache", "0");
	      DefaultDeviceID = spfServerInfo.getString("prfDeviceID", "");
	      
	      // Initial Value
	      DefaultAppRoot = this.getText(R.string.root).toString();
	      DefaultBaseVer = this.getText(R.string.base_version).toString();
	      DefaultBaseUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/" + DefaultBaseVer;
	      
	      // These values are written by whatever screen launched this one; each defaults to an
	      // empty string when missing.
	      spfQrPayment = getSharedPreferences("OAQrPayment", MODE_PRIVATE); 
	      rAccountID = spfQrPayment.getString("qrpAccountID", "");
	      rAccountName = spfQrPayment.getString("qrpAccountName", "");
	      rAmount = spfQrPayment.getString("qrpAmount", "");
	      rRemark = spfQrPayment.getString("qrpRemark", "");
	      rSender = spfQrPayment.getString("qrpSender", "");
  	      rSmsNo = spfQrPayment.getString("qrpSmsNo","");

  		txtLine1.setText("ID. " + rAccountID);
   		txtLine2.setText(rAccountName);
   		txtLine3.setText(rRemark);
   		txtLine4.setText(rAmount);
   		txtLine5.setText(getText(R.string.owner_app_name).toString() + "\n" + getText(R.string.app_name).toString());
		// The timestamp is taken once when the screen opens and is not refreshed by the timer.
		DateFormat df = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
		String date = df.format(Calendar.getInstance().getTime());
   		txtLine6.setText(getText(R.string.date_time).toString()+ " : " + date);
	}

	/**
	 * Fetches the messages matching rSender and rSmsNo from GetSms.php, rebuilds all sms* arrays
	 * at the size of the returned array, chimes when the count changed since the last poll, and
	 * shows or hides the message icon and counter.
	 */
	private void doGetSMS () {		
		intSmsCount = 0;    	
    	String url = DefaultBaseUrl + "/Scripts/GetSms.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
    	params.add(new BasicNameValuePair("sSender", rSender));
    	params.add(new BasicNameValuePair("sReceiver", rSmsNo));

        JSONArray data = null;
       	try {
       		// If the reply is not a JSON array, the exception skips everything below, so
       		// intSmsCount stays 0 and the arrays keep their previous contents.
       		data = new JSONArray(Utils.getJSONUrl(url, params));
    		// looping through All records
    		arrSmsList = new ArrayList<HashMap<String, String>>();
            // The count is set before the loop, so a parse error partway through still reports the
            // full length while later array slots stay null.
            intSmsCount = data.length();

            smsRecordID = new String[data.length()];
            smsStatus = new String[data.length()];
            smsDate = new String[data.length()];
            smsSender = new String[data.length()];
            smsReceiver = new String[data.length()];
            smsType = new String[data.length()];
            smsBody = new String[data.length()];
            smsFullBody = new String[data.length()];
            smsChoice = new boolean[data.length()];
            
            for (int i=0; i < data.length();i++) {			
    			JSONObject c = data.getJSONObject(i);
    		       			
    					// Storing each json item in variable
    					HashMap<String, String> map = new HashMap<String, String>();		
    				   	
    					map.put("smsRecordID", c.getString("RecordID"));
    				   	map.put("smsStatus", c.getString("Status"));
    				   	map.put("smsType", c.getString("Type"));
    				   	map.put("smsDate", c.getString("Date"));
    					map.put("smsSender", c.getString("Sender"));
    					map.put("smsReceiver", c.getString("Receiver"));
    					map.put("smsBody", c.getString("Body"));
    								
    					arrSmsList.add(map);
    					
    						smsRecordID[i] = arrSmsList.get(i).get("smsRecordID");
    						smsStatus[i] = arrSmsList.get(i).get("smsStatus");
    						smsType[i] = arrSmsList.get(i).get("smsType");
    						smsDate[i] = arrSmsList.get(i).get("smsDate");
    						smsSender[i] = arrSmsList.get(i).get("smsSender");
    						smsReceiver[i] = arrSmsList.get(i).get("smsReceiver");
    						smsBody[i] = arrSmsList.get(i).get("smsBody");
    						smsChoice[i] = false;

							String strDate = smsDate[i];
							// Date is parsed as milliseconds since the epoch; smsFullBody prefixes
							// the body with that date on its own line.
							Date LongDate = new Date(Long.valueOf(strDate));
							smsFullBody[i] = getString(R.string.date) + " " + LongDate + "\n" + arrSmsList.get(i).get("smsBody");
    			}
            } catch (JSONException e1) {
                Utils.doNetworkBroken(this);
            }
        	// Any change, up or down, plays the chime; for example, counts 0, 2, 2, 1 over four
        	// polls chime on the second and fourth.
        	if (L1_Count==intSmsCount) {
        		
        	} else {
        		L1_Count = intSmsCount;
        		doSoundAlert();
        	}   
        	
        	// The icon is hidden when there are no messages, so the list dialog can only be opened
        	// while there is at least one.
        	if (intSmsCount>0) { 
        		txtMsgCount.setVisibility(View.VISIBLE);
    			imgMsg.setVisibility(View.VISIBLE);
    			txtMsgCount.setText(String.valueOf(intSmsCount)); 		
        	} else {
        		txtMsgCount.setVisibility(View.GONE);
    			imgMsg.setVisibility(View.GONE);
    			txtMsgCount.setText(""); 
        	}			
	}

	
	/**
	 * Releases any previous player before creating a new one, so at most one chime player is held
	 * at a time.
	 */
	protected void doSoundAlert() {
        stopPlaying();
        try {
			mp = MediaPlayer.create(this.getApplicationContext(), R.raw.notification_chime);
			mp.start();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}   
	}
		
	/**
	 * Stops playback if it is still running, then releases the player and clears the field so it
	 * is not released twice.
	 */
	private void stopPlaying() {
		if (mp != null) {
			if (mp.isPlaying() || mp.isLooping()) {
				mp.stop();
			}
			mp.release();
			mp = null;
		}

	}
		
	
	/**
	 * Posts this device's ID to InActiveQrCDS.php; the reply is only printed.
	 */
	private void doInActiveQrCDS() {
		String url = DefaultBaseUrl + "/Scripts/InActiveQrCDS.php";
        List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		params.add(new BasicNameValuePair("sSourceID", DefaultDeviceID));
        String resultServer  = Utils.getHttpPost(url, params);
        System.out.println("Result=" + resultServer);

	}

	
	/**
	 * Only on one specific brand and model string: the current customer-screen preferences are
	 * read, then overwritten with this payment's values and activity name, and the companion app
	 * is launched with the same values as intent extras.
	 */
	private void doCustomerScreen() {
        String strBrand = Build.BRAND;
        String strModel = Build.MODEL;
        System.out.println("Brand,Model = " + strBrand + " x " + strModel);

        // String.matches takes a regex, but these literals contain no special characters, so each
        // test is an exact whole-string match.
        if (strBrand.matches("alps") && strModel.matches("joyasz6580_we_l")) {
		      spfCustomerScreenInfo = getSharedPreferences("OACustomerScreen", MODE_PRIVATE); 
		      prfActivity = spfCustomerScreenInfo.getString("prfActivity", "Welcome"); 
		      prfValue1 = spfCustomerScreenInfo.getString("prfValue1", "");
		      prfValue2 = spfCustomerScreenInfo.getString("prfValue2", "");
		      prfValue3 = spfCustomerScreenInfo.getString("prfValue3", "");
		      prfValue4 = spfCustomerScreenInfo.getString("prfValue4", "");
		      prfValue5 = spfCustomerScreenInfo.getString("prfValue5", "");
		      SharedPreferences.Editor spfCustomerScreenInfoEditor = spfCustomerScreenInfo.edit();
		      spfCustomerScreenInfoEditor.putString("prfActivity", "EP-Show-Qr-Payment"); 
		      spfCustomerScreenInfoEditor.putString("prfValue1", pp_str);
		      spfCustomerScreenInfoEditor.putString("prfValue2", rAccountID);
		      spfCustomerScreenInfoEditor.putString("prfValue3", rAccountName);
		      spfCustomerScreenInfoEditor.putString("prfValue4", rAmount);
		      spfCustomerScreenInfoEditor.putString("prfValue5", rRemark);
		      // commit writes synchronously, so the preferences are saved before the companion app
		      // is started.
		      spfCustomerScreenInfoEditor.commit();

		      Intent sendIntent = this.getPackageManager().getLaunchIntentForPackage("biz.syriro.zkctool");
		      sendIntent.putExtra("Activity", "EP-Show-Qr-Payment");
			  sendIntent.putExtra("Value1", pp_str);
			  sendIntent.putExtra("Value2", rAccountID);
			  sendIntent.putExtra("Value3", rAccountName);
			  sendIntent.putExtra("Value4", rAmount);
			  sendIntent.putExtra("Value5", rRemark);
		      startActivity(sendIntent);
        }
	}

	/**
	 * Every exit path runs through here: reset the customer screen, stop polling, then finish.
	 */
	@Override
	public void onBackPressed() {
		doWelcome();
		stopTask();
		finish();

	}
	
	/**
	 * Restores the customer display to "Welcome" with empty values under the same device check;
	 * spfCustomerScreenInfo is only assigned by doCustomerScreen under that same check.
	 */
	private void doWelcome() { 
		String strBrand, strModel;
        strBrand = Build.BRAND;
        strModel = Build.MODEL;
        System.out.println("Brand,Model = " + strBrand + " x " + strModel);

        if (strBrand.matches("alps") && strModel.matches("joyasz6580_we_l")) {
		      SharedPreferences.Editor spfCustomerScreenInfoEditor = spfCustomerScreenInfo.edit();
		      spfCustomerScreenInfoEditor.putString("prfActivity", "Welcome"); 
		      spfCustomerScreenInfoEditor.putString("prfValue1", "");
		      spfCustomerScreenInfoEditor.putString("prfValue2", "");
		      spfCustomerScreenInfoEditor.putString("prfValue3", "");
		      spfCustomerScreenInfoEditor.putString("prfValue4", "");
		      spfCustomerScreenInfoEditor.putString("prfValue5", "");
		      spfCustomerScreenInfoEditor.commit();

		      Intent sendIntent = this.getPackageManager().getLaunchIntentForPackage("biz.syriro.zkctool");
		      startActivity(sendIntent);
        }

	}	

	/**
	 * Stops the timer and releases the media player in case the activity ends without going
	 * through onBackPressed.
	 */
	@Override
	protected void onDestroy() {
		stopTask();
		stopPlaying();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    return super.onKeyDown(keyCode, event);
	}

	/**
	 * Builds the payment string as tag, two-digit length, value pieces, appends a checksum and
	 * renders it; an account ID that is not 10, 13 or 15 characters long clears the image and
	 * leaves pp_str null.
	 */
	private void renderQR(){
		String amt="";

		final String acc_id = rAccountID;
		String  pp_acc_id="";

		if(acc_id.length() == 15){
			pp_acc_id = "0315" + acc_id;
		}
		else if (acc_id.length() == 13){
			pp_acc_id = "0213" + acc_id;
		}
		else if (acc_id.length() == 10){
			// A 10-character ID drops its first character and gets a fixed prefix, so "0812345678"
			// becomes "01130066812345678".
			pp_acc_id = "011" + "30066" + acc_id.substring(1);
		}
		else{
			QrCode.setImageDrawable(null);
			return;
		}

		final String amount = rAmount;
		if(!amount.isEmpty()){
			// Length is zero-padded to two digits, so amount "150.00" becomes "5406150.00"; an
			// empty amount omits this piece.
			amt = String.format("54%02d%s", amount.length(), amount);
		}

		// field_29 is 20 fixed characters plus the ID piece: 39 for a 15-character ID and 37 for
		// 13 or 10, so its length below is always two digits.
		String field_29 = "0016A000000677010111" + pp_acc_id;

		// The string ends with "6304" before the checksum so that the checksum covers that tag and
		// length too.
		pp_str = "00020101021129" +
				field_29.length() +
				field_29 +
		        "5303764" +
				amt +
				"5802TH" +
				"6304";
		// The checksum comes from CRC16 over the whole string so far and is appended as the final
		// value.
		final String pp_chksum = CRC16.checksum(pp_str);
		pp_str += pp_chksum;

		System.out.println(pp_str);
		try {
			//generating qr code in bitmatrix type
			qrBMP = TextToImageEncode(pp_str);

		} catch (WriterException e) {
			e.printStackTrace();
		}
		// If encoding failed, qrBMP keeps its earlier value, which is null on first render,
		// clearing the image.
		QrCode.setImageBitmap(qrBMP);
	}
		
	//method for bitmatrix to bitmap
	Bitmap TextToImageEncode(String Value) throws WriterException {
		// Encodes the text as a QR matrix of QRcodeWidth pixels square and copies it into a
		// bitmap, black for set cells and white for clear ones; returns null when the encoder
		// rejects the input.
		BitMatrix bitMatrix;
		try {
			bitMatrix = new MultiFormatWriter().encode(
					Value,
					BarcodeFormat.DATA_MATRIX.QR_CODE,
					QRcodeWidth, QRcodeWidth, null
			);

		} catch (IllegalArgumentException Illegalargumentexception) {

			return null;
		}
		int bitMatrixWidth = bitMatrix.getWidth();

		int bitMatrixHeight = bitMatrix.getHeight();

		int[] pixels = new int[bitMatrixWidth * bitMatrixHeight];

		for (int y = 0; y < bitMatrixHeight; y++) {
			int offset = y * bitMatrixWidth;

			for (int x = 0; x < bitMatrixWidth; x++) {

				// The two colors are looked up from resources for every pixel.
				pixels[offset + x] = bitMatrix.get(x, y) ?
						getResources().getColor(R.color.black): getResources().getColor(R.color.white);
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight, Bitmap.Config.ARGB_4444);

		bitmap.setPixels(pixels, 0, 350, 0, 0, bitMatrixWidth, bitMatrixHeight);
		return bitmap;
	}

	  /**
	   * Returns a mutable copy of the given bitmap with gText drawn in dark gray at x 0 and
	   * baseline y 45; the text size is 14 scaled by display density, for example 28 px at density
	   * 2.0.
	   */
	  public Bitmap drawTextToBitmap(Context gContext, Bitmap bitmap, String gText) {
		    Resources resources = gContext.getResources();
		    float scale = resources.getDisplayMetrics().density;

		    // A bitmap with no config is copied as ARGB_8888.
		    Bitmap.Config bitmapConfig = bitmap.getConfig();
		    // set default bitmap config if none
		    if (bitmapConfig == null) {
		      bitmapConfig = Bitmap.Config.ARGB_8888;
		    }
		    // resource bitmaps are imutable,
		    // so we need to convert it to mutable one
		    bitmap = bitmap.copy(bitmapConfig, true);

		    Canvas canvas = new Canvas(bitmap);
		    // new antialised Paint
		    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		    // text color - #3D3D3D
		    paint.setColor(Color.rgb(61, 61, 61));
		    // text size in pixels
		    paint.setTextSize((int) (14 * scale));

		    // draw text to the Canvas
		    Rect bounds = new Rect();
		    paint.getTextBounds(gText, 0, gText.length(), bounds);
		    int x = 0;
		    int y = 45;

		    canvas.drawText(gText, x, y, paint);

		    return bitmap;
		  }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result for request code PICK_AMOUNT that carries data updates the
		// text, writing the AMOUNT extra into txtLine5.
		if (resultCode == RESULT_OK && requestCode==PICK_AMOUNT) {
			if (data != null) {
				String  amt = data.getStringExtra("AMOUNT");
				txtLine5.setText(amt);
			}
		}
	}


}
