/*
 * Fetches the category catalog and the ad settings over HTTP and wraps each outcome in a
 * TaskResult. fetchUrl does the GET, and on a null response it has TaskResult probe the network to
 * set status -1 or -2. Each public loader returns early on any status other than 1, then parses
 * the body. A parse failure turns into status -2 and is reported through MyApplication.
 */
package com.solrovex.mncpe.free.api;

import android.content.Context;

import base.lib.core.model.DataItem;
import base.lib.core.net.HttpClient;
import base.lib.core.net.HttpConfig;
import base.lib.core.parser.DataParser;

import com.solrovex.mncpe.free.AdsConfig;
import com.solrovex.mncpe.free.MyApplication;

import org.json.JSONObject;

public class CategoryApi {

    public static TaskResult loadCategories() {
        TaskResult taskResult = fetchUrl("http://catalog.example/category.php");
        if (taskResult.getStatus() != 1) return taskResult;

        try {
            // On success the raw response text held in the result is replaced by the parsed
            // object.
            taskResult.setResult(DataParser.parse(taskResult.getResultText()));
        } catch (Exception e) {
            e.printStackTrace();
            taskResult.markConnectError();
            MyApplication.getInstance().trackException(e);
        }

        return taskResult;
    }

    public static TaskResult loadAdsId(Context context) {
        DataItem urlParams = new DataItem();
        urlParams.put("app_id" , "com.solrovex.mncpe.free");
        TaskResult taskResult = fetchUrl(appendParams("http://config.example/setting/admob/get_adsid.php", urlParams));
        if (taskResult.getStatus() != 1) return taskResult;

        try {
            // The result becomes "OK" only after the JSON has parsed and AdsConfig has saved it
            // with the given context.
            AdsConfig.saveConfig(new JSONObject(taskResult.getResultText()) , context);
            taskResult.setResult("OK");
        } catch (Exception e) {
            e.printStackTrace();
            taskResult.markConnectError();
            MyApplication.getInstance().trackException(e);
        }

        return taskResult;
    }

    public static TaskResult loadCategoriesWithParams(DataItem params) {
        TaskResult taskResult = fetchUrl(appendParams("http://catalog.example/category.php"  , params));
        if (taskResult.getStatus() != 1) return taskResult;

        try {
            taskResult.setResult(DataParser.parse(taskResult.getResultText()));
        } catch (Exception e) {
            e.printStackTrace();
            taskResult.markConnectError();
            MyApplication.getInstance().trackException(e);
        }

        return taskResult;
    }

    private final static TaskResult fetchUrl(String url) {
        HttpClient client = HttpClient.getInstance();
        // A fresh default HttpConfig is set on the shared client before every request.
        client.setConfig(new HttpConfig.Builder().build());
        String respone = client.get(url);
        String log = "url: " + url;
        log = "Respone: " + respone;
        TaskResult taskResult = new TaskResult();
        // A null body means the request failed, and checkNetwork then decides whether the cause is
        // the connection or the server.
        if (respone == null) {
            taskResult.checkNetwork();
            return taskResult;
        }


        // setResult also sets status 1, so a non-null body counts as success here.
        taskResult.setResult(respone);
        return taskResult;
    }

    public static String appendParams(String url , DataItem params) {
        if (params == null) {
            return url;
        } else {
            // Example: the category URL with params becomes that URL plus "?" plus the query
            // string. A non-null but empty DataItem still gets the "?".
            return url + "?" + params.toQueryString();
        }
    }
}
