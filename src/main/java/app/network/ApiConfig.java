package app.network;

public class ApiConfig {

    /**
     * Retrofit requires the base URL to end with "/".
     */
    public static String baseUrl = "https://api.service.example/Service.svc/";
}
