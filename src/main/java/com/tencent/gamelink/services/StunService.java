/*
 * Runs NAT probing through a native library and reports each probe result to the server, as a
 * lazily created singleton. init stores the game id, creates a NetworkMonitor and a main-thread
 * Handler, then asks the server for the probe switch; only a switch value of 0 starts the native
 * service and the monitor. Callbacks for 3G, 4G or Wi-Fi pass the first non-loopback IPv4 address
 * to native code and schedule polls at 3 and 10 seconds. Each poll runs on the main thread: a
 * non-empty result is reported via reportNatProbeInfo and triggers another poll 0.1 seconds later,
 * so pending results are drained until native code returns an empty string.
 */
package com.tencent.gamelink.services;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.request.log.Logger;

public class StunService implements NetworkMonitor.NetworkChangeListener {
    /**
     * Created in init but started only after the switch response allows it; null before init.
     */
    private NetworkMonitor networkMonitor;
    private String gameId;
    /**
     * Guards init so later calls keep the first context and gameId and do not send a second switch
     * request.
     */
    private boolean initialized = false;
    private static StunService instance;

    private Handler mainHandler;

    /**
     * Creates the single instance on first call; it does nothing useful until init has run.
     */
    public static StunService getInstance(){
        if (instance == null){
            instance = new StunService();
        }

        return instance;
    }

    /**
     * Implemented in the gamelink-stun-service library loaded by the static block at the end of
     * the class.
     */
    private native void startStunService(String gameId);
    private native void setLocalAddress(String ip, int type, String isp);
    /**
     * Returns one pending probe result as a JSON string; the poll loop treats an empty string as
     * no more results.
     */
    private native String getOneProbeResult();

