package org.cocos2dx.lib;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.talvirex.jxcq.common.PushLocalNotifyManager;
import com.talvirex.jxcq.jxcq;
import com.talvirex.mediaRecorde.AudioCenter;
import com.talvirex.util.HoyoUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;

import org.json.JSONObject;

public class TalvirexSdk 
{
	/**
	 * Values compared with the "head" field in handleMessage.
	 */
	private static final int PLATFORM_HEAD_SETUP_VERSION = 1003;
	private static final int PLATFORM_HEAD_CALL_URL      = 1004;
	private static final int PLATFORM_HEAD_OPEN_WEBVIEW  = 1005;
	
	/**
	 * Set by init and used by every method that needs a Context. Most handlers return silently
	 * while it is null.
	 */
	private static jxcq game;
	
	/**
	 * Together with the next two fields, holds paths recorded by copyGameLibrary for
	 * restartApplication to act on.
	 */
	private static String gOrgLatestSoFilePath;
	private static String gSoFileName;
	private static String gVerFileName;
	
	/**
	 * Resets the so path and so file name to empty strings but leaves gVerFileName as it was.
	 */
	public static void init( jxcq curActive)
	{
		TalvirexSdk.game = curActive;
		
		gOrgLatestSoFilePath = "";
		gSoFileName = "";
	}
	
	/**
	 * Forwards the raw string unchanged, and does nothing before init.
	 */
	public static void dealMessage(String msg)
	{
		if( game != null) 
		{
			game.dealMessage(msg);
		}
	}
	
	//获取系统时间的秒数（0-59）
	public static int toGetSystemSecondTime()
	{
		Calendar ca = Calendar.getInstance();
		return ca.get(Calendar.SECOND);
	}
	
	//获取系统时间的秒数与毫秒数合计的毫秒值（0-59999）
	public static long toGetSystemMillisecond()
	{
		Calendar ca = Calendar.getInstance();
		// Resets every minute. For example, 12:34:56.789 gives 56*1000+789 = 56789, so a
		// difference taken across a minute boundary comes out negative.
		return ca.get(Calendar.SECOND)*1000+ca.get(Calendar.MILLISECOND);
	}

	//打开Web页
	public static void toOpenWebView(String info)
	{
		HoyoUtil.showLog(2, "TalvirexSdk", "recieve toOpenWebView info .." + info );
		if( game != null )
		{
			try
			{
				// The JSON must contain a string "url". A parse failure or a missing key throws,
				// and the catch reports it through showInfos instead of propagating.
				JSONObject jsonData = new JSONObject(info);
				String path = jsonData.getString("url");
				game.addWebView(path);
		    }
			catch (Exception e)
			{
		    	game.showInfos("HoyoSdk.toEnterCenter init json Exception" + e.toString());
		    }
		}
	}
	
	//打开指定网页路径
	public static void toCallUrl(String info)
	{
		HoyoUtil.showLog(2, "TalvirexSdk", "recieve toCallUrl info .." + info);
		if( game != null )
		{
			try
			{
				JSONObject jsonData = new JSONObject(info);
				String path = jsonData.getString("url");
				game.toCallUrl(path);
		    }
			catch (Exception e)
			{
		    	game.showInfos("HoyoSdk.toEnterCenter init json Exception" + e.toString());
		    }
		}
	}
	
	//安装更新包
	public static void toSetupNewVersion(String info)
	{
		HoyoUtil.showLog(2, "TalvirexSdk", "recieve toSetupNewVersion info .." + info);
		if( game != null )
		{
			try
			{
				// Unlike the two URL handlers, this one reads the key "path".
				JSONObject jsonData = new JSONObject(info);
				String path = jsonData.getString("path");
				game.toSetupNewVersion(path);
		    }
			catch (Exception e)
			{
		    	game.showInfos("HoyoSdk.toEnterCenter init json Exception" + e.toString());
		    }
		}
	}
	
