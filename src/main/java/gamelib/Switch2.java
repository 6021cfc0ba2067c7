/*
 * Fetches a remote JSON configuration on a background thread and serves typed lookups from it.
 * init stores the key and the callback, then starts a thread that posts {"id": key} to a fixed
 * URL. When the response carries code 0, its "data" object becomes cfg. The callback runs on that
 * background thread after both success and failure, so it may receive null. Until cfg is set,
 * isReady is false and each getter returns its fallback: -1, Point(-1, -1) or a built-in default.
 */
package gamelib;

import android.graphics.Point;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class Switch2 {
    static String skey = "";
    static InitCall initCall;
    public static interface InitCall {
        public void switchResult(JSONObject jsonObjectcfg);
    }
    public static void init(String skey2, InitCall switchRes) {
        skey = skey2;
        initCall = switchRes;
        Thread initthread = new Thread() {

            @Override
            public synchronized void run() {
                loadCfg();
            }
        };
        initthread.start();
    }
    final static String cfg_url = "https://config.example/adCtrl/agd/conf";
    /**
     * Stays null until a load succeeds with code 0, and every getter tests it through isReady.
     */
    static JSONObject cfg;
    public static boolean isReady() {
        return cfg != null;
    }
    static void callback() {
        if (initCall != null) {
            initCall.switchResult(cfg);
        }
    }
    public static int getInt(String key) {
        if (isReady()) {
            try {
                // A missing key or a non-numeric value throws here and ends in -1, so a stored
                // "-1" cannot be told apart from a failure.
                return Integer.parseInt(cfg.getString(key));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }
    public static Point getPoint(String key) {
        if (isReady()) {
            try {
                // Expects "x,y", for example "120, 40" giving Point(120, 40); the parts are
                // trimmed, and a value with no comma throws and falls back.
                String[] s = cfg.getString(key).split(",");
                int x = Integer.parseInt(s[0].trim());
                int y = Integer.parseInt(s[1].trim());
                return new Point(x, y);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new Point(-1, -1);
    }
    public static int getValue(String key, int index) {
        // Fallbacks by index: 0 gives 2, 1 gives 1, 2 gives 900 (15*60); index must be 0 to 2,
        // since values[index] is read outside the try.
        int[] values=new int[]{
                2,
                1,
                15*60
        };
        if (isReady()) {
            try {
                // For "3,2,600" and index 2 this returns 600; parts are not trimmed, so " 600"
                // fails to parse and the fallback is used.
                return Integer.parseInt(cfg.getString(key).split(",")[index]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return values[index];
    }
    /**
     * Expected response: {"code":0,"data":{}}
     */
    private static void loadCfg() {
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("id", skey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            URL url = new URL(cfg_url);
            URLConnection connection = url.openConnection();
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            // Enabling output makes the HTTP request a POST carrying the JSON body.
            connection.setDoOutput(true);
            OutputStreamWriter wr = new OutputStreamWriter(connection.getOutputStream());
            wr.write(jsonParam.toString());
            wr.flush();
            BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            JSONObject resultJSON = new JSONObject(sb.toString());
            // A nonzero code leaves cfg as it was, null on a first load, yet the callback below
            // still runs.
            if (resultJSON.getInt("code") == 0) {
                cfg = resultJSON.getJSONObject("data");
            }
            wr.close();
            br.close();
            callback();
        } catch (Exception e) {
            e.printStackTrace();
            // The callback also runs on failure, so callers must handle a null config.
            callback();
        }
    }
}
