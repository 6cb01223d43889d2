/*
 * Validates a payment request against the app's manifest metadata, then hands it to one of three
 * pay views chosen by a type string. Each view gets a SmsPay whose info tag can be read back
 * through getInfo.
 */
package com.sellatec.paypj;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.sellatec.smspay.PopupPayView;
import com.sellatec.smspay.DialogPayView;
import com.sellatec.smspay.SmsDirectPay;

public class SmsPay {
private String info=null;
public SmsPay(){}
private SmsPay(String info){
	this.info=info;
}
public String getInfo(){
	return info;
}
/**
 *
 * @param activity Context
 * @param fee InfoModel
 * @param type String（选择界面）
 * @param back SmsCallback
 * @return boolean true表示已调用对应的支付界面或短信支付，false表示参数校验未通过或type不支持
 */
public static boolean Pay(Context activity, InfoModel fee,String type, SmsCallback back) {
	 boolean state=false;
		if(checkOrder(activity, fee))
		{
			
			// An unknown type leaves state false, so no view is started even when the checks pass.
			if("activityui".equals(type))
			{
				state=true;
				new PopupPayView().show2(activity,fee, new SmsPay("zhuyemian"), back);
			}
			else if("dialogui".equals(type))
			{
				state=true;
				new DialogPayView().show2(activity,fee, new SmsPay("duihuakuang"), back);
			}
			else if("nullui".equals(type))
			{
				state=true;
				new SmsDirectPay().show2(activity,fee, new SmsPay("duanxinzhifa"), back);
			}
		}
		
		return state;
	}
	
	
	
/**
 *
 * @param activity Context
 * @param fee InfoModel
 * @return boolean 是否检查通过
	 */

	private static boolean checkOrder(Context activity, InfoModel fee) {
		boolean state=false;
		if(
				(getByteLength(fee.getS_extend())<=64)//<=64
				&&(getByteLength(fee.getS_orderID())>=2)
				&&(getByteLength(fee.getS_orderID())<=36)//<=36
				
				) {
					ApplicationInfo ai;
					try {
						ai = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
						// The cost ID is looked up as a metadata key, and the value must begin
						// with the same eight-character prefix as the orderID entry.
						String iapID=ai.metaData.getString(fee.getS_costID());
						String orderid=ai.metaData.getString("orderID");
						// The metadata orderID minus its prefix must equal the start of the
						// request's order ID. For example, a suffix "AB" matches the order ID
						// "AB1234", because substring(0,2) gives "AB".
						if(iapID!=null&&iapID.length()>=8&&orderid!=null&&orderid.length()>=8&&
									!iapID.equals("")&&
									(("sellatec").equals(iapID.substring(0,8)))&&
									!orderid.equals("")&&
									(("sellatec").equals(orderid.substring(0,8)))&&
									(orderid.substring(8).equals(fee.getS_orderID().substring(0, orderid.length()-8))))
						{
							state=true;
						}	
					} catch (PackageManager.NameNotFoundException e1) {
						e1.printStackTrace();
					}
				}
		return state;
	}
	
	 private static int getByteLength(String src){
		 	if(src==null)
		 		return 0;
		    int stringLength = 0;
		    // Each char counts as 1, and each char at or above 0x80 counts as 2. So "ab中" gives 4,
		    // and null gives 0.
		    for(int i = 0; i < src.toCharArray().length; i++){
		        char char_t = src.toCharArray()[i];
		        stringLength++;
		        if(!isLetter(char_t)){
		            stringLength++;
		        }
		    }
		    return stringLength;
		}
	 private static boolean isLetter(char c){
		    int k = 0x80;
		    return c / k == 0;
		}
	 
	 public static void main(String[] args) {
	}
	
	
}