	//收到消息
	public static void handleMessage(String result)
	{
		HoyoUtil.showLog(2, "TalvirexSdk - handleMessage", result);
		
		if( game != null )
		{
			try
			{
				// Parsed once here only to read "head". The whole original string is then passed
				// on, and the chosen handler parses it again. A missing "head" throws and is
				// reported below.
				JSONObject jsonData = new JSONObject(result);
				int head = jsonData.getInt("head");
				switch(head)
				{
				case PLATFORM_HEAD_OPEN_WEBVIEW:
					toOpenWebView(result);
					break;
				case PLATFORM_HEAD_CALL_URL:
					toCallUrl(result);
					break;
				case PLATFORM_HEAD_SETUP_VERSION:
					toSetupNewVersion(result);
					break;
				default:
					HoyoUtil.showLog(1, "TalvirexSdk - handleMessage", "unknown message head");
					break;
				}
		    }
			catch (Exception e)
			{
		    	game.showInfos("TalvirexSdk.handleMessage Exception" + e.toString());
		    }
		}
	}
	
	//获取消息
	public static void toGetMessage(String info)
	{
		HoyoUtil.showLog(2, "TalvirexSdk", "toGetMessage info .." + info );
		if( game != null ) 
		{
			game.getMessage(info);
		}
	}
	
	//获取文件系统根目录
	public static String getSdcardPath()
	{
		// Stays empty when external storage is not mounted, so callers must handle an empty path.
		String sdPath = "";
		boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
            if (sdCardExist) 
            {
            	sdPath = Environment.getExternalStorageDirectory().toString();
            }
            return sdPath;
	}
	
	//检测网络是否有连接
	public static boolean isNetworkOnline()
	{
	      boolean status = false;
	      ConnectivityManager connManager = (ConnectivityManager) game.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
	      NetworkInfo info = connManager.getActiveNetworkInfo();
	      // No active network counts as offline. Otherwise the result is the active network's
	      // isAvailable flag.
	      if(info != null)
	      {
			status = info.isAvailable();
			if( status == false )
			{
				HoyoUtil.showLog(2, "TalvirexSdk", "network is offline now");
			}
		  }
		  else
		  {
			status = false;
		  }
	      return status;
	}
	
