package com.telrania.whatsapp.stickerappsmaker.Pojos;

/**
 * A banner of the main screen: its image address and the link a tap opens.
 */
public class BannerPOJO {
    private final String image;
    private final String link;

    public BannerPOJO(String image, String link) {
        this.image = image;
        this.link = link;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}
