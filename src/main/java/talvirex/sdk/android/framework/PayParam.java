/*
 * Holds the payment parameters in one shared instance that is handed to the platform's buy call.
 * It is filled either from JSON or from the current OrderParam, and toJsonStr writes it back out.
 */
package talvirex.sdk.android.framework;

import com.google.gson.Gson;

/**
 * 支付参数
 * 
 */
public class PayParam {
    private static PayParam instance = null;

	/**
	 * Neither init method sets money, orderNo, roleid or userid; under Gson's default settings the
	 * null Strings among them are left out of toJsonStr's output, while money always appears.
	 */
	public float money;
	public String orderNo;
	public String roleid;
	public String userid;

	public String roleId = "";
	public int amount = 0;
	public String productName = "";
	public String serverCode = "";
	public String productId = "";
	public float unitPrice = 0;
	public float totalMoney = 0;
	public String reserve_1 = "";
	
	/**
	 * InitPayParamFormJson replaces this object wholesale, but initWithOrderParam leaves it as is.
	 */
	public CardInfo cardInfo = new CardInfo();

    public transient Gson gson = new Gson();

	private PayParam() {}

	//单例模式
	public static PayParam share(){
        if(instance == null){
            instance = new PayParam();
        }
        return instance;
	}
	public class  CardInfo {
		public Card_Type cardType = Card_Type.Card_Type_Unknown;
		public String cardValue = "";
		public String cardNo = "";
		public String cardPassword = "";
		public String Reserved = "";

	}
	enum Card_Type {
		Card_Type_Unknown,
		Card_Type_CM,
		Card_Type_CU,
		Card_Type_CT
	}
	
    public void InitPayParamFormJson(String jsonStr) {
    	 PayParam colPayParam = gson.fromJson(jsonStr, PayParam.class);
    	 // Every write goes through share(); the constructor is private, so this is normally that
    	 // same instance.
    	 this.share().roleId = colPayParam.roleId;
    	 this.share().amount = colPayParam.amount;
    	 this.share().productName = colPayParam.productName;
    	 this.share().serverCode = colPayParam.serverCode;
    	 this.share().productId = colPayParam.productId;
    	 this.share().unitPrice = colPayParam.unitPrice;
    	 this.share().totalMoney = colPayParam.totalMoney;
    	 this.share().reserve_1 = colPayParam.reserve_1;
    	 this.share().cardInfo = colPayParam.cardInfo;

     }
    
    /**
     * Copies eight order fields; payOrderId has no counterpart here, and orderNo is not touched.
     */
    public void initWithOrderParam(OrderParam orderParam){
    	this.roleId = orderParam.roleId;
        this.amount = orderParam.amount;
        this.productName = orderParam.productName;
        this.serverCode = orderParam.serverCode;
        this.productId = orderParam.productId;
        this.unitPrice = orderParam.unitPrice;
        this.totalMoney = orderParam.totalMoney;
        this.reserve_1 = orderParam.reserve_1;
    }
    
    public String toJsonStr() {
    	return gson.toJson(PayParam.this);
	}

	
}
