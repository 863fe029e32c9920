/*
 * Fixes all four values in its constructor and exposes none, so Gson reads the fields directly and
 * writes localizationName under the key localization_name; the pack tests expect an entry such as
 * skin00007, geometry.humanoid.custom, skin00007.png, free.
 */
package com.dradevik.free.skins.mcpemaster.data;

import com.google.gson.annotations.SerializedName;

/**
 * One skin entry of skins.json.
 */
public class Skins {
    @SerializedName("localization_name")
    private String localizationName;
    private String geometry;
    private String texture;
    private String type;

    public Skins(String localizationName, String geometry, String texture, String type) {
        this.localizationName = localizationName;
        this.geometry = geometry;
        this.texture = texture;
        this.type = type;
    }
}
