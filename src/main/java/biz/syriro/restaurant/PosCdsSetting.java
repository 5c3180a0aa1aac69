/*
 * Screen for one customer-display source: it loads that source's video, description and play/sound
 * flags from the server, lets the user toggle the flags, save them, and upload a new video. Server
 * address, database and app root come from shared preferences and string resources in doInitial,
 * which also binds the views, so it must run before the listener setters and doPlayVdo in
 * onCreate. The current record lives in the _str fields: doGetData fills them, the switches change
 * them, and doSave posts them. An upload goes from the chooser to getPath, then to a background
 * multipart POST, then to doServerMessage, which records the new file name, reloads the record and
 * restarts playback.
 */
package biz.syriro.restaurant;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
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

/**
 * Activity started with an "sSourceID" intent extra; every server call it makes is keyed on that
 * id and the database name from preferences.
 */
public class PosCdsSetting extends Activity {
	private String DefaultServerType;
	private String DefaultDatabaseName;
	private String DefaultBaseUrl;
	private String DefaultServerName;
	private String DefaultAppRoot;
	private String DefaultPosID;
	private String DefaultDeviceID;
	private String DefaultBaseVer;
	private String DefaultGroupName;
	private String DefaultCache;
	private String DefaultAudio;
	private String DefaultVDO;
	private String DefaultSourceVDO;
	private String ImageLocation;
	/**
	 * Working copy of the loaded record; the play and audio values hold "Y" or "N" strings and are
	 * what doSave sends.
	 */
	private String _strPlayVDO;
	private String _strAudio;
	private String _strDescription;
	private String _strSourceVDO;
	private String _strMessageServer;
	
	private ImageView ibtClose;
	private ImageView ibtSave;
	private ImageView ibtUpload;
	private Switch 	swtPlay;
	private Switch	swtSound;
	private VideoView vdoView;
	
	private String rCallFrom;
	private String rSourceID;
	
	private SharedPreferences spfServerInfo;
	/**
	 * Request code passed to startActivityForResult in doSelectVDO and matched again in
	 * onActivityResult.
	 */
	private static final int SELECT_VIDEO = 3;
		
	/**
	 * Upload file name set by UploadFiletoServer and later posted by doUpdateFileUpload, so that
	 * post only carries a real name after an upload in this activity.
	 */
	private String pdeImageFile;
	
	public PosCdsSetting() {
		DefaultAudio = "N";
	}
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setStrictMode();
        setContentView(R.layout.pos_cds_setting);
        
        // Must come first: it binds every view the listener setters below use, and sets
        // DefaultSourceVDO for doPlayVdo.
        doInitial();
        
