/*
 * Builds a form body from the report's string properties and fixed fields, posts it over
 * HttpURLConnection and returns whether the server answered 200; every failure returns false.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

/**
 * Uploads a crash report to the crash collection server named by the setting "crash.server": one
 * form POST to /upload with the report's id, product, version, properties and content.
 */
public final class ReportSender implements SenderListener {
    public ReportSender(CrashReportSender owner, Context context, ReporterContext reporterContext, CrashConfig config) {
    }

    @Override
    public boolean send(CrashReport report) {
        // TreeMap sorts the fields by name, so the body's field order is the same for every
        // report.
        Map<String, String> fields = new TreeMap<>();
        report.properties.copyStringsTo(fields);
        // These four fixed fields are put after the properties, so they win over a property of the
        // same name.
        fields.put("id", report.id);
        fields.put("product", report.product);
        fields.put("version", report.version);
        fields.put("content", report.content);
        Uri.Builder form = new Uri.Builder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            form.appendQueryParameter(field.getKey(), field.getValue());
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(
                    System.getProperty("crash.server") + "/upload").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                // Uri.Builder percent-encodes each pair; example: id=a b and content=x&y become
                // content=x%26y&id=a%20b.
                out.write(form.build().getEncodedQuery().getBytes(StandardCharsets.UTF_8));
            }
            // The output stream is already closed here; only 200 counts as sent, so 201 or 204
            // return false.
            boolean ok = connection.getResponseCode() == HttpURLConnection.HTTP_OK;
            connection.disconnect();
            return ok;
        } catch (Exception e) {
            CrashLog.warn("upload crash report " + report.id, e);
            return false;
        }
    }
}
