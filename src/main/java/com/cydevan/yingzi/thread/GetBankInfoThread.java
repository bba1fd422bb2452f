/*
 * Looks up the bank name for a card number by sending a GET to a fixed JSON endpoint with the
 * number appended, and reports it through GetBankInfoListener. run loops on whatever thread
 * executes it. A 200 reply whose "validated" flag is true passes the "bank" field on and ends the
 * loop. Otherwise the number is padded and the request repeated. Any exception, such as a network
 * or JSON error, ends the loop with no further listener call.
 */
package com.cydevan.yingzi.thread;

import com.cydevan.yingzi.ui.utils.CommonUtils;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class GetBankInfoThread implements Runnable {
    private String cardNo;
    /**
     * The query string ends in "cardNo=", so the card number is concatenated directly after it.
     */
    private static String bankInfoUrl = "https://ccdcapi.alipay.com/validateAndCacheCardInfo.json?_input_charset=utf-8&cardBinCheck=true&cardNo=";
    private GetBankInfoListener listener;
    private HttpClient httpClient;

    public GetBankInfoThread(String cardNo, GetBankInfoListener listener) {
        this.cardNo = cardNo;
        this.listener = listener;
        httpClient = CommonUtils.getNewHttpClient();
    }


    @Override
    public void run() {
        boolean continFlag = true;
        while (continFlag) {
            try {
                // The request is rebuilt on each pass because cardNo changes between passes.
                HttpGet request = new HttpGet(bankInfoUrl+cardNo);
                HttpResponse response = httpClient.execute(request);
                if( response.getStatusLine().getStatusCode() == 200){

                    String response_text = EntityUtils.toString(response.getEntity());
                    JSONObject json = new JSONObject(response_text);
                    // A reply that fails validation still calls the listener, with an empty
                    // string. A listener can therefore get several empty results before a bank
                    // name arrives, or none at all.
                    if(json.getBoolean("validated")){
                        String bank = json.getString("bank");
                        listener.onGetBankInfo(bank);
                        continFlag = false;
                    }
                    else{
                        listener.onGetBankInfo("");
                    }

                }
                // retry with a longer card number until it exceeds 30 digits
                cardNo = cardNo + "0";
                if(cardNo.length()>30){
                    break;
                }

            }catch (Exception e){
                e.printStackTrace();
                break;
            }
        }
    }

    public interface GetBankInfoListener {
        void onGetBankInfo(String result);
    }
}
