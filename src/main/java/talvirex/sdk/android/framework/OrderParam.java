/*
 * Keeps one shared order record, refilled from the native order JSON by InitPayParamFormJson. Each
 * refill overwrites every field, so earlier holders of the instance see the new order.
 */
package talvirex.sdk.android.framework;

import com.google.gson.Gson;

/**
 * 订单参数
 * 
 */
public class OrderParam {
	private static OrderParam instance = null;	

	private OrderParam() {}

	public static OrderParam share(){
		if(instance == null){
			instance = new OrderParam();
		}
        return instance;
	}
    public String payOrderId = "";
    public String roleId = "";
    public String serverCode = "";
    public String productId = "";
    public String productName = "";
    public int amount = 0;
    public float unitPrice = 0;
    public float totalMoney = 0;
    public String reserve_1 = "";

	/**
	 * transient keeps the Gson object out of the JSON; the JSON keys must match the field names
	 * above.
	 */
	public transient Gson gson = new Gson();
	
    public void InitPayParamFormJson(String jsonStr) {
		// Parsed into a temporary object and copied, since fromJson cannot fill this one; a null
		// or empty string makes it return null and the copy throws.
		OrderParam orderParam = gson.fromJson(jsonStr, OrderParam.class);
        this.payOrderId         = orderParam.payOrderId;
        this.roleId             = orderParam.roleId;
        this.serverCode         = orderParam.serverCode;
        this.productId          = orderParam.productId;
        this.productName        = orderParam.productName;
        this.amount             = orderParam.amount;
        this.unitPrice          = orderParam.unitPrice;
        this.totalMoney         = orderParam.totalMoney;
        this.reserve_1          = orderParam.reserve_1;
	}

	
}
