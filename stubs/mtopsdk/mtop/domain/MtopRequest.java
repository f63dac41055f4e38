package mtopsdk.mtop.domain;

/**
 * Stand-in for the vendor MTOP SDK's request: the API name and version of one gateway call.
 */
public class MtopRequest {
    private final String apiName;
    private final String version;

    public MtopRequest(String apiName, String version) {
        this.apiName = apiName;
        this.version = version;
    }

    public String getApiName() {
        return apiName;
    }

    public String getVersion() {
        return version;
    }
}
