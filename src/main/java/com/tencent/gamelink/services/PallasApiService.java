/*
 * Declares the Gson-mapped JSON shapes and a Retrofit interface for a set of "cloudreview" HTTP
 * endpoints. GameService methods return Retrofit Calls; callers get an implementation from a
 * Retrofit instance (StunService does this through ApiServiceManager) and enqueue them. Most
 * replies share an envelope of retCode and msg, with a nested data object that carries its own
 * result code and payload. NatProbeResultInfo is the only request body; the other types are
 * deserialized replies. @Keep stops code shrinking from removing or renaming these members, which
 * Gson and Retrofit reach by reflection.
 */
package com.tencent.gamelink.services;

import android.support.annotation.Keep;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import retrofit2.Call;

import com.google.gson.annotations.SerializedName;

@Keep
public class PallasApiService {

    /**
     * Static nested, so it can be built with new PallasApiService.NatProbeResultInfo() without an
     * outer instance, as StunService does; it is sent as the JSON body of reportNatProbeInfo.
     */
    @Keep
    public static class NatProbeResultInfo {
        @SerializedName("error_code")
        public int error_code;
        @SerializedName("error_msg")
        public String error_msg;
        @SerializedName("outer_ip")
        public String outer_ip;
        @SerializedName("outer_port")
        public int outer_port;
        @SerializedName("nat_type")
        public int nat_type;
        /**
         * Nested object sent under the "local" key; StunService fills it from the "local" object
         * of the native probe JSON.
         */
        @SerializedName("local")
        public NatProbeLocalInfo local;
    }

    @Keep
    public static class NatProbeLocalInfo {
        @SerializedName("net_type")
        public int net_type;
        @SerializedName("ip")
        public String ip;
        @SerializedName("isp_name")
        public String isp_name;
    }

    /**
     * Unlike the two static request types, this and the following reply types are inner classes,
     * so outside code cannot create them with a plain new without a PallasApiService instance.
     */
    @Keep
    public class ReportNatProbeInfoResponse {

        @SerializedName("retCode")
        public int retCode;

        @SerializedName("msg")
        public String msg;
    }

    @Keep
    public class NatProbeSwitchInfo {
        /**
         * The JSON key "switch" is a Java keyword, so it is bound to control_switch; StunService
         * starts probing only when this value is 0.
         */
        @SerializedName("switch")
        public int control_switch;

        /**
         * Inner status code, checked by StunService only after the envelope retCode is 0; it must
         * also be 0 for the switch to be read.
         */
        @SerializedName("result")
        public int result;

        @SerializedName("error_info")
        public String error_info;
    }

    @Keep
    public class GetNatProbeSwitchResponse {

        @SerializedName("retCode")
        public int retCode;

        @SerializedName("msg")
        public String msg;

        @SerializedName("data")
        public NatProbeSwitchInfo data;
    }

    @Keep
    public class TestSpeedAddressInfo {

        @SerializedName("ip")
        public String ip;

        @SerializedName("port")
        public int port;

        /**
         * Named retCode here but bound to the JSON key "result", so it is the inner status and not
         * the envelope retCode.
         */
        @SerializedName("result")
        public int retCode;

        @SerializedName("error_info")
        public String error_info;
    }

    @Keep
    public class GetTestSpeedAddressRespone {

        @SerializedName("retCode")
        public int retCode;

        @SerializedName("msg")
        public String msg;

        @SerializedName("data")
        public TestSpeedAddressInfo data;
    }

    @Keep
    public class StatusData {

        @SerializedName("status")
        public int status;

        @SerializedName("result")
        public int result;

        @SerializedName("error_info")
        public String error_info;
    }

    @Keep
    public class ReportStatusResponse {

        @SerializedName("retCode")
        public int retCode;

        @SerializedName("msg")
        public String msg;

        @SerializedName("data")
        public StatusData data;
    }

    @Keep
    public class KeyMsgData {

        @SerializedName("key")
        public String key;

    }

    @Keep
    public class QueryKeyMsgResponse {

        @SerializedName("retCode")
        public int retCode;

        @SerializedName("msg")
        public String msg;

        @SerializedName("data")
        public KeyMsgData data;
    }

    @Keep
    public class GameServerStatusData {

        @SerializedName("result")
        public int result;

        @SerializedName("status")
        public int status;

        /**
         * The Java field name can change freely, but the SerializedName string must keep matching
         * the key the server sends.
         */
        @SerializedName("cup_percent")
        public int cup_percent;

        @SerializedName("mem_percent")
        public int mem_percent;

        @SerializedName("total_progress")
        public int total_progress;

        @SerializedName("cur_progress")
        public int cur_progress;

        @SerializedName("stream_ip")
        public String stream_ip;

        @SerializedName("stream_port")
        public int stream_port;
    }

    @Keep
    public class GameServerStatusResponse {

        @SerializedName("retCode")
        public int retCode;

        @SerializedName("msg")
        public String msg;

        @SerializedName("data")
        public GameServerStatusData data;
    }

    @Keep
    public class StopGameResponse {
        @SerializedName("retCode")
        public int retCode;

        @SerializedName("msg")
        public String msg;
    }

    @Keep
    public class StartGameData {
        @SerializedName("result")
        public int result;

        /**
         * Boxed Long, so it stays null when the key is absent, while primitive fields such as
         * stream_port default to 0.
         */
        @SerializedName("session_id")
        public Long session_id;

        @SerializedName("token")
        public String token;

        @SerializedName("stream_ip")
        public String stream_ip;

        @SerializedName("stream_port")
        public int stream_port;
    }

    @Keep
    public class StartGameResponse {

        @SerializedName("retCode")
        public int retCode;

        @SerializedName("msg")
        public String msg;

        @SerializedName("data")
        public StartGameData data;
    }

    @Keep
    public interface GameService {
        /**
         * The only POST; info is turned into the request body by the Retrofit instance's
         * converter.
         */
        @POST("cloudreview/report_network_info")
        Call<ReportNatProbeInfoResponse> reportNatProbeInfo(@Body NatProbeResultInfo info);

        @GET("cloudreview/get_nat_probe_switch")
        Call<GetNatProbeSwitchResponse> getNatProbeSwitchInfo();

        @GET("cloudreview/get_test_speed_ip")
        Call<GetTestSpeedAddressRespone> getTestSpeedAddress();

        @GET("cloudreview/query_key_msg")
        Call<QueryKeyMsgResponse> queryKeyMsg(@Query("game_id") long gameId);

        @GET("cloudreview/stop_game")
        Call<StopGameResponse> stopGame(@Query("game_id") long gameId);

        @GET("cloudreview/start_game")
        Call<StartGameResponse> startGame(@Query("game_id") long gameId);

        @GET("cloudreview/get_gameserver_status")
        Call<GameServerStatusResponse> getGameServerStatus(@Query("game_id") long gameId);

        @GET("cloudreview/report_status")
        Call<ReportStatusResponse> reportStatus(@Query("game_id") long gameId);
    }
}