        onClose();
        onSave();
        onPlay();
        onSound();
        onUpload();
        doPlayVdo();
        
	}
	
	/**
	 * Posts the database and source id and parses the reply as a JSON array. The defaults set
	 * first remain when the array is empty or unparsable: empty description, play "Y", audio "N",
	 * source DefaultVDO. Each row overwrites the fields, so with two rows the second row's values
	 * are kept.
	 */
	private void doGetData() {
		String url = DefaultBaseUrl + "/Scripts/GetDataCDS.php";
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
		param.add(new BasicNameValuePair("sSourceID", rSourceID));
		
		_strDescription ="";
		_strPlayVDO = "Y";
		_strAudio = "N";
		_strSourceVDO = DefaultVDO;
		
		try {
			JSONArray data = new JSONArray(Utils.getJSONUrl(url, param));
			ArrayList<HashMap<String, String>> arrCDS = new ArrayList<HashMap<String, String>>();
			for (int i = 0; i < data.length(); i++) {
				JSONObject c = data.getJSONObject(i);
				 HashMap<String, String> map = new HashMap<String, String>();
				 map.put( "acSourceVDO", c.getString("SourceVDO"));
				 map.put( "acDescription", c.getString("Description"));
				 map.put( "acPlayVDO", c.getString("PlayVDO"));
				 map.put( "acAudio", c.getString("Audio"));
				 arrCDS.add(map);
				 
				 // Index i is always the map just added, since the list grows by exactly one entry
				 // per iteration.
				 _strDescription = arrCDS.get(i).get("acDescription");
				 _strPlayVDO = arrCDS.get(i).get("acPlayVDO");
				 _strAudio = arrCDS.get(i).get("acAudio");
				 _strSourceVDO = arrCDS.get(i).get("acSourceVDO");
			}
		} catch (JSONException e) {
			// The defaults assigned above are kept after a parse failure.
			Utils.doNetworkBroken(this);
		}				
	}

    private void onUpload() {
    	
    	ibtUpload.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			doSelectVDO();  
		}});
	}
    
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
    	// A cancelled or failed pick is ignored.
    	if (resultCode == RESULT_OK)
    	{
			if (requestCode == SELECT_VIDEO) {
				System.out.println("SELECT_VIDEO");
			 
				Uri selectedImageUri = data.getData();
				String selectedPath = getPath(selectedImageUri);
				System.out.println("SELECT_VIDEO Path : " + selectedPath);
			
			    uploadVideo(selectedPath);
			}
    	}
	}
    
    /**
     * Reads column 0 of the picked item and keeps the text after the last colon, so "video:42"
     * becomes "42", then looks that _ID up in the external video store and returns its DATA path.
     * Returns null when no video row matches.
     */
    public String getPath(Uri uri)
	{
		Cursor cursor = getContentResolver().query(uri, null, null, null, null);
		cursor.moveToFirst();
		String document_id = cursor.getString(0);
		document_id = document_id.substring(document_id.lastIndexOf(":") + 1);
		cursor.close();
 
		cursor = getContentResolver().query(
				MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				null, MediaStore.Video.Media._ID + " = ? ",
				new String[] { document_id }, null);
		
		if (!cursor.moveToFirst()) {
			cursor.close();
			return null;
		}
		String path = cursor.getString(cursor
				.getColumnIndex(MediaStore.Video.Media.DATA));
 
		cursor.close();
 
		return path;
	}
    
    private void uploadVideo(String selectedPath) {
    	// The progress dialog is shown on the UI thread, the upload runs in the background, and
    	// its reply is handed to doServerMessage back on the UI thread.
    	class UploadVideo extends AsyncTask<Void, Void, String> {
    		ProgressDialog uploading;
    		@Override
    		protected void onPreExecute() {
    			super.onPreExecute();
    			uploading = ProgressDialog.show(PosCdsSetting.this, "Uploading File", "Please wait...", false, false);
    		}
    		@Override
    		protected void onPostExecute(String s) {
    			super.onPostExecute(s);
    			uploading.dismiss();
    			doServerMessage(s);
    		}
    		@Override
    		protected String doInBackground(Void... params) {
    			
    			// Upload script lives under Data/<database>, not under DefaultBaseUrl like the
    			// other scripts.
    			String strUrlServer = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/Data/" + DefaultDatabaseName + "/UploadVideo.php";
    			String msg = "";
    			msg = UploadFiletoServer(selectedPath,strUrlServer);
    			return msg;
    		}
    	}
    	UploadVideo uv = new UploadVideo();
    	uv.execute();	
    }
	
    /**
     * Any StatusID other than "0" counts as success. A null or non-JSON reply fails to parse, so
     * the status stays "0" and the "Unknow Status!" text is shown after doNetworkBroken.
     */
    private void doServerMessage(String msg) {
    	int intCountMaster = 0;
    	String strStatusID = "0";
    	String strError ="Unknow Status!";
    	try {
			JSONObject c = new JSONObject(msg != null ? msg : "");
			strStatusID = c.getString("StatusID");
			strError = c.getString("Error");
		} catch (JSONException e) {
			Utils.doNetworkBroken(this);
		}
    	
		if (strStatusID.equals("0")) {
    			Toast.makeText(this, strError, Toast.LENGTH_SHORT).show();
    	} else {
    			intCountMaster ++;
    			Toast.makeText(this, "Upload file Successfully", Toast.LENGTH_SHORT).show();
    			doUpdateFileUpload();
    			//--refresh file after upload.
    			doGetData();
    			// Same rule as in doInitial: the default video URL is kept as is, otherwise the
    			// file name is appended to ImageLocation, e.g. "7-ad01.mp4" becomes ImageLocation
    			// + "7-ad01.mp4".
    			DefaultSourceVDO = _strSourceVDO.equals(DefaultVDO) ? DefaultVDO : ImageLocation + _strSourceVDO;
    			doPlayVdo();
    	}
       
	}
    /**
     * Tells the server the stored name of the uploaded file for this source; the reply is only
     * printed.
     */
    private void doUpdateFileUpload() {
    	String resultServer ="";
       	String url = DefaultBaseUrl + "/Scripts/UpdateFileUploadCDS.php";
    	List<NameValuePair> params = new ArrayList<NameValuePair>();
    	params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
    	params.add(new BasicNameValuePair("sSourceID", rSourceID));
    	params.add(new BasicNameValuePair("sFileUpload", pdeImageFile));
    	resultServer = Utils.getHttpPost(url, params);    				
    	System.out.println("Result=" + resultServer);
	}
	/**
	 * Builds a multipart/form-data body by hand: an opening boundary, a disposition header for
	 * field "filUpload" carrying the renamed file, a blank line, the raw bytes and a closing
	 * boundary. Returns the body on HTTP 200, an empty string on other codes, a JSON error string
	 * for an oversized or missing file, and null on any exception.
	 */
	public String UploadFiletoServer(String strSDPath, String strUrlServer)  {
        //Variables
        String lineEnd = "\r\n";
        String twoHyphens = "--";
        String boundary =  "*****";
        int maxBufferSize = 1024*1024;
    	String resMessage = "";
    	FileInputStream fileInputStream = null;
    	HttpURLConnection conn = null;
    	DataOutputStream outputStream = null;
    	InputStream is = null;
        try {
            		File file = new File(strSDPath);
            		// Files over 102400000 bytes are rejected with a reply in the same JSON shape
            		// the server uses, so doServerMessage shows its Error text.
            		if(file.length()>102400000) {
            			return "{\"StatusID\":\"0\",\"Error\":\"The image size can not exceed 100 MB \"}";
            			
            		}
            		pdeImageFile         = "";
            		String pdeRecordID	="";
            		pdeRecordID = rSourceID + "-ad01";
            		System.out.println("strApp=" + pdeImageFile );
            		if(file.exists()){
            			String strExt = "";
            			pdeImageFile   = file.getName();
            			strExt = strSDPath.substring(strSDPath.lastIndexOf("."));
            			// The upload is renamed to source id plus "-ad01" plus the extension from
            			// the last dot of the whole path: source "7" and "/x/clip.mp4" give
            			// "7-ad01.mp4". A path with no dot makes substring(-1) throw, which the
            			// catch turns into null.
            			pdeImageFile = pdeRecordID + strExt;
            		}	
            		else{
            			return "{\"StatusID\":\"0\",\"Error\":\"Please check path on SD Card\"}";
            		}
            		fileInputStream = new FileInputStream(new File(strSDPath));
			    	URL url = new URL(strUrlServer);
			    	conn = (HttpURLConnection)url.openConnection();
			    	conn.setDoInput(true);
			        conn.setDoOutput(true);
			        conn.setUseCaches(false);
			        conn.setRequestMethod("POST");
			        conn.setRequestProperty("Connection", "Keep-Alive");
			        conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
			        
			        outputStream = new DataOutputStream(conn.getOutputStream());
			        outputStream.writeBytes(twoHyphens + boundary + lineEnd);
			        outputStream.writeBytes("Content-Disposition: form-data; name=\"filUpload\";filename=\"" + pdeImageFile +"\"" + lineEnd);
			        outputStream.writeBytes(lineEnd);
			        //Variables
			        int bytesAvailable;
			        int bufferSize;
			        int bytesRead;
			        byte[] buffer;
			        //Read data from this file based on buffer size
			        bytesAvailable = fileInputStream.available();
			        // Chunk size follows available(), capped at 1 MB; the buffer is sized once
			        // here, so the loop reads at most this many bytes per pass.
			        bufferSize = Math.min(bytesAvailable, maxBufferSize);
			        buffer = new byte[bufferSize];
	
			        // read file and write it into form...
			        bytesRead = fileInputStream.read(buffer, 0, bufferSize);
	
			        // Stops when read returns 0 or -1, so if available() reports 0 at the start no
			        // file bytes are written.
			        while (bytesRead > 0){
			            outputStream.write(buffer, 0, bytesRead);
			            bytesAvailable = fileInputStream.available();
			            bufferSize = Math.min(bytesAvailable, maxBufferSize);
			            bytesRead = fileInputStream.read(buffer,0, bufferSize);
			        } 
	
			        outputStream.writeBytes(lineEnd);
			        // Closing delimiter is the boundary wrapped in double hyphens, which ends the
			        // multipart body.
			        outputStream.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);
	
			        // Reading the response code completes the request and blocks until the server
			        // answers.
			        int resCode = conn.getResponseCode();
				    if(resCode==HttpURLConnection.HTTP_OK)
				    {
				        is = conn.getInputStream();
				        ByteArrayOutputStream bos = new ByteArrayOutputStream();
				        int read = 0;
				        while ((read = is.read()) != -1)
				        {
				          bos.write(read);
				        }
				        bos.close();
				        resMessage = bos.toString();
			    }
			    Log.d("resCode=", Integer.toString( resCode));
			    Log.d("resMessage=", resMessage);
	
			    // These streams are closed again in finally; closeQuietly ignores errors from that
			    // second close.
			    fileInputStream.close();
			    outputStream.flush();
			    outputStream.close();
			    return resMessage;
            }
        catch(Exception e) {
        	return null;
        }
        finally {
        	closeQuietly(is);
        	closeQuietly(outputStream);
        	closeQuietly(fileInputStream);
        	if (conn != null) {
        		conn.disconnect();
        	}
        }
	}

	/**
	 * Accepts null and swallows IOException, so cleanup in finally never replaces the method's
	 * return value.
	 */
	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}
    
    /**
     * Toggling plays or pauses the video at once but only changes _strPlayVDO in memory; it
     * reaches the server only through Save.
     */
    private void onPlay() {
    	swtPlay.setOnClickListener(new View.OnClickListener() {
    		public void onClick(View v) {
    			if (swtPlay.isChecked()) {
    				_strPlayVDO ="Y";
    				vdoView.start();
    			} else {
    				_strPlayVDO ="N";
    				vdoView.pause();
    			}
    		}
    	});
    }
    
    /**
     * Opens a system chooser for any video type; the pick comes back through onActivityResult.
     */
    private void doSelectVDO() {
    	Intent intent = new Intent();
        intent.setType("video/*");
        intent.setAction("android.intent.action.GET_CONTENT");
        startActivityForResult(Intent.createChooser(intent, "Select a Video "), SELECT_VIDEO);
    }
    
    /**
     * Only records the flag; volume is not changed here, and the prepared listener always sets
     * full volume.
     */
    private void onSound() {
    	
    	swtSound.setOnClickListener(new View.OnClickListener() {
    		public void onClick(View v) {
    			if (swtSound.isChecked()) {
    				_strAudio ="Y";
    			} else {
    				_strAudio ="N";
    			}
    		}
    	});
    	
    }
    
  	/**
  	 * Saves then leaves the screen, so unsaved toggles are lost when Close is used instead.
  	 */
  	private void onSave() {
  		ibtSave.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			doSave();
			onBackPressed();
		}});
	}

  	/**
  	 * Posts both flags for this source; the reply is only printed and not checked.
  	 */
  	private void doSave() {
  		String url = DefaultBaseUrl + "/Scripts/UpdatePosCDS.php";
  		String resultServer = "";

  		List<NameValuePair> params = new ArrayList<NameValuePair>();
  		params.add(new BasicNameValuePair("sDBF", DefaultDatabaseName));
  		params.add(new BasicNameValuePair("sSourceID", rSourceID));
  		params.add(new BasicNameValuePair("sPlayVDO", _strPlayVDO));
  		params.add(new BasicNameValuePair("sAudio", _strAudio));
  		resultServer = Utils.getHttpPost(url, params);
  		System.out.println("resultServer=" + resultServer);
	}
  	
	private void onClose() {
  		ibtClose.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			onBackPressed();  
		}});
	}
	
	/**
	 * Asks the server whether DefaultSourceVDO exists and, if not, switches to the
	 * Data/Default/VDO1.mp4 URL before playing. The prepared listener sets full volume on both
	 * channels and loops the clip.
	 */
	private void doPlayVdo() {
		if (!doFileExist(DefaultSourceVDO)){
			DefaultSourceVDO = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/Data/Default/VDO1.mp4";
		    }
		Uri uri = Uri.parse(DefaultSourceVDO);
		vdoView.setVideoURI(uri);
		vdoView.requestFocus();
		vdoView.start();
		
		vdoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.setVolume(1.0f,1.0f);
				mp.setLooping(true);
			}
		});

   }
   
    /**
     * Any non-empty reply counts as the file existing; only an empty reply means missing.
     */
    private boolean doFileExist(String strFile) {
  	    String url = DefaultBaseUrl + "/Scripts/FileExist.php";
  	    List<NameValuePair> params = new ArrayList<NameValuePair>();
  	    params.add(new BasicNameValuePair("sFileName", strFile));
  	    String resultServer = Utils.getHttpPost(url, params);
  	    System.out.println("resultServer=" + resultServer);
  	    if (resultServer.equals("")) {
  		    System.out.println("************************************************ Not Exist " + strFile);
  	        return false;
  	    } else {
  	        System.out.println("************************************************ Exist " + strFile);	
  		    return true;
        }
     }
    
    /**
     * Order matters: URLs are built from preferences before doGetData calls the server, and the
     * switches and caption are set only after the fetched values are in the fields.
     */
    private void doInitial() {
    	TextView txtSourceID;
    	
    	spfServerInfo = getSharedPreferences("RestaurantServerPref", 0);
    	DefaultServerType = spfServerInfo.getString("prfServerType", "C");
        DefaultServerName = spfServerInfo.getString("prfServerName", "");
        DefaultDatabaseName = spfServerInfo.getString("prfDatabaseName", "");
        DefaultGroupName = spfServerInfo.getString("prfGroupName", "");
        DefaultCache = spfServerInfo.getString("prfCache", "0");
        DefaultDeviceID = spfServerInfo.getString("prfDeviceID", "");
        DefaultPosID = spfServerInfo.getString("prfPosID", "");
        
        DefaultAppRoot = getText(R.string.root).toString();
        DefaultBaseVer = getText(R.string.base_version).toString();
        DefaultBaseUrl = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/" + DefaultBaseVer;
        ImageLocation = "http://" + DefaultServerName + "/" + DefaultAppRoot + "/Data/" + DefaultDatabaseName + "/vdo/";
        // This URL is compared by exact string in doInitial and doServerMessage to tell the
        // default video from an uploaded file name.
        DefaultVDO = "http://" + DefaultServerName + "/Restaurant/Data/default/Vdo/Insider42Foods.mp4";
        
        ibtClose = (ImageView) findViewById(R.id.pcsImgClose);
        ibtSave = (ImageView) findViewById(R.id.pcsImgSave);
        ibtUpload = (ImageView) findViewById(R.id.pcsImgUpload);
        vdoView = (VideoView) findViewById(R.id.pcsVDO);
        swtPlay = (Switch) findViewById(R.id.pcsSwtPlay);
        swtSound = (Switch) findViewById(R.id.pcsSwtSound);
        txtSourceID = (TextView)findViewById(R.id.pcsTxtSourceID); 
        
        rSourceID = getIntent().getStringExtra("sSourceID");
        
        doGetData();
        
        // Both switches are cleared first, then set from the loaded "Y"/"N" flags.
        swtPlay.setChecked(false);
        swtSound.setChecked(false);
        
        swtPlay.setChecked((_strPlayVDO.equals("Y")));
        swtSound.setChecked((_strAudio.equals("Y")));
        txtSourceID.setText(_strDescription + " : " + rSourceID);
        
        DefaultSourceVDO = _strSourceVDO.equals(DefaultVDO) ? DefaultVDO : ImageLocation + _strSourceVDO;
                
    }
    
    @Override
	public void onBackPressed() {
		super.onBackPressed();
		// Playback is stopped so the video does not keep running after the screen closes.
		vdoView.stopPlayback();
		finish();
	}

}
