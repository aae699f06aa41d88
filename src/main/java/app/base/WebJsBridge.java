/*
 * Exposes two JavaScript-callable methods to a page hosted in AgentWeb. completeCallback posts to
 * the main thread to broadcast a balance-update event and close the hosting activity.
 * successCallback parses the page's JSON string and passes its value to
 * MPurchaseActivity.reportPurchase.
 */
package app.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.google.gson.annotations.SerializedName;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.just.agentweb.AgentWeb;
import com.evnetia.beenovel.ui.activity.MEasyWebActivity;
import com.evnetia.beenovel.ui.activity.MPurchaseActivity;

import app.util2.GsonUtils;

public class WebJsBridge {

    private Context context;
    private AgentWeb agentWeb;
    private Handler handler = new Handler(Looper.getMainLooper());


    public WebJsBridge(AgentWeb agentWeb, Context context) {
        this.agentWeb = agentWeb;
        this.context = context;
    }

    /**
     * Gson maps the JSON key "a" into payload; successCallback uses this class as its parse
     * target.
     */
    public static class PurchasePayload {
        // JSON key sent by the page
        @SerializedName("a")
        private  String payload;

        public String getPayload() {
            return payload;
        }
    }


    @JavascriptInterface
    public void completeCallback() {

        // JavascriptInterface methods are called off the UI thread, so posting the event and
        // finishing the activity go through a main-looper Handler; the context must be a
        // MEasyWebActivity for the cast to succeed.
        handler.post(new Runnable() {
            @Override
            public void run() {
                LiveEventBus.get("EVENT_UPDATE_BALANCE").post("");
                ((MEasyWebActivity) context).finish();
            }
        });
        Log.i("Info","Thread:"+Thread.currentThread());


    }

    @JavascriptInterface
    public void successCallback(String payload) {
        PurchasePayload purchasePayload = GsonUtils.fromJson(payload,PurchasePayload.class);
        // 在Android原生代码中处理payload
        Log.i("AndroidInterface", payload);
        MPurchaseActivity.reportPurchase(purchasePayload.getPayload());
    }

}
