/*
 * Holds the player's role data as one lazily created object. The first share() call fills it from
 * the JSON string returned by JniLogic.GetRoleInfo(). InitRoleInfoFormJson can be called again to
 * overwrite every field, and toJsonStr serializes the fields back to JSON with Gson.
 */
package talvirex.sdk.android.framework;

import com.google.gson.Gson;

public class RoleInfo {
	private static RoleInfo instance = null;
	public	int		balance;	//玩家身上元宝数
	public	String	vip;		//玩家vip等级
	public	int		level;		//玩家等级
	public	String	partyName;	//玩家帮派名称
	public	String	roleName;	//玩家角色名
	public	String	roleId;		//玩家ID
	public	String	serverName;	//游戏服务器名称或编号
	public  String  serverID;
	private RoleInfo() {
		balance = 0;
		vip 	= "";
		level	= 0;
		partyName	= "";
		roleId	= "";
		serverID = "";
		roleName = "";
		serverName = "";
	};
	/**
	 * Only the first call builds the object and reads JniLogic; later calls return the same object
	 * without re-reading.
	 */
	public static RoleInfo share() {
		if(instance == null)
		{	instance = new RoleInfo();
			instance.InitRoleInfoFormJson(JniLogic.GetRoleInfo());
		}
		return  instance;
	}
	
	public void InitRoleInfoFormJson(String jsonStr){
		Gson gson = new Gson();
		RoleInfo p = gson.fromJson(jsonStr, RoleInfo.class); 
		
		balance = p.balance; 
		vip 	= p.vip; //玩家vip等级
		level	= p.level; //玩家等级
		partyName	= p.partyName; //玩家帮派名称
		roleName	= p.roleName; //玩家角色名
		roleId	= p.roleId; //玩家ID
		serverName  = p.serverName;
		serverID    = p.serverID;
	}
	
	public String toJsonStr(){
		Gson gson = new Gson();
		// The static instance field is left out of the JSON because Gson skips static fields by
		// default.
		System.out.println("toString:"+gson.toJson(this));
		return gson.toJson(this);
	}
}
