package uni.dcloud.io.uniplugin_videoutil;

public class ApiConfig {
    // the plug-in's server: system property umale.camera.server (tests point it at the stand-in on 127.0.0.1)
    public static String serverHost = System.getProperty("umale.camera.server", "http://203.0.113.61:97");
    public static String serverBaseUrl = serverHost;
    /**
     * Built once at class load, so changing serverHost afterwards does not change this URL.
     */
    public static String uploadUrl = serverBaseUrl + "/file/file/upload";
}
