package com.telrania.whatsapp.stickerappsmaker.Pojos;

/**
 * An app of the exit dialog's grid: its name, its icon's address and the link a tap opens.
 */
public class MoreAppPOJO {
    private final String appName;
    private final String appiconImage;
    private final String appId;

    public MoreAppPOJO(String appName, String appiconImage, String appId) {
        this.appName = appName;
        this.appiconImage = appiconImage;
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppiconImage() {
        return appiconImage;
    }

    public String getAppId() {
        return appId;
    }
}
