/*
 * Android activity that sends a test receipt to a built-in printer, opened through
 * com.posin.device.Printer, as soon as it is created, and then closes itself. onCreate loads
 * server preferences and calls doPrintLogo. That leads to print_image3, which shows the asset logo
 * in the ImageView, resizes it to the 384-dot paper width, turns it into one-bit raster bytes with
 * genBitmapCode and writes it. Its finally block then runs doPrintDetail, which prints each line
 * as a rendered bitmap through PrintGraphiText, and doPrintFooter, which sends a text page plus
 * barcode and QR code. Every print path shares the prt field and the mInPrinting flag: it opens a
 * fresh Printer into prt, checks ready() and closes it, while mInPrinting keeps a second job from
 * starting.
 */
package biz.syriro.restaurant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.zxing.WriterException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.posin.device.Printer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Date;

import print.biz.command.sdk.Converter;
import print.biz.command.sdk.PrintPicture;

import zj.com.customize.sdk.Other;

public class PrintTest_SL extends Activity {
	private static final String TAG = "ZxingPrinter";
	/**
	 * Widest raster row genBitmapCode emits, in dots; wider bitmaps lose their right-hand columns.
	 * It matches the 384-dot width used for 58 mm paper elsewhere.
	 */
	public static final int MAX_BIT_WIDTH  = 384;
	private static final int BARCODE_WIDTH  = 500;
	private static final int BARCODE_HEIGHT   =80;
	/**
	 * Single LF byte; print_image writes it after CMD_INIT and before the centering command.
	 */
	private static final byte[] CMD_LINE_FEED = {(byte)0x0a};
	private static final int QRCODE_SIZE        = 350;

	private static final byte[] CMD_INIT = { 0x1b, '@' }; //初始化
	private static final byte[] CMD_ALIGN_CENTER = {};
	private static final byte[] CMD_ALIGN_LEFT = {};
	private static final byte[] CMD_ALIGN_RIGHT = {};
	private static final byte[] CMD_FEED_AND_CUT = {};
	private static final byte[] CMD_OPEN_CASHDRAWER = {};
    private static final byte[] CMD_BEI_GAO = {};
    private static final byte[] CMD_BEI_KUAN = {};
	private static final byte[] CMD_BEI_GAOKUAN = {};
	private static final byte[] CMD_HANZI_INIT = {};
	private static final byte[] CMD_ZIFU_BEI_GAO =  {};
	private static final byte[] CMD_ZIFU_BEI_KUAN = {};
	private static final byte[] CMD_ZIFU_INIT = {};

