package com.telrania.whatsapp.stickerappsmaker.Pojos;

/**
 * A sticker of the backend's sub-stickers document: its file name and its image address.
 */
public class StickerSubPOJO {
    private String name;
    private String image;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
