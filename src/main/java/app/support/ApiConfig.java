package app.support;

/**
 * The API's address. Domains are kept in Base64; the base URL is the decoded one in use.
 * defaultDomain and backupHosts default to the stand-in server on loopback.
 */
public final class ApiConfig {
    /** The built-in API domain, http://127.0.0.1:18360/ in Base64. */
    public static String defaultDomain = "aHR0cDovLzEyNy4wLjAuMToxODM2MC8=";
    /** The backup hosts' domain-config files, asked in turn when no domain is reachable. */
    public static String[] backupHosts = {
            "http://127.0.0.1:18360/domain/single.json",
            "http://127.0.0.1:18360/domain/list.json"
    };

    private static volatile String baseUrl;

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }
}