    // Polls the native layer for a probe result; keeps polling quickly while results keep arriving.
    private void scheduleProbeRetry(double delaySeconds){
        // Each call makes a new Timer that runs the task once; the work is posted to mainHandler,
        // so native polling and reporting happen on the main thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        String probeResult = getOneProbeResult();
                        // Non-empty: report it and poll again after 100 ms; empty: this chain ends
                        // until the next network callback schedules new polls.
                        if(probeResult.length() > 0) {
                            Logger.warn("CloudGame StunService","update probe result:" + probeResult);
                            reportProbeResult(probeResult);
                            scheduleProbeRetry(0.1);
                        }
                    }
                });

            }
        }, (int)(delaySeconds*1000));
    }

    /**
     * Every key, including those in the nested local object, is required: getInt, getString and
     * getJSONObject throw JSONException when one is missing, and then nothing is sent for that
     * result.
     */
    private void reportProbeResult(String probeResult){
        PallasApiService.GameService apiService = ApiServiceManager.get(ApiServiceManager.ApiType.API_PALLAS).create(PallasApiService.GameService.class);
        PallasApiService.NatProbeResultInfo info = new PallasApiService.NatProbeResultInfo();
        try {
            JSONObject object = new JSONObject(probeResult);
            info.error_code = object.getInt("error_code");
            info.error_msg = object.getString("error_msg");
            info.outer_ip = object.getString("outer_ip");
            info.outer_port = object.getInt("outer_port");
            info.nat_type = object.getInt("nat_type");

            JSONObject localObject = object.getJSONObject("local");
            info.local = new PallasApiService.NatProbeLocalInfo();
            info.local.net_type = localObject.getInt("net_type");
            info.local.ip = localObject.getString("ip");
            info.local.isp_name = localObject.getString("isp_name");

            // Asynchronous; both callbacks only log, so a failed report is not retried.
            apiService.reportNatProbeInfo(info).enqueue(new Callback<PallasApiService.ReportNatProbeInfoResponse>() {
                @Override
                public void onFailure(Call<PallasApiService.ReportNatProbeInfoResponse> call, Throwable throwable) {
                    Logger.error("CloudGame StunService", "onFailure reportNatProbeResult:" + throwable.toString());
                }

                @Override
                public void onResponse(Call<PallasApiService.ReportNatProbeInfoResponse> call, Response<PallasApiService.ReportNatProbeInfoResponse> response) {
                    Logger.warn("CloudGame StunService", "reportNatProbeResult:" + response.toString());
                }
            });
        }catch (JSONException ex){

        }
    }

    /**
     * Returns the first non-loopback IPv4 address in interface enumeration order, or an empty
     * string when none exists or enumeration throws.
     */
    private String getLocalIp() {
        String ret = "";
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();

            while (en.hasMoreElements()) {
                NetworkInterface intf = en.nextElement();
                Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    // isAssignableFrom(Inet4Address.class) is false for an Inet6Address, so IPv6
                    // entries are skipped.
                    if (!inetAddress.isLoopbackAddress() && inetAddress.getClass().isAssignableFrom(Inet4Address.class)) {
                        Logger.debug("CloudGame StunService", "ip:" + inetAddress.getHostAddress());
                        ret = inetAddress.getHostAddress();
                        return ret;
                    }
                }
            }
        } catch (SocketException ex) {
            Logger.error("CloudGame StunService", ex.toString());
        }
        return ret;
    }

    private void requestNatProbeSwitch(){
        PallasApiService.GameService apiService = ApiServiceManager.get(ApiServiceManager.ApiType.API_PALLAS).create(PallasApiService.GameService.class);
        apiService.getNatProbeSwitchInfo().enqueue(new Callback<PallasApiService.GetNatProbeSwitchResponse>() {
            @Override
            public void onFailure(Call<PallasApiService.GetNatProbeSwitchResponse> call, Throwable throwable) {
                Logger.error("CloudGame StunService", "onFailure get nat probe switch:" + throwable.toString());
            }

            @Override
            public void onResponse(Call<PallasApiService.GetNatProbeSwitchResponse> call, Response<PallasApiService.GetNatProbeSwitchResponse> response) {
                Logger.info("CloudGame StunService", "GetNatProbeSwitchResponse:" + response.toString());
                PallasApiService.GetNatProbeSwitchResponse switchResponse = response.body();
                // Both the envelope retCode and the inner result must be 0; any other value, a
                // null body or null data leaves probing off, with no retry.
                if(switchResponse!= null && switchResponse.retCode == 0){
                    PallasApiService.NatProbeSwitchInfo info = switchResponse.data;
                    if(info!= null && info.result == 0){
                        int control_switch = info.control_switch;
                        Logger.info("CloudGame StunService", "onResponse get nat probe switch success, control_switch:" +  control_switch);
                        if(control_switch == 0){
                            // The native service is started first, then the monitor, whose
                            // callbacks feed local addresses into it.
                            startStunService(gameId);
                            networkMonitor.start();
                        }
                    }
                }
            }
        });
    }

    /**
     * Network types other than 3G, 4G and Wi-Fi are ignored, and no address is sent or poll
     * scheduled for them.
     */
    private void handleNetworkType(NetworkMonitor.NetworkType2 type, String operator){
        if(type == NetworkMonitor.NetworkType2.NET_TYPE_4G || type == NetworkMonitor.NetworkType2.NET_TYPE_3G || type == NetworkMonitor.NetworkType2.NET_TYPE_WIFI) {
            String ip = getLocalIp();
            if(TextUtils.isEmpty(ip)){
                Logger.error("CloudGame StunService", "get ip failed...");
                return;
            }
            this.setLocalAddress(ip, type.getValue(), operator);
            // Two independent polls; each that finds a result starts its own 0.1 s chain, so
            // results may be drained by both.
            scheduleProbeRetry(3.0);
            scheduleProbeRetry(10.0);
        }
    }

    public void init(Context context, String gameId){
        if(!initialized){
            // A null gameId is replaced by a fixed placeholder string before it reaches the native
            // service.
            this.gameId = gameId == null?"wegameid note set":gameId;
            networkMonitor = new NetworkMonitor(context, this);

            // Bound to the main looper so Timer-thread callbacks move their work onto the main
            // thread.
            mainHandler = new Handler(Looper.getMainLooper());

            initialized = true;
            // Must run after networkMonitor and mainHandler are set, since the switch response
            // starts the monitor and later polls post to the handler.
            requestNatProbeSwitch();

        }
    }

    @Override
    public void onNetworkAvailable(NetworkMonitor.NetworkType2 type, String operator ){
        Logger.warn("CloudGame StunService", "networktype available, type:" + type + ", name:" + operator);
        handleNetworkType(type, operator);
    }

    @Override
    public void onNetworkChanged(NetworkMonitor.NetworkType2 type, String operator){
        Logger.warn("CloudGame StunService", "networktype change, type:" + type + ", name:" + operator);
        handleNetworkType(type, operator);
    }

    static {
        // Runs when the class is initialized, so the library is loaded before any native method
        // can be called.
        System.loadLibrary("gamelink-stun-service");
    }
}
