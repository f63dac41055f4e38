/*
 * Keeps a gateway response's fields as plain getter and setter pairs; unlike the SDK's
 * MtopResponse, which has getRetMsg, here retMsg can be set but never read back.
 */
package mtopsdk.mtop.domain;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.MtopStats;

/**
 * Stand-in for the vendor MTOP SDK's response: api, version, raw body, headers, HTTP code, the
 * parsed return code and data, and the call's statistics.
 */
public class MtopResponse {
    private String api;
    private String v;
    private byte[] bytedata;
    private Map<String, List<String>> headerFields;
    private int responseCode;
    private String retCode;
    private String retMsg;
    private JSONObject dataJsonObject;
    private MtopStats mtopStat;

    public String getApi() { return api; }
    public void setApi(String api) { this.api = api; }
    public String getV() { return v; }
    public void setV(String v) { this.v = v; }
    public byte[] getBytedata() { return bytedata; }
    public void setBytedata(byte[] bytedata) { this.bytedata = bytedata; }
    public Map<String, List<String>> getHeaderFields() { return headerFields; }
    public void setHeaderFields(Map<String, List<String>> headerFields) { this.headerFields = headerFields; }
    public int getResponseCode() { return responseCode; }
    public void setResponseCode(int responseCode) { this.responseCode = responseCode; }
    public String getRetCode() { return retCode; }
    public void setRetCode(String retCode) { this.retCode = retCode; }
    public void setRetMsg(String retMsg) { this.retMsg = retMsg; }
    public JSONObject getDataJsonObject() { return dataJsonObject; }
    public void setDataJsonObject(JSONObject dataJsonObject) { this.dataJsonObject = dataJsonObject; }
    public MtopStats getMtopStat() { return mtopStat; }
    public void setMtopStat(MtopStats mtopStat) { this.mtopStat = mtopStat; }
}
