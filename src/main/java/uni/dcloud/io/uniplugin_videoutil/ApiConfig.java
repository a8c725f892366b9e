package uni.dcloud.io.uniplugin_videoutil;

public class ApiConfig {
    public static String serverHost = "http://203.0.113.61:97";
    public static String serverBaseUrl = "http://203.0.113.61:97";
    public static String uploadUrl = serverBaseUrl + "/file/file/upload";
}
