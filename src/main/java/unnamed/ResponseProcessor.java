/*
 * Fills an MtopResponse's return code, message and data from its JSON body and returns the same
 * object; an empty or missing body leaves it untouched.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

import mtopsdk.mtop.domain.MtopResponse;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses an MTOP body ({"ret":["CODE::message"],"data":{...}}) into the response's return code,
 * message and data.
 */
public final class ResponseProcessor {
    private ResponseProcessor() {
    }

    public static MtopResponse process(MtopResponse response) {
        byte[] body = response.getBytedata();
        if (body == null || body.length == 0) {
            return response;
        }
        try {
            JSONObject json = new JSONObject(new String(body, StandardCharsets.UTF_8));
            JSONArray ret = json.optJSONArray("ret");
            if (ret != null && ret.length() > 0) {
                // Splits at the first "::" only: "FAIL::bad::x" gives code "FAIL" and message
                // "bad::x", and with no "::" the message is empty.
                String[] parts = ret.getString(0).split("::", 2);
                response.setRetCode(parts[0]);
                response.setRetMsg(parts.length > 1 ? parts[1] : "");
            }
            // Without a "ret" array the code and message stay as they were; a missing "data" sets
            // null.
            response.setDataJsonObject(json.optJSONObject("data"));
        } catch (JSONException e) {
            response.setRetCode("ANDROID_SYS_JSONDATA_PARSE_ERROR");
            response.setRetMsg(e.getMessage());
        }
        return response;
    }
}
