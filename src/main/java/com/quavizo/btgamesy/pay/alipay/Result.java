package com.quavizo.btgamesy.pay.alipay;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @Description: 支付宝支付结果
 * The raw result reads resultStatus={9000};memo={...};result={...}. "9000" means paid, "8000"
 * still being confirmed; anything else failed or was cancelled.
 */
public class Result {

    private static final Pattern RESULT_STATUS = Pattern.compile("resultStatus=\\{([^}]*)\\}");

    public String resultStatus;

    public Result(String rawResult) {
        Matcher matcher = RESULT_STATUS.matcher(rawResult);
        if (matcher.find()) {
            resultStatus = matcher.group(1);
        }
    }
}
