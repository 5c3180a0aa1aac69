/*
 * Lets the signed-in user change their full name and password and replace their profile picture,
 * using server scripts whose URLs are built from stored preferences. On create, doInitial reads
 * the server and user preferences, fetches the user's record and avatar, and fills the form. It
 * then fetches permission levels that decide whether Save and the picture are enabled, and only
 * after that are the click listeners attached. Picking a gallery image stores its local path and
 * previews it. Save runs isError, which validates the form and, if it passes, posts the new
 * details and then records and uploads the picked image. Leaving by Save or Back finishes this
 * screen and starts the activity named in the passthrough preferences.
 */
package biz.syriro.restaurant;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangePassword extends Activity {
	/**
	 * _strFiletoUpload is the local path of the gallery image chosen in onActivityResult, and
	 * isError uploads only when it is non-null and non-empty. _strImageFileName is the name sent
	 * to the server: the member ID plus the picked file's extension.
	 */
	private String pstCallFrom,pstCallTo,_selectedImagePath,_strFiletoUpload,_strImageFileName,rImageFileName;
	/**
	 * Connection settings and user details, loaded once by doInitial from shared preferences and
	 * string resources; every server URL in this class is built from them.
	 */
	private String DefaultServerType,DefaultServerName,DefaultDatabaseName,DefaultUserName,DefaultPassword,DefaultAppRoot,DefaultBaseVer,DefaultGroupName;
	private String DefaultUserLevel,DefaultCache,DefaultDeviceID,DefaultAvatar,DefaultBaseUrl,_strMemberID;
	private String _strUserFullName,_strUserPassword,_strReEnterPassword,selectedImagePath,strFiletoUpload,_strImageProfile;
	private ImageView IbtRevert,IbtSave,sysImageProfile;
	private SharedPreferences spfServerInfo,pstPassthrough;
	/**
	 * Parsed from the stored prfUserLevel and compared with _intWrite to decide whether editing is
	 * enabled.
	 */
	private Integer _intUserLevel;
	private Intent pictureActionIntent = null;
	/**
	 * Request codes matched in onActivityResult; doSelectImage starts the picker with
	 * GALLERY_PICTURE.
	 */
	protected static final int CAMERA_REQUEST = 0;
	protected static final int GALLERY_PICTURE = 1;
	private EditText EdtFullName,EdtPassword,EdtReenter;
	private ArrayList<HashMap<String, String>> arrAppLevel;
		private int intCountMaster;
		/**
		 * Permission thresholds for the UserAccount app, filled by doGetAppLevel; of these, only
		 * _intWrite is read in this class.
		 */
		private int _intRead,_intWrite,_intDelete,_intPrint,_intControl;
	/**
	 * Preview image from the last pick, scaled to 100x100 before it is displayed.
	 */
	private Bitmap bitmap;
	
	@Override
	 protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_password);
        // doInitial must run first because it looks up IbtRevert, IbtSave and sysImageProfile,
        // which the three listener setups below dereference.
        doInitial();
	    onRevert();
	    onSave();
	    onSelectImage();
	}
	
	private void onSelectImage(){
		sysImageProfile.setOnClickListener(new View.OnClickListener() {	public void onClick(View v) {
			doSelectImage();
		}});		
	}
	
	private void doSelectImage(){
		// Opens the gallery on external image content; the result comes back to onActivityResult
		// with request code GALLERY_PICTURE.
		pictureActionIntent = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		pictureActionIntent.setType("image/*");
        pictureActionIntent.putExtra("return-data", true);
		startActivityForResult(pictureActionIntent, GALLERY_PICTURE);	
		
	}
	
	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared on every result, so a cancelled second pick drops the earlier pick from the
        // upload even though its preview stays on screen.
        _strFiletoUpload="";
        System.out.println("requestCode,resultCode= "+requestCode+" "+ resultCode);
        if (requestCode == GALLERY_PICTURE) {
        	if (resultCode == RESULT_OK) {
        		if (data != null) {
        			// Resolves the returned content URI to a row whose DATA column holds the
        			// file's path on storage, which both decodeFile and the later upload need.
        			Cursor cursor = getContentResolver().query(data.getData(), null, null, null, null);
                    if (cursor != null ) {
                        cursor.moveToFirst();
                        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        String fileSrc = cursor.getString(idx); 
                        bitmap = BitmapFactory.decodeFile(fileSrc);
                        // A file that isn't a picture is taken as no pick
                        if (bitmap == null) {
                            Toast.makeText(getApplicationContext(), getText(R.string.cancel).toString(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Scaled only for the preview; the upload sends the original file at
                        // _strFiletoUpload, not this bitmap.
                        bitmap = Bitmap.createScaledBitmap(bitmap, 100, 100, false);  
                        System.out.println("fileSrc="+fileSrc+" "+ cursor.getString(idx));
                        _strFiletoUpload = fileSrc;
                        String strExt = _strFiletoUpload.substring(_strFiletoUpload.lastIndexOf("."));
                      	// The extension is taken from the last dot onward, so the path
                      	// /sdcard/DCIM/a.photo.jpg with member ID M7 gives M7.jpg.
                      	_strImageFileName = _strMemberID + strExt;
                        sysImageProfile.setImageBitmap(bitmap);
                    }
                    else 
                    {
                         // Without a cursor, the image is shown straight from the URI path and
                         // _strFiletoUpload stays empty, so nothing is uploaded on save.
                         BitmapDrawable bmpDrawable = new BitmapDrawable(getResources(),data.getData().getPath());
                         sysImageProfile.setImageDrawable(bmpDrawable);	
                    }               
                }
        		else{
        			Toast.makeText(getApplicationContext(), getText(R.string.cancel).toString(), Toast.LENGTH_SHORT).show();
		        }            
       		}
			else if (resultCode == RESULT_CANCELED) {
		            Toast.makeText(getApplicationContext(), getText(R.string.cancel).toString(), Toast.LENGTH_SHORT).show();
			}
        }
        else if (requestCode == CAMERA_REQUEST) {
        	if (resultCode == RESULT_OK) {
		        // This path uses the thumbnail bitmap from the "data" extra and never sets
		        // _strFiletoUpload, so such an image is only previewed.
		        if(data.hasExtra("data")) { 	             
		       		bitmap = (Bitmap) data.getExtras().get("data");         
		            Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.ImageColumns.ORIENTATION}, MediaStore.Images.Media.DATE_ADDED, null, "date_added ASC");
		            // Walks every row in ascending date_added order, so _selectedImagePath ends up
		            // as the path of the last row returned.
		            if(cursor != null && cursor.moveToFirst()) {               
		 	             do {                
		 	                 Uri uri = Uri.parse(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
		 	                 _selectedImagePath = uri.toString();
		 	             } while(cursor.moveToNext());               
		 	             cursor.close();
		            }		           
		 	        Log.e("from camera ====> ", _selectedImagePath); 
		 	        bitmap = Bitmap.createScaledBitmap(bitmap, 100, 100, false);  
		 	        sysImageProfile.setImageBitmap(bitmap);
		        }
		        else if (data.getExtras() == null) {
			            Toast.makeText(getApplicationContext(), "No extras to retrieve!", Toast.LENGTH_SHORT).show();
			            BitmapDrawable thumbnail = new BitmapDrawable(getResources(),data.getData().getPath());
			            sysImageProfile.setImageDrawable(thumbnail);
		        }	        	          
	            }
			else if (resultCode == RESULT_CANCELED) {
		            Toast.makeText(getApplicationContext(), getText(R.string.cancel).toString(), Toast.LENGTH_SHORT).show();
			}
        } 
    } 
	
	/**
	 * Uploads the file, tells the user the outcome and returns the server's StatusID, where "0"
	 * means failure. An empty or non-JSON reply fails parsing, calls Utils.doNetworkBroken and
	 * leaves statusID at "0", so the dialog then shows the default "Unknow Status!" text.
	 */
	private String UploadFile(String fileSrc) {
		 AlertDialog.Builder ad = new AlertDialog.Builder(this);
		 System.out.println("fileSrc:"+fileSrc);
	 	 String statusID = "0";
		 String error = "Unknow Status!";    	
		 String strSDPath 	 = fileSrc;
		 // This endpoint sits under the database's Images folder rather than under DefaultBaseUrl,
		 // which the other scripts use.
		 String strUrlServer = "http://" + DefaultServerName+ "/" + DefaultAppRoot + "/Data/" + DefaultDatabaseName + "/Images/UploadProfile.php";     
	     String resServer 	 = UploadFiletoServer(strSDPath,strUrlServer);	
	     try {
             JSONObject c = new JSONObject(resServer);
             statusID 	= c.getString("StatusID");
             error = c.getString("Error");
		 } 
		 catch (JSONException e) {
			 Utils.doNetworkBroken(ChangePassword.this);
      	 }
	     
	     if (statusID.equals("0")) {
			 ad.setTitle("Error!"); 
			 ad.setIcon(android.R.drawable.btn_star_big_on);
			 ad.setMessage(error);
			 ad.setPositiveButton("Close",null);
		     ad.show();
	     } 
	     else {
	    	intCountMaster++;
	    	Toast.makeText(this, "Upload file Successfully", Toast.LENGTH_SHORT).show();
	     }
	     
		return statusID;
	}  

	 /**
	  * Sends the file as a single-part multipart/form-data POST in the field filUpload and returns
	  * the response body. Local checks return a JSON string shaped like the server's reply, so
	  * UploadFile parses both the same way. A non-200 status or any exception yields an empty
	  * string.
	  */
	 public String UploadFiletoServer(String strSDPath, String strUrlServer) {
		FileInputStream fileInputStream;
		DataOutputStream outputStream;
		int resCode;
		String resMessage;
		
		String lineEnd 		= "\r\n";
		String twoHyphens 	= "--";
		String boundary 	= "*****";
		int bytesRead, bytesAvailable, bufferSize;
		int maxBufferSize 	= 1024 * 1024;
		resMessage = "";
		try     {
			//check the file size 
			 File file = new File(strSDPath);
			 // The limit is 1,024,000 bytes (1024*1000), just under the 1 MiB buffer cap. A
			 // missing file has length 0, so it passes this check and is caught by the exists test
			 // below.
			 if(file.length() > (1024*1000)){
				 return "{\"StatusID\":\"0\",\"Error\":\"The image size can not exceed 1024KB) \"}";  
			}
			System.out.println("strApp="+_strImageFileName);
			if (!file.exists()) {
				return "{\"StatusID\":\"0\",\"Error\":\"Please check path on SD Card\"}";
			} 
			else {
				// The local name is replaced at once, so the uploaded part is always named member
				// ID plus extension, for example M7.jpg.
				_strImageFileName = file.getName();
				String strExt = strSDPath.substring(strSDPath.lastIndexOf("."));
				_strImageFileName = _strMemberID + strExt;
				
				fileInputStream = new FileInputStream(new File (strSDPath) );
	            URL url = new URL(strUrlServer);
	            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
	            conn.setDoInput(true);
	            conn.setDoOutput(true);
	            conn.setUseCaches(false);
	            conn.setRequestMethod("POST");
	            conn.setRequestProperty("Connection", "Keep-Alive");
	            // This boundary must match the "--*****" delimiters written below; the closing
	            // delimiter adds a trailing "--".
	            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary="+boundary);
	            outputStream = new DataOutputStream( conn.getOutputStream() );
	            outputStream.writeBytes(twoHyphens + boundary + lineEnd); 
	            outputStream.writeBytes("Content-Disposition: form-data; name=\"filUpload\";filename=\"" + _strImageFileName +"\"" + lineEnd);                                                          
	            outputStream.writeBytes(lineEnd);   
	            // The buffer size follows available(), capped at 1 MiB. Once available() reports
	            // 0, the zero-length read returns 0 and ends the loop.
	            bytesAvailable = fileInputStream.available(); 
	            bufferSize = Math.min(bytesAvailable, maxBufferSize);
	            byte[] buffer = new byte[bufferSize]; 
	            
	          //Read file                                                
	            bytesRead = fileInputStream.read(buffer, 0, bufferSize); 
	            while (bytesRead > 0)   {                
		            outputStream.write(buffer, 0, bytesRead);  
		            bytesAvailable = fileInputStream.available(); 
		            bufferSize = Math.min(bytesAvailable, maxBufferSize);                                                 
		            bytesRead = fileInputStream.read(buffer, 0, bufferSize);   
	            }
	            
	            outputStream.writeBytes(lineEnd);           
	            outputStream.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);  
	            resCode = conn.getResponseCode();  
				// The body is read byte by byte only on HTTP 200. Any other status leaves
				// resMessage empty, which UploadFile treats as a parse failure.
				if(resCode ==HttpURLConnection.HTTP_OK) {
					InputStream is = conn.getInputStream();
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					int read = 0;
		            while ((read = is.read()) != -1) {   
		                bos.write(read);                 
		            }
		            bos.close();
		            resMessage = bos.toString();
				}  
				
				Log.d("resCode=", Integer.toString(resCode));  
				Log.d("resMessage=", resMessage);
				
				fileInputStream.close();
				outputStream.flush();
				outputStream.close();
				outputStream = null;		
			}
		} 
		catch(Exception ex)
		{
			return "";
		} 
		return resMessage;
	} 
	
	private void onSave() {
		// Returns to the caller only after validation and saving have run; on a validation error
		// the message box keeps the user on this screen.
		IbtSave.setOnClickListener(new View.OnClickListener() {	public void onClick(View v) {   
            if (!isError()) {
            	onBackPressed();
            }
        }});
	}
	
	/**
	 * Reads the three fields and checks them in order: full name, password, re-entry, then
	 * password match. The first failing check is shown in a message box and the method returns
	 * true. When every check passes, it performs the save and the optional image upload itself and
	 * returns false.
	 */
	private boolean isError() {
		_strUserFullName = EdtFullName.getText().toString();
		_strUserPassword 	= EdtPassword.getText().toString();
		_strReEnterPassword  = EdtReenter.getText().toString();
		
		if (_strUserFullName.isEmpty() == true) {
			String strMessage = getText(R.string.please_entry).toString() + " " + getText(R.string.full_name).toString();	
			doMessageBox(strMessage);
			return true;	
		}
		else if (_strUserPassword.isEmpty() == true) {
			String strMessage = getText(R.string.please_entry).toString() + " " + getText(R.string.password).toString();	
			doMessageBox(strMessage);
			return true;
		}
		else if (_strReEnterPassword.isEmpty() == true) {
			String strMessage = getText(R.string.please_entry).toString() + " " + getText(R.string.re_enter_password).toString();	
			doMessageBox(strMessage);
			return true;
		}
		else if (_strUserPassword.equals(DefaultPassword) == false) {
			String strMessage = getText(R.string.error_incorect_password).toString();	
			doMessageBox(strMessage);
			return true;
		}
		else {
			 doSave();
			 // no image has been picked when the field was never set
			 if (_strFiletoUpload != null && _strFiletoUpload.equals("") == false) {
				 String strExt = _strFiletoUpload.substring(_strFiletoUpload.lastIndexOf("."));
                 	_strImageFileName = _strMemberID + strExt;
                 // The image name is written to the user's record before the file is uploaded, so
                 // a failed upload is reported after the record change has already been posted.
                 UpdateImageFile(_strMemberID,_strImageFileName);
                 UploadFile(_strFiletoUpload);
			 }	 
			 return false;	
		}
		
	}
	
	/**
	 * Posts the member ID and the new image file name to UpdateImageProfile.php; the reply is only
	 * printed.
	 */
	private void UpdateImageFile(String strRecordID,String strImageFileName) {
		String resultServer;
		 
	    String url = DefaultBaseUrl + "/Scripts/UpdateImageProfile.php";
	    List<NameValuePair> params = new ArrayList<NameValuePair>();

	    params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
	    params.add(new BasicNameValuePair("sRecordID", strRecordID));
	    params.add(new BasicNameValuePair("sImageFile", strImageFileName));
	    
	    resultServer = Utils.getHttpPost(url,params);
	    System.out.println("Result="+resultServer);
	}
	
	/**
	 * Posts the username, the new full name and the re-entered password to ChangePassword.php. The
	 * reply is not checked, so isError moves on to the image step and returns false whatever the
	 * server answered.
	 */
	private void doSave() {
		 String url = DefaultBaseUrl + "/Scripts/ChangePassword.php";
		 List<NameValuePair> params = new ArrayList<NameValuePair>();
		 
		 params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		 params.add(new BasicNameValuePair("sUserName", DefaultUserName));
		 params.add(new BasicNameValuePair("sUserFullName", _strUserFullName));
		 params.add(new BasicNameValuePair("sPassword", _strReEnterPassword));
		 
		 Utils.getHttpPost(url,params);
	}
	
	/**
	 * Shows a warning dialog whose OK listener does nothing, so tapping OK only dismisses it.
	 */
	protected void doMessageBox(String strMessage) {
 	    AlertDialog.Builder adb=new AlertDialog.Builder(this);
 	    adb.setTitle(getText(R.string.warning));
 	    adb.setMessage(strMessage);
 	    adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int which) {
 	    }});
 	    adb.show();
	}	
	
	private void onRevert(){
		 IbtRevert.setOnClickListener(new View.OnClickListener() {	public void onClick(View v) {   
			 onBackPressed();
         }});		
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * super.onBackPressed finishes this activity first. The caller is then started by class name,
	 * built from the package_name resource plus pstCallFrom, so pstCallFrom must hold a class name
	 * in that package. If the class cannot be loaded, the exception is swallowed and the user
	 * simply leaves.
	 */
	public void onBackPressed() {
		super.onBackPressed();
		String rPackages = getText(R.string.package_name).toString();
		
		try {
			String s = rPackages+pstCallFrom;
			Intent newIntent = new Intent(ChangePassword.this, Class.forName(s));  
			startActivity(newIntent);
			overridePendingTransition(0,0);
	     } catch (Exception e) {
	 		System.out.println("Error");
	     }		
	}
	
	private void doInitial() {
        Utils.setStrictMode();
       
    	// Keeps the keyboard hidden on entry and stops a touch outside the window from finishing
    	// the activity.
    	getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    	setFinishOnTouchOutside(false);
    	
    	// Read SharedPreferences                 
        spfServerInfo 	     = getSharedPreferences("RestaurantServerPref",MODE_PRIVATE);
        DefaultServerType    = spfServerInfo.getString("prfServerType", "C");  
    	DefaultServerName    = spfServerInfo.getString("prfServerName", "");
    	DefaultDatabaseName  = spfServerInfo.getString("prfDatabaseName", "");
        DefaultGroupName     = spfServerInfo.getString("prfGroupName", "");  
        DefaultCache  	     = spfServerInfo.getString("prfCache", "0");
        DefaultDeviceID      = spfServerInfo.getString("prfDeviceID", "");
           
        SharedPreferences spfUserInfo = getSharedPreferences("RestaurantUserInfo",MODE_PRIVATE);
        DefaultUserName  = spfUserInfo.getString("prfUserName", ""); 
        DefaultPassword  = spfUserInfo.getString("prfPassword",null);
        DefaultAvatar    = spfUserInfo.getString("prfAvatar",null); 
        DefaultUserLevel = spfUserInfo.getString("prfUserLevel", "0");
        // Integer.valueOf throws on a non-numeric stored level; the "0" default covers a missing
        // key.
        _intUserLevel    = Integer.valueOf(DefaultUserLevel);
        	
		// The passthrough preferences carry the calling screen's class name, which onBackPressed
		// uses to return there.
		pstPassthrough = getSharedPreferences("Restaurant_Passthrough", MODE_PRIVATE);
		pstCallFrom = pstPassthrough.getString("pstCallFrom","");
		pstCallTo = pstPassthrough.getString("pstCallTo","");
		
	    DefaultAppRoot  = getText(R.string.root).toString();
	    DefaultBaseVer = getText(R.string.base_version).toString();
	    
	    // Base for the Scripts endpoints: the server host, app root and base version joined by
	    // slashes.
	    DefaultBaseUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/" + DefaultBaseVer;
	    
	    rImageFileName = DefaultAvatar;
	    
	    IbtRevert = (ImageView) findViewById(R.id.cpwImgBack);
        IbtSave = (ImageView) findViewById(R.id.cpwImgSave);
        sysImageProfile   = (ImageView) findViewById(R.id.cpwImgView);
	    
	    // Must run before EdtFullName is filled and before doGetAvatar, because both read
	    // _strUserFullName and _strImageProfile, which are set here.
	    doGetUserInfo();
	    doGetAvatar();
	    EditText cpwEdtUserID = (EditText) findViewById(R.id.cpwEdtUserID);
	    cpwEdtUserID.setText(DefaultUserName);
	    EdtPassword = (EditText) findViewById(R.id.cpwEdtPassword);
	    EdtReenter = (EditText) findViewById(R.id.cpwEdtReenter);
	    EdtFullName = (EditText) findViewById(R.id.cpwEdtFullName);
	    EdtFullName.setText(_strUserFullName);
	    
	    doGetAppLevel();	
	    // Editing is allowed when the user's level is at least the write threshold: level 2
	    // against LevelWrite 3 disables Save and the picture. If no permission rows came back,
	    // _intWrite stays 0 and any non-negative level is allowed.
	    if (_intUserLevel >= _intWrite) {
		    IbtSave.setEnabled(true);	
		    sysImageProfile.setEnabled(true);		    		   
	    }
	    else {
	    	IbtSave.setEnabled(false);	
		    sysImageProfile.setEnabled(false);	
	    }
	}
	
	private void doGetAppLevel() {
		String url = DefaultBaseUrl + "/Scripts/GetAppLevel.php";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		 params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		 params.add(new BasicNameValuePair("sApp", "UserAccount")); 
		 
		 _intRead   = 0;
		 _intWrite  = 0;
		 _intDelete = 0;
		 _intPrint  = 0;
		 _intControl = 0;
		 
		 try {
				 // Each row overwrites the five levels, so with several rows the last one decides.
				 // On a parse error the levels keep the zeros set above.
				 JSONArray data = new JSONArray(Utils.getJSONUrl(url,params));
				 arrAppLevel = new ArrayList<HashMap<String, String>>();
				 for (int i = 0; i < data.length(); i++) {
					 JSONObject c = data.getJSONObject(i);
					 HashMap<String, String> map = new HashMap<String, String>();
						map.put("apLevelRead", c.getString("LevelRead"));       
						map.put("apLevelWrite", c.getString("LevelWrite"));        
						map.put("apLevelDelete", c.getString("LevelDelete"));        
						map.put("apLevelPrint", c.getString("LevelPrint"));     
						map.put("apLevelControl", c.getString("LevelControl")); 
						    
						arrAppLevel.add(map);
						
						_intRead   = Integer.valueOf(arrAppLevel.get(i).get("apLevelRead"));
						_intWrite  = Integer.valueOf(arrAppLevel.get(i).get("apLevelWrite"));
						_intDelete = Integer.valueOf(arrAppLevel.get(i).get("apLevelDelete"));
						_intPrint  = Integer.valueOf(arrAppLevel.get(i).get("apLevelPrint"));
						_intControl  = Integer.valueOf(arrAppLevel.get(i).get("apLevelControl"));
				 }
			 } catch (JSONException e) {
					e.printStackTrace();
					Utils.doNetworkBroken(ChangePassword.this);
			 }
	}
	
	private void doGetUserInfo() {
		 String resultServer;
		 
		 String url    = DefaultBaseUrl + "/Scripts/GetUserInfo.php";
		 String strUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/Data/" + DefaultDatabaseName + "/Images/Profile/";
		
		 List<NameValuePair> params = new ArrayList<NameValuePair>();    
		 params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
	     params.add(new BasicNameValuePair("sUserID", DefaultUserName));
	     
	     resultServer = Utils.getHttpPost(url,params);
		 // Reset before parsing, so a failed reply leaves an empty name and member ID. With an
		 // empty member ID, an uploaded image would be named by its extension alone, such as .jpg.
		 _strUserFullName  = "";
		 _strImageProfile  = "";
		 _strMemberID      = "";
		 
		 try {
			 JSONObject c = new JSONObject(resultServer);
	    	 _strUserFullName  = c.getString("Name");
	    	 _strUserPassword  = c.getString("Password");
	    	 _strImageProfile  = c.getString("ImageFileName");
	    	 _strMemberID      = c.getString("MemberID");
		 } catch (JSONException e) {
			e.printStackTrace();
			Utils.doNetworkBroken(ChangePassword.this);
		 }
	}	
	
	private void doGetAvatar() {	
		 String urlImage = "http://" + DefaultServerName+ "/" + DefaultAppRoot + "/Data/" + DefaultDatabaseName + "/Images/Profile/";
		 String urlAvatar = urlImage + _strImageProfile;
		 System.out.println("urlAvatar="+urlAvatar);
	     if(urlAvatar == null) {
	       doDefaultAvatar();
	     }
	     else {
	       	// If loading or scaling the server image throws, the catch falls back to the bundled
	       	// avatar.
	       	try {   // Continue to Avatar
	        	Bitmap bm = Utils.loadBitmap(urlAvatar);
	        	int intQua = 500;
	        	// Scaled to 500x500 with filtering, then rounded by Utils.getRoundedRectBitmap
	        	// using the same size.
	        	Bitmap resized = Bitmap.createScaledBitmap(bm, intQua, intQua, true);
	        	Bitmap conv_bm = Utils.getRoundedRectBitmap(resized, intQua);
	        	sysImageProfile.setImageBitmap(conv_bm);
	        } catch (Exception e) {
	           	doDefaultAvatar();
	        }
  	     }
	}	
	
	/**
	 * Applies the same 500x500 scaling and rounding as doGetAvatar to the bundled avatar drawable.
	 */
	private void doDefaultAvatar() {
	     Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.avatar);
	     int intQua = 500;
	     Bitmap resized = Bitmap.createScaledBitmap(bm, intQua, intQua, true);
	     Bitmap conv_bm = Utils.getRoundedRectBitmap(resized, intQua);
	     sysImageProfile.setImageBitmap(conv_bm);
	}
}
