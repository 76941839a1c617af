package app.network;

public class ApiConfig {

    /**
     * Retrofit requires the base URL to end with "/". The setting "shop.baseUrl" replaces the
     * default (a run on this machine).
     */
    public static String baseUrl = System.getProperty("shop.baseUrl", "https://api.service.example/Service.svc/");
}
