/*
 * Pulls fields out of the result string the Alipay SDK returns by stripping every brace and
 * slicing the text between two fixed tags. The constructor only stores the raw string, and
 * getResultCode and getResult each do their own brace removal before calling getContent.
 * string2JSON is a separate helper that splits a string into key=value pairs for a JSONObject.
 */
package talvirex.sdk.android.alipay;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 分析支付宝返回的数据
 */
public class Result {
    /**
     * Maps result status codes to their Chinese descriptions; it is filled once in the static
     * block when the class loads.
     */
    private static final Map<String, String> sResultStatus = new HashMap<String, String>();

    static {

        sResultStatus.put("9000", "操作成功");
        sResultStatus.put("4000", "系统异常");
        sResultStatus.put("4001", "数据格式不正确");
        sResultStatus.put("4003", "该用户绑定的支付宝账户被冻结或不允许支付");
        sResultStatus.put("4004", "该用户已解除绑定");
        sResultStatus.put("4005", "绑定失败或没有绑定");
        sResultStatus.put("4006", "订单支付失败");
        sResultStatus.put("4010", "重新绑定账户");
        sResultStatus.put("6000", "支付服务正在进行升级操作");
        sResultStatus.put("6001", "用户中途取消支付操作");
        sResultStatus.put("7001", "网页支付失败");

    }

    String resultStatus = null;
    String memo = null;
    String result = null;
    boolean isSignOk = false;
    private String mResult;

    public Result(String result) {
        mResult = result;
    }

    public String getResult() {
        // 获取报文
        String src = mResult.replace("{", "");
        src = src.replace("}", "");
        // For a raw string "resultStatus={A};memo={B};result={C}", the text after brace removal is
        // "resultStatus=A;memo=B;result=C", so this returns "B", the text between "memo=" and
        // ";result".
        return getContent(src, "memo=", ";result");
    }

    public JSONObject string2JSON(String src, String split) {
        JSONObject json = new JSONObject();
        try {
            String[] arr = src.split(split);
            for (int i = 0; i < arr.length; i++) {
                String[] arrKey = arr[i].split("=");
                // Taking the substring after the key keeps any later '=' in the value, so "k=a=b"
                // gives key "k" and value "a=b". A piece without '=' throws here, and the catch
                // returns the pairs already added.
                json.put(arrKey[0], arr[i].substring(arrKey[0].length() + 1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    private String getContent(String src, String startTag, String endTag) {
        String content = src;
        // When startTag is absent, indexOf gives -1, so start ends up at startTag.length() - 1.
        int start = src.indexOf(startTag);
        start += startTag.length();
        try {
            if (endTag != null) {
                // If endTag is absent (end is -1) or comes before start, substring throws and the
                // catch returns src unchanged.
                int end = src.indexOf(endTag);
                content = src.substring(start, end);
            } else {
                content = src.substring(start);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return content;
    }

    public String getResultCode() {
        // 获取报文中的resultStatus
        String src = mResult.replace("{", "");
        src = src.replace("}", "");
        // Uses the same slicing as getResult. With an empty raw string, start becomes 12 and end
        // becomes -1, so substring throws and the method returns "".
        return getContent(src, "resultStatus=", ";memo");
    }

}
