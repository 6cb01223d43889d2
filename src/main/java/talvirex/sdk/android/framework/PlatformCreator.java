/*
 * Picks the platform object to use at runtime. It matches a numeric type from TalvirexSDKBaseInfo
 * against the entries of the PLATFORM_TYPE enum, or the PLATFORM_OWN_TYPE enum. It then loads the
 * matched entry's class by name through reflection and calls that class's static no-argument
 * share() method. CreateOwnPlatformInstance only searches when m_platform_type equals
 * PLATFORM_OWN. Both methods return null when the target is not Android, no entry matches, or
 * share() gives null or an object of the wrong type. Reflection failures propagate as the declared
 * checked exceptions.
 */
package talvirex.sdk.android.framework;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PlatformCreator {
	public static AndroidPlatform CreatePlatformInstance() throws ClassNotFoundException, NoSuchMethodException, InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException
	{
	    Log.e("PlatformCreator", "---------- PlatformCreator CreatePlatformInstance ---------");
	    if (TalvirexSDKBaseInfo.share().is_target_android)
	    {
	    	int type = TalvirexSDKBaseInfo.share().m_platform_type;
            Log.e("PlatformCreator", "---------- CreatePlatformInstance type: " + type + "---------");
		    // Scans every enum value and acts only on the first whose getType equals type; any
		    // break below ends the search with null instead of trying a later entry.
		    for (int i=0;i< TalvirexSDKBaseInfo.PLATFORM_TYPE.values().length;i++)
		    {
		    	TalvirexSDKBaseInfo.PLATFORM_TYPE platformType = TalvirexSDKBaseInfo.PLATFORM_TYPE.values()[i];
		    	if(type != platformType.getType()) {
		    		continue;
		    	}
		    	Log.e("PlatformCreator", "---------- CreatePlatformInstance type name: " + platformType.getName() + "---------");
		    	Class<?> c = Class.forName(platformType.getName());
				if(c == null){break;}
				Method m = c.getMethod("share");
				if(m == null){break;}
				// A null receiver is passed because share is called as a static method.
				Object ap = m.invoke(null);	
				// This instance check is what keeps the cast on the return line from throwing
				// ClassCastException.
				if(ap == null || !AndroidPlatform.class.isInstance(ap)){break;}
				
				return (AndroidPlatform)ap;
		    }
	      
	    }else
	    	Log.e("PlatformCreator", "the target is not android!");
	    
	    return null;
	}
	public static AndroidOwn CreateOwnPlatformInstance() throws ClassNotFoundException, NoSuchMethodException, InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException
	{
	    Log.e("PlatformCreator", "---------- PlatformCreator CreateOwnPlatformInstance ---------");
	    Log.e("m_platform_own_type", TalvirexSDKBaseInfo.share().m_platform_own_type + "");
	    // Both conditions must hold; a non-own platform type never reaches the own-type lookup
	    // even if m_platform_own_type is set.
	    if (TalvirexSDKBaseInfo.share().is_target_android && TalvirexSDKBaseInfo.share().m_platform_type == TalvirexSDKBaseInfo.PLATFORM_TYPE.PLATFORM_OWN.getType())
	    {
	    	int type = TalvirexSDKBaseInfo.share().m_platform_own_type;
            Log.e("PlatformCreator", "---------- CreateOwnPlatformInstance type: " + type + "---------");
		    for (int i=0;i< TalvirexSDKBaseInfo.PLATFORM_OWN_TYPE.values().length;i++)
		    {
		    	TalvirexSDKBaseInfo.PLATFORM_OWN_TYPE platformType = TalvirexSDKBaseInfo.PLATFORM_OWN_TYPE.values()[i];
		    	if(type != platformType.getType()) {
		    		continue;
		    	}
		    	Log.e("PlatformCreator", "---------- CreateOwnPlatformInstance type name: " + platformType.getName() + "---------");
		    	Class<?> c = Class.forName(platformType.getName());
				if(c == null){break;}
				Method m = c.getMethod("share");
				if(m == null){break;}
				Object ap = m.invoke(null);	
				if(ap == null || !AndroidOwn.class.isInstance(ap)){break;}
				
				return (AndroidOwn)ap;
		    }
	    }
	    else
	    {
	    	Log.e("PlatformCreator", "the target is not android or platform is not own!");
	    }
	    
	    return null;
	}
}
