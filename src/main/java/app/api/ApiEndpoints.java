package app.api;

import android.net.Uri;

import app.chat.util.ChatUtils;

/**
 * Addresses of the chat server. The host follows the data-centre region picked from the app key's
 * suffix; the system property "chat.server" (a base URL such as http://127.0.0.1:8090) points
 * every region at one server instead.
 */
public class ApiEndpoints {

    public enum RegionType {
        US("chat.example.com"),
        EU("eu.chat.example.com"),
        CN("cn.chat.example.com"),
        IN("in.chat.example.com"),
        AU("au.chat.example.com"),
        FUJI_STAGE("jp-stage.chat.example.com"),
        FUJI_PRODUCTION("jp.chat.example.com");

        public final String host;

        RegionType(String host) {
            this.host = host;
        }
    }

    public static RegionType region = RegionType.US;

    /** The configured server, or null to use the region's host. */
    static String override() {
        return System.getProperty("chat.server");
    }

    public static String getHost() {
        String server = override();
        return server != null ? Uri.parse(server).getAuthority() : region.host;
    }

    /** The REST base: scheme and host, no trailing slash. */
    public static String getBaseUrl() {
        String server = override();
        return server != null ? server.replaceAll("/+$", "") : "https://" + region.host;
    }

    public static String getServerUrl() {
        return getBaseUrl();
    }

    /** A file the server stores under the given path. */
    public static String getFileUrl(String path) {
        return path == null || path.startsWith("http") ? path : getBaseUrl() + (path.startsWith("/") ? "" : "/") + path;
    }

    public static String getDownloadUrl(String url) {
        return getFileUrl(url);
    }

    public static String buildUrl(String url) {
        return getFileUrl(url);
    }

    public static String buildSearchUrl(String query) {
        return getBaseUrl() + "/visitor/v2/" + ChatUtils.getPortalName() + "/articles/search?query=" + Uri.encode(query);
    }
}