	/**
	 * Set when a job starts and reset in finally blocks; doPrint, doPrintFooter and doPrintLogo
	 * show a toast and return instead of printing while it is true.
	 */
	private boolean mInPrinting = false;
	private Context mContext = this;
	private boolean isChinese = true;
	/**
	 * While false, its initial value here, genSamplePage2 and genFooter append the barcode and QR
	 * code sections.
	 */
	boolean mIsSerialPortPrinter = false;
	/**
	 * Shared printer handle: each print method stores a new instance here and closes it, so a
	 * later open replaces the earlier one, and onBackPressed closes whatever is left.
	 */
	private Printer prt = null;
	    private SharedPreferences spfServerInfo;
		private String DefaultServerType,DefaultServerName,DefaultDatabaseName,DefaultGroupName,DefaultCache,DefaultDeviceID,DefaultDateFormat;

	
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.print_dialog);

	//获得界面控件对象
	doInitial();

	// Must be looked up before doPrintLogo, because print_image3 draws the logo into this view and
	// reads the bitmap back from its drawable.
	imageViewPicture = (ImageView) findViewById(R.id.ptdImageView);
	// 打印图片
	 doPrintLogo();
	
	 // Called directly so the activity ends right after the test print has been issued; see
	 // onBackPressed for the delayed close.
	 onBackPressed();
   
}
	/**
	 * Prints four lines (title, printer name, connection type, paper size); each goes through
	 * PrintGraphiText, which opens and closes its own printer session per line.
	 */
	private void doPrintDetail() {
		final String _strPrinterName = "";
		// Has to be set before any PrintGraphiText call, since that method calls equals on it and
		// would throw if it were still null.
		_strPaperSize = "58";
		
		String txt_msg = getString(R.string.print_test);
		PrintGraphiText(txt_msg,"");
		txt_msg = getString(R.string.printer_name) +" : "+ _strPrinterName;
		PrintGraphiText(txt_msg,"");
		txt_msg =  getString(R.string.connection_type) +" : USB";
		PrintGraphiText(txt_msg,"");
		
	    txt_msg = getString(R.string.paper_size) +" : "+_strPaperSize+" "+getString(R.string.mm);
	    PrintGraphiText(txt_msg,"");
	}
	 private void doPrint() {
			if (mInPrinting) {
				Toast.makeText(
						mContext,
						isChinese?"正在打印,请等待打印完成后再重新测试....":"It's printing. Please wait for the printing to complete and retest it.",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// Set before the page is built so that a second call made during generation or writing
			// is refused; every exit path below resets it.
			mInPrinting = true;
			final byte[] data;
			try {
				data = genSamplePage2();
				prt = Printer.newInstance();
				final OutputStream os = prt.getOutputStream();
		
				if(!prt.ready()){
					Toast.makeText(
							mContext,
							isChinese?"":"Error The printer is not ready.",
							Toast.LENGTH_SHORT).show();
					mInPrinting = false;
					return;
				}
				
				// Calling run() rather than start() executes the body on the current thread, so
				// the write and flag reset finish before the outer finally closes prt.
				new Thread() {
					@Override
					public void run() {
						try {
							os.write(data);
							os.write(CMD_OPEN_CASHDRAWER);
							if(!prt.ready()){
								Log.e("TAG","");
							}
							
						} catch (IOException e2) {
							e2.printStackTrace();
						} finally {
							mInPrinting = false;
						}
					}
				}.run();
			} catch (Throwable e) {
				Log.e(TAG, "error: " + e.getMessage());
				e.printStackTrace();
				Toast.makeText(
						mContext,
						isChinese?"" + e.getMessage():"Error: " + e.getMessage(),
						Toast.LENGTH_SHORT).show();
				 mInPrinting = false;
			}finally{
				// Runs on every exit, including the early return when the printer is not ready, so
				// the handle is released each time.
				if(prt != null){
					prt.close();
				}
			}
		}
	 
	    /**
	     * Builds the whole page in memory so it can be written in one call. The order is: init,
	     * left alignment and font resets, the header from getSamplePageHead, and the fixed body
	     * from getSamplePage. Then come a centered 500x80 barcode and a 350x350 QR code at error
	     * correction level H, both produced by BitImageEncoder.
	     */
	    private byte[] genSamplePage2() throws UnsupportedEncodingException, IOException, WriterException{

			ByteArrayOutputStream os = new ByteArrayOutputStream();
			os.write(CMD_INIT);

			os.write(CMD_ALIGN_LEFT);
			os.write(CMD_ZIFU_INIT);
			os.write(CMD_HANZI_INIT);
		    os.write(getSamplePageHead().getBytes(""));
			os.write(CMD_ZIFU_INIT);
			os.write(CMD_HANZI_INIT);
		    os.write(getSamplePage().getBytes("")); 

			if(!mIsSerialPortPrinter){
		    os.write(CMD_ALIGN_CENTER);
		    
		    os.write(BitImageEncoder.genBarcodePrinterCommand("", BARCODE_WIDTH, BARCODE_HEIGHT));
		    os.write("".getBytes());//单据号
		    os.write(BitImageEncoder.genQrcodePrinterCommand(ErrorCorrectionLevel.H, "", QRCODE_SIZE, QRCODE_SIZE));//h/q/m/l

			}
		    
		    os.write(new byte[]{});
		    return os.toByteArray() ;
		}
		/**
		 * Static header: the current Date in its toString form, then fixed waiter, table/order and
		 * customer-category lines, each ending in a newline.
		 */
		public  static String getSamplePageHead() {
	        Date d1 = new Date();
	        String Date1 = d1.toString();
	        
	    	return "\n"+Date1+"\n"+
	    			"Waiter : Alex.\n"+
	    			"Table  : T01,   Order#: 10132\n"+
	    			"Cust.Cat.: InHouse Clients   "+"\n";
		}
	    
	 /**
	  * Same guard, ready check and write flow as doPrint, but sends genFooter; it is reached from
	  * the finally blocks of print_image, print_image2 and print_image3 after the logo.
	  */
	 private void doPrintFooter() {
			if (mInPrinting) {
				Toast.makeText(
						mContext,
						isChinese?"正在打印,请等待打印完成后再重新测试....":"It's printing. Please wait for the printing to complete and retest it.",
						Toast.LENGTH_SHORT).show();
				return;
			}
			mInPrinting = true;
			final byte[] data;
			try {
				data = genFooter();
				prt = Printer.newInstance();
				final OutputStream os = prt.getOutputStream();
		
				if(!prt.ready()){
					Toast.makeText(
							mContext,
							isChinese?"":"Error The printer is not ready.",
							Toast.LENGTH_SHORT).show();
					mInPrinting = false;
					return;
				}
				
				new Thread() {
					@Override
					public void run() {
						try {
							os.write(data);
							os.write(CMD_OPEN_CASHDRAWER);
							if(!prt.ready()){
								Log.e("TAG","");
							}
							
						} catch (IOException e2) {
							e2.printStackTrace();
						} finally {
							mInPrinting = false;
						}
					}
				}.run();
			} catch (Throwable e) {
				Log.e(TAG, "error: " + e.getMessage());
				e.printStackTrace();
				Toast.makeText(
						mContext,
						isChinese?"" + e.getMessage():"Error: " + e.getMessage(),
						Toast.LENGTH_SHORT).show();
				 mInPrinting = false;
			}finally{
				if(prt != null){
					prt.close();
				}
			}
		}
	   
	    /**
	     * Like genSamplePage2 but without the header or font-reset commands; the QR code carries a
	     * fixed text instead of an empty one.
	     */
	    private byte[] genFooter() throws UnsupportedEncodingException, IOException, WriterException{

			ByteArrayOutputStream os = new ByteArrayOutputStream();
			os.write(CMD_INIT);

			os.write(CMD_ALIGN_LEFT);			
			os.write(getSamplePage().getBytes("")); 

			if(!mIsSerialPortPrinter){
		    os.write(CMD_ALIGN_CENTER);
		    
		    os.write(BitImageEncoder.genBarcodePrinterCommand("", BARCODE_WIDTH, BARCODE_HEIGHT));
		    os.write("".getBytes());//单据号
		    os.write(BitImageEncoder.genQrcodePrinterCommand(ErrorCorrectionLevel.H, "http://pos.example", QRCODE_SIZE, QRCODE_SIZE));//h/q/m/l

			}
		    
		    os.write(new byte[]{});
		    return os.toByteArray() ;
		}
	    
	    /**
	     * Fixed congratulation and description text, led by a newline so it starts on a fresh line
	     * after whatever was printed before.
	     */
	    private String getSamplePage(){
			String msg = "Congratulations!\n\n";
			String data = "You have successfully created communications between your device and our printer.\n  the company is a high-tech enterprise which specializes in R&D,manufacturing,marketing of thermal printers and barcode scanners.\n\n";
			return "\n"+msg+data;
		}

	  /**
	   * Loads values from the private RestaurantServerPref preferences, each with an empty default
	   * except DefaultCache, which defaults to "0"; print_image2 uses DefaultDatabaseName as a
	   * file-name prefix.
	   */
	  private void doInitial() {
		  spfServerInfo=getSharedPreferences("RestaurantServerPref",MODE_PRIVATE);
			DefaultServerType = spfServerInfo.getString("prfServerType", "");
			DefaultServerName = spfServerInfo.getString("prfServerName", "");
			DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName", "");
			DefaultGroupName = spfServerInfo.getString("prfGroupName", "");
			DefaultCache = spfServerInfo.getString("prfCache", "0");
			DefaultDeviceID = spfServerInfo.getString("", "");
			DefaultDateFormat = spfServerInfo.getString("prfDateFormat", "");
		}
	
	private ImageView imageViewPicture;
	private Bitmap rszBitmap;
	private String _strLogoHeader;

	private String _strPaperSize;
	/**
	 * Entry point from onCreate; print_image3 and its finally blocks are what reset the flag set
	 * here.
	 */
	private void doPrintLogo() {
		if (mInPrinting) {
			Toast.makeText(
					mContext,
					isChinese?"正在打印,请等待打印完成后再重新测试....":"It's printing. Please wait for the printing to complete and retest it.",
					Toast.LENGTH_SHORT).show();
			return;
		}
		mInPrinting = true;
		print_image3("document_logo.bmp");//项目图片存放在assets中
	}
	/**
	 * Shows the asset logo in the view, then prints the view's bitmap with
	 * PrintPicture.POS_PrintBMP, using 384 dots for "58" paper and 576 otherwise, in mode 1.
	 */
	private void doPrintLogo2(){
		
			Bitmap bitmap = getImageFromAssetsFile("document_logo.bmp");
			imageViewPicture.setImageBitmap(bitmap);

			final String rPaperSize = "58";

			 // Taken from the view rather than the decoded asset, so whatever the view displays is
			 // what gets printed.
			 final Bitmap mBitmap = ((BitmapDrawable) imageViewPicture.getDrawable()).getBitmap();
		
			 final int nMode = 1;
			if (mBitmap != null) {
				boolean is58mm;
				is58mm = rPaperSize.equals("58");
				try {
					final OutputStream os;
					prt = Printer.newInstance();
					os = prt.getOutputStream();
					if(!prt.ready()){
						Toast.makeText(
								mContext,
								isChinese?"":"Error The printer is not ready.",
								Toast.LENGTH_SHORT).show();
						// Closed here as well because this early return happens inside the try
						// before any thread body runs.
						prt.close();
						mInPrinting = false;
						return;
					}
					
					new Thread() {
						@Override
						public void run() {
							try {
								int nPaperWidth = 576;
								if (is58mm)
									nPaperWidth = 384;
								byte[] data = PrintPicture.POS_PrintBMP(mBitmap,
										nPaperWidth, nMode);
								os.write(CMD_INIT);
								os.write(data);
							} catch (Throwable e) {
								e.printStackTrace();
								Toast.makeText(
										PrintTest_SL.this,
										e.getMessage(),
										Toast.LENGTH_LONG).show();
							} finally {

								if (prt != null){
									prt.close();
								}
								mInPrinting = false;
							}
						}
					}.run();
				} catch (Throwable e) {
					Log.e(TAG, "error: " + e.getMessage());
					e.printStackTrace();
					Toast.makeText(
							mContext,
							isChinese?"" + e.getMessage():"Error: " + e.getMessage(),
							Toast.LENGTH_SHORT).show();
					if (prt != null){
						prt.close();
					}
					mInPrinting = false;
				} finally {
									
					if (prt != null){
						prt.close();
					}
					mInPrinting = false;

				}
			}
			
	}
	@Override
    public void onBackPressed() {
        //返回界面发出完毕信号
    new Handler().postDelayed(new Runnable() {
    @Override
    public void run() {
       		  if(prt != null){
      			 prt.close();
      		 }
    	
    	Intent data = new Intent();
            data.setData(Uri.parse("Print order with Ethernet"));
            setResult(RESULT_CANCELED, data);
            finish();
            
        } }, PrintDelay); 
       finish();
		  overridePendingTransition(0, 0);
    }
	  /**
	   * Delay in milliseconds before the posted close runs; it is read only when onBackPressed
	   * schedules the runnable, after construction has set it.
	   */
	  private int PrintDelay = 2000;
	  /**
	   * Draws the text with the asset font font/phaisarn.ttf through Converter.textAsBitmap and
	   * stores a copy named FontText through SaveImage. It then hands the bitmap to POS_PrintBMP
	   * with 384 dots for 58 mm paper and 576 otherwise.
	   */
	  private void PrintFixedFont(String strMessage,int TEXT_SIZE) {


		  final int nMode = 0;
			boolean is58mm;
			is58mm = _strPaperSize.equals("58");
			int nPaperWidth = 576;
			if (is58mm)
				nPaperWidth = 384;

			
			String txt_msg =strMessage;
			Converter convert = new Converter();
			int textColor=Color.BLACK;
			android.graphics.Typeface font= Typeface.createFromAsset(getAssets(), "font/phaisarn.ttf");
			
			Bitmap mBitmap = convert.textAsBitmap(txt_msg, TEXT_SIZE, 0, textColor, font);
			final String filename="FontText";
			SaveImage saveimg = new SaveImage();
			saveimg.storeImage(mBitmap,filename);
			
			if (mBitmap != null) {
				PrintPicture.POS_PrintBMP(mBitmap, nPaperWidth, nMode);
			}
		  
	          } 

	  /**
	   * Size and line height start at 25 and 40 and may be replaced by the chain below. The text
	   * is composed over demo.bmp by Other.createAppIconText, turned into raster bytes and written
	   * as CMD_INIT plus data. Exceptions are printed and swallowed, so one failed line does not
	   * stop the caller from printing the next.
	   */
	  private void PrintGraphiText(String strText,String strSize){

			boolean is58mm = _strPaperSize.equals("58");
			int TEXT_SIZE = 25;
			int Text_hight = 40;
			
			if(strSize.equalsIgnoreCase(""))
			{
				TEXT_SIZE = 20;
				Text_hight = 30;
			}
			else if(strSize.equalsIgnoreCase(""))
			{
				TEXT_SIZE = 25;
				Text_hight = 40;
			}
			else if(strSize.equalsIgnoreCase(""))
			{
				TEXT_SIZE = 30;
				Text_hight = 50;
			}
			else if(strSize.equalsIgnoreCase(""))
			{
				TEXT_SIZE = 35;
				Text_hight = 65;
			}
			else if(strSize.equalsIgnoreCase(""))
			{
				TEXT_SIZE = 40;
				Text_hight = 70;
			}

		try {
			prt = Printer.newInstance();
			prt.getOutputStream();
			if(!prt.ready()){
				Toast.makeText(
						mContext,
						isChinese?"":"Error The printer is not ready.",
						Toast.LENGTH_SHORT).show();
				prt.close();
				mInPrinting = false;
				return;
			}
			Bitmap mBitmap = null;
			Bitmap bm1 = getImageFromAssetsFile("demo.bmp");
			
    	mBitmap = Other.createAppIconText(bm1,strText,TEXT_SIZE, is58mm, Text_hight);
			
			boolean rotate = false;
			boolean compress = false;
			
			byte[] data = genBitmapCode(mBitmap, rotate, compress);

			prt.write(CMD_INIT);
			prt.write(data);
		} catch (Throwable e) {
			e.printStackTrace();
			
		} finally {
						
			if (prt != null){
				prt.close();
			}
			

		}	 
			
		}
	
	    /**
	     * Same flow as PrintGraphiText: size selection, demo.bmp composition, raster conversion
	     * and a write through its own printer session.
	     */
	    void PrintTextAsBitmap2(String strText,String strSize){
			boolean is58mm = _strPaperSize.equals("58");
			int TEXT_SIZE = 25;
			int Text_hight = 40;
			
			if(strSize.equalsIgnoreCase(""))
			{
				TEXT_SIZE = 20;
				Text_hight = 30;
			}
			else if(strSize.equalsIgnoreCase(""))
			{
				TEXT_SIZE = 25;
				Text_hight = 40;
			}
			else if(strSize.equalsIgnoreCase(""))
			{
				TEXT_SIZE = 30;
				Text_hight = 50;
			}
			else if(strSize.equalsIgnoreCase(""))
			{
				TEXT_SIZE = 35;
				Text_hight = 65;
			}
			else if(strSize.equalsIgnoreCase(""))
			{
				TEXT_SIZE = 40;
				Text_hight = 70;
			}

		try {
			prt = Printer.newInstance();
			prt.getOutputStream();
			if(!prt.ready()){
				Toast.makeText(
						mContext,
						isChinese?"":"Error The printer is not ready.",
						Toast.LENGTH_SHORT).show();
				prt.close();
				mInPrinting = false;
				return;
			}
			Bitmap mBitmap = null;
			Bitmap bm1 = getImageFromAssetsFile("demo.bmp");
			
    	mBitmap = Other.createAppIconText(bm1,strText,TEXT_SIZE, is58mm, Text_hight);
			
			boolean rotate = false;
			boolean compress = false;
			
			byte[] data = genBitmapCode(mBitmap, rotate, compress);

						prt.write(CMD_INIT);
						
						prt.write(data);
		} catch (Throwable e) {
			e.printStackTrace();
			
		} finally {
						
			if (prt != null){
				prt.close();
			}
			

		}	 
			
		}

	/**
	 * Prints a single line drawn by createBitmap, opening and closing its own printer session;
	 * failures are only printed.
	 */
	void PrintTextAsBitmap(String strText){
		
		try {
			prt = Printer.newInstance();
			prt.getOutputStream();
			if(!prt.ready()){
				Toast.makeText(
						mContext,
						isChinese?"":"Error The printer is not ready.",
						Toast.LENGTH_SHORT).show();
				prt.close();
				mInPrinting = false;

				return;
			}
			
			Bitmap bmp = createBitmap(strText);
			boolean rotate = false;
			boolean compress = false;
			
			byte[] data = genBitmapCode(bmp, rotate, compress);
			
			prt.write(CMD_INIT);
			prt.write(data);
		
		} catch (Throwable e) {
			e.printStackTrace();
			
		} finally {
			if (prt != null){
				prt.close();
			}
		}		
	}
	
	/**
	 * 576x50 canvas with background RGB(255,255,225) and black 25-pixel text on baseline y=30.
	 * genBitmapCode keeps only the first 384 columns. The background's blue value 225 is above
	 * 0x80, so it prints blank, while the black text prints dark.
	 */
	Bitmap createBitmap(String text){
		Bitmap bmp = Bitmap.createBitmap(576, 50, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		Paint paint = new Paint();
		canvas.drawRGB(255, 255, 225);
		paint.setColor(Color.BLACK);
		paint.setTextSize(25);
		canvas.drawText(text, 0, 30, paint);
		return bmp ;
	}
	/**
	 * Decodes the named asset, then writes init, line feed, a centering position, the raster data
	 * and CMD_FEED_AND_CUT; its finally block goes on to print the detail and footer.
	 */
	void print_image(final String bmp_name) {

		try {
			prt = Printer.newInstance();
			final OutputStream os = prt.getOutputStream();
			if(!prt.ready()){
				Toast.makeText(
						mContext,
						isChinese?"":"Error The printer is not ready.",
						Toast.LENGTH_SHORT).show();
				prt.close();
				mInPrinting = false;
				return;
			}
			
			new Thread() {
				@Override
				public void run() {
					try {
						Bitmap bmp;

						 //从assets 中获取bmp图片的方法
						AssetManager am = getAssets();
						InputStream is = am.open(bmp_name);
						bmp = BitmapFactory.decodeStream(is);
						
	
						boolean rotate = false;
						boolean compress = false;
						
						byte[] data = genBitmapCode(bmp, rotate, compress);
						
						os.write(CMD_INIT);
						os.write(CMD_LINE_FEED);
						// Centers within 377 dots: an image 177 wide gives (377 - 177) / 2 = 100
						// as the position byte.
						byte offset = (byte) ((377 - bmp.getWidth()) / 2);
						Log.d(TAG, "width: " + offset);
						os.write(getPictureCenterCMD(offset));
						os.write(data);
						os.write(CMD_FEED_AND_CUT);
					} catch (Throwable e) {
						e.printStackTrace();
						Toast.makeText(
								PrintTest_SL.this,
								e.getMessage(),
								Toast.LENGTH_LONG).show();
					} finally {
						// Reset before doPrintFooter runs, because that method refuses to print
						// while the flag is set; closing prt first ends the logo session before
						// the follow-up jobs open their own.
						mInPrinting = false;
						if (prt != null){
							prt.close();
							doPrintDetail();
							doPrintFooter();
						}
						mInPrinting = false;
					}
				}
			}.run();
		} catch (Throwable e) {
			Log.e(TAG, "error: " + e.getMessage());
			e.printStackTrace();
			Toast.makeText(
					mContext,
					isChinese?"" + e.getMessage():"Error: " + e.getMessage(),
					Toast.LENGTH_SHORT).show();
			if (prt != null){
				prt.close();
			}
			mInPrinting = false;
		}finally{
			if(prt!=null){
				prt.close();
			}
			mInPrinting = false;

		}
		
		
	}

	/**
	 * Prefers an external file Pictures/<DefaultDatabaseName>logo_header.bmp resized to the
	 * 384-dot width, and falls back to the asset logo when that file does not exist.
	 */
	void print_image2(final String bmp_name) {

		try {
			prt = Printer.newInstance();
			final OutputStream os = prt.getOutputStream();
			if(!prt.ready()){
				Toast.makeText(
						mContext,
						isChinese?"":"Error The printer is not ready.",
						Toast.LENGTH_SHORT).show();
				mInPrinting = false;
				return;
				
			}
			_strLogoHeader="logo_header.bmp";
	    	String strPath=Environment.getExternalStorageDirectory()+"/Pictures/"+DefaultDatabaseName+"" +_strLogoHeader;
	    	final File imgFile = new File(strPath);

	    	
			new Thread() {
				@Override
				public void run() {
					try {
						Bitmap bitmap;
						if(imgFile.exists()){
		            		

		            	    bitmap = BitmapFactory.decodeFile(strPath);
		            	    
		            	    int nPaperWidth = 384;
		            	    
		            	    // Example: width = (384 + 7) / 8 * 8 = 384; a 300x150 image gives
		            	    // height 150 * 384 / 300 = 192, which stays 192 after rounding up to a
		            	    // multiple of 8, while 100 would become 104.
		            	    int width = ((nPaperWidth)+7)/8*8;
		                    int height = bitmap.getHeight()*width/bitmap.getWidth();
		                    int width1 = ((width)+7)/8*8;
		                    int height1 = ((height)+7)/8*8;
		                 
		            	    rszBitmap = bitmap;
		            	    
		            	    rszBitmap = Other.resizeImage(bitmap, width1, height1);
		            	    if (rszBitmap != null)
		            	    imageViewPicture.setImageBitmap(rszBitmap);
		                			                		 

		                	}
		                	else{
		                		bitmap = getImageFromAssetsFile("document_logo.bmp");
		                		imageViewPicture.setImageBitmap(bitmap);
		                	}
			            // Whichever branch ran, the bitmap is read back from the view, so the
			            // resized image is printed when resizing produced one.
			            bitmap = ((BitmapDrawable) imageViewPicture.getDrawable()).getBitmap();
	
						boolean rotate = false;
						boolean compress = false;
						
						byte[] data = genBitmapCode(bitmap, rotate, compress);
						
						os.write(CMD_INIT);
						os.write(data);
					} catch (Throwable e) {
						e.printStackTrace();
						Toast.makeText(
								PrintTest_SL.this,
								e.getMessage(),
								Toast.LENGTH_LONG).show();
					} finally {
						mInPrinting = false;
						if (prt != null){
							prt.close();
							doPrintDetail();
							doPrintFooter();
						}
						mInPrinting = false;
					}
				}
			}.run();
		} catch (Throwable e) {
			Log.e(TAG, "error: " + e.getMessage());
			e.printStackTrace();
			Toast.makeText(
					mContext,
					isChinese?"" + e.getMessage():"Error: " + e.getMessage(),
					Toast.LENGTH_SHORT).show();
		}finally{
			if(prt!=null){
				prt.close();
			}
			mInPrinting = false;

		}
	}
	/**
	 * Path used at startup: always uses the document_logo.bmp asset for display and printing,
	 * scaled with the same multiple-of-8 arithmetic as print_image2.
	 */
	void print_image3(final String bmp_name) {

		try {
			prt = Printer.newInstance();
			final OutputStream os = prt.getOutputStream();
			if(!prt.ready()){
				Toast.makeText(
						mContext,
						isChinese?"":"Error The printer is not ready.",
						Toast.LENGTH_SHORT).show();
				mInPrinting = false;
				return;
			}
			
			new Thread() {
				@Override
				public void run() {
					try {
						Bitmap bitmap;
		            	
		            	    bitmap = getImageFromAssetsFile("document_logo.bmp");
		            	    imageViewPicture.setImageBitmap(bitmap);
		            	    
		            	    BitmapFactory.decodeStream(getAssets().open(bmp_name));
		            	    
		            	    int nPaperWidth = 384;
		            	    
		            	    int width = ((nPaperWidth)+7)/8*8;
		                    // For a logo of 384x100, height = 100 * 384 / 384 = 100 and height1 =
		                    // (100 + 7) / 8 * 8 = 104.
		                    int height = bitmap.getHeight()*width/bitmap.getWidth();
		                    int width1 = ((width)+7)/8*8;
		                    int height1 = ((height)+7)/8*8;
		                 
		                    rszBitmap = bitmap;
		            	    
		                    rszBitmap = Other.resizeImage(bitmap, width1, height1);
		            	    if (rszBitmap != null)
		            	    imageViewPicture.setImageBitmap(rszBitmap);
		                	
			            bitmap = ((BitmapDrawable) imageViewPicture.getDrawable()).getBitmap();
	
						boolean rotate = false;
						boolean compress = false;
						
						byte[] data = genBitmapCode(bitmap, rotate, compress);
						
						os.write(CMD_INIT);
						os.write(data);
					} catch (Throwable e) {
						e.printStackTrace();
						Toast.makeText(
								PrintTest_SL.this,
								e.getMessage(),
								Toast.LENGTH_LONG).show();
					} finally {
						mInPrinting = false;
						if (prt != null){
							prt.close();
							doPrintDetail();
							doPrintFooter();
						}
						mInPrinting = false;
					}
				}
			}.run();
		} catch (Throwable e) {
			Log.e(TAG, "error: " + e.getMessage());
			e.printStackTrace();
			Toast.makeText(
					mContext,
					isChinese?"" + e.getMessage():"Error: " + e.getMessage(),
					Toast.LENGTH_SHORT).show();
		}finally{
			if(prt!=null){
				prt.close();
			}
			
			mInPrinting = false;

		}
	}

	/**
	 * ESC $ nL nH is the ESC/POS absolute horizontal position command; width fills nL and nH stays
	 * 0, so only the low byte of the position is given.
	 */
	private byte[] getPictureCenterCMD(byte width) {//字节
			byte[] r = new byte[] { 27, 0x24, width, 0x00 };
			return r;
		}
	/**
	 * Packs one bit per pixel, most significant bit first, with pitch bytes per row. For w = 100,
	 * bitw = 104 and pitch = 13, so pixel (10, 2) sets bit 0x20 of byte 2 * 13 + 1 = 27. Height is
	 * not limited, and padding bits beyond w stay 0.
	 */
	private static byte[] genBitmapCode(Bitmap bm, boolean doubleWidth,
			boolean doubleHeight) {
		int w = bm.getWidth();
		int h = bm.getHeight();
		if (w > MAX_BIT_WIDTH)
			w = MAX_BIT_WIDTH;
		int bitw = ((w + 7) / 8 * 8);
		int bith = h;
		int pitch = bitw / 8;

		byte[] cmd = new byte[0];

		byte[] bits = new byte[bith * pitch];
		if (doubleWidth) {
			cmd[3] |= 1;
		}
		if (doubleHeight) {
			cmd[3] |= 2;
		}
		// one bit per pixel, set for dark pixels
		for (int y = 0; y < h; ++y) {
			for (int x = 0; x < w; ++x) {
				int color = bm.getPixel(x, y);
				// The low 8 bits of the ARGB value are the blue channel; values under 128 count as
				// dark and set a bit.
				if ((color & 0xff) < 0x80) {
					int idx = y * pitch + x / 8;
					bits[idx] |= 0x80 >> (x % 8);
				}
			}
		}

		ByteBuffer bb = ByteBuffer.allocate(cmd.length + bits.length);
		bb.put(cmd);
		bb.put(bits);   
		return bb.array();
	}
	/**
	 * Returns null when the asset cannot be opened (the IOException is printed) or cannot be
	 * decoded; callers' own try blocks catch the failures that follow.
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