	//获取系统剩余空间（如若有SD则计算SD剩余空间）
	public static long getFreeStorage()
	{
		long freeStorage = 0;
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
        	File sdcardDir = Environment.getExternalStorageDirectory();
        	StatFs sf = new StatFs(sdcardDir.getPath());
        	long blockSize = sf.getBlockSize();
        	long availCount = sf.getAvailableBlocks();
        	// Both operands are long, so the product does not overflow int. For example, 1000
        	// blocks × 4096 bytes gives 4,096,000 bytes.
        	freeStorage = availCount * blockSize;
        	HoyoUtil.showLog(2, "TalvirexSdk", "sd card path : "+ sdcardDir.toString() );
        	HoyoUtil.showLog(2, "TalvirexSdk", "sd card free size : " + freeStorage);
        } 
        else
        {
        	// Used only when external storage is not mounted, and measures the internal data
        	// partition instead.
        	File path = Environment.getDataDirectory();
        	StatFs stat = new StatFs(path.getPath());
        	long blockSize = stat.getBlockSize();
        	long availableBlocks = stat.getAvailableBlocks();
        	freeStorage = availableBlocks * blockSize;
        	HoyoUtil.showLog(2, "TalvirexSdk", "data path : " + path.toString());
        	HoyoUtil.showLog(2, "TalvirexSdk", "data path free size : " + freeStorage);		 
        }
        return freeStorage;
	}
	
	//获取当前设备剩余内存大小(M)
	public static long getDeceiveFreeMemorySize()
	{
		//使用android.app.ActivityManager获取系统的可用内存空间
		ActivityManager am = (ActivityManager)game.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo minfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(minfo);
        // Shifting by 20 divides by 1,048,576 and truncates. For example, 3,000,000,000 bytes
        // gives 2861 MB.
        return (minfo.availMem>>20L);
	}
	
	//获取设备参数 json：  {"deviceBrand":"xx","deviceName":"","deviceModel":"xx","deviceId":"xx","telephonyNo":"xx","deviceVersion":"xx"}
	public static String getDeviceParam()
	{
		TelephonyManager tm = (TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE);
		String brand = android.os.Build.BRAND;  
        String model = android.os.Build.PRODUCT;
        String version = android.os.Build.VERSION.RELEASE;
        String deviceId = tm.getDeviceId();
        String telephonyNo = tm.getLine1Number();
        
        // Values are inserted verbatim between quotes. A null from TelephonyManager becomes the
        // text null, deviceName is always empty, and deviceModel carries Build.PRODUCT.
        StringBuffer ss = new StringBuffer();
        ss.append("{");
        ss.append("\"deviceBrand\":\"" + brand + "\"");
        ss.append(",");
        ss.append("\"deviceName\":\"" + "" + "\"");
        ss.append(",");
        ss.append("\"deviceModel\":\"" + model + "\"");
        ss.append(",");
        ss.append("\"deviceId\":\"" + deviceId + "\"");
        ss.append(",");
        ss.append("\"telephonyNo\":\"" + telephonyNo + "\"");
        ss.append(",");
        ss.append("\"deviceVersion\":\"" + version + "\"");
        ss.append("}");
        
        return ss.toString();
	}
	
	//获取APP占用的内存大小
	public static long getAppUsedMemorySize()
	{
		int pid = android.os.Process.myPid();

		ActivityManager am = (ActivityManager)game.getSystemService(Context.ACTIVITY_SERVICE);  
		Debug.MemoryInfo[] memoryInfoArray = am.getProcessMemoryInfo(new int[]{pid});  
		// Total PSS is in kilobytes, and the shift by 10 converts it to whole megabytes. For
		// example, 153600 KB gives 150 MB.
		long ret = memoryInfoArray[0].getTotalPss();//KB M=(K>>10L)
		HoyoUtil.showLog(2, "TalvirexSdk", "AppUsedMemory: " + ret + "K, " + (ret>>10L) + "M");
		return (ret>>10L);
	}
	
	//闹钟通知
	public static void cancleAlarmNotify(byte notifyType, byte notifyCode)
	{
		// Both alarm methods pass their arguments straight to PushLocalNotifyManager.
		PushLocalNotifyManager.cancleAlarmNotify(notifyType, notifyCode);
	}
	
	public static void addAlarmNotify(byte notifyType, byte notifyCode, String notifyText, int days, int hour, int min, byte period)
	{
		PushLocalNotifyManager.addAlarmNotify(notifyType, notifyCode, notifyText, days, hour, min, period);
	}
	
	//记录最新so文件及版本信息文件的路径，重启时再拷贝
	public static void copyGameLibrary( String orgFilePath, String fileName, String verFileName)
	{
		String tag = "com.talvirex.jxcq";
		Log.e( tag, "----- latest so file path : " + orgFilePath );
		Log.e( tag, "----- latest so file name : " + fileName );
		Log.e( tag, "----- latest ver info file name : " + verFileName );
		
		gOrgLatestSoFilePath = orgFilePath;
		gSoFileName = fileName;
		gVerFileName = verFileName;
	}
	
	public static void copyLatestSoFile( String orgFilePath, String fileName, String verFileName)
	{
		String tag = "com.talvirex.jxcq";
		Log.e( tag, "------------- run the function: copyGameLibrary() ------------");
		Context jxcqContext = game;
		String packageName = jxcqContext.getApplicationInfo().packageName;
		Log.e( tag, "------------- jxcq package Name: " + packageName + " ------------");
		Log.e( tag, "------------- jxcq files path: " + jxcqContext.getFilesDir() + " ------------");
		Log.e( tag, "------------- orgFilePath: " + orgFilePath + " ------------");
		Log.e( tag, "------------- soFileName: " + fileName + " ------------");
		Log.e( tag, "------------- verFileName: " + verFileName + " ------------");
		
		// Any empty argument ends the copy with only a log line.
		if( orgFilePath.length() == 0 || fileName.length() ==0 || verFileName.length() == 0 )
		{
			Log.e( tag, "------------- the orgFilePath or fileName is null ------------");
			return;
		}
		
		try 
		{
			// Plain concatenation, so orgFilePath needs its trailing separator. For example,
			// "/sdcard/upd/" + "libgame.so".
			String sourcePath = orgFilePath + fileName;
			String sourceVerPath = orgFilePath + verFileName;
			
			File file = new File(sourcePath);
			File verFile = new File(sourceVerPath);
			// Both the library file and the version file must exist as regular files, otherwise
			// nothing is copied.
			if( file != null && file.isFile() && verFile != null && verFile.isFile() )
			{
				InputStream source_in = new FileInputStream( sourcePath );
				// openFileOutput with MODE_PRIVATE writes into the app's private files directory
				// under the same file name, replacing any earlier file there.
				OutputStream source_out = jxcqContext.getApplicationContext().openFileOutput( fileName , Context.MODE_PRIVATE );
				InputStream verSource_in = new FileInputStream( sourceVerPath );
				OutputStream verSource_out = jxcqContext.getApplicationContext().openFileOutput( verFileName , Context.MODE_PRIVATE );
				
				if( null == source_out || null == verSource_out )
				{
					Log.e( tag, "------------- OutputStream is null ------------");
				}
				
				if ( source_in != null && (0 < source_in.available() ) && source_out != null &&
					 verSource_in != null && (0 < verSource_in.available() ) && verSource_out != null)
				{
					Log.e( tag, "------------- copy " + fileName + " file ------------");
					// Each file is read into one buffer sized by available() with a single read
					// call, then written out whole.
					int num = source_in.available();
					Log.e( tag, "----------- num:" + num + " bytes------------");
	
					byte[] soData = new byte[num];
					source_in.read(soData);
					source_out.write(soData);
					source_out.flush();
					
					Log.e( tag, "------------- copy " + verFileName + " file ------------");
					int verNum = verSource_in.available();
					Log.e( tag, "----------- num:" + verNum + " bytes------------");
	
					byte[] verData = new byte[verNum];
					verSource_in.read(verData);
					verSource_out.write(verData);
					verSource_out.flush();
				}
				else
				{
					Log.e( tag, "---------- in.available = 0 --------");
				}
				
				// Reached only when no IOException occurred. Any exception skips these closes and
				// goes to the catch.
				source_in.close();
				source_out.close();
				verSource_in.close();
				verSource_out.close();
			}
			else
			{
				Log.e( tag, "------------- the " + orgFilePath + " file is not found ------------");
			}
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
			Log.e( tag, e.getMessage() );
		}
		
		Log.e( tag, "------------- copyGameLibrary done ------------");
	}
	
	//重启程序
	public static void restartApplication()
	{
		// Milliseconds between scheduling the relaunch alarm and its firing.
		int delay = 2000; //1000ms = 1s
		String mypackName = game.getBaseContext().getPackageName();
		String tag = "com.talvirex.jxcq";
		
		Log.e( tag, "-------my package name is : " + mypackName + " ------------");
		
		Intent restartIntent = game.getBaseContext().getPackageManager().getLaunchIntentForPackage(mypackName);
		if( restartIntent == null )
		{
			Log.e( tag, "-------[ERROR] failed to get my own intent ------------");
		}
		else
		{
			// The launch intent is scheduled on the wall clock two seconds ahead, so the app
			// starts again after the process exits below.
			PendingIntent intent = PendingIntent.getActivity( game.getBaseContext(), 0, restartIntent ,Intent.FLAG_ACTIVITY_CLEAR_TOP);
			AlarmManager manager = (AlarmManager)game.getBaseContext().getSystemService(Context.ALARM_SERVICE);
			manager.set(AlarmManager.RTC, System.currentTimeMillis()+delay, intent);
			
			Log.e( tag, "-------system exit from previous activity------------");
			
			// copyLatestSoFile catches its own IOException, so the deletions below run whether or
			// not the copy succeeded.
			copyLatestSoFile( gOrgLatestSoFilePath, gSoFileName, gVerFileName );
			
			File file_del = new File(gOrgLatestSoFilePath + gSoFileName);
			if(null != file_del)
			{
				boolean bRetVal = file_del.delete();
				Log.e( tag, "--- delelete org so file : " + gOrgLatestSoFilePath + gSoFileName + " ret : " + bRetVal );
			}
			
			File verFile_del = new File(gOrgLatestSoFilePath + gVerFileName);
			if(null != verFile_del)
			{
				boolean bRetVal = verFile_del.delete();
				Log.e( tag, "--- delelete org ver file : " + gOrgLatestSoFilePath + gVerFileName + " ret : " + bRetVal );
			}
			Log.e( tag, "-------copy latest so file and delete original one done ------------");
			
			// Ends the process immediately, and the pending alarm relaunches the app.
			System.exit(2);
		}
	}
	
	//语音录制与播放接口
	public static void startTalkRecord()
	{
		// The four audio methods all go through the AudioCenter.share() instance: recording starts
		// here, endTalkRecord returns the captured PCM bytes, playSound plays WAV data, and
		// stopPlay halts playback.
		AudioCenter.share().recordPcmAudio();
	}
	
	public static byte[] endTalkRecord()
	{
		return AudioCenter.share().getPcmData();
	}
	
	public static void playSound( byte[] wavData)
	{
		AudioCenter.share().playWavAudio( wavData );
	}
	
	public static void stopPlay()
	{
		AudioCenter.share().stopPlay();
	}
}
